package drarafen.online_data;

//this class is used to store the current user turn
public enum UserCurrentStateOnline {

    /**
     * NULL is an ordinary constant and the default state, not a Java null.
     */
    NULL("NULL"),

    UserTurnStarted("UserTurnStarted"),

    UserBidStarted("UserBidStarted");


    private String name;

    UserCurrentStateOnline(String s) {
        name = s;
    }

    @Override
    public String toString() {
        // e.g. UserBidStarted prints as "UserState[UserBidStarted]".
        return "UserState[" + name + "]";
    }
}
