/*
 * When an event ends, waits one second and then shuffles and deals through ShuffleAndDealRunnable,
 * carrying endListener along to the bidding step.
 */
package com.welneto.callbreakplus;

import quareRo.MultiPlayerData.globalHelpers.IEventActionListener;

class DealCardsListener implements IEventActionListener {
    final PlayingActivityMultiPlayer player;
    final IEventActionListener endListener;

    DealCardsListener(PlayingActivityMultiPlayer _player, IEventActionListener _endListener) {
        player = _player;
        endListener = _endListener;
    }

    @Override
    public void OnEventEnd() {
        // With no game handler nothing is posted, so no deal starts.
        if (PlayingActivityMultiPlayer.gameHandler != null)
            PlayingActivityMultiPlayer.gameHandler.postDelayedClass(new ShuffleAndDealRunnable(this), 1000);
    }
}
