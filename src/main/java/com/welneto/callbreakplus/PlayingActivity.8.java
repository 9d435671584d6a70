package com.welneto.callbreakplus;

import Confetti.CommonConfetti;
import Confetti.ConfettiManager;

import HandlerUtils.GameHandlerClass;
import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import drarafen.CardStaticData;
import drarafen.ResultSorting;
import drarafen.StaticDataFields;
import drarafen.offline_data.CardImage;
import drarafen.offline_data.RoundData;
import drarafen.offline_data.ScorecardData;
import drarafen.offline_data.UserDataModel;
import utility.GameData;
import utility.GamePhase;
import utility.GamePreferences;
import utility.GameSound;
import utility.IEventActionListener;

import quareRo.MultiPlayerData.DataHelpers.ConnectionData;

public class PlayingActivity extends MyBaseClassActivity implements View.OnClickListener {



	@SuppressLint("UseSparseArrays")
	public static final Map<Integer, UserDataModel> mAllUserData = new HashMap<>(4);

	private FrameLayout frmBidContainer;
	private ImageView ivMagicChest;
	private Button[] btnBids;
	private ArrayList<CardImage> defaultCardsList;
	private boolean isOpenScorecard = true;
	private Animation outfromleft;
	private TextView tvMagicChestTimer;
	private Animation magicChestVibrate;
	private Animation circle_animation;
	private CountDownTimer magicChestTimer;
	private int magicChestDataIndex;
	Vibrator vibrator;
	private ArrayList<Integer> bidSequence;
	GameHandlerClass gameHandler;


