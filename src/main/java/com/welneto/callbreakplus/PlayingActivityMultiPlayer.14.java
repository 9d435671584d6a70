package com.welneto.callbreakplus;

import HandlerUtils.GameHandlerClass;

import Popups.Popup_Reward;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;
import drarafen.StaticDataFields;
import drarafen.online_data.CardImageOnline;
import drarafen.online_data.HistoryCenterCardsOnline;
import drarafen.online_data.RoundDataOnline;
import drarafen.online_data.UserDataModelOnline;

import utility.ActionListener;
import utility.ActionListenerNew;
import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;
import quareRo.MultiPlayerData.ChatSetting.ChatPopup;
import quareRo.MultiPlayerData.DataHelpers.ConnectionData;
import quareRo.MultiPlayerData.MyDataTransferEvents;
import quareRo.MultiPlayerData.globalHelpers.IEventActionListener;

public class PlayingActivityMultiPlayer extends MyBaseClassActivity  implements View.OnClickListener
{

	private ImageView ivMagicChest;
	private FrameLayout frmSetting , frmBidContainer;
	private Button  btnRemainingCards , btnHistory , btnScoreboard , btnLeaveTable;
	private TextView btnBack;
	private ImageView  btnChat;
	static final String TAG;
	static GameHandlerClass gameHandler;
	public static boolean alreadyLeaved;
	private Animation intoLeft, outfromleft, intoright;
	public static ArrayList<UserDataModelOnline> mAllUserListOnline = new ArrayList<UserDataModelOnline>();
	AdView mAdView;
	ArrayList<Dialog> listOfDialog;
	private ChatPopup chatPopup;
	private int magicChestDataIndex;
	private boolean isDialogOpen;

	/**
	 * INVISIBLE keeps the ad's layout space, unlike GONE. Blocking descendant focus stops the
	 * paused ad from taking focus.
	 */
	void hideAd()
	{

		mAdView = (AdView) findViewById(R.id.adViewPlaying);
		mAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		mAdView.pause();
		mAdView.setVisibility(View.INVISIBLE);

	}

	/**
	 * Only the server deals. Clients are told to start the deal animation, and the server runs the
	 * same animation locally. When it ends, the bidding round starts.
	 */
	public void doForCardDeal()
	{
		if(!ConnectionData.getInstance().isServer)
		{
			return;
		}


		IEventActionListener listener = new IEventActionListener() {

			@Override
			public void OnEventEnd()
			{

				try 
				{
					// Resets the bid count and records the opening bidder before broadcasting, so
					// the local handler below sees the same state the clients are told about.
					RoundDataOnline.getInstance().bidCount = 0;
					JSONObject bidEventObject = new JSONObject();
					RoundDataOnline.getInstance().lastBidderServerSeat = RoundDataOnline.getInstance().currentTurnServerSeat;
					bidEventObject.put("BidderServerSeat" , RoundDataOnline.getInstance().currentTurnServerSeat);
					bidEventObject.put("eventName", "BidTurnData");
					ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.BIDDING_EVENT, bidEventObject);
					// The server handles its own event directly, because SendDataToAllClient only
					// reaches clients.
					e_HandleBiddingEvent(bidEventObject);

				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}


			}
		};


