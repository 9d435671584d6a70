package com.welneto.callbreakplus;

import HandlerUtils.GameHandlerClass;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import org.json.JSONException;
import org.json.JSONObject;
import drarafen.ResultSorting;
import drarafen.StaticDataFields;
import drarafen.online_data.CardImageOnline;
import drarafen.online_data.RoundDataOnline;
import drarafen.online_data.UserDataModelOnline;
import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;
import utility.IEventActionListener;
import utility.LocalNotification;
import quareRo.MultiPlayerData.DataHelpers.ConnectionData;
import quareRo.MultiPlayerData.MyDataTransferEvents;

public class PlayingActivityMultiPlayer extends MyBaseClassActivity implements View.OnClickListener {

    /**
     * One entry per seat, indexed by seat number. Because it is static, every instance of this
     * activity shares it.
     */
    public static ArrayList<UserDataModelOnline> mAllUserListOnline;

    /**
     * Position in GameData.magicChestTime. It stays between 0 and 3.
     */
    private int magicChestDataIndex = 0;

    private NotificationManager notificationManager;
    private int lastTurnNotificationId;

    static GameHandlerClass gameHandler;
    Vibrator vibrator;


    /**
     * Announces a finished bid and then applies it on this device too. The server sends the event
     * to every client, while a client sends it only to the server. Either way,
     * e_HandleBiddingEvent runs here on the same object.
     */
    private void sendBidCompleteData(int bidValue, int seatBider) {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("eventName", "BidCompleteData");
            jsonObj.put("BidderServerSeat", seatBider);
            jsonObj.put("BidValue", bidValue);
            // This method always sends 3000, so the next-bid delay is chosen by the sender of the
            // event.
            jsonObj.put("NextBidDelay", 3000);
            if (ConnectionData.getInstance().isServer) {
                ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.BIDDING_EVENT, jsonObj);
            } else {
                ConnectionData.getInstance().SendDataToServer(MyDataTransferEvents.BIDDING_EVENT, jsonObj);
            }
            // Runs after the send call returns. If building the JSON throws, nothing is sent and
            // nothing is applied locally.
            e_HandleBiddingEvent(jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts an "It's your turn." notification only while the app is in the background and the
     * notification preference is on. Otherwise it returns without doing anything.
     */
    final void sendTurnNotificationIfUserLeaveScreen() {
        if (!isApplicationBroughtToBackground())
            return;
        if (!GamePreferences.getNotification())
            return;

        // Tapping the notification reopens this activity with its current intent.
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching pending intent instead of
        // creating another one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, getIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
        // Channels exist only from API 26 on, and there a notification posted without a channel is
        // not shown. Creating a channel whose id already exists does not change that channel's
        // settings, so repeating this on every turn keeps the first settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("EASCallbreak", "TurnNotificationCallbreak", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            // The pattern means wait 100 ms, then vibrate 100 ms. The builder sets the same
            // pattern for versions without channels.
            notificationChannel.setVibrationPattern(new long[]{100, 100});
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder compat = new NotificationCompat.Builder(this, "EASCallbreak")
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText("It's your turn.")
                .setVibrate(new long[]{100, 100})
                .setSmallIcon(LocalNotification.getNotificationIcon())
                .setAutoCancel(true);

        compat.setContentIntent(pendingIntent);
        GameSound.getInstance(PlayingActivityMultiPlayer.this);
        // Posting under lastTurnNotificationId replaces any earlier notification with that id
        // rather than adding another. setAutoCancel removes it once it is tapped.
        notificationManager.notify(lastTurnNotificationId, compat.build());
    }

    /**
     * Index 1 makes it the bottom user's turn and index 3 ends that turn. Any other index changes
     * nothing.
     */
    final void setClickable(int index) {
        if (index == 1) {
            RoundDataOnline.getInstance().isBottomUserTurn = true;
            // The buzz and redraw run on gameHandler after a delay of 100. If the handler is null,
            // the turn flag is still set but nothing is redrawn.
            if (gameHandler != null)
                gameHandler.postDelayedClass(new Runnable() {
                    @Override
                    public void run() {
                        // Vibrates for 200 ms, and only when a vibrator exists and the vibrate
                        // preference is on.
                        if (vibrator != null && GamePreferences.getVibrate()) {
                            vibrator.vibrate(200);
                        }
                        ReDraw();
                    }
                }, 100);
        } else if (index == 3) {
            RoundDataOnline.getInstance().isBottomUserTurn = false;
            // Turns off clicks on every card in this player's own hand, found through
            // ConnectionData.MySeatIndexInServer, so the hand cannot be tapped while it is not
            // this player's turn.
            int cardLength = mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList().size();
            for (int i = 0; i < cardLength; i++) {
                ((CardImageOnline) mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList().get(i)).setClickable(false);
            }
        }
    }

    /**
     * Reports the coin change. When that event ends, it starts the timer for the next magic chest.
     */
    private void setMagicBoxDataAndAnimation(long coins) {
        e_SendUserCoinsChanged(coins, new IEventActionListener() {
            @Override
            public void OnEventEnd() {
                // The index stops at 3. From then on, the last entry repeats, so
                // GameData.magicChestTime needs at least four entries. With the starting value of
                // 0, the first finished event reads entry 1.
                if (magicChestDataIndex != 3)
                    magicChestDataIndex++;
                // The entry is scaled by 1000 before the timer starts. For example, an entry of 30
                // gives 30000.
                startMagicChestTimer(GameData.magicChestTime[magicChestDataIndex] * 1000);

            }
        });

    }


    /**
     * Fills the result dialog's position images, winner tags and name colours. Only seats placed
     * first, or the automatic winner, get the winner tag and the black name colour.
     */
    private void setRankAndWinnerTag(Dialog gameResultDialogView) {

        // All four position images start hidden, so only the branches below decide which ones
        // show.
        ImageView ivWinningPositionUserBottom = gameResultDialogView.findViewById(R.id.ivWinningPositionUserBottom);
        ivWinningPositionUserBottom.setVisibility(View.INVISIBLE);
        ImageView ivWinningPositionUserRight = gameResultDialogView.findViewById(R.id.ivWinningPositionUserRight);
        ivWinningPositionUserRight.setVisibility(View.INVISIBLE);
        ImageView ivWinningPositionUserTop = gameResultDialogView.findViewById(R.id.ivWinningPositionUserTop);
        ivWinningPositionUserTop.setVisibility(View.INVISIBLE);
        ImageView ivWinningPositionUserLeft = gameResultDialogView.findViewById(R.id.ivWinningPositionUserLeft);
        ivWinningPositionUserLeft.setVisibility(View.INVISIBLE);

        // A value of -1 ranks all four seats by total points. Values 0 to 3 mark that seat as the
        // automatic winner, with the autowin label and no ranking. Any other value leaves all four
        // position images hidden.
        switch (StaticDataFields.winner_8_bid) {
            case -1:

                Log.d("Scores ", "Called2");
                ArrayList<ResultSorting> resultSortingArrayList = new ArrayList<>();
                for (int i = 0; i < 4; i++) {
                    // The list index is the seat: 0 is bottom, 1 right, 2 top and 3 left, as the
                    // branches below map them. mAllUserListOnline must hold at least four users
                    // here.
                    resultSortingArrayList.add(i, new ResultSorting(i, mAllUserListOnline.get(i).getTotalPointsValue()));
                }

                // Highest score first
                Collections.sort(resultSortingArrayList, new Comparator<ResultSorting>() {
                    @Override
                    public int compare(ResultSorting o1, ResultSorting o2) {
                        // Descending by score. Collections.sort is stable, so players with equal
                        // scores keep ascending seat order, and that order decides who gets the
                        // lower rank when a tie is not grouped below.
                        return Float.compare(o2.score, o1.score);
                    }
                });


                // Ranks are shared and dense. Equal scores get the same position, and the next
                // lower score gets the next number rather than skipping one. With all four scores
                // equal, every seat is position one. Scores are compared with exact float
                // equality, so totals that differ by any fraction do not tie.
                if ((resultSortingArrayList.get(0).score == resultSortingArrayList.get(1).score) && resultSortingArrayList.get(1).score == resultSortingArrayList.get(2).score && resultSortingArrayList.get(2).score == resultSortingArrayList.get(3).score) {

                    gameResultDialogView.findViewById(R.id.ivWinnerTagUserBottom).setVisibility(View.VISIBLE);
                    TextView tvNameUserBottom = gameResultDialogView.findViewById(R.id.tvNameUserBottom);
                    int color = getResources().getColor(R.color.black);
                    tvNameUserBottom.setTextColor(color);
                    ivWinningPositionUserBottom.setVisibility(View.VISIBLE);
                    ivWinningPositionUserBottom.setBackgroundResource(R.drawable.one);

                    gameResultDialogView.findViewById(R.id.ivWinnerTagUserRight).setVisibility(View.VISIBLE);
                    TextView tvNameUserRight = gameResultDialogView.findViewById(R.id.tvNameUserRight);
                    tvNameUserRight.setTextColor(color);
                    ivWinningPositionUserRight.setVisibility(View.VISIBLE);
                    ivWinningPositionUserRight.setBackgroundResource(R.drawable.one);
                    gameResultDialogView.findViewById(R.id.ivWinnerTagUserTop).setVisibility(View.VISIBLE);
                    TextView tvNameUserTop = gameResultDialogView.findViewById(R.id.tvNameUserTop);
                    tvNameUserTop.setTextColor(color);
                    ivWinningPositionUserTop.setVisibility(View.VISIBLE);
                    ivWinningPositionUserTop.setBackgroundResource(R.drawable.one);
                    gameResultDialogView.findViewById(R.id.ivWinnerTagUserLeft).setVisibility(View.VISIBLE);
                    TextView tvNameUserLeft = gameResultDialogView.findViewById(R.id.tvNameUserLeft);
                    tvNameUserLeft.setTextColor(color);
                    ivWinningPositionUserLeft.setVisibility(View.VISIBLE);
                    ivWinningPositionUserLeft.setBackgroundResource(R.drawable.one);


                } else if (resultSortingArrayList.get(0).score == resultSortingArrayList.get(1).score && resultSortingArrayList.get(1).score == resultSortingArrayList.get(2).score) {

                    {
                        // Three-way tie at the top: the three leaders get position one and the
                        // last seat gets two. For example, scores 6, 6, 6, 2 show one, one, one,
                        // two.
                        for (int i = 0; i <= 2; i++) {
                            if (resultSortingArrayList.get(i).seat == 0) {

                                gameResultDialogView.findViewById(R.id.ivWinnerTagUserBottom).setVisibility(View.VISIBLE);
                                TextView tvNameUserBottom = gameResultDialogView.findViewById(R.id.tvNameUserBottom);
                                int color = getResources().getColor(R.color.black);
                                tvNameUserBottom.setTextColor(color);
                                ivWinningPositionUserBottom.setVisibility(View.VISIBLE);
                                ivWinningPositionUserBottom.setBackgroundResource(R.drawable.one);
                            } else if (resultSortingArrayList.get(i).seat == 1) {

                                gameResultDialogView.findViewById(R.id.ivWinnerTagUserRight).setVisibility(View.VISIBLE);
                                TextView tvNameUserRight = gameResultDialogView.findViewById(R.id.tvNameUserRight);
                                int color = getResources().getColor(R.color.black);
                                tvNameUserRight.setTextColor(color);
                                ivWinningPositionUserRight.setVisibility(View.VISIBLE);
                                ivWinningPositionUserRight.setBackgroundResource(R.drawable.one);
                            } else if (resultSortingArrayList.get(i).seat == 2) {

                                gameResultDialogView.findViewById(R.id.ivWinnerTagUserTop).setVisibility(View.VISIBLE);
                                TextView tvNameUserTop = gameResultDialogView.findViewById(R.id.tvNameUserTop);
                                int color = getResources().getColor(R.color.black);
                                tvNameUserTop.setTextColor(color);
                                ivWinningPositionUserTop.setVisibility(View.VISIBLE);
                                ivWinningPositionUserTop.setBackgroundResource(R.drawable.one);
                            } else if (resultSortingArrayList.get(i).seat == 3) {

                                gameResultDialogView.findViewById(R.id.ivWinnerTagUserLeft).setVisibility(View.VISIBLE);
                                TextView tvNameUserLeft = gameResultDialogView.findViewById(R.id.tvNameUserLeft);
                                int color = getResources().getColor(R.color.black);
                                tvNameUserLeft.setTextColor(color);
                                ivWinningPositionUserLeft.setVisibility(View.VISIBLE);
                                ivWinningPositionUserLeft.setBackgroundResource(R.drawable.one);
                            }
                        }

                        //Now set user[3] two position
                        if (resultSortingArrayList.get(3).seat == 0) {

                            ivWinningPositionUserBottom.setVisibility(View.VISIBLE);
                            ivWinningPositionUserBottom.setBackgroundResource(R.drawable.two);
                        } else if (resultSortingArrayList.get(3).seat == 1) {

                            ivWinningPositionUserRight.setVisibility(View.VISIBLE);
                            ivWinningPositionUserRight.setBackgroundResource(R.drawable.two);
                        } else if (resultSortingArrayList.get(3).seat == 2) {

                            ivWinningPositionUserTop.setVisibility(View.VISIBLE);
                            ivWinningPositionUserTop.setBackgroundResource(R.drawable.two);
                        } else if (resultSortingArrayList.get(3).seat == 3) {

                            ivWinningPositionUserLeft.setVisibility(View.VISIBLE);
                            ivWinningPositionUserLeft.setBackgroundResource(R.drawable.two);
                        }
                    }
                } else if (resultSortingArrayList.get(0).score == resultSortingArrayList.get(1).score) {

                    // Two-way tie at the top: both leaders get one, the third gets two and the
                    // fourth gets three. For example, 8, 8, 5, 1 shows one, one, two, three.
                    for (int i = 0; i <= 1; i++) {
                        if (resultSortingArrayList.get(i).seat == 0) {

                            gameResultDialogView.findViewById(R.id.ivWinnerTagUserBottom).setVisibility(View.VISIBLE);
                            TextView tvNameUserBottom = gameResultDialogView.findViewById(R.id.tvNameUserBottom);
                            int color = getResources().getColor(R.color.black);
                            tvNameUserBottom.setTextColor(color);
                            ivWinningPositionUserBottom.setVisibility(View.VISIBLE);
                            ivWinningPositionUserBottom.setBackgroundResource(R.drawable.one);
                        } else if (resultSortingArrayList.get(i).seat == 1) {

                            gameResultDialogView.findViewById(R.id.ivWinnerTagUserRight).setVisibility(View.VISIBLE);
                            TextView tvNameUserRight = gameResultDialogView.findViewById(R.id.tvNameUserRight);
                            int color = getResources().getColor(R.color.black);
                            tvNameUserRight.setTextColor(color);
                            ivWinningPositionUserRight.setVisibility(View.VISIBLE);
                            ivWinningPositionUserRight.setBackgroundResource(R.drawable.one);
                        } else if (resultSortingArrayList.get(i).seat == 2) {

                            gameResultDialogView.findViewById(R.id.ivWinnerTagUserTop).setVisibility(View.VISIBLE);
                            TextView tvNameUserTop = gameResultDialogView.findViewById(R.id.tvNameUserTop);
                            int color = getResources().getColor(R.color.black);
                            tvNameUserTop.setTextColor(color);
                            ivWinningPositionUserTop.setVisibility(View.VISIBLE);
                            ivWinningPositionUserTop.setBackgroundResource(R.drawable.one);
                        } else if (resultSortingArrayList.get(i).seat == 3) {

                            gameResultDialogView.findViewById(R.id.ivWinnerTagUserLeft).setVisibility(View.VISIBLE);
                            TextView tvNameUserLeft = gameResultDialogView.findViewById(R.id.tvNameUserLeft);
                            int color = getResources().getColor(R.color.black);
                            tvNameUserLeft.setTextColor(color);
                            ivWinningPositionUserLeft.setVisibility(View.VISIBLE);
                            ivWinningPositionUserLeft.setBackgroundResource(R.drawable.one);
                        }
                    }

                    //Now set user[2] two position
                    if (resultSortingArrayList.get(2).seat == 0) {

                        ivWinningPositionUserBottom.setVisibility(View.VISIBLE);
                        ivWinningPositionUserBottom.setBackgroundResource(R.drawable.two);
                    } else if (resultSortingArrayList.get(2).seat == 1) {

                        ivWinningPositionUserRight.setVisibility(View.VISIBLE);
                        ivWinningPositionUserRight.setBackgroundResource(R.drawable.two);
                    } else if (resultSortingArrayList.get(2).seat == 2) {

                        ivWinningPositionUserTop.setVisibility(View.VISIBLE);
                        ivWinningPositionUserTop.setBackgroundResource(R.drawable.two);
                    } else if (resultSortingArrayList.get(2).seat == 3) {

                        ivWinningPositionUserLeft.setVisibility(View.VISIBLE);
                        ivWinningPositionUserLeft.setBackgroundResource(R.drawable.two);
                    }
                    //Now set user[3] three position
                    if (resultSortingArrayList.get(3).seat == 0) {

                        ivWinningPositionUserBottom.setVisibility(View.VISIBLE);
                        ivWinningPositionUserBottom.setBackgroundResource(R.drawable.three);
                    } else if (resultSortingArrayList.get(3).seat == 1) {

                        ivWinningPositionUserRight.setVisibility(View.VISIBLE);
                        ivWinningPositionUserRight.setBackgroundResource(R.drawable.three);
                    } else if (resultSortingArrayList.get(3).seat == 2) {

                        ivWinningPositionUserTop.setVisibility(View.VISIBLE);
                        ivWinningPositionUserTop.setBackgroundResource(R.drawable.three);
                    } else if (resultSortingArrayList.get(3).seat == 3) {

                        ivWinningPositionUserLeft.setVisibility(View.VISIBLE);
                        ivWinningPositionUserLeft.setBackgroundResource(R.drawable.three);
                    }


                } else {

                    {                       //Now set user[0] one position
                        // Reached whenever the top two scores differ. A tie lower down, as in 9,
                        // 4, 4, 1, is not grouped. The tied seats get two and three in the order
                        // the stable sort left them, which is seat order.
                        if (resultSortingArrayList.get(0).seat == 0) {

                            gameResultDialogView.findViewById(R.id.ivWinnerTagUserBottom).setVisibility(View.VISIBLE);
                            TextView tvNameUserBottom = gameResultDialogView.findViewById(R.id.tvNameUserBottom);
                            int color = getResources().getColor(R.color.black);
                            tvNameUserBottom.setTextColor(color);
                            ivWinningPositionUserBottom.setVisibility(View.VISIBLE);
                            ivWinningPositionUserBottom.setBackgroundResource(R.drawable.one);
                        } else if (resultSortingArrayList.get(0).seat == 1) {

                            gameResultDialogView.findViewById(R.id.ivWinnerTagUserRight).setVisibility(View.VISIBLE);
                            TextView tvNameUserRight = gameResultDialogView.findViewById(R.id.tvNameUserRight);
                            int color = getResources().getColor(R.color.black);
                            tvNameUserRight.setTextColor(color);
                            ivWinningPositionUserRight.setVisibility(View.VISIBLE);
                            ivWinningPositionUserRight.setBackgroundResource(R.drawable.one);
                        } else if (resultSortingArrayList.get(0).seat == 2) {

                            gameResultDialogView.findViewById(R.id.ivWinnerTagUserTop).setVisibility(View.VISIBLE);
                            TextView tvNameUserTop = gameResultDialogView.findViewById(R.id.tvNameUserTop);
                            int color = getResources().getColor(R.color.black);
                            tvNameUserTop.setTextColor(color);
                            ivWinningPositionUserTop.setVisibility(View.VISIBLE);
                            ivWinningPositionUserTop.setBackgroundResource(R.drawable.one);
                        } else if (resultSortingArrayList.get(0).seat == 3) {

                            gameResultDialogView.findViewById(R.id.ivWinnerTagUserLeft).setVisibility(View.VISIBLE);
                            TextView tvNameUserLeft = gameResultDialogView.findViewById(R.id.tvNameUserLeft);
                            int color = getResources().getColor(R.color.black);
                            tvNameUserLeft.setTextColor(color);
                            ivWinningPositionUserLeft.setVisibility(View.VISIBLE);
                            ivWinningPositionUserLeft.setBackgroundResource(R.drawable.one);
                        }
                        //Now set user[1] two position
                        if (resultSortingArrayList.get(1).seat == 0) {

                            ivWinningPositionUserBottom.setVisibility(View.VISIBLE);
                            ivWinningPositionUserBottom.setBackgroundResource(R.drawable.two);
                        } else if (resultSortingArrayList.get(1).seat == 1) {

                            ivWinningPositionUserRight.setVisibility(View.VISIBLE);
                            ivWinningPositionUserRight.setBackgroundResource(R.drawable.two);
                        } else if (resultSortingArrayList.get(1).seat == 2) {

                            ivWinningPositionUserTop.setVisibility(View.VISIBLE);
                            ivWinningPositionUserTop.setBackgroundResource(R.drawable.two);
                        } else if (resultSortingArrayList.get(1).seat == 3) {

                            ivWinningPositionUserLeft.setVisibility(View.VISIBLE);
                            ivWinningPositionUserLeft.setBackgroundResource(R.drawable.two);
                        }
                        //Now set user[2] three position
                        if (resultSortingArrayList.get(2).seat == 0) {

                            ivWinningPositionUserBottom.setVisibility(View.VISIBLE);
                            ivWinningPositionUserBottom.setBackgroundResource(R.drawable.three);
                        } else if (resultSortingArrayList.get(2).seat == 1) {

                            ivWinningPositionUserRight.setVisibility(View.VISIBLE);
                            ivWinningPositionUserRight.setBackgroundResource(R.drawable.three);
                        } else if (resultSortingArrayList.get(2).seat == 2) {

                            ivWinningPositionUserTop.setVisibility(View.VISIBLE);
                            ivWinningPositionUserTop.setBackgroundResource(R.drawable.three);
                        } else if (resultSortingArrayList.get(2).seat == 3) {

                            ivWinningPositionUserLeft.setVisibility(View.VISIBLE);
                            ivWinningPositionUserLeft.setBackgroundResource(R.drawable.three);
                        }
                        //Now set user[3] four position
                        if (resultSortingArrayList.get(3).seat == 0) {

                            ivWinningPositionUserBottom.setVisibility(View.VISIBLE);
                            ivWinningPositionUserBottom.setBackgroundResource(R.drawable.four);
                        } else if (resultSortingArrayList.get(3).seat == 1) {

                            ivWinningPositionUserRight.setVisibility(View.VISIBLE);
                            ivWinningPositionUserRight.setBackgroundResource(R.drawable.four);
                        } else if (resultSortingArrayList.get(3).seat == 2) {

                            ivWinningPositionUserTop.setVisibility(View.VISIBLE);
                            ivWinningPositionUserTop.setBackgroundResource(R.drawable.four);
                        } else if (resultSortingArrayList.get(3).seat == 3) {

                            ivWinningPositionUserLeft.setVisibility(View.VISIBLE);
                            ivWinningPositionUserLeft.setBackgroundResource(R.drawable.four);
                        }
                    }
                }
                break;

            // Automatic winner: only this seat's position image is visible. It carries the autowin
            // label as its image instead of a rank number as its background.
            case 0:
                ivWinningPositionUserBottom.setVisibility(View.VISIBLE);
                ivWinningPositionUserRight.setVisibility(View.INVISIBLE);
                ivWinningPositionUserTop.setVisibility(View.INVISIBLE);
                ivWinningPositionUserLeft.setVisibility(View.INVISIBLE);
                ivWinningPositionUserBottom.setImageResource(R.drawable.lbl_autowin);
                gameResultDialogView.findViewById(R.id.ivWinnerTagUserBottom).setVisibility(View.VISIBLE);
                TextView tvNameUserBottom = gameResultDialogView.findViewById(R.id.tvNameUserBottom);
                tvNameUserBottom.setTextColor(getResources().getColor(R.color.black));
                break;
            case 1:
                ivWinningPositionUserBottom.setVisibility(View.INVISIBLE);
                ivWinningPositionUserRight.setVisibility(View.VISIBLE);
                ivWinningPositionUserTop.setVisibility(View.INVISIBLE);
                ivWinningPositionUserLeft.setVisibility(View.INVISIBLE);
                ivWinningPositionUserRight.setImageResource(R.drawable.lbl_autowin);

                gameResultDialogView.findViewById(R.id.ivWinnerTagUserRight).setVisibility(View.VISIBLE);
                TextView tvNameUserRight = gameResultDialogView.findViewById(R.id.tvNameUserRight);
                tvNameUserRight.setTextColor(getResources().getColor(R.color.black));
                break;
            case 2:
                ivWinningPositionUserBottom.setVisibility(View.INVISIBLE);
                ivWinningPositionUserRight.setVisibility(View.INVISIBLE);
                ivWinningPositionUserTop.setVisibility(View.VISIBLE);
                ivWinningPositionUserLeft.setVisibility(View.INVISIBLE);
                ivWinningPositionUserTop.setImageResource(R.drawable.lbl_autowin);
                gameResultDialogView.findViewById(R.id.ivWinnerTagUserTop).setVisibility(View.VISIBLE);
                TextView tvNameUserTop = gameResultDialogView.findViewById(R.id.tvNameUserTop);
                tvNameUserTop.setTextColor(getResources().getColor(R.color.black));
                break;
            case 3:
                ivWinningPositionUserBottom.setVisibility(View.INVISIBLE);
                ivWinningPositionUserRight.setVisibility(View.INVISIBLE);
                ivWinningPositionUserTop.setVisibility(View.INVISIBLE);
                ivWinningPositionUserLeft.setVisibility(View.VISIBLE);
                ivWinningPositionUserLeft.setImageResource(R.drawable.lbl_autowin);

                gameResultDialogView.findViewById(R.id.ivWinnerTagUserLeft).setVisibility(View.VISIBLE);
                TextView tvNameUserLeft = gameResultDialogView.findViewById(R.id.tvNameUserLeft);
                tvNameUserLeft.setTextColor(getResources().getColor(R.color.black));
                break;


        }
    }

}