	private void setUserScorecard() {
		int seatIndex;
		int hand[] = new int[4];
		int bidvalue[] = new int[4];
		isOpenScorecard = true;
		hideAd();
		ClearAnimationUserTurn();
		ArrayList<String> achievementList = new ArrayList<>();


		boolean winnerStatus[] = new boolean[4];
		float pointsValue[] = new float[4];


		// mAllUserData must hold seats 0 to 3, or these lookups return null.
		bidvalue[0] = mAllUserData.get(0).getBidValue();
		bidvalue[1] = mAllUserData.get(1).getBidValue();
		bidvalue[2] = mAllUserData.get(2).getBidValue();
		bidvalue[3] = mAllUserData.get(3).getBidValue();

		hand[0] = mAllUserData.get(0).getHandValue();
		hand[1] = mAllUserData.get(1).getHandValue();
		hand[2] = mAllUserData.get(2).getHandValue();
		hand[3] = mAllUserData.get(3).getHandValue();

		ScorecardData scorecardData = new ScorecardData();
		// Round numbers start at 1 and are taken before this round's scorecard is added.
		scorecardData.setRoundNo(StaticDataFields.ScorePlaying.size() + 1);

		ArrayList<Integer> mWonUserList = new ArrayList<Integer>();
		int is8bid = 0;

		for (seatIndex = 0; seatIndex < 4; seatIndex++) {

			// a bid of 8 or more that is made wins the game at once
			if (bidvalue[seatIndex] >= 8 && hand[seatIndex] >= bidvalue[seatIndex]) {
				// Setting currentRound to totalRound ends the game after this round. The winner's
				// points are still added below in the same pass.
				is8bid = 1;
				winnerStatus[seatIndex] = true;
				RoundData.getInstance().currentRound = RoundData.getInstance().totalRound;
				StaticDataFields.winner_8_bid = seatIndex;
				mWonUserList.add(seatIndex);
				mAllUserData.get(seatIndex).showChatView("AUTO WIN", 4000, null);
			}

			if (hand[seatIndex] < bidvalue[seatIndex]) {
				pointsValue[seatIndex] = -1 * bidvalue[seatIndex];
			} else {
				// A made bid scores the bid plus 0.1 per extra hand, so bid 3 with 5 hands gives
				// 3.2. A missed bid scores minus the bid, so bid 4 with 2 hands gives -4.
				float point = (float) (bidvalue[seatIndex] + (hand[seatIndex] - bidvalue[seatIndex]) * 0.1);
				pointsValue[seatIndex] = point;
			}

			scorecardData.setTotalBid(seatIndex, bidvalue[seatIndex]);
			scorecardData.setHandUser(seatIndex, hand[seatIndex]);
			scorecardData.setPointsUser(seatIndex, pointsValue[seatIndex]);
			mAllUserData.get(seatIndex).AddTotalPointsValue(pointsValue[seatIndex]);

		}


		StaticDataFields.ScorePlaying.add(scorecardData);

		// Ranking by total points runs only after the last round, and only when no 8-bid win
		// already filled mWonUserList.
		if (RoundData.getInstance().totalRound == StaticDataFields.ScorePlaying.size() && is8bid == 0) {

			ArrayList<ResultSorting> pointSorting = new ArrayList<>();
			for (seatIndex = 0; seatIndex < 4; seatIndex++) {
				pointSorting.add(seatIndex, new ResultSorting(seatIndex, mAllUserData.get(seatIndex).getTotalPointsValue()));
			}

			Collections.sort(pointSorting, new Comparator<ResultSorting>() {
				@Override
				public int compare(ResultSorting obj1, ResultSorting obj2) {
					// The arguments are swapped so the highest score sorts first.
					return Float.compare(obj2.score, obj1.score);
				}
			});

			// Because the list is sorted, only ties at the top need checking. The scores are
			// floats compared exactly, so every seat tied for first is a winner.
			if (pointSorting.get(0).score == pointSorting.get(1).score && pointSorting.get(1).score == pointSorting.get(2).score && pointSorting.get(2).score == pointSorting.get(3).score) {
				mWonUserList.add(pointSorting.get(0).seat);
				mWonUserList.add(pointSorting.get(1).seat);
				mWonUserList.add(pointSorting.get(2).seat);
				mWonUserList.add(pointSorting.get(3).seat);
			} else if (pointSorting.get(0).score == pointSorting.get(1).score && pointSorting.get(1).score == pointSorting.get(2).score) {
				mWonUserList.add(pointSorting.get(0).seat);
				mWonUserList.add(pointSorting.get(1).seat);
				mWonUserList.add(pointSorting.get(2).seat);
			} else if (pointSorting.get(0).score == pointSorting.get(1).score) {
				mWonUserList.add(pointSorting.get(0).seat);
				mWonUserList.add(pointSorting.get(1).seat);
			} else {
				mWonUserList.add(pointSorting.get(0).seat);
			}

		}


		if (!mWonUserList.isEmpty()) {
			// The pot is four boots shared evenly among the winners. 4L keeps the product in long.
			// Division truncates, so boot 1000 with 3 winners gives 1333 each.
			long point = GameData.bootValue * 4L / mWonUserList.size();
			int i;
			for (i = 0; i < mWonUserList.size(); i++) {
				// Seat 0 is the local player. Every other winning seat runs the else branch once,
				// so each one adds 0.1 to the level.
				if (mWonUserList.get(i) == 0) {
					if (is8bid != 0) {
						GamePreferences.setLevel((float) (GamePreferences.getLevel() + 0.3));
					} else {
						GamePreferences.setLevel((float) (GamePreferences.getLevel() + 0.2));
					}

					// The level is truncated before the check, so 6.9 counts as level 6.
					if (GamePreferences.a_setReachLevel7((int) GamePreferences.getLevel()))
						achievementList.add("a-Reach Level 7");
					if (GamePreferences.a_setReachLevel25((int) GamePreferences.getLevel()))
						achievementList.add("a-Reach Level 25");
					if (GamePreferences.a_setReachLevel50((int) GamePreferences.getLevel()))
						achievementList.add("a-Reach Level 50");
					if (GamePreferences.getHighestHandWon() < point)
						GamePreferences.setHighestHandWon(point);

					GamePreferences.setGameWon(GamePreferences.getGameWon() + 1);
					if (GamePreferences.a_setWelComeTocallbreak(1))
						achievementList.add("a-Welcome to Callbreak Plus");

					if (GamePreferences.a_setThreeGameInRow(GamePreferences.a_getThreeGameInRow() + 1))
						achievementList.add("a-Win three Game in row");
					if (GamePreferences.a_setFiveGameInRow(GamePreferences.a_getFiveGameInRow() + 1))
						achievementList.add("a-Win five Game in row");
					if (GamePreferences.a_setTenGameInRow(GamePreferences.a_getTenGameInRow() + 1))
						achievementList.add("a-Win ten Game in row");

					if (RoundData.getInstance().totalRound == 3) {
						if (GamePreferences.a_set3RoundGameWin(GamePreferences.a_get3RoundGameWin() + 1))
							achievementList.add("a-3 Round Games Won");
						if (GamePreferences.q_set3RoundGameWin(GamePreferences.q_get3RoundGameWin() + 1))
							achievementList.add("q-3 Round Games Won");
					} else if (RoundData.getInstance().totalRound == 4) {
						if (GamePreferences.a_set4RoundGameWin(GamePreferences.a_get4RoundGameWin() + 1))
							achievementList.add("a-4 Round Games Won");
						if (GamePreferences.q_set4RoundGameWin(GamePreferences.q_get4RoundGameWin() + 1))
							achievementList.add("q-4 Round Games Won");
					} else if (RoundData.getInstance().totalRound == 5) {
						if (GamePreferences.a_set5RoundGameWin(GamePreferences.a_get5RoundGameWin() + 1))
							achievementList.add("a-5 Round Games Won");
						if (GamePreferences.q_set5RoundGameWin(GamePreferences.q_get5RoundGameWin() + 1))
							achievementList.add("q-5 Round Games Won");
					}


				} else {

					GamePreferences.setLevel((float) (GamePreferences.getLevel() + 0.1));

					if (GamePreferences.a_setReachLevel7((int) GamePreferences.getLevel()))
						achievementList.add("a-Reach Level 7");
					if (GamePreferences.a_setReachLevel25((int) GamePreferences.getLevel()))
						achievementList.add("a-Reach Level 25");
					if (GamePreferences.a_setReachLevel50((int) GamePreferences.getLevel()))
						achievementList.add("a-Reach Level 50");


					// A streak counter that already equals its HomeScreen target keeps its value.
					// Any other value goes back to 0.
					if (GamePreferences.a_getThreeGameInRow() != HomeScreen.A_3GAMEROW)
						GamePreferences.a_setThreeGameInRow(0);
					if (GamePreferences.a_getFiveGameInRow() != HomeScreen.A_5GAMEROW)
						GamePreferences.a_setFiveGameInRow(0);
					if (GamePreferences.a_getTenGameInRow() != HomeScreen.A_10GAMEROW)
						GamePreferences.a_setTenGameInRow(0);


				}

				GameData.mGamePhase = GamePhase.GameEnded;
				GamePreferences.setGameSaved(false);
				winnerAnimation(mWonUserList.get(i));
				// The seat is copied to a final local so the anonymous listener can read it.
				final int winnerSeat = mWonUserList.get(i);
				CoinTextAnimation(mWonUserList.get(i), point, true, new IEventActionListener() {
					@Override
					public void OnEventEnd() {
						if (winnerSeat == 0) {
							if (GamePreferences.getChips() > GamePreferences.getHighestChipsLevel()) {
								GamePreferences.setHighestChipsLevel(GamePreferences.getChips());
							}
						}
					}
				});
			}
			hideAd();
			achievementUnlockAnimation(achievementList);
		}

		// With winners, the scoreboard waits 3000 ms so the winner animations can show first.
		// Otherwise it opens at once.
		if (gameHandler != null) {
			gameHandler.postDelayedClass(new Runnable() {
				@Override
				public void run() {
					openScoreBoard(true);
				}
			}, !mWonUserList.isEmpty() ? 3000L : 0L);
		}
	}



