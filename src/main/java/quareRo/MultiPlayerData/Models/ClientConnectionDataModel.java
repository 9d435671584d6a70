/*
 * Describes one seated player, human or robot, with identity, seat, name, coins and an image
 * string, and can render itself as JSON through Gson.
 */
package quareRo.MultiPlayerData.Models;

import com.google.gson.Gson;

import java.io.Serializable;

public class ClientConnectionDataModel implements Serializable {
    private static final String TAG = "ClientConnectionDataMod";
    private int uniqueID;
    private int Seat;
    private String uName;
    private long uCoins;
    private String uImageDataString;
    private boolean isRobot;


    public ClientConnectionDataModel(int uniqueID, int seat, String uName, long uCoins, String uImageDataString, boolean isRobot) {
        this.uniqueID = uniqueID;
        Seat = seat;
        this.uName = uName;
        this.uCoins = uCoins;
        this.uImageDataString = uImageDataString;
        this.isRobot = isRobot;
    }

    public int getSeat() {
        return Seat;
    }

    public int getUniqueID() {
        return uniqueID;
    }

    public long getuCoins() {
        return uCoins;
    }

    public String getuImageDataString() {
        return uImageDataString;
    }

    public String getuName() {
        return uName;
    }

    public boolean isRobot() {
        return isRobot;
    }

    /**
     * Setting the robot flag zeroes coins; clearing it leaves coins unchanged.
     */
    public void setRobot(boolean robot) {
        isRobot = robot;
        if (isRobot)
            this.uCoins = 0;
    }

    public void setSeat(int seat) {
        Seat = seat;
    }

     /**
      * Gson writes the instance fields under their Java names and skips the static TAG.
      */
     public String toJsonString() {
        Gson gson=new Gson();
        return gson.toJson(this);
    }

    /**
     * Leaves out uniqueID and the image string.
     */
    @Override
    public String toString() {
        return "ClientConnectionDataModel{" +
                "Seat=" + Seat +
                ", uName='" + uName + '\'' +
                ", uCoins=" + uCoins +
                ", isRobot=" + isRobot +
                '}';
    }
}
