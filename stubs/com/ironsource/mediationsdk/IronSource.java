// Stand-in for IronSource of the ironSource (LevelPlay) mediation SDK; not the real SDK. The
// rewarded video loads once LevelPlay is initialised for rewarded ads and again after each show;
// a show reports, on the main looper, that the video opened, the reward, then that it closed, as
// if the user watched it all.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

public final class IronSource {

    private static LevelPlayRewardedVideoListener rewardedVideoListener;
    private static boolean rewardedVideoAvailable;

    private IronSource() {
    }

    /** There is no advertising id on this host. */
    public static String getAdvertiserId(Context context) {
        return null;
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    /** Called by LevelPlay.init and after each show; the listener then hears onAdAvailable. */
    public static void loadRewardedVideo() {
        new Handler(Looper.getMainLooper()).post(() -> {
            rewardedVideoAvailable = true;
            if (rewardedVideoListener != null) {
                rewardedVideoListener.onAdAvailable(new AdInfo());
            }
        });
    }

    public static void showRewardedVideo() {
        rewardedVideoAvailable = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (rewardedVideoListener != null) {
                AdInfo adInfo = new AdInfo();
                rewardedVideoListener.onAdOpened(adInfo);
                rewardedVideoListener.onAdRewarded(new Placement(), adInfo);
                rewardedVideoListener.onAdClosed(adInfo);
            }
            loadRewardedVideo();
        });
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
