// Stand-in for InstallStatus of Play Core in-app updates; not the real library.
package com.google.android.play.core.install.model;

public final class InstallStatus {

    public static final int DOWNLOADED = 11;

    private InstallStatus() {
    }
}
