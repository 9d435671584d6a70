/*
 * Counts down one turn. Each tick is handed to the UI thread as a ProgressUpdater, and finishing
 * resets the owner's shared progress to zero and notifies the listener.
 */
package utility;

import android.os.CountDownTimer;

class TurnTimer extends CountDownTimer {
    final UserTurnOnline this$0;
    final ProgressPieView val$view;
    final ProgressPieView.OnProgressListener val$listener;

    TurnTimer(UserTurnOnline userturnonline, long millisInFuture, long countDownInterval, ProgressPieView val_view,
              ProgressPieView.OnProgressListener val_listener) {
        super(millisInFuture, countDownInterval);
        this$0 = userturnonline;
        val$view = val_view;
        val$listener = val_listener;
    }

    @Override
    public void onFinish() {
        // Zero is set directly here because the last tick may arrive with some time still
        // remaining.
        this$0.progressTemp = 0;
        if (val$listener != null)
            val$listener.onProgressCompleted();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this$0.playing.runOnUiThread(new ProgressUpdater(this, millisUntilFinished));
    }
}
