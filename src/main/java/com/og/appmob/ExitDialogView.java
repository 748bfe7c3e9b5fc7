/*
 * Builds one of two dialog layouts from code-created views, sized from the screen by
 * readScreenSize, which each constructor calls before computing any size. The one-argument
 * constructor makes a white card with a square ViewFlipper, a hidden GifImageView over it, a dot
 * indicator and a message above the flipper, and a row of three buttons at the bottom. The byte
 * constructor makes a transparent square filled by the flipper and gif view, with a close image
 * inside its top-right corner, a side image hanging outside its right edge and an indicator above
 * its top. Both use the same ids for the shared parts.
 */
package com.og.appmob;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

public final class ExitDialogView extends RelativeLayout {

	/**
	 * Display size in pixels, scaled by density on small screens; set by readScreenSize.
	 */
	private int screenWidth;
	private int screenHeight;
	
	public ExitDialogView(Context context) {
		super(context);
		readScreenSize(context);
		int view_w; // 外部布局的宽度
		// The card is sized from 75% of the shorter side. For 720x1280 at density 2: w = 540, card
		// width 540+14 = 554, height (int)(540*1.27) = 685.
		int w = (int) (0.75 * (screenWidth < screenHeight ? screenWidth
				: screenHeight));
		view_w = w + AdNotification.dipToPx(context, 7);
		int view_h = (int) (w * 1.27);
		int view_iamge_w = w;
		int view_iamge_h = w;

		this.setGravity(Gravity.CENTER);
		// A transparent full-size layer added first, so it draws beneath the card.
		LinearLayout ll = new LinearLayout(context);
		ll.setId(141972486);
		ll.setBackgroundColor(Color.TRANSPARENT);
		RelativeLayout.LayoutParams rl_params_ll = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		this.addView(ll, rl_params_ll);

		RelativeLayout.LayoutParams rl_params_view = new RelativeLayout.LayoutParams(
				view_w, view_h);
		rl_params_view.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout rl_view = new RelativeLayout(context);
		rl_view.setId(141972487);
		rl_view.setBackgroundColor(Color.WHITE);
		this.addView(rl_view, rl_params_view);

		ViewFlipper flipper = new ViewFlipper(context);
		flipper.setId(141972480);
		RelativeLayout.LayoutParams rl_params_flipper = new RelativeLayout.LayoutParams(
				view_iamge_w, view_iamge_h);
		// The 540 px square flipper is centred in the 685 px card, leaving about 72 px above and
		// below for the message, indicator and buttons.
		rl_params_flipper.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl_view.addView(flipper, rl_params_flipper);

		GifImageView gifView = new GifImageView(context);
		gifView.setId(141972483);
		gifView.setVisibility(View.GONE);
		// The gif view reuses the flipper's params object, so any later change to it moves and
		// resizes both views.
		rl_view.addView(gifView, rl_params_flipper);

		int left_continue = AdNotification.dipToPx(context, 29);
		DotIndicator dotIndicator = new DotIndicator(context);
		
		dotIndicator.setId(141972482);
		dotIndicator.setDrawables(AdNotification.loadImageDrawable(context, "d_page_normol.png"), AdNotification.loadImageDrawable(context,
				"d_page_selecte_orange.png"));

		dotIndicator.setGravity(Gravity.CENTER_HORIZONTAL);
		int ind_h = AdNotification.dipToPx(context, 10);
		RelativeLayout.LayoutParams rl_params_d_indicator = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, ind_h);
		rl_params_d_indicator.addRule(RelativeLayout.ALIGN_TOP,
				flipper.getId());
		rl_params_d_indicator.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The negative margin lifts the 10dp indicator 12dp above the flipper's top, into the band
		// above it.
		rl_params_d_indicator.topMargin = -AdNotification.dipToPx(context, 12);
		rl_view.addView(dotIndicator, rl_params_d_indicator);
		
		TextView msgview = new TextView(context);
		msgview.setTextSize(14f);
		msgview.setText("确定要退出吗?");
		msgview.setSingleLine(true);
		msgview.setTextColor(Color.parseColor("#017bff"));
		msgview.setEllipsize(TextUtils.TruncateAt.END);
		RelativeLayout.LayoutParams rl_params_msgview = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl_params_msgview.addRule(RelativeLayout.ALIGN_TOP, flipper.getId());
		rl_params_msgview.leftMargin = AdNotification.dipToPx(context, 5);
		// The message sits 30dp above the flipper's top, 60 px at density 2, which fits in the 72
		// px band.
		rl_params_msgview.topMargin = -AdNotification.dipToPx(context, 30);
		rl_view.addView(msgview, rl_params_msgview);

