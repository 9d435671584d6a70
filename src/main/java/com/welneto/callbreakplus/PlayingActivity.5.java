package com.welneto.callbreakplus;

import HandlerUtils.GameHandlerClass;
import Popups.SimplePopUp;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import drarafen.StaticDataFields;
import drarafen.offline_data.CardImage;
import drarafen.offline_data.HistoryCenterCards;
import drarafen.offline_data.RoundData;
import drarafen.offline_data.UserDataModel;
import drarafen.offline_data.UserLayoutData;

import utility.ActionListener;
import utility.GameData;
import utility.GamePhase;
import utility.GamePreferences;
import utility.GameSound;
import utility.MyImageConverter;

public class PlayingActivity extends MyBaseClassActivity implements View.OnClickListener
{
    private static final String TAG = PlayingActivity.class.getSimpleName();

    // region Declarations
    @SuppressLint("UseSparseArrays")
    public static final Map<Integer, UserDataModel> mAllUserData = new HashMap<>(4);

    private Button btnUndo;

    Vibrator vibrator;
    private ArrayList<Integer> bidSequence;
    private ArrayList<HistoryCenterCards> HistoryCenterCardsList;

    private ArrayList<CardImage> _discardedCards;

    private Animation magicChestVibrate, circle_animation, outfromleft;
    private boolean isOpenScorecard = true;
    private boolean isDialogOpen;

    GameHandlerClass gameHandler;
    // endregion

