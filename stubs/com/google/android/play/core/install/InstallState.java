// Stand-in for InstallState of Play Core in-app updates; not the real library.
package com.google.android.play.core.install;

public interface InstallState {
    int installStatus();
}
