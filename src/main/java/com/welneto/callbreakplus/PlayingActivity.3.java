package com.welneto.callbreakplus;

import HandlerUtils.GameHandlerClass;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import drarafen.CardStaticData;
import drarafen.offline_data.CardImage;
import drarafen.offline_data.HistoryCenterCards;
import drarafen.offline_data.RoundData;
import drarafen.offline_data.UserDataModel;
import utility.GameData;
import utility.GamePhase;
import utility.GamePreferences;
import utility.GameSound;
import utility.IEventActionListener;

/**
 * Playing table screen. It runs the throw, deal and hand-winner animations for four seats and
 * handles the panel buttons as its own click listener.
 */
public class PlayingActivity extends MyBaseClassActivity implements View.OnClickListener {
    @SuppressLint("UseSparseArrays")
    public static final Map<Integer, UserDataModel> mAllUserData = new HashMap<Integer, UserDataModel>(4);


    private Animation intoLeft, intoright, outfromleft;
    private FrameLayout frmBottomUserContainer, frmSetting, frmBidContainer;
    private Button btnRemainingCards, btnHistory, btnUndo, btnScoreboard, LeaveTable;
    private TextView btnBack;
    ImageView frmPlayingTable;
    GameHandlerClass gameHandler;

    private TextView tvBet, tvTotalBetVal, tvBetText, tvTotalBetValText, tvRoundData, tvMagicChestTimer;
    private ImageView ivMagicChest, Table1, Table2, Table3, Table4;
    private CheckBox SoundCheck, VibrationCheck;
    private ImageView ivThrownCenterCardUserBottom, ivThrownCenterCardUserRight, ivThrownCenterCardUserTop, ivThrownCenterCardUserLeft;
    private ArrayList<ImageView> cardListForDealing;
    private View.OnClickListener tableSelection;
    private ArrayList<HistoryCenterCards> HistoryCenterCardsList;
    private ArrayList<CardImage> _discardedCards;
    private Map<Integer, CardImage> centerFourCards;
    private Button[] btnBids;
    private View.OnClickListener bidClick;
    private boolean isDialogOpen;

    /**
     * Throws the card matching cardString from userId's hand to that seat's centre slot. It
     * returns silently if the hand is empty or holds no such card. When the animation ends, the
     * card is recorded in the centre and discards, removed from the hand, and play moves on.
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
        // pos is captured now but used to remove the card only after the 450 ms animation, so the
        // hand must keep its order until then or a different card would be removed.
        final int pos = index;
        final IEventActionListener endListener = new IEventActionListener() {

            @Override
            public void OnEventEnd() {

                final int winner;
                // endListener runs only after this card was put into centerFourCards, so a size of
                // 4 means this throw completed the hand.
                boolean isThrownLastCard = centerFourCards.size() == 4;
                if (!isThrownLastCard) {
                    winner = -1;
                    setCurrentTurn(RoundData.getInstance().currentTurn);
                }else {
                    winner = SetWinnerOfHandData();
                    // The winner of the hand leads the next one.
                    RoundData.getInstance().currentTurn = winner;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SetHistoryOfCards(winner, centerFourCards);
                        }
                    });
                }
                // The phase is saved before the next turn is handed out, so a restore sees the
                // card already on the table.
                GameData.mGamePhase = GamePhase.AllCardsAreOnTable;
                saveGame();
                // Only the bottom seat's hand is laid out again after losing a card.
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
        // Seat ids map to screen positions: 0 bottom, 1 right, 2 top, 3 left. Seats other than 0
        // first jump to their profile picture, so the card seems to leave that player. Each of
        // those seats spins exactly 180 degrees. The bottom seat starts from the card's current
        // tilt and ends at 180.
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
        // A single target value makes the animator start from the property's current value, which
        // the setX and setY calls above provide.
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
                // The face is shown as the card starts moving, so other players' cards are
                // revealed only while they are thrown.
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
                // With no handler the card is never recorded or removed from the hand, and the
                // turn does not advance.
                if (gameHandler != null) {
                    gameHandler.postClass(new Runnable() {
                        @Override
                        public void run() {
                            centerFourCards.put(userId, cardImage);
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
     * The phase is saved as started and the history cleared before any dealing views are built.
     * Exactly one seat is marked dealer, taken from RoundData.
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
        setClickable(3);
        ImageView mView;


        // Twenty dealing views are appended to cardListForDealing.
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
                    // Dealing starts with the seat after the dealer and wraps from 3 back to 0.
                    // For example, dealer 1 deals first to seat 2, and dealer 3 deals first to
                    // seat 0.
                    CardDeal(RoundData.getInstance().gameDealer == 3 ? 0 : RoundData.getInstance().gameDealer + 1);
                }
            }, 1000);
        }
    }
    /**
     * The winner's card is tinted yellow with MULTIPLY, then the winning-hand animation starts
     * after 600 ms so the tint is visible first.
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
        // The listener stays attached while the button is hidden.
        btnUndo.setVisibility(View.GONE);

        this.findViewById(R.id.btnBuyCoins).setOnClickListener(this);

        btnBack = (Button) this.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

        frmBottomUserContainer = (FrameLayout) this
                .findViewById(R.id.frmContainerUserBottom);
        frmBottomUserContainer.setOnClickListener(this);
        frmSetting = (FrameLayout) this.findViewById(R.id.frmSettingMain);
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
            // Size unit 0 is pixels, so text scales with the value from getScreenHeight.
            btnBid.setTextSize(0, MyBaseClassActivity.getScreenHeight(18));
        }
        frmBidContainer = (FrameLayout) findViewById(R.id.frmBidContainer);

        // center Card View
        ivThrownCenterCardUserBottom = (ImageView) findViewById(R.id.ivThrownCenterCardUserBottom);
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
        // setOnClickListener also makes a view clickable, so this call must come after it to keep
        // the chest container unclickable until it is enabled elsewhere.
        this.findViewById(R.id.frmMagicChestContainer).setClickable(false);


        // All outlines start hidden so that the branch below leaves at most one visible.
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

        // Table colour maps to drawable and outline: green to Table3, red to Table4, black to the
        // purple image and Table1, blue to Table2. Any other value keeps the layout's default
        // image with no outline.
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
                // The click sound plays before the new setting is stored, in both branches.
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
     * Toggles the settings panel. Opening it syncs the checkboxes with the stored preferences and
     * hides the ad. Closing it shows the ad again only when no dialog is open.
     */
    private void doOnBackPressed() {
        if (frmSetting.getVisibility() != View.VISIBLE) {
            frmSetting.setVisibility(View.VISIBLE);
            frmSetting.bringToFront();
            frmSetting.startAnimation(outfromleft);
            if (GamePreferences.getSound()) {
                // setChecked fires the listener only when the state actually changes. If it does,
                // a click sound plays and the same stored value is written back.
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
     * Builds a face-down card placed on the pile and left GONE. The caller must make it visible.
     * Its size comes from CardStaticData.getCardParamsNormal, and it is added to frmCards.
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

}
