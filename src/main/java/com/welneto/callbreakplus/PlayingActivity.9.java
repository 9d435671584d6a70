package com.welneto.callbreakplus;

import HandlerUtils.GameHandlerClass;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import drarafen.StaticDataFields;
import drarafen.offline_data.CardImage;
import drarafen.offline_data.HistoryCenterCards;
import drarafen.offline_data.RemainingList;
import drarafen.offline_data.RoundData;
import drarafen.offline_data.ScorecardData;
import drarafen.offline_data.UserDataModel;
import utility.GameData;
import utility.GamePhase;
import utility.GamePreferences;
import utility.GameSound;

// This file shows part of the PlayingActivity class. This part covers dealing cards with
// animation, restoring a saved game, redrawing the bottom user's playable cards.
// Members used here, declared in other parts:
//   private void ClosePlaying()
//   private void ReArrangeCard(int index, IEventActionListener listener)
//   private void RearrangeCenterCards(IEventActionListener listener)
//   private CardImage generateCardOnCenter(String cardString)
//   private void saveGame()
//   private void setRoundData()
//   private void startGame()
//   ArrayList<CardImage> _Remaining()
//   public CardImage get_highest_card()
public class PlayingActivity extends MyBaseClassActivity implements View.OnClickListener{

	@SuppressLint("UseSparseArrays")
	public static final Map<Integer, UserDataModel> mAllUserData = new HashMap<Integer, UserDataModel>(4);
	private Map<Integer, CardImage> centerFourCards;
	private ArrayList<HistoryCenterCards> HistoryCenterCardsList;
	private ArrayList<CardImage> _discardedCards;
	GameHandlerClass gameHandler;
	private ArrayList<ImageView> cardListForDealing;
	
	public void CardDeal(int userId) {

		// The recursion stops once no dealing views remain.
		if (cardListForDealing.size() > 0) {

			final ImageView iv = cardListForDealing.remove(0);
			int[] aPoints = new int[2];
			mAllUserData.get(userId).getUserLayoutData()
					.getIvProfilePic().getLocationInWindow(aPoints);

			ObjectAnimator objectAnimatorT = ObjectAnimator.ofFloat(iv,
					View.ALPHA, (float) 0.4);

			ObjectAnimator objectAnimatorRotation = ObjectAnimator
					.ofFloat(iv, View.ROTATION, 180);

			ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(iv,
					View.X, aPoints[0]);

			ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(iv,
					View.Y, aPoints[1]);
			AnimatorSet animatorSet = new AnimatorSet();
			
			animatorSet.playTogether(objectAnimatorT, objectAnimatorX,
					objectAnimatorY, objectAnimatorRotation);
		

			animatorSet.setDuration(150);
			 animatorSet.addListener(new Animator.AnimatorListener() {
				 
					@Override
					public void onAnimationStart(Animator animation) {
						GameSound.getInstance(PlayingActivity.this.getApplicationContext()).PlaySound(GameSound.cardDistribute);
					}
					
					@Override
					public void onAnimationRepeat(Animator animation) {

					}

					@Override
					public void onAnimationEnd(Animator animation) {
						// The dealt view is hidden and detached once it reaches the player, so the
						// layout keeps no spent card views.
						iv.setVisibility(View.GONE);

						if (iv.getParent() != null) {
							((ViewGroup) iv.getParent()).removeView(iv);
						}

						// Seats wrap from 3 back to 0. Each card's end callback deals the next
						// one, so dealing is strictly one card after another: n cards take about n
						// × 150 ms.
						CardDeal(userId == 3 ? 0 : userId + 1);
					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}
				});
			 animatorSet.start();
		} else {
			// The phase is set and saved before startGame is posted 400 ms later; without a
			// gameHandler, startGame never runs from here.
			GameData.mGamePhase=GamePhase.CardDealingFinished;
			saveGame();
			if (gameHandler != null) {
				gameHandler.postDelayedClass(new Runnable() {
						
						@Override
						public void run() {
							startGame();
						}
					}, 400);
			}
		}

	}
	
