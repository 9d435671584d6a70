/*
 * Keeps the app's persistent game state in the default SharedPreferences and exposes it through
 * static getters and setters. Reads go through one shared preferences object and writes through
 * one shared editor, and most setters commit at once. Both objects are created in the
 * Application's onCreate, so every accessor depends on that having run first. Achievement and
 * quest progress follow one pattern: a capped counter plus claim and shows flags, where the setter
 * returns true once, when the target is first reached. Lists, scorecards and the cards on the
 * table are stored as numbered keys plus a size entry, and the matching loaders rebuild them in
 * order.
 */
package utility;

import GarraLix.AdHelperShow;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.welneto.callbreakplus.HomeScreen;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import drarafen.offline_data.CardImage;
import drarafen.offline_data.HistoryCenterCards;
import drarafen.offline_data.ScorecardData;

/**
 * Extends MultiDexApplication, so when this is the app's Application class, onCreate fills the
 * static preference fields before other components call the static accessors.
 */
public class GamePreferences extends MultiDexApplication {
    private static final String TAG = "GamePreferences___";
    /**
     * Shared by every getter. It is null until onCreate assigns it, so a static accessor called
     * earlier throws NullPointerException.
     */
    static SharedPreferences sharedPref;
    /**
     * One editor reused by every setter. Puts build up here until a commit, and each commit writes
     * everything staged so far, including values staged by other methods that did not commit.
     */
    static SharedPreferences.Editor   editor;
    /**
     * Assigned in onCreate and returned by getInstance; null until then.
     */
    private static GamePreferences mInstance;

    public static Typeface fontStyle;
    public AdHelperShow adHelperShow;

    /**
     * Defaults to true, so a fresh install counts as a first login until SetFirstTimeLogin(false)
     * has been stored.
     */
    public static boolean GetFirstTimeLogin() {
        return sharedPref.getBoolean((GameParams.FirstTimeLogin), true);
    }

    public static void SetFirstTimeLogin(boolean firsttime) {
        // commit writes synchronously and returns after the value is persisted, so a getter called
        // right afterwards sees the new value.
        editor.putBoolean((GameParams.FirstTimeLogin), firsttime);
        editor.commit();
    }

    /**
     * Achievement counter with target HomeScreen.A_3ROUNDGAMEWON. A value above the target is
     * ignored, so the stored count never passes it. Trace with target T: T-1 is stored and returns
     * false; T is stored and returns true, and the shows flag is set; T again returns false
     * because shows is now true; T+1 stores nothing and returns false.
     */
    public static boolean a_set3RoundGameWin(int score) {
        boolean result = false;
        if (score <= HomeScreen.A_3ROUNDGAMEWON) {
            editor.putInt((GameParams.K_a_set3RoundGameWin), score);
            editor.commit();
            // Uses equality, not >=, so only the exact target triggers. The claim and shows checks
            // stop the reward from firing a second time, even if the counter is lowered and raised
            // again.
            result = (score == HomeScreen.A_3ROUNDGAMEWON && !a_get3RoundGameWin_claim() && !a_get3RoundGameWin_shows());
            if (result) {
                // Setting shows here makes this the single true return for the achievement. The
                // claim flag is separate and is only written through a_set3RoundGameWin_claim.
                a_set3RoundGameWin_shows(true);
            }
        }
        return result;
    }

    public static int a_get3RoundGameWin() {
        // Defaults to 0 when no progress has been stored.
        return sharedPref.getInt((GameParams.K_a_set3RoundGameWin), 0);
    }

    public static void a_set3RoundGameWin_claim(boolean claim) {
        editor.putBoolean((GameParams.K_a_set3RoundGameWin_claim), claim);
        editor.commit();
    }

    public static boolean a_get3RoundGameWin_claim() {
        return sharedPref.getBoolean((GameParams.K_a_set3RoundGameWin_claim), false);
    }

    public static void a_set3RoundGameWin_shows(boolean shows) {
        editor.putBoolean((GameParams.K_a_set3RoundGameWin_shows), shows);
        editor.commit();
    }

    public static boolean a_get3RoundGameWin_shows() {
        return sharedPref.getBoolean((GameParams.K_a_set3RoundGameWin_shows), false);
    }

    /**
     * Same pattern, on the 4-round keys, with HomeScreen.A_6ROUNDGAMEWON as the cap and the
     * trigger value.
     */
    public static boolean a_set4RoundGameWin(int score) {
        boolean result = false;
        if (score <= HomeScreen.A_6ROUNDGAMEWON) {
            editor.putInt((GameParams.K_a_set4RoundGameWin), score);
            editor.commit();
            result = (score == HomeScreen.A_6ROUNDGAMEWON && !a_get4RoundGameWin_claim() && !a_get4RoundGameWin_shows());
            if (result) {
                a_set4RoundGameWin_shows(true);
            }
        }
        return result;
    }

    public static int a_get4RoundGameWin() {
        return sharedPref.getInt((GameParams.K_a_set4RoundGameWin), 0);
    }

    public static void a_set4RoundGameWin_claim(boolean claim) {
        editor.putBoolean((GameParams.K_a_set4RoundGameWin_claim), claim);
        editor.commit();
    }

    public static boolean a_get4RoundGameWin_claim() {
        return sharedPref.getBoolean((GameParams.K_a_set4RoundGameWin_claim), false);
    }

    public static void a_set4RoundGameWin_shows(boolean shows) {
        editor.putBoolean((GameParams.K_a_set4RoundGameWin_shows), shows);
        editor.commit();
    }

    public static boolean a_get4RoundGameWin_shows() {
        return sharedPref.getBoolean((GameParams.K_a_set4RoundGameWin_shows), false);
    }

    /**
     * Same pattern, on the 5-round keys, with HomeScreen.A_9ROUNDGAMEWON as the cap and the
     * trigger value.
     */
    public static boolean a_set5RoundGameWin(int score) {
        boolean result = false;
        if (score <= HomeScreen.A_9ROUNDGAMEWON) {
            editor.putInt((GameParams.K_a_set5RoundGameWin), score);
            editor.commit();
            result = (score == HomeScreen.A_9ROUNDGAMEWON && !a_get5RoundGameWin_claim() && !a_get5RoundGameWin_shows());
            if (result) {
                a_set5RoundGameWin_shows(true);
            }
        }
        return result;
    }

    public static int a_get5RoundGameWin() {
        return sharedPref.getInt((GameParams.K_a_set5RoundGameWin), 0);
    }

    public static void a_set5RoundGameWin_claim(boolean claim) {
        editor.putBoolean((GameParams.K_a_set5RoundGameWin_claim), claim);
        editor.commit();
    }

    public static boolean a_get5RoundGameWin_claim() {
        return sharedPref.getBoolean((GameParams.K_a_set5RoundGameWin_claim), false);
    }

    public static void a_set5RoundGameWin_shows(boolean shows) {
        editor.putBoolean((GameParams.K_a_set5RoundGameWin_shows), shows);
        editor.commit();
    }

    public static boolean a_get5RoundGameWin_shows() {
        return sharedPref.getBoolean((GameParams.K_a_set5RoundGameWin_shows), false);
    }

