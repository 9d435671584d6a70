/*
 * Checks the daily reward popup by rewriting the stored last-open date and streak with lastOpened,
 * then launching HomeScreen through Home.launch and reading the latest dialog. The cases cover a
 * plain collect, and the doubled reward that depends on a loaded ad and a network. They also cover
 * a streak reset after a missed day, a cap after a week, and no popup on the install day or on a
 * second open the same day. Chips start at the 50000 that fresh preferences hold.
 */
package com.welneto.callbreakplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import utility.GamePreferences;

/** The daily reward popup (Popup_DailyRewrad) that HomeScreen opens on a new day. */
@RunWith(RobolectricTestRunner.class)
public class DailyRewardTest {

    /** The game was last opened daysAgo days ago, with streak rewards collected in a row. */
    private static void lastOpened(int daysAgo, int streak) {
        // Every date field comes from the same shifted Calendar, so day, month, year and
        // day-of-year stay consistent even when daysAgo crosses a month or year boundary. The
        // length of that year is stored as well.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -daysAgo);
        GamePreferences.set_date(day.get(Calendar.DATE));
        GamePreferences.set_month(day.get(Calendar.MONTH));
        GamePreferences.set_year(day.get(Calendar.YEAR));
        GamePreferences.set_dayofyear(day.get(Calendar.DAY_OF_YEAR));
        GamePreferences.set_totaldayofyear(day.getActualMaximum(Calendar.DAY_OF_YEAR));
        // Both first-time flags are cleared; untouched, a launch counts as the install day and
        // shows no reward, as the last test shows.
        GamePreferences.set_ftime(false);
        GamePreferences.set_ftimeOPEN(false);
        GamePreferences.set_totaldays(streak);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void newDayRewardIsCollected() {
        lastOpened(1, 0);
        // A nonzero watch-video count is set so the test can show the new day resets it to 0.
        GamePreferences.q_setWatchVideo(3);
        Home.launch();
        Dialog reward = Home.dialog();
        assertEquals("TODAY", text(reward, R.id.tvDay1));
        // Streak 0 makes today day 1, worth 100: 50.0 K had plus 100 gives 50.1 K.
        assertEquals("50.0 K", text(reward, R.id.tvValueYouHad));
        assertEquals("100", text(reward, R.id.tvValueYouGot));
        assertEquals("50.1 K", text(reward, R.id.tvValueYouHave));
        assertEquals(0, GamePreferences.q_getWatchVideo());

        reward.findViewById(R.id.btnCollect).performClick();
        Home.idle(0);
        assertFalse(reward.isShowing());
        assertEquals(50100, GamePreferences.getChips());
        // Collecting advances the stored streak from 0 to 1.
        assertEquals(1, GamePreferences.get_totaldays());
    }

    @Test
    public void doubleRewardNeedsAWatchedVideo() throws Exception {
        // Streak 2 makes today day 3, worth 500.
        lastOpened(1, 2);
        HomeScreen home = Home.launch().get();
        Dialog reward = Home.dialog();
        assertEquals("TODAY", text(reward, R.id.tvDay3));
        assertEquals("500", text(reward, R.id.tvValueYouGot));

        // The doubled reward depends on a loaded rewarded ad, so this waits for one before
        // pressing 2X.
        Home.adsReady();
        // offline no video plays: a message, no coins, the popup stays
        ConnectivityManager network = home.getSystemService(ConnectivityManager.class);
        shadowOf(network).setDefaultNetworkActive(false);
        reward.findViewById(R.id.btnCollect2X).performClick();
        // The 2X button first asks for confirmation in an AlertDialog, and the test confirms with
        // its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Home.idle(0);
        assertEquals(home.getString(R.string._TextCrosscheckConnectivity), ShadowToast.getTextOfLatestToast());
        assertEquals(50000, GamePreferences.getChips());
        assertTrue(reward.isShowing());

        shadowOf(network).setDefaultNetworkActive(true);
        reward.findViewById(R.id.btnCollect2X).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Home.idle(0);
        assertFalse(reward.isShowing());
        // The doubled 500 is 1000, so 50000 + 1000 = 51000, and the streak advances from 2 to 3.
        assertEquals(51000, GamePreferences.getChips());
        assertEquals(3, GamePreferences.get_totaldays());
    }

    @Test
    public void streakStartsAgainAfterAMissedDayAndStopsGrowingAfterAWeek() {
        // The last open was two days ago, which breaks the streak of 4, so today is day 1 again at
        // 100.
        lastOpened(2, 4);
        Home.launch();
        assertEquals("100", text(Home.dialog(), R.id.tvValueYouGot));
        assertEquals("TODAY", text(Home.dialog(), R.id.tvDay1));

        // With a streak of 9, beyond a week, the reward is 2.0 K, and collecting stores 7 rather
        // than 10.
        lastOpened(1, 9);
        Home.launch();
        Dialog reward = Home.dialog();
        assertEquals("2.0 K", text(reward, R.id.tvValueYouGot));
        reward.findViewById(R.id.btnCollect).performClick();
        assertEquals(7, GamePreferences.get_totaldays());
    }

    @Test
    public void noRewardOnTheInstallDayNorTwiceADay() {
        Home.launch();
        assertNull(Home.dialog());
        assertTrue(GamePreferences.get_ftime());

        // A last open earlier today means no second popup.
        lastOpened(0, 1);
        Home.launch();
        assertNull(Home.dialog());
    }
}
