/*
 * Shows one seated player's statistics during a multiplayer game, fetching them over the game
 * connection when they belong to another seat. onCreate fills the views with values from
 * GamePreferences, sizes them, reads the seat to show from the "serverSeatIndex" extra and calls
 * RequestForUserProfile. A client's request goes to the server, which forwards it to the client at
 * that seat, while a server asks that client directly. The USER_PROFILE_INFO reply comes back the
 * same way. The local broadcast receiver routes both event kinds, and SetUserData parses the reply
 * with Gson and replaces the shown values.
 */
package com.welneto.callbreakplus;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import org.json.JSONException;
import org.json.JSONObject;

import drarafen.online_data.UserStatistics;

import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;
import utility.MyImageConverter;

import quareRo.MultiPlayerData.BroadCastActions;
import quareRo.MultiPlayerData.DataHelpers.ConnectionData;
import quareRo.MultiPlayerData.MyDataTransferEvents;

public class UserProfileMultiPlayer extends MyBaseClassActivity implements View.OnClickListener {
    private static final String TAG = "UserProfileMultiPlayer";
    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy, so getInstance
     * returns null once the screen is gone.
     */
    @SuppressLint("StaticFieldLeak")
    public static UserProfileMultiPlayer mUserProfileMultiPlayer;
    private TextView tvProfileUserName;
    private TextView tvLevel, tvChips, tvGamesPlayed, tvHighestChips, tvGameWon, tvHighestHandWon, tvSuccessRatio;
    private Button btnClose;
    private RoundedImageView ivUserProfile;
    private FrameLayout frmProgressBar;
    /**
     * Time of the last accepted click on the elapsedRealtime clock; starting at zero lets the
     * first click through.
     */
    private long mLastClickTime = 0;
    /**
     * Marks that the launching intent carried no seat.
     */
    private static final int DEFAULT_SEAT = -1;
    private int seatOfRequestedUser = DEFAULT_SEAT;
    /**
     * Last profile parsed by SetUserData; null until a reply or the local statistics arrive.
     */
    private UserStatistics userStatistics = null;

    /**
     * Finishes with no enter animation and the intoright exit animation; finish() only schedules
     * the close, so code after a call still runs.
     */
    private void CloseActivity() {
        finish();
        overridePendingTransition(0, R.anim.intoright);
    }

