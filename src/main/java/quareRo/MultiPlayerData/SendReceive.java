/*
 * Serves one socket link on its own thread: each newline-ended line read is sent unchanged as a
 * local broadcast with ACTION_BROADCAST and the text under BROADCAST_DATA, while write queues
 * outgoing lines for a single writer thread. A timer, started at the beginning of run, checks that
 * the peer is still reachable. End of stream, a read error or a failed check all lead to
 * ClearData, which closes the link one time only. It cancels the timer, closes the socket on a
 * separate thread and tells the current multiplayer screen that the user at userIndex left.
 */
package quareRo.MultiPlayerData;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welneto.callbreakplus.MyBaseClassActivity;
import com.welneto.callbreakplus.PlayingActivityMultiPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import utility.GameData;

import quareRo.MultiPlayerActivity;

public class SendReceive extends Thread {

    private BufferedReader bufferedReader;
    private PrintWriter printWriter;
    private Socket mSocket;
    private Activity activity;
    /**
     * Set by the first ClearData that acts; ends the read loop and makes later ClearData calls do
     * nothing.
     */
    private boolean isCloseCalled;
    /**
     * 0 on a client's link to its server; 1 to 3 on the server's links to its clients.
     */
    private int userIndex;
    private String TAG;
    private Timer timer;
    /**
     * Milliseconds each reachability check may wait.
     */
    private final int HeartBeatTime = 3000;
    /**
     * At most one writer thread, ended after 10 s without messages: it sends in call order.
     */
    private final ExecutorService writer = new ThreadPoolExecutor(0, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    SendReceive(Activity activity, Socket socket, int index) {
        this.activity = activity;
        this.mSocket = socket;
        this.userIndex = index;
        TAG = "SendReceive[" + userIndex + "] ";
        isCloseCalled = false;
        // If the streams cannot be opened they stay null, readLine in run then throws, and its
        // finally clears the link.
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(mSocket.getInputStream()));
            printWriter = new PrintWriter(mSocket.getOutputStream());
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "SendReceive: something wrong with input output=>>>>>>STOP SEND_RECEIVE=>");
        }
    }

    private void CancelTimer() {
        if (timer != null) {
            timer.purge();
            timer.cancel();
        }
    }

    // Periodically checks that the peer is still reachable and clears the connection if not.
    private void StartConnectionHeartbeats() {
        timer = new Timer();
        // The first check runs at once, then one every 19000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!isCloseCalled && mSocket != null && mSocket.isConnected() && !mSocket.isClosed()) {
                    try {
                        if (!mSocket.getInetAddress().isReachable(HeartBeatTime)) {
                            makeToast("TIMER=>SOCKET=>NULL=>CLOSED");
                            ClearData();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e(TAG, "StartConnectionHeartbeats=>IOException=>" + e.getMessage());
                    }
                }
            }
        }, 0, 19000);
    }

    private void makeToast(String msg) {
        // Only writes to the error log.
        Log.e(TAG, "makeToast:=>" + (msg == null ? "NULL" : msg));

    }

    @SuppressLint("StaticFieldLeak")
    public void ClearData() {
        Log.d(TAG, "ClearData");
        // A second call, such as run's finally after the timer already closed the link, finds
        // isCloseCalled set and skips all of this.
        if (mSocket != null && !mSocket.isClosed() && !isCloseCalled) {
            Log.d(TAG, "ClearData=>INTERRUPTED");
            isCloseCalled = true;
            CancelTimer();
            releaseData();
            openDisconnectionDialog();
        }
    }

    private void openDisconnectionDialog() {
        if (GameData.activity != null) {
            final Activity activity = GameData.activity;

            if (activity instanceof MultiPlayerActivity || activity instanceof PlayingActivityMultiPlayer) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // GameData.activity is read again here because it can change between
                        // posting and running.
                        if (GameData.activity instanceof MultiPlayerActivity) {
                            try {
                                JSONObject jobj = new JSONObject();
                                // Builds the payload with the leaving link's userIndex under
                                // serverSeatOfLeavedUser.
                                jobj.put(EventDataString.HANDLE_CLIENT_LEFTS_GAME.serverSeatOfLeavedUser, userIndex);
                                ((MultiPlayerActivity) GameData.activity).HandleData_ClientLeftGame(jobj);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e(TAG, "GameData.activity instanceof MultiPlayer=>" + e.getMessage());
                            }
                        } else if (GameData.activity instanceof PlayingActivityMultiPlayer) {
                            if (PlayingActivityMultiPlayer.getInstance() != null) {
                                PlayingActivityMultiPlayer.getInstance().SendData_UserLeftGame(userIndex);
                            }

                        }
                    }
                });
            }
        }
    }

    private void releaseData() {
        // The close runs on a short-lived thread; interrupt() inside it is this SendReceive
        // thread's, as Runnable has no such method.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mSocket != null) {
                        // Closing the socket makes a blocked readLine in run throw, which ends the
                        // loop.
                        mSocket.close();
                    }
                    interrupt();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public int getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public Socket getmSocket() {
        return mSocket;
    }

    @Override
    public void run() {
        try {
            StartConnectionHeartbeats();
            while (!isCloseCalled) {
                String msg = bufferedReader.readLine();
                // null means the peer closed its side of the stream.
                if (msg == null) {
                    break;
                }
                final String finalMsg = msg;
                Intent intent = new Intent(BroadCastActions.ACTION_BROADCAST);
                intent.putExtra(BroadCastActions.BROADCAST_DATA, finalMsg);
                // Each line is broadcast unchanged, one intent per line.
                LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(intent);
            }
            makeToast("WHILE LOOP BREAK");
        } catch (Exception e) {
            e.printStackTrace();
            makeToast("Exception");
        } finally {
            ClearData();
        }
    }

    @Override
    public String toString() {
        return "SendReceive{" +
                "userIndex=" + userIndex +
                "IP=" + (mSocket != null ? mSocket.getInetAddress() + "=>" + mSocket.toString() : "NULL") +
                '}';
    }

    /**
     * Sends on the writer thread so that callers on the UI thread do no network I/O, in call order
     * (a start must not overtake the player list sent before it). println adds the line ending
     * that the peer's readLine expects.
     */
    public void write(final String msg) {
        writer.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // PrintWriter does not throw on I/O failure but only records an error, so a
                    // write to a dead link fails without reaching the catch.
                    printWriter.println(msg);
                    printWriter.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
