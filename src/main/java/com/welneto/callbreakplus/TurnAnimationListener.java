/*
 * Reacts to a seat's turn timer. On completion, if the seat is the local one and the player has
 * not left, it throws getBestCardToThrow's card on their behalf. For any other seat it only logs.
 */
package com.welneto.callbreakplus;

import android.util.Log;

import drarafen.online_data.RoundDataOnline;

import utility.ProgressPieView;

import quareRo.MultiPlayerData.DataHelpers.ConnectionData;

class TurnAnimationListener implements ProgressPieView.OnProgressListener {
    final StartTurnAnimRunnable runnable;

    TurnAnimationListener(StartTurnAnimRunnable _runnable) {
        runnable = _runnable;
    }

    @Override
    public void onProgressChanged(int progress, int maxProgress) {

    }

    @Override
    public void onProgressCompleted() {
        // turn timer ran out: throw the best card on the user's behalf
        if (runnable.seat == ConnectionData.MySeatIndexInServer && !PlayingActivityMultiPlayer.alreadyLeaved) {
            Log.d(PlayingActivityMultiPlayer.TAG, "onEventEnd: USER=>serverSeat=>" + runnable.seat);
            // The flag is cleared before the throw is sent, so the local turn is marked over
            // first.
            RoundDataOnline.getInstance().isBottomUserTurn = false;
            runnable.handler.player.e_SendCardAnimationOfThrowCard(runnable.seat, runnable.handler.player.getBestCardToThrow(runnable.seat).getCardString());

        } else
            Log.d(PlayingActivityMultiPlayer.TAG, "onEventEnd: ROBOT=>serverSeat=>" + runnable.seat);
    }
}
