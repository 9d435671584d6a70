// Stand-in for LevelPlayInitListener of the Unity LevelPlay mediation SDK; not the real SDK.
package com.unity3d.mediation;

public interface LevelPlayInitListener {
    void onInitFailed(LevelPlayInitError error);

    void onInitSuccess(LevelPlayConfiguration configuration);
}
