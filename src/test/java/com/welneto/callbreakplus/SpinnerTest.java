/*
 * Drives the Spinner screen: a tap on spin asks to watch a rewarded video. The wheel turns only
 * after the reward raises the spin counter, and the prize under the pointer, read from its final
 * rotation, is either paid home or shown as better luck. AsHomeScreen prepares ads, records coins
 * sent home and can take the device offline. The tests cover both prize outcomes, the daily quest
 * completing on the tenth spin, and that declining the video or being offline leaves the wheel and
 * counters untouched.
 */
package com.welneto.callbreakplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import utility.GameData;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class SpinnerTest {
    /**
     * A fresh activity per test, built in setUp.
     */
    private Spinner spinner;

    @Before
    public void setUp() throws InterruptedException {
        spinner = Robolectric.buildActivity(Spinner.class).setup().get();
        AsHomeScreen.setUp(null);
        // Ads are loaded against this spinner so the video the spin prompt asks for can play.
        AsHomeScreen.loadAds(spinner);
    }

    /** Spin button, watch the video, let the wheel stop; returns the prize under the pointer. */
    private int spin() {
        spinner.findViewById(R.id.btn_spin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The first dialog must be the watch-a-video prompt.
        assertEquals(spinner.getString(R.string.hsWatchadtoGetSpin), shadowOf(ask).getMessage().toString());
        // This counter's rise marks the reward. The loop below runs main-thread tasks one at a
        // time, up to 20, so it stops while the wheel is still turning and the close check can see
        // it.
        int spins = GamePreferences.a_getSpinthewheel();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the video plays, then the wheel starts
        for (int i = 0; i < 20 && GamePreferences.a_getSpinthewheel() == spins; i++)
            shadowOf(Looper.getMainLooper()).runOneTask();
        assertFalse(spinner.findViewById(R.id.close).isClickable()); // no closing while it turns
        // Five seconds lets the wheel settle, after which close works again.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(spinner.findViewById(R.id.close).isClickable());
        float angle = spinner.findViewById(R.id.roundspinner).getRotation();
        // The index is the rotation over 30 degrees, rounded. For example, a rotation of 95 gives
        // 3.17, so CoinsAmount[3].
        return spinner.CoinsAmount[Math.round(angle / 30)];
    }

    @Test
    public void spinAfterRewardedVideoPaysThePrizeOrBetterLuck() throws Exception {
        boolean paid = false, nothing = false;
        // The prize varies per spin, so it keeps spinning, up to 300 times, until both a paid and
        // an empty spin have been seen.
        for (int i = 0; i < 300 && !(paid && nothing); i++) {
            // The count before this spin, so the new entry's index is known.
            int sent = AsHomeScreen.coinsSentHome().size();
            int prize = spin();
            Dialog shown = ShadowDialog.getLatestDialog();
            if (prize == 0) {
                assertEquals("Better luck next time", ((TextView) shown.findViewById(R.id.DialogtMessage)).getText().toString());
                shown.findViewById(R.id.leftbtn).performClick();
                nothing = true;
            } else {
                assertEquals(GameData.getCoinsFormat(prize), ((TextView) shown.findViewById(R.id.tvValueYouGot)).getText().toString());
                shown.findViewById(R.id.btnCollect).performClick();
                // Idling lets the collect tap send the coins home before the list is read.
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(Long.valueOf(prize), AsHomeScreen.coinsSentHome().get(sent));
                paid = true;
            }
            // A paid spin adds exactly one entry; an empty one adds none.
            assertEquals(sent + (prize == 0 ? 0 : 1), AsHomeScreen.coinsSentHome().size());
            assertFalse(shown.isShowing());
        }
        assertTrue(paid && nothing);
    }

    @Test
    public void spinQuestCompletesAtTenSpins() {
        for (int i = 1; i <= 10; i++) {
            // Cleared each spin so a toast, if any, comes from this spin alone.
            ShadowToast.reset();
            spin();
            Toast toast = ShadowToast.getLatestToast();
            String title = toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tvNotificationTitle)).getText().toString();
            // Spins 1 to 9 show no toast; only the tenth shows the quest title.
            assertEquals("spin " + i, i == 10 ? "DAILY QUEST COMPLETED" : null, title);
            assertEquals(i, GamePreferences.q_getSpinTheWheel());
            assertEquals(i, GamePreferences.a_getSpinthewheel());
        }
    }

    @Test
    public void noSpinOfflineOrWithoutTheVideo() {
        float angle = spinner.findViewById(R.id.roundspinner).getRotation();
        spinner.findViewById(R.id.btn_spin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Declining the video must not turn the wheel.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        AsHomeScreen.goOffline(spinner);
        // After the reset, a null latest dialog proves no new prompt was shown offline.
        ShadowAlertDialog.reset();
        spinner.findViewById(R.id.btn_spin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(spinner.getString(R.string._TextCrosscheckConnectivity), ShadowToast.getTextOfLatestToast());

        // Longer than a spin takes, so any turn would have ended; rotation and quest count stay as
        // before.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(angle, spinner.findViewById(R.id.roundspinner).getRotation(), 0f);
        assertEquals(0, GamePreferences.q_getSpinTheWheel());
    }
}
