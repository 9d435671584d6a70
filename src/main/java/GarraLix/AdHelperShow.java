/*
 * Coordinates interstitial and rewarded ads across two networks, preferring Google Mobile Ads and
 * falling back to IronSource through LevelPlay. The constructor starts Google initialization on a
 * background thread. When it completes, GoogleInitCallback and GoogleInitRunnable create the two
 * Google loaders on the UI thread and call the listener's onEnd. Until then the Google loader
 * fields are null, so load requests fail at the Google step and fall through to IronSource. The
 * IronSource SDK is initialized lazily, the first time each IronSource loader is needed. The show
 * methods pick whichever network has an ad ready, and once that ad finishes they start a reload.
 */
package GarraLix;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ironsource.mediationsdk.IronSource;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;
import com.welneto.callbreakplus.R;

import java.util.Arrays;
import java.util.List;

import utility.GameData;
import utility.GamePreferences;

public class AdHelperShow {

    /**
     * Package-visible so GoogleInitRunnable can assign it after Google initialization. It stays
     * null until then, and the load and show paths treat null as "no Google ad".
     */
    GoogleInterstitialAdShowLoad googleInterstitialAdShowLoad;
    GoogleRewardAdShowLoad googleRewardAdShowLoad;

    /**
     * Created only after IronSource initialization succeeds inside loadIronSourceInterstitialAd;
     * while it is null, that method initializes the SDK first.
     */
    private IronSourceInterstitialAdShowLoad ironSourceInterstitialAdShowLoad;
    /**
     * Created only after a successful IronSource init inside loadIronSourceRewardAd, which re-runs
     * initialization on each call while this is still null.
     */
    private IronSourceRewardAdShowLoad ironSourceRewardAdShowLoad;

    private String TAG = "__ShowAdHelper__";
    private Activity mActivity;

    /**
     * Only the Google SDK is started here. The listener's onEnd runs after the Google loaders
     * exist, so a caller can wait for onEnd before loading or showing ads.
     */
    public AdHelperShow(Activity mActivity, EventListener listener) {

        this.mActivity = mActivity;
        initSdkGoogle(new GoogleInitCallback(this, mActivity, listener));
    }