    /**
     * Streak counter of the same pattern, capped at HomeScreen.A_5GAMEROW. Any value at or below
     * the cap is stored, so a streak reset to 0 is kept. A larger value leaves the last stored
     * value in place.
     */
    public static boolean a_setFiveGameInRow(int score) {
        boolean result = false;
        if (score <= HomeScreen.A_5GAMEROW) {
            editor.putInt((GameParams.K_a_setFiveGameInRow), score);
            editor.commit();
            result = (score == HomeScreen.A_5GAMEROW && !a_getFiveGameInRow_claim() && !a_getFiveGameInRow_shows());
            if (result) {
                a_setFiveGameInRow_shows(true);
            }
        }
        return result;
    }

    public static int a_getFiveGameInRow() {
        return sharedPref.getInt((GameParams.K_a_setFiveGameInRow), 0);
    }

    public static void a_setFiveGameInRow_claim(boolean claim) {
        editor.putBoolean((GameParams.K_a_setFiveGameInRow_claim), claim);
        editor.commit();
    }

    public static boolean a_getFiveGameInRow_claim() {
        return sharedPref.getBoolean((GameParams.K_a_setFiveGameInRow_claim), false);
    }

    public static void a_setFiveGameInRow_shows(boolean shows) {
        editor.putBoolean((GameParams.K_a_setFiveGameInRow_shows), shows);
        editor.commit();
    }

    public static boolean a_getFiveGameInRow_shows() {
        return sharedPref.getBoolean((GameParams.K_a_setFiveGameInRow_shows), false);
    }

    /**
     * Same streak pattern, on the ten-in-a-row keys, with HomeScreen.A_10GAMEROW as cap and
     * trigger.
     */
    public static boolean a_setTenGameInRow(int score) {
        boolean result = false;
        if (score <= HomeScreen.A_10GAMEROW) {
            editor.putInt((GameParams.K_a_setTenGameInRow), score);
            editor.commit();
            result = (score == HomeScreen.A_10GAMEROW && !a_getTenGameInRow_claim() && !a_getTenGameInRow_shows());
            if (result) {
                a_setTenGameInRow_shows(true);
            }
        }
        return result;
    }

    public static int a_getTenGameInRow() {
        return sharedPref.getInt((GameParams.K_a_setTenGameInRow), 0);
    }

    public static void a_setTenGameInRow_claim(boolean claim) {
        editor.putBoolean((GameParams.K_a_setTenGameInRow_claim), claim);
        editor.commit();
    }

    public static boolean a_getTenGameInRow_claim() {
        return sharedPref.getBoolean((GameParams.K_a_setTenGameInRow_claim), false);
    }

    public static void a_setTenGameInRow_shows(boolean shows) {
        editor.putBoolean((GameParams.K_a_setTenGameInRow_shows), shows);
        editor.commit();
    }

    public static boolean a_getTenGameInRow_shows() {
        return sharedPref.getBoolean((GameParams.K_a_setTenGameInRow_shows), false);
    }

    /**
     * Same streak pattern, on the three-in-a-row keys, with HomeScreen.A_3GAMEROW as cap and
     * trigger.
     */
    public static boolean a_setThreeGameInRow(int score) {
        boolean result = false;
        if (score <= HomeScreen.A_3GAMEROW) {
            editor.putInt((GameParams.K_a_setThreeGameInRow), score);
            editor.commit();
            result = (score == HomeScreen.A_3GAMEROW && !a_getThreeGameInRow_claim() && !a_getThreeGameInRow_shows());
            if (result) {
                a_setThreeGameInRow_shows(true);
            }
        }
        return result;
    }

    public static int a_getThreeGameInRow() {
        return sharedPref.getInt((GameParams.K_a_setThreeGameInRow), 0);
    }

    public static void a_setThreeGameInRow_claim(boolean claim) {
        editor.putBoolean((GameParams.K_a_setThreeGameInRow_claim), claim);
        editor.commit();
    }

    public static boolean a_getThreeGameInRow_claim() {
        return sharedPref.getBoolean((GameParams.K_a_setThreeGameInRow_claim), false);
    }

    public static void a_setThreeGameInRow_shows(boolean shows) {
        editor.putBoolean((GameParams.K_a_setThreeGameInRow_shows), shows);
        editor.commit();
    }

    public static boolean a_getThreeGameInRow_shows() {
        return sharedPref.getBoolean((GameParams.K_a_setThreeGameInRow_shows), false);
    }

    /**
     * Level achievements complete at their HomeScreen target. A level above 25
     * leaves the stored value unchanged, so after the level passes 25 the stored value stays
     * wherever it last was, at 25 or below.
     */
    public static boolean a_setReachLevel25(int level) {
        boolean result = false;
        if (level <= HomeScreen.A_REACHLEVEL25) {
            editor.putInt((GameParams.K_a_setReachLevel25), level);
            editor.commit();
            result = (level == HomeScreen.A_REACHLEVEL25 && !a_getReachLevel25_claim() && !a_getReachLevel25_shows());
            if (result) {
                a_setReachLevel25_shows(true);
            }
        }
        return result;
    }

    public static int a_getReachLevel25() {
        // Defaults to 1, not 0 as the win and streak counters do, so a player with nothing stored
        // reads as level 1 here.
        return sharedPref.getInt((GameParams.K_a_setReachLevel25), 1);
    }

    public static void a_setReachLevel25_claim(boolean claim) {
        editor.putBoolean((GameParams.K_a_setReachLevel25_claim), claim);
        editor.commit();
    }

    public static boolean a_getReachLevel25_claim() {
        return sharedPref.getBoolean((GameParams.K_a_setReachLevel25_claim), false);
    }

    public static void a_setReachLevel25_shows(boolean shows) {
        editor.putBoolean((GameParams.K_a_setReachLevel25_shows), shows);
        editor.commit();
    }

    public static boolean a_getReachLevel25_shows() {
        return sharedPref.getBoolean((GameParams.K_a_setReachLevel25_shows), false);
    }

    /**
     * Same pattern with the target HomeScreen.A_REACHLEVEL50.
     */
    public static boolean a_setReachLevel50(int level) {
        boolean result = false;
        if (level <= HomeScreen.A_REACHLEVEL50) {
            editor.putInt((GameParams.K_a_setReachLevel50), level);
            editor.commit();
            result = (level == HomeScreen.A_REACHLEVEL50 && !a_getReachLevel50_claim() && !a_getReachLevel50_shows());
            if (result) {
                a_setReachLevel50_shows(true);
            }
        }
        return result;
    }

    public static int a_getReachLevel50() {
        // Also defaults to 1 when nothing has been stored.
        return sharedPref.getInt((GameParams.K_a_setReachLevel50), 1);
    }

    public static void a_setReachLevel50_claim(boolean claim) {
        editor.putBoolean((GameParams.K_a_setReachLevel50_claim), claim);
        editor.commit();
    }

    public static boolean a_getReachLevel50_claim() {
        return sharedPref.getBoolean((GameParams.K_a_setReachLevel50_claim), false);
    }

    public static void a_setReachLevel50_shows(boolean shows) {
        editor.putBoolean((GameParams.K_a_setReachLevel50_shows), shows);
        editor.commit();
    }

    public static boolean a_getReachLevel50_shows() {
        return sharedPref.getBoolean((GameParams.K_a_setReachLevel50_shows), false);
    }

