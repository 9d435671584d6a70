package com.welneto.callbreakplus;

import HandlerUtils.GameHandlerClass;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Message;
import android.os.SystemClock;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import drarafen.CardStaticData;
import drarafen.StaticDataFields;
import drarafen.offline_data.CardImage;
import drarafen.offline_data.HistoryCenterCards;
import drarafen.offline_data.RoundData;
import drarafen.offline_data.UserDataModel;
import utility.GameData;
import utility.GamePhase;
import utility.GamePreferences;
import utility.GameSound;
import utility.IEventActionListener;

public class PlayingActivity extends MyBaseClassActivity implements View.OnClickListener {
    @SuppressLint("UseSparseArrays")
    public static final Map<Integer, UserDataModel> mAllUserData = new HashMap<Integer, UserDataModel>(4);
    private static final String TAG = PlayingActivity.class.getSimpleName();
    public static final String TOP_USER = "topUser";
    public static final String RIGHT_USER = "rightUser";
    public static final String BOTTOM_USER_CARDS_ARRAY = "bottomUserCards";
    public static final String TOP_USER_CARDS_ARRAY = "topuserCards";
    public static final String RIGHT_USER_CARDS_ARRAY = "rightUserCards";
    public static final String LEFT_USER_CARDS_ARRAY = "leftUserCards";
    public static final String LEFT_USER = "leftUser";
    public static final String USER_POINTS = "userPoints";
    public static final String SCORE_BOARD = "scoreBoard";
    public static final String DISCARDED_CARDS_ARRAY = "discarded_cards";
    float[] CardsRotation;
    float[] CardsPositionsX;
    float[] CardsPositionsY;
    private final int CLICK_USER_TURN_START = 1;
    private final int CLICK_THROW_CARD_BY_USER = 3;
    private AdRequest adRequest;
    AdView mAdView;
    ImageView frmPlayingTable;
    GameHandlerClass gameHandler;
    Vibrator vibrator;
    private FrameLayout frmBottomUserContainer;
    private boolean isOpenScorecard = true;
    private Button LeaveTable;
    private CheckBox SoundCheck, VibrationCheck;
    private FrameLayout frmSetting;
    private ImageView Table1, Table2, Table3, Table4;
    private FrameLayout frmBidContainer;
    private ImageView ivMagicChest;
    private TextView tvBetText, tvBet;
    private TextView tvTotalBetValText, tvTotalBetVal;
    private Animation outfromleft, magicChestVibrate, intoright, intoLeft, circle_animation;
    private Button btnScoreboard, btnUndo, btnHistory;
    private TextView btnBack;
    private Button btnRemainingCards;
    private float initialBottomCardTouchPointY;
    private int magicChestDataIndex = 0;
    private ArrayList<ImageView> cardListForDealing = new ArrayList<>();
    private TextView tvMagicChestTimer, tvRoundData;
    private CountDownTimer magicChestTimer;
    private ImageView ivThrownCenterCardUserTop, ivThrownCenterCardUserBottom,
            ivThrownCenterCardUserRight, ivThrownCenterCardUserLeft;
    /**
     * Hides all four outlines first so only the tapped table stays marked. Then it swaps the felt
     * image and stores the chosen table name in preferences.
     */
    private View.OnClickListener tableSelection = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            findViewById(R.id.Table1OutLine).setVisibility(View.INVISIBLE);
            findViewById(R.id.Table2OutLine).setVisibility(View.INVISIBLE);
            findViewById(R.id.Table3OutLine).setVisibility(View.INVISIBLE);
            findViewById(R.id.Table4OutLine).setVisibility(View.INVISIBLE);

