package com.welneto.callbreakplus;

import static com.welneto.callbreakplus.Home.idle;
import static com.welneto.callbreakplus.MultiPlayerRun.next;
import static com.welneto.callbreakplus.MultiPlayerRun.lobby;
import static com.welneto.callbreakplus.MultiPlayerRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import drarafen.online_data.UserDataModelOnline;

import utility.GameData;
import utility.GamePreferences;

import quareRo.MultiPlayerActivity;
import quareRo.MultiPlayerData.DataHelpers.ConnectionData;
import quareRo.multiplayer_hotspot.NSDHelper;

/**
 * Two devices over loopback, each its own process: the host creates a room, the joiner finds and
 * joins it, both play at the table, the joiner leaves and a robot takes its seat.
 * multiplayer.role = host or join runs one side (README: "Multiplayer on this machine"); unset, this
 * process hosts and starts the joiner as a second java process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoopbackNsdManager.class, qualifiers = "w640dp-h360dp-land-mdpi")
public class MultiPlayerLoopbackTest {

    @After
    public void disconnect() throws Exception {
        MultiPlayerRun.disconnect(Collections.emptyList());
        MultiPlayerRun.speed = 20;
    }

    @Test
    public void hostAndJoinerPlayOverLoopback() throws Exception {
        MultiPlayerRun.speed = 2;
        String role = System.getProperty("multiplayer.role", "");
        if (role.equals("join"))
            join();
        else
            host(!role.equals("host"));
    }

    private void host(boolean startJoiner) throws Exception {
        int port = startJoiner ? freePort() : Integer.parseInt(System.getProperty("multiplayer.port", "8080"));
        NSDHelper.SERVICE_PORT_VALUE = port;
        ActivityController<MultiPlayerActivity> lobby = lobby("HOST", 50000);
        lobby.get().findViewById(R.id.btnCreateRoom).performClick();
        until("the room panel", 5, () -> lobby.get().findViewById(R.id.frmCreateRoom).isShown());
        String room = "MSCP_4_2/HOST/" + GameData.mDeviceUniqueRoomID;
        System.out.println("multiplayer: hosting " + room + " on port " + port);
        Process joiner = startJoiner ? startJoiner(room, port) : null;
        try {
            TextView slot2 = lobby.get().findViewById(R.id.tvUser2NameCreateRoom);
            until("the joiner in slot 2", 120, () -> slot2.getText().toString().equals("JOINER"));
            lobby.get().findViewById(R.id.btnCreateNowCreateRoom).performClick();
            Button start = lobby.get().findViewById(R.id.btnCreateNowCreateRoom);
            until("the countdown", 5, () -> start.getText().toString().startsWith("CREATE NOW(0"));
            ActivityController<PlayingActivityMultiPlayer> table = startTable(lobby);
            PlayingActivityMultiPlayer t = table.get();
            // the host sits at the bottom, the joiner to its right, robots in the two empty seats
            assertEquals("HOST", text(t, R.id.tvNameUserBottom));
            assertEquals("JOINER", text(t, R.id.tvNameUserRight));
            assertTrue(seat(2).isRobot() && seat(3).isRobot());
            // the host deals 2.5 s after the table opens: at real time, as the joiner opens its table
            MultiPlayerRun.speed = 1;
            until("the deal", 30, () -> seat(0).getCardList().size() == 13);
            MultiPlayerRun.speed = 2;
            // robots bring 15 to 24 boots
            long robotCoins = ConnectionData.getInstance().allConnectedUserList.get(2).getuCoins();
            assertTrue(robotCoins >= 1500 && robotCoins <= 2400);
            // the host lets its bid timer run out: a bid is made for it
            until("the host's bid panel", 60, () -> t.findViewById(R.id.frmBidContainer).isShown());
            until("the host's automatic bid", 60, () -> !t.findViewById(R.id.frmBidContainer).isShown());
            until("the host's bid", 10, () -> seat(0).getBidValue() > 0);
            // the joiner's bid and chat come through the host
            until("the joiner's bid", 90, () -> seat(1).getBidValue() == 3);
            until("the joiner's chat", 60, () -> text(t, R.id.tvChatUserRight).equals("Hello, Everyone!"));
            // the players play their cards, robots play on the host
            scoreboardThenRound2(t);
            // the joiner leaves: its seat becomes a robot, and with no other player left the table closes
            until("the joiner's seat taken by a robot", 120, () -> seat(1).isRobot());
            until("the table closed", 30, () -> t.isFinishing());
            assertNull(PlayingActivityMultiPlayer.getInstance());
            if (joiner != null) {
                assertTrue("joiner did not end", joiner.waitFor(5, TimeUnit.MINUTES));
                assertEquals("joiner failed, see target/multiplayer-joiner.log", 0, joiner.exitValue());
            }
        } finally {
            if (joiner != null)
                joiner.destroy();
        }
    }

    private void join() {
        ActivityController<MultiPlayerActivity> lobby = lobby("JOINER", 50000);
        lobby.get().findViewById(R.id.btnSearchRoom).performClick();
        LinearLayout rooms = lobby.get().findViewById(R.id.llScrollItemRoomsList);
        until("the host's room", 10, () -> rooms.getChildCount() > 0);
        assertEquals("HOST", ((TextView) rooms.getChildAt(0).findViewById(R.id.tvDevicename)).getText().toString());
        rooms.getChildAt(0).performClick();
        until("the connection", 10, () -> "Connection Success".equals(ShadowToast.getTextOfLatestToast()));
        until("the room panel", 10, () -> lobby.get().findViewById(R.id.frmCreateRoom).isShown());
        // read-only rules for a joiner; its button leaves (counting down once the host starts)
        assertFalse(lobby.get().findViewById(R.id.seekbar).isEnabled());
        assertTrue(((Button) lobby.get().findViewById(R.id.btnCreateNowCreateRoom)).getText().toString().toUpperCase().startsWith("LEAVE"));
        ActivityController<PlayingActivityMultiPlayer> table = startTable(lobby);
        PlayingActivityMultiPlayer t = table.get();
        // seats turn so that this player is at the bottom: host (seat 0) left, robots top and right
        assertEquals("JOINER", text(t, R.id.tvNameUserBottom));
        assertEquals("HOST", text(t, R.id.tvNameUserLeft));
        until("the joiner's bid panel", 90, () -> t.findViewById(R.id.frmBidContainer).isShown());
        t.findViewById(R.id.btnBid3).performClick();
        assertEquals(3, seat(1).getBidValue());
        // chat: a ready-made message is sent to everyone
        until("bidding over", 90, () -> !t.findViewById(R.id.frmBidContainer).isShown());
        TableTestSupport.tapDimmedAreaOver(t, R.id.btnBuyCoins); // the menu closes on a tap beside it
        t.findViewById(R.id.btnChat).performClick();
        Dialog chat = ShadowDialog.getLatestDialog();
        assertTrue(chat.isShowing());
        ((LinearLayout) chat.findViewById(R.id.llTemplets)).getChildAt(5).performClick();
        assertFalse(chat.isShowing());
        assertEquals("Hello, Everyone!", text(t, R.id.tvChatUserBottom));
        // another player's profile: asked of its owner through the host
        t.findViewById(R.id.frmContainerUserLeft).performClick();
        table.pause();
        ActivityController<UserProfileMultiPlayer> profile = next(table, UserProfileMultiPlayer.class);
        until("the host's profile", 30, () -> !profile.get().findViewById(R.id.frmProgressBar).isShown());
        assertEquals("HOST", text(profile.get(), R.id.tvProfileUserName));
        profile.get().findViewById(R.id.btnClose).performClick();
        assertTrue(profile.get().isFinishing());
        profile.pause().stop().destroy();
        table.resume();
        scoreboardThenRound2(t);
        // leave: menu, LEAVE TABLE, EXIT
        t.findViewById(R.id.btnBack).performClick();
        idle(1000);
        t.findViewById(R.id.LeaveTable).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        until("the table closed", 30, () -> t.isFinishing());
        // back home, multiplayer opens again (only while no table is left behind)
        assertNull(PlayingActivityMultiPlayer.getInstance());
        MultiPlayerRun.lobbyFromHome();
    }

    /**
     * This player plays its cards; the round ends with the scoreboard dialog counting down to the
     * next round, which is then dealt.
     */
    private static void scoreboardThenRound2(PlayingActivityMultiPlayer t) {
        long start = System.currentTimeMillis();
        until("the scoreboard", 300, () -> {
            MultiPlayerRun.playACard(t);
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tvTimer) != null
                    && text(dialog, R.id.tvTimer).startsWith("Next round will be start after");
        });
        System.out.println("multiplayer: round 1 played in " + (System.currentTimeMillis() - start) / 1000 + " s");
        assertEquals(13, tricks());
        until("round 2", 120, () -> text(t, R.id.tvRoundData).startsWith("Round : 2/5"));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static UserDataModelOnline seat(int serverSeat) {
        return PlayingActivityMultiPlayer.mAllUserListOnline.get(serverSeat);
    }

    /** Tricks won so far this round, by everyone. */
    private static int tricks() {
        int won = 0;
        for (UserDataModelOnline player : PlayingActivityMultiPlayer.mAllUserListOnline)
            won += player.getHandValue();
        return won;
    }

    private ActivityController<PlayingActivityMultiPlayer> startTable(ActivityController<MultiPlayerActivity> lobby) {
        until("the table", 60, () -> lobby.get().isFinishing());
        return next(lobby, PlayingActivityMultiPlayer.class);
    }

    private static int freePort() throws Exception {
        try (ServerSocket probe = new ServerSocket(0)) {
            return probe.getLocalPort();
        }
    }

    /** The joiner: this test class in a second java process, with the room handed over by settings. */
    private static Process startJoiner(String room, int port) throws Exception {
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        command.add("-Drobolectric.usePreinstrumentedJars=false");
        command.add("--add-opens=java.base/java.io=ALL-UNNAMED");
        command.add("-Dmaven.repo.local=" + System.getProperty("maven.repo.local", ""));
        if (System.getProperty("robolectric.logging") != null)
            command.add("-Drobolectric.logging=" + System.getProperty("robolectric.logging"));
        command.add("-Dmultiplayer.role=join");
        command.add("-Dmultiplayer.room=" + room);
        command.add("-Dmultiplayer.address=127.0.0.1");
        command.add("-Dmultiplayer.port=" + port);
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add("org.junit.runner.JUnitCore");
        command.add(MultiPlayerLoopbackTest.class.getName());
        File log = new File("target/multiplayer-joiner.log");
        return new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start();
    }
}
