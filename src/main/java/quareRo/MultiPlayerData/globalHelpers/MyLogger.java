/*
 * Writes debug and error lines under one shared tag, with the caller's tag prefixed to the
 * message, and skips null messages.
 */
package quareRo.MultiPlayerData.globalHelpers;

import android.util.Log;

public class MyLogger {
    private static String globalTAG = "**235**";
    /**
     * Gates both the debug and the error methods.
     */
    private static boolean print = true;
    private static boolean printError = true;

    public static void d(String TAG, String message) {
        if (message == null) return;
        if (print)
            Log.d(globalTAG, TAG + "=>" + message);
    }

    public static void e(String TAG, String message) {
        if (message == null) return;
        if (print)
            Log.e(globalTAG, TAG + "=>" + message);
    }

    /**
     * Logs only the message text, in the same form as the two-argument overload.
     */
    public static void d(String TAG, String message, Throwable e) {
        if (message == null) return;
        if (print)
            Log.d(globalTAG, TAG + "=>" + message);
    }

    public static void e(String TAG, String message, Throwable e) {

        if (message == null) return;
        if (print)
            Log.e(globalTAG, TAG + "=>" + message);
    }
}
