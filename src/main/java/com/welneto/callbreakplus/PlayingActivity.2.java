package com.welneto.callbreakplus;

import GarraLix.AdsCallback;

import HandlerUtils.GameHandlerClass;
import HandlerUtils.PauseHandler;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import drarafen.CardStaticData;
import drarafen.StaticDataFields;
import drarafen.offline_data.CardImage;
import drarafen.offline_data.UserDataModel;
import drarafen.offline_data.UserTurn;
import utility.ActionListenerNew;
import utility.GameData;
import utility.GamePhase;
import utility.GamePreferences;
import utility.GameSound;
import utility.IEventActionListener;

/**
 * PlayingActivity is the activity in which game will be played
 */
public class PlayingActivity  extends MyBaseClassActivity implements View.OnClickListener {
    /**
     * Shared by all instances, keyed by seat index 0 to 3, with 0 the local user at the bottom.
     */
    @SuppressLint("UseSparseArrays")
    public static final Map<Integer, UserDataModel> mAllUserData = new HashMap<>(4);
    float[] CardsPositionsX, CardsPositionsY, CardsRotation;
    GameHandlerClass gameHandler;
    private static final String TAG = PlayingActivity.class.getSimpleName();
    private Map<Integer, CardImage> centerFourCards = null;
    private View.OnTouchListener bottomCardTouchListener;

    /**
     * @param CardsOfSpecificsUser number of cards in the user's hand.
     * @return array of float type which is representing the position of every card with
     * respect to the base card.
     */
    public static float[] Manage_cards_MarginY(Activity act, int CardsOfSpecificsUser, ImageView ivBaseCard, int IncreasedCardHeight) {

        // to store the position of every cards in xy axis
        float[] CardsPosition = new float[CardsOfSpecificsUser];// y
        int[] loc = new int[2];
        float baseCardMarginHeight = getScreenHeight(38);
        // getLocationInWindow gives real values only after the base card has been laid out.
        ivBaseCard.getLocationInWindow(loc);

        ArrayList<Float> Rotation = CardStaticData.getAngleAndDistanceY(CardsOfSpecificsUser, baseCardMarginHeight);
        Log.e("Rotation+yPos", "" + Rotation);

        for (int i = 0; i < CardsOfSpecificsUser; i++) {
            // y = window y of the base card + a quarter of the card height - the offset for index
            // i; e.g. loc[1]=1000 and height 200 give 1050 - offset. The offset list must have at
            // least CardsOfSpecificsUser entries.
            CardsPosition[i] = (loc[1] + (IncreasedCardHeight * 0.25f)) - Rotation.get(i);
        }
        return CardsPosition;
    }