    /**
     * Routes profile events carried as JSON in the BROADCAST_DATA extra. The payload holds
     * eventCode, eventFromServer and an eventData object with requestedUser, the asking seat, and
     * requestInfoOfUser, the seat whose profile is wanted. Parse errors, including missing keys,
     * are logged and the message is dropped.
     */
    private BroadcastReceiver myBroadCastMessageReceiver = new BroadcastReceiver() {
        // Synchronized on the receiver object, so two deliveries never run this body at the same
        // time.
        @Override
        public synchronized void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive: myBroadCastMessageReceiver");
            if (intent != null && intent.getAction() != null && intent.getAction().equals(BroadCastActions.ACTION_BROADCAST)) {
                if (intent.getExtras() != null) {
                    try {
                        String parsingData = intent.getExtras().getString(BroadCastActions.BROADCAST_DATA);
                        JSONObject dataObject = new JSONObject(parsingData);
                        Log.d(TAG, "onReceive: DATA :" + dataObject.toString());
                        int eventCode = dataObject.getInt("eventCode");
                        boolean eventFromServer = dataObject.getBoolean("eventFromServer");
                        // On the server, events flagged as coming from the server are skipped, so
                        // it only acts on what clients send.
                        if (ConnectionData.getInstance().isServer && eventFromServer) {
                            Log.d(TAG, "onReceive: GET DATA FROM THIS DEVICE AND THIS IS SERVER : " + dataObject.toString());
                            return;
                        }

                        // Example with the server at seat 0. The client at seat 2 asks about seat
                        // 3 and sends {requestedUser 2, requestInfoOfUser 3}. The server finds
                        // that 3 is not its own seat and forwards the request to seat 3, whose
                        // client matches and answers.
                        if (eventCode == MyDataTransferEvents.REQUEST_PROFILE_INFO.getEventCode()) {
                            JSONObject dataObj = dataObject.getJSONObject("eventData");
                            if (dataObj != null) {
                                Log.e(TAG, "onReceive: dataObj = " + dataObj.toString());
                                int requestInfoOfUser = dataObj.getInt("requestInfoOfUser");
                                int requestedUser = dataObj.getInt("requestedUser");
                                // Only the device at the wanted seat answers; the asking seat is
                                // passed along so the reply can be addressed back to it.
                                if (requestInfoOfUser == ConnectionData.MySeatIndexInServer) {
                                    Log.d(TAG, "onReceive: SeatFound");
                                    PlayingActivityMultiPlayer.SendCallBackToProfile(dataObj, requestedUser, null);
                                } else {
                                    // A client that is not the wanted seat does nothing more here;
                                    // only the server relays.
                                    Log.e(TAG, "onReceive: WRONG CALL FOR GETTING PROFILE");
                                    // the server forwards the request to the client sitting at the requested seat
                                    if (ConnectionData.getInstance().isServer) {
                                        Log.d(TAG, "handleMessage: SERVER________");
                                        ConnectionData.getInstance().SendDataToGivenClient(MyDataTransferEvents.REQUEST_PROFILE_INFO, dataObj, requestInfoOfUser);
                                    }
                                }
                            } else
                                Log.e(TAG, "onReceive: dataObj is NULL");
                        } else
                            if (eventCode == MyDataTransferEvents.USER_PROFILE_INFO.getEventCode()) {
                                JSONObject dataObj = dataObject.getJSONObject("eventData");

                                if (dataObj != null) {

                                    Log.e(TAG, "onReceive: dataObj = " + dataObj.toString());
                                    int requestedUser = dataObj.getInt("requestedUser");
                                    int requestInfoOfUser = dataObj.getInt("requestInfoOfUser");
                                    // Continuing the example, the reply reaches the server with
                                    // requestedUser 2 and requestInfoOfUser 3. Neither is seat 0,
                                    // so the server sends it on to seat 2 and stops. Otherwise the
                                    // reply falls through and is shown on this device.
                                    if (ConnectionData.getInstance().isServer) {
                                        // the server relays answers that are neither for nor about itself
                                        if (requestedUser != ConnectionData.MySeatIndexInServer && requestInfoOfUser != ConnectionData.MySeatIndexInServer) {
                                            Log.d(TAG, "handleMessage: =asf-sf pas fas fasf");
                                            ConnectionData.getInstance().SendDataToGivenClient(MyDataTransferEvents.USER_PROFILE_INFO, dataObj, requestedUser);
                                            return;
                                        }
                                    }
                                    Log.d(TAG, "onReceive: data =" + dataObj.toString());
                                    // The data field is the UserStatistics JSON that SetUserData
                                    // parses.
                                    String data = dataObj.getString("data");
                                    SetUserData(data);
                                } else
                                    Log.e(TAG, "onReceive: dataObj is NULL");
                            }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };


    /**
     * Asks for the profile at seat requestInfoOfUser on behalf of seat requestedUser. Asking about
     * this device's own seat needs no network trip, so the local statistics are shown at once.
     * Otherwise a server sends straight to the client at that seat, while a client must go through
     * the server, which relays the request as the receiver shows.
     */
    private void RequestForUserProfile(int requestedUser, int requestInfoOfUser) {
        if (requestInfoOfUser == ConnectionData.MySeatIndexInServer) {
            // The statistics object's toString() is handed to Gson, so that string has to be JSON
            // in the UserStatistics shape.
            SetUserData(PlayingActivityMultiPlayer.getUserStatistics().toString());
        } else {
            Log.d(TAG, "RequestForUserProfile() called with: requestedUser = [" + requestedUser + "], requestInfoOfUser = [" + requestInfoOfUser + "]");
            try {
                JSONObject obj = new JSONObject();
                obj.put("requestedUser", requestedUser);
                obj.put("requestInfoOfUser", requestInfoOfUser);
                Log.d(TAG, "RequestForUserProfile: isServer = " + ConnectionData.getInstance().isServer);
                if (ConnectionData.getInstance().isServer)
                    ConnectionData.getInstance().SendDataToGivenClient(MyDataTransferEvents.REQUEST_PROFILE_INFO, obj, requestInfoOfUser);
                else
                    ConnectionData.getInstance().SendDataToServer(MyDataTransferEvents.REQUEST_PROFILE_INFO, obj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses a UserStatistics JSON string, overwrites the values defineIds put in place and then
     * hides the progress overlay. If the parse yields null, the screen closes instead.
     */
    private void SetUserData(String data) {
        Gson gson = new Gson();
        userStatistics = gson.fromJson(data, UserStatistics.class);
        if (userStatistics == null) {
            CloseActivity();
            return;
        }
        tvProfileUserName.setText(userStatistics.getName());
        RoundedImageView ivUserProfile = findViewById(R.id.ivUserProfile);
        // The picture is built from the image string in the statistics by MyImageConverter.
        ivUserProfile.setImageBitmap(MyImageConverter.getBitmapFrom(userStatistics.getImgString()));
        tvChips.setText(GameData.getCoinsFormat(true, userStatistics.getCoins()));
        tvLevel.setText(String.valueOf((int) userStatistics.getLevel()));
        tvGamesPlayed.setText(String.valueOf(userStatistics.getTotalGamePlayed()));
        tvGameWon.setText(String.valueOf(userStatistics.getTotalGameWon()));
        tvHighestChips.setText(GameData.getCoinsFormat(userStatistics.getHighestCoinsLevel()));
        tvHighestHandWon.setText(GameData.getCoinsFormat(userStatistics.getHighestHandWon()));
        try {
            // Multiplying by 100L makes the math long, so a large win count cannot overflow int
            // before the division. For example, 7 won of 20 played gives 700 / 20 = 35, shown as
            // 35%. Zero games played throws ArithmeticException, and the catch below shows 0%.
            int successRatio = (int) (userStatistics.getTotalGameWon() * 100L / userStatistics.getTotalGamePlayed());
            tvSuccessRatio.setText(successRatio + "%");
        } catch (Exception e) {
            tvSuccessRatio.setText("0%");
            e.printStackTrace();
        }
        // findViewById returns null when the layout has no such view, hence the check.
        if (frmProgressBar != null)
            frmProgressBar.setVisibility(View.GONE);
    }

    /**
     * Binds each view the screen updates and sets its text size in pixels from getScreenHeight
     * values and the shared font. The fields are filled with this device's own GamePreferences
     * numbers, so something shows until the requested profile arrives. It also wires btnClose and
     * ivUserProfile to onClick and must run before setUpLayout, which reads those fields.
     */
    private void defineIds() {
        tvProfileUserName = findViewById(R.id.tvProfileUserName);
        tvProfileUserName.setText(GamePreferences.getUserName().toUpperCase());
        tvProfileUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(12));
        tvProfileUserName.setTypeface(GamePreferences.fontStyle);
        // Selecting the view is what lets a marquee-ellipsized TextView scroll a long name.
        tvProfileUserName.setSelected(true);
        tvProfileUserName.setPadding(getScreenHeight(15), 0, getScreenHeight(15), getScreenHeight(5));

        TextView txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(25));
        txtTitle.setTypeface(GamePreferences.fontStyle);

        TextView tvChipsText = findViewById(R.id.tvChipsText);
        tvChipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(16));
        tvChipsText.setTypeface(GamePreferences.fontStyle);

        tvChips = findViewById(R.id.tvChips);
        tvChips.setText(GameData.getCoinsFormat(true, GamePreferences.getChips()));
        tvChips.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(16));
        tvChips.setTypeface(GamePreferences.fontStyle);

        tvLevel = findViewById(R.id.tvLevel);
        tvLevel.setText(String.valueOf((int) GamePreferences.getLevel()));
        tvLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(16));
        tvLevel.setTypeface(GamePreferences.fontStyle);

        TextView tvCountryText = findViewById(R.id.tvCountryText);
        tvCountryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(16));
        tvCountryText.setTypeface(GamePreferences.fontStyle);

        btnClose = findViewById(R.id.btnClose);
        btnClose.setOnClickListener(this);

        TextView tvGamesPlayedText = findViewById(R.id.tvGamesPlayedText);
        tvGamesPlayedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(18));
        tvGamesPlayedText.setTypeface(GamePreferences.fontStyle);

        tvGamesPlayed = findViewById(R.id.tvGamesPlayed);
        // Game counts go through getCoinsFormat too, so they share the number formatting used for
        // chips.
        tvGamesPlayed.setText(GameData.getCoinsFormat(GamePreferences.getGamePlayed()));
        tvGamesPlayed.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(18));
        tvGamesPlayed.setTypeface(GamePreferences.fontStyle);

