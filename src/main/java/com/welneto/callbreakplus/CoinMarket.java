/*
 * Runs the coin shop screen: a three-column grid of coin packs that can be bought through the
 * billing helper, plus a button that grants 300 coins for watching a rewarded video. onCreate
 * sizes every view from getScreenHeight, then starts PurchaseHelper, whose onSkuDetailsResponse
 * hands product details to setPurchaseData. A fallback timer calls setPurchaseData(null) after 5
 * seconds, and the isRender flag lets only the first of these two calls fill mPurchaseDataListCoin
 * and refresh the adapter. A completed purchase adds coins to GamePreferences, updates the
 * single-player balance label and sends the coin change to multiplayer peers. The static
 * mCoinMarket and GameData.activity are set in onCreate and reset in onDestroy.
 */
package com.welneto.callbreakplus;

import GarraLix.AdsCallback;

import Popups.Popup_Alert;
import Popups.Popup_Reward;

import REMOVE_ADS.PurchaseData;
import REMOVE_ADS.PurchaseHelper;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.ironsource.mediationsdk.IronSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utility.ActionListener;
import utility.ActionListenerNew;
import utility.EventCodes;
import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;

import quareRo.MultiPlayerData.DataHelpers.ConnectionData;
import quareRo.MultiPlayerData.MyDataTransferEvents;

/**
 * getInstance hands out the live instance, so other screens can reach it while it is open.
 */
public class CoinMarket extends MyBaseClassActivity implements View.OnClickListener {
    private static final String TAG = "CoinMarket";
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no coin shop is open.
     */
    public static CoinMarket mCoinMarket;
    /**
     * Stays null until setPurchaseData runs. Entry i belongs to
     * mPurchaseHelperCoin.PurchaseSkuCoin[i], and the adapter reads it by grid position.
     */
    private ArrayList<PurchaseData> mPurchaseDataListCoin;
    private PurchaseHelper mPurchaseHelperCoin;
    private RecyclerView mRecyclerView;
    /**
     * Shared by the watch-ad button and every grid item, so a click on any of them within 600 ms
     * of the last accepted click is ignored.
     */
    private long mLastClickTime = 0;
    /**
     * Set by the first setPurchaseData call, whether it comes from billing or from the 5-second
     * fallback. Later calls return at once, so the list is built only once.
     */
    boolean isRender;

