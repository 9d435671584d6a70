package quareRo.MultiPlayerData;

/**
 * Broadcast helper actions of local broadcast between activity and its service client module.
 */
public class BroadCastActions {
    /**
     * action for broadcast intent
     */
    public static String ACTION_BROADCAST = "com.welneto.callbreakplus.BroadCastAction";
    /**
     * action for broadcast intent data string
     */
    public static String BROADCAST_DATA = "com.welneto.callbreakplus.BroadCastData";


}
