/*
 * Provides a reusable alert dialog that is configured through chained calls. The constructor
 * inflates the layout, sizes the frame, title, content area and buttons from screen height, and
 * hides the message, close button and both action buttons. Message, CloseButton, NegativeButton
 * and PositiveButton each reveal one part, set its text, background or handler, and return the
 * same popup so calls can be chained before ShowDialog. Clicks play a sound and hand the popup to
 * the ActionListener; none of the shown handlers dismiss it.
 */
package Popups;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.welneto.callbreakplus.MyBaseClassActivity;
import com.welneto.callbreakplus.R;

import utility.ActionListener;
import utility.GamePreferences;
import utility.GameSound;

public class SimplePopUp extends Dialog {

    private Button btnClose;
    private TextView btnLeft, btnRight;
    private TextView tvMessage;
    /**
     * The activity is kept for click sounds, the finishing check and copying its system UI
     * visibility in ShowDialog.
     */
    private Activity context;

    public SimplePopUp(final @NonNull Activity context, String title) {

        super(context, R.style.Theme_Transparent);
        this.context = context;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.layout_alertpopup);
        // Not cancelable, so the dialog closes only if a listener dismisses it.
        this.setCancelable(false);

        // getWindow can be null, so each window access is guarded.
        if (getWindow() != null)
            getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;

        FrameLayout.LayoutParams objParams;
        int height;

        //Main
        height = MyBaseClassActivity.getScreenHeight(230);
        objParams = (FrameLayout.LayoutParams) (findViewById(R.id.frmmain).getLayoutParams());
        // The main frame keeps a 400:230 shape, e.g. a scaled height of 230 gives width 400 and
        // 460 gives 800.
        objParams.width = height * 400 / 230;objParams.height = height;

        //title container
        height = MyBaseClassActivity.getScreenHeight(40);
        objParams = (FrameLayout.LayoutParams) (findViewById(R.id.frmTitleContainer).getLayoutParams());
        objParams.height = height;

        //btnClose
        height = MyBaseClassActivity.getScreenHeight(40);
        objParams = (FrameLayout.LayoutParams) (findViewById(R.id.btnClose).getLayoutParams());
        objParams.height = height;
        objParams.width = height;

        //frmContent
        height = MyBaseClassActivity.getScreenHeight(134);
        objParams = (FrameLayout.LayoutParams) (findViewById(R.id.frmContent).getLayoutParams());
        objParams.height = height;
        // Side margins are 25/134 of the content height, e.g. 134 gives 25 and 268 gives 50.
        objParams.leftMargin = objParams.rightMargin = height * 25 / 134;

        //bottom buttons container
        height = MyBaseClassActivity.getScreenHeight(15);
        objParams = (FrameLayout.LayoutParams) (findViewById(R.id.llbottombutton).getLayoutParams());
        objParams.bottomMargin = height;

        //tvTitle
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        ((TextView) findViewById(R.id.tvTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(25));
        ((TextView) findViewById(R.id.tvTitle)).setTypeface(GamePreferences.fontStyle);

        //tvMessage
        tvMessage = findViewById(R.id.tvMessage);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(18));
        tvMessage.setTypeface(GamePreferences.fontStyle);
        // The message, close button and both action buttons start hidden, and each stays hidden
        // unless its setter is called.
        tvMessage.setVisibility(View.GONE);

        //btnClose
        btnClose = findViewById(R.id.btnClose);
        btnClose.setVisibility(View.GONE);

        //negative button
        btnLeft = findViewById(R.id.btnleft);
        btnLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(22));
        btnLeft.setTypeface(GamePreferences.fontStyle);
        btnLeft.setVisibility(View.GONE);

        //positive button
        btnRight = findViewById(R.id.btnRight);
        btnRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(22));
        btnRight.setTypeface(GamePreferences.fontStyle);
        btnRight.setVisibility(View.GONE);

        LinearLayout.LayoutParams objParams1;

        //negative button
        height = MyBaseClassActivity.getScreenHeight(55);
        objParams1 = (LinearLayout.LayoutParams) btnLeft.getLayoutParams();
        // Buttons keep a 177:55 shape, e.g. height 110 gives width 354; only the left button gets
        // a right margin (20 here) to space the pair.
        objParams1.width = 177 * height / 55;objParams1.height = height;objParams1.rightMargin = 10*height/55;

        //positive button
        objParams1 = (LinearLayout.LayoutParams) btnRight.getLayoutParams();
        // This reuses the height computed for the negative button, so both buttons come out the
        // same size.
        objParams1.width = 177 * height / 55;objParams1.height = height;

    }

    // to set Message
    public SimplePopUp Message(String message) {
        // A view missing from the layout makes this call a no-op, but it still returns this so a
        // chain continues.
        if (tvMessage != null) {
            tvMessage.setText(message);
            tvMessage.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public SimplePopUp CloseButton(final ActionListener listener) {
        if (btnClose != null) {
            btnClose.setVisibility(View.VISIBLE);
            // The listener is only called at click time, so a null listener throws then rather
            // than here.
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameSound.getInstance(context).PlaySound(GameSound.buttonClick);
                    // The popup itself is passed so the listener can dismiss it or read its state.
                    listener.onButtonClick(SimplePopUp.this);
                }
            });
        }
        return this;
    }

    public SimplePopUp NegativeButton(String title, @DrawableRes final int background, final ActionListener listener) {
        if (btnLeft != null) {
            btnLeft.setText(title);
            // background must be a valid drawable resource id; it replaces whatever background the
            // layout gave the button.
            btnLeft.setBackgroundResource(background);
            btnLeft.setVisibility(View.VISIBLE);
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameSound.getInstance(context).PlaySound(GameSound.buttonClick);
                    listener.onButtonClick(SimplePopUp.this);
                }
            });
        }
        return this;
    }

    public SimplePopUp PositiveButton(String title, @DrawableRes final int background, final ActionListener listener) {
        if (btnRight != null) {
            btnRight.setText(title);
            btnRight.setBackgroundResource(background);
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameSound.getInstance(context).PlaySound(GameSound.buttonClick);
                    listener.onButtonClick(SimplePopUp.this);
                }
            });
        }
        return this;
    }

    public void ShowDialog() {
        if (context != null) {
            // A finishing activity or an already showing dialog skips the call entirely.
            if (!context.isFinishing() && !this.isShowing()) {
                if (this.getWindow() != null)
                    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                this.show();
                if (this.getWindow() != null) {
                    this.getWindow().getDecorView()
                            .setSystemUiVisibility(context.getWindow().getDecorView()
                                    .getSystemUiVisibility());
                    // The flag is cleared only after copying, so the dialog can take focus and key
                    // input again.
                    this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                }
                // Requests the outfromleft enter animation with no exit animation.
                context.overridePendingTransition(R.anim.outfromleft, 0);
            }
        } else
            this.show();
    }
}
