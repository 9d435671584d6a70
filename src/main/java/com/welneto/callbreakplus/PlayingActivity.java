/*
 * Runs an offline four-seat trick-taking card game on one screen, with the local player at seat 0
 * and three computer seats whose names, pictures and chip counts are drawn at random. A game moves
 * through the GamePhase values kept in GameData.mGamePhase: boot collection, a dealing effect, the
 * real deal, bidding driven by bidSequence, tricks gathered in centerFourCards, and round scoring
 * in setUserScorecard, after which the Scoreboard activity opens. Control passes from step to step
 * through animator end listeners, runnables delayed on gameHandler, and messages such as
 * USER_TURN_START and PLACE_BID handled by the static StaticDataFields.playingHandler. Almost
 * every phase change calls saveGame, which writes hands, discards, points, turn, dealer and phase
 * to GamePreferences, so that LoadForResumeGame and ChooseStartingPhaseForResume can rebuild the
 * table later. The static mAllUserData map and the RoundData singleton hold the state that all
 * these steps share.
 */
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
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.TextUtils;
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
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import drarafen.CardStaticData;
import drarafen.ResultSorting;
import drarafen.StaticDataFields;
import drarafen.offline_data.CardImage;
import drarafen.offline_data.HistoryCenterCards;
import drarafen.offline_data.RemainingList;
import drarafen.offline_data.RoundData;
import drarafen.offline_data.ScorecardData;
import drarafen.offline_data.UserDataModel;
import drarafen.offline_data.UserLayoutData;
import drarafen.offline_data.UserTurn;
import utility.ActionListener;
import utility.ActionListenerNew;
import utility.EventCodes;
import utility.GameData;
import utility.GamePhase;
import utility.GamePreferences;
import utility.GameSound;
import utility.IEventActionListener;
import utility.MyImageConverter;

/**
 * PlayingActivity is the activity in which game will be played.
 * Playing table screen. It runs the throw, deal and hand-winner animations for four seats and
 * handles the panel buttons as its own click listener.
 * Game screen for four seats: right, left, top and bottom. Each seat has a container, an avatar, a
 * turn marker, a details box, a points badge, a dealer icon and a bid label, all resized in
 * setUpLayout.
 */
public class PlayingActivity extends MyBaseClassActivity implements View.OnClickListener {
    /**
     * Shared by all instances, keyed by seat index 0 to 3, with 0 the local user at the bottom.
     * Seats are keyed 0 to 3, and the save code treats 0 as bottom, 1 as right, 2 as top and 3 as
     * left. Every key must be present before saveGame runs.
     * The annotation turns off the lint hint that suggests SparseArray for Integer keys, so the map
     * can keep the plain Map interface.
     */
    @SuppressLint("UseSparseArrays")
    public static final Map<Integer, UserDataModel> mAllUserData = new HashMap<Integer, UserDataModel>(4);
    private static final String TAG = PlayingActivity.class.getSimpleName();
    /**
     * Preference key names for the saved table. saveGame and LoadForResumeGame write and read the
     * same strings as literals, such as "rightUserCards" and "userPoints", rather than through
     * these constants. Any renamed key must therefore be changed at every literal use in both
     * methods, or a resumed game will load empty lists.
     */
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
    /**
     * Fan layout of the bottom hand, rebuilt by ReArrangeCard whenever the hand changes. Index i
     * holds the x, the y and the rotation in radians of card i in sorted order. The touch listener
     * reads CardsPositionsY to drop a deselected card back to its fan height, so these arrays must
     * match the current hand size.
     */
    float[] CardsRotation;
    float[] CardsPositionsX;
    float[] CardsPositionsY;
    /**
     * Modes for setClickable. Mode 1 starts the local player's turn and lets ReDraw enable the
     * legal cards. Mode 3 marks the turn as over and disables every bottom card while a throw or a
     * deal runs.
     */
    private final int CLICK_USER_TURN_START = 1;
    private final int CLICK_THROW_CARD_BY_USER = 3;
    /**
     * Built once in onCreate, and only when no purchase is recorded. showAd reloads the banner
     * with it and skips loading while it is still null.
     */
    private AdRequest adRequest;
    AdView mAdView;
    ImageView frmPlayingTable;
    /**
     * Runs the delayed steps of the game flow. ClosePlaying pauses it, clears its queue and sets
     * it to null, so every use checks for null, and no queued step continues after the table has
     * closed.
     */
    GameHandlerClass gameHandler;
    Vibrator vibrator;
    private FrameLayout frmBottomUserContainer;
    /**
     * True while round results are showing. showAd keeps the banner hidden while it is set.
     * setUserScorecard sets it, and the NEW_ROUND_BEGINS message and onCreate clear it.
     */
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
    /**
     * Y of the last ACTION_DOWN on a bottom card. On ACTION_UP it is compared with the release y:
     * a release above the press point throws the card, and any other release is treated as a tap.
     */
    private float initialBottomCardTouchPointY;
    /** Chest data */
    private int magicChestDataIndex = 0;
    /**
     * Face-down pile views built by cardDealingAnimation. CardDeal removes one from the front on
     * each step and ends the dealing effect once the list is empty.
     */
    private ArrayList<ImageView> cardListForDealing = new ArrayList<>();
    private TextView tvMagicChestTimer, tvRoundData;
    /**
     * Countdown of the magic chest. startMagicChestTimer cancels the old timer before making a new
     * one, and ClosePlaying and onDestroy cancel it, so at most one countdown writes to the chest
     * label.
     */
    private CountDownTimer magicChestTimer;
    /**
     * Invisible placeholders, one per seat. Only their window positions are read, as the spots
     * where thrown cards land and where RearrangeCenterCards puts restored trick cards.
     */
    private ImageView ivThrownCenterCardUserTop, ivThrownCenterCardUserBottom,
            ivThrownCenterCardUserRight, ivThrownCenterCardUserLeft;
    /**
     * Shared listener for the four table swatches. It hides all four outlines, then shows the
     * chosen one, swaps the felt image and stores a colour name that defineIds reads back at
     * start. Table1 stores "black" but shows the purple felt, and defineIds maps "black" back to
     * that same image, so the two stay consistent.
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
    /**
     * Holds at most one tapped bottom card. It is cleared each time a card is thrown, and a second
     * tap on the same card throws it.
     */
    private ArrayList<ImageView> selectedCardList = new ArrayList<>();
    /**
     * Seat order of this round's bids, built from the first seat to bid and going round once.
     * startNextBid reads it at index nextBidCount. It is not saved, so
     * ChooseStartingPhaseForResume rebuilds it.
     */
    private ArrayList<Integer> bidSequence = new ArrayList<>();
    /**
     * One entry per finished trick, added by SetHistoryOfCards and removed from the end by
     * UndoTask. It is saved with the game, and it feeds popUpHistory and the undo button.
     */
    private ArrayList<HistoryCenterCards> HistoryCenterCardsList = new ArrayList<>();
    // Removed Cards
    private ArrayList<CardImage> _discardedCards = new ArrayList<>();
    /**
     * Cards of the trick in progress, keyed by seat. LinkedHashMap keeps the throw order, so the
     * first key is always the seat that led. ReDraw, SetHistoryOfCards, get_highest_card and
     * getBestCardToThrow all rely on that order.
     */
    private Map<Integer, CardImage> centerFourCards = new LinkedHashMap<>();
    /**
     * Bid buttons for the values 1 to 13. bidClick reads the bid from the button text, not from
     * the array index.
     */
    private Button[] btnBids = new Button[13];
    /**
     * Records the local player's bid. It hides the bid panel, counts the bid, disables every bid
     * button so a second tap cannot bid again, stores the value on seat 0 and shows it in a chat
     * bubble for 3 seconds. When the bubble ends it calls startNextBid, which moves to the next
     * seat or ends the bidding.
     */
    private View.OnClickListener bidClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            frmBidContainer.setVisibility(View.GONE);
            frmBidContainer.startAnimation(intoright);
            // The local seat's bid is counted here. Computer seats raise nextBidCount in
            // startNextBid before their bid is shown.
            ++RoundData.getInstance().nextBidCount;

            for (Button btn : btnBids) {
                btn.setClickable(false);
                btn.setEnabled(false);
            }

            final Button btn = (Button) v;
            // The button label is the bid. A label that is not a whole number throws
            // NumberFormatException here.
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

    /**
     * Used by onClick's 500 ms double-tap guard. The card touch listener also stamps it on each
     * release, so a panel button tapped within 500 ms of releasing a card is ignored.
     */
    private long mLastClickTime = 0;
    /**
     * Handles touches on the bottom hand. It does nothing while the bid panel shows, when it is
     * not the local turn, or when ReDraw has disabled the card. Returning true keeps the gesture,
     * so ACTION_UP arrives after ACTION_DOWN. A release above the press point throws the card; any
     * other release selects it.
     */
    private View.OnTouchListener bottomCardTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int bidBoxVisibility = frmBidContainer.getVisibility();
            if (bidBoxVisibility == View.VISIBLE) {
                return false;
            }

            CardImage selectedCard = (CardImage) v;
            // The lookup is by card string, so a card view rebuilt by undo or resume still finds
            // its place in the hand.
            int selectedCardIndex = getIndexOfCard(selectedCard);
            if (selectedCardIndex != -1) {
                if (RoundData.getInstance().isBottomUserTurn &&
                        mAllUserData.get(0).getCardList().get(selectedCardIndex).isClickable()) {

                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            initialBottomCardTouchPointY = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            float finalTouchPointY = event.getY();
                            // The card height comes from the game width. With a width of 1280 it
                            // is 100, and 140 after the 140 percent step.
                            int cardHeight = ((GameData.gameWidth * 100) / 1280);
                            cardHeight = ((cardHeight * 140) / 100);
                            mLastClickTime = SystemClock.elapsedRealtime();
                            // A smaller y on release means the finger moved up the screen, so the
                            // card is thrown at once.
                            if (initialBottomCardTouchPointY > finalTouchPointY) {

                                selectedCardList.clear();
                                // The hand is locked before the throw animation starts, so no
                                // second card can be thrown while this one is still moving.
                                setClickable(CLICK_THROW_CARD_BY_USER);
                                btnUndo.setVisibility(View.GONE);
                                cardAnimationOfThrowCard(0, selectedCard.getCardString());
                            } else {

                                // A release without upward movement selects the card. With a card
                                // already selected, the selection is checked by suit.
                                if (selectedCardList.size() == 1) {
                                    // Tags hold the full card string, set in ReArrangeCard. Equal
                                    // tags therefore mean the same card was tapped twice, and that
                                    // second tap throws it.
                                    final String suit = selectedCard.getTag().toString();
                                    if (selectedCardList.get(0).getTag().toString().contentEquals(suit)) {

                                        setClickable(CLICK_THROW_CARD_BY_USER);
                                        selectedCardList.clear();
                                        btnUndo.setVisibility(View.GONE);
                                        cardAnimationOfThrowCard(0, suit);
                                    } else {
                                        // A different card was tapped. The old card goes back to
                                        // its fan height from CardsPositionsY, and the new card
                                        // becomes the only selection.
                                        ImageView oldSelectedCard = selectedCardList.get(0);

                                        int oldSelectedIndex = mAllUserData.get(0).getCardList().indexOf(oldSelectedCard);
                                        int totalCards = mAllUserData.get(0).getCardList().size();
                                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) oldSelectedCard.getLayoutParams();

                                        params.bottomMargin = (int) CardsPositionsY[oldSelectedIndex];

                                        oldSelectedCard.setLayoutParams(params);
                                        selectedCardList.clear();
                                        selectedCardList.add(selectedCard);

                                        params = (FrameLayout.LayoutParams) selectedCard.getLayoutParams();
                                        // A small negative bottom margin scaled from the card
                                        // height. With a card height of 140 it is -5.
                                        params.bottomMargin = -5 * cardHeight / 140;
                                    }
                                } else {
                                    selectedCardList.add(selectedCard);
                                }
                            }
                            break;
                    }
                    return true;
                } else {
                    Log.d("", "");
                }
            }
            return false;
        }
    };
    /**
     * Card views of the current deal. startGame removes the previous set from its parent before
     * building a new one, so views from old deals do not pile up in frmCards.
     */
    private ArrayList<CardImage> defaultCardsList = null;
    /**
     * Set while a popup is open, so closing the settings panel does not bring the banner back over
     * it.
     */
    private boolean isDialogOpen = false;
    /**
     * Set in onCreate and cleared in ClosePlaying, so getInstance returns null once the table has
     * closed.
     */
    private static PlayingActivity INSTANCE;

    /**
     * Continues a restored game from the saved phase. Each branch posts its step on gameHandler
     * 200 to 500 ms later, which is after the 100 ms posts in LoadForResumeGame that lay out the
     * restored cards. Phases without a branch here only restart the chest timer.
     */
    private void ChooseStartingPhaseForResume() {
        // Restarts the chest countdown from the time left that onTick saved.
        startMagicChestTimer(GamePreferences.getMagicTTimer());
        // The boot value was collected but dealing had not begun, so the dealing effect runs
        // again.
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

            // Any dealing phase restarts from startGame. It clears the hands and deals a freshly
            // shuffled deck, so a deal that was half done is dealt again from scratch.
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

            // bidSequence is not saved, so it is rebuilt from the restored turn. Starting at
            // currentTurn 2, it becomes 2, 3, 0, 1.
            int index = RoundData.getInstance().currentTurn;
            boolean shouldContinue = true;

            // Build the bid order starting from the current turn.
            while(shouldContinue){
                bidSequence.add(index);
                index++;
                if(index == 4)index = 0;
                if(index == RoundData.getInstance().currentTurn)shouldContinue = false;
            }

            // nextBidCount was restored in LoadForResumeGame, so startNextBid continues with the
            // first seat in the order that has not bid yet.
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

            // The game stopped mid-trick, so the turn goes back to the saved currentTurn.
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

            // This phase is saved after every throw. With four cards in the middle the trick is
            // settled now; otherwise play passes to the saved turn.
            if (gameHandler != null) {
                Runnable myRunnable = new Runnable() {
                    public void run() {
                        // SetWinnerOfHandData finds the winning seat, and chooseWinnerOfHand
                        // highlights its card and then collects the trick.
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

            // Scoring runs only when every hand is empty; otherwise the restored table is left as
            // it is.
            if (gameHandler != null) {
                Runnable myRunnable = new Runnable() {
                    public void run() {
                        centerFourCards.clear();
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

    /**
     * Stops the turn marker on every seat. It is called before a new marker starts, so only one
     * seat shows it at a time.
     */
    private void ClearAnimationUserTurn() {
        for (UserDataModel clientData : mAllUserData.values()) {
            clientData.ClearTurnAnim();
        }
    }

    /**
     * Resets round state before the next deal: discards, the trick, the bid order, each seat's
     * round data and the eight-bid winner marker. The score table in StaticDataFields.ScorePlaying
     * is not touched, so round totals carry over.
     */
    private void ClearDataForRound() {
        _discardedCards.clear();
        centerFourCards.clear();
        bidSequence.clear();
        for (UserDataModel clientData : mAllUserData.values()) {
            clientData.ClearDataForNewRound();
        }
        StaticDataFields.winner_8_bid = -1;
        ClearAnimationUserTurn();
    }

    /**
     * Leaves the table. It stops the chest timer, pauses both handlers, clears their queues and
     * drops them so no queued step runs after finishing, clears INSTANCE, then finishes with a
     * slide-out.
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

        // playingHandler is static and shared. Setting it to null makes GiveUserTurn and the
        // callback in startGame return early.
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
        // The label is placed at the chip label's window x and moves along y from the chip label's
        // window y.
        int[] location = new int[2];
        mAllUserData.get(Index).getUserLayoutData().getTvChips().getLocationInWindow(location);
        final TextView tv = new TextView(this);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(15));
        tv.setTypeface(GamePreferences.fontStyle);
        tv.setX(location[0]);

        // A gain is green with a plus sign and falls from 25 scaled units above the chip label
        // down onto it. A loss is red with a minus sign and rises from the label by the same
        // distance.
        if (Positive) {
            // Math.abs keeps the sign in the text decided only by the Positive flag, whatever the
            // sign of Amount.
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
        if (Positive) {
            objectAnimator = ObjectAnimator.ofFloat(tv, View.Y, location[1] - translateHeight, location[1]);
        } else
            objectAnimator = ObjectAnimator.ofFloat(tv, View.Y, location[1], location[1] - translateHeight);
        objectAnimator.setDuration(1500);
        // The listener gets the label, the sign, the seat and the amount, and the caller's
        // callback is passed on to it.
        objectAnimator.addListener(new CoinTextAnimatorListener
                (this, tv, Positive, Index, Amount, listener));
        objectAnimator.start();
    }

    /**
     * Starts a game's payment step. It counts the game as played, saves the BootValueCollectStart
     * phase and shows the boot loss over all four seats at once. saveGame treats this phase as not
     * resumable: it clears the saved-game flag and writes nothing else. Only seat 0's animation
     * carries the callback that saves BootValueCollectEnd and starts the dealing effect 200 ms
     * later.
     */
    private void CollectBootValue() {
        GamePreferences.setGamePlayed(1 + GamePreferences.getGamePlayed());
        GameData.mGamePhase = GamePhase.BootValueCollectStart;
        saveGame();

        GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.CoinCollection);
        // All four animations start together and last 1.5 s each, so waiting for seat 0's
        // animation also waits for the others.
        CoinTextAnimation(3, GameData.bootValue, false, null);
        CoinTextAnimation(2, GameData.bootValue, false, null);
        CoinTextAnimation(1, GameData.bootValue, false, null);
        CoinTextAnimation(0, GameData.bootValue, false,
                new IEventActionListener() {
                    @Override
                    public void OnEventEnd() {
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

    /**
     * Announces the turn of RoundData.currentTurn by sending USER_TURN_START to playingHandler,
     * with the seat under "si". The handler then enables the local hand or makes a computer seat
     * throw. Nothing happens once the handler has been dropped by ClosePlaying.
     */
    private void GiveUserTurn() {
        if (StaticDataFields.playingHandler == null) return;
        final JSONObject data = new JSONObject();
        try {
            // "si" carries the seat whose turn starts, 0 to 3.
            data.put("si", RoundData.getInstance().currentTurn);
            final Message message = new Message();
            message.obj = data;
            message.what = EventCodes.USER_TURN_START;
            StaticDataFields.playingHandler.sendMessage(message);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * X of each card in a fan: the base card's window x plus the offsets from
     * CardStaticData.getAngleAndDistanceX, which gets GameData.gameWidth times 9 as its spread.
     * The offset list must hold at least numberOfCards entries.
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

    /**
     * @param CardsOfSpecificsUser number of cards in the user's hand.
     * @return array of float type which is representing the position of every card with
     * respect to the base card.
     */
    public static float[] Manage_cards_MarginY(Activity act, int CardsOfSpecificsUser, ImageView ivBaseCard, int IncreasedCardHeight) {

        // to store the position of every cards in xy axis
        float[] CardsPosition = new float[CardsOfSpecificsUser];// y
        int[] loc = new int[2];
        // Lifts are worked out with 38 scaled height units. Each card's y is the base card's y
        // plus a quarter of the card height, minus its lift. With a base y of 600, a card height
        // of 140 and a lift of 10, the y is 600 + 35 - 10 = 625.
        float baseCardMarginHeight = getScreenHeight(38);
        ivBaseCard.getLocationInWindow(loc);

        ArrayList<Float> lifts = CardStaticData.getAngleAndDistanceY(CardsOfSpecificsUser, baseCardMarginHeight);
        Log.e("Rotation+yPos", "" + lifts);

        for (int i = 0; i < CardsOfSpecificsUser; i++) {
            CardsPosition[i] = (loc[1] + (IncreasedCardHeight * 0.25f)) - lifts.get(i);
        }
        return CardsPosition;
    }

    /**
     * @param CardsOfSpecificsUser number of cards in the user's hand.
     * @return rotation of every card, in radians.
     */
    public static float[] Manage_cards_Rotation(int CardsOfSpecificsUser) {

        float[] Rotation = new float[CardsOfSpecificsUser];

        // getRotation returns whole degrees. They are turned into radians here, and ReArrangeCard
        // turns them back into degrees for View.ROTATION.
        ArrayList<Integer> angleArray = CardStaticData.getRotation(CardsOfSpecificsUser);
        Log.e("Rotation+angleArray", "" + angleArray);

        for (int i = 0; i < CardsOfSpecificsUser; i++) {
            Rotation[i] = (float) Math.toRadians(angleArray.get(i));
            Log.e("Rotation", "Manage_cards_Rotation() called with: " + " Rotation = [" + Rotation[i] + "]");
        }
        return Rotation;
    }

    /**
     * This function is invoked to arrange cards in user in order to match playing style of real
     * world game.
     *
     * @param duration:   playing cards animation duration
     * @param mCallBack   notified when the last card has been placed
     */
    private void ReArrangeCard(int duration, final IEventActionListener mCallBack) {
        // Sorting first keeps card i and fan slot i in step. The order comes from CardImage's own
        // compareTo.
        Collections.sort(mAllUserData.get(0).getCardList());
        // The three arrays are rebuilt from the current hand size, so they always match the cards
        // held now.
        CardsPositionsX = Manage_cards_MarginX(mAllUserData.get(0).getCardList().size(), (ImageView) findViewById(R.id.ivBaseCardUserBottom));
        CardsPositionsY = Manage_cards_MarginY(this, mAllUserData.get(0).getCardList().size(), (ImageView) findViewById(R.id.ivBaseCardUserBottom), CardStaticData.getCardParamsNormal()[1]);
        CardsRotation = Manage_cards_Rotation(mAllUserData.get(0).getCardList().size());
        for (int i = 0; i < mAllUserData.get(0).getCardList().size(); i++) {
            try {

                final int IncreasedCardOfUser = i;
                final CardImage card = mAllUserData.get(0).getCardList().get(i);
                card.setVisibility(View.VISIBLE);
                // Each card is brought to the front in index order, so later cards overlap earlier
                // ones in the fan.
                card.bringToFront();
                card.setImage();
                card.clearColorFilter();
                // The tag is the card string, which the touch listener compares to spot a second
                // tap on the same card.
                card.setTag(card.getCardString());
                // k cards get a green tint here. ReDraw clears and reapplies tints on each local
                // turn.
                if (card.getSuit().contentEquals("k"))
                    card.setColorFilter(getResources().getColor(R.color.chipsgreen), PorterDuff.Mode.MULTIPLY);

                ObjectAnimator animX = ObjectAnimator.ofFloat(card, View.X, CardsPositionsX[i]);
                ObjectAnimator animY = ObjectAnimator.ofFloat(card, View.Y, CardsPositionsY[i]);
                ObjectAnimator rot = ObjectAnimator.ofFloat(card, View.ROTATION, (float) Math.toDegrees(CardsRotation[i]));
                AnimatorSet bouncer = new AnimatorSet();
                bouncer.playTogether(animX, animY, rot);
                // Each card animates by itself. A duration of 0 places the hand at once, as on
                // resume and on return to the screen.
                bouncer.setDuration(duration);
                bouncer.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        // The throw listener is attached to each card when its move ends,
                        // including cards that arrived through undo or resume.
                        card.setOnTouchListener(bottomCardTouchListener);
                        // Only the card with the last index calls mCallBack. All cards share one
                        // duration, so this marks the whole fan as placed. The hand size is read
                        // again at end time, not at start time.
                        if (IncreasedCardOfUser == mAllUserData.get(0).getCardList().size() - 1) {
                            if (mCallBack != null)
                                mCallBack.OnEventEnd();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                });
                bouncer.start();
            } catch (IndexOutOfBoundsException ex) {
                ex.printStackTrace();
                break;
            }
        }
    }

    /**
     * place a card to table when user thrown a card
     * @param mCallBack we can carry on with further activity...
     */
    private void RearrangeCenterCards(final IEventActionListener mCallBack) {
        // Moves each trick card to its seat's landing spot, with the same final tilt, scale and
        // rotation as a fresh throw. It is used after a resume, on return to the screen and during
        // undo. A card that is not in any layout yet is first added to frmCards.
        if (centerFourCards == null)
            return;
        if (centerFourCards.size() == 0)
            return;

        Log.d(TAG, "RearrangeCenterCards: centerFourCards--> " + centerFourCards.toString() + "");

        int[] loc = new int[2];
        float rotation = 0;

        for (final Integer userIndex : centerFourCards.keySet()) {

            final CardImage displayCard = centerFourCards.get(userIndex);
            if (displayCard == null)
                continue;
            // Rotation per seat matches the final rotation of a thrown card: bottom 180, right 90,
            // top 360, left 270.
            if (userIndex == 0) {
                rotation = 180;
                findViewById(R.id.ivThrownCenterCardUserBottom).getLocationInWindow(loc);
            } else if (userIndex == 3) {
                rotation = 270;
                findViewById(R.id.ivThrownCenterCardUserLeft).getLocationInWindow(loc);
            } else if (userIndex == 2) {
                rotation = 360;
                findViewById(R.id.ivThrownCenterCardUserTop).getLocationInWindow(loc);
            } else if (userIndex == 1) {
                rotation = 90;
                findViewById(R.id.ivThrownCenterCardUserRight).getLocationInWindow(loc);
            }

            if (displayCard.getParent() == null) {
                int[] params = CardStaticData.getCardParamsNormal();
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(params[0], params[1]);
                ((FrameLayout) findViewById(R.id.frmCards)).addView(displayCard, lp);
            }

            ObjectAnimator animX = ObjectAnimator.ofFloat(displayCard, View.X, loc[0]);
            ObjectAnimator animY = ObjectAnimator.ofFloat(displayCard, View.Y, loc[1]);
            ObjectAnimator rot = ObjectAnimator.ofFloat(displayCard, View.ROTATION, rotation);
            ObjectAnimator rotx = ObjectAnimator.ofFloat(displayCard, View.ROTATION_X, 30f);

            ObjectAnimator scaleX = ObjectAnimator.ofFloat(displayCard, View.SCALE_X, 0.9f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(displayCard, View.SCALE_Y, 0.9f);


            AnimatorSet bouncer = new AnimatorSet();
            // 100 ms, so restored cards reach their places almost at once.
            bouncer.setDuration(100);
            bouncer.playTogether(animX, animY, rot, rotx, scaleX, scaleY);
            bouncer.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Restored cards are created hidden and face down by generateCardOnCenter;
                    // they are shown face up once they are in place.
                    displayCard.setVisibility(View.VISIBLE);
                    displayCard.setImage();

                }


                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

            });
            bouncer.start();
        }
    }

    /**
     * Called with true from onPause and with false from onResume. Either handler may already be
     * null after ClosePlaying, so each is checked.
     */
    private void SetHandler(boolean bPause) {
        if (bPause) {
            if (gameHandler != null)
                gameHandler.pause();
            if (StaticDataFields.playingHandler != null)
                StaticDataFields.playingHandler.pause();
        } else {
            if (gameHandler != null)
                gameHandler.resume();
            if (StaticDataFields.playingHandler != null)
                StaticDataFields.playingHandler.resume();
        }
    }

    /**
     * The order matters. defineIds binds the views and listeners; initUserData fills mAllUserData;
     * setUpLayout reads both, including frmBidContainer, btnUndo and each seat's bid label.
     * initializeHandler has to run before any step is posted, and setRoundData needs the bet
     * labels bound by defineIds.
     */
    private void SetupGAME() {
        defineIds();
        initUserData();
        setUpLayout();
        initializeHandler();
        // Scores from an earlier game are dropped here; a resume reloads them in
        // LoadForResumeGame.
        if (StaticDataFields.ScorePlaying.size() > 0) {
            StaticDataFields.ScorePlaying.clear();
        }
        setRoundData();
        // Each seat's turn marker wraps the Lottie view found for that seat in initUserData.
        for (UserDataModel user : mAllUserData.values()) {
            user.setTurnAnimation(new UserTurn(this, user.getUserLayoutData().getTurnAnimationView()));
        }
    }

    /**
     * Asks whether to watch a rewarded ad. mCallBack runs only from onEarnedReward, so cancelling,
     * or an ad that gives no reward, grants nothing, and the dialog stays open in that case.
     */
    private void WatchAdDialog(String strMsg, String strTitle, ActionListenerNew mCallBack) {
        Dialog mDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog))
                .setTitle(strTitle).setCancelable(false)
                .setMessage(strMsg)
                .setIcon(R.mipmap.ic_freecoins)
                .setPositiveButton(getResources().getString(R.string.hsWatchVideo),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);

                                GamePreferences.getInstance().adHelperShow.ShowRewardAd(new AdsCallback() {
                                    @Override
                                    public void onEarnedReward() {
                                        super.onEarnedReward();
                                        if (mCallBack != null)
                                            mCallBack.OnEnd();
                                        dialog.dismiss();
                                    }
                                });
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                                dialog.dismiss();
                            }

                        }).create();
        // The dialog window is made not focusable while it is shown, given the activity's system
        // UI flags, and then made focusable again. This keeps the activity's full-screen look
        // while the dialog is open.
        if (!isFinishing() && !mDialog.isShowing()) {
            mDialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            mDialog.show();
            mDialog.getWindow().getDecorView().setSystemUiVisibility(
                    getWindow().getDecorView().getSystemUiVisibility());
            mDialog.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            overridePendingTransition(R.anim.in_updownanim, 0);
        }
    }

    /**
     * Flies the four trick cards to the winner's avatar while they fade out. The trick is counted
     * once, in the end callback of seat 0's card: it adds one hand to the winner, clears the
     * trick, then either posts round scoring when every hand is empty or gives the turn to
     * currentTurn, which cardAnimationOfThrowCard has already set to the winner.
     */
    private void animationOfWinningHand(final int iWinnerUser) {

        // The phase moves off AllCardsAreOnTable here, before the hand is counted in the animation
        // callback.
        GameData.mGamePhase = GamePhase.GamePlayingStarted;
        saveGame();

        // If that was the last trick of the round, RoundComplete is saved instead.
        if (mAllUserData.get(0).getCardList().size() == 0 && mAllUserData.get(3).getCardList().size() == 0
                && mAllUserData.get(2).getCardList().size() == 0 && mAllUserData.get(1).getCardList().size() == 0) {
            GameData.mGamePhase = GamePhase.RoundComplete;
            saveGame();
        }
        GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.HandWinner);


        int[] loc = new int[2];
        mAllUserData.get(iWinnerUser).getUserLayoutData().getIvProfilePic().getLocationInWindow(loc);

        for (final Integer userIndex : centerFourCards.keySet()) {
            final CardImage card = centerFourCards.get(userIndex);
            ObjectAnimator animX = ObjectAnimator.ofFloat(card, View.X, loc[0]);
            ObjectAnimator animY = ObjectAnimator.ofFloat(card, View.Y, loc[1]);
            ObjectAnimator rot = ObjectAnimator.ofFloat(card, View.ROTATION, 0);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(card, View.ALPHA, 0f);
            AnimatorSet bouncer = new AnimatorSet();
            bouncer.playTogether(animX, animY, rot, alpha);
            bouncer.setDuration(350);
            bouncer.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    card.setVisibility(View.GONE);
                    card.setAlpha(1);
                    // Every full trick has a card from seat 0, so its callback is the one place
                    // where the trick is counted. The loop only checks that the winner is one of
                    // the trick's seats before adding the hand.
                    if (userIndex == 0) {
                        for(Integer index:centerFourCards.keySet())
                        {
                            if(index== iWinnerUser) {
                                mAllUserData.get(index).addHandValue(1);
                                break;
                            }

                        }
                        // The trick is cleared before the next turn, so ReDraw and
                        // getBestCardToThrow see an empty middle and treat the next card as a
                        // lead.
                        centerFourCards.clear();
                        // Last hand winner user who get all the cards into his hand time to declare round game over!!!
                        if (mAllUserData.get(0).getCardList().size() == 0 && mAllUserData.get(3).getCardList().size() == 0 && mAllUserData.get(2).getCardList().size() == 0 && mAllUserData.get(1).getCardList().size() == 0) {
                            GameData.mGamePhase = GamePhase.RoundComplete;
                            saveGame();
                            // The one-second delay lets the last cards finish their flight before
                            // the results appear.
                            if (gameHandler != null)
                                gameHandler.postDelayedClass(new Runnable() {
                                    @Override
                                    public void run() {
                                        setUserScorecard();
                                    }
                                }, 1000);
                            return;
                        } else {
                            GameData.mGamePhase = GamePhase.GamePlayingStarted;
                            saveGame();
                        }
                        if (gameHandler != null)
                            gameHandler.postDelayedClass(new Runnable() {
                                @Override
                                public void run() {
                                    GiveUserTurn();
                                }
                            }, 200);
                    }
                }
                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            bouncer.start();
        }
    }

    /**
     * Sizes the top seat's bid label, the top seat's container and the banner slot, on the UI
     * thread. With a purchase recorded or no network, the top elements get no left offset and the
     * banner slot is 0 high; otherwise they shift right and the slot takes a standard banner
     * height. With a scaled height of 56 the bid label is 95 wide and, with ads, shifted 60 to the
     * right.
     */
    private void bannerAdsShowLayout() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams param_bid = (FrameLayout.LayoutParams) findViewById(R.id.tvMyBidUserTop).getLayoutParams();
                int iHeight = getScreenHeight(56);
                param_bid.height = iHeight;
                param_bid.width = iHeight * 95 / 56;
                param_bid.topMargin = iHeight * 75 / 56;
                findViewById(R.id.tvMyBidUserTop).setPadding(0, getScreenHeight(10), 0, 0);
                if (GamePreferences.getIsPurchase() || !GamePreferences.isNetworkAvailable(PlayingActivity.this)) {
                    param_bid.leftMargin = 0;
                } else {
                    param_bid.leftMargin = param_bid.height * 60 / 56;
                }

                // Top container: with a scaled height of 56 it is 107 wide and 30 from the top,
                // and 70 from the left when ads show.
                iHeight = getScreenHeight(56);
                FrameLayout.LayoutParams param_timer = (FrameLayout.LayoutParams) findViewById(R.id.frmContainerUserTop).getLayoutParams();
                param_timer.height = iHeight;
                param_timer.width = iHeight * 107 / 56;
                param_timer.topMargin = iHeight * 30 / 56;

                if (!GamePreferences.isNetworkAvailable(PlayingActivity.this) || GamePreferences.getIsPurchase()) {
                    param_timer.leftMargin = 0;
                } else {
                    param_timer.leftMargin = iHeight * 70 / 56;
                }
                findViewById(R.id.frmTempForBomb).requestLayout();
                findViewById(R.id.frmTempForBomb).invalidate();

                if (!GamePreferences.isNetworkAvailable(PlayingActivity.this) || GamePreferences.getIsPurchase()) {
                    ((LinearLayout.LayoutParams) findViewById(R.id.frmBannerAd).getLayoutParams()).height = 0;
                } else {
                    ((LinearLayout.LayoutParams) findViewById(R.id.frmBannerAd).getLayoutParams()).height = AdSize.BANNER.getHeightInPixels(getApplicationContext());
                }
                findViewById(R.id.frmBannerAd).requestLayout();
                findViewById(R.id.frmBannerAd).invalidate();
            }
        });
    }

    /**
     * Plays one card for any seat. It finds the card by its string, flies it to that seat's
     * landing spot, then, on gameHandler, puts it into centerFourCards and _discardedCards and
     * removes it from the hand. endListener then passes the turn, or on the fourth card records
     * the trick and picks the winner. An empty hand or an unknown card returns with no effect.
     */
    private void cardAnimationOfThrowCard(final int userId, String cardString) {
        int size = mAllUserData.get(userId).getCardList().size();
        if (size == 0)
            return;
        int index = -1;
        for (int i = 0; i < size; i++) {
            if (mAllUserData.get(userId).getCardList().get(i).getCardString().contentEquals(cardString)) {
                index = i;
                break;
            }
        }
        if (index == -1)
            return;
        final int pos = index;
        final IEventActionListener endListener = new IEventActionListener() {

            @Override
            public void OnEventEnd() {

                final int winner;
                // The card is already in the middle at this point, so a size of 4 means this was
                // the last card of the trick.
                boolean isThrownLastCard = centerFourCards.size() == 4;
                if (!isThrownLastCard) {
                    winner = -1;
                    // The turn passes to the next seat by index, and 3 wraps to 0.
                    setCurrentTurn(RoundData.getInstance().currentTurn);
                }else {
                    winner = SetWinnerOfHandData();
                    // The winner leads the next trick.
                    RoundData.getInstance().currentTurn = winner;
                    // SetHistoryOfCards copies the trick map, so clearing centerFourCards after
                    // the trick does not empty the stored history.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SetHistoryOfCards(winner, centerFourCards);
                        }
                    });
                }
                // Saved after every throw, so a resume knows the trick may be complete and checks
                // it.
                GameData.mGamePhase = GamePhase.AllCardsAreOnTable;
                saveGame();
                // Seat 0's fan is laid out again to close the gap left by the thrown card.
                if (userId == 0)
                    ReArrangeCard(400, null);

                if (isThrownLastCard) {
                    chooseWinnerOfHand(winner);
                } else {
                    GiveUserTurn();
                }
            }
        };
        final UserDataModel model = mAllUserData.get(userId);
        final CardImage cardImage = model.getCardList().get(pos);
        int[] firstLocation = new int[2];
        int[] profleLocation = new int[2];
        final float mStartRotation, mEndRotation;
        model.getUserLayoutData().getIvProfilePic().getLocationInWindow(profleLocation);
        // Start and end rotations per seat. Each card turns half a circle on its way in and ends
        // at 180 for the bottom, 90 for the right, 360 for the top and 270 for the left. Seat 0
        // starts from its fan position and angle; the other seats start at their avatar.
        if (userId == 0) {
            mStartRotation = cardImage.getRotation();
            mEndRotation = 180;
            findViewById(R.id.ivThrownCenterCardUserBottom).getLocationInWindow(firstLocation);
        } else if (userId == 3) {
            mStartRotation = 90;
            mEndRotation = 270;
            findViewById(R.id.ivThrownCenterCardUserLeft).getLocationInWindow(firstLocation);
            cardImage.setX(profleLocation[0]);
            cardImage.setY(profleLocation[1]);
        } else if (userId == 2) {
            findViewById(R.id.ivThrownCenterCardUserTop).getLocationInWindow(firstLocation);
            cardImage.setX(profleLocation[0]);
            cardImage.setY(profleLocation[1]);
            mStartRotation = 180;
            mEndRotation = 360;
        } else if (userId == 1) {
            findViewById(R.id.ivThrownCenterCardUserRight).getLocationInWindow(firstLocation);
            cardImage.setX(profleLocation[0]);
            cardImage.setY(profleLocation[1]);
            mStartRotation = -90;
            mEndRotation = 90;
        } else {
            mStartRotation = 0;
            mEndRotation = 0;
        }
        ObjectAnimator mXAnimator = ObjectAnimator.ofFloat(cardImage, View.X, new float[]{firstLocation[0]});
        ObjectAnimator mYAnimator = ObjectAnimator.ofFloat(cardImage, View.Y, new float[]{firstLocation[1]});
        ObjectAnimator mRotationAnimator = ObjectAnimator.ofFloat(cardImage, View.ROTATION, new float[]{mStartRotation, mEndRotation});
        ObjectAnimator mRotationXAnimator = ObjectAnimator.ofFloat(cardImage, View.ROTATION_X, new float[]{30});
        ObjectAnimator mScaleXAnimator = ObjectAnimator.ofFloat(cardImage, View.SCALE_X, new float[]{0.9f});
        ObjectAnimator mScaleYAnimator = ObjectAnimator.ofFloat(cardImage, View.SCALE_Y, new float[]{0.9f});

        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(mXAnimator, mYAnimator, mRotationAnimator, mRotationXAnimator, mScaleXAnimator,
                mScaleYAnimator);
        mAnimatorSet.setDuration(450);
        mAnimatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.cardPickThrow);
                cardImage.setImage();
                cardImage.setVisibility(View.VISIBLE);
                cardImage.bringToFront();
                cardImage.clearColorFilter();
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // The bookkeeping runs on gameHandler. If the handler is gone, the card stays in
                // the hand and no further step follows.
                if (gameHandler != null) {
                    gameHandler.postClass(new Runnable() {
                        @Override
                        public void run() {
                            centerFourCards.put(userId, cardImage);
                            // RemoveCard uses the index found before the animation, so the hand
                            // must not change while the card is moving. For seat 0, setClickable
                            // with CLICK_THROW_CARD_BY_USER keeps other cards from being thrown
                            // meanwhile.
                            mAllUserData.get(userId).RemoveCard(pos);
                            _discardedCards.add(cardImage);
                            endListener.OnEventEnd();
                        }
                    });
                }
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
            mAnimatorSet.start();


    }

    /**
     * Shows the dealing effect before the real deal. It marks the dealer seat, refreshes the round
     * label, locks the local hand, builds 20 face-down views in the middle and, after one second,
     * starts CardDeal at the seat after the dealer. The real cards are handed out later by
     * startGame, which CardDeal calls when the pile runs out.
     */
    private void cardDealingAnimation() {
        GameData.mGamePhase = GamePhase.CardDealingStarted;
        saveGame();
        HistoryCenterCardsList.clear();
        mAllUserData.get(0).setDealer(RoundData.getInstance().gameDealer == 0);
        mAllUserData.get(3).setDealer(3 == RoundData.getInstance().gameDealer);
        mAllUserData.get(2).setDealer(2 == RoundData.getInstance().gameDealer);
        mAllUserData.get(1).setDealer(1 == RoundData.getInstance().gameDealer);
        setRoundData();
        setClickable(CLICK_THROW_CARD_BY_USER);
        ImageView mView;


        // GenerateView lowers each new view slightly: the bottom margin goes from 35 scaled units
        // for view 0 down to 26 for view 19, so the pile looks stacked.
        for (int i = 0; i < 20; i++) {
            mView = GenerateView(i);
            cardListForDealing.add(mView);
        }
        // Arrange View in Right Order
        for (int i = cardListForDealing.size() - 1; i >= 0; i--) {
            mView = cardListForDealing.get(i);
            mView.bringToFront();
        }

        if (gameHandler != null) {
            gameHandler.postDelayedClass(new Runnable() {
                @Override
                public void run() {
                    // With dealer 3 the first card goes to seat 0; otherwise it goes to the seat
                    // after the dealer.
                    CardDeal(RoundData.getInstance().gameDealer == 3 ? 0 : RoundData.getInstance().gameDealer + 1);
                }
            }, 1000);
        }
    }

    /**
     * Clears the turn markers, tints the winning card yellow and, 600 ms later, collects the trick
     * to the winner.
     */
    private void chooseWinnerOfHand(final int winnerIndex) {
        ClearAnimationUserTurn();
        for (Integer pos : centerFourCards.keySet()) {
            if (pos == winnerIndex) {
                if (centerFourCards.get(pos) != null) {
                    centerFourCards.get(pos)
                            .setColorFilter(getResources().getColor(R.color.cardyellow),
                                    PorterDuff.Mode.MULTIPLY);
                }
            }
        }
        if (gameHandler != null) {
            gameHandler.postDelayedClass(new Runnable() {
                @Override
                public void run() {
                    animationOfWinningHand(winnerIndex);
                }
            }, 600);
        }
    }

    /**
     * Binds views and listeners, loads the slide animations and sets text sizes. It must run
     * before initUserData and setUpLayout, which use the fields set here. The felt shown at start
     * follows the saved table colour name.
     */
    private void defineIds() {
        intoLeft = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.intoleft);
        intoright = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.intoright);
        outfromleft = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.outfromleft);


        frmPlayingTable = (ImageView) this.findViewById(R.id.frmPlayingTable);

        // Panel Buttons
        btnRemainingCards = (Button) this.findViewById(R.id.btnRemainingCards);
        btnRemainingCards.setOnClickListener(this);

        btnHistory = (Button) this.findViewById(R.id.btnHistory);
        btnHistory.setOnClickListener(this);

        btnUndo = (Button) this.findViewById(R.id.btnUndo);
        btnUndo.setOnClickListener(this);
        // Undo stays hidden until a trick has finished and the local turn starts.
        btnUndo.setVisibility(View.GONE);

        this.findViewById(R.id.btnBuyCoins).setOnClickListener(this);

        btnBack = (Button) this.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

        frmBottomUserContainer = (FrameLayout) this
                .findViewById(R.id.frmContainerUserBottom);
        frmBottomUserContainer.setOnClickListener(this);
        frmSetting = (FrameLayout) this.findViewById(R.id.frmSettingMain);
        frmSetting.setOnClickListener(this);
        this.findViewById(R.id.btnCloseMenu).setOnClickListener(this);
        btnScoreboard = (Button) this.findViewById(R.id.btnScoreboard);
        btnScoreboard.setOnClickListener(this);
