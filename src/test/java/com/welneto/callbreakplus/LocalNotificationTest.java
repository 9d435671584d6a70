/*
 * Checks the daily reminder. Launching HomeScreen must schedule a repeating RTC alarm for noon
 * local time, on a day still ahead. Firing the alarm's PendingIntent must post one notification
 * that opens SplashActivity, but only while GameData.activity is null and notifications are on.
 * Resuming the home screen removes what was posted.
 */
package com.welneto.callbreakplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import utility.GameData;
import utility.GamePreferences;

/** The daily reminder: HomeScreen's noon alarm and the LocalNotification receiver it fires. */
@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {

    @Test
    public void reminderAtNoonOpensTheGame() throws Exception {
        ActivityController<HomeScreen> home = Home.launch();
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf(home.get().getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.type);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // The trigger time goes through a default Calendar, so the hour is checked in local time.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(12, at.get(Calendar.HOUR_OF_DAY));
        // Noon and later than now together mean that, after noon, the first reminder falls on the
        // next day.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());

        GameData.activity = null; // the game was closed and its process ended
        alarm.operation.send();
        // Runs the work the receiver queued, so any notification is posted before it is counted.
        Home.idle(0);
        NotificationManager manager = home.get().getSystemService(NotificationManager.class);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Callbreak Plus", shadowOf(shown.get(0)).getContentTitle());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());

        // Pausing and resuming the home screen must clear the reminder.
        home.pause().resume();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void noReminderWhenSwitchedOffOrWhileTheGameIsOpen() throws Exception {
        ActivityController<HomeScreen> home = Home.launch();
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf(home.get().getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        NotificationManager manager = home.get().getSystemService(NotificationManager.class);
        // GameData.activity is not cleared here, so firing while the game is open must post
        // nothing.
        alarm.operation.send();
        Home.idle(0);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        // With the game closed, the switched-off setting alone must keep the reminder silent.
        GameData.activity = null;
        GamePreferences.setNotification(false);
        alarm.operation.send();
        Home.idle(0);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }
}
