/*
 * Builds and immediately shows a result dialog that cannot be cancelled. The constructor stores
 * the title, message, coin amount and gain-or-loss flag, then setPopup inflates the layout, sizes
 * each view from screen-scaled values, fills in text and colors, wires three buttons and shows the
 * window. The close button waits for an interstitial ad callback before dismissing. The free-coins
 * and store buttons dismiss and post a Message to HomeScreen.homeScreenHandler for the home screen
 * to handle. No reference to the dialog is kept outside this object, so callers cannot dismiss it
 * themselves.
 */
package Popups;

import GarraLix.AdsCallback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welneto.callbreakplus.HomeScreen;
import com.welneto.callbreakplus.MyBaseClassActivity;
import com.welneto.callbreakplus.R;

import utility.EventCodes;
import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;

public class Popup_WonOrLost
{
	private Activity activity;
	private Dialog dialog;
	/**
	 * Shown through GameData.getCoinsFormat; gain or loss is conveyed only by text color, chosen
	 * from isAdd.
	 */
	private long coin;
	private boolean isAdd;
	private String title, message;


	public Popup_WonOrLost(Activity activity, String title, String message, long coin, boolean isAdd)
	{
		this.activity=activity;
		// The title is upper-cased here, so a null title throws NullPointerException before any
		// dialog is built.
		this.title = title.toUpperCase();
		this.message = message;
		this.coin = coin;
		this.isAdd = isAdd;
		// The application context is used only for the no-network Toast; the Dialog itself is
		// created on the activity.
		setPopup(activity.getApplicationContext());
	}

