/*
 * Keeps process-wide game state in static fields and offers helpers that read it. gameWidth and
 * gameHeight feed getScreenRatio, which getScreenSize and GameLoader's sizing rely on, so they
 * must be set before those run. getCoinsFormat turns coin counts into short text with K, L or C
 * suffixes, and shows plain grouped digits below 1000. Other helpers pick a random avatar and
 * record its seat index in GamePreferences, build a short random id and check connectivity. One
 * eagerly created instance serves the non-static helpers.
 */
package utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;

import com.welneto.callbreakplus.MyBaseClassActivity;
import com.welneto.callbreakplus.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class GameData {

    /**
     * UserNamesArray and UserImagesArray each hold 25 entries.
     */
    public static final String[] UserNamesArray = {"Oren", "Talvi", "R.q", "k.Fenwick", "Lorcan", "Davin", "Ezra", "Quillon", "Bodhi", "Soren", "Bad-Boy", "Tobiah", "Marlo", "Wren", "Kip", "Caspian", "Ronan", "Idris", "Fennick", "Ansel", "Barber", "lucan", "Thane", "Evander", "Jory"};
    public static final Integer[] UserImagesArray =
            {
                    R.drawable.u1,
                    R.drawable.u2,
                    R.drawable.u3,
                    R.drawable.u4,
                    R.drawable.u5,
                    R.drawable.u6,
                    R.drawable.u7,
                    R.drawable.u8,
                    R.drawable.u9,
                    R.drawable.u10,
                    R.drawable.u11,
                    R.drawable.u12,
                    R.drawable.u13,
                    R.drawable.u14,
                    R.drawable.u15,
                    R.drawable.u16,
                    R.drawable.u17,
                    R.drawable.u18,
                    R.drawable.u19,
                    R.drawable.u20,
                    R.drawable.u21,
                    R.drawable.u22,
                    R.drawable.u23,
                    R.drawable.u24,
                    R.drawable.u25,

            };
    /**
     * Sorted ascending from 100 to one billion, so a higher position always means a larger stake.
     */
    public static final long[] bootValues = new long[]{100, 200, 300, 500, 600, 800, 1000, 1500, 1600, 1800,
            2000, 2500, 3000, 4000, 4500, 5000, 7000, 8000, 9000, 10000, 15000, 20000, 22000,
            25000, 30000, 40000, 45000, 50000, 70000, 80000, 90000, 100000, 200000, 400000, 500000,
            1000000, 1500000, 2000000, 2500000, 3000000, 3500000, 4000000, 4500000, 5000000, 7500000, 10000000,
            50000000, 100000000, 250000000, 500000000, 750000000, 1000000000};
    /**
     * Both chest arrays have four entries. The times are written as minutes times 60, giving 180,
     * 300, 480 and 600.
     */
    public static final int[] magicChestChips = new int[]{50, 100, 200, 400};
    public static final int[] magicChestTime = new int[]{3 * 60, 5 * 60, 8 * 60, 10 * 60};
    private static final String TAG = GameData.class.getSimpleName();
    public static int totalRounds;
    public static float appScreenSizeManual;
    public static float screenSize;
    public static String mDeviceUniqueRoomID;
    public static int mDeviceUniqueID;
    public static int gameWidth;
    public static int gameHeight;
    public static long bootValue;
    public static boolean isAdRunning = false;
    public static boolean isOutOfChips = false;
    public static int mGamePhase = 0;
    public static String KeyUserRandomAvatar = "KeyUserRandomAvatar";
    @SuppressLint("StaticFieldLeak")
    public static MyBaseClassActivity activity;
    /**
     * Built when the class loads. The private constructor keeps this the only instance, and
     * getInstance returns it.
     */
    private static GameData INSTANCE = new GameData();
    public static boolean isAdComplete = false;
    public ArrayList<Integer> defaultRobotIndex = new ArrayList<>();

    /**
     * Thresholds for the suffixes in getCoinsFormat: 1,000 for K, 100,000 for L and 10,000,000 for
     * C.
     */
    private static long COUNT_TO_ADD_KILO_SYMBOL = 1000;
    private static long COUNT_TO_ADD_LAKH_SYMBOL = 100000;
    private static long COUNT_TO_ADD_CARORE_SYMBOL = 10000000;
    private static int KILO = 0;
    private static int LAKH = 1;
    private static int CARORE = 2;

    private static long mLastClickTime = 0;

    private GameData() {
    }

    /**
     * Zero returns early. Other values get US grouping, e.g. 999 gives "999".
     */
    private static String GetNumberFormat(long val) {
        if (val == 0)
            return "0";

        return NumberFormat.getNumberInstance(Locale.US).format(val);

    }

    /**
     * Rounds to at most two decimals, e.g. 12.3456 -> 12.35. The text always uses '.' as the
     * decimal separator, so parseDouble reads it in any locale.
     */
    private static double RoundTo2Decimals(double val) {
        DecimalFormat df2 = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.parseDouble(df2.format(val));
    }


    /**
     * Only values below 10,000,000 take the full-digit path, and only when isIndianFormat is true.
     * Negative values always pass the size check. The pattern uses the default locale's symbols.
     * Larger values, or a false flag, get the suffixed form.
     */
    public static String getCoinsFormat(boolean isIndianFormat, long val) {
        if (isIndianFormat && val < COUNT_TO_ADD_CARORE_SYMBOL) {
            double value = Double.parseDouble(String.valueOf(val));
            DecimalFormat formatter = new DecimalFormat("##,##,###");
            return formatter.format(value);
        } else {
            return getCoinsFormat(val);
        }

    }

    public static String getAppSrenneSize(Activity activity) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // The text comes from the stored gameWidth and gameHeight rather than outMetrics, e.g.
        // 1280x720 gives "1.78".
        float temp = (float) gameWidth / gameHeight;
        DecimalFormat df2 = new DecimalFormat("#.##");
        return df2.format(temp);
    }


    public static String getCoinsFormat(long val) {
        Log.d(TAG, "getCoinsFormat() called with: val = [" + val + "]");
        String returnVal = null;
        try {

            // Thresholds are tested largest first against the absolute value, so negative counts
            // also get suffixes.
            if (Math.abs(val) >= COUNT_TO_ADD_CARORE_SYMBOL) {
                double value = Double.parseDouble(String.valueOf(val)) / Double.parseDouble(String.valueOf(COUNT_TO_ADD_CARORE_SYMBOL));
                // The modulo test checks whether value is whole. 20,000,000 gives 2.0, 20 % 10 is
                // 0, and the result is "2.0 C". 12,500,000 gives 1.25, which is rounded to "1.25
                // C".
                returnVal = (value * 10) % 10 == 0 ? ((value * 10) / 10) + " C" : RoundTo2Decimals(value) + " C";
            } else if (Math.abs(val) >= COUNT_TO_ADD_LAKH_SYMBOL) {
                double value = Double.parseDouble(String.valueOf(val)) / Double.parseDouble(String.valueOf(COUNT_TO_ADD_LAKH_SYMBOL));
                // Rounding can carry upward: 999,999 gives 9.99999, which rounds to "10.0 L".
                returnVal = (value * 10) % 10 == 0 ? ((value * 10) / 10) + " L" : RoundTo2Decimals(value) + " L";
            } else if (Math.abs(val) >= COUNT_TO_ADD_KILO_SYMBOL) {
                double value = Double.parseDouble(String.valueOf(val)) / Double.parseDouble(String.valueOf(COUNT_TO_ADD_KILO_SYMBOL));
                // For example, 1500 gives "1.5 K" and 1234 gives "1.23 K".
                returnVal = (value * 10) % 10 == 0 ? ((value * 10) / 10) + " K" : RoundTo2Decimals(value) + " K";
            } else {
                Log.d(TAG, "getCoinsFormat() called with: GetNumberFormat = [" + GetNumberFormat(val) + "]");
                return GetNumberFormat(val);
            }
            Log.d(TAG, "getCoinsFormat() called with: returnVal = [" + returnVal + "]");
            return returnVal;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "getCoinsFormat() called with: String.valueOf = [" + val + "]");
            return String.valueOf(val);
        }


    }

    public static GameData getInstance() {
        return INSTANCE;
    }

    public static int getRandomUserImageOnGameStart() {
        Integer[] usersAvatarArray = {R.drawable.ra1,
                R.drawable.ra2,
                R.drawable.ra3,
                R.drawable.ra4,
                R.drawable.ra5,
                R.drawable.ra6,
                R.drawable.ra7,
                R.drawable.ra8,
                R.drawable.ra9,
                R.drawable.ra10,
                R.drawable.ra11,
                R.drawable.ra12,
                R.drawable.ra13,
                R.drawable.ra14,
        };

        Integer[] seatIndex = {23,
                24,
                25,
                26,
                27,
                28,
                29,
                30,
                31,
                32,
                33,
                34,
                35,
                36,
        };


        Random rnd = new Random();
        // nextInt(14) yields 0 to 13, matching the 14 entries in each array. Index 0 saves seat 23
        // and returns ra1; index 13 saves seat 36 and returns ra14.
        int index = rnd.nextInt(14);
        GamePreferences.saveRandomAvatarSeatIndex(seatIndex[index]);
        return usersAvatarArray[index];
    }

    public static float getScreenRatio() {
        // Division is in doubles, so a zero gameHeight gives infinity or NaN rather than an
        // exception.
        double screenRatio = (double) gameWidth / (double) gameHeight;

        return (float) screenRatio;
    }

    /**
     * Returns true as soon as any reported network is CONNECTED. A null manager or any exception
     * yields false.
     */
    public boolean IsNetworkAvailable(Context activity) {
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo[] = connectivityManager.getAllNetworkInfo();
                for (int i = 0; i < networkInfo.length; i++) {
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }


    /**
     * Appends five characters, each a coin flip between a lowercase letter and a digit, then
     * uppercases them, e.g. "A7K2Q". Nothing prevents two calls from returning the same id.
     */
    public String getRandomId() {
        StringBuffer buffer = new StringBuffer("");
        for (int i = 0; i < 5; i++) {
            if (new Random().nextBoolean()) {
                buffer.append((char) (new Random().nextInt(26) + 'a'));
            } else {
                buffer.append(new Random().nextInt(10));
            }
        }
        return String.valueOf(buffer).toUpperCase();
    }

    /**
     * Adds to a base of 320 an offset that shrinks by 21 for each step up in the width-to-height
     * ratio.
     */
    public int getScreenSize() {

        float height = 320;

        float screenRatio = getScreenRatio();

        // The ranges share their end values, and the first test that matches wins. 1280x720
        // (1.7778) lands in the 1.77 to 1.89 band, giving 383. A ratio under 1 gives 551, and
        // anything from 1.89 up gives 362. A NaN ratio fails every test and keeps 320.
        if (screenRatio < 1)
            height = 231 + height;
        else if (screenRatio >= 1 && screenRatio <= 1.12)
            height = 210 + height;
        else if (screenRatio >= 1.12 && screenRatio <= 1.23)
            height = 189 + height;
        else if (screenRatio >= 1.23 && screenRatio <= 1.34)
            height = 168 + height;
        else if (screenRatio >= 1.34 && screenRatio <= 1.45)
            height = 147 + height;
        else if (screenRatio >= 1.45 && screenRatio <= 1.56)
            height = 126 + height;
        else if (screenRatio >= 1.56 && screenRatio <= 1.67)
            height = 105 + height;
        else if (screenRatio >= 1.67 && screenRatio <= 1.77)
            height = 84 + height;
        else if (screenRatio >= 1.77 && screenRatio <= 1.89)
            height = 63 + height;
        else if (screenRatio >= 1.89 && screenRatio <= 2.0)
            height = 42 + height;
        else if (screenRatio >= 2.0)
            height = 42 + height;
        else
            height = height;

        return (int) height;
    }


}
