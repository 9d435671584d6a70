/*
 * Holds the JSON keys and event-name strings that both ends of a multiplayer message read and
 * write. Each nested class groups the keys of one kind of event, and a string changed on one side
 * no longer matches the other.
 */
package quareRo.MultiPlayerData;

public class EventDataString {
    public static final String SERVER_SEAT = "ServerSeat";
    /**
     * eventName, eventData, eventCode, eventFromSeat and eventFromServer are key names; the nested
     * eventName constants are values stored under such keys.
     */
    public static final String eventName = "eventName";
    public static final String eventData = "eventData";
    public static final String eventCode = "eventCode";
    public static final String eventFromSeat = "eventFromSeat";
    public static final String eventFromServer = "eventFromServer";

    public static final String eventChild = "eventChild";

    public static final String UserInfo = "uinfo";

    public static class BID_TURN_DATA {
        public static final String eventName = "BidTurnData";
        /**
         * BID_TURN_DATA and BID_COMPLETE_DATA use the same bidder key string.
         */
        public static final String bidderServerSeat = "BidderServerSeat";

    }

    public static class CHANGE_USER_COINS_ON_EVENT {
        /**
         * The string here differs in case from SERVER_SEAT, so the two are separate keys.
         */
        public static final String serverSeatIndex = "serverSeat";
        public static final String coinsToAdd = "coinsToAdd";
    }

    public static class BID_COMPLETE_DATA {
        public static final String eventName = "BidCompleteData";
        public static final String bidderServerSeat = "BidderServerSeat";
        public static final String bidValue = "BidValue";
        public static final String nextBidDelay = "NextBidDelay";
    }

    public static class USERDATA {
        public static final String id = "uniqueID";
        public static final String seat = "UserSeat";
        public static final String name = "Username";
        public static final String chips = "UserChips";
        public static final String image = "Userimg";
    }

    public static class USER_TURN {
        public static final String turnServerSeat = "turnServerSeat";
        public static final String delay = "delay";
    }

    public static class RULES_SETTING {
        public static final String totalRounds = "totalRounds";
        public static final String bootSeekProgress = "bootSeekProgress";
    }

    public static class USER_CARD_THROW {
        public static final String serverSeatUser = "serverSeatUser";
        public static final String cardDataString = "cardData";

    }

    public static class HAND_WINNER {
        public static final String winnerServerSeat = "winnerServerSeat";

    }

    public static class HANDLE_CLIENT_LEFTS_GAME {
        /**
         * SendReceive puts the leaving link's userIndex under this key when it hands a disconnect
         * to MultiPlayerActivity.
         */
        public static final String serverSeatOfLeavedUser = "serverSeatOfLeavedUser";
        public static final String coins = "newCoins";

    }

    public static class HANDLE_CHAT_MESSAGE {
        /**
         * Holds the same string as HANDLE_TABLE_COLOR_CHANGE.userSeat, so both events name the
         * user's server seat under one key.
         */
        public static final String userSeat = "userServerSeat";
        public static final String msgData = "magData";
    }

    public static class HANDLE_TABLE_COLOR_CHANGE {
        public static final String userSeat = "userServerSeat";
        public static final String color = "Color";
    }

    public static class USER_PROFILE_INFO {
        /**
         * These strings are separate from the names in MyDataTransferEvents, whose
         * USER_PROFILE_INFO name is a different string.
         */
        public static final String eventName = "UserProfileInfo";
        public static final String data = "data";
        public static final String requestedUser = "requestedUser";
        public static final String requestInfoOfUser = "requestInfoOfUser";
    }


}
