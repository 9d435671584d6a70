/*
 * Runs a coin wheel screen. Pressing spin sends message code 1 to SpinHandler, which shows a
 * watch-video dialog when the network is up. Earning the reward ad calls Run, which spins the
 * wheel to a random segment and offers that segment's coins. Collected coins go to HomeScreen's
 * handler as message 13. val and CoinsAmount are parallel by index, holding the wheel's resting
 * angle and its prize. The spin and close buttons stay disabled while the wheel turns.
 */
package com.welneto.callbreakplus;

import GarraLix.AdsCallback;

import HandlerUtils.GameHandlerClass;

import Popups.Popup_Alert;
import Popups.Popup_Reward;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import utility.ActionListener;
import utility.ActionListenerNew;
import utility.EventCodes;
import utility.GamePreferences;
import utility.GameSound;

public class Spinner extends MyBaseClassActivity {

    /**
     * The rotating wheel image; Run animates its rotation and resets it to the segment angle
     * afterwards.
     */
    private RoundedImageView Spinner_2;
    private Button LetsSpin;
    /**
     * Segment angles in 30-degree steps. Run only uses the first twelve, matching CoinsAmount,
     * while onCreate may pick 360, which looks the same as 0.
     */
    int[] val = new int[]{0, 30, 60, 90, 120, 150, 180, 210, 240, 270, 300, 330, 360};
    /**
     * Prize for each segment, at the same index as val; index 3 pays 0 and shows a consolation
     * alert instead of a reward.
     */
    int[] CoinsAmount = new int[]{100, 2000, 800, 0, 400, 700, 900, 500, 1000, 200, 600, 300};
    /**
     * Static, so it holds the handler of the most recent screen that got past the onCreate check.
     */
    public static GameHandlerClass SpinHandler;
    /**
     * Values of the "sm" key read by SpinHandler. SPINNER_COMPLETE and RUN_SPINNER share the value
     * 2, so a message with sm 2 takes the SPINNER_COMPLETE branch.
     */
    public static int SHOW_INTERSTITIAL_AD = 1;
    public static int SPINNER_COMPLETE = 2;
    public static int RUN_SPINNER = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When MyPIDisChanged returns true, the screen is left without a layout or a handler.
        if(MyPIDisChanged())
            return;
        setContentView(R.layout.activity_spinner);
        setUpLayOut();
        InitializingOfSpinner();
        // Starts the wheel at a random angle from val; for example, index 5 shows it at 150
        // degrees.
        int randomSpinValue = new Random().nextInt(val.length);
        Spinner_2.setRotation(val[randomSpinValue]);
        OuterLighting();
    }

    @SuppressLint("HandlerLeak")
    private void InitializingOfSpinner() {
        SpinHandler = new GameHandlerClass(this, "SpinHandler") {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // The payload is a JSONObject put in msg.obj by SendMessageToSpinner and
                    // parsed again from its string form.
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    int sm = jsonObject.getInt("sm");
                    if (sm == SHOW_INTERSTITIAL_AD) {
                        // Without a network only a toast appears, so there is no ad dialog and no
                        // spin.
                        if (GamePreferences.isNetworkAvailable(getApplicationContext()))
                            onLoadVideoClick();
                        else
                            Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string._TextCrosscheckConnectivity), Toast.LENGTH_SHORT).show();
                    } else if (sm == SPINNER_COMPLETE) {
                        // The "ra" amount is shown in a reward alert one second later; this branch
                        // adds no coins itself.
                        final long amount = jsonObject.getLong("ra");
                        SpinHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new Popup_Alert(Spinner.this, "REWARD", "Congratulations! " + amount + " Coins Added in\nyour account", "", "", EventCodes.M_CUSTOMPOPUP);
                            }
                        }, 1000);
                    }
                } catch (JSONException e) {
                    // A message without an sm key, or with a payload that is not JSON, is only
                    // logged.
                    e.printStackTrace();
                }
            }
        };
    }

    private void OuterLighting() {
        // Shows the outer ring and starts the frame animation set as its background; the cast
        // requires outerringbig to be an animation drawable.
        ImageView mImage = (ImageView) findViewById(R.id.rndouter_main);
        mImage.setVisibility(View.VISIBLE);
        mImage.setBackgroundResource(R.drawable.outerringbig);
        AnimationDrawable frameAnimation = (AnimationDrawable) mImage.getBackground();
        frameAnimation.setVisible(true, false);
        frameAnimation.start();
    }

    private void Run() {
        // There are only twelve outcomes, one for each CoinsAmount entry, and each is equally
        // likely.
        int RandomVal = new Random().nextInt(CoinsAmount.length);
        final int index = RandomVal;
        // ten full turns plus the target segment angle
        long nRndDegree = val[RandomVal] + 3600;

        // ofFloat with one value animates from the wheel's current rotation to the target; for
        // example, index 1 gives 30 + 3600 = 3630 degrees and a prize of 2000.
        ObjectAnimator animator = ObjectAnimator.ofFloat(Spinner_2, View.ROTATION, nRndDegree);
        ObjectAnimator animator_custom = animator.setDuration(5000);
        animator_custom.setDuration(5000);
        // Decelerating over five seconds lets the wheel slow to a stop on the target.
        animator_custom.setInterpolator(new DecelerateInterpolator());
        animator_custom.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Spin and close are both locked while the wheel turns, so no second spin or exit
                // can start mid-animation.
                LetsSpin.setClickable(false);
                findViewById(R.id.close).setClickable(false);
                LetsSpin.setBackgroundResource(R.drawable.btn_spinblank);
                GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.Spinner);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Resetting to val[index] drops the ten extra turns, so the next spin from here
                // still covers more than nine full turns.
                Spinner_2.setRotation(val[index]);
                final int coins = CoinsAmount[index];
                // A zero prize shows only an alert and sends nothing to the home screen.
                if (coins == 0) {
                    new Popup_Alert(Spinner.this, "ALERT", "Better luck next time", "", "", EventCodes.M_CUSTOMPOPUP);
                } else {
                    Popup_Reward rewardDialog = new Popup_Reward(Spinner.this);
                    rewardDialog.setBonus(CoinsAmount[index]);
                    rewardDialog.setivBaseImage(R.drawable.icon_reward);
                    rewardDialog.RewardButton(new ActionListener() {
                        @Override
                        public void onButtonClick(Dialog dialog) {
                            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.CoinCollection);
                            // The coins go to HomeScreen as a JSON object under "coins" with what
                            // 13; the dialog is dismissed only if building that message succeeds.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("coins", coins);
                                Message message = new Message();
                                message.what = 13;
                                message.obj = jsonObject;
                                HomeScreen.homeScreenHandler.SendMessageClass(message);
                                dialog.dismiss();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    rewardDialog.ShowDialog();
                }
                // The buttons are re-enabled in every outcome, including when the reward dialog is
                // shown but not yet collected.
                LetsSpin.setClickable(true);
                LetsSpin.setBackgroundResource(R.drawable.click_spinagain);
                findViewById(R.id.close).setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

        });

        animator_custom.start();
        ArrayList<String> mQuesValue = new ArrayList<>();
        // Each spin increments both counters; when a setter returns true, a prefixed entry is
        // queued for achievementUnlockAnimation.
        if(GamePreferences.q_setSpinTheWheel(GamePreferences.q_getSpinTheWheel()+1))
            mQuesValue.add("q-" + "Spin the wheel");
        if(GamePreferences.a_setSpinthewheel(GamePreferences.a_getSpinthewheel()+1))
            mQuesValue.add("a-" + "Spin the wheel");
        achievementUnlockAnimation(mQuesValue);
    }

    private void SendMessageToSpinner(int type)
    {
        JSONObject jsonObject = new JSONObject();
        try {
            // Wrapped as a JSON object under "sm" because SpinHandler reads that key rather than
            // msg.what.
            jsonObject.put("sm", type);
            Message message = new Message();
            message.obj=jsonObject;
            SpinHandler.SendMessageClass(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the watch-video prompt. Only the positive button can lead to listener.OnEnd, and only
     * after the reward ad reports an earned reward.
     */
    private void WatchAdDialog( String message, String title, final ActionListenerNew listener ) {
        // The dialog is not cancelable, so back presses and outside taps don't close it; only its
        // two buttons do.
        AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(Spinner.this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog)).setTitle(title)
                .setCancelable(false)
                .setMessage(message)
                .setIcon(R.mipmap.ic_freecoins)
                .setPositiveButton(getResources().getString(R.string.hsWatchVideo), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                        GamePreferences.getInstance().adHelperShow.ShowRewardAd(new AdsCallback(){
                            @Override
                            public void onEarnedReward() {
                                super.onEarnedReward();
                                if( listener != null )
                                    listener.OnEnd();
                                // The dialog stays open until the reward is earned and is
                                // dismissed after OnEnd has started the spin.
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                        dialog.dismiss();
                    }
                })
                .create();
        // Skipped when the activity is finishing, since showing a dialog on a finishing activity
        // can fail.
        if (!isFinishing()) {
            if (!alertDialog.isShowing()) {
                // show without focus so the activity's system UI flags carry over to the dialog
                alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                alertDialog.show();
                alertDialog.getWindow().getDecorView()
                        .setSystemUiVisibility(getWindow().getDecorView()
                                .getSystemUiVisibility());
                // Focus is restored after showing, so the buttons receive input.
                alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                overridePendingTransition(R.anim.in_updownanim, 0);
            }
        }
    }

    private void setUpLayOut() {
        View imgSpinner = findViewById(R.id.spinner_main);
        FrameLayout.LayoutParams lay = (FrameLayout.LayoutParams) imgSpinner.getLayoutParams();
        // Sizes are derived through getScreenHeight from fixed design values, and the wheel is
        // kept square.
        int SpinWidth = MyBaseClassActivity.getScreenHeight(330);
        lay.height = SpinWidth;
        lay.width = SpinWidth;
        LetsSpin = (Button) findViewById(R.id.btn_spin);
        LetsSpin.setBackgroundResource(R.drawable.click_spinagain);
        Spinner_2 = (RoundedImageView) findViewById(R.id.roundspinner);
        lay = (FrameLayout.LayoutParams) LetsSpin.getLayoutParams();
        lay.height = MyBaseClassActivity.getScreenHeight(100);
        lay.width = MyBaseClassActivity.getScreenHeight(100);

        lay = (FrameLayout.LayoutParams) findViewById(R.id.close).getLayoutParams();
        lay.width = MyBaseClassActivity.getScreenHeight(45);
        lay.height = MyBaseClassActivity.getScreenHeight(45);

        lay = (FrameLayout.LayoutParams) findViewById(R.id.imgPointer).getLayoutParams();
        lay.width = MyBaseClassActivity.getScreenHeight(35);
        // Height keeps the 35:49 design ratio; multiplying before dividing keeps integer
        // precision, so a width of 70 gives a height of 98.
        lay.height = MyBaseClassActivity.getScreenHeight(35) * 49 / 35;

        lay = (FrameLayout.LayoutParams) findViewById(R.id.titleSpin).getLayoutParams();
        lay.width = MyBaseClassActivity.getScreenHeight(160);
        lay.height = MyBaseClassActivity.getScreenHeight(160) * 96 / 160;

        lay = (FrameLayout.LayoutParams) findViewById(R.id.ivCoinbox).getLayoutParams();
        lay.width =MyBaseClassActivity.getScreenHeight(182);
        lay.height = MyBaseClassActivity.getScreenHeight(182) * 149 / 182;

        LetsSpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                Log.d("spinner", "true");
                // The spin button never spins directly; it routes through SpinHandler and the ad
                // dialog.
                SendMessageToSpinner(SHOW_INTERSTITIAL_AD);
            }
        });
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                // Closing only finishes the activity, with a slide-out transition.
                finish();
                overridePendingTransition(0, R.anim.intoright);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The result is ignored here, unlike in onCreate.
        MyPIDisChanged();
    }

    /**
     * Back does nothing, leaving the close button to finish the screen.
     */
    @Override
    public void onBackPressed() {

    }

    public void onLoadVideoClick() {
        // Run starts only from this listener, after the reward ad's earned-reward callback.
        WatchAdDialog(getResources().getString(R.string.hsWatchadtoGetSpin), getResources().getString(R.string.titleSpin), new ActionListenerNew() {
            @Override
            public void OnEnd() {
                Run();
            }
        });
    }

}