    /**
     * Same pattern with the target HomeScreen.A_REACHLEVEL7.
     */
    public static boolean a_setReachLevel7(int level) {
        boolean result = false;
        if (level <= HomeScreen.A_REACHLEVEL7) {
            editor.putInt((GameParams.K_a_setReachLevel7), level);
            editor.commit();
            result = (level == HomeScreen.A_REACHLEVEL7 && !a_getReachLevel7_claim() && !a_getReachLevel7_shows());
            if (result) {
                a_setReachLevel7_shows(true);
            }
        }
        return result;
    }

    public static int a_getReachLevel7() {
        // Also defaults to 1, matching the other level achievements.
        return sharedPref.getInt((GameParams.K_a_setReachLevel7), 1);
    }

    public static void a_setReachLevel7_claim(boolean claim) {
        editor.putBoolean((GameParams.K_a_setReachLevel7_claim), claim);
        editor.commit();
    }

    public static boolean a_getReachLevel7_claim() {
        return sharedPref.getBoolean((GameParams.K_a_setReachLevel7_claim), false);
    }

    public static void a_setReachLevel7_shows(boolean shows) {
        editor.putBoolean((GameParams.K_a_setReachLevel7_shows), shows);
        editor.commit();
    }

    public static boolean a_getReachLevel7_shows() {
        return sharedPref.getBoolean((GameParams.K_a_setReachLevel7_shows), false);
    }

    /**
     * Video-watch counter on the same pattern, capped at HomeScreen.A_WATCHVIDEO, which is also
     * the value that triggers it.
     */
    public static boolean a_setWatchVideo(int video) {
        boolean result = false;
        if (video <= HomeScreen.A_WATCHVIDEO) {
            editor.putInt((GameParams.K_a_setWatchVideo), video);
            editor.commit();
            result = (video == HomeScreen.A_WATCHVIDEO && !a_getWatchVideo_claim() && !a_getWatchVideo_shows());
            if (result) {
                a_setWatchVideo_shows(true);
            }
        }
        return result;
    }

    public static int a_getWatchVideo() {
        return sharedPref.getInt((GameParams.K_a_setWatchVideo), 0);
    }

    public static void a_setWatchVideo_claim(boolean claim) {
        editor.putBoolean((GameParams.K_a_setWatchVideo_claim), claim);
        editor.commit();
    }

    public static boolean a_getWatchVideo_claim() {
        return sharedPref.getBoolean((GameParams.K_a_setWatchVideo_claim), false);
    }

    public static void a_setWatchVideo_shows(boolean shows) {
        editor.putBoolean((GameParams.K_a_setWatchVideo_shows), shows);
        editor.commit();
    }

    public static boolean a_getWatchVideo_shows() {
        return sharedPref.getBoolean((GameParams.K_a_setWatchVideo_shows), false);
    }

    public static boolean a_setSpinthewheel(int spinthewheel) {
        boolean result = false;
        if (spinthewheel <= HomeScreen.A_SPINTHEWHEEL) {
            editor.putInt((GameParams.K_a_setSpinthewheel), spinthewheel);
            editor.commit();
            result = (spinthewheel == HomeScreen.A_SPINTHEWHEEL && !a_getSpinthewheel_claim() && !a_getSpinthewheel_shows());
            if (result) {
                // The flags live under the K_a_setSpinthewheek keys. The a_getSpinthewheel_claim
                // and _shows readers and the a_setSpinthewheek_* writers all use those keys, so
                // they refer to the same stored booleans.
                a_setSpinthewheek_shows(true);
            }
        }
        return result;
    }

    public static int a_getSpinthewheel() {
        return sharedPref.getInt((GameParams.K_a_setSpinthewheel), 0);
    }

    public static void a_setSpinthewheek_claim(boolean claim) {
        // Writes the key that a_getSpinthewheel_claim reads.
        editor.putBoolean((GameParams.K_a_setSpinthewheek_claim), claim);
        editor.commit();
    }

    public static boolean a_getSpinthewheel_claim() {
        return sharedPref.getBoolean((GameParams.K_a_setSpinthewheek_claim), false);
    }

    public static void a_setSpinthewheek_shows(boolean shows) {
        // Writes the key that a_getSpinthewheel_shows reads and that a_setSpinthewheel checks
        // before returning true.
        editor.putBoolean((GameParams.K_a_setSpinthewheek_shows), shows);
        editor.commit();
    }

    public static boolean a_getSpinthewheel_shows() {
        return sharedPref.getBoolean((GameParams.K_a_setSpinthewheek_shows), false);
    }

    /**
     * Same pattern, capped at HomeScreen.A_REMOVEADS.
     */
    public static boolean a_setRemoveAds(int removeads) {
        boolean result = false;
        if (removeads <= HomeScreen.A_REMOVEADS) {
            editor.putInt((GameParams.K_a_setRemoveAds), removeads);
            editor.commit();
            result = (removeads == HomeScreen.A_REMOVEADS && !a_getRemoveAds_claim() && !a_getRemoveAds_shows());
            if (result) {
                a_setRemoveAds_shows(true);
            }
        }
        return result;
    }

    public static int a_getRemoveAds() {
        return sharedPref.getInt((GameParams.K_a_setRemoveAds), 0);
    }

    public static void a_setRemoveAds_claim(boolean claim) {
        editor.putBoolean((GameParams.K_a_setRemoveAds_claim), claim);
        editor.commit();
    }

    public static boolean a_getRemoveAds_claim() {
        return sharedPref.getBoolean((GameParams.K_a_setRemoveAds_claim), false);
    }

    public static void a_setRemoveAds_shows(boolean shows) {
        editor.putBoolean((GameParams.K_a_setRemoveAds_shows), shows);
        editor.commit();
    }

    public static boolean a_getRemoveAds_shows() {
        return sharedPref.getBoolean((GameParams.K_a_setRemoveAds_shows), false);
    }

    /**
     * Unlike the other achievement setters, this one has no cap: every value is stored. The reward
     * triggers only on exactly 1, with neither flag set. For example, 0 is stored and returns
     * false; 1 returns true once and sets shows; 2 is stored and returns false.
     */
    public static boolean a_setWelComeTocallbreak(int video) {
        boolean result = false;
        editor.putInt((GameParams.K_a_setWelComeTocallbreak), video);
        editor.commit();
        result = (video == 1 && !a_getWelComeTocallbreak_claim() && !a_getWelComeTocallbreak_shows());
        if (result) {
            a_setWelComeTocallbreak_shows(true);
        }
        return result;
    }

    public static int a_getWelComeTocallbreak() {
        return sharedPref.getInt((GameParams.K_a_setWelComeTocallbreak), 0);
    }

    public static void a_setWelComeTocallbreak_claim(boolean claim) {
        editor.putBoolean((GameParams.K_a_setWelComeTocallbreak_claim), claim);
        editor.commit();
    }

    public static boolean a_getWelComeTocallbreak_claim() {
        return sharedPref.getBoolean((GameParams.K_a_setWelComeTocallbreak_claim), false);
    }

    public static void a_setWelComeTocallbreak_shows(boolean shows) {
        editor.putBoolean((GameParams.K_a_setWelComeTocallbreak_shows), shows);
        editor.commit();
    }

    public static boolean a_getWelComeTocallbreak_shows() {
        return sharedPref.getBoolean((GameParams.K_a_setWelComeTocallbreak_shows), false);
    }

