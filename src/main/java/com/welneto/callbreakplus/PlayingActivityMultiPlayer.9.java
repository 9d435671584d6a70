package com.welneto.callbreakplus;

import GarraLix.AdsCallback;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.ArrayList;
import drarafen.StaticDataFields;
import drarafen.online_data.RoundDataOnline;
import drarafen.online_data.ScorecardDataOnline;
import drarafen.online_data.UserDataModelOnline;
import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;
import utility.MyImageConverter;
import quareRo.MultiPlayerData.DataHelpers.ConnectionData;

// This file is an excerpt of the class PlayingActivityMultiPlayer. It covers building and
// showing the end-of-round scorecard dialog. The members it uses from other parts are:
//   private double roundNumberByPlaces(double value, int places)
//   private void setRankAndWinnerTag(Dialog dialog)
//   private void showCustomRateApp()
//   public void SendData_UserLeftGame(int seatIndex)
//   void showAd()
//   public void showRateApp()
public class PlayingActivityMultiPlayer extends MyBaseClassActivity implements View.OnClickListener {

    public static ReviewManager reviewManager;
    public static ArrayList<UserDataModelOnline> mAllUserListOnline;

    //Scoreboard Animation
    private Animation outfromleft;
    //Scoreboard Dialog
    Dialog scoreDialog;

    /**
     * Cleared after the interstitial that follows continue is dismissed.
     */
    private boolean isOpenScorecard = true;

    private boolean isDialogOpen;

    ArrayList<Dialog> listOfDialog;
    /**
     * May be null. The continue handler checks for that before using it.
     */
    CountDownTimer scoreCounter;


