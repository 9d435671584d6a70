/*
 * Tests the offline table: the boot and deal when it opens, a round played by the trick rules, the
 * settings panel, leaving with and without saving, the scoreboard, remaining cards, history and
 * undo, the magic chest, the links to other screens, and a player with too few coins. Each test
 * starts from setUp, which prepares the home screen data and resets the table state through
 * TableTestSupport, then sets 50000 coins, so a boot of 1000 leaves 49000. Time moves only through
 * Home.idle, which runs the main looper clock forward, and TableTestSupport plays the turns.
 * Results are read from the static seat list PlayingActivity.mAllUserData, from StaticDataFields,
 * and from what GamePreferences stores.
 */
package com.welneto.callbreakplus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import drarafen.StaticDataFields;
import drarafen.offline_data.CardImage;
import drarafen.offline_data.HistoryCenterCards;
import drarafen.offline_data.ScorecardData;
import drarafen.offline_data.UserDataModel;
import utility.GameData;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class PlayingActivityTest {

    @Before
    public void setUp() {
        // A plain Activity is enough to give homeScreenSetup a context. Coins are set after reset,
        // so every test starts from 50000 whatever reset leaves.
        TableTestSupport.homeScreenSetup(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        TableTestSupport.reset();
        GamePreferences.setChips(50000);
    }

    private static String text(PlayingActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void newTableTakesTheBootDealsThirteenEachAndTakesMyBid() {
        // Read before opening the table, because opening counts one more game played.
        int played = GamePreferences.getGamePlayed();
        PlayingActivity a = TableTestSupport.openTable(1000, 5);
        long[] botCoins = new long[4];
        // The robots' coins are read before the boot is taken, which happens within about a second
        // of idle time.
        for (int s = 1; s < 4; s++) botCoins[s] = PlayingActivity.mAllUserData.get(s).getCoinsValue();
        Home.idle(1100);
        // 50000 − 1000 = 49000, shown in thousands as "49.0 K".
        assertEquals(49000, GamePreferences.getChips());
        assertEquals("49.0 K", text(a, R.id.tvChipsUserBottom));
        assertEquals(played + 1, GamePreferences.getGamePlayed());
        for (int s = 1; s < 4; s++) assertEquals(botCoins[s] - 1000, PlayingActivity.mAllUserData.get(s).getCoinsValue());

        // Allows up to 200 × 200 ms = 40 s of looper time for the deal to finish and the bid panel
        // to open.
        for (int step = 0; step < 200 && !TableTestSupport.bidPanelShown(a); step++) Home.idle(200);
        // Four hands of 13 must form 52 different cards, so no card was dealt twice.
        Set<String> deck = new HashSet<>();
        int dealers = 0;
        for (int s = 0; s < 4; s++) {
            UserDataModel seat = PlayingActivity.mAllUserData.get(s);
            assertEquals(13, seat.getCardList().size());
            deck.addAll(TableTestSupport.hand(s));
            if (seat.getUserLayoutData().getIvDealerIcon().getVisibility() == View.VISIBLE) dealers++;
        }
        assertEquals(52, deck.size());
        // Exactly one seat shows the dealer icon.
        assertEquals(1, dealers);
        // The buttons are labelled 1 to 13, one for each possible bid.
        for (int b = 1; b <= 13; b++) assertEquals(b + "", TableTestSupport.bidButton(a, b).getText().toString());
        // while the bid panel is up the table's other buttons do nothing
        a.findViewById(R.id.btnBuyCoins).performClick();
        a.onBackPressed();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(View.GONE, a.findViewById(R.id.frmSettingMain).getVisibility());

        TableTestSupport.bidButton(a, 4).performClick();
        assertFalse(TableTestSupport.bidButton(a, 5).isEnabled());
        assertEquals("I bid 4", text(a, R.id.tvMyBidUserBottom));
        assertEquals(4, PlayingActivity.mAllUserData.get(0).getBidValue());
        assertEquals("0/4", text(a, R.id.tvPointsUserBottom));
    }

    @Test
    public void robotsAndIPlayARoundByTheRules() {
        PlayingActivity a = TableTestSupport.openTable(1000, 3);
        // The Intent the table starts when the round ends goes to the Scoreboard.
        Intent scoreboard = TableTestSupport.playRound(a, 2);
        assertEquals(Scoreboard.class.getName(), scoreboard.getComponent().getClassName());
        // The stored trick history should hold all 13 tricks, each with one card from each of the
        // four seats.
        ArrayList<HistoryCenterCards> tricks = GamePreferences.receive_History_CenterCards(a);
        assertEquals(13, tricks.size());
        Set<String> seen = new HashSet<>();
        int[] won = new int[4];
        for (int t = 0; t < 13; t++) {
            Map<Integer, CardImage> cards = tricks.get(t).getCards();
            assertEquals(4, cards.size());
            // The first key is taken as the seat that led, so the check relies on the map
            // iterating in play order.
            List<Integer> seats = new ArrayList<>(cards.keySet());
            String led = cards.get(seats.get(0)).getSuit();
            int best = seats.get(0);
            for (int s : seats) {
                // Across the round each card may appear only once.
                assertTrue(seen.add(cards.get(s).getCardString()));
                CardImage c = cards.get(s), top = cards.get(best);
                // what the seat could not hold when it played: a card it plays later must not be one
                String why = "seat " + s + " trick " + t + " " + cards;
                for (int later = t + 1; later < 13; later++) {
                    CardImage l = tricks.get(later).getCards().get(s);
                    if (!c.getSuit().equals(led)) assertNotEquals(why, led, l.getSuit());
                    else if (s != seats.get(0) && top.getSuit().equals(led) && c.getRank() < top.getRank())
                        assertFalse(why + " could beat with " + l, l.getSuit().equals(led) && l.getRank() > top.getRank());
                    if (!c.getSuit().equals(led) && !c.getSuit().equals("k"))
                        assertFalse(why + " could trump with " + l, l.getSuit().equals("k") && (!top.getSuit().equals("k") || l.getRank() > top.getRank()));
                }
                // The top card changes on a higher card of its own suit, or on a spade over a
                // non-spade. For example, with top l-10, k-2 takes the trick; with top k-5, k-3
                // does not.
                if (c.getSuit().equals(top.getSuit()) ? c.getRank() > top.getRank() : c.getSuit().equals("k")) best = s;
            }
            // The stored winner must match the winner recomputed here.
            assertEquals("trick " + t + " " + cards, best, tricks.get(t).getWinnerSeatIndex());
            won[best]++;
        }
        ScorecardData round = StaticDataFields.ScorePlaying.get(0);
        // The round's scorecard records, for each seat, the number of tricks it won.
        for (int s = 0; s < 4; s++) assertEquals(won[s], round.getHandUser(s));
    }

    @Test
    public void settingsPanelSetsSoundVibrationAndTable() {
        // Set before the table opens, so the sound box starts checked.
        GamePreferences.setSound(true);
        GamePreferences.setVibrate(true);
        PlayingActivity a = TableTestSupport.openTable(1000, 5);
        Home.idle(600);
        a.findViewById(R.id.btnBack).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.frmSettingMain).getVisibility());
        assertTrue(((CheckBox) a.findViewById(R.id.SoundCheck)).isChecked());

        a.findViewById(R.id.SoundCheck).performClick();
        a.findViewById(R.id.VibrationCheck).performClick();
        // Table4 is the red table: the preference, the table image and the outline all follow it.
        a.findViewById(R.id.Table4).performClick();
        assertFalse(GamePreferences.getSound());
        assertFalse(GamePreferences.getVibrate());
        assertEquals("red", GamePreferences.getTable());
        assertEquals(R.drawable.play_table_red, shadowOf(((android.widget.ImageView) a.findViewById(R.id.frmPlayingTable)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, a.findViewById(R.id.Table4OutLine).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.Table3OutLine).getVisibility());

        Home.idle(600);
        a.findViewById(R.id.btnCloseMenu).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.frmSettingMain).getVisibility());
        // a tap on the dimmed area only closes the menu: SCORE and + under it do not run
        TableTestSupport.playUntilMyTurn(a, 1, 0); // past the bid panel, which blocks the menu
        // No toast means the scoreboard button under the dimmed area got no tap; no started screen
        // means the same for buy coins.
        TableTestSupport.tapDimmedAreaOver(a, R.id.btnScoreboard);
        assertNull(ShadowToast.getTextOfLatestToast());
        TableTestSupport.tapDimmedAreaOver(a, R.id.btnBuyCoins);
        assertNull(shadowOf(a).getNextStartedActivity());
        // the next table opens on the chosen colour
        PlayingActivity next = TableTestSupport.openTable(1000, 5);
        assertEquals(View.VISIBLE, next.findViewById(R.id.Table4OutLine).getVisibility());
    }

    /** Opens the leave confirmation from the settings panel. */
    private static Dialog leaveTable(PlayingActivity a) {
        // Back opens the settings panel, and LEAVE TABLE then opens the confirmation. The caller
        // taps btnleft to exit or btnRight to save and exit.
        a.findViewById(R.id.btnBack).performClick();
        Home.idle(600);
        a.findViewById(R.id.LeaveTable).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("ARE YOU SURE ?", ((TextView) popup.findViewById(R.id.tvTitle)).getText().toString());
        return popup;
    }

    @Test
    public void exitLeavesTheTableUnsaved() {
        PlayingActivity a = TableTestSupport.openTable(1000, 5);
        // Waits long enough for the boot to be taken, so leaving happens mid-game.
        Home.idle(4000);
        leaveTable(a).findViewById(R.id.btnleft).performClick();
        Home.idle(100);
        assertTrue(a.isFinishing());
        assertTrue(StaticDataFields.isGamePlayed);
        assertFalse(GamePreferences.getGameSaved());
        // Leaving without saving does not give the boot back.
        assertEquals(49000, GamePreferences.getChips());
    }

    @Test
    public void saveAndExitThenContinueTheSameGame() {
        PlayingActivity a = TableTestSupport.openTable(1000, 3);
        // Plays to the player's turn partway into the round, then takes a snapshot of every seat's
        // hand, bid and tricks won.
        TableTestSupport.playUntilMyTurn(a, 3, 2);
        List<List<String>> hands = new ArrayList<>();
        int[] bids = new int[4], won = new int[4];
        for (int s = 0; s < 4; s++) {
            hands.add(TableTestSupport.hand(s));
            bids[s] = PlayingActivity.mAllUserData.get(s).getBidValue();
            won[s] = PlayingActivity.mAllUserData.get(s).getHandValue();
        }
        // btnRight saves the game before the table closes.
        leaveTable(a).findViewById(R.id.btnRight).performClick();
        Home.idle(100);
        assertTrue(a.isFinishing());
        assertTrue(GamePreferences.getGameSaved());

        // Play Now on the home screen offers the saved game; CONTINUE opens it
        HomeScreen home = Home.launch().get();
        Home.tap(home.findViewById(R.id.btnPlayNow));
        Home.tap(Home.dialog().findViewById(R.id.leftbtn));
        Home.idle(600);
        Intent resume = shadowOf(home).getNextStartedActivity();
        // The CONTINUE choice starts the table with RESUME set, and the test builds the table from
        // that same Intent.
        assertTrue(resume.getBooleanExtra("RESUME", false));
        PlayingActivity resumed = Robolectric.buildActivity(PlayingActivity.class, resume).setup().get();
        Home.idle(1500);
        for (int s = 0; s < 4; s++) {
            assertEquals(hands.get(s), TableTestSupport.hand(s));
            assertEquals(bids[s], PlayingActivity.mAllUserData.get(s).getBidValue());
            assertEquals(won[s], PlayingActivity.mAllUserData.get(s).getHandValue());
        }
        // trim drops any padding around the round text.
        assertEquals("Round : 1/3", text(resumed, R.id.tvRoundData).trim());
        assertNotNull(TableTestSupport.playableCard());
        // my turn is marked on my seat
        assertEquals(View.VISIBLE, resumed.findViewById(R.id.ivTurnBottom).getVisibility());
        assertEquals(View.INVISIBLE, resumed.findViewById(R.id.ivTurnTop).getVisibility());

        TableTestSupport.playRound(resumed, 3);
        int total = 0;
        // Tricks played before the save and after the resume add up to the full 13.
        for (int s = 0; s < 4; s++) total += StaticDataFields.ScorePlaying.get(0).getHandUser(s);
        assertEquals(13, total);
    }

    /** The ranks of a suit still held by anyone, as the remaining-cards dialog writes them. */
    private static String held(String suit) {
        List<CardImage> cards = new ArrayList<>();
        for (int s = 0; s < 4; s++) cards.addAll(PlayingActivity.mAllUserData.get(s).getCardList());
        cards.sort((x, y) -> y.getRank() - x.getRank());
        StringBuilder ranks = new StringBuilder();
        for (CardImage c : cards) {
            if (!c.getSuit().equals(suit)) continue;
            ranks.append(ranks.length() > 0 ? "-" : "").append(c.getRank() < 11 ? c.getRank() + "" : new String[]{"J", "Q", "K", "A"}[c.getRank() - 11]);
        }
        return ranks.length() > 0 ? ranks.toString() : "--";
    }

    @Test
    public void scoreboardRemainingCardsTrickHistoryAndUndo() {
        PlayingActivity a = TableTestSupport.openTable(1000, 3);
        Home.idle(600);
        // Before any round has ended, the scoreboard and the history each answer only with a
        // toast.
        a.findViewById(R.id.btnScoreboard).performClick();
        assertEquals("Scoreboard is not generated", ShadowToast.getTextOfLatestToast());
        Home.idle(600);
        a.findViewById(R.id.btnHistory).performClick();
        assertEquals("NO HISTORY", ShadowToast.getTextOfLatestToast());

        // seat 0's turn with a finished trick behind it and cards of the next one on the table
        int tricks = 1;
        // Plays on to the player's turn until a trick is finished and the open trick already has
        // cards. If the player leads, the open trick is empty, so play goes on to the next trick
        // and tricks goes up by one.
        TableTestSupport.playUntilMyTurn(a, 2, tricks);
        while (GamePreferences.receive_CenterCards(a).isEmpty()) TableTestSupport.playUntilMyTurn(a, 2, ++tricks);

        a.findViewById(R.id.btnRemainingCards).performClick();
        Dialog remaining = ShadowDialog.getLatestDialog();
        assertEquals(held("k"), ((TextView) remaining.findViewById(R.id.tvSpadeValue)).getText().toString());
        assertEquals(held("l"), ((TextView) remaining.findViewById(R.id.tvHeartValue)).getText().toString());
        remaining.findViewById(R.id.btnClose).performClick();

        Home.idle(600);
        a.findViewById(R.id.btnHistory).performClick();
        Dialog history = ShadowDialog.getLatestDialog();
        Home.idle(100);
        // History opens on the latest trick, so it reads n/n.
        assertEquals("Tricks : " + tricks + "/" + tricks, ((TextView) history.findViewById(R.id.tvHistoryTricksValue)).getText().toString());
        assertTrue(((TextView) history.findViewById(R.id.tvWhoWinHand)).getText().toString().endsWith("Won This Trick"));
        history.findViewById(R.id.btnCloseHistory).performClick();

        // undo: the cards of the open trick and of the last trick from seat 0 on go back to their
        // hands, the last trick's earlier cards lie on the table again, its winner loses the hand
        Map<Integer, CardImage> open = GamePreferences.receive_CenterCards(a);
        ArrayList<HistoryCenterCards> done = GamePreferences.receive_History_CenterCards(a);
        HistoryCenterCards last = done.get(done.size() - 1);
        List<List<String>> expected = new ArrayList<>();
        for (int s = 0; s < 4; s++) expected.add(TableTestSupport.hand(s));
        for (Map.Entry<Integer, CardImage> e : open.entrySet()) expected.get(e.getKey()).add(e.getValue().getCardString());
        boolean back = false;
        for (Map.Entry<Integer, CardImage> e : last.getCards().entrySet()) {
            back |= e.getKey() == 0;
            if (back) expected.get(e.getKey()).add(e.getValue().getCardString());
        }
        // The last trick's winner should lose exactly one trick won.
        int won = PlayingActivity.mAllUserData.get(last.getWinnerSeatIndex()).getHandValue();
        Home.idle(600);
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnUndo).getVisibility());
        a.findViewById(R.id.btnUndo).performClick();
        Home.idle(1000);

        for (int s = 0; s < 4; s++) {
            // Put into natural String order before being compared with hand(s).
            expected.get(s).sort(null);
            assertEquals(expected.get(s), TableTestSupport.hand(s));
        }
        assertEquals(won - 1, PlayingActivity.mAllUserData.get(last.getWinnerSeatIndex()).getHandValue());
        // Undo also removes the last trick from the stored history.
        assertEquals(done.size() - 1, GamePreferences.receive_History_CenterCards(a).size());
        // a card back in a hand is no longer stored as played
        ArrayList<String> played = GamePreferences.loadSavedCards("discarded_cards", a);
        for (int s = 0; s < 4; s++) for (String c : TableTestSupport.hand(s)) assertFalse(c, played.contains(c));
        assertNotNull(TableTestSupport.playableCard());
    }

    @Test
    public void magicChestOpensAfterThreeMinutesAndPays() {
        PlayingActivity a = TableTestSupport.openTable(1000, 5);
        // After 60 s the chest cannot be tapped. It becomes ready after 60 + 121 = 181 s, just
        // past three minutes.
        Home.idle(60_000);
        assertFalse(a.findViewById(R.id.frmMagicChestContainer).isClickable());
        Home.idle(121_000);
        assertEquals("COLLECT", text(a, R.id.tvMagicChestTimer));
        assertTrue(a.findViewById(R.id.frmMagicChestContainer).isClickable());

        a.findViewById(R.id.frmMagicChestContainer).performClick();
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("50", ((TextView) reward.findViewById(R.id.tvValueYouGot)).getText().toString());
        reward.findViewById(R.id.btnCollect).performClick();
        // 49000 + 50 = 49050, shown as "49.05 K" once the coin update has had 3 s to finish.
        assertEquals(49050, GamePreferences.getChips());
        Home.idle(3000);
        assertEquals("49.05 K", text(a, R.id.tvChipsUserBottom));
        assertFalse(a.findViewById(R.id.frmMagicChestContainer).isClickable());
        // The chest locks again and its timer starts over from a four-minute count.
        assertTrue(text(a, R.id.tvMagicChestTimer).startsWith("04:"));
    }

    @Test
    public void buyCoinsAndMyProfileOpenFromTheTable() {
        PlayingActivity a = TableTestSupport.openTable(1000, 5);
        Home.idle(600);
        // Buy coins opens CoinMarket, and tapping the player's own seat opens UserProfile with a
        // flag saying it came from the table.
        a.findViewById(R.id.btnBuyCoins).performClick();
        assertEquals(CoinMarket.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Home.idle(600);
        a.findViewById(R.id.frmContainerUserBottom).performClick();
        Intent profile = shadowOf(a).getNextStartedActivity();
        assertEquals(UserProfile.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getBooleanExtra("isOpenFromPlaying", false));
    }

    @Test
    public void tooFewCoinsForTheBootClosesTheTable() {
        // 500 coins is less than the 1000 boot. The flag is cleared first, because it is static
        // and shared with other tests.
        GamePreferences.setChips(500);
        GameData.isOutOfChips = false;
        PlayingActivity a = TableTestSupport.openTable(1000, 5);
        Home.idle(1100);
        // The table closes within about a second, sets the out-of-coins flag and leaves the coins
        // unchanged. The flag is cleared again at the end for later tests.
        assertTrue(a.isFinishing());
        assertTrue(GameData.isOutOfChips);
        assertEquals(500, GamePreferences.getChips());
        GameData.isOutOfChips = false;
    }
}
