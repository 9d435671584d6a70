/*
 * Builds and immediately shows a non-cancelable alert dialog. Its sizes are scaled from fixed
 * design dimensions, and its look and button actions depend on one event code passed to the
 * constructor. The constructor stores the texts and code, then setpopup inflates the layout, sizes
 * and labels the views, wires the close, left and right buttons, and shows the dialog. Button
 * handlers play a sound, close the dialog and usually report the choice as a Message whose what
 * field is an EventCodes value. The message goes to either the home screen's static handler or the
 * playing screen's static handler.
 */
package Popups;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welneto.callbreakplus.HomeScreen;
import com.welneto.callbreakplus.MyBaseClassActivity;
import com.welneto.callbreakplus.R;

import drarafen.StaticDataFields;

import utility.EventCodes;
import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;

public class Popup_Alert {
	private Activity activity;
	private Dialog dialog;
	int width, height;
	private String title, content;
	private String leftbtnTitle, rightBtnTitle;
	/**
	 * Event code that picks text sizes, the right-button background, which buttons are visible and
	 * what each click does.
	 */
	private int eventCodes;

	public Popup_Alert(Activity activity, String title, String content, String leftbtnTitle, String rightBtnTitle, int eventCodes) {
		this.activity = activity;
		// The title is upper-cased here, so a null title throws before any dialog is built.
		this.title = title.toUpperCase();
		this.content = content;
		this.rightBtnTitle = rightBtnTitle;
		this.leftbtnTitle = leftbtnTitle;
		this.eventCodes = eventCodes;
		this.width = GameData.gameWidth;
		this.height = GameData.gameHeight;
		// The dialog is built and shown from the constructor, so creating an instance is enough to
		// display it.
		setpopup(activity.getApplicationContext());
	}

	/**
	 * The passed context, which is the application context, is only used to get the GameSound
	 * instance; the Dialog itself needs the activity.
	 */
	private void setpopup(Context context) {
		dialog = new Dialog(activity, R.style.Theme_Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_alert);
		// Not cancelable, so back and outside taps do nothing and only the buttons close it.
		dialog.setCancelable(false);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		{
			int popupWidth = MyBaseClassActivity.getScreenWidth(345);
			FrameLayout.LayoutParams mainDialogLayoutParams = (FrameLayout.LayoutParams) dialog
					.findViewById(R.id.MainDialog).getLayoutParams();
			mainDialogLayoutParams.width = popupWidth;
			// Keeps the 345:200 design ratio with integer division; for example, a width of 690
			// gives a height of 400.
			mainDialogLayoutParams.height = (popupWidth * 200) / 345;
			
			int closebtnWidth=MyBaseClassActivity.getScreenWidth(28);
			FrameLayout.LayoutParams closeButtonLayoutParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.btnClose).getLayoutParams();
			closeButtonLayoutParams.height=closebtnWidth;
			closeButtonLayoutParams.width=closebtnWidth;
			// Margins are 2/28 of the button size, so a 56-pixel button gets 4-pixel right and top
			// margins.
			closeButtonLayoutParams.rightMargin=closeButtonLayoutParams.topMargin=(closebtnWidth*2)/28;
			
			FrameLayout.LayoutParams titleParam = (FrameLayout.LayoutParams) dialog.findViewById(R.id.DialogTitle).getLayoutParams();
			titleParam.topMargin = MyBaseClassActivity.getScreenHeight(2);
			TextView text = (TextView) dialog.findViewById(R.id.DialogTitle);
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyBaseClassActivity.getScreenWidth(20));
			text.setText(title);
			text.setTypeface(GamePreferences.fontStyle);
			
