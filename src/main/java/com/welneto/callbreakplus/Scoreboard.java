/*
 * Shows the per-round scorecard of a four-seat card game as an activity. It reads the round list
 * shared in StaticDataFields.ScorePlaying and the player totals in PlayingActivity.mAllUserData,
 * where indexes 0 to 3 are the bottom, right, top and left seats. onCreate trims the round list,
 * then runs defineIds to bind and style views, setData to attach ScoreAdapter, and setUpLayout to
 * size views and maybe offer a level-up reward; setUpLayout reads btnClose and setData reads
 * lvScores, both assigned in defineIds, so that order matters. When the game has ended, rank icons
 * and winner tags are shown and Exit and Continue replace Close. Button handlers finish the
 * activity and post Message codes to StaticDataFields.playingHandler, sometimes after an
 * interstitial or rewarded ad, and the openFromButtonClick extra turns off the reward popup, the
 * button swap and the interstitials.
 */
package com.welneto.callbreakplus;

import GarraLix.AdsCallback;

import Popups.Popup_Reward;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

import drarafen.ResultSorting;
import drarafen.StaticDataFields;
import drarafen.offline_data.ScorecardData;

import utility.ActionListener;
import utility.ActionListenerNew;
import utility.EventCodes;
import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;
import utility.MyImageConverter;

/**
 * Keeps a static handle to the live instance and routes the Close, Continue and Exit taps through
 * its single onClick.
 */
