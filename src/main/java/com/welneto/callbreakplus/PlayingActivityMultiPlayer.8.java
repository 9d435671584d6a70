package com.welneto.callbreakplus;

import GarraLix.AdsCallback;

import HandlerUtils.GameHandlerClass;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import drarafen.StaticDataFields;
import drarafen.online_data.CardImageOnline;
import drarafen.online_data.HistoryCenterCardsOnline;
import drarafen.online_data.RoundDataOnline;
import drarafen.online_data.UserDataModelOnline;
import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;
import utility.MyImageConverter;
import quareRo.MultiPlayerData.DataHelpers.ConnectionData;
import quareRo.MultiPlayerData.MyDataTransferEvents;

public class PlayingActivityMultiPlayer extends MyBaseClassActivity implements View.OnClickListener {
    static final String TAG;
    public static ArrayList<UserDataModelOnline> mAllUserListOnline;
    public static boolean alreadyLeaved;
    CountDownTimer scoreCounter;
    Dialog scoreDialog;
    ArrayList<Dialog> listOfDialog;
    private ArrayList<HistoryCenterCardsOnline> HistoryCenterCardsList;
    private ArrayList<CardImageOnline> _discardedCards;
    private boolean isButtonScorePlayingCloseClicked;
    private boolean isDialogOpen;
    private boolean isOpenScorecard = true;

    static GameHandlerClass gameHandler;

    /**
     * Shows the scoreboard unless this player has already left the game. On the first open it also
     * resets the played-card and trick history and closes other open screens. Only the first open
     * starts the 10-second countdown to the next round.
     */
    private void openScoreBoard(boolean isOpenFirstTime) {
            if (alreadyLeaved){
                return;
            }

            if (isOpenFirstTime) {
                _discardedCards.clear();
                HistoryCenterCardsList.clear();
                clearallDialog();
                if (UserProfileMultiPlayer.getInstance() != null) {
                    UserProfileMultiPlayer.getInstance().finish();
                }
                if (CoinMarket.getInstance() != null) {
                    CoinMarket.getInstance().finish();
                }
                // The settings panel is hidden here so it does not stay over the scoreboard.
                if (frmSetting.getVisibility() == View.VISIBLE) {
                    frmSetting.setVisibility(View.GONE);
                    frmSetting.startAnimation(intoLeft);
                }
            }
            screenScoreboard(!isOpenFirstTime);

        if (isOpenFirstTime) {
            isButtonScorePlayingCloseClicked = false;
            // Ticks once a second for 10 s. The seconds shown use integer division, so 9800 ms
            // left shows as 9.
            scoreCounter = new CountDownTimer(10000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    findViewById(R.id.tvRoundTimer).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tvRoundTimer)).setText((StaticDataFields.isStartNewGame ? "New Game will be start after " : "New round will be start after ") + millisUntilFinished / 1000 + " seconds");
                    if (scoreDialog != null && scoreDialog.isShowing()) {
                        // The game is over when every round has a score or someone has won an 8
                        // bid (-1 means no 8-bid winner). Then the continue and exit buttons
                        // replace the round timer.
                        if (StaticDataFields.ScorePlayingOnline.size() == RoundDataOnline.getInstance().totalRounds || StaticDataFields.winner_8_bid != -1) {
                            scoreDialog.findViewById(R.id.btnContinueGame).setVisibility(View.VISIBLE);
                            scoreDialog.findViewById(R.id.btnExitGame).setVisibility(View.VISIBLE);
                            scoreDialog.findViewById(R.id.tvTimer).setVisibility(View.GONE);
                        } else {
                            scoreDialog.findViewById(R.id.btnContinueGame).setVisibility(View.GONE);
                            scoreDialog.findViewById(R.id.btnExitGame).setVisibility(View.GONE);

                            ((TextView) scoreDialog.findViewById(R.id.tvTimer)).setVisibility(View.VISIBLE);
                            ((TextView) scoreDialog.findViewById(R.id.tvTimer)).setText("Next round will be start after " + millisUntilFinished / 1000 + " seconds");
                        }
                    }

                }

