/*
 * Runs HomeScreen through Home.launch and checks the flows it starts on its own or from its
 * buttons. These include video coins, the level-up and post-game popups, leaderboard sign-in, the
 * rate prompt and the back-press dialogs. They also include the update check and the restart
 * through SplashActivity when the stored process id differs. Popups are read as the latest dialog
 * or alert dialog, and taps go through Home.tap to clear the buttons' double-tap guard. Chips
 * start at the 50000 of fresh preferences, so each expected balance is 50000 plus the reward.
 */
package com.welneto.callbreakplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import drarafen.StaticDataFields;
import utility.GameData;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void freeCoinsForWatchingAVideo() throws Exception {
        HomeScreen home = Home.launch().get();
        // The free-coins offer depends on a loaded rewarded ad, so this waits for one before
        // tapping.
        Home.adsReady();
        Home.tap(home.findViewById(R.id.btnFreeChips));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Would you like to watch video ad to get 300 Coins?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Home.idle(0);

        Dialog reward = Home.dialog();
        assertEquals("300", text(reward, R.id.tvValueYouGot));
        Home.tap(reward.findViewById(R.id.btnCollect));
        // 50000 + 300 = 50300, and the watch-video count goes from 0 to 1.
        assertEquals(50300, GamePreferences.getChips());
        assertEquals(1, GamePreferences.q_getWatchVideo());
        // The coin label is refreshed later, so 2.1 seconds of looper time pass before it reads
        // 50.3 K.
        Home.idle(2100);
        assertEquals("50.3 K", ((TextView) home.findViewById(R.id.textCoin)).getText().toString());
    }

    /** Coin amounts keep their short form where the decimal separator is a comma. */
    @Test
    public void coinsKeepTheirShortFormUnderACommaLocale() {
        Locale before = Locale.getDefault();
        // Under this locale the decimal separator is a comma, yet the expected text keeps a dot:
        // 1234 is 1.234 thousand, shown to two decimals as 1.23 K.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("1.23 K", GameData.getCoinsFormat(1234));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void levelUpRewardIsCollectedOnce() {
        // The level moves from 6.9 to 7.1 before launch, so the popup shows level 7 and a reward
        // of 700.
        GamePreferences.setLevel(6.9f);
        GamePreferences.setLevel(7.1f);
        ActivityController<HomeScreen> home = Home.launch();
        Dialog reward = Home.dialog();
        assertEquals("7", text(reward, R.id.tvValueLevel));
        assertEquals("700", text(reward, R.id.tvValueYouGot));
        Home.tap(reward.findViewById(R.id.btnCollect));
        // 50000 + 700 = 50700.
        assertEquals(50700, GamePreferences.getChips());

        // Pause and resume rerun HomeScreen's popup checks. The latest dialog is still the same
        // object, so no second reward popup opened.
        home.pause().resume();
        Home.idle(600);
        assertSame(reward, Home.dialog());
    }

    /** The doubled level-up reward marks the reward collected too, so a resume cannot pay it again. */
    @Test
    public void doubledLevelUpRewardIsNotOfferedAgain() throws Exception {
        // The level moves from 1.9 to 2.0; the doubled reward adds 400, for 50400 in all.
        GamePreferences.setLevel(1.9f);
        GamePreferences.setLevel(2.0f);
        ActivityController<HomeScreen> home = Home.launch();
        Home.adsReady();
        Dialog reward = Home.dialog();
        Home.tap(reward.findViewById(R.id.btnCollect2X));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Home.idle(0);
        assertEquals(50400, GamePreferences.getChips());
        assertFalse(reward.isShowing());

        // The latest dialog is kept before the resume, so assertSame shows that no new dialog
        // appears afterwards.
        Dialog last = Home.dialog();
        home.pause().resume();
        Home.idle(600);
        assertSame(last, Home.dialog());
        assertTrue(GamePreferences.getisLRC());
    }

    @Test
    public void resultPopupAfterLeavingAGame() {
        ActivityController<HomeScreen> home = Home.launch();
        // what a table leaves behind when the player exits having lost a 1,000 boot
        HomeScreen.CoinsWhenStarted = GamePreferences.getChips() + 1000;
        StaticDataFields.isGamePlayed = true;
        HomeScreen.IsPopUpFirstTimes = true;
        // These statics take effect on resume, so pausing and resuming makes HomeScreen show the
        // result popup.
        home.pause().resume();
        Home.idle(600);

        Dialog result = Home.dialog();
        assertEquals("CONGRATULATIONS!", text(result, R.id.tvTitle));
        assertEquals("YOU LOST", text(result, R.id.DialogMessage));
        TextView amount = result.findViewById(R.id.tvUserCoinValue);
        assertEquals("-1.0 K", amount.getText().toString());
        assertEquals(home.get().getColor(R.color.coincolorred), amount.getCurrentTextColor());
        Home.tap(result.findViewById(R.id.btnClose));
        assertFalse(result.isShowing());
        // Closing clears isGamePlayed, so a later resume will not show the result again.
        assertFalse(StaticDataFields.isGamePlayed);
    }

    @Test
    public void leaderboardSignInFailsWithTheGamesMessage() {
        HomeScreen home = Home.launch().get();
        ShadowActivity shadow = shadowOf(home);
        // Drains every pending for-result start, so the next read is the one the leaderboard
        // button causes.
        while (shadow.getNextStartedActivityForResult() != null) {
            // the silent sign-in at start already asked for an interactive one
        }
        Home.tap(home.findViewById(R.id.btnLeaderboard));
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        // The sign-in is started with request code 1000, and a cancelled result makes HomeScreen
        // show the sign-in failure alert.
        assertEquals(1000, signIn.requestCode);
        shadow.receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent());
        Home.idle(0);
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.sign_in_failed), shadowOf(failed).getMessage().toString());
    }

    @Test
    public void rateOpensTheStoreAndStopsThePrompt() {
        // A rate count of 5 makes the launch show the rate prompt, and the count is reset to 0.
        GamePreferences.setRateCount(5);
        HomeScreen home = Home.launch().get();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.rate_game), shadowOf(prompt).getMessage().toString());
        assertEquals(0, GamePreferences.getRateCount());
        // The prompt is declined, yet the rate button afterwards still opens the store and marks
        // the app rated.
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        Home.tap(home.findViewById(R.id.rate));
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.welneto.callbreakplus", store.getDataString());
        assertTrue(GamePreferences.getIsAppRated());
    }

    @Test
    public void backAsksBeforeExitingOrOffersMoreGames() {
        HomeScreen home = Home.launch().get();
        Dialog moreGames = null;
        // Back may show a different dialog on each press, so up to 60 presses are tried until the
        // more-games dialog appears. Each dialog is dismissed so the next press starts fresh.
        for (int i = 0; i < 60 && moreGames == null; i++) {
            home.onBackPressed();
            Dialog shown = Home.dialog();
            if (shown.findViewById(R.id.llMoregames) != null)
                moreGames = shown;
            shown.dismiss();
        }
        assertNotNull(moreGames);
        moreGames.findViewById(R.id.ivMindi).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.welneto.mindi",
                shadowOf(home).getNextStartedActivity().getDataString());

        // offline the exit prompt always comes; YES closes the game
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        home.onBackPressed();
        Dialog exit = Home.dialog();
        assertEquals("GAME EXIT", text(exit, R.id.DialogTitle));
        // leftbtn is the exit prompt's YES button.
        exit.findViewById(R.id.leftbtn).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void updateCheckFindsNoUpdateAndHomeStays() {
        HomeScreen home = Home.launch().get();
        ShadowActivity.IntentForResult started;
        // Every intent started for a result is drained, and none may carry the update request
        // code.
        while ((started = shadowOf(home).getNextStartedActivityForResult()) != null) {
            assertNotEquals(100, started.requestCode); // HomeScreen's update-flow request code
        }
        assertFalse(home.isFinishing());
    }

    @Test
    public void changedPidRestartsFromTheSplash() {
        // A stored pid other than this process's makes HomeScreen finish before its layout is set
        // and start SplashActivity.
        GamePreferences.setPid(android.os.Process.myPid() + 1);
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        assertTrue(home.isFinishing());
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertNull(home.findViewById(R.id.textCoin));

        // Running the splash stores the current pid, so the next HomeScreen does not restart.
        Robolectric.buildActivity(SplashActivity.class, restart).setup();
        assertEquals(android.os.Process.myPid(), GamePreferences.getPid());
    }
}
