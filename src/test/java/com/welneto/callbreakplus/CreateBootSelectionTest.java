/*
 * Reaches CreateBootSelection the way a player does: Play Now on a launched HomeScreen, with table
 * state reset and 50000 chips. It then checks the stake seek bar. A stake within the coins starts
 * a new five-round PlayingActivity with the chosen boot. The maximum stake is above the coins, so
 * it opens the lack-of-coins alert instead of starting anything.
 */
package com.welneto.callbreakplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import utility.GameData;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class CreateBootSelectionTest {

    private CreateBootSelection screen;

    @Before
    public void setUp() {
        // Setting the chips fixes the balance that the stake checks compare against.
        TableTestSupport.reset();
        GamePreferences.setChips(50000);
        // Play Now on the home screen, with no saved game, opens the stake choice
        HomeScreen home = Home.launch().get();
        Home.tap(home.findViewById(R.id.btnPlayNow));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CreateBootSelection.class.getName(), next.getComponent().getClassName());
        // Cleared so that later reads of started activities cannot return this intent again.
        shadowOf(home).clearNextStartedActivities();
        screen = Robolectric.buildActivity(CreateBootSelection.class, next).setup().get();
    }

    @Test
    public void chosenStakeStartsAFiveRoundTable() {
        ((SeekBar) screen.findViewById(R.id.seekBootSelection)).setProgress(6);
        assertEquals("BOOT VALUE : 1.0 K", ((TextView) screen.findViewById(R.id.BootAmount)).getText().toString());

        screen.findViewById(R.id.CreateTable).performClick();
        Home.idle(100);

        Intent table = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayingActivity.class.getName(), table.getComponent().getClassName());
        // The default of true makes the check fail if RESUME is absent, so a new table must set it
        // to false explicitly.
        assertFalse(table.getBooleanExtra("RESUME", true));
        assertEquals(1, table.getIntExtra("CURRENT_ROUND", 0));
        assertEquals(1000, GameData.bootValue);
        // Boot and round count reach the table through GameData statics, not through the intent.
        assertEquals(5, GameData.totalRounds);
    }

    @Test
    public void stakeAboveTheCoinsAsksToBuyCoins() {
        SeekBar seek = screen.findViewById(R.id.seekBootSelection);
        // The maximum progress gives a stake above the 50000 chips, which is what makes Create
        // Table show the alert.
        seek.setProgress(seek.getMax());
        assertEquals("BOOT VALUE : 100.0 C", ((TextView) screen.findViewById(R.id.BootAmount)).getText().toString());

        screen.findViewById(R.id.CreateTable).performClick();

        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("LACK OF COINS?", ((TextView) alert.findViewById(R.id.DialogTitle)).getText().toString());
        // While the alert is up, no activity has been started.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
