package drarafen;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

import HandlerUtils.GameHandlerClass;
import drarafen.offline_data.ScorecardData;
import drarafen.online_data.ScorecardDataOnline;

/**
 * Match state shared by the playing screens, the scoreboard and the popups.
 */
public class StaticDataFields {

    //handler of the table that is open (offline or multiplayer); null when no table is open
    public static GameHandlerClass playingHandler;

    //scores of every finished round, offline game
    public static ArrayList<ScorecardData> ScorePlaying = new ArrayList<>();

    //scores of every finished round, multiplayer game
    public static ArrayList<ScorecardDataOnline> ScorePlayingOnline = new ArrayList<>();

    //seat that won at once with a bid of 8 or more; -1 when nobody did
    public static int winner_8_bid = -1;

    //a game was played, so the home screen shows the won/lost popup
    public static boolean isGamePlayed = false;

    //the next deal starts a new game, not a new round
    public static boolean isStartNewGame = false;

    //the player asked to leave the table
    public static boolean isLeaveTableClicked = false;

    //chips when the table opened
    public static long started_coins = 0;

    //to reset the match state; playingHandler is left to its owner, which clears its callbacks first
    public static void ClearData() {
        ScorePlayingOnline.clear();
        winner_8_bid = -1;
        isStartNewGame = false;
        isLeaveTableClicked = false;
    }

    /**
     * JSON array text of the list, e.g. ["k-14","c-2"].
     */
    public static String getStringFromArrayList(ArrayList<String> list) {
        return new JSONArray(list).toString();
    }

    /**
     * The strings of a JSON array text, the inverse of getStringFromArrayList. Text that is not a
     * JSON array gives an empty list.
     */
    public static ArrayList<String> getArrayListFromJSON(String jsonArrayText) {
        ArrayList<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonArrayText);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
