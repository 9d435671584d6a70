/*
 * Robolectric tests for the single-player profile screen: the statistics shown, editing the name,
 * buying and selecting shop avatars with chips, and turning a gallery photo into a cropped avatar.
 * Each test starts from AsHomeScreen.setUp and opens the screen through open, which runs the main
 * looper and waits for the avatar to load. tile finds an avatar by the tag on its price button,
 * and text reads a TextView. Results are checked through GamePreferences, the views, toasts,
 * dialogs and the intents the activity starts.
 */
package com.welneto.callbreakplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import utility.GameData;
import utility.GamePreferences;
import utility.MyImageConverter;

/**
 * Native graphics give bitmaps real pixels, which the avatar string comparisons and the cropped
 * photo's colour check need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserProfileTest {

    @Before
    public void setUp() {
        // The tests below rely on the state this leaves, such as 50,000 chips and no games played.
        AsHomeScreen.setUp(null);
    }

    private static UserProfile open() {
        UserProfile profile = Robolectric.buildActivity(UserProfile.class).setup().get();
        // Runs the work setup posted to the main looper before the avatar wait.
        shadowOf(Looper.getMainLooper()).idle();
        // The avatar is loaded, and with none stored one is saved, on an AsyncTask thread.
        Home.avatarLoaded(profile.findViewById(R.id.ivUserProfile));
        return profile;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The avatar tile whose price / select button carries this tag. */
    private static View tile(UserProfile p, int tag) {
        LinearLayout list = p.findViewById(R.id.llAvatarContainer);
        // Returns the button rather than the whole tile, or null when no shown tile carries the
        // tag. Tests use null to check that an avatar has left a tab.
        for (int i = 0; i < list.getChildCount(); i++) {
            View button = list.getChildAt(i).findViewById(R.id.btnPriceButton);
            // Integer.valueOf(tag).equals compares the value, so a null or non-Integer tag never
            // matches.
            if (Integer.valueOf(tag).equals(button.getTag()))
                return button;
        }
        return null;
    }

    @Test
    public void statisticsShowTheStoredRecord() {
        GamePreferences.setGamePlayed(8);
        GamePreferences.setGameWon(3);
        GamePreferences.setHighestHandWon(2500);
        GamePreferences.setLevel(7.45f);
        UserProfile p = open();

        assertEquals("8", text(p, R.id.tvGamesPlayed));
        assertEquals("3", text(p, R.id.tvGameWon));
        // 3 of 8 games is 37.5 percent, shown as "37 %", so the fraction is dropped.
        assertEquals("37 %", text(p, R.id.tvSuccessRatio));
        // 2500 is shown in thousands as "2.5 K".
        assertEquals("2.5 K", text(p, R.id.tvHighestHandWon));
        // Chips are not set in this test, so 50,000 is the starting amount.
        assertEquals("50,000", text(p, R.id.tvChips));
        // A level of 7.45 shows only its whole part, after a leading space.
        assertEquals(" 7", text(p, R.id.tvLevel));
        assertEquals(View.VISIBLE, p.findViewById(R.id.llStatistics).getVisibility());
    }

    @Test
    public void noGamesPlayedGivesZeroRatio() {
        // With no games played, the ratio shows 0 instead of dividing by zero.
        assertEquals("0 %", text(open(), R.id.tvSuccessRatio));
    }

    @Test
    public void closingAsksHomeForAnAdUnlessOpenedFromAGame() {
        // ShowCloseAds is static, so it is cleared first; the check after the first close then
        // proves that close left it false.
        HomeScreen.ShowCloseAds = false;
        Intent fromGame = new Intent(RuntimeEnvironment.getApplication(), UserProfile.class).putExtra("isOpenFromPlaying", true);
        UserProfile p = Robolectric.buildActivity(UserProfile.class, fromGame).setup().get();
        // When opened from a game, the name edit box and the button container are hidden.
        assertEquals(View.GONE, p.findViewById(R.id.checkEditName).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.llBtnContainer).getVisibility());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // past the 200 ms tap guard
        p.findViewById(R.id.btnClose).performClick();
        assertTrue(p.isFinishing());
        assertFalse(HomeScreen.ShowCloseAds);

        p = open();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        p.findViewById(R.id.btnClose).performClick();
        assertTrue(p.isFinishing());
        // A normal close sets ShowCloseAds; it is reset next so later tests start with it false.
        assertTrue(HomeScreen.ShowCloseAds);
        HomeScreen.ShowCloseAds = false;
    }

    @Test
    public void editedNameIsStoredUpperCaseWithoutSlashes() {
        UserProfile p = open();
        CheckBox edit = p.findViewById(R.id.checkEditName);
        EditText et = p.findViewById(R.id.etUserName);

        edit.performClick();
        assertEquals(View.VISIBLE, et.getVisibility());
        // "  a/b  " loses its spaces and slash and is upper-cased, giving "AB".
        et.setText("  a/b  ");
        // The second click on the checkbox ends editing and stores the name.
        edit.performClick();

        assertEquals("AB", GamePreferences.getUserName());
        assertEquals("AB", text(p, R.id.tvProfileUserName));
        assertEquals(View.GONE, et.getVisibility());
    }

    @Test
    public void nameOfOnlySlashesIsRefused() {
        GamePreferences.setUsername("OLD");
        UserProfile p = open();
        CheckBox edit = p.findViewById(R.id.checkEditName);
        EditText et = p.findViewById(R.id.etUserName);

        edit.performClick();
        et.setText(" / ");
        // " / " is empty once the slash and spaces are removed, so it is refused.
        edit.performClick();

        assertEquals("Please enter name.", ShadowToast.getTextOfLatestToast());
        assertEquals("OLD", GamePreferences.getUserName());
        // The refused edit stays open and the stored name is unchanged.
        assertEquals(View.VISIBLE, et.getVisibility());
    }

    @Test
    public void buyingAnAvatarChargesOnceAndMovesItToMyAvatars() {
        UserProfile p = open();
        ((RadioButton) p.findViewById(R.id.btnAvatars)).performClick();
        View buy = tile(p, 3); // male avatar 3 costs 5,000
        assertNotNull(buy);

        buy.performClick();
        // 50,000 - 5,000 = 45,000, stored and shown.
        assertEquals(45000, GamePreferences.getChips());
        assertEquals("45,000", text(p, R.id.tvChips));
        // The purchase is recorded in the "userAvatar" array, and the screen switches to the My
        // Avatars tab, where tile 3 now appears.
        assertTrue(GamePreferences.loadArray("userAvatar").contains(3));
        assertTrue(((RadioButton) p.findViewById(R.id.rbMyAvatars)).isChecked());
        assertNotNull(tile(p, 3));

        // the stale shop tile is tapped again: already owned, not charged again
        buy.performClick();
        assertEquals(45000, GamePreferences.getChips());
        ((RadioButton) p.findViewById(R.id.rbMale)).performClick();
        // Once owned, avatar 3 is no longer offered in the male shop tab.
        assertNull(tile(p, 3));
    }

    @Test
    public void notEnoughCoinsAsksToBuyCoins() {
        // 1,000 chips is below the 5,000 price of avatar 3.
        GamePreferences.setChips(1000);
        UserProfile p = open();
        ((RadioButton) p.findViewById(R.id.btnAvatars)).performClick();
        tile(p, 3).performClick();

        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("LACK OF COINS?", ((TextView) alert.findViewById(R.id.DialogTitle)).getText().toString());
        assertEquals(1000, GamePreferences.getChips());
        assertFalse(GamePreferences.loadArray("userAvatar").contains(3));

        // BUY COINS asks HomeScreen to open the coin market
        alert.findViewById(R.id.rightbtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // AsHomeScreen records the messages sent home; 18 is the one this button sends.
        assertEquals(18, AsHomeScreen.sentHome.get(0).what);
    }

    /** As HomeScreen does for a new player: a random starting avatar, stored as a picture. */
    private static int startingAvatar() {
        Bitmap start = ((BitmapDrawable) RuntimeEnvironment.getApplication().getResources()
                .getDrawable(GameData.getRandomUserImageOnGameStart())).getBitmap();
        // getRandomAvatarSeatIndex gives the tag that the tests look for as the starting avatar's
        // tile.
        GamePreferences.setUserAvatar(MyImageConverter.getStringForBitmap(start), false);
        return GamePreferences.getRandomAvatarSeatIndex();
    }

    @Test
    public void choosingAnOwnedAvatarMakesItTheUserAvatar() {
        int start = startingAvatar();
        UserProfile p = open();
        ((RadioButton) p.findViewById(R.id.btnAvatars)).performClick();
        // Avatar 5 costs 10,000, so the buy leaves 40,000 chips.
        tile(p, 5).performClick(); // buy male avatar 5
        assertNotNull(tile(p, start)); // the starting avatar is owned too

        // A second tap on the now-owned tile selects it instead of buying it again.
        tile(p, 5).performClick();
        Bitmap avt5 = ((BitmapDrawable) p.getResources().getDrawable(R.drawable.avt5)).getBitmap();
        assertTrue(GamePreferences.getAvatarType());
        // The stored avatar becomes the string form of the avt5 bitmap, and getAvatarType turns
        // true.
        assertEquals(MyImageConverter.getStringForBitmap(avt5), GamePreferences.getUserAvatar());
        assertEquals("SELECTED", ((TextView) tile(p, 5).findViewById(R.id.textCoin)).getText().toString());
        // The starting avatar, selected before, goes back to SELECT.
        assertEquals("SELECT", ((TextView) tile(p, start).findViewById(R.id.textCoin)).getText().toString());
        // Still 40,000, so selecting an owned avatar costs nothing.
        assertEquals(40000, GamePreferences.getChips());
    }

    @Test
    public void galleryPhotoIsCroppedAndBecomesTheAvatar() throws Exception {
        UserProfile p = open();
        ((RadioButton) p.findViewById(R.id.btnAvatars)).performClick();
        ((RadioButton) p.findViewById(R.id.rbMyAvatars)).performClick();
        LinearLayout list = p.findViewById(R.id.llAvatarContainer);
        // The first child of the My Avatars list holds the gallery button.
        list.getChildAt(0).findViewById(R.id.GalleryButton).performClick();
        // The progress frame stays shown while the picker is open.
        assertEquals(View.VISIBLE, p.findViewById(R.id.frm_progress).getVisibility());

        ShadowActivity sp = shadowOf(p);
        Intent picker = sp.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.getAction());
        sp.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/picked/1")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, p.findViewById(R.id.frm_progress).getVisibility());

        // After a picked image, the activity starts the cropper with an output file in
        // EXTRA_OUTPUT.
        Intent crop = sp.getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // what CropImageActivity writes: the square crop
        Bitmap square = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        // A solid blue-dominant colour, so the check after the conversion can allow slack in the
        // channel values.
        square.eraseColor(0xFF3366CC);
        try (FileOutputStream fos = new FileOutputStream(new File(out.getPath()))) {
            square.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        sp.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, out));
        shadowOf(Looper.getMainLooper()).idle();

        // The crop's file path is recorded once under CAMERA_GALLERY_AVATAR, and a photo avatar
        // makes getAvatarType false.
        assertEquals(Arrays.asList(out.getPath()), GamePreferences.loadCameraGalleryAvatar(UserProfile.CAMERA_GALLERY_AVATAR));
        assertFalse(GamePreferences.getAvatarType());
        int pixel = MyImageConverter.getBitmapFrom(GamePreferences.getUserAvatar()).getPixel(5, 5);
        assertTrue(Color.blue(pixel) > 0xB0 && Color.red(pixel) < 0x50);
        ((RadioButton) p.findViewById(R.id.rbMale)).performClick();
        ((RadioButton) p.findViewById(R.id.rbMyAvatars)).performClick();
        assertEquals("SELECTED", ((TextView) tile(p, 0).findViewById(R.id.textCoin)).getText().toString());
    }

    @Test
    public void cancelledPickerChangesNothing() {
        UserProfile p = open();
        ((RadioButton) p.findViewById(R.id.btnAvatars)).performClick();
        ((RadioButton) p.findViewById(R.id.rbMyAvatars)).performClick();
        ((LinearLayout) p.findViewById(R.id.llAvatarContainer)).getChildAt(0).findViewById(R.id.GalleryButton).performClick();

        ShadowActivity sp = shadowOf(p);
        // The picker is cancelled without any result data.
        sp.receiveResult(sp.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, p.findViewById(R.id.frm_progress).getVisibility());
        // No cropper is started after a cancel.
        assertNull(sp.getNextStartedActivityForResult());
        // No photo path is recorded.
        assertTrue(GamePreferences.loadCameraGalleryAvatar(UserProfile.CAMERA_GALLERY_AVATAR).isEmpty());
    }
}
