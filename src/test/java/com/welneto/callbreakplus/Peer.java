package com.welneto.callbreakplus;

import static org.junit.Assert.assertNotNull;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

import quareRo.MultiPlayerData.MyDataTransferEvents;

/**
 * The other end of a game connection, played by a test: it reads and writes the newline-separated
 * JSON events the app's SendReceive exchanges.
 */
final class Peer implements Closeable {
    /** Seats for send: the host's events, and a player's join before it has a seat. */
    static final int HOST = -1, JOINING = -2;
    private volatile Socket socket;
    private volatile PrintWriter out;
    private final BlockingQueue<JSONObject> received = new LinkedBlockingQueue<>();

    /** A host in place of another device: it takes the first connection made to the given server socket. */
    static Peer host(ServerSocket server) {
        Peer peer = new Peer();
        new Thread(() -> {
            try {
                peer.attach(server.accept());
            } catch (IOException ignored) {
            }
        }).start();
        return peer;
    }

    private static int devices;

    /**
     * A player in place of another device, joined to the host on this machine's given port from
     * a loopback address of its own (127.0.0.2, 127.0.0.3, ...), as each device has its own.
     */
    static Peer join(int port) throws IOException {
        Peer peer = new Peer();
        InetAddress device = InetAddress.getByAddress(new byte[]{127, 0, 0, (byte) (2 + devices++ % 250)});
        peer.attach(new Socket(InetAddress.getLoopbackAddress(), port, device, 0));
        return peer;
    }

    private void attach(Socket s) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
        out = new PrintWriter(s.getOutputStream(), true);
        socket = s;
        new Thread(() -> {
            try {
                for (String line; (line = in.readLine()) != null; )
                    received.add(new JSONObject(line));
            } catch (IOException | JSONException ignored) {
            }
        }).start();
    }

    /** Sends an event as the host does, as a joining player does, or as the player at the given seat does. */
    void send(MyDataTransferEvents event, Object data, int fromSeat) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("eventName", event.getEventName());
        json.put("eventCode", event.getEventCode());
        json.put("eventFromServer", fromSeat == HOST);
        if (fromSeat >= 0)
            json.put("eventFromSeat", fromSeat);
        json.put("eventData", data);
        MultiPlayerRun.until("the connection", 10, () -> out != null);
        out.println(json);
    }

    /** The whole next event of the given kind that has come, taken from the others; null if none. */
    JSONObject poll(MyDataTransferEvents event) {
        for (JSONObject json : received) {
            if (json.optInt("eventCode") == event.getEventCode()) {
                received.remove(json);
                return json;
            }
        }
        return null;
    }

    /** The data of the next event of the given kind, waited for. */
    JSONObject next(MyDataTransferEvents event, int seconds) {
        JSONObject[] found = new JSONObject[1];
        MultiPlayerRun.until(event.getEventName(), seconds, () -> (found[0] = poll(event)) != null);
        assertNotNull(found[0]);
        return found[0].optJSONObject("eventData");
    }

    @Override
    public void close() throws IOException {
        if (socket != null)
            socket.close();
    }
}