		IEventActionListener l = new DealCardsListener(this, listener);
		try {
			ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.DEAL_ANIMATION, new JSONObject());
			e_cardDealingAnimation(l);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Guards against a closed table or an empty connection list. The server broadcasts, a client
	 * sends only to the server, and the change is then applied locally in both cases.
	 */
	public void SendData_TableColorChange(int userServerSeat , String colorName) 
	{
		if(gameHandler == null || ConnectionData.getInstance().allConnectedUserList == null ||  alreadyLeaved || ConnectionData.getInstance().allConnectedUserList.size() <= 0)
			return;
		Log.d(TAG, "SendData_ShowActionData: ");
		try {
			JSONObject colorData = new JSONObject();
			colorData.put("Color", colorName);
			colorData.put("userServerSeat", userServerSeat);

			if(ConnectionData.getInstance().isServer)
			{
				ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.CHANGE_TABLE_COLOR, colorData);	
			}else{
				ConnectionData.getInstance().SendDataToServer(MyDataTransferEvents.CHANGE_TABLE_COLOR, colorData);
			}
			// Apply the change locally as well
			HandleData_TableColorChange(colorData, null);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Computes newCoins before branching, so the same value is sent and applied locally.
	 */
	public void SendData_UserLeftGame(int serverSeatIndex) 
	{
		// A repeat leave request only closes the screen, and skips that if the activity is already
		// finishing.
		if(alreadyLeaved)
		{
			if(!isFinishing())
			{
				ClosePlayingFinish();
			}
			return;
		}
		long newCoins = getRobotCoinForLeaveUser();
		Log.d(TAG, "SendData_UserLeftGame: ");
		HomeScreen.IsPopUpFirstTimes = true;
		///CLOSE FOR ME SPECIFICALLY
		if(serverSeatIndex == ConnectionData.MySeatIndexInServer)
		{
			ClosePlaying(false);
		}
		else
		{
			JSONObject userLeftGameData = new JSONObject();
			//IF USER HAS NOT ALREADY LEFT
			if(ConnectionData.getInstance().allConnectedUserList.get(serverSeatIndex)!=null
					&& (!ConnectionData.getInstance().allConnectedUserList.get(serverSeatIndex).isRobot() && !mAllUserListOnline.get(serverSeatIndex).isRobot()))
			{
				/*SEND MESSAGE TO HANDLE LEFT PLAYER*/
				Log.d(TAG, "SendData_UserLeftGame: ===> SEND MESSAGE");
				try {
					userLeftGameData.put("serverSeatOfLeavedUser", serverSeatIndex);
					userLeftGameData.put("newCoins", newCoins);
					if(ConnectionData.getInstance().isServer)
					{
						ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.CLIENT_LEFT_GAME, userLeftGameData);	
					}else{
						ConnectionData.getInstance().SendDataToServer(MyDataTransferEvents.CLIENT_LEFT_GAME, userLeftGameData);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				((PlayingActivityMultiPlayer) GameData.activity).HandleData_UserLeftGame(userLeftGameData,null);
			}
		}

	}

	/**
	 * Only the server starts a new game. Clients return and wait for the START_NEW_GAME event.
	 */
	public void SendData_StartNewGame()
	{
		if(gameHandler == null || ConnectionData.getInstance().allConnectedUserList == null  || alreadyLeaved || ConnectionData.getInstance().allConnectedUserList.size() <= 0)
			return;

		if (CloseIfAllPlayersAreRobot()) 
			return;

		if(ConnectionData.getInstance().isServer)
		{
			Log.d(TAG, "SendData_StartNewGame: SERVER");
			// Robots fill the seats of departed players only when a fresh game starts.
			if(StaticDataFields.isStartNewGame)
			{
				replaceRobotInsteadMachine();
			}
			try {
				JSONObject startNewGameData = new JSONObject();
				// Clients are notified first, then the server applies the same start locally.
				ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.START_NEW_GAME, startNewGameData);
				HandleData_StartNewGame();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else
		{
			Log.d(TAG, "SendData_StartNewGame: CLIENT return");
		}
	}

	HashMap<Integer, CardImageOnline> centerFourCards = new HashMap<Integer, CardImageOnline>();
	private ArrayList<HistoryCenterCardsOnline> HistoryCenterCardsList;

	/**
	 * The first turn is taken as the first key of the map's iteration order. An empty map throws
	 * NoSuchElementException before anything is added to the history.
	 */
	public void SetHistoryOfCards(int winnerServerSeat, HashMap<Integer, CardImageOnline> centerFourCards) 
	{
		HistoryCenterCardsOnline historyCenterCardsData =  new HistoryCenterCardsOnline();
		historyCenterCardsData.SetFirstTurn(centerFourCards.keySet().iterator().next());
		historyCenterCardsData.SetCards(centerFourCards);
		historyCenterCardsData.SetWinnerServerSeatIndex(winnerServerSeat);
		HistoryCenterCardsList.add(historyCenterCardsData);
	}


	/**
	 * Picks the trick winner's server seat. Cards are compared in HashMap key order, not play
	 * order, so the first card visited only becomes the baseline. A later card replaces the
	 * current best if it is "k-14", a rank 14 of the best card's suit, a higher rank of that suit,
	 * or a "k" card while the best is not "k". With an empty map this returns 0.
	 */
	public int SetWinnerOfHandData() 
	{
		int winner = 0;
		CardImageOnline higher =  null;

		for(Integer serverSeat : centerFourCards.keySet())
		{
			// Once "higher" is set, every branch needs the card under test to be non-null; only
			// the first visited entry takes the "higher == null" path.
			if(higher != null && centerFourCards.get(serverSeat) != null
					&& (centerFourCards.get(serverSeat).getCardString().contentEquals("k-14")
							||
							(centerFourCards.get(serverSeat).getRank() == 14 &&  centerFourCards.get(serverSeat).getSuit().contentEquals(higher.getSuit()) )
							||
							(centerFourCards.get(serverSeat).getRank() > higher.getRank() && centerFourCards.get(serverSeat).getSuit().contentEquals(higher.getSuit())  )
							||
							(centerFourCards.get(serverSeat).getSuit().contentEquals("k") && !higher.getSuit().contentEquals("k"))
							) || higher == null)
			{
				higher = centerFourCards.get(serverSeat);
				winner = serverSeat;
			}
		}
		return winner;
	}
	/**
	 * Uses the same rules as SetWinnerOfHandData but returns the card instead of the seat. An
	 * empty centerFourCards throws NoSuchElementException on next().
	 */
	public CardImageOnline get_highest_card()
	{
		// Seeds the baseline with the first key, so comparing that entry with itself changes
		// nothing.
		int first = centerFourCards.keySet().iterator().next();
		CardImageOnline higher =  centerFourCards.get(first);

		for (Integer serverSeat : centerFourCards.keySet()) 
		{
			if(higher != null && centerFourCards.get(serverSeat) != null
					&& ( centerFourCards.get(serverSeat).getCardString().contentEquals("k-14")
							||
							(centerFourCards.get(serverSeat).getRank() == 14 && centerFourCards.get(serverSeat).getSuit().contentEquals(higher.getSuit()) )
							||
							(centerFourCards.get(serverSeat).getRank() > higher.getRank() && centerFourCards.get(serverSeat).getSuit().contentEquals(higher.getSuit()) )
							||
							(centerFourCards.get(serverSeat).getSuit().contentEquals("k") && !centerFourCards.get(serverSeat).getSuit().contentEquals(higher.getSuit()) )

							) 
					|| higher == null)
			{
				higher = centerFourCards.get(serverSeat);            	
			}
		}
		return higher;
	}





	public void RemainingCards_History()
	{

		final Dialog reward = new Dialog(this,R.style.Theme_Transparent);
		reward.requestWindowFeature(Window.FEATURE_NO_TITLE);
		reward.setContentView(R.layout.remaining_cards);
		reward.setCancelable(false);
		reward.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		// Tracked in listOfDialog alongside the other popups this screen opens.
		listOfDialog.add(reward);

		// The dialog keeps a 517:300 ratio from a scaled 300-unit height. For example, h = 300
		// gives w = 517. Integer division rounds down.
		int h = getScreenHeight(300);
		int w = h * 517 / 300;
		FrameLayout.LayoutParams lay = (FrameLayout.LayoutParams) reward
				.findViewById(R.id.MainDialog).getLayoutParams();
		lay.width = w;
		lay.height = h;

		Button btnClose = (Button) reward.findViewById(R.id.btnClose);
		btnClose.setVisibility(View.VISIBLE);
		btnClose.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				isDialogOpen = false;
				GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);


				reward.cancel();

				overridePendingTransition(0,R.anim.intoright);
			}
		});