	private void startGame() {

		// The phase is saved before dealing, and every hand is cleared before new cards are added.
		GameData.mGamePhase = GamePhase.CardDealingToUserStarted;
		saveGame();
		for (UserDataModel allUserDatum : mAllUserData.values()) {
			allUserDatum.getCardList().clear();
		}

		ArrayList<String> cardsList = new ArrayList<String>(Arrays.asList(CardStaticData.cardString));

		// Card views from the previous deal are taken off their parents before the new deck is
		// built.
		if (defaultCardsList != null) {
			for (CardImage cardImage : defaultCardsList) {
				if (cardImage.getParent() != null) {
					cardImage.setVisibility(View.GONE);
					((ViewGroup) cardImage.getParent()).removeView(cardImage);
				}
			}
		}
		defaultCardsList = new ArrayList<>();



		for (int i = 0; i < cardsList.size(); i++) {
			CardImage cardImage = generateCardOnCenter(cardsList.get(i));
			defaultCardsList.add(cardImage);
		}


		// The card views are shuffled, not the strings, so the deal order is the shuffled order.
		Collections.shuffle(defaultCardsList);
		int[] outLocation = new int[2];
		int totalCardsInList = defaultCardsList.size();
		// 13 cards to each seat, each card starting at its owner's profile picture
		for (int i = 0; i < totalCardsInList; i++) {

			CardImage cardImage = defaultCardsList.get(i);

			if (i < 13) {
				mAllUserData.get(0).getUserLayoutData().getIvProfilePic().getLocationInWindow(outLocation);
				mAllUserData.get(0).AddCard(cardImage);
			} else if (i < 26) {
				mAllUserData.get(1).getUserLayoutData().getIvProfilePic().getLocationInWindow(outLocation);
				mAllUserData.get(1).AddCard(cardImage);
			} else if (i < 39) {
				mAllUserData.get(2).getUserLayoutData().getIvProfilePic().getLocationInWindow(outLocation);
				mAllUserData.get(2).AddCard(cardImage);
			} else {
				mAllUserData.get(3).getUserLayoutData().getIvProfilePic().getLocationInWindow(outLocation);
				mAllUserData.get(3).AddCard(cardImage);
			}

			// Each card starts at its owner's profile picture in window coordinates before
			// ReArrangeCard moves it.
			cardImage.setX(outLocation[0]);
			cardImage.setY(outLocation[1]);
		}

		ReArrangeCard(400, new IEventActionListener() {
			@Override
			public void OnEventEnd() {
				if (StaticDataFields.playingHandler == null)
					return;
				// The bid-completed flag is cleared before message 2 is sent, with the seat whose
				// turn it is under "si".
				GamePreferences.save_BidCompleted(false);
				JSONObject bObject = new JSONObject();
				try {
					bObject.put("si", RoundData.getInstance().currentTurn);
					Message bMessage = new Message();
					bMessage.what = 2;
					bMessage.obj = bObject;
					StaticDataFields.playingHandler.sendMessage(bMessage);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	private void startMagicChestTimer(long millisInFuture) {
		// Any running timer is cancelled first so two timers never write the same preferences.
		if (magicChestTimer != null) {
			magicChestTimer.cancel();
		}

		magicChestTimer = new CountDownTimer(millisInFuture, 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Minutes wrap at 60, so 125000 ms shows 02:05 and whole hours are dropped.
				int minute = (int) (millisUntilFinished / 60000L % 60L);
				int second = (int) (millisUntilFinished / 1000L % 60L);
				String timeFormated = String.format("%02d:%02d", minute, second);
				tvMagicChestTimer.setText(timeFormated);
				GamePreferences.setMagicTIndex(magicChestDataIndex);
				// The saved time is rounded down to whole seconds, for example 125400 ms is stored
				// as 125000.
				GamePreferences.setMagicTTimer(minute * 60000 + second * 1000);
			}

			@Override
			public void onFinish() {
				// The chest becomes clickable only once the countdown finishes.
				findViewById(R.id.frmMagicChestContainer).setClickable(true);
				ivMagicChest.setBackgroundResource(R.drawable.magicchest_open);
				ivMagicChest.startAnimation(magicChestVibrate);
				tvMagicChestTimer.setText("COLLECT");
				GamePreferences.setMagicTIndex(magicChestDataIndex);
				GamePreferences.setMagicTTimer(0);
				GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.magicChestFull);
			}
		}.start();
	}

	private void startNextBid() {
		// After four bids, bidding ends and message 1 is posted 1000 ms later.
		if (RoundData.getInstance().nextBidCount >= 4) {

			GamePreferences.save_BidCompleted(true);
			GameData.mGamePhase = GamePhase.GamePlayingStarted;
			saveGame();
			if (gameHandler != null) {
				gameHandler.postDelayedClass(new Runnable() {
					@Override
					public void run() {
						try {
							JSONObject bObject = new JSONObject();
							bObject.put("si", RoundData.getInstance().currentTurn);
							Message message = new Message();
							message.obj = bObject;
							message.what = 1;
							StaticDataFields.playingHandler.sendMessage(message);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, 1000L);
			}

		} else {
			// bidSequence maps the bid count to a seat. For seat 0 the count is not advanced here;
			// the bid buttons are shown instead.
			RoundData.getInstance().currentBidSeat = bidSequence.get(RoundData.getInstance().nextBidCount);
			if (RoundData.getInstance().currentBidSeat == 0) {
				if (vibrator != null && GamePreferences.getVibrate()) {
					vibrator.vibrate(200L);
				}

				for (Button button : btnBids) {
					button.setClickable(true);
					button.setEnabled(true);
				}

				frmBidContainer.setVisibility(View.VISIBLE);
				frmBidContainer.bringToFront();
				frmBidContainer.startAnimation(outfromleft);
				overridePendingTransition(R.anim.outfromleft, 0);
			} else {
				// The count is advanced before the chat callback calls startNextBid again, so the
				// next call moves to the next seat.
				RoundData.getInstance().nextBidCount++;
				final int bCount = getBidCounterNew(mAllUserData.get(RoundData.getInstance().currentBidSeat).getCardList());
				mAllUserData.get(RoundData.getInstance().currentBidSeat).setBidValue(bCount);
				mAllUserData.get(RoundData.getInstance().currentBidSeat).showChatView(String.format("I bid %d", bCount), 3000, new IEventActionListener() {
					@Override
					public void OnEventEnd() {
						startNextBid();
					}
				});
			}
		}
	}

	private void winnerAnimation(final int seat) {
		GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.winner);
		// The winner tag appears after 100 ms.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mAllUserData.get(seat).getUserLayoutData().getIvWinnerTag().setVisibility(View.VISIBLE);
				mAllUserData.get(seat).getUserLayoutData().getIvWinnerTag().setScaleX(2);
				mAllUserData.get(seat).getUserLayoutData().getIvWinnerTag().setScaleY(2);
				mAllUserData.get(seat).getUserLayoutData().getIvWinnerTag().startAnimation(circle_animation);
				mAllUserData.get(seat).getUserLayoutData().getIvWinnerTag().setVisibility(View.VISIBLE);


				Animation anim2 = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
				// Ten reverse repeats of 500 ms give 11 runs, about 5.5 s.
				anim2.setRepeatCount(10);
				anim2.setRepeatMode(Animation.REVERSE);
				anim2.setDuration(500L);
				mAllUserData.get(seat).getUserLayoutData().getFrmMain().startAnimation(anim2);


				if (gameHandler != null) {
					gameHandler.postDelayedClass(new Runnable() {
						@Override
						public void run() {
							mAllUserData.get(seat).getUserLayoutData().getIvWinnerTag().setVisibility(View.GONE);
							mAllUserData.get(seat).getUserLayoutData().getIvWinnerTag().clearAnimation();
							mAllUserData.get(seat).getUserLayoutData().getIvWinnerTag().setVisibility(View.GONE);
						}
					}, 5000L);
				}


				// Confetti plays only on the device whose own seat won. It runs until terminate is
				// called after 5000 ms.
				if (seat == ConnectionData.MySeatIndexInServer) {
					final ConfettiManager confettiManager = CommonConfetti.rainingConfetti((FrameLayout) findViewById(R.id.frmTempForBomb), 30)
							.infinite();
					if (gameHandler != null) {
						gameHandler.postDelayedClass(new Runnable() {
							@Override
							public void run() {
								confettiManager.terminate();
							}
						}, 5000L);
					}
				}

			}
		}, 100L);
	}



}
