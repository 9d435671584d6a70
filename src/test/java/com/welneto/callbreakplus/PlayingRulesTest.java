package com.welneto.callbreakplus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import drarafen.StaticDataFields;
import drarafen.offline_data.CardImage;
import drarafen.offline_data.ScorecardData;
import utility.GamePhase;
import utility.GamePreferences;

/** The rules of the offline table, on saved tables continued the way HomeScreen continues them. */
@RunWith(RobolectricTestRunner.class)
public class PlayingRulesTest {

    private static final String[] NO_BIDS = {"3-0", "3-0", "3-0", "3-0"};

    @Before
    public void setUp() {
        TableTestSupport.homeScreenSetup(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        TableTestSupport.reset();
    }

    /** The cards of seat 0 that the table lets the player throw, when the given trick is on the table. */
    private static List<String> playable(String hand, String centre) {
        TableTestSupport.saveTable(GamePhase.GamePlayingStarted, 0,
                new String[]{hand, "f-3", "f-4", "f-5"}, centre, NO_BIDS);
        TableTestSupport.resumeTable();
        List<String> cards = new ArrayList<>();
        for (CardImage c : PlayingActivity.mAllUserData.get(0).getCardList()) {
            if (c.isClickable()) cards.add(c.getCardString());
        }
        return cards;
    }

    private static CardImage card(String cardString) {
        for (CardImage c : PlayingActivity.mAllUserData.get(0).getCardList()) {
            if (c.getCardString().equals(cardString)) return c;
        }
        throw new AssertionError(cardString);
    }

    /** Hands won per seat after the saved trick of four cards is decided. */
    private static int[] trickWonBy(String centre) {
        TableTestSupport.saveTable(GamePhase.AllCardsAreOnTable, 0,
                new String[]{"c-2", "c-3", "c-4", "c-6"}, centre, NO_BIDS);
        TableTestSupport.resumeTable();
        Home.idle(1000);
        int[] hands = new int[4];
        for (int s = 0; s < 4; s++) hands[s] = PlayingActivity.mAllUserData.get(s).getHandValue();
        return hands;
    }

    @Test
    public void trickGoesToTheHighestSpadeElseTheHighestOfTheLedSuit() {
        assertArrayEquals(new int[]{0, 0, 0, 1}, trickWonBy("1:c-5 2:c-14 3:k-2 0:c-9"));
        assertArrayEquals(new int[]{0, 0, 1, 0}, trickWonBy("1:f-9 2:f-13 3:l-14 0:f-2"));
        assertArrayEquals(new int[]{0, 1, 0, 0}, trickWonBy("0:k-3 1:k-14 2:k-13 3:c-14"));
    }

    @Test
    public void roundPointsAndAMadeBidOfEightWinsTheGameAtOnce() {
        GamePreferences.setChips(50000);
        float level = GamePreferences.getLevel();
        // bid 3 took 4, bid 4 took 1, bid 8 took 8, bid 1 took 0; hands all played out
        TableTestSupport.saveTable(GamePhase.RoundComplete, 0, new String[]{"", "", "", ""}, "",
                new String[]{"3-4", "4-1", "8-8", "1-0"});
        PlayingActivity table = TableTestSupport.resumeTable();
        Home.idle(3000);

        ScorecardData round = StaticDataFields.ScorePlaying.get(0);
        assertEquals(3.1f, round.getPointsUser(0), 0.001);
        assertEquals(-4f, round.getPointsUser(1), 0.001);
        assertEquals(8f, round.getPointsUser(2), 0.001);
        assertEquals(-1f, round.getPointsUser(3), 0.001);
        // round 1 of 3, yet the game is over: the top seat wins the pot of four boots
        assertEquals(2, StaticDataFields.winner_8_bid);
        assertEquals(30000 + 4000, PlayingActivity.mAllUserData.get(2).getCoinsValue());
        assertEquals(50000, GamePreferences.getChips());
        assertEquals(level + 0.1f, GamePreferences.getLevel(), 0.001);

        Scoreboard board = TableTestSupport.openScoreboard(shadowOf(table).getNextStartedActivity());
        assertEquals(View.VISIBLE, board.findViewById(R.id.ivWinningPositionUserTop).getVisibility());
        assertEquals(View.VISIBLE, board.findViewById(R.id.ivWinnerTagUserTop).getVisibility());
        assertEquals(View.INVISIBLE, board.findViewById(R.id.btnClose).getVisibility());
        board.findViewById(R.id.btnExitGame).performClick();
        Home.idle(500);
        assertTrue(table.isFinishing());
        assertTrue(StaticDataFields.isGamePlayed);
        assertFalse(GamePreferences.getGameSaved());
    }

    @Test
    public void robotsBidFromOneToThirteen() {
        String spades = "k-2 k-3 k-4 k-5 k-6 k-7 k-8 k-9 k-10 k-11 k-12 k-13 k-14";
        String weak = "c-2 c-3 c-4 c-5 c-6 c-7 f-2 f-3 f-4 f-5 l-2 l-3 l-4";
        String rest = "c-8 c-9 c-10 c-11 c-12 c-13 c-14 f-6 f-7 f-8 f-9 f-10 f-11";
        String mine = "f-12 f-13 f-14 l-5 l-6 l-7 l-8 l-9 l-10 l-11 l-12 l-13 l-14";
        PlayingActivity table = robotsBid(mine, spades, weak, rest);

        // six spades above 8 count one each, the seven low ones half rounded up; nothing still bids 1
        assertEquals(10, PlayingActivity.mAllUserData.get(1).getBidValue());
        assertEquals(1, PlayingActivity.mAllUserData.get(2).getBidValue());
        int left = PlayingActivity.mAllUserData.get(3).getBidValue();
        assertTrue(left >= 1 && left <= 13);
        assertTrue(TableTestSupport.bidPanelShown(table));
    }

    @Test
    public void robotsCountTheirAcesOutsideSpades() {
        String aces = "c-14 f-14 l-14 c-2 c-3 c-4 c-5 f-2 f-3 f-4 l-2 l-3 l-4";
        String spades = "k-2 k-3 k-4 k-5 k-6 k-7 k-8 k-9 k-10 k-11 k-12 k-13 k-14";
        String rest = "c-6 c-7 c-8 c-9 c-10 c-11 c-12 c-13 l-9 l-10 l-11 l-12 l-13";
        String mine = "f-5 f-6 f-7 f-8 f-9 f-10 f-11 f-12 f-13 l-5 l-6 l-7 l-8";
        robotsBid(mine, aces, spades, rest);
        assertEquals(3, PlayingActivity.mAllUserData.get(1).getBidValue());
    }

    /** Deals the four hands before bidding (seat 1 bids first) and lets the three robots bid. */
    private static PlayingActivity robotsBid(String... hands) {
        TableTestSupport.saveTable(GamePhase.BidNotPlaced, 1, hands, "", new String[]{"0-0", "0-0", "0-0", "0-0"});
        PlayingActivity table = TableTestSupport.resumeTable();
        Home.idle(9500);
        return table;
    }

    @Test
    public void robotOnLeadPlaysItsAceThenTheNextFollowsSuit() {
        TableTestSupport.saveTable(GamePhase.GamePlayingStarted, 1,
                new String[]{"c-2 c-3 c-4", "l-5 c-9 f-14", "f-3 f-13 k-2", "c-5 l-6 l-7"}, "", NO_BIDS);
        PlayingActivity table = TableTestSupport.resumeTable();
        Home.idle(2000);
        Map<Integer, CardImage> trick = GamePreferences.receive_CenterCards(table);
        assertEquals("f-14", trick.get(1).getCardString());
        assertEquals("f-3", trick.get(2).getCardString());
    }

    @Test
    public void onlyLegalCardsArePlayable() {
        // follow the led suit, and beat the highest card when you can
        assertEquals(List.of("l-12"), playable("l-5 l-12 k-3 c-9", "3:l-10"));
        // a card that may not be played cannot be thrown; a tap selects the legal one, a second
        // tap throws it
        TableTestSupport.swipeUp(card("l-5"));
        TableTestSupport.tap(card("l-5"));
        TableTestSupport.tap(card("l-12"));
        Home.idle(1000);
        assertEquals(4, PlayingActivity.mAllUserData.get(0).getCardList().size());
        TableTestSupport.tap(card("l-12"));
        Home.idle(1000);
        assertEquals(List.of("c-9", "k-3", "l-5"), TableTestSupport.hand(0));
        // a trump is winning: any card of the led suit
        assertEquals(List.of("c-13", "c-3"), playable("c-3 c-13 k-9 f-2", "1:c-5 2:k-2"));
        // no card of the led suit: a spade must be played
        assertEquals(List.of("k-10", "k-4"), playable("k-4 k-10 c-2", "1:f-9"));
        // a spade is winning: only a higher spade
        assertEquals(List.of("k-10"), playable("k-4 k-10 c-2", "2:f-9 3:k-8"));
        // no spade can beat it: anything
        assertEquals(List.of("k-4", "c-2"), playable("k-4 c-2", "2:f-9 3:k-12"));
        // leading: anything
        assertEquals(List.of("k-4", "c-2", "l-7"), playable("k-4 c-2 l-7", ""));
    }
}