		h = getScreenHeight(45);
		lay = (FrameLayout.LayoutParams) ((Button) reward
				.findViewById(R.id.btnClose)).getLayoutParams();
		lay.height = h;
		lay.width = h;
		// Close button margins scale with its size. At h = 45 this gives a right margin of 3 and a
		// top margin of 2.
		lay.rightMargin = h * 3 / 45;
		lay.topMargin = h * 2 / 45;

		h = getScreenHeight(8);
		((TextView) reward.findViewById(R.id.DialogTitle)).setText(getString(R.string.TitleRemainingCards));
		lay = (FrameLayout.LayoutParams) ((TextView) reward
				.findViewById(R.id.DialogTitle)).getLayoutParams();
		lay.topMargin = h;
		((TextView) reward.findViewById(R.id.DialogTitle)).setTextSize(
				TypedValue.COMPLEX_UNIT_PX, getScreenHeight(24));

		((TextView) reward.findViewById(R.id.DialogTitle)).setTypeface(GamePreferences.fontStyle);

		h = getScreenHeight(220);

		lay = (FrameLayout.LayoutParams) reward
				.findViewById(R.id.DialogContent).getLayoutParams();
		// The content area keeps a 500:220 ratio, with a bottom margin of 25/220 of its height.
		// For example, h = 220 gives a width of 500 and a margin of 25.
		lay.width = h*500/220;
		lay.height = h;
		lay.bottomMargin = h * 25 / 220;