    /**
     * Quest counter. The value is stored up to and including HomeScreen.Q_ALLTYPESFor10.
     */
    public static boolean q_setSpinTheWheel(int video) {
        if (video <= HomeScreen.Q_ALLTYPESFor10) {
            editor.putInt((GameParams.K_q_setSpinTheWheel), video);
            editor.commit();
        }
        // The one-time reward check runs whether or not the value was stored above.
        boolean result = (video == HomeScreen.Q_ALLTYPESFor10 && !q_getSpinTheWheel_claim() && !q_getSpinTheWheel_shows());
        if (result) {
            q_setSpinTheWheel_shows(true);
        }
        return result;
    }

    public static int q_getSpinTheWheel() {
        return sharedPref.getInt((GameParams.K_q_setSpinTheWheel), 0);
    }

    public static void q_setSpinTheWheel_claim(boolean claim) {
        editor.putBoolean((GameParams.K_q_setSpinTheWheel_claim), claim);
        editor.commit();
    }

    public static boolean q_getSpinTheWheel_claim() {
        return sharedPref.getBoolean((GameParams.K_q_setSpinTheWheel_claim), false);
    }

    public static void q_setSpinTheWheel_shows(boolean shows) {
        editor.putBoolean((GameParams.K_q_setSpinTheWheel_shows), shows);
        editor.commit();
    }

    public static boolean q_getSpinTheWheel_shows() {
        return sharedPref.getBoolean((GameParams.K_q_setSpinTheWheel_shows), false);
    }

    /**
     * Quest version of the 3-round counter, with HomeScreen.Q_ALLTYPES as cap and target. The
     * check sits outside the if, but equality with the target implies the guard passed, so the
     * return value matches the a_ pattern.
     */
    public static boolean q_set3RoundGameWin(int score) {
        if (score <= HomeScreen.Q_ALLTYPES) {
            editor.putInt((GameParams.K_q_set3RoundGameWin), score);
            editor.commit();
        }
        boolean result = (score == HomeScreen.Q_ALLTYPES && !q_get3RoundGameWin_claim() && !q_get3RoundGameWin_shows());
        if (result) {
            q_set3RoundGameWin_shows(true);
        }
        return result;
    }

    public static int q_get3RoundGameWin() {
        return sharedPref.getInt((GameParams.K_q_set3RoundGameWin), 0);
    }

    public static void q_set3RoundGameWin_claim(boolean claim) {
        editor.putBoolean((GameParams.K_q_set3RoundGameWin_claim), claim);
        editor.commit();
    }

    public static boolean q_get3RoundGameWin_claim() {
        return sharedPref.getBoolean((GameParams.K_q_set3RoundGameWin_claim), false);
    }

    public static void q_set3RoundGameWin_shows(boolean shows) {
        editor.putBoolean((GameParams.K_q_set3RoundGameWin_shows), shows);
        editor.commit();
    }

    public static boolean q_get3RoundGameWin_shows() {
        return sharedPref.getBoolean((GameParams.K_q_set3RoundGameWin_shows), false);
    }

    /**
     * Same quest pattern on the 4-round quest keys, with target HomeScreen.Q_ALLTYPES.
     */
    public static boolean q_set4RoundGameWin(int score) {
        if (score <= HomeScreen.Q_ALLTYPES) {
            editor.putInt((GameParams.K_q_set4RoundGameWin), score);
            editor.commit();
        }
        boolean result = (score == HomeScreen.Q_ALLTYPES && !q_get4RoundGameWin_claim() && !q_get4RoundGameWin_shows());
        if (result) {
            q_set4RoundGameWin_shows(true);
        }
        return result;
    }

    public static int q_get4RoundGameWin() {
        return sharedPref.getInt((GameParams.K_q_set4RoundGameWin), 0);
    }

    public static void q_set4RoundGameWin_claim(boolean claim) {
        editor.putBoolean((GameParams.K_q_set4RoundGameWin_claim), claim);
        editor.commit();
    }

    public static boolean q_get4RoundGameWin_claim() {
        return sharedPref.getBoolean((GameParams.K_q_set4RoundGameWin_claim), false);
    }

    public static void q_set4RoundGameWin_shows(boolean shows) {
        editor.putBoolean((GameParams.K_q_set4RoundGameWin_shows), shows);
        editor.commit();
    }

    public static boolean q_get4RoundGameWin_shows() {
        return sharedPref.getBoolean((GameParams.K_q_set4RoundGameWin_shows), false);
    }

    /**
     * Same quest pattern on the 5-round quest keys, with target HomeScreen.Q_ALLTYPES.
     */
    public static boolean q_set5RoundGameWin(int score) {
        if (score <= HomeScreen.Q_ALLTYPES) {
            editor.putInt((GameParams.K_q_set5RoundGameWin), score);
            editor.commit();
        }
        boolean result = (score == HomeScreen.Q_ALLTYPES && !q_get5RoundGameWin_claim() && !q_get5RoundGameWin_shows());
        if (result) {
            q_set5RoundGameWin_shows(true);
        }
        return result;
    }

    public static int q_get5RoundGameWin() {
        return sharedPref.getInt((GameParams.K_q_set5RoundGameWin), 0);
    }

    public static void q_set5RoundGameWin_claim(boolean claim) {
        editor.putBoolean((GameParams.K_q_set5RoundGameWin_claim), claim);
        editor.commit();
    }

    public static boolean q_get5RoundGameWin_claim() {
        return sharedPref.getBoolean((GameParams.K_q_set5RoundGameWin_claim), false);
    }

    public static void q_set5RoundGameWin_shows(boolean shows) {
        editor.putBoolean((GameParams.K_q_set5RoundGameWin_shows), shows);
        editor.commit();
    }

    public static boolean q_get5RoundGameWin_shows() {
        return sharedPref.getBoolean((GameParams.K_q_set5RoundGameWin_shows), false);
    }


    /**
     * Same as q_setSpinTheWheel: the 10-video quest, on its own keys.
     */
    public static boolean q_setWatchVideo(int video) {
        if (video <= HomeScreen.Q_ALLTYPESFor10) {
            editor.putInt((GameParams.K_q_setWatchVideo), video);
            editor.commit();
        }
        boolean result = (video == HomeScreen.Q_ALLTYPESFor10 && !q_getWatchVideo_claim() && !q_getWatchVideo_shows());
        if (result) {
            q_setWatchVideo_shows(true);
        }
        return result;
    }

    public static int q_getWatchVideo() {
        return sharedPref.getInt((GameParams.K_q_setWatchVideo), 0);
    }

    public static void q_setWatchVideo_claim(boolean claim) {
        editor.putBoolean((GameParams.K_q_setWatchVideo_claim), claim);
        editor.commit();
    }

    public static boolean q_getWatchVideo_claim() {
        return sharedPref.getBoolean((GameParams.K_q_setWatchVideo_claim), false);
    }

    public static void q_setWatchVideo_shows(boolean shows) {
        editor.putBoolean((GameParams.K_q_setWatchVideo_shows), shows);
        editor.commit();
    }

    public static boolean q_getWatchVideo_shows() {
        return sharedPref.getBoolean((GameParams.K_q_setWatchVideo_shows), false);
    }

    public static long getOfferWallCredits() {
        // Uses a literal key instead of a GameParams constant and defaults to 0 credits. The value
        // is read as a long, so it must be written with putLong, as setOfferWallCredits does.
        return sharedPref.getLong("K_setOfferWallCredits", 0);
    }

