/*
 * Runs the local-network lobby for a four-seat multiplayer game: the host registers a network
 * service and fills seats as clients announce themselves, while a joining device discovers
 * services, connects to one and mirrors the host's player list and rules. Network events arrive as
 * local broadcasts, are parsed to JSON and queued on BufferEventGameHandler, whose handleMessage
 * dispatches on eventCode; the host relays some client events to everyone and ignores its own
 * echoes through the eventFromServer flag. Seats, players and connections live in the shared
 * ConnectionData singleton and its static clientClass and serverClass, so exit paths clear them
 * through ClearDataForReconnection or EraseDataOnGameStart. Starting a game runs a five-second
 * countdown, after which the host fills empty seats with robots and sends START_PLAYING, and each
 * device opens the playing screen with the agreed rules.
 */
package quareRo;

import HandlerUtils.GameHandlerClass;

import Popups.SimplePopUp;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.welneto.callbreakplus.HowToConnect;
import com.welneto.callbreakplus.MyBaseClassActivity;
import com.welneto.callbreakplus.PlayingActivityMultiPlayer;
import com.welneto.callbreakplus.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import utility.ActionListener;
import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;
import utility.MyImageConverter;
import utility.ProgressPopup;

import quareRo.MultiPlayerData.BroadCastActions;
import quareRo.MultiPlayerData.ClientClass;
import quareRo.MultiPlayerData.DataHelpers.ConnectionData;
import quareRo.MultiPlayerData.Models.ClientConnectionDataModel;
import quareRo.MultiPlayerData.MyDataTransferEvents;
import quareRo.MultiPlayerData.globalHelpers.IntentDataStartPlaying;
import quareRo.MultiPlayerData.globalHelpers.MyConnectionListener;
import quareRo.MultiPlayerData.globalHelpers.NotificationToast;
import quareRo.MultiPlayerData.globalHelpers.WifiManagerBaseClass;
import quareRo.multiplayer_hotspot.NSDHelper;

/**
 * Screen that both the hosting and the joining device use; which role it plays is read from
 * ConnectionData.getInstance().isServer throughout, so the same handlers serve both sides with
 * role checks inside them.
 */
public class MultiPlayerActivity extends WifiManagerBaseClass {