	/**
	 *display generated characters
	 * 
	 */
	void CharacterGenerator(String cardList, TextView changing_tf) {
	
		RemainingList remainingList=new RemainingList(cardList);
		
		changing_tf.setText("");

		// getAvailableCards is called again on every pass, so the loop relies on it returning the
		// same list each time.
		for (int i = 0; i < remainingList.getAvailableCards(_Remaining()).size(); i++) {

			String data = remainingList.getAvailableCards(_Remaining()).get(i);

			// Ranks 11 to 14 show as J, Q, K and A, and others print as given. The text is built
			// up inside the TextView itself.
			if (data.contentEquals("11")) {

				changing_tf.setText(String.format(
						"%sJ-",
						changing_tf.getText()));

			}

			else if (data.contentEquals("12")) {

				changing_tf.setText(String.format(
						"%sQ-",
						changing_tf.getText()));
			} else if (data.contentEquals("13")) {

				changing_tf.setText(String.format(
						"%sK-",
						changing_tf.getText()));
			} else if (data.contentEquals("14")) {

				changing_tf.setText(String.format(
						"%sA-",
						changing_tf.getText()));

			} else {
				changing_tf.setText(String.format(
						"%s%s-",
						changing_tf.getText(),data));
				}
		}

		// Drops the trailing "-". For example, ["10","11","14"] gives "10-J-A", and no cards shows
		// "--".
		String str = changing_tf.getText().toString();
		if (str.length() > 0) {
			changing_tf.setText(str.substring(0, str.length() - 1));
		} else {
			changing_tf.setText("--");
		}

		Log.d("String-->str",changing_tf.getText()+"");
	}


	public ImageView GenerateView(int ii) {
		// create imageView dynamically
		ImageView iv = new ImageView(this);

		int height = getScreenHeight(80);
		// Width keeps a 60:80 ratio to height; for example, a height of 160 gives a width of 120.
		int width =  height * 60 / 80;
		FrameLayout.LayoutParams mImageViewParams = new FrameLayout.LayoutParams(width,height);
		// Integer division lowers the bottom margin by one unit every two cards: ii 0 and 1 give
		// 35, and ii 10 gives 30, which stacks the deck.
		mImageViewParams
				.setMargins(0, 0, 0, getScreenHeight(35 - (ii / 2)));
		mImageViewParams.gravity = Gravity.CENTER;
		iv.setLayoutParams(mImageViewParams);

		iv.setImageResource(R.drawable.blindcard);
		((FrameLayout) findViewById(R.id.frmParentLayout)).addView(iv,
				mImageViewParams);

		return iv;

	}


