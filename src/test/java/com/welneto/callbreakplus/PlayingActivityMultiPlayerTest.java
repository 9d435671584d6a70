/*
 * Tests the multiplayer table under Robolectric, with the test itself playing the other devices
 * over loopback sockets. In most tests the app joins a Peer that acts as host (joinTestHost); in
 * the last one the app hosts and Peers join it (hostTestPlayers). The test sends JSON events with
 * Peer.send and waits for replies with Peer.next, or polls inside MultiPlayerRun.until, which also
 * runs the main looper faster than real time so the app's timers expire. Every Peer is registered
 * through peer() so the @After step closes it together with the app's connections and screens.
 * dealOut fixes seat 1's hand, so the app's automatic bid and throw can be checked exactly.
 */
package com.welneto.callbreakplus;

import static com.welneto.callbreakplus.MultiPlayerRun.hostTestPlayers;
import static com.welneto.callbreakplus.MultiPlayerRun.joinTestHost;
import static com.welneto.callbreakplus.MultiPlayerRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import drarafen.StaticDataFields;
import quareRo.CustomViews.SqureProgressData.SquareProgressViewController;
import quareRo.MultiPlayerData.MyDataTransferEvents;

/** The multiplayer table, against players and hosts played by the test over loopback. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoopbackNsdManager.class, qualifiers = "w640dp-h360dp-land-mdpi")
public class PlayingActivityMultiPlayerTest {
    /** Seat 1's hand in dealOut: five spades from 10 and the ace of clubs ("f-14"), a bid of 6. */
    private static final List<String> HAND = Arrays.asList("k-14", "k-13", "k-12", "k-11", "k-10", "f-14",
            "c-2", "c-3", "c-4", "c-5", "l-2", "l-3", "l-4");
    /**
     * Every Peer a test opens. It must be added through peer(), or disconnect never closes its
     * socket and it stays open into later tests.
     */
    private final List<Peer> peers = new ArrayList<>();

    /**
     * Runs after each test, passed or failed: it closes the table, the peers and the app's server
     * or client, then destroys the screens, so none of them reaches the next test.
     */
    @After
    public void disconnect() throws Exception {
        MultiPlayerRun.disconnect(peers);
    }

    @Test
    public void seatsTurnSoThisPlayerSitsAtTheBottom() throws Exception {
        // Port 0 takes any free port. joinTestHost hands this port to the app's discovery through
        // system properties, and Peer.host accepts the app's connection on it.
        try (ServerSocket server = new ServerSocket(0)) {
            Peer host = peer(Peer.host(server));
            // The app sits at seat 2 of four. The table turns seat (2 + k) % 4 to bottom, right,
            // top and left for k = 0..3: seat 3 (ROBOT A) is right, seat 0 (HOST) is top and seat
            // 1 (ANNA) is left.
            PlayingActivityMultiPlayer table = joinTestHost(server, host, 2, "HOST", "ANNA", "ME", "ROBOT A").get();
            assertEquals("ME", text(table, R.id.tvNameUserBottom));
            assertEquals("ROBOT A", text(table, R.id.tvNameUserRight));
            assertEquals("HOST", text(table, R.id.tvNameUserTop));
            assertEquals("ANNA", text(table, R.id.tvNameUserLeft));
        }
    }

    @Test
    public void whenTheTimersRunOutABidAndACardArePlayedForThePlayer() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            Peer host = peer(Peer.host(server));
            PlayingActivityMultiPlayer table = joinTestHost(server, host, 1, "HOST", "ME", "ROBOT A", "ROBOT B").get();
            // dealOut puts HAND at deck indexes 13..25, the block for seat 1, which is the app's
            // seat here.
            host.send(MyDataTransferEvents.DEAL_CARD, dealOut(), Peer.HOST);
            // A BidTurnData naming seat 1 is the app's own turn, so the bid panel opens and its
            // timer starts. The test never taps a bid.
            host.send(MyDataTransferEvents.BIDDING_EVENT, new JSONObject().put("eventName", "BidTurnData").put("BidderServerSeat", 1), Peer.HOST);
            until("the bid panel", 10, () -> table.findViewById(R.id.frmBidContainer).isShown());
            // the bid timer runs 20 s; then the hand's own count is bid: five high spades and an ace
            JSONObject bid = host.next(MyDataTransferEvents.BIDDING_EVENT, 40);
            // The 40 is real seconds, while until runs the looper 20 times faster, so the 20 s bid
            // timer expires after about a second. bid is the eventData of the BidCompleteData the
            // app sends back.
            assertEquals("BidCompleteData", bid.getString("eventName"));
            assertEquals(1, bid.getInt("BidderServerSeat"));
            assertEquals(6, bid.getInt("BidValue"));
            assertFalse(table.findViewById(R.id.frmBidContainer).isShown());
            // The bid buttons are disabled as well as hidden, so no second bid can go out for this
            // round.
            assertFalse(table.findViewById(R.id.btnBid1).isEnabled());
            // leading a trick, the turn pie runs 30 s; then the best card is thrown: the ace first
            host.send(MyDataTransferEvents.USER_TURN, new JSONObject().put("turnServerSeat", 1).put("delay", 0), Peer.HOST);
            until("the turn pie", 10, () -> table.findViewById(R.id.ppvTurnBottom).isShown());
            // The 30 s pie passes in about 1.5 real seconds at speed 20. The throw carries the
            // seat the app plays from.
            JSONObject thrown = host.next(MyDataTransferEvents.USER_THROW_CARD, 20);
            assertEquals(1, thrown.getInt("serverSeatUser"));
            // HAND holds two aces, the spade ace k-14 and the club ace f-14; the club ace is the
            // one expected.
            assertEquals("f-14", thrown.getString("cardData"));
        }
    }

    @Test
    public void aTurnBarStartedAgainWhileItsThreadSleepsRunsItsWholeTime() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            Peer host = peer(Peer.host(server));
            PlayingActivityMultiPlayer table = joinTestHost(server, host, 1, "HOST", "ME", "ROBOT A", "ROBOT B").get();
            // A bar of the test's own, on the bid progress container. The test drives its turns
            // directly, apart from the table's turns.
            SquareProgressViewController bar = new SquareProgressViewController(table, table.findViewById(R.id.frmProgressBarBidContainer), null);
            AtomicInteger ends = new AtomicInteger();
            // A 2 s turn. ends counts calls of the end callback, which may come from the bar's
            // thread.
            bar.StartAnimationTurn(StaticDataFields.playingHandler, 2, controller -> ends.incrementAndGet());
            // Waits 50 ms so the first turn's thread is running and asleep when it is stopped. The
            // restart below then comes while that thread still sleeps, which is the case under
            // test.
            Thread.sleep(50);
            bar.StopAnimTurn();
            // Taken just before the second start, so the elapsed time covers only the second turn.
            long start = System.currentTimeMillis();
            bar.StartAnimationTurn(StaticDataFields.playingHandler, 2, controller -> ends.incrementAndGet());
            // Stops at the first end callback from either turn; the assertion below tells the two
            // turns apart by elapsed real time.
            until("the end of the turn", 10, () -> ends.get() > 0);
            // a 2 s turn; the first turn's thread counting on as well would end it in about 1 s
            assertTrue(System.currentTimeMillis() - start >= 1500);
        }
    }

    @Test
    public void yourTurnIsNotifiedWhileTheGameIsInTheBackground() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            Peer host = peer(Peer.host(server));
            // Keeps the controller rather than the activity, so the test can move the table
            // through its lifecycle.
            ActivityController<PlayingActivityMultiPlayer> table = joinTestHost(server, host, 1, "HOST", "ME", "ROBOT A", "ROBOT B");
            host.send(MyDataTransferEvents.DEAL_CARD, dealOut(), Peer.HOST);
            // Pausing and stopping puts the table in the background, as leaving the app would.
            table.pause().stop();
            Context app = RuntimeEnvironment.getApplication();
            // The app's process is reported with cached importance, so code that reads running
            // processes from ActivityManager finds the app in the background.
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, new String[]{app.getPackageName()});
            process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
            // The turn is for seat 1, the app's seat, and it arrives while the table is stopped.
            host.send(MyDataTransferEvents.USER_TURN, new JSONObject().put("turnServerSeat", 1).put("delay", 0), Peer.HOST);
            NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // The event comes in on the socket thread, so the test waits, and it expects exactly
            // one notification.
            until("the notification", 10, () -> shadowOf(notifications).size() == 1);
            Notification turn = shadowOf(notifications).getAllNotifications().get(0);
            assertEquals("It's your turn.", shadowOf(turn).getContentText().toString());
            // The PendingIntent is created immutable, and tapping it goes back to the multiplayer
            // table.
            assertTrue(shadowOf(turn.contentIntent).isImmutable());
            assertEquals(PlayingActivityMultiPlayer.class.getName(),
                    shadowOf(turn.contentIntent).getSavedIntent().getComponent().getClassName());
            // back at the table, the notification goes
            table.start().resume();
            // Resuming the table cancels the turn notification.
            assertEquals(0, shadowOf(notifications).size());
        }
    }

    @Test
    public void theHostRelaysEventsAndARobotTakesTheSeatOfAPlayerWhoLeaves() throws Exception {
        // hostTestPlayers fills this array with one Peer per name, in join order.
        Peer[] players = new Peer[2];
        // The app hosts at seat 0, ANNA joins at seat 1 and BEN at seat 2; seat 3 is left empty
        // for a robot.
        PlayingActivityMultiPlayer table = hostTestPlayers(players, "ANNA", "BEN").get();
        Peer anna = peer(players[0]), ben = peer(players[1]);
        // The same rotation as the first test with the app at seat 0: seat 1 is shown right and
        // seat 2 top.
        assertEquals("ANNA", text(table, R.id.tvNameUserRight));
        assertEquals("BEN", text(table, R.id.tvNameUserTop));
        // Anna's chat reaches the host and, through it, Ben, but is not sent back to her
        anna.send(MyDataTransferEvents.CHAT_MESSAGE, new JSONObject().put("magData", "Hi all").put("userServerSeat", 1), 1);
        // Ben receives the message relayed by the host.
        assertEquals("Hi all", ben.next(MyDataTransferEvents.CHAT_MESSAGE, 10).getString("magData"));
        // The host shows it in the chat bubble of seat 1, which is on the right.
        assertEquals("Hi all", text(table, R.id.tvChatUserRight));
        // poll does not wait. It checks that nothing has come back to Anna by the time Ben already
        // has the message.
        assertNull(anna.poll(MyDataTransferEvents.CHAT_MESSAGE));
        // bid until it is Ben's turn: the host and Anna bid 1
        until("Ben's turn to bid", 60, () -> {
            // isEnabled stops further presses once the host has bid, because its buttons are
            // disabled then.
            if (table.findViewById(R.id.frmBidContainer).isShown() && table.findViewById(R.id.btnBid1).isEnabled())
                table.findViewById(R.id.btnBid1).performClick();
            // Each bidding event Anna gets is taken once. Any that is not a BidTurnData, such as
            // another seat's finished bid, is dropped and the loop goes on.
            JSONObject bidding = anna.poll(MyDataTransferEvents.BIDDING_EVENT);
            JSONObject data = bidding == null ? null : bidding.optJSONObject("eventData");
            if (data == null || !data.optString("eventName").equals("BidTurnData"))
                return false;
            // On Anna's own turn she bids 1 from seat 1 and asks for a 3000 ms delay before the
            // next bid.
            if (data.optInt("BidderServerSeat") == 1) {
                try {
                    anna.send(MyDataTransferEvents.BIDDING_EVENT, new JSONObject().put("eventName", "BidCompleteData")
                            .put("BidderServerSeat", 1).put("BidValue", 1).put("NextBidDelay", 3000), 1);
                } catch (Exception e) {
                    // A BooleanSupplier cannot throw the checked JSONException, so it is wrapped
                    // in an unchecked one.
                    throw new RuntimeException(e);
                }
            }
            // Stopping at Ben's turn means he leaves while the bid is his.
            return data.optInt("BidderServerSeat") == 2;
        });
        // Ben leaves on his turn: a robot takes his seat and bids for it
        ben.close();
        // Closing Ben's socket makes the host tell the remaining players that seat 2 left.
        assertEquals(2, anna.next(MyDataTransferEvents.CLIENT_LEFT_GAME, 10).getInt("serverSeatOfLeavedUser"));
        // The robot's bid shows up as a BidCompleteData for seat 2, relayed to Anna.
        until("the robot's bid", 10, () -> {
            JSONObject bidding = anna.poll(MyDataTransferEvents.BIDDING_EVENT);
            JSONObject data = bidding == null ? null : bidding.optJSONObject("eventData");
            return data != null && data.optString("eventName").equals("BidCompleteData") && data.optInt("BidderServerSeat") == 2;
        });
        // The host names the leaving player in a toast, puts ROBOT on his top seat and marks seat
        // 2 as a robot, and the table stays open.
        assertEquals("BEN Left the game", ShadowToast.getTextOfLatestToast());
        assertEquals("ROBOT", text(table, R.id.tvNameUserTop));
        assertTrue(PlayingActivityMultiPlayer.mAllUserListOnline.get(2).isRobot());
        assertFalse(table.isFinishing());
    }

    /**
     * Registers a Peer for closing after the test and returns it, so it can wrap the call that
     * creates the Peer.
     */
    private Peer peer(Peer peer) {
        peers.add(peer);
        return peer;
    }

    /** A deck dealt as the host does, 13 cards a seat; seat 1 gets HAND. */
    private static JSONArray dealOut() {
        // rest collects the 39 cards not in HAND, by suit k, c, l, f and rank 2..14. For example,
        // it starts k-2..k-9, then c-6 onward, because k-10..k-14 and c-2..c-5 are in HAND.
        List<String> rest = new ArrayList<>();
        for (String suit : new String[]{"k", "c", "l", "f"})
            for (int rank = 2; rank <= 14; rank++)
                if (!HAND.contains(suit + "-" + rank))
                    rest.add(suit + "-" + rank);
        // Seat 0 gets rest[0..13), seat 1 gets HAND and seats 2 and 3 get rest[13..39): 13 + 13 +
        // 26 = 52 cards.
        List<String> deck = new ArrayList<>(rest.subList(0, 13));
        deck.addAll(HAND);
        deck.addAll(rest.subList(13, 39));
        return new JSONArray(deck);
    }

    /**
     * Reads a view's current text; the id must belong to a TextView or the cast fails.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
