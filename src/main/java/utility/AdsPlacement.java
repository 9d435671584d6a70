/*
 * Named rewarded-video placement strings, one per reward source. They are non-final, so any code
 * could reassign them.
 */
package utility;

public class AdsPlacement {
    public static String MAGICBONUS_VIDEO = "magic_bonus";
    public static String DAILYBONUS_VIDEO = "daily_bonus";
    public static String LEVELUP_VIDEO = "Level_Complete";
    public static String DEFAULT_VIDEO = "DefaultRewardedVideo";
    public static String SPINNER_VIDEO = "Spinner_Start";
}