        TextView tvHighestChipsText = findViewById(R.id.tvHighestChipsText);
        tvHighestChipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(18));
        tvHighestChipsText.setTypeface(GamePreferences.fontStyle);

        tvHighestChips = findViewById(R.id.tvHighestChips);
        tvHighestChips.setText(GameData.getCoinsFormat(GamePreferences.getHighestChipsLevel()));
        tvHighestChips.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(18));
        tvHighestChips.setTypeface(GamePreferences.fontStyle);

        TextView tvGameWonText = findViewById(R.id.tvGameWonText);
        tvGameWonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(18));
        tvGameWonText.setTypeface(GamePreferences.fontStyle);

        tvGameWon = findViewById(R.id.tvGameWon);
        tvGameWon.setText(GameData.getCoinsFormat(GamePreferences.getGameWon()));
        tvGameWon.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(18));
        tvGameWon.setTypeface(GamePreferences.fontStyle);

        TextView tvHighestHandWonText = findViewById(R.id.tvHighestHandWonText);
        tvHighestHandWonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(18));
        tvHighestHandWonText.setTypeface(GamePreferences.fontStyle);

        tvHighestHandWon = findViewById(R.id.tvHighestHandWon);
        tvHighestHandWon.setText(GameData.getCoinsFormat(GamePreferences.getHighestHandWon()));
        tvHighestHandWon.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(18));
        tvHighestHandWon.setTypeface(GamePreferences.fontStyle);

        TextView tvSuccessRatioText = findViewById(R.id.tvSuccessRatioText);
        tvSuccessRatioText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(18));
        tvSuccessRatioText.setTypeface(GamePreferences.fontStyle);

        tvSuccessRatio = findViewById(R.id.tvSuccessRatio);
        tvSuccessRatio.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(18));
        tvSuccessRatio.setTypeface(GamePreferences.fontStyle);
        try {
            // Checked before dividing, so a player with no games shows 0 % instead of throwing.
            // Int division truncates: 3 won of 4 played gives 300 / 4 = 75 %.
            if (GamePreferences.getGamePlayed() > 0) {
                int successRatio = (GamePreferences.getGameWon() * 100 / GamePreferences.getGamePlayed());
                tvSuccessRatio.setText(successRatio + " %");
            } else tvSuccessRatio.setText("0 %");
        } catch (ArithmeticException e) {
            tvSuccessRatio.setText("0 %");
            e.printStackTrace();
        }
        // Clicks on the picture reach onClick but only restart the debounce window, since only
        // btnClose is handled there.
        ivUserProfile = findViewById(R.id.ivUserProfile);
        ivUserProfile.setOnClickListener(this);

        TextView tvStatisticsHeader = findViewById(R.id.tvStatisticsHeader);
        tvStatisticsHeader.setText(getString(R.string.TitleStatistics));
        tvStatisticsHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(20));
        tvStatisticsHeader.setTypeface(GamePreferences.fontStyle);


    }

    /**
     * Sizes the dialog from getScreenHeight and getScreenWidth values and derives widths from
     * heights by fixed ratios, so each part keeps its shape. If getScreenHeight(300) gives 600,
     * the main frame becomes 600 * 516 / 300 = 1032 wide, and integer division drops any
     * remainder. Each cast names the params class of the view's parent, so moving a view into a
     * different layout type throws ClassCastException here.
     */
    @SuppressLint("WrongViewCast")
    private void setUpLayout() {

        int frmMainHeight = getScreenHeight(300);
        // The params objects are changed in place without setLayoutParams, which works because
        // this runs from onCreate before the views are first measured.
        FrameLayout.LayoutParams mainParam = (FrameLayout.LayoutParams) findViewById(R.id.frmMainBackgroundProfile).getLayoutParams();
        mainParam.width = frmMainHeight * 516 / 300;
        mainParam.height = frmMainHeight;

        int btnCloseSize = getScreenHeight(45);
        FrameLayout.LayoutParams ivbtnCloseParam = (FrameLayout.LayoutParams) btnClose.getLayoutParams();
        ivbtnCloseParam.height = btnCloseSize;
        ivbtnCloseParam.width = btnCloseSize;

        int frmUserNameHeight = getScreenHeight(20);
        FrameLayout.LayoutParams ivUserNameparam = (FrameLayout.LayoutParams) tvProfileUserName.getLayoutParams();
        ivUserNameparam.width = frmUserNameHeight * 96 / 20;
        ivUserNameparam.height = frmUserNameHeight;

        int llUserInfoContainerHeight = getScreenHeight(85);
        View llUserInfoContainer = findViewById(R.id.llUserInfoContainer);
        LinearLayout.LayoutParams llUserInfoContainerParams = (LinearLayout.LayoutParams) llUserInfoContainer.getLayoutParams();
        llUserInfoContainerParams.width = llUserInfoContainerHeight * 460 / 85;
        llUserInfoContainerParams.height = llUserInfoContainerHeight;
        // The top margin scales with the same height: a height of 170 gives 170 * 55 / 85 = 110.
        llUserInfoContainerParams.topMargin = llUserInfoContainerHeight * 55 / 85;

        int frameProfileBackGroundHeight = getScreenHeight(85);
        LinearLayout.LayoutParams frameProfileBackGround = (LinearLayout.LayoutParams) findViewById(R.id.FrameProfileBackGround).getLayoutParams();
        frameProfileBackGround.width = frameProfileBackGroundHeight * 100 / 85;
        frameProfileBackGround.height = frameProfileBackGroundHeight;

        int ivUserProfileHeight = getScreenHeight(50);
        FrameLayout.LayoutParams ivparam = (FrameLayout.LayoutParams) ivUserProfile.getLayoutParams();
        ivparam.width = ivUserProfileHeight * 55 / 50;
        ivparam.height = ivUserProfileHeight;


        int frameRingHeight = getScreenHeight(85);
        FrameLayout.LayoutParams frameRingbackground = (FrameLayout.LayoutParams) findViewById(R.id.imgbackring).getLayoutParams();
        frameRingbackground.width = frameRingHeight * 68 / 85;
        frameRingbackground.height = frameRingHeight;

        int llUserStatsContainerHeight = getScreenHeight(70);
        View llUserStatsContainer = findViewById(R.id.llUserStatsContainer);
        LinearLayout.LayoutParams llUserStatsContainerParams = (LinearLayout.LayoutParams) llUserStatsContainer.getLayoutParams();
        llUserStatsContainerParams.width = llUserStatsContainerHeight * 230 / 70;
        llUserStatsContainerParams.height = llUserStatsContainerHeight;
        llUserStatsContainerParams.leftMargin = llUserStatsContainerHeight * 15 / 70;

        int imgcoinHeight = getScreenHeight(20);
        LinearLayout.LayoutParams imgcoinHeightParam = (LinearLayout.LayoutParams) findViewById(R.id.imgcoin).getLayoutParams();
        imgcoinHeightParam.height = imgcoinHeight;
        imgcoinHeightParam.width = imgcoinHeight;

        int frmDetailHeight = getScreenHeight(120);
        LinearLayout.LayoutParams mainBackgroundFrmHeight = (LinearLayout.LayoutParams) findViewById(R.id.frmDetails).getLayoutParams();
        mainBackgroundFrmHeight.height = frmDetailHeight;
        mainBackgroundFrmHeight.topMargin = getScreenHeight(3);


        // The separators take their width from getScreenWidth rather than from a height ratio like
        // the frames above.
        LinearLayout.LayoutParams sep1Params = (LinearLayout.LayoutParams) findViewById(R.id.sep1).getLayoutParams();
        sep1Params.width = getScreenWidth(480);

        LinearLayout.LayoutParams sep2Params = (LinearLayout.LayoutParams) findViewById(R.id.sep2).getLayoutParams();
        sep2Params.width = getScreenWidth(480);

        // ====stats area============

        LinearLayout.LayoutParams playerStatsHeadHeight = (LinearLayout.LayoutParams) findViewById(R.id.llPlayerStats).getLayoutParams();
        playerStatsHeadHeight.height = getScreenHeight(35);

        LinearLayout.LayoutParams statsRow2Params = (LinearLayout.LayoutParams) findViewById(R.id.llStatsRow2).getLayoutParams();
        statsRow2Params.height = getScreenHeight(45);

        LinearLayout.LayoutParams statsDetail3Params = (LinearLayout.LayoutParams) findViewById(R.id.llStatsRow3).getLayoutParams();
        statsDetail3Params.height = getScreenHeight(45);

        LinearLayout.LayoutParams GamePlayedDetailparam = (LinearLayout.LayoutParams) findViewById(R.id.llGamePlayedDetail).getLayoutParams();
        // These stats columns take their width from getScreenHeight, so they scale with the height
        // like the rest of the dialog.
        GamePlayedDetailparam.width = getScreenHeight(230);

        LinearLayout.LayoutParams HighCoinLevelparam = (LinearLayout.LayoutParams) findViewById(R.id.llHighCoinLevel).getLayoutParams();
        HighCoinLevelparam.width = getScreenHeight(270);

        LinearLayout.LayoutParams GameWonDetailparam = (LinearLayout.LayoutParams) findViewById(R.id.llGameWonDetail).getLayoutParams();
        GameWonDetailparam.width = getScreenHeight(230);

        LinearLayout.LayoutParams HighHandWonDetailparam = (LinearLayout.LayoutParams) findViewById(R.id.llHighHandWonDetail).getLayoutParams();
        HighHandWonDetailparam.width = getScreenHeight(270);


        LinearLayout.LayoutParams frmRadiobuttonBarHeight = (LinearLayout.LayoutParams) findViewById(R.id.frmRadiobuttonBar).getLayoutParams();
        // The chained assignment gives the left and right margins the same value.
        frmRadiobuttonBarHeight.leftMargin = frmRadiobuttonBarHeight.rightMargin = getScreenWidth(5);
        frmRadiobuttonBarHeight.topMargin = getScreenHeight(2);
        FrameLayout.LayoutParams StatisticsHeaderParam = (FrameLayout.LayoutParams) findViewById(R.id.tvStatisticsHeader).getLayoutParams();
        StatisticsHeaderParam.height = getScreenHeight(30);
    }


    /**
     * Drops any click that comes less than 1000 ms after the last accepted one, timed with
     * elapsedRealtime so changes to the wall clock do not matter. Clicks at 5000 and 5600 ms keep
     * only the first. Only btnClose acts: it plays the button sound and closes.
     */
    @Override
    public void onClick(View view) {

        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        if (view == btnClose) {
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            CloseActivity();
        }
    }

    /**
     * The order matters here. The receiver is registered before the request goes out, so a reply
     * has somewhere to land. defineIds runs before setUpLayout because the layout step reads the
     * fields it binds. If MyPIDisChanged returns true, the method stops before anything is set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MyPIDisChanged()) return;
        setContentView(R.layout.layout_profile_multiplayer);
        mUserProfileMultiPlayer = this;
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadCastActions.ACTION_BROADCAST);
        LocalBroadcastManager.getInstance(this).registerReceiver(myBroadCastMessageReceiver, filter);
        defineIds();
        setUpLayout();
        // Without the extra, the seat stays DEFAULT_SEAT and the screen is closed.
        seatOfRequestedUser = getIntent().getIntExtra("serverSeatIndex", DEFAULT_SEAT);
        Log.d(TAG, "onCreate:seatOfRequestedUser :  " + seatOfRequestedUser);
        if (seatOfRequestedUser == DEFAULT_SEAT) CloseActivity();
        frmProgressBar = findViewById(R.id.frmProgressBar);
        if (frmProgressBar != null)
            frmProgressBar.setVisibility(View.VISIBLE);
        // This device's seat is sent as the asker. The reply arrives through
        // myBroadCastMessageReceiver, or at once when the seat is this device's own.
        RequestForUserProfile(ConnectionData.MySeatIndexInServer, seatOfRequestedUser);

    }


    /**
     * Clears the static handle and unregisters the receiver, so no later profile event reaches the
     * closed screen.
     */
    @Override
    protected void onDestroy() {
        mUserProfileMultiPlayer = null;
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myBroadCastMessageReceiver);
    }

    /**
     * Repeats the MyPIDisChanged check each time the screen returns to the foreground; its result
     * is not used here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyPIDisChanged();
    }

    /**
     * Returns the live screen, or null before onCreate assigns it or after onDestroy.
     */
    public static UserProfileMultiPlayer getInstance() {
        return mUserProfileMultiPlayer;
    }
}