            if (v == Table1) {
                GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                findViewById(R.id.Table1OutLine).setVisibility(View.VISIBLE);
                frmPlayingTable.setImageResource(R.drawable.play_table_purple);
                GamePreferences.setTable("black");
            } else if (v == Table2) {
                GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                findViewById(R.id.Table2OutLine).setVisibility(View.VISIBLE);
                frmPlayingTable.setImageResource(R.drawable.play_table_blue);
                GamePreferences.setTable("blue");
            } else if (v == Table3) {
                GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                findViewById(R.id.Table3OutLine).setVisibility(View.VISIBLE);
                frmPlayingTable.setImageResource(R.drawable.play_table_green);
                GamePreferences.setTable("green");
            } else if (v == Table4) {
                GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                findViewById(R.id.Table4OutLine).setVisibility(View.VISIBLE);
                frmPlayingTable.setImageResource(R.drawable.play_table_red);
                GamePreferences.setTable("red");
            }
        }
    };
    private ArrayList<ImageView> selectedCardList = new ArrayList<>();
    private ArrayList<Integer> bidSequence = new ArrayList<>();
    private ArrayList<HistoryCenterCards> HistoryCenterCardsList = new ArrayList<>();
    private ArrayList<CardImage> _discardedCards = new ArrayList<>();
    private Map<Integer, CardImage> centerFourCards = new LinkedHashMap<>();
    private Button[] btnBids = new Button[13];
    /**
     * Applies the bottom player's bid. The next seat is asked to bid only after the 3000 ms chat
     * bubble ends.
     */
    private View.OnClickListener bidClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            frmBidContainer.setVisibility(View.GONE);
            frmBidContainer.startAnimation(intoright);
            ++RoundData.getInstance().nextBidCount;

            // Disables all 13 bid buttons so a second tap during the chat bubble cannot place
            // another bid. Every slot in btnBids must hold a button by now.
            for (Button btn : btnBids) {
                btn.setClickable(false);
                btn.setEnabled(false);
            }

            final Button btn = (Button) v;
            // The button label is the bid itself, so each label must be a plain integer.
            final int bidValue = Integer.parseInt(btn.getText().toString());

            mAllUserData.get(0).setBidValue(bidValue);

            final String userChatViewMessage = String.format("I bid %d", bidValue);
            mAllUserData.get(0).showChatView(userChatViewMessage, 3000, new IEventActionListener() {
                @Override
                public void OnEventEnd() {
                    startNextBid();
                }
            });
        }
    };

    private long mLastClickTime = 0;
    private View.OnTouchListener bottomCardTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // While the bid box is showing, touches are not consumed and cards stay put.
            int bidBoxVisibility = frmBidContainer.getVisibility();
            if (bidBoxVisibility == View.VISIBLE) {
                return false;
            }

            CardImage selectedCard = (CardImage) v;
            int selectedCardIndex = getIndexOfCard(selectedCard);
            if (selectedCardIndex != -1) {
                // Reacts only on the bottom player's turn and only for cards currently marked
                // clickable.
                if (RoundData.getInstance().isBottomUserTurn &&
                        mAllUserData.get(0).getCardList().get(selectedCardIndex).isClickable()) {

                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            // Records where the finger went down so ACTION_UP can tell a swipe
                            // from a tap.
                            initialBottomCardTouchPointY = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            float finalTouchPointY = event.getY();
                            // Scales the card height from a 1280-wide layout, using integer maths.
                            // With gameWidth 1280 the result is 100, then 140. With gameWidth 640
                            // it is 50, then 70.
                            int cardHeight = ((GameData.gameWidth * 100) / 1280);
                            cardHeight = ((cardHeight * 140) / 100);
                            mLastClickTime = SystemClock.elapsedRealtime();
                            // Screen Y grows downward, so a smaller Y on release means the finger
                            // moved up. That swipe throws the card at once.
                            if (initialBottomCardTouchPointY > finalTouchPointY) {

                                selectedCardList.clear();
                                setClickable(CLICK_THROW_CARD_BY_USER);
                                btnUndo.setVisibility(View.GONE);
                                cardAnimationOfThrowCard(0, selectedCard.getCardString());
                            } else {

                                // A release without upward movement adds the card to the
                                // selection. The selection is then checked by suit.
                                selectedCardList.add(selectedCard);
                                if (selectedCardList.size() == 1) {
                                    final String suit = selectedCard.getTag().toString();
                                    if (selectedCardList.get(0).getTag().toString().contentEquals(suit)) {

                                        setClickable(CLICK_THROW_CARD_BY_USER);
                                        selectedCardList.clear();
                                        btnUndo.setVisibility(View.GONE);
                                        cardAnimationOfThrowCard(0, suit);
                                    } else {
                                        ImageView oldSelectedCard = selectedCardList.get(0);

                                        // The card's position in the hand picks its resting margin
                                        // from CardsPositionsY, which must have an entry for every
                                        // card in the hand.
                                        int oldSelectedIndex = mAllUserData.get(0).getCardList().indexOf(oldSelectedCard);
                                        int totalCards = mAllUserData.get(0).getCardList().size();
                                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) oldSelectedCard.getLayoutParams();

                                        params.bottomMargin = (int) CardsPositionsY[oldSelectedIndex];

                                        oldSelectedCard.setLayoutParams(params);
                                        selectedCardList.clear();
                                        selectedCardList.add(selectedCard);

                                        params = (FrameLayout.LayoutParams) selectedCard.getLayoutParams();
                                        // With the 140 height from a 1280-wide layout this is -5.
                                        // The value stays proportional on other widths.
                                        params.bottomMargin = -5 * cardHeight / 140;
                                    }
                                }
                            }
                            break;
                    }
                    // Returning true on ACTION_DOWN is what makes Android deliver the matching
                    // ACTION_UP to this listener.
                    return true;
                } else {
                    Log.d("", "");
                }
            }
            return false;
        }
    };
    private ArrayList<CardImage> defaultCardsList = null;
    private boolean isDialogOpen = false;
    private static PlayingActivity INSTANCE;

    /**
     * Resumes a saved game from the phase it was in. The magic chest timer restarts first. Each
     * branch posts its step with a short delay and hides the dialog only after that step runs.
     * Nothing is posted once gameHandler is null.
     */
    private void ChooseStartingPhaseForResume() {
        startMagicChestTimer(GamePreferences.getMagicTTimer());
        if (GameData.mGamePhase == GamePhase.BootValueCollectEnd) {
            if (gameHandler != null) {
                Runnable myRunnable = new Runnable() {
                    public void run() {
                        cardDealingAnimation();
                        HideDialog();

                    }
                };
                gameHandler.postDelayedClass(myRunnable, 200);

            }
        } else if (GameData.mGamePhase == GamePhase.CardDealingStarted ||
                GameData.mGamePhase == GamePhase.CardDealingFinished ||
                GameData.mGamePhase == GamePhase.CardDealingToUserStarted) {

            if (gameHandler != null) {
                Runnable myRunnable = new Runnable() {
                    public void run() {
                        startGame();
                        HideDialog();
                    }
                };
                gameHandler.postDelayedClass(myRunnable, 200);
            }

        } else if (GameData.mGamePhase == GamePhase.BidNotPlaced) {

            // Appends, not replaces, so bidSequence must already be empty. ClearDataForRound
            // empties it.
            int index = RoundData.getInstance().currentTurn;
            boolean shouldContinue = true;

            // Build the bid order starting from the current turn.
            while(shouldContinue){
                bidSequence.add(index);
                index++;
                if(index == 4)index = 0;
                if(index == RoundData.getInstance().currentTurn)shouldContinue = false;
            }

            if (gameHandler != null) {
                Runnable myRunnable = new Runnable() {
                    public void run() {
                        startNextBid();
                        HideDialog();
                    }
                };
                gameHandler.postDelayedClass(myRunnable, 500);
            }

        } else if (GameData.mGamePhase == GamePhase.GamePlayingStarted) {

            if (gameHandler != null) {
                Runnable myRunnable = new Runnable() {
                    public void run() {
                        GiveUserTurn();
                        HideDialog();
                    }
                };
                gameHandler.postDelayedClass(myRunnable, 200);
            }
        } else if (GameData.mGamePhase == GamePhase.AllCardsAreOnTable) {

            if (gameHandler != null) {
                Runnable myRunnable = new Runnable() {
                    public void run() {
                        // Decides the hand only when all four cards are down. Otherwise play
                        // resumes with whoever's turn it is.
                        if(centerFourCards.size() == 4){
                            int index = SetWinnerOfHandData();
                            chooseWinnerOfHand(index);
                        }else {
                            GiveUserTurn();
                        }
                        HideDialog();
                    }
                };
                gameHandler.postDelayedClass(myRunnable, 450);
            }
        } else if (GameData.mGamePhase == GamePhase.RoundComplete) {

            if (gameHandler != null) {
                Runnable myRunnable = new Runnable() {
                    public void run() {
                        centerFourCards.clear();
                        // The scorecard opens only when all four hands are empty, meaning the last
                        // hand of the round was played.
                        if (mAllUserData.get(0).getCardList().size() == 0 && mAllUserData.get(3).getCardList().size() == 0 &&
                                mAllUserData.get(2).getCardList().size() == 0 && mAllUserData.get(1).getCardList().size() == 0) {
                            setUserScorecard();
                        }
                        HideDialog();
                    }
                };
                gameHandler.postDelayedClass(myRunnable, 200);
            }
        }
    }

    private void ClearAnimationUserTurn() {
        for (UserDataModel clientData : mAllUserData.values()) {
            clientData.ClearTurnAnim();
        }
    }

    private void ClearDataForRound() {
        _discardedCards.clear();
        centerFourCards.clear();
        bidSequence.clear();
        for (UserDataModel clientData : mAllUserData.values()) {
            clientData.ClearDataForNewRound();
        }
        // -1 marks that no seat holds this state for the new round.
        StaticDataFields.winner_8_bid = -1;
        ClearAnimationUserTurn();
    }

    /**
     * Stops the timer and both handlers before finishing so no queued runnable or message runs
     * against the closed screen. The nulled handlers also turn GiveUserTurn and the resume steps
     * into no-ops.
     */
    private void ClosePlaying() {
        if (magicChestTimer != null) {
            magicChestTimer.cancel();
        }
        if (gameHandler != null) {
            gameHandler.pause();
            gameHandler.removeCallbacksAndMessages(null);
            gameHandler = null;
        }

        if (StaticDataFields.playingHandler != null) {
            StaticDataFields.playingHandler.pause();
            StaticDataFields.playingHandler.removeCallbacksAndMessages(null);
            StaticDataFields.playingHandler = null;
        }
        HomeScreen.IsPopUpFirstTimes = true;
        INSTANCE = null;
        this.finish();
        overridePendingTransition(0, R.anim.intoright);
    }

    /**
     * @param Index    Index of User. Can ranges from 0 - 3.
     * @param Amount   Coins to be add or removed from User.
     * @param Positive Boolean flag to indicate is "+" required in string.
     * @implNote Shows a coin label at the user's chips TextView and moves it vertically over 1.5 seconds.
     */
    private void CoinTextAnimation(final int Index, final long Amount, final boolean Positive,
                                   final IEventActionListener listener) {
        // The label starts at the window position of the seat's chips text and is added to the
        // root frame layout.
        int[] location = new int[2];
        mAllUserData.get(Index).getUserLayoutData().getTvChips().getLocationInWindow(location);
        final TextView tv = new TextView(this);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(15));
        tv.setTypeface(GamePreferences.fontStyle);
        tv.setX(location[0]);

        // Math.abs makes the Positive flag alone decide the sign and colour. Passing a negative
        // Amount with Positive true still shows "+".
        if (Positive) {
            tv.setText(String.format("%s%s Coins.", "+", GameData.getCoinsFormat(Math.abs(Amount))));
            tv.setTextColor(Color.GREEN);
        } else {
            tv.setText(String.format("%s%s Coins.", "-", GameData.getCoinsFormat(Math.abs(Amount))));
            tv.setTextColor(Color.RED);
        }

        FrameLayout frmPrentLayout = findViewById(R.id.frmParentLayout);
        frmPrentLayout.addView(tv, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ObjectAnimator objectAnimator;
        int translateHeight = getScreenHeight(25);
        // A gain drops from 25 scaled units above the chips into place. A loss rises 25 units from
        // the chips.
        if (Positive) {
            objectAnimator = ObjectAnimator.ofFloat(tv, View.Y, location[1] - translateHeight, location[1]);
        } else
            objectAnimator = ObjectAnimator.ofFloat(tv, View.Y, location[1], location[1] - translateHeight);
        objectAnimator.setDuration(1500);
        objectAnimator.addListener(new CoinTextAnimatorListener
                (this, tv, Positive, Index, Amount, listener));
        objectAnimator.start();
    }

    private void CollectBootValue() {
        // The games-played count goes up as soon as collection starts. It is not rolled back if
        // the game is left during the animation.
        GamePreferences.setGamePlayed(1 + GamePreferences.getGamePlayed());
        GameData.mGamePhase = GamePhase.BootValueCollectStart;
        // The start phase is saved before any animation, so a resume knows collection began.
        saveGame();

        GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.CoinCollection);
        // All four seats animate together for the same 1500 ms. Only seat 0 carries the listener,
        // so dealing is scheduled exactly once.
        CoinTextAnimation(3, GameData.bootValue, false, null);
        CoinTextAnimation(2, GameData.bootValue, false, null);
        CoinTextAnimation(1, GameData.bootValue, false, null);
        CoinTextAnimation(0, GameData.bootValue, false,
                new IEventActionListener() {
                    @Override
                    public void OnEventEnd() {
                        // The end phase is saved before dealing. A resume from here goes back
                        // through cardDealingAnimation, as ChooseStartingPhaseForResume does.
                        GameData.mGamePhase = GamePhase.BootValueCollectEnd;
                        saveGame();
                        if (gameHandler != null) {
                            Runnable myRunnable = new Runnable() {
                                public void run() {
                                    cardDealingAnimation();
                                }
                            };
                            gameHandler.postDelayedClass(myRunnable, 200);

                        }
                    }
                });
    }

    private void GiveUserTurn() {
        // Nothing is sent once ClosePlaying has cleared the handler.
        if (StaticDataFields.playingHandler == null) return;
        final JSONObject data = new JSONObject();
        try {
            // "si" carries the seat whose turn starts, 0 to 3. The message type is
            // CLICK_USER_TURN_START.
            data.put("si", RoundData.getInstance().currentTurn);
            final Message message = new Message();
            message.obj = data;
            message.what = CLICK_USER_TURN_START;
            StaticDataFields.playingHandler.sendMessage(message);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns one window X per card: the player's image X plus an offset from CardStaticData for
     * that card count. The offset list must have at least numberOfCards entries. Zero cards gives
     * an empty array.
     */
    public static float[] Manage_cards_MarginX(int numberOfCards, ImageView userImage) {
        float[] marginofcards = new float[numberOfCards];

        int[] Userlocation = new int[2];
        userImage.getLocationInWindow(Userlocation);

        ArrayList<Float> xPosition = CardStaticData.getAngleAndDistanceX(numberOfCards, GameData.gameWidth * 9f);

        Log.e("Rotation+xPos", xPosition + "");

        for (int i = 0; i < numberOfCards; i++) {
            marginofcards[i] = Userlocation[0] + xPosition.get(i);
        }
        return marginofcards;
    }

}
