/*
 * Holds one process-wide connection state for a local multiplayer game. Every message is a JSON
 * object with eventName, eventCode and eventFromServer, and its string form is written to
 * SendReceive links. The isServer flag picks the role. Server senders fan out over ClientList,
 * client senders use the single sendReceiveClientToServer link, and each sender returns silently
 * when called in the wrong role. Seat numbers tie the two sides together: ResetSeatsToAllClient
 * numbers clients from 1, SendSeatIndexToAllClient tells each client its number, and that number
 * comes back as eventFromSeat.
 */
package quareRo.MultiPlayerData.DataHelpers;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utility.GameData;
import utility.GamePreferences;
import utility.GamesLog;
import utility.MyImageConverter;

import quareRo.MultiPlayerData.ClientClass;
import quareRo.MultiPlayerData.Models.ClientConnectionDataModel;
import quareRo.MultiPlayerData.MyDataTransferEvents;
import quareRo.MultiPlayerData.SendReceive;
import quareRo.MultiPlayerData.ServerClass;
import quareRo.MultiPlayerData.globalHelpers.WifiManagerBaseClass;

public class ConnectionData {
    /**
     * ClearAllData replaces this object, so a reference kept by a caller goes stale afterwards.
     */
    private static ConnectionData instance;
    private static final String TAG = "ConnectionData";

    /**
     * Server-side links to clients; list position decides the seat number each client is given.
     */
    public ArrayList<SendReceive> ClientList = new ArrayList<>();
    /**
     * Client-side link to the server; while it is null, client sends are dropped.
     */
    public SendReceive sendReceiveClientToServer;
    public boolean isServer = false;

    public static ServerClass serverClass;
    public static ClientClass clientClass;
    public ArrayList<ClientConnectionDataModel> allConnectedUserList = new ArrayList<>();

    /**
     * Static, so it survives ClearAllData; the client stamps it on outgoing events as
     * eventFromSeat.
     */
    public static int MySeatIndexInServer;
    public static int ServerSeatIndexUserTop, ServerSeatIndexUserLeft, ServerSeatIndexUserRight;

    /**
     * Also nulls the static server and client handles, so any new instance, including the one from
     * ClearAllData, drops both.
     */
    public ConnectionData() {
        serverClass = null;
        clientClass = null;
    }

    public static ConnectionData getInstance() {
        if (instance == null) {
            instance = new ConnectionData();
        }
        return instance;
    }

