/*
 * Plays a card for the given seat: the card is chosen by getBestCardToThrow and sent by its string
 * as a throw animation.
 */
package com.welneto.callbreakplus;

import drarafen.online_data.CardImageOnline;

class RobotThrowRunnable implements Runnable {
    final TurnMessageHandler handler;
    final int seat;

    RobotThrowRunnable(TurnMessageHandler _handler, int _serverSeat) {
        handler = _handler;
        seat = _serverSeat;
    }

    @Override
    public void run() {
        // The hand may already be empty when this delayed task runs; in that case nothing is
        // thrown.
        if (PlayingActivityMultiPlayer.mAllUserListOnline.get(seat).getCardList().size() > 0) {
            CardImageOnline cardImageOnline = handler.player.getBestCardToThrow(seat);
            handler.player.e_SendCardAnimationOfThrowCard(seat, cardImageOnline.getCardString());
        }
    }
}