	private void setPopup(final Context context)
	{
		dialog=new Dialog(activity,R.style.Theme_Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_youwinscreen);
		// Back presses and outside taps do nothing, so the three buttons are the only way to close
		// it.
		dialog.setCancelable(false);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		LinearLayout.LayoutParams objParams;
		int width=0,height=0;

		// Main Frame
		width=MyBaseClassActivity.getScreenWidth(481);height=width*280/481;
		// The outer frame keeps a 481:280 shape with integer truncation, e.g. a scaled width of
		// 962 gives height 962*280/481 = 560.
		objParams =(LinearLayout.LayoutParams)dialog.findViewById(R.id.frmmainouter).getLayoutParams();
		objParams.width=width;objParams.height=height;

		// Title Bar
		width=MyBaseClassActivity.getScreenWidth(481);height=width*50/481;
		objParams =(LinearLayout.LayoutParams)dialog.findViewById(R.id.frmHeader).getLayoutParams();
		objParams.height=height;

		// Close Button
		width=MyBaseClassActivity.getScreenWidth(40);height=width;
		FrameLayout.LayoutParams objParams2 =(FrameLayout.LayoutParams)dialog.findViewById(R.id.btnClose).getLayoutParams();
		// Top and right margins scale with the button, e.g. height 40 gives 40*3/40 = 3 and height
		// 80 gives 6.
		objParams2.height=height;objParams2.width=width;objParams2.rightMargin=objParams2.topMargin=height*3/40;

		// Score Card
		objParams =(LinearLayout.LayoutParams)dialog.findViewById(R.id.frmScoreCard).getLayoutParams();
		width=MyBaseClassActivity.getScreenWidth(10);
		// One scaled value is used for all four margins, so the score card is inset evenly.
		objParams.rightMargin=objParams.leftMargin=objParams.bottomMargin=objParams.topMargin=width;

		// Dialog Message
		objParams =(LinearLayout.LayoutParams)dialog.findViewById(R.id.DialogMessage).getLayoutParams();
		objParams.height=MyBaseClassActivity.getScreenWidth(481)*25/481;

		// Message background with rounded top corners
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		// GradientDrawable takes an x/y radius pair per corner in the order top-left, top-right,
		// bottom-right, bottom-left, so only the two top corners are rounded by 8 px.
		gradientDrawable.setCornerRadii(new float[]{8, 8, 8,8,0,0,0,0});
		gradientDrawable.setColor(activity.getResources().getColor(R.color.bkgpatti));
		dialog.findViewById(R.id.DialogMessage).setBackgroundDrawable(gradientDrawable);


		// Coin
		objParams =(LinearLayout.LayoutParams)dialog.findViewById(R.id.UserCoin).getLayoutParams();
		objParams.height=MyBaseClassActivity.getScreenWidth(481)*30/481;

		// Coin Title
		height=MyBaseClassActivity.getScreenHeight(25);
		// The coin icon is square: one scaled height is used for both sides.
		objParams =(LinearLayout.LayoutParams)dialog.findViewById(R.id.imgcointitle).getLayoutParams();
		objParams.height=height;objParams.width=height;

		objParams =(LinearLayout.LayoutParams)dialog.findViewById(R.id.tvUserCoinValue).getLayoutParams();
		objParams.height=MyBaseClassActivity.getScreenHeight(25);

		objParams =(LinearLayout.LayoutParams)dialog.findViewById(R.id.txtEarnCoins).getLayoutParams();
		objParams.height=MyBaseClassActivity.getScreenHeight(25);

		objParams =(LinearLayout.LayoutParams)dialog.findViewById(R.id.tvFreeCoinsText).getLayoutParams();
		objParams.height=MyBaseClassActivity.getScreenHeight(30);

		objParams =(LinearLayout.LayoutParams)dialog.findViewById(R.id.ivStoreText).getLayoutParams();
		objParams.height=MyBaseClassActivity.getScreenHeight(30);

		width=MyBaseClassActivity.getScreenWidth(51);height=width*50/51;
		objParams =(LinearLayout.LayoutParams)dialog.findViewById(R.id.ivFreeCoins).getLayoutParams();
		// Top margin is 3/51 of the width, e.g. width 102 gives height 100 and margin 6.
		objParams.width=width;objParams.height=height;objParams.topMargin=width*3/51;

		width=MyBaseClassActivity.getScreenWidth(57);height=width*50/57;
		objParams =(LinearLayout.LayoutParams)dialog.findViewById(R.id.ivStore).getLayoutParams();
		objParams.width=width;objParams.height=height;objParams.topMargin=width*3/57;

		width=MyBaseClassActivity.getScreenWidth(100);height=width*38/100;
		objParams =(LinearLayout.LayoutParams)dialog.findViewById(R.id.btnFreeCoins).getLayoutParams();
		// Buttons keep a 100:38 shape with a 5% top margin, e.g. width 200 gives height 76 and
		// margin 10.
		objParams.width=width;objParams.height=height;objParams.topMargin=width*5/100;

		width=MyBaseClassActivity.getScreenWidth(100);height=width*38/100;
		objParams =(LinearLayout.LayoutParams)dialog.findViewById(R.id.btnStore).getLayoutParams();
		objParams.width=width;objParams.height=height;objParams.topMargin=width*5/100;


		((ImageView)dialog.findViewById(R.id.ivsep2)).setColorFilter(activity.getResources().getColor(R.color.patticolor), PorterDuff.Mode.SRC_ATOP);

		((TextView)dialog.findViewById(R.id.tvTitle)).setText(title);
		((TextView)dialog.findViewById(R.id.tvTitle)).setTypeface(GamePreferences.fontStyle);
		((TextView)dialog.findViewById(R.id.tvTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX,MyBaseClassActivity.getScreenWidth(22));

		((TextView)dialog.findViewById(R.id.DialogMessage)).setText(message);
		((TextView)dialog.findViewById(R.id.DialogMessage)).setTypeface(GamePreferences.fontStyle);
		((TextView)dialog.findViewById(R.id.DialogMessage)).setTextSize(TypedValue.COMPLEX_UNIT_PX,MyBaseClassActivity.getScreenWidth(18));

		((TextView)dialog.findViewById(R.id.txtEarnCoins)).setTypeface(GamePreferences.fontStyle);
		((TextView)dialog.findViewById(R.id.txtEarnCoins)).setTextSize(TypedValue.COMPLEX_UNIT_PX,MyBaseClassActivity.getScreenWidth(18));

		((TextView)dialog.findViewById(R.id.tvFreeCoinsText)).setTypeface(GamePreferences.fontStyle);
		((TextView)dialog.findViewById(R.id.tvFreeCoinsText)).setTextSize(TypedValue.COMPLEX_UNIT_PX,MyBaseClassActivity.getScreenWidth(18));

		((TextView)dialog.findViewById(R.id.ivStoreText)).setTypeface(GamePreferences.fontStyle);
		((TextView)dialog.findViewById(R.id.ivStoreText)).setTextSize(TypedValue.COMPLEX_UNIT_PX,MyBaseClassActivity.getScreenWidth(18));


		((Button)dialog.findViewById(R.id.btnFreeCoins)).setTypeface(GamePreferences.fontStyle);
		((Button)dialog.findViewById(R.id.btnFreeCoins)).setTextSize(TypedValue.COMPLEX_UNIT_PX,MyBaseClassActivity.getScreenWidth(14));

		((Button)dialog.findViewById(R.id.btnStore)).setTypeface(GamePreferences.fontStyle);
		((Button)dialog.findViewById(R.id.btnStore)).setTextSize(TypedValue.COMPLEX_UNIT_PX,MyBaseClassActivity.getScreenWidth(14));


		((TextView)dialog.findViewById(R.id.tvUserCoinValue)).setText(GameData.getCoinsFormat(coin));
		((TextView)dialog.findViewById(R.id.tvUserCoinValue)).setTypeface(GamePreferences.fontStyle);
		((TextView)dialog.findViewById(R.id.tvUserCoinValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX,MyBaseClassActivity.getScreenWidth(18));

		// Profit or loss
		if(isAdd)
		{
			((TextView)dialog.findViewById(R.id.tvUserCoinValue)).setTextColor(activity.getResources().getColor(R.color.coincolorgreen));
		}
		else
		{
			((TextView)dialog.findViewById(R.id.tvUserCoinValue)).setTextColor(activity.getResources().getColor(R.color.coincolorred));
		}
			
		// The click sound plays first, then the ad is requested; dismissal happens only inside the
		// ad callback.
		dialog.findViewById(R.id.btnClose).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				GameSound.getInstance(activity.getApplicationContext()).PlaySound(GameSound.buttonClick);
				GamePreferences.getInstance().adHelperShow.ShowInterstitialAd(new AdsCallback()
				{
					@Override
					public void onAdintDismissed(boolean isLoaded)
					{
						super.onAdintDismissed(isLoaded);
						// If the ad helper never calls onAdintDismissed, the dialog stays open.
						dialog.dismiss();
					}
				});
			}
		});

