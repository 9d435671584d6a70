package drarafen.offline_data;

//this class is used to store each round data of the game against the robots
public class RoundData {

    //instance
    private static RoundData INSTANCE;

    //seat asked for its bid now
    public int currentBidSeat;

    public int currentRound;

    public int totalRound;

    //position in the bid order of the next bid
    public int nextBidCount;

    public int currentTurn;

    public int gameDealer;

    public boolean isBottomUserTurn;

    //initialize data
    public static RoundData getInstance() {
        // Created on the first call and shared by every later call.
        if (INSTANCE == null) {
            INSTANCE = new RoundData();
        }
        return INSTANCE;
    }

    public RoundData() {
        ClearData();
    }

    //to clear all round data to default
    public void ClearData() {
        currentBidSeat = 0;
        currentRound = 1;
        totalRound = 5;
        nextBidCount = 0;
        currentTurn = 0;
        gameDealer = 3;
        isBottomUserTurn = false;
    }

}
