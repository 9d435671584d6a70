// Stand-in for LoadAdError of the Google Mobile Ads SDK; not the real SDK.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
