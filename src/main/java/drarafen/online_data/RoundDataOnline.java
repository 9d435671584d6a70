package drarafen.online_data;

//this class is used to store each round data
public class RoundDataOnline {

    //instance
    private static RoundDataOnline INSTANCE;


    public long bootValue = 100L;

    public int currentBidServerSeat;

    public int totalRounds = 5;

    public int lastBidderServerSeat = 0;

    public int bidCount = 0;

    public int currentTurnServerSeat = 0;

    public int gameDealerServerSeat = 3;

    public boolean isBottomUserTurn = false;

    public boolean isBidDone = false;

    //state of the user state
    public UserCurrentStateOnline userCurrentState = UserCurrentStateOnline.NULL;

    //initialize data
    public static RoundDataOnline getInstance() {
        // Created on the first call and shared by every later call.
        if (INSTANCE == null) {
            INSTANCE = new RoundDataOnline();
        }
        return INSTANCE;
    }

    public RoundDataOnline() {
        ClearData();
    }

    //to clear all round data to default
    public void ClearData() {
        // bidCount and isBottomUserTurn are not reset here and keep their values.
        bootValue = 100L;
        currentBidServerSeat = 0;
        totalRounds = 5;
        currentTurnServerSeat = 0;
        lastBidderServerSeat = 0;
        gameDealerServerSeat = 3;
        isBidDone = false;
        userCurrentState = UserCurrentStateOnline.NULL;
    }

}
