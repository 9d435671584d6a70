/*
 * Runs the host side on its own thread: it listens on the NSD service port, wraps each accepted
 * connection in a SendReceive kept in ConnectionData.ClientList and starts it. A connection is
 * refused and closed when its remote address is already in the list, when the countdown has
 * started, or when three clients are held. ClearData clears every client link, sets the close flag
 * and closes the server socket, which ends a blocked accept.
 */
package quareRo.MultiPlayerData;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import utility.GameData;

import quareRo.MultiPlayerActivity;
import quareRo.MultiPlayerData.DataHelpers.ConnectionData;
import quareRo.multiplayer_hotspot.NSDHelper;

public class ServerClass extends Thread {
    private static final String TAG = "ServerClass";
    private ServerSocket serverSocket;
    private Activity activity;
    private boolean isCloseCalled;

    /**
     * If binding the port fails, serverSocket stays null and isServer is not set; run then returns
     * at its first check.
     */
    public ServerClass(Activity activity) {
        this.activity = activity;
        isCloseCalled = false;
        Log.d(TAG, "Server on port =>NSDHelper.FREE_PORT" + NSDHelper.SERVICE_PORT_VALUE);

        try {
            if (serverSocket == null) {
                serverSocket = new ServerSocket(NSDHelper.SERVICE_PORT_VALUE);
                ConnectionData.getInstance().isServer = true;
                Log.d(TAG, "STARTED SERVER**********");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void ClearData() {
        Log.d(TAG, "ClearData");
        try {

            // Each client link runs its own ClearData, which posts a leave notice for its seat.
            for (int i = 0; i < ConnectionData.getInstance().ClientList.size(); i++) {
                if (ConnectionData.getInstance().ClientList.get(i) != null) {
                    ConnectionData.getInstance().ClientList.get(i).ClearData();
                }
            }
            this.interrupt();
            isCloseCalled = true;
            // Closing the socket makes a blocked accept throw, and run ends through its catch.
            serverSocket.close();
            ConnectionData.getInstance().isServer = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e(TAG, "ClearData: SERVER INTERRUPT");

    }


    @Override
    public void run() {
        try {

            while (!isCloseCalled) {

                // Stops when the socket is missing or closed, or when the thread was interrupted,
                // such as by ClearData.
                if (serverSocket == null || isInterrupted() || serverSocket.isClosed()) {
                    this.interrupt();
                    isCloseCalled = true;
                    return;
                }


                // Blocks until a client connects.
                Socket mSocket = serverSocket.accept();
                Log.d(TAG, "*******NEW CLIENT COME*******");

                if (mSocket != null) {
                    Log.d(TAG, "ConnectionData.getInstance().ClientList=>" + ConnectionData.getInstance().ClientList.toString());
                    boolean alreadyExist = false;
                    for (int i = 0; i < ConnectionData.getInstance().ClientList.size(); i++) {
                        // Clients are matched by remote address only, so a second connection from
                        // the same address is refused.
                        if (ConnectionData.getInstance().ClientList.get(i).getmSocket() != null
                                && ConnectionData.getInstance().ClientList.get(i).getmSocket().getInetAddress().equals(mSocket.getInetAddress())) {
                            Log.d(TAG, "alreadyExist=>true=>" + mSocket.toString());
                            alreadyExist = true;
                        }
                    }
                    if (!alreadyExist) {
                        Log.d(TAG, "alreadyExist=>false,new Added=>" + mSocket.toString());
                        // Requires GameData.activity to be a MultiPlayerActivity; new players are
                        // taken only before its countdown starts.
                        if (!((MultiPlayerActivity) GameData.activity).isCountDownStarted) {
                            // With the cap below 3, at most three clients are held.
                            if (ConnectionData.getInstance().ClientList.size() < 3) {
                                Log.d(TAG, "mSocket ACCEPTED : " + mSocket.toString());
                                // The index is the list size plus one, taken before the add: the
                                // first client gets 1, the second 2, the third 3.
                                ConnectionData.getInstance().ClientList.add(
                                        new SendReceive(activity, mSocket, ConnectionData.getInstance().ClientList.size() + 1));
                                // Starts the entry just added.
                                ConnectionData.getInstance().ClientList.get(ConnectionData.getInstance().ClientList.size() - 1).start();

                            } else {
                                Log.d(TAG, "run: ------------------------CAN'T CONNECT. ALREADY FULL");
                                closeQuietly(mSocket);
                            }
                        } else {
                            closeQuietly(mSocket);
                        }

                        Log.d(TAG, "ConnectionData.getInstance().ClientList=>AFTER =>" + ConnectionData.getInstance().ClientList.toString());
                    } else {
                        Log.e(TAG, "run: CAN'T ADD CLIENT=>ALREADY EXIST");
                        closeQuietly(mSocket);

                    }
                } else {
                    Log.e(TAG, "run: NULL CLIENT CONNECTED");
                }

                if (serverSocket == null || isInterrupted()) {
                    break;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
