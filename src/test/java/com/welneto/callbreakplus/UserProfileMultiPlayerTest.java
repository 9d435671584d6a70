/*
 * Robolectric tests that drive the multiplayer profile request over a looped-back connection.
 * hostTestPlayers starts a host table with test peers, and each peer is added to peers so the
 * After method disconnects it. The first test taps seats on the host's table and checks that the
 * profile screen keeps its progress bar up until the asked player answers. The second test
 * exchanges REQUEST_PROFILE_INFO and USER_PROFILE_INFO messages between peers directly, and checks
 * that the host relays them or answers for itself.
 */
package com.welneto.callbreakplus;

import static com.welneto.callbreakplus.Home.idle;
import static com.welneto.callbreakplus.MultiPlayerRun.hostTestPlayers;
import static com.welneto.callbreakplus.MultiPlayerRun.next;
import static com.welneto.callbreakplus.MultiPlayerRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import drarafen.online_data.UserStatistics;
import quareRo.MultiPlayerData.MyDataTransferEvents;

/** Another player's profile at the multiplayer table: asked of its owner, through the host. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoopbackNsdManager.class, qualifiers = "w640dp-h360dp-land-mdpi")
public class UserProfileMultiPlayerTest {
    /**
     * Peers joined during a test; kept here so the After method disconnects them even when an
     * assertion fails midway.
     */
    private final List<Peer> peers = new ArrayList<>();

    @After
    public void disconnect() throws Exception {
        MultiPlayerRun.disconnect(peers);
    }

    @Test
    public void theHostAsksAPlayerForItsProfileButNotARobot() throws Exception {
        Peer[] players = new Peer[1];
        // hostTestPlayers fills players with the joined peer and returns the host's table
        // controller.
        ActivityController<PlayingActivityMultiPlayer> table = hostTestPlayers(players, "ANNA");
        Peer anna = players[0];
        peers.add(anna);
        idle(1000);
        // The top seat holds a robot here, so the tap only gives a toast and no profile screen
        // exists.
        table.get().findViewById(R.id.frmContainerUserTop).performClick();
        assertEquals("Can't see Robot User Profile", ShadowToast.getTextOfLatestToast());
        assertNull(UserProfileMultiPlayer.getInstance());
        idle(1000);
        table.get().findViewById(R.id.frmContainerUserRight).performClick();
        // The table is paused before next picks up the UserProfileMultiPlayer activity it started.
        table.pause();
        ActivityController<UserProfileMultiPlayer> screen = next(table, UserProfileMultiPlayer.class);
        UserProfileMultiPlayer profile = screen.get();
        assertTrue(profile.findViewById(R.id.frmProgressBar).isShown());
        // In these tests the seats are host 0, Anna 1 and Ben 2, so the host asks Anna about seat
        // 1.
        JSONObject asked = anna.next(MyDataTransferEvents.REQUEST_PROFILE_INFO, 10);
        assertEquals(1, asked.getInt("requestInfoOfUser"));
        // Anna answers by sending the request back with her statistics added under "data".
        anna.send(MyDataTransferEvents.USER_PROFILE_INFO, asked.put("data", stats("ANNA", 20, 7)), 1);
        // The progress bar hides only when the answer reaches the screen.
        until("Anna's profile", 10, () -> !profile.findViewById(R.id.frmProgressBar).isShown());
        assertEquals("ANNA", text(profile, R.id.tvProfileUserName));
        assertEquals("20", text(profile, R.id.tvGamesPlayed));
        // 7 wins out of 20 games gives 7 * 100 / 20 = 35, shown as "35%".
        assertEquals("35%", text(profile, R.id.tvSuccessRatio));
        profile.findViewById(R.id.btnClose).performClick();
        assertTrue(profile.isFinishing());
        screen.pause().stop().destroy();
    }

    @Test
    public void theHostPassesAskingAndAnsweringBetweenPlayersAndAnswersForItself() throws Exception {
        Peer[] players = new Peer[2];
        hostTestPlayers(players, "ANNA", "BEN");
        Peer anna = players[0], ben = players[1];
        peers.add(anna);
        peers.add(ben);
        JSONObject annaAsksBen = new JSONObject().put("requestedUser", 1).put("requestInfoOfUser", 2);
        anna.send(MyDataTransferEvents.REQUEST_PROFILE_INFO, annaAsksBen, 1);
        // requestedUser 1 is kept in the forwarded request, so Ben's answer can be routed back to
        // Anna.
        JSONObject asked = ben.next(MyDataTransferEvents.REQUEST_PROFILE_INFO, 10);
        assertEquals(1, asked.getInt("requestedUser"));
        ben.send(MyDataTransferEvents.USER_PROFILE_INFO, asked.put("data", stats("BEN", 3, 1)), 2);
        assertEquals("BEN", new JSONObject(anna.next(MyDataTransferEvents.USER_PROFILE_INFO, 10).getString("data")).getString("name"));
        // Asking about seat 0 asks about the host itself, which answers with its own profile,
        // named "HOST".
        anna.send(MyDataTransferEvents.REQUEST_PROFILE_INFO, new JSONObject().put("requestedUser", 1).put("requestInfoOfUser", 0), 1);
        assertEquals("HOST", new JSONObject(anna.next(MyDataTransferEvents.USER_PROFILE_INFO, 10).getString("data")).getString("name"));
        // Ben gets nothing back; the answer to Anna's question goes only to Anna.
        assertNull(ben.poll(MyDataTransferEvents.USER_PROFILE_INFO));
    }

    private static String stats(String name, int played, int won) {
        // Only the name, games played and games won vary between calls; toString gives the text
        // that the second test parses as JSON.
        return new UserStatistics(name, "", 12345, 3, "Unknown", played, won, 60000, 4000).toString();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