	/**
	 * Returns the slot the card would take in the sorted hand. It works on a copy, so the caller's
	 * list keeps its order. indexOf uses equals, so an equal card already present yields the
	 * earlier slot. An empty list gives 0.
	 */
	public int IndexForInsertTheCard(ArrayList<CardImage> mArrayList,
									 CardImage cardImage) {
		ArrayList<CardImage> mArrayLists = new ArrayList<CardImage>(mArrayList);
		Collections.sort(mArrayLists);
		mArrayLists.add(cardImage);
		Collections.sort(mArrayLists);
		int index = mArrayLists.indexOf(cardImage);

		return index;

	}
	@SuppressLint("SetTextI18n")
	public void LoadForResumeGame() {
		// Rebuilds a saved game, with seat 0 at the bottom, 1 on the right, 2 at the top and 3 on
		// the left. Any exception clears isGamePlayed and closes the table.
		try {
			GameData.mGamePhase=GamePreferences.receive_GamePhase();
			HistoryCenterCardsList=GamePreferences.receive_History_CenterCards(this);
			RoundData.getInstance().nextBidCount=GamePreferences.receive_nextBidCount();
			
			mAllUserData.get(1).setCoinsValue(GamePreferences.receive_Coins("rightUser"));
			
			mAllUserData.get(1).setName(GamePreferences.receive_Name("rightUser"));
			mAllUserData.get(1).setImgString(GamePreferences.receive_ImageString("rightUser"));
			mAllUserData.get(3).setCoinsValue(GamePreferences.receive_Coins("leftUser"));
			mAllUserData.get(3).setName(GamePreferences.receive_Name("leftUser"));
			mAllUserData.get(3).setImgString(GamePreferences.receive_ImageString("leftUser"));
			mAllUserData.get(2).setCoinsValue(GamePreferences.receive_Coins("topUser"));
			mAllUserData.get(2).setName(GamePreferences.receive_Name("topUser"));
			mAllUserData.get(2).setImgString(GamePreferences.receive_ImageString("topUser"));
			
			// These keys must match the ones used when saving, spelling included.
			ArrayList<String> mRight=GamePreferences.loadSavedCards("rightUserCards", getApplicationContext());
			ArrayList<String> mLeft=GamePreferences.loadSavedCards("leftUserCards", getApplicationContext());
			ArrayList<String> mBottom=GamePreferences.loadSavedCards("bottomUserCards", getApplicationContext());
			ArrayList<String> mTop=GamePreferences.loadSavedCards("topuserCards", getApplicationContext());
			ArrayList<String> mDiscardeReily=GamePreferences.loadSavedCards("discarded_cards", getApplicationContext());
			// Only the discard list is cleared here; seat hands are appended to, so they are
			// expected to be empty on entry.
			_discardedCards.clear();
			// A bad card string stops loading at that point, but the resume carries on with the
			// cards added so far.
			try{
				for (int i = 0; i < mBottom.size(); i++)
					mAllUserData.get(Integer.valueOf(0)).AddCard(
							generateCardOnCenter(mBottom.get(i)));
				
				for (int i = 0; i < mRight.size(); i++)
					mAllUserData.get(Integer.valueOf(1)).AddCard(
							generateCardOnCenter(mRight.get(i)));
				
				for (int i = 0; i < mTop.size(); i++)
					mAllUserData.get(Integer.valueOf(2)).AddCard(
							generateCardOnCenter(mTop.get(i)));

				for (int i = 0; i < mLeft.size(); i++)
					mAllUserData.get(Integer.valueOf(3)).AddCard(
							generateCardOnCenter(mLeft.get(i)));
				
				for (int i = 0; i < mDiscardeReily.size(); i++)
					_discardedCards.add(generateCardOnCenter(mDiscardeReily.get(i)));

			}catch(Exception e){
				e.printStackTrace();
			}
			// The rearrange is posted 100 ms later, after the hands above are filled.
			if (gameHandler != null) {
					gameHandler.postDelayedClass(new Runnable() {
						
						@Override
						public void run() {
							ReArrangeCard(0, null);
						}
					}, 100);

			}
			// Only the part before the first "-" is used as currentTurn.
			String[] strRoundList =GamePreferences.receive_Turn().split("-");
			RoundData.getInstance().currentTurn= Integer.parseInt(strRoundList[0]);
			RoundData.getInstance().gameDealer= GamePreferences.receive_Dealer();
			// Exactly one seat is marked as dealer when gameDealer is between 0 and 3.
			mAllUserData.get(0).setDealer(RoundData.getInstance().gameDealer == 0);
			mAllUserData.get(3).setDealer(3 == RoundData.getInstance().gameDealer);
			mAllUserData.get(2).setDealer(2== RoundData.getInstance().gameDealer);
			mAllUserData.get(1).setDealer(1 == RoundData.getInstance().gameDealer);
			
			Map<Integer, CardImage> centerCards=GamePreferences.receive_CenterCards(this);
			Log.d("centerFourCards", "--->"+centerCards.toString());
			for (Integer key : centerCards.keySet()) {
				CardImage generateCardImage=generateCardOnCenter(centerCards.get(key).getCardString());
				// A center card that cannot be rebuilt is skipped rather than stored as null.
				if(generateCardImage==null)continue;
				centerFourCards.put(key, generateCardImage);
			}
			
			if (gameHandler != null) {
					gameHandler.postDelayedClass(new Runnable() {
						
						@Override
						public void run() {
							RearrangeCenterCards(null);
						}
					}, 100);
			}
			
			ArrayList<String> userPoints=GamePreferences.receive_Points("userPoints");
			
			// Each entry is "bid-hands". A non-empty list must hold at least four entries,
			// otherwise the outer catch closes the game.
			if(userPoints.size()!=0)
				for (int i = 0; i < 4; i++) {
				String[] userPointsSplit = userPoints.get(i).split("-");
				mAllUserData.get(i).setBidValue(Integer.parseInt(userPointsSplit[0]));
				mAllUserData.get(i).setHandValue(Integer.parseInt(userPointsSplit[1]));
				
			}
			
			StaticDataFields.ScorePlaying.clear();
			StaticDataFields.ScorePlaying=GamePreferences.loadScoreBoard("scoreBoard");
			
			// With fewer saved rounds than totalRound, play resumes at the next round; for
			// example, 2 saved out of 5 gives round 3. Otherwise the board is cut to the first
			// totalRound entries and currentRound is left unchanged.
			if(StaticDataFields.ScorePlaying.size()<RoundData.getInstance().totalRound)
				RoundData.getInstance().currentRound=StaticDataFields.ScorePlaying.size()+1;
			else if(StaticDataFields.ScorePlaying.size()>=RoundData.getInstance().totalRound){
				ArrayList<ScorecardData> mHistoryList=new ArrayList<>(StaticDataFields.ScorePlaying);
				StaticDataFields.ScorePlaying.clear();
				for (int i = 0; i < RoundData.getInstance().totalRound ; i++) {
					StaticDataFields.ScorePlaying.add(mHistoryList.get(i));
				}
			}
			// The bottom hand is sorted so its display order is the same after reload.
			Collections.sort(mAllUserData.get(0).getCardList());
			// Totals are summed after truncation, so rounds that were dropped are not counted.
			for (int j = 0; j < StaticDataFields.ScorePlaying.size(); j++) {
				for (int j2 = 0; j2 < 4; j2++) {
					mAllUserData.get(Integer.valueOf(j2)).AddTotalPointsValue(StaticDataFields.ScorePlaying.get(j).getPointsUser(j2));
				}
			}
			setRoundData();
		} catch (Exception e) {
			e.printStackTrace();
			StaticDataFields.isGamePlayed=false;
			ClosePlaying();
		}
	}



