package com.welneto.callbreakplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import drarafen.StaticDataFields;
import utility.GameData;
import utility.GamePreferences;

/** Test support: starts the home screen as the app does and drives the main looper. */
final class Home {
    private Home() {
    }

    /** Clears the statics a former test may have left, then starts HomeScreen. */
    static ActivityController<HomeScreen> launch() {
        GameData.activity = null;
        GameData.isOutOfChips = false;
        StaticDataFields.isGamePlayed = false;
        HomeScreen.IsPopUpFirstTimes = false;
        HomeScreen.ShowCloseAds = false;
        ActivityController<HomeScreen> home = Robolectric.buildActivity(HomeScreen.class).setup();
        idle(600);
        return home;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the ad chain HomeScreen starts (its SDK init runs on a thread of its own). */
    static void adsReady() throws InterruptedException {
        for (int i = 0; i < 300 && !GamePreferences.getInstance().adHelperShow.IsRewardedAdLoaded(); i++) {
            Thread.sleep(10);
            idle(1100);
        }
    }

    /** Waits for an avatar's load task (an AsyncTask thread) to set the view's image. */
    static void avatarLoaded(ImageView avatar) {
        for (int i = 0; i < 200 && avatar.getDrawable() == null; i++) {
            LockSupport.parkNanos(10_000_000);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A tap after the 500 ms double-tap guard of the home buttons. */
    static void tap(View view) {
        idle(600);
        view.performClick();
        idle(0);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}
