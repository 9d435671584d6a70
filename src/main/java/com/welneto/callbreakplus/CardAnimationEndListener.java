/*
 * Runs when a card's animation finishes. It hides the card, and on the device whose own seat
 * matches the stored seat it credits one hand to the user at userIndex. A second later it posts
 * NextTurnRunnable, which clears the hidden centre cards and then either ends the round or passes
 * the turn.
 */
package com.welneto.callbreakplus;

import android.animation.Animator;
import android.view.View;

import drarafen.online_data.CardImageOnline;

import quareRo.MultiPlayerData.DataHelpers.ConnectionData;

class CardAnimationEndListener implements Animator.AnimatorListener
{
    final PlayingActivityMultiPlayer player;
    final CardImageOnline card;
    final Integer seatObject;
    final int userIndex;

    CardAnimationEndListener(PlayingActivityMultiPlayer _player, CardImageOnline _card, Integer _seatObject, int _userIndex) {
        player = _player;
        card = _card;
        seatObject = _seatObject;
        userIndex = _userIndex;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Hiding has to come first, because NextTurnRunnable later removes exactly the centre
        // cards that are GONE.
        card.setVisibility(View.GONE);
        card.setAlpha(1);
        if(seatObject.intValue() == ConnectionData.MySeatIndexInServer) {
            PlayingActivityMultiPlayer.mAllUserListOnline.get(userIndex).addHandValue(1);
            if(PlayingActivityMultiPlayer.gameHandler!=null)
                PlayingActivityMultiPlayer.gameHandler.postDelayedClass(new NextTurnRunnable(this), 1000);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
