/*
 * Drives the turn indicator on the multiplayer game screen. Each call maps a server seat index to
 * one of four pie views placed around the screen and runs a 30-second countdown on it. That
 * countdown is a TurnTimer ticking every 100 ms, and it reports progress through ProgressUpdater
 * into progressTemp and the listener.
 */
package utility;

import android.os.CountDownTimer;
import android.view.View;

import com.welneto.callbreakplus.PlayingActivityMultiPlayer;
import com.welneto.callbreakplus.R;

import quareRo.MultiPlayerData.DataHelpers.ConnectionData;

public class UserTurnOnline {
	private static final String TAG = "UserTurn";

	PlayingActivityMultiPlayer playing;
	public UserTurnOnline(PlayingActivityMultiPlayer playingActivityMultiPlayer){
		this.playing = playingActivityMultiPlayer;
	}
	
	private CountDownTimer countDownTimer;
	/**
	 * Percentage from 0 to 100, written by ProgressUpdater on each tick and reset to 0 by
	 * TurnTimer.onFinish.
	 */
	int progressTemp = 0;
	
	/*
	 * Hides all turn pies, then shows the pie at the given server seat
	 * and counts it down over 30 seconds. A seat index of -1 only hides them.
	 */
	public void startuserTurnAnim(int serverSeatIndex, final ProgressPieView.OnProgressListener listener){
		// Cancelling the old timer stops its ticks and its onFinish, so the previous turn's
		// listener is not told that it completed.
		if(countDownTimer!=null){
			countDownTimer.cancel();
		}
		playing.findViewById(R.id.ppvTurnBottom).setVisibility(View.GONE);
		playing.findViewById(R.id.ppvTurnLeft).setVisibility(View.GONE);
		playing.findViewById(R.id.ppvTurnTop).setVisibility(View.GONE);
		playing.findViewById(R.id.ppvTurnRight).setVisibility(View.GONE);
		ProgressPieView view =null;
		if(serverSeatIndex!=-1){
			if(serverSeatIndex == ConnectionData.MySeatIndexInServer){
				view = playing.findViewById(R.id.ppvTurnBottom);
			}else if(serverSeatIndex == ConnectionData.ServerSeatIndexUserLeft){
				view = playing.findViewById(R.id.ppvTurnLeft);
			}else if(serverSeatIndex == ConnectionData.ServerSeatIndexUserTop){
				view = playing.findViewById(R.id.ppvTurnTop);
			}else if(serverSeatIndex == ConnectionData.ServerSeatIndexUserRight){
				view = playing.findViewById(R.id.ppvTurnRight);
			}else{
				// A seat that matches none of the known positions falls back to the bottom pie.
				view = playing.findViewById(R.id.ppvTurnBottom);
			}
			view.setVisibility(View.VISIBLE);
			view.setCounterclockwise(true);
			view.setShowStroke(false);
			// The 30000 ms length must match the 30000 divisor in ProgressUpdater, or the
			// percentage would not run from 100 down to 0.
			countDownTimer = new TurnTimer(UserTurnOnline.this,30000, 100, view, listener).start();
			
			
		} 
	}
}
