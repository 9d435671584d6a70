package com.welneto.callbreakplus;

/**
 * Clears the centre cards, then shows the scorecard once all four hands are empty, or else passes
 * the turn on for userIndex.
 */
class NextTurnRunnable implements Runnable {
    final CardAnimationEndListener listener;

    NextTurnRunnable(CardAnimationEndListener _listener) {
        listener = _listener;
    }

    @Override
    public void run() {
        listener.player.centerFourCards.clear();

        // all hands empty: round is over
        if(PlayingActivityMultiPlayer.mAllUserListOnline.get(0).getCardList().size()==0 && PlayingActivityMultiPlayer.mAllUserListOnline.get(1).getCardList().size()==0
                && PlayingActivityMultiPlayer.mAllUserListOnline.get(2).getCardList().size()==0 && PlayingActivityMultiPlayer.mAllUserListOnline.get(3).getCardList().size()==0 )
            listener.player.setUserScorecard();
        else
            listener.player.e_SendTurn(listener.userIndex,0);
    }
}