    private static final String TAG = "Multiplayer___";
    public static final int TOUCH_ELAPSE_TIME_DIFF = 500;
    /**
     * Registers the host's service or discovers other hosts; discovery results come back through
     * mLocalBroadcastReceiver rather than as return values.
     */
    NSDHelper mNsdHelper;
    /**
     * Used only by the connectivity checks, which query it reflectively for hotspot state and
     * directly for Wi-Fi state.
     */
    WifiManager wifiManager;
    /**
     * True from the first countdown tick until stopCountDown or ClearDataAndStartPlaying resets
     * it; startCountDown and onCreateRoomNowClicked return early while it is set, and onDestroy
     * cancels the timer only when it is set.
     */
    public boolean isCountDownStarted = false;
    /**
     * Holds the running lobby countdown so stopCountDown and onDestroy can cancel it; null until
     * the first countdown starts.
     */
    CountDownTimer mCountDownTimer;
    /**
     * Blocking progress dialog shown while joining or just before the game starts, and hidden on
     * stop, destroy and countdown cancellation.
     */
    public ProgressPopup mProgressPopup;
    private Animation animOutFromLeft, animIntoRight;
    /**
     * Index i of every per-seat view array refers to seat i, so these arrays must stay the same
     * length (four, as built in initData); refreshUserDataOnLayout and the CLIENT_INFO handler use
     * userChipsArray.length as the seat limit.
     */
    private TextView[] userNamesArray, userChipsArray;
    private LinearLayout[] userContainersArray;
    private FrameLayout[] frmUserImageArray;
    private RoundedImageView[] userImageArray;
    private GameHandlerClass gameHandler;
    /**
     * Holds the chosen bet and round count; set to 100 and 5 rounds in onCreate before any
     * listener can read it, then updated by the seek bar, the round radio buttons or the host's
     * rules message, and finally sent to the playing screen.
     */
    private IntentDataStartPlaying intentDataStartPlaying = null;
    /**
     * Index into GameData.bootValues for the selected bet, not the bet itself; clients snap their
     * seek bar back to this index, so it must always be a valid index.
     */
    private int currentBootSeekProgress = 0;
    /**
     * Shared by several click debouncers (room items use a 1000 ms window, the help and share
     * buttons 500 ms), so a tap on one of them also blocks the others for that window.
     */
    private long mLastClickTime = 0;
    /**
     * Panel codes for ShowPanels and HidePanels: 0 is the list of discovered rooms, 1 is the room
     * panel with seats and rules.
     */
    private static final int CODE_ROOMS_FRAME = 0;
    private static final int CODE_DATA_FRAME = 1;
    /**
     * Serial queue for network events: the broadcast receiver posts parsing work onto it and then
     * sends the parsed JSON to it, so every event is handled in arrival order by handleMessage in
     * initHandlerAndReceivers.
     */
    private GameHandlerClass BufferEventGameHandler;
    Gson gson;
    /**
     * Container of room entries, kept as a field so the close-rooms button can empty it; stays
     * null until the first discovery result is shown.
     */
    LinearLayout linToadd;
    /**
     * Receives network payloads sent as local broadcasts; the JSON string under
     * BroadCastActions.BROADCAST_DATA is parsed on BufferEventGameHandler and then handed back to
     * it as a Message, so parsing and dispatch both happen off the receiver callback.
     */
    private BroadcastReceiver myBroadCastMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive before BufferEventGameHandler exists, or without extras or
            // the expected action, are dropped silently.
            Log.d(TAG, "onReceive: myBroadCastMessageReceiver");
            if (intent != null) {
                if (intent.getAction() != null && intent.getAction().equals(BroadCastActions.ACTION_BROADCAST)) {
                    if (intent.getExtras() != null) {
                        Log.d(TAG, "onReceive:=>intent.getExtras()=>" + intent.getExtras().toString());
                        if (BufferEventGameHandler != null) {
                            BufferEventGameHandler.postClass(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // A payload that is not valid JSON is logged by
                                        // printStackTrace and skipped, so one bad message does not
                                        // stop later ones.
                                        JSONObject jsonData = new JSONObject(intent.getExtras().getString(BroadCastActions.BROADCAST_DATA));
                                        Message message = new Message();
                                        message.obj = jsonData;
                                        BufferEventGameHandler.sendMessage(message);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
    };
    /**
     * Hands the agreed rules to the playing screen and leaves the lobby; the host calls it when
     * its countdown ends, clients call it on START_PLAYING.
     */
    private void ClearDataAndStartPlaying(JSONObject JsonData) {
        // Pending lobby events are discarded first so nothing queued runs against this screen
        // after it finishes.
        mNsdHelper.ClearDeviceList();
        removeHandlerCallBacks();
        Intent w = new Intent(MultiPlayerActivity.this, PlayingActivityMultiPlayer.class);
        // The rules travel as an IntentDataStartPlaying rebuilt from the JSON string, placed under
        // the extra key "IntentDataStartPlaying", which the playing screen must read by the same
        // key.
        IntentDataStartPlaying intentData = IntentDataStartPlaying.CreateNewObject(JsonData.toString());
        w.putExtra("IntentDataStartPlaying", intentData);
        startActivity(w);
        // Finishing removes the lobby from the back stack, so returning from the game does not
        // land back in a stale lobby.
        finish();
        overridePendingTransition(R.anim.outfromleft, R.anim.intoright);
        // Reset after the timer has already finished so the flag no longer reports a running
        // countdown.
        isCountDownStarted = false;
    }
    /**
     * Tears down networking and shared state so the device can create or join again, optionally
     * closing the screen; FinishActivity and HidePanels(CODE_DATA_FRAME) both go through here.
     */
    @SuppressLint("StaticFieldLeak")
    private void ClearDataForReconnection(boolean isFinishRequired) {
        // Notifies the others before the connection objects are cleared, since after ClearData
        // nothing can be sent; SendData_ClientLeftGame only sends when this device is the host.
        SendData_ClientLeftGame();
        mNsdHelper.ClearDeviceList();
        // Server and client teardown are wrapped separately so a failure in one still lets the
        // other run and the static references still get nulled below.
        try {
            if (ConnectionData.serverClass != null) {
                ConnectionData.serverClass.ClearData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (ConnectionData.clientClass != null) {
                ConnectionData.clientClass.ClearData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        removeHandlerCallBacks();
        // Nulled after ClearData so initClient's already-working guard lets the next connection
        // attempt through.
        ConnectionData.serverClass = null;
        ConnectionData.clientClass = null;
        // Redraws the seats from whatever remains in ConnectionData, clearing slots of users that
        // are no longer listed.
        refreshUserDataOnLayout();
        if (isFinishRequired) {
            finish();
            // Only the exit animation is given, so the screen underneath appears without an entry
            // animation.
            overridePendingTransition(0, R.anim.intoright);
        }
    }
    /**
     * Called once from initHandlerAndReceivers to drop players, seats and queued events left over
     * from an earlier lobby session before the receivers are registered.
     */
    @SuppressLint("StaticFieldLeak")
    private void EraseDataOnGameStart() {
        ConnectionData.getInstance().ClearAllData();
        removeHandlerCallBacks();
        refreshUserDataOnLayout();
    }
    /**
     * Applies the host's bet and round count on a client, on the UI thread because it touches
     * views; expects keys "totalRounds" and "bootSeekProgress".
     */
    private void HandleRulesChange(JSONObject jsonObject) {
        runOnUiThread(() -> {
            Log.d(TAG, "HandleRulesChange:  JSONObject : " + jsonObject.toString());
            try {
                int TotalRounds = jsonObject.getInt("totalRounds");
                int bootSeekProgress = jsonObject.getInt("bootSeekProgress");
                // Rejects an index outside GameData.bootValues before any state changes; e.g. with
                // ten bet levels, 10 or -1 is logged and the whole message ignored, so the
                // previous rules stay in force.
                if (bootSeekProgress < 0 || bootSeekProgress >= GameData.bootValues.length) {
                    Log.e(TAG, "HandleRulesChange: bootSeekProgress out of range : " + bootSeekProgress);
                    return;
                }
                currentBootSeekProgress = bootSeekProgress;
                // onSeekDataChange moves the seek bar, updates the bet label and calls
                // SendRulesChange, which returns at once while ConnectionData.serverClass is null.
                onSeekDataChange(currentBootSeekProgress);
                // A new IntentDataStartPlaying replaces the old one, so the bet comes from the
                // index and the rounds straight from the message.
                intentDataStartPlaying = new IntentDataStartPlaying(GameData.bootValues[currentBootSeekProgress], TotalRounds);
                ((TextView) findViewById(R.id.tvBootValue)).setText(String.format("BET :%s", (GameData.getCoinsFormat(intentDataStartPlaying.bootValue))));

                // Only 3, 4 or 5 rounds update the radio buttons and the label; any other count is
                // stored in intentDataStartPlaying but leaves the widgets showing the previous
                // value.
                if (intentDataStartPlaying.totalRounds == 3) {
                    ((RadioButton) findViewById(R.id.rbThreeRound)).setChecked(true);
                    ((TextView) findViewById(R.id.tvTotalRounds)).setText("TOTAL ROUNDS : 03");
                } else if (intentDataStartPlaying.totalRounds == 4) {
                    ((RadioButton) findViewById(R.id.rbFourRound)).setChecked(true);
                    ((TextView) findViewById(R.id.tvTotalRounds)).setText("TOTAL ROUNDS : 04");
                } else if (intentDataStartPlaying.totalRounds == 5) {
                    ((RadioButton) findViewById(R.id.rbFiveRound)).setChecked(true);
                    ((TextView) findViewById(R.id.tvTotalRounds)).setText("TOTAL ROUNDS : 05");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }
    /**
     * Hides a panel with the slide-out animation on the UI thread; hiding the room panel also
     * tears the connection down, because that panel is only meaningful while connected.
     */
    private void HidePanels(final int showScreenCode) {
        Log.d(TAG, "HidePanels() called with: showScreenCode = [" + showScreenCode + "]");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (showScreenCode) {
                    case CODE_ROOMS_FRAME: {
                        // The visibility check keeps the animation from replaying when the panel
                        // is already hidden.
                        if (findViewById(R.id.frmRoomsList).getVisibility() == View.VISIBLE) {
                            findViewById(R.id.frmRoomsList).setVisibility(View.GONE);
                            findViewById(R.id.frmRoomsList).startAnimation(animIntoRight);
                        }
                    }
                    break;
                    case CODE_DATA_FRAME: {
                        // Teardown runs without finishing, so the user stays on the create-or-join
                        // screen afterwards.
                        ClearDataForReconnection(false);
                        if (findViewById(R.id.frmCreateRoom).getVisibility() == View.VISIBLE) {
                            findViewById(R.id.frmCreateRoom).setVisibility(View.GONE);
                            findViewById(R.id.frmCreateRoom).startAnimation(animIntoRight);
                        }
                    }
                    break;
                }
            }
        });

    }
    /**
     * Host-only: fills the seats still empty after the countdown with robot players so the game
     * always starts with four; with four humans it only logs.
     */
    private void MakeRobots() {
        int PlayersRequired = 4;
        // Computed before the list changes; e.g. two connected users gives 2 robots.
        int robotRequired = PlayersRequired - ConnectionData.getInstance().allConnectedUserList.size();

        if (ConnectionData.getInstance().allConnectedUserList.size() == PlayersRequired) {
            Log.e(TAG, "MakeRobots: SAME NUMBER OF REQUIRED AND CONNECTED USERS", null);
        } else if (ConnectionData.getInstance().allConnectedUserList.size() < PlayersRequired) {
            String errorMessage = "Required " + robotRequired + " ROBOTS";
            Log.e(TAG, "MakeRobots: " + errorMessage, null);
            // The chosen name indexes are recorded in defaultRobotIndex, so earlier robot choices
            // are discarded first.
            GameData.getInstance().defaultRobotIndex.clear();
            // Picks a random starting offset and then takes robotRequired consecutive entries, so
            // the bound keeps start + robotRequired within UserNamesArray; e.g. 10 names and 2
            // robots give start 0..7 and names start and start+1. The same index also selects the
            // robot's picture from UserImagesArray.
            int start = new Random().nextInt(GameData.UserNamesArray.length - robotRequired);
            for (int i = start; i < start + robotRequired; i++) {
                // Seat here is the list size plus one at the time of adding (3, then 4 for two
                // robots after two humans), but SendDataAndSeatsToAll later resets every seat to
                // its list index, giving 2 and 3.
                int uSeat = ConnectionData.getInstance().allConnectedUserList.size() + 1;
                String uName = GameData.UserNamesArray[i].toUpperCase();
                // Robot coins are 15 to 24 times the bet; e.g. a 100 bet gives 1500 to 2400, so a
                // robot always has enough coins for the chosen bet.
                long uCoins = intentDataStartPlaying.bootValue * (new Random().nextInt(10) + 15);
                String uBmp = MyImageConverter.getStringForBitmap(BitmapFactory.decodeResource(getResources(), GameData.UserImagesArray[i]));
                // Robots get uniqueID -1 and true as the last argument, where humans are created
                // with false.
                ClientConnectionDataModel connectionData = new ClientConnectionDataModel(-1, uSeat, uName, uCoins, uBmp, true);
                ConnectionData.getInstance().allConnectedUserList.add(connectionData);
                GameData.getInstance().defaultRobotIndex.add(i);
            }
            Log.d(TAG, "ConnectionData.getInstance().allConnectedUserList : " + ConnectionData.getInstance().allConnectedUserList.toString());

            // Sends the full four-player list and seats to every client before START_PLAYING goes
            // out.
            SendDataAndSeatsToAll();
        }
    }
    /**
     * Renumbers seats to match list positions, so after a removal seats stay contiguous; e.g.
     * users at seats 0,1,3 become 0,1,2.
     */
    private void ResetSeatOfAllPlayers() {
        if (ConnectionData.getInstance().allConnectedUserList != null) {
            for (int i = 0; i < ConnectionData.getInstance().allConnectedUserList.size(); i++) {
                if (ConnectionData.getInstance().allConnectedUserList.get(i) != null) {
                    ConnectionData.getInstance().allConnectedUserList.get(i).setSeat(i);
                }
            }
        }
    }
    /**
     * Host broadcast after the player list changes: first sends each client its seat index, then
     * renumbers seats locally, then sends the whole player list, and finally makes sure the room
     * panel is visible.
     */
    @SuppressLint("StaticFieldLeak")
    private void SendDataAndSeatsToAll() {
        try {
            ConnectionData.getInstance().SendSeatIndexToAllClient(MyDataTransferEvents.SEND_SEAT_INDEX_TO_ALL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Renumbering happens after the seat-index message, so the index clients receive is
        // whatever ConnectionData assigns, while the player list sent next carries the renumbered
        // seats.
        ConnectionData.getInstance().ResetSeatsToAllClient();
        ResetSeatOfAllPlayers();
        try {
            JSONObject dat = new JSONObject();
            // The list is serialized with Gson under "uinfo"; clients read it back with Gson in
            // the CLIENT_INFO_ALL_USER handler, so both ends must use the same model class.
            dat.put("uinfo", gson.toJsonTree(ConnectionData.getInstance().allConnectedUserList).getAsJsonArray());
            ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.CLIENT_INFO_ALL_USER, dat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShowPanels(CODE_DATA_FRAME);
    }
    /**
     * Host-only broadcast of the current rules; the early return when ConnectionData.serverClass
     * is null keeps clients from echoing rules back when their widgets change.
     */
    private void SendRulesChange() {
        if (ConnectionData.serverClass == null) {
            return;
        }
        if (intentDataStartPlaying != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                // The bet is sent as its index into GameData.bootValues, not its value, and
                // HandleRulesChange checks it against that array's bounds on arrival.
                jsonObject.put("bootSeekProgress", currentBootSeekProgress);
                jsonObject.put("totalRounds", intentDataStartPlaying.totalRounds);
                Log.d(TAG, "sendRulesChange: data : " + jsonObject);
                ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.RULES_CHANGES_ON_CONNECTED, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Shows a panel with the slide-in animation on the UI thread; showing the room panel also
     * reinitializes the seek bar, which after one second resets the bet to index 0.
     */
    private void ShowPanels(final int screenCode) {
        Log.d(TAG, "ShowPanels() called with: screenCode = [" + screenCode + "]");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (screenCode) {
                    case CODE_ROOMS_FRAME: {
                        // The visibility check keeps the animation from replaying when the panel
                        // is already shown, since this is called on every player-list update.
                        if (findViewById(R.id.frmRoomsList).getVisibility() != View.VISIBLE) {
                            findViewById(R.id.frmRoomsList).setVisibility(View.VISIBLE);
                            findViewById(R.id.frmRoomsList).startAnimation(animOutFromLeft);
                        }
                    }
                    break;
                    case CODE_DATA_FRAME: {
                        setSeekBarData(GamePreferences.getChips() / 2);
                        if (findViewById(R.id.frmCreateRoom).getVisibility() != View.VISIBLE) {
                            findViewById(R.id.frmCreateRoom).setVisibility(View.VISIBLE);
                            findViewById(R.id.frmCreateRoom).startAnimation(animOutFromLeft);
                        }
                    }
                    break;
                }
            }
        });

    }
    /**
     * Rebuilds the room list from scratch on every discovery result, one inflated row per
     * discovered service.
     */
    private void UpdateScrollViewList(ArrayList<NsdServiceInfo> deviceList) {
        linToadd = findViewById(R.id.llScrollItemRoomsList);
        LayoutInflater inflater = LayoutInflater.from(this);
        linToadd.removeAllViews();
        // Margins and row width are computed from screen size by MyBaseClassActivity helpers, so
        // rows scale with the display.
        int margin = (MyBaseClassActivity.getScreenHeight(2));
        for (int i = 0; i < deviceList.size(); i++) {
            // The service name must contain "/" with text after it; the part after the first "/"
            // is shown, e.g. "abc/Room" shows "Room". A name without that part throws
            // ArrayIndexOutOfBoundsException here.
            String Sname[] = deviceList.get(i).getServiceName().split("/");
            LinearLayout linAddInLay = (LinearLayout) inflater.inflate(R.layout.item_roomselect, null, false);
            LinearLayout.LayoutParams linMargParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linMargParam.setMargins(margin, margin, margin, margin);
            linAddInLay.setLayoutParams(linMargParam);

            LinearLayout linMainLay = linAddInLay.findViewById(R.id.llMain);
            linMainLay.getLayoutParams().width = (MyBaseClassActivity.getScreenWidth(450));
            LinearLayout.LayoutParams linParam = (LinearLayout.LayoutParams) linMainLay.getLayoutParams();
            linParam.setMargins(margin, margin, margin, margin);


            TextView tvDeviceName = linAddInLay.findViewById(R.id.tvDevicename);
            tvDeviceName.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenWidth(16));
            tvDeviceName.setTypeface(GamePreferences.fontStyle);
            tvDeviceName.setText(String.valueOf(Sname[1]));
            // Selecting the text view lets a long room name scroll if its layout enables marquee.
            tvDeviceName.setSelected(true);
            final int finalI = i;
            linAddInLay.setOnClickListener(v -> {
                // One-second debounce so a double tap does not start two connection attempts.
                if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                GameSound.getInstance(MultiPlayerActivity.this).PlaySound(GameSound.buttonClick);
                mProgressPopup.ShowDialog();
                // The chosen service's port is stored in a static field before the client starts,
                // so ClientClass can read it from there.
                NSDHelper.SERVICE_PORT_VALUE = deviceList.get(finalI).getPort();
                initClient(deviceList.get(finalI));

            });
            linToadd.addView(linAddInLay);
        }
    }
    /**
     * Makes this device the host: clears shared data, advertises the service, puts the local user
     * in seat 0 and opens the room panel with editable rules.
     */
    @SuppressLint("StaticFieldLeak")
    private void doOnCreateRoomClicked() {
        ConnectionData.getInstance().ClearAllData();
        mNsdHelper.RegisterService();
        // The host is always first in the list, which is why seat 0 means the host in
        // HandleData_ClientLeftGame and MySeatIndexInServer is set to 0 on the host.
        ConnectionData.getInstance().allConnectedUserList.add(
                new ClientConnectionDataModel(GameData.mDeviceUniqueID, 0,
                        GamePreferences.getUserName(),
                        GamePreferences.getChips(),
                        MyImageConverter.getUserImageString(this), false));
        refreshUserDataOnLayout();
        resetWidgetFunctions(true);
        ShowPanels(CODE_DATA_FRAME);
    }
    /**
     * Makes this device a client: clears shared data, starts discovery and shows the room list;
     * found hosts arrive through mLocalBroadcastReceiver.
     */
    @SuppressLint("StaticFieldLeak")
    private void doOnJoinRoomClicked() {
        ConnectionData.getInstance().ClearAllData();
        mNsdHelper.DiscoverService();
        // Locks the rule widgets before any host is joined, so a client can only view the host's
        // rules.
        resetWidgetFunctions(false);
        ShowPanels(CODE_ROOMS_FRAME);
    }
    /**
     * Caps the bet range at half the poorest player's coins; e.g. users with 5000 and 3000 coins
     * give 1500.
     */
    private void getMinBootValueFromAllUser() {
        ArrayList<Long> numbers = new ArrayList<>();
        for (int i = 0; i < ConnectionData.getInstance().allConnectedUserList.size(); i++) {
            numbers.add(ConnectionData.getInstance().allConnectedUserList.get(i).getuCoins());
        }
        setSeekBarData(getMinFrom(numbers) / 2);
    }
    /**
     * Returns the smallest value, or 100 when the list is empty.
     */
    private long getMinFrom(ArrayList<Long> numbers) {

        long min = 100;
        if (numbers.size() > 0) {
            min = numbers.get(0);
        }

        for (long num : numbers) {
            if (min > num) {
                min = num;
            }
        }
        return min;
    }
    /**
     * Starts a client connection to the chosen host unless one already exists; success hides the
     * room list, cancellation shows the error and leaves the screen.
     */
    private void initClient(NsdServiceInfo wifiP2pInfo) {
        Log.d(TAG, "initClient() called with: wifiP2pInfo = [" + wifiP2pInfo + "]");
        // A second tap while a client exists only closes the progress dialog, so just one
        // connection is ever open.
        if (ConnectionData.clientClass != null) {
            Log.e(TAG, "initClient: ALREADY WORKING");
            mProgressPopup.HideDialog();
            return;
        }
        ConnectionData.clientClass = new ClientClass(this, wifiP2pInfo.getHost(), new MyConnectionListener() {
            @Override
            public void OnConnectionCancel(String str) {
                NotificationToast.showToast(MultiPlayerActivity.this, str);
                Log.d(TAG, "OnConnectionCancel: errorString : " + str);
                // A failed or cancelled connection tears down shared state and closes the screen
                // rather than returning to the room list.
                FinishActivity();
            }

            @Override
            public void OnConnectionSuccess() {
                NotificationToast.showToast(MultiPlayerActivity.this, "Connection Success");
                Log.d(TAG, "onSuccess: Connect");
                // The room panel itself appears later, when the host's player list arrives as
                // CLIENT_INFO_ALL_USER.
                HidePanels(CODE_ROOMS_FRAME);
            }
        });
        ConnectionData.clientClass.start();
    }
    /**
     * Sets up the network event pipeline: clears old state, registers the discovery and payload
     * receivers, and creates the handler that dispatches every payload by eventCode. Receivers are
     * unregistered in onDestroy.
     */
    @SuppressLint("HandlerLeak")
    private synchronized void initHandlerAndReceivers() {
        EraseDataOnGameStart(); //Reset Previous data if any

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("callbreakplus_lib_welneto_on_filtered_device_available");
        LocalBroadcastManager.getInstance(this).registerReceiver(mLocalBroadcastReceiver, intentFilter);

        IntentFilter intent = new IntentFilter();
        intent.addAction(BroadCastActions.ACTION_BROADCAST);
        LocalBroadcastManager.getInstance(this).registerReceiver(myBroadCastMessageReceiver, intent);

        // Runs each parsed payload; every payload carries "eventCode", and most also carry
        // "eventFromServer", "eventFromSeat" and "eventData". A missing key throws JSONException,
        // which ends handling of that event only.
        BufferEventGameHandler = new GameHandlerClass(this, "BufferEventGameHandlerMultiPlayreScreen") {
            @Override
            public void handleMessage(Message J_Data) {
                super.handleMessage(J_Data);

                // Each Message's obj must be a JSONObject, as the broadcast receiver sends it.
                JSONObject JsonData = (JSONObject) J_Data.obj;
                try {
                    Log.d(TAG, "onReceive: DATA :" + JsonData.toString());
                    int eventCode = JsonData.getInt("eventCode");

                    if (eventCode == MyDataTransferEvents.START_COUNTDOWN.getEventCode()) {
                        // The host already started its own countdown when it sent this event, so
                        // its echo is ignored; clients start counting on receipt.
                        if (ConnectionData.getInstance().isServer && JsonData.getBoolean("eventFromServer")) {
                            return;
                        }
                        startCountDown();
                    } else if (eventCode == MyDataTransferEvents.STOP_COUNTDOWN.getEventCode()) {
                        // A client's stop request is relayed by the host to all clients with the
                        // sender's seat, so every device cancels, including the host.
                        if (ConnectionData.getInstance().isServer && !JsonData.getBoolean("eventFromServer")) {
                            int eventFromSeat = JsonData.getInt("eventFromSeat");
                            ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.STOP_COUNTDOWN, new JSONObject(), eventFromSeat);
                        }
                        stopCountDown();
                    } else if (eventCode == MyDataTransferEvents.CLIENT_INFO.getEventCode()) {
                        // Host only: a joining client announces itself, and the host's own echo is
                        // ignored.
                        if (ConnectionData.getInstance().isServer && JsonData.getBoolean("eventFromServer")) {
                            return;
                        }
                        if (JsonData.has("eventData")) {

                            mProgressPopup.ShowDialog();
                            JSONObject data = JsonData.getJSONObject("eventData");
                            // The host is seat 0 by definition, so its own seat index is fixed
                            // here.
                            ConnectionData.MySeatIndexInServer = 0;

                            final String uName = data.getString("Username");
                            final long uCoins = data.getLong("UserChips");
                            final String uBmp = data.getString("Userimg");
                            final int uNameUnique = data.getInt("uniqueID");
                            // A new user takes the next free seat, equal to the current list size;
                            // e.g. with the host and one client present, the newcomer gets seat 2.
                            final int uSeat = ConnectionData.getInstance().allConnectedUserList.size();

                            boolean isAvailable = false;
                            // Once all four seat slots are full, further joiners are not added and
                            // the dialog is closed.
                            if (uSeat >= userChipsArray.length) {
                                mProgressPopup.HideDialog();
                                return;
                            }

                            // A client that announces itself again with the same uniqueID is not
                            // added twice, but the seat and list broadcast below still runs so it
                            // receives the current state.
                            for (int i = 0; i < ConnectionData.getInstance().allConnectedUserList.size(); i++) {
                                if (ConnectionData.getInstance().allConnectedUserList.get(i).getUniqueID() == uNameUnique) {
                                    isAvailable = true;
                                    break;
                                }
                            }
                            if (!isAvailable) {
                                ClientConnectionDataModel clientConnectionDataModel = new ClientConnectionDataModel(
                                        uNameUnique, uSeat, uName,
                                        uCoins, uBmp, false);
                                ConnectionData.getInstance().allConnectedUserList.add(clientConnectionDataModel);
                            }
                            refreshUserDataOnLayout();
                            SendDataAndSeatsToAll();
                            // A new player may have fewer coins, so the bet range is recomputed
                            // and any running countdown is cancelled so the start check runs
                            // again.
                            getMinBootValueFromAllUser();
                            stopCountDown();

                            // Keeps the dialog up for two seconds to cover the time clients need
                            // to process the new list.
                            gameHandler.postDelayedClass(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressPopup.HideDialog();
                                }
                            }, 2000);
                        }
                    } else if (eventCode == MyDataTransferEvents.CLIENT_INFO_ALL_USER.getEventCode()) {
                        // Client side: replaces the whole player list with the host's copy and
                        // shows the room panel, which is the client's first view of the room after
                        // connecting.
                        if (ConnectionData.getInstance().isServer && JsonData.getBoolean("eventFromServer")) {
                            return;
                        }
                        if (JsonData.has("eventData")) {
                            JSONObject jsonObject = JsonData.getJSONObject("eventData");
                            // Gson rebuilds a new list object, replacing the old one rather than
                            // merging, so the host's copy is the single source of seats.
                            ConnectionData.getInstance().allConnectedUserList = gson.fromJson(jsonObject.getString("uinfo"), new TypeToken<List<ClientConnectionDataModel>>() {
                            }.getType());
                            refreshUserDataOnLayout();
                            ShowPanels(CODE_DATA_FRAME);
                            getMinBootValueFromAllUser();
                            mProgressPopup.HideDialog();
                            stopCountDown();
                        }
                    } else if (eventCode == MyDataTransferEvents.SEND_SEAT_INDEX_TO_ALL.getEventCode()) {
                        // Stores this device's seat as assigned by the host, used later when
                        // reporting that this device left.
                        JSONObject MainJsonReceivedData;
                        if (ConnectionData.getInstance().isServer && JsonData.getBoolean("eventFromServer")) {
                            return;
                        }
                        // Payloads without "eventData" carry no seat and are skipped.
                        if (JsonData.has("eventData")) { // ignore empty data
                            MainJsonReceivedData = JsonData.getJSONObject("eventData");
                            Log.d(TAG, "onReceive: MainJsonReceivedData :" + MainJsonReceivedData.toString());
                            if (MainJsonReceivedData.has("ServerSeat")) {
                                ConnectionData.MySeatIndexInServer = MainJsonReceivedData.getInt("ServerSeat");
                            }
                        }
                    } else if (eventCode == MyDataTransferEvents.RULES_CHANGES_ON_CONNECTED.getEventCode()) {
                        // Only clients apply rules; the host is the one that set them.
                        if (!ConnectionData.getInstance().isServer) {
                            JSONObject jdata = JsonData.getJSONObject("eventData");
                            Log.d(TAG, "onReceive: dataJson : " + jdata);
                            HandleRulesChange(jdata);
                        }
                    } else if (eventCode == MyDataTransferEvents.START_PLAYING.getEventCode()) {
                        // Only clients react, because the host has already called
                        // ClearDataAndStartPlaying in its own countdown finish.
                        if (!ConnectionData.getInstance().isServer) {
                            Log.d(TAG, "onReceive: START_PLAYING Client");
                            JSONObject jdata = JsonData.getJSONObject("eventData");
                            Log.d(TAG, "onReceive: dataJson : " + jdata);
                            ClearDataAndStartPlaying(jdata);
                        }
                    } else if (eventCode == MyDataTransferEvents.CLIENT_LEFT_GAME.getEventCode()) {
                        // The host relays a client's leave notice to everyone and then applies it
                        // locally; its own echo is ignored.
                        if (ConnectionData.getInstance().isServer && JsonData.getBoolean("eventFromServer")) {
                            return;
                        }
                        JSONObject jsonData = JsonData.getJSONObject("eventData");
                        if (ConnectionData.getInstance().isServer && !JsonData.getBoolean("eventFromServer")) {
                            int eventFromSeat = JsonData.getInt("eventFromSeat");
                            ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.CLIENT_LEFT_GAME, jsonData, eventFromSeat);
                        }
                        HandleData_ClientLeftGame(jsonData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }
    /**
     * Host: validates and starts the countdown on every device; client: the same button reads
     * "Leave" and closes the screen.
     */
    private void onCreateRoomNowClicked() {
        if (ConnectionData.getInstance().isServer) {
            if (isCountDownStarted) {
                return; //already counting
            }
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            // At least two humans must be present; robots only fill seats when the countdown ends.
            if (ConnectionData.getInstance().allConnectedUserList.size() < 2) {
                Toast.makeText(MultiPlayerActivity.this, "Minimum 2 player required for multiplayer game.", Toast.LENGTH_SHORT).show();
                return;
            }

            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            Log.d(TAG, "setClickEvent: --->  btnCreateNowCreateRoom");
            StringBuilder NotEnoughCoinUsers = new StringBuilder();
            for (int index = 0; index < ConnectionData.getInstance().allConnectedUserList.size(); index++) {
                // Lists every player whose coins are below the bet; a comma goes in only when a
                // name is already present, e.g. players at seats 1 and 3 short give "B,D".
                if (ConnectionData.getInstance().allConnectedUserList.get(index).getuCoins() < intentDataStartPlaying.bootValue) {
                    if (index != 0 && NotEnoughCoinUsers.length() > 0) {
                        NotEnoughCoinUsers.append(",");
                    }
                    NotEnoughCoinUsers.append(ConnectionData.getInstance().allConnectedUserList.get(index).getuName());
                }
            }
            if (NotEnoughCoinUsers.length() > 0) {
                new SimplePopUp(MultiPlayerActivity.this, "ALERT").Message(NotEnoughCoinUsers + " has not enough coins to enter the game. Would you adjust the " + GameData.getCoinsFormat(intentDataStartPlaying.bootValue) + "?").PositiveButton("OK", R.drawable.click_btns, new ActionListener() {
                    @Override
                    public void onButtonClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).ShowDialog();
                return;
            }

            // Rules are frozen during the countdown so the bet cannot change after it was checked;
            // stopCountDown re-enables them for the host.
            findViewById(R.id.rbThreeRound).setEnabled(false);
            findViewById(R.id.rbFourRound).setEnabled(false);
            findViewById(R.id.rbFiveRound).setEnabled(false);
            findViewById(R.id.seekbar).setEnabled(false);

            try {
                // Clients are told first and then the host counts locally; the host ignores the
                // echo of this event in handleMessage.
                ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.START_COUNTDOWN, new JSONObject());
                startCountDown();
            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else {
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            FinishActivity();
        }
    }
    /**
     * Redraws all four seat slots on the UI thread: every slot is cleared first, then filled from
     * the player list, so users who left disappear and any list entries beyond four are not shown.
     */
    private void refreshUserDataOnLayout() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < userChipsArray.length; i++) {
                    userChipsArray[i].setText("");
                    userNamesArray[i].setText("");
                    userImageArray[i].setImageDrawable(null);
                    userImageArray[i].setBackgroundResource(0);
                    userContainersArray[i].setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < ConnectionData.getInstance().allConnectedUserList.size(); i++) {
                    if (i < userChipsArray.length) {
                        ClientConnectionDataModel dataModel = ConnectionData.getInstance().allConnectedUserList.get(i);
                        userChipsArray[i].setText(GameData.getCoinsFormat(dataModel.getuCoins()));
                        userNamesArray[i].setText(dataModel.getuName());
                        userImageArray[i].setImageDrawable(MyImageConverter.getDrawableFrom(MultiPlayerActivity.this, MyImageConverter.getBitmapFrom(ConnectionData.getInstance().allConnectedUserList.get(i).getuImageDataString())));
                        userContainersArray[i].setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Logged at call time, which can be before the posted redraw runs.
        Log.d(TAG, "refreshUserDataOnLayout: ConnectionData.getInstance().allConnectedUserList=> " + ConnectionData.getInstance().allConnectedUserList.toString());
    }
    /**
     * Drops every queued runnable and message on the event handler, so events still waiting are
     * never processed.
     */
    private void removeHandlerCallBacks() {
        if (BufferEventGameHandler != null) {
            BufferEventGameHandler.removeCallbacksAndMessages(null);
            BufferEventGameHandler.removeCallbacks(null);
        }
    }
    /**
     * Switches the room panel between host mode (round picker, seek bar, close button, "CREATE
     * NOW") and client mode (read-only round label, "Leave"); runs on the UI thread because
     * callers include network handlers.
     */
    private void resetWidgetFunctions(boolean isMaster) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isMaster) {
                    findViewById(R.id.rbThreeRound).setEnabled(true);
                    findViewById(R.id.rbFourRound).setEnabled(true);
                    findViewById(R.id.rbFiveRound).setEnabled(true);
                    findViewById(R.id.seekbar).setEnabled(true);
                    findViewById(R.id.tvNumberRoundText).setVisibility(View.VISIBLE);
                    findViewById(R.id.tvTotalRounds).setVisibility(View.GONE);
                    findViewById(R.id.rdgRoundNumbers).setVisibility(View.VISIBLE);
                    findViewById(R.id.frm_seekbar).setVisibility(View.VISIBLE);
                    findViewById(R.id.btnCloseCreateRoom).setVisibility(View.VISIBLE);
                    ((Button) findViewById(R.id.btnCreateNowCreateRoom)).setText("CREATE NOW");
                    ((TextView) findViewById(R.id.tvTotalRounds)).setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenWidth(17));
                    ((TextView) findViewById(R.id.tvBootValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenWidth(17));

                } else {
                    findViewById(R.id.rbThreeRound).setEnabled(false);
                    findViewById(R.id.rbFourRound).setEnabled(false);
                    findViewById(R.id.rbFiveRound).setEnabled(false);
                    findViewById(R.id.seekbar).setEnabled(false);
                    findViewById(R.id.tvNumberRoundText).setVisibility(View.GONE);
                    findViewById(R.id.tvTotalRounds).setVisibility(View.VISIBLE);
                    findViewById(R.id.rdgRoundNumbers).setVisibility(View.GONE);
                    findViewById(R.id.frm_seekbar).setVisibility(View.GONE);
                    findViewById(R.id.btnCloseCreateRoom).setVisibility(View.GONE);
                    ((Button) findViewById(R.id.btnCreateNowCreateRoom)).setText("Leave");
                    ((TextView) findViewById(R.id.tvTotalRounds)).setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenWidth(22));
                    ((TextView) findViewById(R.id.tvBootValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenWidth(22));
                }
            }
        });
    }
    /**
     * Wires every button and sets fonts and text sizes from screen width; it posts to gameHandler,
     * so onCreate must create gameHandler before calling it.
     */
    private void setClickEvent() {
        findViewById(R.id.btnCreateRoom).setOnClickListener(v -> {
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            // Create and search both require Wi-Fi or a hotspot; isConnectivityEnable shows its
            // own toast in addition to the one here.
            if (isConnectivityEnable()) {
                doOnCreateRoomClicked();
            } else {
                Toast.makeText(MultiPlayerActivity.this, "Connect with wifi or Create hotspot and Try Again.", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.btnSearchRoom).setOnClickListener(v -> {
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            if (isConnectivityEnable()) {
                doOnJoinRoomClicked();
            } else {
                Toast.makeText(MultiPlayerActivity.this, "Connect with wifi and try Again.", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.btnCloseRoomsList).setOnClickListener(v -> {
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            // Closing the room list stops discovery and clears the rows, so stale rooms do not
            // reappear when searching again.
            mNsdHelper.StopServiceDiscovery();
            if (linToadd != null) {
                linToadd.removeAllViews();
            }
            HidePanels(CODE_ROOMS_FRAME);
        });
        findViewById(R.id.btnCloseCreateRoom).setOnClickListener(v -> {
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            FinishActivity();
        });
        findViewById(R.id.btnCreateNowCreateRoom).setOnClickListener(v -> onCreateRoomNowClicked());
        findViewById(R.id.btnCloseCreateOrJoinRoom).setOnClickListener(v -> {
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            FinishActivity();
        });
        findViewById(R.id.btnConnection).setOnClickListener(v -> {
            // 500 ms debounce shared with the other buttons through mLastClickTime.
            if ((SystemClock.elapsedRealtime() - mLastClickTime) < 500) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            startActivity(new Intent(MultiPlayerActivity.this, HowToConnect.class)
            );
            overridePendingTransition(R.anim.outfromleft, 0);
        });
        // Shares a plain-text invite through the system chooser, with the app name as subject.
        findViewById(R.id.btnShareMulti).setOnClickListener(v -> {
            if ((SystemClock.elapsedRealtime() - mLastClickTime) < 500) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            String meessge = "Download Most Amazing Callbreak Plus Card Game to Improve Your Judgement Skills :" + "  http://play.google.com/store/apps/details?id="
                    + this.getPackageName();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, meessge);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, this.getResources().getString(R.string.app_name));
            startActivity(Intent.createChooser(shareIntent, "Share game"));
        });
        ((Button) findViewById(R.id.btnCreateRoom)).setTypeface(GamePreferences.fontStyle);
        ((Button) findViewById(R.id.btnCreateRoom)).setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenWidth(20));
        ((Button) findViewById(R.id.btnSearchRoom)).setTypeface(GamePreferences.fontStyle);
        ((Button) findViewById(R.id.btnSearchRoom)).setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenWidth(20));
        ((RadioButton) findViewById(R.id.rbThreeRound)).setTypeface(GamePreferences.fontStyle);
        ((RadioButton) findViewById(R.id.rbThreeRound)).setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenWidth(17));
        ((RadioButton) findViewById(R.id.rbFourRound)).setTypeface(GamePreferences.fontStyle);
        ((RadioButton) findViewById(R.id.rbFourRound)).setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenWidth(17));
        ((RadioButton) findViewById(R.id.rbFiveRound)).setTypeface(GamePreferences.fontStyle);
        ((RadioButton) findViewById(R.id.rbFiveRound)).setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenWidth(17));
        ((Button) findViewById(R.id.btnCreateNowCreateRoom)).setTypeface(GamePreferences.fontStyle);
        ((Button) findViewById(R.id.btnCreateNowCreateRoom)).setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenWidth(16));
        ((Button) findViewById(R.id.btnCloseRoomsList)).setTypeface(GamePreferences.fontStyle);
        ((Button) findViewById(R.id.btnCloseCreateRoom)).setTypeface(GamePreferences.fontStyle);
        ((Button) findViewById(R.id.btnCloseCreateOrJoinRoom)).setTypeface(GamePreferences.fontStyle);
        ((TextView) findViewById(R.id.tvNoDeviceAvailableText)).setTypeface(GamePreferences.fontStyle);
        ((TextView) findViewById(R.id.tvNoDeviceAvailableText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenWidth(17));
        ((TextView) findViewById(R.id.tvNoticeCreateOrJoinRoom)).setTypeface(GamePreferences.fontStyle);
        ((TextView) findViewById(R.id.tvNoticeCreateOrJoinRoom)).setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenWidth(17));
        ((TextView) findViewById(R.id.tvNoticeUpdateDesc)).setTypeface(GamePreferences.fontStyle);
        ((TextView) findViewById(R.id.tvNoticeUpdateDesc)).setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenWidth(15));
        ((TextView) findViewById(R.id.tvBootValue)).setTypeface(GamePreferences.fontStyle);
        ((TextView) findViewById(R.id.tvBootValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenWidth(17));
        ((TextView) findViewById(R.id.tvNumberRoundText)).setTypeface(GamePreferences.fontStyle);
        ((TextView) findViewById(R.id.tvNumberRoundText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenWidth(18));
        ((TextView) findViewById(R.id.tvTotalRounds)).setTypeface(GamePreferences.fontStyle);
        ((TextView) findViewById(R.id.tvTotalRounds)).setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenWidth(22));
        ((TextView) findViewById(R.id.ivTitleCreateOrJoinRoom)).setTypeface(GamePreferences.fontStyle);
        ((TextView) findViewById(R.id.ivTitleCreateOrJoinRoom)).setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenWidth(30));
        ((TextView) findViewById(R.id.ivTitleCreateRoom)).setTypeface(GamePreferences.fontStyle);
        ((TextView) findViewById(R.id.ivTitleCreateRoom)).setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenWidth(30));
        ((TextView) findViewById(R.id.ivTitleRoomsList)).setTypeface(GamePreferences.fontStyle);
        ((TextView) findViewById(R.id.ivTitleRoomsList)).setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenWidth(30));

        ((RadioButton) findViewById(R.id.rbFiveRound)).setChecked(true);
        ((RadioGroup) findViewById(R.id.rdgRoundNumbers)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Each round choice updates the pending rules and is broadcast to clients; on a client
            // the widgets are disabled and SendRulesChange returns early.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                GameSound.getInstance(MultiPlayerActivity.this).PlaySound(GameSound.buttonClick);
                if (checkedId == R.id.rbThreeRound) {
                    intentDataStartPlaying.totalRounds = 3;
                } else if (checkedId == R.id.rbFourRound) {
                    intentDataStartPlaying.totalRounds = 4;
                } else if (checkedId == R.id.rbFiveRound) {
                    intentDataStartPlaying.totalRounds = 5;
                }
                SendRulesChange();
            }
        });
        // Posted 100 ms later so the seek bar is set up after layout finishes.
        gameHandler.postDelayedClass(new Runnable() {
            @Override
            public void run() {
                setSeekBarData(GamePreferences.getChips() / 2);
            }
        }, 100);
    }
    /**
     * Sizes views from screen-relative units; e.g. a button height h gives width h*220/60, so h =
     * 60 gives 220. The per-seat loop needs initData's arrays, so initData must run first.
     */
    private void setLayout() {
        int h = MyBaseClassActivity.getScreenHeight(60);
        int w = h * 220 / 60;

        ((LinearLayout.LayoutParams) findViewById(R.id.btnCreateRoom).getLayoutParams()).height = h;
        ((LinearLayout.LayoutParams) findViewById(R.id.btnCreateRoom).getLayoutParams()).width = w;
        ((LinearLayout.LayoutParams) findViewById(R.id.btnSearchRoom).getLayoutParams()).height = h;
        ((LinearLayout.LayoutParams) findViewById(R.id.btnSearchRoom).getLayoutParams()).width = w;
        ((LinearLayout.LayoutParams) findViewById(R.id.llRoundChooser).getLayoutParams()).topMargin = MyBaseClassActivity.getScreenHeight(10);
        ((FrameLayout.LayoutParams) findViewById(R.id.scrollViewRoomsList).getLayoutParams()).topMargin = MyBaseClassActivity.getScreenHeight(10);

        h = MyBaseClassActivity.getScreenHeight(55);
        ((FrameLayout.LayoutParams) findViewById(R.id.btnCloseCreateOrJoinRoom).getLayoutParams()).height = h;
        ((FrameLayout.LayoutParams) findViewById(R.id.btnCloseCreateOrJoinRoom).getLayoutParams()).width = h;
        ((FrameLayout.LayoutParams) findViewById(R.id.btnCloseCreateRoom).getLayoutParams()).height = h;
        ((FrameLayout.LayoutParams) findViewById(R.id.btnCloseCreateRoom).getLayoutParams()).width = h;
        ((FrameLayout.LayoutParams) findViewById(R.id.btnCloseRoomsList).getLayoutParams()).height = h;
        ((FrameLayout.LayoutParams) findViewById(R.id.btnCloseRoomsList).getLayoutParams()).width = h;

        ((FrameLayout.LayoutParams) findViewById(R.id.btnConnection).getLayoutParams()).width = ((FrameLayout.LayoutParams) findViewById(R.id.btnConnection).getLayoutParams()).height = MyBaseClassActivity.getScreenHeight(50);

        ((FrameLayout.LayoutParams) findViewById(R.id.btnShareMulti).getLayoutParams()).height = h;
        ((FrameLayout.LayoutParams) findViewById(R.id.btnShareMulti).getLayoutParams()).width = h;
        ((FrameLayout.LayoutParams) findViewById(R.id.btnShareMulti).getLayoutParams()).bottomMargin = ((FrameLayout.LayoutParams) findViewById(R.id.btnShareMulti).getLayoutParams()).rightMargin = MyBaseClassActivity.getScreenHeight(25);

        // h is reused here as a width for the round radio buttons, while m is a small
        // vertical-unit margin on both sides.
        h = MyBaseClassActivity.getScreenWidth(100);
        int m = MyBaseClassActivity.getScreenHeight(5);
        ((RadioGroup.LayoutParams) findViewById(R.id.rbThreeRound).getLayoutParams()).width = h;
        ((RadioGroup.LayoutParams) findViewById(R.id.rbThreeRound).getLayoutParams()).rightMargin = m;
        ((RadioGroup.LayoutParams) findViewById(R.id.rbThreeRound).getLayoutParams()).leftMargin = m;
        ((RadioGroup.LayoutParams) findViewById(R.id.rbFourRound).getLayoutParams()).width = h;
        ((RadioGroup.LayoutParams) findViewById(R.id.rbFourRound).getLayoutParams()).rightMargin = m;
        ((RadioGroup.LayoutParams) findViewById(R.id.rbFourRound).getLayoutParams()).leftMargin = m;
        ((RadioGroup.LayoutParams) findViewById(R.id.rbFiveRound).getLayoutParams()).width = h;
        ((RadioGroup.LayoutParams) findViewById(R.id.rbFiveRound).getLayoutParams()).rightMargin = m;
        ((RadioGroup.LayoutParams) findViewById(R.id.rbFiveRound).getLayoutParams()).leftMargin = m;

        // Create-now button keeps a 151:50 aspect; e.g. h = 50 gives width 151.
        h = MyBaseClassActivity.getScreenHeight(50);
        ((LinearLayout.LayoutParams) findViewById(R.id.btnCreateNowCreateRoom).getLayoutParams()).height = h;
        ((LinearLayout.LayoutParams) findViewById(R.id.btnCreateNowCreateRoom).getLayoutParams()).width = h * 151 / 50;

        ((LinearLayout.LayoutParams) findViewById(R.id.frm_seekbar).getLayoutParams()).width = MyBaseClassActivity.getScreenWidth(300);

        ((LinearLayout.LayoutParams) findViewById(R.id.frmTitleCreateRoom).getLayoutParams()).height = MyBaseClassActivity.getScreenHeight(60);

        h = MyBaseClassActivity.getScreenHeight(55);


        for (int i = 0; i < userContainersArray.length; i++) {
            userNamesArray[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenWidth(16));
            userNamesArray[i].setTypeface(GamePreferences.fontStyle);

            ((LinearLayout.LayoutParams) frmUserImageArray[i].getLayoutParams()).height = h;
            ((LinearLayout.LayoutParams) frmUserImageArray[i].getLayoutParams()).width = h;

            userChipsArray[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenWidth(16));
            userChipsArray[i].setTypeface(GamePreferences.fontStyle);
        }
        // Slot 0 shows the local user before any room exists, since the creator always takes seat
        // 0.
        userNamesArray[0].setText(GamePreferences.getUserName());
        MyImageConverter.setUserImageDrawableOnImageView(this, userImageArray[0]);

        ((LinearLayout.LayoutParams) findViewById(R.id.tvNoticeCreateOrJoinRoom).getLayoutParams()).bottomMargin = MyBaseClassActivity.getScreenHeight(15);
        ((LinearLayout.LayoutParams) findViewById(R.id.tvNoticeUpdateDesc).getLayoutParams()).bottomMargin = MyBaseClassActivity.getScreenHeight(15);
    }
    /**
     * Sets the seek bar to index GameData.bootValues (0 to length-1) and installs a listener that
     * lets only the host move it; after one second it resets the bet to index 0.
     */
    private void setSeekBarData(long maxBootValue) {
        Log.d(TAG, "setSeekBarData: =>maxBoot =" + maxBootValue);
        ((SeekBar) findViewById(R.id.seekbar)).setMax(GameData.bootValues.length - 1);
        ((SeekBar) findViewById(R.id.seekbar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The host applies and broadcasts each change through onSeekDataChange.
                if (ConnectionData.getInstance().isServer) {
                    onSeekDataChange(progress);
                } else {
                    // clients cannot move the bar; snap back to the host's value
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        ((SeekBar) findViewById(R.id.seekbar)).setProgress(currentBootSeekProgress, true);
                    } else {
                        ((SeekBar) findViewById(R.id.seekbar)).setProgress(currentBootSeekProgress);
                    }
                }

            }

            // Tracking callbacks are not needed; all work happens in onProgressChanged.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // One second later the bet is reset to the lowest index, on the host also broadcasting it;
        // every call of this method schedules its own reset.
        gameHandler.postDelayedClass(new Runnable() {
            @Override
            public void run() {
                onSeekDataChange(0);
            }
        }, 1000);

    }