		LinearLayout more = new LinearLayout(context);
		more.setOrientation(LinearLayout.HORIZONTAL);
		more.setPadding(7, 0, 7, 0);
		more.setGravity(Gravity.CENTER);
		// Setting a listener makes the row clickable, so taps between the buttons stop at the row.
		more.setOnClickListener(new NoopClickListener(this));
		more
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));

		Button trueBtn = new Button(context);
		trueBtn.setId(141972488);
		trueBtn.setText("退出");
		trueBtn.setTextColor(Color.parseColor("#017bff"));
		trueBtn.setPadding(1, 1, 1, 1);
		trueBtn.setGravity(Gravity.CENTER);
		trueBtn.setBackgroundDrawable(AdNotification.loadImageDrawable(context,
				"d_cp_more_btn.png"));
		trueBtn.setLayoutParams(new LinearLayout.LayoutParams(
				AdNotification.dipToPx(context, 66), AdNotification.dipToPx(context, 23)));

		// Buttons are 66dp wide with 12dp gaps, 222dp in total; at density 2 the 540 px flipper
		// width is 270dp, which holds them.
		LinearLayout.LayoutParams falseLayoutParams = new LinearLayout.LayoutParams(
				AdNotification.dipToPx(context, 66), AdNotification.dipToPx(context, 23));
		falseLayoutParams.leftMargin = AdNotification.dipToPx(context, 12);
		Button falseBtn = new Button(context);
		falseBtn.setId(141972489);
		falseBtn.setText("取消");
		falseBtn.setPadding(1, 1, 1, 1);
		falseBtn.setTextColor(Color.parseColor("#017bff"));
		falseBtn.setGravity(Gravity.CENTER);
		falseBtn.setBackgroundDrawable(AdNotification.loadImageDrawable(context,
				"d_cp_more_btn.png"));
		falseBtn.setLayoutParams(falseLayoutParams);

		LinearLayout.LayoutParams append_btn_params = new LinearLayout.LayoutParams(
				AdNotification.dipToPx(context, 66), AdNotification.dipToPx(context, 23));
		Button append_link_btn = new Button(context);
		append_link_btn.setId(141972496);
		append_link_btn.setText("更多");
		append_link_btn.setPadding(1, 1, 1, 1);
		append_link_btn.setTextColor(Color.parseColor("#017bff"));
		append_link_btn.setGravity(Gravity.CENTER);
		append_link_btn.setBackgroundDrawable(AdNotification.loadImageDrawable(
				context, "d_cp_more_btn.png"));
		append_btn_params.leftMargin = AdNotification.dipToPx(context, 12);
		append_link_btn.setLayoutParams(append_btn_params);

		
		more.addView(trueBtn);
		more.addView(falseBtn);
		more.addView(append_link_btn);

		RelativeLayout.LayoutParams fb_params = new RelativeLayout.LayoutParams(
				-1, AdNotification.dipToPx(context, 26));
		// The 26dp row aligns to the card's bottom with a 3dp margin. At density 2 that is 58 px,
		// within the 72 px band below the flipper.
		fb_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		fb_params.bottomMargin = AdNotification.dipToPx(context, 3);
		rl_view.addView(more, fb_params);
	}
	
	public ExitDialogView(Context context, byte b) {
		super(context);
		readScreenSize(context);
		int view_w; // 外部布局的宽度
		// The square side is 60% of the shorter screen side, for example 432 px on 720x1280.
		if (this.screenWidth < this.screenHeight) {
			view_w = (int) (0.6 * this.screenWidth);
		} else {
			view_w = (int) (0.6 * this.screenHeight);
		}
		int view_h = view_w;

		this.setGravity(Gravity.CENTER);
		LinearLayout ll = new LinearLayout(context);
		ll.setId(141972486);
		ll.setBackgroundColor(Color.TRANSPARENT);
		RelativeLayout.LayoutParams rl_params_ll = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		this.addView(ll, rl_params_ll);

		RelativeLayout.LayoutParams rl_params_view = new RelativeLayout.LayoutParams(
				view_w, view_h);
		rl_params_view.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout rl_view = new RelativeLayout(context);
		rl_view.setId(141972487);
		// The card background is transparent here, so only the flipper's content shows.
		rl_view.setBackgroundColor(Color.TRANSPARENT);
		this.addView(rl_view, rl_params_view);

		ViewFlipper flipper = new ViewFlipper(context);
		flipper.setId(141972480);
		RelativeLayout.LayoutParams rl_params_flipper = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		rl_view.addView(flipper, rl_params_flipper);

		GifImageView gifView = new GifImageView(context);
		gifView.setId(141972483);
		gifView.setVisibility(View.GONE);
		rl_view.addView(gifView, rl_params_flipper);

		HighlightImageView close_image = new HighlightImageView(context);
		close_image.setId(141972481);
		close_image.setBackgroundDrawable(AdNotification.loadImageDrawable(context,
				"d_dtop_closebtn.png"));
		int close_image_w_h = AdNotification.dipToPx(context, 16);
		int left_continue = AdNotification.dipToPx(context, 1);
		int top_continue = AdNotification.dipToPx(context, 1);
		RelativeLayout.LayoutParams rl_params_close_image = new RelativeLayout.LayoutParams(
				close_image_w_h, close_image_w_h);
		// The close image aligns to the card's top and right edges with 1dp margins. It is added
		// to this outer layout because the card's id is used as the anchor.
		rl_params_close_image.addRule(RelativeLayout.ALIGN_RIGHT,
				rl_view.getId());
		rl_params_close_image.addRule(RelativeLayout.ALIGN_TOP,
				rl_view.getId());
		rl_params_close_image.topMargin = top_continue;
		rl_params_close_image.rightMargin = left_continue;
		this.addView(close_image, rl_params_close_image);

		HighlightImageView appcontent = new HighlightImageView(context);
		appcontent.setId(141972497);
		appcontent.setBackgroundDrawable(AdNotification.loadImageDrawable(context,
				"appcontent.png"));
		int appcontent_w = AdNotification.dipToPx(context, 21);
		int appcontent_h = AdNotification.dipToPx(context, 42);
		RelativeLayout.LayoutParams rl_params_appcontent = new RelativeLayout.LayoutParams(
				appcontent_w, appcontent_h);
		rl_params_appcontent.addRule(RelativeLayout.ALIGN_RIGHT,
				rl_view.getId());
		rl_params_appcontent.addRule(RelativeLayout.ALIGN_BOTTOM,
				rl_view.getId());
		rl_params_appcontent.topMargin = top_continue;
		// A right margin of -21dp equal to the image width moves it fully outside the card's right
		// edge, bottom-aligned with the card.
		rl_params_appcontent.rightMargin = -AdNotification.dipToPx(context, 21);
		this.addView(appcontent, rl_params_appcontent);

		DotIndicator dotIndicator = new DotIndicator(context);
		dotIndicator.setId(141972482);
		dotIndicator.setDrawables(
				AdNotification.loadImageDrawable(context, "d_page_normol.png"),
				AdNotification.loadImageDrawable(context, "d_page_selecte_orange.png"));
		dotIndicator.setGravity(Gravity.CENTER_HORIZONTAL);
		int d_indicator_h = AdNotification.dipToPx(context, 5);
		RelativeLayout.LayoutParams rl_params_d_indicator = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, d_indicator_h);
		rl_params_d_indicator.addRule(RelativeLayout.ALIGN_TOP,
				rl_view.getId());
		rl_params_d_indicator.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// With a 5dp height and -10dp margin, the indicator sits 5 to 10dp above the card's top
		// edge.
		rl_params_d_indicator.topMargin = -AdNotification.dipToPx(context, 10);
		this.addView(dotIndicator, rl_params_d_indicator);
	}

	/**
	 * Reads the pixel size of the default display. Widths of 320 px or less are multiplied by
	 * density and rounded up; for example, 320x480 at density 1.5 becomes 480x720.
	 */
	private void readScreenSize(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService("window"))
				.getDefaultDisplay().getMetrics(metrics);
		float density = metrics.density;
		this.screenWidth = metrics.widthPixels;
		this.screenHeight = metrics.heightPixels;

		if (this.screenWidth <= 320) {
			this.screenWidth = (int) Math.ceil(this.screenWidth * density);
			this.screenHeight = (int) Math.ceil(density * this.screenHeight);
		}
	}
}
