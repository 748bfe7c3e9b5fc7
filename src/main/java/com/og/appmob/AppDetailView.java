/*
 * Builds a white app-detail page entirely in its constructor: a 46dp title bar, then a scroll view
 * and a 46dp bottom bar pinned over the page's bottom edge. The scroll view holds a header (icon,
 * three text lines, install button), a one-line ad text, an intro heading with a hidden "more"
 * label and arrow, a four-line description, two screenshots, a publisher and safety footer, a
 * divider and a spacer. Images come from AdNotification.loadImageDrawable by file name, and sizes
 * come from dipToPx. The title, text lines, icon, screenshots and description get no content here,
 * only fixed ids.
 */
package com.og.appmob;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public final class AppDetailView extends RelativeLayout {
	/**
	 * Display width in pixels, scaled by density on small screens below; it sets the screenshot
	 * sizes and decides whether the screenshot strip gets a fixed height.
	 */
	private int screenWidth;
	private int screenHeight;

	public AppDetailView(Context context) {
		super(context);
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService("window"))
				.getDefaultDisplay().getMetrics(metrics);
		float density = metrics.density;
		this.screenWidth = metrics.widthPixels;
		this.screenHeight = metrics.heightPixels;
		// Widths of 320 px or less are multiplied by density and rounded up. For example, 320x480
		// at density 1.5 becomes 480x720, so the later under-480 test is false for it; at density
		// 1.0 the values stay unchanged.
		if (this.screenWidth <= 320) {
			this.screenWidth = (int) Math.ceil(this.screenWidth * density);
			this.screenHeight = (int) Math.ceil(density * this.screenHeight);
		}

		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the column fills the width and takes its
		// content's height.
		RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
				-1, -2);
		// -1 as an ARGB int is opaque white.
		setBackgroundColor(-1);
		LinearLayout rootLayout = new LinearLayout(context);
		addView(rootLayout, rootParams);
		// Orientation 1 is vertical, so the title bar stacks above the scroll view.
		rootLayout.setOrientation(1);
		LinearLayout titleBar = new LinearLayout(context);
		LinearLayout.LayoutParams titleBarParams = new LinearLayout.LayoutParams(
				-1, AdNotification.dipToPx(context, 46.0F));
		titleBar.setGravity(Gravity.CENTER);
		titleBar.setBackgroundDrawable(AdNotification
				.loadImageDrawable(context, "top_bg.png"));
		TextView titleText = new TextView(context);
		// The 200dp cap together with single-line mode keeps a long title to one line inside the
		// bar.
		titleText.setMaxWidth(AdNotification.dipToPx(context, 200.0F));
		titleText.setTextSize(20.0F);
		titleText.setSingleLine(true);
		// -16777216 is 0xFF000000, opaque black.
		titleText.setTextColor(-16777216);
		titleText.setId(305419907);
		titleText.setGravity(Gravity.CENTER);
		titleBar.addView(titleText);
		rootLayout.addView(titleBar, titleBarParams);
		RelativeLayout headerLayout = new RelativeLayout(context);
		int padding = AdNotification.dipToPx(context, 10.0F);
		headerLayout.setPadding(padding, padding, padding, padding);
		// these params are not attached to any view
		RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(
				-1, -2);
		headerParams.topMargin = AdNotification.dipToPx(context, 5.0F);
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
				AdNotification.dipToPx(context, 66.0F),
				AdNotification.dipToPx(context, 66.0F));
		// Rules 9 and 15 are ALIGN_PARENT_LEFT and CENTER_VERTICAL, so the 66dp icon sits at the
		// left edge, vertically centred.
		iconParams.addRule(9);
		iconParams.addRule(15);
		ImageView iconView = new ImageView(context);
		// The RIGHT_OF rule in infoParams refers to this id, so changing it means changing that
		// rule as well.
		iconView.setId(19088737);
		iconView.setScaleType(ImageView.ScaleType.FIT_XY);
		headerLayout.addView(iconView, iconParams);
		LinearLayout infoLayout = new LinearLayout(context);
		infoLayout.setOrientation(1);
		TextView nameText = new TextView(context);
		nameText.setMaxWidth(AdNotification.dipToPx(context, 140.0F));
		nameText.setTextSize(15.0F);
		// The name may wrap to two lines within 140dp; that cap limits how far the text column
		// reaches toward the right-aligned install button.
		nameText.setMaxLines(2);
		nameText.setTextColor(-16777216);
		nameText.setId(305419889);
		TextView text2 = new TextView(context);
		text2.setSingleLine(true);
		text2.setTextSize(14.0F);
		text2.setId(305419890);
		TextView text3 = new TextView(context);
		text3.setSingleLine(true);
		text3.setTextSize(14.0F);
		text3.setId(305419891);
		infoLayout.addView(nameText);
		infoLayout.addView(text2);
		infoLayout.addView(text3);
		RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(
				-2, -2);
		// This margin is 10 raw pixels, not passed through dipToPx, so the gap looks smaller on
		// denser screens.
		infoParams.leftMargin = 10;
		// Rule 1 is RIGHT_OF: the text column starts right of the icon and is centred vertically
		// by rule 15.
		infoParams.addRule(1, 19088737);
		infoParams.addRule(15);
		headerLayout.addView(infoLayout, infoParams);
		LinearLayout installLayout = new LinearLayout(context);
		installLayout.setOrientation(1);
		LinearLayout.LayoutParams installButtonParams = new LinearLayout.LayoutParams(
				AdNotification.dipToPx(context, 85.0F),
				AdNotification.dipToPx(context, 30.0F));
		// The 10 px bottom margin lifts the button above the vertical centre of its wrapper.
		installButtonParams.setMargins(0, 0, 0, 10);
		Button installButton = new Button(context);
		installButton.setId(305419888);
		installButton.setTextColor(Color.parseColor("#007aff"));
		installButton.setTextSize(14.0F);
		installButton.setPadding(1, 1, 1, 1);
		installButton.setLayoutParams(installButtonParams);
		installButton.setText("免费安装");
		installButton.setBackgroundDrawable(AdNotification.loadImageDrawable(
				context, "btn_install.png"));
		installLayout.addView(installButton);
		installLayout.setPadding(5, 2, 5, 2);
		RelativeLayout.LayoutParams installLayoutParams = new RelativeLayout.LayoutParams(
				-2, -2);
		// Rule 11 is ALIGN_PARENT_RIGHT, so the install button sits at the header's right edge.
		installLayoutParams.addRule(11);
		installLayoutParams.addRule(15);
		headerLayout.addView(installLayout, installLayoutParams);
		TextView adWordsText = new TextView(context);
		adWordsText.setSingleLine(true);
		adWordsText.setTextSize(16.0F);
		adWordsText.setGravity(Gravity.CENTER);
		adWordsText.setTextColor(-16777216);
		adWordsText.setId(305419892);
		// With single-line mode, END ellipsizing cuts overlong ad text with a trailing ellipsis
		// inside the 295dp by 28dp box.
		adWordsText.setEllipsize(TextUtils.TruncateAt.END);
		adWordsText.setBackgroundDrawable(AdNotification.loadImageDrawable(
				context, "adwords_bg.png"));
		LinearLayout.LayoutParams adWordsParams = new LinearLayout.LayoutParams(
				AdNotification.dipToPx(context, 295.0F),
				AdNotification.dipToPx(context, 28.0F));
		adWordsText.setLayoutParams(adWordsParams);
		// This still takes effect after setLayoutParams, because
		// the same params object is passed to addView below.
		adWordsParams.gravity = Gravity.CENTER_HORIZONTAL;
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(1);
		// Children of the column stack in the order they are added: header, ad line, intro
		// heading, description, screenshots, footer, divider, spacer.
		contentLayout.addView(headerLayout);
		contentLayout.addView(adWordsText, adWordsParams);
		ScrollView scrollView = new ScrollView(context);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.setId(305419906);
		int imagePadding = AdNotification.dipToPx(context, 4.0F);
		LinearLayout screenshotLayout = new LinearLayout(context);
		screenshotLayout.setBackgroundDrawable(AdNotification
				.loadImageDrawable(context, "img_bg.png"));
		LinearLayout.LayoutParams screenshotParams = new LinearLayout.LayoutParams(
				-1, -2);
		// Under 480 px the strip gets a fixed 266dp height; otherwise it wraps the two images. For
		// example, 320 px at density 1.0 stays 320 and takes the fixed height.
		if (this.screenWidth < 480)
			screenshotParams = new LinearLayout.LayoutParams(-1,
					AdNotification.dipToPx(context, 266.0F));
		// This is set after the branch, so it applies to whichever params object was chosen.
		screenshotParams.gravity = Gravity.CENTER;
		screenshotLayout.setLayoutParams(screenshotParams);
		screenshotLayout.setOrientation(0);
		screenshotLayout.setPadding(0, imagePadding, 0, imagePadding);
		screenshotLayout.setGravity(Gravity.CENTER);
		// Each image is half the width minus three paddings. Its height is 1.6 times half the
		// width, with the halving done in integer math first. For 720 px at density 2 (padding 8):
		// width (720-24)/2 = 348, height 360*1.6 = 576.
		LinearLayout.LayoutParams leftImageParams = new LinearLayout.LayoutParams(
				(this.screenWidth - imagePadding * 3) / 2, (int) (this.screenWidth / 2 * 1.6));
		LinearLayout.LayoutParams rightImageParams = new LinearLayout.LayoutParams(
				(this.screenWidth - imagePadding * 3) / 2, (int) (this.screenWidth / 2 * 1.6));
		leftImageParams.gravity = Gravity.CENTER;
		rightImageParams.gravity = Gravity.CENTER;
		ImageView leftImage = new ImageView(context);
		ImageView rightImage = new ImageView(context);
		leftImage.setId(305419894);
		rightImage.setId(305419895);
		leftImage.setLayoutParams(leftImageParams);
		// Two 348 px images plus this 8 px margin take 704 of 720 px; the strip's centre gravity
		// splits the remaining 16 px between the sides.
		rightImageParams.leftMargin = AdNotification
				.dipToPx(context, 4.0F);
		rightImage.setLayoutParams(rightImageParams);
		// CENTER_INSIDE only scales an image down, never crops it, keeping it whole inside the
		// box.
		leftImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		rightImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		screenshotLayout.addView(leftImage);
		screenshotLayout.addView(rightImage);
		RelativeLayout introHeader = new RelativeLayout(context);
		introHeader.setPadding(padding, padding, padding, 0);
		RelativeLayout.LayoutParams introTitleParams = new RelativeLayout.LayoutParams(
				-2, -2);
		introTitleParams.addRule(9);
		RelativeLayout.LayoutParams moreParams = new RelativeLayout.LayoutParams(
				-2, -2);
		// Rules 11 and 15 place the more/arrow group at the right of the intro heading, vertically
		// centred.
		moreParams.addRule(11);
		moreParams.addRule(15);
		TextView introTitle = new TextView(context);
		introTitle.setTextSize(20.0F);
		introTitle.setTextColor(-16777216);
		introTitle.setText("应用简介");
		TextView moreText = new TextView(context);
		moreText.setId(305419911);
		moreText.setTextSize(14.0F);
		moreText.setTextColor(Color.parseColor("#747879"));
		moreText.setText("更多");
		// The "more" label starts GONE, so only the 13x8dp arrow shows in its group until the
		// visibility is changed.
		moreText.setVisibility(View.GONE);
		ImageView arrowView = new ImageView(context);
		arrowView.setId(305419908);
		arrowView.setImageDrawable(AdNotification.loadImageDrawable(
				context, "arrow_down.png"));
		LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
				AdNotification.dipToPx(context, 13.0F),
				AdNotification.dipToPx(context, 8.0F));
		LinearLayout moreLayout = new LinearLayout(context);
		moreLayout.setGravity(Gravity.CENTER);
		moreLayout.setId(305419909);
		moreLayout.setOrientation(0);
		moreLayout.addView(moreText);
		moreLayout.addView(arrowView, arrowParams);
		introHeader.addView(introTitle, introTitleParams);
		introHeader.addView(moreLayout, moreParams);
		TextView descriptionText = new TextView(context);
		descriptionText.setPadding(padding, padding, padding, padding);
		descriptionText.setTextSize(14.0F);
		// The description is cut off after four lines.
		descriptionText.setMaxLines(4);
		descriptionText.setTextColor(Color.parseColor("#747879"));
		descriptionText.setId(305419893);
		contentLayout.addView(introHeader);
		contentLayout.addView(descriptionText);
		contentLayout.addView(screenshotLayout);
		RelativeLayout footerLayout = new RelativeLayout(context);
		// Top and bottom padding here are 10 raw pixels; the sides use the dp-based padding.
		footerLayout.setPadding(padding, 10, padding, 10);
		RelativeLayout.LayoutParams publisherParams = new RelativeLayout.LayoutParams(
				-2, -2);
		publisherParams.addRule(9);
		RelativeLayout.LayoutParams safeParams = new RelativeLayout.LayoutParams(
				-2, -2);
		// The publisher text aligns left and the safety badge right within the footer.
		safeParams.addRule(11);
		TextView safeText = new TextView(context);
		safeText.setTextSize(12.0F);
		safeText.setTextColor(-16777216);
		safeText.setTextColor(Color.parseColor("#747879"));
		safeText.setText("安全认证");
		safeText.setPadding(10, 0, 0, 0);
		ImageView safeIcon = new ImageView(context);
		Drawable safeIconDrawable = AdNotification.loadImageDrawable(context,
				"safe_icon.png");
		LinearLayout.LayoutParams safeIconParams = new LinearLayout.LayoutParams(
				AdNotification.dipToPx(context, 32.0F),
				AdNotification.dipToPx(context, 13.0F));
		safeIcon.setBackgroundDrawable(safeIconDrawable);
		TextView publisherText = new TextView(context);
		publisherText.setId(305419910);
		publisherText.setTextSize(12.0F);
		publisherText.setTextColor(-16777216);
		publisherText.setText("出品方");
		publisherText.setTextColor(Color.parseColor("#747879"));
		LinearLayout safeLayout = new LinearLayout(context);
		safeLayout.setOrientation(0);
		safeLayout.setGravity(Gravity.CENTER);
		safeLayout.addView(safeIcon, safeIconParams);
		safeLayout.addView(safeText);
		footerLayout.addView(publisherText, publisherParams);
		footerLayout.addView(safeLayout, safeParams);
		contentLayout.addView(footerLayout);
		LinearLayout safeLine = new LinearLayout(context);
		LinearLayout.LayoutParams safeLineParams = new LinearLayout.LayoutParams(
				-1, AdNotification.dipToPx(context, 5.0F));
		Drawable safeLineDrawable = AdNotification.loadImageDrawable(context,
				"safe_line.png");
		safeLine.setBackgroundDrawable(safeLineDrawable);
		safeLine.setLayoutParams(safeLineParams);
		contentLayout.addView(safeLine);
		// The 52dp spacer lets the last rows scroll clear of the 46dp bottom bar, which is drawn
		// over the bottom of the page.
		LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(
				-1, AdNotification.dipToPx(context, 52.0F));
		LinearLayout spacer = new LinearLayout(context);
		spacer.setBackgroundColor(-1);
		contentLayout.addView(spacer, spacerParams);
		scrollView.addView(contentLayout);
		rootLayout.addView(scrollView);
		LinearLayout bottomBar = new LinearLayout(context);
		bottomBar.setOrientation(0);
		bottomBar.setPadding(7, 0, 7, 0);
		bottomBar.setGravity(Gravity.CENTER);
		// Setting a click listener makes the bar clickable, so taps on its empty areas stop at the
		// bar instead of reaching the scroll content beneath it.
		bottomBar.setOnClickListener(new EmptyClickListener(this));
		// These params are replaced when addView below passes bottomBarParams.
		bottomBar.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		bottomBar.setBackgroundDrawable(AdNotification
				.loadImageDrawable(context, "bottom_bg.png"));
		Button shareButton = new Button(context);
		shareButton.setId(305419905);
		shareButton.setTextColor(-1);
		shareButton.setPadding(1, 1, 1, 1);
		shareButton.setGravity(Gravity.CENTER);
		shareButton.setBackgroundDrawable(AdNotification.loadImageDrawable(
				context, "bottom_btn_share.png"));
		LinearLayout.LayoutParams shareParams = new LinearLayout.LayoutParams(
				AdNotification.dipToPx(context, 51.0F),
				AdNotification.dipToPx(context, 16.0F));
		shareParams.leftMargin = AdNotification.dipToPx(context, 7.0F);
		shareParams.rightMargin = AdNotification
				.dipToPx(context, 7.0F);
		shareButton.setLayoutParams(shareParams);
		LinearLayout.LayoutParams cacheParams = new LinearLayout.LayoutParams(
				AdNotification.dipToPx(context, 51.0F),
				AdNotification.dipToPx(context, 16.0F));
		cacheParams.leftMargin = AdNotification.dipToPx(context, 7.0F);
		Button cacheButton = new Button(context);
		cacheButton.setId(305419912);
		cacheButton.setPadding(1, 1, 1, 1);
		cacheButton.setTextColor(-1);
		cacheButton.setGravity(Gravity.CENTER);
		cacheButton.setBackgroundDrawable(AdNotification.loadImageDrawable(
				context, "bottom_btn_cache.png"));
		cacheButton.setLayoutParams(cacheParams);
		LinearLayout.LayoutParams bottomInstallParams = new LinearLayout.LayoutParams(
				AdNotification.dipToPx(context, 176.0F),
				AdNotification.dipToPx(context, 36.0F));
		Button bottomInstallButton = new Button(context);
		bottomInstallButton.setId(305419904);
		bottomInstallButton.setPadding(1, 1, 1, 1);
		bottomInstallButton.setTextColor(-1);
		bottomInstallButton.setGravity(Gravity.CENTER);
		bottomInstallButton.setBackgroundDrawable(AdNotification.loadImageDrawable(
				context, "bottom_btn_install.png"));
		bottomInstallParams.leftMargin = AdNotification.dipToPx(context, 6.0F);
		bottomInstallParams.rightMargin = AdNotification
				.dipToPx(context, 6.0F);
		bottomInstallButton.setLayoutParams(bottomInstallParams);
		// Buttons run left to right: share, install, cache. The total width is 51+14 + 176+12 +
		// 51+7 = 311dp plus 14 px of padding.
		bottomBar.addView(shareButton);
		bottomBar.addView(bottomInstallButton);
		bottomBar.addView(cacheButton);
		RelativeLayout.LayoutParams bottomBarParams = new RelativeLayout.LayoutParams(
				-1, AdNotification.dipToPx(context, 46.0F));
		// Rule 12 is ALIGN_PARENT_BOTTOM. The bar is added after the root column, so it draws on
		// top of it.
		bottomBarParams.addRule(12);
		addView(bottomBar, bottomBarParams);
	}
}
