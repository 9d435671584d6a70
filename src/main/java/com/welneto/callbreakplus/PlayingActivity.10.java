package com.welneto.callbreakplus;

import HandlerUtils.GameHandlerClass;

import Popups.Popup_Reward;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import drarafen.StaticDataFields;
import drarafen.offline_data.CardImage;
import drarafen.offline_data.HistoryCenterCards;
import drarafen.offline_data.RoundData;
import drarafen.offline_data.UserDataModel;

import utility.ActionListener;
import utility.ActionListenerNew;
import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;

public class PlayingActivity extends MyBaseClassActivity implements View.OnClickListener  {
    /** Chest data */
    private int magicChestDataIndex;
    private ArrayList<HistoryCenterCards> HistoryCenterCardsList;

    GameHandlerClass gameHandler;
    private Animation intoright, outfromleft;
    AdView mAdView;
    private Button btnUndo;
    private ArrayList<CardImage> _discardedCards;
    private FrameLayout frmBottomUserContainer;
    private View.OnTouchListener bottomCardTouchListener;

    @SuppressLint("UseSparseArrays")
    public static final Map<Integer, UserDataModel> mAllUserData = new HashMap<>(4);

    public void RemainingCards_History() {
        final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.remaining_cards);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        int frmHeight = MyBaseClassActivity.getScreenHeight(300);
        View frmMain = dialog.findViewById(R.id.MainDialog);
        FrameLayout.LayoutParams frmParams = (FrameLayout.LayoutParams) frmMain.getLayoutParams();
        // Keeps the 517:300 design ratio. If getScreenHeight(300) returns 600, the width is 1034.
        frmParams.width = (517 * frmHeight) / 300;
        frmParams.height = frmHeight;

