package com.welneto.callbreakplus;
import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.HashMap;
import java.util.Map;

import drarafen.CardStaticData;
import drarafen.offline_data.UserDataModel;
import utility.GamePreferences;

/**
 * Game screen for four seats: right, left, top and bottom. Each seat has a container, an avatar, a
 * turn marker, a details box, a points badge, a dealer icon and a bid label, all resized in
 * setUpLayout.
 */
public class PlayingActivity extends MyBaseClassActivity implements View.OnClickListener {
    /**
     * Turns off the lint hint that suggests SparseArray for Integer keys, so the map can keep the
     * plain Map interface.
     */
    @SuppressLint("UseSparseArrays")
    public static final Map<Integer, UserDataModel> mAllUserData = new HashMap<>(4);

    ImageView frmPlayingTable;
    private ImageView ivThrownCenterCardUserTop, ivThrownCenterCardUserBottom,
            ivThrownCenterCardUserLeft, ivThrownCenterCardUserRight;

    private ImageView ivMagicChest;
    private ImageView Table1, Table2, Table3, Table4;

    private TextView btnBack;
    private Button btnUndo;
    private Button[] btnBids;
    private Button btnScoreboard, btnRemainingCards, LeaveTable, btnHistory;
    private FrameLayout frmBidContainer;
    private FrameLayout frmSetting;


    private CheckBox SoundCheck;
    private CheckBox VibrationCheck;

