/*
 * Opens Help from the how-to-play button and walks its ViewPager through all five pages. For each
 * page it checks the title string, the first rule text on that page, and that only the current
 * page's dot uses the active slider drawable. The four arrays are indexed by page, so their
 * entries must keep the pager's page order.
 */
package com.welneto.callbreakplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void fivePagesOfRulesWithTitlesAndDots() {
        HomeScreen home = Home.launch().get();
        Home.tap(home.findViewById(R.id.btnHowToPlay));
        Intent intent = shadowOf(home).getNextStartedActivity();
        Help help = Robolectric.buildActivity(Help.class, intent).setup().get();
        ViewPager pager = help.findViewById(R.id.viewpager);
        TextView title = help.findViewById(R.id.tvTitle);
        assertEquals(5, pager.getAdapter().getCount());

        int[] titles = {R.string.help1, R.string.help2, R.string.help3, R.string.help4, R.string.help5};
        int[] firstText = {R.id.textView1, R.id.textView4, R.id.textView6, R.id.textView10, R.id.textView13};
        int[] firstRule = {R.string.rule1, R.string.rule4, R.string.rule6, R.string.rule10, R.string.rule13};
        int[] dots = {R.id.Dot1, R.id.Dot2, R.id.Dot3, R.id.Dot4, R.id.Dot5};
        for (int page = 0; page < 5; page++) {
            // The page changes without smooth scrolling, and idling then runs any posted work
            // before title and dots are read.
            pager.setCurrentItem(page, false);
            Home.idle(0);
            assertEquals(help.getString(titles[page]), title.getText().toString());
            assertEquals(help.getString(firstRule[page]),
                    ((TextView) help.findViewById(firstText[page])).getText().toString());
            for (int d = 0; d < 5; d++) {
                // getCreatedFromResId on the background's shadow gives the drawable resource it
                // was built from, so this checks which drawable was set, not how it looks.
                int expected = d == page ? R.drawable.slider_active : R.drawable.slider_inactive;
                assertEquals(expected, shadowOf(help.findViewById(dots[d]).getBackground()).getCreatedFromResId());
            }
        }
        help.findViewById(R.id.btnClose).performClick();
        assertTrue(help.isFinishing());
    }
}
