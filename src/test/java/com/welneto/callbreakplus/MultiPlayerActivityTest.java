/*
 * Lobby tests run with LoopbackNsdManager in place of the NsdManager. host() probes a free port
 * into NSDHelper.SERVICE_PORT_VALUE, opens a lobby as HOST, and creates a room, waiting until
 * ConnectionData.serverClass is set. join() then connects a Peer to that same port, sends
 * CLIENT_INFO with a name and coin count, and waits for the CLIENT_INFO_ALL_USER reply. Each Peer
 * goes into peers, so the @After hook can disconnect it. The tests cover the first-visit guide and
 * sharing, refusal without a network, the start rules, and a countdown stopped by a leaving
 * player.
 */
package com.welneto.callbreakplus;

import static com.welneto.callbreakplus.Home.idle;
import static com.welneto.callbreakplus.MultiPlayerRun.lobby;
import static com.welneto.callbreakplus.MultiPlayerRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import quareRo.MultiPlayerActivity;
import quareRo.MultiPlayerData.DataHelpers.ConnectionData;
import quareRo.MultiPlayerData.MyDataTransferEvents;
import quareRo.multiplayer_hotspot.NSDHelper;
import utility.GamePreferences;
import utility.MyImageConverter;

/** The multiplayer lobby: the first-time guide, sharing, and the rules a host starts a room under. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoopbackNsdManager.class, qualifiers = "w640dp-h360dp-land-mdpi")
public class MultiPlayerActivityTest {
    /**
     * JUnit makes a new instance for each test, so this list holds only that test's peers.
     */
    private final List<Peer> peers = new ArrayList<>();

    @After
    public void disconnect() throws Exception {
        MultiPlayerRun.disconnect(peers);
    }

    @Test
    public void theFirstVisitOpensTheGuideAndTheGameCanBeShared() {
        MultiPlayerRun.home("ME", 50000);
        // The first-visit flag is set before the lobby opens. The lobby must then start
        // HowToConnect and clear the flag.
        GamePreferences.setisFTM(true);
        MultiPlayerActivity lobby = MultiPlayerRun.lobbyFromHome().get();
        assertEquals(HowToConnect.class.getName(), shadowOf(lobby).getNextStartedActivity().getComponent().getClassName());
        assertFalse(GamePreferences.getisFTM());
        idle(1000);
        lobby.findViewById(R.id.btnShareMulti).performClick();
        // The started activity carries the ACTION_SEND intent as its EXTRA_INTENT, as a chooser
        // intent does.
        Intent share = shadowOf(lobby).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + lobby.getPackageName()));
        lobby.findViewById(R.id.btnCloseCreateOrJoinRoom).performClick();
        assertTrue(lobby.isFinishing());
    }

    @Test
    public void withoutWifiOrHotspotNoRoomIsOpened() {
        MultiPlayerActivity lobby = lobby("ME", 50000).get();
        ((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        lobby.findViewById(R.id.btnCreateRoom).performClick();
        assertEquals("Connect with wifi or Create hotspot and Try Again.", ShadowToast.getTextOfLatestToast());
        assertFalse(lobby.findViewById(R.id.frmCreateRoom).isShown());
        // A null serverClass shows that no server was started.
        assertNull(ConnectionData.serverClass);
    }

    @Test
    public void aRoomStartsWithTwoPlayersWhoHaveTheStake() throws Exception {
        MultiPlayerActivity lobby = host();
        Button start = lobby.findViewById(R.id.btnCreateNowCreateRoom);
        start.performClick();
        // Only the host is seated, so starting is refused.
        assertEquals("Minimum 2 player required for multiplayer game.", ShadowToast.getTextOfLatestToast());
        // POOR brings 50 coins, below the room's stake of 100, which the alert below names.
        join(lobby, "POOR", 50);
        assertEquals("POOR", ((TextView) lobby.findViewById(R.id.tvUser2NameCreateRoom)).getText().toString());
        idle(1000);
        start.performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("POOR has not enough coins to enter the game. Would you adjust the 100?",
                ((TextView) alert.findViewById(R.id.tvMessage)).getText().toString());
        // After the wait, the button shows no countdown and the lobby stays open: the game did not
        // start.
        idle(6000);
        assertEquals("CREATE NOW", start.getText().toString());
        assertFalse(lobby.isFinishing());
    }

    @Test
    public void aPlayerLeavingDuringTheCountdownStopsIt() throws Exception {
        MultiPlayerActivity lobby = host();
        Peer rich = join(lobby, "RICH", 50000);
        idle(1000);
        Button start = lobby.findViewById(R.id.btnCreateNowCreateRoom);
        start.performClick();
        // The countdown writes into the button's text, and the rules slider is locked while it
        // runs.
        until("the countdown", 5, () -> start.getText().toString().startsWith("CREATE NOW(0"));
        assertFalse(lobby.findViewById(R.id.seekbar).isEnabled());
        // Closing the socket drops RICH. Slot 2 must empty, the countdown must reset and the
        // slider must unlock.
        rich.close();
        until("RICH gone", 10, () -> ((TextView) lobby.findViewById(R.id.tvUser2NameCreateRoom)).getText().length() == 0);
        idle(6000);
        assertEquals("CREATE NOW", start.getText().toString());
        assertTrue(lobby.findViewById(R.id.seekbar).isEnabled());
        assertFalse(lobby.isFinishing());
    }

    private MultiPlayerActivity host() throws IOException {
        // Port 0 lets the system choose a free port. The probe is closed at once, so the lobby can
        // bind the port afterwards.
        try (ServerSocket probe = new ServerSocket(0)) {
            NSDHelper.SERVICE_PORT_VALUE = probe.getLocalPort();
        }
        MultiPlayerActivity lobby = lobby("HOST", 50000).get();
        lobby.findViewById(R.id.btnCreateRoom).performClick();
        until("the server", 10, () -> ConnectionData.serverClass != null);
        return lobby;
    }

    private Peer join(MultiPlayerActivity lobby, String name, long coins) throws Exception {
        // The Peer connects to the port that host() stored, so host() must run first.
        Peer player = Peer.join(NSDHelper.SERVICE_PORT_VALUE);
        peers.add(player);
        // Each peer uses uniqueID 1000 and borrows the lobby's own user image; the tests join at
        // most one peer.
        player.send(MyDataTransferEvents.CLIENT_INFO, new JSONObject().put("uniqueID", 1000).put("Username", name)
                .put("UserChips", coins).put("Userimg", MyImageConverter.getUserImageString(lobby)), Peer.JOINING);
        // Returns only once the host has answered with the full user list, so the slot is filled
        // before the caller checks it.
        player.next(MyDataTransferEvents.CLIENT_INFO_ALL_USER, 10);
        return player;
    }
}
