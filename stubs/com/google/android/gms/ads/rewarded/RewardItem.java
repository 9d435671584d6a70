// Stand-in for RewardItem of the Google Mobile Ads SDK; not the real SDK.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
