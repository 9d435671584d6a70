/*
 * Plays real rounds of a new three-round table with a boot of 1000, using TableTestSupport, which
 * bids for seat 0 and throws its first playable card. It then opens the Scoreboard that the table
 * starts and checks what it shows. One test stops after round one, checks the row and the points,
 * and closes the board to deal round two. The other plays to the end and finds the winners by top
 * total points. It checks their tags, the chips and level paid, and that continuing starts a fresh
 * game.
 */
package com.welneto.callbreakplus;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import drarafen.StaticDataFields;
import drarafen.offline_data.ScorecardData;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class ScoreboardTest {

    @Before
    public void setUp() {
        // homeScreenSetup comes first because tables and scoreboards rely on the font and ad
        // helper it sets; reset then drops any table, rounds and 8-bid winner left in statics.
        TableTestSupport.homeScreenSetup(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        TableTestSupport.reset();
    }

    @Test
    public void roundScoresShowAndCloseDealsTheNextRound() {
        PlayingActivity table = TableTestSupport.openTable(1000, 3);
        // Seat 0 bids 3 every time; playRound returns the Scoreboard intent once the round ends.
        Scoreboard board = TableTestSupport.openScoreboard(TableTestSupport.playRound(table, 3));

        ScorecardData round = StaticDataFields.ScorePlaying.get(0);
        ListView rows = board.findViewById(R.id.lvScores);
        // Only one round has been played, so the adapter holds exactly one row.
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("ROUND 1", ((TextView) row.findViewById(R.id.tvRoundNo)).getText().toString());
        // The row shows hands taken over the bid, e.g. 4 hands on a bid of 3 reads "4/3".
        assertEquals(round.getHandUser(0) + "/3", ((TextView) row.findViewById(R.id.tvBDUserBottom)).getText().toString());
        // Under the bid costs the bid; otherwise the bid plus 0.1 per extra hand. For example, 5
        // hands give 3 + 2 × 0.1 = 3.2, and 2 hands give -3.
        float expected = round.getHandUser(0) < 3 ? -3 : 3 + (round.getHandUser(0) - 3) * 0.1f;
        assertEquals(expected, round.getPointsUser(0), 0.001);
        // Mid-game the board offers Close, not Continue.
        assertEquals(View.VISIBLE, board.findViewById(R.id.btnClose).getVisibility());
        assertEquals(View.INVISIBLE, board.findViewById(R.id.btnContinueGame).getVisibility());

        board.findViewById(R.id.btnClose).performClick();
        Home.idle(500);
        assertTrue(board.isFinishing());
        // Closing the mid-game board deals the next round on the same table.
        assertEquals("Round : 2/3", ((TextView) table.findViewById(R.id.tvRoundData)).getText().toString().trim());
    }

    @Test
    public void gameEndsWithWinnersCoinsAndLevelThenContinues() {
        // Fixing the chips makes the payout arithmetic below exact.
        GamePreferences.setChips(50000);
        float level = GamePreferences.getLevel();
        PlayingActivity table = TableTestSupport.openTable(1000, 3);
        Scoreboard board = TableTestSupport.playGame(table, 2);
        assertEquals(3, StaticDataFields.ScorePlaying.size());

        float best = -100;
        for (int s = 0; s < 4; s++) best = Math.max(best, PlayingActivity.mAllUserData.get(s).getTotalPointsValue());
        List<Integer> winners = new ArrayList<>();
        // Ties count: every seat equal to the best total is a winner.
        for (int s = 0; s < 4; s++) if (PlayingActivity.mAllUserData.get(s).getTotalPointsValue() == best) winners.add(s);
        int[] tags = {R.id.ivWinnerTagUserBottom, R.id.ivWinnerTagUserRight, R.id.ivWinnerTagUserTop, R.id.ivWinnerTagUserLeft};
        float levelUp = 0;
        for (int s : winners) {
            // Seat 0 adds 0.2 and each other winner 0.1. For example, winners {0, 2} give 0.3, and
            // {1} gives 0.1.
            levelUp += s == 0 ? 0.2f : 0.1f;
            assertEquals(View.VISIBLE, board.findViewById(tags[s]).getVisibility());
        }
        // the pot of four boots is shared by the winners
        assertEquals(49000 + (winners.contains(0) ? 4000 / winners.size() : 0), GamePreferences.getChips());
        assertEquals(level + levelUp, GamePreferences.getLevel(), 0.001);
        assertEquals(View.INVISIBLE, board.findViewById(R.id.btnClose).getVisibility());
        assertEquals(View.VISIBLE, board.findViewById(R.id.btnExitGame).getVisibility());

        // Read after the payout, so the check below isolates the next game's boot.
        long chips = GamePreferences.getChips();
        board.findViewById(R.id.btnContinueGame).performClick();
        Home.idle(3500);
        assertTrue(board.isFinishing());
        // Continuing clears the finished game's rounds and restarts at round 1.
        assertTrue(StaticDataFields.ScorePlaying.isEmpty());
        assertEquals("Round : 1/3", ((TextView) table.findViewById(R.id.tvRoundData)).getText().toString().trim());
        // The new game takes the 1000 boot from the chips.
        assertEquals(chips - 1000, GamePreferences.getChips());
    }
}
