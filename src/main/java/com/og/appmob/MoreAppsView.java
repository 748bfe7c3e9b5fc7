/*
 * Builds the more-apps screen entirely in code as a vertical LinearLayout. From top to bottom it
 * holds a hidden title bar with a back image, a coloured header strip, a loading area with a
 * spinner, and a ListView. The list's footer has a show-more button and a hidden spinner. Views
 * that must be reached later get fixed numeric IDs so they can be found by ID after construction.
 * Sizes go through AdNotification.dipToPx, and images come from AdNotification.loadImageDrawable.
 */
package com.og.appmob;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class MoreAppsView extends LinearLayout {

	/**
	 * Public and static so they can be changed before a view is built. The constructor reads
	 * moreAppsTitle for the header and colorWhite for the list background, so later changes do not
	 * affect existing views.
	 */
	public static String colorGray = "#6D7A86";
	public static String colorLightGray = "#EFF2F2";
	public static String moreAppsTitle = "更多精彩应用推荐";
	public static String colorWhite = "#FFFFFF";

	public MoreAppsView(Context context) {
		super(context);

		LayoutParams contentParams = new LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		setLayoutParams(contentParams);
		setBackgroundColor(Color.WHITE);
		// 1 is vertical orientation, so children stack from top to bottom.
		setOrientation(1);
		setBackgroundColor(Color.WHITE);
		setGravity(Gravity.CENTER_HORIZONTAL);
		// showInstallWidth is used as the top bar's height: 46 passed through dipToPx.
		int showInstallWidth = AdNotification.dipToPx(context, 46);
		RelativeLayout topLay = new RelativeLayout(context);
		LayoutParams topLayparams = new LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, showInstallWidth);
		topLay.setLayoutParams(topLayparams);
		topLay.setBackgroundDrawable(AdNotification.loadImageDrawable(context,
				"d_top_bg.png"));
		// The bar is built but starts GONE, so it takes no space until it is made visible.
		topLay.setVisibility(View.GONE);
		ImageView back = new ImageView(context);
		back.setId(573855360);
		back.setBackgroundDrawable(AdNotification.loadImageDrawable(context,
				"d_pop_back.png"));
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
				AdNotification.dipToPx(context, 26),
				AdNotification.dipToPx(context, 26));
		backParams.addRule(RelativeLayout.ALIGN_LEFT,
				RelativeLayout.TRUE);
		backParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		backParams.leftMargin = AdNotification.dipToPx(context, 13);
		topLay.addView(back, backParams);
		TextView topText = new TextView(context);
		topText.setText("免费应用");
		topText.setId(573855366);
		topText.setTextSize(20F);
		topText.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams topTextParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		topTextParams.addRule(RelativeLayout.CENTER_IN_PARENT,
				RelativeLayout.TRUE);
		topLay.addView(topText, topTextParams);
		addView(topLay);
		TextView more_tip = new TextView(context);
		LinearLayout.LayoutParams more_tipParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				AdNotification.dipToPx(context, 30));
		more_tip.setLayoutParams(more_tipParams);
		more_tip.setText(moreAppsTitle);
		more_tip.setTextSize(16);
		more_tip.setTextColor(Color.WHITE);
		more_tip.setBackgroundColor(Color.parseColor("#017bff"));
		more_tip.setGravity(Gravity.CENTER);
		addView(more_tip);
		// Centres its spinner through gravity and asks for the full width and height left to it.
		LinearLayout loadingLayout = new LinearLayout(context);
		loadingLayout.setId(573855363);
		ProgressBar proBarItem = new ProgressBar(context);
		LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		proBarItem.setLayoutParams(progressBarParams);
		proBarItem.setMax(10000);
		loadingLayout.addView(proBarItem);
		LinearLayout.LayoutParams loadingLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		loadingLayout.setGravity(Gravity.CENTER);
		addView(loadingLayout, loadingLayoutParams);
		ListView listView = new ListView(context);
		listView.setId(573855362);
		listView.setDivider(AdNotification.loadImageDrawable(context,
				"d_tj_line.png"));
		// A zero cache colour hint keeps the list from drawing a solid colour behind rows while
		// scrolling.
		listView.setCacheColorHint(0);
		listView.setFadingEdgeLength(0);
		listView.setBackgroundColor(Color.parseColor(colorWhite));
		LinearLayout.LayoutParams listViewParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		listViewParams.weight = 1F;
		addView(listView, listViewParams);
		RelativeLayout relativeLayout = new RelativeLayout(context);
		relativeLayout.setId(573855364);
		// Footer views of a ListView need AbsListView.LayoutParams; other LayoutParams types fail
		// when the list lays out the footer.
		AbsListView.LayoutParams listLayoutParams = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				AdNotification.dipToPx(context, 49));
		relativeLayout.setLayoutParams(listLayoutParams);
		relativeLayout.setGravity(Gravity.CENTER);
		Button showMoreBtn = new Button(context);
		int showMoreBtnW = AdNotification.dipToPx(context, 300);
		int showMoreBtnH = AdNotification.dipToPx(context, 36);
		RelativeLayout.LayoutParams showMoreBtnParams = new RelativeLayout.LayoutParams(showMoreBtnW,
				showMoreBtnH);
		showMoreBtn.setLayoutParams(showMoreBtnParams);
		showMoreBtn.setId(573855361);
		showMoreBtn.setTextColor(Color.parseColor("#017bff"));
		showMoreBtn.setPadding(1, 1, 1, 1);
		showMoreBtn.setText("显示更多精彩应用");
		showMoreBtn.setBackgroundDrawable(AdNotification.loadImageDrawable(
				context, "d_pop_bottom_btn.png"));
		ProgressBar proBar = new ProgressBar(context);
		proBar.setId(573855365);
		RelativeLayout.LayoutParams proBarParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		proBar.setLayoutParams(proBarParams);
		proBar.setMax(10000);
		relativeLayout.addView(showMoreBtn);
		// The footer spinner starts hidden, so at first only the button shows; neither child has
		// position rules, so both sit centred by the layout's gravity.
		proBar.setVisibility(View.GONE);
		relativeLayout.addView(proBar);
		// Added in the constructor, before any adapter can be set on this new list, which older
		// Android versions require for addFooterView.
		listView.addFooterView(relativeLayout);
	}
}
