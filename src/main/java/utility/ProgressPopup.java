/*
 * Shows a title-less progress dialog over an activity that the user cannot cancel, with an
 * optional message line, and closes it on its own if it stays open too long. The constructor
 * inflates the layout, styles the message text and prepares a handler plus a timeout runnable.
 * ShowDialog posts the show onto the UI thread and schedules that runnable 20 seconds later.
 * HideDialog removes the pending runnable and dismisses the popup. Message returns the same popup,
 * so it can be chained before ShowDialog.
 */
package utility;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.welneto.callbreakplus.MyBaseClassActivity;
import com.welneto.callbreakplus.PlayingActivity;
import com.welneto.callbreakplus.PlayingActivityMultiPlayer;
import com.welneto.callbreakplus.R;

public class ProgressPopup extends Dialog {




    private Activity activity;




    private ProgressBar progressBar;
    private TextView tvMessage;


        
        
        
        public ProgressPopup(@NonNull Activity activity) {
            super(activity,R.style.Theme_Transparent);
            this.activity = activity;

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.layout_progress_popup);
            setCancelable(false);
             getWindow();



          progressBar = findViewById(R.id.progressBar);
          tvMessage = findViewById(R.id.tvMessage);

         // COMPLEX_UNIT_PX means the value from getScreenHeight is used as a raw pixel size, not
         // scaled by density.
         tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(22));
            tvMessage.setTypeface(GamePreferences.fontStyle);
            tvMessage.setTextColor(activity.getResources().getColor(R.color.white));

            // A no-argument Handler binds to the current thread's looper, so the constructor must
            // run on a thread that has one, normally the UI thread.
            mHandler = new Handler();
            // Closes the popup if it is still showing after the timeout
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    // The toast is skipped on both game screens; the popup is still hidden there.
                    if (!(activity instanceof PlayingActivityMultiPlayer) && !(activity instanceof PlayingActivity)) {
                        Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                    HideDialog();
                }
            };



        }

    Handler mHandler;

    Runnable mRunnable;

    /**
     * Removing the callback before dismissing stops a pending timeout from firing later against a
     * popup that is already hidden.
     */
    public void HideDialog() {
           
                try {
                    if (isShowing()) {
                        mHandler.removeCallbacks(mRunnable);
                        dismiss();
                    }

                } catch (final IllegalArgumentException e) {
                    // Handle or log or ignore

                } catch (final Exception e) {
                    // Handle or log or ignore
                } finally {
                    // This block runs even when the popup was not showing or an exception was
                    // caught, so it also removes the timeout and dismisses on those paths.
                    if (activity != null) {
                        mHandler.removeCallbacks(mRunnable);
                        dismiss();
                    }
                }

            }



        /**
         * The text is set only if the view was found in the layout; either way the same popup is
         * returned for chaining.
         */
        public ProgressPopup Message(String message) {

            if (tvMessage != null) {
                tvMessage.setText(message);
                tvMessage.setVisibility(View.VISIBLE);
            }

            return this;
        }

        public void ShowDialog() {


            // This check runs on the calling thread before the post. A second call while the popup
            // is showing does nothing, so the timeout is not scheduled twice.
            if (!activity.isFinishing() && !isShowing())
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Showing the window as not focusable keeps it from taking focus from the
                        // activity window. The activity's system UI visibility is then copied onto
                        // it before focus is allowed again, so the popup matches the activity's
                        // bar state.
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

                        ProgressPopup.this.show();




                        getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        activity.overridePendingTransition(R.anim.outfromleft, 0);


                        // After 20000 ms (20 seconds) the runnable shows its toast where allowed
                        // and hides the popup, unless HideDialog removed it first.
                        mHandler.postDelayed(mRunnable,20000);

                    }
                });



        }


}
