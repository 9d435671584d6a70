package com.welneto.callbreakplus;

import HandlerUtils.GameHandlerClass;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import drarafen.CardStaticData;
import drarafen.StaticDataFields;
import drarafen.online_data.CardImageOnline;
import drarafen.online_data.HistoryCenterCardsOnline;
import drarafen.online_data.RoundDataOnline;
import drarafen.online_data.UserDataModelOnline;

import utility.GameData;
import utility.GamePreferences;
import utility.IEventActionListener;
import quareRo.MultiPlayerData.BroadCastActions;
import quareRo.MultiPlayerData.ChatSetting.ChatPopup;
import quareRo.MultiPlayerData.DataHelpers.ConnectionData;
import quareRo.MultiPlayerData.globalHelpers.IntentDataStartPlaying;

public class PlayingActivityMultiPlayer extends MyBaseClassActivity implements View.OnClickListener
{
    private static PlayingActivityMultiPlayer INSTANCE;

    static final String TAG;

    public static ArrayList<UserDataModelOnline> mAllUserListOnline;

    private boolean isDialogOpen = false;

    public static ReviewManager reviewManager;

    private BroadcastReceiver myBroadCastMessageReceiver;

    private AdRequest adRequest;

    AdView mAdView;

    private ChatPopup chatPopup;

    ArrayList<Dialog> listOfDialog;

    private int lastTurnNotificationId;
    private NotificationManager notificationManager;
    private boolean isOpenScorecard = true;

    public static boolean alreadyLeaved = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Stop before touching any game state once the process id has changed; the base class
        // decides this.
        if (MyPIDisChanged())
        {
            return;
        }

        // Any earlier game screen is finished before INSTANCE is replaced, so only one instance
        // stays live and static game state is not shared by two screens.
        if (getInstance() != null)
        {
            getInstance().finish();
        }

        alreadyLeaved = false;

        INSTANCE = this;

        // Static round data is reset before the layout and user list are built, so nothing from a
        // previous match leaks in.
        StaticDataFields.ClearData();

        setContentView(R.layout.layout_playing_multiplayer);

        mAllUserListOnline = new ArrayList<>();

