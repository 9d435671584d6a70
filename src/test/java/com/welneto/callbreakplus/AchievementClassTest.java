/*
 * Robolectric tests that go from the home screen, through the Home helper, into the achievements
 * and daily-quest lists, claim rewards, and check chips and stored claim flags. open() follows the
 * Intent that the home button started, builds AchievementClass from it and idles past the delay
 * before the rows are built. row(), text() and badge() read views, and claim() presses a row's
 * claim button, collects the reward popup and checks that the button ends as CLAIMED. Each test
 * sets preferences before launching the home screen, so the launch already sees them.
 */
package com.welneto.callbreakplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

import utility.GamePreferences;

/** Achievements and daily quests, opened from the home screen as the player does. */
@RunWith(RobolectricTestRunner.class)
public class AchievementClassTest {

    /**
     * A new list activity is built on each call, so reopening shows what was stored in preferences
     * rather than the old views.
     */
    private static AchievementClass open(HomeScreen home, int button) {
        Home.tap(home.findViewById(button));
        Intent intent = shadowOf(home).getNextStartedActivity();
        AchievementClass list = Robolectric.buildActivity(AchievementClass.class, intent).setup().get();
        Home.idle(200); // the rows are built after 150 ms
        return list;
    }

    private static View row(AchievementClass list, int i) {
        return ((LinearLayout) list.findViewById(R.id.llScrollView)).getChildAt(i);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String badge(HomeScreen home, int id) {
        View badge = home.findViewById(id);
        // A hidden badge reads as "", so an expected count fails against it.
        return badge.getVisibility() == View.VISIBLE ? ((TextView) badge).getText().toString() : "";
    }

    /** Claims a row and collects the reward; returns the amount the reward popup showed. */
    private static String claim(View row) {
        Button claim = row.findViewById(R.id.btnClaim);
        assertTrue(claim.isEnabled());
        claim.performClick();
        // The button is disabled at once, before the popup is collected.
        assertFalse(claim.isEnabled()); // no second claim while the popup is open
        Dialog reward = Home.dialog();
        String amount = ((TextView) reward.findViewById(R.id.tvValueYouGot)).getText().toString();
        reward.findViewById(R.id.btnCollect).performClick();
        // Lets the popup's dismissal and the button update run before the checks below.
        Home.idle(0);
        assertFalse(reward.isShowing());
        assertEquals("CLAIMED", claim.getText().toString());
        return amount;
    }

    @Test
    public void wonGameAchievementIsClaimedOnce() {
        GamePreferences.a_setWelComeTocallbreak(1); // what a won game stores
        HomeScreen home = Home.launch().get();
        // One finished, unclaimed achievement shows a count of 1 on the home badge.
        assertEquals("1", badge(home, R.id.tvAchievements));

        AchievementClass list = open(home, R.id.btnAchievements);
        assertEquals(13, ((LinearLayout) list.findViewById(R.id.llScrollView)).getChildCount());
        assertEquals("WELCOME TO CALLBREAK PLUS", text(row(list, 0), R.id.tvTitle));
        assertEquals("Win a Game.(Completed 1 of 1)", text(row(list, 0), R.id.tvDescription));
        // Row 1's goal is not reached, so its claim button stays disabled.
        assertFalse(row(list, 1).findViewById(R.id.btnClaim).isEnabled());

        assertEquals("200", claim(row(list, 0)));
        // 50200 is the starting chips plus the reward of 200 shown in the popup.
        assertEquals(50200, GamePreferences.getChips());
        assertTrue(GamePreferences.a_getWelComeTocallbreak_claim());

        // Reopening the list shows that the claim was kept in preferences and is not offered
        // again.
        list = open(home, R.id.btnAchievements);
        assertFalse(row(list, 0).findViewById(R.id.btnClaim).isEnabled());
        assertEquals("CLAIMED", text(row(list, 0), R.id.btnClaim));
    }

    @Test
    public void dailyQuestIsClaimedAndStartsAgainNextDay() {
        // Each pass reads the counter and adds one, as five separate wins would.
        for (int win = 0; win < 5; win++) // five 3-round games won today
            GamePreferences.q_set3RoundGameWin(GamePreferences.q_get3RoundGameWin() + 1);
        HomeScreen home = Home.launch().get();
        assertEquals("1", badge(home, R.id.tvDailyQuests));

        AchievementClass list = open(home, R.id.btnDailyQuests);
        assertEquals(5, ((LinearLayout) list.findViewById(R.id.llScrollView)).getChildCount());
        assertEquals("(Completed 5 of 5)", text(row(list, 0), R.id.tvDescription));
        // The popup amount is compared with any ".0" removed, so "1 K" and "1.0 K" both pass.
        // Chips rise by 1000, to 51000.
        assertEquals("1 K", claim(row(list, 0)).replace(".0", ""));
        assertEquals(51000, GamePreferences.getChips());

        // the game is opened again the next day
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // Storing yesterday's date makes the next launch see a new day. That launch shows the
        // daily reward and starts the quest counters and claim flags over, as the checks below
        // confirm.
        GamePreferences.set_date(yesterday.get(Calendar.DATE));
        GamePreferences.set_month(yesterday.get(Calendar.MONTH));
        GamePreferences.set_year(yesterday.get(Calendar.YEAR));
        GamePreferences.set_dayofyear(yesterday.get(Calendar.DAY_OF_YEAR));
        GamePreferences.set_ftime(false);
        home = Home.launch().get();
        // The daily reward popup is dismissed first so the quest button can be tapped.
        Home.dialog().dismiss(); // the daily reward

        list = open(home, R.id.btnDailyQuests);
        assertEquals("(Completed 0 of 5)", text(row(list, 0), R.id.tvDescription));
        assertEquals("CLAIM", text(row(list, 0), R.id.btnClaim));
        assertFalse(row(list, 0).findViewById(R.id.btnClaim).isEnabled());
        assertFalse(GamePreferences.q_get3RoundGameWin_claim());
    }

    @Test
    public void tenVideosCompleteTheWatchVideoQuest() throws Exception {
        HomeScreen home = Home.launch().get();
        Home.adsReady();
        for (int video = 1; video <= 10; video++) {
            Home.tap(home.findViewById(R.id.btnFreeChips));
            // Accepts the prompt to watch a video; the reward popup then appears and is collected.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Home.idle(0);
            Home.tap(Home.dialog().findViewById(R.id.btnCollect));
            // After nine videos the quest is one short, so it must not be claimable yet.
            if (video == 9) {
                View row = row(open(home, R.id.btnDailyQuests), 3);
                assertEquals("(Watched 9 of 10)", text(row, R.id.tvDescription));
                assertFalse(row.findViewById(R.id.btnClaim).isEnabled());
            }
        }
        // Chips are read after all ten videos because each video's reward has already added to
        // them, so only the quest's 500 should change them from here.
        long chips = GamePreferences.getChips();
        View row = row(open(home, R.id.btnDailyQuests), 3);
        assertEquals("(Watched 10 of 10)", text(row, R.id.tvDescription));
        assertEquals("500", claim(row));
        assertEquals(chips + 500, GamePreferences.getChips());
    }
}
