package com.welneto.callbreakplus;

import Confetti.CommonConfetti;
import Confetti.ConfettiManager;
import GarraLix.AdsCallback;
import HandlerUtils.GameHandlerClass;

import Popups.Popup_Reward;
import Popups.SimplePopUp;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import drarafen.CardStaticData;
import drarafen.ResultSorting;
import drarafen.StaticDataFields;
import drarafen.offline_data.UserTurn;
import drarafen.online_data.CardImageOnline;
import drarafen.online_data.HistoryCenterCardsOnline;
import drarafen.online_data.RemainingListOnline;
import drarafen.online_data.RoundDataOnline;
import drarafen.online_data.ScorecardDataOnline;
import drarafen.online_data.UserCurrentStateOnline;
import drarafen.online_data.UserDataModelOnline;
import drarafen.online_data.UserLayoutDataOnline;
import drarafen.online_data.UserStatistics;

import utility.ActionListener;
import utility.ActionListenerNew;
import utility.EventCodes;
import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;
import utility.GamesLog;
import utility.IEventActionListener;
import utility.LocalNotification;
import utility.MyImageConverter;
import utility.ProgressPopup;
import utility.UserTurnOnline;
import quareRo.CustomViews.SqureProgressData.SquareProgressParams;
import quareRo.CustomViews.SqureProgressData.SquareProgressViewController;
import quareRo.MultiPlayerData.BroadCastActions;
import quareRo.MultiPlayerData.ChatSetting.ChatDataModel;
import quareRo.MultiPlayerData.ChatSetting.ChatPopup;
import quareRo.MultiPlayerData.DataHelpers.ConnectionData;
import quareRo.MultiPlayerData.MyDataTransferEvents;
import quareRo.MultiPlayerData.globalHelpers.IntentDataStartPlaying;
import quareRo.MultiPlayerData.globalHelpers.ServerSeatHelperMultiPlayer;

/**
 * Game screen for a Wi-Fi multiplayer match. It owns the trick display and the tear-down when a
 * player leaves or the match closes. Every player list index is a server seat, and each seat is
 * mapped to the bottom, right, top or left position on this device. The card choice and bid
 * helpers read the shared player list, the table cards and the discard list held here.
 * <p>
 * Sizes and margins for the views are assigned in code from getScreenHeight/getScreenWidth, so
 * any size given in the layout XML for them is overwritten once setUpLayout runs.
 */
public class PlayingActivityMultiPlayer extends MyBaseClassActivity implements View.OnClickListener {
    static final String TAG = PlayingActivityMultiPlayer.class.getSimpleName();
    static GameHandlerClass gameHandler;
    /**
     * Players are indexed by seat, and ConnectionData.MySeatIndexInServer picks the local player's
     * entry. The seat index is the one ConnectionData's allConnectedUserList uses, so
     * HandleData_UserLeftGame uses one seat index for both lists. It must be filled before
     * initUserData runs, because every seat lookup there reads it directly. Because it is static,
     * every instance of this activity shares it.
     */
    public static ArrayList<UserDataModelOnline> mAllUserListOnline = new ArrayList<>();
    private static PlayingActivityMultiPlayer INSTANCE;
    public static ReviewManager reviewManager;
    /**
     * Static so it outlives one activity instance; once set, the broadcast receiver drops every
     * incoming event. It is set once tear-down starts, so later leave events and repeat
     * ClosePlaying calls skip the delayed cleanup, and the chat, table colour and robot turn
     * handlers do nothing.
     */
    public static boolean alreadyLeaved = false;
    private final int CLICK_USER_TURN_START = 1;
    private final int CLICK_THROW_CARD_BY_USER = 3;
    private CountDownTimer magicChestTimer;
    /**
     * Position in GameData.magicChestTime. It stays between 0 and 3.
     */
    private int magicChestDataIndex;
    private ArrayList<HistoryCenterCardsOnline> HistoryCenterCardsList;
    private AdRequest adRequest;
    private ArrayList<ImageView> cardListForDealing;
    private ArrayList<Integer> bidSequence;
    private ArrayList<ImageView> selectedCardList;
    private View.OnClickListener tableSelection;
    private TextView tvRoundData, tvBet, tvTotalBetVal, btnBack;
    private Button btnScoreboard, btnHistory, btnRemainingCards, btnLeaveTable;
    private CheckBox SoundCheck, VibrationCheck;
    private FrameLayout frmSetting, frmBidContainer;
    ImageView frmPlayingTable;
    /**
     * Bid choice buttons. setUpLayout sizes every entry, so the array must be filled with non-null
     * buttons whose parent is a LinearLayout before it runs.
     */
    private Button[] btnBids;
    private View.OnClickListener bidClick;
    private NotificationManager notificationManager;
    ArrayList<Dialog> listOfDialog;
    boolean isGameOver = false;
    private GameHandlerClass BufferEventGameHandler;
    private Animation magicChestVibrate, circle_animation;
    private ImageView ivMagicChest;
    private TextView tvMagicChestTimer;
    float[] CardsRotation, CardsPositionsX, CardsPositionsY;
    UserTurnOnline mUserTurn;

    private ArrayList<CardImageOnline> _discardedCards;
    /**
     * Cards on the current trick, keyed by user index. When it is empty, the local player leads.
     * Its size, 0 to 3, picks the branch in getBestCardToThrow, and a value may be null.
     */
    HashMap<Integer, CardImageOnline> centerFourCards;
    private Handler bidHandler;
    private ImageView Table1, Table2, Table3, Table4, btnChat;
    private Animation intoright;

    private Animation intoLeft;

    private Animation outfromleft;
    private long mLastClickTime = 0L;
    private ImageView ivThrownCenterCardUserTop, ivThrownCenterCardUserBottom, ivThrownCenterCardUserLeft, ivThrownCenterCardUserRight;
    private float initialBottomCardTouchPointY;
    private ChatPopup chatPopup;
    private SquareProgressViewController mSqrProgressViewController;
    private View.OnTouchListener bottomCardTouchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            CardImageOnline currentCard = (CardImageOnline) v;

            int CardPossition = getIndexOfCard(currentCard);

