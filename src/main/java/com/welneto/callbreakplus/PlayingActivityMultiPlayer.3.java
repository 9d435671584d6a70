package com.welneto.callbreakplus;

import HandlerUtils.GameHandlerClass;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import drarafen.StaticDataFields;
import drarafen.online_data.CardImageOnline;
import drarafen.online_data.RoundDataOnline;
import drarafen.online_data.UserDataModelOnline;
import utility.GamePreferences;
import utility.GameSound;
import utility.IEventActionListener;
import quareRo.MultiPlayerData.DataHelpers.ConnectionData;
import quareRo.MultiPlayerData.MyDataTransferEvents;

public class PlayingActivityMultiPlayer extends MyBaseClassActivity implements View.OnClickListener {
    static final String TAG;
    public static ArrayList<UserDataModelOnline> mAllUserListOnline;
    static GameHandlerClass gameHandler;
    ImageView frmPlayingTable;
    ArrayList<Dialog> listOfDialog;
    boolean isGameOver;
    private CheckBox SoundCheck, VibrationCheck;
    private ImageView Table1, Table2, Table3, Table4;
    private View.OnClickListener tableSelection;
    private ImageView ivThrownCenterCardUserBottom, ivThrownCenterCardUserLeft, ivThrownCenterCardUserTop,
            ivThrownCenterCardUserRight;
    private TextView tvRoundData, tvMagicChestTimer, tvTotalBetVal, tvBet, btnBack;
    private Animation outfromleft, intoLeft, intoright;
    private NotificationManager notificationManager;
    private FrameLayout frmBidContainer, frmSetting;
    private Button btnRemainingCards;
    private Button btnHistory;
    private ImageView btnChat;
    private Button[] btnBids;
    private View.OnClickListener bidClick;
    private ImageView ivMagicChest;
    private Button btnLeaveTable;
    private Button btnScoreboard;
    private ArrayList<CardImageOnline> defaultCardsList;
    private boolean isDialogOpen;

