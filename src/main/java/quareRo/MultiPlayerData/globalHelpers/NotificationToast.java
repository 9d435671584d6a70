/*
 * Shows a short toast from any thread by posting it to the main looper, and logs the text, writing
 * NULL when it is null.
 */
package quareRo.MultiPlayerData.globalHelpers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public class NotificationToast {
    private static final String TAG = "NotificationToast";

    public static void showToast(final Context context, final String text) {

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });



        // Runs right away on the calling thread, so it can log before the toast appears.
        Log.d(TAG, "TOAST=>>" + ((text == null) ? "NULL" : text));
    }
}