            // Touches are ignored, and false is returned so the view gets no more events for this
            // gesture, when the card is not in the local player's hand, when it is not the bottom
            // user's turn, or when the card is marked unclickable.
            if (CardPossition == -1 || !RoundDataOnline.getInstance().isBottomUserTurn || !mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList().get(CardPossition).isClickable()) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    // The press height is kept so the release can tell an upward swipe from a tap.
                    initialBottomCardTouchPointY = event.getY();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    final float lastBottomCardTouchPointY = event.getY();
                    // Gap scales with screen width against a 1280-wide layout and is then raised
                    // to 140%; for example, gameWidth 1920 gives 150, then 210.
                    int Gap = GameData.gameWidth * 100 / 1280;
                    Gap = (Gap * 140) / 100;
                    // A release higher on screen than the press (smaller Y) counts as a swipe up
                    // and throws the card at once, without the tap-to-raise step.
                    if (initialBottomCardTouchPointY > lastBottomCardTouchPointY) {
                        //Throw the card
                        selectedCardList.clear();
                        // Card clicks are switched off before the throw is sent, so a second touch
                        // during the throw animation cannot send another card.
                        PlayingActivityMultiPlayer.this.setClickable(CLICK_THROW_CARD_BY_USER);

                        e_SendCardAnimationOfThrowCard(ConnectionData.MySeatIndexInServer, currentCard.getCardString());
                        return true;
                    }
                    /*
                     * "selectedCardList" holds the card raised by a tap. Tapping the same card again throws it;
                     * tapping another card puts the previous one back to its default margin and raises the new one.
                     * **/
                    if (selectedCardList.isEmpty()) {
                        selectedCardList.add(currentCard);
                        FrameLayout.LayoutParams raisedLayout = (FrameLayout.LayoutParams) currentCard.getLayoutParams();
                        raisedLayout.bottomMargin = Gap * -5 / 140;
                        currentCard.setLayoutParams(raisedLayout);
                        break;
                    }
                    // Default bottom margins are recomputed for the current hand size, so a card
                    // raised earlier can be dropped back in line with the rest.
                    CardsPositionsY = Manage_cards_MarginY(PlayingActivityMultiPlayer.this, mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList().size(), findViewById(R.id.ivBaseCardUserBottom), CardStaticData.getCardParamsNormal()[1]);
                    if (selectedCardList.size() == 1) {

                        String clickedViewCode = currentCard.getTag().toString();
                        String selectedViewCode = selectedCardList.get(0).getTag().toString();
                        if (selectedViewCode.contentEquals(clickedViewCode)) {
                            PlayingActivityMultiPlayer.this.setClickable(CLICK_THROW_CARD_BY_USER);
                            selectedCardList.clear();
                            e_SendCardAnimationOfThrowCard(ConnectionData.MySeatIndexInServer, clickedViewCode);
                        } else {
                            View view = selectedCardList.get(0);
                            int Index = mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList().indexOf(view);
                            int Size = mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList().size();
                            FrameLayout.LayoutParams Layout = (FrameLayout.LayoutParams) view.getLayoutParams();
                            Layout.bottomMargin = (int) CardsPositionsY[Index];
                            view.setLayoutParams(Layout);
                            selectedCardList.clear();
                            selectedCardList.add(currentCard);
                            Layout = (FrameLayout.LayoutParams) selectedCardList.get(0).getLayoutParams();
                            // Uses the scaled Gap; with Gap 210 this gives a bottom margin of -7.
                            Layout.bottomMargin = Gap * -5 / 140;
                        }
                    }
                    break;
                }
            }
            return true;
        }
    };
    private ArrayList<CardImageOnline> defaultCardsList = null;
    private BroadcastReceiver myBroadCastMessageReceiver;
    /**
     * May be null. The continue handler checks for that before using it.
     */
    CountDownTimer scoreCounter;
    Dialog scoreDialog;
    /**
     * Cleared after the interstitial that follows continue is dismissed.
     */
    private boolean isOpenScorecard = true;
    private int lastTurnNotificationId = 0;
    private boolean isDialogOpen = false;
    Vibrator vibrator;
    AdView mAdView;
    private boolean isButtonScorePlayingCloseClicked = false;


    public PlayingActivityMultiPlayer() {
        listOfDialog = new ArrayList<>();
        magicChestDataIndex = 0;
        cardListForDealing = new ArrayList<>();
        tableSelection = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each table button acts only when its colour is not already chosen, so tapping
                // the current table plays no sound and sends nothing.
                if (v == Table1 && !GamePreferences.getTable().equals("black")) {
                    GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                    GamePreferences.setTable("black");
                    SendData_TableColorChange(ConnectionData.MySeatIndexInServer, GamePreferences.getTable());
                } else if (v == Table2 && !GamePreferences.getTable().equals("blue")) {
                    GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                    GamePreferences.setTable("blue");
                    SendData_TableColorChange(ConnectionData.MySeatIndexInServer, GamePreferences.getTable());
                } else if (v == Table3 && !GamePreferences.getTable().equals("green")) {
                    GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                    GamePreferences.setTable("green");
                    SendData_TableColorChange(ConnectionData.MySeatIndexInServer, GamePreferences.getTable());
                } else if (v == Table4 && !GamePreferences.getTable().equals("red")) {
                    GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                    GamePreferences.setTable("red");
                    SendData_TableColorChange(ConnectionData.MySeatIndexInServer, GamePreferences.getTable());
                }
            }
        };
        selectedCardList = new ArrayList<>();
        bidSequence = new ArrayList<>();
        HistoryCenterCardsList = new ArrayList<>();
        _discardedCards = new ArrayList<>();
        centerFourCards = new LinkedHashMap<>();
        // Thirteen bid buttons; the bid value is read back from each button's label.
        btnBids = new Button[13];
        bidClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                // The bid is marked done and every bid button is disabled before the bid is sent,
                // so quick repeated taps send only one bid.
                RoundDataOnline.getInstance().isBidDone = true;
                frmBidContainer.setVisibility(View.GONE);
                frmBidContainer.startAnimation(intoright);
                for (Button bidButton : btnBids) {
                    bidButton.setClickable(false);
                    bidButton.setEnabled(false);
                }
                // Button labels must be plain integers, or parseInt throws NumberFormatException.
                int HandCard = Integer.parseInt(((Button) v).getText().toString());
                sendBidCompleteData(HandCard, ConnectionData.MySeatIndexInServer);
                if (!GamePreferences.getisLRC()) {
                    GamePreferences.setisLRC(false);
                    // Level-up bonus is level times 100; for example, level 7 gives 700 coins.
                    final long bonusCoins = (int) GamePreferences.getLevel() * 100;
                    final Popup_Reward rewardPopup = new Popup_Reward(PlayingActivityMultiPlayer.this);
                    rewardPopup.setBonus(bonusCoins);
                    rewardPopup.setLevel((int) GamePreferences.getLevel());
                    rewardPopup.setivBaseImage(R.drawable.icon_levelup);
                    rewardPopup.RewardButton(new ActionListener() {
                        @Override
                        public void onButtonClick(Dialog dialog) {
                            // The bonus travels as a "coins" field in JSON inside the message
                            // passed to the playing handler.
                            JSONObject coinsData = new JSONObject();
                            try {
                                coinsData.put("coins", bonusCoins);
                                Message message = new Message();
                                message.what = EventCodes.M_LEVELUPBTNCLICKED;
                                message.obj = coinsData;
                                StaticDataFields.playingHandler.SendMessageClass(message);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The flag is set once either reward is claimed.
                            GamePreferences.setisLRC(true);
                            rewardPopup.dismiss();
                        }
                    });
                    rewardPopup.Reward2XButton(new ActionListener() {
                        @Override
                        public void onButtonClick(final Dialog dialog) {
                            WatchAdDialog(getResources().getString(R.string.hsWatchAdDoubleReward),
                                    getResources().getString(R.string.hsLevelup),
                                    new ActionListenerNew() {
                                        @Override
                                        public void OnEnd() {
                                            long levelCoins = (int) GamePreferences.getLevel() * 100;
                                            // The doubled reward is twice the level bonus; for
                                            // example, level 7 gives 1400 coins.
                                            e_SendUserCoinsChanged(levelCoins * 2L, null);
                                            GamePreferences.setisLRC(true);
                                            dialog.dismiss();
                                        }
                                    });
                        }
                    });
                    rewardPopup.ShowDialog();
                }
            }
        };
        bidHandler = new Handler();
        myBroadCastMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                Log.d(TAG, "myBroadCastMessageReceiver=>onReceive: myBroadCastMessageReceiver");
                // Events that arrive after the player has left the table are dropped here.
                if (alreadyLeaved) {
                    Log.d(TAG, "myBroadCastMessageReceiver=>onReceive: alreadyLeaved=>true=>returned");
                    return;
                }
                if (intent == null)
                    return;
                Log.d(TAG, "myBroadCastMessageReceiver=>onReceive: intent = " + intent.toString());
                // Only the game's own broadcast action that carries extras is handled; anything
                // else is ignored silently.
                if (intent.getAction() != null && intent.getAction().equals(BroadCastActions.ACTION_BROADCAST) && intent.getExtras() != null) {
                    if (BufferEventGameHandler != null) {
                        // Parsing and dispatch run on the buffer event handler rather than inside
                        // onReceive, and posted runnables run in the order they are posted.
                        BufferEventGameHandler.postClass(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject receivedData = new JSONObject(intent.getExtras().getString(BroadCastActions.BROADCAST_DATA));
                                    Log.d(TAG, "run: MainJSONReceivedData==> " + receivedData.toString(5));
                                    int eventCode = receivedData.getInt("eventCode");
                                    // The close-score event is only logged here and never
                                    // forwarded to the game handler.
                                    if (eventCode == MyDataTransferEvents.CLOSE_SCORE_AND_OPEN_HOME_SCREEN.getEventCode()) {
                                        Log.e(TAG, "run: SCORE DATA BROAD CAST IN Playing Activity SO RETURN : code:" + eventCode);
                                    } else {
                                        GamesLog.d("Event Come", receivedData.toString());
                                        Message message = new Message();
                                        message.obj = receivedData;
                                        BufferEventGameHandler.sendMessage(message);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        // With no buffer handler the event is lost, not queued.
                        Log.d(TAG, "myBroadCastMessageReceiver=>onReceive: BufferEventGameHandler==null");
                    }
                }
            }
        };
    }


    /**
     * Builds a dash-separated list of the remaining card ranks, with 11 to 14 shown as J, Q, K and
     * A; for example, ranks 2, 10, 11, 14 give "2-10-J-A".
     */
    private void CharacterGenerator(String StringCardsData, TextView Card) {
        RemainingListOnline _RemainingList = new RemainingListOnline(StringCardsData);

        Card.setText("");
        for (int i = 0; i < _RemainingList.getAvailableCards(_Remaining()).size(); i++) {
            String CardValue = _RemainingList.getAvailableCards(_Remaining()).get(i);

            if (CardValue.contentEquals("11")) {
                Card.setText(String.format("%sJ-", Card.getText()));
            } else if (CardValue.contentEquals("12")) {
                Card.setText(String.format("%sQ-", Card.getText()));
            } else if (CardValue.contentEquals("13")) {
                Card.setText(String.format("%sK-", Card.getText()));
            } else if (CardValue.contentEquals("14")) {
                Card.setText(String.format("%sA-", Card.getText()));
            } else {
                Card.setText(String.format("%s%s-", Card.getText(), CardValue));
            }
        }
        String str = Card.getText().toString();
        // Removes the dash added after the last card; an empty list shows "--" instead.
        if (str.length() > 0)
            Card.setText(str.substring(0, str.length() - 1));
        else {
            Card.setText("--");
        }
        Log.d("String-->str", "" + Card.getText());
    }


    /**
     * Resets per-round state: discarded cards, the centre trick, the bid order and each player's
     * round data; winner_8_bid goes back to -1.
     */
    private void ClearDataForRound() {

        _discardedCards.clear();
        centerFourCards.clear();
        bidSequence.clear();
        for (UserDataModelOnline Players : mAllUserListOnline) {
            Players.ClearDataForNewRound();
        }
        StaticDataFields.winner_8_bid = -1;
    }

    /**
     * Floats a "+N Coins." or "-N Coins." label at the player's chip text. The player's coins
     * change only when the animation ends, and then the listener is called. The sign of Value is
     * ignored; isGain alone decides the direction through Math.abs.
     */
    private void CoinTextAnimation(final int UserIndex, final long Value, final boolean isGain, final IEventActionListener eventListener) {

        final int[] location = new int[2];
        mAllUserListOnline.get(UserIndex).getLayoutData().getTvChips().getLocationInWindow(location);

        final TextView tvCoins = new TextView(this);
        tvCoins.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(15));
        tvCoins.setTypeface(GamePreferences.fontStyle);
        tvCoins.setX(location[0]);
        if (isGain)
            tvCoins.setText(String.format("+%s Coins.", GameData.getCoinsFormat(Math.abs(Value))));
        else {
            tvCoins.setText(String.format("-%s Coins.", GameData.getCoinsFormat(Math.abs(Value))));
        }

        if (isGain)
            tvCoins.setTextColor(Color.GREEN);
        else
            tvCoins.setTextColor(Color.RED);
        // Players marked isRobotFromLeave get no visible label, but their coins are still updated
        // at the end of the animation.
        if (mAllUserListOnline.get(UserIndex).isRobotFromLeave)
            tvCoins.setVisibility(View.GONE);
        ((FrameLayout) findViewById(R.id.frmParentLayout)).addView(tvCoins, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        int i = getScreenHeight(25);
        ObjectAnimator animator = null;

        // A gain slides down onto the chip text and a loss slides up away from it; both travel
        // getScreenHeight(25) over 1.5 seconds.
        if (isGain)
            animator = ObjectAnimator.ofFloat(tvCoins, View.Y, location[1] - i, location[1]);  // fromY, toY
        else
            animator = ObjectAnimator.ofFloat(tvCoins, View.Y, location[1], location[1] - i);  // fromY, toY
        animator.setDuration(1500);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tvCoins.setVisibility(View.GONE);
                // The label is removed from its parent so floating text views do not pile up in
                // the root layout across rounds.
                if (tvCoins.getParent() != null)
                    ((ViewGroup) (tvCoins.getParent())).removeView(tvCoins);

                if (isGain)
                    mAllUserListOnline.get(UserIndex).AddCoinsValue(Math.abs(Value));
                else
                    mAllUserListOnline.get(UserIndex).AddCoinsValue(-Math.abs(Value));

                if (eventListener != null)
                    eventListener.OnEventEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();


    }

    /**
     * Only the server starts coin collection. It tells every client to collect, runs its own
     * collection animation, then deals one second after that animation ends. Clients return at
     * once.
     */
    private void CollectBootValue() {
        if (!ConnectionData.getInstance().isServer)
            return;
        try {
            ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.COLLECT_COIN, new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        e_CollectCoins(new quareRo.MultiPlayerData.globalHelpers.IEventActionListener() {
            @Override
            public void OnEventEnd() {
                // If gameHandler is null when the collection ends, no deal is scheduled.
                if (gameHandler != null) {
                    gameHandler.postDelayedClass(new Runnable() {
                        @Override
                        public void run() {
                            doForCardDeal();
                        }
                    }, 1000);
                }
            }
        });

    }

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
                    // The sender's server seat indexes mAllUserListOnline directly. Only the
                    // on-screen bubble position uses the local seat.
                    int senderServerSeatIndex = jsonData.getInt("userServerSeat");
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
                ObjectAnimator moveYAnimator = ObjectAnimator.ofFloat(cardItem, View.Y, CardsPositionsY[i]).setDuration(Duration);
                ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(cardItem, View.ROTATION,
                        (float) Math.toDegrees(CardsRotation[i])).setDuration(Duration);
                final AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(moveAnimator, moveYAnimator, rotateAnim);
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
        int[] winnerPicLocation = new int[2];
        mAllUserListOnline.get(winner).getLayoutData().getIvProfilePic().getLocationInWindow(winnerPicLocation);
        for (Integer cardKey : centerFourCards.keySet()) {
            CardImageOnline imageCard = centerFourCards.get(cardKey);
            ObjectAnimator moveX = ObjectAnimator.ofFloat(imageCard, View.X, winnerPicLocation[0]);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(imageCard, View.Y, winnerPicLocation[1]);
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


                int topContainerHeight = MyBaseClassActivity.getScreenHeight(30 + 26);
                FrameLayout.LayoutParams tParams = (FrameLayout.LayoutParams) findViewById(R.id.frmContainerUserTop).getLayoutParams();
                tParams.height = topContainerHeight;
                tParams.width = (topContainerHeight * (77 + 30)) / (30 + 26);
                tParams.topMargin = (topContainerHeight * (15 + 15)) / (30 + 26);
                if (GamePreferences.isNetworkAvailable(PlayingActivityMultiPlayer.this) && !GamePreferences.getIsPurchase()) {
                    tParams.leftMargin = (topContainerHeight * (40 + 30)) / (30 + 26);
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

    //// EVENTS FUNCTIONS ===============================================>>
    private void e_HandleChooseWinnerOfHand(JSONObject dataJson) {
        stopAllUserTurnAnimation();
        int winnerServerSeat = -1;
        try {
            winnerServerSeat = dataJson.getInt("winnerServerSeat");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (winnerServerSeat < 0 || winnerServerSeat >= mAllUserListOnline.size()) {
            return;
        }
        final int seat = winnerServerSeat;
        RoundDataOnline.getInstance().currentTurnServerSeat = seat;
        SetHistoryOfCards(seat, centerFourCards);
        if (centerFourCards.get(seat) != null) {
            centerFourCards.get(seat).setColorFilter(getResources().getColor(R.color.cardyellow), PorterDuff.Mode.MULTIPLY);
        }
        if (gameHandler != null) {
            gameHandler.postDelayedClass(new Runnable() {
                @Override
                public void run() {
                    animationOfWinningHand(seat);
                }
            }, 600);
        }

    }

    private void e_HandleThrowCard(JSONObject dataJson) {

        int userSeat = -1;
        String cardStringData = null;
        try {
            userSeat = dataJson.getInt("serverSeatUser");
            cardStringData = dataJson.getString("cardData");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (userSeat < 0 || userSeat >= mAllUserListOnline.size() || cardStringData == null) {
            return;
        }

        //Let's search which card it is?
        int seat = userSeat;
        int indexToRemove = -1;
        for (int i = 0; i < mAllUserListOnline.get(seat).getCardList().size(); i++) {
            if (mAllUserListOnline.get(seat).getCardList().get(i).getCardString().contentEquals(cardStringData)) {
                indexToRemove = i;
                break;
            }
        }
        if (indexToRemove == -1) {
            return;
        }
        final int removeIndex = indexToRemove;


        final quareRo.MultiPlayerData.globalHelpers.IEventActionListener endListener = new quareRo.MultiPlayerData.globalHelpers.IEventActionListener() {
            @Override
            public void OnEventEnd() {
                if (seat == ConnectionData.MySeatIndexInServer) {
                    ReArrangeCard(400, null);
                }

                //Next turn
                if (centerFourCards.size() == 4) {
                    if (ConnectionData.getInstance().isServer) {
                        e_SendChooseWinnerOfHand();
                    }
                } else {
                    e_SendTurn(getNextTurn(seat), 0);
                }
            }
        };


        //Card throwing animation
        final CardImageOnline card = mAllUserListOnline.get(seat).getCardList().get(indexToRemove);
        int[] toCoordinate = new int[2];
        int[] fromCoordinate = new int[2];

        mAllUserListOnline.get(seat).getLayoutData().getIvProfilePic().getLocationInWindow(fromCoordinate);
        float rotationFrom = 0, rotationTo = 0;
        if (seat == ConnectionData.MySeatIndexInServer) {
            findViewById(R.id.ivThrownCenterCardUserBottom).getLocationInWindow(toCoordinate);
            rotationFrom = card.getRotation();
            rotationTo = 180;
        } else if (seat == ConnectionData.ServerSeatIndexUserLeft) {
            findViewById(R.id.ivThrownCenterCardUserLeft).getLocationInWindow(toCoordinate);
            rotationFrom = 90;
            rotationTo = 270;
            card.setX(fromCoordinate[0]);
            card.setY(fromCoordinate[1]);
        } else if (seat == ConnectionData.ServerSeatIndexUserTop) {
            findViewById(R.id.ivThrownCenterCardUserTop).getLocationInWindow(toCoordinate);
            rotationFrom = 180;
            rotationTo = 360;
            card.setX(fromCoordinate[0]);
            card.setY(fromCoordinate[1]);
        } else if (seat == ConnectionData.ServerSeatIndexUserRight) {
            findViewById(R.id.ivThrownCenterCardUserRight).getLocationInWindow(toCoordinate);
            rotationFrom = -90;
            rotationTo = 90;
            card.setX(fromCoordinate[0]);
            card.setY(fromCoordinate[1]);
        }
        ObjectAnimator mov_x = ObjectAnimator.ofFloat(card, View.X, toCoordinate[0]);
        ObjectAnimator mov_y = ObjectAnimator.ofFloat(card, View.Y, toCoordinate[1]);
        ObjectAnimator mov_rotation = ObjectAnimator.ofFloat(card, View.ROTATION, rotationFrom, rotationTo);
        ObjectAnimator mov_rotation_x = ObjectAnimator.ofFloat(card, View.ROTATION_X, 30);
        ObjectAnimator mov_scale_x = ObjectAnimator.ofFloat(card, View.SCALE_X, .9f);
        ObjectAnimator mov_scale_y = ObjectAnimator.ofFloat(card, View.SCALE_Y, .9f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(mov_x, mov_y, mov_rotation, mov_rotation_x, mov_scale_x, mov_scale_y);
        animatorSet.setDuration(450);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                stopAllUserTurnAnimation();
                GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.cardPickThrow);
                card.setImage();
                card.setVisibility(View.VISIBLE);
                card.bringToFront();
                card.clearColorFilter();
                mAllUserListOnline.get(seat).RemoveCard(removeIndex);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                centerFourCards.put(seat, card);
                _discardedCards.add(card);
                endListener.OnEventEnd();

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();

    }

    private void e_HandleUserCoinChanges(JSONObject dataJson, final IEventActionListener endListener) {
        if (dataJson == null) return;
        Log.d(TAG, "e_HandleUserCoinChanges() called with: dataJson = [" + dataJson.toString() + "]");
        int UserServerSeat;
        long coinsToAdd;
        try {
            UserServerSeat = dataJson.getInt("serverSeat");
            coinsToAdd = dataJson.getLong("coinsToAdd");
            if (UserServerSeat < 0 || UserServerSeat >= mAllUserListOnline.size()) {
                return;
            }

            if (UserServerSeat == ConnectionData.MySeatIndexInServer) {
                GameSound.getInstance(PlayingActivityMultiPlayer.this).PlaySound(GameSound.CoinCollection);
                CoinTextAnimation(UserServerSeat, coinsToAdd, true, new IEventActionListener() {
                    @Override
                    public void OnEventEnd() {
                        if (endListener !=null)
                            endListener.OnEventEnd();
                    }
                });
            } else {
                mAllUserListOnline.get(UserServerSeat).AddCoinsValue(coinsToAdd);
                if (endListener !=null)
                    endListener.OnEventEnd();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void e_HandleUserTurn(JSONObject dataJson) {
        if (CloseIfAllPlayersAreRobot()) return;
        try {
            final int turnSeat = dataJson.getInt("turnServerSeat");
            final int delay = dataJson.getInt("delay");
            if (turnSeat < 0 || turnSeat >= mAllUserListOnline.size()) {
                return;
            }
            RoundDataOnline.getInstance().currentTurnServerSeat = turnSeat;
            RearrangeCenterCards();
            ReArrangeCard(400, null);
            StaticDataFields.isGamePlayed = false;
            if (gameHandler != null) {
                gameHandler.postDelayedClass(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject finalJson = new JSONObject();
                        try {
                            finalJson.put("si", turnSeat);
                            Message msg = new Message();
                            msg.obj = finalJson;
                            msg.what = EventCodes.USER_TURN_START;
                            StaticDataFields.playingHandler.sendMessage(msg);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, delay);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    final void e_SendCardAnimationOfThrowCard(int userSeat, String cardStringData) {

        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("cardData", cardStringData);
            dataJson.put("serverSeatUser", userSeat);
            if (ConnectionData.getInstance().isServer) {
                ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.USER_THROW_CARD, dataJson);
            } else {
                ConnectionData.getInstance().SendDataToServer(MyDataTransferEvents.USER_THROW_CARD, dataJson);
            }
            e_HandleThrowCard(dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    private void e_SendChooseWinnerOfHand() {
        int winnerUserServerSeatIndex;
        try {
            winnerUserServerSeatIndex = SetWinnerOfHandData();
            JSONObject dataJson = new JSONObject();
            dataJson.put("winnerServerSeat", winnerUserServerSeatIndex);
            ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.HAND_WINNER, dataJson);
            e_HandleChooseWinnerOfHand(dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    final void e_SendTurn(int TurnUserServerSeatIndex, int delay) {
        if (ConnectionData.getInstance().isServer) {
            RoundDataOnline.getInstance().userCurrentState=UserCurrentStateOnline.UserTurnStarted;
            JSONObject dataJson = new JSONObject();
            try {
                dataJson.put("turnServerSeat", TurnUserServerSeatIndex);
                dataJson.put("delay", delay);
                ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.USER_TURN, dataJson);
                e_HandleUserTurn(dataJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    final void e_SendUserCoinsChanged(long coinsToAdd, final IEventActionListener endListener) {
        Log.d(TAG, "SendChangeCoins() called with: coins = [" + coinsToAdd + "]");
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("coinsToAdd", coinsToAdd);
            dataJson.put("serverSeat", ConnectionData.MySeatIndexInServer);
            if (ConnectionData.getInstance().isServer) {
                ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.CHANGE_USER_COINS_ON_EVENT, dataJson);
            } else {
                ConnectionData.getInstance().SendDataToServer(MyDataTransferEvents.CHANGE_USER_COINS_ON_EVENT, dataJson);
            }
            e_HandleUserCoinChanges(dataJson, endListener);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void e_cardDealingAnimation(final quareRo.MultiPlayerData.globalHelpers.IEventActionListener endListener) {
        Log.d(TAG, "e_cardDealingAnimation: ");
        HistoryCenterCardsList.clear();
        for (UserDataModelOnline userDataModel : mAllUserListOnline) {
            userDataModel.setDealer(false);
        }
        mAllUserListOnline.get(RoundDataOnline.getInstance().gameDealerServerSeat).setDealer(true);
        tvRoundData.setText("Round : " + (StaticDataFields.ScorePlayingOnline.size() + 1) + "/" + RoundDataOnline.getInstance().totalRounds + "          ");
        setClickable(CLICK_THROW_CARD_BY_USER);
        for (int i = 0; i < 20; i++) {
            cardListForDealing.add(GenerateView(i));
        }


        for (int i = cardListForDealing.size() - 1; i >= 0; i--) {
            cardListForDealing.get(i).bringToFront();
        }

        if (gameHandler != null) {
            gameHandler.postDelayedClass(() -> dealToNextDealer(endListener), 1000);
        }

    }




    private CardImageOnline generateCardOnCenter(String cardString) {
        int[] coordinate = new int[2];
        findViewById(R.id.ivPile).getLocationInWindow(coordinate);
        final CardImageOnline card = new CardImageOnline(PlayingActivityMultiPlayer.this);
        card.Create(cardString);
        card.setVisibility(View.GONE);
        card.setBlindImage();
        card.setX(coordinate[0]);
        card.setY(coordinate[1]);
        final int[] cardSize = CardStaticData.getCardParamsNormal();
        ((FrameLayout) findViewById(R.id.frmCards))
                .addView(card, new FrameLayout.LayoutParams(cardSize[0], cardSize[1]));


        return card;
    }

    /**
     * Picks the card for the seat at index to play. mAllUserListOnline, centerFourCards and
     * _discardedCards must all be set, and the hand must not be empty.
     */
    final CardImageOnline getBestCardToThrow(int index){
        ArrayList<CardImageOnline> SambhabCard = mAllUserListOnline.get(index).getCardList();
        // This is a copy, so removing the table cards leaves _discardedCards untouched.
        ArrayList<CardImageOnline> Discarded_Cards = new ArrayList<>(_discardedCards);

        // cards still on the table are not counted as discarded
        for (Integer key : centerFourCards.keySet()) {
            Discarded_Cards.remove(centerFourCards.get(key));
        }

        Log.d("_discardedCards-->1", "" + _discardedCards.toString());
        Log.d("Discarded_Cards-->@", "" + Discarded_Cards.toString());

        // Probe cards for ranks 11 to 14 in each suit. They are only looked up with contains, so
        // matching relies on CardImageOnline equality rather than identity.
        CardImageOnline cardF14 = makeEmptyCard("f-14");
        CardImageOnline cardL14 = makeEmptyCard("l-14");
        CardImageOnline cardC14 = makeEmptyCard("c-14");
        CardImageOnline cardK14 = makeEmptyCard("k-14");
        CardImageOnline cardF13 = makeEmptyCard("f-13");
        CardImageOnline cardL13 = makeEmptyCard("l-13");
        CardImageOnline cardC13 = makeEmptyCard("c-13");
        CardImageOnline cardK13 = makeEmptyCard("k-13");
        CardImageOnline cardF12 = makeEmptyCard("f-12");
        CardImageOnline cardL12 = makeEmptyCard("l-12");
        CardImageOnline cardC12 = makeEmptyCard("c-12");
        CardImageOnline cardK12 = makeEmptyCard("k-12");
        CardImageOnline cardF11 = makeEmptyCard("f-11");
        CardImageOnline cardL11 = makeEmptyCard("l-11");
        CardImageOnline cardC11 = makeEmptyCard("c-11");
        CardImageOnline cardK11 = makeEmptyCard("k-11");


        try {
            // Orders by rank, lowest first. A "k" card passed as card1 compares greater than any
            // non-"k" card2, whatever the ranks. This sorts the list returned by getCardList in
            // place.
            Collections.sort(SambhabCard, new Comparator() {
                public int compare(Object o1, Object o2) {
                    return compareCards((CardImageOnline) o1, (CardImageOnline) o2);
                }

                private int compareCards(CardImageOnline card1, CardImageOnline card2) {
                    if (card1.getRank() > card2.getRank() || (card1.getSuit().contentEquals("k") && !card2.getSuit().contentEquals("k"))) {
                        return 1;
                    }
                    if (card1.getRank() < card2.getRank()) {
                        return -1;
                    }
                    return 0;
                }
            });
        } catch (Exception ex) {
            // A failed sort is only printed. The choices below then work on whatever order the
            // list was left in.
            ex.printStackTrace();
        }

        ArrayList<CardImageOnline> lcards = new ArrayList<>();
        ArrayList<CardImageOnline> kcards = new ArrayList<>();
        ArrayList<CardImageOnline> ccards = new ArrayList<>();
        ArrayList<CardImageOnline> fcards = new ArrayList<>();

        for (CardImageOnline card : SambhabCard) {
            if (card.getSuit().contentEquals("k")) {
                kcards.add(card);
            } else if (card.getSuit().contentEquals("l")) {
                lcards.add(card);
            } else if (card.getSuit().contentEquals("c")) {
                ccards.add(card);
            } else if (card.getSuit().contentEquals("f")) {
                fcards.add(card);
            }
        }

        // Leading. A rank 14 card is played at once, in suit order f, l, c, k. A 13, 12 or 11 is
        // played only when every higher card of its suit is already in Discarded_Cards.
        if (centerFourCards.size() == 0) {

            if (SambhabCard.contains(cardF14)) {
                return cardF14;
            }
            if (SambhabCard.contains(cardL14)) {
                return cardL14;
            }
            if (SambhabCard.contains(cardC14)) {
                return cardC14;
            }
            if (SambhabCard.contains(cardK14)) {
                return cardK14;
            }
            if (SambhabCard.contains(cardF13) && Discarded_Cards.contains(cardF14)) {
                return cardF13;
            }
            if (SambhabCard.contains(cardL13) && Discarded_Cards.contains(cardL14)) {
                return cardL13;
            }
            if (SambhabCard.contains(cardC13) && Discarded_Cards.contains(cardC14)) {
                return cardC13;
            }
            if (SambhabCard.contains(cardK13) && Discarded_Cards.contains(cardK14)) {
                return cardK13;
            }
            if (SambhabCard.contains(cardF12) && (Discarded_Cards.contains(cardF14) && Discarded_Cards.contains(cardF13))) {
                return cardF12;
            }
            if (SambhabCard.contains(cardL12) && (Discarded_Cards.contains(cardL14) && Discarded_Cards.contains(cardL13))) {
                return cardL12;
            }
            if (SambhabCard.contains(cardC12) && (Discarded_Cards.contains(cardC14) && Discarded_Cards.contains(cardC13))) {
                return cardC12;
            }
            if (SambhabCard.contains(cardK12) && (Discarded_Cards.contains(cardK14) && Discarded_Cards.contains(cardK13))) {
                return cardK12;
            }
            if (SambhabCard.contains(cardF11) && ((Discarded_Cards.contains(cardF14) && Discarded_Cards.contains(cardF13)) && Discarded_Cards.contains(cardF12))) {
                return cardF11;
            }
            if (SambhabCard.contains(cardL11) && ((Discarded_Cards.contains(cardL14) && Discarded_Cards.contains(cardL13)) && Discarded_Cards.contains(cardL12))) {
                return cardL11;
            }
            if (SambhabCard.contains(cardC11) && ((Discarded_Cards.contains(cardC14) && Discarded_Cards.contains(cardC13)) && Discarded_Cards.contains(cardC12))) {
                return cardC11;
            }
            if (SambhabCard.contains(cardK11) && ((Discarded_Cards.contains(cardK14) && Discarded_Cards.contains(cardK13)) && Discarded_Cards.contains(cardK12))) {
                return cardK11;
            }
            try {
                Collections.sort(SambhabCard, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        return compareCards((CardImageOnline) o1, (CardImageOnline) o2);
                    }

                    private int compareCards(CardImageOnline card1, CardImageOnline card2) {
                        if (card1.getRank() > card2.getRank() || (card1.getSuit().contentEquals("k") && !card2.getSuit().contentEquals("k"))) {
                            return 1;
                        }
                        if (card1.getRank() < card2.getRank()) {
                            return -1;
                        }
                        return 0;
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Otherwise lead the lowest non-"k" card. A hand holding only "k" cards leads its
            // first card, and an empty hand throws at get(0).
            for (int i12 = 0; i12 < SambhabCard.size(); i12++) {
                if (!SambhabCard.get(i12).getSuit().contentEquals("k")) {
                    return SambhabCard.get(i12);
                }
            }
            return SambhabCard.get(0);
        } else if (centerFourCards.size() == 1 || centerFourCards.size() == 2) {
            CardImageOnline maxCard = null;
            CardImageOnline leadCard = null;
            // The first card the key iteration yields is taken as the lead, so the keys must come
            // out in play order for leadCard to be the led card. A "k-14" always becomes maxCard.
            // A rank 14 of maxCard's suit replaces it. Otherwise a card takes over by a higher
            // rank in the same suit, or by being "k" over a non-"k" maxCard.
            for (Integer key2 : centerFourCards.keySet()) {
                if (maxCard == null) {
                    maxCard = centerFourCards.get(key2);
                } else if (centerFourCards.get(key2) == null) {
                    // an empty slot never beats the current highest card
                } else if (!centerFourCards.get(key2).getCardString().contentEquals("k-14")) {
                    if (centerFourCards.get(key2).getRank() == 14 && centerFourCards.get(key2).getSuit().contentEquals(maxCard.getSuit())) {
                        maxCard = centerFourCards.get(key2);
                    } else if ((centerFourCards.get(key2).getRank() > maxCard.getRank() && centerFourCards.get(key2).getSuit().contentEquals(maxCard.getSuit())) || ((centerFourCards.get(key2).getSuit().contentEquals("k") && !maxCard.getSuit().contentEquals("k")))) {
                        maxCard = centerFourCards.get(key2);
                    }
                } else {
                    maxCard = centerFourCards.get(key2);
                }
                if (leadCard == null) {
                    leadCard = centerFourCards.get(key2);
                }
            }

            ArrayList<CardImageOnline> wantedCardList = new ArrayList<>();
            String wantedSuit = (leadCard.getSuit().contentEquals("l") ? "l" : leadCard.getSuit().contentEquals("f") ? "f" : leadCard.getSuit().contentEquals("k") ? "k" : leadCard.getSuit().contentEquals("c") ? "c" : "");
            if (wantedSuit.contentEquals("l"))
                wantedCardList = lcards;
            else if (wantedSuit.contentEquals("f"))
                wantedCardList = fcards;
            else if (wantedSuit.contentEquals("k"))
                wantedCardList = kcards;
            else if (wantedSuit.contentEquals("c"))
                wantedCardList = ccards;

            // wantedCardList aliases lcards, fcards, kcards or ccards, so the sort below reorders
            // that suit list, not SambhabCard. A lead suit outside the four leaves it empty, and
            // play falls to the "k" branches.
            if (wantedCardList.size() > 0 && maxCard != null) {
                // play the highest remaining card of the led suit when it cannot be beaten
                if (wantedSuit.contentEquals("f") && !maxCard.getSuit().contentEquals("k")) {
                    if (wantedCardList.contains(cardF14)) {
                        return cardF14;
                    }
                    if (wantedCardList.contains(cardF13) && Discarded_Cards.contains(cardF14)) {
                        return cardF13;
                    }
                    if (wantedCardList.contains(cardF12) && Discarded_Cards.contains(cardF14) && Discarded_Cards.contains(cardF13)) {
                        return cardF12;
                    }
                    if (wantedCardList.contains(cardF11) && Discarded_Cards.contains(cardF14) && Discarded_Cards.contains(cardF13) && Discarded_Cards.contains(cardF12)) {
                        return cardF11;
                    }
                } else if (wantedSuit.contentEquals("l") && !maxCard.getSuit().contentEquals("k")) {
                    if (wantedCardList.contains(cardL14)) {
                        return cardL14;
                    }
                    if (wantedCardList.contains(cardL13) && Discarded_Cards.contains(cardL14)) {
                        return cardL13;
                    }
                    if (wantedCardList.contains(cardL12) && Discarded_Cards.contains(cardL14) && Discarded_Cards.contains(cardL13)) {
                        return cardL12;
                    }
                    if (wantedCardList.contains(cardL11) && Discarded_Cards.contains(cardL14) && Discarded_Cards.contains(cardL13) && Discarded_Cards.contains(cardL12)) {
                        return cardL11;
                    }
                } else if (wantedSuit.contentEquals("c") && !maxCard.getSuit().contentEquals("k")) {
                    if (wantedCardList.contains(cardC14)) {
                        return cardC14;
                    }
                    if (wantedCardList.contains(cardC13) && Discarded_Cards.contains(cardC14)) {
                        return cardC13;
                    }
                    if (wantedCardList.contains(cardC12) && Discarded_Cards.contains(cardC14) && Discarded_Cards.contains(cardC13)) {
                        return cardC12;
                    }
                    if (wantedCardList.contains(cardC11) && Discarded_Cards.contains(cardC14) && Discarded_Cards.contains(cardC13) && Discarded_Cards.contains(cardC12)) {
                        return cardC11;
                    }
                } else if (wantedSuit.contentEquals("k")) {
                    if (wantedCardList.contains(cardK14)) {
                        return cardK14;
                    }
                    if (wantedCardList.contains(cardK13) && Discarded_Cards.contains(cardK14)) {
                        return cardK13;
                    }
                    if (wantedCardList.contains(cardK12) && Discarded_Cards.contains(cardK14) && Discarded_Cards.contains(cardK13)) {
                        return cardK12;
                    }
                    if (wantedCardList.contains(cardK11) && Discarded_Cards.contains(cardK14) && Discarded_Cards.contains(cardK13) && Discarded_Cards.contains(cardK12)) {
                        return cardK11;
                    }
                }
                try {
                    Collections.sort(wantedCardList, new Comparator() {
                        public int compare(Object o1, Object o2) {
                            return compareCards((CardImageOnline) o1, (CardImageOnline) o2);
                        }

                        private int compareCards(CardImageOnline card1, CardImageOnline card2) {
                            if (card1.getRank() > card2.getRank()) {
                                return 1;
                            }
                            if (card1.getRank() < card2.getRank()) {
                                return -1;
                            }
                            return 0;
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // The lowest card whose rank exceeds maxCard's is played; only rank is compared,
                // not suit. If none does, the lowest card is given up.
                for (int i10 = 0; i10 < wantedCardList.size(); i10++) {
                    if (wantedCardList.get(i10).getRank() > maxCard.getRank()) {
                        return wantedCardList.get(i10);
                    }
                }
                return wantedCardList.get(0);
            } else if (kcards.size() > 0) {
                try {
                    Collections.sort(kcards, new Comparator() {
                        public int compare(Object o1, Object o2) {
                            return compareCards((CardImageOnline) o1, (CardImageOnline) o2);
                        }

                        private int compareCards(CardImageOnline card1, CardImageOnline card2) {
                            if (card1.getRank() > card2.getRank()) {
                                return 1;
                            }
                            if (card1.getRank() < card2.getRank()) {
                                return -1;
                            }
                            return 0;
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Without the led suit: when maxCard is not a "k" card, the lowest "k" card takes
                // the trick. Otherwise the lowest "k" card ranked above maxCard is played.
                if (maxCard == null || !maxCard.getSuit().contentEquals("k")) {
                    return kcards.get(0);
                }
                for (int i2 = 0; i2 < kcards.size(); i2++) {
                    if (kcards.get(i2).getRank() > maxCard.getRank()) {
                        return kcards.get(i2);
                    }
                }
                if (leadCard.getSuit().contains("k")) {
                    return kcards.get(0);
                }
                // No "k" card is high enough. Discard the first card that is neither rank 14 nor
                // "k", in the order left by the first sort; failing that, the first card.
                for (int i3 = 0; i3 < SambhabCard.size(); i3++) {
                    if (SambhabCard.get(i3).getRank() != 14 && !SambhabCard.get(i3).getSuit().contains("k")) {
                        return SambhabCard.get(i3);
                    }
                }
                return SambhabCard.get(0);
            } else {
                try {
                    Collections.sort(SambhabCard, new Comparator() {
                        public int compare(Object o1, Object o2) {
                            return compareCards((CardImageOnline) o1, (CardImageOnline) o2);
                        }

                        private int compareCards(CardImageOnline card1, CardImageOnline card2) {
                            if (card1.getRank() > card2.getRank()) {
                                return 1;
                            }
                            if (card1.getRank() < card2.getRank()) {
                                return -1;
                            }
                            return 0;
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Neither the led suit nor "k" is held. Throw the lowest card, passing over rank
                // 14 cards; a hand of only rank 14 cards throws its first.
                int i9 = 0;
                while (i9 < SambhabCard.size() && SambhabCard.get(i9).getRank() == 14) {
                    i9++;
                }
                if (i9 == SambhabCard.size()) {
                    i9 = 0;
                }
                return SambhabCard.get(i9);
            }
        } else if (centerFourCards.size() != 3) {
            return SambhabCard.get(0);
        } else {
            // Last to play. The same highest-card rules as above decide maxCard2 and leadCard2.
            CardImageOnline maxCard2 = null;
            CardImageOnline leadCard2 = null;
            for (Integer key3 : centerFourCards.keySet()) {
                if (maxCard2 == null) {
                    maxCard2 = centerFourCards.get(key3);
                } else if (centerFourCards.get(key3) == null) {
                    // an empty slot never beats the current highest card
                } else if (!centerFourCards.get(key3).getCardString().contentEquals("k-14")) {
                    if (centerFourCards.get(key3).getRank() == 14 && centerFourCards.get(key3).getSuit().contentEquals(maxCard2.getSuit())) {
                        maxCard2 = centerFourCards.get(key3);
                    } else if ((centerFourCards.get(key3).getRank() > maxCard2.getRank() && centerFourCards.get(key3).getSuit().contentEquals(maxCard2.getSuit())) || ((centerFourCards.get(key3).getSuit().contentEquals("k") && !maxCard2.getSuit().contentEquals("k")))) {
                        maxCard2 = centerFourCards.get(key3);
                    }
                } else {
                    maxCard2 = centerFourCards.get(key3);
                }
                if (leadCard2 == null) {
                    leadCard2 = centerFourCards.get(key3);
                }
            }
            ArrayList<CardImageOnline> wantedCardList2 = new ArrayList<>();
            if (leadCard2.getSuit().contentEquals("l")) {
                wantedCardList2 = lcards;
            } else if (leadCard2.getSuit().contentEquals("f")) {
                wantedCardList2 = fcards;
            } else if (leadCard2.getSuit().contentEquals("k")) {
                wantedCardList2 = kcards;
            } else if (leadCard2.getSuit().contentEquals("c")) {
                wantedCardList2 = ccards;
            }

            if (wantedCardList2.size() > 0) {
                try {
                    Collections.sort(wantedCardList2, new Comparator() {
                        public int compare(Object o1, Object o2) {
                            return compareCards((CardImageOnline) o1, (CardImageOnline) o2);
                        }

                        private int compareCards(CardImageOnline card1, CardImageOnline card2) {
                            if (card1.getRank() > card2.getRank()) {
                                return 1;
                            }
                            if (card1.getRank() < card2.getRank()) {
                                return -1;
                            }
                            return 0;
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // A "k" card has taken a trick led in another suit, so following suit cannot win;
                // give up the lowest card.
                if (maxCard2 != null && (maxCard2.getSuit().contentEquals("k") && !leadCard2.getSuit().contentEquals(maxCard2.getSuit()))) {
                    return wantedCardList2.get(0);
                }
                // Otherwise play the lowest card ranked above maxCard2. If none is, or maxCard2 is
                // null, play the lowest card.
                int i8 = 0;
                while (true) {
                    if (i8 >= wantedCardList2.size() || maxCard2 == null) {
                        return wantedCardList2.get(0);
                    }
                    if (wantedCardList2.get(i8).getRank() > maxCard2.getRank()) {
                        return wantedCardList2.get(i8);
                    }
                    i8++;
                }
            } else if (kcards.size() > 0) {
                try {
                    Collections.sort(kcards, new Comparator() {
                        public int compare(Object o1, Object o2) {
                            return compareCards((CardImageOnline) o1, (CardImageOnline) o2);
                        }

                        private int compareCards(CardImageOnline card1, CardImageOnline card2) {
                            if (card1.getRank() > card2.getRank()) {
                                return 1;
                            }
                            if (card1.getRank() < card2.getRank()) {
                                return -1;
                            }
                            return 0;
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (maxCard2 == null || !maxCard2.getSuit().contentEquals("k")) {
                    return kcards.get(0);
                }
                for (int i6 = 0; i6 < kcards.size(); i6++) {
                    if (kcards.get(i6).getRank() > maxCard2.getRank()) {
                        return kcards.get(i6);
                    }
                }
                if (leadCard2.getSuit().contains("k")) {
                    return kcards.get(0);
                }
                for (int i7 = 0; i7 < SambhabCard.size(); i7++) {
                    if (SambhabCard.get(i7).getRank() != 14 && !SambhabCard.get(i7).getSuit().contains("k")) {
                        return SambhabCard.get(i7);
                    }
                }
                return SambhabCard.get(0);
            } else {
                try {
                    Collections.sort(SambhabCard, new Comparator() {
                        public int compare(Object o1, Object o2) {
                            return compareCards((CardImageOnline) o1, (CardImageOnline) o2);
                        }

                        private int compareCards(CardImageOnline card1, CardImageOnline card2) {
                            if (card1.getRank() > card2.getRank()) {
                                return 1;
                            }
                            if (card1.getRank() < card2.getRank()) {
                                return -1;
                            }
                            return 0;
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                int i5 = 0;
                while (i5 < SambhabCard.size() && SambhabCard.get(i5).getRank() == 14) {
                    i5++;
                }
                if (i5 == SambhabCard.size()) {
                    i5 = 0;
                }
                return SambhabCard.get(i5);

            }
        }
    }


    /**
     * Estimates a bid from the hand. "k" cards, rank 14 cards and some rank 13 cards add tricks.
     */
    private int getBidCounterNew(ArrayList<CardImageOnline> arrayList) {

        int Bidvalue = 0;
        int Hukums = 0;
        for (int i = 0; i < arrayList.size(); i++) {
            CardImageOnline card = arrayList.get(i);
            if (card.getSuit().contentEquals("k")) {
                // A "k" card of rank 8 or lower is only counted here and turned into tricks after
                // the loop. Rank 9 and up counts one trick at once.
                if (card.getRank() <= 8) {
                    Hukums++;
                } else {
                    Bidvalue++;
                }
            } else if (card.getRank() == 14) {
                Bidvalue++;
            } else if (card.getRank() == 13) {
                int temp = 0;
                // temp counts neighbouring entries of the same suit across the whole hand, in its
                // current list order, not only in this card's suit. For suits k, k, f, f, l it is
                // 2, so the card adds one trick; a temp of 0, 1, or 4 and above adds nothing.
                for (int j = 0; j < arrayList.size() - 1; j++) {
                    if (arrayList.get(j + 1).getSuit().contentEquals(arrayList.get(j).getSuit())) {
                        temp++;
                    }
                }
                if (temp < 4) {
                    if (temp > 1)
                        Bidvalue++;
                }
            }

        }
        // every two low trumps count as one trick, an odd one rounds up
        int Bcard = Hukums / 2;
        // A single low "k" card adds nothing, because Bcard is then 0. Three add 1 + 1 = 2, and
        // four add 2.
        if (Bcard != 0) {
            if (Hukums % 2 == 0)
                Bidvalue += Bcard;
            else Bidvalue = Bidvalue + Bcard + 1;
        }
        // A hand worth nothing still bids 1, so the result is never below 1.
        return Bidvalue == 0 ? Bidvalue + 1 : (Bidvalue);

    }

    /**
     * Position of the card in this device's own seat hand, matched by card string. The first match
     * wins, and -1 means the card is not held.
     */
    private int getIndexOfCard(CardImageOnline discardCard) {
        int index = -1;
        for (int i = 0; i < mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList().size(); i++) {
            if (mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList().get(i).getCardString().contentEquals(discardCard.getCardString())) {
                index = i;
                break;
            }
        }
        return index;


    }


    /**
     * Starts as null, so callers must cope with a null result.
     */
    public static PlayingActivityMultiPlayer getInstance() {
        return INSTANCE;
    }


    /**
     * Returns cardCount horizontal offsets, ascending from left to right and symmetric around 0.
     * Spacing is capped at three quarters of the first value of getCardParamsNormal. A count of 0
     * gives an empty list.
     */
    private ArrayList<Float> getLeftMargin(int cardCount) {
        ArrayList<Float> arrayList = new ArrayList<>();
        float screenWidth = MyBaseClassActivity.getScreenWidth(500);
        float defaultMargin = (((float)CardStaticData.getCardParamsNormal()[0]) * 0.75f);
        float leftMargin;

        if (cardCount % 2 == 0) {
            leftMargin = screenWidth / ((float) cardCount);

            if (leftMargin > defaultMargin) {
                leftMargin = defaultMargin;
            }
            // Even count: offsets sit at ±(i + 0.5) × spacing. With a width of 400, a cap of 60
            // and 4 cards, 400 / 4 = 100 is capped to 60, giving -90, -30, 30, 90.
            for (int i = 0; i < cardCount / 2; i++) {
                float f4 = ((i * leftMargin) + (leftMargin / 2.0f));

                arrayList.add(f4);
                // Negative offsets are inserted at the front so the list stays in left-to-right
                // order.
                arrayList.add(0, -f4);
            }

        } else {
            // Odd count: a centre card sits at 0, with the others at ±(i + 1) × spacing. The cap
            // test uses width / count, but the uncapped spacing is width / (count + 1). With a
            // width of 200, a cap of 60 and 5 cards, 40 is under the cap, so spacing is 33.3 and
            // offsets run from -66.7 to 66.7.
            leftMargin = screenWidth / ((float) (cardCount + 1));
            if (screenWidth / ((float) cardCount) > defaultMargin) {
                leftMargin = defaultMargin;
            }
            arrayList.add(Float.valueOf(0.0f));
            for (int i2 = 0; i2 < cardCount / 2; i2++) {
                float f5 = ((float) (i2 + 1)) * leftMargin;

                arrayList.add(f5);
                arrayList.add(0, -f5);
            }

        }
        Log.d("MARGINS", ""+arrayList.toString());
        return arrayList;

    }

    /**
     * A random multiplier from 10 to 19 inclusive times ten boot values. With a boot value of 500
     * the result lies between 50000 and 95000. The 10L keeps the product in long arithmetic.
     */
    public static long getRobotCoinForLeaveUser() {

        int max = 19;
        int min = 10;
        int range = max - min + 1;
        Random rand = new Random();
        int add = rand.nextInt(range) + min;

        return (RoundDataOnline.getInstance().bootValue * 10L) * add;

    }

    /**
     * Any exception while reading the locale, including a null from getInstance, leaves the
     * country as "Unknown". The seat lookup sits outside the try, so mAllUserListOnline must
     * already hold this device's seat.
     */
    public static UserStatistics getUserStatistics() {

        String countryName = "Unknown";
        try {
            countryName = getInstance().getResources().getConfiguration().locale.getDisplayCountry();
            if (countryName == null || countryName.isEmpty()) {
                countryName = "Unknown";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new UserStatistics(GamePreferences.getUserName(), mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getImgString(), GamePreferences.getChips(), GamePreferences.getLevel(), countryName, GamePreferences.getGamePlayed(), GamePreferences.getGameWon(), GamePreferences.getHighestChipsLevel(), GamePreferences.getHighestHandWon());
    }

    /**
     * A null payload is ignored. If a key is missing, the JSONException is only logged and
     * endListener is never called.
     */
    private void handleBidCompleteData(JSONObject jsonData,
            quareRo.MultiPlayerData.globalHelpers.IEventActionListener endListener) {
        if (jsonData == null) {
            return;
        }
        try {
            int bidValue = jsonData.getInt("BidValue");
            int nextBidDelay = jsonData.getInt("NextBidDelay");
            int bidderServerSeat = jsonData.getInt("BidderServerSeat");

            // BidderServerSeat indexes the list directly, so it must be a valid server seat.
            mAllUserListOnline.get(bidderServerSeat).setBidValue(bidValue);
            // NextBidDelay is passed as the chat bubble duration. The caller's listener fires only
            // after that bubble ends and may be null.
            mAllUserListOnline.get(bidderServerSeat).showChatView(String.format("I bid %d", bidValue), nextBidDelay, new IEventActionListener() {
                @Override
                public void OnEventEnd() {
                    if (endListener != null) {
                        endListener.OnEventEnd();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleBidTurnData() {
        // The state is set before either branch, so every device marks bidding as started for this
        // turn.
        RoundDataOnline.getInstance().userCurrentState = UserCurrentStateOnline.UserBidStarted;

        // Only the seated player gets the bid panel. Other devices show a waiting state or, on the
        // server, answer for a robot.
        if (RoundDataOnline.getInstance().currentBidServerSeat == ConnectionData.MySeatIndexInServer) {
            for (Button button : btnBids) {
                button.setClickable(true);
                button.setEnabled(true);
            }
            frmBidContainer.setVisibility(View.VISIBLE);
            frmBidContainer.bringToFront();

            frmBidContainer.startAnimation(outfromleft);
            overridePendingTransition(R.anim.outfromleft, 0);
            // When the timer ends without a bid, a bid is made automatically from this player's
            // cards.
            showProgressView((FrameLayout) findViewById(R.id.frmProgressBarBidContainer), 20, new SquareProgressViewController.ActionListener() {
                @Override
                public void onEventEnd(SquareProgressViewController controller) {
                    // isBidDone is the shared guard between a manual bid and this timeout, so only
                    // one bid is ever sent per turn.
                    if (!RoundDataOnline.getInstance().isBidDone) {
                        RoundDataOnline.getInstance().isBidDone = true;

                        frmBidContainer.setVisibility(View.GONE);
                        frmBidContainer.startAnimation(intoright);

                        for (Button button : btnBids) {
                            button.setClickable(false);
                            button.setEnabled(false);
                        }
                        int bid = getBidCounterNew(mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList());
                        sendBidCompleteData(bid, ConnectionData.MySeatIndexInServer);
                    }
                }
            });
        } else {
            // Only the server bids for robots, and it does so at once. Other devices show
            // "Thinking..." for that seat and wait for the bid data.
            if (ConnectionData.getInstance().isServer && mAllUserListOnline.get(RoundDataOnline.getInstance().currentBidServerSeat).isRobot()) {
                int bid = getBidCounterNew(mAllUserListOnline.get(RoundDataOnline.getInstance().currentBidServerSeat).getCardList());
                sendBidCompleteData(bid, RoundDataOnline.getInstance().currentBidServerSeat);
            } else {
                mAllUserListOnline.get(RoundDataOnline.getInstance().currentBidServerSeat).showChatView("Thinking...");
            }
        }
    }

    private void initUserData() {
        isDialogOpen = false;
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Records the chip count at the start of the game.
        StaticDataFields.started_coins = GamePreferences.getChips();
        magicChestVibrate = AnimationUtils.loadAnimation(this, R.anim.magicchestvibrate);
        circle_animation = AnimationUtils.loadAnimation(this, R.anim.curcle_animation);

        mUserTurn = new UserTurnOnline(PlayingActivityMultiPlayer.this);

        // Finds this device's server seat. If no entry matches, MySeatIndexInServer keeps whatever
        // value it held before.
        for (int i = 0; i < ConnectionData.getInstance().allConnectedUserList.size(); i++) {
            if (ConnectionData.getInstance().allConnectedUserList.get(i).getUniqueID() == GameData.mDeviceUniqueID) {
                ConnectionData.MySeatIndexInServer = i;

                break;
            }
        }

        // Must run before the getServerIndexOfUser calls, which map relative seats using this seat
        // and the player count.
        ServerSeatHelperMultiPlayer.Init(ConnectionData.MySeatIndexInServer, mAllUserListOnline.size());

        // Relative seats: 0 = this user, 1 = right, 2 = top, 3 = left
        ConnectionData.MySeatIndexInServer = ServerSeatHelperMultiPlayer.getServerIndexOfUser(0);
        ConnectionData.ServerSeatIndexUserRight = ServerSeatHelperMultiPlayer.getServerIndexOfUser(1);
        ConnectionData.ServerSeatIndexUserTop = ServerSeatHelperMultiPlayer.getServerIndexOfUser(2);
        ConnectionData.ServerSeatIndexUserLeft = ServerSeatHelperMultiPlayer.getServerIndexOfUser(3);

        // Each layout is attached by server seat, so a player's model draws at the screen position
        // matching their seat relative to this device.
        UserLayoutDataOnline mLayoutBottom = new UserLayoutDataOnline((FrameLayout) findViewById(R.id.frmContainerUserBottom),
                (RoundedImageView) findViewById(R.id.ivProfilePicUserBottom),
                (TextView) findViewById(R.id.tvNameUserBottom),
                (TextView) findViewById(R.id.tvChipsUserBottom),
                (ImageView) findViewById(R.id.ivWinnerTagUserBottom),
                (TextView) findViewById(R.id.tvMyBidUserBottom),
                (TextView) findViewById(R.id.tvPointsUserBottom),
                (ImageView) findViewById(R.id.ivDealerIconUserBottom),
                (LottieAnimationView) findViewById(R.id.ivTurnBottom));
        mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).setLayoutData(mLayoutBottom);

        UserLayoutDataOnline mLayoutLeft = new UserLayoutDataOnline((FrameLayout) findViewById(R.id.frmContainerUserLeft),
                (RoundedImageView) findViewById(R.id.ivProfilePicUserLeft),
                (TextView) findViewById(R.id.tvNameUserLeft),
                (TextView) findViewById(R.id.tvChipsUserLeft),
                (ImageView) findViewById(R.id.ivWinnerTagUserLeft),
                (TextView) findViewById(R.id.tvMyBidUserLeft),
                (TextView) findViewById(R.id.tvPointsUserLeft),
                (ImageView) findViewById(R.id.ivDealerIconUserLeft),
                (LottieAnimationView) findViewById(R.id.ivTurnLeft));
        mAllUserListOnline.get(ConnectionData.ServerSeatIndexUserLeft).setLayoutData(mLayoutLeft);

        UserLayoutDataOnline mLayoutTop = new UserLayoutDataOnline((FrameLayout) findViewById(R.id.frmContainerUserTop),
                (RoundedImageView) findViewById(R.id.ivProfilePicUserTop),
                (TextView) findViewById(R.id.tvNameUserTop),
                (TextView) findViewById(R.id.tvChipsUserTop),
                (ImageView) findViewById(R.id.ivWinnerTagUserTop),
                (TextView) findViewById(R.id.tvMyBidUserTop),
                (TextView) findViewById(R.id.tvPointsUserTop),
                (ImageView) findViewById(R.id.ivDealerIconUserTop),
                (LottieAnimationView) findViewById(R.id.ivTurnTop));
        mAllUserListOnline.get(ConnectionData.ServerSeatIndexUserTop).setLayoutData(mLayoutTop);

        UserLayoutDataOnline mLayoutRight = new UserLayoutDataOnline((FrameLayout) findViewById(R.id.frmContainerUserRight),
                (RoundedImageView) findViewById(R.id.ivProfilePicUserRight),
                (TextView) findViewById(R.id.tvNameUserRight),
                (TextView) findViewById(R.id.tvChipsUserRight),
                (ImageView) findViewById(R.id.ivWinnerTagUserRight),
                (TextView) findViewById(R.id.tvMyBidUserRight),
                (TextView) findViewById(R.id.tvPointsUserRight),
                (ImageView) findViewById(R.id.ivDealerIconUserRight),
                (LottieAnimationView) findViewById(R.id.ivTurnRight));
        mAllUserListOnline.get(ConnectionData.ServerSeatIndexUserRight).setLayoutData(mLayoutRight);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Profile taps are ignored while the bid panel is showing.
                if (frmBidContainer.getVisibility() == View.VISIBLE) {
                    return;
                }
                GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                // The tag is the server seat set on each container below. The unboxing cast
                // assumes every clickable container has had its tag set.
                int ServerSeat = (int) v.getTag();
                openUserProfile(ServerSeat);
            }
        };

        FrameLayout mFrmBottom = (FrameLayout) findViewById(R.id.frmContainerUserBottom);
        mFrmBottom.setOnClickListener(onClickListener);
        mFrmBottom.setTag(ConnectionData.MySeatIndexInServer);

        FrameLayout mFrmLeft = (FrameLayout) findViewById(R.id.frmContainerUserLeft);
        mFrmLeft.setOnClickListener(onClickListener);
        mFrmLeft.setTag(ConnectionData.ServerSeatIndexUserLeft);

        FrameLayout mFrmRight = (FrameLayout) findViewById(R.id.frmContainerUserRight);
        mFrmRight.setOnClickListener(onClickListener);
        mFrmRight.setTag(ConnectionData.ServerSeatIndexUserRight);

        FrameLayout mFrmTop = (FrameLayout) findViewById(R.id.frmContainerUserTop);
        mFrmTop.setOnClickListener(onClickListener);
        mFrmTop.setTag(ConnectionData.ServerSeatIndexUserTop);
    }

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

    /**
     * Shows the scoreboard unless this player has already left the game. On the first open it also
     * resets the played-card and trick history and closes other open screens. Only the first open
     * starts the 10-second countdown to the next round.
     */
    private void openScoreBoard(boolean isOpenFirstTime) {
            if (alreadyLeaved){
                return;
            }

            if (isOpenFirstTime) {
                _discardedCards.clear();
                HistoryCenterCardsList.clear();
                clearallDialog();
                if (UserProfileMultiPlayer.getInstance() != null) {
                    UserProfileMultiPlayer.getInstance().finish();
                }
                if (CoinMarket.getInstance() != null) {
                    CoinMarket.getInstance().finish();
                }
                // The settings panel is hidden here so it does not stay over the scoreboard.
                if (frmSetting.getVisibility() == View.VISIBLE) {
                    frmSetting.setVisibility(View.GONE);
                    frmSetting.startAnimation(intoLeft);
                }
            }
            screenScoreboard(!isOpenFirstTime);

        if (isOpenFirstTime) {
            isButtonScorePlayingCloseClicked = false;
            // Ticks once a second for 10 s. The seconds shown use integer division, so 9800 ms
            // left shows as 9.
            scoreCounter = new CountDownTimer(10000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    findViewById(R.id.tvRoundTimer).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tvRoundTimer)).setText((StaticDataFields.isStartNewGame ? "New Game will be start after " : "New round will be start after ") + millisUntilFinished / 1000 + " seconds");
                    if (scoreDialog != null && scoreDialog.isShowing()) {
                        // The game is over when every round has a score or someone has won an 8
                        // bid (-1 means no 8-bid winner). Then the continue and exit buttons
                        // replace the round timer.
                        if (StaticDataFields.ScorePlayingOnline.size() == RoundDataOnline.getInstance().totalRounds || StaticDataFields.winner_8_bid != -1) {
                            scoreDialog.findViewById(R.id.btnContinueGame).setVisibility(View.VISIBLE);
                            scoreDialog.findViewById(R.id.btnExitGame).setVisibility(View.VISIBLE);
                            scoreDialog.findViewById(R.id.tvTimer).setVisibility(View.GONE);
                        } else {
                            scoreDialog.findViewById(R.id.btnContinueGame).setVisibility(View.GONE);
                            scoreDialog.findViewById(R.id.btnExitGame).setVisibility(View.GONE);

                            ((TextView) scoreDialog.findViewById(R.id.tvTimer)).setVisibility(View.VISIBLE);
                            ((TextView) scoreDialog.findViewById(R.id.tvTimer)).setText("Next round will be start after " + millisUntilFinished / 1000 + " seconds");
                        }
                    }

                }

                @Override
                public void onFinish() {


                    // This is evaluated before clearData() runs, so the decision below uses the
                    // values as they stood when the countdown ended.
                    boolean isGameOverAt8BidOrRound = (StaticDataFields.ScorePlayingOnline.size() == RoundDataOnline.getInstance().totalRounds || StaticDataFields.winner_8_bid != -1);

                    clearData();
                    // If gameHandler is null, nothing after clearData() runs: the dialog stays up
                    // and no new game or leave is sent.
                    if(gameHandler!=null)
                        gameHandler.postClass(new Runnable() {
                            @Override
                            public void run() {
                                if (scoreDialog != null && scoreDialog.isShowing()) {
                                    scoreDialog.dismiss();

                                    // The interstitial only runs when the scoreboard was actually
                                    // showing. After it closes, isOpenScorecard is set to false
                                    // before showAd().
                                    GamePreferences.getInstance().adHelperShow.ShowInterstitialAd(new AdsCallback() {
                                        @Override
                                        public void onAdintDismissed(boolean b) {
                                            super.onAdintDismissed(b);

                                            isOpenScorecard=false;
                                            showAd();
                                        }
                                    });
                                }

                                // When the game is over and the boot value is more than the
                                // player's chips, this seat leaves instead of starting another
                                // game.
                                if (isGameOverAt8BidOrRound && RoundDataOnline.getInstance().bootValue > GamePreferences.getChips()) {

                                    GameData.isOutOfChips=true;
                                    StaticDataFields.isGamePlayed=false;
                                    StaticDataFields.ScorePlayingOnline.clear();
                                    SendData_UserLeftGame(ConnectionData.MySeatIndexInServer);
                                }
                                else {
                                    if(gameHandler!=null){
                                        // The new-game message goes out 2.5 s later, which leaves
                                        // time for the dialog and ad to settle.
                                        gameHandler.postDelayedClass(new Runnable() {
                                            @Override
                                            public void run() {
                                                SendData_StartNewGame();
                                            }
                                        },2500);
                                    }
                                }
                            }
                        });

                }
            }.start();
        }
    }

    /**
     * Takes a server seat index into mAllUserListOnline. Robot seats have no profile to open.
     */
    private void openUserProfile(int SeatOnProfileUser) {
        Log.d(TAG, "openUserProfile() called with: seatOnProfileUser = [" + SeatOnProfileUser + "]");
        if (mAllUserListOnline.get(SeatOnProfileUser).isRobot()) {
            Toast.makeText(this, "Can't see Robot User Profile", Toast.LENGTH_SHORT).show();
        } else {
            Intent in = new Intent(this, UserProfileMultiPlayer.class);
            in.putExtra("serverSeatIndex", SeatOnProfileUser);
            startActivity(in);
            overridePendingTransition(R.anim.outfromleft, 0);
        }

    }

    /**
     * Builds the trick-history popup. Sizes are scaled from one base height, so proportions stay
     * fixed across screens.
     */
    private void popUpHistory() {
     
        final Dialog dialog = new Dialog(PlayingActivityMultiPlayer.this, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_history);
        dialog.setCancelable(false);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.DialogAnimation;


        int height = MyBaseClassActivity.getScreenHeight(250);

        FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) dialog.findViewById(R.id.frmHistory).getLayoutParams();
        // If getScreenHeight(250) returns 500, this gives width 634, height 500 and top margin 70,
        // a fixed 317:250 frame. Multiplying before dividing keeps the integer result exact.
        fl.width = height * 317 / 250;
        fl.height = height * 250 / 250;
        fl.topMargin = height * 35 / 250;

        fl = ((FrameLayout.LayoutParams) dialog.findViewById(R.id.tvWhoWinHand).getLayoutParams());
        fl.bottomMargin = MyBaseClassActivity.getScreenHeight(10);

        fl = (FrameLayout.LayoutParams) ((TextView) dialog.findViewById(R.id.tvHistoryTricksValue)).getLayoutParams();
        fl.topMargin = MyBaseClassActivity.getScreenHeight(15);

        int height_25dp = MyBaseClassActivity.getScreenHeight(55);
        fl = (FrameLayout.LayoutParams) dialog.findViewById(R.id.btnCloseHistory).getLayoutParams();
        fl.height = height_25dp * 55 / 55;
        fl.width = height_25dp * 55 / 55;

        // The close button is square, and its top and right margins are both 2/55 of its side.
        fl.topMargin = height_25dp * 2 / 55;
        fl.rightMargin = fl.topMargin;

        // This copy keeps the pager's data fixed while it is open, because openScoreBoard clears
        // HistoryCenterCardsList.
        final ArrayList<HistoryCenterCardsOnline> HistoryCenterCardsList1 = new ArrayList<HistoryCenterCardsOnline>(HistoryCenterCardsList);


        final ViewPager mViewPager = (ViewPager) dialog.findViewById(R.id.viewpagerHistory);
        mViewPager.addOnPageChangeListener(new HistoryPageChangeListener(dialog,HistoryCenterCardsList1));
        mViewPager.setAdapter(new HistoryCustomPagerAdapter(HistoryCenterCardsList1));

        height = MyBaseClassActivity.getScreenHeight(140);

        fl = (FrameLayout.LayoutParams) mViewPager.getLayoutParams();
        // The pager keeps a 220:140 shape, with its top margin at 75/140 of its height.
        fl.width = height * 220 / 140;
        fl.height = height * 140 / 140;
        fl.topMargin = height * 75 / 140;

        fl = (FrameLayout.LayoutParams) ((LinearLayout) dialog.findViewById(R.id.llHistoryScroll)).getLayoutParams();
        fl.topMargin = MyBaseClassActivity.getScreenHeight(120);

        //Scroll left button
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnHistoryScrollLeft).getLayoutParams();
        ll.height = MyBaseClassActivity.getScreenHeight(50);
        ll.width = MyBaseClassActivity.getScreenHeight(50);

        //Scroll right button
        ll = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnHistoryScrollRight).getLayoutParams();
        ll.height = MyBaseClassActivity.getScreenHeight(50);
        ll.width = MyBaseClassActivity.getScreenHeight(50);
        // This margin is what places the right scroll button apart from the left one inside the
        // scroll row.
        ll.leftMargin = MyBaseClassActivity.getScreenHeight(190);


        // The pager starts on the last entry in the list.
        mViewPager.setCurrentItem(HistoryCenterCardsList1.size() - 1);
        ((TextView) dialog.findViewById(R.id.tvWhoWinHand)).setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(15));
        ((TextView) dialog.findViewById(R.id.tvWhoWinHand)).setTypeface(GamePreferences.fontStyle);
        ((TextView) dialog.findViewById(R.id.tvWhoWinHand)).setSelected(true);
        ((TextView) dialog.findViewById(R.id.tvHistoryTricksValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(20));
        ((TextView) dialog.findViewById(R.id.tvHistoryTricksValue)).setTypeface(GamePreferences.fontStyle);

        dialog.findViewById(R.id.btnHistoryScrollLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                int currentpos = mViewPager.getCurrentItem();
                // Paging left stops at the first page, and paging right stops at the last page of
                // the adapter.
                if (currentpos != 0)
                    mViewPager.setCurrentItem(--currentpos);
            }
        });


        dialog.findViewById(R.id.btnHistoryScrollRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                int currentpos = mViewPager.getCurrentItem();
                if (mViewPager.getAdapter() != null && currentpos != mViewPager.getAdapter().getCount() - 1)
                    mViewPager.setCurrentItem(++currentpos);
            }
        });
        dialog.findViewById(R.id.btnCloseHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                // The flag is reset here so the history popup can be opened again.
                isDialogOpen = false;
                dialog.dismiss();
            }
        });

        // The dialog is shown only while the activity is not finishing. It is not focusable while
        // it is shown, and the activity's system UI visibility is copied onto it, so showing it
        // keeps the current full-screen state. Focus is restored afterwards.
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            // The dialog is tracked so clearallDialog() can close it with the others.
            listOfDialog.add(dialog);
            dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            overridePendingTransition(R.anim.outfromleft, 0);
        }
    }


    private static void removeHandlerCallbacks() {
        if(gameHandler!=null) {
            gameHandler.removeCallbacks(null);
            // Drops every pending task and message on both handlers, so delayed steps such as the
            // new-game send do not fire later.
            gameHandler.removeCallbacksAndMessages(null);
        }
        if (StaticDataFields.playingHandler != null) {
            StaticDataFields.playingHandler.removeCallbacks(null);
            StaticDataFields.playingHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Gives every seat marked as left by a player a robot name, picture and chips. The result is
     * sent to all clients so they show the same robots.
     */
    private void replaceRobotInsteadMachine() {

        if(gameHandler!=null)
            gameHandler.postClass(new Runnable() {
                @Override
                public void run() {
                    JSONArray JSONArray = new JSONArray();
                    // The offset lies in [0, names - players), so offSet + seat always stays
                    // inside UserNamesArray. For example, with 20 names and 4 players the offset
                    // is 0..15 and the highest index is 18. There must be more names than players,
                    // or nextInt throws.
                    int offSet = new Random().nextInt(GameData.UserNamesArray.length - mAllUserListOnline.size());

                    // pick a new offset until it clashes with none of the robot indices already used
                    boolean isSame;
                    do {
                        isSame = false;
                        if (!GameData.getInstance().defaultRobotIndex.isEmpty()) {
                            for (int i = 0; i < mAllUserListOnline.size(); i++) {
                                if (mAllUserListOnline.get(i).isRobotFromLeave() && GameData.getInstance().defaultRobotIndex.contains(offSet + i)) {
                                    offSet = new Random().nextInt(GameData.UserNamesArray.length - mAllUserListOnline.size());
                                    isSame = true;
                                    break;
                                }
                            }
                        }
                    } while (isSame);

                    for (int seat = 0; seat < mAllUserListOnline.size(); seat++) {
                        if (mAllUserListOnline.get(seat).isRobotFromLeave()) {
                            JSONObject objRobot = new JSONObject();

                            // Each name index used is recorded so later robot picks can be checked
                            // against it.
                            GameData.getInstance().defaultRobotIndex.add(offSet + seat);
                            try {
                                objRobot.put("UserSeat", seat);
                                objRobot.put("Username", GameData.UserNamesArray[offSet + seat].toUpperCase());
                                // The multiplier is 21..50. With a boot of 100, the robot gets
                                // 2100 to 5000 chips.
                                long coins = RoundDataOnline.getInstance().bootValue * (50 - new Random().nextInt(30));

                                objRobot.put("UserChips", coins);
                                String img = MyImageConverter.getStringForBitmap(BitmapFactory.decodeResource(PlayingActivityMultiPlayer.this.getResources(), GameData.UserImagesArray[offSet + seat]));
                                objRobot.put("Userimg", img);
                                JSONArray.put(objRobot);

                                // The local model is updated to match what is sent. Clearing the
                                // leave flag stops a later call from replacing this seat again.
                                mAllUserListOnline.get(seat).setRobot(true);
                                mAllUserListOnline.get(seat).setRobotFromLeave(false);
                                mAllUserListOnline.get(seat).setName(GameData.UserNamesArray[offSet + seat].toUpperCase());
                                mAllUserListOnline.get(seat).setCoinsValue(coins);
                                mAllUserListOnline.get(seat).setImgString(img);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    try {
                        // Nothing is sent when no seat was replaced.
                        if (JSONArray.length() > 0) {
                            ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.ROBOT_PLACE_INSTEADOF_MACHINE, JSONArray);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
    }

    /**
     * Rounds half up to the given number of decimal places. For example, 3.14159 with 2 places
     * gives factor 100, then 314.159, which rounds to 314, giving 3.14. Negative places are
     * rejected.
     */
    private double roundNumberByPlaces(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    /**
     * Builds, sizes and fills the scorecard dialog from the current seat list and a snapshot of
     * the round scores, then shows it. isShowOnly limits it to a close button whatever the game
     * state.
     */
    private void screenScoreboard(boolean isShowOnly) {

        scoreDialog = new Dialog(PlayingActivityMultiPlayer.this, R.style.Theme_Transparent);
        scoreDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        scoreDialog.setContentView(R.layout.layout_scoreboard);

        // Not cancelable, so back and outside taps do nothing. Only the buttons, or code holding
        // scoreDialog, can close it.
        scoreDialog.setCancelable(false);

        WindowManager.LayoutParams windowLayoutParams = scoreDialog.getWindow().getAttributes();

        windowLayoutParams.windowAnimations =  R.style.SlideAnimation; // Set animation resource file

        // Snapshot of the shared score list at build time. The adapter, the button checks and the
        // game-over tests below all read this copy, so rounds added to
        // StaticDataFields.ScorePlayingOnline later do not change this dialog.
        final ArrayList<ScorecardDataOnline> roundScores = new ArrayList<>(StaticDataFields.ScorePlayingOnline);
        final int tempGameWon = GamePreferences.getGameWon();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // This runs 300 ms later and reads the live shared list, not the snapshot. The
                // game counts as over when the played rounds reach the total or when winner_8_bid
                // is anything but -1.
                if (StaticDataFields.ScorePlayingOnline.size() >= RoundDataOnline.getInstance().totalRounds || StaticDataFields.winner_8_bid != -1) {
                    // Uses the win count captured at build time. Counts 3, 30, 60, 90… open the
                    // store review flow, and 0 also passes the modulo test. Counts 15, 45, 75…
                    // open the custom rating prompt instead.
                    if (tempGameWon % 30 == 0 || tempGameWon == 3) {
                        // The static review manager is created just before showRateApp() is
                        // called, so it is already set when that call runs.
                        reviewManager = ReviewManagerFactory.create(PlayingActivityMultiPlayer.this);
                        showRateApp();
                    }
                    if (tempGameWon % 30 == 15 || tempGameWon == 15) {
                        showCustomRateApp();
                    }
                }
            }
        }, 300);


        // Every size is derived from screen-height units so the board keeps its proportions. The
        // frame keeps a 603:350 aspect. For example, 700 px of height gives a width of 700 * 603 /
        // 350 = 1206. Integer division truncates.
        int _motherHeight = MyBaseClassActivity.getScreenHeight(350);
        FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.frmMainBackground).getLayoutParams();
        parms.width = _motherHeight * 603 / 350;
        parms.height = _motherHeight;

        int btnCloseSize = MyBaseClassActivity.getScreenHeight(50);
        FrameLayout.LayoutParams lLayoutparamsbtnClose = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.btnClose).getLayoutParams();
        lLayoutparamsbtnClose.height = btnCloseSize;
        lLayoutparamsbtnClose.width = btnCloseSize;
        // Both margins are 3/50 of the button size, so a 50 px button gets 3 px margins and a 100
        // px button gets 6 px.
        lLayoutparamsbtnClose.topMargin = lLayoutparamsbtnClose.rightMargin = btnCloseSize * 3 / 50;

        FrameLayout.LayoutParams lLayoutparamsProfilePicUsertext = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.tvScorecardText).getLayoutParams();
        lLayoutparamsProfilePicUsertext.topMargin = MyBaseClassActivity.getScreenHeight(10);


        FrameLayout.LayoutParams lLayoutparamsLinearInnerUserRow = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.llUserInfoHeader).getLayoutParams();
        lLayoutparamsLinearInnerUserRow.topMargin = MyBaseClassActivity.getScreenHeight(65);
        lLayoutparamsLinearInnerUserRow.leftMargin = MyBaseClassActivity.getScreenHeight(115);

        int frmDetailsUserBottomSize = MyBaseClassActivity.getScreenHeight(95);
        FrameLayout.LayoutParams lLayoutparamsfrmUserBottom = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.frmDetailsUserBottom).getLayoutParams();
        // Each seat panel uses a 120:95 width-to-height ratio, so a height of 190 gives a width of
        // 240.
        lLayoutparamsfrmUserBottom.width = frmDetailsUserBottomSize * 120 / 95;
        lLayoutparamsfrmUserBottom.height = frmDetailsUserBottomSize;

        FrameLayout.LayoutParams lLayoutparamsfrmUserRight = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.frmDetailsUserRight).getLayoutParams();
        lLayoutparamsfrmUserRight.width = frmDetailsUserBottomSize * 120 / 95;
        lLayoutparamsfrmUserRight.height = frmDetailsUserBottomSize;

        FrameLayout.LayoutParams lLayoutparamsfrmUserTop = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.frmDetailsUserTop).getLayoutParams();
        lLayoutparamsfrmUserTop.width = frmDetailsUserBottomSize * 120 / 95;
        lLayoutparamsfrmUserTop.height = frmDetailsUserBottomSize;

        FrameLayout.LayoutParams lLayoutparamsfrmUserLeft = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.frmDetailsUserLeft).getLayoutParams();
        lLayoutparamsfrmUserLeft.width = frmDetailsUserBottomSize * 120 / 95;
        lLayoutparamsfrmUserLeft.height = frmDetailsUserBottomSize;


        int iProfilePicUserBottomSize = MyBaseClassActivity.getScreenHeight(46);
        FrameLayout.LayoutParams lLayoutparamsProfilePicUserBottom = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.iProfilePicUserBottom).getLayoutParams();
        lLayoutparamsProfilePicUserBottom.height = iProfilePicUserBottomSize;
        lLayoutparamsProfilePicUserBottom.width = iProfilePicUserBottomSize;

        FrameLayout.LayoutParams lLayoutparamsProfilePicUserRight = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.iProfilePicUserRight).getLayoutParams();
        lLayoutparamsProfilePicUserRight.height = iProfilePicUserBottomSize;
        lLayoutparamsProfilePicUserRight.width = iProfilePicUserBottomSize;

        FrameLayout.LayoutParams lLayoutparamsProfilePicUserTop = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.iProfilePicUserTop).getLayoutParams();
        lLayoutparamsProfilePicUserTop.height = iProfilePicUserBottomSize;
        lLayoutparamsProfilePicUserTop.width = iProfilePicUserBottomSize;

        FrameLayout.LayoutParams lLayoutparamsProfilePicUserLeft = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.iProfilePicUserLeft).getLayoutParams();
        lLayoutparamsProfilePicUserLeft.height = iProfilePicUserBottomSize;
        lLayoutparamsProfilePicUserLeft.width = iProfilePicUserBottomSize;

        int frmProfileBkgUserBottomSize = MyBaseClassActivity.getScreenHeight(54);
        FrameLayout.LayoutParams lLayoutparamsfrmProfileBkgUserBottom = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.FrmProfileBkgUserBottom).getLayoutParams();
        lLayoutparamsfrmProfileBkgUserBottom.height = frmProfileBkgUserBottomSize;
        lLayoutparamsfrmProfileBkgUserBottom.width = frmProfileBkgUserBottomSize;
        // The top margin is 2/54 of the background size. 54 gives 2, and 27 gives 1 after
        // truncation.
        lLayoutparamsfrmProfileBkgUserBottom.topMargin = frmProfileBkgUserBottomSize * 2 / 54;

        FrameLayout.LayoutParams lLayoutparamsfrmProfileBkgUserRight = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.FrmProfileBkgUserRight).getLayoutParams();
        lLayoutparamsfrmProfileBkgUserRight.height = frmProfileBkgUserBottomSize;
        lLayoutparamsfrmProfileBkgUserRight.width = frmProfileBkgUserBottomSize;
        lLayoutparamsfrmProfileBkgUserRight.topMargin = frmProfileBkgUserBottomSize * 2 / 54;

        FrameLayout.LayoutParams lLayoutparamsfrmProfileBkgUserTop = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.FrmProfileBkgUserTop).getLayoutParams();
        lLayoutparamsfrmProfileBkgUserTop.height = frmProfileBkgUserBottomSize;
        lLayoutparamsfrmProfileBkgUserTop.width = frmProfileBkgUserBottomSize;
        lLayoutparamsfrmProfileBkgUserTop.topMargin = frmProfileBkgUserBottomSize * 2 / 54;

        FrameLayout.LayoutParams lLayoutparamsfrmProfileBkgUserLeft = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.FrmProfileBkgUserLeft).getLayoutParams();
        lLayoutparamsfrmProfileBkgUserLeft.height = frmProfileBkgUserBottomSize;
        lLayoutparamsfrmProfileBkgUserLeft.width = frmProfileBkgUserBottomSize;
        lLayoutparamsfrmProfileBkgUserLeft.topMargin = frmProfileBkgUserBottomSize * 2 / 54;

        int ivWinnerTagBottomSize = MyBaseClassActivity.getScreenHeight(95);
        FrameLayout.LayoutParams lLayoutparamsivWinnerTagUserBottom = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.ivWinnerTagUserBottom).getLayoutParams();
        // Winner tags use a 100:95 ratio, so a height of 190 gives a width of 200.
        lLayoutparamsivWinnerTagUserBottom.width = ivWinnerTagBottomSize * 100 / 95;
        lLayoutparamsivWinnerTagUserBottom.height = ivWinnerTagBottomSize;

        FrameLayout.LayoutParams lLayoutparamsivWinnerTagUserRight = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.ivWinnerTagUserRight).getLayoutParams();
        lLayoutparamsivWinnerTagUserRight.width = ivWinnerTagBottomSize * 100 / 95;
        lLayoutparamsivWinnerTagUserRight.height = ivWinnerTagBottomSize;

        FrameLayout.LayoutParams lLayoutparamsivWinnerTagUserTop = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.ivWinnerTagUserTop).getLayoutParams();
        lLayoutparamsivWinnerTagUserTop.width = ivWinnerTagBottomSize * 100 / 95;
        lLayoutparamsivWinnerTagUserTop.height = ivWinnerTagBottomSize;

        FrameLayout.LayoutParams lLayoutparamsivWinnerTagUserLeft = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.ivWinnerTagUserLeft).getLayoutParams();
        lLayoutparamsivWinnerTagUserLeft.width = ivWinnerTagBottomSize * 100 / 95;
        lLayoutparamsivWinnerTagUserLeft.height = ivWinnerTagBottomSize;


        int ivWinningPositionBottomSize = MyBaseClassActivity.getScreenHeight(35);
        FrameLayout.LayoutParams lLayoutparamsivWinningPositionUserBottom = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.ivWinningPositionUserBottom).getLayoutParams();
        // Position badges use a 50:35 ratio, so a height of 70 gives a width of 100.
        lLayoutparamsivWinningPositionUserBottom.width = ivWinningPositionBottomSize * 50 / 35;
        lLayoutparamsivWinningPositionUserBottom.height = ivWinningPositionBottomSize;

        FrameLayout.LayoutParams lLayoutparamsivWinningPositionUserRight = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.ivWinningPositionUserRight).getLayoutParams();
        lLayoutparamsivWinningPositionUserRight.width = ivWinningPositionBottomSize * 50 / 35;
        lLayoutparamsivWinningPositionUserRight.height = ivWinningPositionBottomSize;

        FrameLayout.LayoutParams lLayoutparamsivWinningPositionUserTop = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.ivWinningPositionUserTop).getLayoutParams();
        lLayoutparamsivWinningPositionUserTop.width = ivWinningPositionBottomSize * 50 / 35;
        lLayoutparamsivWinningPositionUserTop.height = ivWinningPositionBottomSize;

        FrameLayout.LayoutParams lLayoutparamsivWinningPositionUserLeft = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.ivWinningPositionUserLeft).getLayoutParams();
        lLayoutparamsivWinningPositionUserLeft.width = ivWinningPositionBottomSize * 50 / 35;
        lLayoutparamsivWinningPositionUserLeft.height = ivWinningPositionBottomSize;

        FrameLayout.LayoutParams lLayoutparamstvNameUserBottom = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.tvNameUserBottom).getLayoutParams();
        // Name width scales with screen width, while height and margin scale with screen height.
        lLayoutparamstvNameUserBottom.width = MyBaseClassActivity.getScreenWidth(46);
        lLayoutparamstvNameUserBottom.height = MyBaseClassActivity.getScreenHeight(16);
        lLayoutparamstvNameUserBottom.bottomMargin = MyBaseClassActivity.getScreenHeight(4);

        FrameLayout.LayoutParams lLayoutparamstvNameUserRight = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.tvNameUserRight).getLayoutParams();
        lLayoutparamstvNameUserRight.width = MyBaseClassActivity.getScreenWidth(46);
        lLayoutparamstvNameUserRight.height = MyBaseClassActivity.getScreenHeight(16);
        lLayoutparamstvNameUserRight.bottomMargin = MyBaseClassActivity.getScreenHeight(4);

        FrameLayout.LayoutParams lLayoutparamstvNameUserTop = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.tvNameUserTop).getLayoutParams();
        lLayoutparamstvNameUserTop.width = MyBaseClassActivity.getScreenWidth(46);
        lLayoutparamstvNameUserTop.height = MyBaseClassActivity.getScreenHeight(16);
        lLayoutparamstvNameUserTop.bottomMargin = MyBaseClassActivity.getScreenHeight(4);

        FrameLayout.LayoutParams lLayoutparamstvNameUserLeft = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.tvNameUserLeft).getLayoutParams();
        lLayoutparamstvNameUserLeft.width = MyBaseClassActivity.getScreenWidth(46);
        lLayoutparamstvNameUserLeft.height = MyBaseClassActivity.getScreenHeight(16);
        lLayoutparamstvNameUserLeft.bottomMargin = MyBaseClassActivity.getScreenHeight(4);



        LinearLayout.LayoutParams lLayoutparamstvRoundMargin = (LinearLayout.LayoutParams) scoreDialog.findViewById(R.id.tvTimer).getLayoutParams();
        lLayoutparamstvRoundMargin.bottomMargin = MyBaseClassActivity.getScreenHeight(5);

        LinearLayout.LayoutParams lLayoutParamslistHeaderMargin = (LinearLayout.LayoutParams) scoreDialog.findViewById(R.id.llListHeads).getLayoutParams();
        lLayoutParamslistHeaderMargin.height = MyBaseClassActivity.getScreenHeight(25);
        lLayoutParamslistHeaderMargin.leftMargin = lLayoutParamslistHeaderMargin.rightMargin = MyBaseClassActivity.getScreenHeight(4);

        LinearLayout.LayoutParams lLayoutParamslistHeaderMarginTemp = (LinearLayout.LayoutParams) scoreDialog.findViewById(R.id.tvTemp).getLayoutParams();
        lLayoutParamslistHeaderMarginTemp.width = MyBaseClassActivity.getScreenHeight(120);

        LinearLayout.LayoutParams lLayoutparamslvScoreMargin = (LinearLayout.LayoutParams) scoreDialog.findViewById(R.id.lvScores).getLayoutParams();
        lLayoutparamslvScoreMargin.height = MyBaseClassActivity.getScreenHeight(100);
        lLayoutparamslvScoreMargin.leftMargin = lLayoutparamslvScoreMargin.rightMargin = MyBaseClassActivity.getScreenHeight(4);


        // The separators sit at 234, 354 and 474 units, which is 120 apart. That matches the
        // 120-unit round-label and header column widths below.
        FrameLayout.LayoutParams lLayoutparamsLine1 = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.sep1).getLayoutParams();
        lLayoutparamsLine1.height = MyBaseClassActivity.getScreenHeight(150);
        lLayoutparamsLine1.leftMargin = MyBaseClassActivity.getScreenHeight(234);
        lLayoutparamsLine1.bottomMargin = MyBaseClassActivity.getScreenHeight(30);

        FrameLayout.LayoutParams lLayoutparamsLine2 = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.sep2).getLayoutParams();
        lLayoutparamsLine2.height = MyBaseClassActivity.getScreenHeight(150);
        lLayoutparamsLine2.leftMargin = MyBaseClassActivity.getScreenHeight(354);
        lLayoutparamsLine2.bottomMargin = MyBaseClassActivity.getScreenHeight(30);

        FrameLayout.LayoutParams lLayoutparamsLine3 = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.sep3).getLayoutParams();
        lLayoutparamsLine3.height = MyBaseClassActivity.getScreenHeight(150);
        lLayoutparamsLine3.leftMargin = MyBaseClassActivity.getScreenHeight(474);
        lLayoutparamsLine3.bottomMargin = MyBaseClassActivity.getScreenHeight(30);

        LinearLayout.LayoutParams lLayoutparamslldetail = (LinearLayout.LayoutParams) scoreDialog.findViewById(R.id.lldetail).getLayoutParams();
        lLayoutparamslldetail.bottomMargin = MyBaseClassActivity.getScreenHeight(4);

        LinearLayout.LayoutParams lLayoutparamslllayoutTotalScore = (LinearLayout.LayoutParams) scoreDialog.findViewById(R.id.llTotalScore).getLayoutParams();
        lLayoutparamslllayoutTotalScore.height = MyBaseClassActivity.getScreenHeight(30);
        lLayoutparamslllayoutTotalScore.leftMargin = lLayoutparamslllayoutTotalScore.rightMargin = MyBaseClassActivity.getScreenHeight(4);

        LinearLayout.LayoutParams lLayoutParamslistHeaderMarginTotalPoint = (LinearLayout.LayoutParams) scoreDialog.findViewById(R.id.tvTotalPointText).getLayoutParams();
        lLayoutParamslistHeaderMarginTotalPoint.width = MyBaseClassActivity.getScreenHeight(120);

        int btnExitGame = MyBaseClassActivity.getScreenHeight(50);
        FrameLayout.LayoutParams lLayoutparamsbtnExit = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.btnExitGame).getLayoutParams();
        // With a 50 px base, exit gets a 325 px right margin and continue gets 325 * 50 / 48 = 338
        // px of left margin, because the divisors differ.
        lLayoutparamsbtnExit.width = btnExitGame * 50 / 50;
        lLayoutparamsbtnExit.height = btnExitGame;
        lLayoutparamsbtnExit.rightMargin = btnExitGame * 325 / 50;

        FrameLayout.LayoutParams lLayoutparamsbtnCon = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.btnContinueGame).getLayoutParams();
        lLayoutparamsbtnCon.width = btnExitGame * 50 / 50;
        lLayoutparamsbtnCon.height = btnExitGame;
        lLayoutparamsbtnCon.leftMargin = btnExitGame * 325 / 48;


        // Seats map by index: 0 is bottom, 1 right, 2 top, 3 left. The same mapping is used for
        // names, totals and the row columns. The list must hold at least four users or get()
        // throws. A seat whose player left and was replaced by a robot shows the robot drawable
        // instead of a decoded image string.
        if(mAllUserListOnline.get(0).isRobotFromLeave) {
            ((ImageView) scoreDialog.findViewById(R.id.iProfilePicUserBottom)).setImageResource(R.drawable.robot);
        }else {
            ((ImageView) scoreDialog.findViewById(R.id.iProfilePicUserBottom)).setImageBitmap(MyImageConverter.getBitmapFrom(mAllUserListOnline.get(0).getImgString()));
        }

        if(mAllUserListOnline.get(1).isRobotFromLeave) {
            ((ImageView) scoreDialog.findViewById(R.id.iProfilePicUserRight)).setImageResource(R.drawable.robot);
        }else {
            ((ImageView) scoreDialog.findViewById(R.id.iProfilePicUserRight)).setImageBitmap(MyImageConverter.getBitmapFrom(mAllUserListOnline.get(1).getImgString()));
        }

        if(mAllUserListOnline.get(2).isRobotFromLeave) {
            ((ImageView) scoreDialog.findViewById(R.id.iProfilePicUserTop)).setImageResource(R.drawable.robot);
        }else {
            ((ImageView) scoreDialog.findViewById(R.id.iProfilePicUserTop)).setImageBitmap(MyImageConverter.getBitmapFrom(mAllUserListOnline.get(2).getImgString()));
        }

        if(mAllUserListOnline.get(3).isRobotFromLeave) {
            ((ImageView) scoreDialog.findViewById(R.id.iProfilePicUserLeft)).setImageResource(R.drawable.robot);
        }else {
            ((ImageView) scoreDialog.findViewById(R.id.iProfilePicUserLeft)).setImageBitmap(MyImageConverter.getBitmapFrom(mAllUserListOnline.get(3).getImgString()));
        }

        ListView list = (ListView) scoreDialog.findViewById(R.id.lvScores);

        TextView tvPointsBottom = (TextView) scoreDialog.findViewById(R.id.tvPointsUserBottom);
        // Sizes are in raw pixels, so the text scales by the same screen-height factor as the
        // layout.
        tvPointsBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(15));
        tvPointsBottom.setTypeface(GamePreferences.fontStyle);

        TextView tvPointsRight = (TextView) scoreDialog.findViewById(R.id.tvPointsUserRight);
        tvPointsRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(15));
        tvPointsRight.setTypeface(GamePreferences.fontStyle);

        TextView tvPointsTop = (TextView) scoreDialog.findViewById(R.id.tvPointsUserTop);
        tvPointsTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(15));
        tvPointsTop.setTypeface(GamePreferences.fontStyle);

        TextView tvPointsLeft = (TextView) scoreDialog.findViewById(R.id.tvPointsUserLeft);
        tvPointsLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(15));
        tvPointsLeft.setTypeface(GamePreferences.fontStyle);

        // String.valueOf of a double always prints a decimal part, so a whole total such as 12
        // shows as "12.0".
        tvPointsBottom.setText(String.valueOf(roundNumberByPlaces(mAllUserListOnline.get(0).getTotalPointsValue(), 1)));
        tvPointsRight.setText(String.valueOf(roundNumberByPlaces(mAllUserListOnline.get(1).getTotalPointsValue(), 1)));
        tvPointsTop.setText(String.valueOf(roundNumberByPlaces(mAllUserListOnline.get(2).getTotalPointsValue(), 1)));
        tvPointsLeft.setText(String.valueOf(roundNumberByPlaces(mAllUserListOnline.get(3).getTotalPointsValue(), 1)));


        TextView tvText = (TextView) scoreDialog.findViewById(R.id.tvScorecardText);
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(24));
        tvText.setTypeface(GamePreferences.fontStyle);

        TextView tvTimer = (TextView) scoreDialog.findViewById(R.id.tvTimer);
        tvTimer.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(15));
        tvTimer.setTypeface(GamePreferences.fontStyle);

        TextView tvNameBottom = (TextView) scoreDialog.findViewById(R.id.tvNameUserBottom);
        tvNameBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(12));
        tvNameBottom.setTypeface(GamePreferences.fontStyle);
        tvNameBottom.setTextColor(getResources().getColor(R.color.white));
        // Selecting the name lets a marquee-ellipsized name scroll, if the layout uses marquee.
        // Without selection, a long name is just cut.
        tvNameBottom.setSelected(true);

        TextView tvNameRight = (TextView) scoreDialog.findViewById(R.id.tvNameUserRight);
        tvNameRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(12));
        tvNameRight.setTypeface(GamePreferences.fontStyle);
        tvNameRight.setTextColor(getResources().getColor(R.color.white));
        tvNameRight.setSelected(true);

        TextView tvNameTop = (TextView) scoreDialog.findViewById(R.id.tvNameUserTop);
        tvNameTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(12));
        tvNameTop.setTypeface(GamePreferences.fontStyle);
        tvNameTop.setTextColor(getResources().getColor(R.color.white));
        tvNameTop.setSelected(true);

        TextView tvNameLeft = (TextView) scoreDialog.findViewById(R.id.tvNameUserLeft);
        tvNameLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(12));
        tvNameLeft.setTypeface(GamePreferences.fontStyle);
        tvNameLeft.setTextColor(getResources().getColor(R.color.white));
        tvNameLeft.setSelected(true);

        tvNameBottom.setText(mAllUserListOnline.get(0).getName());
        tvNameRight.setText(mAllUserListOnline.get(1).getName());
        tvNameTop.setText(mAllUserListOnline.get(2).getName());
        tvNameLeft.setText(mAllUserListOnline.get(3).getName());


        TextView tvBidTitleBottom = (TextView) scoreDialog.findViewById(R.id.tvBidHandTitleUserBottom);
        tvBidTitleBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(12));
        tvBidTitleBottom.setTypeface(GamePreferences.fontStyle);

        TextView tvBidTitleRight = (TextView) scoreDialog.findViewById(R.id.tvBidHandTitleUserRight);
        tvBidTitleRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(12));
        tvBidTitleRight.setTypeface(GamePreferences.fontStyle);

        TextView tvBidTitleTop = (TextView) scoreDialog.findViewById(R.id.tvBidHandTitleUserTop);
        tvBidTitleTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(12));
        tvBidTitleTop.setTypeface(GamePreferences.fontStyle);

        TextView tvBidTitleLeft = (TextView) scoreDialog.findViewById(R.id.tvBidHandTitleUserLeft);
        tvBidTitleLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(12));
        tvBidTitleLeft.setTypeface(GamePreferences.fontStyle);

        TextView tvPointsTitleBottom = (TextView) scoreDialog.findViewById(R.id.tvPointsTitleUserBottom);
        tvPointsTitleBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(12));
        tvPointsTitleBottom.setTypeface(GamePreferences.fontStyle);

        TextView tvPointsTitleRight = (TextView) scoreDialog.findViewById(R.id.tvPointsTitleUserRight);
        tvPointsTitleRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(12));
        tvPointsTitleRight.setTypeface(GamePreferences.fontStyle);

        TextView tvPointsTitleTop = (TextView) scoreDialog.findViewById(R.id.tvPointsTitleUserTop);
        tvPointsTitleTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(12));
        tvPointsTitleTop.setTypeface(GamePreferences.fontStyle);

        TextView tvPointsTitleLeft = (TextView) scoreDialog.findViewById(R.id.tvPointsTitleUserLeft);
        tvPointsTitleLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(12));
        tvPointsTitleLeft.setTypeface(GamePreferences.fontStyle);

        TextView tvTotalPointTitle = (TextView) scoreDialog.findViewById(R.id.tvTotalPointText);
        tvTotalPointTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(12));
        tvTotalPointTitle.setTypeface(GamePreferences.fontStyle);

        ImageView ivWinnerImgBottom = (ImageView) scoreDialog.findViewById(R.id.ivWinnerTagUserBottom);
        // The winner tags start hidden. Only the game-over path below calls setRankAndWinnerTag.
        ivWinnerImgBottom.setVisibility(View.INVISIBLE);

        ImageView ivWinnerImgRight = (ImageView) scoreDialog.findViewById(R.id.ivWinnerTagUserRight);
        ivWinnerImgRight.setVisibility(View.INVISIBLE);

        ImageView ivWinnerImgTop = (ImageView) scoreDialog.findViewById(R.id.ivWinnerTagUserTop);
        ivWinnerImgTop.setVisibility(View.INVISIBLE);

        ImageView ivWinnerImgLeft = (ImageView) scoreDialog.findViewById(R.id.ivWinnerTagUserLeft);
        ivWinnerImgLeft.setVisibility(View.INVISIBLE);


        ImageView continueButton = (ImageView) scoreDialog.findViewById(R.id.btnContinueGame);
        // Hidden by default. The mode block below decides which buttons appear.
        continueButton.setVisibility(View.GONE);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GameSound.getInstance(PlayingActivityMultiPlayer.this).PlaySound(GameSound.buttonClick);
                // Disabled at once so repeated taps while the dialog closes or the ad loads are
                // ignored.
                view.setEnabled(false);
                // Mid-game path: the dialog closes, then an interstitial is shown, and only after
                // the ad is dismissed is isOpenScorecard cleared and showAd() called. Compares the
                // snapshot size against RoundDataOnline's total rounds.
                if (roundScores.size() != RoundDataOnline.getInstance().totalRounds && StaticDataFields.winner_8_bid == -1) {
                    StaticDataFields.isGamePlayed = true;
                    scoreDialog.dismiss();

                    GamePreferences.getInstance().adHelperShow.ShowInterstitialAd(new AdsCallback() {
                        @Override
                        public void onAdintDismissed(boolean isClick) {
                            super.onAdintDismissed(isClick);

                            isOpenScorecard = false;
                            showAd();
                        }
                    });
                } else {
                    // With fewer chips than the boot value, the dialog stays open and the
                    // countdown's finish action runs now, the same as when the timer expires. If
                    // scoreCounter is null, nothing else happens and this button stays disabled.
                    if (GamePreferences.getChips() < RoundDataOnline.getInstance().bootValue) {
                        // Not enough chips for the next game
                        if (scoreCounter != null) {
                            scoreCounter.cancel();
                            scoreCounter.onFinish();
                        }
                    } else {
                        StaticDataFields.isGamePlayed = true;
                        scoreDialog.dismiss();
                        GamePreferences.getInstance().adHelperShow.ShowInterstitialAd(new AdsCallback() {
                            @Override
                            public void onAdintDismissed(boolean isClick) {
                                super.onAdintDismissed(isClick);

                                isOpenScorecard = false;
                                showAd();
                            }
                        });
                    }
                }
            }
        });

        ImageView exitButton = (ImageView) scoreDialog.findViewById(R.id.btnExitGame);
        exitButton.setVisibility(View.GONE);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                GameSound.getInstance(PlayingActivityMultiPlayer.this).PlaySound(GameSound.buttonClick);
                view.setEnabled(false);
                scoreDialog.dismiss();
                // Exit stops the countdown so its finish action does not also run, then announces
                // this player's own seat as leaving.
                scoreCounter.cancel();
                isDialogOpen = false;
                HomeScreen.IsPopUpFirstTimes = true;
                SendData_UserLeftGame(ConnectionData.MySeatIndexInServer);

            }
        });

        // Close only dismisses the dialog and marks a game as played. It starts no ad and no new
        // game.
        Button closeButton = (Button) scoreDialog.findViewById(R.id.btnClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                GameSound.getInstance(PlayingActivityMultiPlayer.this).PlaySound(GameSound.buttonClick);
                StaticDataFields.isGamePlayed = true;
                scoreDialog.dismiss();
            }
        });


        // There are three modes. In show-only mode there is just a close button, even when the
        // game is over. Mid-game also shows only close. At game over, continue and exit are shown
        // and isStartNewGame is set. In show-only mode isStartNewGame is never set here.
        if (isShowOnly) {
            continueButton.setVisibility(View.GONE);
            exitButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
        } else if (roundScores.size() < RoundDataOnline.getInstance().totalRounds && StaticDataFields.winner_8_bid == -1) {
            closeButton.setVisibility(View.VISIBLE);
            continueButton.setVisibility(View.GONE);
            exitButton.setVisibility(View.GONE);

        } else {
            StaticDataFields.isStartNewGame = true;

            closeButton.setVisibility(View.GONE);
            continueButton.setVisibility(View.VISIBLE);
            exitButton.setVisibility(View.VISIBLE);
        }
        // Ranks and winner tags are applied whenever the game is over, in show-only mode too.
        // Otherwise the tags stay invisible as set above.
        if (RoundDataOnline.getInstance().totalRounds <= roundScores.size() || StaticDataFields.winner_8_bid != -1) {
            setRankAndWinnerTag(scoreDialog);
        }

        // Custom Scorecard's ListView adapter
        class ScorecardAdapter extends BaseAdapter {

            @Override
            public int getCount() {
                return roundScores.size();
            }

            @Override
            public ScorecardDataOnline getItem(int arg0) {
                return roundScores.get(arg0);
            }

            @Override
            public long getItemId(int arg0) {
                return arg0;
            }

            // Class holder for individual row
            class ScorecardRowHolder {
                TextView roundNoText;
                TextView[] pointsTexts, handTexts;
            }

            @Override
            public View getView(int arg0, View arg1, ViewGroup arg2) {

                View row = arg1;
                ScorecardRowHolder _updateDetails = null;

                if (row == null) {
                    LayoutInflater inflater = getLayoutInflater();
                    row = inflater.inflate(R.layout.scorelistitem,
                            arg2, false);

                    _updateDetails = new ScorecardRowHolder();
                    _updateDetails.roundNoText = (TextView) row
                            .findViewById(R.id.tvRoundNo);
                    _updateDetails.roundNoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(15));
                    _updateDetails.roundNoText.setTypeface(GamePreferences.fontStyle);

                    LinearLayout.LayoutParams lLayoutParamslistInnerMargin = (LinearLayout.LayoutParams) row.findViewById(R.id.llRow).getLayoutParams();
                    lLayoutParamslistInnerMargin.height = MyBaseClassActivity.getScreenHeight(25);
                    lLayoutParamslistInnerMargin.topMargin = MyBaseClassActivity.getScreenHeight(3);

                    LinearLayout.LayoutParams lLayoutParamslistHeaderMarginTemp = (LinearLayout.LayoutParams) _updateDetails.roundNoText.getLayoutParams();
                    lLayoutParamslistHeaderMarginTemp.width = MyBaseClassActivity.getScreenHeight(120);
                    // Column order bottom, right, top, left must match seat indices 0 to 3,
                    // because index i is passed straight to the per-seat getters below.
                    _updateDetails.handTexts = new TextView[]{(TextView) row
                            .findViewById(R.id.tvBDUserBottom), (TextView) row
                            .findViewById(R.id.tvBDUserRight), (TextView) row
                            .findViewById(R.id.tvBDUserTop), (TextView) row
                            .findViewById(R.id.tvBDUserLeft),

                    };

                    _updateDetails.pointsTexts = new TextView[]{(TextView) row
                            .findViewById(R.id.tvPointsUserBottom), (TextView) row
                            .findViewById(R.id.tvPointsUserRight), (TextView) row
                            .findViewById(R.id.tvPointsUserTop), (TextView) row
                            .findViewById(R.id.tvPointsUserLeft),

                    };

                    // handTexts and pointsTexts are indexed together, so both arrays must keep the
                    // same length of four.
                    for (int i = 0; i < _updateDetails.pointsTexts.length; i++) {
                        _updateDetails.pointsTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(15));
                        _updateDetails.pointsTexts[i].setTypeface(GamePreferences.fontStyle);
                        _updateDetails.handTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(15));
                        _updateDetails.handTexts[i].setTypeface(GamePreferences.fontStyle);
                    }

                    // The holder is cached on the row so recycled rows skip the view lookups and
                    // the size and font setup.
                    row.setTag(_updateDetails);
                } else {
                    _updateDetails = (ScorecardRowHolder) row.getTag();
                }

                // The label uses the round number stored in the data, not the row position.
                _updateDetails.roundNoText.setText(String.format("ROUND %d", roundScores.get(arg0).getRoundNo()));

                for (int i = 0; i < _updateDetails.pointsTexts.length; i++) {

                    // Shows hands taken over the bid for each seat, for example "3/4".
                    _updateDetails.handTexts[i].setText(String.format("%d/%d", roundScores.get(arg0).getHandUserServer(i), roundScores.get(arg0).getTotalBidServer(i)));
                    _updateDetails.pointsTexts[i].setText(String.format("%s", roundScores.get(arg0).getPointsUserServer(i)));
                }

                return row;
            }

        }

        BaseAdapter updatePointsOnScoreBoard = new ScorecardAdapter();

        list.setAdapter(updatePointsOnScoreBoard);
        updatePointsOnScoreBoard.notifyDataSetChanged();

        // Showing a dialog while the activity is finishing can fail with a window token error, so
        // that case is skipped.
        if (!isFinishing() && !scoreDialog.isShowing()) {
            // The dialog window is made non-focusable before show() so that showing it does not
            // take focus from the activity and reset its system UI flags. The activity's system UI
            // visibility is then copied onto the dialog's decor view, and the flag is cleared so
            // the buttons can take input. Keep this order: clearing the flag before show() or
            // skipping the copy lets the hidden system bars come back.
            scoreDialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            scoreDialog.show();


            // Only dialogs that were actually shown are tracked in listOfDialog.
            listOfDialog.add(scoreDialog);

            scoreDialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            scoreDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            overridePendingTransition(R.anim.outfromleft, 0);
        }
    }

    /**
     * Announces a finished bid and then applies it on this device too. The server sends the event
     * to every client, while a client sends it only to the server. Either way,
     * e_HandleBiddingEvent runs here on the same object.
     */
    private void sendBidCompleteData(int bidValue, int seatBider) {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("eventName", "BidCompleteData");
            jsonObj.put("BidderServerSeat", seatBider);
            jsonObj.put("BidValue", bidValue);
            // This method always sends 3000, so the next-bid delay is chosen by the sender of the
            // event.
            jsonObj.put("NextBidDelay", 3000);
            if (ConnectionData.getInstance().isServer) {
                ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.BIDDING_EVENT, jsonObj);
            } else {
                ConnectionData.getInstance().SendDataToServer(MyDataTransferEvents.BIDDING_EVENT, jsonObj);
            }
            // Runs after the send call returns. If building the JSON throws, nothing is sent and
            // nothing is applied locally.
            e_HandleBiddingEvent(jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts an "It's your turn." notification only while the app is in the background and the
     * notification preference is on. Otherwise it returns without doing anything.
     */
    final void sendTurnNotificationIfUserLeaveScreen() {
        if (!isApplicationBroughtToBackground())
            return;
        if (!GamePreferences.getNotification())
            return;

        // Tapping the notification reopens this activity with its current intent.
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching pending intent instead of
        // creating another one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, getIntent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Channels exist only from API 26 on, and there a notification posted without a channel is
        // not shown. Creating a channel whose id already exists does not change that channel's
        // settings, so repeating this on every turn keeps the first settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("EASCallbreak", "TurnNotificationCallbreak", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            // The pattern means wait 100 ms, then vibrate 100 ms. The builder sets the same
            // pattern for versions without channels.
            notificationChannel.setVibrationPattern(new long[]{100, 100});
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder compat = new NotificationCompat.Builder(this, "EASCallbreak")
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText("It's your turn.")
                .setVibrate(new long[]{100, 100})
                .setSmallIcon(LocalNotification.getNotificationIcon())
                .setAutoCancel(true);

        compat.setContentIntent(pendingIntent);
        GameSound.getInstance(PlayingActivityMultiPlayer.this);
        // Posting under lastTurnNotificationId replaces any earlier notification with that id
        // rather than adding another. setAutoCancel removes it once it is tapped.
        notificationManager.notify(lastTurnNotificationId, compat.build());
    }

    /**
     * Index 1 makes it the bottom user's turn and index 3 ends that turn. Any other index changes
     * nothing.
     */
    final void setClickable(int index) {
        if (index == CLICK_USER_TURN_START) {
            RoundDataOnline.getInstance().isBottomUserTurn = true;
            // The buzz and redraw run on gameHandler after a delay of 100. If the handler is null,
            // the turn flag is still set but nothing is redrawn.
            if (gameHandler != null)
                gameHandler.postDelayedClass(new Runnable() {
                    @Override
                    public void run() {
                        // Vibrates for 200 ms, and only when a vibrator exists and the vibrate
                        // preference is on.
                        if (vibrator != null && GamePreferences.getVibrate()) {
                            vibrator.vibrate(200);
                        }
                        ReDraw();
                    }
                }, 100);
        } else if (index == CLICK_THROW_CARD_BY_USER) {
            RoundDataOnline.getInstance().isBottomUserTurn = false;
            // Turns off clicks on every card in this player's own hand, found through
            // ConnectionData.MySeatIndexInServer, so the hand cannot be tapped while it is not
            // this player's turn.
            int cardLength = mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList().size();
            for (int i = 0; i < cardLength; i++) {
                mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList().get(i).setClickable(false);
            }
        }
    }

    /**
     * Reports the coin change. When that event ends, it starts the timer for the next magic chest.
     */
    private void setMagicBoxDataAndAnimation(long coins) {
        e_SendUserCoinsChanged(coins, new IEventActionListener() {
            @Override
            public void OnEventEnd() {
                // The index stops at 3. From then on, the last entry repeats, so
                // GameData.magicChestTime needs at least four entries. With the starting value of
                // 0, the first finished event reads entry 1.
                if (magicChestDataIndex != 3)
                    magicChestDataIndex++;
                // The entry is scaled by 1000 before the timer starts. For example, an entry of 30
                // gives 30000.
                startMagicChestTimer(GameData.magicChestTime[magicChestDataIndex] * 1000);

            }
        });

    }


    /**
     * Fills the result dialog's position images, winner tags and name colours. Only seats placed
     * first, or the automatic winner, get the winner tag and the black name colour.
     */
    private void setRankAndWinnerTag(Dialog gameResultDialogView) {

        // All four position images start hidden, so only the branches below decide which ones
        // show.
        ImageView ivWinningPositionUserBottom = gameResultDialogView.findViewById(R.id.ivWinningPositionUserBottom);
        ivWinningPositionUserBottom.setVisibility(View.INVISIBLE);
        ImageView ivWinningPositionUserRight = gameResultDialogView.findViewById(R.id.ivWinningPositionUserRight);
        ivWinningPositionUserRight.setVisibility(View.INVISIBLE);
        ImageView ivWinningPositionUserTop = gameResultDialogView.findViewById(R.id.ivWinningPositionUserTop);
        ivWinningPositionUserTop.setVisibility(View.INVISIBLE);
        ImageView ivWinningPositionUserLeft = gameResultDialogView.findViewById(R.id.ivWinningPositionUserLeft);
        ivWinningPositionUserLeft.setVisibility(View.INVISIBLE);

        // A value of -1 ranks all four seats by total points. Values 0 to 3 mark that seat as the
        // automatic winner, with the autowin label and no ranking. Any other value leaves all four
        // position images hidden.
        switch (StaticDataFields.winner_8_bid) {
            case -1:

                Log.d("Scores ", "Called2");
                ArrayList<ResultSorting> resultSortingArrayList = new ArrayList<>();
                for (int i = 0; i < 4; i++) {
                    // The list index is the seat: 0 is bottom, 1 right, 2 top and 3 left, as the
                    // branches below map them. mAllUserListOnline must hold at least four users
                    // here.
                    resultSortingArrayList.add(i, new ResultSorting(i, mAllUserListOnline.get(i).getTotalPointsValue()));
                }

                // Highest score first
                Collections.sort(resultSortingArrayList, new Comparator<ResultSorting>() {
                    @Override
                    public int compare(ResultSorting o1, ResultSorting o2) {
                        // Descending by score. Collections.sort is stable, so players with equal
                        // scores keep ascending seat order, and that order decides who gets the
                        // lower rank when a tie is not grouped below.
                        return Float.compare(o2.score, o1.score);
                    }
                });


                // Ranks are shared and dense. Equal scores get the same position, and the next
                // lower score gets the next number rather than skipping one. With all four scores
                // equal, every seat is position one. Scores are compared with exact float
                // equality, so totals that differ by any fraction do not tie.
                if ((resultSortingArrayList.get(0).score == resultSortingArrayList.get(1).score) && resultSortingArrayList.get(1).score == resultSortingArrayList.get(2).score && resultSortingArrayList.get(2).score == resultSortingArrayList.get(3).score) {

                    gameResultDialogView.findViewById(R.id.ivWinnerTagUserBottom).setVisibility(View.VISIBLE);
                    TextView tvNameUserBottom = gameResultDialogView.findViewById(R.id.tvNameUserBottom);
                    int color = getResources().getColor(R.color.black);
                    tvNameUserBottom.setTextColor(color);
                    ivWinningPositionUserBottom.setVisibility(View.VISIBLE);
                    ivWinningPositionUserBottom.setBackgroundResource(R.drawable.one);

                    gameResultDialogView.findViewById(R.id.ivWinnerTagUserRight).setVisibility(View.VISIBLE);
                    TextView tvNameUserRight = gameResultDialogView.findViewById(R.id.tvNameUserRight);
                    tvNameUserRight.setTextColor(color);
                    ivWinningPositionUserRight.setVisibility(View.VISIBLE);
                    ivWinningPositionUserRight.setBackgroundResource(R.drawable.one);
                    gameResultDialogView.findViewById(R.id.ivWinnerTagUserTop).setVisibility(View.VISIBLE);
                    TextView tvNameUserTop = gameResultDialogView.findViewById(R.id.tvNameUserTop);
                    tvNameUserTop.setTextColor(color);
                    ivWinningPositionUserTop.setVisibility(View.VISIBLE);
                    ivWinningPositionUserTop.setBackgroundResource(R.drawable.one);
                    gameResultDialogView.findViewById(R.id.ivWinnerTagUserLeft).setVisibility(View.VISIBLE);
                    TextView tvNameUserLeft = gameResultDialogView.findViewById(R.id.tvNameUserLeft);
                    tvNameUserLeft.setTextColor(color);
                    ivWinningPositionUserLeft.setVisibility(View.VISIBLE);
                    ivWinningPositionUserLeft.setBackgroundResource(R.drawable.one);


                } else if (resultSortingArrayList.get(0).score == resultSortingArrayList.get(1).score && resultSortingArrayList.get(1).score == resultSortingArrayList.get(2).score) {

                    {
                        // Three-way tie at the top: the three leaders get position one and the
                        // last seat gets two. For example, scores 6, 6, 6, 2 show one, one, one,
                        // two.
                        for (int i = 0; i <= 2; i++) {
                            if (resultSortingArrayList.get(i).seat == 0) {

                                gameResultDialogView.findViewById(R.id.ivWinnerTagUserBottom).setVisibility(View.VISIBLE);
                                TextView tvNameUserBottom = gameResultDialogView.findViewById(R.id.tvNameUserBottom);
                                int color = getResources().getColor(R.color.black);
                                tvNameUserBottom.setTextColor(color);
                                ivWinningPositionUserBottom.setVisibility(View.VISIBLE);
                                ivWinningPositionUserBottom.setBackgroundResource(R.drawable.one);
                            } else if (resultSortingArrayList.get(i).seat == 1) {

                                gameResultDialogView.findViewById(R.id.ivWinnerTagUserRight).setVisibility(View.VISIBLE);
                                TextView tvNameUserRight = gameResultDialogView.findViewById(R.id.tvNameUserRight);
                                int color = getResources().getColor(R.color.black);
                                tvNameUserRight.setTextColor(color);
                                ivWinningPositionUserRight.setVisibility(View.VISIBLE);
                                ivWinningPositionUserRight.setBackgroundResource(R.drawable.one);
                            } else if (resultSortingArrayList.get(i).seat == 2) {

                                gameResultDialogView.findViewById(R.id.ivWinnerTagUserTop).setVisibility(View.VISIBLE);
                                TextView tvNameUserTop = gameResultDialogView.findViewById(R.id.tvNameUserTop);
                                int color = getResources().getColor(R.color.black);
                                tvNameUserTop.setTextColor(color);
                                ivWinningPositionUserTop.setVisibility(View.VISIBLE);
                                ivWinningPositionUserTop.setBackgroundResource(R.drawable.one);
                            } else if (resultSortingArrayList.get(i).seat == 3) {

                                gameResultDialogView.findViewById(R.id.ivWinnerTagUserLeft).setVisibility(View.VISIBLE);
                                TextView tvNameUserLeft = gameResultDialogView.findViewById(R.id.tvNameUserLeft);
                                int color = getResources().getColor(R.color.black);
                                tvNameUserLeft.setTextColor(color);
                                ivWinningPositionUserLeft.setVisibility(View.VISIBLE);
                                ivWinningPositionUserLeft.setBackgroundResource(R.drawable.one);
                            }
                        }

                        //Now set user[3] two position
                        if (resultSortingArrayList.get(3).seat == 0) {

                            ivWinningPositionUserBottom.setVisibility(View.VISIBLE);
                            ivWinningPositionUserBottom.setBackgroundResource(R.drawable.two);
                        } else if (resultSortingArrayList.get(3).seat == 1) {

                            ivWinningPositionUserRight.setVisibility(View.VISIBLE);
                            ivWinningPositionUserRight.setBackgroundResource(R.drawable.two);
                        } else if (resultSortingArrayList.get(3).seat == 2) {

                            ivWinningPositionUserTop.setVisibility(View.VISIBLE);
                            ivWinningPositionUserTop.setBackgroundResource(R.drawable.two);
                        } else if (resultSortingArrayList.get(3).seat == 3) {

                            ivWinningPositionUserLeft.setVisibility(View.VISIBLE);
                            ivWinningPositionUserLeft.setBackgroundResource(R.drawable.two);
                        }
                    }
                } else if (resultSortingArrayList.get(0).score == resultSortingArrayList.get(1).score) {

                    // Two-way tie at the top: both leaders get one, the third gets two and the
                    // fourth gets three. For example, 8, 8, 5, 1 shows one, one, two, three.
                    for (int i = 0; i <= 1; i++) {
                        if (resultSortingArrayList.get(i).seat == 0) {

                            gameResultDialogView.findViewById(R.id.ivWinnerTagUserBottom).setVisibility(View.VISIBLE);
                            TextView tvNameUserBottom = gameResultDialogView.findViewById(R.id.tvNameUserBottom);
                            int color = getResources().getColor(R.color.black);
                            tvNameUserBottom.setTextColor(color);
                            ivWinningPositionUserBottom.setVisibility(View.VISIBLE);
                            ivWinningPositionUserBottom.setBackgroundResource(R.drawable.one);
                        } else if (resultSortingArrayList.get(i).seat == 1) {

                            gameResultDialogView.findViewById(R.id.ivWinnerTagUserRight).setVisibility(View.VISIBLE);
                            TextView tvNameUserRight = gameResultDialogView.findViewById(R.id.tvNameUserRight);
                            int color = getResources().getColor(R.color.black);
                            tvNameUserRight.setTextColor(color);
                            ivWinningPositionUserRight.setVisibility(View.VISIBLE);
                            ivWinningPositionUserRight.setBackgroundResource(R.drawable.one);
                        } else if (resultSortingArrayList.get(i).seat == 2) {

                            gameResultDialogView.findViewById(R.id.ivWinnerTagUserTop).setVisibility(View.VISIBLE);
                            TextView tvNameUserTop = gameResultDialogView.findViewById(R.id.tvNameUserTop);
                            int color = getResources().getColor(R.color.black);
                            tvNameUserTop.setTextColor(color);
                            ivWinningPositionUserTop.setVisibility(View.VISIBLE);
                            ivWinningPositionUserTop.setBackgroundResource(R.drawable.one);
                        } else if (resultSortingArrayList.get(i).seat == 3) {

                            gameResultDialogView.findViewById(R.id.ivWinnerTagUserLeft).setVisibility(View.VISIBLE);
                            TextView tvNameUserLeft = gameResultDialogView.findViewById(R.id.tvNameUserLeft);
                            int color = getResources().getColor(R.color.black);
                            tvNameUserLeft.setTextColor(color);
                            ivWinningPositionUserLeft.setVisibility(View.VISIBLE);
                            ivWinningPositionUserLeft.setBackgroundResource(R.drawable.one);
                        }
                    }

                    //Now set user[2] two position
                    if (resultSortingArrayList.get(2).seat == 0) {

                        ivWinningPositionUserBottom.setVisibility(View.VISIBLE);
                        ivWinningPositionUserBottom.setBackgroundResource(R.drawable.two);
                    } else if (resultSortingArrayList.get(2).seat == 1) {

                        ivWinningPositionUserRight.setVisibility(View.VISIBLE);
                        ivWinningPositionUserRight.setBackgroundResource(R.drawable.two);
                    } else if (resultSortingArrayList.get(2).seat == 2) {

                        ivWinningPositionUserTop.setVisibility(View.VISIBLE);
                        ivWinningPositionUserTop.setBackgroundResource(R.drawable.two);
                    } else if (resultSortingArrayList.get(2).seat == 3) {

                        ivWinningPositionUserLeft.setVisibility(View.VISIBLE);
                        ivWinningPositionUserLeft.setBackgroundResource(R.drawable.two);
                    }
                    //Now set user[3] three position
                    if (resultSortingArrayList.get(3).seat == 0) {

                        ivWinningPositionUserBottom.setVisibility(View.VISIBLE);
                        ivWinningPositionUserBottom.setBackgroundResource(R.drawable.three);
                    } else if (resultSortingArrayList.get(3).seat == 1) {

                        ivWinningPositionUserRight.setVisibility(View.VISIBLE);
                        ivWinningPositionUserRight.setBackgroundResource(R.drawable.three);
                    } else if (resultSortingArrayList.get(3).seat == 2) {

                        ivWinningPositionUserTop.setVisibility(View.VISIBLE);
                        ivWinningPositionUserTop.setBackgroundResource(R.drawable.three);
                    } else if (resultSortingArrayList.get(3).seat == 3) {

                        ivWinningPositionUserLeft.setVisibility(View.VISIBLE);
                        ivWinningPositionUserLeft.setBackgroundResource(R.drawable.three);
                    }


                } else {

                    {                       //Now set user[0] one position
                        // Reached whenever the top two scores differ. A tie lower down, as in 9,
                        // 4, 4, 1, is not grouped. The tied seats get two and three in the order
                        // the stable sort left them, which is seat order.
                        if (resultSortingArrayList.get(0).seat == 0) {

                            gameResultDialogView.findViewById(R.id.ivWinnerTagUserBottom).setVisibility(View.VISIBLE);
                            TextView tvNameUserBottom = gameResultDialogView.findViewById(R.id.tvNameUserBottom);
                            int color = getResources().getColor(R.color.black);
                            tvNameUserBottom.setTextColor(color);
                            ivWinningPositionUserBottom.setVisibility(View.VISIBLE);
                            ivWinningPositionUserBottom.setBackgroundResource(R.drawable.one);
                        } else if (resultSortingArrayList.get(0).seat == 1) {

                            gameResultDialogView.findViewById(R.id.ivWinnerTagUserRight).setVisibility(View.VISIBLE);
                            TextView tvNameUserRight = gameResultDialogView.findViewById(R.id.tvNameUserRight);
                            int color = getResources().getColor(R.color.black);
                            tvNameUserRight.setTextColor(color);
                            ivWinningPositionUserRight.setVisibility(View.VISIBLE);
                            ivWinningPositionUserRight.setBackgroundResource(R.drawable.one);
                        } else if (resultSortingArrayList.get(0).seat == 2) {

                            gameResultDialogView.findViewById(R.id.ivWinnerTagUserTop).setVisibility(View.VISIBLE);
                            TextView tvNameUserTop = gameResultDialogView.findViewById(R.id.tvNameUserTop);
                            int color = getResources().getColor(R.color.black);
                            tvNameUserTop.setTextColor(color);
                            ivWinningPositionUserTop.setVisibility(View.VISIBLE);
                            ivWinningPositionUserTop.setBackgroundResource(R.drawable.one);
                        } else if (resultSortingArrayList.get(0).seat == 3) {

                            gameResultDialogView.findViewById(R.id.ivWinnerTagUserLeft).setVisibility(View.VISIBLE);
                            TextView tvNameUserLeft = gameResultDialogView.findViewById(R.id.tvNameUserLeft);
                            int color = getResources().getColor(R.color.black);
                            tvNameUserLeft.setTextColor(color);
                            ivWinningPositionUserLeft.setVisibility(View.VISIBLE);
                            ivWinningPositionUserLeft.setBackgroundResource(R.drawable.one);
                        }
                        //Now set user[1] two position
                        if (resultSortingArrayList.get(1).seat == 0) {

                            ivWinningPositionUserBottom.setVisibility(View.VISIBLE);
                            ivWinningPositionUserBottom.setBackgroundResource(R.drawable.two);
                        } else if (resultSortingArrayList.get(1).seat == 1) {

                            ivWinningPositionUserRight.setVisibility(View.VISIBLE);
                            ivWinningPositionUserRight.setBackgroundResource(R.drawable.two);
                        } else if (resultSortingArrayList.get(1).seat == 2) {

                            ivWinningPositionUserTop.setVisibility(View.VISIBLE);
                            ivWinningPositionUserTop.setBackgroundResource(R.drawable.two);
                        } else if (resultSortingArrayList.get(1).seat == 3) {

                            ivWinningPositionUserLeft.setVisibility(View.VISIBLE);
                            ivWinningPositionUserLeft.setBackgroundResource(R.drawable.two);
                        }
                        //Now set user[2] three position
                        if (resultSortingArrayList.get(2).seat == 0) {

                            ivWinningPositionUserBottom.setVisibility(View.VISIBLE);
                            ivWinningPositionUserBottom.setBackgroundResource(R.drawable.three);
                        } else if (resultSortingArrayList.get(2).seat == 1) {

                            ivWinningPositionUserRight.setVisibility(View.VISIBLE);
                            ivWinningPositionUserRight.setBackgroundResource(R.drawable.three);
                        } else if (resultSortingArrayList.get(2).seat == 2) {

                            ivWinningPositionUserTop.setVisibility(View.VISIBLE);
                            ivWinningPositionUserTop.setBackgroundResource(R.drawable.three);
                        } else if (resultSortingArrayList.get(2).seat == 3) {

                            ivWinningPositionUserLeft.setVisibility(View.VISIBLE);
                            ivWinningPositionUserLeft.setBackgroundResource(R.drawable.three);
                        }
                        //Now set user[3] four position
                        if (resultSortingArrayList.get(3).seat == 0) {

                            ivWinningPositionUserBottom.setVisibility(View.VISIBLE);
                            ivWinningPositionUserBottom.setBackgroundResource(R.drawable.four);
                        } else if (resultSortingArrayList.get(3).seat == 1) {

                            ivWinningPositionUserRight.setVisibility(View.VISIBLE);
                            ivWinningPositionUserRight.setBackgroundResource(R.drawable.four);
                        } else if (resultSortingArrayList.get(3).seat == 2) {

                            ivWinningPositionUserTop.setVisibility(View.VISIBLE);
                            ivWinningPositionUserTop.setBackgroundResource(R.drawable.four);
                        } else if (resultSortingArrayList.get(3).seat == 3) {

                            ivWinningPositionUserLeft.setVisibility(View.VISIBLE);
                            ivWinningPositionUserLeft.setBackgroundResource(R.drawable.four);
                        }
                    }
                }
                break;

            // Automatic winner: only this seat's position image is visible. It carries the autowin
            // label as its image instead of a rank number as its background.
            case 0:
                ivWinningPositionUserBottom.setVisibility(View.VISIBLE);
                ivWinningPositionUserRight.setVisibility(View.INVISIBLE);
                ivWinningPositionUserTop.setVisibility(View.INVISIBLE);
                ivWinningPositionUserLeft.setVisibility(View.INVISIBLE);
                ivWinningPositionUserBottom.setImageResource(R.drawable.lbl_autowin);
                gameResultDialogView.findViewById(R.id.ivWinnerTagUserBottom).setVisibility(View.VISIBLE);
                TextView tvNameUserBottom = gameResultDialogView.findViewById(R.id.tvNameUserBottom);
                tvNameUserBottom.setTextColor(getResources().getColor(R.color.black));
                break;
            case 1:
                ivWinningPositionUserBottom.setVisibility(View.INVISIBLE);
                ivWinningPositionUserRight.setVisibility(View.VISIBLE);
                ivWinningPositionUserTop.setVisibility(View.INVISIBLE);
                ivWinningPositionUserLeft.setVisibility(View.INVISIBLE);
                ivWinningPositionUserRight.setImageResource(R.drawable.lbl_autowin);

                gameResultDialogView.findViewById(R.id.ivWinnerTagUserRight).setVisibility(View.VISIBLE);
                TextView tvNameUserRight = gameResultDialogView.findViewById(R.id.tvNameUserRight);
                tvNameUserRight.setTextColor(getResources().getColor(R.color.black));
                break;
            case 2:
                ivWinningPositionUserBottom.setVisibility(View.INVISIBLE);
                ivWinningPositionUserRight.setVisibility(View.INVISIBLE);
                ivWinningPositionUserTop.setVisibility(View.VISIBLE);
                ivWinningPositionUserLeft.setVisibility(View.INVISIBLE);
                ivWinningPositionUserTop.setImageResource(R.drawable.lbl_autowin);
                gameResultDialogView.findViewById(R.id.ivWinnerTagUserTop).setVisibility(View.VISIBLE);
                TextView tvNameUserTop = gameResultDialogView.findViewById(R.id.tvNameUserTop);
                tvNameUserTop.setTextColor(getResources().getColor(R.color.black));
                break;
            case 3:
                ivWinningPositionUserBottom.setVisibility(View.INVISIBLE);
                ivWinningPositionUserRight.setVisibility(View.INVISIBLE);
                ivWinningPositionUserTop.setVisibility(View.INVISIBLE);
                ivWinningPositionUserLeft.setVisibility(View.VISIBLE);
                ivWinningPositionUserLeft.setImageResource(R.drawable.lbl_autowin);

                gameResultDialogView.findViewById(R.id.ivWinnerTagUserLeft).setVisibility(View.VISIBLE);
                TextView tvNameUserLeft = gameResultDialogView.findViewById(R.id.tvNameUserLeft);
                tvNameUserLeft.setTextColor(getResources().getColor(R.color.black));
                break;


        }
    }

    /**
     * Scales the whole table. Each block takes one base size from getScreenHeight and derives the
     * other dimension and the margins by a fixed integer ratio, which keeps the shape. The
     * LayoutParams objects are edited in place and never passed back through setLayoutParams, so
     * the new values only show if this runs before the first layout pass or something else
     * requests layout. Every cast names the parent type: moving a view to a different parent in
     * the XML throws ClassCastException here. frmBidContainer, btnBids, btnBack, btnScoreboard,
     * btnRemainingCards, btnHistory, btnChat, ivMagicChest and the four thrown-card views must
     * already be assigned.
     */
    private void setUpLayout() {
        int height, width;
        int[] bidParam;
        FrameLayout.LayoutParams LP;
        LinearLayout.LayoutParams LLP;

        // Board Layout
        height=getScreenHeight(280);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.frmPlayingTable).getLayoutParams();
        // The board keeps a 581:280 ratio. If getScreenHeight(280) gave 560, the width is
        // 581*560/280 = 1162. Multiplying before dividing means only one truncation; 581/280 first
        // would give 2.
        LP.width = 581 * height / 280;
        LP.height = height;

        height=getScreenHeight(70);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivBaseCardUserBottom).getLayoutParams();
        LP.height=height;
        LP.width=50*height/70;

        //right section
        width=getScreenHeight(56);
        // Right seat box, 107:56. With width 112 the height is 112, the width 214, and both
        // margins 50.
        LP = (FrameLayout.LayoutParams) findViewById(R.id.frmContainerUserRight).getLayoutParams();
        LP.height=width;
        LP.width= 107*width/56;
        // The margins scale with the box, so the seat keeps its place relative to its own size on
        // any screen.
        LP.bottomMargin=25*width/56;
        LP.rightMargin=25*width/56;

        width=getScreenHeight(58);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivWinnerTagUserRight).getLayoutParams();
        LP.width=width;
        LP.height=width;

        width=getScreenHeight(40);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivDefaultPicUserRight).getLayoutParams();
        LP.width=width;
        LP.height=width;
        LP.leftMargin=8*width/40;

        width=getScreenHeight(40);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivProfilePicUserRight).getLayoutParams();
        LP.width=width;
        LP.height=width;
        LP.leftMargin=8*width/40;

        width=getScreenHeight(40);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ppvTurnRight).getLayoutParams();
        LP.width=width;
        LP.height=width;
        LP.leftMargin=8*width/40;

        width=getScreenHeight(70);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivTurnRight).getLayoutParams();
        LP.width=width;
        LP.height=width;
        // A negative margin pulls the turn ring left so it overlaps the picture. Java division
        // truncates toward zero: with width 140 this is -1120/70 = -16.
        LP.leftMargin=-8*width/70;
        LP.bottomMargin=width/70;

        width=getScreenHeight(28);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.linDetailRight).getLayoutParams();
        LP.height=width;
        LP.width=45*width/28;
        LP.rightMargin=12*width/28;
        LP.bottomMargin=width/28;

        // Text sizes below use COMPLEX_UNIT_PX, so the value is raw pixels from getScreenHeight
        // and the text scales with the views rather than with the user's font-size setting.
        LP = (FrameLayout.LayoutParams) findViewById(R.id.tvNameUserRight).getLayoutParams();
        LP.bottomMargin=getScreenHeight(7);
        ((TextView) findViewById(R.id.tvNameUserRight)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(11));
        ((TextView) findViewById(R.id.tvNameUserRight)).setTypeface(GamePreferences.fontStyle);

        LP = (FrameLayout.LayoutParams) findViewById(R.id.tvChipsUserRight).getLayoutParams();
        LP.topMargin=getScreenHeight(6);
        ((TextView) findViewById(R.id.tvChipsUserRight)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(12));
        ((TextView) findViewById(R.id.tvChipsUserRight)).setTypeface(GamePreferences.fontStyle);

        height=getScreenHeight(32);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.tvPointsUserRight).getLayoutParams();
        LP.width=height;
        LP.height=height;
        // Negative top and left margins let the points badge overhang the box corner by 5/32 of
        // its size.
        LP.leftMargin=-5*height/32;
        LP.topMargin=-5*height/32;

        ((TextView) findViewById(R.id.tvPointsUserRight)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(10));
        ((TextView) findViewById(R.id.tvPointsUserRight)).setTypeface(GamePreferences.fontStyle);

        height=getScreenHeight(20);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivDealerIconUserRight).getLayoutParams();
        LP.width=height;
        LP.height=height;
        LP.topMargin=4*height/20;
        LP.leftMargin=7*height/20;

        //Left section
        width=getScreenHeight(56);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.frmContainerUserLeft).getLayoutParams();
        LP.height=width;
        LP.width= 107*width/56;
        LP.bottomMargin=25*width/56;
        LP.leftMargin=25*width/56;

        width=getScreenHeight(58);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivWinnerTagUserLeft).getLayoutParams();
        LP.width=width;
        LP.height=width;

        width=getScreenHeight(40);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivDefaultPicUserLeft).getLayoutParams();
        LP.width=width;
        LP.height=width;
        // The left seat mirrors the right one onto the opposite side, but with 10/40 instead of
        // 8/40. The two sides are tuned separately, so a change on one side does not carry over.
        LP.rightMargin=10*width/40;

        width=getScreenHeight(40);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivProfilePicUserLeft).getLayoutParams();
        LP.width=width;
        LP.height=width;
        LP.rightMargin=10*width/40;

        width=getScreenHeight(40);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ppvTurnLeft).getLayoutParams();
        LP.width=width;
        LP.height=width;
        LP.rightMargin=10*width/40;

        width=getScreenHeight(70);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivTurnLeft).getLayoutParams();
        LP.width=width;
        LP.height=width;
        // -6/70 here against -8/70 on the other seats. This offset is specific to this side.
        LP.rightMargin=-6*width/70;
        LP.bottomMargin=width/70;

        width=getScreenHeight(28);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.linDetailLeft).getLayoutParams();
        LP.height=width;
        LP.width=45*width/28;
        LP.leftMargin=10*width/28;
        LP.bottomMargin=width/28;

        LP = (FrameLayout.LayoutParams) findViewById(R.id.tvNameUserLeft).getLayoutParams();
        LP.bottomMargin=getScreenHeight(7);
        ((TextView) findViewById(R.id.tvNameUserLeft)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(11));
        ((TextView) findViewById(R.id.tvNameUserLeft)).setTypeface(GamePreferences.fontStyle);

        LP = (FrameLayout.LayoutParams) findViewById(R.id.tvChipsUserLeft).getLayoutParams();
        LP.topMargin=getScreenHeight(6);
        ((TextView) findViewById(R.id.tvChipsUserLeft)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(12));
        ((TextView) findViewById(R.id.tvChipsUserLeft)).setTypeface(GamePreferences.fontStyle);

        height=getScreenHeight(32);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.tvPointsUserLeft).getLayoutParams();
        LP.width=height;
        LP.height=height;
        LP.rightMargin=-5*height/32;
        LP.topMargin=-5*height/32;

        ((TextView) findViewById(R.id.tvPointsUserLeft)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(10));
        ((TextView) findViewById(R.id.tvPointsUserLeft)).setTypeface(GamePreferences.fontStyle);

        height=getScreenHeight(20);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivDealerIconUserLeft).getLayoutParams();
        LP.width=height;
        LP.height=height;
        LP.topMargin=2*height/20;
        LP.rightMargin=7*height/20;

        //top section
        width=getScreenHeight(56);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.frmContainerUserTop).getLayoutParams();
        LP.height=width;
        LP.width= 107*width/56;
        // The top seat sets only a top margin. Its horizontal place comes from the XML.
        LP.topMargin=30*width/56;

        width=getScreenHeight(58);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivWinnerTagUserTop).getLayoutParams();
        LP.width=width;
        LP.height=width;

        width=getScreenHeight(40);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivDefaultPicUserTop).getLayoutParams();
        LP.width=width;
        LP.height=width;
        LP.leftMargin=8*width/40;

        width=getScreenHeight(40);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivProfilePicUserTop).getLayoutParams();
        LP.width=width;
        LP.height=width;
        LP.leftMargin=8*width/40;

        width=getScreenHeight(40);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ppvTurnTop).getLayoutParams();
        LP.width=width;
        LP.height=width;
        LP.leftMargin=8*width/40;

        width=getScreenHeight(70);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivTurnTop).getLayoutParams();
        LP.width=width;
        LP.height=width;
        LP.leftMargin=-8*width/70;
        LP.bottomMargin=width/70;

        width=getScreenHeight(28);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.linDetailTop).getLayoutParams();
        LP.height=width;
        LP.width=45*width/28;
        LP.rightMargin=12*width/28;
        LP.bottomMargin=width/28;

        LP = (FrameLayout.LayoutParams) findViewById(R.id.tvNameUserTop).getLayoutParams();
        LP.bottomMargin=getScreenHeight(7);
        ((TextView) findViewById(R.id.tvNameUserTop)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(11));
        ((TextView) findViewById(R.id.tvNameUserTop)).setTypeface(GamePreferences.fontStyle);

        LP = (FrameLayout.LayoutParams) findViewById(R.id.tvChipsUserTop).getLayoutParams();
        LP.topMargin=getScreenHeight(6);
        ((TextView) findViewById(R.id.tvChipsUserTop)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(12));
        ((TextView) findViewById(R.id.tvChipsUserTop)).setTypeface(GamePreferences.fontStyle);

        height=getScreenHeight(32);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.tvPointsUserTop).getLayoutParams();
        LP.width=height;
        LP.height=height;
        LP.leftMargin=-5*height/32;
        LP.topMargin=-5*height/32;

        ((TextView) findViewById(R.id.tvPointsUserTop)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(10));
        ((TextView) findViewById(R.id.tvPointsUserTop)).setTypeface(GamePreferences.fontStyle);

        height=getScreenHeight(20);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivDealerIconUserTop).getLayoutParams();
        LP.width=height;
        LP.height=height;
        LP.topMargin=4*height/20;
        LP.leftMargin=7*height/20;

        //bottom section
        width=getScreenHeight(56);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.frmContainerUserBottom).getLayoutParams();
        LP.height=width;
        LP.width= 107*width/56;
        // The bottom seat sits 85/56 of its height above the bottom edge, leaving room below it.
        LP.bottomMargin=85*width/56;

        width=getScreenHeight(58);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivWinnerTagUserBottom).getLayoutParams();
        LP.width=width;
        LP.height=width;

        width=getScreenHeight(40);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivDefaultPicUserBottom).getLayoutParams();
        LP.width=width;
        LP.height=width;
        LP.leftMargin=8*width/40;

        width=getScreenHeight(40);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivProfilePicUserBottom).getLayoutParams();
        LP.width=width;
        LP.height=width;
        LP.leftMargin=8*width/40;

        width=getScreenHeight(40);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ppvTurnBottom).getLayoutParams();
        LP.width=width;
        LP.height=width;
        LP.leftMargin=8*width/40;

        width=getScreenHeight(70);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivTurnBottom).getLayoutParams();
        LP.width=width;
        LP.height=width;
        LP.leftMargin=-8*width/70;
        LP.bottomMargin=width/70;

        width=getScreenHeight(28);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.linDetailBottom).getLayoutParams();
        LP.height=width;
        LP.width=45*width/28;
        LP.rightMargin=12*width/28;
        LP.bottomMargin=width/28;

        LP = (FrameLayout.LayoutParams) findViewById(R.id.tvNameUserBottom).getLayoutParams();
        LP.bottomMargin=getScreenHeight(7);
        ((TextView) findViewById(R.id.tvNameUserBottom)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(11));
        ((TextView) findViewById(R.id.tvNameUserBottom)).setTypeface(GamePreferences.fontStyle);

        LP = (FrameLayout.LayoutParams) findViewById(R.id.tvChipsUserBottom).getLayoutParams();
        LP.topMargin=getScreenHeight(6);
        ((TextView) findViewById(R.id.tvChipsUserBottom)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(12));
        ((TextView) findViewById(R.id.tvChipsUserBottom)).setTypeface(GamePreferences.fontStyle);

        height=getScreenHeight(32);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.tvPointsUserBottom).getLayoutParams();
        LP.width=height;
        LP.height=height;
        LP.leftMargin=-5*height/32;
        LP.topMargin=-5*height/32;

        ((TextView) findViewById(R.id.tvPointsUserBottom)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(10));
        ((TextView) findViewById(R.id.tvPointsUserBottom)).setTypeface(GamePreferences.fontStyle);

        height=getScreenHeight(20);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivDealerIconUserBottom).getLayoutParams();
        LP.width=height;
        LP.height=height;
        LP.topMargin=4*height/20;
        LP.leftMargin=7*height/20;

        // Buy coins button
        LP = (FrameLayout.LayoutParams) findViewById(R.id.btnBuyCoins).getLayoutParams();
        height = getScreenHeight(45);
        LP.height = height;
        LP.width = height;
        // The buy-coins button is square. Its margins are in units of its own size: 120/45 of the
        // height from the right.
        LP.rightMargin = (120 * height) / 45;
        LP.topMargin = (10 * height) / 45;

        // Bid buttons
        height=getScreenHeight(146);
        LP = (FrameLayout.LayoutParams) frmBidContainer.getLayoutParams();
        // The bid panel keeps 412:146, and its top margin also scales with its height.
        LP.width=412*height/146;
        LP.height=height;
        LP.topMargin=75*height/146;

        LLP = (LinearLayout.LayoutParams) findViewById(R.id.llBidRow1).getLayoutParams();
        LLP.topMargin = getScreenHeight(40);

        height=getScreenHeight(50);
        // An empty array leaves this loop doing nothing. A null array or a null entry throws.
        for(Button btn:btnBids){
            LLP = (LinearLayout.LayoutParams) btn.getLayoutParams();
            LLP.height = height;
            LLP.width = height;
            // The gap between bid buttons is one tenth of a button. With height 50 it is 5.
            LLP.rightMargin = (5 * height) / 50;
        }

        LLP = (LinearLayout.LayoutParams) findViewById(R.id.llActionButtons).getLayoutParams();
        LLP.leftMargin=getScreenHeight(8);

        height = getScreenHeight(45);
        LLP = (LinearLayout.LayoutParams) btnBack.getLayoutParams();
        LLP.height = height;
        LLP.width = height;

        LLP = (LinearLayout.LayoutParams) btnScoreboard.getLayoutParams();
        LLP.height = height;
        LLP.width = height;
        // The gaps between action buttons scale with screen width, while the buttons themselves
        // scale with height.
        LLP.leftMargin = getScreenWidth(5);

        LLP = (LinearLayout.LayoutParams) btnRemainingCards.getLayoutParams();
        LLP.height = height;
        LLP.width = height;
        LLP.leftMargin = getScreenWidth(5);

        LLP = (LinearLayout.LayoutParams) btnHistory.getLayoutParams();
        LLP.height = height;
        LLP.width = height;
        LLP.leftMargin = getScreenWidth(5);

        LinearLayout llChatViewBottom = (LinearLayout) findViewById(R.id.llChatViewBottom);
        // Chat bubbles start hidden. Their margins are still set now, so they appear in place when
        // made visible.
        llChatViewBottom.setVisibility(View.GONE);
        LP = (FrameLayout.LayoutParams) llChatViewBottom.getLayoutParams();
        LP.leftMargin = getScreenHeight(345);
        LP.bottomMargin = getScreenHeight(120);

        LinearLayout llChatViewRight = (LinearLayout) findViewById(R.id.llChatViewRight);
        llChatViewRight.setVisibility(View.GONE);
        LP = (FrameLayout.LayoutParams) llChatViewRight.getLayoutParams();
        LP.rightMargin = getScreenHeight(120);
        LP.bottomMargin = getScreenHeight(220);

        LinearLayout llChatViewTop = (LinearLayout) findViewById(R.id.llChatViewTop);
        llChatViewTop.setVisibility(View.GONE);
        LP = (FrameLayout.LayoutParams) llChatViewTop.getLayoutParams();
        LP.topMargin = getScreenHeight(60);

        LinearLayout llChatViewLeft = (LinearLayout) findViewById(R.id.llChatViewLeft);
        llChatViewLeft.setVisibility(View.GONE);
        LP = (FrameLayout.LayoutParams) llChatViewLeft.getLayoutParams();
        LP.leftMargin = getScreenHeight(120);
        LP.bottomMargin = getScreenHeight(220);

        height = getScreenHeight(45);
        LP = (FrameLayout.LayoutParams) btnChat.getLayoutParams();
        LP.height = height;
        LP.width = height;
        LP.leftMargin = getScreenWidth(5);

        height = getScreenHeight(20);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.tvChatMessageCount).getLayoutParams();
        LP.height = height;
        LP.width = height;
        // A negative right margin lets the unread count overhang the chat button by a quarter of
        // its size. With height 20 it is -5.
        LP.rightMargin = (-5 * height) / 20;

        // Thrown Card
        bidParam = CardStaticData.getCardParamsNormal();
        LP = (FrameLayout.LayoutParams) ivThrownCenterCardUserLeft
                .getLayoutParams();
        // getCardParamsNormal is read as width at index 0 and height at index 1. It must hold at
        // least two entries, and all four thrown cards share this size.
        LP.width = bidParam[0];
        LP.height = bidParam[1];
        LP.bottomMargin = getScreenHeight(42);
        // A negative argument to getScreenHeight places the left card opposite the right card's
        // 50.
        LP.leftMargin = getScreenHeight(-50);

        LP = (FrameLayout.LayoutParams) ivThrownCenterCardUserTop
                .getLayoutParams();
        LP.width = bidParam[0];
        LP.height = bidParam[1];
        LP.rightMargin = getScreenHeight(3);
        LP.bottomMargin = getScreenHeight(70);

        LP = (FrameLayout.LayoutParams) ivThrownCenterCardUserRight
                .getLayoutParams();
        LP.width = bidParam[0];
        LP.height = bidParam[1];
        LP.bottomMargin = getScreenHeight(39);
        LP.leftMargin = getScreenHeight(50);

        LP = (FrameLayout.LayoutParams) ivThrownCenterCardUserBottom
                .getLayoutParams();
        LP.width = bidParam[0];
        LP.height = bidParam[1];
        LP.bottomMargin = getScreenHeight(5);

        height=getScreenHeight(55);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.frmRoundDetails).getLayoutParams();
        LP.width=104*height/55;
        LP.height=height;
        LP.topMargin=10*height/55;


        LP = (FrameLayout.LayoutParams) findViewById(R.id.frmMagicChestContainer).getLayoutParams();
        LP.rightMargin = getScreenWidth(150);
        LP.bottomMargin = getScreenHeight(110);

        height = getScreenHeight(37);
        LLP = (LinearLayout.LayoutParams) ivMagicChest.getLayoutParams();
        LLP.width = (49 * height) / 37;
        LLP.height = height;

        // Table Top Messages
        LP = (FrameLayout.LayoutParams) findViewById(R.id.tvMyBidUserLeft).getLayoutParams();
        // The left and right bid labels use the same 100:45 box, with matching margins on opposite
        // sides.
        height = getScreenHeight(45);
        LP.height = height;
        LP.width = (100 * height) / 45;
        LP.leftMargin = (120 * height) / 45;
        LP.bottomMargin = (13 * height) / 45;

        LP = (FrameLayout.LayoutParams) findViewById(R.id.tvMyBidUserRight).getLayoutParams();
        height = getScreenHeight(45);
        LP.height = height;
        LP.width = (100 * height) / 45;
        LP.rightMargin = (120 * height) / 45;
        LP.bottomMargin = (13 * height) / 45;

        LP = (FrameLayout.LayoutParams) findViewById(R.id.tvMyBidUserTop).getLayoutParams();
        height = getScreenHeight(56);
        LP.height     = height;
        LP.width      = (95 * height) / 56;
        LP.topMargin  = (75 * height) / 56;
        // Top padding pushes the label text down inside its box, and is separate from the box's
        // own margin.
        findViewById(R.id.tvMyBidUserTop).setPadding(0, getScreenHeight(10), 0, 0);

        LP = (FrameLayout.LayoutParams) findViewById(R.id.tvMyBidUserBottom).getLayoutParams();
        height = getScreenHeight(56);
        LP.height = height;
        LP.width = (95 * height) / 56;
        LP.rightMargin = (35 * height) / 56;
        LP.bottomMargin = (135 * height) / 56;
        // Bottom padding plays the same role for the bottom label, lifting the text away from the
        // box's lower edge.
        findViewById(R.id.tvMyBidUserBottom).setPadding(0, 0, 0, getScreenHeight(15));

        ((TextView) findViewById(R.id.tvMyBidUserLeft)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(17));
        ((TextView) findViewById(R.id.tvMyBidUserRight)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(17));
        ((TextView) findViewById(R.id.tvMyBidUserTop)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(17));
        ((TextView) findViewById(R.id.tvMyBidUserBottom)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(17));

        height=getScreenHeight(360);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.frmSetting).getLayoutParams();
        // The settings frame keeps 222:360. The popup inside it keeps 220:350 and starts 40/350 of
        // its height down.
        LP.width = 222 * height / 360;
        LP.height = height;

        LP = (FrameLayout.LayoutParams) findViewById(R.id.titleMenu).getLayoutParams();
        LP.height = getScreenHeight(40);

        //SettingPopup
        height = getScreenHeight(350);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.SettingPopup).getLayoutParams();
        LP.width = 220 * height / 350;
        LP.height = height;
        LP.topMargin = 40*height/350;

        //LeaveTable
        height = getScreenHeight(45);
        LLP = (LinearLayout.LayoutParams) findViewById(R.id.LeaveTable).getLayoutParams();
        // The leave-table row is 188:45 and spaced 25/45 of its height below the item above it.
        LLP.width = 188*height/45;
        LLP.height = height;
        LLP.topMargin = 25*height/45;

        height = getScreenHeight(45);
        LLP = (LinearLayout.LayoutParams) findViewById(R.id.llvibrate).getLayoutParams();
        LLP.height = height;

        height = getScreenHeight(100);
        LLP = (LinearLayout.LayoutParams) findViewById(R.id.textVibration).getLayoutParams();
        LLP.width = height;

        height = getScreenHeight(30);
        LLP = (LinearLayout.LayoutParams) findViewById(R.id.VibrationCheck).getLayoutParams();
        LLP.width = (61 * height) / 30;
        LLP.height = height;
        // 30*height/30 equals height, so the toggle sits one full toggle-height from its label.
        LLP.leftMargin = 30 * height / 30;

        height = getScreenHeight(55);
        LLP = (LinearLayout.LayoutParams) findViewById(R.id.llSound).getLayoutParams();
        LLP.height = height;

        height = getScreenHeight(100);
        LLP = (LinearLayout.LayoutParams) findViewById(R.id.textSounds).getLayoutParams();
        LLP.width = height;

        height = getScreenHeight(30);
        LLP = (LinearLayout.LayoutParams) findViewById(R.id.SoundCheck).getLayoutParams();
        LLP.width = (61 * height) / 30;
        LLP.height = height;
        // Same rule as the vibration toggle: a 61:30 switch, offset by one full toggle-height.
        LLP.leftMargin = 30 * height / 30;

        LLP = (LinearLayout.LayoutParams) findViewById(R.id.lltable).getLayoutParams();
        LLP.topMargin = getScreenHeight(5);

        //FrameTable1
        height = getScreenHeight(65);
        LLP = (LinearLayout.LayoutParams) findViewById(R.id.frameTable1).getLayoutParams();
        // Each table choice nests three boxes: a frame of 110x65, an outline of 100x60 and the
        // table of 90x51 units. Changing one of them can push it past its container.
        LLP.width = (110*height)/65;
        LLP.height = height;

        height = getScreenHeight(60);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.Table1OutLine).getLayoutParams();
        LP.width = (100*height)/60;
        LP.height = height;

        height = getScreenHeight(51);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.Table1).getLayoutParams();
        LP.width = (90*height)/51;
        LP.height = height;

        //FrameTable2
        height = getScreenHeight(65);
        LLP = (LinearLayout.LayoutParams) findViewById(R.id.frameTable2).getLayoutParams();
        LLP.width = (110*height)/65;
        LLP.height = height;

        height = getScreenHeight(60);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.Table2OutLine).getLayoutParams();
        LP.width = (100*height)/60;
        LP.height = height;

        height = getScreenHeight(51);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.Table2).getLayoutParams();
        LP.width = (90*height)/51;
        LP.height = height;

        //FrameTable3
        height = getScreenHeight(65);
        LLP= (LinearLayout.LayoutParams) findViewById(R.id.frameTable3).getLayoutParams();
        LLP.width = (110*height)/65;
        LLP.height = height;

        height = getScreenHeight(60);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.Table3OutLine).getLayoutParams();
        LP.width = (100*height)/60;
        LP.height = height;

        height = getScreenHeight(51);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.Table3).getLayoutParams();
        LP.width = (90*height)/51;
        LP.height = height;

        //FrameTable4
        height = getScreenHeight(65);
        LLP = (LinearLayout.LayoutParams) findViewById(R.id.frameTable4).getLayoutParams();
        LLP.width = (110*height)/65;
        LLP.height = height;

        height = getScreenHeight(60);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.Table4OutLine).getLayoutParams();
        LP.width = (100*height)/60;
        LP.height = height;

        height = getScreenHeight(51);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.Table4).getLayoutParams();
        LP.width = (90*height)/51;
        LP.height = height;

        height = getScreenHeight(38);
        // The close button is square and is not tied to the menu's size.
        LP = (FrameLayout.LayoutParams) findViewById(R.id.btnCloseMenu).getLayoutParams();
        LP.height = height;
        LP.width = height;

        //TextViewSetting
        ((TextView) findViewById(R.id.textVibration)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(15));
        ((TextView) findViewById(R.id.textVibration)).setTypeface(GamePreferences.fontStyle);
        ((TextView) findViewById(R.id.textSounds)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(15));
        ((TextView) findViewById(R.id.textSounds)).setTypeface(GamePreferences.fontStyle);
        ((TextView) findViewById(R.id.titleMenu)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(20));
        ((TextView) findViewById(R.id.titleMenu)).setTypeface(GamePreferences.fontStyle);
    }

    final void setUserScorecard() {
        isOpenScorecard = true;
        hideAd();
        ArrayList<String> noticeAchivementList = new ArrayList<>();

        float[] pointUser = new float[4];
        pointUser[0] = 0;
        pointUser[1] = 0;
        pointUser[2] = 0;
        pointUser[3] = 0;

        // Assumes exactly four players in mAllUserListOnline, indexed by server seat. Bids and
        // hands are read per seat for the round just finished.
        int[] totalBid = new int[]{mAllUserListOnline.get(0).getBidValue(),
                mAllUserListOnline.get(1).getBidValue(),
                mAllUserListOnline.get(2).getBidValue(),
                mAllUserListOnline.get(3).getBidValue()};
        int[] totalHand = new int[]{mAllUserListOnline.get(0).getHandValue(),
                mAllUserListOnline.get(1).getHandValue(),
                mAllUserListOnline.get(2).getHandValue(),
                mAllUserListOnline.get(3).getHandValue(),};

        ScorecardDataOnline scorecardDataOnline = new ScorecardDataOnline();
        // The round number is the count of stored rounds plus one. It must be read before this
        // round's scorecard is added to ScorePlayingOnline.
        scorecardDataOnline.setRoundNo(StaticDataFields.ScorePlayingOnline.size() + 1);

        ArrayList<Integer> WinUsers = new ArrayList<>();
        boolean isAutoWin8Bid = false;
        for (int i = 0; i < 4; i++) {
            // A bid of 8 or more that is met wins the game at once. isAutoWin8Bid then skips the
            // final ranking, so the winners are only the seats that met such a bid.
            if (totalBid[i] >= 8) {
                if (totalHand[i] >= totalBid[i]) {
                    StaticDataFields.winner_8_bid = i;
                    WinUsers.add(i);
                    isAutoWin8Bid = true;
                    mAllUserListOnline.get(i).showChatView("AUTO WIN", 4000, null);
                }
            }
            if (totalHand[i] < totalBid[i]) {
                pointUser[i] = -1 * totalBid[i];
            } else {
                // A made bid scores the bid plus 0.1 for each extra hand, so bid 4 with 6 hands
                // gives 4.2. A missed bid scores minus the bid, so bid 5 with 3 hands gives -5.
                pointUser[i] = (float) (totalBid[i] + (totalHand[i] - totalBid[i]) * .1);
            }
            scorecardDataOnline.setTotalBidServer(i, totalBid[i]);
            scorecardDataOnline.setHandUserServer(i, totalHand[i]);
            scorecardDataOnline.setPointsUserServer(i, pointUser[i]);
            mAllUserListOnline.get(i).AddTotalPointsValue(pointUser[i]);

        }
        //add single round point
        StaticDataFields.ScorePlayingOnline.add(scorecardDataOnline);

        // check total gameround of server and showing current round are equal or not
        if (RoundDataOnline.getInstance().totalRounds == StaticDataFields.ScorePlayingOnline.size() && !isAutoWin8Bid) {
            // Reached only when this is the server's last round and no 8-bid auto win happened.
            // Totals are taken from the accumulated points, which include the current round.
            ArrayList<ResultSorting> results = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                results.add(i, new ResultSorting(i, mAllUserListOnline.get(i)
                        .getTotalPointsValue()));
            }
            // Sorts seats by total points, highest first, so results.get(0) is the leader and the
            // tie checks below only need to compare neighbours.
            Collections.sort(results, new Comparator<ResultSorting>() {

                @Override
                public int compare(final ResultSorting object1, final ResultSorting object2) {
                    return compareByScoreDescending(object1, object2);
                }

                private int compareByScoreDescending(ResultSorting a, ResultSorting b) {
                    return Float.compare(b.score, a.score);
                }
            });

            // Ties are checked on exact float equality of totals. A four-way tie adds the four
            // seat indexes from ConnectionData rather than the sorted seats, so all players win.
            if (results.get(0).score == results.get(1).score
                    && results.get(1).score == results.get(2).score
                    && results.get(2).score == results.get(3).score) {
                WinUsers.add(ConnectionData.MySeatIndexInServer);
                WinUsers.add(ConnectionData.ServerSeatIndexUserRight);
                WinUsers.add(ConnectionData.ServerSeatIndexUserTop);
                WinUsers.add(ConnectionData.ServerSeatIndexUserLeft);

            } else {
                if (results.get(0).score == results.get(1).score
                        && results.get(1).score == results.get(2).score) {
                    WinUsers.add(results.get(0).seat);
                    WinUsers.add(results.get(1).seat);
                    WinUsers.add(results.get(2).seat);
                } else {
                    if (results.get(0).score == results.get(1).score) {
                        WinUsers.add(results.get(0).seat);
                        WinUsers.add(results.get(1).seat);
                    } else {
                        WinUsers.add(results.get(0).seat);
                    }
                }

            }

        }

        if (!WinUsers.isEmpty()) {

            // Four boots are split evenly among the winners. The 4L makes the product long before
            // dividing, and the division truncates: boot 100 with 2 winners pays 200 each, with 3
            // winners 133 each.
            final long BidValue = RoundDataOnline.getInstance().bootValue * 4L / WinUsers.size();

            for (int i = 0; i < WinUsers.size(); i++) {
                // This branch runs only when this device's own seat is among the winners. It adds
                // 0.2 level and increments the game-won count, the streaks and the per-round-count
                // win tallies.
                if (WinUsers.get(i) == ConnectionData.MySeatIndexInServer) {
                    //Update Level ( Win: 0.2 level. etc: from 1 level to 1.20 level)
                    GamePreferences.setLevel((float) (GamePreferences.getLevel() + 0.2));
                    //achievements reach level 7 25 50
                    if (GamePreferences.a_setReachLevel7((int) GamePreferences.getLevel())) {
                        noticeAchivementList.add("a-Reach Level 7");
                    }
                    if (GamePreferences.a_setReachLevel25((int) GamePreferences.getLevel())) {
                        noticeAchivementList.add("a-Reach Level 25");
                    }
                    if (GamePreferences.a_setReachLevel50((int) GamePreferences.getLevel())) {
                        noticeAchivementList.add("a-Reach Level 50");
                    }

                    // Stores the largest single payout share this device has received from a win.
                    if (GamePreferences.getHighestHandWon() < BidValue) {
                        GamePreferences.setHighestHandWon(BidValue);
                    }

                    GamePreferences.setGameWon(GamePreferences.getGameWon() + 1);
                    if (GamePreferences.a_setWelComeTocallbreak(1)) {
                        noticeAchivementList.add("a-Welcome to Callbreak Plus");
                    }
                    //win 3 in row
                    if (GamePreferences.a_setThreeGameInRow(GamePreferences.a_getThreeGameInRow() + 1)) {
                        noticeAchivementList.add("a-Win three Game in row");
                    }
                    //win 5 in row
                    if (GamePreferences.a_setFiveGameInRow(GamePreferences.a_getFiveGameInRow() + 1)) {
                        noticeAchivementList.add("a-Win five Game in row");
                    }
                    //win 10 in row
                    if (GamePreferences.a_setTenGameInRow(GamePreferences.a_getTenGameInRow() + 1)) {
                        noticeAchivementList.add("a-Win ten Game in row");
                    }
                    //3 round game won .. 4 round game won .. 5 round game won

                    int totalRound = RoundDataOnline.getInstance().totalRounds;
                    if (totalRound == 3) {
                        if (GamePreferences.a_set3RoundGameWin(GamePreferences.a_get3RoundGameWin() + 1)) {
                            noticeAchivementList.add("a-3 Round Games Won");
                        }
                        if (GamePreferences.q_set3RoundGameWin(GamePreferences.q_get3RoundGameWin() + 1)) {
                            noticeAchivementList.add("q-3 Round Games Won");
                        }
                    } else if (totalRound == 4) {
                        if (GamePreferences.a_set4RoundGameWin(GamePreferences.a_get4RoundGameWin() + 1)) {
                            noticeAchivementList.add("a-4 Round Games Won");
                        }
                        if (GamePreferences.q_set4RoundGameWin(GamePreferences.q_get4RoundGameWin() + 1)) {
                            noticeAchivementList.add("q-4 Round Games Won");
                        }
                    } else if (totalRound == 5) {
                        if (GamePreferences.a_set5RoundGameWin(GamePreferences.a_get5RoundGameWin() + 1)) {
                            noticeAchivementList.add("a-5 Round Games Won");
                        }
                        if (GamePreferences.q_set5RoundGameWin(GamePreferences.q_get5RoundGameWin() + 1)) {
                            noticeAchivementList.add("q-5 Round Games Won");
                        }
                    }

                } else {
                    // Runs once for each winning seat other than this device's. It adds 0.1 level
                    // and resets each win-streak counter unless that counter already equals its
                    // HomeScreen threshold.
                    GamePreferences.setLevel((float) (GamePreferences.getLevel() + 0.1));
                    //achievements reach level 7 25 50
                    if (GamePreferences.a_setReachLevel7((int) GamePreferences.getLevel())) {
                        noticeAchivementList.add("a-Reach Level 7");
                    }
                    if (GamePreferences.a_setReachLevel25((int) GamePreferences.getLevel())) {
                        noticeAchivementList.add("a-Reach Level 25");
                    }
                    if (GamePreferences.a_setReachLevel50((int) GamePreferences.getLevel())) {
                        noticeAchivementList.add("a-Reach Level 50");
                    }
                    //remove win game row
                    if (GamePreferences.a_getThreeGameInRow() != HomeScreen.A_3GAMEROW)
                        GamePreferences.a_setThreeGameInRow(0);
                    if (GamePreferences.a_getFiveGameInRow() != HomeScreen.A_5GAMEROW)
                        GamePreferences.a_setFiveGameInRow(0);
                    if (GamePreferences.a_getTenGameInRow() != HomeScreen.A_10GAMEROW)
                        GamePreferences.a_setTenGameInRow(0);
                }
                // Set for every winner in the loop, but it ends up true whenever at least one
                // winner exists.
                isGameOver = true;

                winnerAnimation(WinUsers.get(i));

                // The seat is copied to a final local so the listener can check, when its coin
                // animation ends, whether this device won.
                final int seat = WinUsers.get(i);
                CoinTextAnimation(WinUsers.get(i), BidValue, true, new IEventActionListener() {
                    @Override
                    public void OnEventEnd() {
                        if (seat == ConnectionData.MySeatIndexInServer) {
                            if (GamePreferences.getChips() > GamePreferences.getHighestChipsLevel()) {
                                GamePreferences.setHighestChipsLevel(GamePreferences.getChips());
                            }
                        }
                    }
                });

            }
            hideAd();

            achievementUnlockAnimation(noticeAchivementList);
        }


        if (gameHandler != null) {
            // With no winners the scoreboard opens at once; otherwise it waits 3000 ms so the
            // winner and coin animations can play first. Nothing opens if gameHandler is null.
            gameHandler.postDelayedClass(new Runnable() {

                @Override
                public void run() {

                    openScoreBoard(true);

                }
            }, WinUsers.isEmpty() ? 0 : 3000);
        }
    }

    private void showCustomRateApp() {

        Dialog rateDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, com.google.android.material.R.style.Theme_AppCompat_Light_Dialog)).setTitle(
                getString(R.string.rate_title)).setIcon(
                R.mipmap.ic_launcher).setMessage(
                getResources().getString(R.string.rate_game))
                .setCancelable(false).setNegativeButton(
                        getResources().getString(R.string.no_thanks),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                GameSound.getInstance(getApplicationContext())
                                        .PlaySound(GameSound.buttonClick);
                                dialog.cancel();
                            }
                        }).setPositiveButton(
                        getResources().getString(R.string.rate_btntitle),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                GameSound.getInstance(getApplicationContext())
                                        .PlaySound(GameSound.buttonClick);
                                GamePreferences.setIsAppRated(true);
                                // Opens the store app first and falls back to the web store page
                                // when no activity handles the market: link.
                                try {
                                    Intent marketIntent = new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id="
                                                    + getPackageName()));
                                    startActivity(marketIntent);
                                } catch (ActivityNotFoundException e) {
                                    Intent marketIntent = new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("http://play.google.com/store/apps/details?id="
                                                    + getPackageName()));
                                    startActivity(marketIntent);
                                }
                                dialog.dismiss();

                            }
                        }).create();

        // Shows nothing once the activity is finishing.
        if (!isFinishing() && !rateDialog.isShowing()) {

            // The window is made non-focusable while it is shown so the activity's system UI
            // visibility can be copied onto the dialog. Focus is then restored so the buttons
            // still accept input.
            rateDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            rateDialog.show();
            rateDialog.getWindow().getDecorView()
                    .setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            rateDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            overridePendingTransition(R.anim.outfromleft, 0);

        }

    }



    /**
     * Any previous progress controller is stopped and dropped first, so only one turn progress
     * animation runs. The wrapper stops the animation before forwarding the end event to the
     * caller.
     */
    private void showProgressView(FrameLayout container, int duration, final SquareProgressViewController.ActionListener actionListener) {
        stopProgressAnimations();
        SquareProgressParams param = new SquareProgressParams(MyBaseClassActivity.getScreenHeight(2), 15, Color.GREEN);
        mSqrProgressViewController = new SquareProgressViewController(PlayingActivityMultiPlayer.this, container, param);
        mSqrProgressViewController.StartAnimationTurn(StaticDataFields.playingHandler, duration, new SquareProgressViewController.ActionListener() {
            @Override
            public void onEventEnd(SquareProgressViewController obj) {
                obj.StopAnimTurn();

                if (actionListener != null) {
                    actionListener.onEventEnd(obj);
                }
            }
        });
    }

    private void startMagicChestTimer(long timeOut) {
        // Cancels any running timer first so two countdowns never write to tvMagicChestTimer at
        // the same time.
        if (magicChestTimer != null)
            magicChestTimer.cancel();

        magicChestTimer = new CountDownTimer(timeOut, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Minutes wrap at 60, so hours are dropped: 125000 ms shows 02:05, and 3725000 ms
                // also shows 02:05.
                int minute = (int) ((millisUntilFinished / 1000) / 60 % 60);
                int second = (int) ((millisUntilFinished / 1000) % 60);
                tvMagicChestTimer.setText(String.format("%02d:%02d", minute, second));
            }

            @Override
            public void onFinish() {
                // The chest container becomes clickable only once the countdown has finished.
                findViewById(R.id.frmMagicChestContainer).setClickable(true);
                ivMagicChest.setBackgroundResource(R.drawable.magicchest_open);
                ivMagicChest.startAnimation(magicChestVibrate);
                tvMagicChestTimer.setText("COLLECT");
                GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.magicChestFull);
            }
        }.start();
    }

    final void stopAllUserTurnAnimation() {
        // Passing -1 as the seat stops the turn indicator without starting one for any seat.
        mUserTurn.startuserTurnAnim(-1, null);
        for (int i = 0; i < mAllUserListOnline.size(); i++) {
            mAllUserListOnline.get(i).ClearTurnAnim();
        }
    }

    private void stopProgressAnimations() {
        if (mSqrProgressViewController != null) {
            mSqrProgressViewController.StopAnimTurn();
            mSqrProgressViewController = null;
        }
    }

    /**
     * All effects start 100 ms after the winner sound. The winner tag is hidden again after 5000
     * ms through gameHandler.
     */
    private void winnerAnimation(final int ServerSeatIndex) {

        GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.winner);
        Handler handlerwinner = new Handler();
        handlerwinner.postDelayed(new Runnable() {

            @Override
            public void run() {

                mAllUserListOnline.get(ServerSeatIndex).getLayoutData().getIvWinnerTag().setVisibility(View.VISIBLE);
                mAllUserListOnline.get(ServerSeatIndex).getLayoutData().getIvWinnerTag().setScaleX(2.0f);
                mAllUserListOnline.get(ServerSeatIndex).getLayoutData().getIvWinnerTag().setScaleY(2.0f);
                mAllUserListOnline.get(ServerSeatIndex).getLayoutData().getIvWinnerTag().startAnimation(circle_animation);
                mAllUserListOnline.get(ServerSeatIndex).getLayoutData().getIvWinnerTag().setVisibility(View.VISIBLE);
                // pulse the winner's frame
                ScaleAnimation scale = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                // Ten repeats in REVERSE mode give 11 half-cycles of 500 ms each, so the frame
                // pulses for about 5.5 seconds.
                scale.setRepeatCount(10);
                scale.setRepeatMode(Animation.REVERSE);
                scale.setDuration(500);
                mAllUserListOnline.get(ServerSeatIndex).getLayoutData().getFrmMain().startAnimation(scale);
                if (gameHandler != null) {
                    gameHandler.postDelayedClass(new Runnable() {
                        @Override
                        public void run() {
                            mAllUserListOnline.get(ServerSeatIndex).getLayoutData().getIvWinnerTag().setVisibility(View.GONE);
                            mAllUserListOnline.get(ServerSeatIndex).getLayoutData().getIvWinnerTag().clearAnimation();
                            mAllUserListOnline.get(ServerSeatIndex).getLayoutData().getIvWinnerTag().setVisibility(View.GONE);
                        }
                    }, 5000);
                }

                // Confetti is shown only on the device whose own seat won, and is terminated after
                // 5000 ms.
                if (ServerSeatIndex == ConnectionData.MySeatIndexInServer) {
                    final ConfettiManager confettiManager = CommonConfetti.rainingConfetti((FrameLayout) findViewById(R.id.frmTempForBomb), 30).infinite();
                    if (gameHandler != null) {
                        gameHandler.postDelayedClass(new Runnable() {
                            @Override
                            public void run() {
                                confettiManager.terminate();
                            }
                        }, 5000);
                    }
                }


            }
        }, 100);
    }

    /**
     * Deals one card per call. Each 150 ms animation ends by calling CardDeal again for the seat
     * from getNextTurn. When the card list is empty, the listener fires after 400 ms instead, and
     * only if gameHandler is not null.
     */
    public void CardDeal(final int UserServerSeatID, final quareRo.MultiPlayerData.globalHelpers.IEventActionListener listener) {

        StaticDataFields.winner_8_bid = -1;    //reset winner if card deal
        if (cardListForDealing.size() > 0) {
            AnimatorSet animatorSet = new AnimatorSet();
            // Removing the card from the list here is what makes the recursion end once every card
            // has been dealt.
            final ImageView imgView = cardListForDealing.remove(0);
            int[] location = new int[2];
            mAllUserListOnline.get(UserServerSeatID).getLayoutData().getIvProfilePic().getLocationInWindow(location);
            ObjectAnimator animAlpha = ObjectAnimator
                    .ofFloat(imgView, View.ALPHA, 0.4f);

            ObjectAnimator rotate = ObjectAnimator.ofFloat(imgView,
                    View.ROTATION, 180
            );

            ObjectAnimator animX = ObjectAnimator.ofFloat(imgView,
                    View.X, location[0]);
            ObjectAnimator animY = ObjectAnimator.ofFloat(imgView,
                    View.Y, location[1]);

            animatorSet.playTogether(animAlpha, animX, animY, rotate);
            animatorSet.setDuration(150);
            animatorSet.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    GameSound.getInstance(getApplicationContext())
                            .PlaySound(GameSound.cardDistribute);

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    imgView.setVisibility(View.GONE);
                    // The card view is taken out of its parent after it flies to the profile
                    // picture, so dealt cards do not pile up in the layout.
                    if (imgView.getParent() != null)
                        ((ViewGroup) imgView.getParent()).removeView(imgView);

                    CardDeal(getNextTurn(UserServerSeatID), listener);

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });

            animatorSet.start();

        } else {
            if (gameHandler != null) {
                gameHandler.postDelayedClass(new Runnable() {

                    @Override
                    public void run() {

                        if (listener != null)
                            listener.OnEventEnd();
                    }
                }, 400);
            }
        }
    }

    /**
     * Returns true after calling ClosePlaying(true) when every connection is a robot. Otherwise it
     * returns false and leaves the game running.
     */
    public boolean CloseIfAllPlayersAreRobot() {
        boolean isAllRobot = PlayingActivityMultiPlayer.isAllConnectionRobot();
        if (isAllRobot) {
            Log.d(TAG, "CloseIfAllPlayersAreRobot: all player (except server left the game)");
            ClosePlaying(true);
        }
        return isAllRobot;
    }

    /**
     * Shows a loading dialog, then after 2000 ms clears connection data, handlers and round state
     * before finishing the screen. The adChips argument only matters while the game is not over.
     */
    public void ClosePlaying(boolean adChips) {
        final ProgressPopup[] pp = new ProgressPopup[1];


        // Both UI posts run in order, so pp[0] is created before the second post shows it.
        GameData.activity.runOnUiThread(new Runnable() {
            public void run() {
                pp[0] = new ProgressPopup(GameData.activity);
                pp[0].Message("Loading...");
            }
        });

        GameData.activity.runOnUiThread(new Runnable() {
            public void run() {
                if (pp[0] != null) {
                    pp[0].ShowDialog();
                }
            }
        });

        // A second call skips the delayed cleanup and finishes at once.
        if (alreadyLeaved) {
            ClosePlayingFinish();

        } else {
            alreadyLeaved = true;

            if (gameHandler != null) {
                gameHandler.postDelayedClass(new Runnable() {
                    public void run() {
                        RoundDataOnline.getInstance().isBottomUserTurn = false;

                        if (adChips && !isGameOver && GameData.activity != null) {
                            adChipsToUser();
                        }
                        // Server and client are cleared in separate try blocks, so a failure in
                        // one still lets the other clear.
                        try {
                            if (ConnectionData.serverClass != null) {
                                ConnectionData.serverClass.ClearData();
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }

                        try {
                            if (ConnectionData.clientClass != null) {
                                ConnectionData.clientClass.ClearData();
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }

                        if (ConnectionData.getInstance().allConnectedUserList != null) {
                            ConnectionData.getInstance().allConnectedUserList.clear();
                        }

                        if (StaticDataFields.playingHandler != null) {
                            StaticDataFields.playingHandler.removeCallbacksAndMessages(null);
                        }

                        if (gameHandler != null) {
                            gameHandler.removeCallbacksAndMessages(null);
                        }

                        // Nulled after its callbacks are removed, so HandleData_UserLeftGame
                        // returns early from now on.
                        gameHandler = null;

                        StaticDataFields.playingHandler = null;

                        // The dialog is hidden and the screen finished on the UI thread, because
                        // this runnable runs on the game handler.
                        if (GameData.activity != null)
                            GameData.activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    if (pp[0] != null) {
                                        pp[0].HideDialog();
                                    }
                                    ClosePlayingFinish();
                                }
                            });
                    }
                }, 2000L);
            } else {


                if (GameData.activity != null)
                    GameData.activity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (pp[0] != null) {
                                pp[0].HideDialog();
                            }
                        }
                    });
            }

        }
    }

    /**
     * Finishes only when the current activity is this screen, so calls made after switching
     * screens do nothing.
     */
    public void ClosePlayingFinish() {


        if (GameData.activity != null && GameData.activity instanceof PlayingActivityMultiPlayer) {

            // Each streak counter that has not reached its goal is reset to 0. For example, a
            // three-in-row count of 2 becomes 0, while a count of 3 is kept.
            if (GamePreferences.a_getThreeGameInRow() < HomeScreen.A_3GAMEROW) {
                GamePreferences.a_setThreeGameInRow(0);
            }

            if (GamePreferences.a_getFiveGameInRow() < HomeScreen.A_5GAMEROW) {
                GamePreferences.a_setFiveGameInRow(0);
            }

            if (GamePreferences.a_getTenGameInRow() < HomeScreen.A_10GAMEROW) {

                GamePreferences.a_setTenGameInRow(0);
            }

            //============================================== Clear tables ============================//
            removeHandlerCallbacks();

            stopProgressAnimations();

            stopAllUserTurnAnimation();

            RoundDataOnline.getInstance().ClearData();

            StaticDataFields.ClearData();

            if (magicChestTimer != null) {
                magicChestTimer.cancel();
            }

            if (bidHandler != null) {
                bidHandler.removeCallbacksAndMessages(null);
                bidHandler = null;
            }

            if (gameHandler != null) {
                gameHandler.removeCallbacksAndMessages(null);
                gameHandler = null;
            }


            if (StaticDataFields.playingHandler != null) {
                StaticDataFields.playingHandler.removeCallbacksAndMessages(null);
                StaticDataFields.playingHandler = null;
            }

            BufferEventGameHandler = null;

            //============================================== Clear tables End ============================//

            HomeScreen.IsPopUpFirstTimes = true;

            StaticDataFields.isGamePlayed = true;

            INSTANCE = null;
            GameData.activity.finish();
            // Must follow finish(): there is no enter animation, and the leaving screen uses
            // intoright.
            GameData.activity.overridePendingTransition(0, R.anim.intoright);

        }

    }

    /**
     * Adds a face-down card to the parent frame and returns it. It must be called on the UI
     * thread.
     */
    public ImageView GenerateView(int cardIndex) {
        ImageView im = new ImageView(this);


        int height = getScreenHeight(80);
        // Keeps a 60:80 width-to-height ratio. For example, a height of 80 gives a width of 60.
        int width = height * 60 / 80;

        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(width, height);
        imgParams.gravity = Gravity.CENTER;
        // Each step of cardIndex lowers the card by half a unit, using integer division. Index 0 gives
        // 35, index 10 gives 30 and index 3 gives 34.
        imgParams.bottomMargin = getScreenHeight(35 - (cardIndex / 2));
        im.setLayoutParams(imgParams);
        im.setImageResource(R.drawable.blindcard);
        FrameLayout frameLayout = findViewById(R.id.frmParentLayout);
        frameLayout.addView(im, imgParams);
        return im;
    }

    /**
     * Handles a player leaving. The seat becomes a robot; if the server left, the whole game
     * closes.
     */
    public void HandleData_UserLeftGame(JSONObject jsonData,
            quareRo.MultiPlayerData.globalHelpers.IEventActionListener iEventActionListener) {
        if (gameHandler == null || ConnectionData.getInstance().allConnectedUserList == null) {
            return;
        }

        // Ignored once tear-down has started or when there are no connected users.
        if (alreadyLeaved || ConnectionData.getInstance().allConnectedUserList.size() <= 0) {
            return;
        }

        Log.d(TAG, "HandleData_UserLeftGame:  jsonData : " + jsonData);
        int leftedUserSeatIndex = -1;
        long newCoins = 0;
        try {
            leftedUserSeatIndex = jsonData.getInt("serverSeatOfLeavedUser");
            newCoins = jsonData.getLong("newCoins");

            // A seat that is already a robot in either list is skipped, so a duplicate leave event
            // changes nothing.
            if (ConnectionData.getInstance().allConnectedUserList.get(leftedUserSeatIndex) != null
                    && !ConnectionData.getInstance().allConnectedUserList.get(leftedUserSeatIndex).isRobot()
                    && !mAllUserListOnline.get(leftedUserSeatIndex).isRobot()) {

                ConnectionData.getInstance().allConnectedUserList.get(leftedUserSeatIndex).setRobot(true);
                mAllUserListOnline.get(leftedUserSeatIndex).setRobot(newCoins);

                // Seat 0 is the server. Without it the match cannot go on, so the game closes with
                // adChips set to true.
                if (leftedUserSeatIndex == 0) {
                    Log.d(TAG, "HandleData_UserLeftGame: Server Left Game");
                    Toast.makeText(this, "Server left the game", Toast.LENGTH_SHORT).show();
                    ClosePlaying(true);
                } else {


                    Toast.makeText(getApplicationContext(), ConnectionData.getInstance().allConnectedUserList.get(leftedUserSeatIndex).getuName() + " Left the game", Toast.LENGTH_LONG).show();


                    // When no human players remain, the game closes and no robot turn is started.
                    if (CloseIfAllPlayersAreRobot()) {
                        return;
                    }

                    // Only the server drives the robot's turn; clients wait for its events.
                    if (ConnectionData.getInstance().isServer) {
                        HandleRobotTurnWhenUserLeft(leftedUserSeatIndex);
                    } else {
                        Log.e(TAG, "===================not disconnected client turn");
                    }

                }
            }

        } catch (JSONException e) {
            // Error paths return before OnEventEnd. The listener is notified only after a handled
            // or skipped seat.
            e.printStackTrace();
            return;
        } catch (Exception e2) {
            e2.printStackTrace();
            return;
        }

        if (iEventActionListener != null) {
            iEventActionListener.OnEventEnd();
        }
    }

  
   

    // Enables only the cards of this player that may be played on the current trick.
    public void ReDraw() {
        try {

            int myCardSize = mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList().size();


            // Every card is disabled and cleared first, so each branch below only enables what is
            // legal.
            for (int i = 0; i < myCardSize; i++) {


                mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList().get(i).setClickable(false);
                mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList().get(i).clearColorFilter();

            }

            if (centerFourCards.size() > 0) {
                // The lead suit is taken from the suit of the card under the first key.
                int USerIndex = centerFourCards.keySet().iterator().next();
                String _shape = centerFourCards.get(USerIndex).getSuit();
                CardImageOnline _highestCart = get_highest_card();

                // The highest card is of the lead suit, so no "k" card has beaten it.
                if (_highestCart.getSuit().contains(_shape)) {

                    boolean hasCard = false;
                    boolean hasHighestCard = false;

                    // Stops at the first lead-suit card that beats the highest card. hasCard is
                    // already true by then.
                    for (CardImageOnline card : mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList()) {
                        if (card.getSuit().contentEquals(_shape)) {
                            hasCard = true;
                            if (card.getRank() > _highestCart.getRank()) {
                                hasHighestCard = true;
                                break;
                            }
                        }
                    }

                    boolean containsKing = false;

                    for (CardImageOnline card : mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList()) {
                        if (card.getSuit().contentEquals("k")) {
                            containsKing = true;
                        }
                    }

                    for (int i = 0; i < myCardSize; i++) {
                        CardImageOnline c = mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList().get(i);
                        c.setImage();
                        // If the player holds the lead suit, they must follow it, and must also
                        // beat the highest card when they can.
                        if (hasCard) {

                            if (hasHighestCard) {
                                if (c.getSuit().contains(_shape)) {
                                    if (c.getRank() > _highestCart.getRank()) {
                                        c.setClickable(true);
                                        if (c.getSuit().contentEquals("k")) {
                                            c.setColorFilter(getResources().getColor(R.color.chipsgreen), PorterDuff.Mode.MULTIPLY);
                                        }
                                    } else {
                                        c.setClickable(false);
                                        c.setColorFilter(getResources().getColor(R.color.cardblack), PorterDuff.Mode.MULTIPLY);
                                    }
                                } else {
                                    c.setClickable(false);
                                    c.setColorFilter(getResources().getColor(R.color.cardblack), PorterDuff.Mode.MULTIPLY);
                                }
                            } else {
                                if (c.getSuit().contains(_shape)) {
                                    c.setClickable(true);
                                    if (c.getSuit().contentEquals("k")) {
                                        c.setColorFilter(getResources().getColor(R.color.chipsgreen), PorterDuff.Mode.MULTIPLY);
                                    }
                                } else {
                                    c.setClickable(false);
                                    c.setColorFilter(getResources().getColor(R.color.cardblack), PorterDuff.Mode.MULTIPLY);
                                }
                            }


                        } else {

                            // If the player cannot follow suit, they must play a "k" card when
                            // they hold one; otherwise any card is allowed.
                            if (containsKing) {
                                if (c.getSuit().contentEquals("k")) {
                                    c.setClickable(true);
                                    c.setColorFilter(getResources().getColor(R.color.chipsgreen), PorterDuff.Mode.MULTIPLY);
                                } else {
                                    c.setClickable(false);
                                    c.setColorFilter(getResources().getColor(R.color.cardblack), PorterDuff.Mode.MULTIPLY);
                                }
                            } else {
                                c.setClickable(true);
                                if (c.getSuit().contentEquals("k")) {
                                    c.setColorFilter(getResources().getColor(R.color.chipsgreen), PorterDuff.Mode.MULTIPLY);
                                }
                            }
                        }
                    }
                } else {


                    // The highest card is off the lead suit.
                    boolean hasCard = false;

                    for (CardImageOnline card : mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList()) {
                        if (card.getSuit().contentEquals(_shape)) {
                            hasCard = true;
                            break;
                        }
                    }

                    boolean hasKing = false;
                    boolean hasHighestKing = false;

                    for (CardImageOnline card : mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList()) {
                        if (card.getSuit().contentEquals("k")) {
                            hasKing = true;
                            if (card.getRank() > _highestCart.getRank()) {
                                hasHighestKing = true;
                            }
                        }
                    }
                    int _totalCards = mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList().size();

                    for (int i = 0; i < _totalCards; i++) {
                        CardImageOnline cardImage = mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList().get(i);
                        cardImage.setImage();
                        // Holding the lead suit allows any card of that suit, whatever its rank.
                        if (hasCard) {


                            if (cardImage.getSuit().contains(_shape)) {
                                cardImage.setClickable(true);
                                if (cardImage.getSuit().contentEquals("k")) {
                                    cardImage.setColorFilter(getResources().getColor(R.color.chipsgreen), PorterDuff.Mode.MULTIPLY);
                                }
                            } else {
                                cardImage.setClickable(false);
                                cardImage.setColorFilter(getResources().getColor(R.color.cardblack), PorterDuff.Mode.MULTIPLY);
                            }


                        } else {

                            if (hasKing) {

                                // Without the lead suit, only "k" cards that outrank the highest
                                // card are allowed when such a card exists. If every held "k" card
                                // is lower, all cards become playable.
                                if (hasHighestKing) {
                                    if (cardImage.getSuit().contains("k")) {
                                        if (cardImage.getRank() > _highestCart.getRank()) {
                                            cardImage.setClickable(true);
                                            if (cardImage.getSuit().contentEquals("k")) {
                                                cardImage.setColorFilter(getResources().getColor(R.color.chipsgreen), PorterDuff.Mode.MULTIPLY);
                                            }
                                        } else {
                                            cardImage.setClickable(false);
                                            cardImage.setColorFilter(getResources().getColor(R.color.cardblack), PorterDuff.Mode.MULTIPLY);
                                        }
                                    } else {
                                        cardImage.setClickable(false);
                                        cardImage.setColorFilter(getResources().getColor(R.color.cardblack), PorterDuff.Mode.MULTIPLY);
                                    }
                                } else {
                                    cardImage.setClickable(true);
                                    if (cardImage.getSuit().contentEquals("k")) {
                                        cardImage.setColorFilter(getResources().getColor(R.color.chipsgreen), PorterDuff.Mode.MULTIPLY);
                                    }
                                }
                            } else {
                                cardImage.setClickable(true);
                                if (cardImage.getSuit().contentEquals("k")) {
                                    cardImage.setColorFilter(getResources().getColor(R.color.chipsgreen), PorterDuff.Mode.MULTIPLY);
                                }
                            }
                        }
                    }
                }
            } else {
                // The player leads, so any card is playable.
                int _totalCards = mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList().size();
                for (int i = 0; i < _totalCards; i++) {
                    CardImageOnline cardImage = mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList().get(i);
                    cardImage.setClickable(true);
                    // "k" cards keep their green tint in every case; cards that cannot be played
                    // are tinted cardblack.
                    if (cardImage.getSuit().contentEquals("k")) {
                        cardImage.setColorFilter(getResources().getColor(R.color.chipsgreen), PorterDuff.Mode.MULTIPLY);

                    } else {
                        cardImage.clearColorFilter();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

	/**
	 * INVISIBLE keeps the ad's layout space, unlike GONE. Blocking descendant focus stops the
	 * paused ad from taking focus.
	 */
	void hideAd()
	{

		mAdView = (AdView) findViewById(R.id.adViewPlaying);
		mAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		mAdView.pause();
		mAdView.setVisibility(View.INVISIBLE);

	}

	/**
	 * Only the server deals. Clients are told to start the deal animation, and the server runs the
	 * same animation locally. When it ends, the bidding round starts.
	 */
	public void doForCardDeal()
	{
		if(!ConnectionData.getInstance().isServer)
		{
			return;
		}


		quareRo.MultiPlayerData.globalHelpers.IEventActionListener listener = new quareRo.MultiPlayerData.globalHelpers.IEventActionListener() {

			@Override
			public void OnEventEnd()
			{

				try 
				{
					// Resets the bid count and records the opening bidder before broadcasting, so
					// the local handler below sees the same state the clients are told about.
					RoundDataOnline.getInstance().bidCount = 0;
					JSONObject bidEventObject = new JSONObject();
					RoundDataOnline.getInstance().lastBidderServerSeat = RoundDataOnline.getInstance().currentTurnServerSeat;
					bidEventObject.put("BidderServerSeat" , RoundDataOnline.getInstance().currentTurnServerSeat);
					bidEventObject.put("eventName", "BidTurnData");
					ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.BIDDING_EVENT, bidEventObject);
					// The server handles its own event directly, because SendDataToAllClient only
					// reaches clients.
					e_HandleBiddingEvent(bidEventObject);

				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}


			}
		};


		quareRo.MultiPlayerData.globalHelpers.IEventActionListener l = new DealCardsListener(this, listener);
		try {
			ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.DEAL_ANIMATION, new JSONObject());
			e_cardDealingAnimation(l);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Guards against a closed table or an empty connection list. The server broadcasts, a client
	 * sends only to the server, and the change is then applied locally in both cases.
	 */
	public void SendData_TableColorChange(int userServerSeat , String colorName) 
	{
		if(gameHandler == null || ConnectionData.getInstance().allConnectedUserList == null ||  alreadyLeaved || ConnectionData.getInstance().allConnectedUserList.size() <= 0)
			return;
		Log.d(TAG, "SendData_ShowActionData: ");
		try {
			JSONObject colorData = new JSONObject();
			colorData.put("Color", colorName);
			colorData.put("userServerSeat", userServerSeat);

			if(ConnectionData.getInstance().isServer)
			{
				ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.CHANGE_TABLE_COLOR, colorData);	
			}else{
				ConnectionData.getInstance().SendDataToServer(MyDataTransferEvents.CHANGE_TABLE_COLOR, colorData);
			}
			// Apply the change locally as well
			HandleData_TableColorChange(colorData, null);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Computes newCoins before branching, so the same value is sent and applied locally.
	 */
	public void SendData_UserLeftGame(int serverSeatIndex) 
	{
		// A repeat leave request only closes the screen, and skips that if the activity is already
		// finishing.
		if(alreadyLeaved)
		{
			if(!isFinishing())
			{
				ClosePlayingFinish();
			}
			return;
		}
		long newCoins = getRobotCoinForLeaveUser();
		Log.d(TAG, "SendData_UserLeftGame: ");
		HomeScreen.IsPopUpFirstTimes = true;
		///CLOSE FOR ME SPECIFICALLY
		if(serverSeatIndex == ConnectionData.MySeatIndexInServer)
		{
			ClosePlaying(false);
		}
		else
		{
			JSONObject userLeftGameData = new JSONObject();
			//IF USER HAS NOT ALREADY LEFT
			if(ConnectionData.getInstance().allConnectedUserList.get(serverSeatIndex)!=null
					&& (!ConnectionData.getInstance().allConnectedUserList.get(serverSeatIndex).isRobot() && !mAllUserListOnline.get(serverSeatIndex).isRobot()))
			{
				/*SEND MESSAGE TO HANDLE LEFT PLAYER*/
				Log.d(TAG, "SendData_UserLeftGame: ===> SEND MESSAGE");
				try {
					userLeftGameData.put("serverSeatOfLeavedUser", serverSeatIndex);
					userLeftGameData.put("newCoins", newCoins);
					if(ConnectionData.getInstance().isServer)
					{
						ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.CLIENT_LEFT_GAME, userLeftGameData);	
					}else{
						ConnectionData.getInstance().SendDataToServer(MyDataTransferEvents.CLIENT_LEFT_GAME, userLeftGameData);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				((PlayingActivityMultiPlayer) GameData.activity).HandleData_UserLeftGame(userLeftGameData,null);
			}
		}

	}

	/**
	 * Only the server starts a new game. Clients return and wait for the START_NEW_GAME event.
	 */
	public void SendData_StartNewGame()
	{
		if(gameHandler == null || ConnectionData.getInstance().allConnectedUserList == null  || alreadyLeaved || ConnectionData.getInstance().allConnectedUserList.size() <= 0)
			return;

		if (CloseIfAllPlayersAreRobot()) 
			return;

		if(ConnectionData.getInstance().isServer)
		{
			Log.d(TAG, "SendData_StartNewGame: SERVER");
			// Robots fill the seats of departed players only when a fresh game starts.
			if(StaticDataFields.isStartNewGame)
			{
				replaceRobotInsteadMachine();
			}
			try {
				JSONObject startNewGameData = new JSONObject();
				// Clients are notified first, then the server applies the same start locally.
				ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.START_NEW_GAME, startNewGameData);
				HandleData_StartNewGame();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else
		{
			Log.d(TAG, "SendData_StartNewGame: CLIENT return");
		}
	}

	/**
	 * The first turn is taken as the first key of the map's iteration order. An empty map throws
	 * NoSuchElementException before anything is added to the history.
	 */
	public void SetHistoryOfCards(int winnerServerSeat, HashMap<Integer, CardImageOnline> centerFourCards) 
	{
		HistoryCenterCardsOnline historyCenterCardsData =  new HistoryCenterCardsOnline();
		historyCenterCardsData.SetFirstTurn(centerFourCards.keySet().iterator().next());
		historyCenterCardsData.SetCards(centerFourCards);
		historyCenterCardsData.SetWinnerServerSeatIndex(winnerServerSeat);
		HistoryCenterCardsList.add(historyCenterCardsData);
	}


	/**
	 * Picks the trick winner's server seat. Cards are compared in HashMap key order, not play
	 * order, so the first card visited only becomes the baseline. A later card replaces the
	 * current best if it is "k-14", a rank 14 of the best card's suit, a higher rank of that suit,
	 * or a "k" card while the best is not "k". With an empty map this returns 0.
	 */
	public int SetWinnerOfHandData() 
	{
		int winner = 0;
		CardImageOnline higher =  null;

		for(Integer serverSeat : centerFourCards.keySet())
		{
			// Once "higher" is set, every branch needs the card under test to be non-null; only
			// the first visited entry takes the "higher == null" path.
			if(higher != null && centerFourCards.get(serverSeat) != null
					&& (centerFourCards.get(serverSeat).getCardString().contentEquals("k-14")
							||
							(centerFourCards.get(serverSeat).getRank() == 14 &&  centerFourCards.get(serverSeat).getSuit().contentEquals(higher.getSuit()) )
							||
							(centerFourCards.get(serverSeat).getRank() > higher.getRank() && centerFourCards.get(serverSeat).getSuit().contentEquals(higher.getSuit())  )
							||
							(centerFourCards.get(serverSeat).getSuit().contentEquals("k") && !higher.getSuit().contentEquals("k"))
							) || higher == null)
			{
				higher = centerFourCards.get(serverSeat);
				winner = serverSeat;
			}
		}
		return winner;
	}
	/**
	 * Uses the same rules as SetWinnerOfHandData but returns the card instead of the seat. An
	 * empty centerFourCards throws NoSuchElementException on next().
	 */
	public CardImageOnline get_highest_card()
	{
		// Seeds the baseline with the first key, so comparing that entry with itself changes
		// nothing.
		int first = centerFourCards.keySet().iterator().next();
		CardImageOnline higher =  centerFourCards.get(first);

		for (Integer serverSeat : centerFourCards.keySet()) 
		{
			if(higher != null && centerFourCards.get(serverSeat) != null
					&& ( centerFourCards.get(serverSeat).getCardString().contentEquals("k-14")
							||
							(centerFourCards.get(serverSeat).getRank() == 14 && centerFourCards.get(serverSeat).getSuit().contentEquals(higher.getSuit()) )
							||
							(centerFourCards.get(serverSeat).getRank() > higher.getRank() && centerFourCards.get(serverSeat).getSuit().contentEquals(higher.getSuit()) )
							||
							(centerFourCards.get(serverSeat).getSuit().contentEquals("k") && !centerFourCards.get(serverSeat).getSuit().contentEquals(higher.getSuit()) )

							) 
					|| higher == null)
			{
				higher = centerFourCards.get(serverSeat);            	
			}
		}
		return higher;
	}





	public void RemainingCards_History()
	{

		final Dialog reward = new Dialog(this,R.style.Theme_Transparent);
		reward.requestWindowFeature(Window.FEATURE_NO_TITLE);
		reward.setContentView(R.layout.remaining_cards);
		reward.setCancelable(false);
		reward.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		// Tracked in listOfDialog alongside the other popups this screen opens.
		listOfDialog.add(reward);

		// The dialog keeps a 517:300 ratio from a scaled 300-unit height. For example, h = 300
		// gives w = 517. Integer division rounds down.
		int h = getScreenHeight(300);
		int w = h * 517 / 300;
		FrameLayout.LayoutParams lay = (FrameLayout.LayoutParams) reward
				.findViewById(R.id.MainDialog).getLayoutParams();
		lay.width = w;
		lay.height = h;

		Button btnClose = (Button) reward.findViewById(R.id.btnClose);
		btnClose.setVisibility(View.VISIBLE);
		btnClose.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				isDialogOpen = false;
				GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);


				reward.cancel();

				overridePendingTransition(0,R.anim.intoright);
			}
		});

		h = getScreenHeight(45);
		lay = (FrameLayout.LayoutParams) ((Button) reward
				.findViewById(R.id.btnClose)).getLayoutParams();
		lay.height = h;
		lay.width = h;
		// Close button margins scale with its size. At h = 45 this gives a right margin of 3 and a
		// top margin of 2.
		lay.rightMargin = h * 3 / 45;
		lay.topMargin = h * 2 / 45;

		h = getScreenHeight(8);
		((TextView) reward.findViewById(R.id.DialogTitle)).setText(getString(R.string.TitleRemainingCards));
		lay = (FrameLayout.LayoutParams) ((TextView) reward
				.findViewById(R.id.DialogTitle)).getLayoutParams();
		lay.topMargin = h;
		((TextView) reward.findViewById(R.id.DialogTitle)).setTextSize(
				TypedValue.COMPLEX_UNIT_PX, getScreenHeight(24));

		((TextView) reward.findViewById(R.id.DialogTitle)).setTypeface(GamePreferences.fontStyle);

		h = getScreenHeight(220);

		lay = (FrameLayout.LayoutParams) reward
				.findViewById(R.id.DialogContent).getLayoutParams();
		// The content area keeps a 500:220 ratio, with a bottom margin of 25/220 of its height.
		// For example, h = 220 gives a width of 500 and a margin of 25.
		lay.width = h*500/220;
		lay.height = h;
		lay.bottomMargin = h * 25 / 220;

		int topMargin = getScreenHeight(5);
		LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams)((LinearLayout)reward.findViewById(R.id.llspades)).getLayoutParams();
		layout.leftMargin = topMargin;
		layout = (LinearLayout.LayoutParams)((LinearLayout)reward.findViewById(R.id.llhearts)).getLayoutParams();
		layout.leftMargin = topMargin;
		layout = (LinearLayout.LayoutParams)((LinearLayout)reward.findViewById(R.id.llclub)).getLayoutParams();
		layout.leftMargin = topMargin;
		layout = (LinearLayout.LayoutParams)((LinearLayout)reward.findViewById(R.id.lldiamond)).getLayoutParams();
		layout.leftMargin = topMargin;

		TextView tvSpadeText, tvSpadeValue, tvDiamondText, tvDiamondValue, tvHeartText, tvHeartValue
		, tvClubText, tvClubValue;
		tvSpadeText = (TextView) reward.findViewById(R.id.tvSpadeText);
		tvSpadeValue = (TextView) reward.findViewById(R.id.tvSpadeValue);
		tvSpadeValue.setPadding(getScreenHeight(10), 0, 0, 0);
		tvDiamondText = (TextView) reward.findViewById(R.id.tvDiamondText);
		tvDiamondValue = (TextView) reward.findViewById(R.id.tvDiamondValue);
		tvDiamondValue.setPadding(getScreenHeight(10), 0, 0, 0);
		tvHeartText = (TextView) reward.findViewById(R.id.tvHeartText);
		tvHeartValue = (TextView) reward.findViewById(R.id.tvHeartValue);
		tvHeartValue.setPadding(getScreenHeight(10), 0, 0, 0);
		tvClubText = (TextView) reward.findViewById(R.id.tvClubText);
		tvClubValue = (TextView) reward.findViewById(R.id.tvClubValue);
		tvClubValue.setPadding(getScreenHeight(10), 0, 0, 0);

		tvSpadeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(25));
		tvSpadeText.setTypeface(GamePreferences.fontStyle);
		tvSpadeValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(25));
		CharacterGenerator("k", tvSpadeValue);
		tvSpadeValue.setText(tvSpadeValue.getText());
		tvSpadeValue.setTypeface(GamePreferences.fontStyle);

		tvDiamondText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(25));
		tvDiamondText.setTypeface(GamePreferences.fontStyle);
		tvDiamondValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(25));
		CharacterGenerator("c", tvDiamondValue);
		tvDiamondValue.setText(tvDiamondValue.getText());
		tvDiamondValue.setTypeface(GamePreferences.fontStyle);

		tvHeartText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(25));
		tvHeartText.setTypeface(GamePreferences.fontStyle);
		tvHeartValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(25));
		CharacterGenerator("l", tvHeartValue);
		tvHeartValue.setText(tvHeartValue.getText());
		tvHeartValue.setTypeface(GamePreferences.fontStyle);

		tvClubText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(25));
		tvClubText.setTypeface(GamePreferences.fontStyle);
		tvClubValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(25));
		CharacterGenerator("f", tvClubValue);
		tvClubValue.setText(tvClubValue.getText());
		tvClubValue.setTypeface(GamePreferences.fontStyle);

		if (!isFinishing())
		{
			if(!reward.isShowing())
			{
				// The window is shown without focus and gets the activity's system UI flags copied
				// in before focus is restored. Showing a focusable dialog directly would reset
				// that system UI state.
				reward.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
				reward.show();
				reward.getWindow().getDecorView().setSystemUiVisibility( 
						getWindow().getDecorView().getSystemUiVisibility());
				reward.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
				overridePendingTransition(R.anim.outfromleft, 0);
			}
		}
	}



	/**
	 * Same guard and routing as SendData_TableColorChange. The chat text travels under the key
	 * "magData".
	 */
	public void SendData_OnChatMessageReceived(int userserverseat,String msgData ) 
	{
		if(gameHandler == null || ConnectionData.getInstance().allConnectedUserList == null ||   alreadyLeaved || ConnectionData.getInstance().allConnectedUserList.size() <= 0)
			return;
		Log.d(TAG, "SendData_ShowActionData: ");
		try {
			JSONObject showActionData = new JSONObject();
			showActionData.put("magData", msgData);
			showActionData.put("userServerSeat", userserverseat);

			if(ConnectionData.getInstance().isServer)
			{
				ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.CHAT_MESSAGE, showActionData);	
			}else{
				ConnectionData.getInstance().SendDataToServer(MyDataTransferEvents.CHAT_MESSAGE, showActionData);
			}
			// Show the message locally as well
			HandleData_OnChatMessageReceived(showActionData , null);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onClick(View v) {
		
		// mLastClickTime starts at 0, so the first click is never ignored.
		if (SystemClock.elapsedRealtime() - mLastClickTime < 500)// Ignore rapid repeated clicks
		{
			return;
		}
		else
		{

			mLastClickTime = SystemClock.elapsedRealtime();

			if(v==btnLeaveTable)
			{
				GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);

				frmSetting.startAnimation(intoLeft);
				frmSetting.setVisibility(View.GONE);
				leaveConfirmationPopup();
			}
			else if(v==btnScoreboard)
			{
				// While the bid panel is visible, most menu buttons do nothing.
				if(frmBidContainer.getVisibility()==View.VISIBLE)
				{
					return;
				}
				GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
				if(StaticDataFields.ScorePlayingOnline.size()>0)
					openScoreBoard(false);
				else
				{
					Toast.makeText(getApplicationContext(), "Scoreboard is not generated",Toast.LENGTH_SHORT).show();	
				}
			}
			else if(v  == findViewById(R.id.frmMagicChestContainer))
			{
				GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
				final Popup_Reward reward = new Popup_Reward(PlayingActivityMultiPlayer.this);
				reward.setBonus(GameData.magicChestChips[magicChestDataIndex]);
				reward.setivBaseImage(R.drawable.icon_reward);
				reward.RewardButton(new ActionListener() {
					
					@Override
					public void onButtonClick(Dialog dialog) {
						if(ivMagicChest.getAnimation() != null)
							ivMagicChest.clearAnimation();
						// Disabling the container stops the same chest from being claimed again.
						findViewById(R.id.frmMagicChestContainer).setClickable(false);
						(ivMagicChest).setBackgroundResource(R.drawable.magicchest);
						setMagicBoxDataAndAnimation(GameData.magicChestChips[magicChestDataIndex]);
						dialog.dismiss();
					}
				});
				reward.Reward2XButton(new ActionListener() {
					
					@Override
					public void onButtonClick(final Dialog dialog) {
						WatchAdDialog(getResources().getString(R.string.hsWatchAdDoubleReward), getResources().getString(R.string.magicCoins), new ActionListenerNew() {
							
							@Override
							public void OnEnd() {
								// Multiplying by 2L keeps the doubled reward in long arithmetic.
								long magicChoest = GameData.magicChestChips[magicChestDataIndex]* 2L;
								setMagicBoxDataAndAnimation(magicChoest);
								if(findViewById(R.id.ivMagicChest).getAnimation() != null)
									findViewById(R.id.ivMagicChest).clearAnimation();
								findViewById(R.id.frmMagicChestContainer).setClickable(false);
								findViewById(R.id.ivMagicChest).setBackgroundResource(R.drawable.magicchest);
								dialog.dismiss();
							}
						});
					}
				});
				reward.ShowDialog();

				listOfDialog.add(reward);
			}
			else if(v == btnRemainingCards)
			{
				if(frmBidContainer.getVisibility()==View.VISIBLE)
				{
					return;
				}
				GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);

				isDialogOpen = true;

				RemainingCards_History();
			}
			else if(v == findViewById(R.id.btnChat))
			{
				if(frmBidContainer.getVisibility()==View.VISIBLE)
				{
					return;
				}
				isDialogOpen = true;

				GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
				if(chatPopup != null)
					chatPopup.ShowChat();
			}
			else if(v == btnBack)
			{
				if(frmBidContainer.getVisibility()==View.VISIBLE)
				{
					return;
				}
				// Re-enables the settings overlay so a tap outside the menu can close it.
				findViewById(R.id.frmSettingMain).setClickable(true);

				doOnBackPressed();
			}
			else if(v == findViewById(R.id.btnBuyCoins))
			{
				if(frmBidContainer.getVisibility()==View.VISIBLE)
				{
					return;
				}
				GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
				Intent startActivity = new Intent(PlayingActivityMultiPlayer.this,CoinMarket.class);
				startActivity(startActivity);
				overridePendingTransition(R.anim.outfromleft,0);
			}

			else if(v==findViewById(R.id.btnCloseMenu))
			{
				GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);

				doOnBackPressed();
			}

			else if(v==findViewById(R.id.frmSettingMain))
			{
				GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
				// Disabled again once the menu closes, so taps on the empty overlay are not
				// handled.
				findViewById(R.id.frmSettingMain).setClickable(false);
				isDialogOpen = false;

				frmSetting.setVisibility(View.GONE);
				frmSetting.startAnimation(intoLeft);
			}
			else if(v == btnHistory)
			{
				if(frmBidContainer.getVisibility()==View.VISIBLE)
				{
					return;
				}
				GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
				// The history popup opens only once at least one trick has been recorded.
				if(HistoryCenterCardsList.size()>0)
				{
					isDialogOpen = true;
					popUpHistory();
				}
				else
				{
					Toast.makeText(PlayingActivityMultiPlayer.this, "NO HISTORY", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	@Override
	public void onBackPressed() {
		// Back is ignored while bidding, so a bid cannot be skipped by leaving the screen.
		if( frmBidContainer.getVisibility()==View.VISIBLE )
		{
			return;
		}
		doOnBackPressed();
	}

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

        // The server pushes its own table colour to the clients once the views and handlers are set up.
        if (ConnectionData.getInstance().isServer) {
            SendData_TableColorChange(ConnectionData.MySeatIndexInServer, GamePreferences.getTable());
        }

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
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(myBroadCastMessageReceiver);
        if (magicChestTimer != null) {
            magicChestTimer.cancel();
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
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
