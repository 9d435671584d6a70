/*
 * The game's home screen activity. onCreate sets up ads, leaderboard sign-in, view sizes scaled by
 * getScreenHeight, click handlers, the message handler other screens post to, a daily notification
 * alarm, a push-token fetch, the daily-reward check, the rate prompt and a flexible in-app update
 * check, in that order. onResume refreshes coins, level, profile image and badge counts, and shows
 * the after-game result, interstitial or level-up reward popups as flags direct. Other screens
 * reach it through the static homeScreenHandler and getInstance. The coin grants shown here go
 * through CollectLevelBonusText, which stores the new chip total and then animates a floating
 * label.
 */
package com.welneto.callbreakplus;

import GarraLix.AdHelperShow;
import GarraLix.AdLoadCallback;
import GarraLix.AdsCallback;
import GarraLix.EventListener;
import GarraLix.LeaderBoardLogin;

import HandlerUtils.GameHandlerClass;

import Popups.Popup_Alert;
import Popups.Popup_DailyRewrad;
import Popups.Popup_Moregames;
import Popups.Popup_Reward;
import Popups.Popup_WonOrLost;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ironsource.mediationsdk.IronSource;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import drarafen.StaticDataFields;

import utility.ActionListener;
import utility.ActionListenerNew;
import utility.EventCodes;
import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;
import utility.LocalNotification;
import utility.MyImageConverter;

import quareRo.MultiPlayerActivity;

/**
 * Implements View.OnClickListener for the store, profile, quest, achievement and spinner views.
 * The other buttons get their own lambdas in SetClickEvent. A single instance is exposed through
 * the static activity field, which onCreate sets.
 */
