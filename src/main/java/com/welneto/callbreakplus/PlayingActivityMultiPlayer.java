package com.welneto.callbreakplus;

import HandlerUtils.GameHandlerClass;

import Popups.Popup_Reward;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.play.core.review.ReviewManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import org.json.JSONException;
import org.json.JSONObject;

import drarafen.CardStaticData;
import drarafen.StaticDataFields;
import drarafen.online_data.CardImageOnline;
import drarafen.online_data.HistoryCenterCardsOnline;
import drarafen.online_data.RemainingListOnline;
import drarafen.online_data.RoundDataOnline;
import drarafen.online_data.UserDataModelOnline;

import utility.ActionListener;
import utility.ActionListenerNew;
import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;
import utility.GamesLog;
import utility.IEventActionListener;
import utility.UserTurnOnline;
import quareRo.CustomViews.SqureProgressData.SquareProgressViewController;
import quareRo.MultiPlayerData.BroadCastActions;
import quareRo.MultiPlayerData.ChatSetting.ChatPopup;
import quareRo.MultiPlayerData.DataHelpers.ConnectionData;
import quareRo.MultiPlayerData.MyDataTransferEvents;

public class PlayingActivityMultiPlayer extends MyBaseClassActivity implements View.OnClickListener {
    static final String TAG = PlayingActivityMultiPlayer.class.getSimpleName();
    static GameHandlerClass gameHandler;
    /**
     * Players are indexed by seat, and ConnectionData.MySeatIndexInServer picks the local player's
     * entry.
     */
    public static ArrayList<UserDataModelOnline> mAllUserListOnline = new ArrayList<>();
    private static PlayingActivityMultiPlayer INSTANCE;
    public static ReviewManager reviewManager;
    /**
     * Static so it outlives one activity instance; once set, the broadcast receiver drops every
     * incoming event.
     */
    public static boolean alreadyLeaved = false;
    private final int CLICK_USER_TURN_START = 1;
    private final int CLICK_THROW_CARD_BY_USER = 3;
    private CountDownTimer magicChestTimer;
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
                    selectedCardList.add(currentCard);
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
    CountDownTimer scoreCounter;
    Dialog scoreDialog;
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
                                message.what = 32;
                                message.obj = coinsData;
                                StaticDataFields.playingHandler.SendMessageClass(message);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The flag is set only after the plain reward is claimed.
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
            String CardValue = (String) _RemainingList.getAvailableCards(_Remaining()).get(i);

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
}
