/*
 * Shows the player's profile screen: name, chips, level and play statistics, plus an avatar area
 * where catalogue avatars are bought or selected and gallery pictures are cropped and used as the
 * profile picture. onCreate parses the avatar catalogue from a JSON asset into avatarArray and
 * loads the owned ids. It then calls defineIds, setUpLayout and setClickEvent in that order,
 * because the later two use the view fields bound by the first. A tab radio group switches between
 * statistics and avatars, and a second group rebuilds llAvatarContainer with unowned male tiles,
 * unowned female tiles or the player's own pictures and purchases. Purchases add an id to a saved
 * list and subtract its price from the chips. A cropped picture's path is added to another saved
 * list and the picture is stored as the avatar string. Catalogue entries are looked up by position
 * id - 1, so the code expects the JSON array to be ordered by id starting at 1.
 */
package com.welneto.callbreakplus;

import Popups.Popup_Alert;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.makeramen.roundedimageview.RoundedImageView;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utility.GameData;
import utility.EventCodes;
import utility.GamePreferences;
import utility.GameSound;
import utility.MyImageConverter;

/**
 * Handles its own clicks for the close button, the two scroll arrows and the profile image. Radio
 * groups, checkboxes and the tiles built at run time have their own anonymous listeners.
 */
public class UserProfile extends MyBaseClassActivityAppCompat implements View.OnClickListener {

    /**
     * Preference key under which the list of purchased catalogue ids is stored with
     * GamePreferences.saveArray and read back with loadArray.
     */
    private final String USER_AVATAR_ARRAY = "userAvatar";
    /**
     * Preference key for the list of file paths of cropped pictures. beginCrop, handleCrop and
     * setDataForMyAvatars each read this list again from preferences instead of caching it across
     * calls.
     */
    public static final String CAMERA_GALLERY_AVATAR = "cameraGalleryAvatar";
    /**
     * Request code that onActivityResult matches to send mImageCaptureUri into the crop step.
     */
    private static final int PICTURE_FROM_CAMERA = 2;
    private TextView noDataFound, tvProfileUserName, tvChips, tvStatisticsHeader;
    private LinearLayout llAvatarContainer, llStatistics;
    private EditText etUserName;
    private RadioButton rbMale, btnStatistics, btnAvatars, rbMyAvatars;
    private Button btnClose, btnScrollLeft, btnScrollRight;
    private RadioGroup rdgAvatarGenderSelection;
    private HorizontalScrollView hsvAvatarScroll;
    private RoundedImageView ivUserProfile;
    /**
     * Cached ids of owned catalogue avatars. It is set in onCreate and reloaded each time
     * setDataForMyAvatars runs. The male and female lists filter against this cached copy, while
     * their buy handlers read the list fresh from preferences.
     */
    private ArrayList<Integer> userAvatars;
    /**
     * Paths of the cropped pictures shown in the My Avatars list. Tile tags are indices into this
     * list, so it must be the same list that was used when the tiles were built.
     */
    private ArrayList<String> loadArrayListOfGallery;
    /**
     * Avatar catalogue from gameavatars.json. The code reads the keys id, gender, filename and
     * price from each object. It stays null if the asset cannot be parsed.
     */
    private JSONArray avatarArray;
    /**
     * Time of the last click accepted by onClick, taken from SystemClock.elapsedRealtime. Starting
     * at 0 means the first click is never debounced.
     */
    private long mLastClickTime = 0;
    /**
     * Uri passed to beginCrop when a PICTURE_FROM_CAMERA result arrives in onActivityResult.
     */
    private Uri mImageCaptureUri;
    private File mFileTemp;
    /**
     * Read from the launching intent in onCreate. When true, setUpLayout hides name editing and
     * the tab bar, and closing does not set HomeScreen.ShowCloseAds.
     */
    boolean isOpenFromPlaying = false;

    /**
     * Photo picker registered as a field initializer, so it exists before the activity starts,
     * which registerForActivityResult requires. The callback hides the progress overlay that the
     * gallery button shows, and only crops when a picture came back; a null Uri means the picker
     * was dismissed.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickMedia =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new ActivityResultCallback<Uri>() {
                        @Override
                        public void onActivityResult(Uri result) {
                            // Hidden before the null check so the overlay also clears when the
                            // user cancels the picker.
                            findViewById(R.id.frm_progress).setVisibility(View.GONE);
                            if (result != null) {
                                beginCrop(result);
                            }
                        }
                    });

    private static final String TAG = "UserProfile";

    /**
     * Starts a square crop of the picked image into the app cache dir. The output file is named
     * "cropped" plus the number of paths already saved, so with 3 saved paths the output is
     * cropped3. Each successful crop adds a path, so the next crop gets a new name. Output is
     * capped at getScreenWidth(50) pixels per side. The result comes back to onActivityResult with
     * Crop.REQUEST_CROP.
     */
    private void beginCrop(Uri source) {

        // This local list shadows the field of the same name and is only used to count the saved
        // paths.
        ArrayList<String> loadArrayListOfGallery = GamePreferences.loadCameraGalleryAvatar(CAMERA_GALLERY_AVATAR);
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped" + loadArrayListOfGallery.size()));
        Crop.of(source, destination).asSquare().withMaxSize(getScreenWidth(50), getScreenWidth(50)).start(this);
    }

    /**
     * Binds every view field, sizes the text in pixels scaled by getScreenHeight, fills in values
     * from GamePreferences and registers the listeners for the two radio groups. It has to run
     * before setUpLayout, which reads the fields set here, such as btnClose and tvProfileUserName.
     */
    private void defineIds() {

        tvProfileUserName = ((TextView) findViewById(R.id.tvProfileUserName));
        // The label starts upper-cased. After an edit, setClickEvent shows the name as stored,
        // without upper-casing.
        tvProfileUserName.setText(GamePreferences.getUserName().toUpperCase());
        tvProfileUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(12));
        tvProfileUserName.setTypeface(GamePreferences.fontStyle);
        tvProfileUserName.setPadding(getScreenHeight(15), 0, getScreenHeight(15), getScreenHeight(5));

