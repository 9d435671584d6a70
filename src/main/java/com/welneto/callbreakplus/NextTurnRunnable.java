package com.welneto.callbreakplus;

import android.view.View;

/**
 * Takes the settled trick off the centre, then shows the scorecard once all four hands are empty,
 * or else passes the turn on for userIndex.
 */
class NextTurnRunnable implements Runnable {
    final CardAnimationEndListener listener;

    NextTurnRunnable(CardAnimationEndListener _listener) {
        listener = _listener;
    }

    @Override
    public void run() {
        // The settled trick's cards were hidden as they flew to the winner. A card that is still
        // shown already leads the next trick (the host's turn can come before this runs), so it
        // stays.
        listener.player.centerFourCards.values().removeIf(card -> card.getVisibility() == View.GONE);

        // all hands empty: round is over
        if(PlayingActivityMultiPlayer.mAllUserListOnline.get(0).getCardList().size()==0 && PlayingActivityMultiPlayer.mAllUserListOnline.get(1).getCardList().size()==0
                && PlayingActivityMultiPlayer.mAllUserListOnline.get(2).getCardList().size()==0 && PlayingActivityMultiPlayer.mAllUserListOnline.get(3).getCardList().size()==0 )
            listener.player.setUserScorecard();
        else
            listener.player.e_SendTurn(listener.userIndex,0);
    }
}
