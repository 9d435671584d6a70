package com.welneto.callbreakplus;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import GarraLix.AdHelperShow;
import GarraLix.EventListener;
import quareRo.MultiPlayerActivity;
import utility.GameData;
import utility.GamePreferences;
import utility.MyImageConverter;

/** Running the multiplayer screens under Robolectric: the player's state, waiting, and the next screen. */
final class MultiPlayerRun {
    private MultiPlayerRun() {
    }

    /**
     * Opens the lobby after what HomeScreen.onCreate sets up (player, font, ad helper) before its
     * multiplayer button opens it; the clock is moved on a little, as a device's has been (taps
     * within a second of boot are debounced).
     */
    static ActivityController<MultiPlayerActivity> lobby(String name, long chips) {
        player(name, chips);
        ActivityController<MultiPlayerActivity> lobby = Robolectric.buildActivity(MultiPlayerActivity.class).setup();
        GamePreferences.getInstance().adHelperShow = new AdHelperShow(lobby.get(), new EventListener() {
        });
        return lobby;
    }

    static void player(String name, long chips) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        GamePreferences.fontStyle = Typeface.createFromAsset(RuntimeEnvironment.getApplication().getAssets(), "fonts/BreeSerif-Regular.ttf");
        GamePreferences.setUsername(name);
        GamePreferences.setChips(chips);
        GamePreferences.setisFTM(false);
        GameData.mDeviceUniqueID = new Random().nextInt(10000000);
        GameData.mDeviceUniqueRoomID = GameData.getInstance().getRandomId();
        BitmapDrawable avatar = (BitmapDrawable) RuntimeEnvironment.getApplication().getResources()
                .getDrawable(GameData.getRandomUserImageOnGameStart());
        GamePreferences.setUserAvatar(MyImageConverter.getStringForBitmap(avatar.getBitmap()), false);
    }

    /**
     * Runs the main looper (its clock goes 250 ms per step) while the sockets' threads run, until
     * the condition holds; fails after the given real seconds.
     */
    static void until(String what, int seconds, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets the given time pass on the main looper, as between two taps of a person. */
    static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the screen the given one asked for, as Android does, and ends the given one if it finished. */
    static <T extends Activity> ActivityController<T> next(ActivityController<?> from, Class<T> type) {
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        while (intent != null && !intent.getComponent().getClassName().equals(type.getName()))
            intent = shadowOf(from.get()).getNextStartedActivity();
        if (intent == null)
            fail(type.getSimpleName() + " was not started");
        if (from.get().isFinishing())
            from.pause().stop().destroy();
        return Robolectric.buildActivity(type, intent).setup();
    }
}
