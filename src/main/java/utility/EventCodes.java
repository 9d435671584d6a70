/*
 * Integer codes that name game events and popup actions. Every value is distinct, so they can be
 * compared or used in a switch. Codes 3, 6 and 8 to 12 are not used here.
 */
package utility;

public class EventCodes {

    /**
     * The core game events use the small values 1, 2, 4, 5 and 7. They are declared in an order
     * that is not numeric.
     */
    public static final int PLACE_BID = 2;
    public static final int EXIT_TO_DASHBOARD = 4;
    public static final int USER_TURN_START = 1;
    public static final int NEW_ROUND_BEGINS = 5;
    public static final int UPDATE_SCORE_IN_GOOGLE_LEADERBOARD = 7;
    /**
     * The M_ codes run without gaps from 13 through 34, ending with M_REWARDCOLLECT and
     * M_LEAVEGAME.
     */
    public static final int M_CollectCoinsForVideoAd = 13;
    public static final int M_RATEBTNCLICK = 14;
    public static final int M_RATEPOPUP = 15;
    public static final int M_CUSTOMPOPUP = 16;
    public static final int M_LAKEOFCOINS = 17;
    public static final int M_LKEOFCOIN_BTNCLICK = 18;
    public static final int M_REWARDPOPUP = 19;
    public static final int M_REWARDCLICK = 20;
    public static final int M_FREECOINLICK = 21;
    public static final int M_CONFIRMGAMEFROMPLAY = 22;
    public static final int M_CONFIRMGAMEFROMCUSTOMTABLE = 23;
    public static final int M_CONTINUEBTNCLICK = 24;
    public static final int M_CONTINUEBTNCLICKCUSTOM = 25;
    public static final int M_NEWGAMEBTNCLICK = 26;
    public static final int M_NEWGAMEBTNCLICKCUSTOM = 27;
    public static final int M_LEAVEPOPUP = 28;
    public static final int M_LEAVEPOPUPSAVEEXIT = 29;
    public static final int M_LEAVEPOPUPEXIT = 30;
    public static final int M_LEVELUPPOPUP = 31;
    public static final int M_LEVELUPBTNCLICKED = 32;

    public static final int M_REWARDCOLLECT = 33;
    public static final int M_LEAVEGAME = 34;
}
