/*
 * Opens HomeScreenSetting through the settings button on a launched HomeScreen and checks its
 * controls. The sound and notification check boxes start on and write their off state to
 * GamePreferences, and close finishes the screen. The share, feedback and privacy entries each
 * start an intent with the expected action and data. The messaging-app share shows a toast because
 * no app handles it here.
 */
package com.welneto.callbreakplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenSettingTest {

    /** Opens the settings from the home screen's button, as the player does. */
    private static HomeScreenSetting open() {
        HomeScreen home = Home.launch().get();
        // Home.tap waits out the home buttons' double-tap guard before clicking.
        Home.tap(home.findViewById(R.id.Settings));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeScreenSetting.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HomeScreenSetting.class, intent).setup().get();
    }

    @Test
    public void soundAndNotificationSwitches() {
        HomeScreenSetting settings = open();
        CheckBox sound = settings.findViewById(R.id.checkBoxSound);
        CheckBox notification = settings.findViewById(R.id.checkBoxNotification);
        assertTrue(sound.isChecked());
        assertTrue(notification.isChecked());
        // One click flips each box, and the preferences are already off before close is pressed,
        // so the change is saved at once.
        sound.performClick();
        notification.performClick();
        assertFalse(GamePreferences.getSound());
        assertFalse(GamePreferences.getNotification());

        settings.findViewById(R.id.imgClose).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void shareFeedbackAndPrivacy() {
        HomeScreenSetting settings = open();
        settings.findViewById(R.id.txtbtnShare).performClick();
        // The share is wrapped in a chooser, so the send intent is read from EXTRA_INTENT.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("http://play.google.com/store/apps/details?id=com.welneto.callbreakplus"));

        settings.findViewById(R.id.txtbtnFeedBack).performClick();
        // Feedback opens a mailto address whose subject carries the app name and version,
        // URL-encoded.
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@example.com?cc=&subject=Call%20Break%20Plus%20Feedback(Android)%204.4&body=",
                mail.getDataString());

        settings.findViewById(R.id.txtbtnPrivacyPolicy).performClick();
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://privacy-policy.example/", privacy.getDataString());

        settings.findViewById(R.id.imgWatsAppShare).performClick();
        // No app handles that share here, so only the toast appears.
        assertEquals("Please install whatsapp first and Try again", ShadowToast.getTextOfLatestToast());
    }
}
