/*
 * Stores one round's scorecard: the round number and, for each server seat, a hand count, a bid
 * and points, each in a four-slot array indexed by seat. The getters and setters read and write
 * single slots, and toString prints all three arrays.
 */
package drarafen.online_data;

import java.util.Arrays;

//this file is used to StoreData for each player each round
public class ScorecardDataOnline {

    //round number
    private int roundNo;

    //user hand
    private int[] totalHandUserServer = new int[4];

    //user bids
    private int[] totalBidUserServer = new int[4];

    //user point
    private float[] totalPointsUserServer = new float[4];

    /**
     * Each array has four slots, so serverSeat must be 0 to 3; any other index throws
     * ArrayIndexOutOfBoundsException. A slot reads 0 until it is set.
     */
    public int getHandUserServer(int serverSeat) {
        return totalHandUserServer[serverSeat];
    }

    public float getPointsUserServer(int serverSeat) {
        return totalPointsUserServer[serverSeat];
    }

    public int getRoundNo() {
        return roundNo;
    }

    public int getTotalBidServer(int serverSeat) {
        return totalBidUserServer[serverSeat];
    }

    public void setHandUserServer(int serverSeat, int hand) {
        totalHandUserServer[serverSeat] = hand;
    }

    public void setPointsUserServer(int serverSeat, float point) {
        totalPointsUserServer[serverSeat] = point;
    }

    public void setRoundNo(int roundNo) {
        this.roundNo = roundNo;
    }

    public void setTotalBidServer(int serverSeat, int totalBid) {
        totalBidUserServer[serverSeat] = totalBid;
    }

    @Override
    public String toString() {
        // The labels differ from the field names, e.g. totalHandUser stands for
        // totalHandUserServer.
        return "ScorecardData{" +
                "roundNo=" + roundNo +
                ", totalHandUser=" + Arrays.toString(totalHandUserServer) +
                ", totalBidUser=" + Arrays.toString(totalBidUserServer) +
                ", totalPointsUser=" + Arrays.toString(totalPointsUserServer) +
                '}';
    }

}
