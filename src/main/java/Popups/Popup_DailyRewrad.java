/*
 * Builds and shows the daily bonus popup, a custom dialog that lays out seven day slots, marks the
 * days already claimed, and offers a single or double coin reward. The constructor reads the
 * stored day count, records the current calendar date in GamePreferences, and picks the reward for
 * that day. It then calls start to build the dialog and SetData to fill it, in that order, because
 * SetData reads views from the dialog that start creates. Either collect button stores the date
 * and an increased day count, then posts a message carrying the coin amount to
 * HomeScreen.homeScreenHandler. The double reward is posted only after a rewarded ad reports an
 * earned reward through WatchAdDialog.
 */
package Popups;

import GarraLix.AdsCallback;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welneto.callbreakplus.HomeScreen;
import com.welneto.callbreakplus.MyBaseClassActivity;
import com.welneto.callbreakplus.R;

import java.util.Calendar;

import org.json.JSONObject;

import utility.ActionListenerNew;
import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;

public class Popup_DailyRewrad {

	/**
	 * Application context taken from the activity; the single-reward button uses it to play the
	 * coin sound.
	 */
	private Context context;
	/**
	 * Created in start and read by SetData and the button listeners, so it is null until start has
	 * run.
	 */
	Dialog dialog;

	Activity activity;
	/**
	 * Reward per consecutive day, indexed by the zero-based day count; the strings are parsed with
	 * Integer.parseInt when the reward is chosen.
	 */
	private String[] RewardValues_array = new String[]{"100","300","500","700","1000","1500","2000"};

	/**
	 * Zero-based index of today's slot, read from GamePreferences; SetData later clamps it to the
	 * last index, 6, and the collect buttons store this value plus one.
	 */
	private int TotalDays;

	public Popup_DailyRewrad(final Activity activity) {
		this.context = activity.getApplicationContext();
		this.activity = activity;
		TotalDays = GamePreferences.get_totaldays();
		loadRewardAd();

		Calendar calendar = Calendar.getInstance();
		GamePreferences.set_date(calendar.get(Calendar.DATE));
		GamePreferences.set_month(calendar.get(Calendar.MONTH));
		GamePreferences.set_year(calendar.get(Calendar.YEAR));

		// Reward lookup clamps to the last entry, for example a stored count of 2 gives 500, and a
		// stored count of 9 is beyond the seven entries and gives 2000.
		final long rewardV = (TotalDays>=RewardValues_array.length)?(Integer.parseInt(RewardValues_array[RewardValues_array.length-1])):(Integer.parseInt(RewardValues_array[TotalDays]));
		// start must run before SetData, since SetData calls dialog.findViewById and would fail on
		// a null dialog otherwise.
		start(rewardV);
		SetData(rewardV);
	}

	void loadRewardAd() { }

