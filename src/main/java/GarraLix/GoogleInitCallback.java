/*
 * Receives Google SDK completion from AdHelperShow. If the activity is still alive, it posts
 * GoogleInitRunnable to the UI thread to create the Google ad loaders.
 */
package GarraLix;

import android.app.Activity;

class GoogleInitCallback extends AdLoadCallback {
    final AdHelperShow adHelper;
    final Activity activity;
    final EventListener listener;
    GoogleInitCallback(AdHelperShow adHelper, Activity activity, EventListener listener) {
        super();
        this.adHelper = adHelper;
        this.activity = activity;
        this.listener = listener;
    }
    public void onAdLoaded() {
        super.onAdLoaded();
        if (this.activity != null && !this.activity.isFinishing()) {
            this.activity.runOnUiThread(new GoogleInitRunnable(this));
        }
    }
}