        mAdView = findViewById(R.id.adViewPlaying);
        mAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (!GamePreferences.getIsPurchase())
        {
            adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError)
                {
                    super.onAdFailedToLoad(loadAdError);
                    Log.d("__CHECK_BANNER__", "onAdFailedToLoad: " + loadAdError.getMessage());
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d("__CHECK_BANNER__", "onAdLoaded: ");
                }
            });
        }

        // Cleared before showAd, because showAd keeps the banner hidden while the scorecard flag
        // is set.
        isOpenScorecard = false;

        showAd();

        // The launching intent must carry an "IntentDataStartPlaying" extra; it is used below
        // without a null check.
        final IntentDataStartPlaying intentDataStartPlaying = (IntentDataStartPlaying) getIntent().getSerializableExtra("IntentDataStartPlaying");
        Log.d(TAG, "onCreate: intentDataStartPlaying=>" + intentDataStartPlaying.toString());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadCastActions.ACTION_BROADCAST);
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(myBroadCastMessageReceiver, intentFilter);

        RoundDataOnline.getInstance().totalRounds = intentDataStartPlaying.totalRounds;
        RoundDataOnline.getInstance().bootValue = intentDataStartPlaying.bootValue;

        // Users are copied in allConnectedUserList order, and later lookups index this list by
        // server seat, so that order must match the seat numbering.
        for (int x = 0; x < ConnectionData.getInstance().allConnectedUserList.size(); x++)
        {
            mAllUserListOnline.add(new UserDataModelOnline(this, ConnectionData.getInstance().allConnectedUserList.get(x)));
        }

        SetupGAME();

        HomeScreen.CoinsWhenStarted = GamePreferences.getChips();

        // Seat 0 is treated as the server; every other seat is a client, so this flag must be set
        // before OnChangeData runs.
        ConnectionData.getInstance().isServer = (ConnectionData.MySeatIndexInServer == 0);
        ConnectionData.getInstance().OnChangeData();

        chatPopup = new ChatPopup(this, (TextView) findViewById(R.id.tvChatMessageCount), new ChatPopup.ActionListener()
        {
            @Override
            public void OnMessageSend(String Message)
            {
                SendData_OnChatMessageReceived(ConnectionData.MySeatIndexInServer, Message);
            }

            @Override
            public void OnPopupClosed()
            {
                // isDialogOpen is reset on the UI thread, whatever thread closes the popup.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        isDialogOpen = false;
                    }
                });
            }
        });

        listOfDialog.add(chatPopup);

        // The first deal is delayed 1500 ms; if gameHandler is null, no game is started from here.
        if (gameHandler != null)
        {
            gameHandler.postDelayedClass(new Runnable()
            {
                @Override
                public void run()
                {
                    startNewGame();
                }
            }, 1500);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        if (MyPIDisChanged())
        {
            return;
        }

        Log.d("MyBaseClassActivity___", "onResume: GamePreferences.getPid()-------->   " + GamePreferences.getPid());
        Log.d("MyBaseClassActivity___", "onResume: android.os.Process.myPid()-------->   " + android.os.Process.myPid());

        // A stored pid of 0 means none was recorded, so the check is skipped; a different nonzero
        // pid means the process was restarted, and the whole task is closed.
        if (GamePreferences.getPid() != 0)
        {
            if (GamePreferences.getPid() != android.os.Process.myPid())
            {
                Log.d("MyBaseClassActivity___", "GamePreferences.getPid() != android.os.Process.myPid(): -------->   " + android.os.Process.myPid());
                finishAffinity();
                return;
            }
        }

        GameData.activity = this;

        // Clears the turn notification posted while the screen was in the background.
        if (notificationManager != null)
        {
            notificationManager.cancel(lastTurnNotificationId);
        }

        ((TextView) findViewById(R.id.tvChipsUserBottom)).setText(GameData.getCoinsFormat(GamePreferences.getChips()));

        // After 1000 ms the center and hand cards are laid out again, and the hand is redrawn only
        // when it is the bottom player's turn.
        if (gameHandler != null)
        {
            gameHandler.postDelayedClass(new Runnable()
            {
                @Override
                public void run()
                {
                    RearrangeCenterCards();

                    ReArrangeCard(0, new IEventActionListener()
                    {
                        @Override
                        public void OnEventEnd()
                        {
                            if (RoundDataOnline.getInstance().isBottomUserTurn)
                            {
                                ReDraw();
                            }
                        }
                    });

                }
            }, 1000);
        }
    }

    @Override
    protected void onStop()
    {
        // Child screens opened from this game are closed when it leaves the foreground.
        super.onStop();
        if (UserProfileMultiPlayer.getInstance() != null)
        {
            UserProfileMultiPlayer.getInstance().finish();
        }
        if (CoinMarket.getInstance() != null)
        {
            CoinMarket.getInstance().finish();
        }
    }

    /**
     * Seats run 0 to 3 and wrap: 0 gives 3, 2 gives 1. Values outside 0..3 are not wrapped (5
     * gives 4).
     */
    private int getPreviousTurn(int serverSeatIndexUserBottom)
    {
        if (serverSeatIndexUserBottom == 0)
        {
            return 3;
        }
        else
        {
            return (serverSeatIndexUserBottom - 1);
        }
    }

    /**
     * Wraps 3 back to 0; 1 gives 2. Values outside 0..3 are not wrapped (5 gives 6).
     */
    private int getNextTurn(int serverSeatIndexUserBottom)
    {
        if (serverSeatIndexUserBottom == 3)
        {
            return 0;
        }
        else
        {
            return (serverSeatIndexUserBottom + 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus, for example when a dialog opens, hides and pauses the banner.
        if (hasFocus)
        {
            showAd();
        }
        else
        {
            hideAd();
        }
    }

    void showAd()
    {
        bannerAdsShowLayout();
        mAdView = findViewById(R.id.adViewPlaying);
        mAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // An already visible banner is left alone, so repeated focus changes do not reload it.
        if (mAdView != null && mAdView.getVisibility() == View.VISIBLE)
        {
            return;
        }

        if (!GamePreferences.getIsPurchase() && GamePreferences.isNetworkAvailable(this) && (!isOpenScorecard))
        {
            if (!mAdView.isLoading())
            {
                // adRequest is only built in onCreate for users who have not purchased, so it can
                // be null here and no load is made.
                if (adRequest != null)
                    mAdView.loadAd(adRequest);
            }

            // The banner is shown only while the window has focus and no scorecard is open;
            // otherwise it is paused and removed from layout.
            if (hasWindowFocus() && (!isOpenScorecard))
            {
                mAdView.setVisibility(View.VISIBLE);
                mAdView.resume();
            }
            else
            {
                mAdView.pause();
                mAdView.setVisibility(View.GONE);
            }
        }
        else
        {
            mAdView.pause();
            mAdView.setVisibility(View.GONE);
        }
    }

    public void donothing(View view)
    {

    }

    static GameHandlerClass gameHandler;

    public class HistoryCustomPagerAdapter extends PagerAdapter
    {
        ArrayList<HistoryCenterCardsOnline> mHistoryCenterCards;

        public HistoryCustomPagerAdapter(ArrayList<HistoryCenterCardsOnline> mHistoryCenterCards)
        {
            this.mHistoryCenterCards = mHistoryCenterCards;
        }

        private void setLayout(int pos, ViewGroup layout)
        {
            int h;
            FrameLayout.LayoutParams params;

            h = MyBaseClassActivity.getScreenHeight(140);
            View frmItem = layout.findViewById(R.id.frmHistoryItem);
            params = (FrameLayout.LayoutParams) frmItem.getLayoutParams();
            // The history frame keeps a 220:140 ratio; if getScreenHeight(140) returns 280, the
            // width is 440.
            params.width = ((220 * h) / 140);
            params.height = h;

            h = MyBaseClassActivity.getScreenHeight(48);

            ImageView ivHistoryUserRightThrownCenterCard = layout.findViewById(R.id.HistoryIvUserRightThrownCenterCard);
            params = (FrameLayout.LayoutParams) ivHistoryUserRightThrownCenterCard.getLayoutParams();
            params.width = h;
            // Card height is 1.3448 times its width, truncated: a width of 48 gives 64.
            params.height = (int) (1.3448 * h);
            params.leftMargin = MyBaseClassActivity.getScreenHeight(35);

            ImageView ivHistoryUserTopThrownCenterCard = layout.findViewById(R.id.HistoryIvUserTopThrownCenterCard);
            params = (FrameLayout.LayoutParams) ivHistoryUserTopThrownCenterCard.getLayoutParams();
            params.width = h;
            params.height = (int) (1.3448 * h);
            params.bottomMargin = MyBaseClassActivity.getScreenHeight(25);

            ImageView ivHistoryUserLeftThrownCenterCard = layout.findViewById(R.id.HistoryIvUserLeftThrownCenterCard);
            params = (FrameLayout.LayoutParams) ivHistoryUserLeftThrownCenterCard.getLayoutParams();
            params.width = h;
            params.height = (int) (1.3448 * h);
            params.leftMargin = MyBaseClassActivity.getScreenHeight(-35);

            ImageView ivHistoryUserBottomThrownCenterCard = layout.findViewById(R.id.HistoryIvUserBottomThrownCenterCard);
            params = (FrameLayout.LayoutParams) ivHistoryUserBottomThrownCenterCard.getLayoutParams();
            params.width = h;
            params.height = (int) (1.3448 * h);
            params.bottomMargin = MyBaseClassActivity.getScreenHeight(-25);

            // A LinkedHashMap copy keeps the original seat order; seats that match none of the
            // four positions are ignored.
            LinkedHashMap<Integer, CardImageOnline> cards_to_sorted = new LinkedHashMap<>(mHistoryCenterCards.get(pos).getCards());

            for (int ServerSeat_User : cards_to_sorted.keySet())
            {
                CardImageOnline cards = cards_to_sorted.get(ServerSeat_User);

                // A seat with no card leaves that position's image unchanged.
                if (cards == null)
                {
                    continue;
                }

                if (ServerSeat_User == ConnectionData.MySeatIndexInServer)
                {
                    ivHistoryUserBottomThrownCenterCard.setImageResource(CardStaticData.getImageInteger(cards));
                }
                else if (ServerSeat_User == ConnectionData.ServerSeatIndexUserLeft)
                {
                    ivHistoryUserLeftThrownCenterCard.setImageResource(CardStaticData.getImageInteger(cards));
                }
                else if (ServerSeat_User == ConnectionData.ServerSeatIndexUserRight)
                {
                    ivHistoryUserRightThrownCenterCard.setImageResource(CardStaticData.getImageInteger(cards));
                }
                else if (ServerSeat_User == ConnectionData.ServerSeatIndexUserTop)
                {
                    ivHistoryUserTopThrownCenterCard.setImageResource(CardStaticData.getImageInteger(cards));
                }
            }

            // Tints are cleared first so that only the winning card is tinted below.
            ivHistoryUserRightThrownCenterCard.clearColorFilter();

            ivHistoryUserLeftThrownCenterCard.clearColorFilter();

            ivHistoryUserBottomThrownCenterCard.clearColorFilter();

            ivHistoryUserTopThrownCenterCard.clearColorFilter();

            int winUserServerSeatIndex = mHistoryCenterCards.get(pos).getWinnerServerSeatIndex();

            // Enlarge and tint the card that won the trick
            if (winUserServerSeatIndex == ConnectionData.ServerSeatIndexUserRight)
            {
                params = (FrameLayout.LayoutParams) ivHistoryUserRightThrownCenterCard.getLayoutParams();
                params.width = MyBaseClassActivity.getScreenHeight(50);
                params.height = (int) (1.3448 * MyBaseClassActivity.getScreenHeight(50));
                ivHistoryUserRightThrownCenterCard.setColorFilter(getResources().getColor(R.color.cardyellow), PorterDuff.Mode.MULTIPLY);
            }
            else if (winUserServerSeatIndex == ConnectionData.ServerSeatIndexUserLeft)
            {
                params = (FrameLayout.LayoutParams) ivHistoryUserLeftThrownCenterCard.getLayoutParams();
                params.width = MyBaseClassActivity.getScreenHeight(50);
                params.height = (int) (1.3448 * MyBaseClassActivity.getScreenHeight(50));
                ivHistoryUserLeftThrownCenterCard.setColorFilter(getResources().getColor(R.color.cardyellow), PorterDuff.Mode.MULTIPLY);
            }
            else if (winUserServerSeatIndex == ConnectionData.ServerSeatIndexUserTop)
            {
                params = (FrameLayout.LayoutParams) ivHistoryUserTopThrownCenterCard.getLayoutParams();
                params.width = MyBaseClassActivity.getScreenHeight(50);
                params.height = (int) (1.3448 * MyBaseClassActivity.getScreenHeight(50));
                ivHistoryUserTopThrownCenterCard.setColorFilter(getResources().getColor(R.color.cardyellow), PorterDuff.Mode.MULTIPLY);
            }
            else if (winUserServerSeatIndex == ConnectionData.MySeatIndexInServer)
            {
                params = (FrameLayout.LayoutParams) ivHistoryUserBottomThrownCenterCard.getLayoutParams();
                params.width = MyBaseClassActivity.getScreenHeight(50);
                params.height = (int) (1.3448 * MyBaseClassActivity.getScreenHeight(50));
                ivHistoryUserBottomThrownCenterCard.setColorFilter(getResources().getColor(R.color.cardyellow), PorterDuff.Mode.MULTIPLY);
            }

        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
        {
            container.removeView((View) object);
        }

        @Override
        public int getCount()
        {
            return mHistoryCenterCards.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position)
        {
            // Inflated without attaching, then added explicitly, so the pager controls when the
            // view joins the container.
            ViewGroup myImageLayout = (ViewGroup) LayoutInflater.from(getApplicationContext()).inflate(R.layout.centercardhistory, container, false);
            container.addView(myImageLayout);
            setLayout(position, myImageLayout);
            return myImageLayout;
        }

        @Override
        public void notifyDataSetChanged()
        {
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(@NonNull Object object)
        {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
        {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }
    }

    private class HistoryPageChangeListener extends ViewPager.SimpleOnPageChangeListener
    {
        Dialog dialog;
        ArrayList mHistoryCenterCards;

        public HistoryPageChangeListener(Dialog dialog, ArrayList mHistoryCenterCards)
        {
            this.dialog = dialog;
            this.mHistoryCenterCards = mHistoryCenterCards;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
            // During a scroll, position is the leftmost visible page, so the labels can switch
            // before the page settles.
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            // Looks up the winner by server seat index, so mAllUserListOnline must hold users in
            // seat order (index 0 is seat 0, and so on).
            int winUserServerSeatIndex = ((HistoryCenterCardsOnline) mHistoryCenterCards.get(position)).getWinnerServerSeatIndex();

            if (winUserServerSeatIndex == ConnectionData.MySeatIndexInServer)
            {
                ((TextView) dialog.findViewById(R.id.tvWhoWinHand)).setText("You Won This Trick");
            }
            else
            {
                ((TextView) dialog.findViewById(R.id.tvWhoWinHand)).setText(String.format("%s Won This Trick", mAllUserListOnline.get(winUserServerSeatIndex).getName()));
            }

            ((TextView) dialog.findViewById(R.id.tvHistoryTricksValue)).setText(String.format("Tricks : %d/%d", position + 1, mHistoryCenterCards.size()));
        }
    }

    public void showRateApp()
    {
        // reviewManager must be assigned before this is called; a failed request is ignored and no
        // review is shown.
        reviewManager.requestReviewFlow().addOnCompleteListener(taskbb ->
        {
            if (taskbb.isSuccessful())
            {
                ReviewInfo reviewInfo = taskbb.getResult();

                reviewManager.launchReviewFlow(PlayingActivityMultiPlayer.this, reviewInfo);
            }
        });
    }

    public void startNewGame()
    {
        isDialogOpen = false;

        // Both flags are cleared before the boot value is collected for the new game.
        StaticDataFields.isStartNewGame = false;
        StaticDataFields.isGamePlayed = false;

        CollectBootValue();
    }
}