                @Override
                public void onFinish() {


                    // This is evaluated before clearData() runs, so the decision below uses the
                    // values as they stood when the countdown ended.
                    boolean isGameOverAt8BidOrRound = (StaticDataFields.ScorePlayingOnline.size() == RoundDataOnline.getInstance().totalRounds || StaticDataFields.winner_8_bid != -1);

                    clearData();
                    // If gameHandler is null, nothing after clearData() runs: the dialog stays up
                    // and no new game or leave is sent.
                    if(gameHandler!=null)
                        gameHandler.postClass(new Runnable() {
                            @Override
                            public void run() {
                                if (scoreDialog != null && scoreDialog.isShowing()) {
                                    scoreDialog.dismiss();

                                    // The interstitial only runs when the scoreboard was actually
                                    // showing. After it closes, isOpenScorecard is set to false
                                    // before showAd().
                                    GamePreferences.getInstance().adHelperShow.ShowInterstitialAd(new AdsCallback() {
                                        @Override
                                        public void onAdintDismissed(boolean b) {
                                            super.onAdintDismissed(b);

                                            isOpenScorecard=false;
                                            showAd();
                                        }
                                    });
                                }

                                // When the game is over and the boot value is more than the
                                // player's chips, this seat leaves instead of starting another
                                // game.
                                if (isGameOverAt8BidOrRound && RoundDataOnline.getInstance().bootValue > GamePreferences.getChips()) {

                                    GameData.isOutOfChips=true;
                                    StaticDataFields.isGamePlayed=false;
                                    StaticDataFields.ScorePlayingOnline.clear();
                                    SendData_UserLeftGame(ConnectionData.MySeatIndexInServer);
                                }
                                else {
                                    if(gameHandler!=null){
                                        // The new-game message goes out 2.5 s later, which leaves
                                        // time for the dialog and ad to settle.
                                        gameHandler.postDelayedClass(new Runnable() {
                                            @Override
                                            public void run() {
                                                SendData_StartNewGame();
                                            }
                                        },2500);
                                    }
                                }
                            }
                        });

                }
            }.start();
        }
    }

    /**
     * Takes a server seat index into mAllUserListOnline. Robot seats have no profile to open.
     */
    private void openUserProfile(int SeatOnProfileUser) {
        Log.d(TAG, "openUserProfile() called with: seatOnProfileUser = [" + SeatOnProfileUser + "]");
        if (mAllUserListOnline.get(SeatOnProfileUser).isRobot()) {
            Toast.makeText(this, "Can't see Robot User Profile", Toast.LENGTH_SHORT).show();
        } else {
            Intent in = new Intent(this, UserProfileMultiPlayer.class);
            in.putExtra("serverSeatIndex", SeatOnProfileUser);
            startActivity(in);
            overridePendingTransition(R.anim.outfromleft, 0);
        }

    }

    /**
     * Builds the trick-history popup. Sizes are scaled from one base height, so proportions stay
     * fixed across screens.
     */
    private void popUpHistory() {
     
        final Dialog dialog = new Dialog(PlayingActivityMultiPlayer.this, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_history);
        dialog.setCancelable(false);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.DialogAnimation;


        int height = MyBaseClassActivity.getScreenHeight(250);

        FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) dialog.findViewById(R.id.frmHistory).getLayoutParams();
        // If getScreenHeight(250) returns 500, this gives width 634, height 500 and top margin 70,
        // a fixed 317:250 frame. Multiplying before dividing keeps the integer result exact.
        fl.width = height * 317 / 250;
        fl.height = height * 250 / 250;
        fl.topMargin = height * 35 / 250;

        fl = ((FrameLayout.LayoutParams) dialog.findViewById(R.id.tvWhoWinHand).getLayoutParams());
        fl.bottomMargin = MyBaseClassActivity.getScreenHeight(10);

        fl = (FrameLayout.LayoutParams) ((TextView) dialog.findViewById(R.id.tvHistoryTricksValue)).getLayoutParams();
        fl.topMargin = MyBaseClassActivity.getScreenHeight(15);

        int height_25dp = MyBaseClassActivity.getScreenHeight(55);
        fl = (FrameLayout.LayoutParams) dialog.findViewById(R.id.btnCloseHistory).getLayoutParams();
        fl.height = height_25dp * 55 / 55;
        fl.width = height_25dp * 55 / 55;

        // The close button is square, and its top and right margins are both 2/55 of its side.
        fl.topMargin = height_25dp * 2 / 55;
        fl.rightMargin = fl.topMargin;

        // This copy keeps the pager's data fixed while it is open, because openScoreBoard clears
        // HistoryCenterCardsList.
        final ArrayList<HistoryCenterCardsOnline> HistoryCenterCardsList1 = new ArrayList<HistoryCenterCardsOnline>(HistoryCenterCardsList);


        final ViewPager mViewPager = (ViewPager) dialog.findViewById(R.id.viewpagerHistory);
        mViewPager.addOnPageChangeListener(new HistoryPageChangeListener(dialog,HistoryCenterCardsList1));
        mViewPager.setAdapter(new HistoryCustomPagerAdapter(HistoryCenterCardsList1));

        height = MyBaseClassActivity.getScreenHeight(140);

        fl = (FrameLayout.LayoutParams) mViewPager.getLayoutParams();
        // The pager keeps a 220:140 shape, with its top margin at 75/140 of its height.
        fl.width = height * 220 / 140;
        fl.height = height * 140 / 140;
        fl.topMargin = height * 75 / 140;

        fl = (FrameLayout.LayoutParams) ((LinearLayout) dialog.findViewById(R.id.llHistoryScroll)).getLayoutParams();
        fl.topMargin = MyBaseClassActivity.getScreenHeight(120);

        //Scroll left button
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnHistoryScrollLeft).getLayoutParams();
        ll.height = MyBaseClassActivity.getScreenHeight(50);
        ll.width = MyBaseClassActivity.getScreenHeight(50);

        //Scroll right button
        ll = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnHistoryScrollRight).getLayoutParams();
        ll.height = MyBaseClassActivity.getScreenHeight(50);
        ll.width = MyBaseClassActivity.getScreenHeight(50);
        // This margin is what places the right scroll button apart from the left one inside the
        // scroll row.
        ll.leftMargin = MyBaseClassActivity.getScreenHeight(190);


        // The pager starts on the last entry in the list.
        mViewPager.setCurrentItem(HistoryCenterCardsList1.size() - 1);
        ((TextView) dialog.findViewById(R.id.tvWhoWinHand)).setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(15));
        ((TextView) dialog.findViewById(R.id.tvWhoWinHand)).setTypeface(GamePreferences.fontStyle);
        ((TextView) dialog.findViewById(R.id.tvWhoWinHand)).setSelected(true);
        ((TextView) dialog.findViewById(R.id.tvHistoryTricksValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(20));
        ((TextView) dialog.findViewById(R.id.tvHistoryTricksValue)).setTypeface(GamePreferences.fontStyle);

        dialog.findViewById(R.id.btnHistoryScrollLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                int currentpos = mViewPager.getCurrentItem();
                // Paging left stops at the first page, and paging right stops at the last page of
                // the adapter.
                if (currentpos != 0)
                    mViewPager.setCurrentItem(--currentpos);
            }
        });


        dialog.findViewById(R.id.btnHistoryScrollRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                int currentpos = mViewPager.getCurrentItem();
                if (mViewPager.getAdapter() != null && currentpos != mViewPager.getAdapter().getCount() - 1)
                    mViewPager.setCurrentItem(++currentpos);
            }
        });
        dialog.findViewById(R.id.btnCloseHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                // The flag is reset here so the history popup can be opened again.
                isDialogOpen = false;
                dialog.dismiss();
            }
        });

        // The dialog is shown only while the activity is not finishing. It is not focusable while
        // it is shown, and the activity's system UI visibility is copied onto it, so showing it
        // keeps the current full-screen state. Focus is restored afterwards.
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            // The dialog is tracked so clearallDialog() can close it with the others.
            listOfDialog.add(dialog);
            dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            overridePendingTransition(R.anim.outfromleft, 0);
        }
    }


    private static void removeHandlerCallbacks() {
        if(gameHandler!=null) {
            gameHandler.removeCallbacks(null);
            // Drops every pending task and message on both handlers, so delayed steps such as the
            // new-game send do not fire later.
            gameHandler.removeCallbacksAndMessages(null);
        }
        if (StaticDataFields.playingHandler != null) {
            StaticDataFields.playingHandler.removeCallbacks(null);
            StaticDataFields.playingHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Gives every seat marked as left by a player a robot name, picture and chips. The result is
     * sent to all clients so they show the same robots.
     */
    private void replaceRobotInsteadMachine() {

        if(gameHandler!=null)
            gameHandler.postClass(new Runnable() {
                @Override
                public void run() {
                    JSONArray JSONArray = new JSONArray();
                    // The offset lies in [0, names - players), so offSet + seat always stays
                    // inside UserNamesArray. For example, with 20 names and 4 players the offset
                    // is 0..15 and the highest index is 18. There must be more names than players,
                    // or nextInt throws.
                    int offSet = new Random().nextInt(GameData.UserNamesArray.length - mAllUserListOnline.size());

                    // pick a new offset until it clashes with none of the robot indices already used
                    boolean isSame;
                    do {
                        isSame = false;
                        if (!GameData.getInstance().defaultRobotIndex.isEmpty()) {
                            for (int i = 0; i < GameData.getInstance().defaultRobotIndex.size(); i++) {
                                if (offSet + i == GameData.getInstance().defaultRobotIndex.get(i)) {
                                    offSet = new Random().nextInt(GameData.UserNamesArray.length - mAllUserListOnline.size());
                                    isSame = true;
                                    break;
                                }
                            }
                        }
                    } while (isSame);

                    for (int seat = 0; seat < mAllUserListOnline.size(); seat++) {
                        if (mAllUserListOnline.get(seat).isRobotFromLeave()) {
                            JSONObject objRobot = new JSONObject();

                            // Each name index used is recorded so later robot picks can be checked
                            // against it.
                            GameData.getInstance().defaultRobotIndex.add(offSet + seat);
                            try {
                                objRobot.put("UserSeat", seat);
                                objRobot.put("Username", GameData.UserNamesArray[offSet + seat].toUpperCase());
                                // The multiplier is 21..50. With a boot of 100, the robot gets
                                // 2100 to 5000 chips.
                                long coins = RoundDataOnline.getInstance().bootValue * (50 - new Random().nextInt(30));

                                objRobot.put("UserChips", coins);
                                String img = MyImageConverter.getStringForBitmap(BitmapFactory.decodeResource(PlayingActivityMultiPlayer.this.getResources(), GameData.UserImagesArray[offSet + seat]));
                                objRobot.put("Userimg", img);
                                JSONArray.put(objRobot);

                                // The local model is updated to match what is sent. Clearing the
                                // leave flag stops a later call from replacing this seat again.
                                mAllUserListOnline.get(seat).setRobot(true);
                                mAllUserListOnline.get(seat).setRobotFromLeave(false);
                                mAllUserListOnline.get(seat).setName(GameData.UserNamesArray[offSet + seat].toUpperCase());
                                mAllUserListOnline.get(seat).setCoinsValue(coins);
                                mAllUserListOnline.get(seat).setImgString(img);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    try {
                        // Nothing is sent when no seat was replaced.
                        if (JSONArray.length() > 0) {
                            ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.ROBOT_PLACE_INSTEADOF_MACHINE, JSONArray);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
    }


    private FrameLayout frmSetting;
    private Animation intoLeft, outfromleft;

    /**
     * Rounds half up to the given number of decimal places. For example, 3.14159 with 2 places
     * gives factor 100, then 314.159, which rounds to 314, giving 3.14. Negative places are
     * rejected.
     */
    private double roundNumberByPlaces(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

}
