// Stand-in for the banner AdView of the Google Mobile Ads SDK; not the real SDK. A ViewGroup that
// layouts inflate; loadAd always loads: the listener hears onAdLoaded on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {

    private AdListener adListener;
    private boolean loading;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    /** Nothing plays in this banner, so there is nothing to pause, resume or destroy. */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
