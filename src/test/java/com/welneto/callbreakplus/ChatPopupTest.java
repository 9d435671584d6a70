/*
 * Hosts a multiplayer table through MultiPlayerRun with one remote player that the test drives as
 * a Peer, then checks chat in both directions. An incoming CHAT_MESSAGE raises the unread badge
 * and shows a bubble. Opening the chat dialog lists the message and hides the badge. A typed
 * message reaches the peer and shows over the host's own seat. Every Peer the test connects is
 * recorded in peers, so the @After hook can disconnect it even when an assertion fails partway
 * through.
 */
package com.welneto.callbreakplus;

import static com.welneto.callbreakplus.Home.idle;
import static com.welneto.callbreakplus.MultiPlayerRun.hostTestPlayers;
import static com.welneto.callbreakplus.MultiPlayerRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import quareRo.MultiPlayerData.MyDataTransferEvents;

/** Chat at the multiplayer table, on the host with a player played by the test. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoopbackNsdManager.class, qualifiers = "w640dp-h360dp-land-mdpi")
public class ChatPopupTest {
    /**
     * Each joining peer is added here, and the teardown passes exactly this list to
     * MultiPlayerRun.disconnect.
     */
    private final List<Peer> peers = new ArrayList<>();

    @After
    public void disconnect() throws Exception {
        MultiPlayerRun.disconnect(peers);
    }

    @Test
    public void messagesAreSentToEveryoneAndCountedUntilTheChatIsOpened() throws Exception {
        // hostTestPlayers fills this one-slot array with the Peer it creates for the single name
        // given, and its result's get() yields the host's table.
        Peer[] players = new Peer[1];
        PlayingActivityMultiPlayer table = hostTestPlayers(players, "ANNA").get();
        Peer anna = players[0];
        peers.add(anna);
        // a message from Anna while the chat is closed: its bubble, and one unread
        anna.send(MyDataTransferEvents.CHAT_MESSAGE, new JSONObject().put("magData", "Hi all").put("userServerSeat", 1), 1);
        TextView unread = table.findViewById(R.id.tvChatMessageCount);
        // The message comes over the loopback connection rather than synchronously, so until polls
        // with a limit of 10 until the badge is shown.
        until("Anna's message", 10, () -> unread.isShown());
        assertEquals("1", unread.getText().toString());
        assertEquals("Hi all", text(table, R.id.tvChatUserRight));
        // opening the chat lists it and clears the count
        idle(1000);
        table.findViewById(R.id.btnChat).performClick();
        Dialog chat = ShadowDialog.getLatestDialog();
        assertTrue(chat.isShowing());
        assertFalse(unread.isShown());
        RecyclerView list = chat.findViewById(R.id.chat_recyclerview);
        // The RecyclerView lays out its rows on a later looper pass, so the child count is read
        // only after idling.
        idle(100);
        assertEquals(1, list.getChildCount());
        assertEquals("ANNA", text(list.getChildAt(0), R.id.tvname));
        assertEquals("Hi all", text(list.getChildAt(0), R.id.tvchat));
        // a blank message is not sent
        EditText message = chat.findViewById(R.id.chat_ed);
        message.setText("   ");
        chat.findViewById(R.id.send_btn).performClick();
        assertTrue(chat.isShowing());
        // a typed message goes to everyone and shows over this player's seat
        message.setText("Good game");
        chat.findViewById(R.id.send_btn).performClick();
        assertFalse(chat.isShowing());
        // next waits with a limit of 10 for the outgoing chat. The host sends its own seat 0 as
        // userServerSeat.
        JSONObject sent = anna.next(MyDataTransferEvents.CHAT_MESSAGE, 10);
        assertEquals("Good game", sent.getString("magData"));
        assertEquals(0, sent.getInt("userServerSeat"));
        // poll returning null shows the message went out once, with no second copy queued for the
        // peer.
        assertNull(anna.poll(MyDataTransferEvents.CHAT_MESSAGE));
        assertEquals("Good game", text(table, R.id.tvChatUserBottom));
    }

    /**
     * There are two overloads because Activity and View each declare their own findViewById. Both
     * assume the id names a TextView, and any other view type throws ClassCastException.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
