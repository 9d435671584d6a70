/*
 * Connects this device as a client to the host address on the NSD service port, on its own thread.
 * On success it stores a SendReceive for the link in the ConnectionData singleton, starts it,
 * sends the CLIENT_INFO join message and calls OnConnectionSuccess. Any failure is passed to
 * OnConnectionCancel with the exception kind prefixed. ClearData drops the listener, closes the
 * socket and interrupts the thread.
 */
package quareRo.MultiPlayerData;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.json.JSONException;

import quareRo.MultiPlayerData.DataHelpers.ConnectionData;
import quareRo.MultiPlayerData.globalHelpers.MyConnectionListener;
import quareRo.multiplayer_hotspot.NSDHelper;

public class ClientClass extends Thread {
    private static final String TAG = "ClientClass";
    /**
     * Set only after a whole successful connect; run returns at once when it is set.
     */
    private boolean alreadySend = false;
    private Socket socket;
    private String hostAdd;
    private MyConnectionListener connectionListener;
    private Activity activity;

    public ClientClass(final Activity activity, InetAddress hostAddress, MyConnectionListener connectionListener) {
        // The socket is created unconnected; the connect happens in run.
        socket = new Socket();
        this.activity = activity;
        this.connectionListener = connectionListener;
        hostAdd = hostAddress.getHostAddress();
        ConnectionData.getInstance().isServer = false;
    }

    @SuppressLint("StaticFieldLeak")
    public void ClearData() {
        Log.d(TAG, "ClearData");
        ConnectionData.getInstance().isServer = false;
        // With the listener cleared first, a connect that fails because this close interrupts it
        // reports nothing.
        connectionListener = null;
        try {
            socket.close();
            Log.d(TAG, "ClearData=>socket closed");
            if (!isInterrupted()) {
                this.interrupt();
                Log.d(TAG, "ClearData=>socket interrupt");
            } else {
                Log.d(TAG, "ClearData=>socket isInterrupted already");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "ClearData=>Exception");
        }
        Log.d(TAG, "ClearData Done all");

    }

    @Override
    public void run() {
        if (alreadySend) {
            return;
        }
        try {
            Log.d(TAG, "run: ClientClass try to FREE_PORT : " + NSDHelper.SERVICE_PORT_VALUE);
            // Blocks until connected or refused, with no timeout of its own.
            socket.connect(new InetSocketAddress(hostAdd, NSDHelper.SERVICE_PORT_VALUE));
            // Index 0 marks the client's link to the server; ServerClass numbers its clients from
            // 1.
            ConnectionData.getInstance().sendReceiveClientToServer = new SendReceive(activity, socket, 0);
            ConnectionData.getInstance().sendReceiveClientToServer.start();

            // The reader thread is already running when the join message goes out.
            ConnectionData.getInstance().sendClientJoinDataToServer(activity, MyDataTransferEvents.CLIENT_INFO);

            if (connectionListener != null) {
                connectionListener.OnConnectionSuccess();
            }
            alreadySend = true;
        } catch (ConnectException e) {
            e.printStackTrace();
            if (connectionListener != null) {
                connectionListener.OnConnectionCancel("ConnectException " + e.getMessage());
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (connectionListener != null) {
                connectionListener.OnConnectionCancel("IOException " + e.getMessage());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (connectionListener != null) {
                connectionListener.OnConnectionCancel("JSONException " + e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (connectionListener != null) {
                connectionListener.OnConnectionCancel("Exception " + e.getMessage());
            }
        }
        this.interrupt();

    }

}