		dialog.findViewById(R.id.btnFreeCoins).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				GameSound.getInstance(activity.getApplicationContext()).PlaySound(GameSound.buttonClick);
				// Without a network the dialog stays open and only a Toast is shown.
				if (GamePreferences.isNetworkAvailable(activity.getApplicationContext()))
				{
					// Dismissing before sending means the dialog closes even if posting the
					// message throws.
					dialog.dismiss();
					try
					{
						Message message = new Message();
						message.what = EventCodes.M_FREECOINLICK;
						// A null static handler or any failure while sending is caught and only
						// printed.
						HomeScreen.homeScreenHandler.SendMessageClass(message);
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else {
					Toast.makeText(context,"Cross check your internet connectivity and try again",Toast.LENGTH_SHORT).show();
				}
			}
		});

		dialog.findViewById(R.id.btnStore).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				GameSound.getInstance(activity.getApplicationContext()).PlaySound(GameSound.buttonClick);
				// Unlike free coins, the store button dismisses without checking the network.
				dialog.dismiss();
				try
				{
					Message message = new Message();
					// The code is set as the literal 18; the handler receiving it must match that
					// number.
					message.what = 18;
					HomeScreen.homeScreenHandler.SendMessageClass(message);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		// Showing is skipped once the activity is finishing.
		if(!activity.isFinishing() && !dialog.isShowing())
		{
			// The window is made unfocusable while it appears so the activity's system UI
			// visibility can be copied onto it before it takes focus.
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			dialog.show();
			dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
			// Clearing the flag after copying lets the dialog take focus and key input again.
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			// Requests the outfromleft enter animation with no exit animation.
			activity.overridePendingTransition(R.anim.outfromleft,0);

		}

	}
}
