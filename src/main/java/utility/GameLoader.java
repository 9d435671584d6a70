/*
 * Shows a full-screen, non-cancellable progress dialog with a frame animation while work runs. The
 * constructor inflates the layout and sizes its views from GameData.gameWidth and gameHeight
 * against a 1280x720 base. ShowLoader marks the loader as wanted, posts the show to the UI thread
 * and restarts the animation. FinishLoader stops and hides it, and DestroyLoader also drops the
 * dialog, so later ShowLoader calls do nothing. The volatile wantShown flag lets a finish that
 * arrives before the posted show runs cancel that show.
 */
package utility;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welneto.callbreakplus.R;

import java.util.Timer;

/*****
 * Its is for showing loader while doing middel of process
 *****/
public class GameLoader {

    private ImageView rLayout;
    private Timer t;
    private ImageView image;
    private TextView tv;
    private Dialog dialog;
    public Activity activity;
    private String PreloadText;
    private AnimationDrawable frameAnimation;
    private volatile boolean wantShown;

    public GameLoader(Activity activity) {
        try {
            this.activity = activity;
            System.gc();
            dialog = new Dialog(activity, R.style.Theme_Transparent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.loaderlayout);
            tv = (TextView) dialog.findViewById(R.id.progress_text);
            tv.setTextColor(Color.WHITE);
            // Integer math scaled to width, e.g. a 1920 width gives 40*1920/1280 = 60 px.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40 * GameData.getInstance().gameWidth / 1280);
            // The label starts GONE, and ShowLoader only changes its text, not its visibility.
            tv.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
            layoutParams.topMargin =  10 * GameData.getInstance().gameHeight / 720;
            rLayout = dialog.findViewById(R.id.progressContainer);
            rLayout.setBackgroundResource(R.drawable.loaderanimation);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rLayout.getLayoutParams();
            // Height and width both scale from gameWidth, so the spinner stays square, e.g. 414 px
            // at a 1920 width.
            params.height = 276 * GameData.getInstance().gameWidth / 1280;
            params.width = 276 * GameData.getInstance().gameWidth / 1280;
            frameAnimation = (AnimationDrawable) rLayout.getBackground();
            // The back key cannot dismiss the dialog; only FinishLoader or DestroyLoader hides it.
            dialog.setCancelable(false);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void DestroyLoader() {
        // Cleared first, so a show already posted by ShowLoader sees false and skips.
        wantShown = false;
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
        try {
            if (t != null)
                t.cancel();
            t = null;
            tv = null;
            try {
                if (image.getAnimation() != null) {
                    image.clearAnimation();
                }
                image.setBackgroundResource(0);
            } catch (Exception e) {
            }
            image = null;

            frameAnimation = null;
            // With dialog null, ShowLoader does nothing, so a new GameLoader is needed to show a
            // loader again.
            dialog = null;
            PreloadText = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
    }

    public void FinishLoader() {
        // Clearing the flag cancels any show still queued on the UI thread.
        wantShown = false;
        try {
            if (t != null) {
                t.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (dialog != null && dialog.isShowing()) {
                try {
                    if (frameAnimation != null && frameAnimation.isRunning())
                        frameAnimation.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.gc();
    }

    public void ShowLoader(String loadText) {
        try {
            PreloadText = loadText;
            wantShown = true;

            if (dialog != null) {
                if (!dialog.isShowing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reads the field into a local so a DestroyLoader that nulls it cannot
                            // interfere between the check and show(). wantShown is rechecked
                            // because FinishLoader may have run after the post.
                            Dialog d = dialog;
                            if (wantShown && d != null && !d.isShowing()) {
                                d.show();
                            }
                        }
                    });
                }

                // When the field is null, the animation is only fetched here and starts on the
                // next ShowLoader call. Stopping first makes start() restart an animation that is
                // already running.
                if (frameAnimation == null) {
                    frameAnimation = (AnimationDrawable) rLayout.getBackground();
                } else {
                    if (frameAnimation.isRunning()) {
                        frameAnimation.stop();
                    }
                    frameAnimation.start();
                }

                // The text update runs on the calling thread, outside the runOnUiThread block.
                tv.setText(PreloadText);
                tv.invalidate();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
