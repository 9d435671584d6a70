// Stand-in for AppUpdateType of Play Core in-app updates; not the real library.
package com.google.android.play.core.install.model;

public final class AppUpdateType {

    public static final int FLEXIBLE = 0;

    private AppUpdateType() {
    }
}
