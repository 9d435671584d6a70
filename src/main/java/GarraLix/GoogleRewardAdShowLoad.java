/*
 * Loads and shows one AdMob rewarded ad for the given activity, holding at most one loaded ad in
 * mRewardedAd and using a flag to block overlapping loads. loadRewardAd reports through
 * AdLoadCallback: failure when offline, success at once if an ad is already held, otherwise after
 * RewardedAd.load completes. showRewardAd needs a loaded ad. It records any earned reward and,
 * when the full-screen ad closes, calls onEarnedReward or onAdDismissed on AdsCallback.
 * GameData.isAdRunning is true while the ad is on screen and false once it closes or fails to
 * show.
 */
package GarraLix;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.welneto.callbreakplus.R;

import utility.GameData;

public class GoogleRewardAdShowLoad {
   private String TAG = "__ShowLoadGoogleRewardAd__";
    private RewardedAd mRewardedAd;
    private Activity mActivity;
    /**
     * True from the load request until either load callback fires; while true, further
     * loadRewardAd calls return without ever calling their callback.
     */
    private boolean  RewardedAdLoading = false;

    public GoogleRewardAdShowLoad(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Ready only means an ad object is held; it is cleared once the ad shows or fails to show, so
     * each loaded ad serves a single show.
     */
    public boolean isReadyRewardAds()
    {
        if(mRewardedAd!=null){
            return true;
        }else {
            return false;
        }
    }

    public void loadRewardAd(AdLoadCallback loadCallback) {
        // Checked before anything else, so during an in-flight load only the first caller's
        // callback is notified.
        if (RewardedAdLoading){
            return;
        }
        if(!GameData.getInstance().IsNetworkAvailable(mActivity)){
            if(loadCallback!=null){
                Log.d("DEV_INTERSTITIAL__", "onAdFailedToLoad: google reward");
                loadCallback.onAdFailed();
            }
            return;
        }
        // An ad already held counts as loaded, so no second request is made.
        if(mRewardedAd!=null){
            if(loadCallback!=null){
                Log.d("DEV_INTERSTITIAL__", "onAdLoaded: google reward");
                loadCallback.onAdLoaded();
            }
            return;
        }

        // Set before the asynchronous load so calls arriving before the result hit the early
        // return above.
        RewardedAdLoading=true;
        RewardedAd.load(mActivity, mActivity.getResources().getString(R.string.admob_rewardAd), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d(TAG, "onAdFailedToLoad: (R)");
                Log.d("DEV_INTERSTITIAL__", "onAdFailedToLoad: google reward");
                mRewardedAd = null;
                RewardedAdLoading=false;
                if(loadCallback!=null){
                    loadCallback.onAdFailed();
                }
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                Log.d(TAG, "onAdLoaded: (R)");
                Log.d("DEV_INTERSTITIAL__", "onAdLoaded: google reward");
                mRewardedAd = rewardedAd;
                RewardedAdLoading=false;
                if(loadCallback!=null){
                    loadCallback.onAdLoaded();
                }
            }
        });
    }

   public void showRewardAd(AdsCallback adsCallback) {
        Log.d(TAG, "ShowRewardAd: ");
        // One-element array so the anonymous listeners can write the reward; it stays null unless
        // onUserEarnedReward fires before the ad closes.
        final RewardItem[] rewardItems={null};
        mRewardedAd.show(mActivity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                Log.d(TAG, "onUserEarnedReward: (R)");
                rewardItems[0]=rewardItem;
            }
        });
        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                Log.d(TAG, "onAdFailedToShowFullScreenContent: (R)");
                mRewardedAd = null;
                rewardItems[0] =null;
                GameData.isAdRunning=false;
                if(adsCallback !=null){
                    adsCallback.onAdDismissed();
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                Log.d(TAG, "onAdDismissedFullScreenContent: (R)");
                if(adsCallback !=null){
                    // Example: the user closes early, no reward arrives, the slot is null and
                    // onAdDismissed runs; the user watches to the end, the slot holds the item and
                    // onEarnedReward runs.
                    if (rewardItems[0]==null) {
                        adsCallback.onAdDismissed();
                    } else {
                        adsCallback.onEarnedReward();
                    }
                }
                GameData.isAdRunning=false;
                rewardItems[0] =null;
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Log.d(TAG, "onAdShowedFullScreenContent: (R)");
                // Clearing here makes isReadyRewardAds false as soon as the ad shows, so the
                // caller must call loadRewardAd again before the next show.
                mRewardedAd = null;
                rewardItems[0] =null;
                GameData.isAdRunning=true;
            }
        });
    }


}
