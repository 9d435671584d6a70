/*
 * Runs on the UI thread after Google initialization. It assigns new Google interstitial and reward
 * loaders to the AdHelperShow fields, then calls the listener's onEnd, so onEnd means Google loads
 * can now reach the network.
 */
package GarraLix;

import android.util.Log;

class GoogleInitRunnable implements Runnable {
    final GoogleInitCallback initCallback;
    GoogleInitRunnable(GoogleInitCallback initCallback) {
        this.initCallback = initCallback;
    }
    public void run() {
        Log.d("ADS_INTERSTITIAL__", "sdkInitSuccess"+ ": "+ "google");
        initCallback.adHelper.googleInterstitialAdShowLoad = new GoogleInterstitialAdShowLoad(initCallback.activity);
        initCallback.adHelper.googleRewardAdShowLoad = new GoogleRewardAdShowLoad(initCallback.activity);
        if (initCallback.listener != null) {
            initCallback.listener.onEnd();
        }
    }
}
