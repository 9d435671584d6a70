package com.welneto.callbreakplus;

import HandlerUtils.GameHandlerClass;
import android.graphics.PorterDuff;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;
import drarafen.StaticDataFields;
import drarafen.online_data.CardImageOnline;
import drarafen.online_data.RoundDataOnline;
import drarafen.online_data.UserDataModelOnline;
import utility.GameData;
import utility.GamePreferences;
import utility.ProgressPopup;
import quareRo.MultiPlayerData.DataHelpers.ConnectionData;

/**
 * Game screen for a Wi-Fi multiplayer match. It owns the trick display and the tear-down when a
 * player leaves or the match closes.
 */
public class PlayingActivityMultiPlayer extends MyBaseClassActivity implements View.OnClickListener {
    static final String TAG;
    /**
     * Indexed by server seat, like ConnectionData's allConnectedUserList; HandleData_UserLeftGame
     * uses one seat index for both lists.
     */
    public static ArrayList<UserDataModelOnline> mAllUserListOnline = null;
    /**
     * Static, so it outlives this activity instance. It is set once tear-down starts, so later
     * leave events and repeat ClosePlaying calls skip the delayed cleanup.
     */
    public static boolean alreadyLeaved = false;
    static GameHandlerClass gameHandler = null;
    /**
     * Cards on the current trick, keyed by user index. When it is empty, the local player leads.
     */
    HashMap<Integer, CardImageOnline> centerFourCards;
    private GameHandlerClass BufferEventGameHandler;
    private Animation intoright;
    private Handler bidHandler;
    private CountDownTimer magicChestTimer;
    boolean isGameOver;