    /**
     * Sizes and places every view on the playing screen, including the settings menu. The content
     * view must already hold all the ids used below. The fields btnUndo, btnBids, frmBidContainer,
     * btnBack, btnScoreboard, btnRemainingCards, btnHistory, ivMagicChest and the four
     * ivThrownCenterCard views must also be assigned first, or the first getLayoutParams on a null
     * field throws. Each cast to FrameLayout.LayoutParams or LinearLayout.LayoutParams states what
     * kind of parent that view has in the XML. Moving a view under another kind of parent fails
     * here with a ClassCastException. The annotation only silences lint about these casts. Params
     * are changed in place, without setLayoutParams. The new values therefore take effect on the
     * next layout pass, and calling this after layout has finished also needs a requestLayout.
     */
    @SuppressLint("WrongViewCast")
    private void setUpLayout() {

        // These are base sizes for one reference layout. Each view gets one base value through
        // getScreenHeight, and its other dimensions are scaled from that result in the base ratio.
        // Both numbers of a pair such as baseContainerHeight and baseContainerWidth must change
        // together, or the view's aspect ratio changes.
        int baseHeightActionButtons = 45;
        int baseMarginActionButtons = 10;
        int baseActionButtonsContainerMargin = 8;

        int baseBidsHeight = 50;
        int baseBidsPadding = 5;
        int baseBidsMarginRow = 40;
        int baseCardHeight = 70, baseCardWidth = 50;
        int baseIvMagicChestHeight = 37;

        int baseLinearBidContainerHeight = 146, baseLinearBidContainerWidth = 412, baseLinearBidContainerMarginTop = 75;

        int baseTableHeight = 280, baseTableWidth = 581;

        int baseTableContainerHeightNormal = 65;
        int baseTableContainerWidthNormal = 110;
        int baseTableContainerHeightWinner = 60, baseTableOutLineWidthWinner = 100;
        int baseFrmRoundDetailsWidth = 104, baseFrmRoundDetailsHeight = 50, baseFrmRoundDetailsMarginTop = 10;
        int baseMargiIvMagicChestRight = 150, baseMargiIvMagicChestBottom = 110;
        int baseIvMagicChestWidth = 49;

        int baseContainerHeight = 56, baseContainerWidth = 107, baseContainerMarginTopNormal = 30, baseContainerMarginBottomDealing = 85, baseContainerMarginSideNormal = 25;
        int baseWinnerTagHeight = 58;
        int baseDefaultPicHeight = 40, baseDefaultPicWidth = 40;
        int baseBigTurnIvHeight = 70, baseBigTurnIvWidth = 70;
        int baseDetailsHeight = 28, baseDetailsWidth = 45;
        int basePointsSz = 32, basePointsMarginTopLeft = 5;
        int baseTurnIvMarginLeftRight = 8, baseTurnIvMarginBottomNormal = 1;
        int baseTurnIvMarginRightUserLeft = 6;
        int baseDetaillLeftRightMargin = 12, baseDetailBottomMargin = 1;
        int baseDetailLeftMarginUserLeft = 10;
        int baseNameTvMargin = 7;
        int baseChipTvMargin = 6;
        int baseNameTextSize = 11, baseChipTextSize = 12, basePointsTextSize = 10;
        int baseDealerIvHeight = 20, baseDealerIvMarginLeftRight = 7, baseDealerIvMarginTopBottom = 4;
        int baseDealerIvMarginTopUserLeft = 2;

        int baseMyBidTextViewHeight = 45, baseMyBidTextViewWidth = 100, baseMyBidTextViewMarginSide = 120, baseMyBidTextViewMarginBottom = 13;
        int baseMyBidTextViewHeightTop = 56, baseMyBidTextViewWidthTop = 95;
        int baseMyBidTextViewMarginBottomBottom = 135, baseMyBidTextViewMarginSideRightBottom = 45;
        int baseMyBidTextViewMarginTop = 75;
        int myBidTextPadding = 10;
        int baseSettingHeight = 360;
        int baseSettingWidth = 222;
        int baseSettingTableHeight = 350;
        int baseSettingTableWidth = 220;

        int baseButtonClose = 38;

        int baseLeaveTableHeight = 45;
        int baseLeaveTableWidth = 188;
        int baseLeaveTableMarginTop = 25;

        int baseImgBlackHeight = 100;
        int textSize = 15;

        int baseCheckHeight = 30;

        int baseTxtImgSoundHeight = 55;

        int baseMenuTableMargin = 5;

        int baseTableHeight2 = 51;
        int baseTableWidth2 = 90;
        int textSize1 = 20;

        int baseActionHeight = 40;
        int baseDefaultPicWidthMargin = 8;
        int baseDefaultPicWidthMarginUserLeft = 10;

        int basebtnMenuMarginTop = 15;

        int baseTextSize = 17;
        FrameLayout.LayoutParams pickTableParams = (FrameLayout.LayoutParams) findViewById(
                R.id.frmPlayingTable).getLayoutParams();
        // Only the height is taken from getScreenHeight. The width comes from the 581:280 base
        // ratio, so the table keeps its shape on any screen.
        int requiredHeightPickTable = getScreenHeight(baseTableHeight);
        // The product is taken before the division to keep precision in int arithmetic. If
        // getScreenHeight(280) gives 560, the width is 560 * 581 / 280 = 1162. Dividing first
        // would give 581 / 280 = 2 and a width of only 1120. Every ratio in this method follows
        // the same multiply-then-divide order.
        pickTableParams.width = (requiredHeightPickTable * baseTableWidth)
                / baseTableHeight;
        pickTableParams.height = requiredHeightPickTable;

        FrameLayout.LayoutParams containerParams;
        // Right seat. Its bottom and right margins both use base 25 against the 56-high container.
        // With a height of 112, the width is 214 and each margin is 50.
        int requiredHeightContainerUserRight = getScreenHeight(baseContainerHeight);
        containerParams = (FrameLayout.LayoutParams) findViewById(
                R.id.frmContainerUserRight).getLayoutParams();
        containerParams.height = requiredHeightContainerUserRight;
        containerParams.width = (requiredHeightContainerUserRight * baseContainerWidth)
                / baseContainerHeight;

        containerParams.bottomMargin = (baseContainerMarginSideNormal * requiredHeightContainerUserRight)
                / baseContainerHeight;
        containerParams.rightMargin = (baseContainerMarginSideNormal * requiredHeightContainerUserRight)
                / baseContainerHeight;

        int requiredWinnerTagUserRight = getScreenHeight(baseWinnerTagHeight);
        FrameLayout.LayoutParams winnerTagRightUser = (FrameLayout.LayoutParams) findViewById(
                R.id.ivWinnerTagUserRight).getLayoutParams();
        winnerTagRightUser.width = requiredWinnerTagUserRight;
        winnerTagRightUser.height = requiredWinnerTagUserRight;

        int requiredDefaultPicUserRight = getScreenHeight(baseDefaultPicHeight);
        FrameLayout.LayoutParams defaultPicUserRight = (FrameLayout.LayoutParams) findViewById(
                R.id.ivDefaultPicUserRight).getLayoutParams();
        defaultPicUserRight.width = requiredDefaultPicUserRight;
        defaultPicUserRight.height = requiredDefaultPicUserRight;
        defaultPicUserRight.leftMargin = (baseDefaultPicWidthMargin * requiredDefaultPicUserRight)
                / baseDefaultPicWidth;
        int requiredProfilePicHeightRight = getScreenHeight(baseDefaultPicHeight);
        FrameLayout.LayoutParams profilePicUserRight = (FrameLayout.LayoutParams) findViewById(
                R.id.ivProfilePicUserRight).getLayoutParams();
        profilePicUserRight.width = requiredProfilePicHeightRight;
        profilePicUserRight.height = requiredProfilePicHeightRight;
        profilePicUserRight.leftMargin = (baseDefaultPicWidthMargin * requiredProfilePicHeightRight)
                / baseDefaultPicWidth;
        int requiredBigTurnIvSizeRight = getScreenHeight(baseBigTurnIvHeight);
        FrameLayout.LayoutParams ivTurnUserRightParams = (FrameLayout.LayoutParams) findViewById(
                R.id.ivTurnRight).getLayoutParams();
        ivTurnUserRightParams.width = requiredBigTurnIvSizeRight;
        ivTurnUserRightParams.height = requiredBigTurnIvSizeRight;
        // This negative margin moves the turn icon outward past the edge it is aligned to. Java
        // int division truncates toward zero. With a size of 75, -8 * 75 / 70 = -600 / 70 = -8,
        // not -9. With a size of 140 the margin is -16.
        ivTurnUserRightParams.leftMargin = (-baseTurnIvMarginLeftRight * requiredBigTurnIvSizeRight)
                / baseBigTurnIvWidth;
        ivTurnUserRightParams.bottomMargin = (baseTurnIvMarginBottomNormal * requiredBigTurnIvSizeRight)
                / baseBigTurnIvHeight;

        int requiredDetailsHeight = getScreenHeight(baseDetailsHeight);
        FrameLayout.LayoutParams detailsUserRightParams = (FrameLayout.LayoutParams) findViewById(
                R.id.linDetailRight).getLayoutParams();
        detailsUserRightParams.height = requiredDetailsHeight;
        detailsUserRightParams.width = (requiredDetailsHeight * baseDetailsWidth)
                / baseDetailsHeight;
        detailsUserRightParams.rightMargin = (baseDetaillLeftRightMargin * requiredDetailsHeight)
                / baseDetailsHeight;
        detailsUserRightParams.bottomMargin = (baseDetailBottomMargin * requiredDetailsHeight)
                / baseDetailsHeight;
        FrameLayout.LayoutParams nameTvUserRightParams = (FrameLayout.LayoutParams) findViewById(
                R.id.tvNameUserRight).getLayoutParams();
        // These margins and text sizes come straight from getScreenHeight, with no ratio. With
        // COMPLEX_UNIT_PX the text size is raw pixels, so it follows the screen height and ignores
        // the system font scale that sp units would apply.
        nameTvUserRightParams.bottomMargin = getScreenHeight(baseNameTvMargin);
        ((TextView) findViewById(R.id.tvNameUserRight))
                .setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        getScreenHeight(baseNameTextSize));
        ((TextView) findViewById(R.id.tvNameUserRight))
                .setTypeface(GamePreferences.fontStyle);
        FrameLayout.LayoutParams chipTvUserRightParams = (FrameLayout.LayoutParams) findViewById(
                R.id.tvChipsUserRight).getLayoutParams();
        chipTvUserRightParams.topMargin = getScreenHeight(baseChipTvMargin);
        ((TextView) findViewById(R.id.tvChipsUserRight)).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getScreenHeight(baseChipTextSize));
        ((TextView) findViewById(R.id.tvChipsUserRight))
                .setTypeface(GamePreferences.fontStyle);

        int requiredPointsSizeRight = getScreenHeight(basePointsSz);
        FrameLayout.LayoutParams tvPointsUserRightParams = (FrameLayout.LayoutParams) findViewById(
                R.id.tvPointsUserRight).getLayoutParams();
        tvPointsUserRightParams.width = requiredPointsSizeRight;
        tvPointsUserRightParams.height = requiredPointsSizeRight;
        // Negative top and side margins move the points badge outward by 5/32 of its own size.
        // With a size of 64, both margins are -10.
        tvPointsUserRightParams.topMargin = (-basePointsMarginTopLeft * requiredPointsSizeRight)
                / basePointsSz;
        tvPointsUserRightParams.leftMargin = (-basePointsMarginTopLeft * requiredPointsSizeRight)
                / basePointsSz;

        ((TextView) findViewById(R.id.tvPointsUserRight)).setTextSize(
                TypedValue.COMPLEX_UNIT_PX, getScreenHeight(basePointsTextSize));
        ((TextView) findViewById(R.id.tvPointsUserRight))
                .setTypeface(GamePreferences.fontStyle);
        int requiredDealerIconSizeRight = getScreenHeight(baseDealerIvHeight);
        FrameLayout.LayoutParams ivDealerIconUserRightParams = (FrameLayout.LayoutParams) findViewById(
                R.id.ivDealerIconUserRight).getLayoutParams();
        ivDealerIconUserRightParams.width = requiredDealerIconSizeRight;
        ivDealerIconUserRightParams.height = requiredDealerIconSizeRight;
        ivDealerIconUserRightParams.topMargin = (baseDealerIvMarginTopBottom * requiredDealerIconSizeRight)
                / baseDealerIvHeight;
        ivDealerIconUserRightParams.leftMargin = (baseDealerIvMarginLeftRight * requiredDealerIconSizeRight)
                / baseDealerIvHeight;

        // The left seat mirrors the right seat. It sets rightMargin where the right seat sets
        // leftMargin, and uses its own base numbers: avatar margin 10 instead of 8, turn icon 6
        // instead of 8, details 10 instead of 12, and dealer top 2 instead of 4. Edit the two
        // seats separately.
        int requiredHeightContainerUserLeft = getScreenHeight(baseContainerHeight);
        FrameLayout.LayoutParams containerParamsUserLeft = (FrameLayout.LayoutParams) findViewById(
                R.id.frmContainerUserLeft).getLayoutParams();
        containerParamsUserLeft.height = requiredHeightContainerUserLeft;
        containerParamsUserLeft.width = (requiredHeightContainerUserLeft * baseContainerWidth)
                / baseContainerHeight;
        containerParamsUserLeft.bottomMargin = (baseContainerMarginSideNormal * requiredHeightContainerUserLeft)
                / baseContainerHeight;
        containerParamsUserLeft.leftMargin = (baseContainerMarginSideNormal * requiredHeightContainerUserLeft)
                / baseContainerHeight;


        int requiredWinnerTagUserLeft = getScreenHeight(baseWinnerTagHeight);
        FrameLayout.LayoutParams winnerTagLeftUser = (FrameLayout.LayoutParams) findViewById(
                R.id.ivWinnerTagUserLeft).getLayoutParams();
        winnerTagLeftUser.width = requiredWinnerTagUserLeft;
        winnerTagLeftUser.height = requiredWinnerTagUserLeft;

        int requiredDefaultPicUserLeft = getScreenHeight(baseDefaultPicHeight);
        FrameLayout.LayoutParams defaultPicUserLeft = (FrameLayout.LayoutParams) findViewById(
                R.id.ivDefaultPicUserLeft).getLayoutParams();
        defaultPicUserLeft.width = requiredDefaultPicUserLeft;
        defaultPicUserLeft.height = requiredDefaultPicUserLeft;
        defaultPicUserLeft.rightMargin = (baseDefaultPicWidthMarginUserLeft
                * requiredDefaultPicUserLeft / baseDefaultPicWidth);
        int requiredProfilePicHeightLeft = getScreenHeight(baseDefaultPicHeight);
        FrameLayout.LayoutParams profilePicUserLeft = (FrameLayout.LayoutParams) findViewById(
                R.id.ivProfilePicUserLeft).getLayoutParams();
        profilePicUserLeft.width = requiredProfilePicHeightLeft;
        profilePicUserLeft.height = requiredProfilePicHeightLeft;
        profilePicUserLeft.rightMargin = (baseDefaultPicWidthMarginUserLeft * requiredProfilePicHeightLeft)
                / baseDefaultPicWidth;
        int requiredBigTurnIvSizeLeft = getScreenHeight(baseBigTurnIvHeight);
        FrameLayout.LayoutParams ivTurnUserLeftParams = (FrameLayout.LayoutParams) findViewById(
                R.id.ivTurnLeft).getLayoutParams();
        ivTurnUserLeftParams.width = requiredBigTurnIvSizeLeft;
        ivTurnUserLeftParams.height = requiredBigTurnIvSizeLeft;

        // The parentheses enclose the whole expression, and * and / still run left to right. So
        // this equals (-6 * size) / 70, as in the other seats.
        ivTurnUserLeftParams.rightMargin = (-baseTurnIvMarginRightUserLeft
                * requiredBigTurnIvSizeLeft / baseBigTurnIvWidth);
        ivTurnUserLeftParams.bottomMargin = (baseTurnIvMarginBottomNormal
                * requiredBigTurnIvSizeLeft / baseBigTurnIvHeight);

        int requiredDetailsHeightLeft = getScreenHeight(baseDetailsHeight);
        FrameLayout.LayoutParams detailsUserLeftParams = (FrameLayout.LayoutParams) findViewById(
                R.id.linDetailLeft).getLayoutParams();
        detailsUserLeftParams.height = requiredDetailsHeightLeft;
        detailsUserLeftParams.width = (requiredDetailsHeightLeft * baseDetailsWidth)
                / baseDetailsHeight;
        detailsUserLeftParams.leftMargin = (baseDetailLeftMarginUserLeft * requiredDetailsHeightLeft)
                / baseDetailsHeight;
        detailsUserLeftParams.bottomMargin = (baseDetailBottomMargin * requiredDetailsHeightLeft)
                / baseDetailsHeight;
        FrameLayout.LayoutParams nameTvUserLeftParams = (FrameLayout.LayoutParams) findViewById(
                R.id.tvNameUserLeft).getLayoutParams();
        nameTvUserLeftParams.bottomMargin = getScreenHeight(baseNameTvMargin);
        ((TextView) findViewById(R.id.tvNameUserLeft)).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getScreenHeight(baseNameTextSize));
        ((TextView) findViewById(R.id.tvNameUserLeft))
                .setTypeface(GamePreferences.fontStyle);
        FrameLayout.LayoutParams chipTvUserLeftParams = (FrameLayout.LayoutParams) findViewById(
                R.id.tvChipsUserLeft).getLayoutParams();
        chipTvUserLeftParams.topMargin = getScreenHeight(baseChipTvMargin);
        ((TextView) findViewById(R.id.tvChipsUserLeft)).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getScreenHeight(baseChipTextSize));
        ((TextView) findViewById(R.id.tvChipsUserLeft))
                .setTypeface(GamePreferences.fontStyle);

        int requiredPointsSizeUserLeft = getScreenHeight(basePointsSz);
        FrameLayout.LayoutParams tvPointsUserLeftParams = (FrameLayout.LayoutParams) findViewById(
                R.id.tvPointsUserLeft).getLayoutParams();
        tvPointsUserLeftParams.width = requiredPointsSizeUserLeft;
        tvPointsUserLeftParams.height = requiredPointsSizeUserLeft;
        tvPointsUserLeftParams.topMargin = (-basePointsMarginTopLeft * requiredPointsSizeUserLeft)
                / basePointsSz;
        tvPointsUserLeftParams.rightMargin = (-basePointsMarginTopLeft * requiredPointsSizeUserLeft)
                / basePointsSz;

        ((TextView) findViewById(R.id.tvPointsUserLeft)).setTextSize(
                TypedValue.COMPLEX_UNIT_PX, getScreenHeight(basePointsTextSize));
        ((TextView) findViewById(R.id.tvPointsUserLeft))
                .setTypeface(GamePreferences.fontStyle);
        int requiredDealerIconSizeLeft = getScreenHeight(baseDealerIvHeight);
        FrameLayout.LayoutParams ivDealerIconUserLeftParams = (FrameLayout.LayoutParams) findViewById(
                R.id.ivDealerIconUserLeft).getLayoutParams();
        ivDealerIconUserLeftParams.width = requiredDealerIconSizeLeft;
        ivDealerIconUserLeftParams.height = requiredDealerIconSizeLeft;
        ivDealerIconUserLeftParams.topMargin = (baseDealerIvMarginTopUserLeft * requiredDealerIconSizeLeft)
                / baseDealerIvHeight;
        ivDealerIconUserLeftParams.rightMargin = (baseDealerIvMarginLeftRight * requiredDealerIconSizeLeft)
                / baseDealerIvHeight;

        // The top seat sets only a top margin, base 30. No side margin is applied.
        int requiredHeightContainerUserUp = getScreenHeight(baseContainerHeight);
        FrameLayout.LayoutParams containerParamsUserUp = (FrameLayout.LayoutParams) findViewById(
                R.id.frmContainerUserTop).getLayoutParams();
        containerParamsUserUp.height = requiredHeightContainerUserUp;
        containerParamsUserUp.width = (requiredHeightContainerUserUp * baseContainerWidth)
                / baseContainerHeight;
        containerParamsUserUp.topMargin = (baseContainerMarginTopNormal * requiredHeightContainerUserUp)
                / baseContainerHeight;


        int requiredWinnerTagUserUp = getScreenHeight(baseWinnerTagHeight);
        FrameLayout.LayoutParams winnerTagUpUser = (FrameLayout.LayoutParams) findViewById(
                R.id.ivWinnerTagUserTop).getLayoutParams();
        winnerTagUpUser.width = requiredWinnerTagUserUp;
        winnerTagUpUser.height = requiredWinnerTagUserUp;

        int requiredDefaultPicUserUp = getScreenHeight(baseDefaultPicHeight);
        FrameLayout.LayoutParams defaultPicUserUp = (FrameLayout.LayoutParams) findViewById(
                R.id.ivDefaultPicUserTop).getLayoutParams();
        defaultPicUserUp.width = requiredDefaultPicUserUp;
        defaultPicUserUp.height = requiredDefaultPicUserUp;
        defaultPicUserUp.leftMargin = (baseDefaultPicWidthMargin
                * requiredDefaultPicUserUp / baseDefaultPicWidth);
        int requiredProfilePicHeightUp = getScreenHeight(baseDefaultPicHeight);
        FrameLayout.LayoutParams profilePicUserUp = (FrameLayout.LayoutParams) findViewById(
                R.id.ivProfilePicUserTop).getLayoutParams();
        profilePicUserUp.height = requiredProfilePicHeightUp;
        profilePicUserUp.width = requiredProfilePicHeightUp;
        profilePicUserUp.leftMargin = (baseDefaultPicWidthMargin * requiredProfilePicHeightUp)
                / baseDefaultPicWidth;
        int requiredBigTurnIvSizeUp = getScreenHeight(baseBigTurnIvHeight);
        FrameLayout.LayoutParams ivTurnUserUpParams = (FrameLayout.LayoutParams) findViewById(
                R.id.ivTurnTop).getLayoutParams();
        ivTurnUserUpParams.width = requiredBigTurnIvSizeUp;
        ivTurnUserUpParams.height = requiredBigTurnIvSizeUp;
        ivTurnUserUpParams.leftMargin = (-baseTurnIvMarginLeftRight * requiredBigTurnIvSizeUp)
                / baseBigTurnIvWidth;
        ivTurnUserUpParams.bottomMargin = (baseTurnIvMarginBottomNormal * requiredBigTurnIvSizeUp)
                / baseBigTurnIvHeight;
        int requiredDetailsHeightUp = getScreenHeight(baseDetailsHeight);
        FrameLayout.LayoutParams detailsUserUpParams = (FrameLayout.LayoutParams) findViewById(
                R.id.linDetailTop).getLayoutParams();
        detailsUserUpParams.height = requiredDetailsHeightUp;
        detailsUserUpParams.width = (requiredDetailsHeightUp * baseDetailsWidth)
                / baseDetailsHeight;
        detailsUserUpParams.rightMargin = (baseDetaillLeftRightMargin * requiredDetailsHeightUp)
                / baseDetailsHeight;
        detailsUserUpParams.bottomMargin = (baseDetailBottomMargin * requiredDetailsHeightUp)
                / baseDetailsHeight;
        FrameLayout.LayoutParams nameTvUserUpParams = (FrameLayout.LayoutParams) findViewById(
                R.id.tvNameUserTop).getLayoutParams();
        nameTvUserUpParams.bottomMargin = getScreenHeight(baseNameTvMargin);
        ((TextView) findViewById(R.id.tvNameUserTop)).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getScreenHeight(baseNameTextSize));
        ((TextView) findViewById(R.id.tvNameUserTop))
                .setTypeface(GamePreferences.fontStyle);
        FrameLayout.LayoutParams chipTvUserUpParams = (FrameLayout.LayoutParams) findViewById(
                R.id.tvChipsUserTop).getLayoutParams();
        chipTvUserUpParams.topMargin = getScreenHeight(baseChipTvMargin);
        ((TextView) findViewById(R.id.tvChipsUserTop)).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getScreenHeight(baseChipTextSize));
        ((TextView) findViewById(R.id.tvChipsUserTop))
                .setTypeface(GamePreferences.fontStyle);

        int requiredPointsSizeUserUp = getScreenHeight(basePointsSz);
        FrameLayout.LayoutParams tvPointsUserUpParams = (FrameLayout.LayoutParams) findViewById(
                R.id.tvPointsUserTop).getLayoutParams();
        tvPointsUserUpParams.width = requiredPointsSizeUserUp;
        tvPointsUserUpParams.height = requiredPointsSizeUserUp;
        tvPointsUserUpParams.topMargin = (-basePointsMarginTopLeft * requiredPointsSizeUserUp)
                / basePointsSz;
        tvPointsUserUpParams.leftMargin = (-basePointsMarginTopLeft * requiredPointsSizeUserUp)
                / basePointsSz;
        ((TextView) findViewById(R.id.tvPointsUserTop)).setTextSize(
                TypedValue.COMPLEX_UNIT_PX, getScreenHeight(basePointsTextSize));
        ((TextView) findViewById(R.id.tvPointsUserTop))
                .setTypeface(GamePreferences.fontStyle);
        int requiredDealerIconSizeUp = getScreenHeight(baseDealerIvHeight);
        FrameLayout.LayoutParams ivDealerIconUserUpParams = (FrameLayout.LayoutParams) findViewById(
                R.id.ivDealerIconUserTop).getLayoutParams();
        ivDealerIconUserUpParams.width = requiredDealerIconSizeUp;
        ivDealerIconUserUpParams.height = requiredDealerIconSizeUp;
        ivDealerIconUserUpParams.topMargin = (baseDealerIvMarginTopBottom * requiredDealerIconSizeUp)
                / baseDealerIvHeight;
        ivDealerIconUserUpParams.leftMargin = (baseDealerIvMarginLeftRight * requiredDealerIconSizeUp)
                / baseDealerIvHeight;


        // The bottom seat uses base 85 for its bottom margin, larger than the 25 or 30 used by the
        // other seats, so this container sits higher above its edge.
        int requiredHeightBottomContainer = getScreenHeight(baseContainerHeight);
        FrameLayout.LayoutParams containerParamsBottom = (FrameLayout.LayoutParams) findViewById(
                R.id.frmContainerUserBottom).getLayoutParams();
        containerParamsBottom.height = requiredHeightBottomContainer;
        containerParamsBottom.width = (requiredHeightBottomContainer * baseContainerWidth)
                / baseContainerHeight;
        containerParamsBottom.bottomMargin = (baseContainerMarginBottomDealing * requiredHeightBottomContainer)
                / baseContainerHeight;


        int requiredWinnerTagUserBottom = getScreenHeight(baseWinnerTagHeight);
        FrameLayout.LayoutParams winnerTagBottomUser = (FrameLayout.LayoutParams) findViewById(
                R.id.ivWinnerTagUserBottom).getLayoutParams();
        winnerTagBottomUser.width = requiredWinnerTagUserBottom;
        winnerTagBottomUser.height = requiredWinnerTagUserBottom;

        int requiredDefaultPicUserBottom = getScreenHeight(baseDefaultPicHeight);
        FrameLayout.LayoutParams defaultPicUserBottom = (FrameLayout.LayoutParams) findViewById(
                R.id.ivDefaultPicUserBottom).getLayoutParams();
        defaultPicUserBottom.width = requiredDefaultPicUserBottom;
        defaultPicUserBottom.height = requiredDefaultPicUserBottom;
        defaultPicUserBottom.leftMargin = (baseDefaultPicWidthMargin
                * requiredDefaultPicUserBottom / baseDefaultPicWidth);
        int requiredProfilePicHeightBottom = getScreenHeight(baseDefaultPicHeight);
        FrameLayout.LayoutParams profilePicUserBottom = (FrameLayout.LayoutParams) findViewById(
                R.id.ivProfilePicUserBottom).getLayoutParams();
        profilePicUserBottom.height = requiredProfilePicHeightBottom;
        profilePicUserBottom.width = requiredProfilePicHeightBottom;
        profilePicUserBottom.leftMargin = (baseDefaultPicWidthMargin * requiredProfilePicHeightBottom)
                / baseDefaultPicWidth;
        int requiredBigTurnIvSizeBottom = getScreenHeight(baseBigTurnIvHeight);
        FrameLayout.LayoutParams ivTurnUserBottomParams = (FrameLayout.LayoutParams) findViewById(
                R.id.ivTurnBottom).getLayoutParams();
        ivTurnUserBottomParams.width = requiredBigTurnIvSizeBottom;
        ivTurnUserBottomParams.height = requiredBigTurnIvSizeBottom;
        ivTurnUserBottomParams.leftMargin = (-baseTurnIvMarginLeftRight
                * requiredBigTurnIvSizeBottom / baseBigTurnIvWidth);
        ivTurnUserBottomParams.bottomMargin = (baseTurnIvMarginBottomNormal
                * requiredBigTurnIvSizeBottom / baseBigTurnIvHeight);
        int requiredDetailsHeightBottom = getScreenHeight(baseDetailsHeight);
        FrameLayout.LayoutParams detailsUserBottomParams = (FrameLayout.LayoutParams) findViewById(
                R.id.linDetailBottom).getLayoutParams();
        detailsUserBottomParams.height = requiredDetailsHeightBottom;
        detailsUserBottomParams.width = (requiredDetailsHeightBottom * baseDetailsWidth)
                / baseDetailsHeight;
        detailsUserBottomParams.rightMargin = (baseDetaillLeftRightMargin * requiredDetailsHeightBottom)
                / baseDetailsHeight;
        detailsUserBottomParams.bottomMargin = (baseDetailBottomMargin * requiredDetailsHeightBottom)
                / baseDetailsHeight;
        FrameLayout.LayoutParams nameTvUserBottomParams = (FrameLayout.LayoutParams) findViewById(
                R.id.tvNameUserBottom).getLayoutParams();
        nameTvUserBottomParams.bottomMargin = getScreenHeight(baseNameTvMargin);
        ((TextView) findViewById(R.id.tvNameUserBottom)).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getScreenHeight(baseNameTextSize));
        ((TextView) findViewById(R.id.tvNameUserBottom))
                .setTypeface(GamePreferences.fontStyle);
        FrameLayout.LayoutParams chipTvUserBottomParams = (FrameLayout.LayoutParams) findViewById(
                R.id.tvChipsUserBottom).getLayoutParams();
        chipTvUserBottomParams.topMargin = getScreenHeight(baseChipTvMargin);
        ((TextView) findViewById(R.id.tvChipsUserBottom)).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getScreenHeight(baseChipTextSize));
        ((TextView) findViewById(R.id.tvChipsUserBottom))
                .setTypeface(GamePreferences.fontStyle);

        int requiredPointsSizeUserBottom = getScreenHeight(basePointsSz);
        FrameLayout.LayoutParams tvPointsUserBottomParams = (FrameLayout.LayoutParams) findViewById(
                R.id.tvPointsUserBottom).getLayoutParams();
        tvPointsUserBottomParams.width = requiredPointsSizeUserBottom;
        tvPointsUserBottomParams.height = requiredPointsSizeUserBottom;
        tvPointsUserBottomParams.topMargin = (-basePointsMarginTopLeft * requiredPointsSizeUserBottom)
                / basePointsSz;
        tvPointsUserBottomParams.leftMargin = (-basePointsMarginTopLeft * requiredPointsSizeUserBottom)
                / basePointsSz;
        ((TextView) findViewById(R.id.tvPointsUserBottom)).setTextSize(
                TypedValue.COMPLEX_UNIT_PX, getScreenHeight(basePointsTextSize));
        ((TextView) findViewById(R.id.tvPointsUserBottom))
                .setTypeface(GamePreferences.fontStyle);

        int requiredDealerIconSizeBottom = getScreenHeight(baseDealerIvHeight);

        FrameLayout.LayoutParams ivDealerIconUserBottomParams = (FrameLayout.LayoutParams) findViewById(
                R.id.ivDealerIconUserBottom).getLayoutParams();
        ivDealerIconUserBottomParams.width = requiredDealerIconSizeBottom;
        ivDealerIconUserBottomParams.height = requiredDealerIconSizeBottom;
        ivDealerIconUserBottomParams.topMargin = (baseDealerIvMarginTopBottom * requiredDealerIconSizeBottom)
                / baseDealerIvHeight;
        ivDealerIconUserBottomParams.leftMargin = (baseDealerIvMarginLeftRight * requiredDealerIconSizeBottom)
                / baseDealerIvHeight;

        int requiredActionButtonHeight = getScreenHeight(baseActionHeight);
        FrameLayout.LayoutParams undoParams = (FrameLayout.LayoutParams) btnUndo
                .getLayoutParams();
        undoParams.height = requiredActionButtonHeight;
        undoParams.width = requiredActionButtonHeight;
        // The divisor 40 equals baseActionHeight, and 150 and 120 are margins measured against it.
        // If baseActionHeight changes, these literals must change with it. With a height of 80,
        // the left margin is 300 and the bottom margin is 240.
        undoParams.leftMargin = ((150 * requiredActionButtonHeight) / 40);
        undoParams.bottomMargin = ((120 * requiredActionButtonHeight) / 40);

        FrameLayout.LayoutParams buyParams = (FrameLayout.LayoutParams) findViewById(
                R.id.btnBuyCoins).getLayoutParams();
        // The literal 45 here and the divisor 45 below must stay equal, or the margins no longer
        // scale with the button. With a Size of 90, the right margin is 240 and the top margin is
        // 20.
        int Size = getScreenHeight(45);
        buyParams.height = Size;
        buyParams.width = Size;
        buyParams.rightMargin = (120 * Size) / 45;
        buyParams.topMargin = (10 * Size) / 45;

        for (int i = 0; i < mAllUserData.size(); i++) {

        }
        int requiredLinearBidContainerHeight = getScreenHeight(baseLinearBidContainerHeight);
        FrameLayout.LayoutParams containerBidParams = (FrameLayout.LayoutParams) frmBidContainer
                .getLayoutParams();
        containerBidParams.width = (requiredLinearBidContainerHeight * baseLinearBidContainerWidth)
                / baseLinearBidContainerHeight;
        containerBidParams.height = requiredLinearBidContainerHeight;
        containerBidParams.topMargin = (baseLinearBidContainerMarginTop * requiredLinearBidContainerHeight)
                / baseLinearBidContainerHeight;

        // Only the first bid row gets this top margin.
        LinearLayout.LayoutParams linBidParams = (LinearLayout.LayoutParams) findViewById(
                R.id.llBidRow1).getLayoutParams();

        linBidParams.topMargin = getScreenHeight(baseBidsMarginRow);

        int requiredBidsHeight = getScreenHeight(baseBidsHeight);

        // Every bid button is made square, with a right margin of 5/50 of its side. With a side of
        // 100 the margin is 10. An empty array leaves this loop with nothing to do. Each button's
        // parent must be a LinearLayout.
        for (Button b : btnBids) {
            LinearLayout.LayoutParams bidParamns = (LinearLayout.LayoutParams) b
                    .getLayoutParams();
            bidParamns.height = requiredBidsHeight;
            bidParamns.width = requiredBidsHeight;
            bidParamns.rightMargin = (baseBidsPadding * requiredBidsHeight)
                    / baseBidsHeight;
        }
        LinearLayout.LayoutParams actionButtonsParamns = (LinearLayout.LayoutParams) findViewById(
                R.id.llActionButtons).getLayoutParams();
        actionButtonsParamns.leftMargin = getScreenHeight(baseActionButtonsContainerMargin);
        int requiredButtonHeight = getScreenHeight(baseHeightActionButtons);

        // The back button is sized like the others but gets no left margin. Scoreboard, remaining
        // cards and history each get baseMarginActionButtons.
        LinearLayout.LayoutParams btnBackParamns = (LinearLayout.LayoutParams) btnBack
                .getLayoutParams();
        btnBackParamns.height = requiredButtonHeight;
        btnBackParamns.width = requiredButtonHeight;

        LinearLayout.LayoutParams scoreBoardButtonsParamns = (LinearLayout.LayoutParams) btnScoreboard
                .getLayoutParams();
        scoreBoardButtonsParamns.height = requiredButtonHeight;
        scoreBoardButtonsParamns.width = requiredButtonHeight;
        scoreBoardButtonsParamns.leftMargin = getScreenHeight(baseMarginActionButtons);

        LinearLayout.LayoutParams remainingButtonsParamns = (LinearLayout.LayoutParams) btnRemainingCards
                .getLayoutParams();
        remainingButtonsParamns.height = requiredButtonHeight;
        remainingButtonsParamns.width = requiredButtonHeight;
        remainingButtonsParamns.leftMargin = getScreenHeight(baseMarginActionButtons);

        LinearLayout.LayoutParams historyParamns = (LinearLayout.LayoutParams) btnHistory
                .getLayoutParams();
        historyParamns.height = requiredButtonHeight;
        historyParamns.width = requiredButtonHeight;
        historyParamns.leftMargin = getScreenHeight(baseMarginActionButtons);

        // All four thrown cards share one width and height. Index 0 is used as width and index 1
        // as height, so the array must hold at least two values. The cards differ only in their
        // margins.
        int[] centerCardParameters = CardStaticData.getCardParamsNormal();

        FrameLayout.LayoutParams cardUserLeftParams = (FrameLayout.LayoutParams) ivThrownCenterCardUserLeft
                .getLayoutParams();
        cardUserLeftParams.width = centerCardParameters[0];
        cardUserLeftParams.height = centerCardParameters[1];
        cardUserLeftParams.bottomMargin = getScreenHeight(42);
        // A negative base value is passed straight to getScreenHeight. It mirrors the +50 used for
        // the right-hand card, which moves the two side cards in opposite directions.
        cardUserLeftParams.leftMargin = getScreenHeight(-50);

        FrameLayout.LayoutParams cardUserTopParams = (FrameLayout.LayoutParams) ivThrownCenterCardUserTop
                .getLayoutParams();
        cardUserTopParams.width = centerCardParameters[0];
        cardUserTopParams.height = centerCardParameters[1];
        cardUserTopParams.rightMargin = getScreenHeight(3);
        cardUserTopParams.bottomMargin = getScreenHeight(70);

        FrameLayout.LayoutParams cardUserRightParams = (FrameLayout.LayoutParams) ivThrownCenterCardUserRight
                .getLayoutParams();
        cardUserRightParams.width = centerCardParameters[0];
        cardUserRightParams.height = centerCardParameters[1];
        cardUserRightParams.bottomMargin = getScreenHeight(39);
        cardUserRightParams.leftMargin = getScreenHeight(50);

        FrameLayout.LayoutParams cardUserBottomParams = (FrameLayout.LayoutParams) ivThrownCenterCardUserBottom
                .getLayoutParams();
        cardUserBottomParams.width = centerCardParameters[0];
        cardUserBottomParams.height = centerCardParameters[1];
        cardUserBottomParams.bottomMargin = getScreenHeight(5);

        // The height comes from base 55, while width and top margin are divided by
        // baseFrmRoundDetailsHeight. If getScreenHeight(55) gives 110, the width is 110 * 104 / 50
        // = 228 and the top margin is 10 * 110 / 50 = 22.
        int requiredFrmRoundDetailsHeight = getScreenHeight(55);
        FrameLayout.LayoutParams frmRoundDetailsParams = (FrameLayout.LayoutParams) findViewById(
                R.id.frmRoundDetails).getLayoutParams();
        frmRoundDetailsParams.width = (requiredFrmRoundDetailsHeight * baseFrmRoundDetailsWidth)
                / baseFrmRoundDetailsHeight;
        frmRoundDetailsParams.height = requiredFrmRoundDetailsHeight;
        frmRoundDetailsParams.topMargin = (baseFrmRoundDetailsMarginTop * requiredFrmRoundDetailsHeight)
                / baseFrmRoundDetailsHeight;

        FrameLayout.LayoutParams ivMagicChestLayoutParams = (FrameLayout.LayoutParams) findViewById(
                R.id.frmMagicChestContainer).getLayoutParams();
        // This is the only value in the method taken from getScreenWidth. The chest container's
        // right margin follows the screen width, while every other size and margin here follows
        // getScreenHeight.
        ivMagicChestLayoutParams.rightMargin = getScreenWidth(baseMargiIvMagicChestRight);
        ivMagicChestLayoutParams.bottomMargin = getScreenHeight(baseMargiIvMagicChestBottom);

        int requiredIvMagicChestHeight = getScreenHeight(baseIvMagicChestHeight);
        LinearLayout.LayoutParams magicChestParams = (LinearLayout.LayoutParams) ivMagicChest
                .getLayoutParams();
        magicChestParams.width = (requiredIvMagicChestHeight * baseIvMagicChestWidth)
                / baseIvMagicChestHeight;
        magicChestParams.height = requiredIvMagicChestHeight;

        FrameLayout.LayoutParams tvMyBidUserLeftParams = (FrameLayout.LayoutParams) findViewById(
                R.id.tvMyBidUserLeft).getLayoutParams();
        // The literal 45 matches baseMyBidTextViewHeight, which the ratios below divide by. With a
        // height of 90, the width is 200, the left margin 240 and the bottom margin 26.
        int requiredCardHeightLeft = getScreenHeight(45);
        tvMyBidUserLeftParams.height = requiredCardHeightLeft;
        tvMyBidUserLeftParams.width = (requiredCardHeightLeft * baseMyBidTextViewWidth)
                / baseMyBidTextViewHeight;
        tvMyBidUserLeftParams.leftMargin = (baseMyBidTextViewMarginSide * requiredCardHeightLeft)
                / baseMyBidTextViewHeight;
        tvMyBidUserLeftParams.bottomMargin = (baseMyBidTextViewMarginBottom * requiredCardHeightLeft)
                / baseMyBidTextViewHeight;


        FrameLayout.LayoutParams tvMyBidUserRightParams = (FrameLayout.LayoutParams) findViewById(
                R.id.tvMyBidUserRight).getLayoutParams();
        // re is reused for the right, top and bottom bid labels. It is reassigned before each use.
        int re = getScreenHeight(45);
        tvMyBidUserRightParams.height = re;
        tvMyBidUserRightParams.width = (re * baseMyBidTextViewWidth)
                / baseMyBidTextViewHeight;
        tvMyBidUserRightParams.rightMargin = (baseMyBidTextViewMarginSide * re)
                / baseMyBidTextViewHeight;
        tvMyBidUserRightParams.bottomMargin = (baseMyBidTextViewMarginBottom * re)
                / baseMyBidTextViewHeight;


        FrameLayout.LayoutParams myBidTextViewTopParms = (FrameLayout.LayoutParams) findViewById(
                R.id.tvMyBidUserTop).getLayoutParams();
        // The literal 56 matches baseMyBidTextViewHeightTop. The bottom label below reads the same
        // base from the variable.
        re = getScreenHeight(56);
        myBidTextViewTopParms.height = re;
        myBidTextViewTopParms.width = (re * baseMyBidTextViewWidthTop)
                / baseMyBidTextViewHeightTop;
        myBidTextViewTopParms.topMargin = (baseMyBidTextViewMarginTop * re)
                / baseMyBidTextViewHeightTop;
        // Top padding moves the top label's text down. The bottom label gets bottom padding of
        // base 15 instead, which is myBidTextPadding plus 5.
        findViewById(R.id.tvMyBidUserTop).setPadding(0,
                getScreenHeight(myBidTextPadding), 0, 0);
        FrameLayout.LayoutParams myBidTextViewBottomParms = (FrameLayout.LayoutParams) findViewById(
                R.id.tvMyBidUserBottom).getLayoutParams();
        re = getScreenHeight(baseMyBidTextViewHeightTop);
        myBidTextViewBottomParms.height = re;
        myBidTextViewBottomParms.width = (re * baseMyBidTextViewWidthTop)
                / baseMyBidTextViewHeightTop;
        myBidTextViewBottomParms.rightMargin = (baseMyBidTextViewMarginSideRightBottom * re)
                / baseMyBidTextViewHeightTop;
        myBidTextViewBottomParms.bottomMargin = (baseMyBidTextViewMarginBottomBottom * re)
                / baseMyBidTextViewHeightTop;
        findViewById(R.id.tvMyBidUserBottom).setPadding(0, 0, 0,
                getScreenHeight(myBidTextPadding + 5));

        // The text size of each seat's bid view is set through the shared player map, not by view
        // id. Keys 0, 1, 2 and 3 must all be present. The order of these four calls does not
        // matter, since each one touches only its own view.
        mAllUserData.get(1).getUserLayoutData().getTvMyBid()
                .setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getScreenHeight(baseTextSize));

        mAllUserData.get(0).getUserLayoutData().getTvMyBid()
                .setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getScreenHeight(baseTextSize));
        mAllUserData.get(2).getUserLayoutData().getTvMyBid()
                .setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getScreenHeight(baseTextSize));
        mAllUserData.get(3).getUserLayoutData().getTvMyBid()
                .setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getScreenHeight(baseTextSize));


        int BaseTableSettingHeight = getScreenHeight(baseSettingHeight);

        FrameLayout.LayoutParams tableSettingParams = (FrameLayout.LayoutParams) findViewById(
                R.id.frmSetting).getLayoutParams();
        tableSettingParams.width = (BaseTableSettingHeight * baseSettingWidth)
                / baseSettingHeight;
        tableSettingParams.height = BaseTableSettingHeight;

        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) findViewById(
                R.id.titleMenu).getLayoutParams();
        // The title height uses base 40, which is basebtnMenuMarginTop plus 25.
        titleParams.height = getScreenHeight(basebtnMenuMarginTop + 25);

        int BaseSettingTableHeight = getScreenHeight(baseSettingTableHeight);
        FrameLayout.LayoutParams SettingTableParam = (FrameLayout.LayoutParams) findViewById(
                R.id.SettingPopup).getLayoutParams();
        SettingTableParam.width = (BaseSettingTableHeight * baseSettingTableWidth)
                / baseSettingTableHeight;
        SettingTableParam.height = BaseSettingTableHeight;
        // 350 equals baseSettingTableHeight, and 40 is the top margin on that base. With a height
        // of 700, the top margin is 80.
        SettingTableParam.topMargin = ((BaseSettingTableHeight * 40) / 350);

        int requiredLeaveTableHeight = getScreenHeight(baseLeaveTableHeight);
        LinearLayout.LayoutParams LeaveTableParam = (LinearLayout.LayoutParams) findViewById(
                R.id.LeaveTable).getLayoutParams();
        LeaveTableParam.width = (requiredLeaveTableHeight * baseLeaveTableWidth)
                / baseLeaveTableHeight;
        LeaveTableParam.height = requiredLeaveTableHeight;
        LeaveTableParam.topMargin = ((requiredLeaveTableHeight * baseLeaveTableMarginTop) / baseLeaveTableHeight);

        LinearLayout.LayoutParams llVibrate = (LinearLayout.LayoutParams) findViewById(
                R.id.llvibrate).getLayoutParams();
        // The vibration row uses base 45, while the sound row below uses baseTxtImgSoundHeight
        // (55), so the two rows differ in height.
        llVibrate.height = getScreenHeight(45);

        LinearLayout.LayoutParams imgVibrateParams = (LinearLayout.LayoutParams) findViewById(
                R.id.textVibration).getLayoutParams();
        // This width is taken from getScreenHeight, like nearly every width in this method. The
        // menu therefore scales along one screen axis only.
        imgVibrateParams.width = getScreenHeight(baseImgBlackHeight);

        int requiredVibrationCheckHeight = getScreenHeight(baseCheckHeight);
        LinearLayout.LayoutParams vibrationCheckParams = (LinearLayout.LayoutParams) findViewById(
                R.id.VibrationCheck).getLayoutParams();
        // The check box is 61/30 as wide as it is high, with a left margin equal to its height.
        // With a height of 60, the width is 122 and the margin 60.
        vibrationCheckParams.width = (requiredVibrationCheckHeight * 61)
                / baseCheckHeight;
        vibrationCheckParams.height = requiredVibrationCheckHeight;
        vibrationCheckParams.leftMargin = ((requiredVibrationCheckHeight * 30) / baseCheckHeight);

        LinearLayout.LayoutParams llSOund = (LinearLayout.LayoutParams) findViewById(
                R.id.llSound).getLayoutParams();
        llSOund.height = getScreenHeight(baseTxtImgSoundHeight);

        LinearLayout.LayoutParams soundTextParams = (LinearLayout.LayoutParams) findViewById(
                R.id.textSounds).getLayoutParams();
        soundTextParams.width = getScreenHeight(baseImgBlackHeight);

        int requiredSoundCheckHeight = getScreenHeight(baseCheckHeight);
        LinearLayout.LayoutParams SoundCheckParams = (LinearLayout.LayoutParams) findViewById(
                R.id.SoundCheck).getLayoutParams();
        SoundCheckParams.width = (requiredSoundCheckHeight * 61)
                / baseCheckHeight;
        SoundCheckParams.height = requiredSoundCheckHeight;
        SoundCheckParams.leftMargin = ((requiredSoundCheckHeight * 30) / baseCheckHeight);

        LinearLayout.LayoutParams lltableParam = (LinearLayout.LayoutParams) findViewById(
                R.id.lltable).getLayoutParams();
        lltableParam.topMargin = getScreenHeight(baseMenuTableMargin);

        // Each table slot nests three sizes: frame 65x110, outline 60x100 and inner image 51x90,
        // each scaled from its own base height.
        int requiredHeightTable1 = getScreenHeight(baseTableContainerHeightNormal);
        LinearLayout.LayoutParams tableParam1 = (LinearLayout.LayoutParams) findViewById(
                R.id.frameTable1).getLayoutParams();
        tableParam1.width = (requiredHeightTable1 * baseTableContainerWidthNormal)
                / baseTableContainerHeightNormal;
        tableParam1.height = requiredHeightTable1;

        int requiredCardHeightTable1 = getScreenHeight(baseTableContainerHeightWinner);
        FrameLayout.LayoutParams OutLineTableParams1 = (FrameLayout.LayoutParams) findViewById(
                R.id.Table1OutLine).getLayoutParams();
        OutLineTableParams1.width = (requiredCardHeightTable1 * baseTableOutLineWidthWinner)
                / baseTableContainerHeightWinner;
        OutLineTableParams1.height = requiredCardHeightTable1;

        // requiredCardHeightTable1 is reused for the inner image of all four tables and is
        // reassigned before each use.
        requiredCardHeightTable1 = getScreenHeight(baseTableHeight2);
        FrameLayout.LayoutParams insideTableParams1 = (FrameLayout.LayoutParams) findViewById(R.id.Table1)
                .getLayoutParams();
        insideTableParams1.width = (requiredCardHeightTable1 * baseTableWidth2)
                / baseTableHeight2;
        insideTableParams1.height = requiredCardHeightTable1;

        int requiredHeightTable2 = getScreenHeight(baseTableContainerHeightNormal);
        LinearLayout.LayoutParams tableParam2 = (LinearLayout.LayoutParams) findViewById(
                R.id.frameTable2).getLayoutParams();
        tableParam2.width = (requiredHeightTable2 * baseTableContainerWidthNormal)
                / baseTableContainerHeightNormal;
        tableParam2.height = requiredHeightTable2;

        requiredHeightTable2 = getScreenHeight(baseTableContainerHeightWinner);
        FrameLayout.LayoutParams OutLineTableParams2 = (FrameLayout.LayoutParams) findViewById(
                R.id.Table2OutLine).getLayoutParams();
        OutLineTableParams2.width = (requiredHeightTable2 * baseTableOutLineWidthWinner)
                / baseTableContainerHeightWinner;
        OutLineTableParams2.height = requiredHeightTable2;

        requiredCardHeightTable1 = getScreenHeight(baseTableHeight2);
        FrameLayout.LayoutParams insideTableParams2 = (FrameLayout.LayoutParams) findViewById(R.id.Table2)
                .getLayoutParams();
        insideTableParams2.width = (requiredCardHeightTable1 * baseTableWidth2)
                / baseTableHeight2;
        insideTableParams2.height = requiredCardHeightTable1;

        int requiredHeightTable3 = getScreenHeight(baseTableContainerHeightNormal);
        LinearLayout.LayoutParams tableParam3 = (LinearLayout.LayoutParams) findViewById(
                R.id.frameTable3).getLayoutParams();
        tableParam3.width = (requiredHeightTable3 * baseTableContainerWidthNormal)
                / baseTableContainerHeightNormal;
        tableParam3.height = requiredHeightTable3;

        requiredHeightTable3 = getScreenHeight(baseTableContainerHeightWinner);
        FrameLayout.LayoutParams OutLineTableParams3 = (FrameLayout.LayoutParams) findViewById(
                R.id.Table3OutLine).getLayoutParams();
        OutLineTableParams3.width = (requiredHeightTable3 * baseTableOutLineWidthWinner)
                / baseTableContainerHeightWinner;
        OutLineTableParams3.height = requiredHeightTable3;

        requiredCardHeightTable1 = getScreenHeight(baseTableHeight2);
        FrameLayout.LayoutParams insideTableParams3 = (FrameLayout.LayoutParams) findViewById(R.id.Table3)
                .getLayoutParams();
        insideTableParams3.width = (requiredCardHeightTable1 * baseTableWidth2)
                / baseTableHeight2;
        insideTableParams3.height = requiredCardHeightTable1;

        int requiredHeightTable4 = getScreenHeight(baseTableContainerHeightNormal);
        LinearLayout.LayoutParams tableParam4 = (LinearLayout.LayoutParams) findViewById(
                R.id.frameTable4).getLayoutParams();
        tableParam4.width = (requiredHeightTable4 * baseTableContainerWidthNormal)
                / baseTableContainerHeightNormal;
        tableParam4.height = requiredHeightTable4;

        requiredHeightTable4 = getScreenHeight(baseTableContainerHeightWinner);
        FrameLayout.LayoutParams OutLineTableParams4 = (FrameLayout.LayoutParams) findViewById(
                R.id.Table4OutLine).getLayoutParams();
        OutLineTableParams4.width = (requiredHeightTable4 * baseTableOutLineWidthWinner)
                / baseTableContainerHeightWinner;
        OutLineTableParams4.height = requiredHeightTable4;

        // The base card is 50 wide for every 70 high. With a height of 140 the width is 100, and
        // int division can drop a fraction of a pixel. This block sits between the table 4 outline
        // and the table 4 inner image, but neither depends on it.
        int chairParams = getScreenHeight(baseCardHeight);
        FrameLayout.LayoutParams ChaiUserBottom = (FrameLayout.LayoutParams) findViewById(
                R.id.ivBaseCardUserBottom).getLayoutParams();
        ChaiUserBottom.height = chairParams;

        ChaiUserBottom.width = (chairParams * baseCardWidth) / baseCardHeight;

        requiredCardHeightTable1 = getScreenHeight(baseTableHeight2);
        FrameLayout.LayoutParams insideTableParams4 = (FrameLayout.LayoutParams) findViewById(R.id.Table4)
                .getLayoutParams();
        insideTableParams4.width = (requiredCardHeightTable1 * baseTableWidth2)
                / baseTableHeight2;
        insideTableParams4.height = requiredCardHeightTable1;

        // The close button is square, using one value for both sides.
        int CloseButtonHeight = getScreenHeight(baseButtonClose);
        FrameLayout.LayoutParams xCloseSettingButtonParam = (FrameLayout.LayoutParams) findViewById(
                R.id.btnCloseMenu).getLayoutParams();
        xCloseSettingButtonParam.height = CloseButtonHeight;
        xCloseSettingButtonParam.width = CloseButtonHeight;


        ((TextView) findViewById(R.id.textVibration)).setTextSize(
                TypedValue.COMPLEX_UNIT_PX, getScreenHeight(textSize));
        ((TextView) findViewById(R.id.textVibration))
                .setTypeface(GamePreferences.fontStyle);

        ((TextView) (findViewById(R.id.textSounds))).setTextSize(
                TypedValue.COMPLEX_UNIT_PX, getScreenHeight(textSize));
        ((TextView) findViewById(R.id.textSounds))
                .setTypeface(GamePreferences.fontStyle);

        ((TextView) (findViewById(R.id.titleMenu))).setTextSize(
                TypedValue.COMPLEX_UNIT_PX, getScreenHeight(textSize1));
        ((TextView) findViewById(R.id.titleMenu))
                .setTypeface(GamePreferences.fontStyle);

    }

}
