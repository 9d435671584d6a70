// Stand-in for AdInfo of the ironSource (LevelPlay) mediation SDK; not the real SDK.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public final class AdInfo {
}
