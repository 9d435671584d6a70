/*
 * Keeps one seat's player state (name, picture string, coins, bid, hand count, total points, held
 * cards and robot flags) and mirrors it onto an optional UserLayoutDataOnline. Each view-facing
 * setter stores the value first and writes to the views only when a layout is attached, so the
 * model can be built before its views exist. setLayoutData pushes the stored name, coins and
 * picture to the new views but also resets bid, hand count and dealer flag, so it has to come
 * before those are set for a round. For the local seat, coin changes go through GamePreferences,
 * and the stored preference value then becomes the model's.
 */
package drarafen.online_data;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;

import com.welneto.callbreakplus.MyBaseClassActivity;
import com.welneto.callbreakplus.R;

import java.util.ArrayList;

import drarafen.offline_data.UserTurn;

import utility.GameData;
import utility.GamePreferences;
import utility.IEventActionListener;
import utility.MyImageConverter;

import quareRo.MultiPlayerData.DataHelpers.ConnectionData;
import quareRo.MultiPlayerData.Models.ClientConnectionDataModel;

@SuppressLint("DefaultLocale")
public class UserDataModelOnline {


    /**
     * Set by setRobot(long) to mark a player replaced after leaving; while it is true the chip
     * view shows "-". It is public and also exposed through a getter and a setter.
     */
    public boolean isRobotFromLeave;
    private static final int TURN_TOTAL_TIME = 45;
    private String name;
    private int serverSeatIndex;
    private String imgString;
    private long coinsValue;
    private int bidValue;
    private int handValue;
    private float totalPointsValue;
    private boolean isDealer;
    private UserLayoutDataOnline layoutData = null;
    private ArrayList<CardImageOnline> cardList;
    private boolean isRobot;
    private UserTurn turnAnimation = null;
    private MyBaseClassActivity activity;


    //this is when user joins
    public UserDataModelOnline(MyBaseClassActivity activity, ClientConnectionDataModel clientConnectionDataModel) {

        this.activity = activity;

        //get basic details
        serverSeatIndex = clientConnectionDataModel.getSeat();
        imgString = clientConnectionDataModel.getuImageDataString();
        coinsValue = clientConnectionDataModel.getuCoins();
        name = clientConnectionDataModel.getuName();
        isRobot = clientConnectionDataModel.isRobot();

        //reset all data to default
        totalPointsValue = 0;
        // resetAllData does not create or clear the card list, so the list is made here.
        cardList = new ArrayList<>();
        bidValue = 0;
        handValue = 0;
        isDealer = false;
        isRobotFromLeave = false;

        // No layout is attached yet, so this only stores the reset values; they reach the views
        // later, in setLayoutData.
        resetAllData();
    }

    //to reset all data in view
    private void resetAllData() {
        setName(name);
        setBidValue(0);
        setHandValue(0);
        setDealer(false);
        setCoinsValue(coinsValue);
        setImgString(imgString);
    }

    private void setCoinsOnView() {
        if (layoutData != null) {
            // Both blocks check the same layout field; the second write is the one left showing,
            // and it shows "-" instead of the chip count when isRobotFromLeave is true.
            layoutData.getTvChips().setText(GameData.getCoinsFormat(coinsValue));
        }

        if (getLayoutData() != null) {
            getLayoutData().getTvChips().setText(isRobotFromLeave ? "-" : GameData.getCoinsFormat(coinsValue));
        }
    }

    private void setPointsOnView() {
        if (layoutData != null) {
            // Shows the hand count over the bid, e.g. a hand count of 2 and a bid of 4 give "2/4".
            layoutData.getTvPoints().setText(String.format("%d/%d", handValue, bidValue));
        }
    }

    public void AddCard(CardImageOnline card) {
        cardList.add(card);
    }

    public void AddCard(ArrayList<CardImageOnline> availablePlacesToInsert) {
        cardList.addAll(availablePlacesToInsert);
    }

    /**
     * position follows ArrayList.add rules: it must be 0 to size, otherwise
     * IndexOutOfBoundsException is thrown.
     */
    public void AddCard(int position, CardImageOnline card) {
        cardList.add(position, card);
    }

    public void AddCoinsValue(long chips) {
        // For the local seat the preference total replaces this sum. With preferences at 1000 and
        // chips 200, preferences become 1200 and coinsValue becomes 1200, whatever it held before.
        // For other seats the chips are simply added.
        coinsValue += chips;

        if (serverSeatIndex == ConnectionData.MySeatIndexInServer) {
            GamePreferences.setChips(GamePreferences.getChips() + chips);
            coinsValue = GamePreferences.getChips();
        }

        setCoinsOnView();
    }

    /**
     * Returns the point passed in, not the new total.
     */
    public float AddTotalPointsValue(float point) {
        totalPointsValue += point;

        return point;
    }

    public void ClearCards() {
        cardList.clear();
    }

    public void ClearDataForNewGame() {
        ClearDataForNewRound();

        // A new game also zeroes total points; coins and the dealer flag are kept.
        setTotalPointsValue(0);
    }

