package com.welneto.callbreakplus;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import utility.IEventActionListener;

/**
 * Ends a coin label animation of PlayingActivity: removes the label, then adds or takes the
 * amount from the seat's coins (for seat 0 also the stored chips) and tells the listener. The sign
 * of amount is ignored; positive alone decides the direction.
 */
class CoinTextAnimatorListener implements Animator.AnimatorListener
{
    final TextView tvCoins;
    final boolean isGain;
    final int userIndex;
    final long value;
    final IEventActionListener eventListener;

    CoinTextAnimatorListener(PlayingActivity _player, TextView _tvCoins, boolean _isGain, int _userIndex, long _value, IEventActionListener _eventListener) {
        tvCoins = _tvCoins;
        isGain = _isGain;
        userIndex = _userIndex;
        value = _value;
        eventListener = _eventListener;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        tvCoins.setVisibility(View.GONE);
        // The label is removed so floating text views do not pile up in the root layout.
        if (tvCoins.getParent() != null)
            ((ViewGroup) (tvCoins.getParent())).removeView(tvCoins);

        if (isGain)
            PlayingActivity.mAllUserData.get(userIndex).AddCoinsValue(Math.abs(value));
        else
            PlayingActivity.mAllUserData.get(userIndex).AddCoinsValue(-Math.abs(value));

        if (eventListener != null)
            eventListener.OnEventEnd();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
