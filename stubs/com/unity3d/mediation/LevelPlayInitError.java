// Stand-in for LevelPlayInitError of the Unity LevelPlay mediation SDK; not the real SDK.
package com.unity3d.mediation;

public final class LevelPlayInitError {
}
