/*
 * Places a square progress bar in a frame and drives it as a turn timer. StartAnimationTurn resets
 * the shared count, reattaches the bar and starts an AnimationTask thread; AnimationTick callbacks
 * posted through the handler draw the count and end the turn at 100. StopAnimTurn and the worker's
 * own exit both reach doOnAnimStop, which through the handler zeroes the count and detaches the
 * bar. ProcessCount and isStop are volatile because the worker thread writes what the handler's
 * callbacks read.
 */
package quareRo.CustomViews.SqureProgressData;

import HandlerUtils.GameHandlerClass;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welneto.callbreakplus.MyBaseClassActivity;
import com.welneto.callbreakplus.R;

public class SquareProgressViewController {
    SquareProgressBar TurnProcess;
    String TAG = "Progressbar";
    /**
     * Written by the worker, read by ticks, and set back to 0 on each start and each stop.
     */
    volatile float ProcessCount = 0;
    volatile boolean isStop;
    private Thread animThread = null;
    private MyBaseClassActivity baseClassActivity;
    private GameHandlerClass gameHandlerClass;
    private FrameLayout mainFrame;

    public SquareProgressViewController(MyBaseClassActivity baseClassActivity, FrameLayout mainFrame, SquareProgressParams myProgressParams) {
        this.baseClassActivity = baseClassActivity;
        this.mainFrame = mainFrame;
        // The bar is attached to mainFrame here, before any turn has started.
        TurnProcess = GenerateSquareProgressBar(mainFrame, myProgressParams);
        initProgressView(myProgressParams);
    }

    private SquareProgressBar GenerateSquareProgressBar(FrameLayout mainFrame, SquareProgressParams myProgressParams) {
        mainFrame.setVisibility(View.VISIBLE);
        SquareProgressBar TurnProcess;
        TurnProcess = new SquareProgressBar(baseClassActivity, myProgressParams);
        FrameLayout.LayoutParams midPartParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TurnProcess.setLayoutParams(midPartParam);
        mainFrame.addView(TurnProcess);
        return TurnProcess;
    }

    final void doOnAnimStop() {
        // Does nothing until StartAnimationTurn has supplied a handler.
        if (gameHandlerClass != null) {
            gameHandlerClass.postClass(new Runnable() {
                @Override
                public void run() {
                    if (TurnProcess != null) {
                        ProcessCount = 0;
                        TurnProcess.setVisibility(View.GONE);
                        // Detaching here is why StartAnimationTurn adds the bar back when it has
                        // no parent.
                        if (TurnProcess.getParent() != null) {
                            ((ViewGroup) TurnProcess.getParent()).removeView(TurnProcess);
                        }
                        Log.d(TAG, "run: ProcessCount cleared===>" + ProcessCount);
                    }
                }
            });
        }
    }

    private void initProgressView(final SquareProgressParams params) {
        TurnProcess.setBackgroundResource(0);
        TurnProcess.setImage(R.drawable.user_trans);
        if (params != null) {
            TurnProcess.setRoundedCorners(true, params.getCornerRadius());
            TurnProcess.setWidth((int) params.getStrokeWidth());
            TurnProcess.setColor(params.getColorInt());
        } else {
            // Without params the bar gets fixed defaults: radius 200, a width from
            // getScreenHeight(2) and a fixed colour.
            TurnProcess.setRoundedCorners(true, 200.0F);
            TurnProcess.setWidth(MyBaseClassActivity.getScreenHeight(2));
            TurnProcess.setColor("#FFFFDF0C");
        }
    }

    public void StartAnimationTurn(GameHandlerClass gameHandlerClass, int TickCount, ActionListener actionListener) {
        this.gameHandlerClass = gameHandlerClass;
        // A thread still sleeping from the last turn would see isStop cleared below and go on
        // counting, so it is interrupted; its sleep then throws and it ends.
        if (animThread != null) {
            animThread.interrupt();
        }
        ProcessCount = 0;
        isStop = false;
        TurnProcess.setProgress(0);
        if (TurnProcess.getParent() == null) {
            mainFrame.addView(TurnProcess);
        }
        TurnProcess.setVisibility(View.VISIBLE);
        // step is 10/TickCount per 100 ms, so the bar fills in about TickCount seconds: TickCount
        // 15 gives about 0.667 per tick, about 150 ticks, 15 s.
        AnimationTask animation = new AnimationTask(this, 10f / (float) TickCount, gameHandlerClass, actionListener);
        animThread = new Thread(animation);
        animThread.start();
    }

    public void StopAnimTurn() {
        Log.d(TAG, "StopAnimTurn: ProcessCount=>" + ProcessCount);
        // A worker still in its loop sees isStop after its next post and exits, then calls
        // doOnAnimStop again.
        isStop = true;
        doOnAnimStop();
    }

    public interface ActionListener {
        void onEventEnd(SquareProgressViewController viewController);
    }


}