    /**
     * @param CardsOfSpecificsUser number of cards in the user's hand.
     * @return rotation of every card, in radians.
     */
    public static float[] Manage_cards_Rotation(int CardsOfSpecificsUser) {

        float[] Rotation = new float[CardsOfSpecificsUser];

        ArrayList<Integer> angleArray = CardStaticData.getRotation(CardsOfSpecificsUser);
        Log.e("Rotation+angleArray", "" + angleArray);

        for (int i = 0; i < CardsOfSpecificsUser; i++) {
            // Angles from getRotation are in degrees and are converted to radians here.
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
        // Sorts the user's hand in place before positions are computed, so index i in every later
        // array matches the sorted order.
        Collections.sort(mAllUserData.get(0).getCardList());
        CardsPositionsX = Manage_cards_MarginX(mAllUserData.get(0).getCardList().size(), (ImageView) findViewById(R.id.ivBaseCardUserBottom));
        CardsPositionsY = Manage_cards_MarginY(this, mAllUserData.get(0).getCardList().size(), (ImageView) findViewById(R.id.ivBaseCardUserBottom), CardStaticData.getCardParamsNormal()[1]);
        CardsRotation = Manage_cards_Rotation(mAllUserData.get(0).getCardList().size());
        for (int i = 0; i < mAllUserData.get(0).getCardList().size(); i++) {
            try {

                final int IncreasedCardOfUser = i;
                final CardImage card = mAllUserData.get(0).getCardList().get(i);
                card.setVisibility(View.VISIBLE);
                card.bringToFront();
                card.setImage();
                // Clears any earlier tint first, so a card that is arranged again keeps no stale
                // filter.
                card.clearColorFilter();
                card.setTag(card.getCardString());
                // Cards of suit "k" get a green multiply tint.
                if (card.getSuit().contentEquals("k"))
                    card.setColorFilter(getResources().getColor(R.color.chipsgreen), PorterDuff.Mode.MULTIPLY);

                ObjectAnimator animX = ObjectAnimator.ofFloat(card, View.X, CardsPositionsX[i]);
                ObjectAnimator animY = ObjectAnimator.ofFloat(card, View.Y, CardsPositionsY[i]);
                ObjectAnimator rot = ObjectAnimator.ofFloat(card, View.ROTATION, CardsRotation[i]);
                AnimatorSet bouncer = new AnimatorSet();
                bouncer.playTogether(animX, animY, rot);
                bouncer.setDuration(duration);
                bouncer.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        // The touch listener is attached only after the card reaches its slot, so
                        // a card cannot be touched while it is moving.
                        card.setOnTouchListener(bottomCardTouchListener);
                        // Compares against the list size when the animation ends, not when it
                        // started, so only the card that is last at that moment fires the
                        // callback.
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
        // Does nothing when there is no map or it is empty.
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
            // Seat to slot: 0 bottom, 1 right, 2 top, 3 left, each with its own rotation in
            // degrees. rotation and loc live outside the loop, so any other key reuses the
            // previous seat's values.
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

            // A card that is not attached yet is added to frmCards at normal card size before it
            // is animated.
            if (displayCard.getParent() == null) {
                int[] params = CardStaticData.getCardParamsNormal();
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(params[0], params[1]);
                ((FrameLayout) findViewById(R.id.frmCards)).addView(displayCard, lp);
            }

            ObjectAnimator animX = ObjectAnimator.ofFloat(displayCard, View.X, loc[0]);
            ObjectAnimator animY = ObjectAnimator.ofFloat(displayCard, View.Y, loc[1]);
            ObjectAnimator rot = ObjectAnimator.ofFloat(displayCard, View.ROTATION, rotation);
            // Tilts the card 30 degrees on X and shrinks it to 90% so thrown cards look laid on
            // the table.
            ObjectAnimator rotx = ObjectAnimator.ofFloat(displayCard, View.ROTATION_X, 30f);

            ObjectAnimator scaleX = ObjectAnimator.ofFloat(displayCard, View.SCALE_X, 0.9f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(displayCard, View.SCALE_Y, 0.9f);


            AnimatorSet bouncer = new AnimatorSet();
            bouncer.setDuration(100);
            bouncer.playTogether(animX, animY, rot, rotx, scaleX, scaleY);
            bouncer.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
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
     * Pauses or resumes both the activity handler and the shared playing handler; a null handler
     * is skipped.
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
     * Order matters: views are found before user data, layout before the handler, and turn
     * animations are built last because they need each user's layout view.
     */
    private void SetupGAME() {
        defineIds();
        initUserData();
        setUpLayout();
        initializeHandler();
        // Scores from a previous game are cleared before the round data is set.
        if (StaticDataFields.ScorePlaying.size() > 0) {
            StaticDataFields.ScorePlaying.clear();
        }
        setRoundData();
        for (UserDataModel user : mAllUserData.values()) {
            user.setTurnAnimation(new UserTurn(this, user.getUserLayoutData().getTurnAnimationView()));
        }
    }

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
        // FLAG_NOT_FOCUSABLE is set before show and cleared after, with the activity's system UI
        // visibility copied onto the dialog, so showing it does not bring back the system bars.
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

    private void animationOfWinningHand(final int iWinnerUser) {

        // The phase is saved as playing first, then overwritten with RoundComplete if every hand
        // is empty.
        GameData.mGamePhase = GamePhase.GamePlayingStarted;
        saveGame();

        if (mAllUserData.get(0).getCardList().size() == 0 && mAllUserData.get(3).getCardList().size() == 0
                && mAllUserData.get(2).getCardList().size() == 0 && mAllUserData.get(1).getCardList().size() == 0) {
            GameData.mGamePhase = GamePhase.RoundComplete;
            saveGame();
        }
        GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.HandWinner);


        int[] loc = new int[2];
        mAllUserData.get(iWinnerUser).getUserLayoutData().getIvProfilePic().getLocationInWindow(loc);

        // Every center card flies to the winner's profile picture while fading out.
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
                    // Alpha goes back to 1 so the hidden card shows again when reused.
                    card.setAlpha(1);
                    // Only the listener of seat 0's card does the trick bookkeeping, so it runs
                    // once per trick; a trick without a seat 0 entry never adds a hand or moves to
                    // the next turn.
                    if (userIndex == 0) {
                        // Adds one hand to the winner, but only when the winner has a card in this
                        // trick.
                        for(Integer index:centerFourCards.keySet())
                        {
                            if(index== iWinnerUser) {
                                mAllUserData.get(index).addHandValue(1);
                                break;
                            }

                        }
                        // Cleared only after the hand is counted, since that loop reads the keys.
                        centerFourCards.clear();
                        // Last hand winner user who get all the cards into his hand time to declare round game over!!!
                        if (mAllUserData.get(0).getCardList().size() == 0 && mAllUserData.get(3).getCardList().size() == 0 && mAllUserData.get(2).getCardList().size() == 0 && mAllUserData.get(1).getCardList().size() == 0) {
                            GameData.mGamePhase = GamePhase.RoundComplete;
                            saveGame();
                            // Scorecard after 1000 ms when the round is over, otherwise the next
                            // turn after 200 ms; nothing is scheduled when gameHandler is null.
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
    private void bannerAdsShowLayout() {
        // Layout params are changed on the UI thread, since views may only be touched there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams param_bid = (FrameLayout.LayoutParams) findViewById(R.id.tvMyBidUserTop).getLayoutParams();
                // Sizes scale from a 56 unit height; multiplying before dividing avoids integer
                // truncation. E.g. h=112 gives bid width 190, top 150, left 120 when ads show.
                int iHeight = getScreenHeight(56);
                param_bid.height = iHeight;
                param_bid.width = iHeight * 95 / 56;
                param_bid.topMargin = iHeight * 75 / 56;
                findViewById(R.id.tvMyBidUserTop).setPadding(0, getScreenHeight(10), 0, 0);
                // Without a purchase and with a network connection a banner is shown, so the top
                // seat's views shift right; otherwise their left margin is 0.
                if (GamePreferences.getIsPurchase() || !GamePreferences.isNetworkAvailable(PlayingActivity.this)) {
                    param_bid.leftMargin = 0;
                } else {
                    param_bid.leftMargin = param_bid.height * 60 / 56;
                }

                iHeight = getScreenHeight(56);
                FrameLayout.LayoutParams param_timer = (FrameLayout.LayoutParams) findViewById(R.id.frmContainerUserTop).getLayoutParams();
                param_timer.height = iHeight;
                // With h=112 the timer gets width 214, top 60, and left 140 when ads show.
                param_timer.width = iHeight * 107 / 56;
                param_timer.topMargin = iHeight * 30 / 56;

                if (!GamePreferences.isNetworkAvailable(PlayingActivity.this) || GamePreferences.getIsPurchase()) {
                    param_timer.leftMargin = 0;
                } else {
                    param_timer.leftMargin = iHeight * 70 / 56;
                }
                findViewById(R.id.frmTempForBomb).requestLayout();
                findViewById(R.id.frmTempForBomb).invalidate();

                // The banner strip collapses to 0 height when no ad will show, otherwise it takes
                // a standard banner's height in pixels.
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
}
