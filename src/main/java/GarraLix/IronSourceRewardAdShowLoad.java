/*
 * Drives ironSource's static rewarded-video API for one activity and holds no ad object itself;
 * availability is always asked of IronSource. loadRewardAd reports through AdLoadCallback: failure
 * when offline, success at once when a video is available, otherwise it registers a listener whose
 * onAdAvailable or onAdUnavailable reports the result. showRewardAd registers a different listener
 * that records a reward placement and, on close, calls onEarnedReward or onAdDismissed.
 * GameData.isAdRunning is true between open and close or show failure.
 */
package GarraLix;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import utility.GameData;

public class IronSourceRewardAdShowLoad {
    private String TAG = "__ShowLoadIronSourceRewardAd__";
    private Activity mActivity;
    /**
     * True from listener registration in loadRewardAd until that listener hears available or
     * unavailable; while true, loadRewardAd returns without calling its callback.
     */
    private boolean  RewardAdLoading = false;

    public IronSourceRewardAdShowLoad(Activity activity) {
        this.mActivity = activity;
    }

    public boolean isReadyRewardAds()
    {
        if(IronSource.isRewardedVideoAvailable()){
            return true;
        }else {
            return false;
        }
    }

    public void loadRewardAd(AdLoadCallback loadCallback) {
        if (RewardAdLoading){
            return;
        }
        if(!GameData.getInstance().IsNetworkAvailable(mActivity)){
            if(loadCallback!=null){
                Log.d("DEV_INTERSTITIAL__", "onAdUnavailable: ironsource reward");
                loadCallback.onAdFailed();
            }
            return;
        }
        // A video the SDK already has counts as loaded, so no listener is registered.
        if(IronSource.isRewardedVideoAvailable()){
            if(loadCallback!=null){
                Log.d("DEV_INTERSTITIAL__", "onAdAvailable: ironsource reward");
                loadCallback.onAdLoaded();
            }
            return;
        }
        // Only a listener is registered here; the result arrives when the SDK reports an
        // availability change.
        RewardAdLoading=true;
        // This listener stays in place until showRewardAd registers its own, after which
        // availability changes no longer reach loadCallback.
        IronSource.setLevelPlayRewardedVideoListener(new LevelPlayRewardedVideoListener() {
            @Override
            public void onAdAvailable(com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo adInfo) {
                Log.d(TAG, "onAdAvailable: (R)");
                Log.d("DEV_INTERSTITIAL__", "onAdAvailable: ironsource reward");
                RewardAdLoading=false;
                if(loadCallback!=null){
                    loadCallback.onAdLoaded();
                }
            }

            @Override
            public void onAdUnavailable() {
                Log.d(TAG, "onAdUnavailable: (R)");
                Log.d("DEV_INTERSTITIAL__", "onAdUnavailable: ironsource reward");
                RewardAdLoading=false;
                if(loadCallback!=null){
                    loadCallback.onAdFailed();
                }
            }

            // Show-time events are only logged here; the listener registered in showRewardAd
            // handles them.
            @Override
            public void onAdOpened(com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo adInfo) {
                Log.d(TAG, "onAdOpened: (R)");
            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo adInfo) {
                Log.d(TAG, "onAdShowFailed: (R)");
            }

            @Override
            public void onAdClicked(Placement placement, com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo adInfo) {
                Log.d(TAG, "onAdClicked: (R)");
            }

            @Override
            public void onAdRewarded(Placement placement, com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo adInfo) {
                Log.d(TAG, "onAdRewarded: (R)");
            }

            @Override
            public void onAdClosed(com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo adInfo) {
                Log.d(TAG, "onAdClosed: (R)");
            }
        });


    }

   public void showRewardAd(AdsCallback adsCallback) {
        Log.d(TAG, "ShowRewardAd: ");
       // One-element array so the listener can record the placement; it stays null unless
       // onAdRewarded fires before onAdClosed.
       final Placement[] placements = {null};
       IronSource.setLevelPlayRewardedVideoListener(new LevelPlayRewardedVideoListener() {
           @Override
           public void onAdAvailable(AdInfo adInfo) {
               Log.d(TAG, "1 onAdAvailable: (R)");
           }

           @Override
           public void onAdUnavailable() {
               Log.d(TAG, "1 onAdUnavailable: (R)");
           }

           @Override
           public void onAdOpened(AdInfo adInfo) {
               Log.d(TAG, "1 onAdOpened: (R)");
               GameData.isAdRunning=true;
           }

           @Override
           public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
               Log.d(TAG, "1 onAdShowFailed: (R)");
               GameData.isAdRunning=false;
               if(adsCallback!=null){
                   adsCallback.onAdDismissed();
               }
           }

           @Override
           public void onAdClicked(Placement placement, AdInfo adInfo) {
               Log.d(TAG, "1 onAdClicked: (R)");
           }

           @Override
           public void onAdRewarded(Placement placement, AdInfo adInfo) {
               Log.d(TAG, "1 onAdRewarded: (R)");
               placements[0] = placement;

           }

           @Override
           public void onAdClosed(AdInfo adInfo) {
               Log.d(TAG, "1 onAdClosed: (R)");
               if(adsCallback !=null){
                   // Example: the user closes before the reward, placements[0] is null and
                   // onAdDismissed runs; after onAdRewarded it holds the placement and
                   // onEarnedReward runs.
                   if (placements[0] !=null) {
                       adsCallback.onEarnedReward();
                   } else {
                       adsCallback.onAdDismissed();
                   }
               }
               // Cleared after the callback runs, so the callback still sees isAdRunning as true.
               GameData.isAdRunning=false;
           }
       });
       // Called after the listener is registered so open, reward and close events reach it.
       IronSource.showRewardedVideo();
    }

}