public class Scoreboard extends MyBaseClassActivity implements View.OnClickListener{
	private Button btnClose;
	private ListView lvScores;
	private static final String TAG = "Scoreboard";
	/**
	 * Set in onCreate to the very same list object as StaticDataFields.ScorePlaying, so the
	 * trimming in onCreate and the clears in onClick act on the shared list, and the adapter
	 * always reads its current contents.
	 */
	private ArrayList<ScorecardData> scores;
	private ImageView ivWinnerTagUserBottom,ivWinnerTagUserRight,ivWinnerTagUserTop,ivWinnerTagUserLeft;
	private ImageView btnContinueGame, btnExitGame;
	private TextView tvNameUserBottom,tvNameUserRight,tvNameUserTop,tvNameUserLeft;
	/**
	 * Set in onCreate and reset to null in onDestroy, so getInstance returns null whenever no
	 * scoreboard is alive and callers must handle that.
	 */
	static public Scoreboard mScoreboard;
	/**
	 * Created in onCreate only when the win-count check picks the system review flow; showRateApp
	 * uses it without a check, so it must be assigned before that call.
	 */
	public static ReviewManager reviewManager;
	/**
	 * True when the intent carried openFromButtonClick set to true, i.e. the card was opened
	 * during play; the level-up popup, the Exit/Continue swap and the interstitials are then
	 * skipped and Close just finishes.
	 */
	private boolean isOpenFromButtonClick;
	public static Scoreboard getInstance() {
		return mScoreboard;
	}
	/**
	 * Feeds one row per ScorecardData in scores, in list order; it holds no copy, so any change to
	 * that list needs notifyDataSetChanged before the ListView draws again.
	 */
	private class ScoreAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return scores.size();
		}

		@Override
		public ScorecardData getItem(int arg0) {
			return scores.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Views are inflated and styled only when the ListView has no recycled row to hand
			// back; recycled rows carry their ViewHolder in the tag, so the lookups and sizing run
			// once per row view, not once per bind.
			ViewHolder holder;
			if(convertView==null)
			{
				convertView = getLayoutInflater().inflate(R.layout.scorelistitem, parent, false);
				holder= new ViewHolder();
				holder.roundNo=(TextView)convertView.findViewById(R.id.tvRoundNo);
				// The size is taken as raw pixels, so the getScreenHeight result is used as is,
				// with no density scaling added on top.
				holder.roundNo.setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(15));
				holder.roundNo.setTypeface(GamePreferences.fontStyle);
				
				// The round label gets the same getScreenHeight(120) width that setUpLayout gives
				// tvTemp and tvTotalPointText; changing one without the others shifts this column
				// against the header and total rows.
				LinearLayout.LayoutParams params= (LinearLayout.LayoutParams)convertView.findViewById(R.id.llRow).getLayoutParams();
				params.height=getScreenHeight(25);
				params.topMargin=getScreenHeight(3);
				
				params= (LinearLayout.LayoutParams)holder.roundNo.getLayoutParams();
				params.width=getScreenHeight(120);
				// Both arrays are indexed by seat, 0 bottom, 1 right, 2 top, 3 left, the same
				// index the ScorecardData getters take, so the bind loop uses one index for view
				// and data.
				holder.bids =new TextView[4];
				holder.bids[0] = (TextView)convertView.findViewById(R.id.tvBDUserBottom);
				holder.bids[1] = (TextView)convertView.findViewById(R.id.tvBDUserRight);
				holder.bids[2] = (TextView)convertView.findViewById(R.id.tvBDUserTop);
				holder.bids[3] = (TextView)convertView.findViewById(R.id.tvBDUserLeft);
				holder.points =new TextView[4];
				holder.points[0] = (TextView)convertView.findViewById(R.id.tvPointsUserBottom);
				holder.points[1] = (TextView)convertView.findViewById(R.id.tvPointsUserRight);
				holder.points[2] = (TextView)convertView.findViewById(R.id.tvPointsUserTop);
				holder.points[3] = (TextView)convertView.findViewById(R.id.tvPointsUserLeft);
				
				for (int i = 0; i < holder.points.length; i++) 
				{
					holder.points[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(15));
					holder.points[i].setTypeface(GamePreferences.fontStyle);
					
					holder.bids[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(15));
					holder.bids[i].setTypeface(GamePreferences.fontStyle);
				}
				convertView.setTag(holder);
			}else
			{
				holder= (ViewHolder)convertView.getTag();
			}
			// Binding runs on every call, fresh or recycled, so every text of a reused row is
			// overwritten; round number 2 reads "ROUND 2".
			holder.roundNo.setText(String.format("ROUND %d", scores.get(position).getRoundNo()));
			for (int i = 0; i < holder.points.length; i++) {
				// Each bid cell is the getHandUser value, a slash, then the getTotalBid value: 3
				// and 4 for a seat give "3/4". Points go through %s, so they print in the value's
				// own string form.
				holder.bids[i].setText(String.format("%d/%d", scores.get(position).getHandUser(i),scores.get(position).getTotalBid(i)));
				holder.points[i].setText(String.format("%s", scores.get(position).getPointsUser(i)));
			}
			
			return convertView;
		}


		/**
		 * Caches a row's views after its first inflate so later binds only set text.
		 */
		class ViewHolder {
			TextView[] bids;
			TextView[] points;

			TextView roundNo;
		}
	}
	/**
	 * Sizes views from design numbers passed through getScreenHeight, and getScreenWidth for the
	 * name labels. Derived widths multiply before dividing so integer math keeps the ratio: a
	 * height of 700 gives a background width of 700*603/350 = 1206. Needs btnClose from defineIds,
	 * and ends by offering the level-up reward.
	 */
	@SuppressLint("WrongViewCast")
	private void setUpLayout()
	{
		int height=getScreenHeight(350);
		FrameLayout.LayoutParams params=	(FrameLayout.LayoutParams) findViewById(R.id.frmMainBackground).getLayoutParams();
		params.width=height*603/350;
		params.height=height;
		
		height=getScreenHeight(50);
		params=(FrameLayout.LayoutParams)btnClose.getLayoutParams();
		params.height=height;
		params.width=height;
		// Close margins scale with the button itself: a height of 100 gives top and right margins
		// of 100*3/50 = 6.
		params.topMargin =
				params.rightMargin =
				height*3/50;
		
		params=(FrameLayout.LayoutParams)findViewById(R.id.tvScorecardText).getLayoutParams();
		params.topMargin =
				+getScreenHeight(10);
		
		params=(FrameLayout.LayoutParams)findViewById(R.id.llUserInfoHeader).getLayoutParams();
		params.topMargin =
				+getScreenHeight(65);
		params.leftMargin =
				+getScreenHeight(115);
		
		// The four seat detail frames share one 120:95 box, e.g. a height of 190 gives a width of
		// 240.
		height=getScreenHeight(95);
		params=(FrameLayout.LayoutParams)findViewById(R.id.frmDetailsUserBottom).getLayoutParams();
		params.width=height*120/95;
		params.height=height;
		
		params=(FrameLayout.LayoutParams)findViewById(R.id.frmDetailsUserRight).getLayoutParams();
		params.width=height*120/95;
		params.height=height;
		
		params=(FrameLayout.LayoutParams)findViewById(R.id.frmDetailsUserTop).getLayoutParams();
		params.width=height*120/95;
		params.height=height;
		
		params=(FrameLayout.LayoutParams)findViewById(R.id.frmDetailsUserLeft).getLayoutParams();
		params.width=height*120/95;
		params.height=height;
		
		height=getScreenHeight(46);
		params=(FrameLayout.LayoutParams)findViewById(R.id.iProfilePicUserBottom).getLayoutParams();
		params.height=height;
		params.width=height;
		
		params=(FrameLayout.LayoutParams)findViewById(R.id.iProfilePicUserRight).getLayoutParams();
		params.height=height;
		params.width=height;	
		
		params=(FrameLayout.LayoutParams)findViewById(R.id.iProfilePicUserTop).getLayoutParams();
		params.height=height;	
		params.width=height;
		
		params=(FrameLayout.LayoutParams)findViewById(R.id.iProfilePicUserLeft).getLayoutParams();
		params.height=height;
		params.width=height;
		
		height=getScreenHeight(54);
		params=(FrameLayout.LayoutParams)findViewById(R.id.FrmProfileBkgUserBottom).getLayoutParams();
		params.height=height;
		params.width=height;
		// Each picture background is pushed down by 2/54 of its own size, e.g. 4 for a height of
		// 108.
		params.topMargin=height*2/54;
		
		params=(FrameLayout.LayoutParams)findViewById(R.id.FrmProfileBkgUserRight).getLayoutParams();
		params.height=height;
		params.width=height;
		params.topMargin=height*2/54;
		
		params=(FrameLayout.LayoutParams)findViewById(R.id.FrmProfileBkgUserTop).getLayoutParams();
		params.height=height;
		params.width=height;
		params.topMargin=height*2/54;
		
		params=(FrameLayout.LayoutParams)findViewById(R.id.FrmProfileBkgUserLeft).getLayoutParams();
		params.height=height;
		params.width=height;
		params.topMargin=height*2/54;
		
		height=getScreenHeight(95);
		params=(FrameLayout.LayoutParams)findViewById(R.id.ivWinnerTagUserBottom).getLayoutParams();
		params.width=height*100/95;
		params.height=height;
		
		params=(FrameLayout.LayoutParams)findViewById(R.id.ivWinnerTagUserRight).getLayoutParams();
		params.width=height*100/95;
		params.height=height;
		
		params=(FrameLayout.LayoutParams)findViewById(R.id.ivWinnerTagUserTop).getLayoutParams();
		params.width=height*100/95;
		params.height=height;
		
		params=(FrameLayout.LayoutParams)findViewById(R.id.ivWinnerTagUserLeft).getLayoutParams();
		params.width=height*100/95;
		params.height=height;
		
		// Rank icons keep a 50:35 shape: a height of 70 gives a width of 100.
		height=getScreenHeight(35);
		params=(FrameLayout.LayoutParams)findViewById(R.id.ivWinningPositionUserBottom).getLayoutParams();
		params.width=height*50/35;
		params.height=height;
		
		params=(FrameLayout.LayoutParams)findViewById(R.id.ivWinningPositionUserRight).getLayoutParams();
		params.width=height*50/35;
		params.height=height;
		
		params=(FrameLayout.LayoutParams)findViewById(R.id.ivWinningPositionUserTop).getLayoutParams();
		params.width=height*50/35;
		params.height=height;
		
		params=(FrameLayout.LayoutParams)findViewById(R.id.ivWinningPositionUserLeft).getLayoutParams();
		params.width=height*50/35;
		params.height=height;
		
		// Name labels are the only views here sized from the width scale; their height and bottom
		// margin still follow the height scale.
		params=(FrameLayout.LayoutParams)findViewById(R.id.tvNameUserBottom).getLayoutParams();
		params.width=getScreenWidth(46);
		params.height=getScreenHeight(16);
		params.bottomMargin=
				getScreenHeight(4);
		
		params=(FrameLayout.LayoutParams)findViewById(R.id.tvNameUserRight).getLayoutParams();
		params.width=getScreenWidth(46);
		params.height=getScreenHeight(16);
		params.bottomMargin=
				getScreenHeight(4);
		
		params=(FrameLayout.LayoutParams)findViewById(R.id.tvNameUserTop).getLayoutParams();
		params.width=getScreenWidth(46);
		params.height=getScreenHeight(16);
		params.bottomMargin=
				getScreenHeight(4);
		
		params=(FrameLayout.LayoutParams)findViewById(R.id.tvNameUserLeft).getLayoutParams();
		params.width=getScreenWidth(46);
		params.height=getScreenHeight(16);
		params.bottomMargin=
				getScreenHeight(4);
		
		LinearLayout.LayoutParams params1=(LinearLayout.LayoutParams)findViewById(R.id.llListHeads).getLayoutParams();
		params1.height =
				getScreenHeight(25);
		params1.leftMargin=
				params1.rightMargin=
				getScreenHeight(4);
		
		params1=(LinearLayout.LayoutParams)findViewById(R.id.tvTemp).getLayoutParams();
		params1.width =
				getScreenHeight(120);
		
		params1=(LinearLayout.LayoutParams)findViewById(R.id.lvScores).getLayoutParams();
		params1.height = getScreenHeight(125);
		params1.leftMargin=
				params1.rightMargin=
				getScreenHeight(4);
		
		// The three separators share height and top offset and differ only in left offset; all
		// values are in height units, so they scale together with the rest of the card.
		params=(FrameLayout.LayoutParams)findViewById(R.id.sep1).getLayoutParams();
		params.height =
				getScreenHeight(180);
		params.leftMargin =
				getScreenHeight(242);
		params.topMargin  =
				getScreenHeight(166);
		
		params=(FrameLayout.LayoutParams)findViewById(R.id.sep2).getLayoutParams();
		params.height =
				getScreenHeight(180);
		params.leftMargin =
				getScreenHeight(360);
		params.topMargin  =
				getScreenHeight(166);
		
		params=(FrameLayout.LayoutParams)findViewById(R.id.sep3).getLayoutParams();
		params.height =
				getScreenHeight(180);
		params.leftMargin  =
				getScreenHeight(480);
		params.topMargin   =
				getScreenHeight(166);
		
		params1=(LinearLayout.LayoutParams)findViewById(R.id.lldetail).getLayoutParams();
		params1.bottomMargin =
				getScreenHeight(4);
		
		params1=(LinearLayout.LayoutParams)findViewById(R.id.llTotalScore).getLayoutParams();
		params1.height =
				getScreenHeight(26);
		params1.leftMargin  =
				params1.rightMargin  =
				getScreenHeight(4);
		
		params1=(LinearLayout.LayoutParams)findViewById(R.id.tvTotalPointText).getLayoutParams();
		params1.width =
				getScreenHeight(120);
		
		// Exit and Continue are square, and each sits 325/50 of its height from one side, e.g. a
		// 325 margin for a height of 50, right margin for Exit and left margin for Continue.
		height=	getScreenHeight(50);
		params=(FrameLayout.LayoutParams)findViewById(R.id.btnExitGame).getLayoutParams();
		params.height=height;
		params.width=height*50/50;
		params.rightMargin=height*325/50;
		
		params=(FrameLayout.LayoutParams)findViewById(R.id.btnContinueGame).getLayoutParams();
		params.height=height;
		params.width=height*50/50;
		params.leftMargin=height*325/50;

		// The level-up offer appears only on round-end views and only while getisLRC() is false;
		// both grant paths set it true first, so the popup stops appearing until something else
		// resets the flag.
		if (!isOpenFromButtonClick) {
			if (!GamePreferences.getisLRC()){
				int level = (int) GamePreferences.getLevel();
				// The bonus grows linearly with level: level 4 gives 400 coins, or 800 through the
				// doubled path; both listeners capture this value.
				long bonus = 100 * level;
				Popup_Reward levelup = new Popup_Reward(this);
				levelup.setBonus(bonus);
				levelup.setLevel(level);
				levelup.setivBaseImage(R.drawable.icon_levelup);
				levelup.RewardButton(new ActionListener() {
					@Override
					public void onButtonClick(Dialog dialog) {
						JSONObject object = new JSONObject();
						try {
							GamePreferences.setisLRC(true);
							object.put("coins", bonus);
							Message msg = new Message();
							// M_LEVELUPBTNCLICKED carries the coin amount as JSON. It is dropped silently
							// when no playing handler exists.
							msg.what = EventCodes.M_LEVELUPBTNCLICKED;
							msg.obj = object;
							if (StaticDataFields.playingHandler != null)
								StaticDataFields.playingHandler.SendMessageClass(msg);
							dialog.dismiss();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				levelup.Reward2XButton(new ActionListener() {
					@Override
					public void onButtonClick(Dialog dialog) {
						// The doubled grant goes through WatchAdDialog, whose OnEnd runs only from
						// the rewarded ad's onEarnedReward; if no reward is earned nothing is
						// granted and this listener leaves the level-up dialog open.
						WatchAdDialog(getResources().getString(R.string.hsWatchAdDoubleReward),
								getResources().getString(R.string.hsLevelup), new ActionListenerNew() {
									@Override
									public void OnEnd() {
										JSONObject object = new JSONObject();
										try {
											GamePreferences.setisLRC(true);
											object.put("coins", bonus * 2);
											Message msg = new Message();
											msg.what = EventCodes.M_LEVELUPBTNCLICKED;
											msg.obj = object;
											if (StaticDataFields.playingHandler != null)
												StaticDataFields.playingHandler.SendMessageClass(msg);
											// dialog here is the level-up dialog given to
											// onButtonClick, not the ad prompt, which
											// WatchAdDialog closes itself.
											dialog.dismiss();
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								});
					}
				});
				levelup.ShowDialog();
			}
		}
	}
	/**
	 * Requests a ReviewInfo asynchronously and launches the review flow only if the request
	 * succeeded, no ad is marked running and the activity is not finishing. GameData.isAdRunning
	 * reads true while the flow is pending. reviewManager must already be set; onCreate creates it
	 * right before the only call here.
	 */
	public void showRateApp()
	{
			reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
				if (task.isSuccessful() && !GameData.isAdRunning && !isFinishing()) {
					GameData.isAdRunning = true;
					ReviewInfo reviewInfo = task.getResult();
					Task<Void> flow = reviewManager.launchReviewFlow(Scoreboard.this, reviewInfo);
					// The complete listener fires on success and failure alike, so the flag is
					// lowered either way; the failure listener also logs the error.
					flow.addOnCompleteListener(task1 -> GameData.isAdRunning = false);
					flow.addOnFailureListener(new OnFailureListener() {
						@Override
						public void onFailure(Exception e) {
							Log.d(TAG, "onFailure: "+e.getMessage());
							GameData.isAdRunning = false;
						}
					});
				}
			});
	}
	/**
	 * Finishes with an exit animation and no enter animation; finish only schedules the teardown,
	 * so code after this call in a handler still runs.
	 */
	private void CloseScoreCard() {
	
		finish();
		overridePendingTransition(0, R.anim.intoright);
	}
	/**
	 * Binds and styles the header views and fills each seat's picture, name and total. Seat 0's
	 * picture comes from the local user helper, seats 1 to 3 from image strings in mAllUserData.
	 * The body is wrapped in a catch for OutOfMemoryError, so a failed bitmap decode skips every
	 * binding after it; setData checks lvScores for that case.
	 */
	private void defineIds() {
		try {
			ImageView iProfilePicUserBottom  = (ImageView)findViewById(R.id.iProfilePicUserBottom);
			MyImageConverter.setUserImageDrawableOnImageView(this, iProfilePicUserBottom);

			ImageView iProfilePicUserRight	= (ImageView)findViewById(R.id.iProfilePicUserRight);
			iProfilePicUserRight.setImageBitmap(MyImageConverter.getBitmapFrom(PlayingActivity.mAllUserData.get((1)).getImgString()));
			ImageView iProfilePicUserTop   = (ImageView)findViewById(R.id.iProfilePicUserTop);
			iProfilePicUserTop.setImageBitmap(MyImageConverter.getBitmapFrom(PlayingActivity.mAllUserData.get((2)).getImgString()));
			ImageView iProfilePicUserLeft  = (ImageView)findViewById(R.id.iProfilePicUserLeft);
			iProfilePicUserLeft.setImageBitmap(MyImageConverter.getBitmapFrom(PlayingActivity.mAllUserData.get((3)).getImgString()));

			lvScores=(ListView)findViewById(R.id.lvScores);
			btnClose=(Button)findViewById(R.id.btnClose);
			btnClose.setOnClickListener(this);

			TextView tvPointsUserBottom=(TextView)findViewById(R.id.tvPointsUserBottom);
			tvPointsUserBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(15));
			tvPointsUserBottom.setTypeface(GamePreferences.fontStyle);

			TextView tvPointsUserRight=(TextView)findViewById(R.id.tvPointsUserRight);
			tvPointsUserRight.setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(15));
			tvPointsUserRight.setTypeface(GamePreferences.fontStyle);

			TextView tvPointsUserTop=(TextView)findViewById(R.id.tvPointsUserTop);
			tvPointsUserTop.setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(15));
			tvPointsUserTop.setTypeface(GamePreferences.fontStyle);

			TextView tvPointsUserLeft=(TextView)findViewById(R.id.tvPointsUserLeft);
			tvPointsUserLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(15));
			tvPointsUserLeft.setTypeface(GamePreferences.fontStyle);

			// Totals are rounded to one decimal for display, e.g. 7.25 shows as 7.3.
			tvPointsUserBottom.setText(String.valueOf(roundNumberByPlaces(
					PlayingActivity.mAllUserData.get(0).getTotalPointsValue(), 1)));
			tvPointsUserRight.setText(String.valueOf(roundNumberByPlaces(
					PlayingActivity.mAllUserData.get((1)).getTotalPointsValue(), 1)));
			tvPointsUserTop.setText(String.valueOf(roundNumberByPlaces(
					PlayingActivity.mAllUserData.get((2)).getTotalPointsValue(), 1)));
			tvPointsUserLeft.setText(String.valueOf(roundNumberByPlaces(
					PlayingActivity.mAllUserData.get((3)).getTotalPointsValue(), 1)));

			TextView tvScorecardText=(TextView)findViewById(R.id.tvScorecardText);
			tvScorecardText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(24));
			tvScorecardText.setTypeface(GamePreferences.fontStyle);

			tvNameUserBottom=(TextView)findViewById(R.id.tvNameUserBottom);
			tvNameUserBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(12));
			tvNameUserBottom.setTypeface(GamePreferences.fontStyle);
			tvNameUserBottom.setTextColor(getResources().getColor(R.color.white));

			tvNameUserRight=(TextView)findViewById(R.id.tvNameUserRight);
			tvNameUserRight.setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(12));
			tvNameUserRight.setTypeface(GamePreferences.fontStyle);
			tvNameUserRight.setTextColor(getResources().getColor(R.color.white));

			tvNameUserTop=(TextView)findViewById(R.id.tvNameUserTop);
			tvNameUserTop.setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(12));
			tvNameUserTop.setTypeface(GamePreferences.fontStyle);
			tvNameUserTop.setTextColor(getResources().getColor(R.color.white));

			tvNameUserLeft=(TextView)findViewById(R.id.tvNameUserLeft);
			tvNameUserLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(12));
			tvNameUserLeft.setTypeface(GamePreferences.fontStyle);
			tvNameUserLeft.setTextColor(getResources().getColor(R.color.white));

			tvNameUserBottom.setText(PlayingActivity.mAllUserData.get(0).getName());
			tvNameUserRight.setText(PlayingActivity.mAllUserData.get((1)).getName());
			tvNameUserTop.setText(PlayingActivity.mAllUserData.get((2)).getName());
			tvNameUserLeft.setText(PlayingActivity.mAllUserData.get((3)).getName());

			TextView tvBidHandTitleUserBottom = (TextView)findViewById(R.id.tvBidHandTitleUserBottom);
			tvBidHandTitleUserBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(12));
			tvBidHandTitleUserBottom.setTypeface(GamePreferences.fontStyle);

			TextView tvBidHandTitleUserRight = (TextView)findViewById(R.id.tvBidHandTitleUserRight);
			tvBidHandTitleUserRight.setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(12));
			tvBidHandTitleUserRight.setTypeface(GamePreferences.fontStyle);

			TextView tvBidHandTitleUserTop = (TextView)findViewById(R.id.tvBidHandTitleUserTop);
			tvBidHandTitleUserTop.setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(12));
			tvBidHandTitleUserTop.setTypeface(GamePreferences.fontStyle);

			TextView tvBidHandTitleUserLeft= (TextView)findViewById(R.id.tvBidHandTitleUserLeft);
			tvBidHandTitleUserLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(12));
			tvBidHandTitleUserLeft.setTypeface(GamePreferences.fontStyle);

			TextView tvPointsTitleUserBottom=(TextView)findViewById(R.id.tvPointsTitleUserBottom);
			tvPointsTitleUserBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(12));
			tvPointsTitleUserBottom.setTypeface(GamePreferences.fontStyle);

			TextView tvPointsTitleUserRight=(TextView)findViewById(R.id.tvPointsTitleUserRight);
			tvPointsTitleUserRight.setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(12));
			tvPointsTitleUserRight.setTypeface(GamePreferences.fontStyle);

			TextView tvPointsTitleUserTop=(TextView)findViewById(R.id.tvPointsTitleUserTop);
			tvPointsTitleUserTop.setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(12));
			tvPointsTitleUserTop.setTypeface(GamePreferences.fontStyle);

			TextView tvPointsTitleUserLeft=(TextView)findViewById(R.id.tvPointsTitleUserLeft);
			tvPointsTitleUserLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(12));
			tvPointsTitleUserLeft.setTypeface(GamePreferences.fontStyle);

			TextView tvTotalPointText=(TextView)findViewById(R.id.tvTotalPointText);
			tvTotalPointText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(12));
			tvTotalPointText.setTypeface(GamePreferences.fontStyle);

			// Winner tags and the end buttons start hidden; only the end-of-game branch below and
			// setRankAndWinnerTag reveal them.
			ivWinnerTagUserBottom=(ImageView)findViewById(R.id.ivWinnerTagUserBottom);
			ivWinnerTagUserBottom.setVisibility(View.INVISIBLE);

			ivWinnerTagUserRight=(ImageView)findViewById(R.id.ivWinnerTagUserRight);
			ivWinnerTagUserRight.setVisibility(View.INVISIBLE);

			ivWinnerTagUserTop=(ImageView)findViewById(R.id.ivWinnerTagUserTop);
			ivWinnerTagUserTop.setVisibility(View.INVISIBLE);

			ivWinnerTagUserLeft=(ImageView)findViewById(R.id.ivWinnerTagUserLeft);
			ivWinnerTagUserLeft.setVisibility(View.INVISIBLE);


			btnContinueGame = (ImageView)findViewById(R.id.btnContinueGame);
			btnContinueGame.setVisibility(View.INVISIBLE);
			btnContinueGame.setOnClickListener(this);

			btnExitGame =  (ImageView)findViewById(R.id.btnExitGame);
			btnExitGame.setVisibility(View.INVISIBLE);
			btnExitGame.setOnClickListener(this);

			Log.d("Scores ","Called1");
			// The game counts as over once the stored rounds reach GameData.totalRounds or
			// winner_8_bid names a seat (-1 means none). Ranks are shown in either case, even when
			// opened from a button, but Close is swapped for Exit and Continue only on the
			// round-end view.
			if (StaticDataFields.ScorePlaying.size() >= GameData.totalRounds || StaticDataFields.winner_8_bid != -1) {

				setRankAndWinnerTag();
				if(!isOpenFromButtonClick) {
					btnExitGame.setVisibility(View.VISIBLE);
					btnContinueGame.setVisibility(View.VISIBLE);
					btnClose.setVisibility(View.INVISIBLE);
				}

			}

		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

	}
	/**
	 * Scales by 10 to the places, rounds to the nearest long and scales back: 7.25 with places 1
	 * gives 72.5, rounds to 73 and returns 7.3. Math.round moves halves toward positive infinity,
	 * so -7.25 gives -72.5, then -72, then -7.2. A negative places value throws
	 * IllegalArgumentException.
	 */
	private double roundNumberByPlaces(double value, int places) {
		if (places < 0) throw new IllegalArgumentException();

		long factor = (long) Math.pow(10, places);
		value = value * factor;
		long tmp = Math.round(value);
		return (double) tmp / factor;
	}
	/**
	 * Attaches a new ScoreAdapter and scrolls toward the last round so the latest one is in view;
	 * does nothing when defineIds never assigned lvScores.
	 */
	private void setData() {
		if (lvScores!=null) {
			BaseAdapter adapter= new ScoreAdapter();
			lvScores.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			lvScores.smoothScrollToPosition(scores.size()-1);	
		}
		
	}
	/**
	 * Hides all four rank icons, then either marks the instant winner or ranks seats by total
	 * points. With winner_8_bid from 0 to 3, only that seat gets the autowin label, the winner tag
	 * and a black name; any other value except -1 matches no case and leaves everything hidden.
	 */
	private void setRankAndWinnerTag() {
		ImageView ivWinningPositionUserBottom=(ImageView)findViewById(R.id.ivWinningPositionUserBottom);
		ivWinningPositionUserBottom.setVisibility(View.INVISIBLE);
		ImageView ivWinningPositionUserRight=(ImageView)findViewById(R.id.ivWinningPositionUserRight);
		ivWinningPositionUserRight.setVisibility(View.INVISIBLE);
		ImageView ivWinningPositionUserTop=(ImageView)findViewById(R.id.ivWinningPositionUserTop);
		ivWinningPositionUserTop.setVisibility(View.INVISIBLE);
		ImageView ivWinningPositionUserLeft=(ImageView)findViewById(R.id.ivWinningPositionUserLeft);
		ivWinningPositionUserLeft.setVisibility(View.INVISIBLE);

		if (StaticDataFields.winner_8_bid != -1) {//One Player has been declare Automatically winner due to 8 Bid
			switch (StaticDataFields.winner_8_bid) {
				case 0:
					ivWinningPositionUserBottom.setVisibility(View.VISIBLE);
					ivWinningPositionUserRight.setVisibility(View.INVISIBLE);
					ivWinningPositionUserTop.setVisibility(View.INVISIBLE);
					ivWinningPositionUserLeft.setVisibility(View.INVISIBLE);
					ivWinningPositionUserBottom.setImageResource(R.drawable.lbl_autowin);
					ivWinnerTagUserBottom.setVisibility(View.VISIBLE);
					tvNameUserBottom.setTextColor(getResources().getColor(R.color.black));

					break;
				case 1:
					ivWinningPositionUserBottom.setVisibility(View.INVISIBLE);
					ivWinningPositionUserRight.setVisibility(View.VISIBLE);
					ivWinningPositionUserTop.setVisibility(View.INVISIBLE);
					ivWinningPositionUserLeft.setVisibility(View.INVISIBLE);
					ivWinningPositionUserRight.setImageResource(R.drawable.lbl_autowin);
					ivWinnerTagUserRight.setVisibility(View.VISIBLE);
					tvNameUserRight.setTextColor(getResources().getColor(R.color.black));

					break;
				case 2:
					ivWinningPositionUserBottom.setVisibility(View.INVISIBLE);
					ivWinningPositionUserRight.setVisibility(View.INVISIBLE);
					ivWinningPositionUserTop.setVisibility(View.VISIBLE);
					ivWinningPositionUserLeft.setVisibility(View.INVISIBLE);
					ivWinningPositionUserTop.setImageResource(R.drawable.lbl_autowin);
					ivWinnerTagUserTop.setVisibility(View.VISIBLE);
					tvNameUserTop.setTextColor(getResources().getColor(R.color.black));

					break;
				case 3:
					ivWinningPositionUserBottom.setVisibility(View.INVISIBLE);
					ivWinningPositionUserRight.setVisibility(View.INVISIBLE);
					ivWinningPositionUserTop.setVisibility(View.INVISIBLE);
					ivWinningPositionUserLeft.setVisibility(View.VISIBLE);
					ivWinningPositionUserLeft.setImageResource(R.drawable.lbl_autowin);
					ivWinnerTagUserLeft.setVisibility(View.VISIBLE);
					tvNameUserLeft.setTextColor(getResources().getColor(R.color.black));

					break;
			}
		}else{
			// Pairs each seat with its total and sorts high to low with Float.compare;
			// Collections.sort is stable, so equal scores keep seat order.
			ArrayList<ResultSorting> rank = new ArrayList<>();

			Log.d("Scores ","Called2");


			for (int i=0;i<4;i++)
				rank.add(i,new ResultSorting(i, PlayingActivity.mAllUserData.get(i).getTotalPointsValue()));

			Collections.sort(rank, new Comparator<ResultSorting>() {
				@Override
				public int compare(ResultSorting a, ResultSorting b) {
					return Float.compare(b.score, a.score);
				}
			});

			// Ties are read from the sorted order with exact equality, and only ties that include
			// first place share rank one. All four equal gives every seat rank one and a tag. Top
			// three equal gives them rank one and the last rank two. Top two equal gives them rank
			// one, then two and three to the rest. Any other tie falls to the last branch and is
			// ranked by sort order.
			if (rank.get(0).score == rank.get(1).score && rank.get(1).score == rank.get(2).score && rank.get(2).score == rank.get(3).score) {

				ivWinnerTagUserBottom.setVisibility(View.VISIBLE);
				tvNameUserBottom.setTextColor(getResources().getColor(R.color.black));
				ivWinningPositionUserBottom.setVisibility(View.VISIBLE);
				// Rank numbers go on the icon's background, while the autowin label above is set
				// as its image.
				ivWinningPositionUserBottom.setBackgroundResource(R.drawable.one);

				ivWinnerTagUserRight.setVisibility(View.VISIBLE);
				tvNameUserRight.setTextColor(getResources().getColor(R.color.black));
				ivWinningPositionUserRight.setVisibility(View.VISIBLE);
				ivWinningPositionUserRight.setBackgroundResource(R.drawable.one);

				ivWinnerTagUserTop.setVisibility(View.VISIBLE);
				tvNameUserTop.setTextColor(getResources().getColor(R.color.black));
				ivWinningPositionUserTop.setVisibility(View.VISIBLE);
				ivWinningPositionUserTop.setBackgroundResource(R.drawable.one);

				ivWinnerTagUserLeft.setVisibility(View.VISIBLE);
				tvNameUserLeft.setTextColor(getResources().getColor(R.color.black));
				ivWinningPositionUserLeft.setVisibility(View.VISIBLE);
				ivWinningPositionUserLeft.setBackgroundResource(R.drawable.one);

			} else if(rank.get(0).score == rank.get(1).score && rank.get(1).score == rank.get(2).score){

				for (int i=0;i<=2;i++)
				{
					if(rank.get(i).seat==0)
					{
						ivWinnerTagUserBottom.setVisibility(View.VISIBLE);
						tvNameUserBottom.setTextColor(getResources().getColor(R.color.black));
						ivWinningPositionUserBottom.setVisibility(View.VISIBLE);
						ivWinningPositionUserBottom.setBackgroundResource(R.drawable.one);
					}
					else if(rank.get(i).seat==1)
					{
						ivWinnerTagUserRight.setVisibility(View.VISIBLE);
						tvNameUserRight.setTextColor(getResources().getColor(R.color.black));
						ivWinningPositionUserRight.setVisibility(View.VISIBLE);
						ivWinningPositionUserRight.setBackgroundResource(R.drawable.one);
					}
					else if(rank.get(i).seat==2)
					{
						ivWinnerTagUserTop.setVisibility(View.VISIBLE);
						tvNameUserTop.setTextColor(getResources().getColor(R.color.black));
						ivWinningPositionUserTop.setVisibility(View.VISIBLE);
						ivWinningPositionUserTop.setBackgroundResource(R.drawable.one);
					}
					else if(rank.get(i).seat==3)
					{
						ivWinnerTagUserLeft.setVisibility(View.VISIBLE);
						tvNameUserLeft.setTextColor(getResources().getColor(R.color.black));
						ivWinningPositionUserLeft.setVisibility(View.VISIBLE);
						ivWinningPositionUserLeft.setBackgroundResource(R.drawable.one);
					}
				}

				if(rank.get(3).seat==0) {
					ivWinningPositionUserBottom.setVisibility(View.VISIBLE);
					ivWinningPositionUserBottom.setBackgroundResource(R.drawable.two);
				}else if(rank.get(3).seat==1) {
					ivWinningPositionUserRight.setVisibility(View.VISIBLE);
					ivWinningPositionUserRight.setBackgroundResource(R.drawable.two);
				}
				else if(rank.get(3).seat==2) {
					ivWinningPositionUserTop.setVisibility(View.VISIBLE);
					ivWinningPositionUserTop.setBackgroundResource(R.drawable.two);
				}
				else if(rank.get(3).seat==3) {
					ivWinningPositionUserLeft.setVisibility(View.VISIBLE);
					ivWinningPositionUserLeft.setBackgroundResource(R.drawable.two);
				}

			} else if(rank.get(0).score == rank.get(1).score){

				for (int i=0;i<=1;i++)
				{
					if(rank.get(i).seat==0)
					{
						ivWinnerTagUserBottom.setVisibility(View.VISIBLE);
						tvNameUserBottom.setTextColor(getResources().getColor(R.color.black));
						ivWinningPositionUserBottom.setVisibility(View.VISIBLE);
						ivWinningPositionUserBottom.setBackgroundResource(R.drawable.one);
					}
					else if(rank.get(i).seat==1)
					{
						ivWinnerTagUserRight.setVisibility(View.VISIBLE);
						tvNameUserRight.setTextColor(getResources().getColor(R.color.black));
						ivWinningPositionUserRight.setVisibility(View.VISIBLE);
						ivWinningPositionUserRight.setBackgroundResource(R.drawable.one);
					}
					else if(rank.get(i).seat==2)
					{
						ivWinnerTagUserTop.setVisibility(View.VISIBLE);
						tvNameUserTop.setTextColor(getResources().getColor(R.color.black));
						ivWinningPositionUserTop.setVisibility(View.VISIBLE);
						ivWinningPositionUserTop.setBackgroundResource(R.drawable.one);
					}
					else if(rank.get(i).seat==3)
					{
						ivWinnerTagUserLeft.setVisibility(View.VISIBLE);
						tvNameUserLeft.setTextColor(getResources().getColor(R.color.black));
						ivWinningPositionUserLeft.setVisibility(View.VISIBLE);
						ivWinningPositionUserLeft.setBackgroundResource(R.drawable.one);
					}
				}

				if(rank.get(2).seat==0) {
					ivWinningPositionUserBottom.setVisibility(View.VISIBLE);
					ivWinningPositionUserBottom.setBackgroundResource(R.drawable.two);
				}else if(rank.get(2).seat==1) {
					ivWinningPositionUserRight.setVisibility(View.VISIBLE);
					ivWinningPositionUserRight.setBackgroundResource(R.drawable.two);
				}
				else if(rank.get(2).seat==2) {
					ivWinningPositionUserTop.setVisibility(View.VISIBLE);
					ivWinningPositionUserTop.setBackgroundResource(R.drawable.two);
				}
				else if(rank.get(2).seat==3) {
					ivWinningPositionUserLeft.setVisibility(View.VISIBLE);
					ivWinningPositionUserLeft.setBackgroundResource(R.drawable.two);
				}
				if(rank.get(3).seat==0) {
					ivWinningPositionUserBottom.setVisibility(View.VISIBLE);
					ivWinningPositionUserBottom.setBackgroundResource(R.drawable.three);
				}else if(rank.get(3).seat==1) {
					ivWinningPositionUserRight.setVisibility(View.VISIBLE);
					ivWinningPositionUserRight.setBackgroundResource(R.drawable.three);
				}
				else if(rank.get(3).seat==2) {
					ivWinningPositionUserTop.setVisibility(View.VISIBLE);
					ivWinningPositionUserTop.setBackgroundResource(R.drawable.three);
				}
				else if(rank.get(3).seat==3) {
					ivWinningPositionUserLeft.setVisibility(View.VISIBLE);
					ivWinningPositionUserLeft.setBackgroundResource(R.drawable.three);
				}

			}else{

				if(rank.get(0).seat==0) {
					ivWinnerTagUserBottom.setVisibility(View.VISIBLE);
					tvNameUserBottom.setTextColor(getResources().getColor(R.color.black));
					ivWinningPositionUserBottom.setVisibility(View.VISIBLE);
					ivWinningPositionUserBottom.setBackgroundResource(R.drawable.one);
				}else if(rank.get(0).seat==1) {
					ivWinnerTagUserRight.setVisibility(View.VISIBLE);
					tvNameUserRight.setTextColor(getResources().getColor(R.color.black));
					ivWinningPositionUserRight.setVisibility(View.VISIBLE);
					ivWinningPositionUserRight.setBackgroundResource(R.drawable.one);
				}
				else if(rank.get(0).seat==2) {
					ivWinnerTagUserTop.setVisibility(View.VISIBLE);
					tvNameUserTop.setTextColor(getResources().getColor(R.color.black));
					ivWinningPositionUserTop.setVisibility(View.VISIBLE);
					ivWinningPositionUserTop.setBackgroundResource(R.drawable.one);
				}
				else if(rank.get(0).seat==3) {
					ivWinnerTagUserLeft.setVisibility(View.VISIBLE);
					tvNameUserLeft.setTextColor(getResources().getColor(R.color.black));
					ivWinningPositionUserLeft.setVisibility(View.VISIBLE);
					ivWinningPositionUserLeft.setBackgroundResource(R.drawable.one);
				}


				if(rank.get(1).seat==0) {
					ivWinningPositionUserBottom.setVisibility(View.VISIBLE);
					ivWinningPositionUserBottom.setBackgroundResource(R.drawable.two);
				}else if(rank.get(1).seat==1) {
					ivWinningPositionUserRight.setVisibility(View.VISIBLE);
					ivWinningPositionUserRight.setBackgroundResource(R.drawable.two);
				}
				else if(rank.get(1).seat==2) {
					ivWinningPositionUserTop.setVisibility(View.VISIBLE);
					ivWinningPositionUserTop.setBackgroundResource(R.drawable.two);
				}
				else if(rank.get(1).seat==3) {
					ivWinningPositionUserLeft.setVisibility(View.VISIBLE);
					ivWinningPositionUserLeft.setBackgroundResource(R.drawable.two);
				}

				if(rank.get(2).seat==0) {
					ivWinningPositionUserBottom.setVisibility(View.VISIBLE);
					ivWinningPositionUserBottom.setBackgroundResource(R.drawable.three);
				}else if(rank.get(2).seat==1) {
					ivWinningPositionUserRight.setVisibility(View.VISIBLE);
					ivWinningPositionUserRight.setBackgroundResource(R.drawable.three);
				}
				else if(rank.get(2).seat==2) {
					ivWinningPositionUserTop.setVisibility(View.VISIBLE);
					ivWinningPositionUserTop.setBackgroundResource(R.drawable.three);
				}
				else if(rank.get(2).seat==3) {
					ivWinningPositionUserLeft.setVisibility(View.VISIBLE);
					ivWinningPositionUserLeft.setBackgroundResource(R.drawable.three);
				}

				if(rank.get(3).seat==0) {
					ivWinningPositionUserBottom.setVisibility(View.VISIBLE);
					ivWinningPositionUserBottom.setBackgroundResource(R.drawable.four);
				}else if(rank.get(3).seat==1) {
					ivWinningPositionUserRight.setVisibility(View.VISIBLE);
					ivWinningPositionUserRight.setBackgroundResource(R.drawable.four);
				}
				else if(rank.get(3).seat==2) {
					ivWinningPositionUserTop.setVisibility(View.VISIBLE);
					ivWinningPositionUserTop.setBackgroundResource(R.drawable.four);
				}
				else if(rank.get(3).seat==3) {
					ivWinningPositionUserLeft.setVisibility(View.VISIBLE);
					ivWinningPositionUserLeft.setBackgroundResource(R.drawable.four);
				}
			}

		}
		Log.d("Scores3 ",scores.toString());
		
	}
	/**
	 * Shows a rating dialog that can't be cancelled by tapping outside. No thanks only closes it.
	 * The rate button records setIsAppRated(true) and opens the app's store page through the store
	 * app's market URI, falling back to the store web page when no activity handles that URI.
	 */
	private void showCustomRateApp() {

		AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, com.google.android.material.R.style.Theme_AppCompat_Light_Dialog))
				.setTitle(getString(R.string.rate_title))
				.setIcon(R.mipmap.ic_launcher)
				.setMessage(getResources().getString(R.string.rate_game))
				.setCancelable(false)
				.setNegativeButton(getResources().getString(R.string.no_thanks), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
						dialog.cancel();
					}})

				.setPositiveButton(getResources().getString(R.string.rate_btntitle), new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
						GamePreferences.setIsAppRated(true);
						try {

							Intent intent = new Intent(Intent.ACTION_VIEW, Uri
									.parse("market://details?id="
											+ getPackageName()));
							startActivity(intent);

						} catch (ActivityNotFoundException e) {

							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse("http://play.google.com/store/apps/details?id="+getPackageName()));
							startActivity(i);

						}
						dialog.dismiss();

					}
				}).
						create();

		// The window is kept unfocusable while it is shown and the activity's system UI visibility
		// flags are copied onto it before focus is allowed again, so the dialog keeps the bar
		// visibility the activity set.
		if (!isFinishing() && !alertDialog.isShowing()) {

			alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE , WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			alertDialog.show();
			alertDialog.getWindow().getDecorView().setSystemUiVisibility(
					getWindow().getDecorView().getSystemUiVisibility());

			alertDialog.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			overridePendingTransition(R.anim.outfromleft, 0);
		}
	}
	/**
	 * Time of the last accepted click on the elapsedRealtime clock; onClick ignores any click
	 * within 1500 ms of it.
	 */
	private long mLastClickTime = 0;
	@Override
	public void onClick(View v) {
		// A click at 10,000 ms is taken, one at 11,200 ms is dropped (1,200 < 1,500) without
		// moving the mark, and one at 11,600 ms is taken, so a quick double tap can't run a
		// handler twice.
		if (SystemClock.elapsedRealtime() - mLastClickTime < 1500) {
			return;
		}
		mLastClickTime= SystemClock.elapsedRealtime();
		if(v==btnClose)
		{
			Log.d(TAG, "onClick: btnClose");
			GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);

			if(!isOpenFromButtonClick) {
				// The interstitial is shown only at game end. The activity finishes right after
				// this call without waiting for the ad. NEW_ROUND_BEGINS reaches the playing screen only
				// when the ad is dismissed.
				GamePreferences.getInstance().adHelperShow.ShowInterstitialAd(new AdsCallback() {
					@Override
					public void onAdintDismissed(boolean value) {
						super.onAdintDismissed(value);
						if (StaticDataFields.playingHandler != null) {
							Message msg = new Message();
							msg.what = EventCodes.NEW_ROUND_BEGINS;
							StaticDataFields.playingHandler.sendMessage(msg);
						}
					}
				});
			}
			CloseScoreCard();
		}else if(v==btnContinueGame) {
			GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
			StaticDataFields.isStartNewGame = true;
			CloseScoreCard();
			if(!isOpenFromButtonClick) {
				GamePreferences.getInstance().adHelperShow.ShowInterstitialAd(new AdsCallback() {
					@Override
					public void onAdintDismissed(boolean value) {
						super.onAdintDismissed(value);
						if (StaticDataFields.playingHandler != null) {
							Message msg = new Message();
							msg.what = EventCodes.NEW_ROUND_BEGINS;
							StaticDataFields.playingHandler.sendMessage(msg);
						}
					}
				});
				if (StaticDataFields.ScorePlaying.size() > 0) {
					StaticDataFields.ScorePlaying.clear();
					GamePreferences.saveScoreBoard(StaticDataFields.ScorePlaying, "scoreBoard");
				}
			}
		} else if (v == btnExitGame) {
			GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
			// Exit marks the game as not saved, clears the in-memory rounds without saving them,
			// and sends EXIT_TO_DASHBOARD to the playing handler.
			GamePreferences.setGameSaved(false);

			StaticDataFields.isLeaveTableClicked=true;
			StaticDataFields.isGamePlayed = true;
			StaticDataFields.ScorePlaying.clear();
			// finish only schedules the close, so the EXIT_TO_DASHBOARD message below is still
			// built and sent.
			CloseScoreCard();
			Message msg = new Message();
			msg.what = EventCodes.EXIT_TO_DASHBOARD;
			StaticDataFields.playingHandler.sendMessage(msg);
		}
		
	}
	/**
	 * When MyPIDisChanged() reports true, onCreate returns before any layout or field is set, and
	 * mScoreboard keeps its old value.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (MyPIDisChanged()) {
			return;
		}
		setContentView(R.layout.layout_scoreboard);
		mScoreboard=this;
		Intent intent = getIntent();
		// A missing extra counts as false, i.e. the round-end view with its popup, button swap and
		// ads.
		isOpenFromButtonClick = intent.getBooleanExtra("openFromButtonClick",false);
		Log.d(TAG, "onCreate: isOpenFromButtonClick=>"+isOpenFromButtonClick);


		// scores is the shared list itself. When it holds at least totalRounds entries it is
		// copied, cleared and refilled with the first totalRounds, e.g. 7 stored rounds with
		// totalRounds 5 keep indexes 0 to 4. The copy is needed because clearing would otherwise
		// drop the entries being re-added.
		scores=StaticDataFields.ScorePlaying;
		if (scores.size()>=GameData.totalRounds) {
			final ArrayList<ScorecardData> temp = new ArrayList<ScorecardData>(scores);
			scores.clear();
			for (int i = 0; i < GameData.totalRounds; i++) {
				scores.add(temp.get(i));
			}
		}
		defineIds();
		setData();
		setUpLayout();
		// At game end the win count picks the prompt: 0, 3, 30, 60 and other multiples of 30 start
		// the system review flow, while 15, 45, 75 and so on show the custom dialog; no count
		// matches both.
		int game_won = GamePreferences.getGameWon();
		if (StaticDataFields.ScorePlaying.size() >= GameData.totalRounds || StaticDataFields.winner_8_bid != -1) {
			if (game_won % 30 == 0||game_won == 3) {
				// The manager is created right before showRateApp, which relies on it.
				reviewManager = ReviewManagerFactory.create(Scoreboard.this);
				showRateApp();
			}
			if (game_won % 30 == 15||game_won == 15) {
				showCustomRateApp();
			}
		}
		Log.d("Adapter Data => ", scores.toString());
	}
	@Override
	protected void onDestroy() {
		// The static handle is cleared before the superclass teardown, so getInstance stops
		// returning this activity once destruction starts.
		mScoreboard =null;
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MyPIDisChanged();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	/**
	 * Left empty, so the system back action does nothing; the card closes only through Close,
	 * Continue or Exit.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * Asks whether to watch a rewarded video; the Title argument becomes the dialog message and
	 * Header its title. Watch starts a rewarded ad and, only from onEarnedReward, calls OnEnd and
	 * closes the prompt; Cancel just closes it. The dialog is not cancelable, so an outside tap or
	 * back does not dismiss it.
	 */
	private void WatchAdDialog(String Title, String Header, ActionListenerNew actionListenerNew) {

		AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog))
				.setTitle(Header)
				.setCancelable(false)
				.setMessage(Title)
				.setIcon(R.mipmap.ic_freecoins)
				.setPositiveButton(getResources().getString(R.string.hsWatchVideo), new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, int which) {
						GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
						GamePreferences.getInstance().adHelperShow.ShowRewardAd(new AdsCallback(){
							@Override
							public void onEarnedReward() {
								super.onEarnedReward();
								// The listener may be null, in which case an earned reward only
								// closes the prompt.
								if ( actionListenerNew != null )
									actionListenerNew.OnEnd();
								dialog.dismiss();
							}
						});
					}
				}).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
						dialog.dismiss();
					}
				}).
						create();

		if (!isFinishing() && !alertDialog.isShowing()) {

			// Uses the same unfocusable show sequence as showCustomRateApp so the prompt keeps the
			// activity's bar visibility.
			alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE ,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			alertDialog.show();
			alertDialog.getWindow().getDecorView().setSystemUiVisibility(
					getWindow().getDecorView().getSystemUiVisibility());

			alertDialog.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			overridePendingTransition(R.anim.in_updownanim, 0);
		}
	}
}
