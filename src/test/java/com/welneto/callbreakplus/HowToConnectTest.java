/*
 * Drives the connection guide opened from the lobby's connection button, taken as the next
 * activity the lobby starts. It checks that the pager and the group of step buttons follow each
 * other both ways: a swipe checks a button, and a button moves the pager.
 */
package com.welneto.callbreakplus;

import static com.welneto.callbreakplus.Home.idle;
import static com.welneto.callbreakplus.MultiPlayerRun.lobby;
import static com.welneto.callbreakplus.MultiPlayerRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import quareRo.MultiPlayerActivity;

/** The guide to playing on one network, opened from the lobby. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class HowToConnectTest {

    @After
    public void close() throws Exception {
        // The list is empty because this test joins no peers; only the lobby's own connection is
        // closed.
        MultiPlayerRun.disconnect(Collections.emptyList());
    }

    @Test
    public void theGuideShowsSixStepsThatTheButtonsAndSwipesFollow() {
        ActivityController<MultiPlayerActivity> lobby = lobby("ME", 50000);
        idle(1000);
        lobby.get().findViewById(R.id.btnConnection).performClick();
        HowToConnect guide = next(lobby, HowToConnect.class).get();
        ViewPager pages = guide.findViewById(R.id.viewpager);
        RadioGroup steps = guide.findViewById(R.id.rg_help);
        assertEquals(6, pages.getAdapter().getCount());
        assertEquals(R.id.rb_help1, steps.getCheckedRadioButtonId());
        // The pager's first child is page 0 while the current item is still 0, so its text must be
        // the first step's title.
        assertEquals(guide.getString(R.string.htc_title1), ((TextView) pages.getChildAt(0).findViewById(R.id.textViewContent)).getText().toString());
        // Items count from zero, so item 2 is the third page and must check rb_help3.
        pages.setCurrentItem(2);
        assertEquals(R.id.rb_help3, steps.getCheckedRadioButtonId());
        // The sixth button maps back to item 5, the last of the six pages.
        guide.findViewById(R.id.rb_help6).performClick();
        assertEquals(5, pages.getCurrentItem());
        guide.findViewById(R.id.btnClose).performClick();
        assertTrue(guide.isFinishing());
    }
}
