package com.welneto.callbreakplus;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;
import drarafen.StaticDataFields;
import drarafen.online_data.RoundDataOnline;
import drarafen.online_data.UserCurrentStateOnline;
import drarafen.online_data.UserDataModelOnline;
import drarafen.online_data.UserLayoutDataOnline;

import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;
import utility.IEventActionListener;
import utility.UserTurnOnline;
import quareRo.CustomViews.SqureProgressData.SquareProgressViewController;
import quareRo.MultiPlayerData.DataHelpers.ConnectionData;
import quareRo.MultiPlayerData.globalHelpers.ServerSeatHelperMultiPlayer;

/**
 * Game screen for a connected multiplayer round. Every player list index is a server seat, and
 * each seat is mapped to the bottom, right, top or left position on this device.
 */
public class PlayingActivityMultiPlayer extends MyBaseClassActivity implements View.OnClickListener {
    //region Animations
    private Animation outfromleft, intoright, magicChestVibrate, circle_animation;
    private FrameLayout frmBidContainer;
    UserTurnOnline mUserTurn;
    private boolean isDialogOpen;
    private Button[] btnBids;


    /**
     * Indexed by server seat. It must be filled before initUserData runs, because every seat
     * lookup below reads it directly.
     */
    public static ArrayList<UserDataModelOnline> mAllUserListOnline;
    /**
     * A null payload is ignored. If a key is missing, the JSONException is only logged and
     * endListener is never called.
     */
    private void handleBidCompleteData(JSONObject jsonData,
            quareRo.MultiPlayerData.globalHelpers.IEventActionListener endListener) {
        if (jsonData == null) {
            return;
        }
        try {
            int bidValue = jsonData.getInt("BidValue");
            int nextBidDelay = jsonData.getInt("NextBidDelay");
            int bidderServerSeat = jsonData.getInt("BidderServerSeat");

            // BidderServerSeat indexes the list directly, so it must be a valid server seat.
            mAllUserListOnline.get(bidderServerSeat).setBidValue(bidValue);
            // NextBidDelay is passed as the chat bubble duration. The caller's listener fires only
            // after that bubble ends and may be null.
            mAllUserListOnline.get(bidderServerSeat).showChatView(String.format("I bid %d", bidValue), nextBidDelay, new IEventActionListener() {
                @Override
                public void OnEventEnd() {
                    if (endListener != null) {
                        endListener.OnEventEnd();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleBidTurnData() {
        // The state is set before either branch, so every device marks bidding as started for this
        // turn.
        RoundDataOnline.getInstance().userCurrentState = UserCurrentStateOnline.UserBidStarted;

        // Only the seated player gets the bid panel. Other devices show a waiting state or, on the
        // server, answer for a robot.
        if (RoundDataOnline.getInstance().currentBidServerSeat == ConnectionData.MySeatIndexInServer) {
            for (Button button : btnBids) {
                button.setClickable(true);
                button.setEnabled(true);
            }
            frmBidContainer.setVisibility(View.VISIBLE);
            frmBidContainer.bringToFront();

            frmBidContainer.startAnimation(outfromleft);
            overridePendingTransition(R.anim.outfromleft, 0);
            // When the timer ends without a bid, a bid is made automatically from this player's
            // cards.
            showProgressView((FrameLayout) findViewById(R.id.frmProgressBarBidContainer), 20, new SquareProgressViewController.ActionListener() {
                @Override
                public void onEventEnd(SquareProgressViewController controller) {
                    // isBidDone is the shared guard between a manual bid and this timeout, so only
                    // one bid is ever sent per turn.
                    if (!RoundDataOnline.getInstance().isBidDone) {
                        RoundDataOnline.getInstance().isBidDone = true;

                        frmBidContainer.setVisibility(View.GONE);
                        frmBidContainer.startAnimation(intoright);

                        for (Button button : btnBids) {
                            button.setClickable(false);
                            button.setEnabled(false);
                        }
                        int bid = getBidCounterNew(mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList());
                        sendBidCompleteData(bid, ConnectionData.MySeatIndexInServer);
                    }
                }
            });
        } else {
            // Only the server bids for robots, and it does so at once. Other devices show
            // "Thinking..." for that seat and wait for the bid data.
            if (ConnectionData.getInstance().isServer && mAllUserListOnline.get(RoundDataOnline.getInstance().currentBidServerSeat).isRobot()) {
                int bid = getBidCounterNew(mAllUserListOnline.get(RoundDataOnline.getInstance().currentBidServerSeat).getCardList());
                sendBidCompleteData(bid, RoundDataOnline.getInstance().currentBidServerSeat);
            } else {
                mAllUserListOnline.get(RoundDataOnline.getInstance().currentBidServerSeat).showChatView("Thinking...");
            }
        }
    }

    Vibrator vibrator;

    private void initUserData() {
        isDialogOpen = false;
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Records the chip count at the start of the game.
        StaticDataFields.started_coins = GamePreferences.getChips();
        magicChestVibrate = AnimationUtils.loadAnimation(this, R.anim.magicchestvibrate);
        circle_animation = AnimationUtils.loadAnimation(this, R.anim.curcle_animation);

        mUserTurn = new UserTurnOnline(PlayingActivityMultiPlayer.this);

        // Finds this device's server seat. If no entry matches, MySeatIndexInServer keeps whatever
        // value it held before.
        for (int i = 0; i < ConnectionData.getInstance().allConnectedUserList.size(); i++) {
            if (ConnectionData.getInstance().allConnectedUserList.get(i).getUniqueID() == GameData.mDeviceUniqueID) {
                ConnectionData.MySeatIndexInServer = i;

                break;
            }
        }

        // Must run before the getServerIndexOfUser calls, which map relative seats using this seat
        // and the player count.
        ServerSeatHelperMultiPlayer.Init(ConnectionData.MySeatIndexInServer, mAllUserListOnline.size());

        // Relative seats: 0 = this user, 1 = right, 2 = top, 3 = left
        ConnectionData.MySeatIndexInServer = ServerSeatHelperMultiPlayer.getServerIndexOfUser(0);
        ConnectionData.ServerSeatIndexUserRight = ServerSeatHelperMultiPlayer.getServerIndexOfUser(1);
        ConnectionData.ServerSeatIndexUserTop = ServerSeatHelperMultiPlayer.getServerIndexOfUser(2);
        ConnectionData.ServerSeatIndexUserLeft = ServerSeatHelperMultiPlayer.getServerIndexOfUser(3);

        // Each layout is attached by server seat, so a player's model draws at the screen position
        // matching their seat relative to this device.
        UserLayoutDataOnline mLayoutBottom = new UserLayoutDataOnline((FrameLayout) findViewById(R.id.frmContainerUserBottom),
                (RoundedImageView) findViewById(R.id.ivProfilePicUserBottom),
                (TextView) findViewById(R.id.tvNameUserBottom),
                (TextView) findViewById(R.id.tvChipsUserBottom),
                (ImageView) findViewById(R.id.ivWinnerTagUserBottom),
                (TextView) findViewById(R.id.tvMyBidUserBottom),
                (TextView) findViewById(R.id.tvPointsUserBottom),
                (ImageView) findViewById(R.id.ivDealerIconUserBottom),
                (LottieAnimationView) findViewById(R.id.ivTurnBottom));
        mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).setLayoutData(mLayoutBottom);

        UserLayoutDataOnline mLayoutLeft = new UserLayoutDataOnline((FrameLayout) findViewById(R.id.frmContainerUserLeft),
                (RoundedImageView) findViewById(R.id.ivProfilePicUserLeft),
                (TextView) findViewById(R.id.tvNameUserLeft),
                (TextView) findViewById(R.id.tvChipsUserLeft),
                (ImageView) findViewById(R.id.ivWinnerTagUserLeft),
                (TextView) findViewById(R.id.tvMyBidUserLeft),
                (TextView) findViewById(R.id.tvPointsUserLeft),
                (ImageView) findViewById(R.id.ivDealerIconUserLeft),
                (LottieAnimationView) findViewById(R.id.ivTurnLeft));
        mAllUserListOnline.get(ConnectionData.ServerSeatIndexUserLeft).setLayoutData(mLayoutLeft);

        UserLayoutDataOnline mLayoutTop = new UserLayoutDataOnline((FrameLayout) findViewById(R.id.frmContainerUserTop),
                (RoundedImageView) findViewById(R.id.ivProfilePicUserTop),
                (TextView) findViewById(R.id.tvNameUserTop),
                (TextView) findViewById(R.id.tvChipsUserTop),
                (ImageView) findViewById(R.id.ivWinnerTagUserTop),
                (TextView) findViewById(R.id.tvMyBidUserTop),
                (TextView) findViewById(R.id.tvPointsUserTop),
                (ImageView) findViewById(R.id.ivDealerIconUserTop),
                (LottieAnimationView) findViewById(R.id.ivTurnTop));
        mAllUserListOnline.get(ConnectionData.ServerSeatIndexUserTop).setLayoutData(mLayoutTop);

        UserLayoutDataOnline mLayoutRight = new UserLayoutDataOnline((FrameLayout) findViewById(R.id.frmContainerUserRight),
                (RoundedImageView) findViewById(R.id.ivProfilePicUserRight),
                (TextView) findViewById(R.id.tvNameUserRight),
                (TextView) findViewById(R.id.tvChipsUserRight),
                (ImageView) findViewById(R.id.ivWinnerTagUserRight),
                (TextView) findViewById(R.id.tvMyBidUserRight),
                (TextView) findViewById(R.id.tvPointsUserRight),
                (ImageView) findViewById(R.id.ivDealerIconUserRight),
                (LottieAnimationView) findViewById(R.id.ivTurnRight));
        mAllUserListOnline.get(ConnectionData.ServerSeatIndexUserRight).setLayoutData(mLayoutRight);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Profile taps are ignored while the bid panel is showing.
                if (frmBidContainer.getVisibility() == View.VISIBLE) {
                    return;
                }
                GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                // The tag is the server seat set on each container below. The unboxing cast
                // assumes every clickable container has had its tag set.
                int ServerSeat = (int) v.getTag();
                openUserProfile(ServerSeat);
            }
        };

        FrameLayout mFrmBottom = (FrameLayout) findViewById(R.id.frmContainerUserBottom);
        mFrmBottom.setOnClickListener(onClickListener);
        mFrmBottom.setTag(ConnectionData.MySeatIndexInServer);

        FrameLayout mFrmLeft = (FrameLayout) findViewById(R.id.frmContainerUserLeft);
        mFrmLeft.setOnClickListener(onClickListener);
        mFrmLeft.setTag(ConnectionData.ServerSeatIndexUserLeft);

        FrameLayout mFrmRight = (FrameLayout) findViewById(R.id.frmContainerUserRight);
        mFrmRight.setOnClickListener(onClickListener);
        mFrmRight.setTag(ConnectionData.ServerSeatIndexUserRight);

        FrameLayout mFrmTop = (FrameLayout) findViewById(R.id.frmContainerUserTop);
        mFrmTop.setOnClickListener(onClickListener);
        mFrmTop.setTag(ConnectionData.ServerSeatIndexUserTop);
    }

}
