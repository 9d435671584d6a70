package drarafen.offline_data;

//this file is used to StoreData for each player each round
public class ScorecardData {

    //round number
    private int roundNo;

    //user hand
    private int[] totalHandUser = new int[4];

    //user bids
    private int[] totalBidUser = new int[4];

    //user point
    private float[] totalPointsUser = new float[4];

    /**
     * Each array has four slots indexed by seat 0 to 3.
     */
    public int getHandUser(int seat) {
        return totalHandUser[seat];
    }

    public float getPointsUser(int seat) {
        return totalPointsUser[seat];
    }

    public int getRoundNo() {
        return roundNo;
    }

    public int getTotalBid(int seat) {
        return totalBidUser[seat];
    }

    public void setHandUser(int seat, int hand) {
        totalHandUser[seat] = hand;
    }

    public void setPointsUser(int seat, float point) {
        totalPointsUser[seat] = point;
    }

    public void setRoundNo(int roundNo) {
        this.roundNo = roundNo;
    }

    public void setTotalBid(int seat, int totalBid) {
        totalBidUser[seat] = totalBid;
    }
}