    public static void setOfferWallCredits(long credits) {
        editor.putLong("K_setOfferWallCredits", credits);
        editor.commit();
    }

    public static void set_ftime_wpShare(boolean set_ftime_wpShare) {
        editor.putBoolean("K_set_ftime_wpShare", set_ftime_wpShare);
        editor.commit();
    }

    public static boolean get_ftime_wpShare() {
        // Defaults to true until set_ftime_wpShare(false) is stored.
        return sharedPref.getBoolean("K_set_ftime_wpShare", (true));
    }

    public static void setTable(String name) {
        editor.putString("t", name);
        editor.commit();
    }

    public static String getTable() {
        // Defaults to "green" when no table has been chosen.
        return sharedPref.getString("t", "green");
    }

    public static void setVer(String ver) {
        editor.putString("ver", ver);
        editor.commit();
    }

    public static String getVer() {
        // Returns "1.0" when no version string has been saved.
        return sharedPref.getString("ver", "1.0");
    }

    public static void setSound(boolean so) {
        editor.putBoolean("so", so);
        editor.commit();
    }

    public static boolean getSound() {
        // Sound defaults to on.
        return sharedPref.getBoolean("so", true);
    }

    public static void setVibrate(boolean so) {
        editor.putBoolean("vibrate", so);
        editor.commit();
    }

    public static boolean getVibrate() {
        // Vibration defaults to on.
        return sharedPref.getBoolean("vibrate", true);
    }

    public static void setPid(int pid) {
        editor.putInt("Pid", pid);
        editor.commit();
    }

    public static int getPid() {
        return sharedPref.getInt("Pid", 0);
    }

    public static boolean getNotification() {
        // Notifications default to on.
        return sharedPref.getBoolean("no", true);
    }

    public static void setNotification(boolean no) {
        editor.putBoolean("no", no);
        editor.commit();
    }

    public static long getChips() {
        // A new player starts with 50000 chips. getHighestChipsLevel uses the same default, so the
        // record only changes once chips go above the starting amount.
        return sharedPref.getLong("chips", 50000);
    }

    /**
     * Stores the balance and raises the stored record when the balance beats it. With the record
     * at 50000, setChips(60000) calls setHighestChipsLevel(60000). setChips(40000) only stores the
     * balance and leaves the record at 50000.
     */
    public static void setChips(long chip) {
        editor.putLong("chips", chip);
        editor.commit();
        // The comparison reads the record after the balance has been committed. Because the two
        // keys are separate, the order does not affect the result.
        if (chip > getHighestChipsLevel()) {
            setHighestChipsLevel(chip);
        }
    }

    public static float getLevel() {

        // Stored as a float, so progress within a level survives. setLevel compares only the
        // whole-number parts.
        return sharedPref.getFloat("level", 1);
    }

    public static void setLevel(float level) {
        // Must read the old level before the put below overwrites it. For example, 3.7 to 4.1
        // compares 4 with 3 and clears isLRC, while 3.2 to 3.9 compares 3 with 3 and leaves it
        // alone.
        if ((int) level > (int) getLevel()) {
            setisLRC(false);
        }
        editor.putFloat("level", level);
        editor.commit();
    }

    public static int getGamePlayed() {
        // Games played starts at 0.
        return sharedPref.getInt("gp", 0);
    }

    public static void setGamePlayed(int gamePlayed) {
        editor.putInt("gp", gamePlayed);
        editor.commit();
    }

    public static int getGameWon() {
        // Games won starts at 0.
        return sharedPref.getInt("gw", 0);
    }

    public static void setGameWon(int gameWon) {
        editor.putInt("gw", gameWon);
        editor.commit();
    }

    public static long getHighestHandWon() {
        // Highest hand won starts at 0 and is stored as a long.
        return sharedPref.getLong("hhw", 0);
    }

    public static void setHighestHandWon(long highestHand) {
        editor.putLong("hhw", highestHand);
        editor.commit();
    }

    public static boolean getFirstTimeLogin() {
        // Reads key "fl", defaulting to true when nothing is stored.
        return sharedPref.getBoolean("fl", true);
    }

    public static void setFirstTimeLogin(boolean fl) {
        editor.putBoolean("fl", fl);
        editor.commit();
    }

    /**
     * Both values are staged on the shared editor and written by a single commit, so the flag and
     * the name are saved together.
     */
    public static void setUserAvatar(String name, boolean isNamed) {
        editor.putBoolean("isAvatar", isNamed);
        editor.putString("avatar", name);
        editor.commit();
    }

    public static boolean getAvatarType() {
        // Defaults to true when nothing has been saved.
        return sharedPref.getBoolean("isAvatar", true);
    }

    public static String getUserAvatar() {
        // Returns null when no avatar has been saved, so callers must handle a null name.
        return sharedPref.getString("avatar", null);
    }

    public static void setUsername(String un) {
        // Stored in upper case, so getUserName never returns lower-case letters from this setter.
        // A null argument throws NullPointerException before anything is staged.
        editor.putString("un", un.toUpperCase());
        editor.commit();
    }

    public static String getUserName() {
        // Falls back to "GUEST" until a name is saved.
        return sharedPref.getString("un", "GUEST");
    }

    public static boolean getGameSaved() {
        return sharedPref.getBoolean("GameSaved", false);
    }

    public static void setGameSaved(boolean gameSaved) {
        editor.putBoolean("GameSaved", gameSaved);
        editor.commit();
        // Logs the new flag under the tag "GameSaved" after the commit.
        Log.d("GameSaved", gameSaved + "");
    }

    public static int get_date() {
        // Returns 0 until set_date has stored a value. The month and year getters below behave the
        // same way.
        return sharedPref.getInt("d", 0);
    }

    public static void set_date(int d) {
        editor.putInt("d", d);
        editor.commit();
    }

    public static int get_month() {
        return sharedPref.getInt("m", 0);
    }

    public static void set_month(int m) {
        editor.putInt("m", m);
        editor.commit();
    }

    public static int get_totaldays() {
        // Defaults to 0 until set_totaldays stores a count.
        return sharedPref.getInt("set_totaldays", 0);
    }

    public static void set_totaldays(int d) {
        editor.putInt("set_totaldays", d);
        editor.commit();
    }

    public static int get_year() {
        return sharedPref.getInt("y", 0);
    }

    public static void set_year(int y) {
        editor.putInt("y", y);
        editor.commit();
    }

    public static boolean get_ftime() {
        // Defaults to true until set_ftime(false) is stored.
        return sharedPref.getBoolean("set_ftime", (true));
    }

    public static boolean get_ftimeOPEN() {
        // Separate key from get_ftime, also defaulting to true.
        return sharedPref.getBoolean("set_ftimeOPEN", (true));
    }

    public static void set_ftimeOPEN(boolean set_ftime) {
        editor.putBoolean("set_ftimeOPEN", set_ftime);
        editor.commit();
    }

    public static void set_ftime(boolean set_ftime) {
        editor.putBoolean("set_ftime", set_ftime);
        editor.commit();
    }

    public static void setIsPurchase(boolean Pur) {
        editor.putBoolean("Pur", Pur);
        editor.commit();
    }

    public static boolean getIsPurchase() {
        // Defaults to false until setIsPurchase(true) is stored.
        return sharedPref.getBoolean("Pur", false);
    }