    private void initUserData()
    {
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        isDialogOpen = false;
        // Records the chip count at game start in started_coins.
        StaticDataFields.started_coins = GamePreferences.getChips();
        magicChestVibrate = AnimationUtils.loadAnimation(this, R.anim.magicchestvibrate);

        final List<String> UserNames = Arrays.asList(GameData.UserNamesArray);
        final ArrayList<String> UserNamesList = new ArrayList<>(UserNames);
        // Shuffled so bots get names in a random order. Only indexes 1..3 are used, so the arrays
        // need at least four entries.
        Collections.shuffle(UserNamesList);

        circle_animation = AnimationUtils.loadAnimation(this, R.anim.curcle_animation);

        // set round specific data
        RoundData.getInstance().totalRound = GameData.totalRounds;

        // set image for every user
        final List<Integer> UserImages = Arrays.asList(GameData.UserImagesArray);
        final ArrayList<Integer> UserImagesList = new ArrayList<>(UserImages);
        Collections.shuffle(UserImagesList);
        // users
        {
            FrameLayout frmContainerUser0 = findViewById(R.id.frmContainerUserBottom);
            RoundedImageView ivProfilePicUser0 = findViewById(R.id.ivProfilePicUserBottom);
            TextView tvNameUser0 = findViewById(R.id.tvNameUserBottom);
            TextView tvChipsUser0 = findViewById(R.id.tvChipsUserBottom);
            ImageView ivWinnerTagUser0 = findViewById(R.id.ivWinnerTagUserBottom);
            TextView tvMyBidUser0 = findViewById(R.id.tvMyBidUserBottom);
            TextView tvPointsUser0 = findViewById(R.id.tvPointsUserBottom);
            ImageView isDealerUser0 = findViewById(R.id.ivDealerIconUserBottom);
            LottieAnimationView lav_TurnAnim = findViewById(R.id.ivTurnBottom);

            UserLayoutData userLayoutData = new UserLayoutData(frmContainerUser0, ivProfilePicUser0, tvNameUser0,
                    tvChipsUser0, ivWinnerTagUser0, tvMyBidUser0, tvPointsUser0, isDealerUser0, lav_TurnAnim);

            String name = GamePreferences.getUserName();
            long chips = GamePreferences.getChips();
            String image = MyImageConverter.getUserImageString(this);
            UserDataModel user = new UserDataModel(this, 0, name, chips, image);
            user.setUserLayoutData(userLayoutData);
            // Seat 0 is the local player with stored name, chips and image. The three bots take
            // seats 3 (left), 2 (top) and 1 (right), each reading the shuffled name and image at
            // its own seat number.
            mAllUserData.put(0, user);
        }
        {
            FrameLayout frmContainerUser1 = findViewById(R.id.frmContainerUserLeft);
            RoundedImageView ivProfilePicUser1 = findViewById(R.id.ivProfilePicUserLeft);
            TextView tvNameUser1 = findViewById(R.id.tvNameUserLeft);
            TextView tvChipsUser1 = findViewById(R.id.tvChipsUserLeft);
            ImageView ivWinnerTagUser1 = findViewById(R.id.ivWinnerTagUserLeft);
            TextView tvMyBidUser1 = findViewById(R.id.tvMyBidUserLeft);
            TextView tvPointsUser1 = findViewById(R.id.tvPointsUserLeft);
            ImageView isDealerUser1 = findViewById(R.id.ivDealerIconUserLeft);
            LottieAnimationView lav_TurnAnim = findViewById(R.id.ivTurnLeft);

            UserLayoutData userLayoutData = new UserLayoutData(frmContainerUser1, ivProfilePicUser1, tvNameUser1,
                    tvChipsUser1, ivWinnerTagUser1, tvMyBidUser1, tvPointsUser1, isDealerUser1, lav_TurnAnim);

            String name = UserNamesList.get(3);
            // nextInt(30) returns 0..29, so rand is 21..50 and bot chips fall between 21 and 50
            // boot values. With bootValue 100 that is 2100..5000.
            long rand = 50 - new Random().nextInt(30);
            long chips = GameData.bootValue * rand;
            String image = MyImageConverter.getUserImageString(this, UserImagesList.get(3));
            UserDataModel user = new UserDataModel(this, 3, name, chips, image);
            user.setUserLayoutData(userLayoutData);
            mAllUserData.put(3, user);
        }
        {
            FrameLayout frmContainerUser2 = findViewById(R.id.frmContainerUserTop);
            RoundedImageView ivProfilePicUser2 = findViewById(R.id.ivProfilePicUserTop);
            TextView tvNameUser2 = findViewById(R.id.tvNameUserTop);
            TextView tvChipsUser2 = findViewById(R.id.tvChipsUserTop);
            ImageView ivWinnerTagUser2 = findViewById(R.id.ivWinnerTagUserTop);
            TextView tvMyBidUser2 = findViewById(R.id.tvMyBidUserTop);
            TextView tvPointsUser2 = findViewById(R.id.tvPointsUserTop);
            ImageView isDealerUser2 = findViewById(R.id.ivDealerIconUserTop);
            LottieAnimationView lav_TurnAnim = findViewById(R.id.ivTurnTop);

            UserLayoutData userLayoutData = new UserLayoutData(frmContainerUser2, ivProfilePicUser2, tvNameUser2,
                    tvChipsUser2, ivWinnerTagUser2, tvMyBidUser2, tvPointsUser2, isDealerUser2, lav_TurnAnim);

            String name = UserNamesList.get(2);
            long rand = 50 - new Random().nextInt(30);
            long chips = GameData.bootValue * rand;
            String image = MyImageConverter.getUserImageString(this, UserImagesList.get(2));
            UserDataModel user = new UserDataModel(this, 2, name, chips, image);
            user.setUserLayoutData(userLayoutData);
            mAllUserData.put(2, user);
        }
        {
            FrameLayout frmContainerUser3 = findViewById(R.id.frmContainerUserRight);
            RoundedImageView ivProfilePicUser3 = findViewById(R.id.ivProfilePicUserRight);
            TextView tvNameUser3 = findViewById(R.id.tvNameUserRight);
            TextView tvChipsUser3 = findViewById(R.id.tvChipsUserRight);
            ImageView ivWinnerTagUser3 = findViewById(R.id.ivWinnerTagUserRight);
            TextView tvMyBidUser3 = findViewById(R.id.tvMyBidUserRight);
            TextView tvPointsUser3 = findViewById(R.id.tvPointsUserRight);
            ImageView isDealerUser3 = findViewById(R.id.ivDealerIconUserRight);
            LottieAnimationView lav_TurnAnim = findViewById(R.id.ivTurnRight);

            UserLayoutData userLayoutData = new UserLayoutData(frmContainerUser3, ivProfilePicUser3, tvNameUser3,
                    tvChipsUser3, ivWinnerTagUser3, tvMyBidUser3, tvPointsUser3, isDealerUser3, lav_TurnAnim);

            String name = UserNamesList.get(1);
            long rand = 50 - new Random().nextInt(30);
            long chips = GameData.bootValue * rand;
            String image = MyImageConverter.getUserImageString(this, UserImagesList.get(1));
            UserDataModel user = new UserDataModel(this, 1, name, chips, image);
            user.setUserLayoutData(userLayoutData);
            mAllUserData.put(1, user);
        }
    }

