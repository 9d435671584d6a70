/*
 * Loads and shows one Google Mobile Ads interstitial for an activity. loadInterstitalAd fetches an
 * ad only when no ad is cached, no load is running, the network is up and the user has not
 * purchased. The ad stays cached in mInterstitialAd until it is shown. showInterstitialAd needs a
 * cached ad, and its full-screen callbacks clear that cache on dismissal or show failure, so the
 * next load fetches a new ad. GameData.isAdRunning tracks whether the ad is on screen.
 */
package GarraLix;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.welneto.callbreakplus.R;

import utility.GameData;
import utility.GamePreferences;

public class GoogleInterstitialAdShowLoad {

    private InterstitialAd mInterstitialAd;
    private Activity mActivity;
    private String TAG = "__ShowLoadGoogleInterstitialAd__";


    /**
     * True while an InterstitialAd.load request is outstanding; it is set before the request and
     * cleared in both load callbacks.
     */
    private boolean InterstitialAdLoading;

    public GoogleInterstitialAdShowLoad(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * A cached ad counts as ready; the cache is cleared once the ad is dismissed or fails to show.
     */
    public boolean isReadyInterstitialAds() {
        return mInterstitialAd != null;
    }

    public void loadInterstitalAd(AdLoadCallback loadCallback) {

        // While a load is in flight, further calls return without invoking their callback at all;
        // only the first caller hears the result.
        if (!InterstitialAdLoading) {

            // When offline or purchased, the result is onAdFailed, which makes AdHelperShow fall
            // back to IronSource for interstitials.
            if (GameData.getInstance().IsNetworkAvailable(mActivity) && !GamePreferences.getIsPurchase()) {

                if (mInterstitialAd == null) {
                    InterstitialAdLoading = true;
                    InterstitialAd.load(mActivity, mActivity.getResources().getString(R.string.admob_interstitialAd), new AdRequest.Builder().build(),
                            new InterstitialAdLoadCallback() {

                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {

                                    Log.d(TAG, "onAdLoaded: (I)");
                                    Log.d("ADS_INTERSTITIAL__", "onAdLoaded: google interstitial");

                                    mInterstitialAd = interstitialAd;
                                    InterstitialAdLoading = false;

                                    if (loadCallback != null) {
                                        loadCallback.onAdLoaded();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    Log.d(TAG, "onAdFailedToLoad: (I)");
                                    Log.d("ADS_INTERSTITIAL__", "onAdFailedToLoad: google interstitial");

                                    mInterstitialAd = null;
                                    InterstitialAdLoading = false;

                                    if (loadCallback != null) {
                                        loadCallback.onAdFailed();
                                    }
                                }
                            });
                } else {

                    // An ad is already cached, so success is reported without sending a new
                    // request.
                    if (loadCallback != null) {
                        Log.d("ADS_INTERSTITIAL__", "onAdLoaded: google interstitial");

                        loadCallback.onAdLoaded();
                    }
                }
            } else {
                if (loadCallback != null) {
                    Log.d("ADS_INTERSTITIAL__", "onAdFailedToLoad: google interstitial");

                    loadCallback.onAdFailed();
                }
            }
        }
    }

    /**
     * Requires a cached ad, meaning isReadyInterstitialAds() is true, as
     * AdHelperShow.ShowInterstitialAd checks before calling.
     */
    public void showInterstitialAd(AdsCallback adsCallback) {

        Log.d(TAG, "ShowInterstitialAd: ");

        mInterstitialAd.show(mActivity);
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                Log.d(TAG, "1 onAdDismissedFullScreenContent: (I)");
                // Clearing the cache makes isReadyInterstitialAds false, so the reload
                // AdHelperShow starts from this callback requests a new ad.
                mInterstitialAd = null;
                GameData.isAdRunning = false;
                if (adsCallback != null) {
                    adsCallback.onAdintDismissed(true);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                Log.d(TAG, "1 onAdFailedToShowFullScreenContent: (I)");
                // A failed show also discards the ad and reports isShowed as false.
                mInterstitialAd = null;
                GameData.isAdRunning = false;
                if (adsCallback != null) {
                    adsCallback.onAdintDismissed(false);
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                Log.d(TAG, "1 onAdShowedFullScreenContent: (I)");
                // Set while the ad is on screen; both closing callbacks reset it to false.
                GameData.isAdRunning = true;
            }

        });
    }
}