	/**
	 * Marks earlier days with the db_selector image, clears the image of today's slot, and shows
	 * the had, got and have coin totals.
	 */
	private void SetData(long rewardV) {
		// Clamping here also changes the value the collect buttons add one to, so a stored count
		// of 9 becomes 6 and a collect stores 7.
		if (TotalDays >= RewardValues_array.length) {
			TotalDays = RewardValues_array.length - 1;
		}

		// Each level of the chain gives one earlier day the selector image and descends; the level
		// matching TotalDays clears that slot's image, and for days one to five it also sets its
		// label to TODAY. Later slots are left as the layout defines them. For example TotalDays 2
		// marks days one and two and clears day three.
		if (TotalDays == 0) {
			((ImageView) dialog.findViewById(R.id.ivImgDay1)).setImageResource(0);
			((TextView) dialog.findViewById(R.id.tvDay1)).setText("TODAY");
		} else {
			((ImageView) dialog.findViewById(R.id.ivImgDay1)).setImageResource(R.drawable.db_selector);
			if (TotalDays == 1) {
				((ImageView) dialog.findViewById(R.id.ivImgDay2)).setImageResource(0);
				((TextView) dialog.findViewById(R.id.tvDay2)).setText("TODAY");
			} else {
				((ImageView) dialog.findViewById(R.id.ivImgDay2)).setImageResource(R.drawable.db_selector);
				if (TotalDays == 2) {
					((ImageView) dialog.findViewById(R.id.ivImgDay3)).setImageResource(0);
					((TextView) dialog.findViewById(R.id.tvDay3)).setText("TODAY");
				} else {
					((ImageView) dialog.findViewById(R.id.ivImgDay3)).setImageResource(R.drawable.db_selector);
					if (TotalDays == 3) {
						((ImageView) dialog.findViewById(R.id.ivImgDay4)).setImageResource(0);
						((TextView) dialog.findViewById(R.id.tvDay4)).setText("TODAY");
					} else {
						((ImageView) dialog.findViewById(R.id.ivImgDay4)).setImageResource(R.drawable.db_selector);
						if (TotalDays == 4) {
							((ImageView) dialog.findViewById(R.id.ivImgDay5)).setImageResource(0);
							((TextView) dialog.findViewById(R.id.tvDay5)).setText("TODAY");
						} else {
							((ImageView) dialog.findViewById(R.id.ivImgDay5)).setImageResource(R.drawable.db_selector);
							// Days six and seven only get their image cleared here; their labels
							// are not changed.
							if (TotalDays == 5) {
								((ImageView) dialog.findViewById(R.id.ivImgDay6)).setImageResource(0);
							} else {
								((ImageView) dialog.findViewById(R.id.ivImgDay6)).setImageResource(R.drawable.db_selector);
								if (TotalDays == 6) {
									((ImageView) dialog.findViewById(R.id.ivImgDay7)).setImageResource(0);
								} else {
									((ImageView) dialog.findViewById(R.id.ivImgDay7)).setImageResource(R.drawable.db_selector);
								}
							}
						}
					}
				}
			}
		}

		((TextView) dialog.findViewById(R.id.tvValueYouHad)).setText(GameData.getCoinsFormat(GamePreferences.getChips()));
		((TextView) dialog.findViewById(R.id.tvValueYouGot)).setText(GameData.getCoinsFormat(rewardV));
		((TextView) dialog.findViewById(R.id.tvValueYouHave)).setText(GameData.getCoinsFormat(GamePreferences.getChips()+rewardV));
	}