    /**
     * Returns true when Wi-Fi is on, otherwise the hotspot state; a null application context or
     * any exception (printed) yields false.
     */
    public static boolean isInternetServiceEnabled(Context context) {
        boolean status = false;

        try {
            if (context.getApplicationContext() != null) {
                WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifi != null) {
                    status = wifi.isWifiEnabled();
                }

                if (status)
                    return status;
                return WifiManagerBaseClass.isHotspotEnabled(context.getApplicationContext());//check hotspot
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * The constructor also clears the static server and client handles; the static seat fields
     * keep their values.
     */
    public void ClearAllData() {
        instance = new ConnectionData();
    }

    /**
     * Drops the state of the other role: a server forgets its server link, and a client empties
     * its client list.
     */
    public void OnChangeData() {
        if (isServer) {
            sendReceiveClientToServer = null;
        } else {
            ClientList = new ArrayList<>();
        }
    }

    /**
     * Numbers clients by list position from 1, so the third entry gets 3; a null entry is skipped
     * but still uses up its number.
     */
    public void ResetSeatsToAllClient() {
        if (ClientList != null)
            for (int a = 0; a < ClientList.size(); a++) {
                if (ClientList.get(a) != null)
                    ClientList.get(a).setUserIndex(a + 1);
            }
    }

    /**
     * Client only; a null body is left out of the frame. With no server link, the message is
     * logged as NULL and dropped.
     */
    public void SendDataToServer(MyDataTransferEvents MyEvent, JSONObject body) throws JSONException {
        if (getInstance().isServer)
            return;
        JSONObject json = new JSONObject();
        json.put("eventName", MyEvent.getEventName());
        json.put("eventCode", MyEvent.getEventCode());
        json.put("eventFromServer", false);
        json.put("eventFromSeat", MySeatIndexInServer);
        if (body != null)
            json.put("eventData", body);

        GamesLog.d("SendDataToServer- ", json.toString());
        if (sendReceiveClientToServer != null) {
            sendReceiveClientToServer.write(json.toString());
        } else {
            GamesLog.d("SendDataToServer- ", "NULL");
        }
    }

    /**
     * Server only; writes to every client whose user index equals ClientIndex, so no match sends
     * nothing and duplicates all receive it.
     */
    public void SendDataToGivenClient(MyDataTransferEvents MyEvent, JSONObject body, int ClientIndex) throws JSONException {
        if (!getInstance().isServer)
            return;
        JSONObject json = new JSONObject();
        json.put("eventName", MyEvent.getEventName());
        json.put("eventCode", MyEvent.getEventCode());
        json.put("eventData", body);
        json.put("eventFromServer", true);
        GamesLog.d("SendDataToGivenClient- ", json.toString());
        for (int a = 0; a < ClientList.size(); a++) {
            if (ClientList.get(a).getUserIndex() == ClientIndex) {
                ClientList.get(a).write(json.toString());
            }
        }
    }

    /**
     * Server only; each client gets its list position plus one as ServerSeat, which matches
     * ResetSeatsToAllClient numbering.
     */
    public void SendSeatIndexToAllClient(MyDataTransferEvents MyEvent) throws JSONException {
        if (!getInstance().isServer)
            return;
        JSONObject json = new JSONObject();
        json.put("eventName", MyEvent.getEventName());
        json.put("eventCode", MyEvent.getEventCode());
        json.put("eventFromServer", true);
        GamesLog.d("SendSeatIndexToAllClient- ", json.toString());
        for (int a = 0; a < ClientList.size(); a++) {
            JSONObject jsonSeat = new JSONObject();
            jsonSeat.put("ServerSeat", a + 1);
            // The frame object is reused, but it is serialized on each write, so the second client
            // still receives ServerSeat 2.
            json.put("eventData", jsonSeat);
            ClientList.get(a).write(json.toString());
        }
    }

    /**
     * The join message carries device ID, name, chips and image string, but no eventFromSeat; with
     * no server link it is dropped without a log line.
     */
    public void sendClientJoinDataToServer(Context context, MyDataTransferEvents MyEvent) throws JSONException {
        if (getInstance().isServer)
            return;
        JSONObject dataToServer = new JSONObject();
        dataToServer.put("uniqueID", GameData.mDeviceUniqueID);
        dataToServer.put("Username", GamePreferences.getUserName());
        dataToServer.put("UserChips", GamePreferences.getChips());
        dataToServer.put("Userimg", MyImageConverter.getUserImageString(context));
        JSONObject json = new JSONObject();
        json.put("eventName", MyEvent.getEventName());
        json.put("eventCode", MyEvent.getEventCode());
        json.put("eventFromServer", false);
        json.put("eventData", dataToServer);
        GamesLog.d("sendClientJoinDataToServer- ", json.toString());
        if (sendReceiveClientToServer != null) {
            sendReceiveClientToServer.write(json.toString());
        }

    }

    /**
     * -1 matches no index set by ResetSeatsToAllClient, so these overloads reach every client.
     */
    public void SendDataToAllClient(MyDataTransferEvents MyEvent, JSONArray body) throws JSONException {
        SendDataToAllClient(MyEvent, body, -1);
    }

    public void SendDataToAllClient(MyDataTransferEvents MyEvent, JSONObject body) throws JSONException {
        SendDataToAllClient(MyEvent, body, -1);
    }

    /**
     * Server-only broadcast that skips clients whose user index equals exceptID; for example,
     * exceptID 2 skips the client numbered 2.
     */
    public void SendDataToAllClient(MyDataTransferEvents MyEvent, JSONObject body, int exceptID) throws JSONException {
        if (!getInstance().isServer)
            return;
        JSONObject json = new JSONObject();
        json.put("eventName", MyEvent.getEventName());
        json.put("eventCode", MyEvent.getEventCode());
        json.put("eventFromServer", true);
        if (body != null)
            json.put("eventData", body);

        GamesLog.d("SendDataToAllClient- ", json.toString());
        for (int a = 0; a < ClientList.size(); a++) {
            if (ClientList.get(a).getUserIndex() != exceptID) {
                ClientList.get(a).write(json.toString());
            }
        }
    }


    public void SendDataToAllClient(MyDataTransferEvents MyEvent, JSONArray body, int exceptID) throws JSONException {
        if (!getInstance().isServer)
            return;
        JSONObject json = new JSONObject();
        json.put("eventName", MyEvent.getEventName());
        json.put("eventCode", MyEvent.getEventCode());
        json.put("eventFromServer", true);
        if (body != null)
            json.put("eventData", body);
        GamesLog.d("SendDataToAllClient- ", json.toString());
        for (int a = 0; a < ClientList.size(); a++) {
            if (ClientList.get(a).getUserIndex() != exceptID) {
                ClientList.get(a).write(json.toString());
            }
        }
    }


}
