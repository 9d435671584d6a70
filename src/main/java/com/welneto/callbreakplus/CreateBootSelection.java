/*
 * Shows a screen where the player picks a boot value on a seek bar and then opens PlayingActivity
 * for a five-round game. defineIds and setUpLayout size every view from screen-relative units. The
 * seek bar listener turns slider positions into entries of GameData.bootValues and stores the pick
 * in selectedBootValue. onClick checks the player's chips against that pick. On success it writes
 * the boot and round count into GameData's static fields and starts the game, sometimes after an
 * interstitial ad.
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
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Random;

import utility.GameData;
import utility.EventCodes;
import utility.GamePreferences;
import utility.GameSound;

public class CreateBootSelection extends MyBaseClassActivity implements View.OnClickListener {
    private Button btnClose;
    private Button CreateTable;
    private TextView BootAmount;
    /**
     * Boot chosen for the new table; it stays at 100 until the seek bar listener fires for the
     * first time.
     */
    private long selectedBootValue = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When MyPIDisChanged returns true, onCreate stops before any layout is set, so defineIds
        // and setUpLayout, which look up views, must not run.
        if (MyPIDisChanged()) return;

        setContentView(R.layout.create_boot_selection);
        selectedBootValue = 100;
        // defineIds must run first: setUpLayout reads the layout params of BootAmount, CreateTable
        // and btnClose, which stay null until defineIds assigns them.
        defineIds();
        setUpLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The result is ignored here; the check simply runs again each time the screen comes back
        // to the front.
        MyPIDisChanged();
    }


    private void defineIds() {
        BootAmount = findViewById(R.id.BootAmount);
        BootAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(18));
        BootAmount.setTypeface(GamePreferences.fontStyle);
        // The label starts at the first boot entry, matching the slider's starting position of 0.
        BootAmount.setText(String.format("BOOT VALUE : %s", GameData.getCoinsFormat(GameData.bootValues[0])));

        CreateTable = findViewById(R.id.CreateTable);
        CreateTable.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(18));
        CreateTable.setTypeface(GamePreferences.fontStyle);
        CreateTable.setOnClickListener(this);
        btnClose = findViewById(R.id.btnClose);
        btnClose.setOnClickListener(this);
    }

    @SuppressLint("WrongViewCast")
    private void setUpLayout() {
        View BackgroundView = findViewById(R.id.MainBackgroundProfile);
        FrameLayout.LayoutParams Params = (FrameLayout.LayoutParams) BackgroundView.getLayoutParams();
        int currentHeight = getScreenHeight(270);
        // Keeps the background at a 225:270 aspect; for a height of 540 px the width is
        // 540*225/270 = 450.
        int currentWidth = currentHeight * 225 / 270;
        Params.width = currentWidth;
        Params.height = currentHeight;


        int contentHeight = getScreenHeight(210);
        View contentView = findViewById(R.id.llContent);
        LinearLayout.LayoutParams ParamsContent = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        // Content gets a 330:210 shape; for example, a 420 px height gives 420*330/210 = 660 px
        // wide.
        current( contentHeight, ParamsContent, 330, 210);
        // The top margin scales with the content height: 420*50/210 = 100 px.
        ParamsContent.topMargin = contentHeight * 50 / 210;
        int boxFirstHeight = getScreenHeight(35);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) BootAmount.getLayoutParams();
        current(boxFirstHeight, params2, 173, 35);

        int boxThirdHeight = getScreenHeight(50);
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) CreateTable.getLayoutParams();
        current(boxThirdHeight, params3, 140, 50);


        // The margins are 15/180 of the seek bar's width and the side padding is 8/180.
        int seekBarWidth = getScreenWidth(180);
        LinearLayout.LayoutParams paramsSeek = (LinearLayout.LayoutParams) findViewById(R.id.seekBootSelection).getLayoutParams();

        paramsSeek.width = seekBarWidth;
        // With a 360 px unit the top and bottom margins come to 30 px and the side padding to 16
        // px; multiplying before dividing means integer truncation happens only once.
        paramsSeek.topMargin = seekBarWidth * 15 / 180;
        paramsSeek.bottomMargin = seekBarWidth * 15 / 180;
        findViewById(R.id.seekBootSelection).setPadding(seekBarWidth * 8 / 180, 0, seekBarWidth * 8 / 180, 0);
        ((SeekBar) findViewById(R.id.seekBootSelection)).setProgressDrawable(null);
        ((SeekBar) findViewById(R.id.seekBootSelection)).setProgressDrawable(getResources().getDrawable(R.drawable.boot_value_progress));
        ((SeekBar) findViewById(R.id.seekBootSelection)).setMax(GameData.bootValues.length - 1);
        ((SeekBar) findViewById(R.id.seekBootSelection)).setProgress(0);
        ((SeekBar) findViewById(R.id.seekBootSelection)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setMax is set to the last index, so progress runs from 0 to bootValues.length-1
                // and this lookup stays in bounds; with 8 entries the slider stops at 0 through 7.
                // setProgress(0) runs before this listener is attached, so it never reaches here.
                selectedBootValue = GameData.bootValues[progress];
                BootAmount.setText(String.format("BOOT VALUE : %s", GameData.getCoinsFormat(selectedBootValue)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        int closeHeight = getScreenHeight(40);
        FrameLayout.LayoutParams paramsClose = (FrameLayout.LayoutParams) btnClose.getLayoutParams();
        paramsClose.height = closeHeight;
        paramsClose.width = closeHeight;
        // Margins scale with the button height: an 80 px button sits 6 px from the right and 10 px
        // from the top.
        paramsClose.rightMargin = closeHeight * 3 / 40;
        paramsClose.topMargin = closeHeight * 5 / 40;
    }

    // Sizes the view to the given height, keeping the widthUnits:heightUnits aspect ratio.
    private void current(int value, LinearLayout.LayoutParams params, int widthUnits, int heightUnits) {
        // With value 70 and units 173:35 the width is 70*173/35 = 346; the product is taken before
        // dividing so truncation happens once.
        params.width = value * widthUnits / heightUnits;
        params.height = value;
    }

    @Override
    public void onClick(View view) {
        if (view == btnClose) {
            HomeScreen.IsPopUpFirstTimes = false;
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            // finish comes before overridePendingTransition so the exit animation applies to this
            // closing screen.
            finish();
            overridePendingTransition(0, R.anim.intoright);
        } else if (view == CreateTable) {
            // A tap is ignored while a PlayingActivity instance exists and is not finishing, so
            // repeated taps cannot open a second game; no sound plays in that case.
            if (PlayingActivity.getInstance() != null && !PlayingActivity.getInstance().isFinishing())
                return;
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            HomeScreen.IsPopUpFirstTimes = false;

            // A boot equal to the chip count is allowed; only a strictly smaller balance shows the
            // coin popup, and the screen stays open.
            if (GamePreferences.getChips() < selectedBootValue) {
                new Popup_Alert(this, "Lack Of Coins?", "YOU DON'T HAVE ENOUGH\nCOINS, LETS PURCHASE AND\nCONTINUE", "CANCEL", "BUY COINS", EventCodes.M_LAKEOFCOINS);
            } else {
                // The boot and a fixed count of five rounds go through GameData's static fields;
                // the intent below carries only RESUME and CURRENT_ROUND.
                GameData.bootValue = selectedBootValue;
                GameData.totalRounds = 5;
                // About half the taps show an interstitial first; both paths build the same
                // intent.
                if (new Random().nextBoolean())
                    GamePreferences.getInstance().adHelperShow.ShowInterstitialAd(new AdsCallback() {
                        @Override
                        public void onAdintDismissed(boolean isShownOrFailed) {
                            // Navigation waits for this callback, so the game opens only after the
                            // ad helper reports back.
                            super.onAdintDismissed(isShownOrFailed);
                            Intent oponActivity;
                            oponActivity = new Intent(CreateBootSelection.this, PlayingActivity.class);
                            // Both extras are fixed for every table made here: RESUME false and
                            // CURRENT_ROUND 1.
                            oponActivity.putExtra("RESUME", false);
                            oponActivity.putExtra("CURRENT_ROUND", 1);
                            // finish runs before startActivity, so this screen is not left on the
                            // back stack beneath the game.
                            finish();
                            startActivity(oponActivity);
                            overridePendingTransition(R.anim.outfromleft, R.anim.intoright);
                        }
                    });
                else {
                    Intent oponActivity;
                    oponActivity = new Intent(CreateBootSelection.this, PlayingActivity.class);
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
