// Stand-in for Placement of the ironSource (LevelPlay) mediation SDK; not the real SDK.
package com.ironsource.mediationsdk.model;

public final class Placement {
}
