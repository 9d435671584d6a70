package quareRo.MultiPlayerData;

/**
 * Events sent as string data between client and server.
 * The event code of each value is its ordinal.
 */
public enum MyDataTransferEvents {

    /**
     * Inform server that a client connected.
     */
    CLIENT_INFO("ClientInfo"),
    /**
     * Inform when count down started
     */
    START_COUNTDOWN("StartCountdown"),
    /**
     * Inform when count down stopped
     */
    STOP_COUNTDOWN("StopCountdown"),
    /**
     * Host send client info to all its client
     */
    CLIENT_INFO_ALL_USER("ClientInfoAllUsers"),
    /**
     * Assigning index value to all client, server send server seats to clients
     */
    SEND_SEAT_INDEX_TO_ALL("SendSeatToAll"),
    /**
     * When server tell all its client rules of games
     */
    RULES_CHANGES_ON_CONNECTED("ServerChangesRules"),
    /**
     * Inform to start playing
     */
    START_PLAYING("StartPlaying"),
    /**
     * When server tell client to collect coins.
     */
    COLLECT_COIN("collectCoins"),
    /**
     * When server tell client to start dealing animation.
     */
    DEAL_ANIMATION("DealAnimation"),
    /**
     * When server tell client to deal cards.
     */
    DEAL_CARD("DealCard"),

    /**
     * Server convey client to perform BIDDING or show BIDDING result.
     */
    BIDDING_EVENT("BiddingEvent"),

    /**
     * When server tell user's turn event.
     */
    USER_TURN("UserTurn"),
    /**
     * When server tell user card throw event
     */
    USER_THROW_CARD("UserThrowCard"),
    /**
     * Conveys hand winner info
     */
    HAND_WINNER("HandlerWinner"),

    /**
     * Inform server or broadcast server to start new Match in multiplayer
     */
    START_NEW_GAME("StartNewGame"),
    /**
     * Convey when client left
     */
    CLIENT_LEFT_GAME("ClientLeftGame"),
    /**
     * Convey table color change
     */
    CHANGE_TABLE_COLOR("ChangeTableColor"),
    /**
     * Represents to change user coins on certain event.
     */
    CHANGE_USER_COINS_ON_EVENT("ChangeUserCoinsOnEvent"),

    /**
     * When server remove client and place a Robot instead.
     */
    ROBOT_PLACE_INSTEADOF_MACHINE("RPIOM"),

    CLOSE_SCORE_AND_OPEN_HOME_SCREEN("CloseScoreOpenHome"),


    REQUEST_PROFILE_INFO("RequestProfileInfo"),

    USER_PROFILE_INFO("UserSharedInfo"),
    CHAT_MESSAGE("NewChatMessage");


    private String eventName;

    MyDataTransferEvents(String name) {
        this.eventName = name;
    }

    /**
     * The event code is the ordinal, so inserting or reordering constants renumbers every later
     * one, and both peers must share this order. CLIENT_INFO is 0 and CHAT_MESSAGE is 22. Adding
     * new events after CHAT_MESSAGE keeps the existing codes.
     */
    public final int getEventCode() {
        return ordinal();
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * Shows only the name, not the event code.
     */
    @Override
    public String toString() {
        return "MDTE=>{" +
                "eventName='" + eventName + '\'' +
                '}';
    }
}
