// Stand-in for LevelPlayInitRequest of the Unity LevelPlay mediation SDK; not the real SDK. Only
// the legacy ad formats matter here (see LevelPlay.init).
package com.unity3d.mediation;

import java.util.Collections;
import java.util.List;

public final class LevelPlayInitRequest {

    final List<? extends LevelPlay.AdFormat> legacyAdFormats;

    private LevelPlayInitRequest(List<? extends LevelPlay.AdFormat> legacyAdFormats) {
        this.legacyAdFormats = legacyAdFormats;
    }

    public static final class Builder {

        private List<? extends LevelPlay.AdFormat> legacyAdFormats = Collections.emptyList();

        public Builder(String appKey) {
        }

        public Builder withLegacyAdFormats(List<? extends LevelPlay.AdFormat> legacyAdFormats) {
            this.legacyAdFormats = legacyAdFormats;
            return this;
        }

        public Builder withUserId(String userId) {
            return this;
        }

        public LevelPlayInitRequest build() {
            return new LevelPlayInitRequest(legacyAdFormats);
        }
    }
}
