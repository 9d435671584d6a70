/*
 * Debug-logs a message under its tag, prefixed with "GamesLog ---> ".
 */
package utility;

import android.util.Log;

public class GamesLog {
    public static void d(String tag, String msg) {

        Log.d("GamesLog ---> "+tag, msg);
    }
}
