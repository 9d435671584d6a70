/*
 * Shows a custom-table screen where the player picks a boot value on a seek bar and three, four or
 * five rounds with radio buttons, then opens PlayingActivity. Both picks live in public static
 * fields, so they outlast this activity. They are reset at each creation: the boot to 100 in
 * onCreate and the rounds to 5 in defineIds. setUpLayout sizes everything from screen-relative
 * units and needs the views that defineIds looks up first. onClick checks chips against the boot,
 * copies both picks into GameData and starts the game, sometimes after an interstitial ad.
 */
package com.welneto.callbreakplus;

import GarraLix.AdsCallback;

import Popups.Popup_Alert;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Random;

import utility.GameData;
import utility.EventCodes;
import utility.GamePreferences;
import utility.GameSound;

public class CreateCustomTable extends MyBaseClassActivity implements View.OnClickListener {


    private Button btnClose;
    private Button CreateTable;
    private TextView BootAmount;
    /**
     * Static and public, so every instance shares one value and it stays readable after finish
     * until the next defineIds resets it.
     */
    public static int selectedRoundCustom = 5;
    /**
     * Boot chosen for the custom table; it stays 100 until the seek bar listener fires, since
     * setProgress(0) runs before the listener is attached.
     */
    public static long selectedBootValueCustom = 100;
    private RadioButton rbThreeRound;
    private RadioButton rbFourRound;
    private RadioButton rbFiveRound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When MyPIDisChanged returns true, onCreate returns before any layout exists, so the view
        // lookups in defineIds and setUpLayout are skipped.
        if (MyPIDisChanged()) return;
        setContentView(R.layout.create_custom_table);
        // Needed because the static field would otherwise keep the boot from the previous table.
        selectedBootValueCustom = 100;
        // defineIds must come first: setUpLayout reads layout params of BootAmount, the radio
        // buttons, CreateTable and btnClose, which are null until assigned there.
        defineIds();
        setUpLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The result is ignored; the check just runs again on each resume.
        MyPIDisChanged();
    }

    private void defineIds() {
        BootAmount = findViewById(R.id.BootAmount);
        BootAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(18));
        BootAmount.setTypeface(GamePreferences.fontStyle);
        // The label starts at the first boot entry, matching the slider's starting position of 0.
        BootAmount.setText(String.format("BOOT VALUE : %s", GameData.getCoinsFormat(GameData.bootValues[0])));

        TextView NumberRoundText = findViewById(R.id.NumberRoundText);
        NumberRoundText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(18));
        NumberRoundText.setTypeface(GamePreferences.fontStyle);

        RadioGroup rdgRoundNumbers = findViewById(R.id.rdgRoundNumbers);

        rbThreeRound = findViewById(R.id.rbThreeRound);
        rbThreeRound.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(18));
        rbThreeRound.setTypeface(GamePreferences.fontStyle);

        rbFourRound = findViewById(R.id.rbFourRound);
        rbFourRound.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(18));
        rbFourRound.setTypeface(GamePreferences.fontStyle);

        rbFiveRound = findViewById(R.id.rbFiveRound);
        rbFiveRound.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(18));
        rbFiveRound.setTypeface(GamePreferences.fontStyle);
        // Set before the listener is attached; after this the count changes only when the checked
        // button changes.
        selectedRoundCustom = 5;
        rdgRoundNumbers.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each checked change plays the click sound; an id other than the three buttons
                // leaves selectedRoundCustom as it was.
                GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                if (i == R.id.rbThreeRound)
                    selectedRoundCustom = 3;
                else if (i == R.id.rbFourRound)
                    selectedRoundCustom = 4;
                else if (i == R.id.rbFiveRound)
                    selectedRoundCustom = 5;
            }
        });
        CreateTable = findViewById(R.id.CreateTable);
        CreateTable.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(18));
        CreateTable.setTypeface(GamePreferences.fontStyle);
        CreateTable.setOnClickListener(this);
        btnClose = findViewById(R.id.btnClose);
        btnClose.setOnClickListener(this);
    }

    @SuppressLint("WrongViewCast")
    private void setUpLayout() {
        int screenHeight = getScreenHeight(270);
        View BackgroundView = findViewById(R.id.MainBackgroundProfile);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) BackgroundView.getLayoutParams();
        // The background width keeps a 464:270 ratio; a 540 px height gives 540*464/270 = 928 px.
        params.width = screenHeight * 464 / 270;
        params.height = screenHeight;

        int contentHeight = getScreenHeight(210);
        View contentView = findViewById(R.id.llContent);
        LinearLayout.LayoutParams ParamsContent = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        // Content is 500:210; for example, 420 px tall gives 1000 px wide and a 100 px top margin.
        ParamsContent.width = contentHeight * 500 / 210;
        ParamsContent.height = contentHeight;
        ParamsContent.topMargin = contentHeight * 50 / 210;


        int boxFirstHeight = getScreenHeight(45);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) BootAmount.getLayoutParams();
        // The boot label is 222:45; at 90 px high it is 444 px wide with a 20 px top margin.
        params2.width = boxFirstHeight * 222 / 45;
        params2.height = boxFirstHeight;
        params2.topMargin = boxFirstHeight * 10 / 45;


        ((LinearLayout.LayoutParams) findViewById(R.id.ProgressWrapper).getLayoutParams()).topMargin = getScreenHeight(10);
        ((LinearLayout.LayoutParams) findViewById(R.id.llRoundChooser).getLayoutParams()).topMargin = getScreenHeight(10);
        ((RadioGroup.LayoutParams) rbThreeRound.getLayoutParams()).leftMargin = getScreenWidth(10);
        ((RadioGroup.LayoutParams) rbFourRound.getLayoutParams()).leftMargin = getScreenWidth(15);
        ((RadioGroup.LayoutParams) rbFiveRound.getLayoutParams()).leftMargin = getScreenWidth(15);

        int boxThirdHeight = getScreenHeight(50);
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) CreateTable.getLayoutParams();
        // The create button is 140:50; at 100 px high it is 280 px wide with a 30 px top margin.
        params3.width = boxThirdHeight * 140 / 50;
        params3.height = boxThirdHeight;
        params3.topMargin = boxThirdHeight * 15 / 50;


        // Used only as the unit for the seek bar's side padding, 8/180 of it: a 360 px unit gives
        // 16 px on each side.
        int seekPaddingUnit = getScreenWidth(180);

        LinearLayout.LayoutParams paramsSeek = (LinearLayout.LayoutParams) findViewById(R.id.seekCustomTable).getLayoutParams();
        // The bar's width is not set here, so its extent comes from the layout minus these equal
        // side margins.
        paramsSeek.leftMargin = getScreenWidth(55);
        paramsSeek.rightMargin = getScreenWidth(55);
        findViewById(R.id.seekCustomTable).setPadding(seekPaddingUnit * 8 / 180, 0, seekPaddingUnit * 8 / 180, 0);
        ((SeekBar) findViewById(R.id.seekCustomTable)).setProgressDrawable(null);
        ((SeekBar) findViewById(R.id.seekCustomTable)).setProgressDrawable(getResources().getDrawable(R.drawable.boot_value_progress));
        ((SeekBar) findViewById(R.id.seekCustomTable)).setMax(GameData.bootValues.length - 1);
        ((SeekBar) findViewById(R.id.seekCustomTable)).setProgress(0);
        ((SeekBar) findViewById(R.id.seekCustomTable)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setMax is set to the last index, so progress stays between 0 and
                // bootValues.length-1 and this lookup cannot go out of bounds.
                selectedBootValueCustom = GameData.bootValues[progress];
                BootAmount.setText(String.format("BOOT VALUE : %s", GameData.getCoinsFormat(selectedBootValueCustom)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        int closeHeight = getScreenHeight(38);
        FrameLayout.LayoutParams paramsClose = (FrameLayout.LayoutParams) btnClose.getLayoutParams();
        paramsClose.height = closeHeight;
        paramsClose.width = closeHeight;
        // Both margins are 3/38 of the button height: a 76 px button gets 6 px on top and on the
        // right.
        paramsClose.topMargin = closeHeight * 3 / 38;
        paramsClose.rightMargin = closeHeight * 3 / 38;

    }

    @Override
    public void onClick(View view) {
        if (view == btnClose) {
            HomeScreen.IsPopUpFirstTimes = false;
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            finish();
            overridePendingTransition(0, R.anim.intoright);
        } else if (view == CreateTable) {
            // The tap is ignored while a PlayingActivity instance exists and is not finishing, so
            // a second game cannot be opened over the first.
            if (PlayingActivity.getInstance() != null && !PlayingActivity.getInstance().isFinishing())
                return;
            HomeScreen.IsPopUpFirstTimes = false;
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            // A boot equal to the chip count is allowed; only a strictly smaller balance shows the
            // coin popup, leaving this screen open.
            if (GamePreferences.getChips() < selectedBootValueCustom) {
                new Popup_Alert(this, "Lack Of Coins?", "YOU DON'T HAVE ENOUGH\nCOINS, LETS PURCHASE AND\nCONTINUE", "CANCEL", "BUY COINS", EventCodes.M_LAKEOFCOINS);
            } else {
                GameData.bootValue = selectedBootValueCustom;
                // The round count is whatever the radio group last set, 3, 4 or 5, or 5 if nothing
                // changed since defineIds.
                GameData.totalRounds = selectedRoundCustom;
                // About half the taps show an interstitial first; both branches start the same
                // intent.
                if (new Random().nextBoolean())
                    GamePreferences.getInstance().adHelperShow.ShowInterstitialAd(new AdsCallback() {
                        @Override
                        public void onAdintDismissed(boolean isShownOrFailed) {
                            // Navigation waits for this callback, so the game opens only after the
                            // ad helper reports back.
                            super.onAdintDismissed(isShownOrFailed);
                            Intent oponActivity;
                            oponActivity = new Intent(CreateCustomTable.this, PlayingActivity.class);
                            oponActivity.putExtra("RESUME", false);
                            oponActivity.putExtra("CURRENT_ROUND", 1);
                            // finish runs before startActivity so this screen is not left beneath
                            // the game.
                            finish();
                            startActivity(oponActivity);
                            overridePendingTransition(R.anim.outfromleft, R.anim.intoright);
                        }
                    });
                else {
                    Intent oponActivity;
                    oponActivity = new Intent(CreateCustomTable.this, PlayingActivity.class);
                    oponActivity.putExtra("RESUME", false);
                    oponActivity.putExtra("CURRENT_ROUND", 1);
                    finish();
                    startActivity(oponActivity);
                    overridePendingTransition(R.anim.outfromleft, R.anim.intoright);
                }
            }
        }
    }
}
