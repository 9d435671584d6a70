/*
 * Builds and immediately shows a non-cancelable dialog with four image links to store listings
 * and, only when isLeave is true, a row of two buttons that either keep or finish the calling
 * activity. The constructor reads the game dimensions and then calls setpopup, which sizes every
 * view from screen-scaled values, attaches the click listeners and shows the dialog if the
 * activity is still alive. The listeners share the dialog and activity fields: the close and left
 * buttons only dismiss, while the right button also finishes the activity. Constructing the object
 * is the whole effect; nothing else is exposed.
 */
package Popups;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welneto.callbreakplus.MyBaseClassActivity;
import com.welneto.callbreakplus.R;

import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;

public class Popup_Moregames {


	/**
	 * Kept as a field so the anonymous click listeners created in setpopup can dismiss it.
	 */
	private Dialog dialog;
	private Activity activity;
	int width,height;
	boolean isLeave;
	/**
	 * isLeave must be assigned before setpopup runs, because setpopup reads it to decide whether
	 * the button row is shown.
	 */
	public Popup_Moregames(Activity activity, boolean isLeave) {
		this.activity = activity;
		// The return value is discarded, and the static gameWidth and gameHeight fields are read
		// directly afterwards.
		GameData.getInstance();
		width=GameData.gameWidth;
		GameData.getInstance();
		height=GameData.gameHeight;
		this.isLeave=isLeave;
		setpopup(activity.getApplicationContext());


	}

	/**
	 * context is the application context from the constructor and only feeds the click sounds; the
	 * Dialog itself is built on the activity, because a dialog window needs an activity-bound
	 * window token.
	 */
	private void setpopup(final Context context) {

		dialog = new Dialog(activity,R.style.Theme_Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_moregames);
		dialog.setCancelable(false);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		// The panel is sized on a 481 by 279 design grid. For example, if getScreenWidth(481)
		// returns 962, the panel height is 962*279/481 = 558 and the title strip is 962*45/481 =
		// 90.
		int elewidth = MyBaseClassActivity.getScreenWidth(481);
		// The cast requires llMoregames to sit inside a FrameLayout; any other parent type throws
		// ClassCastException here.
		LayoutParams mainLP = (LayoutParams) dialog.findViewById(R.id.llMoregames)
				.getLayoutParams();
		mainLP.width = elewidth;
		mainLP.height = (elewidth * 279) / 481;
		LinearLayout.LayoutParams titleLP = (LinearLayout.LayoutParams) dialog.findViewById(R.id.frmTitle).getLayoutParams();
		titleLP.height = (elewidth * 45) / 481;

		// The close button is square, with top and right margins of 2/45 of its side; a side of 90
		// px gives 4 px margins.
		elewidth = MyBaseClassActivity.getScreenWidth(45);
       LayoutParams btnCloseLP = (LayoutParams) dialog.findViewById(R.id.btnClose).getLayoutParams();
		btnCloseLP.height = elewidth;
		btnCloseLP.width = elewidth;
		btnCloseLP.topMargin = ((2 * elewidth) / 45);
		btnCloseLP.rightMargin = ((2 * elewidth) / 45);
		TextView txtvwtitle = (TextView) dialog.findViewById(R.id.DialogTitle);
		// Sizes given in raw pixels follow the screen-scaled value and ignore the user's
		// font-scale setting.
		txtvwtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenWidth(20));
		txtvwtitle.setTypeface(GamePreferences.fontStyle);



         // Both buttons share one width at a 118:45 ratio. A width of 236 gives a height of 90,
         // and only the left button gets a right margin (20 px) to form the gap between them.
         elewidth = MyBaseClassActivity.getScreenWidth(118);
		LinearLayout.LayoutParams rulesLP = (LinearLayout.LayoutParams) dialog.findViewById(
				R.id.leftbtn).getLayoutParams();
		rulesLP.width = elewidth;
		rulesLP.height = (elewidth * 45) / 118;
		rulesLP.rightMargin = ((elewidth * 10) / 118);
		LinearLayout.LayoutParams rulesLP1 = (LinearLayout.LayoutParams) dialog.findViewById(
				R.id.rightbtn).getLayoutParams();
		rulesLP1.width = elewidth;
		rulesLP1.height = (elewidth * 45) / 118;