		int topMargin = getScreenHeight(5);
		LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams)((LinearLayout)reward.findViewById(R.id.llspades)).getLayoutParams();
		layout.leftMargin = topMargin;
		layout = (LinearLayout.LayoutParams)((LinearLayout)reward.findViewById(R.id.llhearts)).getLayoutParams();
		layout.leftMargin = topMargin;
		layout = (LinearLayout.LayoutParams)((LinearLayout)reward.findViewById(R.id.llclub)).getLayoutParams();
		layout.leftMargin = topMargin;
		layout = (LinearLayout.LayoutParams)((LinearLayout)reward.findViewById(R.id.lldiamond)).getLayoutParams();
		layout.leftMargin = topMargin;

		TextView tvSpadeText, tvSpadeValue, tvDiamondText, tvDiamondValue, tvHeartText, tvHeartValue
		, tvClubText, tvClubValue;
		tvSpadeText = (TextView) reward.findViewById(R.id.tvSpadeText);
		tvSpadeValue = (TextView) reward.findViewById(R.id.tvSpadeValue);
		tvSpadeValue.setPadding(getScreenHeight(10), 0, 0, 0);
		tvDiamondText = (TextView) reward.findViewById(R.id.tvDiamondText);
		tvDiamondValue = (TextView) reward.findViewById(R.id.tvDiamondValue);
		tvDiamondValue.setPadding(getScreenHeight(10), 0, 0, 0);
		tvHeartText = (TextView) reward.findViewById(R.id.tvHeartText);
		tvHeartValue = (TextView) reward.findViewById(R.id.tvHeartValue);
		tvHeartValue.setPadding(getScreenHeight(10), 0, 0, 0);
		tvClubText = (TextView) reward.findViewById(R.id.tvClubText);
		tvClubValue = (TextView) reward.findViewById(R.id.tvClubValue);
		tvClubValue.setPadding(getScreenHeight(10), 0, 0, 0);

		tvSpadeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(25));
		tvSpadeText.setTypeface(GamePreferences.fontStyle);
		tvSpadeValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(25));
		CharacterGenerator("k", tvSpadeValue);
		tvSpadeValue.setText(tvSpadeValue.getText());
		tvSpadeValue.setTypeface(GamePreferences.fontStyle);

		tvDiamondText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(25));
		tvDiamondText.setTypeface(GamePreferences.fontStyle);
		tvDiamondValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(25));
		CharacterGenerator("c", tvDiamondValue);
		tvDiamondValue.setText(tvDiamondValue.getText());
		tvDiamondValue.setTypeface(GamePreferences.fontStyle);

		tvHeartText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(25));
		tvHeartText.setTypeface(GamePreferences.fontStyle);
		tvHeartValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(25));
		CharacterGenerator("l", tvHeartValue);
		tvHeartValue.setText(tvHeartValue.getText());
		tvHeartValue.setTypeface(GamePreferences.fontStyle);

		tvClubText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(25));
		tvClubText.setTypeface(GamePreferences.fontStyle);
		tvClubValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(25));
		CharacterGenerator("f", tvClubValue);
		tvClubValue.setText(tvClubValue.getText());
		tvClubValue.setTypeface(GamePreferences.fontStyle);

		if (!isFinishing())
		{
			if(!reward.isShowing())
			{
				// The window is shown without focus and gets the activity's system UI flags copied
				// in before focus is restored. Showing a focusable dialog directly would reset
				// that system UI state.
				reward.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
				reward.show();
				reward.getWindow().getDecorView().setSystemUiVisibility( 
						getWindow().getDecorView().getSystemUiVisibility());
				reward.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
				overridePendingTransition(R.anim.outfromleft, 0);
			}
		}
	}

	private long mLastClickTime = 0;



	/**
	 * Same guard and routing as SendData_TableColorChange. The chat text travels under the key
	 * "magData".
	 */
	public void SendData_OnChatMessageReceived(int userserverseat,String msgData ) 
	{
		if(gameHandler == null || ConnectionData.getInstance().allConnectedUserList == null ||   alreadyLeaved || ConnectionData.getInstance().allConnectedUserList.size() <= 0)
			return;
		Log.d(TAG, "SendData_ShowActionData: ");
		try {
			JSONObject showActionData = new JSONObject();
			showActionData.put("magData", msgData);
			showActionData.put("userServerSeat", userserverseat);

			if(ConnectionData.getInstance().isServer)
			{
				ConnectionData.getInstance().SendDataToAllClient(MyDataTransferEvents.CHAT_MESSAGE, showActionData);	
			}else{
				ConnectionData.getInstance().SendDataToServer(MyDataTransferEvents.CHAT_MESSAGE, showActionData);
			}
			// Show the message locally as well
			HandleData_OnChatMessageReceived(showActionData , null);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onClick(View v) {
		
		// mLastClickTime starts at 0, so the first click is never ignored.
		if (SystemClock.elapsedRealtime() - mLastClickTime < 500)// Ignore rapid repeated clicks
		{
			return;
		}
		else
		{

			mLastClickTime = SystemClock.elapsedRealtime();

			if(v==btnLeaveTable)
			{
				GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);

				frmSetting.startAnimation(intoLeft);
				frmSetting.setVisibility(View.GONE);
				leaveConfirmationPopup();
			}
			else if(v==btnScoreboard)
			{
				// While the bid panel is visible, most menu buttons do nothing.
				if(frmBidContainer.getVisibility()==View.VISIBLE)
				{
					return;
				}
				GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
				if(StaticDataFields.ScorePlayingOnline.size()>0)
					openScoreBoard(false);
				else
				{
					Toast.makeText(getApplicationContext(), "Scoreboard is not generated",Toast.LENGTH_SHORT).show();	
				}
			}
			else if(v  == findViewById(R.id.frmMagicChestContainer))
			{
				GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
				final Popup_Reward reward = new Popup_Reward(PlayingActivityMultiPlayer.this);
				reward.setBonus(GameData.magicChestChips[magicChestDataIndex]);
				reward.setivBaseImage(R.drawable.icon_reward);
				reward.RewardButton(new ActionListener() {
					
					@Override
					public void onButtonClick(Dialog dialog) {
						if(ivMagicChest.getAnimation() != null)
							ivMagicChest.clearAnimation();
						// Disabling the container stops the same chest from being claimed again.
						findViewById(R.id.frmMagicChestContainer).setClickable(false);
						(ivMagicChest).setBackgroundResource(R.drawable.magicchest);
						setMagicBoxDataAndAnimation(GameData.magicChestChips[magicChestDataIndex]);
						dialog.dismiss();
					}
				});
				reward.Reward2XButton(new ActionListener() {
					
					@Override
					public void onButtonClick(final Dialog dialog) {
						WatchAdDialog(getResources().getString(R.string.hsWatchAdDoubleReward), getResources().getString(R.string.magicCoins), new ActionListenerNew() {
							
							@Override
							public void OnEnd() {
								// Multiplying by 2L keeps the doubled reward in long arithmetic.
								long magicChoest = GameData.magicChestChips[magicChestDataIndex]* 2L;
								setMagicBoxDataAndAnimation(magicChoest);
								if(findViewById(R.id.ivMagicChest).getAnimation() != null)
									findViewById(R.id.ivMagicChest).clearAnimation();
								findViewById(R.id.frmMagicChestContainer).setClickable(false);
								findViewById(R.id.ivMagicChest).setBackgroundResource(R.drawable.magicchest);
								dialog.dismiss();
							}
						});
					}
				});
				reward.ShowDialog();

				listOfDialog.add(reward);
			}
			else if(v == btnRemainingCards)
			{
				if(frmBidContainer.getVisibility()==View.VISIBLE)
				{
					return;
				}
				GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);

				isDialogOpen = true;

				RemainingCards_History();
			}
			else if(v == findViewById(R.id.btnChat))
			{
				if(frmBidContainer.getVisibility()==View.VISIBLE)
				{
					return;
				}
				isDialogOpen = true;

				GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
				if(chatPopup != null)
					chatPopup.ShowChat();
			}
			else if(v == btnBack)
			{
				if(frmBidContainer.getVisibility()==View.VISIBLE)
				{
					return;
				}
				// Re-enables the settings overlay so a tap outside the menu can close it.
				findViewById(R.id.frmSettingMain).setClickable(true);

				doOnBackPressed();
			}
			else if(v == findViewById(R.id.btnBuyCoins))
			{
				if(frmBidContainer.getVisibility()==View.VISIBLE)
				{
					return;
				}
				GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
				Intent startActivity = new Intent(PlayingActivityMultiPlayer.this,CoinMarket.class);
				startActivity(startActivity);
				overridePendingTransition(R.anim.outfromleft,0);
			}

			else if(v==findViewById(R.id.btnCloseMenu))
			{
				GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);

				doOnBackPressed();
			}

			else if(v==findViewById(R.id.frmSettingMain))
			{
				GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
				// Disabled again once the menu closes, so taps on the empty overlay are not
				// handled.
				findViewById(R.id.frmSettingMain).setClickable(false);
				isDialogOpen = false;

				frmSetting.setVisibility(View.GONE);
				frmSetting.startAnimation(intoLeft);
			}
			else if(v == btnHistory)
			{
				if(frmBidContainer.getVisibility()==View.VISIBLE)
				{
					return;
				}
				GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
				// The history popup opens only once at least one trick has been recorded.
				if(HistoryCenterCardsList.size()>0)
				{
					isDialogOpen = true;
					popUpHistory();
				}
				else
				{
					Toast.makeText(PlayingActivityMultiPlayer.this, "NO HISTORY", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	@Override
	public void onBackPressed() {
		// Back is ignored while bidding, so a bid cannot be skipped by leaving the screen.
		if( frmBidContainer.getVisibility()==View.VISIBLE )
		{
			return;
		}
		doOnBackPressed();
	}
}
