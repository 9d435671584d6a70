/*
 * Applies one countdown tick to the turn pie on the UI thread. It turns the remaining time into a
 * percentage of 30 seconds and stores it in the owner's shared progressTemp. It then updates the
 * pie and the listener and recolors the pie.
 */
package utility;

import android.graphics.Color;
import android.os.Build;

import com.welneto.callbreakplus.R;

class ProgressUpdater implements Runnable {
    final TurnTimer val$timer;
    final long val$millisUntilFinished;

    ProgressUpdater(TurnTimer timer, long l) {
        val$timer = timer;
        val$millisUntilFinished = l;
    }

    @Override
    public void run() {
        val$timer.this$0.progressTemp = (int) (val$millisUntilFinished * 100L / 30000L);
        val$timer.val$view.setProgress(val$timer.this$0.progressTemp);
        if (val$timer.val$listener != null)
            val$timer.val$listener.onProgressChanged(val$timer.this$0.progressTemp, 100);
        
        int color;

        	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// With 15000 ms left, progressTemp is 50, so green is 50*255/100 = 127 and red is
				// 255-127 = 128. The pie shifts from green toward red as time runs out.
				color =  Color.argb(150, (255 - val$timer.this$0.progressTemp * 255 / 100), val$timer.this$0.progressTemp * 255 / 100, 0);
			}else{
				color = val$timer.this$0.playing.getResources().getColor(R.color.green_user);
			}

        val$timer.val$view.setProgressColor(color);
       
    }
}