    private void initSdkGoogle(AdLoadCallback loadCallback) {

        // MobileAds.initialize runs on a new thread so the constructor returns at once. The
        // completion is posted back to the UI thread. If the activity is null or finishing by
        // then, the post is skipped and the Google loaders are never created.
        new Thread(() -> {
            MobileAds.initialize(mActivity, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    if (mActivity != null && !mActivity.isFinishing()) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(TAG, "onInitializationComplete: GoogleAds");
                                // The callback passed by the constructor is a GoogleInitCallback,
                                // which checks the activity again and posts GoogleInitRunnable to
                                // do the actual loader setup.
                                if (loadCallback != null) {
                                    loadCallback.onAdLoaded();
                                }
                            }
                        });
                    }
                }
            });
        }).start();


    }

    /**
     * Initializes IronSource through LevelPlay and reports the outcome as onAdLoaded on success or
     * onAdFailed on failure. The interstitial and reward paths each call it separately whenever
     * their own loader is still null.
     */
    private void initSdkIronSource(boolean isForInterstitial, AdLoadCallback loadCallback) {

        // The user id defaults to the app name string and is replaced by the advertiser id
        // whenever IronSource returns a non-null, non-empty one.
        String userId = mActivity.getResources().getString(R.string.app_name);

        String advertisingId = IronSource.getAdvertiserId(mActivity);

        if (advertisingId != null && !advertisingId.contentEquals("")) {
            userId = advertisingId;
        }

        // Interstitial initialization passes an empty legacy format list; reward initialization
        // passes a single entry, so isForInterstitial false gives [REWARDED].
        List<LevelPlay.AdFormat> legacyAdFormats = Arrays.asList();

        if (!isForInterstitial) {
            legacyAdFormats = Arrays.asList(LevelPlay.AdFormat.REWARDED);
        }

        LevelPlayInitRequest initRequest = new LevelPlayInitRequest.Builder(mActivity.getString(R.string.id_Ironsource_App_key))
                .withLegacyAdFormats(legacyAdFormats)  // Pass the desired ad formats here
                .withUserId(userId)
                .build();

        LevelPlayInitListener initListener = new LevelPlayInitListener() {
            @Override
            public void onInitFailed(LevelPlayInitError levelPlayInitError) {
                Log.d(TAG, "onInitFailed: IronSource");
                if (loadCallback != null) {
                    loadCallback.onAdFailed();
                }
            }

            @Override
            public void onInitSuccess(LevelPlayConfiguration levelPlayConfiguration) {
                Log.d(TAG, "onInitSuccess: IronSource");
                if (loadCallback != null) {
                    loadCallback.onAdLoaded();
                }
            }
        };

        LevelPlay.init(mActivity, initRequest, initListener);
    }

    /**
     * Delegates to the Google interstitial loader and forwards its result unchanged. If Google
     * initialization has not finished, the loader is null and the result is an immediate
     * onAdFailed, which moves loadInterstitialAd on to IronSource.
     */
    private void loadGoogleInterstitialAd(AdLoadCallback loadCallback) {
        if (googleInterstitialAdShowLoad != null) {
            googleInterstitialAdShowLoad.loadInterstitalAd(new AdLoadCallback() {
                @Override
                public void onAdFailed() {
                    super.onAdFailed();
                    if (loadCallback != null) {
                        loadCallback.onAdFailed();
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (loadCallback != null) {
                        loadCallback.onAdLoaded();
                    }
                }
            });
        } else if (loadCallback != null) {
            loadCallback.onAdFailed();
        }
    }

    /**
     * Mirrors loadGoogleInterstitialAd for the Google reward loader: it forwards the result, or
     * fails at once while the loader is still null.
     */
    private void loadGoogleRewardAd(AdLoadCallback loadCallback) {
        if (googleRewardAdShowLoad != null) {
            googleRewardAdShowLoad.loadRewardAd(new AdLoadCallback() {
                @Override
                public void onAdFailed() {
                    super.onAdFailed();
                    if (loadCallback != null) {
                        loadCallback.onAdFailed();
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (loadCallback != null) {
                        loadCallback.onAdLoaded();
                    }
                }
            });
        } else if (loadCallback != null) {
            loadCallback.onAdFailed();
        }

    }

    /**
     * Checks only the Google reward loader, so an IronSource reward ad being ready does not by
     * itself make this true.
     */
    public boolean IsRewardedAdLoaded() {
        return googleRewardAdShowLoad != null && googleRewardAdShowLoad.isReadyRewardAds();
    }

    /**
     * For purchased users, or with no network, nothing is shown and onAdintDismissed(false) is
     * reported at once. Otherwise Google is tried before IronSource, and the chosen loader's
     * isShowed value is passed through to the caller.
     */
    public void ShowInterstitialAd(AdsCallback adsCallback) {
        if (!GamePreferences.getIsPurchase() && GameData.getInstance().IsNetworkAvailable(mActivity)) {
            if (googleInterstitialAdShowLoad != null && googleInterstitialAdShowLoad.isReadyInterstitialAds()) {
                googleInterstitialAdShowLoad.showInterstitialAd(new AdsCallback() {
                    @Override
                    public void onAdintDismissed(boolean isShowed) {
                        super.onAdintDismissed(isShowed);
                        if (adsCallback != null) {
                            adsCallback.onAdintDismissed(isShowed);
                        }
                        // The shown ad has been used up, so a fresh load with no callback is
                        // started for the next call.
                        loadInterstitialAd(null);
                    }
                });
            } else if (ironSourceInterstitialAdShowLoad != null && ironSourceInterstitialAdShowLoad.isReadyInterstitialAds()) {
                ironSourceInterstitialAdShowLoad.showInterstitialAd(new AdsCallback() {
                    @Override
                    public void onAdintDismissed(boolean isShowed) {
                        super.onAdintDismissed(isShowed);
                        if (adsCallback != null) {
                            adsCallback.onAdintDismissed(isShowed);
                        }
                        // Same reload as the Google branch, so the next ShowInterstitialAd again
                        // checks Google before IronSource.
                        loadInterstitialAd(null);
                    }
                });
            } else {
                // Neither network has an ad ready: the caller is told nothing showed, and a load
                // starts so that a later call may succeed.
                if (adsCallback != null) {
                    adsCallback.onAdintDismissed(false);
                }
                loadInterstitialAd(null);
            }
        } else {
            if (adsCallback != null) {
                adsCallback.onAdintDismissed(false);
            }
        }
    }

    /**
     * Unlike ShowInterstitialAd, this does not check the purchase flag, so rewarded ads stay
     * available to purchased users. With no network the caller gets onAdDismissed and a
     * connectivity toast, and no reload is attempted.
     */
    public void ShowRewardAd(AdsCallback adsCallback) {
        if (!GameData.getInstance().IsNetworkAvailable(mActivity)) {
            if (adsCallback != null) {
                adsCallback.onAdDismissed();
            }
            Toast.makeText(mActivity, mActivity.getResources().getString(R.string._TextCrosscheckConnectivity), Toast.LENGTH_SHORT).show();
            return;
        }

        // Google is preferred over IronSource. onEarnedReward and onAdDismissed are each forwarded
        // as-is, and each one starts a reward reload.
        if (googleRewardAdShowLoad != null && googleRewardAdShowLoad.isReadyRewardAds()) {
            googleRewardAdShowLoad.showRewardAd(new AdsCallback() {
                @Override
                public void onAdDismissed() {
                    super.onAdDismissed();

                    if (adsCallback != null) {
                        adsCallback.onAdDismissed();
                    }
                    loadRewardAd(null);
                }

                @Override
                public void onEarnedReward() {
                    super.onEarnedReward();
                    if (adsCallback != null) {
                        adsCallback.onEarnedReward();
                    }
                    loadRewardAd(null);
                }
            });
        } else if (ironSourceRewardAdShowLoad != null && ironSourceRewardAdShowLoad.isReadyRewardAds()) {
            ironSourceRewardAdShowLoad.showRewardAd(new AdsCallback() {
                @Override
                public void onAdDismissed() {
                    super.onAdDismissed();

                    if (adsCallback != null) {
                        adsCallback.onAdDismissed();
                    }
                    loadRewardAd(null);
                }

                @Override
                public void onEarnedReward() {
                    super.onEarnedReward();
                    if (adsCallback != null) {
                        adsCallback.onEarnedReward();
                    }
                    loadRewardAd(null);
                }
            });
        } else {
            // No reward ad is ready on either network. A toast tells the user, the caller gets
            // onAdDismissed without onEarnedReward, and a load begins.
            Toast.makeText(mActivity, mActivity.getResources().getString(R.string._TextVideonotavsavailable), Toast.LENGTH_SHORT).show();
            if (adsCallback != null) {
                adsCallback.onAdDismissed();
            }
            loadRewardAd(null);
        }
    }

    /**
     * Loads in fallback order: the Google interstitial first, and the IronSource interstitial only
     * if Google fails. Purchased or offline users skip loading entirely. In every outcome reached
     * here the callback gets onAdLoaded, so callers learn only that the attempt ended;
     * ShowInterstitialAd checks readiness through the loaders instead.
     */
    public void loadInterstitialAd(AdLoadCallback loadCallback) {
        if (!GamePreferences.getIsPurchase() && GameData.getInstance().IsNetworkAvailable(mActivity)) {

            loadGoogleInterstitialAd(new AdLoadCallback() {
                @Override
                public void onAdFailed() {
                    super.onAdFailed();
                    loadIronSourceInterstitialAd(new AdLoadCallback() {
                        @Override
                        public void onAdFailed() {
                            super.onAdFailed();
                            if (loadCallback != null) {
                                loadCallback.onAdLoaded();
                            }
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            if (loadCallback != null) {
                                loadCallback.onAdLoaded();
                            }
                        }
                    });
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (loadCallback != null) {
                        loadCallback.onAdLoaded();
                    }
                }
            });
        } else {
            if (loadCallback != null) {
                loadCallback.onAdLoaded();
            }
        }
    }

    /**
     * Reuses the IronSource interstitial loader when it exists. Otherwise it initializes
     * IronSource for interstitials, then creates the loader and loads. An init failure leaves the
     * field null, so the next call tries initialization again.
     */
    public void loadIronSourceInterstitialAd(AdLoadCallback loadCallback) {
        if (this.ironSourceInterstitialAdShowLoad != null) {
            this.ironSourceInterstitialAdShowLoad.loadInterstitalAd(new AdLoadCallback() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (loadCallback != null) {
                        loadCallback.onAdLoaded();
                    }
                }

                @Override
                public void onAdFailed() {
                    super.onAdFailed();
                    if (loadCallback != null) {
                        loadCallback.onAdFailed();
                    }
                }
            });
        } else {
            initSdkIronSource(true, new AdLoadCallback() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d("ADS_INTERSTITIAL__", "sdkInitSuccess" + ": " + "ironsource");
                    // The loader is assigned only after a successful init; later calls test this
                    // field to skip initialization.
                    ironSourceInterstitialAdShowLoad = new IronSourceInterstitialAdShowLoad(mActivity);
                    if (ironSourceInterstitialAdShowLoad != null) {
                        ironSourceInterstitialAdShowLoad.loadInterstitalAd(new AdLoadCallback() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                if (loadCallback != null) {
                                    loadCallback.onAdLoaded();
                                }
                            }

                            @Override
                            public void onAdFailed() {
                                super.onAdFailed();
                                if (loadCallback != null) {
                                    loadCallback.onAdFailed();
                                }
                            }
                        });
                    } else if (loadCallback != null) {
                        loadCallback.onAdFailed();
                    }

                }

                @Override
                public void onAdFailed() {
                    super.onAdFailed();
                    Log.d("ADS_INTERSTITIAL__", "sdkInitFail" + ": " + "ironsource");

                    if (loadCallback != null) {
                        loadCallback.onAdFailed();
                    }
                }
            });
        }
    }

    /**
     * Reward counterpart of loadIronSourceInterstitialAd. When the reward loader does not yet
     * exist, it first initializes IronSource with the REWARDED legacy format.
     */
    public void loadIronSourceRewardAd(AdLoadCallback loadCallback) {
        if (this.ironSourceRewardAdShowLoad != null) {
            this.ironSourceRewardAdShowLoad.loadRewardAd(new AdLoadCallback() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (loadCallback != null) {
                        loadCallback.onAdLoaded();
                    }
                }

                @Override
                public void onAdFailed() {
                    super.onAdFailed();
                    if (loadCallback != null) {
                        loadCallback.onAdFailed();
                    }
                }
            });
        } else {
            initSdkIronSource(false, new AdLoadCallback() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d("ADS_INTERSTITIAL__", "sdkInitSuccess" + ": " + "ironsource");
                    // From here on, calls reuse this loader instead of initializing IronSource
                    // again.
                    ironSourceRewardAdShowLoad = new IronSourceRewardAdShowLoad(mActivity);
                    if (ironSourceRewardAdShowLoad != null) {
                        ironSourceRewardAdShowLoad.loadRewardAd(new AdLoadCallback() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                if (loadCallback != null) {
                                    loadCallback.onAdLoaded();
                                }
                            }

                            @Override
                            public void onAdFailed() {
                                super.onAdFailed();
                                if (loadCallback != null) {
                                    loadCallback.onAdFailed();
                                }
                            }
                        });
                    } else if (loadCallback != null) {
                        loadCallback.onAdFailed();
                    }

                }

                @Override
                public void onAdFailed() {
                    super.onAdFailed();
                    Log.d("ADS_INTERSTITIAL__", "sdkInitFail" + ": " + "ironsource");

                    if (loadCallback != null) {
                        loadCallback.onAdFailed();
                    }
                }
            });
        }
    }

    /**
     * Tries the Google reward ad first, with IronSource as the fallback; unlike
     * loadInterstitialAd, there is no purchase check. In every outcome reached here the callback
     * gets onAdLoaded, including offline and both networks failing.
     */
    public void loadRewardAd(AdLoadCallback loadCallback) {
        if (GameData.getInstance().IsNetworkAvailable(mActivity)) {
            loadGoogleRewardAd(new AdLoadCallback() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (loadCallback != null) {
                        loadCallback.onAdLoaded();
                    }
                }

                @Override
                public void onAdFailed() {
                    super.onAdFailed();
                    loadIronSourceRewardAd(new AdLoadCallback() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            if (loadCallback != null) {
                                loadCallback.onAdLoaded();
                            }
                        }

                        @Override
                        public void onAdFailed() {
                            super.onAdFailed();
                            if (loadCallback != null) {
                                loadCallback.onAdLoaded();
                            }
                        }
                    });
                }
            });
        } else {
            if (loadCallback != null) {
                loadCallback.onAdLoaded();
            }
        }
    }
}
