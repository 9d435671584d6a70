package com.welneto.callbreakplus;

import GarraLix.AdsCallback;

import HandlerUtils.GameHandlerClass;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

import drarafen.CardStaticData;
import drarafen.StaticDataFields;
import drarafen.offline_data.UserTurn;
import drarafen.online_data.CardImageOnline;
import drarafen.online_data.RoundDataOnline;
import drarafen.online_data.UserCurrentStateOnline;
import drarafen.online_data.UserDataModelOnline;
import utility.ActionListenerNew;
import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;
import utility.IEventActionListener;
import quareRo.MultiPlayerData.ChatSetting.ChatDataModel;
import quareRo.MultiPlayerData.ChatSetting.ChatPopup;
import quareRo.MultiPlayerData.DataHelpers.ConnectionData;
import quareRo.MultiPlayerData.MyDataTransferEvents;
import quareRo.MultiPlayerData.globalHelpers.ServerSeatHelperMultiPlayer;

public class PlayingActivityMultiPlayer extends MyBaseClassActivity implements View.OnClickListener {

    final static String TAG;

    public static ArrayList<UserDataModelOnline> mAllUserListOnline;
    /**
     * Once this is true, the chat, table colour and robot turn handlers above do nothing.
     */
    public static boolean alreadyLeaved = false;
    static GameHandlerClass gameHandler;
    float[] CardsPositionsX;
    float[] CardsPositionsY;
    float[] CardsRotation;
    HashMap<Integer, CardImageOnline> centerFourCards;
    private ChatPopup chatPopup;
    private TextView tvBet, tvTotalBetVal;
    private TextView tvRoundData;

    private View.OnTouchListener bottomCardTouchListener;


