/*
 * Shows a five-page swipeable help screen for the card game inside a fixed-ratio box, with a
 * title, a row of dot indicators and a close button. onCreate inflates the layout and calls
 * defineIds, which gives the ViewPager a CustomPagerAdapter, sizes each view from getScreenHeight
 * values and registers a PageSelectListener. The adapter inflates one layout per HelpPage constant
 * and scales that page's text. The listener shares the activity's dots, titles and tvTitle fields,
 * and on each page change it updates the title and highlights the matching dot. Pressing close
 * plays a click sound and finishes the activity with an exit animation.
 */
package com.welneto.callbreakplus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import utility.GamePreferences;
import utility.GameSound;

public class Help extends MyBaseClassActivity implements OnClickListener 
{	
    /**
     * One indicator per help page, indexed by pager position in PageSelectListener. Its length
     * must match the number of HelpPage constants and titles entries.
     */
    private ImageView[] dots = new ImageView[5];
	private Button btnClose;
	private TextView tvTitle;
	/**
	 * Heading for each page position; entry i is shown for page i, so the order must follow the
	 * HelpPage order.
	 */
	private String[] titles = new String[] {"PLAYERS & CARDS","DEAL & BID","GAME PLAY","POINTS","RESULT"};
	/**
	 * Looks up views in the help layout, so it must run after setContentView. Every size is
	 * derived from getScreenHeight results so the screen scales as a whole.
	 */
	@SuppressLint("WrongViewCast")
	private void defineIds() 
	{		
		final ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new CustomPagerAdapter(this));
		
		// The container keeps a 525:305 width-to-height ratio using integer arithmetic, so h = 305
		// gives w = 525 and h = 610 gives w = 1050.
		int h=getScreenHeight(305);
		int w=h*525/305;
		FrameLayout.LayoutParams params=(FrameLayout.LayoutParams)findViewById(R.id.HelpContainer).getLayoutParams();
		params.width=w;
		params.height=h;
		
		// The pager area keeps a 480:200 ratio and its top margin is 18/200 of its height; h = 400
		// gives w = 960 and topMargin = 36.
		h=getScreenHeight(200);
		w=h*480/200;
		params=(FrameLayout.LayoutParams)viewPager.getLayoutParams();
		params.width=w;
		params.height=h;
		params.topMargin=h*18/200;
		
		viewPager.addOnPageChangeListener(new PageSelectListener());
		
		params=(FrameLayout.LayoutParams)findViewById(R.id.llDots).getLayoutParams();
		params.bottomMargin=getScreenHeight(10);
		this.dots[0]=(ImageView)findViewById(R.id.Dot1);
		this.dots[1]=(ImageView)findViewById(R.id.Dot2);
		this.dots[2]=(ImageView)findViewById(R.id.Dot3);
		this.dots[3]=(ImageView)findViewById(R.id.Dot4);
		this.dots[4]=(ImageView)findViewById(R.id.Dot5);
		// Each dot is a square of side w, and dots two to five get a left gap of one third of w. w
		// = 15 gives a 5-pixel gap and w = 30 gives 10; the first dot gets no gap here.
		w=getScreenHeight(15);
		LinearLayout.LayoutParams params1=(LinearLayout.LayoutParams)dots[0].getLayoutParams();
		params1.width=w;
		params1.height=w;
		params1=(LinearLayout.LayoutParams)dots[1].getLayoutParams();
		params1.width=w;
		params1.height=w;
		params1.leftMargin=w*5/15;
		params1=(LinearLayout.LayoutParams)dots[2].getLayoutParams();
		params1.width=w;
		params1.height=w;
		params1.leftMargin=w*5/15;
		params1=(LinearLayout.LayoutParams)dots[3].getLayoutParams();
		params1.width=w;
		params1.height=w;
		params1.leftMargin=w*5/15;
		params1=(LinearLayout.LayoutParams)dots[4].getLayoutParams();
		params1.width=w;
		params1.height=w;
		params1.leftMargin=w*5/15;
				