    public void ClearDataForNewRound() {
        // Only the card list, bid and hand count reset here; total points, coins and the dealer
        // flag are kept.
        cardList.clear();
        setBidValue(0);
        setHandValue(0);
    }


    public void ClearTurnAnim() {
        if (turnAnimation != null) {
            turnAnimation.ClearTurnAnimation();
        }
    }

    public void RemoveCard(CardImageOnline card) {
        // Removes the first card that is equal by "suit-rank", which need not be the same view
        // instance.
        cardList.remove(card);
    }

    public void RemoveCard(ArrayList<CardImageOnline> place) {
        cardList.removeAll(place);
    }

    /**
     * The int overload of ArrayList.remove is chosen here, so this removes by index.
     */
    public void RemoveCard(int position) {
        cardList.remove(position);
    }

    public void StartTurnAnim() {
        if (turnAnimation != null) {
            turnAnimation.StartTurnAnimation();
        }
    }

    public void addHandValue(int i) {
        handValue += i;
        setPointsOnView();
    }

    public int getBidValue() {
        return bidValue;
    }

    public ArrayList<CardImageOnline> getCardList() {
        return cardList;
    }

    public long getCoinsValue() {
        return coinsValue;
    }

    public int getHandValue() {
        return handValue;
    }

    public String getImgString() {
        return imgString;
    }

    public UserLayoutDataOnline getLayoutData() {
        return layoutData;
    }

    public String getName() {
        return name;
    }

    public float getTotalPointsValue() {
        return totalPointsValue;
    }

    public void hideChatView() {
        if (layoutData != null) {
            // Uses GONE, whereas the layout starts this view as INVISIBLE.
            layoutData.getTvMyBid().setVisibility(View.GONE);
        }
    }

    public boolean isRobot() {
        return isRobot;
    }

    public boolean isRobotFromLeave() {
        return isRobotFromLeave;
    }

    public void setRobot(boolean robot) {
        isRobot = robot;
    }

    public void setRobot(long chipsValue) {

        // setCoinsValue runs after the flag is set, so the chip view already shows "-".
        isRobot = true;

        isRobotFromLeave = true;

        setCoinsValue(chipsValue);

        setName("ROBOT");

        // A layout must already be attached: getLayoutData() returns null before setLayoutData,
        // and this call then throws NullPointerException.
        getLayoutData().getIvProfilePic().setImageDrawable(activity.getResources().getDrawable(R.drawable.robot));
    }

    public void setRobotFromLeave(boolean robotFromLeave) {
        isRobotFromLeave = robotFromLeave;
    }

    public void setBidValue(int bidValue) {

        this.bidValue = bidValue;

        setPointsOnView();
    }

    public void setCardList(ArrayList<CardImageOnline> cardList) {
        // Stores the caller's list itself, so later AddCard and RemoveCard calls change that list
        // too.
        this.cardList = cardList;
    }


    public void setCoinsValue(long coinsValue) {

        this.coinsValue = coinsValue;

        setCoinsOnView();
    }

    public void setDealer(boolean dealer) {

        isDealer = dealer;

        if (layoutData != null) {
            layoutData.getIvDealerIcon().setVisibility(dealer ? View.VISIBLE : View.GONE);
        }
    }

    public void setHandValue(int handValue) {
        this.handValue = handValue;

        setPointsOnView();
    }

    public void setImgString(String imgString) {
        this.imgString = imgString;

        if (layoutData != null) {
            layoutData.getIvProfilePic().setImageBitmap(MyImageConverter.getBitmapFrom(this.imgString));
        }
    }

    public void setLayoutData(UserLayoutDataOnline layoutData) {

        this.layoutData = layoutData;

        // Pushing the stored values onto the fresh views also resets bid, hand count and dealer to
        // 0 and false.
        resetAllData();
    }

    public void setName(String name) {

        this.name = name;

        if (layoutData != null) {
            layoutData.getTvName().setText(this.name);
        }
    }

    public void setTotalPointsValue(float totalPointsValue) {
        this.totalPointsValue = totalPointsValue;
    }

    public void setTurnAnimation(UserTurn turnAnimation) {
        this.turnAnimation = turnAnimation;
    }

    public void showChatView(final String text, final int delay, final IEventActionListener eventActionListener) {
        if (layoutData != null) {

            layoutData.getTvMyBid().setText(text);

            layoutData.getTvMyBid().setVisibility(View.VISIBLE);

            layoutData.getTvMyBid().bringToFront();

            // The Handler binds to the calling thread's Looper, so this must run on a thread that
            // has one. After delay milliseconds the bid text is hidden and the listener, if any,
            // is told. With no layout attached nothing is posted, and the listener is never
            // called.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    layoutData.getTvMyBid().setVisibility(View.GONE);

                    if (eventActionListener != null) {
                        eventActionListener.OnEventEnd();
                    }

                }
            }, delay);
        }
    }

    /**
     * Unlike the timed overload, this leaves the text showing until hideChatView is called.
     */
    public void showChatView(String text) {
        if (layoutData != null) {

            layoutData.getTvMyBid().setText(text);

            layoutData.getTvMyBid().setVisibility(View.VISIBLE);

            layoutData.getTvMyBid().bringToFront();
        }
    }
}
