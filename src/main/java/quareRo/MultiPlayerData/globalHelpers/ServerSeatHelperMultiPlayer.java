/*
 * Converts between server seat numbers and seats relative to this player, rotating so the player's
 * own server seat becomes local 0.
 */
package quareRo.MultiPlayerData.globalHelpers;

import android.util.Log;

public class ServerSeatHelperMultiPlayer {
    private static final String TAG = "ServerSeatHelperMultiPl";
   private static  int MyServerIndex;
    private static int TotalUsers;

    /**
     * Must run before any conversion, since both values are static and shared.
     */
    public static void Init(int MyServerIndex_, int TotalUser) {
       MyServerIndex = MyServerIndex_;
        TotalUsers = TotalUser;
        Log.d(TAG, "ServerSeatHelperMultiPlayer: totalUsers :" + TotalUser);
        Log.d(TAG, "ServerSeatHelperMultiPlayer: MyServerIndex : " + MyServerIndex);

    }

    /**
     * With MyServerIndex 2 and 4 users, server seat 1 gives -1, which wraps to 3. Input -1 passes
     * through, and one wrap assumes inputs from 0 to TotalUsers-1.
     */
    public static int getLocalIndexOfUser(int serverIndexOfUser) {
        if (serverIndexOfUser==-1)return -1;
        int localIndex = serverIndexOfUser - MyServerIndex;
        if (localIndex < 0) localIndex += TotalUsers;
        return localIndex;
    }



    /**
     * Inverse of getLocalIndexOfUser: local 3 gives 5, which wraps to server seat 1.
     */
    public static int getServerIndexOfUser(int seatIndex) {
        if (seatIndex==-1)return -1;
        int serverIndex = seatIndex + MyServerIndex;
        if (serverIndex >= TotalUsers) serverIndex -= TotalUsers;
        return serverIndex;
    }

}