			TextView txtmessage = (TextView) dialog.findViewById(R.id.DialogtMessage);
			// M_RATEPOPUP uses smaller message text and, further down, a different right-button
			// background.
			if (eventCodes == EventCodes.M_RATEPOPUP) {
				txtmessage.setTextSize(TypedValue.COMPLEX_UNIT_PX,MyBaseClassActivity.getScreenWidth(15));
			} else {
				txtmessage.setTextSize(TypedValue.COMPLEX_UNIT_PX,MyBaseClassActivity.getScreenWidth(18));
			}
			txtmessage.setText(content);
			txtmessage.setTypeface(GamePreferences.fontStyle);
			
			int btnWidth = MyBaseClassActivity.getScreenWidth(118);
			LinearLayout.LayoutParams leftbtnLayoutParam = (LinearLayout.LayoutParams) dialog.findViewById(R.id.leftbtn).getLayoutParams();
			leftbtnLayoutParam.width = btnWidth;
			// Buttons keep a 118:45 ratio and the left one gets a gap of 10/118 of its width; a
			// width of 236 gives a height of 90 and a gap of 20.
			leftbtnLayoutParam.height = (btnWidth * 45) / 118;
			leftbtnLayoutParam.rightMargin=(btnWidth*10)/118;
			LinearLayout.LayoutParams rightbtnLayoutParam = (LinearLayout.LayoutParams) dialog.findViewById(R.id.rightbtn).getLayoutParams();
			rightbtnLayoutParam.width = btnWidth;
			rightbtnLayoutParam.height = (btnWidth * 45) / 118;
			
			
			Button leftbtn = (Button) dialog.findViewById(R.id.leftbtn);
			leftbtn.setText(leftbtnTitle);
			leftbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,MyBaseClassActivity.getScreenWidth(15));
			leftbtn.setTypeface(GamePreferences.fontStyle);
			final Button rightbtn = (Button) dialog.findViewById(R.id.rightbtn);
			rightbtn.setText(rightBtnTitle);
			rightbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,MyBaseClassActivity.getScreenWidth(15));
			rightbtn.setTypeface(GamePreferences.fontStyle);
			if (eventCodes == EventCodes.M_RATEPOPUP) {
				rightbtn.setBackgroundResource(R.drawable.click_nothankxbtn);
			} else {
				rightbtn.setBackgroundResource(R.drawable.click_btns);
			}
			Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
			btnClose.setVisibility(View.VISIBLE);
			rightbtn.setVisibility(View.VISIBLE);
			// Single-button variants hide both the close and right buttons and relabel the left
			// button, overriding leftbtnTitle.
			if (eventCodes == EventCodes.M_CUSTOMPOPUP || eventCodes == EventCodes.M_REWARDCOLLECT) {
				btnClose.setVisibility(View.GONE);
				rightbtn.setVisibility(View.GONE);
				leftbtn.setText("OK");
				leftbtn.setTypeface(GamePreferences.fontStyle);
			}else if(eventCodes==EventCodes.M_LEVELUPPOPUP){
				btnClose.setVisibility(View.GONE);
				rightbtn.setVisibility(View.GONE);
				leftbtn.setText("COLLECT");
				leftbtn.setTypeface(GamePreferences.fontStyle);
			}

			btnClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GameSound.getInstance(context).PlaySound(GameSound.buttonClick);
					// Closes without sending any message, whatever the event code.
					dialog.cancel();
					Popup_Alert.this.activity.overridePendingTransition(0, android.R.anim.fade_out);
				}
			});

			leftbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Left-button actions branch on the event code. Any exception thrown while
					// sending, including from a null static handler, is caught and printed, so the
					// dialog still closes.
					if (eventCodes == EventCodes.M_RATEPOPUP) {
						GameSound.getInstance(context).PlaySound(GameSound.buttonClick);
						dialog.cancel();
						try {
							Message message = new Message();
							message.what = EventCodes.M_RATEBTNCLICK;
							HomeScreen.homeScreenHandler.SendMessageClass(message);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (eventCodes == EventCodes.M_CONFIRMGAMEFROMPLAY || eventCodes == EventCodes.M_CONFIRMGAMEFROMCUSTOMTABLE) {
						GameSound.getInstance(context).PlaySound(GameSound.buttonClick);
						try {
							Message message = new Message();
							message.what = EventCodes.M_CONTINUEBTNCLICK;
							HomeScreen.homeScreenHandler.SendMessageClass(message);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// For the two confirmations, M_CONTINUEBTNCLICK is sent first and the dialog stays on
						// screen for another 500 ms.
						final Handler handle = new Handler();
						handle.postDelayed(new Runnable() {
							@Override
							public void run() {
								dialog.cancel();
							}
						}, 500);

					} else if (eventCodes == EventCodes.M_LEAVEPOPUP) {
						GameSound.getInstance(context).PlaySound(GameSound.buttonClick);
						dialog.cancel();
						try {
							Message message = new Message();
							message.what = EventCodes.M_LEAVEPOPUPEXIT;
							StaticDataFields.playingHandler.SendMessageClass(message);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (eventCodes == EventCodes.M_LEVELUPPOPUP) {
						GameSound.getInstance(context).PlaySound(GameSound.CoinCollection);
						dialog.cancel();
						try {
							Message message = new Message();
							message.what = EventCodes.M_LEVELUPBTNCLICKED;
							StaticDataFields.playingHandler.SendMessageClass(message);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (eventCodes == EventCodes.M_REWARDCOLLECT) {
						GameSound.getInstance(context).PlaySound(GameSound.CoinCollection);
						dialog.cancel();
						
					}else if (eventCodes == EventCodes.M_LEAVEGAME) {
						// M_LEAVEGAME also finishes the host activity.
						dialog.cancel();
						activity.finish();
					} else {
						dialog.cancel();
					}

				}
			});

			rightbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					int eventCode = eventCodes;

					GameSound.getInstance(context).PlaySound(GameSound.buttonClick);
					// The dialog is dismissed before any message is sent, for every event code.
					dialog.dismiss();

					// Codes without a branch here send nothing, so the right button only closes
					// the dialog.
					if (eventCode == EventCodes.M_LAKEOFCOINS) {
						try {
							Message message = new Message();
							message.what = EventCodes.M_LKEOFCOIN_BTNCLICK;
							HomeScreen.homeScreenHandler.SendMessageClass(message);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (eventCode == EventCodes.M_CONFIRMGAMEFROMPLAY) {
						try {
							Message message = new Message();
							message.what = EventCodes.M_NEWGAMEBTNCLICK;
							HomeScreen.homeScreenHandler.SendMessageClass(message);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (eventCode == EventCodes.M_CONFIRMGAMEFROMCUSTOMTABLE) {
						dialog.cancel();
						try {
							Message message = new Message();
							message.what = EventCodes.M_NEWGAMEBTNCLICKCUSTOM;
							HomeScreen.homeScreenHandler.SendMessageClass(message);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (eventCode == EventCodes.M_LEAVEPOPUP) {
						dialog.cancel();
						try {
							Message message = new Message();
							message.what = EventCodes.M_LEAVEPOPUPSAVEEXIT;
							StaticDataFields.playingHandler.SendMessageClass(message);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (eventCode == EventCodes.M_LEAVEGAME) {
						dialog.cancel();
					}
				}
			});

			// The dialog is only shown if the activity is not finishing.
			if (!activity.isFinishing() && !dialog.isShowing()) {
				// To Display Dialog Box In Full Screen
				dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
				// The dialog is shown while its window cannot take focus, and the activity's
				// system UI flags are then copied onto it. This lets it match the activity's
				// full-screen state.
				dialog.show();
				dialog.getWindow().getDecorView()
						.setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
				// Focusability is restored only after the UI flags are copied, so the dialog can
				// take focus and key input again.
				dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
				activity.overridePendingTransition(R.anim.outfromleft, 0);
			}

		}

	}
}