		tvTitle=(TextView)findViewById(R.id.tvTitle);
		// COMPLEX_UNIT_PX takes raw pixels, so the size follows the getScreenHeight value and not
		// the user's font scaling.
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(20));
		tvTitle.setTypeface(GamePreferences.fontStyle);
		FrameLayout.LayoutParams fparams = (FrameLayout.LayoutParams) tvTitle.getLayoutParams();
		fparams.topMargin = getScreenHeight(13);
		
		btnClose=(Button)findViewById(R.id.btnClose);
		btnClose.setOnClickListener(this);
		// The close button is an h-by-h square with top and right margins of 3/42 of h, so h = 84
		// gives 6-pixel margins.
		h=getScreenHeight(42);
		fparams = (FrameLayout.LayoutParams) btnClose.getLayoutParams();
		fparams.height = h;
		fparams.width = h;
		fparams.topMargin = h*3/42;
		fparams.rightMargin = h*3/42;
	}		

	@Override
	public void onClick(View v) {
		// Only btnClose registers this activity as its click listener. The identity check still
		// keeps any other view from closing the screen.
		if(v==btnClose)
		{
			GameSound.getInstance(getApplicationContext()).PlaySound(GameSound.buttonClick);
			Help.this.finish();
			// Called right after finish: 0 gives no enter animation, and the leaving screen plays
			// intoright.
			overridePendingTransition(0, R.anim.intoright);
		}		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// When this returns true, onCreate stops before setContentView, so no layout is set and
		// defineIds never runs.
		if(MyPIDisChanged())
			return;
		setContentView(R.layout.help);
		defineIds();			
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
		// The result is ignored here, so resuming never skips any work.
		MyPIDisChanged();
	}

	/**
	 * A constant's ordinal is its pager position. instantiateItem and getPageTitle index values()
	 * by position, so the constant order sets the page order and the count sets getCount.
	 */
	private enum HelpPage {
		
		HELP1(R.string.help1, R.layout.helpcontainer1),
		HELP2(R.string.help2, R.layout.helpcontainer2),
		HELP3(R.string.help3, R.layout.helpcontainer3),
		HELP4(R.string.help4, R.layout.helpcontainer4),
		HELP5(R.string.help5, R.layout.helpcontainer5);

	    private int mTitleResId;
	    private int mLayoutResId;

	    HelpPage(int titleResId, int layoutResId) {
	        mTitleResId = titleResId;
	        mLayoutResId = layoutResId;
	    }

	    public int getLayoutResId() {
	        return mLayoutResId;
	    }

	    public int getTitleResId() {
	        return mTitleResId;
	    }		        

	}
	
	public class CustomPagerAdapter extends PagerAdapter {

	    private Context mContext;

	    CustomPagerAdapter(Context context) {
	        mContext = context;
	    }

	    /**
	     * Applies the text sizes and gaps for one page. Views are looked up inside the freshly
	     * inflated page, so each id must exist in that page's layout. Page 2 uses 12-unit text and
	     * 10-unit gaps, and the other pages use 15 and 20. Any position outside 0 to 4 is left
	     * unchanged.
	     */
	    @SuppressLint("WrongViewCast")
		private void setLayout(int position, ViewGroup collection) {
	    	if(position==0)
	    	{	    		
	    		TextView tv1=(TextView) collection.findViewById(R.id.textView1);
	    		tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(15));
	    		tv1.setTypeface(GamePreferences.fontStyle);
	    		
	    		TextView tv2=(TextView) collection.findViewById(R.id.textView2);
	    		tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(15));
	    		tv2.setTypeface(GamePreferences.fontStyle);
	    		
	    		TextView tv3=(TextView) collection.findViewById(R.id.textView3);
	    		tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(15));
	    		tv3.setTypeface(GamePreferences.fontStyle);
	    		
	    		LinearLayout.LayoutParams fparams = (LinearLayout.LayoutParams) tv2.getLayoutParams();
	    		fparams.topMargin = getScreenHeight(20);
	    		fparams = (LinearLayout.LayoutParams) tv3.getLayoutParams();
	    		fparams.topMargin = getScreenHeight(20);
	    	}
	    	else if(position==1)
	    	{	    		
	    		TextView tv4=(TextView) collection.findViewById(R.id.textView4);
	    		tv4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(15));
	    		tv4.setTypeface(GamePreferences.fontStyle);	    		
	    		TextView tv5=(TextView) collection.findViewById(R.id.textView5);
	    		tv5.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(15));
	    		tv5.setTypeface(GamePreferences.fontStyle);	    		
	    		LinearLayout.LayoutParams fparams = (LinearLayout.LayoutParams) tv5.getLayoutParams();
	    		fparams.topMargin = getScreenHeight(20);
	    	}
	    	else if(position==2)
	    	{	    		
	    		TextView tv6=(TextView) collection.findViewById(R.id.textView6);
	    		tv6.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(12));
	    		tv6.setTypeface(GamePreferences.fontStyle);	    		
	    		TextView tv7=(TextView) collection.findViewById(R.id.textView7);
	    		tv7.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(12));
	    		tv7.setTypeface(GamePreferences.fontStyle);
	    		TextView tv8=(TextView) collection.findViewById(R.id.textView8);
	    		tv8.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(12));
	    		tv8.setTypeface(GamePreferences.fontStyle);
	    		TextView tv9=(TextView) collection.findViewById(R.id.textView9);
	    		tv9.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(12));
	    		tv9.setTypeface(GamePreferences.fontStyle);
	    		LinearLayout.LayoutParams fparams = (LinearLayout.LayoutParams) tv7.getLayoutParams();
	    		fparams.topMargin = getScreenHeight(10);
	    		fparams = (LinearLayout.LayoutParams) tv8.getLayoutParams();
	    		fparams.topMargin = getScreenHeight(10);
	    		fparams = (LinearLayout.LayoutParams) tv9.getLayoutParams();
	    		fparams.topMargin = getScreenHeight(10);
	    	}
	    	else if(position==3)
	    	{	    		
	    		TextView tv10=(TextView) collection.findViewById(R.id.textView10);
	    		tv10.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(15));
	    		tv10.setTypeface(GamePreferences.fontStyle);
	    		
	    		TextView tv11=(TextView) collection.findViewById(R.id.textView11);
	    		tv11.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(15));
	    		tv11.setTypeface(GamePreferences.fontStyle);;
	    		
	    		TextView tv12=(TextView) collection.findViewById(R.id.textView12);
	    		tv12.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(15));
	    		tv12.setTypeface(GamePreferences.fontStyle);
	    		
	    		LinearLayout.LayoutParams fparams = (LinearLayout.LayoutParams) tv11.getLayoutParams();
	    		fparams.topMargin = getScreenHeight(20);
	    		fparams = (LinearLayout.LayoutParams) tv12.getLayoutParams();
	    		fparams.topMargin = getScreenHeight(20);
	    			    		
	    	}
	    	else if(position==4)
	    	{	    		
	    		TextView tv13=(TextView) collection.findViewById(R.id.textView13);
	    		tv13.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(15));
	    		tv13.setTypeface(GamePreferences.fontStyle);
	    		TextView tv14=(TextView) collection.findViewById(R.id.textView14);
	    		tv14.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(15));
	    		tv14.setTypeface(GamePreferences.fontStyle);
	    		
	    		LinearLayout.LayoutParams fparams = (LinearLayout.LayoutParams) tv14.getLayoutParams();
	    		fparams.topMargin = getScreenHeight(20);
	    	}
	    }
	    
	    @NonNull
	    @Override
	    public Object instantiateItem(@NonNull ViewGroup collection, int position) {
	        // A position outside values() would throw, but ViewPager only asks for positions below
	        // getCount.
	        HelpPage help = HelpPage.values()[position];
	        LayoutInflater inflater = LayoutInflater.from(mContext);
	        // Inflating with attachToRoot false applies the pager's layout params without
	        // attaching the view, so it is added explicitly once. The view itself is returned as
	        // the page key.
	        ViewGroup layout = (ViewGroup) inflater.inflate(help.getLayoutResId(), collection, false);
	        collection.addView(layout);
	        setLayout(position,layout);
	        return layout;
	    }

	    @Override
	    public void destroyItem(@NonNull ViewGroup collection, int position, @NonNull Object view) {
	        // The key object is the page view returned by instantiateItem, so removing it detaches
	        // exactly that page.
	        collection.removeView((View) view);
	    }

	    @Override
	    public int getCount() {
	        return HelpPage.values().length;
	    }

	    @Override
	    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
	        // Identity works because instantiateItem returns the page view itself as its key.
	        return view == object;
	    }

	    @Override
	    public CharSequence getPageTitle(int position) {
	        // Titles here come from string resources, separate from the titles array that drives
	        // tvTitle.
	        HelpPage customPagerEnum = HelpPage.values()[position];
	        return mContext.getString(customPagerEnum.getTitleResId());
	    }

	}
	
	/**
	 * Reads and writes the activity's tvTitle, titles and dots, so it may only be registered after
	 * defineIds has filled them.
	 */
	private class PageSelectListener extends ViewPager.SimpleOnPageChangeListener {
	    @Override
	    public void onPageSelected(int position) {
	        // The typeface is set again with each new title so the heading keeps the game font.
	        tvTitle.setText(titles[position]);
	        tvTitle.setTypeface(GamePreferences.fontStyle);
	        // Visits every dot so that only the selected one is active; for position 2, dots 0, 1,
	        // 3 and 4 get the inactive background.
	        for (int i = 0; i < dots.length; i++) 
	        {
	            if (i == position)
	                dots[i].setBackgroundResource(R.drawable.slider_active);
	            else
	                dots[i].setBackgroundResource(R.drawable.slider_inactive);
	        }
	    }
	}
}
