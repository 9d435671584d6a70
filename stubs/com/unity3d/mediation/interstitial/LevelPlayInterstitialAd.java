// Stand-in for LevelPlayInterstitialAd of the Unity LevelPlay mediation SDK; not the real SDK.
// loadAd always loads; showAd reports that the ad was displayed and then that the user closed it.
// The listener set at the time of each report (on the main looper) hears it.
package com.unity3d.mediation.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.mediation.LevelPlayAdInfo;

public final class LevelPlayInterstitialAd {

    private LevelPlayInterstitialAdListener listener;
    private boolean adReady;

    public LevelPlayInterstitialAd(String adUnitId) {
    }

    public void setListener(LevelPlayInterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return adReady;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            adReady = true;
            if (listener != null) {
                listener.onAdLoaded(new LevelPlayAdInfo());
            }
        });
    }

    public void showAd(Activity activity) {
        adReady = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                LevelPlayAdInfo adInfo = new LevelPlayAdInfo();
                listener.onAdDisplayed(adInfo);
                listener.onAdClosed(adInfo);
            }
        });
    }
}
