package com.welneto.callbreakplus;

import Confetti.CommonConfetti;
import Confetti.ConfettiManager;

import HandlerUtils.GameHandlerClass;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import drarafen.ResultSorting;
import drarafen.StaticDataFields;
import drarafen.online_data.RoundDataOnline;
import drarafen.online_data.ScorecardDataOnline;
import drarafen.online_data.UserDataModelOnline;

import utility.GamePreferences;
import utility.GameSound;
import utility.IEventActionListener;
import utility.UserTurnOnline;

import quareRo.CustomViews.SqureProgressData.SquareProgressParams;
import quareRo.CustomViews.SqureProgressData.SquareProgressViewController;
import quareRo.MultiPlayerData.DataHelpers.ConnectionData;

public class PlayingActivityMultiPlayer extends MyBaseClassActivity implements
        View.OnClickListener {

    static final String TAG;

    static GameHandlerClass gameHandler;
    public static ArrayList<UserDataModelOnline> mAllUserListOnline;

    boolean isGameOver;

    private ImageView ivMagicChest;
    private TextView tvMagicChestTimer;
    private Animation magicChestVibrate;

    private Animation circle_animation, outfromleft;
    private ArrayList<ImageView> cardListForDealing;
    UserTurnOnline mUserTurn;
    private SquareProgressViewController mSqrProgressViewController;
    private boolean isOpenScorecard = true;

    private CountDownTimer magicChestTimer;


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

                // Despite the names, dys holds minutes mod 60 and mins holds seconds, so hours are
                // dropped: 125000 ms shows 02:05, and 3725000 ms also shows 02:05.
                int dys = (int) ((millisUntilFinished / 1000) / 60 % 60);
                int mins = (int) ((millisUntilFinished / 1000) % 60);
                tvMagicChestTimer.setText(String.format("%02d:%02d", dys, mins));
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

            ObjectAnimator rotateY = ObjectAnimator.ofFloat(imgView,
                    View.ROTATION, 180
            );

            ObjectAnimator animX = ObjectAnimator.ofFloat(imgView,
                    View.X, location[0]);
            ObjectAnimator animY = ObjectAnimator.ofFloat(imgView,
                    View.Y, location[1]);

            animatorSet.playTogether(animAlpha, animX, animY, rotateY);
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
}
