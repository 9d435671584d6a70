// Stand-in for OnInitializationCompleteListener of the Google Mobile Ads SDK; not the real SDK.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
