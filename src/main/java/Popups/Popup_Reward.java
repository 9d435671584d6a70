/*
 * Shows a reward or level-up dialog with a rotating sunray behind a base image, a level value, a
 * received-coins amount and up to two action buttons. The constructor inflates the layout and
 * sizes everything through setLayout, which starts with both buttons hidden. Callers chain
 * setBonus, setLevel, setivBaseImage, RewardButton and Reward2XButton, which each return this, and
 * then call ShowDialog. A button click only passes the dialog to its listener; the dialog never
 * dismisses itself, and it is not cancelable.
 */
package Popups;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welneto.callbreakplus.MyBaseClassActivity;
import com.welneto.callbreakplus.R;

import utility.ActionListener;
import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;

public class Popup_Reward extends Dialog {

    /**
     * Used by ShowDialog for the finishing check, to copy system UI flags and to apply the
     * transition.
     */
    private Activity activity;
    private TextView btnPositive, btnNegative;
    /**
     * Fetched once from the application context and used by setivBaseImage for its sounds.
     */
    private final GameSound gameSound;


    public Popup_Reward(@NonNull Activity activity) {
        super(activity, R.style.Theme_Transparent);
        // requestWindowFeature has to come before setContentView; Android rejects feature requests
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.levelup_dialog);
        setCancelable(false);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        this.activity = activity;
        gameSound = GameSound.getInstance(activity.getApplicationContext());
        setLayout();
    }

    /**
     * All sizes come from screen-height units. The sunray and base image are equal squares, so the
     * sunray rotates exactly behind the image.
     */
    private void setLayout() {
        LayoutParams lp = (LayoutParams) findViewById(R.id.ivSunray).getLayoutParams();
        lp.width = lp.height = MyBaseClassActivity.getScreenHeight(200);

        lp = (LayoutParams) findViewById(R.id.ivBaseImage).getLayoutParams();
        lp.width = lp.height = MyBaseClassActivity.getScreenHeight(200);

        lp = (LayoutParams) findViewById(R.id.tvValueLevel).getLayoutParams();
        lp.bottomMargin = MyBaseClassActivity.getScreenHeight(18);

        // The padding is 5/48 of the panel's height, which is set below.
        int panelPadding = MyBaseClassActivity.getScreenHeight(48) * 5 / 48;
        findViewById(R.id.llYouGot).setPadding(panelPadding, panelPadding, panelPadding, panelPadding);

        // The coin icon is a 15-unit square, which fits inside the 48-unit panel after the 5/48
        // padding on each side.
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) findViewById(R.id.ivCoinYouGot).getLayoutParams();
        llp.height = llp.width = MyBaseClassActivity.getScreenHeight(15);

        // The panel keeps a 109:48 ratio; a height of 96 px gives a width of 96*109/48 = 218.
        llp = (LinearLayout.LayoutParams) findViewById(R.id.llYouGot).getLayoutParams();
        llp.height = MyBaseClassActivity.getScreenHeight(48);
        llp.width = llp.height * 109 / 48;

        // Both buttons keep a 135:40 ratio, so a height of 80 px gives a width of 270 px. The 2X
        // button's left margin is half the height (40 px), forming the gap.
        llp = (LinearLayout.LayoutParams) findViewById(R.id.btnCollect).getLayoutParams();
        llp.height = MyBaseClassActivity.getScreenHeight(40);
        llp.width = llp.height * 135 / 40;

        llp = (LinearLayout.LayoutParams) findViewById(R.id.btnCollect2X).getLayoutParams();
        llp.height = MyBaseClassActivity.getScreenHeight(40);
        llp.width = llp.height * 135 / 40;
        llp.leftMargin = llp.height * 20 / 40;

        btnPositive = (TextView) findViewById(R.id.btnCollect);
        btnNegative = (TextView) findViewById(R.id.btnCollect2X);

        // Each button stays hidden until its listener method is called, so a caller that calls
        // neither method gets a dialog with no buttons.
        btnPositive.setVisibility(View.GONE);
        btnNegative.setVisibility(View.GONE);

        ((Button) findViewById(R.id.tvValueLevel)).setTypeface(GamePreferences.fontStyle);
        ((Button) findViewById(R.id.tvValueLevel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(35));

        ((TextView) findViewById(R.id.tvYouGot)).setTypeface(GamePreferences.fontStyle);
        ((TextView) findViewById(R.id.tvYouGot)).setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(12));

        ((TextView) findViewById(R.id.tvValueYouGot)).setTypeface(GamePreferences.fontStyle);
        ((TextView) findViewById(R.id.tvValueYouGot)).setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(12));

        btnPositive.setTypeface(GamePreferences.fontStyle);
        btnPositive.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(15));

        btnNegative.setTypeface(GamePreferences.fontStyle);
        btnNegative.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(15));
    }

    /**
     * Reveals the 2X button and binds the listener, returning this for chaining. A later call
     * replaces the earlier listener.
     */
    @NonNull
    public Popup_Reward Reward2XButton(@NonNull final ActionListener listener) {
        if (btnNegative != null) {
            btnNegative.setVisibility(View.VISIBLE);
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onButtonClick(Popup_Reward.this);
                }
            });
        }
        return this;
    }

    @NonNull
    public Popup_Reward RewardButton(@NonNull final ActionListener listener) {
        if (btnPositive != null) {
            btnPositive.setVisibility(View.VISIBLE);
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onButtonClick(Popup_Reward.this);
                }
            });
        }
        return this;
    }

    /**
     * When activity is null the dialog is shown with no finishing check or focus handling. The
     * rotation below starts on every call, whether or not the guard let show() run.
     */
    public void ShowDialog() {
        if (activity != null) {
            if (!activity.isFinishing() && !isShowing()) {
                if (getWindow() != null)
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                show();
                if (getWindow() != null) {
                    getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                }
                activity.overridePendingTransition(R.anim.outfromleft, 0);
            }
        } else {
            show();
        }

        // One full turn every 3000 ms with a linear interpolator and RESTART, so the spin has a
        // constant speed and no visible pause at 360 degrees.
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat((ImageView) findViewById(R.id.ivSunray), View.ROTATION, 0.0f, 360.0f);
        rotateAnim.setDuration(3000);
        rotateAnim.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnim.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.start();
    }

    /*----------------------------------------------BONUS----------------------------------------------*/

    public Popup_Reward setBonus(long number) {
        // The amount is formatted through GameData.getCoinsFormat, and the view is made visible in
        // case the layout hides it.
        if (((TextView) findViewById(R.id.tvValueYouGot)) != null) {
            ((TextView) findViewById(R.id.tvValueYouGot)).setText(GameData.getCoinsFormat(number));
            ((TextView) findViewById(R.id.tvValueYouGot)).setVisibility(View.VISIBLE);
        }
        return this;
    }

    /*----------------------------------------------LEVEL----------------------------------------------*/

    public Popup_Reward setLevel(int level) {
        if (((Button) findViewById(R.id.tvValueLevel)) != null) {
            ((Button) findViewById(R.id.tvValueLevel)).setText(String.valueOf(level));
            ((Button) findViewById(R.id.tvValueLevel)).setVisibility(View.VISIBLE);
        }
        return this;
    }

    /*----------------------------------------------BASE_IMAGE----------------------------------------------*/

    public Popup_Reward setivBaseImage(int id) {
        if (((ImageView) findViewById(R.id.ivBaseImage)) != null) {
            ((ImageView) findViewById(R.id.ivBaseImage)).setImageResource(id);
            // The sound plays as soon as this is called, not when the dialog appears. Only the
            // reward and level-up drawables trigger a sound; any other id just sets the image
            // silently.
            if (id == R.drawable.icon_reward)
                gameSound.PlaySound(GameSound.Reward);
            else if (id == R.drawable.icon_levelup)
                gameSound.PlaySound(GameSound.Levelup);
        }

        return this;
    }

}
