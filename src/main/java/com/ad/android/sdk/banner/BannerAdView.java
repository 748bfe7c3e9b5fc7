package com.ad.android.sdk.banner;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ad.android.sdk.image.Logger;
import com.ad.android.sdk.show.AdManager;

/**
 * Banner Ad View
 * 
 */
public class BannerAdView extends RelativeLayout {
	AdManager adManager;
	ViewGroup parentView;

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public BannerAdView(Context context) {
		super(context);

		setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		init(context);

	}

	/**
	 * Initialize view, including the manager, background,click listener and so
	 * on
	 * 
	 * @param context
	 */

	private void init(Context context) {
		// The handler gets this view as both banner and container, so rendered images are added as
		// direct children of this view.
		Handler handler = new Handler(new RenderHandler(this, this));
		adManager = AdManager.getInstance();
		adManager.init(context);
		adManager.setHandler(handler);
		adManager.startShowing();

		setOnClickListener(new BannerClickListener(this));

		setBackgroundColor(AdManager.requestCount);

		setClickable(true);
		setLongClickable(false);
	}

	/**
	 * set the direct children's visibility and this view's own
	 * 
	 * @param visibility
	 */
	final void applyVisibility(int visibility) {
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).setVisibility(visibility);

		super.setVisibility(visibility);
		invalidate();
	}

	/**
	 * This method will be called when visibility of BannerAdView is changed.
	 * In this method, will check the ads if is needed
	 * 
	 * @param visibility
	 */
	public void updateVisibility(int visibility) {
		// Only a real change starts or stops the manager; repeated calls with the current value do
		// nothing.
		if (getVisibility() != visibility) {
			synchronized (this) {

				if (visibility == VISIBLE) {// if visibility set to visible,
											// check if can start
					adManager.startShowing();
				} else {// if not visible, stop load
					adManager.stopShowing();
				}

			}

			applyVisibility(visibility);
		}
	}

	public void setParentView(ViewGroup parentView) {
		this.parentView = parentView;
	}

	@Override
	protected void onConfigurationChanged(Configuration paramConfiguration) {
		super.onConfigurationChanged(paramConfiguration);
		if (adManager != null)
			adManager.measureScreen();
		else {
			// Falls back to the shared instance so the screen is still measured when the field is
			// unset.
			adManager = AdManager.getInstance();
			adManager.measureScreen();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus) {
			Logger.info("get windowFocus");
			// Regaining focus restarts showing only while this view itself is visible.
			if (getVisibility() == VISIBLE)
				adManager.startShowing();
		} else {
			// Losing focus stops showing and drops every child, so the next render adds fresh
			// images.
			adManager.stopShowing();
			removeAllViews();
			Logger.info("lose windowFocus");
		}
	}

}
