/*
 * Runs the settings popup: onCreate inflates the layout, and setupScreen scales each view from
 * design sizes, loads the sound and notification checkbox states from GamePreferences and wires
 * the click handlers. Each button plays the click sound through GameSound before it acts: closing,
 * composing a feedback email, opening a plain-text share chooser, opening the privacy page, or
 * sending an image-plus-text share to one package. The image share must first pass the
 * storage-permission check. It then gets its image through getImageUri, which reuses a MediaStore
 * entry remembered in GamePreferences while isImageAvailable can still find it. Checkbox changes
 * write straight back to GamePreferences.
 */
package com.welneto.callbreakplus;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import java.io.ByteArrayOutputStream;

import utility.GamePreferences;
import utility.GameSound;

public class HomeScreenSetting extends MyBaseClassActivity implements View.OnClickListener
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        // When MyPIDisChanged reports true, the screen returns before any layout is set, so
        // setupScreen and its listeners never run.
        if(MyPIDisChanged())
            return;

		setContentView(R.layout.layout_homesetting);
		setupScreen();
	}

    private void ShareOnWhatsApp(int s1, int s2)
    {
        // On a false result the share is dropped, not queued; the user has to tap again once
        // permission is granted.
        if (!isStoragePermissionGranted()) {
            return;
        }

        try {
            // A package lookup runs first so the user gets a toast instead of an empty share when
            // the target app is absent.
            boolean installed=isPackageInstalled("com.whatsapp" , HomeScreenSetting.this);
            if(installed){
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage("com.whatsapp");
                intent.setType("image/*");
                String message =getString(s1)+"\n"+getString(s2);
                intent.putExtra(Intent.EXTRA_TEXT,message);
                // Any NullPointerException while decoding or storing the image is caught here, so
                // the intent still goes out with only the text and no EXTRA_STREAM.
                try {
                    Uri uris=getImageUri(HomeScreenSetting.this,BitmapFactory.decodeResource(getResources(), R.drawable.img_wpshare));
                    if (uris!=null ) {
                        intent.putExtra(Intent.EXTRA_STREAM, uris);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                // The request code is a constant taken from HomeScreen.
                startActivityForResult(intent, HomeScreen.SHARE_INTENT_WHATS_APP);
            }
            else
            {
                Toast.makeText(this,"Please install whatsapp first and Try again",Toast.LENGTH_LONG).show();
            }
        }
        catch (ActivityNotFoundException e)
        {
            Toast.makeText(this,"no app found",Toast.LENGTH_LONG).show();
        }
    }

	private void finishActivity()
	{
		finish();
		// This is called right after finish so the exit uses the intoright animation and no enter
		// animation (0).
		overridePendingTransition(0, R.anim.intoright);
	}

    private boolean isPackageInstalled(String packagename , Context context)
    {
        PackageManager packageManager = context.getPackageManager();
        try
        {
            // Only the lookup's success matters; the returned info is discarded, and
            // NameNotFoundException is the "not installed" signal.
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }
    private boolean isStoragePermissionGranted() {

        // Only API 23 through 32 need the runtime write permission here; older versions and API 33
        // or newer fall through to true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < 33) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                // The dialog is asynchronous, so this returns false at once rather than waiting
                // for the user's answer.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, HomeScreen.WRITE_EXTERNAL_PERMISSION_CODE);
                return false;
            }
        }
        else {
            return true;
        }
    }
	private void privacyPolicy()
	{
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/")));
	}

	@Override
	public void onClick(View v)
	{
	}
	
	private void sendEmail()
    {
    	String email_id = "support@example.com";
		String email_subject = "Call Break Plus Feedback(Android) "+"4.4";
		
		// Builds a mailto URI with an empty cc and body; only the subject is passed through
		// Uri.encode, so its spaces and parentheses stay valid in the URI.
		String mailto = "mailto:"+email_id+
		"?cc=" +
		"&subject=" + Uri.encode(email_subject) +
		"&body=" ;

		// ACTION_SENDTO with a mailto URI limits the choice to apps that handle mail links; when
		// none exist, startActivity throws and the toast below is shown.
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
		emailIntent.setData(Uri.parse(mailto));

		try
		{
			startActivity(emailIntent);
		}
		catch (android.content.ActivityNotFoundException ex) 
		{
			Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
		}
    }
	
	private void setupScreen()
	{
		FrameLayout.LayoutParams params;
		LinearLayout.LayoutParams params2;
		// Each block takes getScreenHeight of one design height, then sets width and margins by
		// the same ratio. For example, if getScreenHeight(360) returns 720, the panel becomes
		// 720*222/360 = 444 wide and 720 high. The params are changed in place, which works
		// because this runs in onCreate before the first layout pass.
		int temp = getScreenHeight(360);
		params = (FrameLayout.LayoutParams) findViewById(R.id.llSettings).getLayoutParams();
			params.width = (temp*222)/360;
			params.height = (temp*360)/360;
			
		
		temp = getScreenHeight(55);
		params2 = (LinearLayout.LayoutParams) findViewById(R.id.imgWatsAppShare).getLayoutParams();
			// With a design height of 55, if temp is 110 the share image is 110*175/55 = 350 wide,
			// with a top margin of 110*62/55 = 124. Integer division drops any fraction.
			params2.width = (temp*175)/55;
			params2.height = (temp*55)/55;
			params2.topMargin=(temp*62)/55;
		
		temp = getScreenHeight(40);
		params2 = (LinearLayout.LayoutParams) findViewById(R.id.llNotification).getLayoutParams();
			params2.height = (temp*40)/40;
			params2.topMargin = (temp*6)/40;
		
		temp = getScreenHeight(30);
		params2 = (LinearLayout.LayoutParams) findViewById(R.id.txtNotification).getLayoutParams();
			params2.width = (temp*140)/30;
			params2.height = (temp*30)/30;
			params2.leftMargin = (temp*5)/30;

		temp = getScreenHeight(30);
		params2 = (LinearLayout.LayoutParams) findViewById(R.id.checkBoxNotification).getLayoutParams();
		params2.width = (temp*61)/30;
		params2.height = (temp*30)/30;
		params2.leftMargin = (temp*5)/30;

		temp = getScreenHeight(50);
		params2 = (LinearLayout.LayoutParams) findViewById(R.id.llSound).getLayoutParams();
			params2.height = (temp*50)/50;
		
		temp = getScreenHeight(30);
		params2 = (LinearLayout.LayoutParams) findViewById(R.id.txtSound).getLayoutParams();
			params2.width = (temp*140)/30;
			params2.height = (temp*30)/30;
			params2.leftMargin = (temp*5)/30;

		temp = getScreenHeight(30);
		params2 = (LinearLayout.LayoutParams) findViewById(R.id.checkBoxSound).getLayoutParams();
			params2.width = (temp*61)/30;
			params2.height = (temp*30)/30;
			params2.leftMargin = (temp*5)/30;

			
		temp = getScreenHeight(50);
		params2 = (LinearLayout.LayoutParams) findViewById(R.id.frmbtnFeedBack).getLayoutParams();
			params2.height = (temp*50)/50;
			
		temp = getScreenHeight(36);
		params = (FrameLayout.LayoutParams) findViewById(R.id.txtbtnFeedBack).getLayoutParams();
			// When the height result is not a multiple of 36, the width is truncated. For example,
			// temp 100 gives 9400/36 = 261.
			params.width = (temp*94)/36;
			params.height = (temp*36)/36;

		temp = getScreenHeight(50);
		params2 = (LinearLayout.LayoutParams) findViewById(R.id.frmbtnShare).getLayoutParams();
			params2.height = (temp*50)/50;
			
		temp = getScreenHeight(36);
		params = (FrameLayout.LayoutParams) findViewById(R.id.txtbtnShare).getLayoutParams();
			params.width = (temp*94)/36;
			params.height = (temp*36)/36;
			
		temp = getScreenHeight(50);
		params2 = (LinearLayout.LayoutParams) findViewById(R.id.frmbtnPrivacyPolicy).getLayoutParams();
			params2.height = (temp*50)/50;
			
		temp = getScreenHeight(36);
		params = (FrameLayout.LayoutParams) findViewById(R.id.txtbtnPrivacyPolicy).getLayoutParams();
			params.width = (temp*94)/36;
			params.height = (temp*36)/36;
			
			
		temp = getScreenHeight(40);
		params = (FrameLayout.LayoutParams) findViewById(R.id.imgClose).getLayoutParams();
			params.height = (temp*40)/40;
			params.width = (temp*40)/40;

		
		((TextView)findViewById(R.id.txtbtnPrivacyPolicy)).setTypeface(GamePreferences.fontStyle);
		((TextView)findViewById(R.id.txtbtnPrivacyPolicy)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (getScreenHeight(12)));
		
		((TextView)findViewById(R.id.txtbtnFeedBack)).setTypeface(GamePreferences.fontStyle);
		((TextView)findViewById(R.id.txtbtnFeedBack)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (getScreenHeight(12)));
		
		((TextView)findViewById(R.id.txtbtnShare)).setTypeface(GamePreferences.fontStyle);
		((TextView)findViewById(R.id.txtbtnShare)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (getScreenHeight(12)));
		
		((TextView)findViewById(R.id.txtNotification)).setTypeface(GamePreferences.fontStyle);
		((TextView)findViewById(R.id.txtNotification)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (getScreenHeight(17)));
		
		((TextView)findViewById(R.id.txtSound)).setTypeface(GamePreferences.fontStyle);
		((TextView)findViewById(R.id.txtSound)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (getScreenHeight(17)));
		
		// The checkboxes are set before their listeners are attached, so restoring the saved state
		// plays no click sound and rewrites no preference.
		if(GamePreferences.getSound())
		{
			((CheckBox)findViewById(R.id.checkBoxSound)).setChecked(true);
		}
		else
		{
			((CheckBox)findViewById(R.id.checkBoxSound)).setChecked(false);
		}
		if(GamePreferences.getNotification())
		{
			((CheckBox)findViewById(R.id.checkBoxNotification)).setChecked(true);
		}
		else
		{
			((CheckBox)findViewById(R.id.checkBoxNotification)).setChecked(false);
		}
		
		(findViewById(R.id.imgClose)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
				finishActivity();	
			}
		});
		
		(findViewById(R.id.frmSettingMain)).setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
				finishActivity();
			}
		});
		(findViewById(R.id.imgWatsAppShare)).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
				ShareOnWhatsApp(R.string.Share_text,R.string.shared_via);
			}
		});
		
		(findViewById(R.id.txtbtnFeedBack)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
				sendEmail();	
			}
		});
		
		
		(findViewById(R.id.txtbtnShare)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
				share();	
			}
		});
		
		(findViewById(R.id.txtbtnPrivacyPolicy)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
				privacyPolicy();	
			}
		});

		((CheckBox)findViewById(R.id.checkBoxNotification)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) 
			{
				
				// Both branches play the click sound; only the stored value differs, and it is
				// saved immediately on every toggle.
				if(isChecked)
				{
					GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
					GamePreferences.setNotification(true);
				}
				else
				{
					GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
					GamePreferences.setNotification(false);
				}
			}
            
        });
		
		((CheckBox)findViewById(R.id.checkBoxSound)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked) 
				{
					GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
					GamePreferences.setSound(true);		
				} 
				else 
				{
					GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
					GamePreferences.setSound(false);					
				}	
			}
            
        });
		
	}
	private void share() 
	{
		// The store link is built from getPackageName(), so it follows the running package's id.
		String shareBody = "Download Most Amazing Callbreak Plus Card Game to Improve Your Judgement Skills :  http://play.google.com/store/apps/details?id=" + getPackageName();
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
		// Wrapping the intent in createChooser always shows a picker titled "Share game" instead
		// of reusing a default handler.
		startActivity(Intent.createChooser(sharingIntent, "Share game"));
	}

	public Uri getImageUri(Context inContext, Bitmap inImage)
    {

        // Reuse keeps repeated shares from inserting a new MediaStore copy each time. The stored
        // URI is reused only while its row still exists, and otherwise the bitmap is inserted
        // again.
        if((isImageAvailable(inContext,Uri.parse(GamePreferences.getWhatsappUri())))) {
            return Uri.parse(GamePreferences.getWhatsappUri());
        }
        else
          {
              ByteArrayOutputStream bytes = new ByteArrayOutputStream();
              inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
              String str = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "call_break_img_1", null);
              // The string returned by insertImage is saved so the next share can find this entry
              // through isImageAvailable.
              GamePreferences.setWhatsappUri(str);
              return Uri.parse(str);
          }
    }

    public boolean isImageAvailable(final Context context, final Uri imageUri) {
        if (imageUri == null) {
            return false;
        }

        // Only the _ID column is requested because the query is just an existence check: one or
        // more rows means the image is still there.
        final Cursor cursor =context.getContentResolver().query(imageUri, new String[]{MediaStore.Images.Media._ID}, null, null, null);
        if (cursor != null) {
            try {
                return (cursor.getCount() > 0);
            } finally {
                // The cursor is closed in finally, so it is released even when getCount throws.
                cursor.close();
            }
        } else {
            // A null cursor, such as from a provider that cannot answer, counts as missing, so
            // getImageUri inserts a fresh copy.
            return false;
        }
    }

    @Override
	protected void onResume() 
	{
		super.onResume();
        // The result is ignored here, unlike in onCreate; the check runs on every resume without
        // stopping the screen.
        MyPIDisChanged();
	}

	

}