    @SuppressLint("HandlerLeak")
    private void initializeHandler()
    {
        gameHandler = new GameHandlerClass(this, "GameHandler");
        StaticDataFields.playingHandler = new GameHandlerClass(this, "PlayingHandler")
        {

            @Override
            public void handleMessage(final Message msg)
            {
                final int userIndex;
                switch (msg.what)
                {
                    // Turn message whose JSON "si" is the seat to play. The previous turn
                    // animation is cleared first, so only one seat shows it.
                    case 1:
                    {
                        ClearAnimationUserTurn();

                        try
                        {
                            // userIndex must be final because the delayed Runnable below captures
                            // it.
                            userIndex = new JSONObject(msg.obj.toString()).getInt("si");
                            mAllUserData.get(userIndex).StartTurnAnim();
                            if (userIndex == 0)
                            {
                                // An empty hand at the start of seat 0's turn means the round's
                                // cards are played out, so the scorecard is shown instead of
                                // enabling cards.
                                if (mAllUserData.get(0).getCardList().size() == 0)
                                {
                                    setUserScorecard();
                                }
                                else
                                {
                                    // Undo is offered only once at least one trick is in the
                                    // history.
                                    if (HistoryCenterCardsList.size() > 0)
                                    {
                                        btnUndo.setVisibility(View.VISIBLE);
                                    }
                                    setClickable(1);
                                }
                            }
                            else
                            {
                                if (gameHandler != null)
                                {
                                    // Bot seats play after a 200 ms delay. If gameHandler is null,
                                    // no card is thrown for that turn.
                                    gameHandler.postDelayedClass(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            final ArrayList<CardImage> cards = mAllUserData.get(userIndex).getCardList();
                                            // An empty bot hand ends the round the same way as for
                                            // seat 0.
                                            if (cards.size() > 0)
                                            {
                                                CardImage card = getBestCardToThrow(cards, userIndex);
                                                cardAnimationOfThrowCard(userIndex, card.getCardString());
                                            }
                                            else
                                            {
                                                setUserScorecard();
                                            }
                                        }
                                    }, 200L);
                                }
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    break;
                    case 2:
                    {
                        try
                        {
                            // The phase is set and the game saved before the bid order is built.
                            GameData.mGamePhase = GamePhase.BidNotPlaced;

                            saveGame();

                            final int bidFrom = new JSONObject(msg.obj.toString()).getInt("si");
                            boolean b1;
                            int si = bidFrom;
                            // Lists the bidding seats in turn order, starting at the seat in "si"
                            // and wrapping from 3 back to 0, until it reaches RoundData's
                            // currentTurn. Example: si 1 with currentTurn 3 appends [1, 2]; si 2
                            // with currentTurn 2 appends all four seats [2, 3, 0, 1]. The list is
                            // appended to, not cleared, here.
                            do
                            {
                                b1 = false;
                                bidSequence.add(si);
                                if (++si == 4)
                                {
                                    si = 0;
                                }
                                if (si == RoundData.getInstance().currentTurn)
                                {
                                    b1 = true;
                                }
                            }
                            while (!b1);

                            // Resets the position within bidSequence before the first bid is
                            // requested.
                            RoundData.getInstance().nextBidCount = 0;

                            // start bid phase from here
                            startNextBid();
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    break;
                    // Start of a new round. The saved-game flag is cleared before the next round
                    // is set up.
                    case 5:
                    {
                        Log.d(TAG, "handleMessage: NEW_ROUND_BEGINS");
                        isOpenScorecard = false;
                        showAd();
                        isDialogOpen = false;
                        // for next round
                        GamePreferences.setGameSaved(false);
                        setUpForNewRound();
                    }
                    break;
                    case 4:
                    {
                        ClosePlaying();
                    }
                    break;
                    // "EXIT" from the leave popup. The game counts as played, no save is kept, and
                    // each in-a-row counter still below its target (3, 5, 10) drops to 0. Counters
                    // that already reached their target are left as they are.
                    case 30:
                    {
                        StaticDataFields.isGamePlayed = true;
                        GamePreferences.setGameSaved(false);
                        StaticDataFields.isLeaveTableClicked = true;

                        if (GamePreferences.a_getThreeGameInRow() < 3)
                        {
                            GamePreferences.a_setThreeGameInRow(0);
                        }
                        if (GamePreferences.a_getFiveGameInRow() < 5)
                        {
                            GamePreferences.a_setFiveGameInRow(0);
                        }
                        if (GamePreferences.a_getTenGameInRow() < 10)
                        {
                            GamePreferences.a_setTenGameInRow(0);
                        }

                        ClosePlaying();
                    }
                    break;
                    // "SAVE & EXIT" from the leave popup. The game stays saved unless its phase is
                    // already GameEnded.
                    case 29:
                    {
                        StaticDataFields.isGamePlayed = false;
                        if (GameData.mGamePhase == GamePhase.GameEnded)
                        {
                            GamePreferences.setGameSaved(false);
                        }
                        else
                        {
                            GamePreferences.setGameSaved(true);
                        }
                        StaticDataFields.isLeaveTableClicked = false;
                        ClosePlaying();
                    }
                    break;
                    case 32:
                        // Animates a coin award of level × 100; the level is cast to int first.
                        CoinTextAnimation(0, (int) GamePreferences.getLevel() * 100, true, null);
                        break;

                }
            }
        };
    }

    // utility to throw initially card by computer
    private static int compareForThrow(final CardImage c0, final CardImage c1)
    {
        // Returns 1 when c0 has the higher rank, or when c0 is of suit "k" and c1 is not, whatever
        // the ranks. The "k" test only looks at c0 being "k".
        if (c0.getRank() > c1.getRank() || (c0.getSuit().contentEquals("k") && !c1.getSuit().contentEquals("k")))
            return 1;

        // Reached only when the first test did not return, so a lower-ranked c0 of suit "k"
        // against a non-"k" c1 never gets here.
        if (c0.getRank() < c1.getRank())
            return -1;

        return 0;
    }

    // region Listeners and Clicks

    private void leaveConfirmationPopup()
    {
        // Only the close button clears isDialogOpen again. The other two buttons hand off to
        // playingHandler with 29 ("SAVE & EXIT") or 30 ("EXIT").
        isDialogOpen = true;

        new SimplePopUp(this, "ARE YOU SURE ?").Message("IF YOU LEAVE THE TABLE,YOU WILL LOSE YOUR BOOT AMOUNT").CloseButton(new ActionListener()
        {

            @Override
            public void onButtonClick(final Dialog dialog)
            {
                dialog.cancel();
                isDialogOpen = false;
            }
        }).PositiveButton("SAVE & EXIT", R.drawable.click_btns, new ActionListener()
        {

            @Override
            public void onButtonClick(final Dialog dialog)
            {
                dialog.cancel();

                try
                {
                    final Message msg = new Message();
                    msg.what = 29;
                    StaticDataFields.playingHandler.SendMessageClass(msg);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }).NegativeButton("EXIT", R.drawable.click_btns, new ActionListener()
        {

            @Override
            public void onButtonClick(final Dialog dialog)
            {
                dialog.cancel();

                try
                {
                    final Message msg = new Message();
                    msg.what = 30;
                    StaticDataFields.playingHandler.SendMessageClass(msg);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }).ShowDialog();
    }

    // endregion

    // region Utility functions

    private CardImage makeEmptyCard(final String cardString)
    {
        final CardImage cardImage = new CardImage(this);
        cardImage.Create(cardString);
        return cardImage;
    }


    /**
     * When resetData is true, the discarded cards and trick history are cleared and any open
     * Scoreboard is finished before a new one starts.
     */
    private void openScoreBoard(boolean resetData)
    {
        // reset data in this activity as well as in Scoreboard
        if (resetData)
        {
            _discardedCards.clear();
            HistoryCenterCardsList.clear();

            // reset data in Scorecard Activity
            if (Scoreboard.getInstance() != null)
            {
                Scoreboard.getInstance().finish();
            }
        }

        // Nothing is started while this activity is finishing.
        if (!isFinishing())
        {
            Intent intent = new Intent(this, Scoreboard.class);
            // CLEAR_TOP reuses the Scoreboard already on top of the stack, if any, instead of
            // stacking a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("openFromButtonClick", false);
            startActivity(intent);
            overridePendingTransition(R.anim.outfromleft, 0);
        }
    }


    private void popUpHistory()
    {
        final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_history);
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        final WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.windowAnimations = R.style.DialogAnimation;

        // use copy instead of reference while passing small list as argument
        final ArrayList<HistoryCenterCards> hList = new ArrayList<>(HistoryCenterCardsList);

        int _parentHeight = MyBaseClassActivity.getScreenHeight(250);

        {
            View frmHistory = dialog.findViewById(R.id.frmHistory);
            FrameLayout.LayoutParams frmLayoutParams = (FrameLayout.LayoutParams) frmHistory.getLayoutParams();
            // Sizes are scaled from a 250-unit design height and keep its 317:250 aspect. Example:
            // a parent height of 500 px gives width 634 and topMargin 70.
            frmLayoutParams.width = (_parentHeight * 317) / 250;
            frmLayoutParams.height = _parentHeight;
            frmLayoutParams.topMargin = (_parentHeight * 35) / 250;
        }
        {
            TextView tvWhoWinHand = dialog.findViewById(R.id.tvWhoWinHand);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvWhoWinHand.getLayoutParams();
            layoutParams.bottomMargin = (MyBaseClassActivity.getScreenHeight(10));
        }
        {
            TextView tvHistoryTricksValue = dialog.findViewById(R.id.tvHistoryTricksValue);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvHistoryTricksValue.getLayoutParams();
            layoutParams.topMargin = (MyBaseClassActivity.getScreenHeight(15));
        }
        {
            int height = MyBaseClassActivity.getScreenHeight(55);
            View btnCloseHistory = dialog.findViewById(R.id.btnCloseHistory);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) btnCloseHistory.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = height;
            // The margins are 2/55 of the button size, so they scale with it.
            layoutParams.topMargin = (height * 2) / 55;
            layoutParams.rightMargin = (height * 2) / 55;
        }

        final ViewPager historyPager = dialog.findViewById(R.id.viewpagerHistory);
        historyPager.addOnPageChangeListener(new HistoryPageChangeListener(dialog, hList));
        historyPager.setAdapter(new HistoryCustomPagerAdapter(hList));

        {
            int height = MyBaseClassActivity.getScreenHeight(140);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) historyPager.getLayoutParams();
            // Keeps the 220:140 aspect with its top margin at 75/140 of its height. Example: a
            // height of 280 gives width 440 and topMargin 150.
            params.width = (height * 220) / 140;
            params.height = height;
            params.topMargin = (height * 75) / 140;
        }
        {
            LinearLayout llHistoryScroll = dialog.findViewById(R.id.llHistoryScroll);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) llHistoryScroll.getLayoutParams();
            params.topMargin = MyBaseClassActivity.getScreenHeight(120);
        }
        {
            int wh = MyBaseClassActivity.getScreenHeight(50);
            View btnHistoryScrollLeft = dialog.findViewById(R.id.btnHistoryScrollLeft);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnHistoryScrollLeft.getLayoutParams();
            layoutParams.height = wh;
            layoutParams.width = wh;
        }
        {
            int wh = MyBaseClassActivity.getScreenHeight(50);
            View btnHistoryScrollRight = dialog.findViewById(R.id.btnHistoryScrollRight);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnHistoryScrollRight.getLayoutParams();
            layoutParams.height = wh;
            layoutParams.width = wh;
            layoutParams.leftMargin = (MyBaseClassActivity.getScreenHeight(190));
        }

        // Opens on the most recent trick. With an empty history this passes -1.
        historyPager.setCurrentItem(hList.size() - 1);

        ((TextView) dialog.findViewById(R.id.tvWhoWinHand)).setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(15));
        ((TextView) dialog.findViewById(R.id.tvWhoWinHand)).setTypeface(GamePreferences.fontStyle);
        ((TextView) dialog.findViewById(R.id.tvWhoWinHand)).setSelected(true);

        ((TextView) dialog.findViewById(R.id.tvHistoryTricksValue))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(20));
        ((TextView) dialog.findViewById(R.id.tvHistoryTricksValue)).setTypeface(GamePreferences.fontStyle);

        {

            dialog.findViewById(R.id.btnHistoryScrollLeft).setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(final View v)
                {
                    GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                    int index = historyPager.getCurrentItem();
                    // Stops at the first page; there is no wrap-around.
                    if (index != 0)
                    historyPager.setCurrentItem(--index);
                }
            });
        }
        {
            dialog.findViewById(R.id.btnHistoryScrollRight).setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(final View v)
                {
                    GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                    int index = historyPager.getCurrentItem();
                    // Stops at the last page. A pager with no adapter does not move.
                    if (historyPager.getAdapter() != null && index != historyPager.getAdapter().getCount() - 1)
                    {
                        historyPager.setCurrentItem(++index);
                    }
                }
            });
        }
        {
            dialog.findViewById(R.id.btnCloseHistory).setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(final View v)
                {
                    GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                    // Clears the flag before dismissing, so other code sees the dialog as closed.
                    isDialogOpen = false;
                    dialog.dismiss();
                }
            });
        }

        if (!isFinishing() && !dialog.isShowing())
        {
            // The dialog is shown as not focusable, and the activity's system UI visibility is
            // copied onto it before the flag is cleared. The dialog then starts with the same bar
            // visibility as the game screen and can still take input afterwards.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            overridePendingTransition(R.anim.outfromleft, 0);
        }
    }
    // endregion

}
