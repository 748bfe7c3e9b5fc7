/*
 * Activity that builds in code a screen made of a header bar with back button, title and count,
 * then a three-tab bar. Below them come a list that can ask for more items and a hidden loading
 * panel. Click, item-click and load-more callbacks are registered on these views, but their bodies
 * here are empty, as are most lifecycle overrides. initViews must run before the public view
 * fields are used, and onCreate does not call it.
 */
package com.ad.creditswall;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ad.view.builder.activity.BaseActivity;
import com.ad.view.builder.drawable.DensityUtil;
import com.ad.view.builder.drawable.ResourceLoader;
import com.ad.view.builder.model.ad.bean.CreditsWallAdInfo;
import com.ad.view.builder.text.StringConstants;
import com.ad.view.builder.view.LV;
import com.ad.view.builder.view.LoadMoreListener;
import com.ad.view.builder.view.LoadingPanel;

import java.util.List;

public class BaseWallActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,LoadMoreListener {

 	/**
 	 * Header back button, 48 dp square; its taps reach onClick with id 0x102.
 	 */
 	public Button backButton;
 	/**
 	 * Strip under the left tab; after initViews it is the only visible indicator of the three.
 	 */
 	public TextView leftTabIndicator;
 	/**
 	 * View produced by adapter.createView(), placed below the list and hidden with GONE at start.
 	 */
 	public View adapterView;
	public TextView middleTabIndicator;
	public TextView rightTabIndicator;

	/**
	 * Separators between the tabs, 2 dp wide and 40 dp tall, centered vertically.
	 */
	public View tabSeparatorLeft;
	public View tabSeparatorRight;

	public LinearLayout rootLayout;
	public List<CreditsWallAdInfo> adList; // Ad data
	/**
	 * Builds adapterView and sends its clicks to this activity's onClick.
	 */
	public LoadingPanel adapter;

	/**
	 * Item clicks and load-more requests from this list come back to this activity.
	 */
	public LV listView; // List view

	public View headerDivider;
	public View listDivider;
	public TextView rightTabText;
	/**
	 * Header count, starting at "0"; its id 0x101 is the anchor that the count icon is placed left
	 * of.
	 */
	public TextView countText;
	public TextView countIcon;

	/**
	 * Does nothing here, although initViews registers this activity as the list's load-more
	 * listener, so load-more requests have no effect unless a subclass overrides this.
	 */
	@Override
	public void onLoadMore() {	
	}
	