// Bids Array
        btnBids[0] = (Button) this.findViewById(R.id.btnBid1);
        btnBids[1] = (Button) this.findViewById(R.id.btnBid2);
        btnBids[2] = (Button) this.findViewById(R.id.btnBid3);
        btnBids[3] = (Button) this.findViewById(R.id.btnBid4);
        btnBids[4] = (Button) this.findViewById(R.id.btnBid5);
        btnBids[5] = (Button) this.findViewById(R.id.btnBid6);
        btnBids[6] = (Button) this.findViewById(R.id.btnBid7);
        btnBids[7] = (Button) this.findViewById(R.id.btnBid8);
        btnBids[8] = (Button) this.findViewById(R.id.btnBid9);
        btnBids[9] = (Button) this.findViewById(R.id.btnBid10);
        btnBids[10] = (Button) this.findViewById(R.id.btnBid11);
        btnBids[11] = (Button) this.findViewById(R.id.btnBid12);
        btnBids[12] = (Button) this.findViewById(R.id.btnBid13);

        for (Button btnBid : btnBids) {
            btnBid.setOnClickListener(bidClick);
            btnBid.setTypeface(GamePreferences.fontStyle);
            // A unit of 0 for setTextSize is TypedValue.COMPLEX_UNIT_PX, so these sizes are raw
            // pixels from getScreenHeight.
            btnBid.setTextSize(0, MyBaseClassActivity.getScreenHeight(18));
        }
        frmBidContainer = (FrameLayout) findViewById(R.id.frmBidContainer);

        // center Card View
        ivThrownCenterCardUserBottom = (ImageView) findViewById(R.id.ivThrownCenterCardUserBottom);
        // The landing placeholders are hidden; only their positions are used.
        ivThrownCenterCardUserBottom.setVisibility(View.INVISIBLE);
        ivThrownCenterCardUserRight = (ImageView) findViewById(R.id.ivThrownCenterCardUserRight);
        ivThrownCenterCardUserRight.setVisibility(View.INVISIBLE);
        ivThrownCenterCardUserTop = (ImageView) findViewById(R.id.ivThrownCenterCardUserTop);
        ivThrownCenterCardUserTop.setVisibility(View.INVISIBLE);
        ivThrownCenterCardUserLeft = (ImageView) findViewById(R.id.ivThrownCenterCardUserLeft);
        ivThrownCenterCardUserLeft.setVisibility(View.INVISIBLE);

        TextView tvRoundTimer = (TextView) this.findViewById(R.id.tvRoundTimer);
        tvRoundTimer.setTextSize(0, MyBaseClassActivity.getScreenHeight(14));
        tvRoundTimer.setTypeface(GamePreferences.fontStyle);
        tvRoundTimer.setVisibility(View.GONE);
        // BET Box
        tvBetText = (TextView) this.findViewById(R.id.tvBetText);
        tvBetText.setTextSize(0, MyBaseClassActivity.getScreenHeight(10));
        tvBetText.setTypeface(GamePreferences.fontStyle);

        tvBet = (TextView) this.findViewById(R.id.tvBet);
        tvBet.setPadding(0, 0, getScreenHeight(4), 0);
        tvBet.setTextSize(0, MyBaseClassActivity.getScreenHeight(10));
        tvBet.setTypeface(GamePreferences.fontStyle);
        // Total Bet Value

        tvTotalBetValText = (TextView) this.findViewById(R.id.tvTotalBetValText);
        tvTotalBetValText.setTextSize(0, MyBaseClassActivity.getScreenHeight(10));
        tvTotalBetValText.setTypeface(GamePreferences.fontStyle);

        tvTotalBetVal = (TextView) this.findViewById(R.id.tvTotalBetVal);
        tvTotalBetVal.setPadding(0, 0, getScreenHeight(4), 0);
        tvTotalBetVal.setTextSize(0, MyBaseClassActivity.getScreenHeight(10));
        tvTotalBetVal.setTypeface(GamePreferences.fontStyle);
        tvRoundData = (TextView) this.findViewById(R.id.tvRoundData);
        tvRoundData.setTextSize(0, MyBaseClassActivity.getScreenHeight(10));
        tvRoundData.setTypeface(GamePreferences.fontStyle);

        tvMagicChestTimer = (TextView) this.findViewById(R.id.tvMagicChestTimer);
        tvMagicChestTimer.setTextSize(0, MyBaseClassActivity.getScreenHeight(14));
        tvMagicChestTimer.setTypeface(GamePreferences.fontStyle);

        ivMagicChest = (ImageView) this.findViewById(R.id.ivMagicChest);
        this.findViewById(R.id.frmMagicChestContainer).setOnClickListener(this);
        // The chest becomes clickable only when its countdown finishes.
        this.findViewById(R.id.frmMagicChestContainer).setClickable(false);


        this.findViewById(R.id.Table1OutLine).setVisibility(View.INVISIBLE);
        this.findViewById(R.id.Table2OutLine).setVisibility(View.INVISIBLE);
        this.findViewById(R.id.Table3OutLine).setVisibility(View.INVISIBLE);
        this.findViewById(R.id.Table4OutLine).setVisibility(View.INVISIBLE);

        Table1 = (ImageView) this.findViewById(R.id.Table1);
        Table1.setOnClickListener(tableSelection);
        Table2 = (ImageView) this.findViewById(R.id.Table2);
        Table2.setOnClickListener(tableSelection);
        Table3 = (ImageView) this.findViewById(R.id.Table3);
        Table3.setOnClickListener(tableSelection);
        Table4 = (ImageView) this.findViewById(R.id.Table4);
        Table4.setOnClickListener(tableSelection);

        // An unknown colour name leaves the layout's default felt and shows no outline.
        if (GamePreferences.getTable().contentEquals("green")) {
            frmPlayingTable.setImageResource(R.drawable.play_table_green);
            findViewById(R.id.Table3OutLine).setVisibility(View.VISIBLE);
        }else if(GamePreferences.getTable().contentEquals("red")) {
            frmPlayingTable.setImageResource(R.drawable.play_table_red);
            findViewById(R.id.Table4OutLine).setVisibility(View.VISIBLE);
        }else if(GamePreferences.getTable().contentEquals("black")) {
            frmPlayingTable.setImageResource(R.drawable.play_table_purple);
            findViewById(R.id.Table1OutLine).setVisibility(View.VISIBLE);
        }else if(GamePreferences.getTable().contentEquals("blue")) {
            frmPlayingTable.setImageResource(R.drawable.play_table_blue);
            findViewById(R.id.Table2OutLine).setVisibility(View.VISIBLE);
        }

