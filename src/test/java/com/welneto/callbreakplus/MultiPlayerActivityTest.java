package com.welneto.callbreakplus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import quareRo.MultiPlayerActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoopbackNsdManager.class, qualifiers = "w640dp-h360dp-land-mdpi")
public class MultiPlayerActivityTest {

    @Test
    public void lobbyOpensGuideFirstTime() {
        MultiPlayerActivity lobby = Robolectric.buildActivity(MultiPlayerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(lobby).getNextStartedActivity();
        assertEquals(HowToConnect.class.getName(), next.getComponent().getClassName());
    }
}