    private void bannerAdsShowLayout() {
        // Layout params are changed inside runOnUiThread because views must only be touched on the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Sizes are scaled from a 56-unit reference height. For example, with height 112
                // the bid label is 190 wide with a top margin of 150. The left margins are
                // non-zero only when a banner ad can show (not purchased and network available).
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(R.id.tvMyBidUserTop).getLayoutParams();
                int height = MyBaseClassActivity.getScreenHeight(30 + 26);
                params.height = height;
                params.width = (height * (90 + 5)) / (30 + 26);
                params.topMargin = (height * (65 + 10)) / (30 + 26);
                findViewById(R.id.tvMyBidUserTop).setPadding(0, getScreenHeight(10), 0, 0);
                if (!GamePreferences.getIsPurchase() && GamePreferences.isNetworkAvailable(PlayingActivityMultiPlayer.this)) {
                    params.leftMargin = (params.height * (50 + 10)) / (30 + 26);
                } else {
                    params.leftMargin = 0;
                }


                int cardWidthRatio = MyBaseClassActivity.getScreenHeight(30 + 26);
                FrameLayout.LayoutParams tParams = (FrameLayout.LayoutParams) findViewById(R.id.frmContainerUserTop).getLayoutParams();
                tParams.height = cardWidthRatio;
                tParams.width = (cardWidthRatio * (77 + 30)) / (30 + 26);
                tParams.topMargin = (cardWidthRatio * (15 + 15)) / (30 + 26);
                if (GamePreferences.isNetworkAvailable(PlayingActivityMultiPlayer.this) && !GamePreferences.getIsPurchase()) {
                    tParams.leftMargin = (cardWidthRatio * (40 + 30)) / (30 + 26);
                } else {
                    tParams.leftMargin = 0;
                }
                findViewById(R.id.frmTempForBomb).requestLayout();
                findViewById(R.id.frmTempForBomb).invalidate();


                // The banner slot gets the standard AdSize.BANNER pixel height when an ad may
                // show, and collapses to 0 otherwise, so the layout does not reserve empty space.
                if (GamePreferences.isNetworkAvailable(PlayingActivityMultiPlayer.this) && !GamePreferences.getIsPurchase()) {
                    LinearLayout.LayoutParams params0 = (LinearLayout.LayoutParams) findViewById(R.id.frmBannerAd).getLayoutParams();
                    params0.height = AdSize.BANNER.getHeightInPixels(getApplicationContext());
                } else {
                    LinearLayout.LayoutParams params0 = (LinearLayout.LayoutParams) findViewById(R.id.frmBannerAd).getLayoutParams();
                    params0.height = 0;
                }
                findViewById(R.id.frmBannerAd).requestLayout();
                findViewById(R.id.frmBannerAd).invalidate();


            }
        });


    }

    private void changeTableColor() {
        // All outlines are hidden first so that at most one is visible. An unrecognised table
        // value leaves none outlined and the table image unchanged.
        findViewById(R.id.Table1OutLine).setVisibility(View.INVISIBLE);
        findViewById(R.id.Table2OutLine).setVisibility(View.INVISIBLE);
        findViewById(R.id.Table3OutLine).setVisibility(View.INVISIBLE);
        findViewById(R.id.Table4OutLine).setVisibility(View.INVISIBLE);
        if (GamePreferences.getTable().contentEquals("green")) {
            frmPlayingTable.setImageResource(R.drawable.play_table_green);
            findViewById(R.id.Table3OutLine).setVisibility(View.VISIBLE);
        } else if (GamePreferences.getTable().contentEquals("red")) {
            frmPlayingTable.setImageResource(R.drawable.play_table_red);
            findViewById(R.id.Table4OutLine).setVisibility(View.VISIBLE);
        } else if (GamePreferences.getTable().contentEquals("black")) {
            frmPlayingTable.setImageResource(R.drawable.play_table_purple);
            findViewById(R.id.Table1OutLine).setVisibility(View.VISIBLE);
        } else if (GamePreferences.getTable().contentEquals("blue")) {
            frmPlayingTable.setImageResource(R.drawable.play_table_blue);
            findViewById(R.id.Table2OutLine).setVisibility(View.VISIBLE);
        }
    }

    private void clearData() {
        findViewById(R.id.tvRoundTimer).setVisibility(View.GONE);
        ClearDataForRound();
        // A new game is flagged once the score list holds one entry per round, or once any player
        // has a recorded 8-bid win (winner_8_bid other than -1). The scores are cleared only in
        // that case.
        if (StaticDataFields.ScorePlayingOnline.size() == RoundDataOnline.getInstance().totalRounds
                || StaticDataFields.winner_8_bid != -1) {
            StaticDataFields.isStartNewGame = true;
            if (StaticDataFields.ScorePlayingOnline.size() > 0) {
                StaticDataFields.ScorePlayingOnline.clear();
            }
        }

        // Bidding state is reset so the next round starts again from seat 0.
        RoundDataOnline.getInstance().isBidDone = false;
        RoundDataOnline.getInstance().currentBidServerSeat = 0;

        //Update dealer & bidder position
        if (RoundDataOnline.getInstance().gameDealerServerSeat == 3) {
            RoundDataOnline.getInstance().gameDealerServerSeat = 0;
        } else {
            RoundDataOnline.getInstance().gameDealerServerSeat += 1;
        }
        if (RoundDataOnline.getInstance().gameDealerServerSeat == 3) {
            RoundDataOnline.getInstance().currentTurnServerSeat = 0;
        } else {
            RoundDataOnline.getInstance().currentTurnServerSeat = RoundDataOnline.getInstance().gameDealerServerSeat + 1;
        }

    }

    private void clearallDialog() {
        // Null entries are skipped. The list is emptied afterwards so dismissed dialogs are not
        // dismissed again.
        for (int i = 0; i < listOfDialog.size(); i++) {
            if (listOfDialog.get(i) != null) {
                listOfDialog.get(i).dismiss();
            }
        }
        listOfDialog.clear();
    }

    private void defineIds() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        intoLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.intoleft);
        intoright = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.intoright);
        outfromleft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.outfromleft);
        frmPlayingTable = findViewById(R.id.frmPlayingTable);
        btnRemainingCards = findViewById(R.id.btnRemainingCards);
        btnRemainingCards.setOnClickListener(this);
        btnHistory = findViewById(R.id.btnHistory);
        btnHistory.setOnClickListener(this);
        btnChat = findViewById(R.id.btnChat);
        btnChat.setOnClickListener(this);
        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        frmSetting = findViewById(R.id.frmSettingMain);
        findViewById(R.id.btnCloseMenu).setOnClickListener(this);
        findViewById(R.id.btnBuyCoins).setOnClickListener(this);
        btnScoreboard = findViewById(R.id.btnScoreboard);
        btnScoreboard.setOnClickListener(this);


        // btnBids must already hold at least 13 slots, and bidClick and tableSelection must be
        // assigned before this runs, or the buttons get null listeners.
        btnBids[0] = findViewById(R.id.btnBid1);
        btnBids[1] = findViewById(R.id.btnBid2);
        btnBids[2] = findViewById(R.id.btnBid3);
        btnBids[3] = findViewById(R.id.btnBid4);
        btnBids[4] = findViewById(R.id.btnBid5);
        btnBids[5] = findViewById(R.id.btnBid6);
        btnBids[6] = findViewById(R.id.btnBid7);
        btnBids[7] = findViewById(R.id.btnBid8);
        btnBids[8] = findViewById(R.id.btnBid9);
        btnBids[9] = findViewById(R.id.btnBid10);
        btnBids[10] = findViewById(R.id.btnBid11);
        btnBids[11] = findViewById(R.id.btnBid12);
        btnBids[12] = findViewById(R.id.btnBid13);
        // Bid buttons share one listener and get a text size scaled to screen height.
        for (Button btn : btnBids) {
            btn.setOnClickListener(bidClick);
            btn.setTypeface(GamePreferences.fontStyle);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(15 + 3));

        }

        frmBidContainer = findViewById(R.id.frmBidContainer);

        ivThrownCenterCardUserBottom = findViewById(R.id.ivThrownCenterCardUserBottom);
        ivThrownCenterCardUserBottom.setVisibility(View.INVISIBLE);
        ivThrownCenterCardUserRight = findViewById(R.id.ivThrownCenterCardUserRight);
        ivThrownCenterCardUserRight.setVisibility(View.INVISIBLE);
        ivThrownCenterCardUserTop = findViewById(R.id.ivThrownCenterCardUserTop);
        ivThrownCenterCardUserTop.setVisibility(View.INVISIBLE);
        ivThrownCenterCardUserLeft = findViewById(R.id.ivThrownCenterCardUserLeft);
        ivThrownCenterCardUserLeft.setVisibility(View.INVISIBLE);
        TextView tvRoundTimer = findViewById(R.id.tvRoundTimer);
        tvRoundTimer.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(11 + 3));
        tvRoundTimer.setTypeface(GamePreferences.fontStyle);
        tvRoundTimer.setVisibility(View.GONE);

        TextView tvBetText = findViewById(R.id.tvBetText);
        tvBetText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(7 + 3));
        tvBetText.setTypeface(GamePreferences.fontStyle);
        tvBet = findViewById(R.id.tvBet);
        tvBet.setPadding(0, 0, getScreenHeight(3 + 1), 0);
        tvBet.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(7 + 3));
        tvBet.setTypeface(GamePreferences.fontStyle);

        TextView tvTotalBetText = findViewById(R.id.tvTotalBetValText);
        tvTotalBetText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(7 + 3));
        tvTotalBetText.setTypeface(GamePreferences.fontStyle);
        tvTotalBetVal = findViewById(R.id.tvTotalBetVal);
        tvTotalBetVal.setPadding(0, 0, getScreenHeight(3 + 1), 0);
        tvTotalBetVal.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(7 + 3));
        tvTotalBetVal.setTypeface(GamePreferences.fontStyle);

        tvRoundData = findViewById(R.id.tvRoundData);
        tvRoundData.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(7 + 3));
        tvRoundData.setTypeface(GamePreferences.fontStyle);

        tvMagicChestTimer = findViewById(R.id.tvMagicChestTimer);
        tvMagicChestTimer.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(11 + 3));
        tvMagicChestTimer.setTypeface(GamePreferences.fontStyle);
        ivMagicChest = findViewById(R.id.ivMagicChest);
        findViewById(R.id.frmMagicChestContainer).setOnClickListener(this);
        // setOnClickListener makes a view clickable, so clickable is turned off after it.
        // Reversing these two calls would leave the chest tappable.
        findViewById(R.id.frmMagicChestContainer).setClickable(false);


        Table1 = findViewById(R.id.Table1);
        Table1.setOnClickListener(tableSelection);

        Table2 = findViewById(R.id.Table2);
        Table2.setOnClickListener(tableSelection);

        Table3 = findViewById(R.id.Table3);
        Table3.setOnClickListener(tableSelection);

        Table4 = findViewById(R.id.Table4);
        Table4.setOnClickListener(tableSelection);


        // The server pushes its own table colour to the clients once the views are set up.
        if (ConnectionData.getInstance().isServer) {
            SendData_TableColorChange(ConnectionData.MySeatIndexInServer, GamePreferences.getTable());
        }


        LinearLayout SettingPopup = findViewById(R.id.SettingPopup);

        SettingPopup.setOnClickListener(this);


        //region sound checkbox handling

        SoundCheck = findViewById(R.id.SoundCheck);
        // Turning sound off also stops the background music. Turning it back on only saves the
        // preference.
        SoundCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                GamePreferences.setSound(true);
            } else {
                GamePreferences.setSound(false);
                GameSound.getInstance(PlayingActivityMultiPlayer.this).stopBgSound();
            }
        });
        //endregion

        //region vibration checkbox handling

        VibrationCheck = findViewById(R.id.VibrationCheck);

        VibrationCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                GamePreferences.setVibrate(true);
            } else {
                GamePreferences.setVibrate(false);
            }
        });
        //endregion

        btnLeaveTable = findViewById(R.id.LeaveTable);
        btnLeaveTable.setOnClickListener(this);
        btnLeaveTable.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(12 + 8));
        btnLeaveTable.setTypeface(GamePreferences.fontStyle);


        TextView textSounds = findViewById(R.id.textSounds);
        textSounds.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(12 + 8));
        textSounds.setTypeface(GamePreferences.fontStyle);


        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = MyBaseClassActivity.getScreenHeight(100);

    }

    private void doOnBackPressed() {
        GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
        // Back toggles the settings panel. The ad is hidden while the panel is open and shown
        // again when it closes, and isDialogOpen follows the panel.
        if (frmSetting.getVisibility() != View.VISIBLE) {
            isDialogOpen = true;
            frmSetting.setVisibility(View.VISIBLE);
            frmSetting.bringToFront();
            frmSetting.startAnimation(outfromleft);
            // setChecked fires the listeners above, which write the same value back to
            // preferences. When sound is off, this also calls stopBgSound.
            if (GamePreferences.getSound()) {
                SoundCheck.setChecked(true);
            } else {
                SoundCheck.setChecked(false);
            }

            if (GamePreferences.getVibrate()) {
                VibrationCheck.setChecked(true);
            } else {
                VibrationCheck.setChecked(false);
            }
            hideAd();
        } else {
            isDialogOpen = false;
            frmSetting.setVisibility(View.GONE);
            frmSetting.startAnimation(intoLeft);

            showAd();
        }
    }

    private void e_CollectCoins(final quareRo.MultiPlayerData.globalHelpers.IEventActionListener callback) {
        // The games-played counter goes up each time coins are collected, before scores and
        // per-user data are reset for the new game.
        GamePreferences.setGamePlayed(GamePreferences.getGamePlayed() + 1);
        if (StaticDataFields.ScorePlayingOnline.size() > 0) {
            StaticDataFields.ScorePlayingOnline.clear();
        }

        for (UserDataModelOnline mAllUserList1 : mAllUserListOnline) {
            mAllUserList1.ClearDataForNewGame();
        }

        GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.CoinCollection);

        GamePreferences.setGameSaved(false);
        isGameOver = false;
        CoinTextAnimation(ConnectionData.ServerSeatIndexUserLeft, RoundDataOnline.getInstance().bootValue, false, null);
        CoinTextAnimation(ConnectionData.ServerSeatIndexUserRight, RoundDataOnline.getInstance().bootValue, false, null);
        CoinTextAnimation(ConnectionData.ServerSeatIndexUserTop, RoundDataOnline.getInstance().bootValue, false, null);
        // All four seats show the boot-value coin animation, but only the local player's animation
        // triggers the callback, 200 ms after it ends. If gameHandler is null, the callback never
        // runs.
        CoinTextAnimation(ConnectionData.MySeatIndexInServer, RoundDataOnline.getInstance().bootValue, false, new IEventActionListener() {
            @Override
            public void OnEventEnd() {
                if (gameHandler != null) {
                    gameHandler.postDelayedClass(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.OnEventEnd();
                            }
                        }
                    }, 200L);
                }
            }
        });
    }

    final void e_GiveCardsAndStartBidding(JSONArray allCards1,
            final quareRo.MultiPlayerData.globalHelpers.IEventActionListener callback) {
        // Every hand is emptied first, so a new deal never adds to cards left from an earlier
        // round.
        for (UserDataModelOnline mAllUserList1 : mAllUserListOnline) {
            mAllUserList1.ClearCards();
        }
        String allCardsStr = allCards1.toString();
        ArrayList<String> arrWithCards = StaticDataFields.getArrayListFromJSON(allCardsStr);

        // Card views from the previous deal are detached from their parent before the list is
        // replaced, so old cards do not stay on the table.
        if (this.defaultCardsList != null) {
            for (CardImageOnline cardIv : this.defaultCardsList) {
                if (cardIv.getParent() != null) {
                    cardIv.setVisibility(View.GONE);
                    ((ViewGroup) cardIv.getParent()).removeView(cardIv);
                }
            }
        }
        this.defaultCardsList = new ArrayList<CardImageOnline>();

        for (int k = 0; k < arrWithCards.size(); k++) {
            this.defaultCardsList.add(generateCardOnCenter(arrWithCards.get(k)));
        }

        int posXY[] = new int[2];

        int totlalCards = defaultCardsList.size();

        for (int i = 0; i < totlalCards; i++) {
            CardImageOnline iv = defaultCardsList.get(i);
            // Cards are dealt by position in blocks of 13, so list index 0-12 goes to user 0,
            // 13-25 to user 1 and 26-38 to user 2. Every index from 39 up goes to user 3, so a
            // list longer than 52 would overload that user.
            if (i < 13) { // first 13 card
                mAllUserListOnline.get(0).getLayoutData().getIvProfilePic().getLocationInWindow(posXY);
                mAllUserListOnline.get(0).AddCard(iv);
            } else if (i < 26) { // second 13 card
                mAllUserListOnline.get(1).getLayoutData().getIvProfilePic().getLocationInWindow(posXY);
                mAllUserListOnline.get(1).AddCard(iv);
            } else if (i < 39) { // third 13 card
                mAllUserListOnline.get(2).getLayoutData().getIvProfilePic().getLocationInWindow(posXY);
                mAllUserListOnline.get(2).AddCard(iv);
            } else { // last 13 card
                mAllUserListOnline.get(3).getLayoutData().getIvProfilePic().getLocationInWindow(posXY);
                mAllUserListOnline.get(3).AddCard(iv);
            }
            // Each card starts at its owner's profile picture, and ReArrangeCard then animates it
            // from there into the hand.
            iv.setX(posXY[0]);
            iv.setY(posXY[1]);
        }

        ReArrangeCard(400, new IEventActionListener() {
            @Override
            public void OnEventEnd() {
                if (callback != null) {
                    callback.OnEventEnd();
                }
            }
        });

    }

    private void e_HandleBiddingEvent(final JSONObject eventData) {
        // A null event is ignored. A missing key throws JSONException, which is logged and the
        // event is dropped.
        if (eventData == null)
            return;
        try {
            String cusEventName = eventData.getString("eventName");
            if (cusEventName.equalsIgnoreCase("BidTurnData")) {
                RoundDataOnline.getInstance().currentBidServerSeat = eventData.getInt("BidderServerSeat");
                handleBidTurnData();
            } else if (cusEventName.equalsIgnoreCase("BidCompleteData")) {


                handleBidCompleteData(eventData, new quareRo.MultiPlayerData.globalHelpers.IEventActionListener() {
                    @Override
                    public void OnEventEnd() {
                        // Only the server decides who bids next. Clients just apply the
                        // BidCompleteData they receive.
                        if (ConnectionData.getInstance().isServer) {
                            try {
                                int nextTurn = getNextTurn(eventData.getInt("BidderServerSeat"));

                                // Bidding ends when the next seat comes back to the last bidder.
                                // The bidCount check keeps the first pass from ending bidding
                                // before any turn has been counted.
                                if (nextTurn == RoundDataOnline.getInstance().lastBidderServerSeat && RoundDataOnline.getInstance().bidCount != 0) {
                                    // Bid Completed here start user turn
                                    Log.d(TAG, "OnEventEnd: BID COMPLETED=>USER_TURN_START");
                                    e_SendTurn(RoundDataOnline.getInstance().currentTurnServerSeat, 1000);
                                } else {
                                    // The server broadcasts the next BidTurnData and then feeds
                                    // the same object back into this method, so its own state
                                    // moves exactly as the clients' does.
                                    RoundDataOnline.getInstance().bidCount += 1;
                                    JSONObject eventData = new JSONObject();
                                    eventData.put("BidderServerSeat", nextTurn);
                                    eventData.put("eventName", "BidTurnData");
                                    ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.BIDDING_EVENT,
                                            eventData);
                                    e_HandleBiddingEvent(eventData);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });


            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

    }


}
