package com.welneto.callbreakplus;

import HandlerUtils.GameHandlerClass;
import Popups.SimplePopUp;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import drarafen.StaticDataFields;
import drarafen.online_data.CardImageOnline;
import drarafen.online_data.RoundDataOnline;
import drarafen.online_data.UserDataModelOnline;

import utility.ActionListener;
import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;
import quareRo.MultiPlayerData.DataHelpers.ConnectionData;
import quareRo.MultiPlayerData.MyDataTransferEvents;

public class PlayingActivityMultiPlayer extends MyBaseClassActivity implements View.OnClickListener {

    static final String TAG;
    static GameHandlerClass gameHandler;
    public static boolean alreadyLeaved = false;
    public static ArrayList<UserDataModelOnline> mAllUserListOnline;
    private GameHandlerClass BufferEventGameHandler;
    ArrayList<Dialog> listOfDialog;
    private boolean isDialogOpen;
    public static ReviewManager reviewManager;

    private void initializeHandler() {
        if (gameHandler != null) {
            gameHandler = null;
        }
        if (StaticDataFields.playingHandler != null) {
            StaticDataFields.playingHandler = null;
        }
        gameHandler = new GameHandlerClass(this, "GameHandler");
        StaticDataFields.playingHandler = new TurnMessageHandler(PlayingActivityMultiPlayer.this, PlayingActivityMultiPlayer.this, "PlayingHandler");

        BufferEventGameHandler = new GameHandlerClass(PlayingActivityMultiPlayer.this, "BufferEventGameHandlerPlayingOnlineScreen") {
            @Override
            public void handleMessage(Message msg) {
                Log.d(TAG, "BufferEventGameHandler=>handleMessage: msg=>" + msg.toString());
                if (gameHandler != null && !alreadyLeaved && ConnectionData.getInstance().allConnectedUserList != null && ConnectionData.getInstance().allConnectedUserList.size() > 0 && !CloseIfAllPlayersAreRobot()) {
                    try {
                        JSONObject dataObj = (JSONObject) msg.obj;
                        Log.d(TAG, "BufferEventGameHandler=>onReceive: DATA :" + dataObj.toString());
                        int eventCode = dataObj.getInt("eventCode");
                        boolean isFromMyDevice = dataObj.getBoolean("eventFromServer");
                        if (dataObj.has("eventFromSeat")) {
                            if (dataObj.getInt("eventFromSeat") == ConnectionData.MySeatIndexInServer) {
                                Log.d(TAG, "BufferEventGameHandler=>onReceive:SEND AND GET DATA FROM THIS DEVICE  : " + dataObj.toString());
                                return;
                            }
                        }
                        // if server got data from this device ,which it already send to others .
                        if (ConnectionData.getInstance().isServer && isFromMyDevice) {
                            Log.d(TAG, "BufferEventGameHandler=>onReceive: GET DATA FROM THIS DEVICE AND THIS IS SERVER : " + dataObj.toString());
                            return;
                        }
                        if (eventCode == MyDataTransferEvents.COLLECT_COIN.getEventCode()) {
                            e_CollectCoins(null);
                        } else if (eventCode == MyDataTransferEvents.DEAL_ANIMATION.getEventCode()) {
                            JSONObject dataToSend = dataObj.getJSONObject("eventData");
                            if (ConnectionData.getInstance().isServer && !isFromMyDevice) {
                                int fromSeat = dataObj.getInt("eventFromSeat");
                                ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.DEAL_ANIMATION, dataToSend, fromSeat);
                            }
                            e_cardDealingAnimation(null);
                        } else if (eventCode == MyDataTransferEvents.DEAL_CARD.getEventCode()) {
                            JSONArray dataToSend = dataObj.getJSONArray("eventData");
                            if (ConnectionData.getInstance().isServer && !isFromMyDevice) {
                                int fromSeat = dataObj.getInt("eventFromSeat");
                                ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.DEAL_CARD, dataToSend, fromSeat);
                            }
                            PlayingActivityMultiPlayer.this.e_GiveCardsAndStartBidding(dataToSend, null);
                        } else if (eventCode == MyDataTransferEvents.BIDDING_EVENT.getEventCode()) {
                            JSONObject dataToSend = dataObj.getJSONObject("eventData");
                            if (ConnectionData.getInstance().isServer && !isFromMyDevice) {
                                int fromSeat = dataObj.getInt("eventFromSeat");
                                ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.BIDDING_EVENT, dataToSend, fromSeat);
                            }
                            e_HandleBiddingEvent(dataToSend);
                        } else if (eventCode == MyDataTransferEvents.USER_TURN.getEventCode()) {
                            JSONObject dataToSend = dataObj.getJSONObject("eventData");
                            if (ConnectionData.getInstance().isServer && !isFromMyDevice) {
                                int fromSeat = dataObj.getInt("eventFromSeat");
                                ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.USER_TURN, dataToSend, fromSeat);
                            }
                            e_HandleUserTurn(dataToSend);
                        } else if (eventCode == MyDataTransferEvents.USER_THROW_CARD.getEventCode()) {
                            JSONObject dataToSend = dataObj.getJSONObject("eventData");
                            if (ConnectionData.getInstance().isServer && !isFromMyDevice) {
                                int fromSeat = dataObj.getInt("eventFromSeat");
                                ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.USER_THROW_CARD, dataToSend, fromSeat);
                            }
                            e_HandleThrowCard(dataToSend);
                        } else if (eventCode == MyDataTransferEvents.HAND_WINNER.getEventCode()) {
                            JSONObject dataToSend = dataObj.getJSONObject("eventData");
                            if (ConnectionData.getInstance().isServer && !isFromMyDevice) {
                                int fromSeat = dataObj.getInt("eventFromSeat");
                                ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.HAND_WINNER, dataToSend, fromSeat);
                            }
                            e_HandleChooseWinnerOfHand(dataToSend);
                        } else if (eventCode == MyDataTransferEvents.START_NEW_GAME.getEventCode()) {
                            HandleData_StartNewGame();
                        } else if (eventCode == MyDataTransferEvents.CLIENT_LEFT_GAME.getEventCode()) {
                            JSONObject dataToSend = dataObj.getJSONObject("eventData");
                            if (ConnectionData.getInstance().isServer && !isFromMyDevice) {
                                int fromSeat = dataObj.getInt("eventFromSeat");
                                ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.CLIENT_LEFT_GAME, dataToSend, fromSeat);
                                // this code run only in server side
                            }
                            HandleData_UserLeftGame(dataToSend, null);
                        } else if (eventCode == MyDataTransferEvents.ROBOT_PLACE_INSTEADOF_MACHINE.getEventCode()) {
                            {
                                JSONArray dataToSend = dataObj.getJSONArray("eventData");
                                for (int i = 0; i < dataToSend.length(); i++) {
                                    JSONObject job = new JSONObject(dataToSend.get(i).toString());
                                    int UserSeat = job.getInt("UserSeat");
                                    if (mAllUserListOnline == null || UserSeat < 0 || UserSeat >= mAllUserListOnline.size()) {
                                        Log.e(TAG, "onReceive: invalid UserSeat " + UserSeat);
                                        continue;
                                    }
                                    String UserName = job.getString("Username");
                                    long UserChips = job.getLong("UserChips");
                                    String UserImage = job.getString("Userimg");
                                    mAllUserListOnline.get(UserSeat).setRobot(true);
                                    mAllUserListOnline.get(UserSeat).setRobotFromLeave(false);
                                    mAllUserListOnline.get(UserSeat).setName(UserName);
                                    mAllUserListOnline.get(UserSeat).setCoinsValue(UserChips);
                                    mAllUserListOnline.get(UserSeat).setImgString(UserImage);
                                }
                            }
                        } else if (eventCode == MyDataTransferEvents.REQUEST_PROFILE_INFO.getEventCode()) {
                            JSONObject dataToSend = dataObj.getJSONObject("eventData");
                            if (dataToSend != null) {
                                Log.e(TAG, "onReceive: dataObj = " + dataToSend.toString());
                                int requestInfoOfUser = dataToSend.getInt("requestInfoOfUser");
                                int requestedUser = dataToSend.getInt("requestedUser");

                                if (requestInfoOfUser == ConnectionData.MySeatIndexInServer) {
                                    // send back this user's profile data to the requester
                                    Log.d(TAG, "onReceive: SeatFound");
                                    SendCallBackToProfile(dataToSend, requestedUser, null);
                                } else {
                                    Log.e(TAG, "onReceive: WRONG CALL FOR GETTING PROFILE");
                                    if (ConnectionData.getInstance().isServer) {
                                        Log.d(TAG, "handleMessage: SERVER________");
                                        ConnectionData.getInstance().SendDataToGivenClient(MyDataTransferEvents.REQUEST_PROFILE_INFO, dataToSend, requestInfoOfUser);
                                    }
                                }
                            }
                        } else if (eventCode == MyDataTransferEvents.USER_PROFILE_INFO.getEventCode()) {
                            JSONObject dataToSend = dataObj.getJSONObject("eventData");
                            if (dataToSend != null) {
                                Log.e(TAG, "onReceive: dataObj = " + dataToSend.toString());
                                int requestedUser = dataToSend.getInt("requestedUser");
                                int requestInfoOfUser = dataToSend.getInt("requestInfoOfUser");

                                if ((ConnectionData.getInstance().isServer) && ((requestedUser != ConnectionData.MySeatIndexInServer) && (requestInfoOfUser != ConnectionData.MySeatIndexInServer))) {
                                    Log.d(TAG, "handleMessage: =asf-sf pas fas fasf");
                                    ConnectionData.getInstance().SendDataToGivenClient(MyDataTransferEvents.USER_PROFILE_INFO, dataToSend, requestedUser);
                                } else {
                                    Log.d(TAG, "handleMessage: =asfasdadas dasd asd adasd ada-sf pas fas fasf");
                                }
                            } else {
                                Log.e(TAG, "onReceive: dataObj is NULL");
                            }

                        } else if (eventCode == MyDataTransferEvents.CHAT_MESSAGE.getEventCode()) {
                            JSONObject dataToSend = dataObj.getJSONObject("eventData");
                            if (ConnectionData.getInstance().isServer && !isFromMyDevice) {
                                int fromSeat = dataObj.getInt("eventFromSeat");
                                ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.CHAT_MESSAGE, dataToSend, fromSeat);
                            }
                            HandleData_OnChatMessageReceived(dataToSend, null);
                        } else if (eventCode == MyDataTransferEvents.CHANGE_TABLE_COLOR.getEventCode()) {
                            JSONObject dataToSend = dataObj.getJSONObject("eventData");
                            if (ConnectionData.getInstance().isServer && !isFromMyDevice) {
                                int fromSeat = dataObj.getInt("eventFromSeat");
                                ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.CHANGE_TABLE_COLOR, dataToSend, fromSeat);
                            }
                            PlayingActivityMultiPlayer.this.HandleData_TableColorChange(dataToSend, null);
                        } else if (eventCode == MyDataTransferEvents.CHANGE_USER_COINS_ON_EVENT.getEventCode()) {

                            JSONObject dataToSend = dataObj.getJSONObject("eventData");
                            if (ConnectionData.getInstance().isServer && !isFromMyDevice) {
                                int fromSeat = dataObj.getInt("eventFromSeat");
                                ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.CHANGE_USER_COINS_ON_EVENT, dataToSend, fromSeat);
                            }
                            e_HandleUserCoinChanges(dataToSend, null);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    Log.d(TAG, "BufferEventGameHandler=>handleMessage: BufferEventGameHandler=> return ---");
                }
            }
        };
    }

    public static boolean isAllConnectionRobot() {
        int totalRobot = 0;
        for (int i = 0; i < ConnectionData.getInstance().allConnectedUserList.size(); i++) {
            if (ConnectionData.getInstance().allConnectedUserList.get(i).isRobot()) {
                totalRobot++;
            }
        }

        if (totalRobot == ConnectionData.getInstance().allConnectedUserList.size() - 1) {
            Log.d(TAG, "isAllConnectionRobot: totalRobot=>" + totalRobot);
            Log.d(TAG, "isAllConnectionRobot: =>return true");
            return true;
        } else {
            Log.d(TAG, "isAllConnectionRobot: =>return false");
            return false;
        }

    }

    private boolean isApplicationBroughtToBackground() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo ti : tasks) {
            if (ti.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : ti.pkgList) {
                    if (activeProcess.equals(getPackageName())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private void soundToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            GamePreferences.setSound(true);
        } else {
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            GamePreferences.setSound(false);
        }
    }

    private void vibrateToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            GamePreferences.setVibrate(true);
        } else {
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            GamePreferences.setVibrate(false);
        }
    }


    private void dealToNextDealer(quareRo.MultiPlayerData.globalHelpers.IEventActionListener listener) {
        int nextDealer = RoundDataOnline.getInstance().gameDealerServerSeat == 3 ? 0 : RoundDataOnline.getInstance().gameDealerServerSeat + 1;
        CardDeal(nextDealer, listener);
    }

    private static void resetAdRunningFlag(Task task) {
        GameData.isAdRunning = false;
    }

    private void onReviewInfoReady(Task task) {
        if (task.isSuccessful() && !GameData.isAdRunning && !isFinishing()) {
            GameData.isAdRunning = true;
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
            flow.addOnCompleteListener(task1 -> resetAdRunningFlag(task1));
            flow.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.d(TAG, "onFailure: " + e.getMessage());
                    GameData.isAdRunning = false;
                }
            });
        }
    }

    private void leaveConfirmationPopup() {

        isDialogOpen = true;
        SimplePopUp dialog = new SimplePopUp(this, "ARE YOU SURE ?")
                .Message("IF YOU LEAVE THE TABLE,YOU WILL LOSE YOUR BOOT AMOUNT")
                .PositiveButton("EXIT", R.drawable.click_btns, new ActionListener() {
                    @Override
                    public void onButtonClick(Dialog d) {
                        d.dismiss();
                        isDialogOpen = false;
                        HomeScreen.IsPopUpFirstTimes = true;
                        SendData_UserLeftGame(ConnectionData.MySeatIndexInServer);
                    }

                });
        dialog.NegativeButton("CANCEL", R.drawable.click_btns, new ActionListener() {
            @Override
            public void onButtonClick(Dialog d) {
                isDialogOpen = false;
                d.dismiss();
            }

        });

        dialog.ShowDialog();

        listOfDialog.add(dialog);
    }

    private CardImageOnline makeEmptyCard(String cardName) {
        CardImageOnline img = new CardImageOnline(PlayingActivityMultiPlayer.this);
        img.Create(cardName);
        return img;
    }

}