// Play Panel
        ((LinearLayout) this.findViewById(R.id.SettingPopup)).setOnClickListener(this);
        SoundCheck = (CheckBox) this.findViewById(R.id.SoundCheck);
        SoundCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                    GamePreferences.setSound(true);
                } else {
                    GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                    GamePreferences.setSound(false);
                }
            }
        });
        VibrationCheck = (CheckBox) this.findViewById(R.id.VibrationCheck);
        VibrationCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                    GamePreferences.setVibrate(true);
                } else {
                    GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                    GamePreferences.setVibrate(false);
                }
            }
        });

        LeaveTable = (Button) this.findViewById(R.id.LeaveTable);
        LeaveTable.setOnClickListener(this);
        LeaveTable.setTextSize(0, MyBaseClassActivity.getScreenHeight(20));
        LeaveTable.setTypeface(GamePreferences.fontStyle);

        TextView textSounds = (TextView) this.findViewById(R.id.textSounds);
        textSounds.setTextSize(0, MyBaseClassActivity.getScreenHeight(20));
        textSounds.setTypeface(GamePreferences.fontStyle);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = MyBaseClassActivity.getScreenHeight(100);
    }

    /**
     * Toggles the settings panel. Opening it syncs the two checkboxes with the saved settings and
     * hides the banner; setChecked fires the change listeners only when a box actually changes,
     * and those play the click sound and write the same value back. Closing it brings the banner
     * back unless a popup is open.
     */
    private void doOnBackPressed() {
        if (frmSetting.getVisibility() != View.VISIBLE) {
            frmSetting.setVisibility(View.VISIBLE);
            frmSetting.bringToFront();
            frmSetting.startAnimation(outfromleft);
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
            frmSetting.setVisibility(View.GONE);
            frmSetting.startAnimation(intoLeft);
            if (!isDialogOpen)
                showAd();
        }
    }

    /**
     * Creates a hidden, face-down card view at the pile's window position and adds it to frmCards
     * at normal card size. Every card used in play comes from here, so callers have to show it and
     * call setImage to reveal its face.
     */
    private CardImage generateCardOnCenter(String cardString) {
        int[] screenLoc = new int[2];
        this.findViewById(R.id.ivPile).getLocationInWindow(
                screenLoc);

        CardImage img = new CardImage(this);
        img.Create(cardString);
        img.setVisibility(View.GONE);
        img.setBlindImage();
        img.setX(screenLoc[0]);
        img.setY(screenLoc[1]);

        int[] random = CardStaticData.getCardParamsNormal();
        ((FrameLayout) findViewById(R.id.frmCards))
                .addView(
                        img,
                        new FrameLayout.LayoutParams(random[0],
                                random[1]));
        return img;
    }


    /**
     * Picks a computer seat's card. Leading, it plays any rank-14 card, else a 13, 12 or 11 whose
     * higher cards of that suit have all been played, else the lowest card that is not k.
     * Following, it finds the lead card and the card winning so far, tries to win in the lead
     * suit, falls back to k cards when it has none of the lead suit, or otherwise throws a low
     * card.
     */
    private CardImage getBestCardToThrow(ArrayList<CardImage> cardList, int numberOfTricks) {
        // A copy, so taking out the trick's cards does not change _discardedCards itself.
        ArrayList<CardImage> discardedCards = new ArrayList<>(_discardedCards);

        for (Integer key : centerFourCards.keySet()) {
            // The trick's cards are the same objects that cardAnimationOfThrowCard added to
            // _discardedCards, so this leaves only the cards from finished tricks.
            discardedCards.remove(centerFourCards.get(key));
        }

        Log.d("_discardedCards-->1", "" + _discardedCards.toString());
        Log.d("Discarded_Cards-->@", "" + discardedCards.toString());
        // Probe cards built from strings, never added to a layout. When one is returned, the
        // caller uses only its card string and looks the real card up in the hand.
        CardImage add_cardF_14 = makeEmptyCard("f-14");
        CardImage add_cardL_14 = makeEmptyCard("l-14");
        CardImage add_cardC_14 = makeEmptyCard("c-14");
        CardImage add_cardK_14 = makeEmptyCard("k-14");


        CardImage add_cardF_13 = makeEmptyCard("f-13");
        CardImage add_cardL_13 = makeEmptyCard("l-13");
        CardImage add_cardC_13 = makeEmptyCard("c-13");
        CardImage add_cardK_13 = makeEmptyCard("k-13");

        CardImage add_cardF_12 = makeEmptyCard("f-12");
        CardImage add_cardL_12 = makeEmptyCard("l-12");
        CardImage add_cardC_12 = makeEmptyCard("c-12");
        CardImage add_cardK_12 = makeEmptyCard("k-12");

        CardImage add_cardF_11 = makeEmptyCard("f-11");
        CardImage add_cardL_11 = makeEmptyCard("l-11");
        CardImage add_cardC_11 = makeEmptyCard("c-11");
        CardImage add_cardK_11 = makeEmptyCard("k-11");

        try {
            // Ascending by rank, with k cards after others of equal or lower rank. The sort is in
            // place, so the seat's own hand list is reordered as well.
            Collections.sort(cardList, new Comparator() {
                // Ascending by rank, with "k" cards placed after the other suits
                public int compareForThrow(CardImage lhs, CardImage rhs) {
                    if (lhs.getRank() <= rhs.getRank()
                            && (!lhs.getSuit().contentEquals("k") || rhs.getSuit().contentEquals("k"))) {
                        if (lhs.getRank() < rhs.getRank()) {
                            return -1;
                        }
                        return 0;
                    }
                    return 1;
                }

                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareForThrow((CardImage) lhs, (CardImage) rhs);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Buckets by suit letter: k cards go to _KspadeSuit, l to _FspadeSuit, c to _CdiamondSuit
        // and f to _LheartSuit.
        ArrayList<CardImage> _FspadeSuit = new ArrayList<>();
        ArrayList<CardImage> _KspadeSuit = new ArrayList<>();
        ArrayList<CardImage> _CdiamondSuit = new ArrayList<>();
        ArrayList<CardImage> _LheartSuit = new ArrayList<>();

        for (CardImage card : cardList) {
            if (card.getSuit().contentEquals("k")) {
                _KspadeSuit.add(card);
            } else if (card.getSuit().contentEquals("l")) {
                _FspadeSuit.add(card);
            } else if (card.getSuit().contentEquals("c")) {
                _CdiamondSuit.add(card);
            } else if (card.getSuit().contentEquals("f")) {
                _LheartSuit.add(card);
            }
        }

        // Leading the trick.
        if (centerFourCards.size() == 0) {
            // Any held rank-14 card leads first, checked in suit order f, l, c, k. After that a 13
            // leads only once that suit's 14 has been played, a 12 once the 14 and 13 are gone,
            // and an 11 once the 14, 13 and 12 are gone.
            if (cardList.contains(add_cardF_14)) {
                return add_cardF_14;
            } else if (cardList.contains(add_cardL_14))
                return add_cardL_14;
            else if (cardList.contains(add_cardC_14))
                return add_cardC_14;
            else if (cardList.contains(add_cardK_14))
                return add_cardK_14;
            else if (cardList.contains(add_cardF_13) && discardedCards.contains(add_cardF_14))
                return add_cardF_13;
            else if (cardList.contains(add_cardL_13) && discardedCards.contains(add_cardL_14))
                return add_cardL_13;
            else if (cardList.contains(add_cardC_13) && discardedCards.contains(add_cardC_14))
                return add_cardC_13;
            else if (cardList.contains(add_cardK_13) && discardedCards.contains(add_cardK_14))
                return add_cardK_13;
            else if (cardList.contains(add_cardF_12) && discardedCards.contains(add_cardF_14) && discardedCards.contains(add_cardF_13))
                return add_cardF_12;
            else if (cardList.contains(add_cardL_12) && discardedCards.contains(add_cardL_14) && discardedCards.contains(add_cardL_13))
                return add_cardL_12;
            else if (cardList.contains(add_cardC_12) && discardedCards.contains(add_cardC_14) && discardedCards.contains(add_cardC_13))
                return add_cardC_12;
            else if (cardList.contains(add_cardK_12) && discardedCards.contains(add_cardK_14) && discardedCards.contains(add_cardK_13))
                return add_cardK_12;
            else if (cardList.contains(add_cardF_11) && discardedCards.contains(add_cardF_14) && discardedCards.contains(add_cardF_13) && discardedCards.contains(add_cardF_12))
                return add_cardF_11;
            else if (cardList.contains(add_cardL_11) && discardedCards.contains(add_cardL_14) && discardedCards.contains(add_cardL_13) && discardedCards.contains(add_cardL_12))
                return add_cardL_11;
            else if (cardList.contains(add_cardC_11) && discardedCards.contains(add_cardC_14) && discardedCards.contains(add_cardC_13) && discardedCards.contains(add_cardC_12))
                return add_cardC_11;
            else if (cardList.contains(add_cardK_11) && discardedCards.contains(add_cardK_14) && discardedCards.contains(add_cardK_13) && discardedCards.contains(add_cardK_12))
                return add_cardK_11;
            else {

                try {
                    // No sure high card, so the hand is sorted by rank alone and the lowest card
                    // that is not k leads. A hand of only k cards leads its lowest card.
                    Collections.sort(cardList, (lhs, rhs) -> {
                        if (lhs.getRank() > rhs.getRank()) {
                            return 1;
                        } else if (lhs.getRank() < rhs.getRank()) {
                            return -1;
                        }
                        return 0;
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < cardList.size(); i++) {
                    if (!(cardList.get(i).getSuit().contentEquals("k"))) {
                        return cardList.get(i);
                    }
                }
                return cardList.get(0);
            }
        } else {
            // Following: biggestCard becomes the trick's winning card so far and lead_card the
            // first card played.
            CardImage biggestCard = null;
            CardImage lead_card = null;
            // One or two cards are down, so later seats can still beat this card.
            if (centerFourCards.size() == 1 || centerFourCards.size() == 2) {
                for (Integer key : centerFourCards.keySet()) {

                    // Same winner rules as SetWinnerOfHandData: k-14 beats everything, a higher
                    // card of the winner's suit wins, and a k card beats a card that is not k. The
                    // first card seeds biggestCard through the trailing null test.
                    if ((biggestCard != null) && (centerFourCards.get(key) != null) && ((centerFourCards.get(key).getCardString().contentEquals("k-14")) || ((centerFourCards.get(key).getRank() == 14) && (centerFourCards.get(key).getSuit().contentEquals(biggestCard.getSuit()))) || ((centerFourCards.get(key).getRank() > biggestCard.getRank()) && (centerFourCards.get(key).getSuit().contentEquals(biggestCard.getSuit()))) || (centerFourCards.get(key).getSuit().contentEquals("k") && !biggestCard.getSuit().contentEquals("k"))) || biggestCard == null)
                        biggestCard = centerFourCards.get(key);

                    // The first key in throw order gives the lead card.
                    if (lead_card == null)
                        lead_card = centerFourCards.get(key);
                }


                ArrayList<CardImage> suit = new ArrayList<>();
                String leadSuit;

                // Picks this hand's cards of the lead suit.
                if (lead_card.getSuit().contentEquals("l")) {
                    leadSuit = "l";
                    suit = _FspadeSuit;
                } else if (lead_card.getSuit().contentEquals("f")) {
                    leadSuit = "f";
                    suit = _LheartSuit;
                } else if (lead_card.getSuit().contentEquals("k")) {
                    leadSuit = "k";
                    suit = _KspadeSuit;
                } else if (lead_card.getSuit().contentEquals("c")) {
                    leadSuit = "c";
                    suit = _CdiamondSuit;
                } else {
                    leadSuit = "";
                }

                // The hand holds the lead suit, so it must follow.
                if (suit.size() > 0 && biggestCard != null) {
                    // Play the highest remaining card of the lead suit when it cannot be beaten
                    if (leadSuit.contentEquals("f") && !biggestCard.getSuit().contentEquals("k")) {
                        // This is skipped when a k card is already winning a trick led in another
                        // suit, since no card of the lead suit can beat it then.
                        if (suit.contains(add_cardF_14))
                            return add_cardF_14;
                        else if (suit.contains(add_cardF_13) && discardedCards.contains(add_cardF_14))
                            return add_cardF_13;
                        else if (suit.contains(add_cardF_12) && discardedCards.contains(add_cardF_14) && discardedCards.contains(add_cardF_13))
                            return add_cardF_12;
                        else if (suit.contains(add_cardF_11) && discardedCards.contains(add_cardF_14) && discardedCards.contains(add_cardF_13) && discardedCards.contains(add_cardF_12))
                            return add_cardF_11;
                    } else if (leadSuit.contentEquals("l") && !biggestCard.getSuit().contentEquals("k")) {
                        if (suit.contains(add_cardL_14))
                            return add_cardL_14;
                        else if (suit.contains(add_cardL_13) && discardedCards.contains(add_cardL_14))
                            return add_cardL_13;
                        else if (suit.contains(add_cardL_12) && discardedCards.contains(add_cardL_14) && discardedCards.contains(add_cardL_13))
                            return add_cardL_12;
                        else if (suit.contains(add_cardL_11) && discardedCards.contains(add_cardL_14) && discardedCards.contains(add_cardL_13) && discardedCards.contains(add_cardL_12))
                            return add_cardL_11;
                    } else if (leadSuit.contentEquals("c") && !biggestCard.getSuit().contentEquals("k")) {
                        if (suit.contains(add_cardC_14))
                            return add_cardC_14;
                        else if (suit.contains(add_cardC_13) && discardedCards.contains(add_cardC_14))
                            return add_cardC_13;
                        else if (suit.contains(add_cardC_12) && discardedCards.contains(add_cardC_14) && discardedCards.contains(add_cardC_13))
                            return add_cardC_12;
                        else if (suit.contains(add_cardC_11) && discardedCards.contains(add_cardC_14) && discardedCards.contains(add_cardC_13) && discardedCards.contains(add_cardC_12))
                            return add_cardC_11;
                    } else if (leadSuit.contentEquals("k")) {
                        // When k was led, the top-card rule applies whatever is winning.
                        if (suit.contains(add_cardK_14))
                            return add_cardK_14;
                        else if (suit.contains(add_cardK_13) && discardedCards.contains(add_cardK_14))
                            return add_cardK_13;
                        else if (suit.contains(add_cardK_12) && discardedCards.contains(add_cardK_14) && discardedCards.contains(add_cardK_13))
                            return add_cardK_12;
                        else if (suit.contains(add_cardK_11) && discardedCards.contains(add_cardK_14) && discardedCards.contains(add_cardK_13) && discardedCards.contains(add_cardK_12))
                            return add_cardK_11;
                    }

                    // Otherwise the hand plays the lowest card of the lead suit that beats the
                    // winner, or its lowest card of that suit if none does.
                    try {
                        Collections.sort(suit, new Comparator() {
                            public int compareByRank(CardImage lhs, CardImage rhs) {
                                if (lhs.getRank() > rhs.getRank()) {
                                    return 1;
                                }
                                if (lhs.getRank() < rhs.getRank()) {
                                    return -1;
                                }
                                return 0;
                            }

                            @Override
                            public int compare(Object lhs, Object rhs) {
                                return compareByRank((CardImage) lhs, (CardImage) rhs);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    for (int i = 0; i < suit.size(); i++) {
                        if (suit.get(i).getRank() > biggestCard.getRank()) {
                            return suit.get(i);
                        }
                    }
                    return suit.get(0);
                } else {
                    // No card of the lead suit: play a k card if any is held.
                    if (_KspadeSuit.size() > 0) {

                        try {
                            Collections.sort(_KspadeSuit, new Comparator() {
                                public int compareByRank(CardImage lhs, CardImage rhs) {
                                    if (lhs.getRank() > rhs.getRank()) {
                                        return 1;
                                    }
                                    if (lhs.getRank() < rhs.getRank()) {
                                        return -1;
                                    }
                                    return 0;
                                }

                                @Override
                                public int compare(Object lhs, Object rhs) {
                                    return compareByRank((CardImage) lhs, (CardImage) rhs);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A k card is already winning: overtake it with the lowest higher k.
                        // Failing that, throw the first card in the current order that is neither
                        // k nor rank 14.
                        if ((biggestCard != null) && biggestCard.getSuit().contentEquals("k")) {
                            for (int i = 0; i < _KspadeSuit.size(); i++) {

                                if (_KspadeSuit.get(i).getRank() > biggestCard.getRank()) {
                                    return _KspadeSuit.get(i);
                                }
                            }
                            // This fallback scans cardList, which still has the order of the first
                            // sort in this method.
                            if (!lead_card.getSuit().contains("k")) {
                                for (int i = 0; i < cardList.size(); i++) {

                                    if (cardList.get(i).getRank() != 14 && !cardList.get(i).getSuit().contains("k")) {
                                        return cardList.get(i);
                                    }
                                }
                                return cardList.get(0);
                            } else {
                                return _KspadeSuit.get(0);
                            }
                        } else {
                            // Nothing has been trumped yet, so the lowest k takes the trick.
                            return _KspadeSuit.get(0);
                        }
                    } else {
                        // No card of the lead suit and no k: throw the lowest card below rank 14,
                        // or the first card if every card is rank 14.
                        try {
                            Collections.sort(cardList, new Comparator() {
                                public int compareByRank(CardImage lhs, CardImage rhs) {
                                    if (lhs.getRank() > rhs.getRank()) {
                                        return 1;
                                    }
                                    if (lhs.getRank() < rhs.getRank()) {
                                        return -1;
                                    }
                                    return 0;
                                }

                                @Override
                                public int compare(Object lhs, Object rhs) {
                                    return compareByRank((CardImage) lhs, (CardImage) rhs);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        int cardIndex = 0;

                        for (int i = 0; i < cardList.size(); i++) {
                            if (cardList.get(i).getRank() != 14) {
                                cardIndex = i;
                                break;
                            }
                        }
                        return cardList.get(cardIndex);
                    }
                }
            } else if (centerFourCards.size() == 3) {

                // Three cards are down, so this seat plays last and only has to beat the current
                // winner.
                for (Integer key : centerFourCards.keySet()) {
                    if ((biggestCard != null) && (centerFourCards.get(key) != null) && ((centerFourCards.get(key).getCardString().contentEquals("k-14")) || ((centerFourCards.get(key).getRank() == 14) && (centerFourCards.get(key).getSuit().contentEquals(biggestCard.getSuit()))) || ((centerFourCards.get(key).getRank() > biggestCard.getRank()) && (centerFourCards.get(key).getSuit().contentEquals(biggestCard.getSuit()))) || (centerFourCards.get(key).getSuit().contentEquals("k") && !biggestCard.getSuit().contentEquals("k"))) || biggestCard == null) {
                        biggestCard = centerFourCards.get(key);
                    }
                    if (lead_card == null) {
                        lead_card = centerFourCards.get(key);
                    }
                }


                ArrayList<CardImage> suit = new ArrayList<>();

                if (lead_card.getSuit().contentEquals("l")) {

                    suit = _FspadeSuit;
                } else if (lead_card.getSuit().contentEquals("f")) {
                    suit = _LheartSuit;
                } else if (lead_card.getSuit().contentEquals("k")) {
                    suit = _KspadeSuit;
                } else if (lead_card.getSuit().contentEquals("c")) {
                    suit = _CdiamondSuit;
                }
                if (suit.size() > 0) {
                    try {
                        Collections.sort(suit, new Comparator() {
                            public int compareByRank(CardImage lhs, CardImage rhs) {
                                if (lhs.getRank() > rhs.getRank()) {
                                    return 1;
                                }
                                if (lhs.getRank() < rhs.getRank()) {
                                    return -1;
                                }
                                return 0;
                            }

                            @Override
                            public int compare(Object lhs, Object rhs) {
                                return compareByRank((CardImage) lhs, (CardImage) rhs);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A k card is winning a trick led in another suit: no card of the lead suit
                    // can win, so the lowest one is thrown.
                    if ((biggestCard != null) && biggestCard.getSuit().contentEquals("k") && !lead_card.getSuit().contentEquals(biggestCard.getSuit())) {
                        return suit.get(0);
                    }
                    // The lowest card of the lead suit that wins. If none wins, index 0 keeps the
                    // lowest card of the suit.
                    int indexCard = 0;
                    for (int i = 0; i < suit.size(); i++) {
                        if (biggestCard != null && suit.get(i).getRank() > biggestCard.getRank()) {
                            indexCard = i;
                            break;
                        }
                    }
                    return suit.get(indexCard);
                } else {
                    // No card of the lead suit: k cards are used on the same rules as with one or
                    // two cards down.
                    if (_KspadeSuit.size() > 0) {
                        try {
                            Collections.sort(_KspadeSuit, new Comparator() {
                                public int compareByRank(CardImage lhs, CardImage rhs) {
                                    if (lhs.getRank() > rhs.getRank()) {
                                        return 1;
                                    }
                                    if (lhs.getRank() < rhs.getRank()) {
                                        return -1;
                                    }
                                    return 0;
                                }

                                @Override
                                public int compare(Object lhs, Object rhs) {
                                    return compareByRank((CardImage) lhs, (CardImage) rhs);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        if ((biggestCard != null) && biggestCard.getSuit().contentEquals("k")) {
                            for (int i = 0; i < _KspadeSuit.size(); i++) {

                                if (_KspadeSuit.get(i).getRank() > biggestCard.getRank()) {
                                    return _KspadeSuit.get(i);
                                }
                            }
                            if (!lead_card.getSuit().contains("k")) {
                                for (int i = 0; i < cardList.size(); i++) {

                                    if (cardList.get(i).getRank() != 14 && !cardList.get(i).getSuit().contains("k")) {
                                        return cardList.get(i);
                                    }
                                }
                                return cardList.get(0);
                            } else {
                                return _KspadeSuit.get(0);
                            }
                        } else {
                            return _KspadeSuit.get(0);
                        }
                    } else {
                        try {
                            Collections.sort(cardList, new Comparator() {
                                public int compareByRank(CardImage lhs, CardImage rhs) {
                                    if (lhs.getRank() > rhs.getRank()) {
                                        return 1;
                                    }
                                    if (lhs.getRank() < rhs.getRank()) {
                                        return -1;
                                    }
                                    return 0;
                                }

                                @Override
                                public int compare(Object lhs, Object rhs) {
                                    return compareByRank((CardImage) lhs, (CardImage) rhs);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        int cardIndex = 0;
                        for (int i = 0; i < cardList.size(); i++) {
                            if (cardList.get(i).getRank() != 14) {
                                cardIndex = i;
                                break;
                            }
                        }
                        return cardList.get(cardIndex);
                    }
                }

            } else return cardList.get(0);
        }

    }

    /**
     * Estimates how many tricks the hand can take. Each "k" card above rank 8 counts one. Each
     * non-"k" card of rank 14 or 13 counts one unless the 13 rule below skips it. "k" cards of rank
     * 8 or lower are pooled.
     */
    private int getBidCounterNew(ArrayList<CardImage> cardList) {
        // Works on a copy, so the seat's hand order is not changed.
        ArrayList<CardImage> cards = new ArrayList<>(cardList);
        int kSCounter = 0, numberOfBids = 0;

        for (int i = 0; i < cards.size(); i++) {
            CardImage currentCard = cards.get(i);

            if (currentCard.getSuit().contentEquals("k")) {
                if (currentCard.getRank() <= 8) {
                    kSCounter++;
                } else {
                    numberOfBids++;
                }
            } else if (currentCard.getRank() == 14 || currentCard.getRank() == 13) {
                // For a 13, similarCardCounter counts neighbouring pairs of equal suit across the
                // whole hand in its present order, not only this card's suit. With 0 or 1 such
                // pairs, or 4 or more, the 13 is not counted. A 13-card hand grouped into four
                // suit runs has 9 such pairs, so its 13s are skipped.
                int similarCardCounter = 0;

                if (currentCard.getRank() == 13) {
                    for (int j = 0; j < cards.size() - 1; j++) {
                        if (cards.get(j + 1).getSuit().contentEquals(cards.get(j).getSuit())) {
                            similarCardCounter++;
                        }
                    }
                    if (similarCardCounter >= 4 || similarCardCounter <= 1) {
                        continue;
                    }
                }
                numberOfBids++;

            }
        }

        // Low k cards add half their count rounded up once there are at least two: 2 adds 1, 3
        // adds 2 and 5 adds 3. A single low k adds nothing.
        int k_halfBid = kSCounter / 2;
        if (k_halfBid != 0) {
            if (kSCounter % 2 == 0) {
                numberOfBids = numberOfBids + k_halfBid;
            } else {
                numberOfBids = numberOfBids + k_halfBid + 1;
            }
        }

        // The bid never goes below 1, so a hand with no counted cards bids 1.
        if (numberOfBids == 0) {
            return numberOfBids + 1;
        } else {
            return numberOfBids;
        }

    }

    /**
     * Index of the card with the same string in the local hand, or -1 if none matches.
     */
    private int getIndexOfCard(CardImage cardImage) {
        int indexOfCard = -1;
        for (int i = 0; i < mAllUserData.get(0).getCardList().size(); i++) {
            if (mAllUserData.get(0).getCardList().get(i).getCardString().contentEquals(cardImage.getCardString())) {
                indexOfCard = i;
                break;
            }
        }
        return indexOfCard;
    }

    /**
     * Null before onCreate and after ClosePlaying.
     */
    public static PlayingActivity getInstance() {
        return INSTANCE;
    }

    /**
     * Centred offsets for a number of cards across 500 scaled width units, spaced by at most three
     * quarters of a card width. An even count gives plus and minus (i + 0.5) steps: 4 cards with a
     * step of 100 give -150, -50, 50, 150. An odd count gives 0 plus and minus (i + 1) steps: 3
     * cards give -100, 0, 100.
     */
    private ArrayList<Float> getLeftMargin(int totalCardsNumber) {
        ArrayList<Float> leftMargin = new ArrayList<>();
        int mapWidth = 500;
        float screenWidth = MyBaseClassActivity.getScreenWidth(mapWidth);
        float defaultMargin = 0.75f * CardStaticData.getCardParamsNormal()[0];

        if (totalCardsNumber % 2 == 0) {
            float step = screenWidth / totalCardsNumber;
            if (step > defaultMargin) {
                step = defaultMargin;
            }
            for (int i = 0; i < totalCardsNumber / 2; i++) {
                float margin = i * step + step / 2;
                leftMargin.add(margin);
                leftMargin.add(0, -margin);
            }
        } else {
            float step = defaultMargin;
            if (!(screenWidth / totalCardsNumber > defaultMargin)) {
                step = screenWidth / (totalCardsNumber + 1);
            }
            leftMargin.add(0f);
            for (int i = 0; i < totalCardsNumber / 2; i++) {
                float margin = (i + 1) * step;
                leftMargin.add(margin);
                leftMargin.add(0, -margin);
            }
        }


        Log.d("MARGINS", "" + leftMargin.toString());
        return leftMargin;
    }

    /**
     * Fills the static mAllUserData map. Seat 0 takes the saved name, chips and picture; seats 3,
     * 2 and 1 take shuffled names and pictures and chip counts of 21 to 50 boot values, since
     * nextInt(30) gives 0 to 29. Each seat gets a UserLayoutData bundle of its views. Each call
     * replaces the entries of any earlier table.
     */
    private void initUserData()
    {
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        isDialogOpen = false;
        // The chip count at the start of this table, kept in StaticDataFields.
        StaticDataFields.started_coins = GamePreferences.getChips();
        magicChestVibrate = AnimationUtils.loadAnimation(this, R.anim.magicchestvibrate);

        final List<String> UserNames = Arrays.asList(GameData.UserNamesArray);
        final ArrayList<String> UserNamesList = new ArrayList<>(UserNames);
        Collections.shuffle(UserNamesList);

        circle_animation = AnimationUtils.loadAnimation(this, R.anim.curcle_animation);

        // set round specific data
        RoundData.getInstance().totalRound = GameData.totalRounds;

        // set image for every user
        final List<Integer> UserImages = Arrays.asList(GameData.UserImagesArray);
        final ArrayList<Integer> UserImagesList = new ArrayList<>(UserImages);
        Collections.shuffle(UserImagesList);
        // users
        {
            FrameLayout frmContainerUser0 = findViewById(R.id.frmContainerUserBottom);
            RoundedImageView ivProfilePicUser0 = findViewById(R.id.ivProfilePicUserBottom);
            TextView tvNameUser0 = findViewById(R.id.tvNameUserBottom);
            TextView tvChipsUser0 = findViewById(R.id.tvChipsUserBottom);
            ImageView ivWinnerTagUser0 = findViewById(R.id.ivWinnerTagUserBottom);
            TextView tvMyBidUser0 = findViewById(R.id.tvMyBidUserBottom);
            TextView tvPointsUser0 = findViewById(R.id.tvPointsUserBottom);
            ImageView isDealerUser0 = findViewById(R.id.ivDealerIconUserBottom);
            LottieAnimationView lav_TurnAnim = findViewById(R.id.ivTurnBottom);

            UserLayoutData userLayoutData = new UserLayoutData(frmContainerUser0, ivProfilePicUser0, tvNameUser0,
                    tvChipsUser0, ivWinnerTagUser0, tvMyBidUser0, tvPointsUser0, isDealerUser0, lav_TurnAnim);

            String name = GamePreferences.getUserName();
            long chips = GamePreferences.getChips();
            String image = MyImageConverter.getUserImageString(this);
            UserDataModel user = new UserDataModel(this, 0, name, chips, image);
            user.setUserLayoutData(userLayoutData);
            mAllUserData.put(0, user);
        }
        {
            // Seat 3 is bound to the left-hand views.
            FrameLayout frmContainerUser1 = findViewById(R.id.frmContainerUserLeft);
            RoundedImageView ivProfilePicUser1 = findViewById(R.id.ivProfilePicUserLeft);
            TextView tvNameUser1 = findViewById(R.id.tvNameUserLeft);
            TextView tvChipsUser1 = findViewById(R.id.tvChipsUserLeft);
            ImageView ivWinnerTagUser1 = findViewById(R.id.ivWinnerTagUserLeft);
            TextView tvMyBidUser1 = findViewById(R.id.tvMyBidUserLeft);
            TextView tvPointsUser1 = findViewById(R.id.tvPointsUserLeft);
            ImageView isDealerUser1 = findViewById(R.id.ivDealerIconUserLeft);
            LottieAnimationView lav_TurnAnim = findViewById(R.id.ivTurnLeft);

            UserLayoutData userLayoutData = new UserLayoutData(frmContainerUser1, ivProfilePicUser1, tvNameUser1,
                    tvChipsUser1, ivWinnerTagUser1, tvMyBidUser1, tvPointsUser1, isDealerUser1, lav_TurnAnim);

            // The list index matches the seat, so the three computer seats get different entries
            // from the shuffled lists. Both lists need at least four entries.
            String name = UserNamesList.get(3);
            long rand = 50 - new Random().nextInt(30);
            long chips = GameData.bootValue * rand;
            String image = MyImageConverter.getUserImageString(this, UserImagesList.get(3));
            UserDataModel user = new UserDataModel(this, 3, name, chips, image);
            user.setUserLayoutData(userLayoutData);
            mAllUserData.put(3, user);
        }
        {
            FrameLayout frmContainerUser2 = findViewById(R.id.frmContainerUserTop);
            RoundedImageView ivProfilePicUser2 = findViewById(R.id.ivProfilePicUserTop);
            TextView tvNameUser2 = findViewById(R.id.tvNameUserTop);
            TextView tvChipsUser2 = findViewById(R.id.tvChipsUserTop);
            ImageView ivWinnerTagUser2 = findViewById(R.id.ivWinnerTagUserTop);
            TextView tvMyBidUser2 = findViewById(R.id.tvMyBidUserTop);
            TextView tvPointsUser2 = findViewById(R.id.tvPointsUserTop);
            ImageView isDealerUser2 = findViewById(R.id.ivDealerIconUserTop);
            LottieAnimationView lav_TurnAnim = findViewById(R.id.ivTurnTop);

            UserLayoutData userLayoutData = new UserLayoutData(frmContainerUser2, ivProfilePicUser2, tvNameUser2,
                    tvChipsUser2, ivWinnerTagUser2, tvMyBidUser2, tvPointsUser2, isDealerUser2, lav_TurnAnim);

            String name = UserNamesList.get(2);
            long rand = 50 - new Random().nextInt(30);
            long chips = GameData.bootValue * rand;
            String image = MyImageConverter.getUserImageString(this, UserImagesList.get(2));
            UserDataModel user = new UserDataModel(this, 2, name, chips, image);
            user.setUserLayoutData(userLayoutData);
            mAllUserData.put(2, user);
        }
        {
            // Seat 1 is bound to the right-hand views.
            FrameLayout frmContainerUser3 = findViewById(R.id.frmContainerUserRight);
            RoundedImageView ivProfilePicUser3 = findViewById(R.id.ivProfilePicUserRight);
            TextView tvNameUser3 = findViewById(R.id.tvNameUserRight);
            TextView tvChipsUser3 = findViewById(R.id.tvChipsUserRight);
            ImageView ivWinnerTagUser3 = findViewById(R.id.ivWinnerTagUserRight);
            TextView tvMyBidUser3 = findViewById(R.id.tvMyBidUserRight);
            TextView tvPointsUser3 = findViewById(R.id.tvPointsUserRight);
            ImageView isDealerUser3 = findViewById(R.id.ivDealerIconUserRight);
            LottieAnimationView lav_TurnAnim = findViewById(R.id.ivTurnRight);

            UserLayoutData userLayoutData = new UserLayoutData(frmContainerUser3, ivProfilePicUser3, tvNameUser3,
                    tvChipsUser3, ivWinnerTagUser3, tvMyBidUser3, tvPointsUser3, isDealerUser3, lav_TurnAnim);

            String name = UserNamesList.get(1);
            long rand = 50 - new Random().nextInt(30);
            long chips = GameData.bootValue * rand;
            String image = MyImageConverter.getUserImageString(this, UserImagesList.get(1));
            UserDataModel user = new UserDataModel(this, 1, name, chips, image);
            user.setUserLayoutData(userLayoutData);
            mAllUserData.put(1, user);
        }
    }

    /**
     * Creates gameHandler for delayed steps and the static playingHandler that receives game
     * events. USER_TURN_START starts a seat's turn, PLACE_BID builds the bid order and starts
     * bidding, NEW_ROUND_BEGINS sets up the next round, the two leave events close the table with
     * or without a save, and M_LEVELUPBTNCLICKED shows a level reward.
     */
    @SuppressLint("HandlerLeak")
    private void initializeHandler()
    {
        gameHandler = new GameHandlerClass(this, "GameHandler");
        StaticDataFields.playingHandler = new GameHandlerClass(this, "PlayingHandler")
        {

            @Override
            public void handleMessage(final Message msg)
            {
                final int userIndex;
                switch (msg.what)
                {
                    case EventCodes.USER_TURN_START:
                    {
                        ClearAnimationUserTurn();

                        try
                        {
                            // The seat arrives as JSON text under "si"; obj is read through
                            // toString, so a JSONObject or its string form both work.
                            userIndex = new JSONObject(msg.obj.toString()).getInt("si");
                            mAllUserData.get(userIndex).StartTurnAnim();
                            if (userIndex == 0)
                            {
                                // A local turn with an empty hand means the round is over.
                                if (mAllUserData.get(0).getCardList().size() == 0)
                                {
                                    setUserScorecard();
                                }
                                else
                                {
                                    // Undo is offered only once at least one trick has finished.
                                    if (HistoryCenterCardsList.size() > 0)
                                    {
                                        btnUndo.setVisibility(View.VISIBLE);
                                    }
                                    setClickable(CLICK_USER_TURN_START);
                                }
                            }
                            else
                            {
                                if (gameHandler != null)
                                {
                                    // A computer seat plays 200 ms later, with the card picked by
                                    // getBestCardToThrow; the seat index is passed as its second
                                    // argument. An empty hand goes to scoring instead.
                                    gameHandler.postDelayedClass(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            final ArrayList<CardImage> cards = mAllUserData.get(userIndex).getCardList();
                                            if (cards.size() > 0)
                                            {
                                                CardImage card = getBestCardToThrow(cards, userIndex);
                                                cardAnimationOfThrowCard(userIndex, card.getCardString());
                                            }
                                            else
                                            {
                                                setUserScorecard();
                                            }
                                        }
                                    }, 200L);
                                }
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    break;
                    case EventCodes.PLACE_BID:
                    {
                        try
                        {
                            // The phase is saved first, so a resume returns to bidding.
                            GameData.mGamePhase = GamePhase.BidNotPlaced;

                            saveGame();

                            boolean b1;
                            int si = new JSONObject(msg.obj.toString()).getInt("si");
                            // Builds the order clockwise from "si", stopping when it comes back to
                            // currentTurn. With si 1 and currentTurn 1 the order is 1, 2, 3, 0.
                            // startGame sends currentTurn as si, so there are four entries.
                            do
                            {
                                b1 = false;
                                bidSequence.add(si);
                                if (++si == 4)
                                {
                                    si = 0;
                                }
                                if (si == RoundData.getInstance().currentTurn)
                                {
                                    b1 = true;
                                }
                            }
                            while (!b1);

                            // Reset so the first bid reads the first entry of bidSequence.
                            RoundData.getInstance().nextBidCount = 0;

                            // start bid phase from here
                            startNextBid();
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    break;
                    case EventCodes.NEW_ROUND_BEGINS:
                    {
                        Log.d(TAG, "handleMessage: NEW_ROUND_BEGINS");
                        // A new round was requested: results are no longer showing, the banner may
                        // return, and the old save is dropped before the next deal.
                        isOpenScorecard = false;
                        showAd();
                        isDialogOpen = false;
                        // for next round
                        GamePreferences.setGameSaved(false);
                        setUpForNewRound();
                    }
                    break;
                    case EventCodes.EXIT_TO_DASHBOARD:
                    {
                        ClosePlaying();
                    }
                    break;
                    case EventCodes.M_LEAVEPOPUPEXIT:
                    {
                        // Leaving without a save. The saved game is dropped, and each win streak
                        // that has not reached its goal is reset to 0; a finished streak is kept.
                        StaticDataFields.isGamePlayed = true;
                        GamePreferences.setGameSaved(false);
                        StaticDataFields.isLeaveTableClicked = true;

                        if (GamePreferences.a_getThreeGameInRow() < HomeScreen.A_3GAMEROW)
                        {
                            GamePreferences.a_setThreeGameInRow(0);
                        }
                        if (GamePreferences.a_getFiveGameInRow() < HomeScreen.A_5GAMEROW)
                        {
                            GamePreferences.a_setFiveGameInRow(0);
                        }
                        if (GamePreferences.a_getTenGameInRow() < HomeScreen.A_10GAMEROW)
                        {
                            GamePreferences.a_setTenGameInRow(0);
                        }

                        ClosePlaying();
                    }
                    break;
                    case EventCodes.M_LEAVEPOPUPSAVEEXIT:
                    {
                        // Leaving with a save. The save is kept unless the game has already ended.
                        StaticDataFields.isGamePlayed = false;
                        if (GameData.mGamePhase == GamePhase.GameEnded)
                        {
                            GamePreferences.setGameSaved(false);
                        }
                        else
                        {
                            GamePreferences.setGameSaved(true);
                        }
                        StaticDataFields.isLeaveTableClicked = false;
                        ClosePlaying();
                    }
                    break;
                    case EventCodes.M_LEVELUPBTNCLICKED:
                        // Shows the level reward over seat 0. The cast applies to the level before
                        // multiplying, so a level of 3.4 shows 300.
                        CoinTextAnimation(0, (int) GamePreferences.getLevel() * 100, true, null);
                        break;

                }
            }
        };
    }

    // utility to throw initially card by computer
    private static int compareForThrow(final CardImage c0, final CardImage c1)
    {
        // Orders by rank, but a k card against a card that is not k always counts as larger;
        // otherwise equal ranks give 0.
        if (c0.getRank() > c1.getRank() || (c0.getSuit().contentEquals("k") && !c1.getSuit().contentEquals("k")))
            return 1;

        if (c0.getRank() < c1.getRank())
            return -1;

        return 0;
    }

    // region Listeners and Clicks

    private void leaveConfirmationPopup()
    {
        // Asks before leaving. Both leave buttons send a message to playingHandler instead of
        // closing directly, so the close goes through the same handler path as other game events.
        // If the handler is already gone, the exception is caught and nothing happens.
        isDialogOpen = true;

        new SimplePopUp(this, "ARE YOU SURE ?").Message("IF YOU LEAVE THE TABLE,YOU WILL LOSE YOUR BOOT AMOUNT").CloseButton(new ActionListener()
        {

            @Override
            public void onButtonClick(final Dialog dialog)
            {
                dialog.cancel();
                isDialogOpen = false;
            }
        }).PositiveButton("SAVE & EXIT", R.drawable.click_btns, new ActionListener()
        {

            @Override
            public void onButtonClick(final Dialog dialog)
            {
                dialog.cancel();

                try
                {
                    final Message msg = new Message();
                    msg.what = EventCodes.M_LEAVEPOPUPSAVEEXIT;
                    StaticDataFields.playingHandler.SendMessageClass(msg);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }).NegativeButton("EXIT", R.drawable.click_btns, new ActionListener()
        {

            @Override
            public void onButtonClick(final Dialog dialog)
            {
                dialog.cancel();

                try
                {
                    final Message msg = new Message();
                    msg.what = EventCodes.M_LEAVEPOPUPEXIT;
                    StaticDataFields.playingHandler.SendMessageClass(msg);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }).ShowDialog();
    }

    // endregion

    // region Utility functions

    private CardImage makeEmptyCard(final String cardString)
    {
        // A card object built from a string and not added to any layout; getBestCardToThrow uses
        // it only for comparisons.
        final CardImage cardImage = new CardImage(this);
        cardImage.Create(cardString);
        return cardImage;
    }


    /**
     * With resetData, the discards and the trick history are cleared and any open Scoreboard is
     * finished, so a fresh one starts. The intent passes openFromButtonClick as false, unlike the
     * toolbar button.
     */
    private void openScoreBoard(boolean resetData)
    {
        // reset data in this activity as well as in Scoreboard
        if (resetData)
        {
            _discardedCards.clear();
            HistoryCenterCardsList.clear();

            // reset data in Scorecard Activity
            if (Scoreboard.getInstance() != null)
            {
                Scoreboard.getInstance().finish();
            }
        }

        if (!isFinishing())
        {
            Intent intent = new Intent(this, Scoreboard.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("openFromButtonClick", false);
            startActivity(intent);
            overridePendingTransition(R.anim.outfromleft, 0);
        }
    }


    /**
     * Shows finished tricks in a pager over a copy of the history and opens on the latest one; the
     * arrows move one page and stop at each end. Sizes scale from design heights: with 250 the
     * frame is 317 wide and 35 from the top.
     */
    private void popUpHistory()
    {
        final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_history);
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        final WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.windowAnimations = R.style.DialogAnimation;

        // use copy instead of reference while passing small list as argument
        final ArrayList<HistoryCenterCards> hList = new ArrayList<>(HistoryCenterCardsList);

        int _parentHeight = MyBaseClassActivity.getScreenHeight(250);

        {
            View frmHistory = dialog.findViewById(R.id.frmHistory);
            FrameLayout.LayoutParams frmLayoutParams = (FrameLayout.LayoutParams) frmHistory.getLayoutParams();
            frmLayoutParams.width = (_parentHeight * 317) / 250;
            frmLayoutParams.height = _parentHeight;
            frmLayoutParams.topMargin = (_parentHeight * 35) / 250;
        }
        {
            TextView tvWhoWinHand = dialog.findViewById(R.id.tvWhoWinHand);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvWhoWinHand.getLayoutParams();
            layoutParams.bottomMargin = (MyBaseClassActivity.getScreenHeight(10));
        }
        {
            TextView tvHistoryTricksValue = dialog.findViewById(R.id.tvHistoryTricksValue);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvHistoryTricksValue.getLayoutParams();
            layoutParams.topMargin = (MyBaseClassActivity.getScreenHeight(15));
        }
        {
            int height = MyBaseClassActivity.getScreenHeight(55);
            View btnCloseHistory = dialog.findViewById(R.id.btnCloseHistory);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) btnCloseHistory.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = height;
            layoutParams.topMargin = (height * 2) / 55;
            layoutParams.rightMargin = (height * 2) / 55;
        }

        final ViewPager historyPager = dialog.findViewById(R.id.viewpagerHistory);
        // The page listener fills the winner line and the "Tricks : n/total" line from the same
        // copy, so an undo while the dialog is open does not move its pages.
        historyPager.addOnPageChangeListener(new HistoryPageChangeListener(dialog, hList));
        historyPager.setAdapter(new HistoryCustomPagerAdapter(hList));

        {
            int height = MyBaseClassActivity.getScreenHeight(140);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) historyPager.getLayoutParams();
            params.width = (height * 220) / 140;
            params.height = height;
            params.topMargin = (height * 75) / 140;
        }
        {
            LinearLayout llHistoryScroll = dialog.findViewById(R.id.llHistoryScroll);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) llHistoryScroll.getLayoutParams();
            params.topMargin = MyBaseClassActivity.getScreenHeight(120);
        }
        {
            int wh = MyBaseClassActivity.getScreenHeight(50);
            View btnHistoryScrollLeft = dialog.findViewById(R.id.btnHistoryScrollLeft);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnHistoryScrollLeft.getLayoutParams();
            layoutParams.height = wh;
            layoutParams.width = wh;
        }
        {
            int wh = MyBaseClassActivity.getScreenHeight(50);
            View btnHistoryScrollRight = dialog.findViewById(R.id.btnHistoryScrollRight);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnHistoryScrollRight.getLayoutParams();
            layoutParams.height = wh;
            layoutParams.width = wh;
            layoutParams.leftMargin = (MyBaseClassActivity.getScreenHeight(190));
        }

        // Opens on the last trick; with a single trick that is page 0.
        historyPager.setCurrentItem(hList.size() - 1);

        ((TextView) dialog.findViewById(R.id.tvWhoWinHand)).setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(15));
        ((TextView) dialog.findViewById(R.id.tvWhoWinHand)).setTypeface(GamePreferences.fontStyle);
        ((TextView) dialog.findViewById(R.id.tvWhoWinHand)).setSelected(true);

        ((TextView) dialog.findViewById(R.id.tvHistoryTricksValue))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(20));
        ((TextView) dialog.findViewById(R.id.tvHistoryTricksValue)).setTypeface(GamePreferences.fontStyle);

        {

            dialog.findViewById(R.id.btnHistoryScrollLeft).setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(final View v)
                {
                    GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                    int index = historyPager.getCurrentItem();
                    if (index != 0)
                    historyPager.setCurrentItem(--index);
                }
            });
        }
        {
            dialog.findViewById(R.id.btnHistoryScrollRight).setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(final View v)
                {
                    GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                    int index = historyPager.getCurrentItem();
                    if (historyPager.getAdapter() != null && index != historyPager.getAdapter().getCount() - 1)
                    {
                        historyPager.setCurrentItem(++index);
                    }
                }
            });
        }
        {
            dialog.findViewById(R.id.btnCloseHistory).setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(final View v)
                {
                    GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                    isDialogOpen = false;
                    dialog.dismiss();
                }
            });
        }

        if (!isFinishing() && !dialog.isShowing())
        {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            overridePendingTransition(R.anim.outfromleft, 0);
        }
    }
    // endregion


    private void saveGame() {
        // Writes the whole table to GamePreferences on a worker thread and waits for it with join,
        // so callers go on only once the save is done. A pending leave flag clears the saved-game
        // flag once and resets itself. BootValueCollectStart writes nothing and marks no save.
        // GameEnded keeps the flag as it was, and every other phase marks a saved game.
        try {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    if (StaticDataFields.isLeaveTableClicked) {
                        StaticDataFields.isLeaveTableClicked = false;
                        GamePreferences.setGameSaved(false);
                    } else {
                        if (GameData.mGamePhase == GamePhase.BootValueCollectStart) {
                            GamePreferences.setGameSaved(false);
                            return;
                        } else if (GameData.mGamePhase != GamePhase.GameEnded) {
                            GamePreferences.setGameSaved(true);
                        }
                    }
                    ArrayList<String> rightUser = new ArrayList<>();
                    ArrayList<String> leftUser = new ArrayList<>();
                    ArrayList<String> bottomUser = new ArrayList<>();
                    ArrayList<String> topUser = new ArrayList<>();
                    ArrayList<String> discardCardsList = new ArrayList<>();


                    // Trick cards keyed by seat. LoadForResumeGame rebuilds them as new views in
                    // the same order.
                    GamePreferences.save_CenterCards(centerFourCards);
                    int size = mAllUserData.get(0).getCardList().size();
                    for (int i = 0; i < size; i++) {
                        bottomUser.add(mAllUserData.get(0).getCardList().get(i).getCardString());
                    }
                    size = mAllUserData.get(1).getCardList().size();
                    for (int i = 0; i < size; i++) {
                        rightUser.add(mAllUserData.get(1).getCardList().get(i).getCardString());
                    }
                    size = mAllUserData.get(2).getCardList().size();
                    for (int i = 0; i < size; i++) {
                        topUser.add(mAllUserData.get(2).getCardList().get(i).getCardString());
                    }
                    size = mAllUserData.get(3).getCardList().size();
                    for (int i = 0; i < size; i++) {
                        leftUser.add(mAllUserData.get(3).getCardList().get(i).getCardString());
                    }
                    for (int i = 0; i < _discardedCards.size(); i++) {
                        discardCardsList.add(_discardedCards.get(i).getCardString());
                    }
                    // These keys must match the ones LoadForResumeGame passes to loadSavedCards.
                    GamePreferences.saveCards(rightUser, "rightUserCards", getApplicationContext());
                    GamePreferences.saveCards(leftUser, "leftUserCards", getApplicationContext());
                    GamePreferences.saveCards(bottomUser, "bottomUserCards", getApplicationContext());
                    GamePreferences.saveCards(topUser, "topuserCards", getApplicationContext());
                    GamePreferences.saveCards(discardCardsList, "discarded_cards", getApplicationContext());
                    GamePreferences.save_bootValue(GameData.bootValue);
                    // Saved as "current-total", for example "2-5".
                    GamePreferences.save_Round(RoundData.getInstance().currentRound + "-" + RoundData.getInstance().totalRound);

                    ArrayList<String> pointList = new ArrayList<>();
                    // One "bid-hands" string per seat, in seat order 0 to 3; LoadForResumeGame
                    // splits each on '-'. A bid of 4 with 3 hands won is saved as "4-3".
                    pointList.add(mAllUserData.get(0).getBidValue() + "-" + mAllUserData.get(0).getHandValue());
                    pointList.add(mAllUserData.get(1).getBidValue() + "-" + mAllUserData.get(1).getHandValue());
                    pointList.add(mAllUserData.get(2).getBidValue() + "-" + mAllUserData.get(2).getHandValue());
                    pointList.add(mAllUserData.get(3).getBidValue() + "-" + mAllUserData.get(3).getHandValue());
                    GamePreferences.save_points(pointList, "userPoints");
                    GamePreferences.saveScoreBoard(StaticDataFields.ScorePlaying, "scoreBoard");
                    // Saved as text; the reader splits it on '-' and uses the first part.
                    GamePreferences.save_Turn(RoundData.getInstance().currentTurn + "");
                    GamePreferences.save_Dealer(RoundData.getInstance().gameDealer);

                    // Seat 0's coins, name and picture come from GamePreferences itself, so only
                    // seats 1 to 3 are written here.
                    GamePreferences.save_Coins("rightUser", mAllUserData.get(1).getCoinsValue());
                    GamePreferences.save_Coins("leftUser", mAllUserData.get(3).getCoinsValue());
                    GamePreferences.save_Coins("topUser", mAllUserData.get(2).getCoinsValue());

                    GamePreferences.save_Name("rightUser", mAllUserData.get(1).getName());
                    GamePreferences.save_Name("leftUser", mAllUserData.get(3).getName());
                    GamePreferences.save_Name("topUser", mAllUserData.get(2).getName());

                    GamePreferences.save_ImageString("rightUser", mAllUserData.get(1).getImgString());
                    GamePreferences.save_ImageString("leftUser", mAllUserData.get(3).getImgString());
                    GamePreferences.save_ImageString("topUser", mAllUserData.get(2).getImgString());

                    GamePreferences.save_nextBidCount(RoundData.getInstance().nextBidCount);
                    GamePreferences.save_History_CenterCards(HistoryCenterCardsList);
                    GamePreferences.save_GamePhase(GameData.mGamePhase);
                }
            };
            GamePreferences.logAll();
            thread.start();
            try {
                thread.join();
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mode 1 marks the local turn and, 100 ms later, vibrates if allowed and calls ReDraw to
     * enable the legal cards. Mode 3 clears the mark and disables every card in the hand. Any
     * other value does nothing.
     */
    private void setClickable(int turn) {
        if (turn == CLICK_USER_TURN_START) {
            RoundData.getInstance().isBottomUserTurn = true;
            if (gameHandler != null) {
                gameHandler.postDelayedClass(new Runnable() {
                    @Override
                    public void run() {
                        if (vibrator != null && GamePreferences.getVibrate()) {
                            vibrator.vibrate(200);
                        }
                        ReDraw();
                    }
                }, 100);
            }

        } else if (turn == CLICK_THROW_CARD_BY_USER) {
            RoundData.getInstance().isBottomUserTurn = false;
            int size = mAllUserData.get(0).getCardList().size();
            for (int i = 0; i < size; i++) {
                mAllUserData.get(0).getCardList().get(i).setClickable(false);
            }
        }
    }

    /**
     * Sets currentTurn to the seat after the given one; 3 wraps to 0.
     */
    private void setCurrentTurn(int currentTurn) {
        try {
            if (currentTurn == 3) {
                RoundData.getInstance().currentTurn = 0;
            } else {
                RoundData.getInstance().currentTurn = currentTurn + 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pays out the chest. It adds the value to the saved chips, floats a "+value" label over the
     * local chip count for two seconds, then updates the shown chips and starts the timer for the
     * next interval. The chest stays unclickable until that countdown ends.
     */
    private void setMagicBoxDataAndAnimation(final long value) {

        if (findViewById(R.id.ivMagicChest).getAnimation() != null) {
            findViewById(R.id.ivMagicChest).clearAnimation();
        }
        findViewById(R.id.frmMagicChestContainer).setClickable(false);
        findViewById(R.id.ivMagicChest).setBackgroundResource(R.drawable.magicchest);
        GamePreferences.setChips(GamePreferences.getChips() + value);
        int[] location = new int[2];
        findViewById(R.id.tvChipsUserBottom).getLocationInWindow(location);
        final int x = location[0];
        final int y = location[1];

        final TextView tvChips = new TextView(this);
        tvChips.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(15));
        tvChips.setTypeface(GamePreferences.fontStyle);
        tvChips.setTextColor(getResources().getColor(R.color.coincolorgreen));
        tvChips.setText("+" + value);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = x;
        params.topMargin = y;
        FrameLayout frameLayout = findViewById(R.id.frmParentLayout);
        frameLayout.addView(tvChips, params);

        // An alpha going from 1 to 1 only keeps the label fully opaque for the length of the set.
        Animation a1 = new AlphaAnimation(1.0f, 1.0f);
        a1.setDuration(2000);
        a1.setFillAfter(false);

        {
            Animation a = new TranslateAnimation(0.0f, 0.0f,
                    MyBaseClassActivity.getScreenHeight(-45), 0.0f);
            a.setDuration(2000);
            a.setFillAfter(false);


            AnimationSet s = new AnimationSet(false);//false means don't share interpolators
            s.addAnimation(a1);
            s.addAnimation(a);
            s.setDuration(2000);
            s.setFillAfter(false);

            // The listener sits on the translate, the second animation in the set, so the timer
            // restarts when the label finishes moving.
            Animation lastAni = s.getAnimations().get(1);
            lastAni.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.CoinCollection);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    tvChips.setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.tvChipsUserBottom)).setText(GameData.getCoinsFormat(GamePreferences.getChips()));
                    // The index stops at 3, so every later chest uses GameData.magicChestTime[3]
                    // and magicChestChips[3].
                    if (magicChestDataIndex != 3) {
                        magicChestDataIndex++;
                    }
                    startMagicChestTimer(GameData.magicChestTime[magicChestDataIndex] * 1000);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            tvChips.startAnimation(s);
        }
    }


    /**
     * The bet shows the boot value and the total shows four times it; a boot of 500 gives a total
     * of 2000 before formatting.
     */
    private void setRoundData() {
        tvBet.setText(GameData.getCoinsFormat(GameData.bootValue));
        tvTotalBetVal.setText(GameData.getCoinsFormat((GameData.bootValue * 4L)));
        tvRoundData.setText("Round : " + RoundData.getInstance().currentRound + "/" + RoundData.getInstance().totalRound + "           ");
    }

    /**
     * Clears round data, counts the next round and moves the dealer on one seat; the first turn
     * goes to the seat after the new dealer. Dealer 2 becomes dealer 3, and the first turn goes to
     * seat 0. If a new game was requested, startNewGame runs instead of the dealing effect.
     */
    private void setUpForNewRound() {
        Log.d(TAG, "setUpForNewRound() called");
        ClearDataForRound();

        RoundData.getInstance().nextBidCount = 0;
        RoundData.getInstance().currentRound++;

        if (RoundData.getInstance().gameDealer == 3) {
            RoundData.getInstance().gameDealer = 0;
        } else {
            RoundData.getInstance().gameDealer++;
        }


        if (RoundData.getInstance().gameDealer == 3) {
            RoundData.getInstance().currentTurn = 0;
        } else {
            RoundData.getInstance().currentTurn = RoundData.getInstance().gameDealer + 1;
        }
        if (gameHandler != null) {
            gameHandler.postDelayedClass(new Runnable() {
                @Override
                public void run() {
                    if (StaticDataFields.isStartNewGame) {
                        startNewGame();
                    } else {
                        cardDealingAnimation();
                    }
                }
            }, 200);
        }
    }

    /**
     * Scales every table element from design values. Each size is getScreenHeight of a base
     * height, and widths and margins keep the base ratios: a container scaled to 112 from base 56
     * is 214 wide with side margins of 50. Integer division rounds each result down. It must run
     * after initUserData, because it reads each seat's bid label from mAllUserData.
     */
    @SuppressLint("WrongViewCast")
    private void setUpLayout() {

        int baseHeightActionButtons = 45;
        int baseMarginActionButtons = 10;
        int baseActionButtonsContainerMargin = 8;

        int baseBidsHeight = 50;
        int baseBidsPadding = 5;
        int baseBidsMarginRow = 40;
        int baseCardHeight = 70, baseCardWidth = 50;
        int baseIvMagicChestHeight = 37;

        int baseLinearBidContainerHeight = 146, baseLinearBidContainerWidth = 412, baseLinearBidContainerMarginTop = 75;

        int baseTableHeight = 280, baseTableWidth = 581;

        int baseTableContainerHeightNormal = 65;
        int baseTableContainerWidthNormal = 110;
        int baseTableContainerHeightWinner = 60, baseTableOutLineWidthWinner = 100;
        int baseFrmRoundDetailsWidth = 104, baseFrmRoundDetailsHeight = 50, baseFrmRoundDetailsMarginTop = 10;
        int baseMargiIvMagicChestRight = 150, baseMargiIvMagicChestBottom = 110;
        int baseIvMagicChestWidth = 49;

        int baseContainerHeight = 56, baseContainerWidth = 107, baseContainerMarginTopNormal = 30, baseContainerMarginBottomDealing = 85, baseContainerMarginSideNormal = 25;
        int baseWinnerTagHeight = 58;
        int baseDefaultPicHeight = 40, baseDefaultPicWidth = 40;
        int baseBigTurnIvHeight = 70, baseBigTurnIvWidth = 70;
        int baseDetailsHeight = 28, baseDetailsWidth = 45;
        int basePointsSz = 32, basePointsMarginTopLeft = 5;
        int baseTurnIvMarginLeftRight = 8, baseTurnIvMarginBottomNormal = 1;
        int baseTurnIvMarginRightUserLeft = 6;
        int baseDetaillLeftRightMargin = 12, baseDetailBottomMargin = 1;
        int baseDetailLeftMarginUserLeft = 10;
        int baseNameTvMargin = 7;
        int baseChipTvMargin = 6;
        int baseNameTextSize = 11, baseChipTextSize = 12, basePointsTextSize = 10;
        int baseDealerIvHeight = 20, baseDealerIvMarginLeftRight = 7, baseDealerIvMarginTopBottom = 4;
        int baseDealerIvMarginTopUserLeft = 2;

        int baseMyBidTextViewHeight = 45, baseMyBidTextViewWidth = 100, baseMyBidTextViewMarginSide = 120, baseMyBidTextViewMarginBottom = 13;
        int baseMyBidTextViewHeightTop = 56, baseMyBidTextViewWidthTop = 95;
        int baseMyBidTextViewMarginBottomBottom = 135, baseMyBidTextViewMarginSideRightBottom = 45;
        int baseMyBidTextViewMarginTop = 75;
        int myBidTextPadding = 10;
        int baseSettingHeight = 360;
        int baseSettingWidth = 222;
        int baseSettingTableHeight = 350;
        int baseSettingTableWidth = 220;

        int baseButtonClose = 38;

        int baseLeaveTableHeight = 45;
        int baseLeaveTableWidth = 188;
        int baseLeaveTableMarginTop = 25;

        int baseImgBlackHeight = 100;
        int textSize = 15;

        int baseCheckHeight = 30;

        int baseTxtImgSoundHeight = 55;

        int baseMenuTableMargin = 5;

        int baseTableHeight2 = 51;
        int baseTableWidth2 = 90;
        int textSize1 = 20;

        int baseActionHeight = 40;
        int baseDefaultPicWidthMargin = 8;
        int baseDefaultPicWidthMarginUserLeft = 10;

        int basebtnMenuMarginTop = 15;

        int baseTextSize = 17;
        FrameLayout.LayoutParams pickTableParams = (FrameLayout.LayoutParams) findViewById(
                R.id.frmPlayingTable).getLayoutParams();
        // Table: base 280 high and 581 wide, so a scaled height of 560 gives a width of 1162.
        int requiredHeightPickTable = getScreenHeight(baseTableHeight);
        pickTableParams.width = (requiredHeightPickTable * baseTableWidth)
                / baseTableHeight;
        pickTableParams.height = requiredHeightPickTable;

        FrameLayout.LayoutParams containerParams;
        int requiredHeightContainerUserRight = getScreenHeight(baseContainerHeight);
        containerParams = (FrameLayout.LayoutParams) findViewById(
                R.id.frmContainerUserRight).getLayoutParams();
        containerParams.height = requiredHeightContainerUserRight;
        containerParams.width = (requiredHeightContainerUserRight * baseContainerWidth)
                / baseContainerHeight;

        containerParams.bottomMargin = (baseContainerMarginSideNormal * requiredHeightContainerUserRight)
                / baseContainerHeight;
        containerParams.rightMargin = (baseContainerMarginSideNormal * requiredHeightContainerUserRight)
                / baseContainerHeight;

        int requiredWinnerTagUserRight = getScreenHeight(baseWinnerTagHeight);
        FrameLayout.LayoutParams winnerTagRightUser = (FrameLayout.LayoutParams) findViewById(
                R.id.ivWinnerTagUserRight).getLayoutParams();
        winnerTagRightUser.width = requiredWinnerTagUserRight;
        winnerTagRightUser.height = requiredWinnerTagUserRight;

        int requiredDefaultPicUserRight = getScreenHeight(baseDefaultPicHeight);
        FrameLayout.LayoutParams defaultPicUserRight = (FrameLayout.LayoutParams) findViewById(
                R.id.ivDefaultPicUserRight).getLayoutParams();
        defaultPicUserRight.width = requiredDefaultPicUserRight;
        defaultPicUserRight.height = requiredDefaultPicUserRight;
        defaultPicUserRight.leftMargin = (baseDefaultPicWidthMargin * requiredDefaultPicUserRight)
                / baseDefaultPicWidth;
        int requiredProfilePicHeightRight = getScreenHeight(baseDefaultPicHeight);
        FrameLayout.LayoutParams profilePicUserRight = (FrameLayout.LayoutParams) findViewById(
                R.id.ivProfilePicUserRight).getLayoutParams();
        profilePicUserRight.width = requiredProfilePicHeightRight;
        profilePicUserRight.height = requiredProfilePicHeightRight;
        profilePicUserRight.leftMargin = (baseDefaultPicWidthMargin * requiredProfilePicHeightRight)
                / baseDefaultPicWidth;
        int requiredBigTurnIvSizeRight = getScreenHeight(baseBigTurnIvHeight);
        FrameLayout.LayoutParams ivTurnUserRightParams = (FrameLayout.LayoutParams) findViewById(
                R.id.ivTurnRight).getLayoutParams();
        ivTurnUserRightParams.width = requiredBigTurnIvSizeRight;
        ivTurnUserRightParams.height = requiredBigTurnIvSizeRight;
        // The negative margin lets the turn marker spill past the container's edge.
        ivTurnUserRightParams.leftMargin = (-baseTurnIvMarginLeftRight * requiredBigTurnIvSizeRight)
                / baseBigTurnIvWidth;
        ivTurnUserRightParams.bottomMargin = (baseTurnIvMarginBottomNormal * requiredBigTurnIvSizeRight)
                / baseBigTurnIvHeight;

        int requiredDetailsHeight = getScreenHeight(baseDetailsHeight);
        FrameLayout.LayoutParams detailsUserRightParams = (FrameLayout.LayoutParams) findViewById(
                R.id.linDetailRight).getLayoutParams();
        detailsUserRightParams.height = requiredDetailsHeight;
        detailsUserRightParams.width = (requiredDetailsHeight * baseDetailsWidth)
                / baseDetailsHeight;
        detailsUserRightParams.rightMargin = (baseDetaillLeftRightMargin * requiredDetailsHeight)
                / baseDetailsHeight;
        detailsUserRightParams.bottomMargin = (baseDetailBottomMargin * requiredDetailsHeight)
                / baseDetailsHeight;
        FrameLayout.LayoutParams nameTvUserRightParams = (FrameLayout.LayoutParams) findViewById(
                R.id.tvNameUserRight).getLayoutParams();
        nameTvUserRightParams.bottomMargin = getScreenHeight(baseNameTvMargin);
        ((TextView) findViewById(R.id.tvNameUserRight))
                .setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        getScreenHeight(baseNameTextSize));
        ((TextView) findViewById(R.id.tvNameUserRight))
                .setTypeface(GamePreferences.fontStyle);
        FrameLayout.LayoutParams chipTvUserRightParams = (FrameLayout.LayoutParams) findViewById(
                R.id.tvChipsUserRight).getLayoutParams();
        chipTvUserRightParams.topMargin = getScreenHeight(baseChipTvMargin);
        ((TextView) findViewById(R.id.tvChipsUserRight)).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getScreenHeight(baseChipTextSize));
        ((TextView) findViewById(R.id.tvChipsUserRight))
                .setTypeface(GamePreferences.fontStyle);

        int requiredPointsSizeRight = getScreenHeight(basePointsSz);
        FrameLayout.LayoutParams tvPointsUserRightParams = (FrameLayout.LayoutParams) findViewById(
                R.id.tvPointsUserRight).getLayoutParams();
        tvPointsUserRightParams.width = requiredPointsSizeRight;
        tvPointsUserRightParams.height = requiredPointsSizeRight;
        tvPointsUserRightParams.topMargin = (-basePointsMarginTopLeft * requiredPointsSizeRight)
                / basePointsSz;
        tvPointsUserRightParams.leftMargin = (-basePointsMarginTopLeft * requiredPointsSizeRight)
                / basePointsSz;

        ((TextView) findViewById(R.id.tvPointsUserRight)).setTextSize(
                TypedValue.COMPLEX_UNIT_PX, getScreenHeight(basePointsTextSize));
        ((TextView) findViewById(R.id.tvPointsUserRight))
                .setTypeface(GamePreferences.fontStyle);
        int requiredDealerIconSizeRight = getScreenHeight(baseDealerIvHeight);
        FrameLayout.LayoutParams ivDealerIconUserRightParams = (FrameLayout.LayoutParams) findViewById(
                R.id.ivDealerIconUserRight).getLayoutParams();
        ivDealerIconUserRightParams.width = requiredDealerIconSizeRight;
        ivDealerIconUserRightParams.height = requiredDealerIconSizeRight;
        ivDealerIconUserRightParams.topMargin = (baseDealerIvMarginTopBottom * requiredDealerIconSizeRight)
                / baseDealerIvHeight;
        ivDealerIconUserRightParams.leftMargin = (baseDealerIvMarginLeftRight * requiredDealerIconSizeRight)
                / baseDealerIvHeight;

        int requiredHeightContainerUserLeft = getScreenHeight(baseContainerHeight);
        FrameLayout.LayoutParams containerParamsUserLeft = (FrameLayout.LayoutParams) findViewById(
                R.id.frmContainerUserLeft).getLayoutParams();
        containerParamsUserLeft.height = requiredHeightContainerUserLeft;
        containerParamsUserLeft.width = (requiredHeightContainerUserLeft * baseContainerWidth)
                / baseContainerHeight;
        containerParamsUserLeft.bottomMargin = (baseContainerMarginSideNormal * requiredHeightContainerUserLeft)
                / baseContainerHeight;
        containerParamsUserLeft.leftMargin = (baseContainerMarginSideNormal * requiredHeightContainerUserLeft)
                / baseContainerHeight;


        int requiredWinnerTagUserLeft = getScreenHeight(baseWinnerTagHeight);
        FrameLayout.LayoutParams winnerTagLeftUser = (FrameLayout.LayoutParams) findViewById(
                R.id.ivWinnerTagUserLeft).getLayoutParams();
        winnerTagLeftUser.width = requiredWinnerTagUserLeft;
        winnerTagLeftUser.height = requiredWinnerTagUserLeft;

        int requiredDefaultPicUserLeft = getScreenHeight(baseDefaultPicHeight);
        FrameLayout.LayoutParams defaultPicUserLeft = (FrameLayout.LayoutParams) findViewById(
                R.id.ivDefaultPicUserLeft).getLayoutParams();
        defaultPicUserLeft.width = requiredDefaultPicUserLeft;
        defaultPicUserLeft.height = requiredDefaultPicUserLeft;
        defaultPicUserLeft.rightMargin = (baseDefaultPicWidthMarginUserLeft
                * requiredDefaultPicUserLeft / baseDefaultPicWidth);
        int requiredProfilePicHeightLeft = getScreenHeight(baseDefaultPicHeight);
        FrameLayout.LayoutParams profilePicUserLeft = (FrameLayout.LayoutParams) findViewById(
                R.id.ivProfilePicUserLeft).getLayoutParams();
        profilePicUserLeft.width = requiredProfilePicHeightLeft;
        profilePicUserLeft.height = requiredProfilePicHeightLeft;
        profilePicUserLeft.rightMargin = (baseDefaultPicWidthMarginUserLeft * requiredProfilePicHeightLeft)
                / baseDefaultPicWidth;
        int requiredBigTurnIvSizeLeft = getScreenHeight(baseBigTurnIvHeight);
        FrameLayout.LayoutParams ivTurnUserLeftParams = (FrameLayout.LayoutParams) findViewById(
                R.id.ivTurnLeft).getLayoutParams();
        ivTurnUserLeftParams.width = requiredBigTurnIvSizeLeft;
        ivTurnUserLeftParams.height = requiredBigTurnIvSizeLeft;

        ivTurnUserLeftParams.rightMargin = (-baseTurnIvMarginRightUserLeft
                * requiredBigTurnIvSizeLeft / baseBigTurnIvWidth);
        ivTurnUserLeftParams.bottomMargin = (baseTurnIvMarginBottomNormal
                * requiredBigTurnIvSizeLeft / baseBigTurnIvHeight);

        int requiredDetailsHeightLeft = getScreenHeight(baseDetailsHeight);
        FrameLayout.LayoutParams detailsUserLeftParams = (FrameLayout.LayoutParams) findViewById(
                R.id.linDetailLeft).getLayoutParams();
        detailsUserLeftParams.height = requiredDetailsHeightLeft;
        detailsUserLeftParams.width = (requiredDetailsHeightLeft * baseDetailsWidth)
                / baseDetailsHeight;
        detailsUserLeftParams.leftMargin = (baseDetailLeftMarginUserLeft * requiredDetailsHeightLeft)
                / baseDetailsHeight;
        detailsUserLeftParams.bottomMargin = (baseDetailBottomMargin * requiredDetailsHeightLeft)
                / baseDetailsHeight;
        FrameLayout.LayoutParams nameTvUserLeftParams = (FrameLayout.LayoutParams) findViewById(
                R.id.tvNameUserLeft).getLayoutParams();
        nameTvUserLeftParams.bottomMargin = getScreenHeight(baseNameTvMargin);
        ((TextView) findViewById(R.id.tvNameUserLeft)).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getScreenHeight(baseNameTextSize));
        ((TextView) findViewById(R.id.tvNameUserLeft))
                .setTypeface(GamePreferences.fontStyle);
        FrameLayout.LayoutParams chipTvUserLeftParams = (FrameLayout.LayoutParams) findViewById(
                R.id.tvChipsUserLeft).getLayoutParams();
        chipTvUserLeftParams.topMargin = getScreenHeight(baseChipTvMargin);
        ((TextView) findViewById(R.id.tvChipsUserLeft)).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getScreenHeight(baseChipTextSize));
        ((TextView) findViewById(R.id.tvChipsUserLeft))
                .setTypeface(GamePreferences.fontStyle);

        int requiredPointsSizeUserLeft = getScreenHeight(basePointsSz);
        FrameLayout.LayoutParams tvPointsUserLeftParams = (FrameLayout.LayoutParams) findViewById(
                R.id.tvPointsUserLeft).getLayoutParams();
        tvPointsUserLeftParams.width = requiredPointsSizeUserLeft;
        tvPointsUserLeftParams.height = requiredPointsSizeUserLeft;
        tvPointsUserLeftParams.topMargin = (-basePointsMarginTopLeft * requiredPointsSizeUserLeft)
                / basePointsSz;
        tvPointsUserLeftParams.rightMargin = (-basePointsMarginTopLeft * requiredPointsSizeUserLeft)
                / basePointsSz;

        ((TextView) findViewById(R.id.tvPointsUserLeft)).setTextSize(
                TypedValue.COMPLEX_UNIT_PX, getScreenHeight(basePointsTextSize));
        ((TextView) findViewById(R.id.tvPointsUserLeft))
                .setTypeface(GamePreferences.fontStyle);
        int requiredDealerIconSizeLeft = getScreenHeight(baseDealerIvHeight);
        FrameLayout.LayoutParams ivDealerIconUserLeftParams = (FrameLayout.LayoutParams) findViewById(
                R.id.ivDealerIconUserLeft).getLayoutParams();
        ivDealerIconUserLeftParams.width = requiredDealerIconSizeLeft;
        ivDealerIconUserLeftParams.height = requiredDealerIconSizeLeft;
        ivDealerIconUserLeftParams.topMargin = (baseDealerIvMarginTopUserLeft * requiredDealerIconSizeLeft)
                / baseDealerIvHeight;
        ivDealerIconUserLeftParams.rightMargin = (baseDealerIvMarginLeftRight * requiredDealerIconSizeLeft)
                / baseDealerIvHeight;

        int requiredHeightContainerUserUp = getScreenHeight(baseContainerHeight);
        FrameLayout.LayoutParams containerParamsUserUp = (FrameLayout.LayoutParams) findViewById(
                R.id.frmContainerUserTop).getLayoutParams();
        containerParamsUserUp.height = requiredHeightContainerUserUp;
        containerParamsUserUp.width = (requiredHeightContainerUserUp * baseContainerWidth)
                / baseContainerHeight;
        containerParamsUserUp.topMargin = (baseContainerMarginTopNormal * requiredHeightContainerUserUp)
                / baseContainerHeight;


        int requiredWinnerTagUserUp = getScreenHeight(baseWinnerTagHeight);
        FrameLayout.LayoutParams winnerTagUpUser = (FrameLayout.LayoutParams) findViewById(
                R.id.ivWinnerTagUserTop).getLayoutParams();
        winnerTagUpUser.width = requiredWinnerTagUserUp;
        winnerTagUpUser.height = requiredWinnerTagUserUp;

        int requiredDefaultPicUserUp = getScreenHeight(baseDefaultPicHeight);
        FrameLayout.LayoutParams defaultPicUserUp = (FrameLayout.LayoutParams) findViewById(
                R.id.ivDefaultPicUserTop).getLayoutParams();
        defaultPicUserUp.width = requiredDefaultPicUserUp;
        defaultPicUserUp.height = requiredDefaultPicUserUp;
        defaultPicUserUp.leftMargin = (baseDefaultPicWidthMargin
                * requiredDefaultPicUserUp / baseDefaultPicWidth);
        int requiredProfilePicHeightUp = getScreenHeight(baseDefaultPicHeight);
        FrameLayout.LayoutParams profilePicUserUp = (FrameLayout.LayoutParams) findViewById(
                R.id.ivProfilePicUserTop).getLayoutParams();
        profilePicUserUp.height = requiredProfilePicHeightUp;
        profilePicUserUp.width = requiredProfilePicHeightUp;
        profilePicUserUp.leftMargin = (baseDefaultPicWidthMargin * requiredProfilePicHeightUp)
                / baseDefaultPicWidth;
        int requiredBigTurnIvSizeUp = getScreenHeight(baseBigTurnIvHeight);
        FrameLayout.LayoutParams ivTurnUserUpParams = (FrameLayout.LayoutParams) findViewById(
                R.id.ivTurnTop).getLayoutParams();
        ivTurnUserUpParams.width = requiredBigTurnIvSizeUp;
        ivTurnUserUpParams.height = requiredBigTurnIvSizeUp;
        ivTurnUserUpParams.leftMargin = (-baseTurnIvMarginLeftRight * requiredBigTurnIvSizeUp)
                / baseBigTurnIvWidth;
        ivTurnUserUpParams.bottomMargin = (baseTurnIvMarginBottomNormal * requiredBigTurnIvSizeUp)
                / baseBigTurnIvHeight;
        int requiredDetailsHeightUp = getScreenHeight(baseDetailsHeight);
        FrameLayout.LayoutParams detailsUserUpParams = (FrameLayout.LayoutParams) findViewById(
                R.id.linDetailTop).getLayoutParams();
        detailsUserUpParams.height = requiredDetailsHeightUp;
        detailsUserUpParams.width = (requiredDetailsHeightUp * baseDetailsWidth)
                / baseDetailsHeight;
        detailsUserUpParams.rightMargin = (baseDetaillLeftRightMargin * requiredDetailsHeightUp)
                / baseDetailsHeight;
        detailsUserUpParams.bottomMargin = (baseDetailBottomMargin * requiredDetailsHeightUp)
                / baseDetailsHeight;
        FrameLayout.LayoutParams nameTvUserUpParams = (FrameLayout.LayoutParams) findViewById(
                R.id.tvNameUserTop).getLayoutParams();
        nameTvUserUpParams.bottomMargin = getScreenHeight(baseNameTvMargin);
        ((TextView) findViewById(R.id.tvNameUserTop)).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getScreenHeight(baseNameTextSize));
        ((TextView) findViewById(R.id.tvNameUserTop))
                .setTypeface(GamePreferences.fontStyle);
        FrameLayout.LayoutParams chipTvUserUpParams = (FrameLayout.LayoutParams) findViewById(
                R.id.tvChipsUserTop).getLayoutParams();
        chipTvUserUpParams.topMargin = getScreenHeight(baseChipTvMargin);
        ((TextView) findViewById(R.id.tvChipsUserTop)).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getScreenHeight(baseChipTextSize));
        ((TextView) findViewById(R.id.tvChipsUserTop))
                .setTypeface(GamePreferences.fontStyle);

        int requiredPointsSizeUserUp = getScreenHeight(basePointsSz);
        FrameLayout.LayoutParams tvPointsUserUpParams = (FrameLayout.LayoutParams) findViewById(
                R.id.tvPointsUserTop).getLayoutParams();
        tvPointsUserUpParams.width = requiredPointsSizeUserUp;
        tvPointsUserUpParams.height = requiredPointsSizeUserUp;
        tvPointsUserUpParams.topMargin = (-basePointsMarginTopLeft * requiredPointsSizeUserUp)
                / basePointsSz;
        tvPointsUserUpParams.leftMargin = (-basePointsMarginTopLeft * requiredPointsSizeUserUp)
                / basePointsSz;
        ((TextView) findViewById(R.id.tvPointsUserTop)).setTextSize(
                TypedValue.COMPLEX_UNIT_PX, getScreenHeight(basePointsTextSize));
        ((TextView) findViewById(R.id.tvPointsUserTop))
                .setTypeface(GamePreferences.fontStyle);
        int requiredDealerIconSizeUp = getScreenHeight(baseDealerIvHeight);
        FrameLayout.LayoutParams ivDealerIconUserUpParams = (FrameLayout.LayoutParams) findViewById(
                R.id.ivDealerIconUserTop).getLayoutParams();
        ivDealerIconUserUpParams.width = requiredDealerIconSizeUp;
        ivDealerIconUserUpParams.height = requiredDealerIconSizeUp;
        ivDealerIconUserUpParams.topMargin = (baseDealerIvMarginTopBottom * requiredDealerIconSizeUp)
                / baseDealerIvHeight;
        ivDealerIconUserUpParams.leftMargin = (baseDealerIvMarginLeftRight * requiredDealerIconSizeUp)
                / baseDealerIvHeight;


        int requiredHeightBottomContainer = getScreenHeight(baseContainerHeight);
        FrameLayout.LayoutParams containerParamsBottom = (FrameLayout.LayoutParams) findViewById(
                R.id.frmContainerUserBottom).getLayoutParams();
        containerParamsBottom.height = requiredHeightBottomContainer;
        containerParamsBottom.width = (requiredHeightBottomContainer * baseContainerWidth)
                / baseContainerHeight;
        containerParamsBottom.bottomMargin = (baseContainerMarginBottomDealing * requiredHeightBottomContainer)
                / baseContainerHeight;


        int requiredWinnerTagUserBottom = getScreenHeight(baseWinnerTagHeight);
        FrameLayout.LayoutParams winnerTagBottomUser = (FrameLayout.LayoutParams) findViewById(
                R.id.ivWinnerTagUserBottom).getLayoutParams();
        winnerTagBottomUser.width = requiredWinnerTagUserBottom;
        winnerTagBottomUser.height = requiredWinnerTagUserBottom;

        int requiredDefaultPicUserBottom = getScreenHeight(baseDefaultPicHeight);
        FrameLayout.LayoutParams defaultPicUserBottom = (FrameLayout.LayoutParams) findViewById(
                R.id.ivDefaultPicUserBottom).getLayoutParams();
        defaultPicUserBottom.width = requiredDefaultPicUserBottom;
        defaultPicUserBottom.height = requiredDefaultPicUserBottom;
        defaultPicUserBottom.leftMargin = (baseDefaultPicWidthMargin
                * requiredDefaultPicUserBottom / baseDefaultPicWidth);
        int requiredProfilePicHeightBottom = getScreenHeight(baseDefaultPicHeight);
        FrameLayout.LayoutParams profilePicUserBottom = (FrameLayout.LayoutParams) findViewById(
                R.id.ivProfilePicUserBottom).getLayoutParams();
        profilePicUserBottom.height = requiredProfilePicHeightBottom;
        profilePicUserBottom.width = requiredProfilePicHeightBottom;
        profilePicUserBottom.leftMargin = (baseDefaultPicWidthMargin * requiredProfilePicHeightBottom)
                / baseDefaultPicWidth;
        int requiredBigTurnIvSizeBottom = getScreenHeight(baseBigTurnIvHeight);
        FrameLayout.LayoutParams ivTurnUserBottomParams = (FrameLayout.LayoutParams) findViewById(
                R.id.ivTurnBottom).getLayoutParams();
        ivTurnUserBottomParams.width = requiredBigTurnIvSizeBottom;
        ivTurnUserBottomParams.height = requiredBigTurnIvSizeBottom;
        ivTurnUserBottomParams.leftMargin = (-baseTurnIvMarginLeftRight
                * requiredBigTurnIvSizeBottom / baseBigTurnIvWidth);
        ivTurnUserBottomParams.bottomMargin = (baseTurnIvMarginBottomNormal
                * requiredBigTurnIvSizeBottom / baseBigTurnIvHeight);
        int requiredDetailsHeightBottom = getScreenHeight(baseDetailsHeight);
        FrameLayout.LayoutParams detailsUserBottomParams = (FrameLayout.LayoutParams) findViewById(
                R.id.linDetailBottom).getLayoutParams();
        detailsUserBottomParams.height = requiredDetailsHeightBottom;
        detailsUserBottomParams.width = (requiredDetailsHeightBottom * baseDetailsWidth)
                / baseDetailsHeight;
        detailsUserBottomParams.rightMargin = (baseDetaillLeftRightMargin * requiredDetailsHeightBottom)
                / baseDetailsHeight;
        detailsUserBottomParams.bottomMargin = (baseDetailBottomMargin * requiredDetailsHeightBottom)
                / baseDetailsHeight;
        FrameLayout.LayoutParams nameTvUserBottomParams = (FrameLayout.LayoutParams) findViewById(
                R.id.tvNameUserBottom).getLayoutParams();
        nameTvUserBottomParams.bottomMargin = getScreenHeight(baseNameTvMargin);
        ((TextView) findViewById(R.id.tvNameUserBottom)).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getScreenHeight(baseNameTextSize));
        ((TextView) findViewById(R.id.tvNameUserBottom))
                .setTypeface(GamePreferences.fontStyle);
        FrameLayout.LayoutParams chipTvUserBottomParams = (FrameLayout.LayoutParams) findViewById(
                R.id.tvChipsUserBottom).getLayoutParams();
        chipTvUserBottomParams.topMargin = getScreenHeight(baseChipTvMargin);
        ((TextView) findViewById(R.id.tvChipsUserBottom)).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getScreenHeight(baseChipTextSize));
        ((TextView) findViewById(R.id.tvChipsUserBottom))
                .setTypeface(GamePreferences.fontStyle);

        int requiredPointsSizeUserBottom = getScreenHeight(basePointsSz);
        FrameLayout.LayoutParams tvPointsUserBottomParams = (FrameLayout.LayoutParams) findViewById(
                R.id.tvPointsUserBottom).getLayoutParams();
        tvPointsUserBottomParams.width = requiredPointsSizeUserBottom;
        tvPointsUserBottomParams.height = requiredPointsSizeUserBottom;
        tvPointsUserBottomParams.topMargin = (-basePointsMarginTopLeft * requiredPointsSizeUserBottom)
                / basePointsSz;
        tvPointsUserBottomParams.leftMargin = (-basePointsMarginTopLeft * requiredPointsSizeUserBottom)
                / basePointsSz;
        ((TextView) findViewById(R.id.tvPointsUserBottom)).setTextSize(
                TypedValue.COMPLEX_UNIT_PX, getScreenHeight(basePointsTextSize));
        ((TextView) findViewById(R.id.tvPointsUserBottom))
                .setTypeface(GamePreferences.fontStyle);

        int requiredDealerIconSizeBottom = getScreenHeight(baseDealerIvHeight);

        FrameLayout.LayoutParams ivDealerIconUserBottomParams = (FrameLayout.LayoutParams) findViewById(
                R.id.ivDealerIconUserBottom).getLayoutParams();
        ivDealerIconUserBottomParams.width = requiredDealerIconSizeBottom;
        ivDealerIconUserBottomParams.height = requiredDealerIconSizeBottom;
        ivDealerIconUserBottomParams.topMargin = (baseDealerIvMarginTopBottom * requiredDealerIconSizeBottom)
                / baseDealerIvHeight;
        ivDealerIconUserBottomParams.leftMargin = (baseDealerIvMarginLeftRight * requiredDealerIconSizeBottom)
                / baseDealerIvHeight;

        int requiredActionButtonHeight = getScreenHeight(baseActionHeight);
        FrameLayout.LayoutParams undoParams = (FrameLayout.LayoutParams) btnUndo
                .getLayoutParams();
        undoParams.height = requiredActionButtonHeight;
        undoParams.width = requiredActionButtonHeight;
        // 150 and 120 are margins measured against baseActionHeight. With a height of 80, the left
        // margin is 300 and the bottom margin is 240.
        undoParams.leftMargin = ((150 * requiredActionButtonHeight) / baseActionHeight);
        undoParams.bottomMargin = ((120 * requiredActionButtonHeight) / baseActionHeight);

        FrameLayout.LayoutParams buyParams = (FrameLayout.LayoutParams) findViewById(
                R.id.btnBuyCoins).getLayoutParams();
        int Size = getScreenHeight(45);
        buyParams.height = Size;
        buyParams.width = Size;
        buyParams.rightMargin = (120 * Size) / 45;
        buyParams.topMargin = (10 * Size) / 45;

        for (int i = 0; i < mAllUserData.size(); i++) {

        }
        // Bid panel: base 146 high, 412 wide and 75 from the top, all scaled by the same ratio.
        int requiredLinearBidContainerHeight = getScreenHeight(baseLinearBidContainerHeight);
        FrameLayout.LayoutParams containerBidParams = (FrameLayout.LayoutParams) frmBidContainer
                .getLayoutParams();
        containerBidParams.width = (requiredLinearBidContainerHeight * baseLinearBidContainerWidth)
                / baseLinearBidContainerHeight;
        containerBidParams.height = requiredLinearBidContainerHeight;
        containerBidParams.topMargin = (baseLinearBidContainerMarginTop * requiredLinearBidContainerHeight)
                / baseLinearBidContainerHeight;

        LinearLayout.LayoutParams linBidParams = (LinearLayout.LayoutParams) findViewById(
                R.id.llBidRow1).getLayoutParams();

        linBidParams.topMargin = getScreenHeight(baseBidsMarginRow);

        int requiredBidsHeight = getScreenHeight(baseBidsHeight);

        for (Button b : btnBids) {
            LinearLayout.LayoutParams bidParamns = (LinearLayout.LayoutParams) b
                    .getLayoutParams();
            bidParamns.height = requiredBidsHeight;
            bidParamns.width = requiredBidsHeight;
            bidParamns.rightMargin = (baseBidsPadding * requiredBidsHeight)
                    / baseBidsHeight;
        }
        LinearLayout.LayoutParams actionButtonsParamns = (LinearLayout.LayoutParams) findViewById(
                R.id.llActionButtons).getLayoutParams();
        actionButtonsParamns.leftMargin = getScreenHeight(baseActionButtonsContainerMargin);
        int requiredButtonHeight = getScreenHeight(baseHeightActionButtons);

        LinearLayout.LayoutParams btnBackParamns = (LinearLayout.LayoutParams) btnBack
                .getLayoutParams();
        btnBackParamns.height = requiredButtonHeight;
        btnBackParamns.width = requiredButtonHeight;

        LinearLayout.LayoutParams scoreBoardButtonsParamns = (LinearLayout.LayoutParams) btnScoreboard
                .getLayoutParams();
        scoreBoardButtonsParamns.height = requiredButtonHeight;
        scoreBoardButtonsParamns.width = requiredButtonHeight;
        scoreBoardButtonsParamns.leftMargin = getScreenHeight(baseMarginActionButtons);

        LinearLayout.LayoutParams remainingButtonsParamns = (LinearLayout.LayoutParams) btnRemainingCards
                .getLayoutParams();
        remainingButtonsParamns.height = requiredButtonHeight;
        remainingButtonsParamns.width = requiredButtonHeight;
        remainingButtonsParamns.leftMargin = getScreenHeight(baseMarginActionButtons);

        LinearLayout.LayoutParams historyParamns = (LinearLayout.LayoutParams) btnHistory
                .getLayoutParams();
        historyParamns.height = requiredButtonHeight;
        historyParamns.width = requiredButtonHeight;
        historyParamns.leftMargin = getScreenHeight(baseMarginActionButtons);

        // Landing spots for thrown cards take the normal card size and sit at per-seat offsets
        // around the middle of the table.
        int[] centerCardParameters = CardStaticData.getCardParamsNormal();

        FrameLayout.LayoutParams cardUserLeftParams = (FrameLayout.LayoutParams) ivThrownCenterCardUserLeft
                .getLayoutParams();
        cardUserLeftParams.width = centerCardParameters[0];
        cardUserLeftParams.height = centerCardParameters[1];
        cardUserLeftParams.bottomMargin = getScreenHeight(42);
        cardUserLeftParams.leftMargin = getScreenHeight(-50);

        FrameLayout.LayoutParams cardUserTopParams = (FrameLayout.LayoutParams) ivThrownCenterCardUserTop
                .getLayoutParams();
        cardUserTopParams.width = centerCardParameters[0];
        cardUserTopParams.height = centerCardParameters[1];
        cardUserTopParams.rightMargin = getScreenHeight(3);
        cardUserTopParams.bottomMargin = getScreenHeight(70);

        FrameLayout.LayoutParams cardUserRightParams = (FrameLayout.LayoutParams) ivThrownCenterCardUserRight
                .getLayoutParams();
        cardUserRightParams.width = centerCardParameters[0];
        cardUserRightParams.height = centerCardParameters[1];
        cardUserRightParams.bottomMargin = getScreenHeight(39);
        cardUserRightParams.leftMargin = getScreenHeight(50);

        FrameLayout.LayoutParams cardUserBottomParams = (FrameLayout.LayoutParams) ivThrownCenterCardUserBottom
                .getLayoutParams();
        cardUserBottomParams.width = centerCardParameters[0];
        cardUserBottomParams.height = centerCardParameters[1];
        cardUserBottomParams.bottomMargin = getScreenHeight(5);

        int requiredFrmRoundDetailsHeight = getScreenHeight(55);
        FrameLayout.LayoutParams frmRoundDetailsParams = (FrameLayout.LayoutParams) findViewById(
                R.id.frmRoundDetails).getLayoutParams();
        frmRoundDetailsParams.width = (requiredFrmRoundDetailsHeight * baseFrmRoundDetailsWidth)
                / baseFrmRoundDetailsHeight;
        frmRoundDetailsParams.height = requiredFrmRoundDetailsHeight;
        frmRoundDetailsParams.topMargin = (baseFrmRoundDetailsMarginTop * requiredFrmRoundDetailsHeight)
                / baseFrmRoundDetailsHeight;

        FrameLayout.LayoutParams ivMagicChestLayoutParams = (FrameLayout.LayoutParams) findViewById(
                R.id.frmMagicChestContainer).getLayoutParams();
        ivMagicChestLayoutParams.rightMargin = getScreenWidth(baseMargiIvMagicChestRight);
        ivMagicChestLayoutParams.bottomMargin = getScreenHeight(baseMargiIvMagicChestBottom);

        int requiredIvMagicChestHeight = getScreenHeight(baseIvMagicChestHeight);
        LinearLayout.LayoutParams magicChestParams = (LinearLayout.LayoutParams) ivMagicChest
                .getLayoutParams();
        magicChestParams.width = (requiredIvMagicChestHeight * baseIvMagicChestWidth)
                / baseIvMagicChestHeight;
        magicChestParams.height = requiredIvMagicChestHeight;

        FrameLayout.LayoutParams tvMyBidUserLeftParams = (FrameLayout.LayoutParams) findViewById(
                R.id.tvMyBidUserLeft).getLayoutParams();
        // With a height of 90, the width is 200, the left margin 240 and the bottom margin 26.
        int requiredBidHeightLeft = getScreenHeight(baseMyBidTextViewHeight);
        tvMyBidUserLeftParams.height = requiredBidHeightLeft;
        tvMyBidUserLeftParams.width = (requiredBidHeightLeft * baseMyBidTextViewWidth)
                / baseMyBidTextViewHeight;
        tvMyBidUserLeftParams.leftMargin = (baseMyBidTextViewMarginSide * requiredBidHeightLeft)
                / baseMyBidTextViewHeight;
        tvMyBidUserLeftParams.bottomMargin = (baseMyBidTextViewMarginBottom * requiredBidHeightLeft)
                / baseMyBidTextViewHeight;


        FrameLayout.LayoutParams tvMyBidUserRightParams = (FrameLayout.LayoutParams) findViewById(
                R.id.tvMyBidUserRight).getLayoutParams();
        int re = getScreenHeight(baseMyBidTextViewHeight);
        tvMyBidUserRightParams.height = re;
        tvMyBidUserRightParams.width = (re * baseMyBidTextViewWidth)
                / baseMyBidTextViewHeight;
        tvMyBidUserRightParams.rightMargin = (baseMyBidTextViewMarginSide * re)
                / baseMyBidTextViewHeight;
        tvMyBidUserRightParams.bottomMargin = (baseMyBidTextViewMarginBottom * re)
                / baseMyBidTextViewHeight;


        FrameLayout.LayoutParams myBidTextViewTopParms = (FrameLayout.LayoutParams) findViewById(
                R.id.tvMyBidUserTop).getLayoutParams();
        re = getScreenHeight(baseMyBidTextViewHeightTop);
        myBidTextViewTopParms.height = re;
        myBidTextViewTopParms.width = (re * baseMyBidTextViewWidthTop)
                / baseMyBidTextViewHeightTop;
        myBidTextViewTopParms.topMargin = (baseMyBidTextViewMarginTop * re)
                / baseMyBidTextViewHeightTop;
        findViewById(R.id.tvMyBidUserTop).setPadding(0,
                getScreenHeight(myBidTextPadding), 0, 0);
        FrameLayout.LayoutParams myBidTextViewBottomParms = (FrameLayout.LayoutParams) findViewById(
                R.id.tvMyBidUserBottom).getLayoutParams();
        re = getScreenHeight(baseMyBidTextViewHeightTop);
        myBidTextViewBottomParms.height = re;
        myBidTextViewBottomParms.width = (re * baseMyBidTextViewWidthTop)
                / baseMyBidTextViewHeightTop;
        myBidTextViewBottomParms.rightMargin = (baseMyBidTextViewMarginSideRightBottom * re)
                / baseMyBidTextViewHeightTop;
        myBidTextViewBottomParms.bottomMargin = (baseMyBidTextViewMarginBottomBottom * re)
                / baseMyBidTextViewHeightTop;
        findViewById(R.id.tvMyBidUserBottom).setPadding(0, 0, 0,
                getScreenHeight(myBidTextPadding + 5));

        mAllUserData.get(1).getUserLayoutData().getTvMyBid()
                .setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getScreenHeight(baseTextSize));

        mAllUserData.get(0).getUserLayoutData().getTvMyBid()
                .setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getScreenHeight(baseTextSize));
        mAllUserData.get(2).getUserLayoutData().getTvMyBid()
                .setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getScreenHeight(baseTextSize));
        mAllUserData.get(3).getUserLayoutData().getTvMyBid()
                .setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getScreenHeight(baseTextSize));


        int BaseTableSettingHeight = getScreenHeight(baseSettingHeight);

        FrameLayout.LayoutParams tableSettingParams = (FrameLayout.LayoutParams) findViewById(
                R.id.frmSetting).getLayoutParams();
        tableSettingParams.width = (BaseTableSettingHeight * baseSettingWidth)
                / baseSettingHeight;
        tableSettingParams.height = BaseTableSettingHeight;

        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) findViewById(
                R.id.titleMenu).getLayoutParams();
        titleParams.height = getScreenHeight(basebtnMenuMarginTop + 25);

        int BaseSettingTableHeight = getScreenHeight(baseSettingTableHeight);
        FrameLayout.LayoutParams SettingTableParam = (FrameLayout.LayoutParams) findViewById(
                R.id.SettingPopup).getLayoutParams();
        SettingTableParam.width = (BaseSettingTableHeight * baseSettingTableWidth)
                / baseSettingTableHeight;
        SettingTableParam.height = BaseSettingTableHeight;
        // 40 is the top margin on baseSettingTableHeight. With a height of 700, the top margin is
        // 80.
        SettingTableParam.topMargin = ((BaseSettingTableHeight * 40) / baseSettingTableHeight);

        int requiredLeaveTableHeight = getScreenHeight(baseLeaveTableHeight);
        LinearLayout.LayoutParams LeaveTableParam = (LinearLayout.LayoutParams) findViewById(
                R.id.LeaveTable).getLayoutParams();
        LeaveTableParam.width = (requiredLeaveTableHeight * baseLeaveTableWidth)
                / baseLeaveTableHeight;
        LeaveTableParam.height = requiredLeaveTableHeight;
        LeaveTableParam.topMargin = ((requiredLeaveTableHeight * baseLeaveTableMarginTop) / baseLeaveTableHeight);

        LinearLayout.LayoutParams llVibrate = (LinearLayout.LayoutParams) findViewById(
                R.id.llvibrate).getLayoutParams();
        llVibrate.height = getScreenHeight(45);

        LinearLayout.LayoutParams imgVibrateParams = (LinearLayout.LayoutParams) findViewById(
                R.id.textVibration).getLayoutParams();
        imgVibrateParams.width = getScreenHeight(baseImgBlackHeight);

        int requiredVibrationCheckHeight = getScreenHeight(baseCheckHeight);
        LinearLayout.LayoutParams vibrationCheckParams = (LinearLayout.LayoutParams) findViewById(
                R.id.VibrationCheck).getLayoutParams();
        vibrationCheckParams.width = (requiredVibrationCheckHeight * 61)
                / baseCheckHeight;
        vibrationCheckParams.height = requiredVibrationCheckHeight;
        vibrationCheckParams.leftMargin = ((requiredVibrationCheckHeight * 30) / baseCheckHeight);

        LinearLayout.LayoutParams llSOund = (LinearLayout.LayoutParams) findViewById(
                R.id.llSound).getLayoutParams();
        llSOund.height = getScreenHeight(baseTxtImgSoundHeight);

        LinearLayout.LayoutParams soundTextParams = (LinearLayout.LayoutParams) findViewById(
                R.id.textSounds).getLayoutParams();
        soundTextParams.width = getScreenHeight(baseImgBlackHeight);

        int requiredSoundCheckHeight = getScreenHeight(baseCheckHeight);
        LinearLayout.LayoutParams SoundCheckParams = (LinearLayout.LayoutParams) findViewById(
                R.id.SoundCheck).getLayoutParams();
        SoundCheckParams.width = (requiredSoundCheckHeight * 61)
                / baseCheckHeight;
        SoundCheckParams.height = requiredSoundCheckHeight;
        SoundCheckParams.leftMargin = ((requiredSoundCheckHeight * 30) / baseCheckHeight);

        LinearLayout.LayoutParams lltableParam = (LinearLayout.LayoutParams) findViewById(
                R.id.lltable).getLayoutParams();
        lltableParam.topMargin = getScreenHeight(baseMenuTableMargin);

        int requiredHeightTable1 = getScreenHeight(baseTableContainerHeightNormal);
        LinearLayout.LayoutParams tableParam1 = (LinearLayout.LayoutParams) findViewById(
                R.id.frameTable1).getLayoutParams();
        tableParam1.width = (requiredHeightTable1 * baseTableContainerWidthNormal)
                / baseTableContainerHeightNormal;
        tableParam1.height = requiredHeightTable1;

        int requiredCardHeightTable1 = getScreenHeight(baseTableContainerHeightWinner);
        FrameLayout.LayoutParams OutLineTableParams1 = (FrameLayout.LayoutParams) findViewById(
                R.id.Table1OutLine).getLayoutParams();
        OutLineTableParams1.width = (requiredCardHeightTable1 * baseTableOutLineWidthWinner)
                / baseTableContainerHeightWinner;
        OutLineTableParams1.height = requiredCardHeightTable1;

        requiredCardHeightTable1 = getScreenHeight(baseTableHeight2);
        FrameLayout.LayoutParams insideTableParams1 = (FrameLayout.LayoutParams) findViewById(R.id.Table1)
                .getLayoutParams();
        insideTableParams1.width = (requiredCardHeightTable1 * baseTableWidth2)
                / baseTableHeight2;
        insideTableParams1.height = requiredCardHeightTable1;

        int requiredHeightTable2 = getScreenHeight(baseTableContainerHeightNormal);
        LinearLayout.LayoutParams tableParam2 = (LinearLayout.LayoutParams) findViewById(
                R.id.frameTable2).getLayoutParams();
        tableParam2.width = (requiredHeightTable2 * baseTableContainerWidthNormal)
                / baseTableContainerHeightNormal;
        tableParam2.height = requiredHeightTable2;

        requiredHeightTable2 = getScreenHeight(baseTableContainerHeightWinner);
        FrameLayout.LayoutParams OutLineTableParams2 = (FrameLayout.LayoutParams) findViewById(
                R.id.Table2OutLine).getLayoutParams();
        OutLineTableParams2.width = (requiredHeightTable2 * baseTableOutLineWidthWinner)
                / baseTableContainerHeightWinner;
        OutLineTableParams2.height = requiredHeightTable2;

        requiredCardHeightTable1 = getScreenHeight(baseTableHeight2);
        FrameLayout.LayoutParams insideTableParams2 = (FrameLayout.LayoutParams) findViewById(R.id.Table2)
                .getLayoutParams();
        insideTableParams2.width = (requiredCardHeightTable1 * baseTableWidth2)
                / baseTableHeight2;
        insideTableParams2.height = requiredCardHeightTable1;

        int requiredHeightTable3 = getScreenHeight(baseTableContainerHeightNormal);
        LinearLayout.LayoutParams tableParam3 = (LinearLayout.LayoutParams) findViewById(
                R.id.frameTable3).getLayoutParams();
        tableParam3.width = (requiredHeightTable3 * baseTableContainerWidthNormal)
                / baseTableContainerHeightNormal;
        tableParam3.height = requiredHeightTable3;

        requiredHeightTable3 = getScreenHeight(baseTableContainerHeightWinner);
        FrameLayout.LayoutParams OutLineTableParams3 = (FrameLayout.LayoutParams) findViewById(
                R.id.Table3OutLine).getLayoutParams();
        OutLineTableParams3.width = (requiredHeightTable3 * baseTableOutLineWidthWinner)
                / baseTableContainerHeightWinner;
        OutLineTableParams3.height = requiredHeightTable3;

        requiredCardHeightTable1 = getScreenHeight(baseTableHeight2);
        FrameLayout.LayoutParams insideTableParams3 = (FrameLayout.LayoutParams) findViewById(R.id.Table3)
                .getLayoutParams();
        insideTableParams3.width = (requiredCardHeightTable1 * baseTableWidth2)
                / baseTableHeight2;
        insideTableParams3.height = requiredCardHeightTable1;

        int requiredHeightTable4 = getScreenHeight(baseTableContainerHeightNormal);
        LinearLayout.LayoutParams tableParam4 = (LinearLayout.LayoutParams) findViewById(
                R.id.frameTable4).getLayoutParams();
        tableParam4.width = (requiredHeightTable4 * baseTableContainerWidthNormal)
                / baseTableContainerHeightNormal;
        tableParam4.height = requiredHeightTable4;

        requiredHeightTable4 = getScreenHeight(baseTableContainerHeightWinner);
        FrameLayout.LayoutParams OutLineTableParams4 = (FrameLayout.LayoutParams) findViewById(
                R.id.Table4OutLine).getLayoutParams();
        OutLineTableParams4.width = (requiredHeightTable4 * baseTableOutLineWidthWinner)
                / baseTableContainerHeightWinner;
        OutLineTableParams4.height = requiredHeightTable4;

        // The base card under the bottom hand is 50 by 70 at design size; Manage_cards_MarginX and
        // Manage_cards_MarginY take their positions from it.
        int chairParams = getScreenHeight(baseCardHeight);
        FrameLayout.LayoutParams ChaiUserBottom = (FrameLayout.LayoutParams) findViewById(
                R.id.ivBaseCardUserBottom).getLayoutParams();
        ChaiUserBottom.height = chairParams;

        ChaiUserBottom.width = (chairParams * baseCardWidth) / baseCardHeight;

        requiredCardHeightTable1 = getScreenHeight(baseTableHeight2);
        FrameLayout.LayoutParams insideTableParams4 = (FrameLayout.LayoutParams) findViewById(R.id.Table4)
                .getLayoutParams();
        insideTableParams4.width = (requiredCardHeightTable1 * baseTableWidth2)
                / baseTableHeight2;
        insideTableParams4.height = requiredCardHeightTable1;

        int CloseButtonHeight = getScreenHeight(baseButtonClose);
        FrameLayout.LayoutParams xCloseSettingButtonParam = (FrameLayout.LayoutParams) findViewById(
                R.id.btnCloseMenu).getLayoutParams();
        xCloseSettingButtonParam.height = CloseButtonHeight;
        xCloseSettingButtonParam.width = CloseButtonHeight;


        ((TextView) findViewById(R.id.textVibration)).setTextSize(
                TypedValue.COMPLEX_UNIT_PX, getScreenHeight(textSize));
        ((TextView) findViewById(R.id.textVibration))
                .setTypeface(GamePreferences.fontStyle);

        ((TextView) (findViewById(R.id.textSounds))).setTextSize(
                TypedValue.COMPLEX_UNIT_PX, getScreenHeight(textSize));
        ((TextView) findViewById(R.id.textSounds))
                .setTypeface(GamePreferences.fontStyle);

        ((TextView) (findViewById(R.id.titleMenu))).setTextSize(
                TypedValue.COMPLEX_UNIT_PX, getScreenHeight(textSize1));
        ((TextView) findViewById(R.id.titleMenu))
                .setTypeface(GamePreferences.fontStyle);

    }


	/**
	 * Scores the finished round. A made bid earns the bid plus a tenth per extra hand, and a
	 * missed bid costs the bid. A made bid of 8 or more wins the game at once. After the last
	 * round the highest totals win, with ties sharing. Winners split four boot values, the local
	 * player's stats and achievements are updated, and the scoreboard opens 3 s later, or at once
	 * when nobody has won yet.
	 */
	private void setUserScorecard() {
		int seatIndex;
		int hand[] = new int[4];
		int bidvalue[] = new int[4];
		isOpenScorecard = true;
		hideAd();
		ClearAnimationUserTurn();
		ArrayList<String> achievementList = new ArrayList<>();


		boolean winnerStatus[] = new boolean[4];
		float pointsValue[] = new float[4];


		bidvalue[0] = mAllUserData.get(0).getBidValue();
		bidvalue[1] = mAllUserData.get(1).getBidValue();
		bidvalue[2] = mAllUserData.get(2).getBidValue();
		bidvalue[3] = mAllUserData.get(3).getBidValue();

		hand[0] = mAllUserData.get(0).getHandValue();
		hand[1] = mAllUserData.get(1).getHandValue();
		hand[2] = mAllUserData.get(2).getHandValue();
		hand[3] = mAllUserData.get(3).getHandValue();

		ScorecardData scorecardData = new ScorecardData();
		// The new row's number is one more than the rows already scored.
		scorecardData.setRoundNo(StaticDataFields.ScorePlaying.size() + 1);

		ArrayList<Integer> mWonUserList = new ArrayList<Integer>();
		int is8bid = 0;

		for (seatIndex = 0; seatIndex < 4; seatIndex++) {

			// a bid of 8 or more that is made wins the game at once
			if (bidvalue[seatIndex] >= 8 && hand[seatIndex] >= bidvalue[seatIndex]) {
				// Moves the round counter to the end, so the game finishes after this round.
				is8bid = 1;
				winnerStatus[seatIndex] = true;
				RoundData.getInstance().currentRound = RoundData.getInstance().totalRound;
				StaticDataFields.winner_8_bid = seatIndex;
				mWonUserList.add(seatIndex);
				mAllUserData.get(seatIndex).showChatView("AUTO WIN", 4000, null);
			}

			// Bid 4 with 3 hands scores -4.
			if (hand[seatIndex] < bidvalue[seatIndex]) {
				pointsValue[seatIndex] = -1 * bidvalue[seatIndex];
			} else {
				// Bid 4 with 6 hands scores 4 + 2 * 0.1 = 4.2.
				float point = (float) (bidvalue[seatIndex] + (hand[seatIndex] - bidvalue[seatIndex]) * 0.1);
				pointsValue[seatIndex] = point;
			}

			scorecardData.setTotalBid(seatIndex, bidvalue[seatIndex]);
			scorecardData.setHandUser(seatIndex, hand[seatIndex]);
			scorecardData.setPointsUser(seatIndex, pointsValue[seatIndex]);
			mAllUserData.get(seatIndex).AddTotalPointsValue(pointsValue[seatIndex]);

		}


		StaticDataFields.ScorePlaying.add(scorecardData);

		// The final ranking happens only on the last round, and only when no eight-bid win took
		// place.
		if (RoundData.getInstance().totalRound == StaticDataFields.ScorePlaying.size() && is8bid == 0) {

			ArrayList<ResultSorting> pointSorting = new ArrayList<>();
			for (seatIndex = 0; seatIndex < 4; seatIndex++) {
				pointSorting.add(seatIndex, new ResultSorting(seatIndex, mAllUserData.get(seatIndex).getTotalPointsValue()));
			}

			Collections.sort(pointSorting, new Comparator<ResultSorting>() {
				@Override
				public int compare(ResultSorting obj1, ResultSorting obj2) {
					// Highest total first.
					return Float.compare(obj2.score, obj1.score);
				}
			});

			// Ties are checked from the top: if first and second are equal they share, and so on.
			// A tie further down does not win.
			if (pointSorting.get(0).score == pointSorting.get(1).score && pointSorting.get(1).score == pointSorting.get(2).score && pointSorting.get(2).score == pointSorting.get(3).score) {
				mWonUserList.add(pointSorting.get(0).seat);
				mWonUserList.add(pointSorting.get(1).seat);
				mWonUserList.add(pointSorting.get(2).seat);
				mWonUserList.add(pointSorting.get(3).seat);
			} else if (pointSorting.get(0).score == pointSorting.get(1).score && pointSorting.get(1).score == pointSorting.get(2).score) {
				mWonUserList.add(pointSorting.get(0).seat);
				mWonUserList.add(pointSorting.get(1).seat);
				mWonUserList.add(pointSorting.get(2).seat);
			} else if (pointSorting.get(0).score == pointSorting.get(1).score) {
				mWonUserList.add(pointSorting.get(0).seat);
				mWonUserList.add(pointSorting.get(1).seat);
			} else {
				mWonUserList.add(pointSorting.get(0).seat);
			}

		}


		if (!mWonUserList.isEmpty()) {
			// The pot of four boot values is split by integer division: a boot of 1000 and three
			// winners give 1333 each.
			long point = GameData.bootValue * 4L / mWonUserList.size();
			int i;
			for (i = 0; i < mWonUserList.size(); i++) {
				// The local player won: the level rises by 0.3 after an eight-bid win and by 0.2
				// otherwise, and win counts, streaks and round-length records rise too.
				if (mWonUserList.get(i) == 0) {
					if (is8bid != 0) {
						// A level of 6.8 becomes 7.1 here, and the cast to int below then reports
						// 7 to the level achievements.
						GamePreferences.setLevel((float) (GamePreferences.getLevel() + 0.3));
					} else {
						GamePreferences.setLevel((float) (GamePreferences.getLevel() + 0.2));
					}

					if (GamePreferences.a_setReachLevel7((int) GamePreferences.getLevel()))
						achievementList.add("a-Reach Level 7");
					if (GamePreferences.a_setReachLevel25((int) GamePreferences.getLevel()))
						achievementList.add("a-Reach Level 25");
					if (GamePreferences.a_setReachLevel50((int) GamePreferences.getLevel()))
						achievementList.add("a-Reach Level 50");
					if (GamePreferences.getHighestHandWon() < point)
						GamePreferences.setHighestHandWon(point);

					GamePreferences.setGameWon(GamePreferences.getGameWon() + 1);
					if (GamePreferences.a_setWelComeTocallbreak(1))
						achievementList.add("a-Welcome to Callbreak Plus");

					if (GamePreferences.a_setThreeGameInRow(GamePreferences.a_getThreeGameInRow() + 1))
						achievementList.add("a-Win three Game in row");
					if (GamePreferences.a_setFiveGameInRow(GamePreferences.a_getFiveGameInRow() + 1))
						achievementList.add("a-Win five Game in row");
					if (GamePreferences.a_setTenGameInRow(GamePreferences.a_getTenGameInRow() + 1))
						achievementList.add("a-Win ten Game in row");

					if (RoundData.getInstance().totalRound == 3) {
						if (GamePreferences.a_set3RoundGameWin(GamePreferences.a_get3RoundGameWin() + 1))
							achievementList.add("a-3 Round Games Won");
						if (GamePreferences.q_set3RoundGameWin(GamePreferences.q_get3RoundGameWin() + 1))
							achievementList.add("q-3 Round Games Won");
					} else if (RoundData.getInstance().totalRound == 4) {
						if (GamePreferences.a_set4RoundGameWin(GamePreferences.a_get4RoundGameWin() + 1))
							achievementList.add("a-4 Round Games Won");
						if (GamePreferences.q_set4RoundGameWin(GamePreferences.q_get4RoundGameWin() + 1))
							achievementList.add("q-4 Round Games Won");
					} else if (RoundData.getInstance().totalRound == 5) {
						if (GamePreferences.a_set5RoundGameWin(GamePreferences.a_get5RoundGameWin() + 1))
							achievementList.add("a-5 Round Games Won");
						if (GamePreferences.q_set5RoundGameWin(GamePreferences.q_get5RoundGameWin() + 1))
							achievementList.add("q-5 Round Games Won");
					}


				} else {

					// This branch runs once for each other winning seat. It gives the local player
					// 0.1 level and resets streaks that have not reached their goal, even when the
					// local player shares the win.
					GamePreferences.setLevel((float) (GamePreferences.getLevel() + 0.1));

					if (GamePreferences.a_setReachLevel7((int) GamePreferences.getLevel()))
						achievementList.add("a-Reach Level 7");
					if (GamePreferences.a_setReachLevel25((int) GamePreferences.getLevel()))
						achievementList.add("a-Reach Level 25");
					if (GamePreferences.a_setReachLevel50((int) GamePreferences.getLevel()))
						achievementList.add("a-Reach Level 50");


					if (GamePreferences.a_getThreeGameInRow() != HomeScreen.A_3GAMEROW)
						GamePreferences.a_setThreeGameInRow(0);
					if (GamePreferences.a_getFiveGameInRow() != HomeScreen.A_5GAMEROW)
						GamePreferences.a_setFiveGameInRow(0);
					if (GamePreferences.a_getTenGameInRow() != HomeScreen.A_10GAMEROW)
						GamePreferences.a_setTenGameInRow(0);


				}

				// Phase and saved flag are set inside the loop, once per winner, with the same
				// result each time.
				GameData.mGamePhase = GamePhase.GameEnded;
				GamePreferences.setGameSaved(false);
				winnerAnimation(mWonUserList.get(i));
				final int winnerSeat = mWonUserList.get(i);
				CoinTextAnimation(mWonUserList.get(i), point, true, new IEventActionListener() {
					@Override
					public void OnEventEnd() {
						// The highest-chips record is checked after the coin animation ends.
						if (winnerSeat == 0) {
							if (GamePreferences.getChips() > GamePreferences.getHighestChipsLevel()) {
								GamePreferences.setHighestChipsLevel(GamePreferences.getChips());
							}
						}
					}
				});
			}
			hideAd();
			achievementUnlockAnimation(achievementList);
		}

		// Results stay on the table for 3 s when someone has won the game; otherwise the
		// scoreboard opens at once.
		if (gameHandler != null) {
			gameHandler.postDelayedClass(new Runnable() {
				@Override
				public void run() {
					openScoreBoard(true);
				}
			}, !mWonUserList.isEmpty() ? 3000L : 0L);
		}
	}



	/**
	 * Deals the real cards. It clears the hands, removes the previous deal's views, creates one
	 * hidden view per card string, shuffles them, hands out blocks of 13, puts each card at its
	 * owner's avatar and fans the local hand. When the fan is placed, PLACE_BID is sent with the
	 * current turn.
	 */
	private void startGame() {

		GameData.mGamePhase = GamePhase.CardDealingToUserStarted;
		saveGame();
		for (UserDataModel allUserDatum : mAllUserData.values()) {
			allUserDatum.getCardList().clear();
		}

		ArrayList<String> cardsList = new ArrayList<String>(Arrays.asList(CardStaticData.cardString));

		if (defaultCardsList != null) {
			for (CardImage cardImage : defaultCardsList) {
				// Old views are removed, so a deal after a resume or a new round leaves no stale
				// cards in frmCards.
				if (cardImage.getParent() != null) {
					cardImage.setVisibility(View.GONE);
					((ViewGroup) cardImage.getParent()).removeView(cardImage);
				}
			}
		}
		defaultCardsList = new ArrayList<>();



		for (int i = 0; i < cardsList.size(); i++) {
			CardImage cardImage = generateCardOnCenter(cardsList.get(i));
			defaultCardsList.add(cardImage);
		}


		Collections.shuffle(defaultCardsList);
		int[] outLocation = new int[2];
		int totalCardsInList = defaultCardsList.size();
		// 13 cards to each seat, each card starting at its owner's profile picture
		for (int i = 0; i < totalCardsInList; i++) {

			CardImage cardImage = defaultCardsList.get(i);

			// Blocks by index after the shuffle: 0 to 12 go to seat 0, 13 to 25 to seat 1, 26 to
			// 38 to seat 2, and the rest to seat 3.
			if (i < 13) {
				mAllUserData.get(0).getUserLayoutData().getIvProfilePic().getLocationInWindow(outLocation);
				mAllUserData.get(0).AddCard(cardImage);
			} else if (i < 26) {
				mAllUserData.get(1).getUserLayoutData().getIvProfilePic().getLocationInWindow(outLocation);
				mAllUserData.get(1).AddCard(cardImage);
			} else if (i < 39) {
				mAllUserData.get(2).getUserLayoutData().getIvProfilePic().getLocationInWindow(outLocation);
				mAllUserData.get(2).AddCard(cardImage);
			} else {
				mAllUserData.get(3).getUserLayoutData().getIvProfilePic().getLocationInWindow(outLocation);
				mAllUserData.get(3).AddCard(cardImage);
			}

			cardImage.setX(outLocation[0]);
			cardImage.setY(outLocation[1]);
		}

		// Only seat 0's hand is animated; the other seats' cards stay hidden at their avatars
		// until thrown.
		ReArrangeCard(400, new IEventActionListener() {
			@Override
			public void OnEventEnd() {
				if (StaticDataFields.playingHandler == null)
					return;
				// The bid-completed flag is cleared before PLACE_BID is sent, with the seat whose
				// turn it is under "si".
				GamePreferences.save_BidCompleted(false);
				JSONObject bObject = new JSONObject();
				try {
					bObject.put("si", RoundData.getInstance().currentTurn);
					Message bMessage = new Message();
					bMessage.what = EventCodes.PLACE_BID;
					bMessage.obj = bObject;
					StaticDataFields.playingHandler.sendMessage(bMessage);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Replaces any running countdown. Each tick shows mm:ss and saves the chest index and the time
	 * left, rounded down to whole seconds, which ChooseStartingPhaseForResume uses. At zero the
	 * chest opens, shakes, plays its sound and becomes clickable. With 125400 ms left it shows
	 * 02:05 and saves 125000.
	 */
	private void startMagicChestTimer(long millisInFuture) {
		if (magicChestTimer != null) {
			magicChestTimer.cancel();
		}

		magicChestTimer = new CountDownTimer(millisInFuture, 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Minutes wrap at 60 both in the label and in the saved time.
				int minute = (int) (millisUntilFinished / 60000L % 60L);
				int second = (int) (millisUntilFinished / 1000L % 60L);
				String timeFormated = String.format("%02d:%02d", minute, second);
				tvMagicChestTimer.setText(timeFormated);
				GamePreferences.setMagicTIndex(magicChestDataIndex);
				GamePreferences.setMagicTTimer(minute * 60000 + second * 1000);
			}

			@Override
			public void onFinish() {
				findViewById(R.id.frmMagicChestContainer).setClickable(true);
				ivMagicChest.setBackgroundResource(R.drawable.magicchest_open);
				ivMagicChest.startAnimation(magicChestVibrate);
				tvMagicChestTimer.setText("COLLECT");
				GamePreferences.setMagicTIndex(magicChestDataIndex);
				GamePreferences.setMagicTTimer(0);
				GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.magicChestFull);
			}
		}.start();
	}

	private void startNextBid() {
		// After four bids, bidding ends and USER_TURN_START is posted 1000 ms later.
		if (RoundData.getInstance().nextBidCount >= 4) {

			// Bidding is saved as complete, so a resume goes straight to play; the first trick is
			// led by currentTurn.
			GamePreferences.save_BidCompleted(true);
			GameData.mGamePhase = GamePhase.GamePlayingStarted;
			saveGame();
			if (gameHandler != null) {
				gameHandler.postDelayedClass(new Runnable() {
					@Override
					public void run() {
						try {
							JSONObject bObject = new JSONObject();
							bObject.put("si", RoundData.getInstance().currentTurn);
							Message message = new Message();
							message.obj = bObject;
							message.what = EventCodes.USER_TURN_START;
							StaticDataFields.playingHandler.sendMessage(message);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, 1000L);
			}

		} else {
			// The next seat to bid is read from bidSequence. The local seat gets the bid panel,
			// and bidClick continues the chain from there.
			RoundData.getInstance().currentBidSeat = bidSequence.get(RoundData.getInstance().nextBidCount);
			if (RoundData.getInstance().currentBidSeat == 0) {
				if (vibrator != null && GamePreferences.getVibrate()) {
					vibrator.vibrate(200L);
				}

				for (Button button : btnBids) {
					button.setClickable(true);
					button.setEnabled(true);
				}

				frmBidContainer.setVisibility(View.VISIBLE);
				frmBidContainer.bringToFront();
				frmBidContainer.startAnimation(outfromleft);
				overridePendingTransition(R.anim.outfromleft, 0);
			} else {
				// A computer seat counts its bid first, bids getBidCounterNew's estimate and shows
				// it for 3 s before the next bid starts.
				RoundData.getInstance().nextBidCount++;
				final int bCount = getBidCounterNew(mAllUserData.get(RoundData.getInstance().currentBidSeat).getCardList());
				mAllUserData.get(RoundData.getInstance().currentBidSeat).setBidValue(bCount);
				mAllUserData.get(RoundData.getInstance().currentBidSeat).showChatView(String.format("I bid %d", bCount), 3000, new IEventActionListener() {
					@Override
					public void OnEventEnd() {
						startNextBid();
					}
				});
			}
		}
	}

	/**
	 * After 100 ms it shows the winner tag at double size with the circle animation and pulses the
	 * seat's container between 100 and 120 percent, ten repeats of 500 ms. The tag is hidden 5 s
	 * later.
	 */
	private void winnerAnimation(final int seat) {
		GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.winner);
		// A plain Handler on the main thread runs this first step even if gameHandler is gone; the
		// later hide and the confetti stop each check gameHandler.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mAllUserData.get(seat).getUserLayoutData().getIvWinnerTag().setVisibility(View.VISIBLE);
				mAllUserData.get(seat).getUserLayoutData().getIvWinnerTag().setScaleX(2);
				mAllUserData.get(seat).getUserLayoutData().getIvWinnerTag().setScaleY(2);
				mAllUserData.get(seat).getUserLayoutData().getIvWinnerTag().startAnimation(circle_animation);
				mAllUserData.get(seat).getUserLayoutData().getIvWinnerTag().setVisibility(View.VISIBLE);


				Animation anim2 = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
				anim2.setRepeatCount(10);
				anim2.setRepeatMode(Animation.REVERSE);
				anim2.setDuration(500L);
				mAllUserData.get(seat).getUserLayoutData().getFrmMain().startAnimation(anim2);


				if (gameHandler != null) {
					gameHandler.postDelayedClass(new Runnable() {
						@Override
						public void run() {
							mAllUserData.get(seat).getUserLayoutData().getIvWinnerTag().setVisibility(View.GONE);
							mAllUserData.get(seat).getUserLayoutData().getIvWinnerTag().clearAnimation();
							mAllUserData.get(seat).getUserLayoutData().getIvWinnerTag().setVisibility(View.GONE);
						}
					}, 5000L);
				}


				// Confetti plays only when the user (seat 0) won. It runs until terminate is
				// called after 5000 ms.
				if (seat == 0) {
					final ConfettiManager confettiManager = CommonConfetti.rainingConfetti((FrameLayout) findViewById(R.id.frmTempForBomb), 30)
							.infinite();
					if (gameHandler != null) {
						gameHandler.postDelayedClass(new Runnable() {
							@Override
							public void run() {
								confettiManager.terminate();
							}
						}, 5000L);
					}
				}

			}
		}, 100L);
	}
	
	/**
	 * Deals one pile view per call. It flies to seat userId's avatar in 150 ms, fading to 40
	 * percent and turning to 180 degrees, is removed from the layout, and the next seat clockwise
	 * gets the next view. With 20 views each seat gets five. When the pile is empty,
	 * CardDealingFinished is saved and startGame runs 400 ms later.
	 */
	public void CardDeal(int userId) {

		if (cardListForDealing.size() > 0) {

			final ImageView iv = cardListForDealing.remove(0);
			int[] aPoints = new int[2];
			mAllUserData.get(userId).getUserLayoutData()
					.getIvProfilePic().getLocationInWindow(aPoints);

			ObjectAnimator objectAnimatorT = ObjectAnimator.ofFloat(iv,
					View.ALPHA, (float) 0.4);

			ObjectAnimator objectAnimatorRotation = ObjectAnimator
					.ofFloat(iv, View.ROTATION, 180);

			ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(iv,
					View.X, aPoints[0]);

			ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(iv,
					View.Y, aPoints[1]);
			AnimatorSet animatorSet = new AnimatorSet();
			
			animatorSet.playTogether(objectAnimatorT, objectAnimatorX,
					objectAnimatorY, objectAnimatorRotation);
		

			animatorSet.setDuration(150);
			 animatorSet.addListener(new Animator.AnimatorListener() {
				 
					@Override
					public void onAnimationStart(Animator animation) {
						GameSound.getInstance(PlayingActivity.this.getApplicationContext()).PlaySound(GameSound.cardDistribute);
					}
					
					@Override
					public void onAnimationRepeat(Animator animation) {

					}

					@Override
					public void onAnimationEnd(Animator animation) {
						iv.setVisibility(View.GONE);

						if (iv.getParent() != null) {
							((ViewGroup) iv.getParent()).removeView(iv);
						}

						CardDeal(userId == 3 ? 0 : userId + 1);
					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}
				});
			 animatorSet.start();
		} else {
			GameData.mGamePhase=GamePhase.CardDealingFinished;
			saveGame();
			if (gameHandler != null) {
				gameHandler.postDelayedClass(new Runnable() {
						
						@Override
						public void run() {
							startGame();
						}
					}, 400);
			}
		}

	}
	
	/**
	 *display generated characters
	 * 
	 */
	void CharacterGenerator(String cardList, TextView changing_tf) {
	
		// Builds one suit line for the remaining-cards dialog from the values RemainingList gives
		// for the cards still in any hand. Ranks 11 to 14 show as J, Q, K and A, other values as
		// they are, each followed by '-'. An empty result shows "--".
		RemainingList remainingList=new RemainingList(cardList);
		
		changing_tf.setText("");

		for (int i = 0; i < remainingList.getAvailableCards(_Remaining()).size(); i++) {

			String data = remainingList.getAvailableCards(_Remaining()).get(i);

			if (data.contentEquals("11")) {

				changing_tf.setText(String.format(
						"%sJ-",
						changing_tf.getText()));

			}

			else if (data.contentEquals("12")) {

				changing_tf.setText(String.format(
						"%sQ-",
						changing_tf.getText()));
			} else if (data.contentEquals("13")) {

				changing_tf.setText(String.format(
						"%sK-",
						changing_tf.getText()));
			} else if (data.contentEquals("14")) {

				changing_tf.setText(String.format(
						"%sA-",
						changing_tf.getText()));

			} else {
				changing_tf.setText(String.format(
						"%s%s-",
						changing_tf.getText(),data));
				}
		}

		// Drops the trailing '-', so "2-J-A-" becomes "2-J-A".
		String str = changing_tf.getText().toString();
		if (str.length() > 0) {
			changing_tf.setText(str.substring(0, str.length() - 1));
		} else {
			changing_tf.setText("--");
		}

		Log.d("String-->str",changing_tf.getText()+"");
	}


	/**
	 * A centred face-down pile card, 60 by 80 design units. The bottom margin drops by 1 for every
	 * two indices, from 35 at index 0 to 26 at index 19.
	 */
	public ImageView GenerateView(int ii) {
		// create imageView dynamically
		ImageView iv = new ImageView(this);

		int height = getScreenHeight(80);
		int width =  height * 60 / 80;
		FrameLayout.LayoutParams mImageViewParams = new FrameLayout.LayoutParams(width,height);
		mImageViewParams
				.setMargins(0, 0, 0, getScreenHeight(35 - (ii / 2)));
		mImageViewParams.gravity = Gravity.CENTER;
		iv.setLayoutParams(mImageViewParams);

		iv.setImageResource(R.drawable.blindcard);
		((FrameLayout) findViewById(R.id.frmParentLayout)).addView(iv,
				mImageViewParams);

		return iv;

	}


	/**
	 * Finds where a card would sit in sorted order by sorting a copy with the card added. indexOf
	 * uses equals, so a card equal to one already in the list gives the first equal position.
	 */
	public int IndexForInsertTheCard(ArrayList<CardImage> mArrayList,
									 CardImage cardImage) {
		ArrayList<CardImage> mArrayLists = new ArrayList<CardImage>(mArrayList);
		Collections.sort(mArrayLists);
		mArrayLists.add(cardImage);
		Collections.sort(mArrayLists);
		int index = mArrayLists.indexOf(cardImage);

		return index;

	}

	/**
	 * Rebuilds the table from GamePreferences: phase, trick history, bid count, the computer
	 * seats' coins, names and pictures, all four hands, discards, turn, dealer, trick cards, bids
	 * and hands won, and the score table, then adds each saved round's points to the seats. Card
	 * views are laid out 100 ms later. Any exception closes the table and marks no game as played.
	 */
	@SuppressLint("SetTextI18n")
	public void LoadForResumeGame() {
		try {
			GameData.mGamePhase=GamePreferences.receive_GamePhase();
			HistoryCenterCardsList=GamePreferences.receive_History_CenterCards(this);
			RoundData.getInstance().nextBidCount=GamePreferences.receive_nextBidCount();
			
			mAllUserData.get(1).setCoinsValue(GamePreferences.receive_Coins("rightUser"));
			
			mAllUserData.get(1).setName(GamePreferences.receive_Name("rightUser"));
			mAllUserData.get(1).setImgString(GamePreferences.receive_ImageString("rightUser"));
			mAllUserData.get(3).setCoinsValue(GamePreferences.receive_Coins("leftUser"));
			mAllUserData.get(3).setName(GamePreferences.receive_Name("leftUser"));
			mAllUserData.get(3).setImgString(GamePreferences.receive_ImageString("leftUser"));
			mAllUserData.get(2).setCoinsValue(GamePreferences.receive_Coins("topUser"));
			mAllUserData.get(2).setName(GamePreferences.receive_Name("topUser"));
			mAllUserData.get(2).setImgString(GamePreferences.receive_ImageString("topUser"));
			
			ArrayList<String> mRight=GamePreferences.loadSavedCards("rightUserCards", getApplicationContext());
			ArrayList<String> mLeft=GamePreferences.loadSavedCards("leftUserCards", getApplicationContext());
			ArrayList<String> mBottom=GamePreferences.loadSavedCards("bottomUserCards", getApplicationContext());
			ArrayList<String> mTop=GamePreferences.loadSavedCards("topuserCards", getApplicationContext());
			ArrayList<String> mDiscardeReily=GamePreferences.loadSavedCards("discarded_cards", getApplicationContext());
			_discardedCards.clear();
			// A failing card list is logged and the rest of the restore goes on.
			try{
				for (int i = 0; i < mBottom.size(); i++)
					mAllUserData.get(Integer.valueOf(0)).AddCard(
							generateCardOnCenter(mBottom.get(i)));
				
				for (int i = 0; i < mRight.size(); i++)
					mAllUserData.get(Integer.valueOf(1)).AddCard(
							generateCardOnCenter(mRight.get(i)));
				
				for (int i = 0; i < mTop.size(); i++)
					mAllUserData.get(Integer.valueOf(2)).AddCard(
							generateCardOnCenter(mTop.get(i)));

				for (int i = 0; i < mLeft.size(); i++)
					mAllUserData.get(Integer.valueOf(3)).AddCard(
							generateCardOnCenter(mLeft.get(i)));
				
				for (int i = 0; i < mDiscardeReily.size(); i++)
					_discardedCards.add(generateCardOnCenter(mDiscardeReily.get(i)));

			}catch(Exception e){
				e.printStackTrace();
			}
			if (gameHandler != null) {
					gameHandler.postDelayedClass(new Runnable() {
						
						@Override
						public void run() {
							ReArrangeCard(0, null);
						}
					}, 100);

			}
			// Only the part before any '-' is used as the turn.
			String[] strRoundList =GamePreferences.receive_Turn().split("-");
			RoundData.getInstance().currentTurn= Integer.parseInt(strRoundList[0]);
			RoundData.getInstance().gameDealer= GamePreferences.receive_Dealer();
			mAllUserData.get(0).setDealer(RoundData.getInstance().gameDealer == 0);
			mAllUserData.get(3).setDealer(3 == RoundData.getInstance().gameDealer);
			mAllUserData.get(2).setDealer(2== RoundData.getInstance().gameDealer);
			mAllUserData.get(1).setDealer(1 == RoundData.getInstance().gameDealer);
			
			Map<Integer, CardImage> centerCards=GamePreferences.receive_CenterCards(this);
			Log.d("centerFourCards", "--->"+centerCards.toString());
			// Trick cards are rebuilt as new views in saved order, so the first key is still the
			// lead seat.
			for (Integer key : centerCards.keySet()) {
				CardImage generateCardImage=generateCardOnCenter(centerCards.get(key).getCardString());
				if(generateCardImage==null)continue;
				centerFourCards.put(key, generateCardImage);
			}
			
			if (gameHandler != null) {
					gameHandler.postDelayedClass(new Runnable() {
						
						@Override
						public void run() {
							RearrangeCenterCards(null);
						}
					}, 100);
			}
			
			ArrayList<String> userPoints=GamePreferences.receive_Points("userPoints");
			
			// Skipped when no points were saved; otherwise four "bid-hands" strings in seat order.
			if(userPoints.size()!=0)
				for (int i = 0; i < 4; i++) {
				String[] userPointsSplit = userPoints.get(i).split("-");
				mAllUserData.get(i).setBidValue(Integer.parseInt(userPointsSplit[0]));
				mAllUserData.get(i).setHandValue(Integer.parseInt(userPointsSplit[1]));
				
			}
			
			StaticDataFields.ScorePlaying.clear();
			StaticDataFields.ScorePlaying=GamePreferences.loadScoreBoard("scoreBoard");
			
			// currentRound is worked out from the finished rounds: 2 rows of 5 means round 3. Rows
			// beyond totalRound are trimmed.
			if(StaticDataFields.ScorePlaying.size()<RoundData.getInstance().totalRound)
				RoundData.getInstance().currentRound=StaticDataFields.ScorePlaying.size()+1;
			else if(StaticDataFields.ScorePlaying.size()>=RoundData.getInstance().totalRound){
				ArrayList<ScorecardData> mHistoryList=new ArrayList<>(StaticDataFields.ScorePlaying);
				StaticDataFields.ScorePlaying.clear();
				for (int i = 0; i < RoundData.getInstance().totalRound ; i++) {
					StaticDataFields.ScorePlaying.add(mHistoryList.get(i));
				}
			}
			Collections.sort(mAllUserData.get(0).getCardList());
			// Totals are not saved on their own, so they are rebuilt by adding each saved round's
			// points per seat.
			for (int j = 0; j < StaticDataFields.ScorePlaying.size(); j++) {
				for (int j2 = 0; j2 < 4; j2++) {
					mAllUserData.get(Integer.valueOf(j2)).AddTotalPointsValue(StaticDataFields.ScorePlaying.get(j).getPointsUser(j2));
				}
			}
			setRoundData();
		} catch (Exception e) {
			e.printStackTrace();
			StaticDataFields.isGamePlayed=false;
			ClosePlaying();
		}
	}



	// Enables only the bottom user's cards that may legally be played and tints the "k" suit cards.
	public void ReDraw() {

		// Legal-card rules apply only on the local turn.
		if (RoundData.getInstance().isBottomUserTurn) {

			try {
				// Every card starts disabled and untinted; the branches below enable the legal
				// ones.
				int mCardListSize = mAllUserData.get(Integer.valueOf(0))
						.getCardList().size();
				for (int i = 0; i < mCardListSize; i++) {
					mAllUserData.get(Integer.valueOf(0)).getCardList().get(i)
							.setClickable(false);
					mAllUserData.get(Integer.valueOf(0)).getCardList().get(i)
							.clearColorFilter();

					}
				// With a trick under way, the lead suit is the suit of the first card played, and
				// mHighestValue is the card winning so far.
				if (centerFourCards.size() > 0) {

					Integer key = centerFourCards.keySet().iterator().next();
					int position = key.intValue();
					String previousCardSuit = centerFourCards.get(position)
							.getSuit();

					CardImage mHighestValue = get_highest_card();
					// The winner is of the lead suit. A holder of that suit must play it, and
					// higher than the winner if possible. Without it, a holder of k must play k.
					// Otherwise any card may be played.
					if (mHighestValue.getSuit().contains(previousCardSuit)) {
						boolean isSameTrueOrNotSuit = false;
						boolean isGreaterTrueOrNotRank = false;
						for (CardImage cardValue : mAllUserData.get(Integer.valueOf(0))
								.getCardList()) {
							if (!cardValue.getSuit().contentEquals(previousCardSuit))
								continue;
							isSameTrueOrNotSuit = true;
							if (cardValue.getRank() > mHighestValue.getRank()) {
								isGreaterTrueOrNotRank = true;
								break;
							}
						}

						boolean isLowSpadeTrueOrFalse = false;
						for (CardImage cardValue : mAllUserData.get(Integer.valueOf(0))
								.getCardList()) {

							if (cardValue.getSuit().contentEquals("k"))
								isLowSpadeTrueOrFalse = true;

						}
						for (int j = 0; j < mCardListSize; j++) {
							CardImage i_Cardimage = mAllUserData.get(Integer
									.valueOf(0)).getCardList().get(j);
							i_Cardimage.setImage();
							if (isSameTrueOrNotSuit) {

								if (isGreaterTrueOrNotRank) {

									if (i_Cardimage.getSuit().contains(
											previousCardSuit)) {
										if (i_Cardimage.getRank() > mHighestValue
												.getRank()) {
											i_Cardimage.setClickable(true);
											if (i_Cardimage.getSuit()
													.contentEquals("k"))

												i_Cardimage.setColorFilter(getResources().getColor(R.color.chipsgreen),PorterDuff.Mode.MULTIPLY);
										} else {
											i_Cardimage.setClickable(false);
											i_Cardimage.setColorFilter(getResources().getColor(R.color.cardblack),PorterDuff.Mode.MULTIPLY);

										}

									} else {

										i_Cardimage.setClickable(false);
										i_Cardimage.setColorFilter(getResources().getColor(R.color.cardblack),PorterDuff.Mode.MULTIPLY);

									}

								} else {

									if (i_Cardimage.getSuit().contains(
											previousCardSuit)) {
										i_Cardimage.setClickable(true);

										if (i_Cardimage.getSuit()
												.contentEquals("k"))

											i_Cardimage.setColorFilter(getResources().getColor(R.color.chipsgreen),PorterDuff.Mode.MULTIPLY);
									} else {

										i_Cardimage.setClickable(false);
										i_Cardimage.setColorFilter(getResources().getColor(R.color.cardblack),PorterDuff.Mode.MULTIPLY);

									}

								}

							} else if (isLowSpadeTrueOrFalse) {
								if (i_Cardimage.getSuit().contentEquals("k")) {
									i_Cardimage.setClickable(true);
									i_Cardimage.setColorFilter(getResources().getColor(R.color.chipsgreen),PorterDuff.Mode.MULTIPLY);

								} else {

									i_Cardimage.setClickable(false);
									i_Cardimage.setColorFilter(getResources().getColor(R.color.cardblack),PorterDuff.Mode.MULTIPLY);

								}

							} else {
								i_Cardimage.setClickable(true);
								if (i_Cardimage.getSuit().contentEquals("k"))
									i_Cardimage.setColorFilter(getResources().getColor(R.color.chipsgreen),PorterDuff.Mode.MULTIPLY);

							}

						}
					} else {

						// The winner is not of the lead suit, so a k card has cut. A holder of the
						// lead suit must still follow it. Otherwise only k cards higher than the
						// winner are allowed if any are held, else any card.
						boolean isRankTrueOrNotSameSuit = false;

						for (CardImage __CardImage : mAllUserData.get(Integer
								.valueOf(0)).getCardList()) {
							if (__CardImage.getSuit().contentEquals(
									previousCardSuit)) {
								isRankTrueOrNotSameSuit = true;
								break;
							}

						}

						boolean isLowNoCut = false;
						boolean isLowNoStartCut_GreatThan_HighestCard = false;

						for (CardImage __CardImage : mAllUserData.get(Integer
								.valueOf(0)).getCardList()) {
							if (__CardImage.getSuit().contentEquals("k")) {
								isLowNoCut = true;
								if (__CardImage.getRank() > mHighestValue
										.getRank())
									isLowNoStartCut_GreatThan_HighestCard = true;
							}

						}

						int CardListSize = mAllUserData.get(Integer
								.valueOf(0)).getCardList().size();
						for (int j = 0; j < CardListSize; j++) {
							CardImage __CardImage = mAllUserData.get(Integer
									.valueOf(0)).getCardList().get(j);
							__CardImage.setImage();
							if (isRankTrueOrNotSameSuit) {

								if (__CardImage.getSuit()
										.contains(previousCardSuit)) {
									__CardImage.setClickable(true);

									if (__CardImage.getSuit().contentEquals("k"))

										__CardImage.setColorFilter(getResources().getColor(R.color.chipsgreen),PorterDuff.Mode.MULTIPLY);
								} else {
									__CardImage.setClickable(false);
									__CardImage.setColorFilter(getResources().getColor(R.color.cardblack),PorterDuff.Mode.MULTIPLY);

								}

							} else if (isLowNoCut) {
								if (isLowNoStartCut_GreatThan_HighestCard) {

									if (__CardImage.getSuit()
											.contains("k")) {
										if (__CardImage.getRank() > mHighestValue
												.getRank()) {

											__CardImage.setClickable(true);

											if (__CardImage.getSuit()
													.contentEquals("k"))
												__CardImage.setColorFilter(getResources().getColor(R.color.chipsgreen),PorterDuff.Mode.MULTIPLY);

										} else {
												__CardImage.setClickable(false);
												__CardImage.setColorFilter(getResources().getColor(R.color.cardblack),PorterDuff.Mode.MULTIPLY);

										}

									} else {
										__CardImage.setClickable(false);
										__CardImage.setColorFilter(getResources().getColor(R.color.cardblack),PorterDuff.Mode.MULTIPLY);

									}

								} else {

									__CardImage.setClickable(true);
									if (__CardImage.getSuit().contentEquals("k"))
										__CardImage.setColorFilter(getResources().getColor(R.color.chipsgreen),PorterDuff.Mode.MULTIPLY);

								}

							} else {

									__CardImage.setClickable(true);
									if (__CardImage.getSuit().contentEquals("k"))
										__CardImage.setColorFilter(getResources().getColor(R.color.chipsgreen),PorterDuff.Mode.MULTIPLY);

							}

						}

					}

				} else {

					// Leading: every card may be played.
					int MySuitLen = mAllUserData.get(Integer.valueOf(0))
							.getCardList().size();
					for (int ii = 0; ii < MySuitLen; ii++) {
						CardImage i_Cardimage = mAllUserData.get(Integer
								.valueOf(0)).getCardList().get(ii);

						i_Cardimage.setClickable(true);
						if (i_Cardimage.getSuit().contentEquals("k"))

							i_Cardimage.setColorFilter(getResources().getColor(R.color.chipsgreen),PorterDuff.Mode.MULTIPLY);

					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			// Outside the local turn every card is left enabled; the touch listener still checks
			// isBottomUserTurn before acting.
			int MySuitLen = mAllUserData.get(Integer.valueOf(0))
					.getCardList().size();
			for (int ii = 0; ii < MySuitLen; ii++) {
				CardImage i_Cardimage = mAllUserData.get(Integer
						.valueOf(0)).getCardList().get(ii);

				i_Cardimage.setClickable(true);
				if (i_Cardimage.getSuit().contentEquals("k"))

					i_Cardimage.setColorFilter(getResources().getColor(R.color.chipsgreen),PorterDuff.Mode.MULTIPLY);

			}
		}
	}

    /**
     * Shows the remaining-cards dialog with one line per suit letter, each filled by
     * CharacterGenerator from cards still in any hand. Sizes scale from design heights: a 300 high
     * frame is 517 wide.
     */
    public void RemainingCards_History() {
        final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.remaining_cards);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        int frmHeight = MyBaseClassActivity.getScreenHeight(300);
        View frmMain = dialog.findViewById(R.id.MainDialog);
        FrameLayout.LayoutParams frmParams = (FrameLayout.LayoutParams) frmMain.getLayoutParams();
        frmParams.width = (517 * frmHeight) / 300;
        frmParams.height = frmHeight;

        /** Cancel button */
        Button btnCancel = (Button) dialog.findViewById(R.id.btnClose);
        btnCancel.setVisibility(View.VISIBLE);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDialogOpen = false;
                GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                dialog.cancel();
                overridePendingTransition(0, R.anim.intoright);
            }
        });
        int Cancel = MyBaseClassActivity.getScreenHeight(45);
        FrameLayout.LayoutParams cancelParams = (FrameLayout.LayoutParams) btnCancel.getLayoutParams();
        cancelParams.height = Cancel;
        cancelParams.width = Cancel;
        cancelParams.rightMargin = (3 * Cancel) / 45;
        cancelParams.topMargin = (2 * Cancel) / 45;


        /** dialog title */
        TextView btnTitle = (TextView) dialog.findViewById(R.id.DialogTitle);
        FrameLayout.LayoutParams titleParam = (FrameLayout.LayoutParams) btnTitle.getLayoutParams();
        titleParam.topMargin = getScreenHeight(8);
        btnTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(24));
        btnTitle.setText(getString(R.string.TitleRemainingCards));
        btnTitle.setTypeface(GamePreferences.fontStyle);


        /** dialog body */
        int frmBodyHeight = MyBaseClassActivity.getScreenHeight(220);
        View frmBody = dialog.findViewById(R.id.DialogContent);
        FrameLayout.LayoutParams frmBodyParams = (FrameLayout.LayoutParams) frmBody.getLayoutParams();
        frmBodyParams.width = (500 * frmBodyHeight) / 220;
        frmBodyParams.height = frmBodyHeight;
        frmBodyParams.bottomMargin = (25 * frmBodyHeight) / 220;

        int margin = MyBaseClassActivity.getScreenHeight(5);
        View llSpade = dialog.findViewById(R.id.llspades);
        LinearLayout.LayoutParams sparams = (LinearLayout.LayoutParams) llSpade.getLayoutParams();
        sparams.leftMargin = margin;

        View llhearts = dialog.findViewById(R.id.llhearts);
        LinearLayout.LayoutParams hparams = (LinearLayout.LayoutParams) llhearts.getLayoutParams();
        hparams.leftMargin = margin;

        View llclub = dialog.findViewById(R.id.llclub);
        LinearLayout.LayoutParams clparams = (LinearLayout.LayoutParams) llclub.getLayoutParams();
        clparams.leftMargin = margin;

        View lldiamond = dialog.findViewById(R.id.lldiamond);
        LinearLayout.LayoutParams dparams = (LinearLayout.LayoutParams) lldiamond.getLayoutParams();
        dparams.leftMargin = margin;


        TextView tvSpadeText = (TextView) dialog.findViewById(R.id.tvSpadeText);
        TextView tvSpadeValue = (TextView) dialog.findViewById(R.id.tvSpadeValue);
        tvSpadeValue.setPadding(getScreenHeight(10), 0, 0, 0);
        TextView tvDiamondText = (TextView) dialog.findViewById(R.id.tvDiamondText);
        TextView tvDiamondValue = (TextView) dialog.findViewById(R.id.tvDiamondValue);
        tvDiamondValue.setPadding(getScreenHeight(10), 0, 0, 0);
        TextView tvHeartText = (TextView) dialog.findViewById(R.id.tvHeartText);
        TextView tvHeartValue = (TextView) dialog.findViewById(R.id.tvHeartValue);
        tvHeartValue.setPadding(getScreenHeight(10), 0, 0, 0);
        TextView tvClubText = (TextView) dialog.findViewById(R.id.tvClubText);
        TextView tvClubValue = (TextView) dialog.findViewById(R.id.tvClubValue);
        tvClubValue.setPadding(getScreenHeight(10), 0, 0, 0);




        tvSpadeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(25));
        tvSpadeText.setTypeface(GamePreferences.fontStyle);
        tvSpadeValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(25));
        CharacterGenerator("k", tvSpadeValue);
        tvSpadeValue.setText(tvSpadeValue.getText());
        tvSpadeValue.setTypeface(GamePreferences.fontStyle);

        
        tvDiamondText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(25));
        tvDiamondText.setTypeface(GamePreferences.fontStyle);
        tvDiamondValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(25));
        CharacterGenerator("c", tvDiamondValue);
        tvDiamondValue.setText(tvDiamondValue.getText());
        tvDiamondValue.setTypeface(GamePreferences.fontStyle);



        tvHeartText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(25));
        tvHeartText.setTypeface(GamePreferences.fontStyle);
        tvHeartValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(25));
        CharacterGenerator("l", tvHeartValue);
        tvHeartValue.setText(tvHeartValue.getText());
        tvHeartValue.setTypeface(GamePreferences.fontStyle);


        tvClubText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(25));
        tvClubText.setTypeface(GamePreferences.fontStyle);
        tvClubValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(25));
        CharacterGenerator("f", tvClubValue);
        tvClubValue.setText(tvClubValue.getText());
        tvClubValue.setTypeface(GamePreferences.fontStyle);

        if (!isFinishing())
            if (!dialog.isShowing()) {
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.show();
                dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                overridePendingTransition(R.anim.outfromleft, 0);
            }

    }

    /**
     * Stores a finished trick: a copy of its cards in throw order, the first key as the lead seat,
     * and the winner. The copy matters because centerFourCards is cleared once the trick is
     * collected.
     */
    public void SetHistoryOfCards(int winnerSeatIndex, Map<Integer, CardImage> centerFourCards) {
        HistoryCenterCards historyCenterCards = new HistoryCenterCards();
        Map<Integer, CardImage> set = new LinkedHashMap<>(centerFourCards); //remember order
        historyCenterCards.SetFirstTurn(centerFourCards.keySet().iterator().next());
        historyCenterCards.SetCards(set);
        historyCenterCards.SetWinnerSeatIndex(winnerSeatIndex);
        HistoryCenterCardsList.add(historyCenterCards);
    }

    /**
     * Finds the trick's winning seat. The first card seeds the winner; a later card takes over if
     * it is k-14, a 14 of the winner's suit, a higher card of the winner's suit, or any k card
     * when the winner is not k. With l-10 led, then l-13, k-2 and l-14, the l-13 beats l-10, the
     * k-2 cuts, and l-14 no longer matches the winner's suit, so the seat of k-2 wins. An empty
     * trick returns 0.
     */
    public int SetWinnerOfHandData(){
        int SeatId = 0;
        CardImage temp = null;
        for (Integer seatIndex : centerFourCards.keySet()) {
            if (temp == null)
            {
                temp = centerFourCards.get(seatIndex);
                SeatId = seatIndex;
                continue;
            }
            if (centerFourCards.get(seatIndex) == null)
                continue;

            if (centerFourCards.get(seatIndex).getCardString().contentEquals("k-14"))
            {
                temp = centerFourCards.get(seatIndex);
                SeatId = seatIndex;
            }else if (centerFourCards.get(seatIndex).getRank() == 14 && centerFourCards.get(seatIndex).getSuit().contentEquals(temp.getSuit()))
            {
                temp = centerFourCards.get(seatIndex);
                SeatId = seatIndex;
            }else if (centerFourCards.get(seatIndex).getRank() > temp.getRank() && centerFourCards.get(seatIndex).getSuit().contentEquals(temp.getSuit()))
            {
                temp = centerFourCards.get(seatIndex);
                SeatId = seatIndex;
            }else if (centerFourCards.get(seatIndex).getSuit().contentEquals("k") && !temp.getSuit().contentEquals("k"))
            {
                temp = centerFourCards.get(seatIndex);
                SeatId = seatIndex;
            }


        }

        return SeatId;
    }

    /**
     * Takes back the local player's last card and every card played after it. Cards of the trick
     * in progress go back to their hands. The last finished trick is removed and its winner loses
     * a hand; its cards played before seat 0 return to the table and the rest return to hands. The
     * turn then goes to seat 0, and the button is enabled again 500 ms later.
     */
    public void UndoTask() {
        if (HistoryCenterCardsList.size() > 0) {
            btnUndo.setEnabled(false);

            // Listeners are removed from the current hand; addCardToBottomUserCardList gives
            // returned cards the throw listener, and ReArrangeCard attaches it to every card when
            // it runs.
            for (int User = 0; User < mAllUserData.get(0).getCardList().size(); User++) {
                mAllUserData.get(0).getCardList().get(User).setOnTouchListener(null);
                mAllUserData.get(0).getCardList().get(User).setOnClickListener(null);
            }



            for (int index = 0; index < HistoryCenterCardsList.size(); index++) {
                Log.d("History", "\n" + HistoryCenterCardsList.get(index).getCards());
            }

            for (Integer seatIndex : centerFourCards.keySet()) {
                CardImage mCard = centerFourCards.get(seatIndex);
                if (mCard == null)
                    continue;
                _discardedCards.remove(mCard);
                // Seat 0's card comes back as a new view at its sorted position; other seats get
                // the same view back.
                if (seatIndex == 0) {
                    addCardToBottomUserCardList(mCard.getCardString());
                } else {
                    mAllUserData.get(seatIndex).AddCard(mCard);
                }

                // The old view is hidden; for seat 0 it stays hidden, since a new view has taken
                // its place.
                centerFourCards.get(seatIndex).setVisibility(View.GONE);
            }
            centerFourCards.clear();

            Map<Integer, CardImage> mapRemove = new LinkedHashMap<>(HistoryCenterCardsList.get(HistoryCenterCardsList.size() - 1).getCards());
            HistoryCenterCardsList.get(HistoryCenterCardsList.size() - 1).getFirstTurn();
            int mWinnerId = HistoryCenterCardsList.get(HistoryCenterCardsList.size() - 1).getWinnerSeatIndex();
            Map<Integer, CardImage> set = new LinkedHashMap<>(mapRemove);

            // take back the hand the winner got for the last trick
            PlayingActivity.mAllUserData.get(mWinnerId).addHandValue(-1);
            // remove last item
            HistoryCenterCardsList.remove(HistoryCenterCardsList.size() - 1);

            if (HistoryCenterCardsList.size() == 0)
            {
                btnUndo.setVisibility(View.GONE);
            }

            ArrayList<Integer> removeElementIndices = new ArrayList<>();
            for (Integer seatIndex : set.keySet()) {
                CardImage mCard = set.get(seatIndex);
                if (mCard == null)
                    continue;
                if (seatIndex == 0) {
                    break;
                }

                centerFourCards.put(seatIndex, mCard);
                removeElementIndices.add(seatIndex);

                // Runs inside the loop, so each call moves every card already placed back on the
                // table.
                RearrangeCenterCards(null);

            }
            for (int i = 0; i < removeElementIndices.size(); i++)
            {
                set.remove(removeElementIndices.get(i));
            }

            for (Integer seatIndex : set.keySet()) {
                CardImage mCard = set.get(seatIndex);
                if (mCard == null)
                    continue;
                _discardedCards.remove(mCard);
                if (seatIndex == 0) {
                    addCardToBottomUserCardList(mCard.getCardString());
                    ReArrangeCard(400, null);
                } else {
                    mAllUserData.get(seatIndex).AddCard(mCard);
                }
            }

            Log.d("_discardedCards", "" + _discardedCards.toString());

            // Seat 0 plays next in the restored trick, since its card was the one taken back.
            RoundData.getInstance().currentTurn = 0;

            JSONObject object = new JSONObject();
            try {
                object.put("si", RoundData.getInstance().currentTurn);
                Message msg = new Message();
                msg.obj = object;
                msg.what = EventCodes.USER_TURN_START;
                if (StaticDataFields.playingHandler != null) {
                    StaticDataFields.playingHandler.sendMessage(msg);
                }

            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            if (gameHandler != null) {
                gameHandler.postDelayedClass(new Runnable() {
                    @Override
                    public void run() {
                        btnUndo.setEnabled(true);
                    }
                }, 500);
            }

        }
    }

    /**
     * Pauses the banner and makes it invisible while keeping its space; showAd treats only VISIBLE
     * as already shown.
     */
    void hideAd() {
        mAdView = (AdView) findViewById(R.id.adViewPlaying);
        mAdView.setDescendantFocusability(
                AdView.FOCUS_BLOCK_DESCENDANTS);
        mAdView.pause();
        mAdView.setVisibility(View.INVISIBLE);
    }

    /**
     * All cards still held by any seat, sorted by CardImage order.
     */
    ArrayList<CardImage> _Remaining() {
        ArrayList<CardImage> mArrayList = new ArrayList<>();
        mArrayList.addAll(mAllUserData.get(0).getCardList());
        mArrayList.addAll(mAllUserData.get(1).getCardList());
        mArrayList.addAll(mAllUserData.get(2).getCardList());
        mArrayList.addAll(mAllUserData.get(3).getCardList());
        Collections.sort(mArrayList);
        return mArrayList;
    }

    /**
     * Recreates a card from its string, gives it the throw listener and inserts it at its sorted
     * index in the local hand. It sits at the pile spot until ReArrangeCard moves it.
     */
    void addCardToBottomUserCardList(String cardString) {
        CardImage mCardImage = generateCardOnCenter(cardString);
        mCardImage.setOnTouchListener(bottomCardTouchListener);

        Integer seatIndex = 0;

        mCardImage.setVisibility(View.VISIBLE);
        int newCardIndex = IndexForInsertTheCard(mAllUserData.get(seatIndex).getCardList(), mCardImage);
        mAllUserData.get(seatIndex).AddCard(newCardIndex, mCardImage);

    }



    /**
     * Same winner rules as SetWinnerOfHandData but returns the card instead of the seat. It needs
     * a non-empty trick, since iterator().next() throws on an empty map.
     */
    public CardImage get_highest_card() {
        CardImage temp = centerFourCards.get(centerFourCards.keySet().iterator().next());
        for (Integer seatIndex : centerFourCards.keySet()) {
            if (temp == null) {
                temp = centerFourCards.get(seatIndex);
                continue;
            }
            if (centerFourCards.get(seatIndex) == null)
                continue;

            if (centerFourCards.get(seatIndex).getCardString().contentEquals("k-14")) {
                temp = centerFourCards.get(seatIndex);
            } else if (centerFourCards.get(seatIndex).getRank() == 14 && centerFourCards.get(seatIndex).getSuit().contentEquals(temp.getSuit())) {
                temp = centerFourCards.get(seatIndex);
            } else if (centerFourCards.get(seatIndex).getRank() > temp.getRank() && centerFourCards.get(seatIndex).getSuit().contentEquals(temp.getSuit())) {
                temp = centerFourCards.get(seatIndex);
            } else if (centerFourCards.get(seatIndex).getSuit().contentEquals("k") && !centerFourCards.get(seatIndex).getSuit().contentEquals(temp.getSuit())) {
                temp = centerFourCards.get(seatIndex);
            }

        }
        return temp;
    }

    /**
     * Back is ignored while the bid panel is open, so the player cannot dodge a bid.
     */
    @Override
    public void onBackPressed() {
        /** if bid container is opened stop back pressing */
        if (frmBidContainer.getVisibility() == View.VISIBLE)
            return;
        /** on back function */
        doOnBackPressed();

    }

    /**
     * Handles all panel buttons. Taps within 500 ms of the last accepted tap or card release are
     * dropped, and most buttons do nothing while the bid panel is open.
     */
    @Override
    public void onClick(View v) {
        // preventing double, using threshold of 500 ms

        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        if (v == LeaveTable) {
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            isDialogOpen = true;
            // LeaveTable sits on the settings panel, so onBackPressed closes the panel before the
            // popup opens.
            onBackPressed();
            leaveConfirmationPopup();
        }

        else if (v == btnScoreboard) {
            if (frmBidContainer.getVisibility() == View.VISIBLE)
                return;
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
           if(StaticDataFields.ScorePlaying.size()>0) {
               Intent intent = new Intent(PlayingActivity.this, Scoreboard.class);
               intent.putExtra("openFromButtonClick", true);
               startActivity(intent);
               overridePendingTransition(R.anim.outfromleft, 0);
           }
           else
               Toast.makeText(getApplicationContext(),"Scoreboard is not generated",Toast.LENGTH_SHORT).show();
        }

        else if (v == findViewById(R.id.frmMagicChestContainer)) {
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            final Popup_Reward dialog = new Popup_Reward(PlayingActivity.this);
            dialog.setBonus(GameData.magicChestChips[magicChestDataIndex]);
            dialog.setivBaseImage(R.drawable.icon_reward);
            dialog.RewardButton(new ActionListener() {
                @Override
                public void onButtonClick(Dialog mDialog) {
                    setMagicBoxDataAndAnimation(GameData.magicChestChips[magicChestDataIndex]);
                    mDialog.dismiss();
                }
            });
            dialog.Reward2XButton(new ActionListener() {
                @Override
                public void onButtonClick(final Dialog mDialog) {
                    WatchAdDialog(getResources().getString(R.string.hsWatchAdDoubleReward), getResources().getString(R.string.magicCoins), new ActionListenerNew() {
                        @Override
                        public void OnEnd() {
                            setMagicBoxDataAndAnimation(GameData.magicChestChips[magicChestDataIndex] * 2L);
                            mDialog.dismiss();
                        }
                    });
                }
            });
            dialog.ShowDialog();
        } else if (v == btnRemainingCards)
        {
            if (frmBidContainer.getVisibility() == View.VISIBLE)
                return;
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            isDialogOpen = true;
            RemainingCards_History();
        } else if (v == btnUndo)
        {
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            UndoTask();
            // Saved right after the undo, so a resume sees the restored hands.
            saveGame();
        } else if (v == findViewById(R.id.btnBuyCoins)) {
            if (frmBidContainer.getVisibility() == View.VISIBLE)
                return;
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            startActivity(new Intent(PlayingActivity.this, CoinMarket.class));
            overridePendingTransition(R.anim.outfromleft, 0);
        } else if (v == btnBack) {
            if (frmBidContainer.getVisibility() == View.VISIBLE)
                return;
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            doOnBackPressed();
        } else if (v == frmBottomUserContainer) {
            if (frmBidContainer.getVisibility() == View.VISIBLE)
                return;
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            Intent mIntent = new Intent(PlayingActivity.this, UserProfile.class);
            mIntent.putExtra("isOpenFromPlaying", true);
            startActivity(mIntent);
            overridePendingTransition(R.anim.outfromleft, 0);
        } else if (v == findViewById(R.id.btnCloseMenu)) {
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            isDialogOpen = false;
            onBackPressed();
        } else if (v == findViewById(R.id.frmSettingMain)) {
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            // A tap on the backdrop closes the settings panel like the close button.
            isDialogOpen = false;
            onBackPressed();
        } else if (v == btnHistory) {
            if (frmBidContainer.getVisibility() == View.VISIBLE)
                return;
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            if (HistoryCenterCardsList.size() > 0) {
                isDialogOpen = true;
                popUpHistory();
            } else
                Toast.makeText(this, "NO HISTORY", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Sets up the table and then either restores a saved game or starts a new one. A resume sets a
     * coin baseline that includes the boot value and restores after 500 ms. A new game starts the
     * chest timer at its first interval, picks a random first seat, makes the seat before it the
     * dealer and starts after one second.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MyPIDisChanged()) {
            return;
        }
        setContentView(R.layout.layout_playing);
        PlayingActivity.INSTANCE = this;
        RoundData.getInstance().ClearData();
        GameData.mGamePhase = GamePhase.GameStarted;
        boolean isResumeGame = getIntent().getBooleanExtra("RESUME", false);
        RoundData.getInstance().currentRound = getIntent().getIntExtra("CURRENT_ROUND", 1);
        SetupGAME();
        mAdView = findViewById(R.id.adViewPlaying);
        mAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (!GamePreferences.getIsPurchase()) {
            adRequest = new AdRequest.Builder().build(); //for ads
            mAdView.loadAd(adRequest); //for ads
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                    super.onAdFailedToLoad(adError);
                    Log.d("__CHECK_BANNER__", "onAdFailedToLoad: " + adError.getMessage());
                }

                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    super.onAdLoaded();
                    Log.d("__CHECK_BANNER__", "onAdLoaded: ");

                }
            });
        }
        isOpenScorecard = false;
        showAd();

        if (isResumeGame) {
            // The baseline includes the boot value already paid for the saved game.
            HomeScreen.CoinsWhenStarted = GamePreferences.getChips() + GameData.bootValue;
            ShowDialog();
            if (gameHandler != null) {
                gameHandler.postDelayedClass(new Runnable() {
                    @Override
                    public void run() {
                        LoadForResumeGame();
                        ChooseStartingPhaseForResume();
                    }
                }, 500);
            }
        } else {
            startMagicChestTimer(GameData.magicChestTime[0] * 1000);

            HomeScreen.CoinsWhenStarted = GamePreferences.getChips();
            GamePreferences.save_Played_ONE_TIME(true);
            GamePreferences.setGameSaved(false);
            // First turn 0 to 3. The dealer is the seat before it, so turn 0 gives dealer 3.
            RoundData.getInstance().currentTurn = new Random().nextInt(4);

            if (RoundData.getInstance().currentTurn == 0) {
                RoundData.getInstance().gameDealer = 3;
            } else {
                RoundData.getInstance().gameDealer = RoundData.getInstance().currentTurn - 1;
            }


            if (gameHandler != null) {
                gameHandler.postDelayedClass(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("CollectBootValue", "call_1");
                        startNewGame();
                    }
                }, 1000L);
            }

        }

    }

    /**
     * Stops the countdown and releases the banner before the activity goes.
     */
    @Override
    protected void onDestroy() {
        if (magicChestTimer != null) {
            magicChestTimer.cancel();
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        SetHandler(true);
    }

    /**
     * If a process id is stored and differs from this process, every activity of the task is
     * finished. Otherwise the local name, picture and chips are refreshed, and 500 ms later the
     * trick and hand are laid out again and ReDraw reapplies the legal-card state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (MyPIDisChanged()) {
            return;
        }
        Log.d("MyBaseClassActivity___", "onResume: GamePreferences.getPid()-------->   " + GamePreferences.getPid());
        Log.d("MyBaseClassActivity___", "onResume: android.os.Process.myPid()-------->   " + android.os.Process.myPid());

        if (GamePreferences.getPid() != 0 && GamePreferences.getPid() != android.os.Process.myPid()) {
            Log.d("MyBaseClassActivity___", "GamePreferences.getPid() != android.os.Process.myPid(): -------->   " + android.os.Process.myPid());
            finishAffinity();
        } else {
            GameData.activity = this;
            ((TextView) findViewById(R.id.tvChipsUserBottom)).setText(GameData.getCoinsFormat(GamePreferences.getChips()));
            mAllUserData.get(0).setName(GamePreferences.getUserName());
            MyImageConverter.setUserImageDrawableOnImageView(this, mAllUserData.get(0).getUserLayoutData().getIvProfilePic());

            if (gameHandler != null) {
                gameHandler.postDelayedClass(new Runnable() {
                    @Override
                    public void run() {
                        RearrangeCenterCards(null);
                        ReArrangeCard(0, new IEventActionListener() {
                            @Override
                            public void OnEventEnd() {
                                ReDraw();
                            }
                        });

                    }
                }, 500);
            }


            SetHandler(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * The banner follows window focus, so a dialog that takes focus hides it.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            showAd();
        } else {
            hideAd();
        }
    }

    /**
     * Scrolls a single line without end; the view must be selected for the marquee to run.
     */
    public void setTVMarquee(TextView tvBootValue) {
        tvBootValue.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvBootValue.setSelected(true);
        tvBootValue.setSingleLine(true);
        tvBootValue.setMarqueeRepeatLimit(-1);
    }

    /**
     * Resizes the banner slot first, then returns if the banner is already visible. It shows the
     * banner only with no purchase, a network, no results showing and window focus; otherwise it
     * pauses it and removes it from layout.
     */
    void showAd() {
        bannerAdsShowLayout();
        mAdView = findViewById(R.id.adViewPlaying);
        mAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (mAdView != null && mAdView.getVisibility() == View.VISIBLE) {
            return;
        }

        if (!GamePreferences.getIsPurchase() && GamePreferences.isNetworkAvailable(this) && !isOpenScorecard) {
            if (!mAdView.isLoading()) {
                if (adRequest != null) {
                    mAdView.loadAd(adRequest);

                }
            }
            if (hasWindowFocus() && !isOpenScorecard) {
                mAdView.setVisibility(View.VISIBLE);
                mAdView.resume();

            } else {
                mAdView.pause();
                mAdView.setVisibility(View.GONE);
            }

        } else {
            mAdView.pause();
            mAdView.setVisibility(View.GONE);
        }
    }


    public void HideDialog() {
    }

    public void ShowDialog() {
    }

    /**
     * Resets to round 1 with empty state and scores, then collects the boot value. With fewer
     * chips than the boot value it sets isOutOfChips and closes the table instead.
     */
    public void startNewGame() {
        GamePreferences.setGameSaved(false);
        StaticDataFields.isStartNewGame = false;
        _discardedCards.clear();
        centerFourCards.clear();
        bidSequence.clear();
        RoundData.getInstance().currentRound = 1;
        StaticDataFields.winner_8_bid = -1;
        if (StaticDataFields.ScorePlaying.size() > 0) {
            StaticDataFields.ScorePlaying.clear();
        }
        for (UserDataModel userModel : PlayingActivity.mAllUserData.values()) {
            userModel.ClearDataForNewGame();
        }
        setRoundData();
        if (GamePreferences.getChips() < GameData.bootValue) {
            GameData.isOutOfChips = true;
            ClosePlaying();
        } else CollectBootValue();
    }

    /**
     * Next seat by index; 3 wraps to 0.
     */
    private int getNextTurn(int turn) {
        if (turn == 3) {
            return 0;
        } else {
            return turn + 1;
        }
    }

    /**
     * Updates the winner line and the trick counter as pages move. The class is static, so it
     * keeps its own dialog and list, and reads seat names from the static mAllUserData.
     */
    private static class HistoryPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        Dialog dialog;
        ArrayList historyCenterCards;

        public HistoryPageChangeListener(Dialog layout_Dailog_Tricks, ArrayList historyCenterCards) {

            dialog = layout_Dailog_Tricks;
            this.historyCenterCards = historyCenterCards;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            // Position is the page on the left during a drag, so the labels show that page until
            // the move settles; for example "Tricks : 3/7".
            int seatIndex = ((HistoryCenterCards) historyCenterCards.get(position)).getWinnerSeatIndex();

            if (seatIndex == 0) {
                ((TextView) dialog.findViewById(R.id.tvWhoWinHand)).setText("You Won This Trick");
            } else {
                ((TextView) dialog.findViewById(R.id.tvWhoWinHand)).setText(String.format("%s Won This Trick", mAllUserData.get(seatIndex).getName()));
            }

            ((TextView) dialog.findViewById(R.id.tvHistoryTricksValue)).setText(String.format("Tricks : %d/%d", position + 1, historyCenterCards.size()));
        }
    }

    /**
     * One page per finished trick, each built from the centercardhistory layout.
     */
    public class HistoryCustomPagerAdapter extends PagerAdapter {
        ArrayList<HistoryCenterCards> mHistoryCenterCards;

        public HistoryCustomPagerAdapter(ArrayList<HistoryCenterCards> historyCenterCards) {

            mHistoryCenterCards = historyCenterCards;
        }

        /**
         * Sizes the page and fills each seat's card image, then enlarges and tints the winner's
         * card. The frame ends up 220 scaled units wide and 140 high. Cards are 48 wide and 64
         * high; the winner's card becomes 50 by 67.
         */
        private void setLayout(int position, ViewGroup collection) {

            int width = 0;
            int height = 0;
            int margin_left = 0;
            int margin_bottom = 0;

            width = MyBaseClassActivity.getScreenHeight(140);
            height = width * 220 / 140;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) collection.findViewById(R.id.frmHistoryItem).getLayoutParams();
            layoutParams.width = height;
            layoutParams.height = width;

            width = MyBaseClassActivity.getScreenHeight(48);
            height = (int) (width * 1.3448);

            ImageView imageViewRight = collection.findViewById(R.id.HistoryIvUserRightThrownCenterCard);
            margin_left = MyBaseClassActivity.getScreenHeight(35);
            FrameLayout.LayoutParams layoutParamsRight = (FrameLayout.LayoutParams) imageViewRight.getLayoutParams();
            layoutParamsRight.width = width;
            layoutParamsRight.height = height;
            layoutParamsRight.leftMargin = margin_left;

            ImageView imageViewTop = collection.findViewById(R.id.HistoryIvUserTopThrownCenterCard);
            margin_bottom = MyBaseClassActivity.getScreenHeight(25);
            FrameLayout.LayoutParams layoutParamsTop = (FrameLayout.LayoutParams) imageViewTop.getLayoutParams();
            layoutParamsTop.width = width;
            layoutParamsTop.height = height;
            layoutParamsTop.bottomMargin = margin_bottom;

            ImageView imageViewLeft = collection.findViewById(R.id.HistoryIvUserLeftThrownCenterCard);
            margin_left = MyBaseClassActivity.getScreenHeight(-35);
            FrameLayout.LayoutParams layoutParamsLeft = (FrameLayout.LayoutParams) imageViewLeft.getLayoutParams();
            layoutParamsLeft.width = width;
            layoutParamsLeft.height = height;
            layoutParamsLeft.leftMargin = margin_left;


            ImageView imageViewBottom = collection.findViewById(R.id.HistoryIvUserBottomThrownCenterCard);
            margin_bottom = MyBaseClassActivity.getScreenHeight(-25);
            FrameLayout.LayoutParams layoutParamsBottom = (FrameLayout.LayoutParams) imageViewBottom.getLayoutParams();
            layoutParamsBottom.width = width;
            layoutParamsBottom.height = height;
            layoutParamsBottom.bottomMargin = margin_bottom;


            Map<Integer, CardImage> _cards = new LinkedHashMap<>(mHistoryCenterCards.get(position).getCards());

            for (Integer seatIndex : _cards.keySet()) {

                CardImage mCard = _cards.get(seatIndex);
                if (mCard == null) {
                    continue;
                }

                if (seatIndex == 0) {
                    // bottom
                    imageViewBottom.setImageResource(CardStaticData.getImageInteger(mCard));
                    imageViewBottom.bringToFront();
                } else if (seatIndex == 3) {
                    // left
                    imageViewLeft.setImageResource(CardStaticData.getImageInteger(mCard));
                    imageViewLeft.bringToFront();
                } else if (seatIndex == 1) {
                    // right
                    imageViewRight.setImageResource(CardStaticData.getImageInteger(mCard));
                    imageViewRight.bringToFront();
                } else if (seatIndex == 2) {
                    // top
                    imageViewTop.setImageResource(CardStaticData.getImageInteger(mCard));
                    imageViewTop.bringToFront();
                }

            }
            // Filters are cleared after the images are set and before the winner is tinted.
            imageViewRight.clearColorFilter();
            imageViewLeft.clearColorFilter();
            imageViewBottom.clearColorFilter();
            imageViewTop.clearColorFilter();

            int winnerSeatIndex = mHistoryCenterCards.get(position).getWinnerSeatIndex();

            if (winnerSeatIndex == 1) {
                FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) imageViewRight.getLayoutParams();
                ll.width = MyBaseClassActivity.getScreenHeight(50);
                ll.height = (int) (MyBaseClassActivity.getScreenHeight(50) * 1.3448);
                imageViewRight.setColorFilter(getResources().getColor(R.color.cardyellow), PorterDuff.Mode.MULTIPLY);
            } else if (winnerSeatIndex == 3) {
                FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) imageViewLeft.getLayoutParams();
                ll.width = MyBaseClassActivity.getScreenHeight(50);
                ll.height = (int) (MyBaseClassActivity.getScreenHeight(50) * 1.3448);
                imageViewLeft.setColorFilter(getResources().getColor(R.color.cardyellow), PorterDuff.Mode.MULTIPLY);
            } else if (winnerSeatIndex == 2) {

                FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) imageViewTop.getLayoutParams();
                ll.width = MyBaseClassActivity.getScreenHeight(50);
                ll.height = (int) (MyBaseClassActivity.getScreenHeight(50) * 1.3448);
                imageViewTop.setColorFilter(getResources().getColor(R.color.cardyellow), PorterDuff.Mode.MULTIPLY);

            } else if (winnerSeatIndex == 0) {
                FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) imageViewBottom.getLayoutParams();
                ll.width = MyBaseClassActivity.getScreenHeight(50);
                ll.height = (int) (MyBaseClassActivity.getScreenHeight(50) * 1.3448);
                imageViewBottom.setColorFilter(getResources().getColor(R.color.cardyellow), PorterDuff.Mode.MULTIPLY);
            }

        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * POSITION_NONE makes ViewPager rebuild every page on notifyDataSetChanged.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            return mHistoryCenterCards.size();
        }

        /**
         * Inflated with the application context and added to the pager before it is sized.
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup collection, int position) {
            ViewGroup layout = (ViewGroup) LayoutInflater.from(getApplicationContext()).inflate(R.layout.centercardhistory, collection, false);
            collection.addView(layout);
            setLayout(position, layout);

            return layout;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

}
