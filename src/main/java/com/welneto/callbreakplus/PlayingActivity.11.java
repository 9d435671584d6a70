package com.welneto.callbreakplus;

import HandlerUtils.GameHandlerClass;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import drarafen.CardStaticData;
import drarafen.StaticDataFields;
import drarafen.offline_data.CardImage;
import drarafen.offline_data.HistoryCenterCards;
import drarafen.offline_data.RoundData;
import drarafen.offline_data.UserDataModel;
import utility.GameData;
import utility.GamePhase;
import utility.GamePreferences;
import utility.IEventActionListener;
import utility.MyImageConverter;

public class PlayingActivity extends MyBaseClassActivity implements View.OnClickListener {

    /**
     * Static and shared by every instance, keyed by seat index 0 to 3.
     */
    @SuppressLint("UseSparseArrays")
    public static final Map<Integer, UserDataModel> mAllUserData = new HashMap<>(4);

    private static PlayingActivity INSTANCE;
    AdView mAdView;
    private boolean isOpenScorecard = true;
    GameHandlerClass gameHandler;
    private AdRequest adRequest;
    private ArrayList<Integer> bidSequence;
    private ArrayList<CardImage> _discardedCards; // Removed Cards

    private Map<Integer, CardImage> centerFourCards;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this returns early, no layout is set and no game state is reset.
        if (MyPIDisChanged()) {
            return;
        }
        setContentView(R.layout.layout_playing);
        PlayingActivity.INSTANCE = this;
        RoundData.getInstance().ClearData();
        GameData.mGamePhase = GamePhase.GameStarted;
        boolean isResumeGame = getIntent().getBooleanExtra("RESUME", false);
        RoundData.getInstance().currentRound = getIntent().getIntExtra("CURRENT_ROUND", 1);
        SetupGAME();
        mAdView = findViewById(R.id.adViewPlaying);
        mAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (!GamePreferences.getIsPurchase()) {
            adRequest = new AdRequest.Builder().build(); //for ads
            mAdView.loadAd(adRequest); //for ads
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                    super.onAdFailedToLoad(adError);
                    Log.d("__CHECK_BANNER__", "onAdFailedToLoad: " + adError.getMessage());
                }

                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    super.onAdLoaded();
                    Log.d("__CHECK_BANNER__", "onAdLoaded: ");

                }
            });
        }
        // The scorecard flag must be false before showAd, or the banner stays hidden.
        isOpenScorecard = false;
        showAd();

        if (isResumeGame) {
            // For a resumed game the boot value is added to the current chips; a new game records
            // chips as they are, before CollectBootValue runs.
            HomeScreen.CoinsWhenStarted = GamePreferences.getChips() + GameData.bootValue;
            ShowDialog();
            // With no handler the delayed start never runs, and the game stays unstarted.
            if (gameHandler != null) {
                gameHandler.postDelayedClass(new Runnable() {
                    @Override
                    public void run() {
                        LoadForResumeGame();
                        ChooseStartingPhaseForResume();
                    }
                }, 500);
            }
        } else {
            startMagicChestTimer(GameData.magicChestTime[0] * 1000);

            HomeScreen.CoinsWhenStarted = GamePreferences.getChips();
            GamePreferences.save_Played_ONE_TIME(true);
            GamePreferences.setGameSaved(false);
            RoundData.getInstance().currentTurn = new Random().nextInt(4);

            // The dealer is the seat before the first turn, wrapping round: turn 0 gives dealer 3,
            // turn 2 gives dealer 1.
            if (RoundData.getInstance().currentTurn == 0) {
                RoundData.getInstance().gameDealer = 3;
            } else {
                RoundData.getInstance().gameDealer = RoundData.getInstance().currentTurn - 1;
            }


            if (gameHandler != null) {
                gameHandler.postDelayedClass(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("CollectBootValue", "call_1");
                        startNewGame();
                    }
                }, 1000L);
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with SetHandler(false) at the end of onResume.
        SetHandler(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MyPIDisChanged()) {
            return;
        }
        Log.d("MyBaseClassActivity___", "onResume: GamePreferences.getPid()-------->   " + GamePreferences.getPid());
        Log.d("MyBaseClassActivity___", "onResume: android.os.Process.myPid()-------->   " + android.os.Process.myPid());

        // A non-zero stored pid that differs from this process closes every activity in the task.
        if (GamePreferences.getPid() != 0 && GamePreferences.getPid() != android.os.Process.myPid()) {
            Log.d("MyBaseClassActivity___", "GamePreferences.getPid() != android.os.Process.myPid(): -------->   " + android.os.Process.myPid());
            finishAffinity();
        } else {
            GameData.activity = this;
            ((TextView) findViewById(R.id.tvChipsUserBottom)).setText(GameData.getCoinsFormat(GamePreferences.getChips()));
            // Seat 0 must already be in mAllUserData, or this throws a NullPointerException.
            mAllUserData.get(0).setName(GamePreferences.getUserName());
            MyImageConverter.setUserImageDrawableOnImageView(this, mAllUserData.get(0).getUserLayoutData().getIvProfilePic());

            if (gameHandler != null) {
                gameHandler.postDelayedClass(new Runnable() {
                    @Override
                    public void run() {
                        // The delay lets the views be laid out before the cards are repositioned
                        // and redrawn.
                        RearrangeCenterCards(null);
                        ReArrangeCard(0, new IEventActionListener() {
                            @Override
                            public void OnEventEnd() {
                                ReDraw();
                            }
                        });

                    }
                }, 500);
            }


            SetHandler(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            showAd();
        } else {
            hideAd();
        }
    }

    public void setTVMarquee(TextView tvBootValue) {
        tvBootValue.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvBootValue.setSelected(true);
        tvBootValue.setSingleLine(true);
        // A marquee scrolls only while the view is selected and single-line; a limit of -1 repeats
        // it forever.
        tvBootValue.setMarqueeRepeatLimit(-1);
    }

    void showAd() {
        bannerAdsShowLayout();
        mAdView = findViewById(R.id.adViewPlaying);
        mAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // A banner that is already visible is left alone, so focus changes never trigger a reload.
        if (mAdView != null && mAdView.getVisibility() == View.VISIBLE) {
            return;
        }

        if (!GamePreferences.getIsPurchase() && GamePreferences.isNetworkAvailable(this) && !isOpenScorecard) {
            // A reload happens only when no load is in progress and onCreate built a request,
            // which it does only for users who have not purchased.
            if (!mAdView.isLoading()) {
                if (adRequest != null) {
                    mAdView.loadAd(adRequest);

                }
            }
            // The banner is shown and resumed only while the window has focus and the scorecard is
            // closed; otherwise it is paused and removed from the layout.
            if (hasWindowFocus() && !isOpenScorecard) {
                mAdView.setVisibility(View.VISIBLE);
                mAdView.resume();

            } else {
                mAdView.pause();
                mAdView.setVisibility(View.GONE);
            }

        } else {
            mAdView.pause();
            mAdView.setVisibility(View.GONE);
        }
    }


    public void HideDialog() {
    }

    public void ShowDialog() {
    }

    public void startNewGame() {
        GamePreferences.setGameSaved(false);
        StaticDataFields.isStartNewGame = false;
        _discardedCards.clear();
        centerFourCards.clear();
        bidSequence.clear();
        // Every per-game field is reset before setRoundData, so the new round starts from round 1
        // with no 8-bid winner.
        RoundData.getInstance().currentRound = 1;
        StaticDataFields.winner_8_bid = -1;
        if (StaticDataFields.ScorePlaying.size() > 0) {
            StaticDataFields.ScorePlaying.clear();
        }
        for (UserDataModel userModel : PlayingActivity.mAllUserData.values()) {
            userModel.ClearDataForNewGame();
        }
        setRoundData();
        // Chips equal to the boot value are enough to play. With fewer, the game closes and no
        // boot value is taken.
        if (GamePreferences.getChips() < GameData.bootValue) {
            GameData.isOutOfChips = true;
            ClosePlaying();
        } else CollectBootValue();
    }

    private int getNextTurn(int turn) {
        // Seats run 0 to 3 and wrap round, so 3 is followed by 0.
        if (turn == 3) {
            return 0;
        } else {
            return turn + 1;
        }
    }

    private static class HistoryPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        Dialog dialog;
        ArrayList historyCenterCards;

        public HistoryPageChangeListener(Dialog layout_Dailog_Tricks, ArrayList historyCenterCards) {

            dialog = layout_Dailog_Tricks;
            this.historyCenterCards = historyCenterCards;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            // onPageScrolled fires on every scroll frame, with position being the leftmost visible
            // page. The raw list must hold HistoryCenterCards or this cast throws.
            int seatIndex = ((HistoryCenterCards) historyCenterCards.get(position)).getWinnerSeatIndex();

            // Seat 0 is the local player; other seats take their names from mAllUserData.
            if (seatIndex == 0) {
                ((TextView) dialog.findViewById(R.id.tvWhoWinHand)).setText("You Won This Trick");
            } else {
                ((TextView) dialog.findViewById(R.id.tvWhoWinHand)).setText(String.format("%s Won This Trick", mAllUserData.get(seatIndex).getName()));
            }

            ((TextView) dialog.findViewById(R.id.tvHistoryTricksValue)).setText(String.format("Tricks : %d/%d", position + 1, historyCenterCards.size()));
        }
    }

    public class HistoryCustomPagerAdapter extends PagerAdapter {
        ArrayList<HistoryCenterCards> mHistoryCenterCards;

        public HistoryCustomPagerAdapter(ArrayList<HistoryCenterCards> historyCenterCards) {

            mHistoryCenterCards = historyCenterCards;
        }

        private void setLayout(int position, ViewGroup collection) {

            int width = 0;
            int height = 0;
            int margin_left = 0;
            int margin_bottom = 0;

            width = MyBaseClassActivity.getScreenHeight(140);
            height = width * 220 / 140;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) collection.findViewById(R.id.frmHistoryItem).getLayoutParams();
            // The frame gets the larger value as its width and the smaller as its height; with a
            // scaled 140 this is 220 wide and 140 high.
            layoutParams.width = height;
            layoutParams.height = width;

            width = MyBaseClassActivity.getScreenHeight(48);
            // Card height is the width times 1.3448, truncated; a width of 48 gives 64.
            height = (int) (width * 1.3448);

            ImageView imageViewRight = collection.findViewById(R.id.HistoryIvUserRightThrownCenterCard);
            margin_left = MyBaseClassActivity.getScreenHeight(35);
            FrameLayout.LayoutParams layoutParamsRight = (FrameLayout.LayoutParams) imageViewRight.getLayoutParams();
            layoutParamsRight.width = width;
            layoutParamsRight.height = height;
            layoutParamsRight.leftMargin = margin_left;

            ImageView imageViewTop = collection.findViewById(R.id.HistoryIvUserTopThrownCenterCard);
            margin_bottom = MyBaseClassActivity.getScreenHeight(25);
            FrameLayout.LayoutParams layoutParamsTop = (FrameLayout.LayoutParams) imageViewTop.getLayoutParams();
            layoutParamsTop.width = width;
            layoutParamsTop.height = height;
            layoutParamsTop.bottomMargin = margin_bottom;

            ImageView imageViewLeft = collection.findViewById(R.id.HistoryIvUserLeftThrownCenterCard);
            margin_left = MyBaseClassActivity.getScreenHeight(-35);
            FrameLayout.LayoutParams layoutParamsLeft = (FrameLayout.LayoutParams) imageViewLeft.getLayoutParams();
            layoutParamsLeft.width = width;
            layoutParamsLeft.height = height;
            layoutParamsLeft.leftMargin = margin_left;


            ImageView imageViewBottom = collection.findViewById(R.id.HistoryIvUserBottomThrownCenterCard);
            margin_bottom = MyBaseClassActivity.getScreenHeight(-25);
            FrameLayout.LayoutParams layoutParamsBottom = (FrameLayout.LayoutParams) imageViewBottom.getLayoutParams();
            layoutParamsBottom.width = width;
            layoutParamsBottom.height = height;
            layoutParamsBottom.bottomMargin = margin_bottom;


            // The copy keeps the source map's iteration order, and calling bringToFront in that
            // order leaves the last iterated card drawn on top.
            Map<Integer, CardImage> _cards = new LinkedHashMap<>(mHistoryCenterCards.get(position).getCards());

            for (Integer seatIndex : _cards.keySet()) {

                CardImage mCard = _cards.get(seatIndex);
                // A seat with no card is skipped, so its image view keeps whatever the inflated
                // layout shows.
                if (mCard == null) {
                    continue;
                }

                if (seatIndex == 0) {
                    // bottom
                    imageViewBottom.setImageResource(CardStaticData.getImageInteger(mCard));
                    imageViewBottom.bringToFront();
                } else if (seatIndex == 3) {
                    // left
                    imageViewLeft.setImageResource(CardStaticData.getImageInteger(mCard));
                    imageViewLeft.bringToFront();
                } else if (seatIndex == 1) {
                    // right
                    imageViewRight.setImageResource(CardStaticData.getImageInteger(mCard));
                    imageViewRight.bringToFront();
                } else if (seatIndex == 2) {
                    // top
                    imageViewTop.setImageResource(CardStaticData.getImageInteger(mCard));
                    imageViewTop.bringToFront();
                }

            }
            // All four tints are cleared first so that only the winner's card ends up tinted
            // yellow below.
            imageViewRight.clearColorFilter();
            imageViewLeft.clearColorFilter();
            imageViewBottom.clearColorFilter();
            imageViewTop.clearColorFilter();

            int winnerSeatIndex = mHistoryCenterCards.get(position).getWinnerSeatIndex();

            // The winning card is enlarged to a scaled width of 50, against 48 for the others,
            // with the same 1.3448 height ratio.
            if (winnerSeatIndex == 1) {
                FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) imageViewRight.getLayoutParams();
                ll.width = MyBaseClassActivity.getScreenHeight(50);
                ll.height = (int) (MyBaseClassActivity.getScreenHeight(50) * 1.3448);
                imageViewRight.setColorFilter(getResources().getColor(R.color.cardyellow), PorterDuff.Mode.MULTIPLY);
            } else if (winnerSeatIndex == 3) {
                FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) imageViewLeft.getLayoutParams();
                ll.width = MyBaseClassActivity.getScreenHeight(50);
                ll.height = (int) (MyBaseClassActivity.getScreenHeight(50) * 1.3448);
                imageViewLeft.setColorFilter(getResources().getColor(R.color.cardyellow), PorterDuff.Mode.MULTIPLY);
            } else if (winnerSeatIndex == 2) {

                FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) imageViewTop.getLayoutParams();
                ll.width = MyBaseClassActivity.getScreenHeight(50);
                ll.height = (int) (MyBaseClassActivity.getScreenHeight(50) * 1.3448);
                imageViewTop.setColorFilter(getResources().getColor(R.color.cardyellow), PorterDuff.Mode.MULTIPLY);

            } else if (winnerSeatIndex == 0) {
                FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) imageViewBottom.getLayoutParams();
                ll.width = MyBaseClassActivity.getScreenHeight(50);
                ll.height = (int) (MyBaseClassActivity.getScreenHeight(50) * 1.3448);
                imageViewBottom.setColorFilter(getResources().getColor(R.color.cardyellow), PorterDuff.Mode.MULTIPLY);
            }

        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // instantiateItem added this view to the container, so it has to be removed here.
            container.removeView((View) object);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the ViewPager drop and re-create every page on
            // notifyDataSetChanged, so pages never show stale tricks.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            return mHistoryCenterCards.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup collection, int position) {
            ViewGroup layout = (ViewGroup) LayoutInflater.from(getApplicationContext()).inflate(R.layout.centercardhistory, collection, false);
            collection.addView(layout);
            setLayout(position, layout);

            return layout;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the inflated layout itself as the page key.
            return view == object;
        }
    }

}