	// Enables only the bottom user's cards that may legally be played and tints the "k" suit cards.
	public void ReDraw() {

		if (RoundData.getInstance().isBottomUserTurn) {

			try {
				int mCardListSize = mAllUserData.get(Integer.valueOf(0))
						.getCardList().size();
				// Every card starts disabled and untinted so state from the previous trick does
				// not carry over; the branches below re-enable only the allowed cards.
				for (int i = 0; i < mCardListSize; i++) {
					mAllUserData.get(Integer.valueOf(0)).getCardList().get(i)
							.setClickable(false);
					mAllUserData.get(Integer.valueOf(0)).getCardList().get(i)
							.clearColorFilter();

					}
				if (centerFourCards.size() > 0) {

					// The suit of the card under the first key the map yields is taken as the suit
					// to follow.
					Integer key = centerFourCards.keySet().iterator().next();
					int position = key.intValue();
					String previousCardSuit = centerFourCards.get(position)
							.getSuit();

					CardImage mHighestValue = get_highest_card();
					// The highest card on the table is of the led suit, so no "k" card has taken
					// the trick yet. The user must follow suit and must beat it when able. With no
					// led-suit card, only "k" cards may be played if any are held; otherwise every
					// card is playable.
					if (mHighestValue.getSuit().contains(previousCardSuit)) {
						boolean isSameTrueOrNotSuit = false;
						boolean isGreaterTrueOrNotRank = false;
						for (CardImage cardValue : mAllUserData.get(Integer.valueOf(0))
								.getCardList()) {
							if (!cardValue.getSuit().contentEquals(previousCardSuit))
								continue;
							isSameTrueOrNotSuit = true;
							if (cardValue.getRank() > mHighestValue.getRank()) {
								isGreaterTrueOrNotRank = true;
								break;
							}
						}

						boolean isLowSpadeTrueOrFalse = false;
						for (CardImage cardValue : mAllUserData.get(Integer.valueOf(0))
								.getCardList()) {

							if (cardValue.getSuit().contentEquals("k"))
								isLowSpadeTrueOrFalse = true;

						}
						for (int j = 0; j < mCardListSize; j++) {
							CardImage i_Cardimage = mAllUserData.get(Integer
									.valueOf(0)).getCardList().get(j);
							i_Cardimage.setImage();
							if (isSameTrueOrNotSuit) {

								if (isGreaterTrueOrNotRank) {

									if (i_Cardimage.getSuit().contains(
											previousCardSuit)) {
										if (i_Cardimage.getRank() > mHighestValue
												.getRank()) {
											i_Cardimage.setClickable(true);
											if (i_Cardimage.getSuit()
													.contentEquals("k"))

												i_Cardimage.setColorFilter(getResources().getColor(R.color.chipsgreen),PorterDuff.Mode.MULTIPLY);
										} else {
											i_Cardimage.setClickable(false);
											i_Cardimage.setColorFilter(getResources().getColor(R.color.cardblack),PorterDuff.Mode.MULTIPLY);

										}

									} else {

										i_Cardimage.setClickable(false);
										i_Cardimage.setColorFilter(getResources().getColor(R.color.cardblack),PorterDuff.Mode.MULTIPLY);

									}

								} else {

									if (i_Cardimage.getSuit().contains(
											previousCardSuit)) {
										i_Cardimage.setClickable(true);

										if (i_Cardimage.getSuit()
												.contentEquals("k"))

											i_Cardimage.setColorFilter(getResources().getColor(R.color.chipsgreen),PorterDuff.Mode.MULTIPLY);
									} else {

										i_Cardimage.setClickable(false);
										i_Cardimage.setColorFilter(getResources().getColor(R.color.cardblack),PorterDuff.Mode.MULTIPLY);

									}

								}

							} else if (isLowSpadeTrueOrFalse) {
								if (i_Cardimage.getSuit().contentEquals("k")) {
									i_Cardimage.setClickable(true);
									i_Cardimage.setColorFilter(getResources().getColor(R.color.chipsgreen),PorterDuff.Mode.MULTIPLY);

								} else {

									i_Cardimage.setClickable(false);
									i_Cardimage.setColorFilter(getResources().getColor(R.color.cardblack),PorterDuff.Mode.MULTIPLY);

								}

							} else {
								i_Cardimage.setClickable(true);
								if (i_Cardimage.getSuit().contentEquals("k"))
									i_Cardimage.setColorFilter(getResources().getColor(R.color.chipsgreen),PorterDuff.Mode.MULTIPLY);

							}

						}
					} else {

						// Here the highest card is of a suit other than the one led. If the user
						// holds the led suit, any card of it may be played. Otherwise only "k"
						// cards above the highest card are allowed when such cards exist. If no
						// "k" card beats it, or there are none, every card is playable.
						boolean isRankTrueOrNotSameSuit = false;

						for (CardImage __CardImage : mAllUserData.get(Integer
								.valueOf(0)).getCardList()) {
							if (__CardImage.getSuit().contentEquals(
									previousCardSuit)) {
								isRankTrueOrNotSameSuit = true;
								break;
							}

						}

						boolean isLowNoCut = false;
						boolean isLowNoStartCut_GreatThan_HighestCard = false;

						for (CardImage __CardImage : mAllUserData.get(Integer
								.valueOf(0)).getCardList()) {
							if (__CardImage.getSuit().contentEquals("k")) {
								isLowNoCut = true;
								if (__CardImage.getRank() > mHighestValue
										.getRank())
									isLowNoStartCut_GreatThan_HighestCard = true;
							}

						}

						int CardListSize = mAllUserData.get(Integer
								.valueOf(0)).getCardList().size();
						for (int j = 0; j < CardListSize; j++) {
							CardImage __CardImage = mAllUserData.get(Integer
									.valueOf(0)).getCardList().get(j);
							__CardImage.setImage();
							if (isRankTrueOrNotSameSuit) {

								if (__CardImage.getSuit()
										.contains(previousCardSuit)) {
									__CardImage.setClickable(true);

									if (__CardImage.getSuit().contentEquals("k"))

										__CardImage.setColorFilter(getResources().getColor(R.color.chipsgreen),PorterDuff.Mode.MULTIPLY);
								} else {
									__CardImage.setClickable(false);
									__CardImage.setColorFilter(getResources().getColor(R.color.cardblack),PorterDuff.Mode.MULTIPLY);

								}

							} else if (isLowNoCut) {
								if (isLowNoStartCut_GreatThan_HighestCard) {

									if (__CardImage.getSuit()
											.contains("k")) {
										if (__CardImage.getRank() > mHighestValue
												.getRank()) {

											__CardImage.setClickable(true);

											if (__CardImage.getSuit()
													.contentEquals("k"))
												__CardImage.setColorFilter(getResources().getColor(R.color.chipsgreen),PorterDuff.Mode.MULTIPLY);

										} else {
												__CardImage.setClickable(false);
												__CardImage.setColorFilter(getResources().getColor(R.color.cardblack),PorterDuff.Mode.MULTIPLY);

										}

									} else {
										__CardImage.setClickable(false);
										__CardImage.setColorFilter(getResources().getColor(R.color.cardblack),PorterDuff.Mode.MULTIPLY);

									}

								} else {

									__CardImage.setClickable(true);
									if (__CardImage.getSuit().contentEquals("k"))
										__CardImage.setColorFilter(getResources().getColor(R.color.chipsgreen),PorterDuff.Mode.MULTIPLY);

								}

							} else {

									__CardImage.setClickable(true);
									if (__CardImage.getSuit().contentEquals("k"))
										__CardImage.setColorFilter(getResources().getColor(R.color.chipsgreen),PorterDuff.Mode.MULTIPLY);

							}

						}

					}

				} else {

					// An empty table means the bottom user leads, so every card is playable.
					int MySuitLen = mAllUserData.get(Integer.valueOf(0))
							.getCardList().size();
					for (int ii = 0; ii < MySuitLen; ii++) {
						CardImage i_Cardimage = mAllUserData.get(Integer
								.valueOf(0)).getCardList().get(ii);

						i_Cardimage.setClickable(true);
						if (i_Cardimage.getSuit().contentEquals("k"))

							i_Cardimage.setColorFilter(getResources().getColor(R.color.chipsgreen),PorterDuff.Mode.MULTIPLY);

					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			// Outside the bottom user's turn, all cards are left enabled and only the "k" tint is
			// applied.
			int MySuitLen = mAllUserData.get(Integer.valueOf(0))
					.getCardList().size();
			for (int ii = 0; ii < MySuitLen; ii++) {
				CardImage i_Cardimage = mAllUserData.get(Integer
						.valueOf(0)).getCardList().get(ii);

				i_Cardimage.setClickable(true);
				if (i_Cardimage.getSuit().contentEquals("k"))

					i_Cardimage.setColorFilter(getResources().getColor(R.color.chipsgreen),PorterDuff.Mode.MULTIPLY);

			}
		}
	}

}
