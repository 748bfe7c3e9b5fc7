/*
 * Shows a centered grey message with a small asset image below it and animates that image through
 * four frames. Attaching starts a Timer whose LoadingAnimTask posts a frame number to handler
 * every 300ms. RlodingViewHandler then swaps the image, and detaching cancels the timer.
 */
package com.ad.recommend.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ad.view.builder.drawable.DensityUtil;
import com.ad.view.builder.drawable.ResourceLoader;
import com.ad.view.builder.text.StringConstants;

import java.util.Timer;

public class RlodingView extends RelativeLayout {
	private static final String className = RlodingView.class.getName();
	
	private final int frameMessage = 0x111010;
	/**
	 * Incremented by LoadingAnimTask on the timer thread and never reset, so a re-attached view
	 * resumes the cycle where it left off.
	 */
	int frameIndex;

	private final int titleId = 0x229298;
	ImageView progressImage;
	/**
	 * Created in a field initializer, so it binds to the looper of the thread that constructs the
	 * view.
	 */
	Handler handler = new RlodingViewHandler(this);
	
	private Timer timer;
	Context context;

	public RlodingView(Context context) {
		super(context);
		this.context = context;

		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, 264)));
		initViews();
	}
	
	private void initViews() {
		TextView itemDescription = new TextView(context);
		itemDescription.setId(titleId);
		LayoutParams itemDescriptionlp = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		itemDescriptionlp.addRule(CENTER_HORIZONTAL);
		itemDescription.setLayoutParams(itemDescriptionlp);
		itemDescription.setGravity(Gravity.CENTER);
		itemDescription.setText(StringConstants.constant23);
		itemDescription.setTextSize(16.0f);
		itemDescription.setTextColor(Color.rgb(0x99, 0x99, 0x99));
		itemDescription.setPadding(0, DensityUtil.dip2px(context,
				13.3f), 0, 0);
		addView(itemDescription);
		
		progressImage = new ImageView(context);
		LayoutParams loadingButtonParams = new LayoutParams(
				DensityUtil.dip2px(context,62.6f),
				DensityUtil.dip2px(context,12));
		loadingButtonParams.addRule(CENTER_HORIZONTAL);
		loadingButtonParams.setMargins(0,
				DensityUtil.dip2px(context, 13.3f), 0, 0);
 
		// Refers to the title through titleId, so the two ids must stay in step.
		loadingButtonParams.addRule(
				RelativeLayout.BELOW, titleId);
		progressImage.setLayoutParams(loadingButtonParams);
		progressImage.setBackgroundDrawable(ResourceLoader
				.loadDrawableFromAssets(context,
						StringConstants.constant163));
		addView(progressImage);
	}
 

	private void startTimer() {
		timer = new Timer();
		LoadingAnimTask task = new LoadingAnimTask(this);
		// No delay and a 300ms period: frame 0 at once, then 1, 2 and 3, so a full cycle takes
		// 1.2s.
		timer.schedule(task, 0, 300);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startTimer();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (timer != null) {
			timer.cancel();
			// A cancelled Timer cannot be scheduled again, so the field is cleared and the next
			// attach builds a new one.
			timer = null;
		}
	}
}