    /**
     * Shows a loading dialog, then after 2000 ms clears connection data, handlers and round state
     * before finishing the screen. The adChips argument only matters while the game is not over.
     */
    public void ClosePlaying(boolean adChips) {
        final ProgressPopup[] pp = new ProgressPopup[1];


        // Both UI posts run in order, so pp[0] is created before the second post shows it.
        GameData.activity.runOnUiThread(new Runnable() {
            public void run() {
                pp[0] = new ProgressPopup(GameData.activity);
                pp[0].Message("Loading...");
            }
        });

        GameData.activity.runOnUiThread(new Runnable() {
            public void run() {
                if (pp[0] != null) {
                    pp[0].ShowDialog();
                }
            }
        });

        // A second call skips the delayed cleanup and finishes at once.
        if (alreadyLeaved) {
            ClosePlayingFinish();

        } else {
            alreadyLeaved = true;

            if (gameHandler != null) {
                gameHandler.postDelayedClass(new Runnable() {
                    public void run() {
                        RoundDataOnline.getInstance().isBottomUserTurn = false;

                        if (adChips && !isGameOver && GameData.activity != null) {
                            adChipsToUser();
                        }
                        // Server and client are cleared in separate try blocks, so a failure in
                        // one still lets the other clear.
                        try {
                            if (ConnectionData.serverClass != null) {
                                ConnectionData.serverClass.ClearData();
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }

                        try {
                            if (ConnectionData.clientClass != null) {
                                ConnectionData.clientClass.ClearData();
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }

                        if (ConnectionData.getInstance().allConnectedUserList != null) {
                            ConnectionData.getInstance().allConnectedUserList.clear();
                        }

                        if (StaticDataFields.playingHandler != null) {
                            StaticDataFields.playingHandler.removeCallbacksAndMessages(null);
                        }

                        if (gameHandler != null) {
                            gameHandler.removeCallbacksAndMessages(null);
                        }

                        // Nulled after its callbacks are removed, so HandleData_UserLeftGame
                        // returns early from now on.
                        gameHandler = null;

                        StaticDataFields.playingHandler = null;

                        // The dialog is hidden and the screen finished on the UI thread, because
                        // this runnable runs on the game handler.
                        if (GameData.activity != null)
                            GameData.activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    if (pp[0] != null) {
                                        pp[0].HideDialog();
                                    }
                                    ClosePlayingFinish();
                                }
                            });
                    }
                }, 2000L);
            } else {


                if (GameData.activity != null)
                    GameData.activity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (pp[0] != null) {
                                pp[0].HideDialog();
                            }
                        }
                    });
            }

        }
    }

    /**
     * Finishes only when the current activity is this screen, so calls made after switching
     * screens do nothing.
     */
    public void ClosePlayingFinish() {


        if (GameData.activity != null && GameData.activity instanceof PlayingActivityMultiPlayer) {

            // Each streak counter that has not reached its goal is reset to 0. For example, a
            // three-in-row count of 2 becomes 0, while a count of 3 is kept.
            if (GamePreferences.a_getThreeGameInRow() < 3) {
                GamePreferences.a_setThreeGameInRow(0);
            }

            if (GamePreferences.a_getFiveGameInRow() < 5) {
                GamePreferences.a_setFiveGameInRow(0);
            }

            if (GamePreferences.a_getTenGameInRow() < 10) {

                GamePreferences.a_setTenGameInRow(0);
            }

            //============================================== Clear tables ============================//
            removeHandlerCallbacks();

            stopProgressAnimations();

            stopAllUserTurnAnimation();

            RoundDataOnline.getInstance().ClearData();

            StaticDataFields.ClearData();

            if (magicChestTimer != null) {
                magicChestTimer.cancel();
            }

            if (bidHandler != null) {
                bidHandler.removeCallbacksAndMessages(null);
                bidHandler = null;
            }

            if (gameHandler != null) {
                gameHandler.removeCallbacksAndMessages(null);
                gameHandler = null;
            }


            if (StaticDataFields.playingHandler != null) {
                StaticDataFields.playingHandler.removeCallbacksAndMessages(null);
                StaticDataFields.playingHandler = null;
            }

            BufferEventGameHandler = null;

            //============================================== Clear tables End ============================//

            HomeScreen.IsPopUpFirstTimes = true;

            StaticDataFields.isGamePlayed = true;

            GameData.activity.finish();
            // Must follow finish(): there is no enter animation, and the leaving screen uses
            // intoright.
            GameData.activity.overridePendingTransition(0, R.anim.intoright);

        }

    }

    /**
     * Adds a face-down card to the parent frame and returns it. It must be called on the UI
     * thread.
     */
    public ImageView GenerateView(int Time) {
        ImageView im = new ImageView(this);


        int height = getScreenHeight(80);
        // Keeps a 60:80 width-to-height ratio. For example, a height of 80 gives a width of 60.
        int width = height * 60 / 80;

        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(width, height);
        imgParams.gravity = Gravity.CENTER;
        // Each step of Time lowers the card by half a unit, using integer division. Time 0 gives
        // 35, Time 10 gives 30 and Time 3 gives 34.
        imgParams.bottomMargin = getScreenHeight(35 - (Time / 2));
        im.setLayoutParams(imgParams);
        im.setImageResource(R.drawable.blindcard);
        FrameLayout frameLayout = findViewById(R.id.frmParentLayout);
        frameLayout.addView(im, imgParams);
        return im;
    }

    /**
     * Handles a player leaving. The seat becomes a robot; if the server left, the whole game
     * closes.
     */
    public void HandleData_UserLeftGame(JSONObject jsonData,
            quareRo.MultiPlayerData.globalHelpers.IEventActionListener iEventActionListener) {
        if (gameHandler == null || ConnectionData.getInstance().allConnectedUserList == null) {
            return;
        }

        // Ignored once tear-down has started or when there are no connected users.
        if (alreadyLeaved || ConnectionData.getInstance().allConnectedUserList.size() <= 0) {
            return;
        }

        Log.d(TAG, "HandleData_UserLeftGame:  jsonData : " + jsonData);
        int leftedUserSeatIndex = -1;
        long newCoins = 0;
        try {
            leftedUserSeatIndex = jsonData.getInt("serverSeatOfLeavedUser");
            newCoins = jsonData.getLong("newCoins");

            // A seat that is already a robot in either list is skipped, so a duplicate leave event
            // changes nothing.
            if (ConnectionData.getInstance().allConnectedUserList.get(leftedUserSeatIndex) != null
                    && !ConnectionData.getInstance().allConnectedUserList.get(leftedUserSeatIndex).isRobot()
                    && !mAllUserListOnline.get(leftedUserSeatIndex).isRobot()) {

                ConnectionData.getInstance().allConnectedUserList.get(leftedUserSeatIndex).setRobot(true);
                mAllUserListOnline.get(leftedUserSeatIndex).setRobot(newCoins);

                // Seat 0 is the server. Without it the match cannot go on, so the game closes with
                // adChips set to true.
                if (leftedUserSeatIndex == 0) {
                    Log.d(TAG, "HandleData_UserLeftGame: Server Left Game");
                    Toast.makeText(this, "Server left the game", Toast.LENGTH_SHORT).show();
                    ClosePlaying(true);
                } else {


                    Toast.makeText(getApplicationContext(), ConnectionData.getInstance().allConnectedUserList.get(leftedUserSeatIndex).getuName() + " Left the game", Toast.LENGTH_LONG).show();


                    // When no human players remain, the game closes and no robot turn is started.
                    if (CloseIfAllPlayersAreRobot()) {
                        return;
                    }

                    // Only the server drives the robot's turn; clients wait for its events.
                    if (ConnectionData.getInstance().isServer) {
                        HandleRobotTurnWhenUserLeft(leftedUserSeatIndex);
                    } else {
                        Log.e(TAG, "===================not disconnected client turn");
                    }

                }
            }

        } catch (JSONException e) {
            // Error paths return before OnEventEnd. The listener is notified only after a handled
            // or skipped seat.
            e.printStackTrace();
            return;
        } catch (Exception e2) {
            e2.printStackTrace();
            return;
        }

        if (iEventActionListener != null) {
            iEventActionListener.OnEventEnd();
        }
    }

  
   

    // Enables only the cards of this player that may be played on the current trick.
    public void ReDraw() {
        try {

            int myCardSize = mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList().size();


            // Every card is disabled and cleared first, so each branch below only enables what is
            // legal.
            for (int i = 0; i < myCardSize; i++) {


                mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList().get(i).setClickable(false);
                mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList().get(i).clearColorFilter();

            }

            if (centerFourCards.size() > 0) {
                // The lead suit is taken from the suit of the card under the first key.
                int USerIndex = centerFourCards.keySet().iterator().next();
                String _shape = centerFourCards.get(USerIndex).getSuit();
                CardImageOnline _highestCart = get_highest_card();

                // The highest card is of the lead suit, so no "k" card has beaten it.
                if (_highestCart.getSuit().contains(_shape)) {

                    boolean hasCard = false;
                    boolean hasHighestCard = false;

                    // Stops at the first lead-suit card that beats the highest card. hasCard is
                    // already true by then.
                    for (CardImageOnline card : mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList()) {
                        if (card.getSuit().contentEquals(_shape)) {
                            hasCard = true;
                            if (card.getRank() > _highestCart.getRank()) {
                                hasHighestCard = true;
                                break;
                            }
                        }
                    }

                    boolean containsKing = false;

                    for (CardImageOnline card : mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList()) {
                        if (card.getSuit().contentEquals("k")) {
                            containsKing = true;
                        }
                    }

                    for (int i = 0; i < myCardSize; i++) {
                        CardImageOnline c = mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList().get(i);
                        c.setImage();
                        // If the player holds the lead suit, they must follow it, and must also
                        // beat the highest card when they can.
                        if (hasCard) {

                            if (hasHighestCard) {
                                if (c.getSuit().contains(_shape)) {
                                    if (c.getRank() > _highestCart.getRank()) {
                                        c.setClickable(true);
                                        if (c.getSuit().contentEquals("k")) {
                                            c.setColorFilter(getResources().getColor(R.color.chipsgreen), PorterDuff.Mode.MULTIPLY);
                                        }
                                    } else {
                                        c.setClickable(false);
                                        c.setColorFilter(getResources().getColor(R.color.cardblack), PorterDuff.Mode.MULTIPLY);
                                    }
                                } else {
                                    c.setClickable(false);
                                    c.setColorFilter(getResources().getColor(R.color.cardblack), PorterDuff.Mode.MULTIPLY);
                                }
                            } else {
                                if (c.getSuit().contains(_shape)) {
                                    c.setClickable(true);
                                    if (c.getSuit().contentEquals("k")) {
                                        c.setColorFilter(getResources().getColor(R.color.chipsgreen), PorterDuff.Mode.MULTIPLY);
                                    }
                                } else {
                                    c.setClickable(false);
                                    c.setColorFilter(getResources().getColor(R.color.cardblack), PorterDuff.Mode.MULTIPLY);
                                }
                            }


                        } else {

                            // If the player cannot follow suit, they must play a "k" card when
                            // they hold one; otherwise any card is allowed.
                            if (containsKing) {
                                if (c.getSuit().contentEquals("k")) {
                                    c.setClickable(true);
                                    c.setColorFilter(getResources().getColor(R.color.chipsgreen), PorterDuff.Mode.MULTIPLY);
                                } else {
                                    c.setClickable(false);
                                    c.setColorFilter(getResources().getColor(R.color.cardblack), PorterDuff.Mode.MULTIPLY);
                                }
                            } else {
                                c.setClickable(true);
                                if (c.getSuit().contentEquals("k")) {
                                    c.setColorFilter(getResources().getColor(R.color.chipsgreen), PorterDuff.Mode.MULTIPLY);
                                }
                            }
                        }
                    }
                } else {


                    // The highest card is off the lead suit.
                    boolean hasCard = false;

                    for (CardImageOnline card : mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList()) {
                        if (card.getSuit().contentEquals(_shape)) {
                            hasCard = true;
                            break;
                        }
                    }

                    boolean hasKing = false;
                    boolean hasHighestKing = false;

                    for (CardImageOnline card : mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList()) {
                        if (card.getSuit().contentEquals("k")) {
                            hasKing = true;
                            if (card.getRank() > _highestCart.getRank()) {
                                hasHighestKing = true;
                            }
                        }
                    }
                    int _totalCards = mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList().size();

                    for (int i = 0; i < _totalCards; i++) {
                        CardImageOnline cardImage = mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList().get(i);
                        cardImage.setImage();
                        // Holding the lead suit allows any card of that suit, whatever its rank.
                        if (hasCard) {


                            if (cardImage.getSuit().contains(_shape)) {
                                cardImage.setClickable(true);
                                if (cardImage.getSuit().contentEquals("k")) {
                                    cardImage.setColorFilter(getResources().getColor(R.color.chipsgreen), PorterDuff.Mode.MULTIPLY);
                                }
                            } else {
                                cardImage.setClickable(false);
                                cardImage.setColorFilter(getResources().getColor(R.color.cardblack), PorterDuff.Mode.MULTIPLY);
                            }


                        } else {

                            if (hasKing) {

                                // Without the lead suit, only "k" cards that outrank the highest
                                // card are allowed when such a card exists. If every held "k" card
                                // is lower, all cards become playable.
                                if (hasHighestKing) {
                                    if (cardImage.getSuit().contains("k")) {
                                        if (cardImage.getRank() > _highestCart.getRank()) {
                                            cardImage.setClickable(true);
                                            if (cardImage.getSuit().contentEquals("k")) {
                                                cardImage.setColorFilter(getResources().getColor(R.color.chipsgreen), PorterDuff.Mode.MULTIPLY);
                                            }
                                        } else {
                                            cardImage.setClickable(false);
                                            cardImage.setColorFilter(getResources().getColor(R.color.cardblack), PorterDuff.Mode.MULTIPLY);
                                        }
                                    } else {
                                        cardImage.setClickable(false);
                                        cardImage.setColorFilter(getResources().getColor(R.color.cardblack), PorterDuff.Mode.MULTIPLY);
                                    }
                                } else {
                                    cardImage.setClickable(true);
                                    if (cardImage.getSuit().contentEquals("k")) {
                                        cardImage.setColorFilter(getResources().getColor(R.color.chipsgreen), PorterDuff.Mode.MULTIPLY);
                                    }
                                }
                            } else {
                                cardImage.setClickable(true);
                                if (cardImage.getSuit().contentEquals("k")) {
                                    cardImage.setColorFilter(getResources().getColor(R.color.chipsgreen), PorterDuff.Mode.MULTIPLY);
                                }
                            }
                        }
                    }
                }
            } else {
                // The player leads, so any card is playable.
                int _totalCards = mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList().size();
                for (int i = 0; i < _totalCards; i++) {
                    CardImageOnline cardImage = mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList().get(i);
                    cardImage.setClickable(true);
                    // "k" cards keep their green tint in every case; cards that cannot be played
                    // are tinted cardblack.
                    if (cardImage.getSuit().contentEquals("k")) {
                        cardImage.setColorFilter(getResources().getColor(R.color.chipsgreen), PorterDuff.Mode.MULTIPLY);

                    } else {
                        cardImage.clearColorFilter();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
