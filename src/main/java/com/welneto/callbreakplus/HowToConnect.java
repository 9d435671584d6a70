/*
 * Shows a paged guide, one page per row of steps, with a radio group that follows the pager and
 * moves it when a button is tapped. onCreate gives up before building anything if the process
 * changed, because the task is then already being restarted. The close button plays a click and
 * slides the screen out.
 */
package com.welneto.callbreakplus;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import utility.GamePreferences;
import utility.GameSound;

/**
 * Guide to local Wi-Fi multiplayer, one page per step. The radio buttons show the current step
 * and jump to a step when tapped.
 */
public class HowToConnect extends MyBaseClassActivity {
    /** Title and description of each step, in page order; one radio button per step. */
    private final int[][] steps = {
            {R.string.htc_title1, R.string.htc_desc1},
            {R.string.htc_title2, R.string.htc_desc2},
            {R.string.htc_title3, R.string.htc_desc3},
            {R.string.htc_title4, R.string.htc_desc4},
            {R.string.htc_title5, R.string.htc_desc5},
            {R.string.htc_title6, R.string.htc_desc6}};
    private final int[] stepButtons = {R.id.rb_help1, R.id.rb_help2, R.id.rb_help3, R.id.rb_help4, R.id.rb_help5, R.id.rb_help6};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isPIDChanged has already finished the task and opened SplashActivity, so the layout is
        // not built.
        if (MyPIDisChanged())
            return;
        setContentView(R.layout.how_to_connect);
        final ViewPager viewPager = findViewById(R.id.viewpager);
        final RadioGroup rgHelp = findViewById(R.id.rg_help);
        viewPager.setAdapter(new StepsAdapter());
        // The pager opens on page 0, so its button starts checked.
        rgHelp.check(stepButtons[0]);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position indexes stepButtons, so stepButtons must have one entry per row of
                // steps.
                rgHelp.check(stepButtons[position]);
            }
        });
        // A check made by onPageSelected also arrives here, asking for the page that is already
        // current.
        rgHelp.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < stepButtons.length; i++) {
                if (stepButtons[i] == checkedId)
                    viewPager.setCurrentItem(i);
            }
        });
        findViewById(R.id.btnClose).setOnClickListener(v -> {
            GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
            finish();
            // Called after finish() so that the closing screen leaves with the intoright
            // animation.
            overridePendingTransition(0, R.anim.intoright);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The process may have been replaced while in the background; the result is not needed
        // because the check itself restarts the task.
        MyPIDisChanged();
    }

    private class StepsAdapter extends PagerAdapter {
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup collection, int position) {
            // Inflated without attaching and added below; the page itself is returned as the key,
            // which isViewFromObject matches by identity.
            View page = LayoutInflater.from(HowToConnect.this).inflate(R.layout.item_howtoconnect, collection, false);
            TextView content = page.findViewById(R.id.textViewContent);
            TextView desc = page.findViewById(R.id.textViewDesc);
            content.setText(steps[position][0]);
            desc.setText(steps[position][1]);
            // Sizes in design units: 20 of 360 is 40 px on a 720-px-high screen.
            content.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(20));
            desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(15));
            content.setTypeface(GamePreferences.fontStyle);
            desc.setTypeface(GamePreferences.fontStyle);
            collection.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup collection, int position, @NonNull Object view) {
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            // The page count comes from steps, which stepButtons must match.
            return steps.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
