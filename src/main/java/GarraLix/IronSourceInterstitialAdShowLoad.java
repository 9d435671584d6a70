/*
 * Wraps one LevelPlay interstitial object that the constructor creates for a fixed ad unit id.
 * loadInterstitalAd reports through AdLoadCallback. It fails when offline or when GamePreferences
 * reports a purchase, and succeeds at once if an ad is ready. Otherwise it starts loadAd and
 * attaches a listener that reports the load result. showInterstitialAd replaces that listener with
 * one that tracks display and closing, sets GameData.isAdRunning, and calls onAdintDismissed with
 * true on close or false on a display failure. The interstitialAdLoading flag is cleared by both
 * listeners and blocks overlapping loads.
 */
package GarraLix;

import android.app.Activity;
import android.util.Log;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

import utility.GameData;
import utility.GamePreferences;

public class IronSourceInterstitialAdShowLoad {
    private String TAG = "__ShowLoadIronSourceInterstitialAd__";
    private final Activity mActivity;
    private LevelPlayInterstitialAd interstitialAd;
    /**
     * True from loadAd until a load result arrives at whichever listener is currently attached;
     * while true, loadInterstitalAd returns without calling its callback.
     */
    private boolean interstitialAdLoading=false;
    private String INTERSTITIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    public IronSourceInterstitialAdShowLoad(Activity activity) {
        this.mActivity=activity;
        interstitialAd = new LevelPlayInterstitialAd(INTERSTITIAL_AD_UNIT_ID);
    }

    public boolean isReadyInterstitialAds()
    {
        // Readiness is asked of the SDK through isAdReady, not inferred from holding the object.
        if(interstitialAd!=null&&interstitialAd.isAdReady()){
            return true;
        }else {
            return false;
        }
    }

    public void loadInterstitalAd(AdLoadCallback loadCallback) {
        // Re-creates the ad object if it is null so the calls below have a target; this runs even
        // when a load is already in progress.
        if (interstitialAd == null) {
            interstitialAd = new LevelPlayInterstitialAd(INTERSTITIAL_AD_UNIT_ID);
        }
        if (interstitialAdLoading){
            return;
        }
        // When getIsPurchase returns true, this reports failure and no load is attempted, the same
        // as when offline.
        if (!GameData.getInstance().IsNetworkAvailable(mActivity) ||
                GamePreferences.getIsPurchase()) {
            if(loadCallback!=null){
                Log.d("DEV_INTERSTITIAL__", "onAdLoadFailed 1 : ironsource interstitial");
                loadCallback.onAdFailed();
            }
            return;
        }

        // An ad that is already ready is reported as loaded without requesting another.
        if ((interstitialAd != null)&&interstitialAd.isAdReady()) {
            if(loadCallback!=null){
                Log.d("DEV_INTERSTITIAL__", "onAdLoaded: ironsource interstitial");
                loadCallback.onAdLoaded();
            }
            return;
        }

        interstitialAdLoading=true;
        if (interstitialAd!=null) {
            interstitialAd.loadAd();
            // This listener is the only one that passes the load result to loadCallback; a later
            // showInterstitialAd replaces it, after which that callback is never called.
            interstitialAd.setListener(new LevelPlayInterstitialAdListener() {

                @Override
                public void onAdDisplayed(LevelPlayAdInfo adInfo) {
                    Log.d(TAG, "onAdDisplayed: (I)");
                }

                @Override
                public void onAdDisplayFailed(LevelPlayAdError adError, LevelPlayAdInfo adInfo) {
                    // Display and click events during loading fall through to the interface's
                    // default methods and change no state here.
                    LevelPlayInterstitialAdListener.super.onAdDisplayFailed(adError, adInfo);
                }

                @Override
                public void onAdLoadFailed(LevelPlayAdError adError) {
                    Log.d(TAG, "onAdLoadFailed: (I)");
                    Log.d("DEV_INTERSTITIAL__", "onAdLoadFailed: ironsource interstitial");
                    interstitialAdLoading=false;
                    if(loadCallback!=null){
                        loadCallback.onAdFailed();
                    }
                }

                @Override
                public void onAdLoaded(LevelPlayAdInfo adInfo) {
                    Log.d(TAG, "onAdLoaded: (I)");
                    Log.d("DEV_INTERSTITIAL__", "onAdLoaded: ironsource interstitial");
                    interstitialAdLoading=false;
                    if(loadCallback!=null){
                        loadCallback.onAdLoaded();
                    }
                }

                @Override
                public void onAdClicked(LevelPlayAdInfo adInfo) {
                    LevelPlayInterstitialAdListener.super.onAdClicked(adInfo);
                }

                @Override
                public void onAdInfoChanged(LevelPlayAdInfo adInfo) {
                    LevelPlayInterstitialAdListener.super.onAdInfoChanged(adInfo);
                }

                @Override
                public void onAdClosed(LevelPlayAdInfo adInfo) {
                    LevelPlayInterstitialAdListener.super.onAdClosed(adInfo);
                }
            });
        }
    }


    public void showInterstitialAd(AdsCallback adsCallback) {

        // The replacement listener still clears interstitialAdLoading on a load result, so a load
        // left pending by the listener swap does not block later loadInterstitalAd calls.
        interstitialAd.setListener(new LevelPlayInterstitialAdListener() {
            @Override
            public void onAdLoaded(LevelPlayAdInfo adInfo) {
                Log.d(TAG, "1 onAdLoaded: (I)");
                interstitialAdLoading=false;
            }

            @Override
            public void onAdClicked(LevelPlayAdInfo adInfo) {
                Log.d(TAG, "1 onAdClicked: (I)");
            }

            @Override
            public void onAdClosed(LevelPlayAdInfo adInfo) {
                Log.d(TAG, "1 onAdClosed: (I)");
                GameData.isAdRunning=false;
                if(adsCallback !=null){
                    // true means the ad was shown and closed; the false path below means it never
                    // displayed, so the caller can tell the two apart.
                    adsCallback.onAdintDismissed(true);
                }
            }

            @Override
            public void onAdDisplayFailed(LevelPlayAdError adError, LevelPlayAdInfo adInfo) {
                Log.d(TAG, "1 onAdDisplayFailed: (I)");
                GameData.isAdRunning=false;
                if(adsCallback !=null){
                    adsCallback.onAdintDismissed(false);
                }
            }

            @Override
            public void onAdDisplayed(LevelPlayAdInfo adInfo) {
                Log.d(TAG, "1 onAdDisplayed: (I)");
                GameData.isAdRunning=true;
            }

            @Override
            public void onAdInfoChanged(LevelPlayAdInfo adInfo) {
                Log.d(TAG, "1 onAdInfoChanged: (I)");
            }

            @Override
            public void onAdLoadFailed(LevelPlayAdError adError) {
                Log.d(TAG, "1 onAdLoadFailed: (I)");
                interstitialAdLoading=false;
                GameData.isAdRunning=false;
            }
        });

        // Called after setListener so the display and close events reach the listener above.
        interstitialAd.showAd(mActivity);
    }
}
