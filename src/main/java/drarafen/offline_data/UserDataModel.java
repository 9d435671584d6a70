package drarafen.offline_data;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;

import com.welneto.callbreakplus.MyBaseClassActivity;

import java.util.ArrayList;

import utility.GameData;
import utility.GamePreferences;
import utility.IEventActionListener;
import utility.MyImageConverter;

/**
 * One seat's player state at the table against the robots; seat 0 is the user. Views only change
 * once layout data is attached; until then, values are just stored.
 */
@SuppressLint("DefaultLocale")
public class UserDataModel {

    private String name;
    private int seatIndex;
    private String imgString;
    private long coinsValue;
    private int bidValue;
    private int handValue;
    private float totalPointsValue;
    private boolean isDealer;
    private UserLayoutData userLayoutData = null;
    private ArrayList<CardImage> cardList;
    private UserTurn turnAnimation = null;


    public UserDataModel(MyBaseClassActivity activity, int seatIndex, String name, long chips, String imgString) {

        this.seatIndex = seatIndex;
        this.name = name;
        this.coinsValue = chips;
        this.imgString = imgString;

        //reset all data to default
        totalPointsValue = 0;
        cardList = new ArrayList<>();
        bidValue = 0;
        handValue = 0;
        isDealer = false;

        // userLayoutData is still null here, so this only stores values. setUserLayoutData runs
        // it again to fill the views.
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
        if (userLayoutData != null) {
            userLayoutData.getTvChips().setText(GameData.getCoinsFormat(coinsValue));
        }
    }

    private void setPointsOnView() {
        if (userLayoutData != null) {
            // Shown as hands won over bid, e.g. 2 won of a bid of 4 gives "2/4".
            userLayoutData.getTvPoints().setText(String.format("%d/%d", handValue, bidValue));
        }
    }

    public void AddCard(CardImage card) {
        cardList.add(card);
    }

    public void AddCard(int position, CardImage card) {
        cardList.add(position, card);
    }

    public void AddCoinsValue(long chips) {
        coinsValue += chips;

        // For the user (seat 0), the chips in preferences are the total: the change is stored
        // there and read back.
        if (seatIndex == 0) {
            GamePreferences.setChips(GamePreferences.getChips() + chips);
            coinsValue = GamePreferences.getChips();
        }

        setCoinsOnView();
    }

    public float AddTotalPointsValue(float point) {
        totalPointsValue += point;

        // Returns the points added, not the new total.
        return point;
    }

    public void ClearDataForNewGame() {
        ClearDataForNewRound();

        totalPointsValue = 0;
    }

    public void ClearDataForNewRound() {
        cardList.clear();
        setBidValue(0);
        setHandValue(0);
    }

    public void ClearTurnAnim() {
        if (turnAnimation != null) {
            turnAnimation.ClearTurnAnimation();
        }
    }

    /**
     * Removes by index and shifts later cards left.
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

    /**
     * The live list, so changes made through it change this player's hand.
     */
    public ArrayList<CardImage> getCardList() {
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

    public UserLayoutData getUserLayoutData() {
        return userLayoutData;
    }

    public String getName() {
        return name;
    }

    public float getTotalPointsValue() {
        return totalPointsValue;
    }

    public void setBidValue(int bidValue) {

        this.bidValue = bidValue;

        setPointsOnView();
    }

    public void setCoinsValue(long coinsValue) {

        this.coinsValue = coinsValue;

        setCoinsOnView();
    }

    public void setDealer(boolean dealer) {

        isDealer = dealer;

        if (userLayoutData != null) {
            userLayoutData.getIvDealerIcon().setVisibility(dealer ? View.VISIBLE : View.GONE);
        }
    }

    public void setHandValue(int handValue) {
        this.handValue = handValue;

        setPointsOnView();
    }

    public void setImgString(String imgString) {
        this.imgString = imgString;

        if (userLayoutData != null) {
            userLayoutData.getIvProfilePic().setImageBitmap(MyImageConverter.getBitmapFrom(this.imgString));
        }
    }

    public void setUserLayoutData(UserLayoutData userLayoutData) {

        this.userLayoutData = userLayoutData;

        // Attaching views pushes the stored name, coins and image into them, and bid and hand go
        // back to 0.
        resetAllData();
    }

    public void setName(String name) {

        this.name = name;

        if (userLayoutData != null) {
            userLayoutData.getTvName().setText(this.name);
        }
    }

    public void setTurnAnimation(UserTurn turnAnimation) {
        this.turnAnimation = turnAnimation;
    }

    public void showChatView(final String text, final int delay, final IEventActionListener eventActionListener) {
        if (userLayoutData != null) {

            userLayoutData.getTvMyBid().setText(text);

            userLayoutData.getTvMyBid().setVisibility(View.VISIBLE);

            userLayoutData.getTvMyBid().bringToFront();

            // After delay milliseconds the bubble hides and only then is the listener told.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    userLayoutData.getTvMyBid().setVisibility(View.GONE);

                    if (eventActionListener != null) {
                        eventActionListener.OnEventEnd();
                    }

                }
            }, delay);
        }
    }
}