        /** Cancel button */
        Button btnCancel = (Button) dialog.findViewById(R.id.btnClose);
        btnCancel.setVisibility(View.VISIBLE);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDialogOpen = false;
                GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                dialog.cancel();
                overridePendingTransition(0, R.anim.intoright);
            }
        });
        int Cancel = MyBaseClassActivity.getScreenHeight(45);
        FrameLayout.LayoutParams cancelParams = (FrameLayout.LayoutParams) btnCancel.getLayoutParams();
        cancelParams.height = Cancel;
        cancelParams.width = Cancel;
        // Margins scale with the button size. With Cancel = 90, rightMargin = 6 and topMargin = 4.
        // Integer division rounds down.
        cancelParams.rightMargin = (3 * Cancel) / 45;
        cancelParams.topMargin = (2 * Cancel) / 45;


        /** dialog title */
        TextView btnTitle = (TextView) dialog.findViewById(R.id.DialogTitle);
        FrameLayout.LayoutParams titleParam = (FrameLayout.LayoutParams) btnTitle.getLayoutParams();
        titleParam.topMargin = getScreenHeight(8);
        btnTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(24));
        btnTitle.setText(getString(R.string.TitleRemainingCards));
        btnTitle.setTypeface(GamePreferences.fontStyle);


        /** dialog body */
        int frmBodyHeight = MyBaseClassActivity.getScreenHeight(220);
        View frmBody = dialog.findViewById(R.id.DialogContent);
        FrameLayout.LayoutParams frmBodyParams = (FrameLayout.LayoutParams) frmBody.getLayoutParams();
        // Body keeps a 500:220 ratio, with a bottom margin of 25/220 of its height. A height of
        // 440 gives width 1000 and margin 50.
        frmBodyParams.width = (500 * frmBodyHeight) / 220;
        frmBodyParams.height = frmBodyHeight;
        frmBodyParams.bottomMargin = (25 * frmBodyHeight) / 220;

        int margin = MyBaseClassActivity.getScreenHeight(5);
        View llSpade = dialog.findViewById(R.id.llspades);
        LinearLayout.LayoutParams sparams = (LinearLayout.LayoutParams) llSpade.getLayoutParams();
        sparams.leftMargin = margin;

        View llhearts = dialog.findViewById(R.id.llhearts);
        LinearLayout.LayoutParams hparams = (LinearLayout.LayoutParams) llhearts.getLayoutParams();
        hparams.leftMargin = margin;

        View llclub = dialog.findViewById(R.id.llclub);
        LinearLayout.LayoutParams clparams = (LinearLayout.LayoutParams) llclub.getLayoutParams();
        clparams.leftMargin = margin;

        View lldiamond = dialog.findViewById(R.id.lldiamond);
        LinearLayout.LayoutParams dparams = (LinearLayout.LayoutParams) lldiamond.getLayoutParams();
        dparams.leftMargin = margin;


        TextView tvSpadeText = (TextView) dialog.findViewById(R.id.tvSpadeText);
        TextView tvSpadeValue = (TextView) dialog.findViewById(R.id.tvSpadeValue);
        tvSpadeValue.setPadding(getScreenHeight(10), 0, 0, 0);
        TextView tvDiamondText = (TextView) dialog.findViewById(R.id.tvDiamondText);
        TextView tvDiamondValue = (TextView) dialog.findViewById(R.id.tvDiamondValue);
        tvDiamondValue.setPadding(getScreenHeight(10), 0, 0, 0);
        TextView tvHeartText = (TextView) dialog.findViewById(R.id.tvHeartText);
        TextView tvHeartValue = (TextView) dialog.findViewById(R.id.tvHeartValue);
        tvHeartValue.setPadding(getScreenHeight(10), 0, 0, 0);
        TextView tvClubText = (TextView) dialog.findViewById(R.id.tvClubText);
        TextView tvClubValue = (TextView) dialog.findViewById(R.id.tvClubValue);
        tvClubValue.setPadding(getScreenHeight(10), 0, 0, 0);




        tvSpadeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(25));
        tvSpadeText.setTypeface(GamePreferences.fontStyle);
        tvSpadeValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(25));
        CharacterGenerator("k", tvSpadeValue);
        tvSpadeValue.setText(tvSpadeValue.getText());
        tvSpadeValue.setTypeface(GamePreferences.fontStyle);

        
        tvDiamondText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(25));
        tvDiamondText.setTypeface(GamePreferences.fontStyle);
        tvDiamondValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(25));
        CharacterGenerator("c", tvDiamondValue);
        tvDiamondValue.setText(tvDiamondValue.getText());
        tvDiamondValue.setTypeface(GamePreferences.fontStyle);



        tvHeartText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(25));
        tvHeartText.setTypeface(GamePreferences.fontStyle);
        tvHeartValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(25));
        CharacterGenerator("l", tvHeartValue);
        tvHeartValue.setText(tvHeartValue.getText());
        tvHeartValue.setTypeface(GamePreferences.fontStyle);


        tvClubText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(25));
        tvClubText.setTypeface(GamePreferences.fontStyle);
        tvClubValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(25));
        CharacterGenerator("f", tvClubValue);
        tvClubValue.setText(tvClubValue.getText());
        tvClubValue.setTypeface(GamePreferences.fontStyle);

        // Showing a dialog on a finishing activity throws, so it is skipped then.
        if (!isFinishing())
            if (!dialog.isShowing()) {
                // Making the window non-focusable during show() and copying the activity's system
                // UI flags keeps the dialog from bringing back the system bars. Focus is restored
                // right after.
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.show();
                dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                overridePendingTransition(R.anim.outfromleft, 0);
            }

    }

    /**
     * Stores one finished trick. Copying into a LinkedHashMap keeps the play order, which UndoTask
     * relies on to split cards between table and hand. The first key is recorded as the seat that
     * led. An empty map throws NoSuchElementException.
     */
    public void SetHistoryOfCards(int winnerSeatIndex, Map<Integer, CardImage> centerFourCards) {
        HistoryCenterCards historyCenterCards = new HistoryCenterCards();
        Map<Integer, CardImage> set = new LinkedHashMap<>(centerFourCards); //remember order
        historyCenterCards.SetFirstTurn(centerFourCards.keySet().iterator().next());
        historyCenterCards.SetCards(set);
        historyCenterCards.SetWinnerSeatIndex(winnerSeatIndex);
        HistoryCenterCardsList.add(historyCenterCards);
    }

    /**
     * Decides which seat wins the trick on the table. The first non-null card in the map's
     * iteration order sets the suit to follow. "k-14" always wins. A "k" card beats any non-"k"
     * card. Otherwise only a higher rank of the current best card's suit takes over, and rank 14
     * is the top of a suit. An empty map, or one holding only nulls, returns seat 0.
     */
    public int SetWinnerOfHandData(){
        int SeatId = 0;
        CardImage temp = null;
        for (Integer seatIndex : centerFourCards.keySet()) {
            if (temp == null)
            {
                temp = centerFourCards.get(seatIndex);
                SeatId = seatIndex;
                continue;
            }
            if (centerFourCards.get(seatIndex) == null)
                continue;

            if (centerFourCards.get(seatIndex).getCardString().contentEquals("k-14"))
            {
                temp = centerFourCards.get(seatIndex);
                SeatId = seatIndex;
            }else if (centerFourCards.get(seatIndex).getRank() == 14 && centerFourCards.get(seatIndex).getSuit().contentEquals(temp.getSuit()))
            {
                temp = centerFourCards.get(seatIndex);
                SeatId = seatIndex;
            }else if (centerFourCards.get(seatIndex).getRank() > temp.getRank() && centerFourCards.get(seatIndex).getSuit().contentEquals(temp.getSuit()))
            {
                temp = centerFourCards.get(seatIndex);
                SeatId = seatIndex;
            }else if (centerFourCards.get(seatIndex).getSuit().contentEquals("k") && !temp.getSuit().contentEquals("k"))
            {
                temp = centerFourCards.get(seatIndex);
                SeatId = seatIndex;
            }


        }

        return SeatId;
    }

    /**
     * Takes back the last completed trick. Cards now on the table go back to their owners, and the
     * last history entry is reopened. The winner loses the hand it scored for that trick. Seats
     * that played before seat 0 keep their cards on the table, and the rest take them back into
     * hand. The turn is then handed to seat 0. Does nothing when there is no history.
     */
    public void UndoTask() {
        if (HistoryCenterCardsList.size() > 0) {
            // Blocks repeated undo taps until the delayed re-enable below runs 500 ms later. The
            // bottom user's cards lose their listeners so none can be played mid-undo.
            btnUndo.setEnabled(false);

            for (int User = 0; User < mAllUserData.get(0).getCardList().size(); User++) {
                mAllUserData.get(0).getCardList().get(User).setOnTouchListener(null);
                mAllUserData.get(0).getCardList().get(User).setOnClickListener(null);
            }



            for (int index = 0; index < HistoryCenterCardsList.size(); index++) {
                Log.d("History", "\n" + HistoryCenterCardsList.get(index).getCards());
            }

            for (Integer seatIndex : centerFourCards.keySet()) {
                CardImage mCard = centerFourCards.get(seatIndex);
                if (mCard == null)
                    continue;
                if (seatIndex == 0) {
                    addCardToBottomUserCardList(mCard.getCardString());
                } else {
                    mAllUserData.get(seatIndex).AddCard(mCard);
                }

                // The card is now owned by a hand, so its center view is hidden before the map is
                // cleared.
                centerFourCards.get(seatIndex).setVisibility(View.GONE);
            }
            centerFourCards.clear();

            Map<Integer, CardImage> mapRemove = new LinkedHashMap<>(HistoryCenterCardsList.get(HistoryCenterCardsList.size() - 1).getCards());
            HistoryCenterCardsList.get(HistoryCenterCardsList.size() - 1).getFirstTurn();
            int mWinnerId = HistoryCenterCardsList.get(HistoryCenterCardsList.size() - 1).getWinnerSeatIndex();
            Map<Integer, CardImage> set = new LinkedHashMap<>(mapRemove);

            // take back the hand the winner got for the last trick
            PlayingActivity.mAllUserData.get(mWinnerId).addHandValue(-1);
            // remove last item
            HistoryCenterCardsList.remove(HistoryCenterCardsList.size() - 1);

            // No earlier trick is left to undo.
            if (HistoryCenterCardsList.size() == 0)
            {
                btnUndo.setVisibility(View.GONE);
            }

            ArrayList<Integer> removeElementIndices = new ArrayList<>();
            // Stops at seat 0, so only the cards played before the bottom user stay in the center.
            // If the bottom user led the trick, nothing is put back on the table.
            for (Integer seatIndex : set.keySet()) {
                CardImage mCard = set.get(seatIndex);
                if (mCard == null)
                    continue;
                if (seatIndex == 0) {
                    break;
                }

                centerFourCards.put(seatIndex, mCard);
                removeElementIndices.add(seatIndex);

                RearrangeCenterCards(null);

            }
            // Keys are removed after the loop because removing from a LinkedHashMap while
            // iterating its keySet throws ConcurrentModificationException.
            for (int i = 0; i < removeElementIndices.size(); i++)
            {
                set.remove(removeElementIndices.get(i));
            }

            for (Integer seatIndex : set.keySet()) {
                CardImage mCard = set.get(seatIndex);
                if (mCard == null)
                    continue;
                // These cards are back in a hand, so they must no longer count as discarded.
                _discardedCards.remove(mCard);
                if (seatIndex == 0) {
                    addCardToBottomUserCardList(mCard.getCardString());
                    ReArrangeCard(400, null);
                } else {
                    mAllUserData.get(seatIndex).AddCard(mCard);
                }
            }

            Log.d("_discardedCards", "" + _discardedCards.toString());

            // After an undo it is always seat 0's turn. The handler gets what = 1 with the seat
            // under "si".
            RoundData.getInstance().currentTurn = 0;

            JSONObject object = new JSONObject();
            try {
                object.put("si", RoundData.getInstance().currentTurn);
                Message msg = new Message();
                msg.obj = object;
                msg.what = 1;
                if (StaticDataFields.playingHandler != null) {
                    StaticDataFields.playingHandler.sendMessage(msg);
                }

            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            if (gameHandler != null) {
                gameHandler.postDelayedClass(new Runnable() {
                    @Override
                    public void run() {
                        btnUndo.setEnabled(true);
                    }
                }, 500);
            }

        }
    }

    /**
     * Pausing stops the ad from working while hidden. Blocking descendant focus keeps it from
     * taking focus while invisible.
     */
    void hideAd() {
        mAdView = (AdView) findViewById(R.id.adViewPlaying);
        mAdView.setDescendantFocusability(
                AdView.FOCUS_BLOCK_DESCENDANTS);
        mAdView.pause();
        mAdView.setVisibility(View.INVISIBLE);
    }

    /**
     * Collects every card still held by the four seats, sorted by CardImage's natural order.
     */
    ArrayList<CardImage> _Remaining() {
        ArrayList<CardImage> mArrayList = new ArrayList<>();
        mArrayList.addAll(mAllUserData.get(0).getCardList());
        mArrayList.addAll(mAllUserData.get(1).getCardList());
        mArrayList.addAll(mAllUserData.get(2).getCardList());
        mArrayList.addAll(mAllUserData.get(3).getCardList());
        Collections.sort(mArrayList);
        return mArrayList;
    }

    /**
     * Rebuilds a card for the bottom user and inserts it at the index IndexForInsertTheCard picks,
     * so the hand stays ordered. It gets the bottom-card touch listener again because UndoTask
     * cleared it.
     */
    void addCardToBottomUserCardList(String cardString) {
        CardImage mCardImage = generateCardOnCenter(cardString);
        mCardImage.setOnTouchListener(bottomCardTouchListener);

        Integer seatIndex = 0;

        mCardImage.setVisibility(View.VISIBLE);
        int newCardIndex = IndexForInsertTheCard(mAllUserData.get(seatIndex).getCardList(), mCardImage);
        mAllUserData.get(seatIndex).AddCard(newCardIndex, mCardImage);

    }



    /**
     * Same ranking as SetWinnerOfHandData, but it returns the card instead of the seat. It throws
     * NoSuchElementException when the map is empty, and returns null if every card is null.
     */
    public CardImage get_highest_card() {
        CardImage temp = centerFourCards.get(centerFourCards.keySet().iterator().next());
        for (Integer seatIndex : centerFourCards.keySet()) {
            if (temp == null) {
                temp = centerFourCards.get(seatIndex);
                continue;
            }
            if (centerFourCards.get(seatIndex) == null)
                continue;

            if (centerFourCards.get(seatIndex).getCardString().contentEquals("k-14")) {
                temp = centerFourCards.get(seatIndex);
            } else if (centerFourCards.get(seatIndex).getRank() == 14 && centerFourCards.get(seatIndex).getSuit().contentEquals(temp.getSuit())) {
                temp = centerFourCards.get(seatIndex);
            } else if (centerFourCards.get(seatIndex).getRank() > temp.getRank() && centerFourCards.get(seatIndex).getSuit().contentEquals(temp.getSuit())) {
                temp = centerFourCards.get(seatIndex);
            } else if (centerFourCards.get(seatIndex).getSuit().contentEquals("k") && !centerFourCards.get(seatIndex).getSuit().contentEquals(temp.getSuit())) {
                temp = centerFourCards.get(seatIndex);
            }

        }
        return temp;
    }

    private long mLastClickTime;

    @Override
    public void onBackPressed() {
        /** if bid container is opened stop back pressing */
        if (frmBidContainer.getVisibility() == View.VISIBLE)
            return;
        /** on back function */
        doOnBackPressed();

    }

    private TextView btnBack;

    private Map<Integer, CardImage> centerFourCards;


    private boolean isDialogOpen;


    private Button btnRemainingCards, btnHistory,btnScoreboard , LeaveTable;
    private FrameLayout frmBidContainer;

    @Override
    public void onClick(View v) {
        // preventing double, using threshold of 500 ms

        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        if (v == LeaveTable) {
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            // Set before onBackPressed so the back handling sees a dialog as open before the
            // confirmation popup appears.
            isDialogOpen = true;
            onBackPressed();
            leaveConfirmationPopup();
        }

        else if (v == btnScoreboard) {
            // Most buttons are ignored while the bid panel is up, so nothing else opens during
            // bidding.
            if (frmBidContainer.getVisibility() == View.VISIBLE)
                return;
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
           // Opens the scoreboard only once at least one score entry exists, and shows a toast
           // otherwise.
           if(StaticDataFields.ScorePlaying.size()>0) {
               Intent intent = new Intent(PlayingActivity.this, Scoreboard.class);
               intent.putExtra("openFromButtonClick", true);
               startActivity(intent);
               overridePendingTransition(R.anim.outfromleft, 0);
           }
           else
               Toast.makeText(getApplicationContext(),"Scoreboard is not generated",Toast.LENGTH_SHORT).show();
        }

        else if (v == findViewById(R.id.frmMagicChestContainer)) {
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            final Popup_Reward dialog = new Popup_Reward(PlayingActivity.this);
            dialog.setBonus(GameData.magicChestChips[magicChestDataIndex]);
            dialog.setivBaseImage(R.drawable.icon_reward);
            dialog.RewardButton(new ActionListener() {
                @Override
                public void onButtonClick(Dialog mDialog) {
                    setMagicBoxDataAndAnimation(GameData.magicChestChips[magicChestDataIndex]);
                    mDialog.dismiss();
                }
            });
            dialog.Reward2XButton(new ActionListener() {
                @Override
                public void onButtonClick(final Dialog mDialog) {
                    WatchAdDialog(getResources().getString(R.string.hsWatchAdDoubleReward), getResources().getString(R.string.magicCoins), new ActionListenerNew() {
                        @Override
                        public void OnEnd() {
                            // The 2L makes the product long, so doubling the reward cannot
                            // overflow an int.
                            setMagicBoxDataAndAnimation(GameData.magicChestChips[magicChestDataIndex] * 2L);
                            mDialog.dismiss();
                        }
                    });
                }
            });
            dialog.ShowDialog();
        } else if (v == btnRemainingCards)
        {
            if (frmBidContainer.getVisibility() == View.VISIBLE)
                return;
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            isDialogOpen = true;
            RemainingCards_History();
        } else if (v == btnUndo)
        {
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            UndoTask();
            // Saved right after the undo so the stored game matches the rolled-back table.
            saveGame();
        } else if (v == findViewById(R.id.btnBuyCoins)) {
            if (frmBidContainer.getVisibility() == View.VISIBLE)
                return;
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            startActivity(new Intent(PlayingActivity.this, CoinMarket.class));
            overridePendingTransition(R.anim.outfromleft, 0);
        } else if (v == btnBack) {
            if (frmBidContainer.getVisibility() == View.VISIBLE)
                return;
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            doOnBackPressed();
        } else if (v == frmBottomUserContainer) {
            if (frmBidContainer.getVisibility() == View.VISIBLE)
                return;
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            Intent mIntent = new Intent(PlayingActivity.this, UserProfile.class);
            mIntent.putExtra("isOpenFromPlaying", true);
            startActivity(mIntent);
            overridePendingTransition(R.anim.outfromleft, 0);
        } else if (v == findViewById(R.id.btnCloseMenu)) {
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            isDialogOpen = false;
            onBackPressed();
        } else if (v == findViewById(R.id.frmSettingMain)) {
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            isDialogOpen = false;
            onBackPressed();
        } else if (v == btnHistory) {
            if (frmBidContainer.getVisibility() == View.VISIBLE)
                return;
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            // Opens history only when at least one trick has been recorded.
            if (HistoryCenterCardsList.size() > 0) {
                isDialogOpen = true;
                popUpHistory();
            } else
                Toast.makeText(this, "NO HISTORY", Toast.LENGTH_SHORT).show();

        }
    }

}