public class HomeScreen extends MyBaseClassActivity implements View.OnClickListener {
    /**
     * Lookup table for drawMultipleBitmapsOnImageView. A character's position here is the index
     * into _greenNumber or _redNumber, so the three arrays must keep the same length (16) and the
     * same order.
     */
    public static char[] character = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'K', 'L', 'C', '.', '-', '+'};
    /**
     * Green glyph drawables, in the same order as character. Used for strings that start with '+'
     * or any character other than '-'.
     */
    public static int _greenNumber[] = new int[]{R.drawable.tx_0_g, R.drawable.tx_1_g, R.drawable.tx_2_g, R.drawable.tx_3_g, R.drawable.tx_4_g, R.drawable.tx_5_g, R.drawable.tx_6_g, R.drawable.tx_7_g, R.drawable.tx_8_g, R.drawable.tx_9_g, R.drawable.tx_k_g, R.drawable.tx_l_g, R.drawable.tx_c_g, R.drawable.tx_dot_g, R.drawable.tx_mns_g, R.drawable.tx_pls_g};
    /**
     * Red glyph drawables, in the same order as character. Chosen when the string starts with '-'.
     */
    public static int _redNumber[] = new int[]{R.drawable.tx_0_r, R.drawable.tx_1_r, R.drawable.tx_2_r, R.drawable.tx_3_r, R.drawable.tx_4_r, R.drawable.tx_5_r, R.drawable.tx_6_r, R.drawable.tx_7_r, R.drawable.tx_8_r, R.drawable.tx_9_r, R.drawable.tx_k_r, R.drawable.tx_l_r, R.drawable.tx_c_r, R.drawable.tx_dot_r, R.drawable.tx_mns_r, R.drawable.tx_pls_r};
    public final static int SHARE_INTENT_WHATS_APP = 2222;
    /**
     * Target for daily quests 0 to 2 in SetButtonNotificationData. A quest adds to the badge count
     * only when its counter equals this value exactly and it is unclaimed.
     */
    public static int Q_ALLTYPES = 5;
    /**
     * Target for daily quests 3 and 4 (the watch-video and spin-the-wheel counters in qData) in
     * SetButtonNotificationData.
     */
    public static int Q_ALLTYPESFor10 = 10;
    /**
     * The A_ values are achievement targets. aMAXData in SetButtonNotificationData lists them in
     * the same order as the a_get counters in aData, so reordering either array changes which
     * counter is compared with which target.
     */
    public static int A_WIN_GAME = 1;
    public static int A_5GAMEROW = 5;
    public static int A_3GAMEROW = 3;
    public static int A_10GAMEROW = 10;
    public static int A_3ROUNDGAMEWON = 100;
    public static int A_6ROUNDGAMEWON = 100;
    public static int A_9ROUNDGAMEWON = 100;
    public static int A_REACHLEVEL7 = 7;
    public static int A_REACHLEVEL25 = 25;
    public static int A_REACHLEVEL50 = 50;
    public static int A_WATCHVIDEO = 100;
    public static int A_SPINTHEWHEEL = 100;
    public static int A_REMOVEADS = 1;
    /**
     * Filled from the current Calendar by SetRerwardData on every onCreate and compared there with
     * the stored date values.
     */
    public static int now_date, now_month, now_year, now_dayOfYear, now_totaldayOfYear;
    /**
     * onResume shows the result popup or an interstitial only while this is true, and resets it to
     * false on every pass. The Play Now button also clears it.
     */
    public static boolean IsPopUpFirstTimes = false;
    /**
     * Static so other screens can post event codes to the home screen. It is created by myHandler
     * during onCreate and is null until then.
     */
    public static GameHandlerClass homeScreenHandler;
    /**
     * One-shot request flag. onResume shows one interstitial when it is set and clears it first,
     * so the ad is not repeated on the next resume.
     */
    public static boolean ShowCloseAds = false;
    /**
     * Set in onCreate and returned by getInstance. The rate dialog's button handlers also read it
     * for an application context.
     */
    private static HomeScreen activity;
    /**
     * Baseline chip count. onResume subtracts it from the current chips after a game to choose
     * between the won and lost popups.
     */
    public static long CoinsWhenStarted;
    /**
     * Set to SystemClock.elapsedRealtime() when onCreate runs.
     */
    public static long mTotalTimeCount;
    public static final int CAMERA_PERMISSION_CODE = 11111;
    public static final int WRITE_EXTERNAL_PERMISSION_CODE = 1112;
    /**
     * Request code handed to startUpdateFlowForResult. onActivityResult does not test for it.
     */
    private static int RC_APP_UPDATE = 100;
    /**
     * Shared by every click handler on this screen. A tap within 500 ms of the last accepted tap
     * on any button is ignored, even if it is on a different button.
     */
    long mLastClickTime;
    /**
     * Created in InitializaData during onCreate. It is used for leaderboard display, sign-in,
     * score submission and activity results.
     */
    LeaderBoardLogin mLeaderBoardLogin;
    /**
     * Level-up reward popup currently shown, or null. onResume reads it to avoid stacking a second
     * popup, and the popup's buttons reset it to null after granting coins.
     */
    Popup_Reward popup_reward;
    /**
     * Created in onCreate. onStart and onStop test it for null before registering or unregistering
     * the install listener.
     */
    private AppUpdateManager mAppUpdateManager;
    /**
     * Registered in onStart and removed in onStop. When the flexible update started in onCreate
     * finishes downloading, it calls showCompletedUpdate so the update installs.
     */
    private final InstallStateUpdatedListener installStateUpdatedListener = state -> {
        Log.d("inappupdate", "onStateUpdate: " + state.installStatus());
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showCompletedUpdate();
        }
    };

    /**
     * Returns the instance recorded by the last onCreate, or null if none has run yet.
     */
    public static HomeScreen getInstance() {
        return activity;
    }

    /**
     * Grants a one-time bonus of 1000 coins while the stored share flag is set. SetRerwardData
     * sets that flag on a new reward day. The flag is cleared as soon as the popup is shown, so
     * the popup does not appear again. The coins are credited only when the reward button is
     * pressed.
     */
    private void Add_WPSAHRECOINS() {
        if (GamePreferences.get_ftime_wpShare()) {
            Popup_Reward reward = new Popup_Reward(this);
            reward.setBonus(1000);
            reward.setivBaseImage(R.drawable.icon_reward);
            reward.RewardButton(new ActionListener() {
                public void onButtonClick(Dialog dialog) {
                    CollectLevelBonusText(1000);
                }
            });
            reward.ShowDialog();
            GamePreferences.set_ftime_wpShare(false);
        }
    }

    /**
     * Rotates roundspinner a full turn every 1500 ms without end. The linear interpolator keeps
     * the speed constant across loops. It then starts the outer frame animation.
     */
    private void AnimationSpin() {
        RoundedImageView spinner = findViewById(R.id.roundspinner);
        spinner.setVisibility(View.VISIBLE);
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        rotate.setRepeatMode(Animation.RESTART);
        rotate.setDuration(1500);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        spinner.startAnimation(rotate);
        OuterLighting();
    }

    /**
     * Resets the five daily-quest counters, their claimed flags and their shown flags to start a
     * new day. SetRerwardData calls it after creating the daily-reward popup.
     */
    private void ClearQuestDataForNewDay() {
        //CLEAR QUEST DATA
        GamePreferences.q_set3RoundGameWin(0);
        GamePreferences.q_set4RoundGameWin(0);
        GamePreferences.q_set5RoundGameWin(0);
        GamePreferences.q_setWatchVideo(0);
        GamePreferences.q_setSpinTheWheel(0);
        //set all as unclaimed
        GamePreferences.q_set3RoundGameWin_claim(false);
        GamePreferences.q_set4RoundGameWin_claim(false);
        GamePreferences.q_set5RoundGameWin_claim(false);
        GamePreferences.q_setWatchVideo_claim(false);
        GamePreferences.q_setSpinTheWheel_claim(false);
        //set all claim as not shows
        GamePreferences.q_set3RoundGameWin_shows(false);
        GamePreferences.q_set4RoundGameWin_shows(false);
        GamePreferences.q_set5RoundGameWin_shows(false);
        GamePreferences.q_setWatchVideo_shows(false);
        GamePreferences.q_setSpinTheWheel_shows(false);

    }

    /**
     * Credits the coins to stored chips first, so the total is saved even if the animation never
     * finishes. It then adds a "+amount" label to frm_parentHome near the coin counter and
     * animates it for 2 s.
     */
    private void CollectLevelBonusText(final long bonusCoins) {
        GamePreferences.setChips(GamePreferences.getChips() + bonusCoins);
        final TextView coin;
        int[] l = new int[2];
        findViewById(R.id.textCoin).getLocationInWindow(l);
        int x1 = l[0];
        int y1 = l[1];
        coin = new TextView(this);
        coin.setText("+" + GameData.getCoinsFormat(bonusCoins));
        coin.setTypeface(GamePreferences.fontStyle);
        // The label size comes from getScreenHeight(17), so it scales with the other home-screen
        // text.
        coin.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(17));
        coin.setTextColor(getResources().getColor(R.color.chipsgreen));
        FrameLayout.LayoutParams rprms = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        ((FrameLayout) findViewById(R.id.frm_parentHome)).addView(coin, rprms);
        coin.setX(x1);
        // The label starts at the coin text's window position, offset down by getScreenHeight(40),
        // before the translation animation runs.
        coin.setY(y1 + getScreenHeight(40));
        ObjectAnimator move = ObjectAnimator.ofFloat(coin, View.TRANSLATION_Y, y1);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(coin, View.ALPHA, 1f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(move, alpha);
        animatorSet.setDuration(2000);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                coin.setVisibility(View.GONE);
                // The parent is captured here because the label is removed from it later inside
                // the delayed runnable.
                final ViewGroup viewGroup = (ViewGroup) coin.getParent();
                TextView tvCoin = findViewById(R.id.textCoin);
                // The coin counter only shows the new total once the animation ends, so it still
                // shows the old value while the label moves.
                tvCoin.setText(GameData.getCoinsFormat(GamePreferences.getChips()));
                try {
                    // The label is first set to GONE and then detached one second later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewGroup.removeView(coin);
                        }
                    }, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        animatorSet.start();
    }

    /**
     * With no network it shows a connectivity toast. When signed in it opens the leaderboard,
     * otherwise it starts an interactive sign-in (false). Any exception on the way falls back to
     * starting sign-in.
     */
    private void GetLeaderBoard() {
        try {
            if (GamePreferences.isNetworkAvailable(this)) {
                if (mLeaderBoardLogin.isSignedIn()) {
                    mLeaderBoardLogin.showLeaderboard(mLeaderBoardLogin.getSignedInAccount());
                } else {
                    mLeaderBoardLogin.startSignInIntent(false);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string._TextCrosscheckConnectivity), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            mLeaderBoardLogin.startSignInIntent(false);
            e.printStackTrace();
        }
    }

    /**
     * Fetches the push registration token and only logs it. A failed task logs a warning in the
     * completion listener and a message in the failure listener.
     */
    private void InitFirebaseNotification() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(@NonNull Task task) {
                        if (!task.isSuccessful()) {
                            Log.w("FirebaseMessaging", "Fetching FCM registration token failed", task.getException());
                            return;
                        }
                        // Get new FCM registration token
                        String token = (String) task.getResult();
                        Log.d("FirebaseMessaging", "onComplete: " + token);
                    }

                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d("FirebaseMessaging", "onFailure: " + e.getMessage());
                    }
                });
    }

    private void InitializaData() {
        mLeaderBoardLogin = new LeaderBoardLogin(this);
    }

    /**
     * Clears the image source and uses home_outer as the background. The cast requires home_outer
     * to inflate to an AnimationDrawable (an animation list); any other drawable type throws
     * ClassCastException.
     */
    private void OuterLighting() {
        final ImageView outer = (ImageView) findViewById(R.id.rndouter_main);
        outer.setImageResource(0);
        outer.setVisibility(View.VISIBLE);
        outer.setBackgroundResource(R.drawable.home_outer);
        AnimationDrawable anim = (AnimationDrawable) outer.getBackground();
        // Makes the frames visible without restarting them, then start() begins playback.
        anim.setVisible(true, false);
        anim.start();

    }

    /**
     * Sets the two home badges. The achievement badge counts entries whose counter equals its
     * target and is not yet claimed; for example, a three-games-in-a-row counter of 3 with its
     * claim flag false adds 1. The quest badge is counted the same way with the two quest targets.
     * A badge is made invisible when its count is 0.
     */
    private void SetButtonNotificationData() {
        int[] aData = {GamePreferences.a_getWelComeTocallbreak(), GamePreferences.a_getThreeGameInRow(), GamePreferences.a_getFiveGameInRow(), GamePreferences.a_getTenGameInRow(), GamePreferences.a_get3RoundGameWin(), GamePreferences.a_get4RoundGameWin(), GamePreferences.a_get5RoundGameWin(), GamePreferences.a_getReachLevel7(), GamePreferences.a_getReachLevel25(), GamePreferences.a_getReachLevel50(), GamePreferences.a_getWatchVideo(), GamePreferences.a_getSpinthewheel(), GamePreferences.a_getRemoveAds()};
        int[] aMAXData = {A_WIN_GAME, A_3GAMEROW, A_5GAMEROW, A_10GAMEROW, A_3ROUNDGAMEWON, A_6ROUNDGAMEWON, A_9ROUNDGAMEWON, A_REACHLEVEL7, A_REACHLEVEL25, A_REACHLEVEL50, A_WATCHVIDEO, A_SPINTHEWHEEL, A_REMOVEADS};
        boolean[] bData = {GamePreferences.a_getWelComeTocallbreak_claim(), GamePreferences.a_getThreeGameInRow_claim(), GamePreferences.a_getFiveGameInRow_claim(), GamePreferences.a_getTenGameInRow_claim(), GamePreferences.a_get3RoundGameWin_claim(), GamePreferences.a_get4RoundGameWin_claim(), GamePreferences.a_get5RoundGameWin_claim(), GamePreferences.a_getReachLevel7_claim(), GamePreferences.a_getReachLevel25_claim(), GamePreferences.a_getReachLevel50_claim(), GamePreferences.a_getWatchVideo_claim(), GamePreferences.a_getSpinthewheel_claim(), GamePreferences.a_getRemoveAds_claim()};
        int ACount = 0;
        int[] qData = {GamePreferences.q_get3RoundGameWin(), GamePreferences.q_get4RoundGameWin(), GamePreferences.q_get5RoundGameWin(), GamePreferences.q_getWatchVideo(), GamePreferences.q_getSpinTheWheel()};
        boolean[] bqData = {GamePreferences.q_get3RoundGameWin_claim(), GamePreferences.q_get4RoundGameWin_claim(), GamePreferences.q_get5RoundGameWin_claim(), GamePreferences.q_getWatchVideo_claim(), GamePreferences.q_getSpinTheWheel_claim()};
        int QCount = 0;
        // All three achievement arrays hold 13 entries. Adding an achievement means extending
        // aData, aMAXData, bData and this bound together.
        for (int i = 0; i < 13; i++) {
            if (aData[i] == aMAXData[i])
                if (!bData[i])
                    ACount++;
        }
        if (ACount > 0) {
            findViewById(R.id.tvAchievements).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tvAchievements)).setText(String.valueOf(ACount));
        } else {
            findViewById(R.id.tvAchievements).setVisibility(View.INVISIBLE);
        }
        ((TextView) findViewById(R.id.tvAchievements)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(12));
        ((TextView) findViewById(R.id.tvAchievements)).setTypeface(GamePreferences.fontStyle);

        // Indexes 0 to 2 need Q_ALLTYPES (5) and indexes 3 and 4 need Q_ALLTYPESFor10 (10). For
        // example, a watch-video count of 10 that is unclaimed adds 1, while a count of 9 adds
        // nothing.
        for (int i = 0; i < 5; i++) {
            if (i < 3) {
                if (qData[i] == Q_ALLTYPES)
                    if (!bqData[i])
                        QCount++;
            } else {
                if (qData[i] == Q_ALLTYPESFor10)
                    if (!bqData[i])
                        QCount++;
            }
        }
        if (QCount > 0) {
            findViewById(R.id.tvDailyQuests).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tvDailyQuests)).setText(String.valueOf(QCount));
        } else {
            findViewById(R.id.tvDailyQuests).setVisibility(View.INVISIBLE);
        }
        ((TextView) findViewById(R.id.tvDailyQuests)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(12));
        ((TextView) findViewById(R.id.tvDailyQuests)).setTypeface(GamePreferences.fontStyle);

    }

    /**
     * Each lambda repeats the same 500 ms debounce on the shared mLastClickTime before playing the
     * click sound. The store, profile, quest, achievement and spinner views are routed to onClick
     * instead.
     */
    private void SetClickEvent() {
        findViewById(R.id.Settings).setOnClickListener(v -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500L)
                return;
            mLastClickTime = SystemClock.elapsedRealtime();
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            Intent intent = new Intent(this, HomeScreenSetting.class);
            startActivity(intent);
            overridePendingTransition(R.anim.outfromright, 0);

        });
        findViewById(R.id.rate).setOnClickListener(v -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500L)
                return;
            mLastClickTime = SystemClock.elapsedRealtime();
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            if (GamePreferences.isNetworkAvailable(this)) {
                GamePreferences.setIsAppRated(true);
                try {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(marketIntent);
                }
            } else {

                Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string._TextCrosscheckConnectivity), Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.btnLeaderboard).setOnClickListener(v -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500L)
                return;
            mLastClickTime = SystemClock.elapsedRealtime();
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            GetLeaderBoard();

        });
        findViewById(R.id.btnHowToPlay).setOnClickListener(v -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500L)
                return;
            mLastClickTime = SystemClock.elapsedRealtime();
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);

            Intent intent = new Intent(this, Help.class);
            startActivity(intent);
            overridePendingTransition(R.anim.outfromleft, 0);

        });
        findViewById(R.id.btnPlayNow).setOnClickListener(v -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500L)
                return;
            mLastClickTime = SystemClock.elapsedRealtime();
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);

            // Clears the after-game popup flag before a new game starts from this button.
            IsPopUpFirstTimes = false;

            // When a saved game exists and the played-once flag is set, a confirmation popup
            // offers to continue or start new, tagged with M_CONFIRMGAMEFROMPLAY. Otherwise the
            // boot selection screen opens directly.
            if (GamePreferences.getGameSaved() && GamePreferences.receive_Played_ONE_TIME()) {
                new Popup_Alert(this, "CONFIRMATION", "DO YOU WANT TO CONTINUE SAVED GAME OR START A NEW ONE?", "CONTINUE", "NEW GAME", EventCodes.M_CONFIRMGAMEFROMPLAY);
            } else {
                Intent intent = new Intent(this, CreateBootSelection.class);
                startActivity(intent);
                overridePendingTransition(R.anim.outfromleft, 0);
            }

        });
        findViewById(R.id.btnMultiPlayer).setOnClickListener(v -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500L)
                return;
            mLastClickTime = SystemClock.elapsedRealtime();

            // Multiplayer opens only when no single-player or multiplayer playing activity
            // instance exists. Otherwise the tap is swallowed with no sound.
            if (PlayingActivity.getInstance() == null && PlayingActivityMultiPlayer.getInstance() == null) {
                GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);

                Intent intent = new Intent(this, MultiPlayerActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.outfromleft, 0);
            }
        });
        findViewById(R.id.btnFreeChips).setOnClickListener(v -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500L)
                return;
            mLastClickTime = SystemClock.elapsedRealtime();
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);

            popupVideoConfirmation();

        });
        findViewById(R.id.btnPrivateTable).setOnClickListener(v -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500L)
                return;
            mLastClickTime = SystemClock.elapsedRealtime();
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);

            // Same saved-game check as Play Now, but the popup is tagged
            // M_CONFIRMGAMEFROMCUSTOMTABLE and the direct path opens CreateCustomTable.
            if (GamePreferences.getGameSaved() && GamePreferences.receive_Played_ONE_TIME()) {
                new Popup_Alert(this, "CONFIRMATION", "DO YOU WANT TO CONTINUE SAVED GAME OR START A NEW ONE?", "CONTINUE", "NEW GAME", EventCodes.M_CONFIRMGAMEFROMCUSTOMTABLE);
            } else {
                Intent intent = new Intent(this, CreateCustomTable.class);
                startActivity(intent);
                overridePendingTransition(R.anim.outfromleft, 0);
            }

        });
        findViewById(R.id.ChipsStore).setOnClickListener(this);
        findViewById(R.id.linearUserInfo).setOnClickListener(this);
        findViewById(R.id.ImageProfile).setOnClickListener(this);
        findViewById(R.id.ivuserProfile).setOnClickListener(this);
        findViewById(R.id.btnDailyQuests).setOnClickListener(this);
        findViewById(R.id.btnAchievements).setOnClickListener(this);
        findViewById(R.id.spinner_main).setOnClickListener(this);
        // These spinner decorations are made non-clickable, so taps on the spin area are handled
        // through spinner_main's listener in onClick.
        findViewById(R.id.btn_spin).setClickable(false);
        findViewById(R.id.rndouter_main).setClickable(false);
        findViewById(R.id.roundspinner).setClickable(false);

    }

    /**
     * Decides on each onCreate whether to show the daily reward. The stored date, month and year
     * are written only by set_date in onDestroy, so they describe the last time the screen was
     * destroyed. The day-of-year values are overwritten here.
     */
    private void SetRerwardData() {
        Calendar currentTime = Calendar.getInstance();
        now_date = currentTime.get(Calendar.DATE);
        now_month = currentTime.get(Calendar.MONTH);
        now_year = currentTime.get(Calendar.YEAR);
        now_dayOfYear = currentTime.get(Calendar.DAY_OF_YEAR);
        now_totaldayOfYear = currentTime.getActualMaximum(Calendar.DAY_OF_YEAR);
        int get_date = GamePreferences.get_date();
        int get_month = GamePreferences.get_month();
        int get_year = GamePreferences.get_year();
        int get_dayofyear = GamePreferences.get_dayofyear();
        int get_totaldayofyear = GamePreferences.get_totaldayofyear();
        // Today's day-of-year and this year's length are saved here, but the checks below compare
        // against get_dayofyear and get_totaldayofyear, the values read before the save.
        GamePreferences.set_dayofyear(now_dayOfYear);
        GamePreferences.set_totaldayofyear(now_totaldayOfYear);
        // Opening on the day right after the stored day clears the first-open flag. For example,
        // stored day 100 and today 101 clears it.
        if (now_dayOfYear == get_dayofyear + 1) {
            if (GamePreferences.get_ftimeOPEN()) {
                GamePreferences.set_ftimeOPEN(false);
            }
        }
        if (!(now_dayOfYear == get_dayofyear && currentTime.getActualMaximum(Calendar.DAY_OF_YEAR) == get_dayofyear && now_dayOfYear == 1) && !GamePreferences.get_ftimeOPEN()) {
            GamePreferences.set_ftime(false);
        }
        // While the first-time flag is still set, no daily reward is given. The current chips are
        // recorded as the highest chip level and the method returns.
        if (GamePreferences.get_ftime()) {
            GamePreferences.setHighestChipsLevel(GamePreferences.getChips());
            return;
        }
        // The daily reward is shown only on a new day, month or year
        if (!(now_date > get_date && now_month == get_month && now_year == get_year) && ((now_date > get_date && now_date <= get_date) || now_month <= get_month || now_year != get_year)) {
            if (now_date > get_date && now_date <= get_date) {
                return;
            }
            if ((now_month >= get_month && now_month < get_month) || now_year <= get_year) {
                return;
            }
        }
        // Enables the one-time share bonus that Add_WPSAHRECOINS checks.
        GamePreferences.set_ftime_wpShare(true);
        // The streak (totaldays) resets to 0 unless today directly follows the stored day. Day 1
        // after a stored day equal to the last day-of-year of its year also counts as following.
        if (now_dayOfYear != get_dayofyear + 1) {
            if (!(get_totaldayofyear == get_dayofyear && now_dayOfYear == 1)) {
                GamePreferences.set_totaldays(0);
            }
        }
        // The daily-reward popup is constructed here after the streak value has been updated.
        new Popup_DailyRewrad(this);
        //CLEAR QUEST DATA
        ClearQuestDataForNewDay();
    }

    /**
     * Builds a non-cancelable ad offer dialog. The positive button plays a reward ad, and
     * listener.OnEnd runs only from onEarnedReward, so closing the ad without earning grants
     * nothing. The negative button just dismisses.
     */
    private void WatchAdDialog(String msg, String title, final ActionListenerNew listener) {
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog)).setTitle(title).setCancelable(false).setMessage(msg).setIcon(R.mipmap.ic_freecoins).setPositiveButton(getResources().getString(R.string.hsWatchVideo), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialogInterface, int i) {
                GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                GamePreferences.getInstance().adHelperShow.ShowRewardAd(new AdsCallback() {
                    @Override
                    public void onEarnedReward() {
                        super.onEarnedReward();
                        if (listener != null) {
                            listener.OnEnd();
                        }
                        dialogInterface.dismiss();
                    }
                });

            }
        }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                dialog.dismiss();
            }
        }).create();
        // The dialog is shown as not focusable so the activity's system UI visibility can be
        // copied onto its decor view before it takes focus. Focus is then restored, so the bars
        // keep the activity's state.
        if (!isFinishing()) {
            if (!dialog.isShowing()) {
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.show();
                dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                overridePendingTransition(R.anim.in_updownanim, 0);
            }
        }

    }

    /**
     * Stores a new AdHelperShow on the GamePreferences singleton. When its onEnd fires and the
     * activity is not finishing, the ad load chain starts on the UI thread one second later.
     */
    private void adsObjectInit() {
        GamePreferences.getInstance().adHelperShow = new AdHelperShow(this, new EventListener() {
            @Override
            public void onEnd() {
                super.onEnd();

                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Log.d("DEV_INTERSTITIAL__", "sdkInitSuccess: google");
                            // load google ads
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadInterstitialAds();

                                }
                            }, 1000);

                        }
                    });
                }
            }
        });
    }

    private void defineIds() {
        TextView tvUserName = (TextView) findViewById(R.id.textUsername);
        tvUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(14));
        tvUserName.setTypeface(GamePreferences.fontStyle);
        tvUserName.setPadding(getScreenWidth(13), 0, getScreenWidth(13), 0);

        TextView tvUserLevel = (TextView) findViewById(R.id.tvUserLevel);
        tvUserLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(10));
        tvUserLevel.setTypeface(GamePreferences.fontStyle);

        TextView tvCoins = (TextView) findViewById(R.id.textCoin);
        tvCoins.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(16));
        tvCoins.setTypeface(GamePreferences.fontStyle);
    }

    /**
     * Third step of the load chain. It moves on to the IronSource reward ad whether this load
     * succeeds or fails.
     */
    private void loadInterStitialAdsIronSource() {
        if (GamePreferences.getInstance().adHelperShow != null) {
            GamePreferences.getInstance().adHelperShow.loadIronSourceInterstitialAd(new AdLoadCallback() {
                @Override
                public void onAdFailed() {
                    super.onAdFailed();
                    loadRewardAdsIronSource();

                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    loadRewardAdsIronSource();
                }
            });
        }
    }

    /**
     * First step of the load chain. Success and failure both continue to loadRewardAds, so each ad
     * type is requested once per chain. Nothing loads if adHelperShow is null.
     */
    private void loadInterstitialAds() {
        if (GamePreferences.getInstance().adHelperShow != null) {
            GamePreferences.getInstance().adHelperShow.loadInterstitialAd(new AdLoadCallback() {
                @Override
                public void onAdFailed() {
                    super.onAdFailed();
                    Log.d("DEV_INTERSTITIAL__", "load fail Interstital Ad:");
                    loadRewardAds();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d("DEV_INTERSTITIAL__", "load success Interstital Ad:");
                    loadRewardAds();
                }
            });
        }
    }

    /**
     * Second step. Either outcome continues to the IronSource interstitial.
     */
    private void loadRewardAds() {
        if (GamePreferences.getInstance().adHelperShow != null) {
            GamePreferences.getInstance().adHelperShow.loadRewardAd(new AdLoadCallback() {
                @Override
                public void onAdFailed() {
                    super.onAdFailed();
                    Log.d("DEV_INTERSTITIAL__", "load fail Reward Ad:");
                    // load ironsource ads
                    loadInterStitialAdsIronSource();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d("DEV_INTERSTITIAL__", "load success Reward Ad:");
                    // load ironsource ads
                    loadInterStitialAdsIronSource();
                }
            });
        }
    }

    /**
     * Last step of the chain. Neither callback starts another load.
     */
    private void loadRewardAdsIronSource() {
        if (GamePreferences.getInstance().adHelperShow != null) {
            GamePreferences.getInstance().adHelperShow.loadIronSourceRewardAd(new AdLoadCallback() {
                @Override
                public void onAdFailed() {
                    super.onAdFailed();

                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();


                }
            });
        }
    }

    /**
     * Creates the shared handler. Each message is matched against event codes and either submits
     * the leaderboard score, credits coins, opens the store or rating page, offers free coins,
     * resumes the saved game or opens a new-game screen.
     */
    @SuppressLint("HandlerLeak")
    private void myHandler() {
        homeScreenHandler = new GameHandlerClass(this, "homeScreenHandler") {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == EventCodes.UPDATE_SCORE_IN_GOOGLE_LEADERBOARD) {
                    mLeaderBoardLogin.submitScore();
                } else if (msg.what == 13) {

                    try {
                        JSONObject obj = new JSONObject(msg.obj.toString());
                        long coinsadd = obj.getLong("coins");
                        CollectLevelBonusText(coinsadd);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (msg.what == EventCodes.M_RATEBTNCLICK) {
                    if (GamePreferences.isNetworkAvailable(getApplicationContext())) {
                        try {
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                            startActivity(marketIntent);
                        } catch (ActivityNotFoundException e) {
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                            startActivity(marketIntent);
                        }
                        GamePreferences.setIsAppRated(true);
                    } else {
                        Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string._TextCrosscheckConnectivity), Toast.LENGTH_SHORT).show();
                    }
                } else if (msg.what == EventCodes.M_LKEOFCOIN_BTNCLICK) {
                    Intent intent = new Intent(HomeScreen.this, CoinMarket.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.outfromleft, 0);

                } else if (msg.what == EventCodes.M_FREECOINLICK) {
                    popupVideoConfirmation();

                } else if (msg.what == EventCodes.M_CONTINUEBTNCLICK) {
                    // Does nothing if a playing activity is alive and not finishing, so a second
                    // resume is not stacked.
                    if (PlayingActivity.getInstance() != null && !PlayingActivity.getInstance().isFinishing())
                        return;
                    // receive_Round is split on '-' as current-total. For example, "3-5" gives
                    // totalRounds 5 and CURRENT_ROUND 3. A string without '-' makes round[1]
                    // throw.
                    final String round[] = GamePreferences.receive_Round().split("-");
                    GameData.totalRounds = Integer.parseInt(round[1]);
                    GameData.bootValue = GamePreferences.receive_bootValue();
                    Random random = new Random();
                    // About half the time an interstitial is shown first. The game resumes in
                    // onAdintDismissed whatever its success value is.
                    if (random.nextBoolean()) {
                        GamePreferences.getInstance().adHelperShow.ShowInterstitialAd(new AdsCallback() {
                            @Override
                            public void onAdintDismissed(boolean success) {
                                super.onAdintDismissed(success);
                                Intent intent = new Intent(HomeScreen.this, PlayingActivity.class);
                                intent.putExtra("RESUME", true);
                                intent.putExtra("CURRENT_ROUND", Integer.parseInt(round[0]));
                                startActivity(intent);
                                overridePendingTransition(R.anim.outfromleft, 0);
                            }
                        });
                    } else {
                        Intent intent = new Intent(HomeScreen.this, PlayingActivity.class);
                        intent.putExtra("RESUME", true);
                        intent.putExtra("CURRENT_ROUND", Integer.parseInt(round[0]));
                        startActivity(intent);
                        overridePendingTransition(R.anim.outfromleft, 0);
                    }

                } else if (msg.what == EventCodes.M_NEWGAMEBTNCLICK) {
                    Intent intent = new Intent(HomeScreen.this, CreateBootSelection.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.outfromleft, 0);
                } else if (msg.what == EventCodes.M_NEWGAMEBTNCLICKCUSTOM) {
                    // A custom table whose selected boot value exceeds the current chips gets the
                    // lack-of-coins popup (M_LAKEOFCOINS) instead of the table screen.
                    if (GamePreferences.getChips() < CreateCustomTable.selectedBootValueCustom) {
                        new Popup_Alert(HomeScreen.this, "Lack Of Coins?", "YOU DON'T HAVE ENOUGH\n" + "COINS, LETS PURCHASE AND\n" + "CONTINUE", "CANCEL", "BUY COINS", EventCodes.M_LAKEOFCOINS);
                    } else {
                        Intent intent = new Intent(HomeScreen.this, CreateCustomTable.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.outfromleft, 0);
                    }
                }
            }
        };
    }

    /**
     * Offers 300 coins for a reward ad. After the ad is earned, the daily quest and achievement
     * watch-video counters each rise by 1 and a reward popup appears. The coins are credited only
     * when its button is pressed.
     */
    private void popupVideoConfirmation() {

        WatchAdDialog("Would you like to watch video ad to get 300 Coins?", "Free Coins", new ActionListenerNew() {
            @Override
            public void OnEnd() {
                GamePreferences.q_setWatchVideo(GamePreferences.q_getWatchVideo() + 1);
                GamePreferences.a_setWatchVideo(GamePreferences.a_getWatchVideo() + 1);
                // Uses GameData.activity, which onCreate and onResume set to this screen.
                Popup_Reward Reward = new Popup_Reward(GameData.activity);
                Reward.setBonus(300);
                Reward.setivBaseImage(R.drawable.icon_reward);
                Reward.RewardButton(new ActionListener() {
                    @Override
                    public void onButtonClick(Dialog dialog) {
                        CollectLevelBonusText(300);
                        dialog.dismiss();
                    }
                });
                Reward.ShowDialog();
            }
        });
    }

    private void ratePopup() {
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, com.google.android.material.R.style.Theme_AppCompat_Light_Dialog)).setTitle(getString(R.string.rate_title)).setIcon(R.mipmap.ic_launcher).setMessage(getResources().getString(R.string.rate_game)).setCancelable(false).setNegativeButton(getResources().getString(R.string.no_thanks), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                GameSound.getInstance(activity.getApplicationContext()).PlaySound(GameSound.buttonClick);
                dialog.cancel();
            }

        }).setPositiveButton(getResources().getString(R.string.rate_btntitle), new DialogInterface.OnClickListener() {

            public void onClick(final DialogInterface dialog, int id) {
                GameSound.getInstance(activity.getApplicationContext()).PlaySound(GameSound.buttonClick);
                GamePreferences.setIsAppRated(true);
                try {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(marketIntent);
                }
                dialog.dismiss();

            }

        }).create();
        // Uses the same not-focusable show sequence as WatchAdDialog so the dialog matches the
        // activity's system UI visibility.
        if (!isFinishing()) {
            if (!dialog.isShowing()) {
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.show();
                dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                overridePendingTransition(R.anim.outfromleft, 0);
            }
        }
    }

    /**
     * Schedules a daily broadcast to LocalNotification at 12:00 noon using AlarmManager.RTC, which
     * does not wake a sleeping device. The same request code and intent are reused, so each
     * onCreate replaces the earlier alarm instead of adding one.
     */
    private void setNotification() {
        int notificationFlag = 0;
        // Android 12 and above require an explicit mutability flag on PendingIntent; older
        // versions use flags 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            notificationFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                this,
                0,
                new Intent(this, LocalNotification.class),
                notificationFlag);

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // Schedule a daily repeating notification alarm
        Calendar calendar = Calendar.getInstance();
        Calendar currentDate = Calendar.getInstance();

        calendar.set(Calendar.HOUR, 0); // 0 with PM is 12:00 noon (HOUR runs 0-11; 12 would roll on to midnight)
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.AM_PM, Calendar.PM);

        long selectedTimeInMillis = calendar.getTimeInMillis();
        long currentTimeInMillis = currentDate.getTimeInMillis();
        // Before noon the first alarm is today at noon; for example at 09:00 it fires at 12:00 the
        // same day. At 15:00 today's noon has passed, so it starts tomorrow and repeats every
        // 86,400,000 ms.
        if (selectedTimeInMillis >= currentTimeInMillis) {
            alarmManager.setRepeating(AlarmManager.RTC, selectedTimeInMillis, (1000 * 60 * 60 * 24), pendingIntent);
        } else {
            calendar.add(Calendar.DATE, 1);
            alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), (1000 * 60 * 60 * 24), pendingIntent);
        }
    }

    /**
     * Sizes and margins come from getScreenHeight or getScreenWidth and keep design ratios. For
     * example, if getScreenHeight(60) returns 120, the user profile becomes 380 wide (120 × 190 /
     * 60) with a left margin of 10 (120 × 5 / 60). Integer division rounds each value down.
     */
    @SuppressLint("WrongViewCast")
    private void setUpLayout() {


        FrameLayout.LayoutParams flpProfileInfo = (FrameLayout.LayoutParams) findViewById(R.id.llProfileInfo).getLayoutParams();
        flpProfileInfo.height = getScreenHeight(110);

        //USERPROFILE 190 X 60
        int profileHeight = getScreenHeight(60);
        FrameLayout.LayoutParams flpUP = (FrameLayout.LayoutParams) findViewById(R.id.UserProfile).getLayoutParams();
        flpUP.width = profileHeight * 190 / 60;
        flpUP.height = profileHeight;
        flpUP.leftMargin = profileHeight * 5 / 60;

        //frmUserName 150 X 45
        int heightUserinfo = getScreenHeight(45);
        FrameLayout.LayoutParams flpFrmUN = (FrameLayout.LayoutParams) findViewById(R.id.linearUserInfo).getLayoutParams();
        flpFrmUN.width = heightUserinfo * 150 / 45;
        flpFrmUN.height = heightUserinfo;
        flpFrmUN.leftMargin = heightUserinfo * 35 / 45;

        //frmLevel width 150
        int heightLevelup = getScreenHeight(150);
        LinearLayout.LayoutParams ldpFrmLevel = (LinearLayout.LayoutParams) findViewById(R.id.frm_levelUp).getLayoutParams();
        ldpFrmLevel.width = heightLevelup;
        ldpFrmLevel.leftMargin = heightLevelup * 15 / 150;
        ldpFrmLevel.bottomMargin = heightLevelup * 2 / 150;

        //ProgressBar 105 X 17
        int progressBarHeight = getScreenHeight(17);
        FrameLayout.LayoutParams flpProgress = (FrameLayout.LayoutParams) findViewById(R.id.progressBar).getLayoutParams();
        flpProgress.width = progressBarHeight * 105 / 17;
        flpProgress.height = progressBarHeight;
        flpProgress.rightMargin = progressBarHeight * 5 / 17;

        //TvLevel 27 X 25
        int levelWidth = getScreenHeight(25);
        FrameLayout.LayoutParams flpTvlevel = (FrameLayout.LayoutParams) findViewById(R.id.tvUserLevel).getLayoutParams();
        flpTvlevel.width = levelWidth * 27 / 25;
        flpTvlevel.height = levelWidth;
        //imageProfile
        int imageProfileHeight = getScreenHeight(55);
        FrameLayout.LayoutParams flpImageProfile = (FrameLayout.LayoutParams) findViewById(R.id.ImageProfile).getLayoutParams();
        flpImageProfile.height = imageProfileHeight;
        flpImageProfile.width = imageProfileHeight;

        //iv_userProfile
        int iv_userProfileHeight = getScreenHeight(46);
        FrameLayout.LayoutParams flpUserProfileImage = (FrameLayout.LayoutParams) findViewById(R.id.ivuserProfile).getLayoutParams();
        flpUserProfileImage.height = iv_userProfileHeight;
        flpUserProfileImage.width = iv_userProfileHeight;
        flpUserProfileImage.leftMargin = iv_userProfileHeight * 4 / 46;

        //Store 148 X 45
        int storeHeight = getScreenHeight(45);
        FrameLayout.LayoutParams flpStore = (FrameLayout.LayoutParams) findViewById(R.id.ChipsStore).getLayoutParams();
        flpStore.width = storeHeight * 148 / 45;
        flpStore.height = storeHeight;
        flpStore.leftMargin = storeHeight * 220 / 45;
        flpStore.topMargin = storeHeight * 5 / 45;

        //coin 30 X 30
        int coinHeight = getScreenHeight(30);
        FrameLayout.LayoutParams flpCoin = (FrameLayout.LayoutParams) findViewById(R.id.imgCoin).getLayoutParams();
        flpCoin.height = coinHeight;
        flpCoin.width = coinHeight;
        flpCoin.leftMargin = coinHeight * 10 / 30;
        //TextCoin
        FrameLayout.LayoutParams flpTextCoin = (FrameLayout.LayoutParams) findViewById(R.id.textCoin).getLayoutParams();
        flpTextCoin.leftMargin = getScreenHeight(40);

        //buttons layer
        FrameLayout.LayoutParams flpButtons = (FrameLayout.LayoutParams) findViewById(R.id.llbuttonsLayer).getLayoutParams();
        flpButtons.topMargin = getScreenHeight(5);
        flpButtons.rightMargin = getScreenHeight(10);

        //Htp,Lead,RateUs,Settings
        int htp_height = getScreenHeight(45);
        LinearLayout.LayoutParams ldpHowToPlay = (LinearLayout.LayoutParams) findViewById(R.id.btnHowToPlay).getLayoutParams();
        ldpHowToPlay.height = htp_height;
        ldpHowToPlay.width = htp_height;
        ldpHowToPlay.leftMargin = htp_height * 10 / 45;

        int lb_height = getScreenHeight(45);
        LinearLayout.LayoutParams ldpLearderBoard = (LinearLayout.LayoutParams) findViewById(R.id.btnLeaderboard).getLayoutParams();
        ldpLearderBoard.height = lb_height;
        ldpLearderBoard.width = lb_height;
        ldpLearderBoard.leftMargin = lb_height * 10 / 45;

        int r_height = getScreenHeight(45);
        LinearLayout.LayoutParams ldpRate = (LinearLayout.LayoutParams) findViewById(R.id.rate).getLayoutParams();
        ldpRate.height = r_height;
        ldpRate.width = r_height;
        ldpRate.leftMargin = r_height * 10 / 45;

        int s_height = getScreenHeight(45);
        LinearLayout.LayoutParams ldpSetting = (LinearLayout.LayoutParams) findViewById(R.id.Settings).getLayoutParams();
        ldpSetting.height = s_height;
        ldpSetting.width = s_height;
        ldpSetting.leftMargin = s_height * 10 / 45;

        //svCenter
        FrameLayout.LayoutParams flpSvCenter = (FrameLayout.LayoutParams) findViewById(R.id.svCenterHomeScreen).getLayoutParams();
        flpSvCenter.topMargin = getScreenHeight(20);

        int iv_playnow = getScreenHeight(189);
        LinearLayout.LayoutParams ldpPlaynow = (LinearLayout.LayoutParams) findViewById(R.id.btnPlayNow).getLayoutParams();
        ldpPlaynow.height = iv_playnow;
        ldpPlaynow.width = iv_playnow * 175 / 189;
        // The four main buttons share one size rule: width is 175/189 of the height, with equal
        // side margins of 10/189 of the height.
        ldpPlaynow.leftMargin = ldpPlaynow.rightMargin = iv_playnow * 10 / 189;

        int iv_MultiPlayer = getScreenHeight(189);
        LinearLayout.LayoutParams ldpMultiPlayer = (LinearLayout.LayoutParams) findViewById(R.id.btnMultiPlayer).getLayoutParams();
        ldpMultiPlayer.height = iv_MultiPlayer;
        ldpMultiPlayer.width = iv_MultiPlayer * 175 / 189;
        ldpMultiPlayer.leftMargin = ldpMultiPlayer.rightMargin = iv_MultiPlayer * 10 / 189;

        int iv_FreeChips = getScreenHeight(189);
        LinearLayout.LayoutParams ldpFreeChips = (LinearLayout.LayoutParams) findViewById(R.id.btnFreeChips).getLayoutParams();
        ldpFreeChips.height = iv_FreeChips;
        ldpFreeChips.width = iv_FreeChips * 175 / 189;
        ldpFreeChips.leftMargin = ldpFreeChips.rightMargin = iv_FreeChips * 10 / 189;

        int iv_PrivateTable = getScreenHeight(189);
        LinearLayout.LayoutParams ldpPrivateTable = (LinearLayout.LayoutParams) findViewById(R.id.btnPrivateTable).getLayoutParams();
        ldpPrivateTable.height = iv_PrivateTable;
        ldpPrivateTable.width = iv_PrivateTable * 175 / 189;
        ldpPrivateTable.leftMargin = ldpPrivateTable.rightMargin = iv_PrivateTable * 10 / 189;

        //Dailyquest 103X36
        int heightQuest = getScreenHeight(36);
        FrameLayout.LayoutParams flpQuest = (FrameLayout.LayoutParams) findViewById(R.id.btnDailyQuests).getLayoutParams();
        flpQuest.width = heightQuest * 103 / 36;
        flpQuest.height = heightQuest;

        //Achievemnets 103X36
        FrameLayout.LayoutParams flpAchieve = (FrameLayout.LayoutParams) findViewById(R.id.btnAchievements).getLayoutParams();
        flpAchieve.width = heightQuest * 103 / 36;
        flpAchieve.height = heightQuest;

        int homebadgeheight = getScreenHeight(22);
        FrameLayout.LayoutParams flpQuestCount = (FrameLayout.LayoutParams) findViewById(R.id.tvDailyQuests).getLayoutParams();
        flpQuestCount.height = homebadgeheight;
        flpQuestCount.width = homebadgeheight;
        // Negative margins push each badge past the top-right corner of its button.
        flpQuestCount.rightMargin = flpQuestCount.topMargin = getScreenHeight(-10);

        FrameLayout.LayoutParams flpAchievementCount = (FrameLayout.LayoutParams) findViewById(R.id.tvAchievements).getLayoutParams();
        flpAchievementCount.height = homebadgeheight;
        flpAchievementCount.width = homebadgeheight;
        flpAchievementCount.topMargin = flpAchievementCount.rightMargin = getScreenHeight(-10);

        // The progress bar shows the fractional part of the level as a percentage. For example,
        // level 7.5 gives 50. onResume sets it again the same way.
        int progress = (int) ((GamePreferences.getLevel() - (int) GamePreferences.getLevel()) * 100);
        ((ProgressBar) findViewById(R.id.progressBar)).setProgress(progress);
        int heightSpin = getScreenHeight(117);
        LinearLayout.LayoutParams ldpSpin = (LinearLayout.LayoutParams) findViewById(R.id.spinner_main).getLayoutParams();
        ldpSpin.height = heightSpin;
        ldpSpin.width = heightSpin;
        // A negative bottom margin of half the height lets the spin button hang halfway below its
        // container.
        ldpSpin.bottomMargin = -(heightSpin / 2);

        heightSpin = getScreenHeight(107);
        FrameLayout.LayoutParams flpSpin = (FrameLayout.LayoutParams) findViewById(R.id.roundspinner).getLayoutParams();
        flpSpin.height = heightSpin;
        flpSpin.width = heightSpin;

        heightSpin = getScreenHeight(60);
        FrameLayout.LayoutParams flpactualSpin = (FrameLayout.LayoutParams) findViewById(R.id.btn_spin).getLayoutParams();
        flpactualSpin.height = heightSpin;
        flpactualSpin.width = heightSpin;
    }

    /**
     * Installs the downloaded flexible update, which restarts the app.
     */
    private void showCompletedUpdate() {
        mAppUpdateManager.completeUpdate();
    }

    /**
     * Composes a number string into one bitmap from glyph images, each scaled by getResizedBitmap
     * and spaced 3 px apart. A leading '-' selects red glyphs, anything else green. An empty
     * string returns null, and null is also returned if creating the bitmap throws.
     */
    public Bitmap drawMultipleBitmapsOnImageView(String num1) {
        List<Bitmap> listOfComposedBitmaps = new ArrayList<>();
        int[] numbers = _greenNumber;
        if (!num1.equals("")) {
            char[] num = num1.toCharArray();
            if (num[0] == '-') {
                numbers = _redNumber;
            } else if (num[0] == '+') {
                numbers = _greenNumber;
            }

            for (int i = 0; i < num.length; i++) {
                int index = -1;
                for (int j = 0; j < character.length; j++) {
                    if (num[i] == character[j]) {
                        index = j;
                        break;
                    }
                }

                // Every character must appear in character. An unknown character leaves index at
                // -1, and numbers[-1] throws ArrayIndexOutOfBoundsException.
                Bitmap tempBitmap = BitmapFactory.decodeResource(getResources(), numbers[index]);


                listOfComposedBitmaps.add(getResizedBitmap(tempBitmap, getScreenHeight(12), getScreenHeight(17)));
            }
            int widthTotal = 0;
            int heightTotal = 0;
            for (int i = 0; i < listOfComposedBitmaps.size(); i++) {
                // The width includes 3 px after every glyph, the last one too. For example, four
                // glyphs 10 px wide give 52. The height is taken from the last glyph.
                widthTotal = widthTotal + listOfComposedBitmaps.get(i).getWidth() + 3;
                heightTotal = listOfComposedBitmaps.get(i).getHeight();
            }
            Bitmap bmOverlay = null;
            try {
                bmOverlay = Bitmap.createBitmap(widthTotal, heightTotal, Bitmap.Config.ARGB_8888);
                Canvas mCanvas = new Canvas(bmOverlay);
                widthTotal = 0;
                for (int i = 0; i < listOfComposedBitmaps.size(); i++) {
                    mCanvas.drawBitmap(listOfComposedBitmaps.get(i), widthTotal, 0, null);
                    widthTotal = widthTotal + listOfComposedBitmaps.get(i).getWidth() + 3;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bmOverlay;
        } else {
            return null;
        }

    }

    /**
     * Scales the image to fit the requested size while keeping its aspect ratio. A wider image
     * keeps the given width, a taller one keeps the given height, and a square one uses both as
     * given. For example, a 40×60 image with target 12×17 gives ratio 60/17 ≈ 3.53 and width
     * 40/3.53 ≈ 11, so the result is 11×17.
     */
    public Bitmap getResizedBitmap(Bitmap image, int width, int height) {
        int widths = image.getWidth();
        int heights = image.getHeight();
        Log.v("Pictures", "Width and height are " + widths + "--" + heights);

        if (widths > heights) {
            // landscape
            float ratio = (float) widths / width;
            height = (int) (heights / ratio);
        } else if (heights > widths) {
            // portrait
            float ratio = (float) heights / height;
            width = (int) (widths / ratio);
        }

        Log.v("Pictures", "after scaling Width and height are " + width
                + "--" + height);
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Despite the name, it checks the notification permission. From API 33 it returns true when
     * granted; otherwise it requests it with request code 1 and returns false immediately, before
     * the user answers.
     */
    public boolean isStoragePermissionGrantedNoti() {
        if (Build.VERSION.SDK_INT >= 33) {
            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
                return false;
            }
        } else { //notification permission needs no runtime request below API 33
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the leaderboard login's request codes are forwarded to it. A failure there
        // is shown as a toast.
        if (requestCode == LeaderBoardLogin.LOGIN_CODE || requestCode == LeaderBoardLogin.NEW_LOGIN_CODE) {
            try {
                mLeaderBoardLogin.onActivityResult(data, requestCode);
            } catch (Exception e) {
                Toast.makeText(this, getResources().getString(R.string.hsLeaderBoardException), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // nextInt(3) gives 0, 1 or 2, so with network the more-games popup appears about one time
        // in three. In every other case the exit confirmation (M_LEAVEGAME) is shown.
        Random r = new Random();
        int number = r.nextInt(3);
        if (GamePreferences.isNetworkAvailable(this) && number == 0) {
            new Popup_Moregames(this, true);
        } else {
            new Popup_Alert(this, "GAME EXIT", "Are you sure you want to exit Callbreak?", "YES", "NO", EventCodes.M_LEAVEGAME);
        }
    }

    /**
     * Uses the same 500 ms debounce and shared timestamp as the lambdas. The tapped view is
     * matched by identity against each findViewById result in turn.
     */
    @Override
    public void onClick(View view) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500L)
            return;
        mLastClickTime = SystemClock.elapsedRealtime();
        if (view == findViewById(R.id.ChipsStore)) {
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);

            Log.d("Clicked", "WatchVideo");
            Intent intent = new Intent(this, CoinMarket.class);
            startActivity(intent);
            overridePendingTransition(R.anim.outfromleft, 0);
        } else if (view == findViewById(R.id.linearUserInfo)) {
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            Intent intent = new Intent(this, UserProfile.class);
            intent.putExtra("openFromDashboard", true);
            startActivity(intent);
            overridePendingTransition(R.anim.outfromleft, 0);
        } else if (view == findViewById(R.id.ivuserProfile) || view == findViewById(R.id.ImageProfile)) {
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            Intent intent = new Intent(this, UserProfile.class);
            intent.putExtra("openFromDashboard", true);
            startActivity(intent);
            overridePendingTransition(R.anim.outfromleft, 0);
        } else if (view == findViewById(R.id.btnDailyQuests)) {
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);

            // Quests and achievements open the same screen; the "isAchievements" extra selects
            // which list it shows.
            Intent goToIntent = new Intent(getApplicationContext(), AchievementClass.class);
            goToIntent.putExtra("isAchievements", false);
            startActivity(goToIntent);
            overridePendingTransition(R.anim.outfromleft, R.anim.intoright);
        } else if (view == findViewById(R.id.btnAchievements)) {
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            Intent goToIntent = new Intent(getApplicationContext(), AchievementClass.class);
            goToIntent.putExtra("isAchievements", true);
            startActivity(goToIntent);
            overridePendingTransition(R.anim.outfromleft, R.anim.intoright);
        } else if (view == findViewById(R.id.spinner_main)) {
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            Log.d("spinner_clicked", "true");
            Intent howToPlay = new Intent(this, Spinner.class);
            startActivity(howToPlay);
            overridePendingTransition(R.anim.outfromleft, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before setContentView when MyPIDisChanged is true, so none of the setup below
        // runs.
        if (MyPIDisChanged())
            return;
        setContentView(R.layout.layout_homescreen);
        Random c = new Random();
        // Random ID in the range 0 to 9,999,999, regenerated on every onCreate.
        GameData.mDeviceUniqueID = c.nextInt(10000000);
        GameData.mDeviceUniqueRoomID = GameData.getInstance().getRandomId();
        // The default "GUEST" name gets the device model appended, so it is stored as "GUEST - "
        // plus the model.
        if (GamePreferences.getUserName().contentEquals("GUEST")) {
            GamePreferences.setUsername("GUEST - " + android.os.Build.MODEL);
        }
        // Without a stored avatar, a random built-in image is encoded to a string with
        // MyImageConverter and saved.
        if (GamePreferences.getUserAvatar() == null) {
            BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(GameData.getRandomUserImageOnGameStart());
            String myBase64Image = MyImageConverter.getStringForBitmap(drawable.getBitmap());
            GamePreferences.setUserAvatar(myBase64Image, false);
        }

        activity = this;
        GameData.activity = this;
        // The font must be loaded before defineIds and the later setTypeface calls, which read
        // GamePreferences.fontStyle.
        GamePreferences.fontStyle = Typeface.createFromAsset(getAssets(), "fonts/BreeSerif-Regular.ttf");
        mTotalTimeCount = SystemClock.elapsedRealtime();
        // The ad helper is created before the rest of setup, because WatchAdDialog and the
        // onResume interstitials use GamePreferences.getInstance().adHelperShow.
        adsObjectInit();
        InitializaData();
        defineIds();
        setUpLayout();
        SetClickEvent();
        // The handler is built here, after the views and click listeners, so homeScreenHandler is
        // non-null by the time onResume posts to it.
        myHandler();
        setNotification();
        InitFirebaseNotification();
        isStoragePermissionGrantedNoti();
        Log.d("", "onCreate");
        SetRerwardData();
        // The counter rises on each onCreate while unrated. When it has reached 5 the prompt shows
        // and the counter goes back to 0, so the prompt returns every sixth launch until the app
        // is rated.
        if (!GamePreferences.getIsAppRated() && GamePreferences.getRateCount() >= 5) {
            GamePreferences.setRateCount(0);
            ratePopup();
        } else {
            GamePreferences.setRateCount(GamePreferences.getRateCount() + 1);
        }
        AnimationSpin();
        // With network, a sign-in with argument true is started 200 ms after setup.
        if (GamePreferences.isNetworkAvailable(this)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLeaderBoardLogin.startSignInIntent(true);
                }
            }, 200);
        }
        GamePreferences.setChips(GamePreferences.getChips());
        mAppUpdateManager = AppUpdateManagerFactory.create(HomeScreen.this);
        mAppUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                    @Override
                    public void onSuccess(final AppUpdateInfo appUpdateInfo) {
                        Log.d("inappupdate", "onSuccess: " + appUpdateInfo.updateAvailability());
                        // Only an available update that allows the FLEXIBLE type starts a flow. A
                        // failed info request is just logged.
                        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                            // Only a flexible update is requested. The listener registered in
                            // onStart calls completeUpdate once the download finishes.
                            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                                try {
                                    mAppUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, HomeScreen.this, RC_APP_UPDATE);
                                } catch (IntentSender.SendIntentException e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d("inappupdate", "onFailure: " + e.getMessage());
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted notifications are cleared when the screen is destroyed, and set_date records
        // today for the next SetRerwardData check.
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        set_date();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The IronSource SDK is told about pause and resume along with the activity lifecycle.
        IronSource.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same early exit as onCreate when MyPIDisChanged is true.
        if (MyPIDisChanged())
            return;
        IronSource.onResume(this);
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        if (ShowCloseAds) {
            ShowCloseAds = false;
            GamePreferences.getInstance().adHelperShow.ShowInterstitialAd(new AdsCallback() {
                @Override
                public void onAdintDismissed(boolean success) {
                    super.onAdintDismissed(success);


                }
            });
        }
        Log.d("MyBaseClassActivity___", "onResume: GamePreferences.getPid()-------->   " + GamePreferences.getPid());
        Log.d("MyBaseClassActivity___", "onResume: android.os.Process.myPid()-------->   " + android.os.Process.myPid());
        // A stored process ID that is non-zero and differs from the current one makes the app
        // close every activity and restart from SplashActivity.
        if (GamePreferences.getPid() != 0 && GamePreferences.getPid() != android.os.Process.myPid()) {
            Log.d("MyBaseClassActivity___", "GamePreferences.getPid() != android.os.Process.myPid(): -------->   " + android.os.Process.myPid());
            finishAffinity();
            startActivity(new Intent(getApplicationContext(), SplashActivity.class));
            return;
        }
        GameData.activity = this;
        // One-shot flag raised elsewhere. It is cleared before the lack-of-coins popup is shown,
        // so the popup appears once.
        if (GameData.isOutOfChips) {
            GameData.isOutOfChips = false;
            new Popup_Alert(activity, "Lack Of Coins?", "YOU DON'T HAVE ENOUGH\n" + "COINS, LETS PURCHASE AND\n" + "CONTINUE", "CANCEL", "BUY COINS", EventCodes.M_LAKEOFCOINS);
        }
        SetButtonNotificationData();
        Log.d("LEVEL ", "" + GamePreferences.getLevel());
        // The level's fractional part becomes the progress percentage, and its integer part is the
        // displayed level. For example, 12.5 shows level 12 with progress 50.
        float newprogress = GamePreferences.getLevel() % 1;
        Log.d("LEVEL 2 ", "" + newprogress);

        int progress = (int) (newprogress * 100);
        Log.d("LEVEL 3 ", "" + progress);
        ((TextView) findViewById(R.id.tvUserLevel)).setText(String.valueOf((int) GamePreferences.getLevel()));
        ((TextView) findViewById(R.id.tvUserLevel)).setTypeface(GamePreferences.fontStyle);
        ((ProgressBar) findViewById(R.id.progressBar)).setProgress(progress);

        MyImageConverter.setUserImageDrawableOnImageView(this, (ImageView) findViewById(R.id.ivuserProfile));

        ((TextView) findViewById(R.id.textCoin)).setText(GameData.getCoinsFormat(GamePreferences.getChips()));
        ((TextView) findViewById(R.id.textCoin)).setTypeface(GamePreferences.fontStyle);
        ((TextView) findViewById(R.id.textUsername)).setText(GamePreferences.getUserName());
        ((TextView) findViewById(R.id.textUsername)).setTypeface(GamePreferences.fontStyle);

        // After a game, this waits 500 ms and then compares chips with CoinsWhenStarted. For
        // example, 1000 at start and 1500 now gives +500 and the won popup; a negative difference
        // gives the lost popup; zero shows nothing.
        if (StaticDataFields.isGamePlayed && IsPopUpFirstTimes) {
            homeScreenHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    long mChipsWinned = GamePreferences.getChips() - CoinsWhenStarted;
                    if (mChipsWinned != 0) {
                        if (mChipsWinned > 0) {
                            new Popup_WonOrLost(HomeScreen.this, HomeScreen.this.getResources().getString(R.string._TextCongratulations), HomeScreen.this.getResources().getString(R.string._TextYouWon), mChipsWinned, true);
                        } else {
                            new Popup_WonOrLost(HomeScreen.this, HomeScreen.this.getResources().getString(R.string._TextCongratulations), HomeScreen.this.getResources().getString(R.string._TextYouLoss), mChipsWinned, false);
                        }
                    }
                }
            }, 500);
        } else if (IsPopUpFirstTimes) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GamePreferences.getInstance().adHelperShow.ShowInterstitialAd(new AdsCallback() {
                        @Override
                        public void onAdintDismissed(boolean success) {
                            super.onAdintDismissed(success);
                        }
                    });
                }
            }, 300);
        }
        // Both flags are reset on every resume, so the result popup or interstitial runs at most
        // once per set.
        StaticDataFields.isGamePlayed = false;
        IsPopUpFirstTimes = false;
        //REWARD POPUP:
        if (!GamePreferences.getisLRC()) {
            if (popup_reward == null || !popup_reward.isShowing()) {
                long mBonusCoins = (int) GamePreferences.getLevel() * 100;
                popup_reward = new Popup_Reward(this);
                popup_reward.setBonus(mBonusCoins);
                popup_reward.setLevel((int) GamePreferences.getLevel());
                popup_reward.setivBaseImage(R.drawable.icon_levelup);
                popup_reward.RewardButton(new ActionListener() {
                    @Override
                    public void onButtonClick(Dialog dialog) {
                        // The amount is recomputed from the current level when the button is
                        // pressed, not taken from mBonusCoins.
                        CollectLevelBonusText(((int) GamePreferences.getLevel()) * 100);
                        GamePreferences.setisLRC(true);
                        dialog.dismiss();
                        popup_reward = null;
                    }
                });
                popup_reward.Reward2XButton(new ActionListener() {

                    @Override
                    public void onButtonClick(final Dialog dialog) {
                        if (!GamePreferences.isNetworkAvailable(HomeScreen.this)) {
                            Toast.makeText(HomeScreen.this, getString(R.string._TextCrosscheckConnectivity), Toast.LENGTH_SHORT).show();
                        } else {
                            String msg = getResources().getString(R.string.hsWatchAdDoubleReward);
                            String title = getResources().getString(R.string.hsLevelup);
                            WatchAdDialog(msg, title, new ActionListenerNew() {
                                @Override
                                public void OnEnd() {
                                    // AFTER AD WATCHD
                                    long mBonuscoins = (long) GamePreferences.getLevel();
                                    CollectLevelBonusText(mBonuscoins * 200);
                                    GamePreferences.setisLRC(true);
                                    dialog.dismiss();
                                    popup_reward = null;
                                }
                            });
                        }
                    }
                });
                popup_reward.ShowDialog();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mAppUpdateManager != null) {
            // Registering here and removing in onStop keeps the listener attached only while the
            // activity is started.
            mAppUpdateManager.registerListener(installStateUpdatedListener);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mAppUpdateManager != null) {
            // The install listener is removed here because it is registered again in onStart.
            mAppUpdateManager.unregisterListener(installStateUpdatedListener);
        }
    }

    /**
     * Saves today's date, month and year. SetRerwardData reads them on the next onCreate; in this
     * class only onDestroy calls it.
     */
    public void set_date() {
        Calendar currentTime = Calendar.getInstance();
        GamePreferences.set_date(currentTime.get(Calendar.DATE));
        GamePreferences.set_month(currentTime.get(Calendar.MONTH));
        GamePreferences.set_year(currentTime.get(Calendar.YEAR));
    }

}
