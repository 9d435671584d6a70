/*
 * Carries a boot value and round count, as a Serializable object or as a Gson JSON string that
 * CreateNewObject parses back.
 */
package quareRo.MultiPlayerData.globalHelpers;

import android.util.Log;

import com.google.gson.Gson;

import java.io.Serializable;

public class IntentDataStartPlaying implements Serializable {
    private static final String TAG = "IntentDataStartPlaying";

    public IntentDataStartPlaying(long bootValue, int totalRounds) {
        this.bootValue = bootValue;
        this.totalRounds = totalRounds;
    }
    public long bootValue;
    public int totalRounds;
    /**
     * Static, so Gson leaves it out of the JSON.
     */
    public static final int TotalPlayer = 4;



    /**
     * Logs the raw input before parsing it.
     */
    public static IntentDataStartPlaying CreateNewObject(String data) {
        Log.d(TAG, "CreateNewObject: "+data);
        Gson gson = new Gson();
        return gson.fromJson(data, IntentDataStartPlaying.class);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
