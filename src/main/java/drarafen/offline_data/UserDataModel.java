package drarafen.offline_data;

import com.welneto.callbreakplus.MyBaseClassActivity;

import java.util.ArrayList;

import drarafen.online_data.UserDataModelOnline;
import quareRo.MultiPlayerData.Models.ClientConnectionDataModel;
import utility.GamePreferences;
import utility.IEventActionListener;

/**
 * One seat's player state at the table against the robots; seat 0 is the user. The seat itself
 * (name, coins, bid, hands, points, dealer, image, chat bubble, turn animation and their views)
 * is the multiplayer seat, UserDataModelOnline. What differs here: the hand holds CardImage cards,
 * and seat 0's coins are the stored chips.
 */
public class UserDataModel {

    private final int seatIndex;
    private final UserDataModelOnline seat;
    private final ArrayList<CardImage> cardList = new ArrayList<>();


    public UserDataModel(MyBaseClassActivity activity, int seatIndex, String name, long chips, String imgString) {
        this.seatIndex = seatIndex;
        // seats 1 to 3 are the robots
        seat = new UserDataModelOnline(activity, new ClientConnectionDataModel(seatIndex, seatIndex, name, chips, imgString, seatIndex != 0));
    }

    public void AddCard(CardImage card) {
        cardList.add(card);
    }

    public void AddCard(int position, CardImage card) {
        cardList.add(position, card);
    }

    public void AddCoinsValue(long chips) {
        // For the user (seat 0), the chips in preferences are the total: the change is stored
        // there and read back.
        if (seatIndex == 0) {
            GamePreferences.setChips(GamePreferences.getChips() + chips);
            seat.setCoinsValue(GamePreferences.getChips());
        } else {
            seat.setCoinsValue(seat.getCoinsValue() + chips);
        }
    }

    public float AddTotalPointsValue(float point) {
        return seat.AddTotalPointsValue(point);
    }

    public void ClearDataForNewGame() {
        cardList.clear();
        seat.ClearDataForNewGame();
    }

    public void ClearDataForNewRound() {
        cardList.clear();
        seat.ClearDataForNewRound();
    }

    public void ClearTurnAnim() {
        seat.ClearTurnAnim();
    }

    /**
     * Removes by index and shifts later cards left.
     */
    public void RemoveCard(int position) {
        cardList.remove(position);
    }

    public void StartTurnAnim() {
        seat.StartTurnAnim();
    }

    public void addHandValue(int i) {
        seat.addHandValue(i);
    }

    public int getBidValue() {
        return seat.getBidValue();
    }

    /**
     * The live list, so changes made through it change this player's hand.
     */
    public ArrayList<CardImage> getCardList() {
        return cardList;
    }

    public long getCoinsValue() {
        return seat.getCoinsValue();
    }

    public int getHandValue() {
        return seat.getHandValue();
    }

    public String getImgString() {
        return seat.getImgString();
    }

    public UserLayoutData getUserLayoutData() {
        return (UserLayoutData) seat.getLayoutData();
    }

    public String getName() {
        return seat.getName();
    }

    public float getTotalPointsValue() {
        return seat.getTotalPointsValue();
    }

    public void setBidValue(int bidValue) {
        seat.setBidValue(bidValue);
    }

    public void setCoinsValue(long coinsValue) {
        seat.setCoinsValue(coinsValue);
    }

    public void setDealer(boolean dealer) {
        seat.setDealer(dealer);
    }

    public void setHandValue(int handValue) {
        seat.setHandValue(handValue);
    }

    public void setImgString(String imgString) {
        seat.setImgString(imgString);
    }

    /**
     * Attaching views pushes the stored name, coins and image into them, and bid and hand go back
     * to 0.
     */
    public void setUserLayoutData(UserLayoutData userLayoutData) {
        seat.setLayoutData(userLayoutData);
    }

    public void setName(String name) {
        seat.setName(name);
    }

    public void setTurnAnimation(UserTurn turnAnimation) {
        seat.setTurnAnimation(turnAnimation);
    }

    public void showChatView(final String text, final int delay, final IEventActionListener eventActionListener) {
        seat.showChatView(text, delay, eventActionListener);
    }
}