    /**
     * Chat messages are dropped when there is no handler, no connected users, or this player has
     * already left. Once past those guards, the event is always ended in finally, even if parsing
     * fails, so the transfer queue keeps moving.
     */
    private void HandleData_OnChatMessageReceived(JSONObject jsonData,
            quareRo.MultiPlayerData.globalHelpers.IEventActionListener event) {
        if (gameHandler != null && ConnectionData.getInstance().allConnectedUserList != null) {
            if (!alreadyLeaved && ConnectionData.getInstance().allConnectedUserList.size() > 0) {
                Log.d(TAG, "HandleData_OnChatMessageReceived:  jsonData : " + jsonData);
                try {
                    String magData = jsonData.getString("magData");
                    int senderServerSeat = jsonData.getInt("userServerSeat");
                    // The sender's server seat indexes mAllUserListOnline directly. Only the
                    // on-screen bubble position uses the local seat.
                    int senderServerSeatIndex = senderServerSeat;
                    int localSeatOfSender = ServerSeatHelperMultiPlayer.getLocalIndexOfUser(senderServerSeatIndex);
                    Log.d(TAG, "HandleData_OnChatMessageReceived: senderServerSeatIndex => " + senderServerSeatIndex);
                    Log.d(TAG, "HandleData_OnChatMessageReceived: localSeatOfSender => " + localSeatOfSender);

                    if (chatPopup != null) {
                        chatPopup.addToChatList(new ChatDataModel(mAllUserListOnline.get(senderServerSeatIndex).getImgString(),
                                mAllUserListOnline.get(senderServerSeatIndex).getName(), magData, senderServerSeatIndex));
                        LinearLayout chatView = null;
                        TextView tvChatUser = null;
                        // Local seats map as 0 bottom, 1 right, 2 top, 3 left. Any other value
                        // leaves chatView null, so no bubble is shown and the message only goes
                        // into the popup list.
                        switch (localSeatOfSender) {
                            case 0:
                                chatView = (LinearLayout) findViewById(R.id.llChatViewBottom);
                                tvChatUser = (TextView) findViewById(R.id.tvChatUserBottom);
                                break;

                            case 1:
                                chatView = (LinearLayout) findViewById(R.id.llChatViewRight);
                                tvChatUser = (TextView) findViewById(R.id.tvChatUserRight);
                                break;

                            case 2:
                                chatView = (LinearLayout) findViewById(R.id.llChatViewTop);
                                tvChatUser = (TextView) findViewById(R.id.tvChatUserTop);
                                break;

                            case 3:
                                chatView = (LinearLayout) findViewById(R.id.llChatViewLeft);
                                tvChatUser = (TextView) findViewById(R.id.tvChatUserLeft);
                                break;
                        }

                        if (chatView != null) {
                            chatView.setVisibility(View.VISIBLE);
                            tvChatUser.setTypeface(GamePreferences.fontStyle);
                            tvChatUser.setText(magData);
                            final LinearLayout finalChatView = chatView;
                            // Each message posts its own hide, 5000 ms after it arrives.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finalChatView.setVisibility(View.GONE);
                                }
                            }, 5000);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (event != null)
                        event.OnEventEnd();
                }
            }
        }
    }


    private void HandleData_StartNewGame() {
        if (gameHandler != null)
            gameHandler.postDelayedClass(new Runnable() {
                @Override
                public void run() {
                    if (StaticDataFields.isStartNewGame)
                        if (GamePreferences.getChips() < RoundDataOnline.getInstance().bootValue) {
                            GameData.isOutOfChips = true;
                            ClosePlaying(false);
                        } else
                            startNewGame();
                    else {
                        doForCardDeal();
                    }
                }
            }, 100);
    }


    /**
     * This only acts when the seat that left is the one whose turn or bid is pending. Any other
     * state, or any other seat, is ignored.
     */
    public static void HandleRobotTurnWhenUserLeft(int userLeaveServerSeat) {

        if (gameHandler != null && ConnectionData.getInstance().allConnectedUserList != null)
            if (!alreadyLeaved && ConnectionData.getInstance().allConnectedUserList.size() > 0) {
                Log.d(TAG, "HandleRobotTurnWhenUserLeft: " + userLeaveServerSeat);
                if (RoundDataOnline.getInstance().userCurrentState == UserCurrentStateOnline.UserTurnStarted) {
                    if (userLeaveServerSeat == RoundDataOnline.getInstance().currentTurnServerSeat) {
                        // A card is played for the leaving seat only if that seat still holds
                        // cards.
                        if (mAllUserListOnline.get(userLeaveServerSeat).getCardList().size() > 0) {
                            getInstance().e_SendTurn(userLeaveServerSeat, 100);
                        }
                    }
                } else if (RoundDataOnline.getInstance().userCurrentState == UserCurrentStateOnline.UserBidStarted) {
                    if (userLeaveServerSeat == RoundDataOnline.getInstance().currentBidServerSeat)
                        getInstance().handleBidTurnData();
                }
            }
    }


    /**
     * The colour is applied for every sender, including this device. The toast appears only when
     * another seat made the change. The event is always ended in finally.
     */
    private void HandleData_TableColorChange(JSONObject jsonData,
            quareRo.MultiPlayerData.globalHelpers.IEventActionListener event) {
        if (gameHandler != null && ConnectionData.getInstance().allConnectedUserList != null)
            if (!alreadyLeaved && ConnectionData.getInstance().allConnectedUserList.size() > 0) {
                Log.d(TAG, "HandleData_OnChatMessageReceived:  jsonData : " + jsonData);
                try {
                    String color = jsonData.getString("Color");
                    int userServerSeat = jsonData.getInt("userServerSeat");
                    GamePreferences.setTable(color);
                    changeTableColor();
                    if (userServerSeat != ConnectionData.MySeatIndexInServer)
                        Toast.makeText(this, String.format("%s changed table", mAllUserListOnline.get(userServerSeat).getName()), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (event != null)
                        event.OnEventEnd();
                }
            }
    }


    /**
     * Returns the absolute window X for each card: the base tile's window X plus that card's
     * offset. For example, a tile at x=100 with an offset of 20 gives 120. Zero cards gives an
     * empty array.
     */
    public static float[] Manage_cards_MarginX(Activity viewcards, int number_of_cards, ImageView tile_instance) {
        float[] MarginArray = new float[number_of_cards];
        int[] location = new int[2];
        tile_instance.getLocationInWindow(location);
        ArrayList margin;
        margin = CardStaticData.getAngleAndDistanceX(number_of_cards, GameData.gameWidth * 85.0f);

        Log.e("Rotation" + "+xPos", "" + margin);
        for (int i = 0; i < number_of_cards; i++) {
            // The raw list must hold Float values and at least number_of_cards entries. Any other
            // element type fails the unboxing cast.
            MarginArray[i] = location[0] + (float) margin.get(i);
        }
        return MarginArray;
    }


    public static float[] Manage_cards_MarginY(Activity viewcards, int number_of_cards, ImageView tile_instance, int tile_height) {
        float[] margin_Y = new float[number_of_cards];
        int[] location = new int[2];
        float distance = MyBaseClassActivity.getScreenHeight(38);
        tile_instance.getLocationInWindow(location);

        ArrayList rowMargin;
        rowMargin = CardStaticData.getAngleAndDistanceY(number_of_cards, distance);

        Log.e("Rotation" + "+yPos", "" + rowMargin);
        for (int i = 0; i < number_of_cards; i++) {
            // The card's Y is the tile's window Y plus a quarter of the tile height, minus the
            // offset, so a larger offset lifts the card. For example, y=800 with tile height 200
            // and offset 10 gives 800 + 50 - 10 = 840.
            margin_Y[i] = location[1] + tile_height * .25f - (float) rowMargin.get(i);
        }
        return margin_Y;
    }


    public static float[] Manage_cards_Rotation(int number_of_cards) {
        float[] angle = new float[number_of_cards];
        ArrayList ang;
        ang = CardStaticData.getRotation(number_of_cards);
        Log.e("Rotation" + "+angleArray", "" + ang);
        for (int i = 0; i < number_of_cards; i++) {
            // The list holds Integer degrees, and each is stored here in radians. For example, 15
            // becomes about 0.2618.
            angle[i] = (float) Math.toRadians((int) ang.get(i));
            Log.e("Rotation", "Manage_cards_Rotation() called with:  Rotation = [" + angle[i] + "]");
        }
        return angle;
    }


    //******************************************* FOR ANIMATOR DEAL CARD *****************************************************************************
    private void ReArrangeCard(final int Duration, final IEventActionListener listener) {

        // The hand is sorted first so that slot i of the position and rotation arrays belongs to
        // the i-th card in sorted order.
        Collections.sort(mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList());
        CardsPositionsX = PlayingActivityMultiPlayer.Manage_cards_MarginX(this, mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList().size(), (ImageView) findViewById(R.id.ivBaseCardUserBottom));
        CardsPositionsY = PlayingActivityMultiPlayer.Manage_cards_MarginY(this, mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList().size(), (ImageView) findViewById(R.id.ivBaseCardUserBottom), CardStaticData.getCardParamsNormal()[1]);
        CardsRotation = PlayingActivityMultiPlayer.Manage_cards_Rotation(mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList().size());
        try {
            for (int i = 0; i < mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList().size(); i++) {
                CardImageOnline cardItem = mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList().get(i);
                cardItem.setVisibility(View.VISIBLE);
                cardItem.bringToFront();
                cardItem.setImage();
                cardItem.setTag(cardItem.getCardString());
                cardItem.setOnTouchListener(bottomCardTouchListener);

                // The old filter is cleared first so a reused card view keeps no tint from
                // earlier. Only suit "k" is tinted green.
                cardItem.clearColorFilter();
                if (cardItem.getSuit().contentEquals("k")) {
                    cardItem.setColorFilter(getResources().getColor(R.color.chipsgreen), PorterDuff.Mode.MULTIPLY);
                }
                ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(cardItem, View.X, CardsPositionsX[i]).setDuration(Duration);
                // fadeAnim animates Y, not alpha.
                ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(cardItem, View.Y, CardsPositionsY[i]).setDuration(Duration);
                ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(cardItem, View.ROTATION,
                        CardsRotation[i]).setDuration(Duration);
                final AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(moveAnimator, fadeAnim, rotateAnim);
                // Only the last card's set carries the listener, so listener fires once after the
                // whole hand has moved. With an empty hand it never fires.
                if (i == mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList().size() - 1)
                    animatorSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (listener != null)
                                listener.OnEventEnd();

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                animatorSet.start();
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

    }


    /**
     * Snaps every thrown card to its owner's centre slot at once, with duration 0. Keys are server
     * seats. A key that matches no seat leaves the card at window (0,0) with rotation 0.
     */
    private void RearrangeCenterCards() {

        if (centerFourCards == null)
            return;
        if (centerFourCards.size() > 0)
            for (Integer cardOwnerKey : centerFourCards.keySet()) {
                CardImageOnline card = centerFourCards.get(cardOwnerKey);

                int[] startPosIv = new int[2];
                int[] endPosIvProfile = new int[2];
                float fromRotation = 0, endRation = 0;
                mAllUserListOnline.get(cardOwnerKey).getLayoutData().getIvProfilePic().getLocationInWindow(endPosIvProfile);

                int cardOwnerKeySeat = cardOwnerKey;
                if (cardOwnerKeySeat == ConnectionData.MySeatIndexInServer) {
                    findViewById(R.id.ivThrownCenterCardUserBottom).getLocationInWindow(startPosIv);
                    fromRotation = card.getRotation();
                    // Final rotations are 180 for own cards, 270 for left, 360 for top and 90 for
                    // right.
                    endRation = 180;
                } else if (cardOwnerKeySeat == ConnectionData.ServerSeatIndexUserLeft) {
                    findViewById(R.id.ivThrownCenterCardUserLeft).getLocationInWindow(startPosIv);
                    // Cards from other seats are first placed on the owner's profile picture.
                    // Because the duration is 0, the move below lands on the slot straight away.
                    card.setX(endPosIvProfile[0]);
                    card.setY(endPosIvProfile[1]);
                    fromRotation = 90;
                    endRation = 270;
                } else if (cardOwnerKeySeat == ConnectionData.ServerSeatIndexUserTop) {
                    findViewById(R.id.ivThrownCenterCardUserTop).getLocationInWindow(startPosIv);
                    card.setX(endPosIvProfile[0]);
                    card.setY(endPosIvProfile[1]);
                    fromRotation = 180;
                    endRation = 360;
                } else if (cardOwnerKeySeat == ConnectionData.ServerSeatIndexUserRight) {
                    findViewById(R.id.ivThrownCenterCardUserRight).getLocationInWindow(startPosIv);
                    card.setX(endPosIvProfile[0]);
                    card.setY(endPosIvProfile[1]);
                    fromRotation = -90;
                    endRation = 90;
                }

                ObjectAnimator moveX = ObjectAnimator.ofFloat(card, View.X, startPosIv[0]);
                ObjectAnimator moveY = ObjectAnimator.ofFloat(card, View.Y, startPosIv[1]);
                ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(card, View.ROTATION,
                        fromRotation, endRation);
                // Every centre card ends tilted 30 degrees around X and scaled to 0.9.
                ObjectAnimator rotateXAnim = ObjectAnimator.ofFloat(card, View.ROTATION_X, 30f);

                ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(card, View.SCALE_X, .9f);
                ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(card, View.SCALE_Y, .9f);

                final AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(moveX, moveY, rotateAnim, rotateXAnim, scaleXAnim, scaleYAnim);
                animatorSet.setDuration(0);
                animatorSet.start();
            }
    }


    /**
     * The statistics are written into the caller's json under "data". The server sends them to
     * RecieverId; a client always sends to the server and RecieverId is not used. The listener is
     * ended in finally even if the put fails.
     */
    public static void SendCallBackToProfile(JSONObject json, int RecieverId,
            quareRo.MultiPlayerData.globalHelpers.IEventActionListener eventActionListener) {
        Log.d(TAG, "SendCallBackToProfile: data : " + json.toString());
        try {
            json.put("data", getUserStatistics().toString());

            if (ConnectionData.getInstance().isServer)
                ConnectionData.getInstance().SendDataToGivenClient(MyDataTransferEvents.USER_PROFILE_INFO, json, RecieverId);
            else
                ConnectionData.getInstance().SendDataToServer(MyDataTransferEvents.USER_PROFILE_INFO, json);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (eventActionListener != null)
                eventActionListener.OnEventEnd();
        }

    }


    private void SetupGAME() {

        defineIds();
        // Initiate user data
        initUserData();
        setUpLayout();
        initializeHandler();

        // Clearing the score list makes the round label below start at 1. For example, totalRounds
        // 5 gives "Round : 1/5".
        if (StaticDataFields.ScorePlayingOnline.size() > 0)
            StaticDataFields.ScorePlayingOnline.clear();

        tvBet.setText(GameData.getCoinsFormat(RoundDataOnline.getInstance().bootValue));
        // The pot is four boots, computed in long. For example, a boot of 500 shows 2000.
        tvTotalBetVal.setText(GameData.getCoinsFormat(RoundDataOnline.getInstance().bootValue * 4L));
        tvRoundData.setText("Round : " + (StaticDataFields.ScorePlayingOnline.size() + 1) + "/" + RoundDataOnline.getInstance().totalRounds + "           ");


        // magicChestTime[0] is multiplied by 1000, so the timer receives milliseconds.
        startMagicChestTimer(GameData.magicChestTime[0] * 1000);

        // Turn animations are attached after setUpLayout, since they take each user's turn
        // animation view from its layout data.
        for (UserDataModelOnline user : mAllUserListOnline)
            user.setTurnAnimation(new UserTurn(this, user.getLayoutData().getTurnAnimationView()));

    }


    /**
     * This dialog cannot be cancelled by touching outside it. callbackAd runs only when a reward
     * is earned, and only then does the dialog close. Cancel closes it with no callback.
     */
    private void WatchAdDialog(String msg, String title, final ActionListenerNew callbackAd) {
        Dialog WatchAdTodrawDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog))
                .setTitle(title)
                .setCancelable(false)
                .setMessage(msg)
                .setIcon(R.mipmap.ic_freecoins)

                .setPositiveButton(getResources().getString(R.string.hsWatchVideo), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, int Counter) {
                        GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                        GamePreferences.getInstance().adHelperShow.ShowRewardAd(new AdsCallback() {
                            @Override
                            public void onEarnedReward() {
                                super.onEarnedReward();
                                if (callbackAd != null) {
                                    callbackAd.OnEnd();
                                }
                                dialogInterface.dismiss();
                            }
                        });
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel)
                        , new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                                dialog.dismiss();
                            }
                        })
                .create();

        if (!isFinishing() && !WatchAdTodrawDialog.isShowing()) {
            // NOT_FOCUSABLE is set before show and cleared after copying the activity's system UI
            // flags. This way the dialog opens with the same bar visibility as the activity.
            WatchAdTodrawDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            WatchAdTodrawDialog.show();
            WatchAdTodrawDialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            WatchAdTodrawDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            overridePendingTransition(R.anim.in_updownanim, 0);
        }
    }

    /**
     * Collects every card still held by seats 0 to 3, sorted. The list must hold at least four
     * users.
     */
    private ArrayList<CardImageOnline> _Remaining() {
        ArrayList<CardImageOnline> _Remainingcards = new ArrayList<CardImageOnline>();
        _Remainingcards.addAll(mAllUserListOnline.get(0).getCardList());
        _Remainingcards.addAll(mAllUserListOnline.get(1).getCardList());
        _Remainingcards.addAll(mAllUserListOnline.get(2).getCardList());
        _Remainingcards.addAll(mAllUserListOnline.get(3).getCardList());
        Collections.sort(_Remainingcards);
        return _Remainingcards;
    }

    private void adChipsToUser() {
        // The pot of four boots is split equally among players who have not been replaced by
        // robots. Long division drops the remainder. For example, a boot of 1000 with 3 humans
        // gives 4000 / 3 = 1333 each.
        long Adamount = RoundDataOnline.getInstance().bootValue * 4L;
        long totalHumansChipIncrease = 0;
        int humanPlayers = 0;
        for (int i = 0; i < mAllUserListOnline.size(); i++) {
            if (!mAllUserListOnline.get(i).isRobotFromLeave())
                humanPlayers++;
        }
        if (humanPlayers != 0)
            totalHumansChipIncrease = (Adamount / humanPlayers);
        else
            totalHumansChipIncrease = (Adamount / 4L);
        // Server and client add the same amount.
        if (ConnectionData.getInstance().isServer) {
            GamePreferences.setChips(GamePreferences.getChips() + totalHumansChipIncrease);
        } else {
            GamePreferences.setChips(GamePreferences.getChips() + totalHumansChipIncrease);

        }
    }


    /**
     * centerFourCards must not be null here. Each card moves to the winner's profile picture,
     * loses its rotation and fades out over 350 ms.
     */
    private void animationOfWinningHand(final int winner) {
        GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.HandWinner);
        int[] desX = new int[2];
        mAllUserListOnline.get(winner).getLayoutData().getIvProfilePic().getLocationInWindow(desX);
        for (Integer cardKey : centerFourCards.keySet()) {
            CardImageOnline imageCard = centerFourCards.get(cardKey);
            ObjectAnimator moveX = ObjectAnimator.ofFloat(imageCard, View.X, desX[0]);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(imageCard, View.Y, desX[1]);
            ObjectAnimator rotate = ObjectAnimator.ofFloat(imageCard, View.ROTATION, 0);
            ObjectAnimator fadeout = ObjectAnimator.ofFloat(imageCard, View.ALPHA, 0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(moveX, moveY, rotate, fadeout);
            animatorSet.setDuration(350);
            // Each card gets its own end listener, carrying its owner seat and the winner.
            animatorSet.addListener(new CardAnimationEndListener(this, imageCard, cardKey, winner));
            animatorSet.start();
        }

    }

}
