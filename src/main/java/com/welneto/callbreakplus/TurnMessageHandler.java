/*
 * Dispatches game messages by msg.what. A turn start resets the turn animations and starts the new
 * seat's timer after 100 ms. It then either enables the local player's cards or, on the server,
 * schedules a robot throw after 200 ms. The other codes either leave for the dashboard or award
 * level-up coins.
 */
package com.welneto.callbreakplus;

import HandlerUtils.GameHandlerClass;

import android.app.Activity;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import utility.EventCodes;
import utility.GamePreferences;

import quareRo.MultiPlayerData.DataHelpers.ConnectionData;

class TurnMessageHandler extends GameHandlerClass {
    final PlayingActivityMultiPlayer player;


    TurnMessageHandler(PlayingActivityMultiPlayer _player, Activity activity, String handlerTag) {
        super(activity, handlerTag);
        player = _player;
    }

    @Override
    public void handleMessage(Message msg) {

        int sm = msg.what;
        if (sm == EventCodes.USER_TURN_START) {
            try {
                JSONObject jo = new JSONObject(msg.obj.toString());
                int seatIndex = jo.getInt("si");
                // Stopping every seat's animation first leaves only the new seat's timer running.
                player.stopAllUserTurnAnimation();

                if (PlayingActivityMultiPlayer.gameHandler != null)
                    PlayingActivityMultiPlayer.gameHandler.postDelayedClass(new StartTurnAnimRunnable(this, seatIndex), 100);

                if (seatIndex == ConnectionData.MySeatIndexInServer) {
                    player.sendTurnNotificationIfUserLeaveScreen();
                    // Cards stay unclickable while the hand is empty.
                    if (PlayingActivityMultiPlayer.mAllUserListOnline.get(ConnectionData.MySeatIndexInServer).getCardList().size() > 0)
                        player.setClickable(1);
                } else if (ConnectionData.getInstance().isServer && PlayingActivityMultiPlayer.mAllUserListOnline.get(seatIndex).isRobot()) {
                    if (PlayingActivityMultiPlayer.gameHandler != null)
                        PlayingActivityMultiPlayer.gameHandler.postDelayedClass(new RobotThrowRunnable(this, seatIndex), 200);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (sm == EventCodes.EXIT_TO_DASHBOARD) {
            HomeScreen.IsPopUpFirstTimes = true;
            player.ClosePlaying(false);
        } else if (sm == EventCodes.M_LEVELUPBTNCLICKED) {
            // Awards the level times 100 in coins; for example, level 7 gives 700.
            player.e_SendUserCoinsChanged((int) GamePreferences.getLevel() * 100, null);
        }
    }
}
