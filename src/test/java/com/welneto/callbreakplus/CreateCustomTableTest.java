/*
 * Opens CreateCustomTable from the private-table button on HomeScreen and follows it through to a
 * PlayingActivity. Five rounds are checked by default. The three-round option with seek bar
 * progress 3 gives a 500 boot, and Create Table passes the choice through GameData and finishes
 * the screen. The table built from the started intent then shows round 1 of 3, the 500 bet and a
 * 2.0 K total.
 */
package com.welneto.callbreakplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import utility.GameData;

@RunWith(RobolectricTestRunner.class)
public class CreateCustomTableTest {

    @Before
    public void setUp() {
        // Clears table state left by earlier tests before HomeScreen launches, so each run starts
        // from the same state.
        TableTestSupport.reset();
    }

    @Test
    public void threeRoundsAtBoot500OpensTheTable() {
        HomeScreen home = Home.launch().get();
        Home.tap(home.findViewById(R.id.btnPrivateTable));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CreateCustomTable.class.getName(), next.getComponent().getClassName());
        shadowOf(home).clearNextStartedActivities();
        CreateCustomTable screen = Robolectric.buildActivity(CreateCustomTable.class, next).setup().get();
        assertTrue(((RadioButton) screen.findViewById(R.id.rbFiveRound)).isChecked());
        screen.findViewById(R.id.rbThreeRound).performClick();
        ((SeekBar) screen.findViewById(R.id.seekCustomTable)).setProgress(3);
        // Progress 3 gives a boot of 500, and this label shows the plain number rather than the K
        // form.
        assertEquals("BOOT VALUE : 500", ((TextView) screen.findViewById(R.id.BootAmount)).getText().toString());

        screen.findViewById(R.id.CreateTable).performClick();
        // Idling 100 ms runs posted work before the started intent is read.
        Home.idle(100);

        Intent table = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayingActivity.class.getName(), table.getComponent().getClassName());
        assertFalse(table.getBooleanExtra("RESUME", true));
        // Rounds and boot are read from the GameData statics the click set.
        assertEquals(3, GameData.totalRounds);
        assertEquals(500, GameData.bootValue);
        assertTrue(screen.isFinishing());

        PlayingActivity a = Robolectric.buildActivity(PlayingActivity.class, table).setup().get();
        assertEquals("Round : 1/3", ((TextView) a.findViewById(R.id.tvRoundData)).getText().toString().trim());
        assertEquals("500", ((TextView) a.findViewById(R.id.tvBet)).getText().toString());
        // The total of 2.0 K is 2000, four times the 500 boot.
        assertEquals("2.0 K", ((TextView) a.findViewById(R.id.tvTotalBetVal)).getText().toString());
    }
}
