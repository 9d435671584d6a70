package com.welneto.callbreakplus;

import HandlerUtils.GameHandlerClass;
import android.annotation.SuppressLint;
import android.os.Vibrator;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import drarafen.StaticDataFields;
import drarafen.offline_data.CardImage;
import drarafen.offline_data.HistoryCenterCards;
import drarafen.offline_data.RoundData;
import drarafen.offline_data.UserDataModel;
import utility.GameData;
import utility.GamePhase;
import utility.GamePreferences;
import utility.GameSound;

public class PlayingActivity extends MyBaseClassActivity implements View.OnClickListener {
    private static final String TAG = PlayingActivity.class.getSimpleName();
    /**
     * Seats are keyed 0 to 3, and the save code treats 0 as bottom, 1 as right, 2 as top and 3 as
     * left. Every key must be present before saveGame runs.
     */
    @SuppressLint("UseSparseArrays")
    public static final Map<Integer, UserDataModel> mAllUserData = new HashMap<>(4);
    private TextView tvRoundData, tvTotalBetVal, tvBet;
    private ImageView ivMagicChest;
    private int magicChestDataIndex;
    private Map<Integer, CardImage> centerFourCards;
    private ArrayList<HistoryCenterCards> HistoryCenterCardsList;
    private ArrayList<CardImage> _discardedCards;
    GameHandlerClass gameHandler;
    Vibrator vibrator;

    /**
     * Writes the whole table state to preferences. The caller blocks until the write finishes,
     * because the worker thread is joined right after it starts.
     */
    private void saveGame() {
        try {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Leaving the table clears its flag and marks the game unsaved, but the table
                    // data below is still written.
                    if (StaticDataFields.isLeaveTableClicked) {
                        StaticDataFields.isLeaveTableClicked = false;
                        GamePreferences.setGameSaved(false);
                    } else {
                        // During boot value collection nothing is written, and the game is marked
                        // unsaved.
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


                    GamePreferences.save_CenterCards(centerFourCards);
                    // Each seat's cards are stored as card strings under a fixed key per seat.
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
                    GamePreferences.saveCards(rightUser, "rightUserCards", getApplicationContext());
                    GamePreferences.saveCards(leftUser, "leftUserCards", getApplicationContext());
                    GamePreferences.saveCards(bottomUser, "bottomUserCards", getApplicationContext());
                    GamePreferences.saveCards(topUser, "topuserCards", getApplicationContext());
                    GamePreferences.saveCards(discardCardsList, "discarded_cards", getApplicationContext());
                    GamePreferences.save_bootValue(GameData.bootValue);
                    // Stored as "current-total", for example round 3 of 5 gives "3-5".
                    GamePreferences.save_Round(RoundData.getInstance().currentRound + "-" + RoundData.getInstance().totalRound);

                    ArrayList<String> pointList = new ArrayList<>();
                    // One "bid-hand" entry per seat in seat order 0 to 3, for example bid 4 with 2
                    // hands won gives "4-2".
                    pointList.add(mAllUserData.get(0).getBidValue() + "-" + mAllUserData.get(0).getHandValue());
                    pointList.add(mAllUserData.get(1).getBidValue() + "-" + mAllUserData.get(1).getHandValue());
                    pointList.add(mAllUserData.get(2).getBidValue() + "-" + mAllUserData.get(2).getHandValue());
                    pointList.add(mAllUserData.get(3).getBidValue() + "-" + mAllUserData.get(3).getHandValue());
                    GamePreferences.save_points(pointList, "userPoints");
                    GamePreferences.saveScoreBoard(StaticDataFields.ScorePlaying, "scoreBoard");
                    GamePreferences.save_Turn(RoundData.getInstance().currentTurn + "");
                    GamePreferences.save_Dealer(RoundData.getInstance().gameDealer);

                    // Coins, names and images are stored only for seats 1 to 3, not for the bottom
                    // seat 0.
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
     * Turn 1 enables the bottom user's move and turn 3 disables it. Any other value changes
     * nothing.
     */
    private void setClickable(int turn) {
        if (turn == 1) {
            RoundData.getInstance().isBottomUserTurn = true;
            if (gameHandler != null) {
                // After 100 ms, the phone vibrates if enabled and the board is redrawn. Nothing
                // runs when there is no handler.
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

        } else if (turn == 3) {
            // Every bottom card is made unclickable so no card can be played out of turn.
            RoundData.getInstance().isBottomUserTurn = false;
            int size = mAllUserData.get(0).getCardList().size();
            for (int i = 0; i < size; i++) {
                mAllUserData.get(0).getCardList().get(i).setClickable(false);
            }
        }
    }

    /**
     * Advances the turn to the next seat and wraps from 3 to 0, for example 2 gives 3 and 3 gives
     * 0.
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
     * The reward is added to the stored chips before the animation starts. The on-screen chip
     * label updates only when the animation ends.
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

        // A constant alpha of 1 keeps the floating text fully opaque for the 2000 ms set.
        Animation a1 = new AlphaAnimation(1.0f, 1.0f);
        a1.setDuration(2000);
        a1.setFillAfter(false);

        {
            // The text starts 45 scaled units above the bottom chip label and slides down onto it.
            Animation a = new TranslateAnimation(0.0f, 0.0f,
                    MyBaseClassActivity.getScreenHeight(-45), 0.0f);
            a.setDuration(2000);
            a.setFillAfter(false);


            AnimationSet s = new AnimationSet(false);//false means don't share interpolators
            s.addAnimation(a1);
            s.addAnimation(a);
            s.setDuration(2000);
            s.setFillAfter(false);

            // Index 1 is the translate animation, because the alpha animation was added first.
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
                    // The index stops at 3, so the last chest interval repeats and magicChestTime
                    // needs at least four entries.
                    if (magicChestDataIndex != 3) {
                        magicChestDataIndex++;
                    }
                    // The chest times are in seconds and the timer takes milliseconds, for example
                    // 30 becomes 30000.
                    startMagicChestTimer(GameData.magicChestTime[magicChestDataIndex] * 1000);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            tvChips.startAnimation(s);
        }
    }


    private void setRoundData() {
        tvBet.setText(GameData.getCoinsFormat(GameData.bootValue));
        // The 4L forces long arithmetic for the total of all four seats, for example a boot value
        // of 500 shows 2000.
        tvTotalBetVal.setText(GameData.getCoinsFormat((GameData.bootValue * 4L)));
        tvRoundData.setText("Round : " + RoundData.getInstance().currentRound + "/" + RoundData.getInstance().totalRound + "           ");
    }

    private void setUpForNewRound() {
        Log.d(TAG, "setUpForNewRound() called");
        ClearDataForRound();

        RoundData.getInstance().nextBidCount = 0;
        RoundData.getInstance().currentRound++;

        // The dealer rotates through seats 0 to 3 and wraps back to 0.
        if (RoundData.getInstance().gameDealer == 3) {
            RoundData.getInstance().gameDealer = 0;
        } else {
            RoundData.getInstance().gameDealer++;
        }


        // The first turn goes to the seat after the dealer, for example dealer 2 gives turn 3 and
        // dealer 3 gives turn 0.
        if (RoundData.getInstance().gameDealer == 3) {
            RoundData.getInstance().currentTurn = 0;
        } else {
            RoundData.getInstance().currentTurn = RoundData.getInstance().gameDealer + 1;
        }
        // After 200 ms, either a fresh game starts or the cards are dealt. Without a handler,
        // neither happens.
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
}