    /**
     * Builds the helper as an anonymous subclass whose callbacks feed this screen.
     * InitPurchase(this) must run before setData, because getItemCount reads PurchaseSkuCoin from
     * this helper.
     */
    private void InitPurchaseData() {
        mPurchaseHelperCoin = new PurchaseHelper() {
            @Override
            public void onPurchasesAlreadyOwned() {
                Log.d("__PurchaseHelper__", "onPurchasesAlreadyOwned(SuperMarket): ");
            }

            @Override
            public void onPurchasesCanceled() {
                Log.d("__PurchaseHelper__", "onPurchasesCanceled(SuperMarket): ");
                new Popup_Alert(CoinMarket.this, "ALERT", "UNABLE TO PURCHASE THIS ITEM.TRY AGAIN LATER.", "", "", EventCodes.M_CUSTOMPOPUP);
            }

            @Override
            public void onPurchasesRemoveAds() {
                super.onPurchasesRemoveAds();
            }

            @Override
            public void onPurchasesUpdated(PurchaseData purchaseData, int qty) {
                Log.d("__PurchaseHelper__", "onPurchasesUpdated(SuperMarket): ");
                // Total grant is the pack's chip value times quantity. For example, a 5,000 chip
                // pack bought with qty 2 adds 10,000 to the stored balance.
                long coins = purchaseData.getChipValue() * qty;
                GamePreferences.setChips(GamePreferences.getChips() + coins);
                new Popup_Alert(CoinMarket.this, "CONGRATULATIONS", "CONGRATULATIONS! " + coins + " COINS ADDED IN YOUR ACCOUNT.", "", "", EventCodes.M_CUSTOMPOPUP);
                // The bottom balance label is refreshed only when the single-player game screen
                // instance exists.
                if (PlayingActivity.getInstance() != null) {
                    TextView tvChipsPro = PlayingActivity.getInstance().findViewById(R.id.tvChipsUserBottom);
                    tvChipsPro.setText(GameData.getCoinsFormat(GamePreferences.getChips()));
                }
                // The payload carries the coin delta and this player's server seat, so other
                // players can update this player's balance.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("coinsToAdd", coins);
                    jsonObject.put("serverSeat", ConnectionData.MySeatIndexInServer);

                    // The host sends the change to every client, and a client sends it to the
                    // host.
                    if (ConnectionData.getInstance().isServer)
                        ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.CHANGE_USER_COINS_ON_EVENT, jsonObject);
                    else
                        ConnectionData.getInstance().SendDataToServer(MyDataTransferEvents.CHANGE_USER_COINS_ON_EVENT, jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSkuDetailsResponse(List list) {
                Log.d("__PurchaseHelper__", "onSkuDetailsResponse(SuperMarket): " + list);
                // Passed straight through. setPurchaseData treats the list as ProductDetails in
                // the same order as PurchaseSkuCoin.
                CoinMarket.this.setPurchaseData(list);
            }
        };
        mPurchaseHelperCoin.InitPurchase(this);
    }

    /**
     * Rebinds every item. This is needed because the adapter reads mPurchaseDataListCoin directly
     * and shows spinners until that list is filled.
     */
    private void NotifiyAdapter() {
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null)
            mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Shows a dialog that the user cannot cancel by tapping outside it. The listener's OnEnd runs
     * only from the ad's onEarnedReward callback, so cancelling or skipping the ad grants nothing.
     */
    private void WatchAdDialog(String txt_message, String txt_title, final ActionListenerNew listener) {

        final Dialog dialog2 = new AlertDialog.Builder(new ContextThemeWrapper(this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog))
                .setTitle(txt_title)
                .setCancelable(false)
                .setMessage(txt_message)
                .setIcon(R.mipmap.ic_freecoins)
                .setPositiveButton(getResources().getString(R.string.hsWatchVideo), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface di, int which) {
                        GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                        GamePreferences.getInstance().adHelperShow.ShowRewardAd(new AdsCallback() {
                            @Override
                            public void onEarnedReward() {
                                super.onEarnedReward();
                                if (listener != null)
                                    listener.OnEnd();
                                di.dismiss();
                            }
                        });
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                        di.dismiss();
                    }
                })
                .create();
        // Skips showing the dialog while the activity is finishing, when a window can no longer be
        // attached.
        if (!isFinishing() && !dialog2.isShowing()) {
            // The dialog is non-focusable while shown, its decor view takes the activity's system
            // UI visibility, and then focus is allowed again. This makes the dialog open with the
            // same system bar state as the activity.
            dialog2.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog2.show();
            dialog2.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            dialog2.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            overridePendingTransition(R.anim.in_updownanim, 0);
        }
    }

    /**
     * Sizes views in pixels from getScreenHeight. Each block sets screenScale =
     * getScreenHeight(h), then height = screenScale*h/h and width = screenScale*w/h, which keeps
     * the designed w:h ratio.
     */
    @SuppressLint({"WrongViewCast", "ClickableViewAccessibility"})
    private void defineIds() {

        int screenScale = getScreenHeight(320);
        FrameLayout.LayoutParams coinMarketParams = (FrameLayout.LayoutParams) findViewById(R.id.CoinMarketContainer).getLayoutParams();
        // Worked example: if getScreenHeight(320) gives 640, the height is 640 and the width is
        // 640*551/320 = 1102, which keeps the 551:320 panel shape.
        coinMarketParams.height = screenScale * 320 / 320;
        coinMarketParams.width = screenScale * 551 / 320;

        TextView Title = findViewById(R.id.Title);
        Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(24));
        Title.setTypeface(GamePreferences.fontStyle);
        LinearLayout.LayoutParams TitleParams = (LinearLayout.LayoutParams) Title.getLayoutParams();
        TitleParams.topMargin = getScreenHeight(10);

        Button btnClose = findViewById(R.id.btnClose);
        screenScale = getScreenHeight(42);
        FrameLayout.LayoutParams btnCloseParams = (FrameLayout.LayoutParams) btnClose.getLayoutParams();
        // The close button is square, with a right margin of 3/42 and a top margin of 5/42 of its
        // side.
        btnCloseParams.height = screenScale * 42 / 42;
        btnCloseParams.width = screenScale * 42 / 42;
        btnCloseParams.rightMargin = screenScale * 3 / 42;
        btnCloseParams.topMargin = screenScale * 5 / 42;
        btnClose.setOnClickListener(this);

        LinearLayout.LayoutParams linMainParams = (LinearLayout.LayoutParams) findViewById(R.id.linMain).getLayoutParams();
        linMainParams.setMargins(0, getScreenHeight(15), 0, getScreenHeight(15));

        screenScale = getScreenHeight(81);
        LinearLayout.LayoutParams clpWatchAdParams = (LinearLayout.LayoutParams) findViewById(R.id.clpWatchAd).getLayoutParams();
        clpWatchAdParams.height = screenScale * 81 / 81;
        clpWatchAdParams.width = screenScale * 464 / 81;

        screenScale = getScreenHeight(62);
        ConstraintLayout.LayoutParams ivWatchAdParams = (ConstraintLayout.LayoutParams) findViewById(R.id.ivWatchAd).getLayoutParams();
        ivWatchAdParams.height = screenScale * 62 / 62;
        ivWatchAdParams.width = screenScale * 148 / 62;

        screenScale = getScreenHeight(29);
        ConstraintLayout.LayoutParams tvCoinValueWatchAdParams = (ConstraintLayout.LayoutParams) findViewById(R.id.tvCoinValueWatchAd).getLayoutParams();
        tvCoinValueWatchAdParams.height = screenScale * 29 / 29;
        tvCoinValueWatchAdParams.width = screenScale * 123 / 29;
        findViewById(R.id.tvCoinValueWatchAd).setPadding(getScreenHeight(10), 0, 0, 0);

        ((TextView) findViewById(R.id.tvCoinValueWatchAd)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(15));
        ((TextView) findViewById(R.id.tvCoinValueWatchAd)).setTypeface(GamePreferences.fontStyle);

        screenScale = getScreenHeight(33);
        ConstraintLayout.LayoutParams btnWatchAdParams = (ConstraintLayout.LayoutParams) findViewById(R.id.btnWatchAd).getLayoutParams();
        btnWatchAdParams.height = screenScale * 33 / 33;
        btnWatchAdParams.width = screenScale * 146 / 33;

        ((TextView) findViewById(R.id.btnWatchAd)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(15));
        ((TextView) findViewById(R.id.btnWatchAd)).setTypeface(GamePreferences.fontStyle);

        findViewById(R.id.btnWatchAd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Debounce: a second tap within 600 ms of the last accepted tap does nothing.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 600) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                GameSound.getInstance(CoinMarket.this).PlaySound(GameSound.buttonClick);
                popupVideoConfirmation();
            }
        });
    }


    /**
     * A case-insensitive "Remove Ads" gives 0. Otherwise commas are stripped and the rest is
     * parsed, so "10,000" becomes 10000. Any other non-numeric text throws NumberFormatException,
     * which setPurchaseData does not catch.
     */
    private long getCoinFromString(String orderId) {
        if (orderId.equalsIgnoreCase("Remove Ads")) {
            return 0;
        }
        return Long.parseLong(orderId.replace(",", ""));
    }

    /**
     * Returns null when no coin shop is open.
     */
    public static CoinMarket getInstance() {
        return mCoinMarket;
    }

    /**
     * The reward is not added here. After the ad is watched, the code raises two watch counters,
     * shows the reward popup, and leaves the coin grant to HomeScreen's handler.
     */
    private void popupVideoConfirmation() {

        WatchAdDialog("Would you like to watch video ad to get 300 Coins?", "Free Coins", new ActionListenerNew() {
            @Override
            public void OnEnd() {

                // Both counters go up by one for every rewarded view that completes.
                int countWatch = GamePreferences.q_getWatchVideo();
                GamePreferences.q_setWatchVideo(++countWatch);

                countWatch = GamePreferences.a_getWatchVideo();
                GamePreferences.a_setWatchVideo(++countWatch);

                // The popup is built on GameData.activity, which onCreate set to this screen.
                Popup_Reward popup_reward = new Popup_Reward(GameData.activity);
                popup_reward.setBonus(300);
                popup_reward.setivBaseImage(R.drawable.icon_reward);
                popup_reward.RewardButton(new ActionListener() {
                    @Override
                    public void onButtonClick(Dialog dialog) {
                        try {
                            Message message = new Message();
                            // The code 13 and the "coins" key must match what homeScreenHandler
                            // reads. The static handler has to be set, or this call fails.
                            message.what = 13;
                            JSONObject data = new JSONObject();
                            data.put("coins", 300);
                            message.obj = data;
                            HomeScreen.homeScreenHandler.sendMessage(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                });
                popup_reward.ShowDialog();
            }
        });
    }

    /////////data set////////

    private void setData() {
        // Uses a vertical grid with three columns. Each item gets getScreenHeight(5) on every
        // side, so the gap between two neighbors is twice that.
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3, GridLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = (getScreenHeight(5));
                outRect.right = (getScreenHeight(5));

                outRect.top = (getScreenHeight(5));
                outRect.bottom = (getScreenHeight(5));
            }
        });
        // The adapter is attached before any data exists. Its items show spinners until
        // setPurchaseData fills the list.
        CoinMarketAdapter coinMarketAdapter = new CoinMarketAdapter();
        mRecyclerView.setAdapter(coinMarketAdapter);
    }

    /**
     * Builds the pack list from two sources: the JSON asset gives chip amounts and images, and
     * billing ProductDetails give prices. When the list is null or empty, prices come from the
     * asset instead.
     */
    private void setPurchaseData(final List<ProductDetails> productDetails) {
        if (isRender)
            return;

        isRender = true;
        // Builds the list on the UI thread, where the adapter reads it, and skips the work if the
        // activity is finishing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing())
                    return;

                try {
                    JSONArray array = new JSONArray(loadJSONFromAsset("coinmarket"));
                    boolean isfromJson = false;
                    // With no product details, every price comes from the asset's "price" field
                    // and no ProductDetails is stored.
                    if (productDetails == null || productDetails.size() <= 0) {
                        isfromJson = true;
                    }

                    mPurchaseDataListCoin = new ArrayList<>();
                    // Loops once per SKU and reads asset entry i and productDetails.get(i), so
                    // both must hold at least that many entries in SKU order. Too few asset
                    // entries throws JSONException, which is caught below.
                    for (int i = 0; i < mPurchaseHelperCoin.PurchaseSkuCoin.length; i++) {
                        JSONObject object = array.getJSONObject(i);
                        // Images are looked up by drawable name. getIdentifier returns 0 when no
                        // drawable has that name.
                        mPurchaseDataListCoin.add(new PurchaseData(mPurchaseHelperCoin.PurchaseSkuCoin[i], getCoinFromString(object.getString("chips")), isfromJson ? object.getString("price") : productDetails.get(i).getOneTimePurchaseOfferDetails().getFormattedPrice(),
                                getResources().getIdentifier(object.getString("coinstackimage"),
                                        "drawable", getPackageName()), isfromJson ? null : productDetails.get(i)));
                    }

                    Log.d("PLAYER__DEMO", "run: " + isfromJson + " -- " + mPurchaseDataListCoin.toString());
                    // Refreshes the grid so the spinners give way to amounts and prices.
                    NotifiyAdapter();

                } catch (JSONException je) {
                    // The list may stay partly filled, and isRender stays true, so no later call
                    // rebuilds it.
                    je.printStackTrace();
                    Toast.makeText(CoinMarket.this, "1", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Reads assets/json/<name>.json as UTF-8 text and returns null if opening or reading throws
     * IOException.
     */
    public String loadJSONFromAsset(String name) {
        String json = null;
        try {
            InputStream is = getAssets().open("json/" + name + ".json");
            // The buffer size comes from available(), and a single read call fills it.
            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Only the close button is handled here. It releases the billing client and nulls the helper
     * before finishing, so getItemCount then returns 0 and startPurchase does nothing.
     */
    @Override
    public void onClick(View view) {
        if (view == findViewById(R.id.btnClose)) {
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            if (mPurchaseHelperCoin != null) {
                mPurchaseHelperCoin.DestroyBillingClient();
                mPurchaseHelperCoin = null;
            }
            finish();
            // Plays the slide-out exit animation instead of the default transition.
            overridePendingTransition(0, R.anim.intoright);
        }
    }

    /**
     * Returns before any setup when MyPIDisChanged reports true. Otherwise the layout must be set
     * first, then sized, then the helper created, then the adapter attached, because the adapter
     * needs the helper.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MyPIDisChanged())
            return;
        GameData.activity = this;
        mCoinMarket = this;
        setContentView(R.layout.coinmarket);
        defineIds();
        InitPurchaseData();
        setData();

        // Fallback: if billing has not answered within 5000 ms, the packs are filled from the JSON
        // asset. Because of isRender, a billing answer that comes later is ignored.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                if (isFinishing())
                    return;

                setPurchaseData(null);
            }
        }, 5000);

    }


    /**
     * Clears the static instance and hands GameData.activity back to a game screen. If both game
     * screens exist, PlayingActivity wins because it is assigned last.
     */
    @Override
    protected void onDestroy() {
        mCoinMarket = null;
        super.onDestroy();
        System.gc();
        if (PlayingActivityMultiPlayer.getInstance() != null) {
            GameData.activity = PlayingActivityMultiPlayer.getInstance();
        }
        if (PlayingActivity.getInstance() != null) {
            GameData.activity = PlayingActivity.getInstance();
        }
    }

    /**
     * A raw adapter whose item count is the SKU count from the helper. Its layout parameter fields
     * are reused scratch values that each bind overwrites.
     */
    private class CoinMarketAdapter extends RecyclerView.Adapter {
        FrameLayout.LayoutParams mainContainerParams;
        ConstraintLayout.LayoutParams CoinDeckParams;
        LinearLayout.LayoutParams CoinQtyParams;
        ViewGroup.LayoutParams btnPurchaseParams;
        ViewGroup.LayoutParams chipsContainerParams;
        ViewGroup.LayoutParams progressBar;
        int screenScale = 0;

        /**
         * Checks the network first and shows a toast when it is down. The purchase starts only
         * while the helper still exists, that is, before the close button is pressed.
         */
        void startPurchase(int position) {
            Log.d(TAG, "doOnCoinsParchase: ------>" + position);
            if (!GamePreferences.isNetworkAvailable(CoinMarket.this)) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string._TextCrosscheckConnectivity), Toast.LENGTH_LONG).show();
                return;
            }
            if (mPurchaseHelperCoin != null) {
                mPurchaseHelperCoin.StartPurchase(getPurchaseData(position));
            }
        }

        /**
         * Indexes mPurchaseDataListCoin directly. Callers bind and click only after the list is
         * filled, so it has one entry per SKU.
         */
        public PurchaseData getPurchaseData(int position) {
            return mPurchaseDataListCoin.get(position);
        }

        /**
         * Sizes every child on each bind, with the same ratio pattern as defineIds. While the list
         * is empty it shows the spinner and returns before setting a click listener, so nothing
         * can be bought yet.
         */
        public void bindHolder(@NonNull HolderClass holderClass, final int position) {

            screenScale = getScreenHeight(72);
            mainContainerParams = (FrameLayout.LayoutParams) holderClass.MainContainer.getLayoutParams();
            mainContainerParams.height = screenScale * 72 / 72;
            mainContainerParams.width = screenScale * 160 / 72;

            screenScale = getScreenHeight(50);
            progressBar = (ConstraintLayout.LayoutParams) holderClass.progressBar.getLayoutParams();
            progressBar.height = screenScale * 50 / 50;
            progressBar.width = screenScale * 50 / 50;

            screenScale = getScreenHeight(26);
            chipsContainerParams = (ConstraintLayout.LayoutParams) holderClass.chipsContainer.getLayoutParams();
            chipsContainerParams.height = screenScale * 26 / 26;
            chipsContainerParams.width = screenScale * 71 / 26;

            CoinQtyParams = (LinearLayout.LayoutParams) holderClass.CoinQty.getLayoutParams();
            CoinQtyParams.leftMargin = getScreenHeight(18);
            holderClass.CoinQty.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(10));
            holderClass.CoinQty.setTypeface(GamePreferences.fontStyle);

            screenScale = getScreenHeight(60);
            CoinDeckParams = (ConstraintLayout.LayoutParams) holderClass.CoinDeck.getLayoutParams();
            CoinDeckParams.height = screenScale * 60 / 60;
            CoinDeckParams.width = screenScale * 63 / 60;

            screenScale = getScreenHeight(25);
            btnPurchaseParams = (ConstraintLayout.LayoutParams) holderClass.btnPurchase.getLayoutParams();
            btnPurchaseParams.height = screenScale * 25 / 25;
            btnPurchaseParams.width = screenScale * 76 / 25;

            holderClass.btnPurchase.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(12));
            holderClass.btnPurchase.setTypeface(GamePreferences.fontStyle);

            if (mPurchaseDataListCoin == null || mPurchaseDataListCoin.size() == 0) {
                holderClass.progressBar.setVisibility(View.VISIBLE);
                return;
            }
            holderClass.progressBar.setVisibility(View.GONE);

            // Formats the chip amount with GameData.getCoinsFormat. The price text is the billing
            // price or the asset's price string.
            holderClass.CoinQty.setText(GameData.getCoinsFormat(getPurchaseData(position).getChipValue()));
            holderClass.CoinDeck.setImageResource(getPurchaseData(position).getStackID());
            holderClass.btnPurchase.setText(getPurchaseData(position).getPriceValue());
            // The click shares the debounce timestamp with the watch-ad button, then starts the
            // purchase for the bound position.
            holderClass.MainContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 600) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    GameSound.getInstance(CoinMarket.this).PlaySound(GameSound.buttonClick);
                    startPurchase(position);
                }
            });
        }

        @NonNull
        @Override
        public HolderClass onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            return new HolderClass(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coinmarket, parent, false));
        }


        /**
         * Returns the SKU count even before data arrives, so the grid shows placeholder spinners.
         * It returns 0 once the activity is finishing or the helper has been released.
         */
        @Override
        public int getItemCount() {
            if (isFinishing() || mPurchaseHelperCoin == null)
                return 0;
            return mPurchaseHelperCoin.PurchaseSkuCoin.length;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindHolder((HolderClass) holder, position);
        }

        /**
         * Looks up each child view once when the holder is created, so bindHolder can reuse the
         * references.
         */
        public class HolderClass extends RecyclerView.ViewHolder {
            ConstraintLayout MainContainer;
            ImageView imgBkg;
            ImageView CoinDeck;
            LinearLayout chipsContainer;
            TextView CoinQty;
            TextView btnPurchase;
            ProgressBar progressBar;

            public HolderClass(@NonNull View itemView) {
                super(itemView);
                MainContainer = itemView.findViewById(R.id.MainContainer);
                imgBkg = itemView.findViewById(R.id.imgBkg);
                CoinDeck = itemView.findViewById(R.id.CoinDeck);
                chipsContainer = itemView.findViewById(R.id.chipsContainer);
                CoinQty = itemView.findViewById(R.id.CoinQty);
                btnPurchase = itemView.findViewById(R.id.btnPurchase);
                progressBar = itemView.findViewById(R.id.progressBar);
            }
        }

    }

    /**
     * Passes the pause event to the IronSource ads SDK.
     */
    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    /**
     * Passes the resume event to IronSource only when MyPIDisChanged reports false.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (MyPIDisChanged())
            return;
        IronSource.onResume(this);
    }
}
