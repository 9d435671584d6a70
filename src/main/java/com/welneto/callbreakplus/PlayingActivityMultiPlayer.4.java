package com.welneto.callbreakplus;

import HandlerUtils.GameHandlerClass;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.PorterDuff;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

import drarafen.CardStaticData;
import drarafen.StaticDataFields;
import drarafen.online_data.CardImageOnline;
import drarafen.online_data.HistoryCenterCardsOnline;
import drarafen.online_data.RoundDataOnline;
import drarafen.online_data.UserCurrentStateOnline;
import drarafen.online_data.UserDataModelOnline;
import utility.GameSound;
import utility.IEventActionListener;
import quareRo.MultiPlayerData.DataHelpers.ConnectionData;
import quareRo.MultiPlayerData.MyDataTransferEvents;

public class PlayingActivityMultiPlayer extends MyBaseClassActivity implements View.OnClickListener {

    static final String TAG;

    private ImageView ivThrownCenterCardUserLeft;
    private ImageView ivThrownCenterCardUserRight;
    private ImageView ivThrownCenterCardUserTop;
    private ImageView ivThrownCenterCardUserBottom;
    private TextView tvRoundData;
    private ArrayList<ImageView> cardListForDealing;

    public static ArrayList<UserDataModelOnline> mAllUserListOnline;

    HashMap<Integer, CardImageOnline> centerFourCards;
    private ArrayList<HistoryCenterCardsOnline> HistoryCenterCardsList;
    private ArrayList<CardImageOnline> _discardedCards;
    static GameHandlerClass gameHandler;

