package com.welneto.callbreakplus;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import drarafen.online_data.CardImageOnline;
import drarafen.online_data.RoundDataOnline;
import quareRo.MultiPlayerActivity;
import quareRo.MultiPlayerData.DataHelpers.ConnectionData;
import quareRo.MultiPlayerData.Models.ClientConnectionDataModel;
import quareRo.MultiPlayerData.MyDataTransferEvents;
import quareRo.multiplayer_hotspot.NSDHelper;
import utility.GameData;
import utility.GamePreferences;
import utility.MyImageConverter;

/** Running the multiplayer screens under Robolectric: the player's state, waiting, and the next screen. */
final class MultiPlayerRun {
    /** The screens a test opened, closed after it as Android would. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    private MultiPlayerRun() {
    }

    /** The home screen the lobby was opened from. */
    static ActivityController<HomeScreen> home;

    /** The player's name and coins, then the lobby opened from the home screen's multiplayer button. */
    static ActivityController<MultiPlayerActivity> lobby(String name, long chips) {
        home(name, chips);
        return lobbyFromHome();
    }

    /** The home screen of a player with the given name and coins who has seen the connection guide. */
    static void home(String name, long chips) {
        // As in a new app process, no offline table is open (an earlier test class may leave its
        // PlayingActivity.INSTANCE, and HomeScreen opens multiplayer only while there is none).
        try {
            Field table = PlayingActivity.class.getDeclaredField("INSTANCE");
            table.setAccessible(true);
            table.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        GamePreferences.setUsername(name);
        GamePreferences.setChips(chips);
        GamePreferences.setisFTM(false);
        home = Home.launch();
        screens.add(home);
    }

    /** Taps the home screen's multiplayer button; the lobby it opens. */
    static ActivityController<MultiPlayerActivity> lobbyFromHome() {
        Home.tap(home.get().findViewById(R.id.btnMultiPlayer));
        return next(home, MultiPlayerActivity.class);
    }

    /**
     * How many times faster than real time the main looper's clock runs while waiting. Two
     * processes that play together run at the same speed, so their timers keep in step as two
     * phones' do.
     */
    static int speed = 20;

    /**
     * Runs the main looper at the set speed while the sockets' threads run, until the condition
     * holds; fails after the given real seconds.
     */
    static void until(String what, int seconds, BooleanSupplier condition) {
        long start = System.currentTimeMillis(), end = start + seconds * 1000L;
        long clock = SystemClock.uptimeMillis();
        while (!condition.getAsBoolean()) {
            long now = System.currentTimeMillis();
            if (now > end)
                fail("timed out waiting for " + what);
            long behind = clock + speed * (now - start) - SystemClock.uptimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, Math.min(behind, 50))));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Swipes up a card this player may play, when it is its turn (as a person plays). */
    static void playACard(PlayingActivityMultiPlayer table) {
        if (!RoundDataOnline.getInstance().isBottomUserTurn)
            return;
        for (CardImageOnline card : PlayingActivityMultiPlayer.mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList()) {
            if (card.isClickable() && card.isShown()) {
                card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
                card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 20, 0));
                return;
            }
        }
    }

    /**
     * This app joins a host played by the test: the room is handed over by the discovery settings,
     * the host seats the app at mySeat among the given players (names starting with ROBOT are
     * robots) and starts a game of 5 rounds at a boot of 100.
     */
    static ActivityController<PlayingActivityMultiPlayer> joinTestHost(ServerSocket server, Peer host, int mySeat, String... names)
            throws JSONException {
        System.setProperty("multiplayer.room", "MSCP_4_2/" + names[0] + "/1");
        System.setProperty("multiplayer.address", "127.0.0.1");
        System.setProperty("multiplayer.port", String.valueOf(server.getLocalPort()));
        ActivityController<MultiPlayerActivity> lobby = lobby(names[mySeat], 50000);
        lobby.get().findViewById(R.id.btnSearchRoom).performClick();
        LinearLayout rooms = lobby.get().findViewById(R.id.llScrollItemRoomsList);
        until("the room", 10, () -> rooms.getChildCount() > 0);
        rooms.getChildAt(0).performClick();
        JSONObject me = host.next(MyDataTransferEvents.CLIENT_INFO, 10);
        List<ClientConnectionDataModel> players = new ArrayList<>();
        for (int seat = 0; seat < names.length; seat++) {
            players.add(new ClientConnectionDataModel(seat == mySeat ? me.getInt("uniqueID") : 1000 + seat, seat,
                    names[seat], 50000, me.getString("Userimg"), names[seat].startsWith("ROBOT")));
        }
        host.send(MyDataTransferEvents.SEND_SEAT_INDEX_TO_ALL, new JSONObject().put("ServerSeat", mySeat), Peer.HOST);
        host.send(MyDataTransferEvents.CLIENT_INFO_ALL_USER, new JSONObject().put("uinfo", new Gson().toJson(players)), Peer.HOST);
        host.send(MyDataTransferEvents.START_PLAYING, new JSONObject().put("bootValue", 100).put("totalRounds", 5), Peer.HOST);
        until("the table", 10, () -> lobby.get().isFinishing());
        return next(lobby, PlayingActivityMultiPlayer.class);
    }

    /**
     * This app hosts a room; each given name is a player played by the test that joins it, in
     * order (seats 1, 2, ...); then the host starts the game (5 rounds, boot 100, robots in the
     * empty seats).
     */
    static ActivityController<PlayingActivityMultiPlayer> hostTestPlayers(Peer[] players, String... names)
            throws IOException, JSONException {
        int port;
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        NSDHelper.SERVICE_PORT_VALUE = port;
        ActivityController<MultiPlayerActivity> lobby = lobby("HOST", 50000);
        lobby.get().findViewById(R.id.btnCreateRoom).performClick();
        until("the server", 10, () -> ConnectionData.serverClass != null);
        for (int i = 0; i < names.length; i++) {
            players[i] = Peer.join(port);
            players[i].send(MyDataTransferEvents.CLIENT_INFO, new JSONObject().put("uniqueID", 1000 + i).put("Username", names[i])
                    .put("UserChips", 50000).put("Userimg", MyImageConverter.getUserImageString(lobby.get())), Peer.JOINING);
            int seat = i + 1;
            until(names[i] + " in the room", 10, () -> ConnectionData.getInstance().allConnectedUserList.size() > seat);
        }
        Home.idle(1000);
        lobby.get().findViewById(R.id.btnCreateNowCreateRoom).performClick();
        until("the table", 20, () -> lobby.get().isFinishing());
        return next(lobby, PlayingActivityMultiPlayer.class);
    }

    /**
     * After a test: closes a table still open as leaving does (its timers stop), the test's
     * players and the app's connections, lets the app handle the closing (its threads post to the
     * main looper), then destroys the test's screens and leaves none for late posts.
     */
    static void disconnect(List<Peer> peers) throws IOException {
        PlayingActivityMultiPlayer table = PlayingActivityMultiPlayer.getInstance();
        if (table != null && !table.isFinishing()) {
            GameData.activity = table;
            table.ClosePlayingFinish();
        }
        for (Peer peer : peers)
            peer.close();
        if (ConnectionData.serverClass != null)
            ConnectionData.serverClass.ClearData();
        if (ConnectionData.clientClass != null)
            ConnectionData.clientClass.ClearData();
        long end = System.currentTimeMillis() + 1000;
        for (int step = 0; step < 50 || System.currentTimeMillis() < end; step++)
            Home.idle(100);
        // tables were closed above, as leaving does; the other screens' receivers go with them
        for (ActivityController<?> screen : screens)
            if (!screen.get().isDestroyed() && !(screen.get() instanceof PlayingActivityMultiPlayer))
                screen.destroy();
        screens.clear();
        GameData.activity = null;
    }

    /** Starts the screen the given one asked for, as Android does, and ends the given one if it finished. */
    static <T extends Activity> ActivityController<T> next(ActivityController<?> from, Class<T> type) {
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        while (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().equals(type.getName())))
            intent = shadowOf(from.get()).getNextStartedActivity();
        if (intent == null)
            fail(type.getSimpleName() + " was not started");
        if (from.get().isFinishing())
            from.pause().stop().destroy();
        return open(type, intent);
    }

    /** Opens a screen; it is closed after the test. */
    static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen;
    }
}