	/**
	 * The list's animation is paused before the activity is torn down; the null check covers an
	 * activity whose initViews never ran.
	 */
	@Override
	protected void onDestroy() {
		if (listView != null)
			listView.pauseAnimation();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * The layout is not built here; initViews must be called after super.onCreate and before any
	 * view field is read.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Receives clicks from the back button (0x102), the three tabs (0x103, 0x104, 0x105) and
	 * whatever the loading panel reports, but does nothing here; the view ids let an override tell
	 * them apart.
	 */
	@Override
	public void onClick(View v) { 
	}

	/**
	 * Empty here; list item clicks arrive with their position in index.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
	}

	/**
	 * Builds the whole view tree and installs it with setContentView as the last step. The root
	 * stacks, top to bottom, header, divider, tab bar, divider, list and loading panel, in the
	 * order of the addView calls at the end.
	 */
	public void initViews() {
		rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(Color.WHITE);
		// Add header

		RelativeLayout topLayout = new RelativeLayout(this);
		// Header bar background; the bar is 53.3 dp tall, converted to pixels by
		// DensityUtil.dip2px.
		topLayout.setBackgroundColor(Color.rgb(179, 201, 103));

		// These params are not set on topLayout here; they apply when topLayout is added to the
		// root.
		LinearLayout.LayoutParams topLayoutLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, DensityUtil.dip2px(this,
						53.3f));
		topLayout.setId(0x99);
		topLayout.setGravity(Gravity.CENTER);

		backButton = new Button(this);
		// With only CENTER_VERTICAL and no horizontal rule, the button sits at the left edge.
		RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(

				DensityUtil.dip2px(this, 48.0f),
				DensityUtil.dip2px(this, 48.0f));

		buttonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

		backButton.setLayoutParams(buttonLayoutParams);
		backButton.setId(0x102);
		backButton.setOnClickListener(this);
		backButton.setGravity(Gravity.CENTER_VERTICAL);

		backButton.setBackgroundDrawable(ResourceLoader.loadDrawableFromAssets(
				this, StringConstants.backButtonImage));
		topLayout.addView(backButton);

		// Add Title text.
		TextView titleTextView = new TextView(this);
		topLayout.setId(0x100);
		// The title fills the whole header and centers its text, so the text stays centered on the
		// bar whatever sits at the sides.
		titleTextView.setLayoutParams(new
				 RelativeLayout.LayoutParams(
				 RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
				 
				
		titleTextView.setGravity(Gravity.CENTER);
		titleTextView.setText(StringConstants.wallTitle);
		titleTextView.setTextSize(18.6f);
		titleTextView.setTextColor(Color.WHITE);
		titleTextView.getPaint().setFakeBoldText(true);

	
		topLayout.addView(titleTextView);

		countText = new TextView(this);

		// This id must match the LEFT_OF rule on countIcon, which refers to 0x101 to place the
		// icon beside the count.
		countText.setId(0x101);

		countText.setTextColor(Color.WHITE);

		countText.setTextSize(15f);
		countText.setText("0");
		countText.setGravity(Gravity.CENTER_VERTICAL);

		RelativeLayout.LayoutParams halfCountLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// Pinned to the right edge, vertically centered, with a 5 dp right margin.
		halfCountLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		halfCountLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

		halfCountLayoutParams.setMargins(0, 0, DensityUtil.dip2px(this, 5f), 0);
		topLayout.addView(countText, halfCountLayoutParams);

		countIcon = new TextView(this);
		// A 24 dp square icon placed directly left of countText, vertically centered.
		RelativeLayout.LayoutParams imageTextViewLayoutParams = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(this, 24),
				DensityUtil.dip2px(this, 24));

		imageTextViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		imageTextViewLayoutParams.addRule(RelativeLayout.LEFT_OF, 0x101);
		countIcon.setLayoutParams(imageTextViewLayoutParams);
		countIcon.setBackgroundDrawable(ResourceLoader.loadDrawableFromAssets(
				this, StringConstants.countIconImage));
		topLayout.addView(countIcon);

		headerDivider = new View(this);

		headerDivider.setBackgroundDrawable(ResourceLoader
				.loadDrawableFromAssets(this, StringConstants.dividerImage));
		// -1 is the fill-parent width; the line under the header is 2 dp tall.
		LinearLayout.LayoutParams separatorLayoutParams = new LinearLayout.LayoutParams(-1, DensityUtil.dip2px(this, 2.0f));
		headerDivider.setLayoutParams(separatorLayoutParams);

		LinearLayout tabLayout = new LinearLayout(this);

		// The tab bar matches the header's 53.3 dp height; these params apply when it is added to
		// the root.
		LinearLayout.LayoutParams tabLinearLayoutParams = new LinearLayout.LayoutParams(

				LinearLayout.LayoutParams.FILL_PARENT, DensityUtil.dip2px(this, 53.3f));
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout leftTabLayout = new LinearLayout(this);
		// Each tab is a clickable vertical column with its own id, its text on top and an
		// indicator strip below.
		leftTabLayout.setId(0x103);
		leftTabLayout.setOnClickListener(this);
		leftTabLayout.setOrientation(LinearLayout.VERTICAL);
		leftTabLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// All three tabs get weight 1, so they share the row evenly around the two fixed-width
		// separators.
		leftTabLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 1));