    //// EVENTS FUNCTIONS ===============================================>>
    private void e_HandleChooseWinnerOfHand(JSONObject dataJson) {
        stopAllUserTurnAnimation();
        int winnerServerSeat = -1;
        try {
            winnerServerSeat = dataJson.getInt("winnerServerSeat");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (winnerServerSeat < 0 || winnerServerSeat >= mAllUserListOnline.size()) {
            return;
        }
        final int seat = winnerServerSeat;
        RoundDataOnline.getInstance().currentTurnServerSeat = seat;
        SetHistoryOfCards(seat, centerFourCards);
        if (centerFourCards.get(seat) != null) {
            centerFourCards.get(seat).setColorFilter(getResources().getColor(R.color.cardyellow), PorterDuff.Mode.MULTIPLY);
        }
        if (gameHandler != null) {
            gameHandler.postDelayedClass(new Runnable() {
                @Override
                public void run() {
                    animationOfWinningHand(seat);
                }
            }, 600);
        }

    }

    private void e_HandleThrowCard(JSONObject dataJson) {

        int userSeat = -1;
        String cardStringData = null;
        try {
            userSeat = dataJson.getInt("serverSeatUser");
            cardStringData = dataJson.getString("cardData");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (userSeat < 0 || userSeat >= mAllUserListOnline.size() || cardStringData == null) {
            return;
        }

        //Let's search which card it is?
        int seat = userSeat;
        int indexToRemove = -1;
        for (int i = 0; i < mAllUserListOnline.get(seat).getCardList().size(); i++) {
            if (mAllUserListOnline.get(seat).getCardList().get(i).getCardString().contentEquals(cardStringData)) {
                indexToRemove = i;
                break;
            }
        }
        if (indexToRemove == -1) {
            return;
        }
        final int removeIndex = indexToRemove;


        final quareRo.MultiPlayerData.globalHelpers.IEventActionListener endListener = new quareRo.MultiPlayerData.globalHelpers.IEventActionListener() {
            @Override
            public void OnEventEnd() {
                if (seat == ConnectionData.MySeatIndexInServer) {
                    ReArrangeCard(400, null);
                }

                //Next turn
                if (centerFourCards.size() == 4) {
                    if (ConnectionData.getInstance().isServer) {
                        e_SendChooseWinnerOfHand();
                    }
                } else {
                    e_SendTurn(getNextTurn(seat), 0);
                }
            }
        };


        //Card throwing animation
        final CardImageOnline card = mAllUserListOnline.get(seat).getCardList().get(indexToRemove);
        int[] toCoordinate = new int[2];
        int[] fromCoordinate = new int[2];

        mAllUserListOnline.get(seat).getLayoutData().getIvProfilePic().getLocationInWindow(fromCoordinate);
        float rotationFrom = 0, rotationTo = 0;
        if (seat == ConnectionData.MySeatIndexInServer) {
            findViewById(R.id.ivThrownCenterCardUserBottom).getLocationInWindow(toCoordinate);
            rotationFrom = card.getRotation();
            rotationTo = 180;
        } else if (seat == ConnectionData.ServerSeatIndexUserLeft) {
            findViewById(R.id.ivThrownCenterCardUserLeft).getLocationInWindow(toCoordinate);
            rotationFrom = 90;
            rotationTo = 270;
            card.setX(fromCoordinate[0]);
            card.setY(fromCoordinate[1]);
        } else if (seat == ConnectionData.ServerSeatIndexUserTop) {
            findViewById(R.id.ivThrownCenterCardUserTop).getLocationInWindow(toCoordinate);
            rotationFrom = 180;
            rotationTo = 360;
            card.setX(fromCoordinate[0]);
            card.setY(fromCoordinate[1]);
        } else if (seat == ConnectionData.ServerSeatIndexUserRight) {
            findViewById(R.id.ivThrownCenterCardUserRight).getLocationInWindow(toCoordinate);
            rotationFrom = -90;
            rotationTo = 90;
            card.setX(fromCoordinate[0]);
            card.setY(fromCoordinate[1]);
        }
        ObjectAnimator mov_x = ObjectAnimator.ofFloat(card, View.X, toCoordinate[0]);
        ObjectAnimator mov_y = ObjectAnimator.ofFloat(card, View.Y, toCoordinate[1]);
        ObjectAnimator mov_rotation = ObjectAnimator.ofFloat(card, View.ROTATION, rotationFrom, rotationTo);
        ObjectAnimator mov_rotation_x = ObjectAnimator.ofFloat(card, View.ROTATION_X, 30);
        ObjectAnimator mov_scale_x = ObjectAnimator.ofFloat(card, View.SCALE_X, .9f);
        ObjectAnimator mov_scale_y = ObjectAnimator.ofFloat(card, View.SCALE_Y, .9f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(mov_x, mov_y, mov_rotation, mov_rotation_x, mov_scale_x, mov_scale_y);
        animatorSet.setDuration(450);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                stopAllUserTurnAnimation();
                GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.cardPickThrow);
                card.setImage();
                card.setVisibility(View.VISIBLE);
                card.bringToFront();
                card.clearColorFilter();
                mAllUserListOnline.get(seat).RemoveCard(removeIndex);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                centerFourCards.put(seat, card);
                _discardedCards.add(card);
                endListener.OnEventEnd();

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();

    }

    private void e_HandleUserCoinChanges(JSONObject dataJson, final IEventActionListener endListener) {
        if (dataJson == null) return;
        Log.d(TAG, "e_HandleUserCoinChanges() called with: dataJson = [" + dataJson.toString() + "]");
        int UserServerSeat;
        long coinsToAdd;
        try {
            UserServerSeat = dataJson.getInt("serverSeat");
            coinsToAdd = dataJson.getLong("coinsToAdd");
            if (UserServerSeat < 0 || UserServerSeat >= mAllUserListOnline.size()) {
                return;
            }

            if (UserServerSeat == ConnectionData.MySeatIndexInServer) {
                GameSound.getInstance(PlayingActivityMultiPlayer.this).PlaySound(GameSound.CoinCollection);
                CoinTextAnimation(UserServerSeat, coinsToAdd, true, new IEventActionListener() {
                    @Override
                    public void OnEventEnd() {
                        if (endListener !=null)
                            endListener.OnEventEnd();
                    }
                });
            } else {
                mAllUserListOnline.get(UserServerSeat).AddCoinsValue(coinsToAdd);
                if (endListener !=null)
                    endListener.OnEventEnd();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void e_HandleUserTurn(JSONObject dataJson) {
        if (CloseIfAllPlayersAreRobot()) return;
        try {
            final int turnSeat = dataJson.getInt("turnServerSeat");
            final int delay = dataJson.getInt("delay");
            if (turnSeat < 0 || turnSeat >= mAllUserListOnline.size()) {
                return;
            }
            RoundDataOnline.getInstance().currentTurnServerSeat = turnSeat;
            RearrangeCenterCards();
            ReArrangeCard(400, null);
            StaticDataFields.isGamePlayed = false;
            if (gameHandler != null) {
                gameHandler.postDelayedClass(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject finalJson = new JSONObject();
                        try {
                            finalJson.put("si", turnSeat);
                            Message msg = new Message();
                            msg.obj = finalJson;
                            msg.what = 1;
                            StaticDataFields.playingHandler.sendMessage(msg);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, delay);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    final void e_SendCardAnimationOfThrowCard(int userSeat, String cardStringData) {

        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("cardData", cardStringData);
            dataJson.put("serverSeatUser", userSeat);
            if (ConnectionData.getInstance().isServer) {
                ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.USER_THROW_CARD, dataJson);
            } else {
                ConnectionData.getInstance().SendDataToServer(MyDataTransferEvents.USER_THROW_CARD, dataJson);
            }
            e_HandleThrowCard(dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    private void e_SendChooseWinnerOfHand() {
        int winnerUserServerSeatIndex;
        try {
            winnerUserServerSeatIndex = SetWinnerOfHandData();
            JSONObject dataJson = new JSONObject();
            dataJson.put("winnerServerSeat", winnerUserServerSeatIndex);
            ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.HAND_WINNER, dataJson);
            e_HandleChooseWinnerOfHand(dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    final void e_SendTurn(int TurnUserServerSeatIndex, int delay) {
        if (ConnectionData.getInstance().isServer) {
            RoundDataOnline.getInstance().userCurrentState=UserCurrentStateOnline.UserTurnStarted;
            JSONObject dataJson = new JSONObject();
            try {
                dataJson.put("turnServerSeat", TurnUserServerSeatIndex);
                dataJson.put("delay", delay);
                ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.USER_TURN, dataJson);
                e_HandleUserTurn(dataJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    final void e_SendUserCoinsChanged(long coinsToAdd, final IEventActionListener endListener) {
        Log.d(TAG, "SendChangeCoins() called with: coins = [" + coinsToAdd + "]");
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("coinsToAdd", coinsToAdd);
            dataJson.put("serverSeat", ConnectionData.MySeatIndexInServer);
            if (ConnectionData.getInstance().isServer) {
                ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.CHANGE_USER_COINS_ON_EVENT, dataJson);
            } else {
                ConnectionData.getInstance().SendDataToServer(MyDataTransferEvents.CHANGE_USER_COINS_ON_EVENT, dataJson);
            }
            e_HandleUserCoinChanges(dataJson, endListener);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void e_cardDealingAnimation(final quareRo.MultiPlayerData.globalHelpers.IEventActionListener endListener) {
        Log.d(TAG, "e_cardDealingAnimation: ");
        HistoryCenterCardsList.clear();
        for (UserDataModelOnline userDataModel : mAllUserListOnline) {
            userDataModel.setDealer(false);
        }
        mAllUserListOnline.get(RoundDataOnline.getInstance().gameDealerServerSeat).setDealer(true);
        tvRoundData.setText("Round : " + (StaticDataFields.ScorePlayingOnline.size() + 1) + "/" + RoundDataOnline.getInstance().totalRounds + "          ");
        setClickable(3);
        for (int i = 0; i < 20; i++) {
            cardListForDealing.add(GenerateView(i));
        }


        for (int i = cardListForDealing.size() - 1; i >= 0; i--) {
            cardListForDealing.get(i).bringToFront();
        }

        if (gameHandler != null) {
            gameHandler.postDelayedClass(() -> dealCardsAfterDelay(endListener), 1000);
        }

    }




    private CardImageOnline generateCardOnCenter(String cardString) {
        int[] coordinate = new int[2];
        findViewById(R.id.ivPile).getLocationInWindow(coordinate);
        final CardImageOnline card = new CardImageOnline(PlayingActivityMultiPlayer.this);
        card.Create(cardString);
        card.setVisibility(View.GONE);
        card.setBlindImage();
        card.setX(coordinate[0]);
        card.setY(coordinate[1]);
        final int[] cardSize = CardStaticData.getCardParamsNormal();
        ((FrameLayout) findViewById(R.id.frmCards))
                .addView(card, new FrameLayout.LayoutParams(cardSize[0], cardSize[1]));


        return card;
    }







}
