/*
 * Builds a details screen entirely in code. It has a green header with a back button and a centred
 * title, and a scrolling body with an icon, name, subtitle, description, detail text, price and
 * two side-by-side images. A bottom bar holds an action button, with a progress bar and a status
 * line stacked in the same spot. Children of the root and the bottom bar are placed by
 * RelativeLayout rules that refer to hard-coded numeric ids, so those ids must stay consistent.
 * Views are kept in public fields so that, once buildLayout has run, other code can fill them and
 * switch their visibility. The activity is the click listener for the back button, the action
 * button and the loading panel.
 */
package com.ad.creditswall;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ad.view.builder.activity.BaseActivity;
import com.ad.view.builder.util.ReflectionUtils;
import com.ad.view.builder.text.StringConstants;
import com.ad.view.builder.drawable.DensityUtil;
import com.ad.view.builder.drawable.ResourceLoader;
import com.ad.view.builder.drawable.StateDrawables;
import com.ad.view.builder.view.LoadingPanel;

/**
 * Display the Wall item details
 */

public class BaseWallDetailsActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Created in buildLayout together with the panel view it returns; receives this activity as
	 * click listener.
	 */
	public LoadingPanel viewBuilder;
	public LinearLayout headerLayout, descriptionContainer;
	public TextView statusView, detailView, nameView, subtitleView,
			titleView, actionButton, arrowView, priceView, descriptionView;
	public ImageView iconView, leftImageView, rightImageView;
	public ProgressBar progressBar;
	/**
	 * footerView is the loading panel's view and starts GONE; the other three are the header,
	 * bottom-bar and body dividers.
	 */
	public View footerView, headerDivider, bottomDivider, contentDivider;
	public RelativeLayout bottomBar;
	public ScrollView scrollView;
	/**
	 * Side margin in dp for body rows, converted through DensityUtil at each use.
	 */
	private int horizontalMargin = 10;

	/**
	 * Builds the whole view tree and installs it with setContentView, assigning every public view
	 * field on the way. onCreate does not call it, so it must run before any of those fields is
	 * read; until then they are null.
	 */
	public void buildLayout() {

		// Root Container
		RelativeLayout root = new RelativeLayout(this);
		root.setBackgroundColor(Color.WHITE);

		// Header
		headerLayout = new LinearLayout(this);

		// Not applied to the header here; it is passed when the header is added to the root at the
		// end.
		LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, DensityUtil.dpToPx(this, 53.3f));
		headerLayout.setBackgroundColor(Color.rgb(179, 201, 103));
		// Id 278 is the anchor for the header divider's BELOW rule and the loading panel's BELOW
		// rule.
		headerLayout.setId(278);
		headerLayout.setOrientation(LinearLayout.HORIZONTAL);
		headerLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);

		// Back Button
		Button back = new Button(this);
		back.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dpToPx(
				this, 48), DensityUtil.dpToPx(this, 48)));
		back.setId(279);
		// The back button shares onClick with the action button and loading panel; its id 279 is
		// what tells it apart.
		back.setOnClickListener(this);
		back.setBackgroundDrawable(ResourceLoader.loadDrawableFromAssets(this,
				StringConstants.BACK_BUTTON_BACKGROUND));
		headerLayout.addView(back);

		// Header Title
		titleView = new TextView(this);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(18.6f);
		titleView.setSingleLine(true);
		titleView.getPaint().setFakeBoldText(true);
		titleView
				.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		titleView.setTextColor(Color.WHITE);

		// FILL_PARENT width with weight 1 lets the title take whatever width is left between the
		// two 48dp side views.
		LinearLayout.LayoutParams headerTitleParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		headerTitleParams.weight = 1;

		headerLayout.addView(titleView, headerTitleParams);

		// Invisible View
		TextView empty = new TextView(this);
		LinearLayout.LayoutParams emptyParams = new LinearLayout.LayoutParams(
				DensityUtil.dpToPx(this, 48), DensityUtil.dpToPx(this, 48));
		empty.setVisibility(View.INVISIBLE);
		headerLayout.addView(empty, emptyParams);

		// --------------------------------------------------------------------//
		// Top Divider //
		// --------------------------------------------------------------------//

		headerDivider = new View(this);
		headerDivider.setId(290);
		RelativeLayout.LayoutParams headerDividerParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				DensityUtil.dpToPx(this, 2));
		// Places the divider directly under the header (id 278).
		headerDividerParams.addRule(RelativeLayout.BELOW,
				278);
		headerDivider.setBackgroundDrawable(ResourceLoader.loadDrawableFromAssets(this, StringConstants.DIVIDER_BACKGROUND));

		// --------------------------------------------------------------------//
		// Middle View for Activity Content //
		// --------------------------------------------------------------------//

		scrollView = new ScrollView(this);
		scrollView.setId(289);
		RelativeLayout.LayoutParams scrollViewLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The body sits between the header divider (290) and the bottom bar (280), so it scrolls
		// without running under either.
		scrollViewLayoutParams.addRule(RelativeLayout.BELOW, 290);
		scrollViewLayoutParams.addRule(RelativeLayout.ABOVE, 280);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout detailsContainer = new RelativeLayout(this);
		LinearLayout.LayoutParams detailsContainerLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Only the left and right margins use dp; top and bottom are zero.
		detailsContainerLayoutParams.setMargins(
				DensityUtil.dpToPx(this, horizontalMargin), 0,
				DensityUtil.dpToPx(this, horizontalMargin), 0);

		// Icon
		iconView = new ImageView(this);
		iconView.setId(291);
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
				DensityUtil.dpToPx(this, 40),
				DensityUtil.dpToPx(this, 40));
		iconParams.setMargins(0, DensityUtil.dpToPx(this, 10), 0, 0);
		iconView.setLayoutParams(iconParams);

		// Arrow
		arrowView = new TextView(this);
		// Id 512 anchors the title column's LEFT_OF rule.
		arrowView.setId(512);
		RelativeLayout.LayoutParams arrowViewlayoutParams = new RelativeLayout.LayoutParams(
				DensityUtil.dpToPx(this, 53.3f),
				DensityUtil.dpToPx(this, 53.3f));
		// The right margin is 10 raw pixels, not dp.
		arrowViewlayoutParams.setMargins(0, 0, 10, 0);
		arrowViewlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		LinearLayout titleContainer = new LinearLayout(this);
		titleContainer.setOrientation(LinearLayout.VERTICAL);
		// The name and subtitle column is held between the icon (291) and the arrow (512) and
		// shares the icon's 40dp height and 10dp top margin, so the two line up.
		RelativeLayout.LayoutParams titleContainerParam = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, DensityUtil.dpToPx(this, 40));
		titleContainerParam.setMargins(0, DensityUtil.dpToPx(this, 10), 0, 0);
		titleContainerParam.addRule(RelativeLayout.RIGHT_OF,
				291);
		titleContainerParam.addRule(RelativeLayout.LEFT_OF,
				512);

		// Name
		nameView = new TextView(this);
		nameView.setId(292);
		// Padding values here are raw pixels.
		nameView.setPadding(15, 0, 10, 0);
		nameView.setTextSize(16);
		nameView.setSingleLine(true);
		nameView
				.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		nameView.setTextColor(Color.rgb(93, 79, 61));
		// Weight 1 lets the name take the part of the 40dp column not used by the wrap-content
		// subtitle below it.
		LinearLayout.LayoutParams nameViewParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1);
		nameView.setLayoutParams(nameViewParams);

		// Subtitle
		subtitleView = new TextView(this);
		subtitleView.setId(293);
		subtitleView.setPadding(15, 0, 0, 0);
		subtitleView.setSingleLine(true);
		subtitleView.setEllipsize(TextUtils.TruncateAt
				.valueOf("END"));
		subtitleView.setTextSize(12);
		subtitleView.setTextColor(Color.rgb(128, 115, 103));
		LinearLayout.LayoutParams subtitleViewParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		subtitleView.setLayoutParams(subtitleViewParams);

		titleContainer.addView(nameView);
		titleContainer.addView(subtitleView);

		detailsContainer.addView(iconView);
		detailsContainer.addView(titleContainer, titleContainerParam);
		detailsContainer.addView(arrowView, arrowViewlayoutParams);

		// Description
		descriptionContainer = new LinearLayout(this);
		LinearLayout.LayoutParams descriptionContainerLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Top margin 10 is in raw pixels; side margins are in dp.
		descriptionContainerLayoutParams.setMargins(
				DensityUtil.dpToPx(this, horizontalMargin), 10,
				DensityUtil.dpToPx(this, horizontalMargin), 0);

		descriptionView = new TextView(this);
		descriptionView.setId(294);
		descriptionView.setPadding(20, 0, 10, 20);
		// Adds 1.5 px between lines with a multiplier of 1, so spacing grows by a fixed amount.
		descriptionView.setLineSpacing(1.5f, 1);
		descriptionView.setTextSize(16);
		LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		descriptionView.setLayoutParams(descriptionParams);

		descriptionContainer.addView(descriptionView);

		// Content Divider
		contentDivider = new View(this);
		contentDivider.setId(295);
		LinearLayout.LayoutParams contentDividerParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				DensityUtil.dpToPx(this, 2));
		// Body divider, 2dp tall, with a 5 px gap above it.
		contentDividerParams.setMargins(0, 5, 0, 0);
		contentDivider.setLayoutParams(contentDividerParams);

		detailView = new TextView(this);
		LinearLayout.LayoutParams detailViewParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		detailViewParams.setMargins(DensityUtil.dpToPx(this, horizontalMargin),
				5, DensityUtil.dpToPx(this, horizontalMargin), 0);
		detailView.setId(296);
		// Adds 2 px per line and scales line height by 1.2.
		detailView.setLineSpacing(2, (float) 1.2);
		detailView.setTextSize(16);

		// Price
		priceView = new TextView(this);
		priceView.setGravity(Gravity.RIGHT);
		priceView.setTextSize(16);
		priceView.setTextColor(Color.rgb(179, 201, 103));

		LinearLayout.LayoutParams priceViewParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		priceViewParams.setMargins(DensityUtil.dpToPx(this, horizontalMargin),
				5, DensityUtil.dpToPx(this, horizontalMargin), 0);
		// Its params are set on the view itself, so the plain addView(priceView) below keeps them.
		priceView.setLayoutParams(priceViewParams);

		LinearLayout images = new LinearLayout(this);
		images.setGravity(Gravity.CENTER_HORIZONTAL);
		images.setPadding(DensityUtil.dpToPx(this, horizontalMargin), 10,
				DensityUtil.dpToPx(this, horizontalMargin), 0);
		images.setOrientation(LinearLayout.HORIZONTAL);

		// Left Image
		leftImageView = new ImageView(this);
		leftImageView.setId(297);
		// Weight 0 keeps each image at a fixed 147 x 244 dp. With the 15dp spacer, the row needs
		// 309dp plus padding and is centred horizontally.
		LinearLayout.LayoutParams leftImageParams = new LinearLayout.LayoutParams(
				DensityUtil.dpToPx(this, 147),
				DensityUtil.dpToPx(this, 244), 0);
		leftImageView.setLayoutParams(leftImageParams);

		// Right Image
		rightImageView = new ImageView(this);
		rightImageView.setId(304);
		LinearLayout.LayoutParams rightImageParams = new LinearLayout.LayoutParams(
				DensityUtil.dpToPx(this, 147),
				DensityUtil.dpToPx(this, 244), 0);
		rightImageView.setLayoutParams(rightImageParams);

		// Spacer between the images
		View padding = new View(this);
		LinearLayout.LayoutParams paddingParams = new LinearLayout.LayoutParams(
				DensityUtil.dpToPx(this, 15),
				DensityUtil.dpToPx(this, 244));
		padding.setLayoutParams(paddingParams);
		padding.setBackgroundColor(Color.TRANSPARENT);

		// Add images to Layout
		images.addView(leftImageView);
		images.addView(padding);
		images.addView(rightImageView);

		// A 15 px invisible strip at the bottom of the scrolled column leaves a gap under the
		// images.
		TextView invisible = new TextView(this);
		LinearLayout.LayoutParams invisibleParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 15);
		invisible.setLayoutParams(invisibleParams);
		invisible.setVisibility(View.INVISIBLE);

		// Add all views to layout
		layout.addView(detailsContainer, detailsContainerLayoutParams);
		layout.addView(descriptionContainer, descriptionContainerLayoutParams);
		layout.addView(contentDivider);
		layout.addView(detailView, detailViewParams);
		layout.addView(priceView);
		layout.addView(images);
		layout.addView(invisible);

		scrollView.addView(layout);

		// --------------------------------------------------------------------//
		// Bottom Bar //
		// --------------------------------------------------------------------//

		// Holds the action button, the progress bar and the status text
		bottomBar = new RelativeLayout(this);
		// Id 280 is the anchor for the ABOVE rules of the scroll view and the loading panel.
		bottomBar.setId(280);
		RelativeLayout.LayoutParams bottomViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				DensityUtil.dpToPx(this, 45));
		// Pinned to the bottom of the root, 45dp tall.
		bottomViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		// Bottom bar divider
		bottomDivider = new View(this);
		// Id 305 anchors the action button's BELOW rule.
		bottomDivider.setId(305);
		RelativeLayout.LayoutParams bottomDividerParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				DensityUtil.dpToPx(this, 2));
		bottomDividerParams.setMargins(0, 0, 0, 0);
		bottomDivider.setLayoutParams(bottomDividerParams);
		bottomDivider.setBackgroundDrawable(ResourceLoader.loadDrawableFromAssets(this, StringConstants.DIVIDER_BACKGROUND));

		// Action Button
		actionButton = new TextView(this);
		actionButton.setId(306);
		actionButton.setOnClickListener(this);
		actionButton.setTextSize(18);
		actionButton.setGravity(Gravity.CENTER);
		actionButton.setTextColor(Color.WHITE);

		// The 35dp button with 5 px top and bottom margins fits inside the 45dp bar under the 2dp
		// divider.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, DensityUtil.dpToPx(this, 35));
		layoutParams.setMargins(DensityUtil.dpToPx(this, 20), 5,
				DensityUtil.dpToPx(this, 20), 5);
		layoutParams.addRule(RelativeLayout.BELOW, 305);
		// BELOW and CENTER_VERTICAL are both set.
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		actionButton.setBackgroundDrawable(StateDrawables.buildStateDrawable(this,
				StringConstants.ACTION_BUTTON_NORMAL, StringConstants.ACTION_BUTTON_PRESSED, null, null));

		// Progressbar
		progressBar = new ProgressBar(this);
		// Same size and centring as the action button, so the progress bar can replace it in place
		// when visibilities are swapped.
		RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, DensityUtil.dpToPx(this, 35));
		progressBarParams
				.setMargins(DensityUtil.dpToPx(this, 20), 10,
						DensityUtil.dpToPx(this, 20), 10);
		progressBarParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		progressBarParams.addRule(RelativeLayout.CENTER_VERTICAL);

		// ProgressBar ignores setIndeterminate(false) while its mOnlyIndeterminate flag is true.
		// That field name and false are passed to ReflectionUtils first, so the order of these two
		// calls matters.
		ReflectionUtils.setFieldValue(progressBar, "mOnlyIndeterminate",
				new Boolean(false));
		progressBar.setIndeterminate(false);
		progressBar.setProgressDrawable(this.getResources().getDrawable(
				android.R.drawable.progress_horizontal));
		progressBar.setIndeterminateDrawable(this.getResources().getDrawable(
				android.R.drawable.progress_indeterminate_horizontal));
		// With a maximum of 100, progress values read as percentages.
		progressBar.setMax(100);
		// Starts hidden so only the action button shows in the bar at first.
		progressBar.setVisibility(View.INVISIBLE);

		// Status
		statusView = new TextView(this);
		// Also starts INVISIBLE and takes the same centred 35dp slot; its 30 px side margins are
		// raw pixels.
		statusView.setId(308);
		statusView.setVisibility(View.INVISIBLE);
		statusView.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);

		statusView.setTextSize(18);
		statusView.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams statusViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, DensityUtil.dpToPx(this, 35));
		statusViewParams.setMargins(30, 0, 30, 0);
		statusViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		statusViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// Add all views to Bottom Panel
		bottomBar.addView(bottomDivider, bottomDividerParams);
		bottomBar.addView(actionButton, layoutParams);
		bottomBar.addView(progressBar, progressBarParams);
		bottomBar.addView(statusView, statusViewParams);

		// --------------------------------------------------------------------//
		// Footer //
		// --------------------------------------------------------------------//

		// Panel between header and bottom bar, hidden until needed
		viewBuilder = new LoadingPanel(this);
		// createView must come before footerView is used below, since it supplies that view.
		footerView = viewBuilder.createView();
		viewBuilder.setClickListener(this);

		RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Covers the area from the header (278) to the bottom bar (280). It is anchored to the
		// header, not to the divider, and has 20 px margins.
		footerParams.addRule(RelativeLayout.BELOW, 278);
		footerParams.addRule(RelativeLayout.ABOVE, 280);
		footerParams.setMargins(20, 20, 20, 20);

		// GONE takes the panel out of layout entirely until something makes it visible.
		footerView.setVisibility(View.GONE);

		root.addView(headerLayout, headerLayoutParams);
		root.addView(headerDivider, headerDividerParams);
		root.addView(bottomBar, bottomViewParams);
		root.addView(scrollView, scrollViewLayoutParams);
		// Added last, so when visible it draws over the scroll view.
		root.addView(footerView, footerParams);

		// Replaces any earlier content view, so calling buildLayout again builds and shows a fresh
		// tree and reassigns every field.
		setContentView(root);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Only delegates to the superclass; no layout is built here.
		super.onCreate(savedInstanceState);
	}

	/**
	 * Clicks from the back button (id 279), the action button (id 306) and the loading panel all
	 * arrive here. This body does nothing with them, so pressing back does not close the screen in
	 * this class.
	 */
	@Override
	public void onClick(View v) {
	}
}