    public static void setIsAppRated(boolean isAppRated) {
        editor.putBoolean("Rat", isAppRated);
        editor.commit();
    }

    public static boolean getIsAppRated() {
        // Defaults to false until setIsAppRated(true) is stored.
        return sharedPref.getBoolean("Rat", false);
    }

    public static int getPhotoCounter() {
        // Returns 0 when no value is stored under "photoCounter".
        return sharedPref.getInt("photoCounter", 0);
    }

    public static void setMusicEnable(boolean enable) {
        editor.putBoolean("Music", enable);
        editor.commit();
    }

    public static boolean getMusicEnable() {
        // Music defaults to off, while sound defaults to on.
        return sharedPref.getBoolean("Music", false);
    }

    public static int get_dayofyear() {
        // The default is computed on every call from the current calendar. Until something is
        // stored, the result is today's day of the year, not a fixed number.
        return sharedPref.getInt("d_year", Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
    }

    public static void set_dayofyear(int d_year) {
        editor.putInt("d_year", d_year);
        editor.commit();
    }

    public static int get_totaldayofyear() {
        // Defaults to 0 until set_totaldayofyear stores a count.
        return sharedPref.getInt("td_year", 0);
    }

    public static void set_totaldayofyear(int totaldays) {
        editor.putInt("td_year", totaldays);
        editor.commit();
    }

    public static int get_boot_no() {
        // Defaults to 0 until set_boot_no stores a value.
        return sharedPref.getInt("bns", 0);
    }

    public static void set_boot_no(int boot_no) {
        editor.putInt("bns", boot_no);
        editor.commit();
    }

    public static int getPidID() {
        return sharedPref.getInt("I_pid", 0);
    }

    public static void setPidID(int I_pid) {
        // Chains the put and the commit on the shared editor. commit's boolean result is
        // discarded.
        editor.putInt("I_pid", I_pid).commit();
    }

    public static boolean getisFTM() {
        // Defaults to true when nothing is stored.
        return sharedPref.getBoolean("isFTM", (true));
    }

    public static void setisFTM(boolean ftm) {
        editor.putBoolean("isFTM", ftm);
        editor.commit();
    }

    public static boolean getisLRC() {
        // Defaults to true. setLevel sets it to false whenever the whole-number level rises.
        return sharedPref.getBoolean("isLRC", (true));
    }

    public static void setisLRC(boolean lrc) {
        editor.putBoolean("isLRC", lrc);
        editor.commit();
    }

    public static int getMagicTIndex() {
        return sharedPref.getInt("MagicTIndex", 0);
    }

    public static void setMagicTIndex(int MagicTIndex) {
        editor.putInt("MagicTIndex", MagicTIndex);
        editor.commit();
    }

    public static int getMagicTTimer() {
        // Defaults to 180 until setMagicTTimer stores a value.
        return sharedPref.getInt("MagicTTimer", 180);
    }

    public static void setMagicTTimer(int MagicTTimer) {
        editor.putInt("MagicTTimer", MagicTTimer);
        editor.commit();
    }

    public static long getHighestChipsLevel() {
        // Defaults to 50000, the same as the starting chip balance in getChips.
        return sharedPref.getLong("hcl", 50000);
    }

    /**
     * Commits the new record first. Then, if HomeScreen's handler exists, it posts a message whose
     * what is EventCodes.UPDATE_SCORE_IN_GOOGLE_LEADERBOARD. With no handler, the record is still
     * saved but no message is sent.
     */
    public static void setHighestChipsLevel(long hcl) {
        editor.putLong("hcl", hcl);
        editor.commit();
        Log.d("INFO. ", "Handler in DASHBOARD 11");
        if (HomeScreen.homeScreenHandler != null) {
            Log.d("INFO. ", "Handler in DASHBOARD 12");
            Message dashBoardMessage = new Message();
            dashBoardMessage.what = EventCodes.UPDATE_SCORE_IN_GOOGLE_LEADERBOARD;
            // sendMessage queues the message on the handler's looper, so the handler runs later
            // and not inside this call.
            HomeScreen.homeScreenHandler.sendMessage(dashBoardMessage);
        }
    }

    public static int getRateCount() {
        return sharedPref.getInt("RateCount", 0);
    }

    public static void setRateCount(int RC) {
        editor.putInt("RateCount", RC);
        editor.commit();
    }

    public static void setWhatsappUri(String uri) {
        editor.putString("wpUri", uri);
        editor.commit();
    }

    public static String getWhatsappUri() {
        // Returns an empty string when no URI has been stored.
        return sharedPref.getString("wpUri", "");
    }

    public static int getRandomAvatarSeatIndex() {
        // Falls back to 23 under GameData.KeyUserRandomAvatar and logs the value on every read.
        int index = sharedPref.getInt(GameData.KeyUserRandomAvatar, 23);
        Log.d(TAG, "getRandomAvatarSeatIndex() called with: index = [" + index + "]");
        return index;
    }

    public static void saveRandomAvatarSeatIndex(int index) {
        Log.d(TAG, "saveRandomAvatarSeatIndex() called with: index = [" + index + "]");
        editor.putInt(GameData.KeyUserRandomAvatar, index);
        editor.commit();
    }

    /**
     * Reads a list stored as key_size plus key_0 to key_(size-1). For key "k" with "k_size" 3, it
     * reads "k_0", "k_1" and "k_2"; a missing entry comes back as an empty string.
     */
    public static ArrayList<String> loadSavedCards(String key, Context context) {
        int size = sharedPref.getInt(key + "_size", 0);
        ArrayList<String> array = new ArrayList<String>();
        for (int i = 0; i < size; i++)
            array.add(sharedPref.getString(key + "_" + i, ""));
        return array;
    }

    /**
     * Writes the numbered layout that loadSavedCards reads and returns commit's result. After a
     * shorter list is saved, older higher-numbered entries stay in storage, but loaders ignore
     * them because they stop at key_size.
     */
    public static boolean saveCards(ArrayList<String> array, String key, Context context) {
        editor.putInt(key + "_size", array.size());
        for (int i = 0; i < array.size(); i++)
            editor.putString(key + "_" + i, array.get(i));
        return editor.commit();
    }

    /**
     * Same layout with int entries. A missing entry reads as 0.
     */
    public static ArrayList<Integer> loadArray(String key) {
        int size = sharedPref.getInt(key + "_size", 0);
        ArrayList<Integer> array = new ArrayList<Integer>();
        for (int i = 0; i < size; i++)
            array.add(sharedPref.getInt(key + "_" + i, 0));
        // An empty or never-saved list is replaced with one entry, the random avatar seat index,
        // so callers always get at least one element.
        if (array.size() == 0)
            array.add(getRandomAvatarSeatIndex());
        return array;
    }

    /**
     * Same layout as loadSavedCards, except a missing entry comes back as null instead of an empty
     * string.
     */
    public static ArrayList<String> loadCameraGalleryAvatar(String key) {
        int size = sharedPref.getInt(key + "_size", 0);
        ArrayList<String> array = new ArrayList<String>();
        for (int i = 0; i < size; i++)
            array.add(sharedPref.getString(key + "_" + i, null));
        return array;
    }

    /**
     * Mirrors loadCameraGalleryAvatar and commits without returning the result.
     */
    public static void saveCameraGalleryAvatar(ArrayList<String> array, String key) {
        editor.putInt(key + "_size", array.size());
        for (int i = 0; i < array.size(); i++)
            editor.putString(key + "_" + i, array.get(i));
        editor.commit();
    }

    /**
     * Int counterpart of saveCards, read back by loadArray. It returns commit's result.
     */
    public static boolean saveArray(ArrayList<Integer> array, String key) {
        editor.putInt(key + "_size", array.size());
        for (int i = 0; i < array.size(); i++) {
            editor.putInt(key + "_" + i, array.get(i));
        }
        return editor.commit();
    }

    public static void logAll() {
        // Logs every stored key and value in one line.
        Log.d(TAG, "logAll: --->     " + sharedPref.getAll().toString());
    }

    /**
     * Flattens each scorecard row into twelve entries, three per player 0 to 3: slot 3p is the
     * hand count, 3p+1 the bid and 3p+2 the float points. For example, player 1's bid in row 2
     * goes to key_2_4.
     */
    public static void saveScoreBoard(ArrayList<ScorecardData> array, String key) {
        editor.putInt(key + "_size", array.size());
        for (int i = 0; i < array.size(); i++) {
            editor.putInt(key + "_" + i + "_" + 0, array.get(i).getHandUser(0));
            editor.putInt(key + "_" + i + "_" + 1, array.get(i).getTotalBid(0));
            // Points use putFloat, so loadScoreBoard must read this slot with getFloat; reading it
            // as an int would throw ClassCastException.
            editor.putFloat(key + "_" + i + "_" + 2, array.get(i).getPointsUser(0));
            editor.putInt(key + "_" + i + "_" + 3, array.get(i).getHandUser(1));
            editor.putInt(key + "_" + i + "_" + 4, array.get(i).getTotalBid(1));
            editor.putFloat(key + "_" + i + "_" + 5, array.get(i).getPointsUser(1));
            editor.putInt(key + "_" + i + "_" + 6, array.get(i).getHandUser(2));
            editor.putInt(key + "_" + i + "_" + 7, array.get(i).getTotalBid(2));
            editor.putFloat(key + "_" + i + "_" + 8, array.get(i).getPointsUser(2));
            editor.putInt(key + "_" + i + "_" + 9, array.get(i).getHandUser(3));
            editor.putInt(key + "_" + i + "_" + 10, array.get(i).getTotalBid(3));
            editor.putFloat(key + "_" + i + "_" + 11, array.get(i).getPointsUser(3));
        }
        editor.commit();
    }

    /**
     * Reverses saveScoreBoard with the same slot layout. Any missing slot reads as 0.
     */
    public static ArrayList<ScorecardData> loadScoreBoard(String key) {
        int size = sharedPref.getInt(key + "_size", 0);
        ArrayList<ScorecardData> array = new ArrayList<ScorecardData>();
        for (int i = 0; i < size; i++) {
            ScorecardData scdummy = new ScorecardData();
            // Round numbers are rebuilt from the position and are 1-based, so row 0 becomes round
            // 1. The round number itself is not stored.
            scdummy.setRoundNo(i + 1);
            scdummy.setHandUser(0, sharedPref.getInt(key + "_" + i + "_" + 0, 0));
            scdummy.setTotalBid(0, sharedPref.getInt(key + "_" + i + "_" + 1, 0));
            scdummy.setPointsUser(0, sharedPref.getFloat(key + "_" + i + "_" + 2, 0));
            scdummy.setHandUser(1, sharedPref.getInt(key + "_" + i + "_" + 3, 0));
            scdummy.setTotalBid(1, sharedPref.getInt(key + "_" + i + "_" + 4, 0));
            scdummy.setPointsUser(1, sharedPref.getFloat(key + "_" + i + "_" + 5, 0));
            scdummy.setHandUser(2, sharedPref.getInt(key + "_" + i + "_" + 6, 0));
            scdummy.setTotalBid(2, sharedPref.getInt(key + "_" + i + "_" + 7, 0));
            scdummy.setPointsUser(2, sharedPref.getFloat(key + "_" + i + "_" + 8, 0));
            scdummy.setHandUser(3, sharedPref.getInt(key + "_" + i + "_" + 9, 0));
            scdummy.setTotalBid(3, sharedPref.getInt(key + "_" + i + "_" + 10, 0));
            scdummy.setPointsUser(3, sharedPref.getFloat(key + "_" + i + "_" + 11, 0));
            array.add(scdummy);
        }
        return array;
    }

    public static void save_Dealer(int dealer) {
        // Stores the dealer seat. receive_Dealer returns 0 when nothing is stored.
        editor.putInt("Dealer", dealer);
        editor.commit();
    }

    public static int receive_Dealer() {
        return sharedPref.getInt("Dealer", 0);
    }

    /**
     * Keys are built from the rank prefix. Unboxing a null coins value throws NullPointerException
     * before anything is staged.
     */
    public static void save_Coins(String rank, Long coins) {
        editor.putLong(rank + "_User_Coins", coins);
        editor.commit();
    }

    public static void save_nextBidCount(int i) {
        // receive_nextBidCount returns 0 when nothing is stored.
        editor.putInt("nextBidCount", i);
        editor.commit();
    }

    public static int receive_nextBidCount() {
        return sharedPref.getInt("nextBidCount", 0);
    }

    public static void save_bootValue(Long bv) {
        // Unboxing a null value throws NullPointerException. receive_bootValue returns the stored
        // long boxed, or 0 when nothing is stored.
        editor.putLong("BV", bv);
        editor.commit();
    }

    public static Long receive_bootValue() {
        return sharedPref.getLong("BV", 0);
    }

    /**
     * Stores the seat for one player under the rank + "_User" key. receive_User reads it back with
     * a default of 0.
     */
    public static void save_User(String rank, int seat) {
        editor.putInt(rank + "_User", seat);
        editor.commit();
    }

    /**
     * Same numbered layout as saveCards, with the caller's key. receive_Points reads it back when
     * given the same string as its rank.
     */
    public static boolean save_points(ArrayList<String> array, String key) {
        editor.putInt(key + "_size", array.size());
        for (int i = 0; i < array.size(); i++) {
            editor.putString(key + "_" + i, array.get(i));
        }
        return editor.commit();
    }

    public static void save_Name(String rank, String name) {
        // receive_Name reads this key and returns an empty string when the name is missing.
        editor.putString(rank + "_User_Name", name);
        editor.commit();
    }

    public static String receive_Name(String rank) {
        return sharedPref.getString(rank + "_User_Name", "");
    }

    public static int receive_User(String rank) {
        return sharedPref.getInt(rank + "_User", 0);
    }

    public static Long receive_Coins(String rank) {
        return sharedPref.getLong(rank + "_User_Coins", 0);
    }

    public static void save_ImageString(String rank, String name) {
        // receive_ImageString reads this key and returns an empty string when nothing was saved.
        editor.putString(rank + "_User_ImageString", name);
        editor.commit();
    }

    public static String receive_ImageString(String rank) {
        return sharedPref.getString(rank + "_User_ImageString", "");
    }

    public static void save_BidCompleted(boolean bid) {
        // The setter and getter both use the exact key "BIdComplete", so its spelling must stay
        // the same in both.
        editor.putBoolean("BIdComplete", bid);
        editor.commit();
    }

    public static boolean receive_BidCompleted() {
        return sharedPref.getBoolean("BIdComplete", false);
    }

    public static int receive_GamePhase() {
        // Defaults to 0 when no phase has been saved.
        return sharedPref.getInt("gamephase", 0);
    }

    public static void save_GamePhase(int gamephase) {
        editor.putInt("gamephase", gamephase);
        editor.commit();
    }

    /**
     * Copies the map into a LinkedHashMap, which keeps the source map's iteration order. Entries
     * are numbered by their position in that order. Everything is staged on the shared editor, so
     * the values reach storage when a later method commits it.
     */
    public static void save_CenterCards(Map<Integer, CardImage> centerFour) {
        Map<Integer, CardImage> extraCards = new LinkedHashMap<Integer, CardImage>(centerFour);
        editor.putInt("CENTER" + "_size", extraCards.size());
        int i = 0;
        for (Integer key : extraCards.keySet()) {
            // i is the position in the iteration, not the seat. The seat number itself is stored
            // as the "key" value for that position.
            editor.putInt("Seat_" + i + "key", key);
            editor.putInt("Seat_" + i + "Rank", extraCards.get(key).getRank());
            editor.putString("Seat_" + i + "Suit", extraCards.get(key).getSuit());
            i++;
        }
        Log.d(TAG, "save_CenterCards: centerFour=>" + centerFour.toString());
    }

    /**
     * Rebuilds each card by passing CardImage.Create a "suit-rank" string. A stored suit s with
     * rank 12 becomes "s-12". Cards are put under the saved seat numbers in saved order, and two
     * positions with the same seat would leave only the later card.
     */
    public static Map<Integer, CardImage> receive_CenterCards(Activity activity) {
        Map<Integer, CardImage> centerFour = new LinkedHashMap<Integer, CardImage>();
        int size = sharedPref.getInt("CENTER" + "_size", 0);
        for (int i = 0; i < size; i++) {
            CardImage cardImage = new CardImage(activity);
            cardImage.Create("" + sharedPref.getString("Seat_" + i + "Suit", "") + "-" + sharedPref.getInt("Seat_" + i + "Rank", 0) + "");
            centerFour.put(sharedPref.getInt("Seat_" + i + "key", 0), cardImage);
        }
        Log.d(TAG, "receive_CenterCards: centerCards=>" + centerFour.toString());
        return centerFour;
    }

    /**
     * Saves each trick's cards with keys made by appending the trick and card indexes directly:
     * trick 3, card 2 gives "History_Center_32Rank". Each trick also stores its winner seat. The
     * entries are only staged on the shared editor.
     */
    public static void save_History_CenterCards(ArrayList<HistoryCenterCards> history_centerFour) {
        editor.putInt("HISTORY_CENTER" + "_size", history_centerFour.size());
        for (int i = 0; i < history_centerFour.size(); i++) {
            Map<Integer, CardImage> cards = new LinkedHashMap<Integer, CardImage>();
            cards = (history_centerFour.get(i).getCards());
            int k = 0;
            for (Integer key : cards.keySet()) {
                editor.putInt("History_Center_" + i + k + "key", key);
                editor.putInt("History_Center_" + i + k + "Rank", cards.get(key).getRank());
                editor.putString("History_Center_" + i + k + "Suit", cards.get(key).getSuit());
                k++;
            }
            // Written once per trick, after its cards, so the winner stays linked to the same
            // index i.
            editor.putInt("History_Seat_" + i + "Winner", history_centerFour.get(i).getWinnerSeatIndex());
        }
    }

    /**
     * Reads exactly four cards per saved trick. Slots that were never written give an empty suit
     * and rank 0 to CardImage.Create, under seat key 0.
     */
    public static ArrayList<HistoryCenterCards> receive_History_CenterCards(Activity activity) {
        int size = sharedPref.getInt("HISTORY_CENTER" + "_size", 0);
        ArrayList<HistoryCenterCards> array = new ArrayList<HistoryCenterCards>();
        for (int i = 0; i < size; i++) {
            HistoryCenterCards obj = new HistoryCenterCards();
            Map<Integer, CardImage> cards = new LinkedHashMap<Integer, CardImage>();
            for (int k = 0; k < 4; k++) {
                CardImage cardImage = new CardImage(activity);
                cardImage.Create("" + sharedPref.getString("History_Center_" + i + k + "Suit", "") + "-" + sharedPref.getInt("History_Center_" + i + k + "Rank", 0) + "");
                cards.put(sharedPref.getInt("History_Center_" + i + k + "key", 0), cardImage);
            }
            int winnerSeatIndex = sharedPref.getInt("History_Seat_" + i + "Winner", 0);
            obj.SetCards(cards);
            obj.SetWinnerSeatIndex(winnerSeatIndex);
            array.add(obj);
        }
        return array;
    }


    /**
     * Reads the layout written by save_points, using rank as the key prefix. Missing entries come
     * back as empty strings.
     */
    public static ArrayList<String> receive_Points(String rank) {
        int size = sharedPref.getInt(rank + "_size", 0);
        ArrayList<String> array = new ArrayList<String>();
        for (int i = 0; i < size; i++)
            array.add(sharedPref.getString(rank + "_" + i, ""));
        return array;
    }

    public static void save_RemoveLast(boolean removeLast) {
        // receive_RemoveLast returns false when nothing is stored.
        editor.putBoolean("RemoveLast", removeLast);
        editor.commit();
    }

    public static boolean receive_RemoveLast() {
        return sharedPref.getBoolean("RemoveLast", false);
    }

    public static void save_Played_ONE_TIME(boolean POT) {
        // receive_Played_ONE_TIME returns false when nothing is stored.
        editor.putBoolean("POT", POT);
        editor.commit();
    }

    public static boolean receive_Played_ONE_TIME() {
        return sharedPref.getBoolean("POT", false);
    }

    public static void save_Round(String CR_TR) {
        editor.putString("CR_TR", CR_TR);
        editor.commit();
    }

    public static String receive_Round() {
        // Returns the string "0-0" when no round has been saved. Splitting it is left to the
        // caller.
        return sharedPref.getString("CR_TR", "0-0");
    }

    public static void save_Turn(String CR_TR) {
        editor.putString("Turn", CR_TR);
        editor.commit();
    }

    public static String receive_Turn() {
        // Returns "4-4" when no turn has been saved.
        return sharedPref.getString("Turn", "4-4");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files once the base context is attached, before onCreate and
        // before any class from those files is needed.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Setting the instance first means getInstance works from this point on.
        mInstance = this;
        // Uses the application context, so the preferences outlive any single activity. Every
        // static accessor reads this one default preferences file.
        sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // This single editor is kept for the life of the process and shared by every setter.
        editor = sharedPref.edit();
        editor.apply();
    }

    public static GamePreferences getInstance() {
        // Returns null if called before onCreate has run.
        return mInstance;
    }

    /**
     * Returns true as soon as any reported network is CONNECTED. It returns false if none is
     * connected, if the manager is null, or if any exception is thrown while checking.
     */
    public static boolean isNetworkAvailable(Context mcontext) {
        boolean result = false;
        try {
            ConnectivityManager connMgr = (ConnectivityManager) mcontext.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
            if (connMgr != null) {
                NetworkInfo[] netInfo = connMgr.getAllNetworkInfo();

                for (NetworkInfo ni : netInfo) {
                    if (ni.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a missing permission or a null network array, is printed, and
            // the method falls through to return false.
            e.printStackTrace();
        }
        return result;
    }
}
