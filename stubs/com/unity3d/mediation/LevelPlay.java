// Stand-in for LevelPlay of the Unity LevelPlay mediation SDK; not the real SDK. Initialising
// always succeeds (on the main looper); with the REWARDED legacy format the rewarded video then
// loads (see IronSource).
package com.unity3d.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.IronSource;

public final class LevelPlay {

    public enum AdFormat {
        REWARDED
    }

    private LevelPlay() {
    }

    public static void init(Context context, LevelPlayInitRequest initRequest, LevelPlayInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onInitSuccess(new LevelPlayConfiguration());
            if (initRequest.legacyAdFormats.contains(AdFormat.REWARDED)) {
                IronSource.loadRewardedVideo();
            }
        });
    }
}
