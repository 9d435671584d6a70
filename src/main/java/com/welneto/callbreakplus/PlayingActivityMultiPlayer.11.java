package com.welneto.callbreakplus;

import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import drarafen.CardStaticData;
import utility.GamePreferences;

/**
 * Multiplayer table screen. Sizes and margins for the views below are assigned in code from
 * getScreenHeight/getScreenWidth, so any size given in the layout XML for them is overwritten once
 * setUpLayout runs.
 */
public class PlayingActivityMultiPlayer extends MyBaseClassActivity implements View.OnClickListener {
    private TextView btnBack;
    private ImageView btnChat;
    private Button btnHistory, btnRemainingCards, btnScoreboard;
    private FrameLayout frmBidContainer;
    private ImageView ivMagicChest;
    private ImageView ivThrownCenterCardUserBottom, ivThrownCenterCardUserLeft, ivThrownCenterCardUserRight,
    ivThrownCenterCardUserTop;
    /**
     * Bid choice buttons. setUpLayout sizes every entry, so the array must be filled with non-null
     * buttons whose parent is a LinearLayout before it runs.
     */
    private Button[] btnBids;

    /**
     * Scales the whole table. Each block takes one base size from getScreenHeight and derives the
     * other dimension and the margins by a fixed integer ratio, which keeps the shape. The
     * LayoutParams objects are edited in place and never passed back through setLayoutParams, so
     * the new values only show if this runs before the first layout pass or something else
     * requests layout. Every cast names the parent type: moving a view to a different parent in
     * the XML throws ClassCastException here. frmBidContainer, btnBids, btnBack, btnScoreboard,
     * btnRemainingCards, btnHistory, btnChat, ivMagicChest and the four thrown-card views must
     * already be assigned.
     */
    private void setUpLayout() {
        int height, width;
        int[] bidParam;
        FrameLayout.LayoutParams LP;
        LinearLayout.LayoutParams LLP;

        // Board Layout
        height=getScreenHeight(280);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.frmPlayingTable).getLayoutParams();
        // The board keeps a 581:280 ratio. If getScreenHeight(280) gave 560, the width is
        // 581*560/280 = 1162. Multiplying before dividing means only one truncation; 581/280 first
        // would give 2.
        LP.width = 581 * height / 280;
        LP.height = height;

