// Stand-in for LevelPlayConfiguration of the Unity LevelPlay mediation SDK; not the real SDK.
package com.unity3d.mediation;

public final class LevelPlayConfiguration {
}
