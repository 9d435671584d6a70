// Stand-in for IronSourceError of the ironSource (LevelPlay) mediation SDK; not the real SDK.
package com.ironsource.mediationsdk.logger;

public final class IronSourceError {
}