	/**
	 * Shows a non-cancelable alert that offers a rewarded video; the listener runs only when the
	 * ad callback reports an earned reward, and Cancel just closes the alert without calling it.
	 */
	private void WatchAdDialog(String msg, String title, final ActionListenerNew listener) {
		// ContextThemeWrapper applies the AppCompat light dialog theme to this alert without
		// changing the activity's own theme.
		AlertDialog dialogAlert = new AlertDialog.Builder(new ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog)).setTitle(title).
				setCancelable(false).setMessage(msg).setIcon(R.mipmap.ic_freecoins).
				setPositiveButton(activity.getResources().getString(R.string.hsWatchVideo), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialogInterface, int which) {
						GameSound.getInstance(activity).PlaySound(GameSound.buttonClick);
						// The ad is requested through the shared adHelperShow held by the
						// GamePreferences instance; the alert stays open until onEarnedReward
						// runs.
						GamePreferences.getInstance().adHelperShow.ShowRewardAd(new AdsCallback() {
							@Override
							public void onEarnedReward() {
								super.onEarnedReward();
								if (listener != null) {
									// The listener is called before the alert is dismissed, so the
									// reward popup closes and the coins are posted first.
									listener.OnEnd();
								}
								dialogInterface.dismiss();
							}
						});
					}
				}).setNegativeButton(activity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						GameSound.getInstance(activity).PlaySound(GameSound.buttonClick);
						dialogInterface.dismiss();
					}
				}).create();
		// Showing is skipped when the activity is finishing or the alert is already showing.
		if (!activity.isFinishing() && !dialogAlert.isShowing()) {
			// The window is made non-focusable while it is shown, the activity's system UI
			// visibility flags are copied onto the dialog's decor view, and only then is focus
			// allowed again, so the dialog takes on the same system bar state as the activity.
			dialogAlert.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			dialogAlert.show();
			dialogAlert.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
			dialogAlert.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			activity.overridePendingTransition(R.anim.in_updownanim, 0);
		}
	}

	/**
	 * Pulses the view between 90 percent and 101 percent of its size on both axes, repeating
	 * forever and reversing each cycle; executionTime is the duration of one pass in milliseconds.
	 */
	private void scaleAnimation(View view, int executionTime) {

		ValueAnimator scaleUpDownX;
		scaleUpDownX = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.9f, 1.01f);
		scaleUpDownX.setRepeatCount(ValueAnimator.INFINITE);
		scaleUpDownX.setRepeatMode(ValueAnimator.REVERSE);


		ValueAnimator scaleUpDownY;
		scaleUpDownY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.9f, 1.01f);
		scaleUpDownY.setRepeatCount(ValueAnimator.INFINITE);
		scaleUpDownY.setRepeatMode(ValueAnimator.REVERSE);

		AnimatorSet scaleDown;
		scaleDown = new AnimatorSet();
		scaleDown.setTarget(view);
		scaleDown.setDuration(executionTime);
		// Both axes run together in one set, so the view keeps its proportions while it pulses.
		scaleDown.playTogether(scaleUpDownX, scaleUpDownY);
		scaleDown.start();
	}

	/**
	 * Builds the reward dialog, sizes and styles its views, wires both collect buttons to the
	 * reward amount passed in, and shows it.
	 */
	public void start(final long reward){

		dialog = new Dialog(activity, R.style.Theme_Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.reward_layout);
		// Not cancelable, so back and outside touches do not close the popup; it closes only
		// through one of the collect paths.
		dialog.setCancelable(false);
		dialog.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;//Setting the animations to dialog

		// Every height below comes from MyBaseClassActivity.getScreenHeight, and widths are
		// derived from that height with integer arithmetic to keep each image's ratio.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)dialog.findViewById(R.id.frmTaskBar).getLayoutParams();
		layoutParams.height = MyBaseClassActivity.getScreenHeight(60);

		layoutParams = (LinearLayout.LayoutParams)dialog.findViewById(R.id.frmDay1).getLayoutParams();
		layoutParams.height = MyBaseClassActivity.getScreenHeight(108);
		// Day frames keep a 94 by 108 ratio, for example a height of 216 gives a width of 216 * 94
		// / 108 = 188.
		layoutParams.width = layoutParams.height * 94 / 108;

		layoutParams = (LinearLayout.LayoutParams)dialog.findViewById(R.id.frmDay2).getLayoutParams();
		layoutParams.height = MyBaseClassActivity.getScreenHeight(108);
		layoutParams.width = layoutParams.height * 94 / 108;

		layoutParams = (LinearLayout.LayoutParams)dialog.findViewById(R.id.frmDay3).getLayoutParams();
		layoutParams.height = MyBaseClassActivity.getScreenHeight(108);
		layoutParams.width = layoutParams.height * 94 / 108;

		layoutParams = (LinearLayout.LayoutParams)dialog.findViewById(R.id.frmDay4).getLayoutParams();
		layoutParams.height = MyBaseClassActivity.getScreenHeight(108);
		layoutParams.width = layoutParams.height * 94 / 108;

		layoutParams = (LinearLayout.LayoutParams)dialog.findViewById(R.id.frmDay5).getLayoutParams();
		layoutParams.height = MyBaseClassActivity.getScreenHeight(108);
		layoutParams.width = layoutParams.height * 94 / 108;

		layoutParams = (LinearLayout.LayoutParams)dialog.findViewById(R.id.frmDay6).getLayoutParams();
		layoutParams.height = MyBaseClassActivity.getScreenHeight(108);
		layoutParams.width = layoutParams.height * 94 / 108;

		layoutParams = (LinearLayout.LayoutParams)dialog.findViewById(R.id.frmDay7).getLayoutParams();
		layoutParams.height = MyBaseClassActivity.getScreenHeight(108);
		layoutParams.width = layoutParams.height * 94 / 108;

		// Each day label gets a bottom padding of 15/50 of its height, for example 30 pixels on a
		// 100 pixel label, which lifts the text inside its frame.
		FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams)dialog.findViewById(R.id.tvDay1).getLayoutParams();
		layoutParams1.height = MyBaseClassActivity.getScreenHeight(50);
		dialog.findViewById(R.id.tvDay1).setPadding(0,0,0, layoutParams1.height*15/50);

		FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams)dialog.findViewById(R.id.tvDay2).getLayoutParams();
		layoutParams2.height = MyBaseClassActivity.getScreenHeight(50);
		dialog.findViewById(R.id.tvDay2).setPadding(0,0,0, layoutParams2.height*15/50);

		FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams)dialog.findViewById(R.id.tvDay3).getLayoutParams();
		layoutParams3.height = MyBaseClassActivity.getScreenHeight(50);
		dialog.findViewById(R.id.tvDay3).setPadding(0,0,0, layoutParams3.height*15/50);

		FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams)dialog.findViewById(R.id.tvDay4).getLayoutParams();
		layoutParams4.height = MyBaseClassActivity.getScreenHeight(50);
		dialog.findViewById(R.id.tvDay4).setPadding(0,0,0, layoutParams4.height*15/50);

		FrameLayout.LayoutParams layoutParams5 = (FrameLayout.LayoutParams)dialog.findViewById(R.id.tvDay5).getLayoutParams();
		layoutParams5.height = MyBaseClassActivity.getScreenHeight(50);
		dialog.findViewById(R.id.tvDay5).setPadding(0,0,0, layoutParams5.height*15/50);

		FrameLayout.LayoutParams layoutParams6 = (FrameLayout.LayoutParams)dialog.findViewById(R.id.tvDay6).getLayoutParams();
		layoutParams6.height = MyBaseClassActivity.getScreenHeight(50);
		dialog.findViewById(R.id.tvDay6).setPadding(0,0,0, layoutParams6.height*15/50);

		FrameLayout.LayoutParams layoutParams7 = (FrameLayout.LayoutParams)dialog.findViewById(R.id.tvDay7).getLayoutParams();
		layoutParams7.height = MyBaseClassActivity.getScreenHeight(50);
		dialog.findViewById(R.id.tvDay7).setPadding(0,0,0, layoutParams7.height*15/50);

		layoutParams = (LinearLayout.LayoutParams)dialog.findViewById(R.id.llYouHad).getLayoutParams();
		layoutParams.height = MyBaseClassActivity.getScreenHeight(48);
		// Coin summary boxes keep a 109 by 48 ratio, for example a height of 96 gives a width of
		// 218.
		layoutParams.width = layoutParams.height * 109 / 48;
		dialog.findViewById(R.id.llYouHad).setPadding(0,0,0, MyBaseClassActivity.getScreenHeight(5));

		layoutParams = (LinearLayout.LayoutParams)dialog.findViewById(R.id.ivCoinYouHad).getLayoutParams();
		layoutParams.height = MyBaseClassActivity.getScreenHeight(15);
		// Coin icons are square, so the width is copied from the height.
		layoutParams.width = layoutParams.height;

		layoutParams = (LinearLayout.LayoutParams)dialog.findViewById(R.id.llYouGot).getLayoutParams();
		layoutParams.height = MyBaseClassActivity.getScreenHeight(48);
		layoutParams.width = layoutParams.height * 109 / 48;
		dialog.findViewById(R.id.llYouGot).setPadding(0,0,0, MyBaseClassActivity.getScreenHeight(5));

		layoutParams = (LinearLayout.LayoutParams)dialog.findViewById(R.id.ivCoinYouGot).getLayoutParams();
		layoutParams.height = MyBaseClassActivity.getScreenHeight(15);
		layoutParams.width = layoutParams.height;

		layoutParams = (LinearLayout.LayoutParams)dialog.findViewById(R.id.llYouHave).getLayoutParams();
		layoutParams.height = MyBaseClassActivity.getScreenHeight(48);
		layoutParams.width = layoutParams.height * 109 / 48;
		dialog.findViewById(R.id.llYouHave).setPadding(0,0,0, MyBaseClassActivity.getScreenHeight(5));

		layoutParams = (LinearLayout.LayoutParams)dialog.findViewById(R.id.ivYouHave).getLayoutParams();
		layoutParams.height = MyBaseClassActivity.getScreenHeight(15);
		layoutParams.width = layoutParams.height;

		layoutParams = (LinearLayout.LayoutParams)dialog.findViewById(R.id.ivPlus1).getLayoutParams();
		layoutParams.height = MyBaseClassActivity.getScreenHeight(40);
		// Plus and equals signs keep a 33 by 40 ratio.
		layoutParams.width = layoutParams.height * 33 / 40;

		layoutParams = (LinearLayout.LayoutParams)dialog.findViewById(R.id.ivEqual).getLayoutParams();
		layoutParams.height = MyBaseClassActivity.getScreenHeight(40);
		layoutParams.width = layoutParams.height * 33 / 40;

		layoutParams = (LinearLayout.LayoutParams)dialog.findViewById(R.id.btnCollect).getLayoutParams();
		layoutParams.height = MyBaseClassActivity.getScreenHeight(40);
		// Both collect buttons keep a 145 by 40 ratio, for example a height of 80 gives a width of
		// 290.
		layoutParams.width = layoutParams.height  * 145 / 40;

		layoutParams = (LinearLayout.LayoutParams)dialog.findViewById(R.id.btnCollect2X).getLayoutParams();
		layoutParams.height = MyBaseClassActivity.getScreenHeight(40);
		layoutParams.width = layoutParams.height  * 145 / 40;

		((TextView)dialog.findViewById(R.id.ivTitle)).setTypeface(GamePreferences.fontStyle);
		((TextView)dialog.findViewById(R.id.ivTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (MyBaseClassActivity.getScreenHeight(30)));

		((TextView)dialog.findViewById(R.id.tvDay1)).setTypeface(GamePreferences.fontStyle);
		((TextView)dialog.findViewById(R.id.tvDay1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (MyBaseClassActivity.getScreenHeight(17)));

		((TextView)dialog.findViewById(R.id.tvDay2)).setTypeface(GamePreferences.fontStyle);
		((TextView)dialog.findViewById(R.id.tvDay2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (MyBaseClassActivity.getScreenHeight(17)));

		((TextView)dialog.findViewById(R.id.tvDay3)).setTypeface(GamePreferences.fontStyle);
		((TextView)dialog.findViewById(R.id.tvDay3)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (MyBaseClassActivity.getScreenHeight(17)));

		((TextView)dialog.findViewById(R.id.tvDay4)).setTypeface(GamePreferences.fontStyle);
		((TextView)dialog.findViewById(R.id.tvDay4)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (MyBaseClassActivity.getScreenHeight(17)));

		((TextView)dialog.findViewById(R.id.tvDay5)).setTypeface(GamePreferences.fontStyle);
		((TextView)dialog.findViewById(R.id.tvDay5)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (MyBaseClassActivity.getScreenHeight(17)));

		((TextView)dialog.findViewById(R.id.tvDay6)).setTypeface(GamePreferences.fontStyle);
		((TextView)dialog.findViewById(R.id.tvDay6)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (MyBaseClassActivity.getScreenHeight(17)));

		((TextView)dialog.findViewById(R.id.tvDay7)).setTypeface(GamePreferences.fontStyle);
		((TextView)dialog.findViewById(R.id.tvDay7)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (MyBaseClassActivity.getScreenHeight(17)));

		((TextView)dialog.findViewById(R.id.tvYouHad)).setTypeface(GamePreferences.fontStyle);
		((TextView)dialog.findViewById(R.id.tvYouHad)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (MyBaseClassActivity.getScreenHeight(15)));

		((TextView)dialog.findViewById(R.id.tvValueYouHad)).setTypeface(GamePreferences.fontStyle);
		((TextView)dialog.findViewById(R.id.tvValueYouHad)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (MyBaseClassActivity.getScreenHeight(15)));

		((TextView)dialog.findViewById(R.id.tvYouGot)).setTypeface(GamePreferences.fontStyle);
		((TextView)dialog.findViewById(R.id.tvYouGot)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (MyBaseClassActivity.getScreenHeight(15)));

		((TextView)dialog.findViewById(R.id.tvValueYouGot)).setTypeface(GamePreferences.fontStyle);
		((TextView)dialog.findViewById(R.id.tvValueYouGot)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (MyBaseClassActivity.getScreenHeight(15)));

		((TextView)dialog.findViewById(R.id.tvYouHave)).setTypeface(GamePreferences.fontStyle);
		((TextView)dialog.findViewById(R.id.tvYouHave)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (MyBaseClassActivity.getScreenHeight(15)));

		((TextView)dialog.findViewById(R.id.tvValueYouHave)).setTypeface(GamePreferences.fontStyle);
		((TextView)dialog.findViewById(R.id.tvValueYouHave)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (MyBaseClassActivity.getScreenHeight(15)));

		((Button)dialog.findViewById(R.id.btnCollect)).setTypeface(GamePreferences.fontStyle);
		((Button)dialog.findViewById(R.id.btnCollect)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (MyBaseClassActivity.getScreenHeight(15)));

		((Button)dialog.findViewById(R.id.btnCollect2X)).setTypeface(GamePreferences.fontStyle);
		((Button)dialog.findViewById(R.id.btnCollect2X)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (MyBaseClassActivity.getScreenHeight(15)));

		// Single reward path: store the date from HomeScreen, advance the day count, close the
		// popup, then post the base reward.
		dialog.findViewById(R.id.btnCollect).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				GameSound.getInstance(context).PlaySound(GameSound.CoinCollection);
				// These dates come from HomeScreen.now_date, now_month and now_year and replace
				// the Calendar values the constructor stored.
				GamePreferences.set_date(HomeScreen.now_date);
				GamePreferences.set_month(HomeScreen.now_month);
				GamePreferences.set_year(HomeScreen.now_year);
				// Uses TotalDays after SetData clamped it, so the stored count never goes above 7.
				GamePreferences.set_totaldays(TotalDays + 1);
				dialog.dismiss();
				JSONObject jObj = new JSONObject();
				// JSONObject.put declares the checked JSONException, so building and sending the
				// message sit in a try block that only prints the stack trace.
				try {
					// Key coins carries the reward as a long, for example 500 on the third day.
					jObj.put("coins", reward);
					Message msg = new Message();
					msg.obj = jObj;
					// home screen message carrying the collected coins
					msg.what = 13;
					// Sent from the click handler, so the home screen receives it through its
					// handler's message queue and not on this call stack.
					HomeScreen.homeScreenHandler.sendMessage(msg);
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		// Double reward path: the date and advanced day count are stored right on the click,
		// before the ad prompt appears. The popup stays open, and the coins are posted only if the
		// ad reports an earned reward.
		dialog.findViewById(R.id.btnCollect2X).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				GameSound.getInstance(activity).PlaySound(GameSound.buttonClick);
				GamePreferences.set_date(HomeScreen.now_date);
				GamePreferences.set_month(HomeScreen.now_month);
				GamePreferences.set_year(HomeScreen.now_year);
				GamePreferences.set_totaldays(TotalDays + 1);
				WatchAdDialog(activity.getResources().getString(R.string.hsWatchAdDoubleReward),
						activity.getResources().getString(R.string.dailyBonus), new ActionListenerNew() {
							@Override
							public void OnEnd() {
								// Runs only from onEarnedReward in WatchAdDialog, after the ad has
								// finished.
								dialog.dismiss();
								JSONObject jObj = new JSONObject();
								try {
									// Twice the day's reward, for example 700 becomes 1400, sent
									// under the same coins key and message code 13 as the single
									// path.
									jObj.put("coins", (2*reward));
									Message msg = new Message();
									msg.obj = jObj;
									msg.what = 13;
									HomeScreen.homeScreenHandler.sendMessage(msg);
								}catch(Exception e)
								{
									e.printStackTrace();
								}
							}
						});
			}
		});

		// Same show sequence as WatchAdDialog: skip a finishing activity, hold focus off while
		// copying the activity's system UI flags, then allow focus again.
		if (!activity.isFinishing() && !dialog.isShowing()) {
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			dialog.show();
			dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			activity.overridePendingTransition(R.anim.outfromleft, 0);
		}
	}
}