		Button btnleft = (Button) dialog.findViewById(R.id.leftbtn);
		btnleft.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenWidth(15));
		btnleft.setTypeface(GamePreferences.fontStyle);
		Button btnRight = (Button) dialog.findViewById(R.id.rightbtn);
		btnRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenWidth(15));
		btnRight.setTypeface(GamePreferences.fontStyle);



		Button
				btnExit = (Button) dialog.findViewById(R.id.btnClose);
		btnExit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GameSound.getInstance(context).PlaySound(GameSound.buttonClick);
				dialog.dismiss();
				activity.overridePendingTransition(0, android.R.anim.bounce_interpolator);

			}
		});
		// GONE rather than INVISIBLE, so the hidden row takes no space in the panel.
		if(isLeave)
		{
			dialog.findViewById(R.id.llBtn).setVisibility(View.VISIBLE);
		}else
			dialog.findViewById(R.id.llBtn).setVisibility(View.GONE);


		// Dismisses only; the activity keeps running.
		btnleft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GameSound.getInstance(context).PlaySound(GameSound.buttonClick);
				dialog.dismiss();

			}
		});
		// Dismisses the dialog, then finishes the calling activity.
		btnRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GameSound.getInstance(context).PlaySound(GameSound.buttonClick);
				dialog.dismiss();
				activity.finish();

			}
		});

		((TextView) dialog.findViewById(R.id.tvMindi)).setTypeface(GamePreferences.fontStyle);
		((TextView) dialog.findViewById(R.id.tvBhabhi)).setTypeface(GamePreferences.fontStyle);
		((TextView) dialog.findViewById(R.id.tv235)).setTypeface(GamePreferences.fontStyle);
		((TextView) dialog.findViewById(R.id.tvBadamsatti)).setTypeface(GamePreferences.fontStyle);
		((TextView) dialog.findViewById(R.id.tvMindi)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
				MyBaseClassActivity.getScreenHeight(15));
		((TextView) dialog.findViewById(R.id.tvBhabhi)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
				MyBaseClassActivity.getScreenHeight(15));
		((TextView) dialog.findViewById(R.id.tv235)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
				MyBaseClassActivity.getScreenHeight(15));
		((TextView) dialog.findViewById(R.id.tvBadamsatti)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
				MyBaseClassActivity.getScreenHeight(15));
		// The four icons take both dimensions from the same screen-width value, so they stay
		// square whatever the aspect ratio.
		LinearLayout.LayoutParams ivMindi = (LinearLayout.LayoutParams) dialog.findViewById(
				R.id.ivMindi).getLayoutParams();
		ivMindi.width = MyBaseClassActivity.getScreenWidth(100);
		ivMindi.height = MyBaseClassActivity.getScreenWidth(100);
		LinearLayout.LayoutParams iv235 = (LinearLayout.LayoutParams) dialog.findViewById(
				R.id.iv235).getLayoutParams();
		iv235.width = MyBaseClassActivity.getScreenWidth(100);
		iv235.height = MyBaseClassActivity.getScreenWidth(100);
		LinearLayout.LayoutParams ivbhabhi = (LinearLayout.LayoutParams) dialog.findViewById(
				R.id.ivBhabhi).getLayoutParams();
		ivbhabhi.width = MyBaseClassActivity.getScreenWidth(100);
		ivbhabhi.height = MyBaseClassActivity.getScreenWidth(100);
		LinearLayout.LayoutParams ivbadamsatti = (LinearLayout.LayoutParams) dialog.findViewById(
				R.id.ivBadamsatti).getLayoutParams();
		ivbadamsatti.width = MyBaseClassActivity.getScreenWidth(100);
		ivbadamsatti.height = MyBaseClassActivity.getScreenWidth(100);




		// Each of the four icons plays the click sound and opens its listing with ACTION_VIEW; if
		// no activity handles the intent, the catch block starts it again through a chooser.
		dialog.findViewById(R.id.ivMindi).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GameSound.getInstance(activity.getApplicationContext())
						.PlaySound(GameSound.buttonClick);
				try {
					Intent browserIntent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=com.welneto.mindi"));
					activity.startActivity(browserIntent);
				} catch (ActivityNotFoundException anfe) {
					Intent browserIntent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=com.welneto.mindi"));
					activity.startActivity(Intent.createChooser(browserIntent, null));
				}

			}
		});
		dialog.findViewById(R.id.iv235).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GameSound.getInstance(activity.getApplicationContext())
						.PlaySound(GameSound.buttonClick);
				try {
					Intent browserIntent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=com.welneto.doteenpanchplus"));
					activity.startActivity(browserIntent);
				} catch (ActivityNotFoundException anfe) {
					Intent browserIntent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=com.welneto.doteenpanchplus"));
					activity.startActivity(Intent.createChooser(browserIntent, null));
				}

			}
		});

		dialog.findViewById(R.id.ivBhabhi).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GameSound.getInstance(activity.getApplicationContext())
						.PlaySound(GameSound.buttonClick);
				try {
					Intent browserIntent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=com.welneto.bhabhi"));
					activity.startActivity(browserIntent);
				} catch (ActivityNotFoundException anfe) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=com.welneto.bhabhi"));
					activity.startActivity(Intent.createChooser(browserIntent, null));
				}

			}
		});

		dialog.findViewById(R.id.ivBadamsatti).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GameSound.getInstance(activity.getApplicationContext())
						.PlaySound(GameSound.buttonClick);
				try {
					Intent browserIntent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=com.welneto.badamsattiplus"));
					activity.startActivity(browserIntent);
				} catch (ActivityNotFoundException anfe) {
					Intent browserIntent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=com.welneto.badamsattiplus"));
					activity.startActivity(Intent.createChooser(browserIntent, null));
				}

			}
		});
		// Prevents showing a window for an activity that is finishing and prevents a second show()
		// of a dialog that is already visible.
		if (!activity.isFinishing() && !dialog.isShowing()) {
			// The order matters. The dialog is shown while not focusable so it does not reset the
			// activity's system UI flags, those flags are then copied to the dialog's decor view,
			// and focus is restored so the buttons accept touches.
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			dialog.show();
			dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			activity.overridePendingTransition(R.anim.outfromleft, 0);
		}
	}

	
	
	
	
	
}
