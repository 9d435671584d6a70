/*
 * Applies one timer step to the bar and, once the count has reached 100, stops the turn and tells
 * the listener.
 */
package quareRo.CustomViews.SqureProgressData;

import android.util.Log;

class AnimationTick implements Runnable {
    final AnimationTask task;

    AnimationTick(AnimationTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Reads ProcessCount when it runs, not when it was posted.
        task.controller.TurnProcess.setProgress(task.controller.ProcessCount);
        if (task.controller.ProcessCount >= 100) {
            task.controller.StopAnimTurn();
            Log.d(task.controller.TAG, "run: ProcessCount >= 100 ");
            task.listener.onEventEnd(task.controller);
        }
    }
}