        etUserName = findViewById(R.id.etUserName);
        etUserName.setText(GamePreferences.getUserName().toUpperCase());
        etUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(12));
        etUserName.setTypeface(GamePreferences.fontStyle);
        etUserName.setPadding(getScreenHeight(15), 0, getScreenHeight(15), getScreenHeight(5));

        TextView txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(25));
        txtTitle.setTypeface(GamePreferences.fontStyle);
        TextView tvChipsText = findViewById(R.id.tvChipsText);
        tvChipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(16));
        tvChipsText.setTypeface(GamePreferences.fontStyle);
        noDataFound = findViewById(R.id.noDataFound);
        noDataFound.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(14));
        noDataFound.setTypeface(GamePreferences.fontStyle);
        noDataFound.setVisibility(View.GONE);
        tvChips = (TextView) findViewById(R.id.tvChips);
        // Uses the two-argument getCoinsFormat overload with true. The statistics rows below use
        // the one-argument form.
        tvChips.setText(GameData.getCoinsFormat(true, GamePreferences.getChips()));
        tvChips.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(16));
        tvChips.setTypeface(GamePreferences.fontStyle);

        TextView tvLevel = findViewById(R.id.tvLevel);
        // The level is cast to int, so any fraction is dropped before display, for example 4.7
        // shows as " 4".
        tvLevel.setText(" " + (int) GamePreferences.getLevel());
        tvLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(16));
        tvLevel.setTypeface(GamePreferences.fontStyle);
        TextView tvCountryText = findViewById(R.id.tvCountryText);
        tvCountryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(16));
        tvCountryText.setTypeface(GamePreferences.fontStyle);


        btnStatistics = findViewById(R.id.btnStatistics);
        btnStatistics.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(14));
        btnStatistics.setTypeface(GamePreferences.fontStyle);
        btnAvatars = ((RadioButton) findViewById(R.id.btnAvatars));
        btnAvatars.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(14));
        btnAvatars.setTypeface(GamePreferences.fontStyle);
        btnClose = findViewById(R.id.btnClose);
        btnClose.setOnClickListener(this);

        rbMale = ((RadioButton) findViewById(R.id.rbMale));
        rbMale.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(16));
        rbMale.setTypeface(GamePreferences.fontStyle);
        RadioButton rbFemale = ((RadioButton) findViewById(R.id.rbFemale));
        rbFemale.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(16));
        rbFemale.setTypeface(GamePreferences.fontStyle);
        rbMyAvatars = ((RadioButton) findViewById(R.id.rbMyAvatars));
        rbMyAvatars.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(16));
        rbMyAvatars.setTypeface(GamePreferences.fontStyle);
        rdgAvatarGenderSelection = ((RadioGroup) findViewById(R.id.rdgAvatarGenderSelection));

        // Each gender choice plays the click sound, rebuilds llAvatarContainer for that group and
        // scrolls back to x = 0, so the new list starts at its first tile.
        rdgAvatarGenderSelection.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbMale) {
                    GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                    setDataForMaleAvatar();
                    hsvAvatarScroll.scrollTo(0, 0);
                } else if (checkedId == R.id.rbFemale) {
                    GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                    setDataForFemaleAvatar();
                    hsvAvatarScroll.scrollTo(0, 0);
                } else if (checkedId == R.id.rbMyAvatars) {
                    GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                    setDataForMyAvatars();
                    hsvAvatarScroll.scrollTo(0, 0);
                }
            }
        });

        // Statistics panel. Tab changes toggle it against the avatar scroller.
        llStatistics = findViewById(R.id.llStatistics);

        TextView tvGamesPlayedText = findViewById(R.id.tvGamesPlayedText);
        tvGamesPlayedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(18));
        tvGamesPlayedText.setTypeface(GamePreferences.fontStyle);
        TextView tvGamesPlayed = findViewById(R.id.tvGamesPlayed);
        tvGamesPlayed.setText(GameData.getCoinsFormat(GamePreferences.getGamePlayed()));
        tvGamesPlayed.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(18));
        tvGamesPlayed.setTypeface(GamePreferences.fontStyle);


        TextView tvHighestChipsText = findViewById(R.id.tvHighestChipsText);
        tvHighestChipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(18));
        tvHighestChipsText.setTypeface(GamePreferences.fontStyle);
        TextView tvHighestChips = findViewById(R.id.tvHighestChips);
        tvHighestChips.setText(GameData.getCoinsFormat(GamePreferences.getHighestChipsLevel()));
        tvHighestChips.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(18));
        tvHighestChips.setTypeface(GamePreferences.fontStyle);

        TextView tvGameWonText = findViewById(R.id.tvGameWonText);
        tvGameWonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(18));
        tvGameWonText.setTypeface(GamePreferences.fontStyle);
        TextView tvGameWon = findViewById(R.id.tvGameWon);
        tvGameWon.setText(GameData.getCoinsFormat(GamePreferences.getGameWon()));
        tvGameWon.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(18));
        tvGameWon.setTypeface(GamePreferences.fontStyle);


        TextView tvHighestHandWonText = findViewById(R.id.tvHighestHandWonText);
        tvHighestHandWonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(18));
        tvHighestHandWonText.setTypeface(GamePreferences.fontStyle);
        TextView tvHighestHandWon = findViewById(R.id.tvHighestHandWon);
        tvHighestHandWon.setText(GameData.getCoinsFormat(GamePreferences.getHighestHandWon()));
        tvHighestHandWon.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(18));
        tvHighestHandWon.setTypeface(GamePreferences.fontStyle);

        TextView tvSuccessRatioText = findViewById(R.id.tvSuccessRatioText);
        tvSuccessRatioText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(18));
        tvSuccessRatioText.setTypeface(GamePreferences.fontStyle);
        TextView tvSuccessRatio = findViewById(R.id.tvSuccessRatio);
        tvSuccessRatio.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(18));
        tvSuccessRatio.setTypeface(GamePreferences.fontStyle);
        // The percentage is won * 100 / played in integer arithmetic, so it truncates. With 7 won
        // of 9 played, 700 / 9 = 77 and the text is "77 %". The played > 0 test keeps the zero
        // case from dividing.
        try {
            if (GamePreferences.getGamePlayed() > 0) {
                tvSuccessRatio.setText((GamePreferences.getGameWon() * 100) / GamePreferences.getGamePlayed() + " %");
            } else {
                tvSuccessRatio.setText("0 %");
            }
        }  // Division by zero falls back to 0 %
        catch (ArithmeticException e) {
            tvSuccessRatio.setText("0 %");
            e.printStackTrace();
        }
        llAvatarContainer = findViewById(R.id.llAvatarContainer);
        btnScrollLeft = findViewById(R.id.btnScrollLeft);
        // Both scroll arrows start hidden because the screen opens on the statistics tab. The
        // avatar tab and the list builders show them again.
        btnScrollLeft.setVisibility(View.INVISIBLE);
        btnScrollLeft.setOnClickListener(this);
        btnScrollRight = findViewById(R.id.btnScrollRight);
        btnScrollRight.setVisibility(View.INVISIBLE);
        btnScrollRight.setOnClickListener(this);

        hsvAvatarScroll = findViewById(R.id.hsvAvatarScroll);

        ivUserProfile = findViewById(R.id.ivUserProfile);
        ivUserProfile.setOnClickListener(this);

        tvStatisticsHeader = findViewById(R.id.tvStatisticsHeader);
        tvStatisticsHeader.setText(getString(R.string.TitleStatistics));
        tvStatisticsHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(20));
        tvStatisticsHeader.setTypeface(GamePreferences.fontStyle);

        RadioGroup llBtnContainer = findViewById(R.id.llBtnContainer);


        // Tab switch between avatars and statistics. The avatar branch shows the scroller, arrows
        // and gender group, hides the statistics panel and builds the male list. The statistics
        // branch hides the avatar controls and any no-data message.
        llBtnContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.btnAvatars) {
                    GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                    // Checking rbMale fires the gender listener only if it was not already
                    // checked, so setDataForMaleAvatar is also called directly below to make sure
                    // the list is built either way.
                    rbMale.setChecked(true);
                    // Arrows are made visible here, but setDataForMaleAvatar hides them again when
                    // it finds no unowned male avatars.
                    btnScrollLeft.setVisibility(View.VISIBLE);
                    btnScrollRight.setVisibility(View.VISIBLE);
                    hsvAvatarScroll.setVisibility(View.VISIBLE);
                    rdgAvatarGenderSelection.setVisibility(View.VISIBLE);
                    tvStatisticsHeader.setVisibility(View.INVISIBLE);
                    llStatistics.setVisibility(View.GONE);
                    setDataForMaleAvatar();

                } else if (checkedId == R.id.btnStatistics) {
                    GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                    // Clears a message that an empty avatar list may have left showing.
                    noDataFound.setVisibility(View.GONE);
                    hsvAvatarScroll.setVisibility(View.INVISIBLE);
                    btnScrollLeft.setVisibility(View.INVISIBLE);
                    btnScrollRight.setVisibility(View.INVISIBLE);
                    rdgAvatarGenderSelection.setVisibility(View.INVISIBLE);
                    tvStatisticsHeader.setVisibility(View.VISIBLE);
                    llStatistics.setVisibility(View.VISIBLE);
                }
            }
        });
        // Called after the listener is registered, so the statistics branch runs and sets the
        // starting visibility of every panel. Moving this above the listener would leave the
        // panels in their layout defaults.
        btnStatistics.setChecked(true);
    }

    /**
     * Returns the name with every '/' removed and other characters kept in order. For example
     * "a/b/" gives "ab", and "//" gives an empty string, which the caller rejects.
     */
    private String checkAndSetName(String userName) {
        char[] chars = userName.toCharArray();
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] != '/') {
                sb.append(chars[i]);
            }
        }
        return String.valueOf(sb);
    }

    // for crop and capture
    private void handleCrop(int resultCode, Intent result) {
        // On success, the crop output path is added to the saved gallery list and persisted. The
        // file is then decoded and stored as the user avatar string, and the header image is
        // refreshed. Any other result except Crop.RESULT_ERROR is ignored.
        if (resultCode == RESULT_OK) {
            String path = Crop.getOutput(result).getPath();
            if (path == null) {
                return;
            }
            ArrayList<String> loadArrayListOfGallery1 = GamePreferences.loadCameraGalleryAvatar(CAMERA_GALLERY_AVATAR);
            loadArrayListOfGallery1.add(path);
            GamePreferences.saveCameraGalleryAvatar(loadArrayListOfGallery1, CAMERA_GALLERY_AVATAR);
            // Decodes the saved crop file again from disk and casts it to BitmapDrawable to reach
            // the Bitmap that gets encoded.
            Bitmap bitmap = ((BitmapDrawable) Drawable.createFromPath(path)).getBitmap();
            // Passes false as the avatar-type flag. setDataForMyAvatars compares gallery tiles
            // only while getAvatarType() is false, so this is what marks a gallery tile as
            // Selected.
            GamePreferences.setUserAvatar(MyImageConverter.getStringForBitmap(bitmap), false);
            MyImageConverter.setUserImageDrawableOnImageView(UserProfile.this, ivUserProfile);
        } else if (resultCode == Crop.RESULT_ERROR) {
            // Shows the crop library's error message for a failed crop.
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static so it can be called with any Activity. It takes the window token from the content
     * view and does nothing if that view is not found.
     */
    public static void hideKeyboard(Activity ctx) {
        // Hide the soft keyboard from the content view's window
        View view = ctx.findViewById(android.R.id.content);
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) ctx.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The edit-name checkbox starts unchecked. Checking it swaps the label for the EditText with
     * keyboard and cursor. Unchecking it saves the cleaned name if it is non-empty, or shows a
     * toast and leaves the EditText showing if it is empty.
     */
    private void setClickEvent() {
        ((CheckBox) findViewById(R.id.checkEditName)).setChecked(false);
        ((CheckBox) findViewById(R.id.checkEditName)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                GameSound.getInstance(UserProfile.this).PlaySound(GameSound.buttonClick);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isChecked) {
                    tvProfileUserName.setVisibility(View.INVISIBLE);
                    etUserName.setVisibility(View.VISIBLE);
                    // Copies the currently displayed label, so editing starts from the name on
                    // screen rather than from preferences.
                    etUserName.setText(tvProfileUserName.getText().toString());
                    etUserName.requestFocus();
                    imm.showSoftInput(etUserName, 0);
                    // Puts the cursor after the last character, for example at position 5 for
                    // "ALICE".
                    etUserName.setSelection(etUserName.getText().toString().length());

                } else {
                    // Trims surrounding spaces before stripping slashes, so "  /  " ends up empty
                    // and is rejected.
                    String userName = etUserName.getText().toString().trim();
                    String finalName = checkAndSetName(userName);
                    if (finalName.length() > 0) {
                        etUserName.setVisibility(View.GONE);
                        hideKeyboard(UserProfile.this);
                        // The name is saved before the label is refreshed from preferences, so the
                        // label shows exactly what was stored.
                        GamePreferences.setUsername(finalName);
                        tvProfileUserName.setVisibility(View.VISIBLE);
                        tvProfileUserName.setText(GamePreferences.getUserName());
                    } else {
                        Toast.makeText(getApplicationContext(), "Please enter name.", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    /**
     * Rebuilds llAvatarContainer with one tile per catalogue entry whose gender is "female" and
     * whose id is not in the cached userAvatars. Each tile shows the picture and its price, and
     * its buy button is tagged with the catalogue id. The count of tiles decides whether the
     * arrows or an all-purchased message is shown.
     */
    private void setDataForFemaleAvatar() {
        Log.d("checked", "setDataForFemaleAvatar");
        // Clears the previous list so repeated tab or gender changes do not stack tiles.
        llAvatarContainer.removeAllViews();
        LayoutInflater li = LayoutInflater.from(getApplicationContext());
        // One LayoutParams object with a 20-unit left margin is shared by every tile added in this
        // pass.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = getScreenWidth(20);

        int count = 0;
        for (int i = 0; i < avatarArray.length(); i++) {

            try {
                // contentEquals is an exact, case-sensitive comparison, so only the value "female"
                // matches.
                if (avatarArray.getJSONObject(i).getString("gender").contentEquals("female")) {
                    if (!userAvatars.contains(avatarArray.getJSONObject(i).getInt("id"))) {
                        count++;
                        View itemView = (FrameLayout) li.inflate(R.layout.avatarlistitem, null, false);
                        String avatar = avatarArray.getJSONObject(i).getString("filename");
                        // Looks up the drawable resource whose name equals the catalogue filename
                        // in this package.
                        int resourceId = getResources().getIdentifier(avatar, "drawable", getPackageName());
                        Drawable drawable = getResources().getDrawable(resourceId);
                        ((FrameLayout.LayoutParams) itemView.findViewById(R.id.frmImageContainer).getLayoutParams()).bottomMargin = getScreenHeight(10);

                        int iv_avatarbackpic_height = getScreenHeight(100);
                        FrameLayout.LayoutParams backGroundLayoutParam;
                        backGroundLayoutParam = (FrameLayout.LayoutParams) itemView.findViewById(R.id.ivAvatarBackPic).getLayoutParams();
                        // Background keeps a 93:100 width-to-height ratio. If getScreenHeight(100)
                        // is 200 px, the width is 200 * 93 / 100 = 186.
                        backGroundLayoutParam.width = iv_avatarbackpic_height * 93 / 100;
                        backGroundLayoutParam.height = iv_avatarbackpic_height;

                        int iv_avatarpic_height = getScreenHeight(93);
                        FrameLayout.LayoutParams params;
                        params = (FrameLayout.LayoutParams) itemView.findViewById(R.id.ivAvatarPic).getLayoutParams();
                        // Picture keeps an 88:93 ratio. With a height of 186 px, the width is 186
                        // * 88 / 93 = 176.
                        params.width = iv_avatarpic_height * 88 / 93;
                        params.height = iv_avatarpic_height;
                        itemView.findViewById(R.id.ivAvatarPic).setBackground(drawable);

                        View btnPriceButton = itemView.findViewById(R.id.btnPriceButton);
                        // Price button is 80:33, so a height of 66 px gives a width of 160.
                        int imageHeight = getScreenHeight(33);
                        ((FrameLayout.LayoutParams) btnPriceButton.getLayoutParams()).width = imageHeight * 80 / 33;
                        ((FrameLayout.LayoutParams) btnPriceButton.getLayoutParams()).height = imageHeight;

                        View coin = itemView.findViewById(R.id.imgCoin);
                        int Height = getScreenHeight(17);
                        ((LinearLayout.LayoutParams) coin.getLayoutParams()).height = Height;
                        ((LinearLayout.LayoutParams) coin.getLayoutParams()).width = Height;

                        ((LinearLayout.LayoutParams) itemView.findViewById(R.id.textCoin).getLayoutParams()).leftMargin = getScreenWidth(3);
                        ((TextView) itemView.findViewById(R.id.textCoin)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(16));
                        ((TextView) itemView.findViewById(R.id.textCoin)).setText(String.valueOf(avatarArray.getJSONObject(i).getInt("price")));
                        ((TextView) itemView.findViewById(R.id.textCoin)).setTypeface(GamePreferences.fontStyle);

                        // The catalogue id is stored as the view tag and cast back to int in the
                        // click handler.
                        itemView.findViewById(R.id.btnPriceButton).setTag(avatarArray.getJSONObject(i).getInt("id"));
                        itemView.findViewById(R.id.btnPriceButton).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                                int tag = (int) v.getTag();

                                // Reads the owned list fresh from preferences, so a tile whose
                                // avatar is already owned does nothing when clicked.
                                ArrayList<Integer> userAvatars = GamePreferences.loadArray(USER_AVATAR_ARRAY);

                                if (!userAvatars.contains(tag)) {
                                    try {
                                        // Price is read at position tag - 1, for example id 5 at
                                        // index 4. This matches the entry only when the catalogue
                                        // is ordered by id from 1.
                                        if (GamePreferences.getChips() < avatarArray.getJSONObject(tag - 1).getInt("price")) {
                                            // Not enough chips opens the lack-of-coins popup and
                                            // changes no saved state.
                                            new Popup_Alert(UserProfile.this, "Lack Of Coins?", "YOU DON'T HAVE ENOUGH\nCOINS, LETS PURCHASE AND\nCONTINUE", "CANCEL", "BUY COINS", EventCodes.M_LAKEOFCOINS);
                                        } else {
                                            // The id is added and saved before the chips are
                                            // reduced. The chip label is then refreshed from the
                                            // stored value.
                                            userAvatars.add(tag);
                                            GamePreferences.saveArray(userAvatars, USER_AVATAR_ARRAY);
                                            GamePreferences.setChips(GamePreferences.getChips() - avatarArray.getJSONObject(tag - 1).getInt("price"));
                                            tvChips.setText(GameData.getCoinsFormat(true, GamePreferences.getChips()));
                                            // Switching to My Avatars fires the gender listener.
                                            // That rebuilds the owned list including this purchase
                                            // and reloads the userAvatars field.
                                            rbMyAvatars.setChecked(true);
                                        }


                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        llAvatarContainer.addView(itemView, layoutParams);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // No unowned female entries remain, so the purchased-all message replaces the list and the
        // arrows are hidden.
        if (count == 0) {

            noDataFound.setVisibility(View.VISIBLE);
            noDataFound.setText(getString(R.string.msgPurchasedAllFemaleAvatars));
            btnScrollLeft.setVisibility(View.INVISIBLE);
            btnScrollRight.setVisibility(View.INVISIBLE);
        } else {
            btnScrollLeft.setVisibility(View.VISIBLE);
            btnScrollRight.setVisibility(View.VISIBLE);
            noDataFound.setVisibility(View.GONE);
        }
    }

    /**
     * Same tile building and buying as setDataForFemaleAvatar, but for entries whose gender is
     * "male", with errNoAvatar as the empty message. It is the list shown first when the avatar
     * tab opens.
     */
    private void setDataForMaleAvatar() {
        Log.d("checked", "setDataForMaleAvatar");
        llAvatarContainer.removeAllViews();
        LayoutInflater li = LayoutInflater.from(getApplicationContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = getScreenWidth(20);
        int count = 0;
        for (int i = 0; i < avatarArray.length(); i++) {
            try {
                // Because the match is exact, "female" does not match "male" here.
                if (avatarArray.getJSONObject(i).getString("gender").contentEquals("male")) {
                    if (!userAvatars.contains(avatarArray.getJSONObject(i).getInt("id"))) {
                        count++;
                        View itemView = (FrameLayout) li.inflate(R.layout.avatarlistitem, null, false);
                        String avatar = avatarArray.getJSONObject(i).getString("filename");
                        // Logs each index with its filename while the list is built.
                        Log.d(" i =", i + " File NAme => " + avatar);
                        int resourceId = getResources().getIdentifier(avatar, "drawable", getPackageName());
                        Drawable drawable = getResources().getDrawable(resourceId);
                        ((FrameLayout.LayoutParams) itemView.findViewById(R.id.frmImageContainer).getLayoutParams()).bottomMargin = getScreenHeight(10);

                        int iv_avatarbackpic_height = getScreenHeight(100);
                        FrameLayout.LayoutParams backGroundLayoutParam;
                        backGroundLayoutParam = (FrameLayout.LayoutParams) itemView.findViewById(R.id.ivAvatarBackPic).getLayoutParams();
                        backGroundLayoutParam.width = iv_avatarbackpic_height * 93 / 100;
                        backGroundLayoutParam.height = iv_avatarbackpic_height;

                        int iv_avatarpic_height = getScreenHeight(93);
                        FrameLayout.LayoutParams params;
                        params = (FrameLayout.LayoutParams) itemView.findViewById(R.id.ivAvatarPic).getLayoutParams();
                        params.width = iv_avatarpic_height * 88 / 93;
                        params.height = iv_avatarpic_height;
                        itemView.findViewById(R.id.ivAvatarPic).setBackground(drawable);

                        View btnPriceButton = itemView.findViewById(R.id.btnPriceButton);
                        int imageHeight = getScreenHeight(33);
                        ((FrameLayout.LayoutParams) btnPriceButton.getLayoutParams()).width = imageHeight * 80 / 33;
                        ((FrameLayout.LayoutParams) btnPriceButton.getLayoutParams()).height = imageHeight;

                        View coin = itemView.findViewById(R.id.imgCoin);
                        int Height = getScreenHeight(17);
                        ((LinearLayout.LayoutParams) coin.getLayoutParams()).height = Height;
                        ((LinearLayout.LayoutParams) coin.getLayoutParams()).width = Height;

                        ((LinearLayout.LayoutParams) itemView.findViewById(R.id.textCoin).getLayoutParams()).leftMargin = getScreenWidth(3);
                        ((TextView) itemView.findViewById(R.id.textCoin)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(16));
                        ((TextView) itemView.findViewById(R.id.textCoin)).setText(String.valueOf(avatarArray.getJSONObject(i).getInt("price")));
                        ((TextView) itemView.findViewById(R.id.textCoin)).setTypeface(GamePreferences.fontStyle);

                        // Tag holds the catalogue id used by the purchase handler below.
                        itemView.findViewById(R.id.btnPriceButton).setTag(avatarArray.getJSONObject(i).getInt("id"));
                        itemView.findViewById(R.id.btnPriceButton).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                                int tag = (int) v.getTag();
                                // Logs the clicked catalogue id.
                                Log.d("ID ", "" + tag);

                                // The fresh read from preferences also picks up purchases made
                                // from the female list since this tile was built.
                                ArrayList<Integer> userAvatars = GamePreferences.loadArray(USER_AVATAR_ARRAY);

                                if (!userAvatars.contains(tag)) {
                                    try {
                                        // Price lookup by index tag - 1, as in the female list.
                                        if (GamePreferences.getChips() < avatarArray.getJSONObject(tag - 1).getInt("price")) {
                                            new Popup_Alert(UserProfile.this, "Lack Of Coins?", "YOU DON'T HAVE ENOUGH\nCOINS, LETS PURCHASE AND\nCONTINUE", "CANCEL", "BUY COINS", EventCodes.M_LAKEOFCOINS);
                                        } else {
                                            userAvatars.add(tag);
                                            Log.d("Array", userAvatars.toString());
                                            GamePreferences.saveArray(userAvatars, USER_AVATAR_ARRAY);
                                            // Chips drop by the entry's price, for example 1,000
                                            // minus a price of 250 leaves 750.
                                            GamePreferences.setChips(GamePreferences.getChips() - avatarArray.getJSONObject(tag - 1).getInt("price"));
                                            tvChips.setText(GameData.getCoinsFormat(true, GamePreferences.getChips()));
                                            // Jumps to My Avatars so the new purchase is shown and
                                            // can be selected.
                                            rbMyAvatars.setChecked(true);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        llAvatarContainer.addView(itemView, layoutParams);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // No unowned male tiles were added, so the message is shown and the arrows are hidden.
        if (count == 0) {
            noDataFound.setVisibility(View.VISIBLE);
            noDataFound.setText(getString(R.string.errNoAvatar));
            btnScrollLeft.setVisibility(View.INVISIBLE);
            btnScrollRight.setVisibility(View.INVISIBLE);
        } else {
            btnScrollLeft.setVisibility(View.VISIBLE);
            btnScrollRight.setVisibility(View.VISIBLE);
            noDataFound.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the My Avatars list in three parts. First comes an "add" tile whose gallery button
     * opens the photo picker. Next come the cropped pictures, newest first. Last come the owned
     * catalogue avatars in reverse purchase order. Each Select button stores that picture as the
     * avatar and calls this method again, so the Selected marker moves. The whole build is wrapped
     * in an OutOfMemoryError catch because it decodes one bitmap per tile.
     */
    @SuppressLint("WrongViewCast")
    private void setDataForMyAvatars() {
        try {
            // This list never shows the no-data message, because the add tile is always present.
            noDataFound.setVisibility(View.GONE);
            llAvatarContainer.removeAllViews();
            LayoutInflater li = LayoutInflater.from(getApplicationContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = getScreenWidth(20);


            // The add tile reuses the avatar item layout. Its picture and price button are hidden,
            // and its "choose from" text and gallery button are shown instead.
            View addItemView = (FrameLayout) li.inflate(R.layout.avatarlistitem, null, false);
            ((FrameLayout.LayoutParams) addItemView.findViewById(R.id.frmImageContainer).getLayoutParams()).bottomMargin = getScreenHeight(10);

            int iv_avatarbackpic_height = getScreenHeight(100);
            FrameLayout.LayoutParams backGroundLayoutParamAddImage;
            backGroundLayoutParamAddImage = (FrameLayout.LayoutParams) addItemView.findViewById(R.id.ivAvatarBackPic).getLayoutParams();
            backGroundLayoutParamAddImage.width = iv_avatarbackpic_height * 93 / 100;
            backGroundLayoutParamAddImage.height = iv_avatarbackpic_height;
            addItemView.findViewById(R.id.ivAvatarBackPic).setBackgroundResource(R.drawable.userprofile_deselectedbkg);

            View btnPriceAddButton = (LinearLayout) addItemView.findViewById(R.id.btnPriceButton);
            int imageAddHeight = getScreenHeight(33);
            ((FrameLayout.LayoutParams) btnPriceAddButton.getLayoutParams()).width = imageAddHeight * 80 / 33;
            ((FrameLayout.LayoutParams) btnPriceAddButton.getLayoutParams()).height = imageAddHeight;


            ((ImageView) addItemView.findViewById(R.id.ivAvatarPic)).setVisibility(View.INVISIBLE);
            TextView txtChoosefrom;
            txtChoosefrom = (TextView) addItemView.findViewById(R.id.txtchoosefrom);
            txtChoosefrom.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(10));
            txtChoosefrom.setTypeface(GamePreferences.fontStyle);
            txtChoosefrom.setVisibility(View.VISIBLE);

            Button GalleryButton = (Button) addItemView.findViewById(R.id.GalleryButton);
            GalleryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(14));
            GalleryButton.setTypeface(GamePreferences.fontStyle);
            GalleryButton.setVisibility(View.VISIBLE);
            btnPriceAddButton.setVisibility(View.INVISIBLE);
            // Shows the progress overlay, then launches the picker for images only. The pickMedia
            // callback hides the overlay and starts the crop.
            GalleryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    findViewById(R.id.frm_progress).setVisibility(View.VISIBLE);
                    GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
                    pickMedia.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                }
            });
            // Gallery button is 65:25 with a top margin of 45/25 of its height. A height of 50 px
            // gives a width of 130 and a top margin of 90.
            int avatarHeight = getScreenHeight(25);
            ((FrameLayout.LayoutParams) GalleryButton.getLayoutParams()).width = avatarHeight * 65 / 25;
            ((FrameLayout.LayoutParams) GalleryButton.getLayoutParams()).height = avatarHeight;
            ((FrameLayout.LayoutParams) GalleryButton.getLayoutParams()).topMargin = avatarHeight * 45 / 25;

            // Caption box is 80:25 with a top margin of 10/25. A height of 50 px gives a width of
            // 160 and a top margin of 20.
            int choosefrom = getScreenHeight(25);
            ((FrameLayout.LayoutParams) txtChoosefrom.getLayoutParams()).width = choosefrom * 80 / 25;
            ((FrameLayout.LayoutParams) txtChoosefrom.getLayoutParams()).height = choosefrom;
            ((FrameLayout.LayoutParams) txtChoosefrom.getLayoutParams()).topMargin = choosefrom * 10 / 25;
            llAvatarContainer.addView(addItemView, layoutParams);
            // Stores the list in the field, because the select handlers read it later by tag
            // index.
            loadArrayListOfGallery = GamePreferences.loadCameraGalleryAvatar(CAMERA_GALLERY_AVATAR);
            // Iterates from the last saved path back to the first, so the most recent crop appears
            // just after the add tile.
            for (int i = loadArrayListOfGallery.size() - 1; i >= 0; i--) {
                View itemView = (FrameLayout) li.inflate(R.layout.avatarlistitem, null, false);
                String path = loadArrayListOfGallery.get(i);
                // Any exception while building one gallery tile, such as a file that no longer
                // decodes, skips that tile and the loop continues.
                try {
                    Drawable drawable = Drawable.createFromPath(path);
                    ((FrameLayout.LayoutParams) itemView.findViewById(R.id.frmImageContainer).getLayoutParams()).bottomMargin = getScreenHeight(10);

                    FrameLayout.LayoutParams backGroundLayoutParam;
                    int iv_avatarbackpic_height1 = getScreenHeight(100);
                    backGroundLayoutParam = (FrameLayout.LayoutParams) itemView.findViewById(R.id.ivAvatarBackPic).getLayoutParams();
                    backGroundLayoutParam.width = iv_avatarbackpic_height1 * 93 / 100;
                    backGroundLayoutParam.height = iv_avatarbackpic_height1;

                    int iv_avatarpic_height1 = getScreenHeight(93);
                    FrameLayout.LayoutParams params;
                    params = (FrameLayout.LayoutParams) itemView.findViewById(R.id.ivAvatarPic).getLayoutParams();
                    params.width = iv_avatarpic_height1 * 88 / 93;
                    params.height = iv_avatarpic_height1;

                    itemView.findViewById(R.id.ivAvatarPic).setBackground(drawable);

                    View btnPriceButton = (LinearLayout) itemView.findViewById(R.id.btnPriceButton);
                    // Gallery tiles turn the price button into a Select button: a different
                    // background, no coin icon and "Select" text.
                    btnPriceButton.setBackgroundResource(R.drawable.click_avatarbuybtns);
                    ((TextView) itemView.findViewById(R.id.textCoin)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(10));
                    ((TextView) itemView.findViewById(R.id.textCoin)).setTypeface(GamePreferences.fontStyle);

                    ((TextView) itemView.findViewById(R.id.textCoin)).setText(getString(R.string.TitleSelect));
                    // A gallery tile is marked selected only while the avatar type flag is false,
                    // the value written by setUserAvatar(..., false) for cropped and gallery
                    // images. The avatar is stored as the picture's Base64, so the tile's picture
                    // is encoded the same way to compare.
                    if (!GamePreferences.getAvatarType()) {
                        if (GamePreferences.getUserAvatar().equals(MyImageConverter.getStringForBitmap(((BitmapDrawable) drawable).getBitmap()))) {
                            itemView.findViewById(R.id.ivAvatarBackPic).setBackgroundResource(R.drawable.userprofile_selectedbkg);
                            ((TextView) itemView.findViewById(R.id.textCoin)).setText(getString(R.string.TitleSelected));
                        } else {
                            itemView.findViewById(R.id.ivAvatarBackPic).setBackgroundResource(R.drawable.userprofile_deselectedbkg);
                            ((TextView) itemView.findViewById(R.id.textCoin)).setText(getString(R.string.TitleSelect));
                        }
                    } else {
                        itemView.findViewById(R.id.ivAvatarBackPic).setBackgroundResource(R.drawable.userprofile_deselectedbkg);
                        ((TextView) itemView.findViewById(R.id.textCoin)).setText(getString(R.string.TitleSelect));
                    }

                    ((TextView) itemView.findViewById(R.id.textCoin)).setTypeface(GamePreferences.fontStyle);
                    // The coin icon is hidden because selecting an owned picture costs nothing.
                    itemView.findViewById(R.id.imgCoin).setVisibility(View.GONE);
                    // The tag is the index into loadArrayListOfGallery, for example i = 0 for the
                    // oldest saved path.
                    btnPriceButton.setTag(i);
                    btnPriceButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GameSound.getInstance(UserProfile.this).PlaySound(GameSound.buttonClick);
                            int tag = ((int) v.getTag());
                            try {
                                // Uses the path at the tagged index. The list is rebuilt right
                                // after a change, so the indices stay consistent with the tiles.
                                String path = loadArrayListOfGallery.get(tag);
                                Bitmap bitmap = ((BitmapDrawable) Drawable.createFromPath(path)).getBitmap();
                                // Stores the decoded gallery picture with the flag false, then
                                // refreshes the header image and this list.
                                GamePreferences.setUserAvatar(MyImageConverter.getStringForBitmap(bitmap), false);
                                MyImageConverter.setUserImageDrawableOnImageView(UserProfile.this, ivUserProfile);
                                setDataForMyAvatars();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    });
                    // Button size comes from the game dimensions: 110/1280 of the width and 48/720
                    // of the height. With 1920 x 1080, that is 165 x 72 px.
                    FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) btnPriceButton.getLayoutParams();
                    layoutParams1.width = (GameData.gameWidth * 110) / 1280;
                    layoutParams1.height = (GameData.gameHeight * 48) / 720;
                    llAvatarContainer.addView(itemView, layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Reloads the owned ids into the field, which also updates the filter used by the male
            // and female lists.
            userAvatars = GamePreferences.loadArray(USER_AVATAR_ARRAY);
            Log.d("checked", "setDataForMyAvatars " + userAvatars.toString());
            // Iterates from the last purchase back to the first, so the newest purchase is listed
            // first.
            for (int i = userAvatars.size() - 1; i >= 0; i--) {
                try {
                    // Entry at index id - 1. A JSONException, for example from an index out of
                    // range, skips just this tile.
                    JSONObject jsonObject = avatarArray.getJSONObject(userAvatars.get(i) - 1);
                    View itemView = (FrameLayout) li.inflate(R.layout.avatarlistitem, null, false);
                    String avatar = jsonObject.getString("filename");
                    int resourceId = getResources().getIdentifier(avatar, "drawable", getPackageName());
                    Drawable drawable = getResources().getDrawable(resourceId);
                    ((FrameLayout.LayoutParams) itemView.findViewById(R.id.frmImageContainer).getLayoutParams()).bottomMargin = getScreenHeight(10);

                    int iv_avatarbackpic_height1 = getScreenHeight(100);
                    FrameLayout.LayoutParams backGroundLayoutParam;
                    backGroundLayoutParam = (FrameLayout.LayoutParams) itemView.findViewById(R.id.ivAvatarBackPic).getLayoutParams();
                    backGroundLayoutParam.width = iv_avatarbackpic_height1 * 93 / 100;
                    backGroundLayoutParam.height = iv_avatarbackpic_height1;

                    int iv_avatarpic_height1 = getScreenHeight(93);
                    FrameLayout.LayoutParams params;
                    params = (FrameLayout.LayoutParams) itemView.findViewById(R.id.ivAvatarPic).getLayoutParams();
                    params.width = iv_avatarpic_height1 * 88 / 93;
                    params.height = iv_avatarpic_height1;
                    itemView.findViewById(R.id.ivAvatarPic).setBackground(drawable);

                    View btnPriceButton = (LinearLayout) itemView.findViewById(R.id.btnPriceButton);
                    btnPriceButton.setBackgroundResource(R.drawable.click_avatarbuybtns);
                    ((TextView) itemView.findViewById(R.id.textCoin)).setText(getString(R.string.TitleSelect));
                    ((TextView) itemView.findViewById(R.id.textCoin)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(10));
                    ((TextView) itemView.findViewById(R.id.textCoin)).setTypeface(GamePreferences.fontStyle);
                    itemView.findViewById(R.id.imgCoin).setVisibility(View.GONE);
                    // Catalogue tiles are tagged with their id, while gallery tiles are tagged
                    // with a list index.
                    btnPriceButton.setTag(jsonObject.getInt("id"));
                    // The reverse of the gallery check: a catalogue tile can show Selected only
                    // while the avatar-type flag is true, and the stored string is compared with
                    // this drawable's encoded bitmap.
                    if (GamePreferences.getAvatarType()) {
                        if (GamePreferences.getUserAvatar().equals(MyImageConverter.getStringForBitmap(((BitmapDrawable) drawable).getBitmap()))) {
                            itemView.findViewById(R.id.ivAvatarBackPic).setBackgroundResource(R.drawable.userprofile_selectedbkg);
                            ((TextView) itemView.findViewById(R.id.textCoin)).setText(getString(R.string.TitleSelected));
                        } else {
                            itemView.findViewById(R.id.ivAvatarBackPic).setBackgroundResource(R.drawable.userprofile_deselectedbkg);
                            ((TextView) itemView.findViewById(R.id.textCoin)).setText(getString(R.string.TitleSelect));
                        }
                    }
                    else {
                        itemView.findViewById(R.id.ivAvatarBackPic).setBackgroundResource(R.drawable.userprofile_deselectedbkg);
                        ((TextView) itemView.findViewById(R.id.textCoin)).setText(getString(R.string.TitleSelect));
                    }
                    ((TextView) itemView.findViewById(R.id.textCoin)).setTypeface(GamePreferences.fontStyle);

                    btnPriceButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GameSound.getInstance(UserProfile.this).PlaySound(GameSound.buttonClick);
                            int tag = ((int) v.getTag());
                            try {
                                // Looks up the clicked entry again by id - 1 to resolve its
                                // drawable.
                                JSONObject jsonObjectclick = avatarArray.getJSONObject(tag - 1);

                                String avatar = jsonObjectclick.getString("filename");

                                int resourceId = getResources().getIdentifier(avatar, "drawable", getPackageName());
                                Drawable drawable = getResources().getDrawable(resourceId);
                                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                // Stores the catalogue picture with the flag true, so the gallery
                                // tiles are all drawn unselected on the rebuild.
                                GamePreferences.setUserAvatar(MyImageConverter.getStringForBitmap(bitmap), true);
                                MyImageConverter.setUserImageDrawableOnImageView(UserProfile.this, ivUserProfile);
                                // Rebuilding moves the Selected background and text to the tapped
                                // tile.
                                setDataForMyAvatars();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    });
                    FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) btnPriceButton.getLayoutParams();
                    layoutParams1.width = (GameData.gameWidth * 110) / 1280;
                    layoutParams1.height = (GameData.gameHeight * 48) / 720;
                    llAvatarContainer.addView(itemView, layoutParams);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes views from getScreenHeight or getScreenWidth while keeping each element's aspect
     * ratio, then hides the edit and tab controls when opened from a game. It reads fields bound
     * in defineIds, so it must run after that method.
     */
    @SuppressLint("WrongViewCast")
    private void setUpLayout() {
        int height;

        // Square progress spinner with a side of getScreenHeight(60).
        height = MyBaseClassActivityAppCompat.getScreenHeight(60);
        FrameLayout.LayoutParams layoutParmas = (FrameLayout.LayoutParams) findViewById(R.id.iv_progress).getLayoutParams();
        layoutParmas.width = height;
        layoutParmas.height = height;

        //user profile background frame
        height = getScreenHeight(300);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) findViewById(R.id.frmMainBackgroundProfile).getLayoutParams();
        // Background frame is 516:300, so a height of 600 px gives a width of 1032.
        layoutParams2.width = height * 516 / 300;
        layoutParams2.height = height;

        //close button
        height = getScreenHeight(45);
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) btnClose.getLayoutParams();
        layoutParams3.height = height;
        layoutParams3.width = height;

        //user name text view
        height = getScreenHeight(20);
        FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) tvProfileUserName.getLayoutParams();
        layoutParams4.width = height * 96 / 20;
        layoutParams4.height = height;


        //username edit

        height = getScreenHeight(20);
        FrameLayout.LayoutParams layoutParams5 = (FrameLayout.LayoutParams) findViewById(R.id.checkEditName).getLayoutParams();
        layoutParams5.height = height;
        layoutParams5.width = height;
        // Edit checkbox is square, with a bottom margin of 7/20 of its side, for example 14 px for
        // a 40 px side.
        layoutParams5.bottomMargin = height * 7 / 20;

        height = getScreenHeight(20);
        FrameLayout.LayoutParams layoutParams6 = (FrameLayout.LayoutParams) etUserName.getLayoutParams();
        layoutParams6.width = height * 96 / 20;
        layoutParams6.height = height;


        // User Profile Info Container layout
        height = getScreenHeight(85);
        LinearLayout.LayoutParams linearlayoutparam = (LinearLayout.LayoutParams) findViewById(R.id.llUserInfoContainer).getLayoutParams();
        linearlayoutparam.width = height * 460 / 85;
        linearlayoutparam.height = height;
        // Info container is 460:85 with a top margin of 55/85 of its height. A height of 170 px
        // gives 920 wide and a margin of 110.
        linearlayoutparam.topMargin = height * 55 / 85;

        //user profile image frame
        height = getScreenHeight(85);
        LinearLayout.LayoutParams linearlayoutparamProfileFrame = (LinearLayout.LayoutParams) findViewById(R.id.FrameProfileBackGround).getLayoutParams();
        linearlayoutparamProfileFrame.width = height * 100 / 85;
        linearlayoutparamProfileFrame.height = height;

        //user profile
        height = getScreenHeight(50);
        FrameLayout.LayoutParams layoutParams7 = (FrameLayout.LayoutParams) ivUserProfile.getLayoutParams();
        // Profile image is slightly wider than tall, 55:50, for example 110 x 100 px.
        layoutParams7.width = height * 55 / 50;
        layoutParams7.height = height;

        //userProfile background
        height = getScreenHeight(85);
        FrameLayout.LayoutParams linearBackgroundRing = (FrameLayout.LayoutParams) findViewById(R.id.imgbackring).getLayoutParams();
        linearBackgroundRing.width = height * 68 / 85;
        linearBackgroundRing.height = height;

        // User statistics container
        height = getScreenHeight(70);
        LinearLayout.LayoutParams linearlayoutparam1 = (LinearLayout.LayoutParams) findViewById(R.id.llUserStatsContainer).getLayoutParams();
        linearlayoutparam1.width = height * 230 / 70;
        linearlayoutparam1.height = height;
        // Stats container is 230:70 with a left margin of 15/70, so a height of 140 px gives 460
        // wide and a margin of 30.
        linearlayoutparam1.leftMargin = height * 15 / 70;

        //coin image
        height = getScreenHeight(20);
        LinearLayout.LayoutParams linearLayoutparam5 = (LinearLayout.LayoutParams) findViewById(R.id.imgcoin).getLayoutParams();
        linearLayoutparam5.height = height;
        linearLayoutparam5.width = height;


        //btnlayout
        LinearLayout.LayoutParams linearlayoutparam4 = (LinearLayout.LayoutParams) findViewById(R.id.llBtnContainer).getLayoutParams();
        linearlayoutparam4.leftMargin = getScreenWidth(20);

        // Both tab buttons share the same height value and a 90:35 ratio, for example 180 x 70 px.
        RadioGroup.LayoutParams linearlayoutparam2 = (RadioGroup.LayoutParams) btnStatistics.getLayoutParams();
        height = getScreenHeight(35);
        linearlayoutparam2.width = height * 90 / 35;
        linearlayoutparam2.height = height;

        RadioGroup.LayoutParams linearlayoutparam3 = (RadioGroup.LayoutParams) btnAvatars.getLayoutParams();
        linearlayoutparam3.width = height * 90 / 35;
        linearlayoutparam3.height = height;

        //Statistics column 1
        LinearLayout.LayoutParams llLp = (LinearLayout.LayoutParams) (findViewById(R.id.llGamePlayedDetail)).getLayoutParams();
        // The height helper is reused for widths here: the first column gets getScreenHeight(230)
        // and the second getScreenHeight(270).
        height = getScreenHeight(230);
        llLp.width = height;

        llLp = (LinearLayout.LayoutParams) (findViewById(R.id.llHighCoinLevel)).getLayoutParams();
        height = getScreenHeight(270);
        llLp.width = height;

        //Statistics column 2
        llLp = (LinearLayout.LayoutParams) (findViewById(R.id.llGameWonDetail)).getLayoutParams();
        height = getScreenHeight(230);
        llLp.width = height;

        llLp = (LinearLayout.LayoutParams) (findViewById(R.id.llHighHandWonDetail)).getLayoutParams();
        height = getScreenHeight(270);
        llLp.width = height;

        //radio button bar
        LinearLayout.LayoutParams radioBarLayoutParams = (LinearLayout.LayoutParams) findViewById(R.id.frmRadiobuttonBar).getLayoutParams();
        // Chained assignment gives the same side margins to both sides.
        radioBarLayoutParams.leftMargin = radioBarLayoutParams.rightMargin = getScreenWidth(5);
        radioBarLayoutParams.topMargin = getScreenHeight(2);

        FrameLayout.LayoutParams layoutParams8 = (FrameLayout.LayoutParams)
                findViewById(R.id.tvStatisticsHeader).getLayoutParams();
        layoutParams8.height = getScreenHeight(30);

        layoutParams8 = (FrameLayout.LayoutParams)
                findViewById(R.id.rdgAvatarGenderSelection).getLayoutParams();
        layoutParams8.height = getScreenHeight(30);

        RadioGroup.LayoutParams radioGroupGenderLayoutParams = (RadioGroup.LayoutParams)
                findViewById(R.id.rbMale).getLayoutParams();
        radioGroupGenderLayoutParams.height = getScreenHeight(30);


        radioGroupGenderLayoutParams = (RadioGroup.LayoutParams)
                findViewById(R.id.rbFemale).getLayoutParams();
        radioGroupGenderLayoutParams.height = getScreenHeight(30);

        radioGroupGenderLayoutParams = (RadioGroup.LayoutParams)
                findViewById(R.id.rbMyAvatars).getLayoutParams();
        radioGroupGenderLayoutParams.height = getScreenHeight(30);

        FrameLayout.LayoutParams layoutParams9 = (FrameLayout.LayoutParams) findViewById(R.id.hsvAvatarScroll).getLayoutParams();
        // The avatar scroller width is scaled from screen width, unlike most sizes here, which use
        // screen height.
        layoutParams9.width = getScreenWidth(400);

        layoutParams9 = (FrameLayout.LayoutParams) btnScrollLeft.getLayoutParams();
        height = getScreenHeight(30);
        // Each arrow is a square with a side of getScreenHeight(30).
        layoutParams9.width = layoutParams9.height = height;

        layoutParams9 = (FrameLayout.LayoutParams) btnScrollRight.getLayoutParams();
        height = getScreenHeight(30);
        layoutParams9.width = layoutParams9.height = height;

        // Opened from a game, the name checkbox and tab bar are removed. The screen stays on
        // statistics, which defineIds already selected.
        if (isOpenFromPlaying) {
            findViewById(R.id.checkEditName).setVisibility(View.GONE);
            findViewById(R.id.llBtnContainer).setVisibility(View.GONE);
        }

    }


    /**
     * Reads a whole asset from the json/ folder as UTF-8 text. On IOException it prints the stack
     * trace and returns null to the caller.
     */
    public String loadJSONFromAsset(String name) {
        String json = null;
        try {
            InputStream is = getAssets().open("json/" + name);
            // The buffer is sized from available() and filled by a single read call. The number of
            // bytes read is logged.
            int size = is.available();
            byte[] buffer = new byte[size];
            int read = is.read(buffer);
            Log.d(TAG, "loadJSONFromAsset: " + read);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Only RESULT_OK results and crop errors reach the request-code dispatch below; everything
        // else is just logged.
        if (resultCode != RESULT_OK && !(requestCode == Crop.REQUEST_CROP && resultCode == Crop.RESULT_ERROR)) {
            Log.d("onActivityResult-1->", "requestCode=" + requestCode + "\n resultCode=" + resultCode);
            return;
        } else {
            Log.d("onActivityResult-2->", "requestCode=" + requestCode + "\n resultCode=" + resultCode);
        }
        // Dispatches on the request code: a picked image from Crop.pickImage goes to beginCrop, a
        // finished crop goes to handleCrop, and a camera result crops mImageCaptureUri.
        if (requestCode == Crop.REQUEST_PICK) {
            beginCrop(result.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            // This is also the path for Crop.RESULT_ERROR, which handleCrop reports with a toast.
            handleCrop(resultCode, result);
        } else if (requestCode == PICTURE_FROM_CAMERA) {
            beginCrop(mImageCaptureUri);
        }
    }

    @Override
    public void onClick(View view) {

        // Debounce: a click less than 200 ms after the last accepted one is dropped. With the last
        // accepted click at 10,000 ms, a click at 10,150 is ignored and one at 10,250 runs.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 200) {
            return;
        }
        // The timestamp moves only on accepted clicks, so dropped clicks do not extend the window.
        mLastClickTime = SystemClock.elapsedRealtime();
        if (view == btnClose) {
            // The static HomeScreen flag is set only when this screen was not opened from a game.
            if (!isOpenFromPlaying)
                HomeScreen.ShowCloseAds = true;
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            hideKeyboard(this);
            finish();
            // No enter animation; the profile leaves with the intoright animation.
            overridePendingTransition(0, R.anim.intoright);
        } else if (view == btnAvatars) {
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
        } else if (view == btnStatistics) {
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
        } else if (view == btnScrollLeft) {
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            // Scrolls 200 px left of the current offset. HorizontalScrollView.scrollTo clamps the
            // offset to its content, so repeated taps stop at the edge.
            hsvAvatarScroll.scrollTo(hsvAvatarScroll.getScrollX() - 200, hsvAvatarScroll.getScrollY());
        } else if (view == btnScrollRight) {
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            // Scrolls 200 px right, clamped the same way at the end of the list.
            hsvAvatarScroll.scrollTo(hsvAvatarScroll.getScrollX() + 200, hsvAvatarScroll.getScrollY());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If MyPIDisChanged() is true, onCreate returns before any content or field is set.
        // onResume makes the same check before touching those fields.
        if (MyPIDisChanged())
            return;
        setContentView(R.layout.layout_profile);
        try {
            // Parses the catalogue. On JSONException, avatarArray stays null.
            avatarArray = new JSONArray(loadJSONFromAsset("gameavatars.json"));
            Log.d("Avatars", avatarArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The intent extra and the owned list are read before defineIds and setUpLayout, which
        // depend on isOpenFromPlaying and the tab state those methods set up.
        isOpenFromPlaying = getIntent().getBooleanExtra("isOpenFromPlaying", false);
        userAvatars = GamePreferences.loadArray(USER_AVATAR_ARRAY);
        defineIds();
        setUpLayout();
        setClickEvent();
    }

    public void donothing(View view){}

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // On grant, the image picker opens and its result comes back as Crop.REQUEST_PICK.
            case HomeScreen.WRITE_EXTERNAL_PERMISSION_CODE:
                // An empty grantResults array, which is what a cancelled request returns, counts
                // as denied and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Crop.pickImage(this);
                } else {
                    Toast.makeText(this, "Permission to write storage is not granted ", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * On each resume, the header picture is refreshed from the stored avatar. If the My Avatars
     * group is selected, that list is rebuilt so a picture just cropped or selected elsewhere
     * appears. An OutOfMemoryError from decoding is caught.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Same early return as onCreate. Without it, the following lines would use view fields
        // that were never bound.
        if (MyPIDisChanged()) {
            return;
        }
        try {
            MyImageConverter.setUserImageDrawableOnImageView(UserProfile.this, ivUserProfile);
            // The male and female lists are not rebuilt here; only the My Avatars list is
            // refreshed on resume.
            if (rdgAvatarGenderSelection.getCheckedRadioButtonId() == R.id.rbMyAvatars) setDataForMyAvatars();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


}
