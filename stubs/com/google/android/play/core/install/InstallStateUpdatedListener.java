// Stand-in for InstallStateUpdatedListener of Play Core in-app updates; not the real library.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