        height=getScreenHeight(70);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivBaseCardUserBottom).getLayoutParams();
        LP.height=height;
        LP.width=50*height/70;

        //right section
        width=getScreenHeight(56);
        // Right seat box, 107:56. With width 112 the height is 112, the width 214, and both
        // margins 50.
        LP = (FrameLayout.LayoutParams) findViewById(R.id.frmContainerUserRight).getLayoutParams();
        LP.height=width;
        LP.width= 107*width/56;
        // The margins scale with the box, so the seat keeps its place relative to its own size on
        // any screen.
        LP.bottomMargin=25*width/56;
        LP.rightMargin=25*width/56;

        width=getScreenHeight(58);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivWinnerTagUserRight).getLayoutParams();
        LP.width=width;
        LP.height=width;

        width=getScreenHeight(40);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivDefaultPicUserRight).getLayoutParams();
        LP.width=width;
        LP.height=width;
        LP.leftMargin=8*width/40;

        width=getScreenHeight(40);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivProfilePicUserRight).getLayoutParams();
        LP.width=width;
        LP.height=width;
        LP.leftMargin=8*width/40;

        width=getScreenHeight(40);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ppvTurnRight).getLayoutParams();
        LP.width=width;
        LP.height=width;
        LP.leftMargin=8*width/40;

        width=getScreenHeight(70);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivTurnRight).getLayoutParams();
        LP.width=width;
        LP.height=width;
        // A negative margin pulls the turn ring left so it overlaps the picture. Java division
        // truncates toward zero: with width 140 this is -1120/70 = -16.
        LP.leftMargin=-8*width/70;
        LP.bottomMargin=width/70;

        width=getScreenHeight(28);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.linDetailRight).getLayoutParams();
        LP.height=width;
        LP.width=45*width/28;
        LP.rightMargin=12*width/28;
        LP.bottomMargin=width/28;

        // Text sizes below use COMPLEX_UNIT_PX, so the value is raw pixels from getScreenHeight
        // and the text scales with the views rather than with the user's font-size setting.
        LP = (FrameLayout.LayoutParams) findViewById(R.id.tvNameUserRight).getLayoutParams();
        LP.bottomMargin=getScreenHeight(7);
        ((TextView) findViewById(R.id.tvNameUserRight)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(11));
        ((TextView) findViewById(R.id.tvNameUserRight)).setTypeface(GamePreferences.fontStyle);

        LP = (FrameLayout.LayoutParams) findViewById(R.id.tvChipsUserRight).getLayoutParams();
        LP.topMargin=getScreenHeight(6);
        ((TextView) findViewById(R.id.tvChipsUserRight)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(12));
        ((TextView) findViewById(R.id.tvChipsUserRight)).setTypeface(GamePreferences.fontStyle);

        height=getScreenHeight(32);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.tvPointsUserRight).getLayoutParams();
        LP.width=height;
        LP.height=height;
        // Negative top and left margins let the points badge overhang the box corner by 5/32 of
        // its size.
        LP.leftMargin=-5*height/32;
        LP.topMargin=-5*height/32;

        ((TextView) findViewById(R.id.tvPointsUserRight)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(10));
        ((TextView) findViewById(R.id.tvPointsUserRight)).setTypeface(GamePreferences.fontStyle);

        height=getScreenHeight(20);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivDealerIconUserRight).getLayoutParams();
        LP.width=height;
        LP.height=height;
        LP.topMargin=4*height/20;
        LP.leftMargin=7*height/20;

        //Left section
        width=getScreenHeight(56);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.frmContainerUserLeft).getLayoutParams();
        LP.height=width;
        LP.width= 107*width/56;
        LP.bottomMargin=25*width/56;
        LP.leftMargin=25*width/56;

        width=getScreenHeight(58);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivWinnerTagUserLeft).getLayoutParams();
        LP.width=width;
        LP.height=width;

        width=getScreenHeight(40);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivDefaultPicUserLeft).getLayoutParams();
        LP.width=width;
        LP.height=width;
        // The left seat mirrors the right one onto the opposite side, but with 10/40 instead of
        // 8/40. The two sides are tuned separately, so a change on one side does not carry over.
        LP.rightMargin=10*width/40;

        width=getScreenHeight(40);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivProfilePicUserLeft).getLayoutParams();
        LP.width=width;
        LP.height=width;
        LP.rightMargin=10*width/40;

        width=getScreenHeight(40);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ppvTurnLeft).getLayoutParams();
        LP.width=width;
        LP.height=width;
        LP.rightMargin=10*width/40;

        width=getScreenHeight(70);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivTurnLeft).getLayoutParams();
        LP.width=width;
        LP.height=width;
        // -6/70 here against -8/70 on the other seats. This offset is specific to this side.
        LP.rightMargin=-6*width/70;
        LP.bottomMargin=width/70;

        width=getScreenHeight(28);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.linDetailLeft).getLayoutParams();
        LP.height=width;
        LP.width=45*width/28;
        LP.leftMargin=10*width/28;
        LP.bottomMargin=width/28;

        LP = (FrameLayout.LayoutParams) findViewById(R.id.tvNameUserLeft).getLayoutParams();
        LP.bottomMargin=getScreenHeight(7);
        ((TextView) findViewById(R.id.tvNameUserLeft)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(11));
        ((TextView) findViewById(R.id.tvNameUserLeft)).setTypeface(GamePreferences.fontStyle);

        LP = (FrameLayout.LayoutParams) findViewById(R.id.tvChipsUserLeft).getLayoutParams();
        LP.topMargin=getScreenHeight(6);
        ((TextView) findViewById(R.id.tvChipsUserLeft)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(12));
        ((TextView) findViewById(R.id.tvChipsUserLeft)).setTypeface(GamePreferences.fontStyle);

        height=getScreenHeight(32);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.tvPointsUserLeft).getLayoutParams();
        LP.width=height;
        LP.height=height;
        LP.rightMargin=-5*height/32;
        LP.topMargin=-5*height/32;

        ((TextView) findViewById(R.id.tvPointsUserLeft)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(10));
        ((TextView) findViewById(R.id.tvPointsUserLeft)).setTypeface(GamePreferences.fontStyle);

        height=getScreenHeight(20);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivDealerIconUserLeft).getLayoutParams();
        LP.width=height;
        LP.height=height;
        LP.topMargin=2*height/20;
        LP.rightMargin=7*height/20;

        //top section
        width=getScreenHeight(56);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.frmContainerUserTop).getLayoutParams();
        LP.height=width;
        LP.width= 107*width/56;
        // The top seat sets only a top margin. Its horizontal place comes from the XML.
        LP.topMargin=30*width/56;

        width=getScreenHeight(58);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivWinnerTagUserTop).getLayoutParams();
        LP.width=width;
        LP.height=width;

        width=getScreenHeight(40);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivDefaultPicUserTop).getLayoutParams();
        LP.width=width;
        LP.height=width;
        LP.leftMargin=8*width/40;

        width=getScreenHeight(40);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivProfilePicUserTop).getLayoutParams();
        LP.width=width;
        LP.height=width;
        LP.leftMargin=8*width/40;

        width=getScreenHeight(40);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ppvTurnTop).getLayoutParams();
        LP.width=width;
        LP.height=width;
        LP.leftMargin=8*width/40;

        width=getScreenHeight(70);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivTurnTop).getLayoutParams();
        LP.width=width;
        LP.height=width;
        LP.leftMargin=-8*width/70;
        LP.bottomMargin=width/70;

        width=getScreenHeight(28);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.linDetailTop).getLayoutParams();
        LP.height=width;
        LP.width=45*width/28;
        LP.rightMargin=12*width/28;
        LP.bottomMargin=width/28;

        LP = (FrameLayout.LayoutParams) findViewById(R.id.tvNameUserTop).getLayoutParams();
        LP.bottomMargin=getScreenHeight(7);
        ((TextView) findViewById(R.id.tvNameUserTop)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(11));
        ((TextView) findViewById(R.id.tvNameUserTop)).setTypeface(GamePreferences.fontStyle);

        LP = (FrameLayout.LayoutParams) findViewById(R.id.tvChipsUserTop).getLayoutParams();
        LP.topMargin=getScreenHeight(6);
        ((TextView) findViewById(R.id.tvChipsUserTop)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(12));
        ((TextView) findViewById(R.id.tvChipsUserTop)).setTypeface(GamePreferences.fontStyle);

        height=getScreenHeight(32);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.tvPointsUserTop).getLayoutParams();
        LP.width=height;
        LP.height=height;
        LP.leftMargin=-5*height/32;
        LP.topMargin=-5*height/32;

        ((TextView) findViewById(R.id.tvPointsUserTop)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(10));
        ((TextView) findViewById(R.id.tvPointsUserTop)).setTypeface(GamePreferences.fontStyle);

        height=getScreenHeight(20);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivDealerIconUserTop).getLayoutParams();
        LP.width=height;
        LP.height=height;
        LP.topMargin=4*height/20;
        LP.leftMargin=7*height/20;

        //bottom section
        width=getScreenHeight(56);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.frmContainerUserBottom).getLayoutParams();
        LP.height=width;
        LP.width= 107*width/56;
        // The bottom seat sits 85/56 of its height above the bottom edge, leaving room below it.
        LP.bottomMargin=85*width/56;

        width=getScreenHeight(58);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivWinnerTagUserBottom).getLayoutParams();
        LP.width=width;
        LP.height=width;

        width=getScreenHeight(40);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivDefaultPicUserBottom).getLayoutParams();
        LP.width=width;
        LP.height=width;
        LP.leftMargin=8*width/40;

        width=getScreenHeight(40);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivProfilePicUserBottom).getLayoutParams();
        LP.width=width;
        LP.height=width;
        LP.leftMargin=8*width/40;

        width=getScreenHeight(40);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ppvTurnBottom).getLayoutParams();
        LP.width=width;
        LP.height=width;
        LP.leftMargin=8*width/40;

        width=getScreenHeight(70);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivTurnBottom).getLayoutParams();
        LP.width=width;
        LP.height=width;
        LP.leftMargin=-8*width/70;
        LP.bottomMargin=width/70;

        width=getScreenHeight(28);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.linDetailBottom).getLayoutParams();
        LP.height=width;
        LP.width=45*width/28;
        LP.rightMargin=12*width/28;
        LP.bottomMargin=width/28;

        LP = (FrameLayout.LayoutParams) findViewById(R.id.tvNameUserBottom).getLayoutParams();
        LP.bottomMargin=getScreenHeight(7);
        ((TextView) findViewById(R.id.tvNameUserBottom)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(11));
        ((TextView) findViewById(R.id.tvNameUserBottom)).setTypeface(GamePreferences.fontStyle);

        LP = (FrameLayout.LayoutParams) findViewById(R.id.tvChipsUserBottom).getLayoutParams();
        LP.topMargin=getScreenHeight(6);
        ((TextView) findViewById(R.id.tvChipsUserBottom)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(12));
        ((TextView) findViewById(R.id.tvChipsUserBottom)).setTypeface(GamePreferences.fontStyle);

        height=getScreenHeight(32);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.tvPointsUserBottom).getLayoutParams();
        LP.width=height;
        LP.height=height;
        LP.leftMargin=-5*height/32;
        LP.topMargin=-5*height/32;

        ((TextView) findViewById(R.id.tvPointsUserBottom)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(10));
        ((TextView) findViewById(R.id.tvPointsUserBottom)).setTypeface(GamePreferences.fontStyle);

        height=getScreenHeight(20);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.ivDealerIconUserBottom).getLayoutParams();
        LP.width=height;
        LP.height=height;
        LP.topMargin=4*height/20;
        LP.leftMargin=7*height/20;

        // Buy coins button
        LP = (FrameLayout.LayoutParams) findViewById(R.id.btnBuyCoins).getLayoutParams();
        height = getScreenHeight(45);
        LP.height = height;
        LP.width = height;
        // The buy-coins button is square. Its margins are in units of its own size: 120/45 of the
        // height from the right.
        LP.rightMargin = (120 * height) / 45;
        LP.topMargin = (10 * height) / 45;

        // Bid buttons
        height=getScreenHeight(146);
        LP = (FrameLayout.LayoutParams) frmBidContainer.getLayoutParams();
        // The bid panel keeps 412:146, and its top margin also scales with its height.
        LP.width=412*height/146;
        LP.height=height;
        LP.topMargin=75*height/146;

        LLP = (LinearLayout.LayoutParams) findViewById(R.id.llBidRow1).getLayoutParams();
        LLP.topMargin = getScreenHeight(40);

        height=getScreenHeight(50);
        // An empty array leaves this loop doing nothing. A null array or a null entry throws.
        for(Button btn:btnBids){
            LLP = (LinearLayout.LayoutParams) btn.getLayoutParams();
            LLP.height = height;
            LLP.width = height;
            // The gap between bid buttons is one tenth of a button. With height 50 it is 5.
            LLP.rightMargin = (5 * height) / 50;
        }

        LLP = (LinearLayout.LayoutParams) findViewById(R.id.llActionButtons).getLayoutParams();
        LLP.leftMargin=getScreenHeight(8);

        height = getScreenHeight(45);
        LLP = (LinearLayout.LayoutParams) btnBack.getLayoutParams();
        LLP.height = height;
        LLP.width = height;

        LLP = (LinearLayout.LayoutParams) btnScoreboard.getLayoutParams();
        LLP.height = height;
        LLP.width = height;
        // The gaps between action buttons scale with screen width, while the buttons themselves
        // scale with height.
        LLP.leftMargin = getScreenWidth(5);

        LLP = (LinearLayout.LayoutParams) btnRemainingCards.getLayoutParams();
        LLP.height = height;
        LLP.width = height;
        LLP.leftMargin = getScreenWidth(5);

        LLP = (LinearLayout.LayoutParams) btnHistory.getLayoutParams();
        LLP.height = height;
        LLP.width = height;
        LLP.leftMargin = getScreenWidth(5);

        LinearLayout llChatViewBottom = (LinearLayout) findViewById(R.id.llChatViewBottom);
        // Chat bubbles start hidden. Their margins are still set now, so they appear in place when
        // made visible.
        llChatViewBottom.setVisibility(View.GONE);
        LP = (FrameLayout.LayoutParams) llChatViewBottom.getLayoutParams();
        LP.leftMargin = getScreenHeight(345);
        LP.bottomMargin = getScreenHeight(120);

        LinearLayout llChatViewRight = (LinearLayout) findViewById(R.id.llChatViewRight);
        llChatViewRight.setVisibility(View.GONE);
        LP = (FrameLayout.LayoutParams) llChatViewRight.getLayoutParams();
        LP.rightMargin = getScreenHeight(120);
        LP.bottomMargin = getScreenHeight(220);

        LinearLayout llChatViewTop = (LinearLayout) findViewById(R.id.llChatViewTop);
        llChatViewTop.setVisibility(View.GONE);
        LP = (FrameLayout.LayoutParams) llChatViewTop.getLayoutParams();
        LP.topMargin = getScreenHeight(60);

        LinearLayout llChatViewLeft = (LinearLayout) findViewById(R.id.llChatViewLeft);
        llChatViewLeft.setVisibility(View.GONE);
        LP = (FrameLayout.LayoutParams) llChatViewLeft.getLayoutParams();
        LP.leftMargin = getScreenHeight(120);
        LP.bottomMargin = getScreenHeight(220);

        height = getScreenHeight(45);
        LP = (FrameLayout.LayoutParams) btnChat.getLayoutParams();
        LP.height = height;
        LP.width = height;
        LP.leftMargin = getScreenWidth(5);

        height = getScreenHeight(20);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.tvChatMessageCount).getLayoutParams();
        LP.height = height;
        LP.width = height;
        // A negative right margin lets the unread count overhang the chat button by a quarter of
        // its size. With height 20 it is -5.
        LP.rightMargin = (-5 * height) / 20;

        // Thrown Card
        bidParam = CardStaticData.getCardParamsNormal();
        LP = (FrameLayout.LayoutParams) ivThrownCenterCardUserLeft
                .getLayoutParams();
        // getCardParamsNormal is read as width at index 0 and height at index 1. It must hold at
        // least two entries, and all four thrown cards share this size.
        LP.width = bidParam[0];
        LP.height = bidParam[1];
        LP.bottomMargin = getScreenHeight(42);
        // A negative argument to getScreenHeight places the left card opposite the right card's
        // 50.
        LP.leftMargin = getScreenHeight(-50);

        LP = (FrameLayout.LayoutParams) ivThrownCenterCardUserTop
                .getLayoutParams();
        LP.width = bidParam[0];
        LP.height = bidParam[1];
        LP.rightMargin = getScreenHeight(3);
        LP.bottomMargin = getScreenHeight(70);

        LP = (FrameLayout.LayoutParams) ivThrownCenterCardUserRight
                .getLayoutParams();
        LP.width = bidParam[0];
        LP.height = bidParam[1];
        LP.bottomMargin = getScreenHeight(39);
        LP.leftMargin = getScreenHeight(50);

        LP = (FrameLayout.LayoutParams) ivThrownCenterCardUserBottom
                .getLayoutParams();
        LP.width = bidParam[0];
        LP.height = bidParam[1];
        LP.bottomMargin = getScreenHeight(5);

        height=getScreenHeight(55);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.frmRoundDetails).getLayoutParams();
        LP.width=104*height/55;
        LP.height=height;
        LP.topMargin=10*height/55;


        LP = (FrameLayout.LayoutParams) findViewById(R.id.frmMagicChestContainer).getLayoutParams();
        LP.rightMargin = getScreenWidth(150);
        LP.bottomMargin = getScreenHeight(110);

        height = getScreenHeight(37);
        LLP = (LinearLayout.LayoutParams) ivMagicChest.getLayoutParams();
        LLP.width = (49 * height) / 37;
        LLP.height = height;

        // Table Top Messages
        LP = (FrameLayout.LayoutParams) findViewById(R.id.tvMyBidUserLeft).getLayoutParams();
        // The left and right bid labels use the same 100:45 box, with matching margins on opposite
        // sides.
        height = getScreenHeight(45);
        LP.height = height;
        LP.width = (100 * height) / 45;
        LP.leftMargin = (120 * height) / 45;
        LP.bottomMargin = (13 * height) / 45;

        LP = (FrameLayout.LayoutParams) findViewById(R.id.tvMyBidUserRight).getLayoutParams();
        height = getScreenHeight(45);
        LP.height = height;
        LP.width = (100 * height) / 45;
        LP.rightMargin = (120 * height) / 45;
        LP.bottomMargin = (13 * height) / 45;

        LP = (FrameLayout.LayoutParams) findViewById(R.id.tvMyBidUserTop).getLayoutParams();
        height = getScreenHeight(56);
        LP.height     = height;
        LP.width      = (95 * height) / 56;
        LP.topMargin  = (75 * height) / 56;
        // Top padding pushes the label text down inside its box, and is separate from the box's
        // own margin.
        findViewById(R.id.tvMyBidUserTop).setPadding(0, getScreenHeight(10), 0, 0);

        LP = (FrameLayout.LayoutParams) findViewById(R.id.tvMyBidUserBottom).getLayoutParams();
        height = getScreenHeight(56);
        LP.height = height;
        LP.width = (95 * height) / 56;
        LP.rightMargin = (35 * height) / 56;
        LP.bottomMargin = (135 * height) / 56;
        // Bottom padding plays the same role for the bottom label, lifting the text away from the
        // box's lower edge.
        findViewById(R.id.tvMyBidUserBottom).setPadding(0, 0, 0, getScreenHeight(15));

        ((TextView) findViewById(R.id.tvMyBidUserLeft)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(17));
        ((TextView) findViewById(R.id.tvMyBidUserRight)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(17));
        ((TextView) findViewById(R.id.tvMyBidUserTop)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(17));
        ((TextView) findViewById(R.id.tvMyBidUserBottom)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(17));

        height=getScreenHeight(360);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.frmSetting).getLayoutParams();
        // The settings frame keeps 222:360. The popup inside it keeps 220:350 and starts 40/350 of
        // its height down.
        LP.width = 222 * height / 360;
        LP.height = height;

        LP = (FrameLayout.LayoutParams) findViewById(R.id.titleMenu).getLayoutParams();
        LP.height = getScreenHeight(40);

        //SettingPopup
        height = getScreenHeight(350);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.SettingPopup).getLayoutParams();
        LP.width = 220 * height / 350;
        LP.height = height;
        LP.topMargin = 40*height/350;

        //LeaveTable
        height = getScreenHeight(45);
        LLP = (LinearLayout.LayoutParams) findViewById(R.id.LeaveTable).getLayoutParams();
        // The leave-table row is 188:45 and spaced 25/45 of its height below the item above it.
        LLP.width = 188*height/45;
        LLP.height = height;
        LLP.topMargin = 25*height/45;

        height = getScreenHeight(45);
        LLP = (LinearLayout.LayoutParams) findViewById(R.id.llvibrate).getLayoutParams();
        LLP.height = height;

        height = getScreenHeight(100);
        LLP = (LinearLayout.LayoutParams) findViewById(R.id.textVibration).getLayoutParams();
        LLP.width = height;

        height = getScreenHeight(30);
        LLP = (LinearLayout.LayoutParams) findViewById(R.id.VibrationCheck).getLayoutParams();
        LLP.width = (61 * height) / 30;
        LLP.height = height;
        // 30*height/30 equals height, so the toggle sits one full toggle-height from its label.
        LLP.leftMargin = 30 * height / 30;

        height = getScreenHeight(55);
        LLP = (LinearLayout.LayoutParams) findViewById(R.id.llSound).getLayoutParams();
        LLP.height = height;

        height = getScreenHeight(100);
        LLP = (LinearLayout.LayoutParams) findViewById(R.id.textSounds).getLayoutParams();
        LLP.width = height;

        height = getScreenHeight(30);
        LLP = (LinearLayout.LayoutParams) findViewById(R.id.SoundCheck).getLayoutParams();
        LLP.width = (61 * height) / 30;
        LLP.height = height;
        // Same rule as the vibration toggle: a 61:30 switch, offset by one full toggle-height.
        LLP.leftMargin = 30 * height / 30;

        LLP = (LinearLayout.LayoutParams) findViewById(R.id.lltable).getLayoutParams();
        LLP.topMargin = getScreenHeight(5);

        //FrameTable1
        height = getScreenHeight(65);
        LLP = (LinearLayout.LayoutParams) findViewById(R.id.frameTable1).getLayoutParams();
        // Each table choice nests three boxes: a frame of 110x65, an outline of 100x60 and the
        // table of 90x51 units. Changing one of them can push it past its container.
        LLP.width = (110*height)/65;
        LLP.height = height;

        height = getScreenHeight(60);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.Table1OutLine).getLayoutParams();
        LP.width = (100*height)/60;
        LP.height = height;

        height = getScreenHeight(51);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.Table1).getLayoutParams();
        LP.width = (90*height)/51;
        LP.height = height;

        //FrameTable2
        height = getScreenHeight(65);
        LLP = (LinearLayout.LayoutParams) findViewById(R.id.frameTable2).getLayoutParams();
        LLP.width = (110*height)/65;
        LLP.height = height;

        height = getScreenHeight(60);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.Table2OutLine).getLayoutParams();
        LP.width = (100*height)/60;
        LP.height = height;

        height = getScreenHeight(51);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.Table2).getLayoutParams();
        LP.width = (90*height)/51;
        LP.height = height;

        //FrameTable3
        height = getScreenHeight(65);
        LLP= (LinearLayout.LayoutParams) findViewById(R.id.frameTable3).getLayoutParams();
        LLP.width = (110*height)/65;
        LLP.height = height;

        height = getScreenHeight(60);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.Table3OutLine).getLayoutParams();
        LP.width = (100*height)/60;
        LP.height = height;

        height = getScreenHeight(51);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.Table3).getLayoutParams();
        LP.width = (90*height)/51;
        LP.height = height;

        //FrameTable4
        height = getScreenHeight(65);
        LLP = (LinearLayout.LayoutParams) findViewById(R.id.frameTable4).getLayoutParams();
        LLP.width = (110*height)/65;
        LLP.height = height;

        height = getScreenHeight(60);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.Table4OutLine).getLayoutParams();
        LP.width = (100*height)/60;
        LP.height = height;

        height = getScreenHeight(51);
        LP = (FrameLayout.LayoutParams) findViewById(R.id.Table4).getLayoutParams();
        LP.width = (90*height)/51;
        LP.height = height;

        height = getScreenHeight(38);
        // The close button is square and is not tied to the menu's size.
        LP = (FrameLayout.LayoutParams) findViewById(R.id.btnCloseMenu).getLayoutParams();
        LP.height = height;
        LP.width = height;

        //TextViewSetting
        ((TextView) findViewById(R.id.textVibration)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(15));
        ((TextView) findViewById(R.id.textVibration)).setTypeface(GamePreferences.fontStyle);
        ((TextView) findViewById(R.id.textSounds)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(15));
        ((TextView) findViewById(R.id.textSounds)).setTypeface(GamePreferences.fontStyle);
        ((TextView) findViewById(R.id.titleMenu)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(20));
        ((TextView) findViewById(R.id.titleMenu)).setTypeface(GamePreferences.fontStyle);
    }
}
