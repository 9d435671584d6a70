/*
 * Shows a scrollable list of reward rows, either long-term achievements or daily quests, and lets
 * the player claim a coin reward once a row's progress reaches 100. onCreate reads the
 * isAchievements intent extra, sizes the fixed frame through layoutViews, then builds the rows a
 * little later through setItemLayout. setItemLayout reads progress counters and claim flags from
 * GamePreferences and gives each claim button a listener that calls claimReward. claimReward opens
 * a reward popup; when its button is pressed, setClaimedData stores the claimed flag and the coin
 * amount is sent to the home screen handler. The row index ties all of this together: the button
 * tag, the reward array slot and the setClaimedData branch must all refer to the same entry.
 */
package com.welneto.callbreakplus;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import Popups.Popup_Reward;

import org.json.JSONException;
import org.json.JSONObject;

import utility.GameData;
import utility.ActionListener;
import utility.GamePreferences;
import utility.GameSound;

/**
 * Activity holding both lists; which list it shows is fixed at creation and passed down as
 * isAchievements rather than kept in a field.
 */
public class AchievementClass extends MyBaseClassActivity {

    @SuppressLint("WrongViewCast")
    private void layoutViews() {
        // Each block below takes a design value, turns it into pixels with getScreenHeight, and
        // derives width and margins from that one number, so proportions stay the same on every
        // screen.
        int divValue = 300;

        int baseSize = getScreenHeight(divValue);
        // The cast assumes frmContainer's parent is a LinearLayout; a different parent in the
        // layout would throw ClassCastException here.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) findViewById(R.id.frmContainer).getLayoutParams();
        // Width keeps a 517:300 ratio to height, e.g. a base of 600 px gives a frame 1034 px wide.
        param.width = baseSize * 517 / divValue;
        param.height = baseSize;

        LinearLayout.LayoutParams param123 = (LinearLayout.LayoutParams) findViewById(R.id.TitleText).getLayoutParams();
        param123.height = getScreenHeight(30);
        param123.topMargin = getScreenHeight(12);

        LinearLayout.LayoutParams param111 = (LinearLayout.LayoutParams) findViewById(R.id.frmScroll).getLayoutParams();
        param111.topMargin = getScreenHeight(20);

        findViewById(R.id.mScrollView).setPadding(0, getScreenHeight(5), 0, 0);

        GradientDrawable drawableScroll = new GradientDrawable();
        drawableScroll.setShape(GradientDrawable.RECTANGLE);
        drawableScroll.setCornerRadii(new float[]{
                8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f});
        drawableScroll.setColor(getResources().getColor(R.color.ScorecardBkg));

        // The scroll area gets its own base; with a base of 440 px its width is 440 * 510 / 220 =
        // 1020 px.
        baseSize = getScreenHeight(220);
        FrameLayout.LayoutParams param1234 = (FrameLayout.LayoutParams) findViewById(R.id.mScrollView).getLayoutParams();
        param1234.width = baseSize * 510 / 220;
        param1234.height = baseSize;

        findViewById(R.id.mScrollView).setPadding(0, getScreenHeight(5), 0, 0);


        baseSize = getScreenHeight(42);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(R.id.btnClose).getLayoutParams();


        params.height = baseSize;
        params.width = baseSize;
        // The close button is pinned to the top end corner, and its margins scale with its size:
        // with an 84 px button, right margin is 84 * 3 / 42 = 6 and top margin is 84 * 5 / 42 =
        // 10.
        params.gravity = Gravity.TOP | Gravity.END;
        params.rightMargin = baseSize * 3 / 42;
        params.topMargin = baseSize * 5 / 42;

        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                // The screen closes first, then overridePendingTransition sets no enter animation
                // and intoright as the exit animation for that close.
                AchievementClass.this.finish();
                overridePendingTransition(0, R.anim.intoright);


            }
        });


    }

    /**
     * Builds arrays for both lists every time and then uses one set. Within a set, every array
     * must keep the same length and order, because index i picks title, subtitle, reward, progress
     * and claim flag together, and setClaimedData maps the same index to a stored flag.
     */
    private void setItemLayout(boolean isAchievements) {

        String[] dailyTitles = {
                "3 Round Games Won",
                "4 Round Games Won",
                "5 Round Games Won",
                "Watch Video",
                "Spin the wheel",
        };

        String[] dailySubTitles = {
                "(Completed " + GamePreferences.q_get3RoundGameWin() + " of 5)",
                "(Completed " + GamePreferences.q_get4RoundGameWin() + " of 5)",
                "(Completed " + GamePreferences.q_get5RoundGameWin() + " of 5)",
                "(Watched " + GamePreferences.q_getWatchVideo() + " of 10)",
                "(Completed " + GamePreferences.q_getSpinTheWheel() + " of 10)",
        };

        long[] dailyRewardValue = {
                1000L,
                1000L,
                1000L,
                500L,
                500L
        };

        // Daily progress is a percent of the target: 3 three-round wins gives 3 * 100 / 5 = 60.
        // Counts above the target give values above 100, which still pass the claim check.
        int[] dailyItemCount = {
                (int) ((float) (GamePreferences.q_get3RoundGameWin() * 100) / 5),
                (int) ((float) (GamePreferences.q_get4RoundGameWin() * 100) / 5),
                (int) ((float) (GamePreferences.q_get5RoundGameWin() * 100) / 5),
                (int) ((float) (GamePreferences.q_getWatchVideo() * 100) / 10),
                (int) ((float) (GamePreferences.q_getSpinTheWheel() * 100) / 10)
        };

        boolean[] isDailyClaimedStates = {
                GamePreferences.q_get3RoundGameWin_claim(),
                GamePreferences.q_get4RoundGameWin_claim(),
                GamePreferences.q_get5RoundGameWin_claim(),
                GamePreferences.q_getWatchVideo_claim(),
                GamePreferences.q_getSpinTheWheel_claim()
        };

        String[] achievementTitles = {
                "Welcome to Callbreak Plus",
                "Win three Game in row",
                "Win five Game in row",
                "Win ten Game in row",
                "3 Round Games Won",
                "4 Round Games Won",
                "5 Round Games Won",
                "Reach Level 7",
                "Reach Level 25",
                "Reach Level 50",
                "Watch Video",
                "Spin the wheel",
                "Remove Ads"
        };

        String[] achievementSubTitles = {
                "Win a Game." + "(Completed " + GamePreferences.a_getWelComeTocallbreak() + " of 1)",
                "Win Three Game Row." + "(Completed " + GamePreferences.a_getThreeGameInRow() + " of 3)",
                "Win Five Game Row." + "(Completed " + GamePreferences.a_getFiveGameInRow() + " of 5)",
                "Win ten game row." + "(Completed " + GamePreferences.a_getTenGameInRow() + " of 10)",
                "(Completed " + GamePreferences.a_get3RoundGameWin() + " of 100)",
                "(Completed " + GamePreferences.a_get4RoundGameWin() + " of 100)",
                "(Completed " + GamePreferences.a_get5RoundGameWin() + " of 100)",
                "(Reached " + GamePreferences.a_getReachLevel7() + " of 7)",
                "(Reached " + GamePreferences.a_getReachLevel25() + " of 25)",
                "(Reached " + GamePreferences.a_getReachLevel50() + " of 50)",
                "(Watched " + GamePreferences.a_getWatchVideo() + " of 100)",
                "(Completed " + GamePreferences.a_getSpinthewheel() + " of 100)",
                "(Completed " + GamePreferences.a_getRemoveAds() + " of 1)"
        };

        long[] achievementRewardValue = {
                200L,
                1000L,
                2500L,
                10000L,
                50000L,
                50000L,
                50000L,
                7000L,
                25000L,
                50000L,
                25000L,
                30000L,
                5000L
        };

        // Achievement progress is also a percent. Ratio entries divide first and then scale, so 2
        // of 3 gives 0.666... * 100, which truncates to 66. Entries with a target of 100 use the
        // raw count, since the count already equals the percent. The first and last entries
        // multiply by 100, so a count of 1 reads as complete.
        int[] achievementItemCount = {
                ((GamePreferences.a_getWelComeTocallbreak()) * 100),
                (int) ((float) (GamePreferences.a_getThreeGameInRow()) / 3 * 100),
                (int) ((float) (GamePreferences.a_getFiveGameInRow()) / 5 * 100),
                (int) ((float) (GamePreferences.a_getTenGameInRow()) / 10 * 100),
                GamePreferences.a_get3RoundGameWin(),
                GamePreferences.a_get4RoundGameWin(),
                GamePreferences.a_get5RoundGameWin(),
                (int) ((float) (GamePreferences.a_getReachLevel7()) / 7 * 100),
                (int) ((float) (GamePreferences.a_getReachLevel25()) / 25 * 100),
                (int) ((float) (GamePreferences.a_getReachLevel50()) / 50 * 100),
                GamePreferences.a_getWatchVideo(),
                GamePreferences.a_getSpinthewheel(),
                (GamePreferences.a_getRemoveAds()) * 100
        };

        boolean[] isAchievementsClaimedStates = {
                GamePreferences.a_getWelComeTocallbreak_claim(),
                GamePreferences.a_getThreeGameInRow_claim(),
                GamePreferences.a_getFiveGameInRow_claim(),
                GamePreferences.a_getTenGameInRow_claim(),
                GamePreferences.a_get3RoundGameWin_claim(),
                GamePreferences.a_get4RoundGameWin_claim(),
                GamePreferences.a_get5RoundGameWin_claim(),
                GamePreferences.a_getReachLevel7_claim(),
                GamePreferences.a_getReachLevel25_claim(),
                GamePreferences.a_getReachLevel50_claim(),
                GamePreferences.a_getWatchVideo_claim(),
                GamePreferences.a_getSpinthewheel_claim(),
                GamePreferences.a_getRemoveAds_claim()
        };

        String[] displaysTitle;
        String[] displaysSub;
        long[] rewardValue;
        int[] itemCount;
        boolean[] isClaimedStates;

        // Only the chosen set goes into the loop; the other set's arrays are built and then
        // dropped.
        if (isAchievements) {
            displaysTitle = achievementTitles;
            displaysSub = achievementSubTitles;
            rewardValue = achievementRewardValue;
            itemCount = achievementItemCount;
            isClaimedStates = isAchievementsClaimedStates;
        } else {
            displaysTitle = dailyTitles;
            displaysSub = dailySubTitles;
            rewardValue = dailyRewardValue;
            itemCount = dailyItemCount;
            isClaimedStates = isDailyClaimedStates;
        }

        LinearLayout llScrollView = findViewById(R.id.llScrollView);

        // Rows are appended to llScrollView in array order. Nothing removes earlier children
        // first, so each call adds a full set of rows.
        for (int i = 0; i < displaysTitle.length; i++) {
            // The row is inflated without a parent, so its root gets layout params only when
            // addView runs. Its child views already carry LinearLayout params from the row layout,
            // and the casts below rely on that.
            LinearLayout achivements = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_achivements, null, false);

            final Button btnClaim = achivements.findViewById(R.id.btnClaim);
            final ProgressBar progressBar = achivements.findViewById(R.id.progressBar);

            int baseSize;

            baseSize = getScreenHeight(50);
            LinearLayout.LayoutParams mainOuterFrame = (LinearLayout.LayoutParams) achivements.findViewById(R.id.mainOuterFrame).getLayoutParams();
            // A row is ten times as wide as it is tall; with a 100 px base it is 1000 x 100 with
            // 10 px left and top margins.
            mainOuterFrame.width = baseSize * 500 / 50;
            mainOuterFrame.height = baseSize * 50 / 50;
            mainOuterFrame.leftMargin = baseSize * 5 / 50;
            mainOuterFrame.topMargin = baseSize * 5 / 50;

            baseSize = getScreenHeight(40);
            LinearLayout.LayoutParams ivCup = (LinearLayout.LayoutParams) achivements.findViewById(R.id.ivCup).getLayoutParams();
            ivCup.height = baseSize;
            ivCup.width = baseSize;
            ivCup.leftMargin = baseSize * 5 / 40;

            baseSize = getScreenHeight(275);
            LinearLayout.LayoutParams llCenter = (LinearLayout.LayoutParams) achivements.findViewById(R.id.llCenter).getLayoutParams();
            llCenter.width = baseSize;

            LinearLayout.LayoutParams ppBar = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
            // The progress bar is sized from the 275-unit base, not from a base of its own: with
            // 610 px, height is 610 * 10 / 305 = 20 and top margin is 610 / 305 = 2.
            ppBar.height = baseSize * 10 / 305;
            ppBar.topMargin = (baseSize / 305);

            baseSize = getScreenHeight(70);
            LinearLayout.LayoutParams llLayoutCoin = (LinearLayout.LayoutParams) achivements.findViewById(R.id.llLayoutCoin).getLayoutParams();
            llLayoutCoin.width = baseSize;

            baseSize = getScreenHeight(18);
            LinearLayout.LayoutParams imgCoin = (LinearLayout.LayoutParams) achivements.findViewById(R.id.imgCoin).getLayoutParams();
            imgCoin.height = baseSize;
            imgCoin.width = baseSize;

            baseSize = getScreenHeight(30);
            LinearLayout.LayoutParams layoutButton = (LinearLayout.LayoutParams) btnClaim.getLayoutParams();
            layoutButton.width = baseSize * 82 / 30;
            layoutButton.height = baseSize;
            layoutButton.leftMargin = baseSize * 5 / 30;

            btnClaim.setPadding(0, 0, 0, getScreenHeight(4));

            TextView tvTitle = achivements.findViewById(R.id.tvTitle);
            tvTitle.setText(displaysTitle[i].toUpperCase());
            tvTitle.setTypeface(GamePreferences.fontStyle);
            // Text sizes are given in pixels from getScreenHeight, so they follow the same scaling as
            // the layout rather than the user's font setting.
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(14));

            TextView tvDescription = achivements.findViewById(R.id.tvDescription);
            tvDescription.setText(displaysSub[i]);
            tvDescription.setTypeface(GamePreferences.fontStyle);
            tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(11));

            // item is the percent worked out above. It sets the bar and decides below whether the
            // claim button is live.
            int item = itemCount[i];
            Log.d("Quest", "setItemLayout: " + item);

            progressBar.setProgress(item);

            TextView tvCoinValue = achivements.findViewById(R.id.tvCoinValue);
            tvCoinValue.setText(GameData.getCoinsFormat(rewardValue[i]));
            tvCoinValue.setTypeface(GamePreferences.fontStyle);
            tvCoinValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(15));

            // The tag carries the row index to claimReward, which reads it back to choose the
            // reward amount and the flag to store.
            btnClaim.setTag(i);

            // Three states: already claimed shows a disabled CLAIMED button; 100 or more shows an
            // enabled CLAIM button; anything lower shows a disabled CLAIM button.
            if (isClaimedStates[i]) {
                btnClaim.setClickable(false);
                btnClaim.setEnabled(false);
                btnClaim.setBackgroundResource(R.drawable.click_claim_desable);
                btnClaim.setText("CLAIMED");
            } else {
                if (item >= 100) {
                    btnClaim.setEnabled(true);
                    btnClaim.setClickable(true);
                    btnClaim.setBackgroundResource(R.drawable.click_claim_enable);
                    btnClaim.setText("CLAIM");
                } else {
                    btnClaim.setEnabled(false);
                    btnClaim.setClickable(false);
                    btnClaim.setBackgroundResource(R.drawable.click_claim_desable);
                    btnClaim.setText("CLAIM");
                }
            }

            btnClaim.setTextColor(Color.WHITE);
            btnClaim.setShadowLayer(1f, 1.5f, 1.5f, Color.BLACK);
            btnClaim.setTypeface(GamePreferences.fontStyle);
            btnClaim.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(14));
            // The lambda captures the array chosen above, so each listener pays from the same list
            // the row shows.
            final long[] finalRewardValue = rewardValue;

            btnClaim.setOnClickListener(v -> claimReward(btnClaim, finalRewardValue, isAchievements, v));

            llScrollView.addView(achivements);
        }
    }

    /**
     * isAchievements, passed on from setItemLayout, picks which list setClaimedData writes to.
     */
    private void claimReward(final Button btnClaim, final long[] finalRewardValue, final boolean isAchievements, View v) {
        // The index comes from the tag set in setItemLayout. Disabling the button before the popup
        // opens stops a second tap from opening another popup for the same row.
        final int pos = (int) v.getTag();
        btnClaim.setClickable(false);
        btnClaim.setEnabled(false);

        Popup_Reward rewardDialog = new Popup_Reward(AchievementClass.this);
        // The popup shows the amount for this row, e.g. index 3 in the achievements list shows
        // 10000.
        rewardDialog.setBonus(finalRewardValue[pos]);
        rewardDialog.setivBaseImage(R.drawable.icon_reward);
        // The claim is only stored when the popup's reward button is pressed; closing the popup
        // another way stores nothing.
        rewardDialog.RewardButton(new ActionListener() {
            @Override
            public void onButtonClick(Dialog dialog) {
                GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.CoinCollection);
                // The flag is stored before the home screen is told about the coins, so the row
                // shows as claimed the next time the list is built.
                setClaimedData(isAchievements, pos);
                btnClaim.setBackgroundResource(R.drawable.click_claim_desable);
                btnClaim.setText("CLAIMED");
                JSONObject obnew = new JSONObject();
                try {
                    obnew.put("coins", finalRewardValue[pos]);
                    Message m = new Message();
                    m.what = 13;
                    m.obj = obnew;
                    // Coins are not added in this class; the amount goes to
                    // HomeScreen.homeScreenHandler as a message with what 13 and the JSON object
                    // {"coins": amount}.
                    HomeScreen.homeScreenHandler.sendMessage(m);
                    dialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        rewardDialog.ShowDialog();
    }

    /**
     * Maps a row index to the GamePreferences setter for that entry, in the same order as the
     * arrays in setItemLayout; e.g. achievements index 11 sets the spin-the-wheel achievement
     * flag. An index with no branch changes nothing.
     */
    private void setClaimedData(boolean isAchievements, int pos) {
        Log.d("Achievements", "setClaimedData: " + isAchievements + " " + pos);
        // Both lists use indexes from 0, so isAchievements is what tells the two lists apart.
        if (isAchievements) {
            if (pos == 0) {
                GamePreferences.a_setWelComeTocallbreak_claim(true);
            } else if (pos == 1) {
                GamePreferences.a_setThreeGameInRow_claim(true);
            } else if (pos == 2) {
                GamePreferences.a_setFiveGameInRow_claim(true);
            } else if (pos == 3) {
                GamePreferences.a_setTenGameInRow_claim(true);
            } else if (pos == 4) {
                GamePreferences.a_set3RoundGameWin_claim(true);
            } else if (pos == 5) {
                GamePreferences.a_set4RoundGameWin_claim(true);
            } else if (pos == 6) {
                GamePreferences.a_set5RoundGameWin_claim(true);
            } else if (pos == 7) {
                GamePreferences.a_setReachLevel7_claim(true);
            } else if (pos == 8) {
                GamePreferences.a_setReachLevel25_claim(true);
            } else if (pos == 9) {
                GamePreferences.a_setReachLevel50_claim(true);
            } else if (pos == 10) {
                GamePreferences.a_setWatchVideo_claim(true);
            } else if (pos == 11) {
                GamePreferences.a_setSpinthewheek_claim(true);
            } else if (pos == 12) {
                GamePreferences.a_setRemoveAds_claim(true);
            }
        } else {
            if (pos == 0) {
                GamePreferences.q_set3RoundGameWin_claim(true);
            } else if (pos == 1) {
                GamePreferences.q_set4RoundGameWin_claim(true);
            } else if (pos == 2) {
                GamePreferences.q_set5RoundGameWin_claim(true);
            } else if (pos == 3) {
                GamePreferences.q_setWatchVideo_claim(true);
            } else if (pos == 4) {
                GamePreferences.q_setSpinTheWheel_claim(true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When MyPIDisChanged returns true, onCreate stops before any view is set, so nothing else
        // on this screen is built.
        if (MyPIDisChanged())
            return;
        setContentView(R.layout.layout_achivements);
        TextView tv = findViewById(R.id.TitleText);

        // The extra defaults to true, so an intent without it opens the achievements list.
        final boolean isAchievements = getIntent().getBooleanExtra("isAchievements", true);

        if (isAchievements)
            tv.setText(getString(R.string.TitleAchievement));
        else
            tv.setText(getString(R.string.TitleDailyQuest));

        // The title text size is also in pixels from getScreenHeight, matching the scaling of the
        // rest of the screen.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(20));
        tv.setTypeface(GamePreferences.fontStyle);

        // layoutViews must run after setContentView, since every lookup it makes needs the
        // inflated layout.
        layoutViews();

        // Item rows are built after a short delay so the container layout is applied first
        new Handler().postDelayed(new Runnable() {
            // The Handler is created on the main thread, so setItemLayout runs there 150 ms later.
            // The runnable is not cancelled if the activity finishes within that time.
            @Override
            public void run() {
                setItemLayout(isAchievements);
            }
        }, 150);
    }

    @Override
    protected void onResume() {
        // Calls through to the base class first; the MyPIDisChanged check below does nothing
        // either way.
        super.onResume();
        if (MyPIDisChanged()) {

        }
    }
}