    /**
     * Starts a 5-second countdown with one-second ticks; at zero the host adds robots, broadcasts
     * START_PLAYING and opens the game, while clients wait for that message.
     */
    private void startCountDown() {
        // The flag is set by the first tick, so it blocks a second start once the timer has
        // ticked.
        if (isCountDownStarted) {
            return;
        }

        mCountDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onFinish() {

                ((Button) findViewById(R.id.btnCreateNowCreateRoom)).setEnabled(false);
                ((Button) findViewById(R.id.btnCloseCreateRoom)).setEnabled(false);
                if (ConnectionData.getInstance().isServer) {
                    MakeRobots();
                    try {
                        // The start payload is the string form of intentDataStartPlaying parsed as
                        // JSON; the same object is sent to clients and opened locally, so both
                        // sides get identical rules.
                        JSONObject jsonObject = new JSONObject(intentDataStartPlaying.toString());
                        ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.START_PLAYING, jsonObject);
                        ClearDataAndStartPlaying(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onTick(long millis) {
                isCountDownStarted = true;
                // Shows the remaining whole seconds plus one; e.g. millis 4990 gives 1 + 4 = 5,
                // shown as "(05)". The fixed "0" prefix matches the single-digit count.
                int sec = 1 + (int) ((millis / 1000) % 60);
                if (ConnectionData.getInstance().isServer) {
                    ((Button) findViewById(R.id.btnCreateNowCreateRoom)).setText(
                            ("CREATE NOW(0" + sec + ")").toUpperCase()
                    );
                } else {
                    ((Button) findViewById(R.id.btnCreateNowCreateRoom)).setText(
                            ("LEAVE(0" + sec + ")").toUpperCase()
                    );
                }
                // The progress dialog appears in the last two seconds, when millis is between 1000
                // and 1999, to cover the switch to the game.
                if (sec == 2) {
                    mProgressPopup.ShowDialog();
                }
            }

        }.start();
    }
    /**
     * Cancels any countdown and restores the panel's widgets for the current role; the flag is
     * reset only when a timer was ever created.
     */
    private void stopCountDown() {
        if (mCountDownTimer != null) {
            isCountDownStarted = false;
            mCountDownTimer.cancel();
            mProgressPopup.HideDialog();
        }
        resetWidgetFunctions(ConnectionData.getInstance().isServer);
        // The host's rule widgets are re-enabled at once here, while resetWidgetFunctions posts
        // its changes to the UI thread.
        if (ConnectionData.getInstance().isServer) {
            findViewById(R.id.rbThreeRound).setEnabled(true);
            findViewById(R.id.rbFourRound).setEnabled(true);
            findViewById(R.id.rbFiveRound).setEnabled(true);
            findViewById(R.id.seekbar).setEnabled(true);
        }
    }

    /**
     * Returns false only when both the hotspot, read through the reflective isWifiApEnabled, and
     * Wi-Fi are off; if the method is not found or the call fails, it returns true.
     */
    boolean CheckConnectivity() {
        for (Method method : wifiManager.getClass().getDeclaredMethods()) {
            if (method.getName().equals("isWifiApEnabled")) {
                try {
                    if (!(Boolean) method.invoke(wifiManager) && !wifiManager.isWifiEnabled()) {
                        Toast.makeText(this, "Make sure you are Conneted to same network", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }
    /**
     * Single exit path: tells the others, tears down networking and closes the screen.
     */
    public void FinishActivity() {
        ClearDataForReconnection(true);
    }
    /**
     * Removes a departed player: seat 0 means the host left and this device leaves too; any other
     * seat is removed by the host, which then rebroadcasts seats. Clients only cancel the
     * countdown and wait for the host's new list.
     */
    public void HandleData_ClientLeftGame(JSONObject JsonData) {
        stopCountDown();
        Log.d(TAG, "HandleData_UserLeftGame:  jsonData : " + JsonData);
        int ClientSeatInServer = -1;
        try {
            // A payload without the seat key leaves -1, and nothing past the countdown stop
            // happens.
            ClientSeatInServer = JsonData.getInt("serverSeatOfLeavedUser");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ClientSeatInServer >= 0) {
            // The seat must index an existing entry; e.g. seat 3 in a three-player list is
            // ignored.
            if (ConnectionData.getInstance().allConnectedUserList.size() > ClientSeatInServer) {
                if (ConnectionData.getInstance().allConnectedUserList.get(ClientSeatInServer) != null) {
                    if (ClientSeatInServer == 0) { // IF SERVER LEFT
                        Log.d(TAG, "HandleData_UserLeftGame: Server Left Game");
                        Toast.makeText(this, "Server Left Game", Toast.LENGTH_SHORT).show();
                        FinishActivity();
                    } else { // IF ANY CLIENT LEFT
                        if (ConnectionData.getInstance().isServer) {
                            // Removed by index, so later players shift down one place;
                            // SendDataAndSeatsToAll below renumbers their seats to match.
                            ConnectionData.getInstance().allConnectedUserList.remove(ClientSeatInServer);
                            refreshUserDataOnLayout();
                            try {
                                // ClientList holds connections without the host, so seat n maps to
                                // index n-1; e.g. seat 2 removes index 1. A missing entry is
                                // caught and logged.
                                if (ConnectionData.getInstance().ClientList.get(ClientSeatInServer - 1) != null) {
                                    ConnectionData.getInstance().ClientList.remove(ClientSeatInServer - 1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            SendDataAndSeatsToAll();
                        }
                    }
                }
            }
        }
    }
    /**
     * Only the host broadcasts its leave notice, under "serverSeatOfLeavedUser" with its own seat,
     * so clients treat it as the host leaving.
     */
    public void SendData_ClientLeftGame() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("serverSeatOfLeavedUser", ConnectionData.MySeatIndexInServer);
            if (ConnectionData.getInstance().isServer) {
                ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.CLIENT_LEFT_GAME, jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Creates helpers and collects the four per-seat views into arrays ordered by seat; setLayout
     * and refreshUserDataOnLayout depend on this order.
     */
    public void initData() {

        gson = new Gson();
        mProgressPopup = new ProgressPopup(MultiPlayerActivity.this);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mNsdHelper = new NSDHelper(this);
        animOutFromLeft = AnimationUtils.loadAnimation(this, R.anim.outfromleft);
        animIntoRight = AnimationUtils.loadAnimation(this, R.anim.intoright);
        userContainersArray = new LinearLayout[]{
                (LinearLayout) findViewById(R.id.containerUser1), (LinearLayout) findViewById(R.id.containerUser2),
                (LinearLayout) findViewById(R.id.containerUser3), (LinearLayout) findViewById(R.id.containerUser4)
        };

        userNamesArray = new TextView[]{
                ((TextView) findViewById(R.id.tvUser1NameCreateRoom)), (TextView) findViewById(R.id.tvUser2NameCreateRoom),
                (TextView) findViewById(R.id.tvUser3NameCreateRoom), (TextView) findViewById(R.id.tvUser4NameCreateRoom)
        };

        frmUserImageArray = new FrameLayout[]{
                (FrameLayout) findViewById(R.id.frmUser1PicCreateRoom), (FrameLayout) findViewById(R.id.frmUser2PicCreateRoom),
                (FrameLayout) findViewById(R.id.frmUser3PicCreateRoom), (FrameLayout) findViewById(R.id.frmUser4PicCreateRoom)
        };

        userImageArray = new RoundedImageView[]{
                (RoundedImageView) findViewById(R.id.ivUser1PicCreateRoom), (RoundedImageView) findViewById(R.id.ivUser2PicCreateRoom),
                (RoundedImageView) findViewById(R.id.ivUser3PicCreateRoom), (RoundedImageView) findViewById(R.id.ivUser4PicCreateRoom)
        };

        userChipsArray = new TextView[]{
                (TextView) findViewById(R.id.tvUser1CoinsCreateRoom), (TextView) findViewById(R.id.tvUser2CoinsCreateRoom),
                (TextView) findViewById(R.id.tvUser3CoinsCreateRoom), (TextView) findViewById(R.id.tvUser4CoinsCreateRoom)
        };

    }
    /**
     * Returns false only when both the hotspot, read reflectively through isWifiApEnabled, and
     * Wi-Fi are off, showing a toast in that case; when the method is absent or the call throws,
     * it returns true.
     */
    public boolean isConnectivityEnable() {
        for (Method method : wifiManager.getClass().getDeclaredMethods()) {
            if (method.getName().equals("isWifiApEnabled")) {
                try {
                    if (!(Boolean) method.invoke(wifiManager) && !wifiManager.isWifiEnabled()) {
                        Toast.makeText(this, "Make sure you are Conneted to same network", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }
    /**
     * Order matters: shared data is cleared and gameHandler and default rules exist before views
     * are wired, because setClickEvent posts to gameHandler and listeners read
     * intentDataStartPlaying.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiplayer);
        // Records this screen as the current activity in a static field; onResume sets it again
        // after returning from another screen.
        GameData.activity = (MultiPlayerActivity.this);
        ConnectionData.getInstance().ClearAllData();
        gameHandler = new GameHandlerClass(this, "GameHandlerMultiPlayerScreen");
        intentDataStartPlaying = new IntentDataStartPlaying(100, 5);
        initData();
        setLayout();
        setClickEvent();
        initHandlerAndReceivers();
        // Static connection references are reset so initClient's guard does not see a connection
        // left from an earlier session.
        ConnectionData.clientClass = null;
        ConnectionData.serverClass = null;
        // On first launch the connection guide opens once and the flag is cleared.
        if (GamePreferences.getisFTM()) {
            startActivity(new Intent(this, HowToConnect.class));
            overridePendingTransition(R.anim.outfromleft, 0);
            GamePreferences.setisFTM(false);
        }
    }
    /**
     * Unregisters both local receivers, matching initHandlerAndReceivers, and cancels a running
     * countdown so onFinish cannot fire after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mProgressPopup.HideDialog();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myBroadCastMessageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalBroadcastReceiver);
        if (isCountDownStarted) {
            mCountDownTimer.cancel();
        }
    }
    /**
     * Restores the static current-activity reference after returning from the guide or share
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GameData.activity = (MultiPlayerActivity.this);
    }
    /**
     * Sets the bet from a seek index, moving the bar, updating the label and broadcasting when
     * hosting; the index must lie in 0..GameData.bootValues.length-1, which callers ensure through
     * the seek bar range, the value 0, or HandleRulesChange's check.
     */
    public void onSeekDataChange(int progress) {
        currentBootSeekProgress = progress;
        intentDataStartPlaying.bootValue = GameData.bootValues[currentBootSeekProgress];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ((SeekBar) findViewById(R.id.seekbar)).setProgress(currentBootSeekProgress, true);
        } else {
            ((SeekBar) findViewById(R.id.seekbar)).setProgress(currentBootSeekProgress);
        }
        ((TextView) findViewById(R.id.tvBootValue)).setText(String.format("BET :%s", GameData.getCoinsFormat(GameData.bootValues[currentBootSeekProgress])));
        // On a client this call returns early, so applying the host's rules never sends them back.
        SendRulesChange();
    }
    /**
     * Hides the dialog so it is not left over the screen when another activity comes in front.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mProgressPopup.HideDialog();
    }
    /**
     * Receives discovery results as a serializable list under "data" and redraws the room list on
     * the UI thread; an empty list shows the no-device text, and a missing list changes nothing.
     */
    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent json_data) {
            String action = json_data.getAction();
            if (action != null) {
                if (json_data.getExtras() != null) {
                    if (action.contentEquals("callbreakplus_lib_welneto_on_filtered_device_available")) {
                        if (json_data.getExtras() != null) {
                            final ArrayList<NsdServiceInfo> devices =
                                    (ArrayList<NsdServiceInfo>) json_data.getExtras()
                                            .getSerializable("data");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (devices != null) {
                                        if (devices.size() == 0) {
                                            findViewById(R.id.tvNoDeviceAvailableText).setVisibility(View.VISIBLE);
                                            findViewById(R.id.scrollViewRoomsList).setVisibility(View.GONE);
                                        } else {
                                            UpdateScrollViewList(devices);
                                            findViewById(R.id.tvNoDeviceAvailableText).setVisibility(View.GONE);
                                            findViewById(R.id.scrollViewRoomsList).setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
    };
    /**
     * Does nothing with the view it receives, so it can be set as a click handler that consumes
     * taps.
     */
    public void donothing(View v) {
        //nothing to do
    }
    /**
     * Empty override so the back key is ignored; leaving goes through the close buttons, which run
     * FinishActivity and tear the connection down.
     */
    @Override
    public void onBackPressed() {

    }
}