    /**
     * Builds, sizes and fills the scorecard dialog from the current seat list and a snapshot of
     * the round scores, then shows it. isShowOnly limits it to a close button whatever the game
     * state.
     */
    private void screenScoreboard(boolean isShowOnly) {

        scoreDialog = new Dialog(PlayingActivityMultiPlayer.this, R.style.Theme_Transparent);
        scoreDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        scoreDialog.setContentView(R.layout.layout_scoreboard);

        // Not cancelable, so back and outside taps do nothing. Only the buttons, or code holding
        // scoreDialog, can close it.
        scoreDialog.setCancelable(false);

        WindowManager.LayoutParams windowLayoutParams = scoreDialog.getWindow().getAttributes();

        windowLayoutParams.windowAnimations =  R.style.SlideAnimation; // Set animation resource file

        // Snapshot of the shared score list at build time. The adapter, the button checks and the
        // game-over tests below all read this copy, so rounds added to
        // StaticDataFields.ScorePlayingOnline later do not change this dialog.
        final ArrayList<ScorecardDataOnline> roundScores = new ArrayList<>(StaticDataFields.ScorePlayingOnline);
        final int tempGameWon = GamePreferences.getGameWon();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // This runs 300 ms later and reads the live shared list, not the snapshot. The
                // game counts as over when the played rounds reach the total or when winner_8_bid
                // is anything but -1.
                if (StaticDataFields.ScorePlayingOnline.size() >= GameData.totalRounds || StaticDataFields.winner_8_bid != -1) {
                    // Uses the win count captured at build time. Counts 3, 30, 60, 90… open the
                    // store review flow, and 0 also passes the modulo test. Counts 15, 45, 75…
                    // open the custom rating prompt instead.
                    if (tempGameWon % 30 == 0 || tempGameWon == 3) {
                        // The static review manager is created just before showRateApp() is
                        // called, so it is already set when that call runs.
                        reviewManager = ReviewManagerFactory.create(PlayingActivityMultiPlayer.this);
                        showRateApp();
                    }
                    if (tempGameWon % 30 == 15 || tempGameWon == 15) {
                        showCustomRateApp();
                    }
                }
            }
        }, 300);


        // Every size is derived from screen-height units so the board keeps its proportions. The
        // frame keeps a 603:350 aspect. For example, 700 px of height gives a width of 700 * 603 /
        // 350 = 1206. Integer division truncates.
        int _motherHeight = MyBaseClassActivity.getScreenHeight(350);
        FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.frmMainBackground).getLayoutParams();
        parms.width = _motherHeight * 603 / 350;
        parms.height = _motherHeight;

        int btnCloseSize = MyBaseClassActivity.getScreenHeight(50);
        FrameLayout.LayoutParams lLayoutparamsbtnClose = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.btnClose).getLayoutParams();
        lLayoutparamsbtnClose.height = btnCloseSize;
        lLayoutparamsbtnClose.width = btnCloseSize;
        // Both margins are 3/50 of the button size, so a 50 px button gets 3 px margins and a 100
        // px button gets 6 px.
        lLayoutparamsbtnClose.topMargin = lLayoutparamsbtnClose.rightMargin = btnCloseSize * 3 / 50;

        FrameLayout.LayoutParams lLayoutparamsProfilePicUsertext = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.tvScorecardText).getLayoutParams();
        lLayoutparamsProfilePicUsertext.topMargin = MyBaseClassActivity.getScreenHeight(10);


        FrameLayout.LayoutParams lLayoutparamsLinearInnerUserRow = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.llUserInfoHeader).getLayoutParams();
        lLayoutparamsLinearInnerUserRow.topMargin = MyBaseClassActivity.getScreenHeight(65);
        lLayoutparamsLinearInnerUserRow.leftMargin = MyBaseClassActivity.getScreenHeight(115);

        int frmDetailsUserBottomSize = MyBaseClassActivity.getScreenHeight(95);
        FrameLayout.LayoutParams lLayoutparamsfrmUserBottom = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.frmDetailsUserBottom).getLayoutParams();
        // Each seat panel uses a 120:95 width-to-height ratio, so a height of 190 gives a width of
        // 240.
        lLayoutparamsfrmUserBottom.width = frmDetailsUserBottomSize * 120 / 95;
        lLayoutparamsfrmUserBottom.height = frmDetailsUserBottomSize;

        FrameLayout.LayoutParams lLayoutparamsfrmUserRight = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.frmDetailsUserRight).getLayoutParams();
        lLayoutparamsfrmUserRight.width = frmDetailsUserBottomSize * 120 / 95;
        lLayoutparamsfrmUserRight.height = frmDetailsUserBottomSize;

        FrameLayout.LayoutParams lLayoutparamsfrmUserTop = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.frmDetailsUserTop).getLayoutParams();
        lLayoutparamsfrmUserTop.width = frmDetailsUserBottomSize * 120 / 95;
        lLayoutparamsfrmUserTop.height = frmDetailsUserBottomSize;

        FrameLayout.LayoutParams lLayoutparamsfrmUserLeft = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.frmDetailsUserLeft).getLayoutParams();
        lLayoutparamsfrmUserLeft.width = frmDetailsUserBottomSize * 120 / 95;
        lLayoutparamsfrmUserLeft.height = frmDetailsUserBottomSize;


        int iProfilePicUserBottomSize = MyBaseClassActivity.getScreenHeight(46);
        FrameLayout.LayoutParams lLayoutparamsProfilePicUserBottom = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.iProfilePicUserBottom).getLayoutParams();
        lLayoutparamsProfilePicUserBottom.height = iProfilePicUserBottomSize;
        lLayoutparamsProfilePicUserBottom.width = iProfilePicUserBottomSize;

        FrameLayout.LayoutParams lLayoutparamsProfilePicUserRight = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.iProfilePicUserRight).getLayoutParams();
        lLayoutparamsProfilePicUserRight.height = iProfilePicUserBottomSize;
        lLayoutparamsProfilePicUserRight.width = iProfilePicUserBottomSize;

        FrameLayout.LayoutParams lLayoutparamsProfilePicUserTop = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.iProfilePicUserTop).getLayoutParams();
        lLayoutparamsProfilePicUserTop.height = iProfilePicUserBottomSize;
        lLayoutparamsProfilePicUserTop.width = iProfilePicUserBottomSize;

        FrameLayout.LayoutParams lLayoutparamsProfilePicUserLeft = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.iProfilePicUserLeft).getLayoutParams();
        lLayoutparamsProfilePicUserLeft.height = iProfilePicUserBottomSize;
        lLayoutparamsProfilePicUserLeft.width = iProfilePicUserBottomSize;

        int frmProfileBkgUserBottomSize = MyBaseClassActivity.getScreenHeight(54);
        FrameLayout.LayoutParams lLayoutparamsfrmProfileBkgUserBottom = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.FrmProfileBkgUserBottom).getLayoutParams();
        lLayoutparamsfrmProfileBkgUserBottom.height = frmProfileBkgUserBottomSize;
        lLayoutparamsfrmProfileBkgUserBottom.width = frmProfileBkgUserBottomSize;
        // The top margin is 2/54 of the background size. 54 gives 2, and 27 gives 1 after
        // truncation.
        lLayoutparamsfrmProfileBkgUserBottom.topMargin = frmProfileBkgUserBottomSize * 2 / 54;

        FrameLayout.LayoutParams lLayoutparamsfrmProfileBkgUserRight = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.FrmProfileBkgUserRight).getLayoutParams();
        lLayoutparamsfrmProfileBkgUserRight.height = frmProfileBkgUserBottomSize;
        lLayoutparamsfrmProfileBkgUserRight.width = frmProfileBkgUserBottomSize;
        lLayoutparamsfrmProfileBkgUserRight.topMargin = frmProfileBkgUserBottomSize * 2 / 54;

        FrameLayout.LayoutParams lLayoutparamsfrmProfileBkgUserTop = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.FrmProfileBkgUserTop).getLayoutParams();
        lLayoutparamsfrmProfileBkgUserTop.height = frmProfileBkgUserBottomSize;
        lLayoutparamsfrmProfileBkgUserTop.width = frmProfileBkgUserBottomSize;
        lLayoutparamsfrmProfileBkgUserTop.topMargin = frmProfileBkgUserBottomSize * 2 / 54;

        FrameLayout.LayoutParams lLayoutparamsfrmProfileBkgUserLeft = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.FrmProfileBkgUserLeft).getLayoutParams();
        lLayoutparamsfrmProfileBkgUserLeft.height = frmProfileBkgUserBottomSize;
        lLayoutparamsfrmProfileBkgUserLeft.width = frmProfileBkgUserBottomSize;
        lLayoutparamsfrmProfileBkgUserLeft.topMargin = frmProfileBkgUserBottomSize * 2 / 54;

        int ivWinnerTagBottomSize = MyBaseClassActivity.getScreenHeight(95);
        FrameLayout.LayoutParams lLayoutparamsivWinnerTagUserBottom = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.ivWinnerTagUserBottom).getLayoutParams();
        // Winner tags use a 100:95 ratio, so a height of 190 gives a width of 200.
        lLayoutparamsivWinnerTagUserBottom.width = ivWinnerTagBottomSize * 100 / 95;
        lLayoutparamsivWinnerTagUserBottom.height = ivWinnerTagBottomSize;

        FrameLayout.LayoutParams lLayoutparamsivWinnerTagUserRight = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.ivWinnerTagUserRight).getLayoutParams();
        lLayoutparamsivWinnerTagUserRight.width = ivWinnerTagBottomSize * 100 / 95;
        lLayoutparamsivWinnerTagUserRight.height = ivWinnerTagBottomSize;

        FrameLayout.LayoutParams lLayoutparamsivWinnerTagUserTop = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.ivWinnerTagUserTop).getLayoutParams();
        lLayoutparamsivWinnerTagUserTop.width = ivWinnerTagBottomSize * 100 / 95;
        lLayoutparamsivWinnerTagUserTop.height = ivWinnerTagBottomSize;

        FrameLayout.LayoutParams lLayoutparamsivWinnerTagUserLeft = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.ivWinnerTagUserLeft).getLayoutParams();
        lLayoutparamsivWinnerTagUserLeft.width = ivWinnerTagBottomSize * 100 / 95;
        lLayoutparamsivWinnerTagUserLeft.height = ivWinnerTagBottomSize;


        int ivWinningPositionBottomSize = MyBaseClassActivity.getScreenHeight(35);
        FrameLayout.LayoutParams lLayoutparamsivWinningPositionUserBottom = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.ivWinningPositionUserBottom).getLayoutParams();
        // Position badges use a 50:35 ratio, so a height of 70 gives a width of 100.
        lLayoutparamsivWinningPositionUserBottom.width = ivWinningPositionBottomSize * 50 / 35;
        lLayoutparamsivWinningPositionUserBottom.height = ivWinningPositionBottomSize;

        FrameLayout.LayoutParams lLayoutparamsivWinningPositionUserRight = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.ivWinningPositionUserRight).getLayoutParams();
        lLayoutparamsivWinningPositionUserRight.width = ivWinningPositionBottomSize * 50 / 35;
        lLayoutparamsivWinningPositionUserRight.height = ivWinningPositionBottomSize;

        FrameLayout.LayoutParams lLayoutparamsivWinningPositionUserTop = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.ivWinningPositionUserTop).getLayoutParams();
        lLayoutparamsivWinningPositionUserTop.width = ivWinningPositionBottomSize * 50 / 35;
        lLayoutparamsivWinningPositionUserTop.height = ivWinningPositionBottomSize;

        FrameLayout.LayoutParams lLayoutparamsivWinningPositionUserLeft = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.ivWinningPositionUserLeft).getLayoutParams();
        lLayoutparamsivWinningPositionUserLeft.width = ivWinningPositionBottomSize * 50 / 35;
        lLayoutparamsivWinningPositionUserLeft.height = ivWinningPositionBottomSize;

        FrameLayout.LayoutParams lLayoutparamstvNameUserBottom = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.tvNameUserBottom).getLayoutParams();
        // Name width scales with screen width, while height and margin scale with screen height.
        lLayoutparamstvNameUserBottom.width = MyBaseClassActivity.getScreenWidth(46);
        lLayoutparamstvNameUserBottom.height = MyBaseClassActivity.getScreenHeight(16);
        lLayoutparamstvNameUserBottom.bottomMargin = MyBaseClassActivity.getScreenHeight(4);

        FrameLayout.LayoutParams lLayoutparamstvNameUserRight = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.tvNameUserRight).getLayoutParams();
        lLayoutparamstvNameUserRight.width = MyBaseClassActivity.getScreenWidth(46);
        lLayoutparamstvNameUserRight.height = MyBaseClassActivity.getScreenHeight(16);
        lLayoutparamstvNameUserRight.bottomMargin = MyBaseClassActivity.getScreenHeight(4);

        FrameLayout.LayoutParams lLayoutparamstvNameUserTop = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.tvNameUserTop).getLayoutParams();
        lLayoutparamstvNameUserTop.width = MyBaseClassActivity.getScreenWidth(46);
        lLayoutparamstvNameUserTop.height = MyBaseClassActivity.getScreenHeight(16);
        lLayoutparamstvNameUserTop.bottomMargin = MyBaseClassActivity.getScreenHeight(4);

        FrameLayout.LayoutParams lLayoutparamstvNameUserLeft = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.tvNameUserLeft).getLayoutParams();
        lLayoutparamstvNameUserLeft.width = MyBaseClassActivity.getScreenWidth(46);
        lLayoutparamstvNameUserLeft.height = MyBaseClassActivity.getScreenHeight(16);
        lLayoutparamstvNameUserLeft.bottomMargin = MyBaseClassActivity.getScreenHeight(4);



        LinearLayout.LayoutParams lLayoutparamstvRoundMargin = (LinearLayout.LayoutParams) scoreDialog.findViewById(R.id.tvTimer).getLayoutParams();
        lLayoutparamstvRoundMargin.bottomMargin = MyBaseClassActivity.getScreenHeight(5);

        LinearLayout.LayoutParams lLayoutParamslistHeaderMargin = (LinearLayout.LayoutParams) scoreDialog.findViewById(R.id.llListHeads).getLayoutParams();
        lLayoutParamslistHeaderMargin.height = MyBaseClassActivity.getScreenHeight(25);
        lLayoutParamslistHeaderMargin.leftMargin = lLayoutParamslistHeaderMargin.rightMargin = MyBaseClassActivity.getScreenHeight(4);

        LinearLayout.LayoutParams lLayoutParamslistHeaderMarginTemp = (LinearLayout.LayoutParams) scoreDialog.findViewById(R.id.tvTemp).getLayoutParams();
        lLayoutParamslistHeaderMarginTemp.width = MyBaseClassActivity.getScreenHeight(120);

        LinearLayout.LayoutParams lLayoutparamslvScoreMargin = (LinearLayout.LayoutParams) scoreDialog.findViewById(R.id.lvScores).getLayoutParams();
        lLayoutparamslvScoreMargin.height = MyBaseClassActivity.getScreenHeight(100);
        lLayoutparamslvScoreMargin.leftMargin = lLayoutparamslvScoreMargin.rightMargin = MyBaseClassActivity.getScreenHeight(4);


        // The separators sit at 234, 354 and 474 units, which is 120 apart. That matches the
        // 120-unit round-label and header column widths below.
        FrameLayout.LayoutParams lLayoutparamsLine1 = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.sep1).getLayoutParams();
        lLayoutparamsLine1.height = MyBaseClassActivity.getScreenHeight(150);
        lLayoutparamsLine1.leftMargin = MyBaseClassActivity.getScreenHeight(234);
        lLayoutparamsLine1.bottomMargin = MyBaseClassActivity.getScreenHeight(30);

        FrameLayout.LayoutParams lLayoutparamsLine2 = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.sep2).getLayoutParams();
        lLayoutparamsLine2.height = MyBaseClassActivity.getScreenHeight(150);
        lLayoutparamsLine2.leftMargin = MyBaseClassActivity.getScreenHeight(354);
        lLayoutparamsLine2.bottomMargin = MyBaseClassActivity.getScreenHeight(30);

        FrameLayout.LayoutParams lLayoutparamsLine3 = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.sep3).getLayoutParams();
        lLayoutparamsLine3.height = MyBaseClassActivity.getScreenHeight(150);
        lLayoutparamsLine3.leftMargin = MyBaseClassActivity.getScreenHeight(474);
        lLayoutparamsLine3.bottomMargin = MyBaseClassActivity.getScreenHeight(30);

        LinearLayout.LayoutParams lLayoutparamslldetail = (LinearLayout.LayoutParams) scoreDialog.findViewById(R.id.lldetail).getLayoutParams();
        lLayoutparamslldetail.bottomMargin = MyBaseClassActivity.getScreenHeight(4);

        LinearLayout.LayoutParams lLayoutparamslllayoutTotalScore = (LinearLayout.LayoutParams) scoreDialog.findViewById(R.id.llTotalScore).getLayoutParams();
        lLayoutparamslllayoutTotalScore.height = MyBaseClassActivity.getScreenHeight(30);
        lLayoutparamslllayoutTotalScore.leftMargin = lLayoutparamslllayoutTotalScore.rightMargin = MyBaseClassActivity.getScreenHeight(4);

        LinearLayout.LayoutParams lLayoutParamslistHeaderMarginTotalPoint = (LinearLayout.LayoutParams) scoreDialog.findViewById(R.id.tvTotalPointText).getLayoutParams();
        lLayoutParamslistHeaderMarginTotalPoint.width = MyBaseClassActivity.getScreenHeight(120);

        int btnExitGame = MyBaseClassActivity.getScreenHeight(50);
        FrameLayout.LayoutParams lLayoutparamsbtnExit = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.btnExitGame).getLayoutParams();
        // With a 50 px base, exit gets a 325 px right margin and continue gets 325 * 50 / 48 = 338
        // px of left margin, because the divisors differ.
        lLayoutparamsbtnExit.width = btnExitGame * 50 / 50;
        lLayoutparamsbtnExit.height = btnExitGame;
        lLayoutparamsbtnExit.rightMargin = btnExitGame * 325 / 50;

        FrameLayout.LayoutParams lLayoutparamsbtnCon = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.btnContinueGame).getLayoutParams();
        lLayoutparamsbtnCon.width = btnExitGame * 50 / 50;
        lLayoutparamsbtnCon.height = btnExitGame;
        lLayoutparamsbtnCon.leftMargin = btnExitGame * 325 / 48;


        // Seats map by index: 0 is bottom, 1 right, 2 top, 3 left. The same mapping is used for
        // names, totals and the row columns. The list must hold at least four users or get()
        // throws. A seat whose player left and was replaced by a robot shows the robot drawable
        // instead of a decoded image string.
        if(mAllUserListOnline.get(0).isRobotFromLeave) {
            ((ImageView) scoreDialog.findViewById(R.id.iProfilePicUserBottom)).setImageResource(R.drawable.robot);
        }else {
            ((ImageView) scoreDialog.findViewById(R.id.iProfilePicUserBottom)).setImageBitmap(MyImageConverter.getBitmapFrom(mAllUserListOnline.get(0).getImgString()));
        }

        if(mAllUserListOnline.get(1).isRobotFromLeave) {
            ((ImageView) scoreDialog.findViewById(R.id.iProfilePicUserRight)).setImageResource(R.drawable.robot);
        }else {
            ((ImageView) scoreDialog.findViewById(R.id.iProfilePicUserRight)).setImageBitmap(MyImageConverter.getBitmapFrom(mAllUserListOnline.get(1).getImgString()));
        }

        if(mAllUserListOnline.get(2).isRobotFromLeave) {
            ((ImageView) scoreDialog.findViewById(R.id.iProfilePicUserTop)).setImageResource(R.drawable.robot);
        }else {
            ((ImageView) scoreDialog.findViewById(R.id.iProfilePicUserTop)).setImageBitmap(MyImageConverter.getBitmapFrom(mAllUserListOnline.get(2).getImgString()));
        }

        if(mAllUserListOnline.get(3).isRobotFromLeave) {
            ((ImageView) scoreDialog.findViewById(R.id.iProfilePicUserLeft)).setImageResource(R.drawable.robot);
        }else {
            ((ImageView) scoreDialog.findViewById(R.id.iProfilePicUserLeft)).setImageBitmap(MyImageConverter.getBitmapFrom(mAllUserListOnline.get(3).getImgString()));
        }

        ListView list = (ListView) scoreDialog.findViewById(R.id.lvScores);

        TextView tvPointsBottom = (TextView) scoreDialog.findViewById(R.id.tvPointsUserBottom);
        // Sizes are in raw pixels, so the text scales by the same screen-height factor as the
        // layout.
        tvPointsBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(15));
        tvPointsBottom.setTypeface(GamePreferences.fontStyle);

        TextView tvPointsRight = (TextView) scoreDialog.findViewById(R.id.tvPointsUserRight);
        tvPointsRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(15));
        tvPointsRight.setTypeface(GamePreferences.fontStyle);

        TextView tvPointsTop = (TextView) scoreDialog.findViewById(R.id.tvPointsUserTop);
        tvPointsTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(15));
        tvPointsTop.setTypeface(GamePreferences.fontStyle);

        TextView tvPointsLeft = (TextView) scoreDialog.findViewById(R.id.tvPointsUserLeft);
        tvPointsLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(15));
        tvPointsLeft.setTypeface(GamePreferences.fontStyle);

        // String.valueOf of a double always prints a decimal part, so a whole total such as 12
        // shows as "12.0".
        tvPointsBottom.setText(String.valueOf(roundNumberByPlaces(mAllUserListOnline.get(0).getTotalPointsValue(), 1)));
        tvPointsRight.setText(String.valueOf(roundNumberByPlaces(mAllUserListOnline.get(1).getTotalPointsValue(), 1)));
        tvPointsTop.setText(String.valueOf(roundNumberByPlaces(mAllUserListOnline.get(2).getTotalPointsValue(), 1)));
        tvPointsLeft.setText(String.valueOf(roundNumberByPlaces(mAllUserListOnline.get(3).getTotalPointsValue(), 1)));


        TextView tvText = (TextView) scoreDialog.findViewById(R.id.tvScorecardText);
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(24));
        tvText.setTypeface(GamePreferences.fontStyle);

        TextView tvTimer = (TextView) scoreDialog.findViewById(R.id.tvTimer);
        tvTimer.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(15));
        tvTimer.setTypeface(GamePreferences.fontStyle);

        TextView tvNameBottom = (TextView) scoreDialog.findViewById(R.id.tvNameUserBottom);
        tvNameBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(12));
        tvNameBottom.setTypeface(GamePreferences.fontStyle);
        tvNameBottom.setTextColor(getResources().getColor(R.color.white));
        // Selecting the name lets a marquee-ellipsized name scroll, if the layout uses marquee.
        // Without selection, a long name is just cut.
        tvNameBottom.setSelected(true);

        TextView tvNameRight = (TextView) scoreDialog.findViewById(R.id.tvNameUserRight);
        tvNameRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(12));
        tvNameRight.setTypeface(GamePreferences.fontStyle);
        tvNameRight.setTextColor(getResources().getColor(R.color.white));
        tvNameRight.setSelected(true);

        TextView tvNameTop = (TextView) scoreDialog.findViewById(R.id.tvNameUserTop);
        tvNameTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(12));
        tvNameTop.setTypeface(GamePreferences.fontStyle);
        tvNameTop.setTextColor(getResources().getColor(R.color.white));
        tvNameTop.setSelected(true);

        TextView tvNameLeft = (TextView) scoreDialog.findViewById(R.id.tvNameUserLeft);
        tvNameLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(12));
        tvNameLeft.setTypeface(GamePreferences.fontStyle);
        tvNameLeft.setTextColor(getResources().getColor(R.color.white));
        tvNameLeft.setSelected(true);

        tvNameBottom.setText(mAllUserListOnline.get(0).getName());
        tvNameRight.setText(mAllUserListOnline.get(1).getName());
        tvNameTop.setText(mAllUserListOnline.get(2).getName());
        tvNameLeft.setText(mAllUserListOnline.get(3).getName());


        TextView tvBidTitleBottom = (TextView) scoreDialog.findViewById(R.id.tvBidHandTitleUserBottom);
        tvBidTitleBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(12));
        tvBidTitleBottom.setTypeface(GamePreferences.fontStyle);

        TextView tvBidTitleRight = (TextView) scoreDialog.findViewById(R.id.tvBidHandTitleUserRight);
        tvBidTitleRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(12));
        tvBidTitleRight.setTypeface(GamePreferences.fontStyle);

        TextView tvBidTitleTop = (TextView) scoreDialog.findViewById(R.id.tvBidHandTitleUserTop);
        tvBidTitleTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(12));
        tvBidTitleTop.setTypeface(GamePreferences.fontStyle);

        TextView tvBidTitleLeft = (TextView) scoreDialog.findViewById(R.id.tvBidHandTitleUserLeft);
        tvBidTitleLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(12));
        tvBidTitleLeft.setTypeface(GamePreferences.fontStyle);

        TextView tvPointsTitleBottom = (TextView) scoreDialog.findViewById(R.id.tvPointsTitleUserBottom);
        tvPointsTitleBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(12));
        tvPointsTitleBottom.setTypeface(GamePreferences.fontStyle);

        TextView tvPointsTitleRight = (TextView) scoreDialog.findViewById(R.id.tvPointsTitleUserRight);
        tvPointsTitleRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(12));
        tvPointsTitleRight.setTypeface(GamePreferences.fontStyle);

        TextView tvPointsTitleTop = (TextView) scoreDialog.findViewById(R.id.tvPointsTitleUserTop);
        tvPointsTitleTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(12));
        tvPointsTitleTop.setTypeface(GamePreferences.fontStyle);

        TextView tvPointsTitleLeft = (TextView) scoreDialog.findViewById(R.id.tvPointsTitleUserLeft);
        tvPointsTitleLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(12));
        tvPointsTitleLeft.setTypeface(GamePreferences.fontStyle);

        TextView tvTotalPointTitle = (TextView) scoreDialog.findViewById(R.id.tvTotalPointText);
        tvTotalPointTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(12));
        tvTotalPointTitle.setTypeface(GamePreferences.fontStyle);

        ImageView ivWinnerImgBottom = (ImageView) scoreDialog.findViewById(R.id.ivWinnerTagUserBottom);
        // The winner tags start hidden. Only the game-over path below calls setRankAndWinnerTag.
        ivWinnerImgBottom.setVisibility(View.INVISIBLE);

        ImageView ivWinnerImgRight = (ImageView) scoreDialog.findViewById(R.id.ivWinnerTagUserRight);
        ivWinnerImgRight.setVisibility(View.INVISIBLE);

        ImageView ivWinnerImgTop = (ImageView) scoreDialog.findViewById(R.id.ivWinnerTagUserTop);
        ivWinnerImgTop.setVisibility(View.INVISIBLE);

        ImageView ivWinnerImgLeft = (ImageView) scoreDialog.findViewById(R.id.ivWinnerTagUserLeft);
        ivWinnerImgLeft.setVisibility(View.INVISIBLE);


        ImageView continueButton = (ImageView) scoreDialog.findViewById(R.id.btnContinueGame);
        // Hidden by default. The mode block below decides which buttons appear.
        continueButton.setVisibility(View.GONE);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GameSound.getInstance(PlayingActivityMultiPlayer.this).PlaySound(GameSound.buttonClick);
                // Disabled at once so repeated taps while the dialog closes or the ad loads are
                // ignored.
                view.setEnabled(false);
                // Mid-game path: the dialog closes, then an interstitial is shown, and only after
                // the ad is dismissed is isOpenScorecard cleared and showAd() called. Compares the
                // snapshot size against RoundDataOnline's total rounds.
                if (roundScores.size() != RoundDataOnline.getInstance().totalRounds && StaticDataFields.winner_8_bid == -1) {
                    StaticDataFields.isGamePlayed = true;
                    scoreDialog.dismiss();

                    GamePreferences.getInstance().adHelperShow.ShowInterstitialAd(new AdsCallback() {
                        @Override
                        public void onAdintDismissed(boolean isClick) {
                            super.onAdintDismissed(isClick);

                            isOpenScorecard = false;
                            showAd();
                        }
                    });
                } else {
                    // With fewer chips than the boot value, the dialog stays open and the
                    // countdown's finish action runs now, the same as when the timer expires. If
                    // scoreCounter is null, nothing else happens and this button stays disabled.
                    if (GamePreferences.getChips() < RoundDataOnline.getInstance().bootValue) {
                        // Not enough chips for the next game
                        if (scoreCounter != null) {
                            scoreCounter.onFinish();
                        }
                    } else {
                        StaticDataFields.isGamePlayed = true;
                        scoreDialog.dismiss();
                        GamePreferences.getInstance().adHelperShow.ShowInterstitialAd(new AdsCallback() {
                            @Override
                            public void onAdintDismissed(boolean isClick) {
                                super.onAdintDismissed(isClick);

                                isOpenScorecard = false;
                                showAd();
                            }
                        });
                    }
                }
            }
        });

        ImageView exitButton = (ImageView) scoreDialog.findViewById(R.id.btnExitGame);
        exitButton.setVisibility(View.GONE);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                GameSound.getInstance(PlayingActivityMultiPlayer.this).PlaySound(GameSound.buttonClick);
                view.setEnabled(false);
                scoreDialog.dismiss();
                // Exit stops the countdown so its finish action does not also run, then announces
                // this player's own seat as leaving.
                scoreCounter.cancel();
                isDialogOpen = false;
                HomeScreen.IsPopUpFirstTimes = true;
                SendData_UserLeftGame(ConnectionData.MySeatIndexInServer);

            }
        });

        // Close only dismisses the dialog and marks a game as played. It starts no ad and no new
        // game.
        Button closeButton = (Button) scoreDialog.findViewById(R.id.btnClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                GameSound.getInstance(PlayingActivityMultiPlayer.this).PlaySound(GameSound.buttonClick);
                StaticDataFields.isGamePlayed = true;
                scoreDialog.dismiss();
            }
        });


        // There are three modes. In show-only mode there is just a close button, even when the
        // game is over. Mid-game also shows only close. At game over, continue and exit are shown
        // and isStartNewGame is set. In show-only mode isStartNewGame is never set here.
        if (isShowOnly) {
            continueButton.setVisibility(View.GONE);
            exitButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
        } else if (roundScores.size() < RoundDataOnline.getInstance().totalRounds && StaticDataFields.winner_8_bid == -1) {
            closeButton.setVisibility(View.VISIBLE);
            continueButton.setVisibility(View.GONE);
            exitButton.setVisibility(View.GONE);

        } else {
            StaticDataFields.isStartNewGame = true;

            closeButton.setVisibility(View.GONE);
            continueButton.setVisibility(View.VISIBLE);
            exitButton.setVisibility(View.VISIBLE);
        }
        // Ranks and winner tags are applied whenever the game is over, in show-only mode too.
        // Otherwise the tags stay invisible as set above.
        if (RoundDataOnline.getInstance().totalRounds <= roundScores.size() || StaticDataFields.winner_8_bid != -1) {
            setRankAndWinnerTag(scoreDialog);
        }

        // Custom Scorecard's ListView adapter
        class ScorecardAdapter extends BaseAdapter {

            @Override
            public int getCount() {
                return roundScores.size();
            }

            @Override
            public ScorecardDataOnline getItem(int arg0) {
                return roundScores.get(arg0);
            }

            @Override
            public long getItemId(int arg0) {
                return arg0;
            }

            // Class holder for individual row
            class ScorecardRowHolder {
                TextView roundNoText;
                TextView[] pointsTexts, handTexts;
            }

            @Override
            public View getView(int arg0, View arg1, ViewGroup arg2) {

                View row = arg1;
                ScorecardRowHolder _updateDetails = null;

                if (row == null) {
                    LayoutInflater inflater = getLayoutInflater();
                    row = inflater.inflate(R.layout.scorelistitem,
                            arg2, false);

                    _updateDetails = new ScorecardRowHolder();
                    _updateDetails.roundNoText = (TextView) row
                            .findViewById(R.id.tvRoundNo);
                    _updateDetails.roundNoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(15));
                    _updateDetails.roundNoText.setTypeface(GamePreferences.fontStyle);

                    LinearLayout.LayoutParams lLayoutParamslistInnerMargin = (LinearLayout.LayoutParams) row.findViewById(R.id.llRow).getLayoutParams();
                    lLayoutParamslistInnerMargin.height = MyBaseClassActivity.getScreenHeight(25);
                    lLayoutParamslistInnerMargin.topMargin = MyBaseClassActivity.getScreenHeight(3);

                    LinearLayout.LayoutParams lLayoutParamslistHeaderMarginTemp = (LinearLayout.LayoutParams) _updateDetails.roundNoText.getLayoutParams();
                    lLayoutParamslistHeaderMarginTemp.width = MyBaseClassActivity.getScreenHeight(120);
                    // Column order bottom, right, top, left must match seat indices 0 to 3,
                    // because index i is passed straight to the per-seat getters below.
                    _updateDetails.handTexts = new TextView[]{(TextView) row
                            .findViewById(R.id.tvBDUserBottom), (TextView) row
                            .findViewById(R.id.tvBDUserRight), (TextView) row
                            .findViewById(R.id.tvBDUserTop), (TextView) row
                            .findViewById(R.id.tvBDUserLeft),

                    };

                    _updateDetails.pointsTexts = new TextView[]{(TextView) row
                            .findViewById(R.id.tvPointsUserBottom), (TextView) row
                            .findViewById(R.id.tvPointsUserRight), (TextView) row
                            .findViewById(R.id.tvPointsUserTop), (TextView) row
                            .findViewById(R.id.tvPointsUserLeft),

                    };

                    // handTexts and pointsTexts are indexed together, so both arrays must keep the
                    // same length of four.
                    for (int i = 0; i < _updateDetails.pointsTexts.length; i++) {
                        _updateDetails.pointsTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(15));
                        _updateDetails.pointsTexts[i].setTypeface(GamePreferences.fontStyle);
                        _updateDetails.handTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenHeight(15));
                        _updateDetails.handTexts[i].setTypeface(GamePreferences.fontStyle);
                    }

                    // The holder is cached on the row so recycled rows skip the view lookups and
                    // the size and font setup.
                    row.setTag(_updateDetails);
                } else {
                    _updateDetails = (ScorecardRowHolder) row.getTag();
                }

                // The label uses the round number stored in the data, not the row position.
                _updateDetails.roundNoText.setText(String.format("ROUND %d", roundScores.get(arg0).getRoundNo()));

                for (int i = 0; i < _updateDetails.pointsTexts.length; i++) {

                    // Shows hands taken over the bid for each seat, for example "3/4".
                    _updateDetails.handTexts[i].setText(String.format("%d/%d", roundScores.get(arg0).getHandUserServer(i), roundScores.get(arg0).getTotalBidServer(i)));
                    _updateDetails.pointsTexts[i].setText(String.format("%s", roundScores.get(arg0).getPointsUserServer(i)));
                }

                return row;
            }

        }

        BaseAdapter updatePointsOnScoreBoard = new ScorecardAdapter();

        list.setAdapter(updatePointsOnScoreBoard);
        updatePointsOnScoreBoard.notifyDataSetChanged();

        // Showing a dialog while the activity is finishing can fail with a window token error, so
        // that case is skipped.
        if (!isFinishing() && !scoreDialog.isShowing()) {
            // The dialog window is made non-focusable before show() so that showing it does not
            // take focus from the activity and reset its system UI flags. The activity's system UI
            // visibility is then copied onto the dialog's decor view, and the flag is cleared so
            // the buttons can take input. Keep this order: clearing the flag before show() or
            // skipping the copy lets the hidden system bars come back.
            scoreDialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            scoreDialog.show();


            // Only dialogs that were actually shown are tracked in listOfDialog.
            listOfDialog.add(scoreDialog);

            scoreDialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            scoreDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            overridePendingTransition(R.anim.outfromleft, 0);
        }
    }

}
