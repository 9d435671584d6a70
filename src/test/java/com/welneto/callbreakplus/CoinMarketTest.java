/*
 * Drives the CoinMarket screen with and without PaidStore, which install() puts in place and the
 * @After hook removes again. Without it, the packs show the JSON prices and any purchase fails
 * with an alert. With it, prices come from billing, and a coin pack pays once and is consumed. The
 * item at position 6 sets the purchase flag, stays owned and is restored on the next visit without
 * being counted twice. Offline, a tap only shows a toast. Each screen is opened with the looper
 * advanced five seconds, and every buy waits out the tap debounce first.
 */
package com.welneto.callbreakplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.PaidStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class CoinMarketTest {

    @Before
    public void setUp() {
        // Sets the font and a homeScreenHandler that records messages, and leaves
        // GameData.activity null because no home activity is built here.
        AsHomeScreen.setUp(null);
    }

    @After
    public void tearDown() {
        // Removing the store after every test means the next test sees the unpaid store unless it
        // installs one itself.
        PaidStore.uninstall();
    }

    private static CoinMarket open() {
        ActivityController<CoinMarket> c = Robolectric.buildActivity(CoinMarket.class).setup();
        // billing answers at once; the 5-second fallback has passed too
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return c.get();
    }

    private static View cell(CoinMarket m, int position) {
        RecyclerView rv = m.findViewById(R.id.mRecyclerView);
        // findViewHolderForAdapterPosition returns null for a position that isn't laid out, so the
        // list scrolls there first. Idling lets the layout for that position run.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    private static String buy(CoinMarket m, int position) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the 600 ms tap debounce
        cell(m, position).findViewById(R.id.MainContainer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog alert = ShadowDialog.getLatestDialog();
        // null means no dialog has been shown in this test; otherwise the text of the alert's
        // message is returned.
        return alert == null ? null : ((TextView) alert.findViewById(R.id.DialogtMessage)).getText().toString();
    }

    @Test
    public void unpaidStoreShowsJsonPacksAndSellsNothing() {
        CoinMarket m = open();
        View first = cell(m, 0);
        assertEquals(View.GONE, first.findViewById(R.id.progressBar).getVisibility());
        // Without PaidStore the progress bar is already gone, and the buttons show the JSON
        // prices: ₹ 10 at position 0 and ₹ 150 at position 6.
        assertEquals("₹ 10", text(first, R.id.btnPurchase));
        assertEquals("₹ 150", text(cell(m, 6), R.id.btnPurchase));

        assertEquals("UNABLE TO PURCHASE THIS ITEM.TRY AGAIN LATER.", buy(m, 0));
        // 50000 is the chip count of fresh preferences; the failed purchase leaves it and the
        // purchase flag unchanged.
        assertEquals(50000, GamePreferences.getChips());
        assertFalse(GamePreferences.getIsPurchase());
    }

    @Test
    public void completedPurchaseAddsThePackCoinsOnce() {
        PaidStore store = PaidStore.install();
        CoinMarket m = open();
        // With billing installed, the button shows the store's price instead of the JSON one.
        assertEquals("$1.99", text(cell(m, 1), R.id.btnPurchase));

        // Pack 1 adds 50000, so 50000 + 50000 = 100000. The purchase is consumed, so owned ends
        // empty.
        assertEquals("CONGRATULATIONS! 50000 COINS ADDED IN YOUR ACCOUNT.", buy(m, 1));
        assertEquals(100000, GamePreferences.getChips());
        assertTrue(store.owned.isEmpty()); // consumed

        m.findViewById(R.id.btnClose).performClick();
        assertTrue(m.isFinishing());
        // Reopening the screen queries purchases again. The pack was consumed, so the balance
        // stays at 100000 rather than growing a second time.
        open();
        assertEquals(100000, GamePreferences.getChips());
    }

    @Test
    public void removeAdsSetsThePurchaseFlagAndCountsTheAchievementOnce() {
        PaidStore store = PaidStore.install();
        CoinMarket m = open();

        // Position 6 sets the purchase flag and the achievement counter but adds no coins, and the
        // purchase stays owned.
        buy(m, 6);
        assertTrue(GamePreferences.getIsPurchase());
        assertEquals(1, GamePreferences.a_getRemoveAds());
        assertEquals(50000, GamePreferences.getChips());
        assertEquals(1, store.owned.size()); // kept, not consumed

        // The second visit restores the flag from the owned purchase, while a_getRemoveAds stays
        // at 1.
        open(); // restored on the next visit, not counted again
        assertEquals(1, GamePreferences.a_getRemoveAds());
        assertTrue(GamePreferences.getIsPurchase());
    }

    @Test
    public void offlineTapOnlyWarns() {
        CoinMarket m = open();
        // Every NetworkInfo is marked disconnected only after the screen has loaded, so the list
        // is filled but the tap sees no connection.
        AsHomeScreen.goOffline(m);

        // No dialog appears at all; the connectivity toast is the only feedback.
        assertNull(buy(m, 0));
        assertEquals(m.getString(R.string._TextCrosscheckConnectivity), ShadowToast.getTextOfLatestToast());
    }
}
