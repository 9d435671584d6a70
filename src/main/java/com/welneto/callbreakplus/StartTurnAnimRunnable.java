/*
 * Starts a seat's turn animation and its timer, whose completion goes to TurnAnimationListener,
 * which can throw a card automatically for the local player.
 */
package com.welneto.callbreakplus;

class StartTurnAnimRunnable implements Runnable
{
    final TurnMessageHandler handler;
    final int seat;

    StartTurnAnimRunnable(TurnMessageHandler _handler, int _seat) {
        handler = _handler;
        seat = _seat;
    }

    @Override
    public void run() {
        PlayingActivityMultiPlayer.mAllUserListOnline.get(seat).StartTurnAnim();
        handler.player.mUserTurn.startuserTurnAnim(seat, new TurnAnimationListener(this));
    }
}