		TextView leftTabTextView = new TextView(this);
		leftTabTextView.getPaint().setFakeBoldText(true);
		// Weight 1 in the vertical column lets the text take the height left over after the 5 dp
		// indicator.
		leftTabTextView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 1));
		leftTabTextView.setText(StringConstants.leftTabTitle);
		leftTabTextView.setTextSize(18);
		leftTabTextView.setTextColor(Color.rgb(129, 171, 45));
		leftTabTextView.setGravity(Gravity.CENTER);

		leftTabLayout.addView(leftTabTextView);

		leftTabIndicator = new TextView(this);
		leftTabIndicator.setId(0x106);
		leftTabIndicator.setBackgroundDrawable(ResourceLoader
				.loadDrawableFromAssets(this, StringConstants.tabIndicatorImage));
		LinearLayout.LayoutParams LeftTabLayoutParams = new LinearLayout.LayoutParams(
				-1, DensityUtil.dip2px(this, 5));
		leftTabIndicator.setLayoutParams(LeftTabLayoutParams);
		leftTabLayout.addView(leftTabIndicator);

		tabLayout.addView(leftTabLayout);
		
		
		tabSeparatorLeft = new View(this);
		LinearLayout.LayoutParams tabSeparatorLeftLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 2),
				DensityUtil.dip2px(this, 40.0f));
		// Centered in the 53.3 dp tab bar, so the 40 dp separator leaves space above and below.
		tabSeparatorLeftLayoutParams.gravity=Gravity.CENTER_VERTICAL;
		tabSeparatorLeft.setLayoutParams(tabSeparatorLeftLayoutParams);

		tabSeparatorLeft.setBackgroundDrawable(ResourceLoader
				.loadDrawableFromAssets(this, StringConstants.tabSeparatorImage));
		tabLayout.addView(tabSeparatorLeft);

		LinearLayout middleTabLayout = new LinearLayout(this);
		middleTabLayout.setId(0x104);
		middleTabLayout.setOnClickListener(this);
		middleTabLayout.setOrientation(LinearLayout.VERTICAL);
		middleTabLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		middleTabLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 1));

		TextView middleTabTextView = new TextView(this);
		middleTabTextView.getPaint().setFakeBoldText(true);

		LinearLayout.LayoutParams middleTabViewLayoutParams = new LinearLayout.LayoutParams(

				-1, -1, 1);

		middleTabTextView.setLayoutParams(middleTabViewLayoutParams);
		middleTabTextView.setText(StringConstants.middleTabTitle);
		middleTabTextView.setTextSize(18f);
		middleTabTextView.setTextColor(Color.rgb(129, 171, 45));

		middleTabTextView.setBackgroundColor(Color.TRANSPARENT);
		middleTabTextView.setGravity(Gravity.CENTER);

		middleTabLayout.addView(middleTabTextView);

		middleTabIndicator = new TextView(this);
		middleTabIndicator.setId(0x107);
		middleTabIndicator.setBackgroundDrawable(ResourceLoader
				.loadDrawableFromAssets(this, StringConstants.tabIndicatorImage));
		LinearLayout.LayoutParams MiddleTabLayoutParams = new LinearLayout.LayoutParams(
				-1, DensityUtil.dip2px(this, 5));
		middleTabIndicator.setLayoutParams(MiddleTabLayoutParams);
		middleTabLayout.addView(middleTabIndicator);

		// INVISIBLE rather than GONE keeps the 5 dp strip's space, so the middle tab's text lines
		// up with the left tab, whose indicator shows.
		middleTabIndicator.setVisibility(View.INVISIBLE);

		tabLayout.addView(middleTabLayout);

		tabSeparatorRight = new View(this);
		 LinearLayout.LayoutParams separatorRightLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 2),
				DensityUtil.dip2px(this, 40.0f));
		 separatorRightLayoutParams.gravity=Gravity.CENTER_VERTICAL;
		tabSeparatorRight.setLayoutParams(separatorRightLayoutParams);

		tabSeparatorRight.setBackgroundDrawable(ResourceLoader
				.loadDrawableFromAssets(this, StringConstants.tabSeparatorImage));
		tabLayout.addView(tabSeparatorRight);

		LinearLayout rightTabLayout = new LinearLayout(this);
		rightTabLayout.setId(0x105);
		rightTabLayout.setOnClickListener(this);
		rightTabLayout.setOrientation(LinearLayout.VERTICAL);
		rightTabLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		rightTabLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 1));
		rightTabText = new TextView(this);
		rightTabText.getPaint().setFakeBoldText(true);
		LinearLayout.LayoutParams rightTabViewLayoutParams = new LinearLayout.LayoutParams(

				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1);

		rightTabText.setLayoutParams(rightTabViewLayoutParams);

		rightTabText.setText(StringConstants.rightTabTitle);
		rightTabText.setTextSize(18f);
		rightTabText.setTextColor(Color.rgb(129, 171, 45));

		rightTabText.setBackgroundColor(Color.TRANSPARENT);
		rightTabText.setGravity(Gravity.CENTER);

		rightTabLayout.addView(rightTabText);

		rightTabIndicator = new TextView(this);
		rightTabIndicator.setId(0x108);

		rightTabIndicator.setBackgroundDrawable(ResourceLoader
				.loadDrawableFromAssets(this, StringConstants.tabIndicatorImage));
		LinearLayout.LayoutParams rightTabLayoutParams = new LinearLayout.LayoutParams(
				-1, DensityUtil.dip2px(this,
						5));
		rightTabIndicator.setLayoutParams(rightTabLayoutParams);

		rightTabLayout.addView(rightTabIndicator);
		// Hidden the same way as the middle indicator, so only the left tab starts marked.
		rightTabIndicator.setVisibility(View.INVISIBLE);
		tabLayout.addView(rightTabLayout);

		listDivider = new View(this);
		listDivider.setBackgroundDrawable(ResourceLoader
				.loadDrawableFromAssets(this, StringConstants.dividerImage));
		listDivider.setLayoutParams(new LinearLayout.LayoutParams(-1, 2));
		
		// Weight 1 with fill-parent height lets the list take whatever height the header, tabs and
		// dividers leave.
		listView = new LV(this);
		listView.setId(0x109);
		LinearLayout.LayoutParams listViewLayoutParams = new LinearLayout.LayoutParams(-1, -1,1);
		listView.setLayoutParams(listViewLayoutParams);
		// A transparent cache color hint keeps the list from painting a solid background while
		// scrolling.
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDivider(ResourceLoader.loadDrawableFromAssets(this,
				StringConstants.dividerImage));
		listView.setDividerHeight(DensityUtil.dip2px(this, 2.0f));
		listView.setOnItemClickListener(this);
		
		
		// Load-more is turned on and routed to onLoadMore, which is empty in this class.
		listView.setCanLoadMore(true);
		listView.setLoadMoreListener(this); // Listener to fetch data
		adapter = new LoadingPanel(this);
		adapterView = adapter.createView();
		adapter.setClickListener(this);

		LinearLayout.LayoutParams adapterLayoutParams = new LinearLayout.LayoutParams(

				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		adapterLayoutParams.setMargins(20, 0, 20, 0);
		// GONE, so the panel takes no space until something makes it visible.
		adapterView.setVisibility(View.GONE);

		// The add order fixes the vertical order; views added without params keep the ones set on
		// them earlier.
		rootLayout.addView(topLayout, topLayoutLayoutParams);

		rootLayout.addView(headerDivider);
		rootLayout.addView(tabLayout, tabLinearLayoutParams);
		
		
		rootLayout.addView(listDivider);

		rootLayout.addView(listView);

		rootLayout.addView(adapterView, adapterLayoutParams);

		setContentView(rootLayout);
	}

}
