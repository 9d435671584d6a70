// Stand-in for InitializationStatus of the Google Mobile Ads SDK; not the real SDK.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
