/*
 * Shows a full-screen dimmed overlay with one ad image and a 40dp close button. The ad box is
 * scaled so its shorter-screen side is four fifths of the screen. The constructor takes the ad
 * that AdLoadThread left in the static pendingAdData slot and clears that slot, so each loaded ad
 * feeds at most one dialog. It then starts the next load with preloadAd. isAdReady reports whether
 * that next load has finished with an already cached icon. Pressing back, or having no ad at all,
 * hides the view and calls the CloseListener.
 */
package com.ad.android.sdk.banner;

import android.content.Context;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ad.android.sdk.image.DisplayUtils;
import com.ad.android.sdk.image.ImageLoader;
import com.ad.android.sdk.model.AdItem;
import com.ad.android.sdk.show.AdClickHandler;

/**
 * This class used for show Ads
 * 
 */
public class AdDialogView extends RelativeLayout implements View.OnKeyListener {
	private ImageView adImageView;
	private Context context;
	private int adWidth;
	private int adHeight;
	private int screenWidth;
	private int screenHeight;
	CloseListener closeListener;
	private AdItem adData;
	private AdClickHandler renderer = new AdClickHandler();
	/**
	 * Static handoff slot: AdLoadThread writes it from its own thread, and the next constructor
	 * reads it and sets it back to null.
	 */
	static AdItem pendingAdData = null;
	/**
	 * AdLoadThread sets this to whether the loaded ad's icon is already cached. The constructor
	 * resets it, so isAdReady stays false until a fresh load finishes.
	 */
	static boolean adLoaded = false;

	/**
	 * 
	 * @param context
	 * @param closeListener
	 *            ,used for listening the close event
	 */
	public AdDialogView(Context context, CloseListener closeListener) {
		super(context);
		this.context = context;
		this.closeListener = closeListener;

		screenHeight = this.getResources().getDisplayMetrics().heightPixels;
		screenWidth = this.getResources().getDisplayMetrics().widthPixels;
		this.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth,
				screenHeight));

		// The pending ad must be taken here, before preloadAd below starts a thread that
		// overwrites the slot.
		adData = pendingAdData;
		adLoaded = false;
		pendingAdData = null;

		// With no ad or no icon URL there is nothing to show, so the view hides itself and
		// notifies the listener at once. It returns before building a layout or starting another
		// load.
		if (adData == null || adData.getIconUrl() == null) {
			setVisibility(View.GONE);
			closeListener.onClose();
			return;
		}

		adWidth = adData.getWidth();
		adHeight = adData.getHeight();

		// Landscape: height becomes 4/5 of the screen height and width scales by the same ratio,
		// keeping the aspect. For example, a 1920x1080 screen and a 600x500 ad give height 864,
		// ratio 1.728 and width 1036.
		if (screenWidth > screenHeight) {

			int newHeight = screenHeight * 4 / 5;
			float ratio = screenHeight * 4.0f / 5.0f / adHeight;
			adHeight = newHeight;
			adWidth = (int) (ratio * adWidth);

		} else {
			// Portrait and square screens: width becomes 4/5 of the screen width. For example, a
			// 1080x1920 screen and a 600x500 ad give width 864, ratio 1.44 and height 720.
			int newWidth = screenWidth * 4 / 5;
			float ratio = screenWidth * 4.0f / 5.0f / adWidth;
			adWidth = newWidth;
			adHeight = (int) (ratio * adHeight);
		}

		// buildLayout needs the scaled adWidth and adHeight set above, and preloadAd runs only
		// after adData has already been taken.
		buildLayout();
		preloadAd(context);
		renderAd(false);

	}

	public static void preloadAd(Context context) {
		new AdLoadThread(context).start();
	}

	/**
	 * True only once a load started after the last dialog has stored an ad whose icon was found in
	 * the cache.
	 */
	public static boolean isAdReady() {
		return adLoaded && pendingAdData != null;
	}

	/**
	 * Show Ads
	 * 
	 * 
	 * @param update
	 */
	final void renderAd(boolean update) {
		// Passes the current ad and the update flag to AdClickHandler.handleClick; the constructor
		// calls it with false.
		renderer.handleClick(adData, context, update);
	}

	/**
	 * Nests three layers: a full-size translucent layer, a centered adWidth x adHeight box inside
	 * it, and in that box the image plus a close button aligned right. The image URL is handed to
	 * ImageLoader together with an AdImageLoadCallback for this view.
	 */
	private void buildLayout() {

		RelativeLayout layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(layoutParams);
		// This is an ARGB value: black at alpha 0x99 (153 of 255), which dims whatever lies behind
		// the ad.
		layout.setBackgroundColor(0x99000000);
		layout.setClickable(false);
		layout.setFocusable(false);
		layout.bringToFront();

		RelativeLayout adLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(
				adWidth, adHeight);
		adLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		adLayout.setLayoutParams(adLayoutParams);

		adImageView = new ImageView(context);
		LayoutParams adImageParams = new RelativeLayout.LayoutParams(adWidth,
				adHeight);
		adImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		adImageParams.setMargins(10, 10, 10, 10);
		adImageView.setLayoutParams(adImageParams);

		adImageView.setAdjustViewBounds(true);
		// FIT_XY stretches the image to fill its bounds exactly, ignoring the bitmap's own aspect.
		adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		adLayout.addView(adImageView);

		Button closeButton = new Button(context);
		RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(
				DisplayUtils.dipToPx(context, 40.0F),
				DisplayUtils.dipToPx(context, 40.0F));

		closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeButton.setLayoutParams(closeButtonParams);
		closeButton.setBackgroundDrawable(DisplayUtils.createStateDrawable(
				context, "ad_dialog_close.png", "ad_dialog_close_click.png"));
		closeButton.setFocusableInTouchMode(true);
		closeButton.setFocusable(true);

		adLayout.addView(closeButton);

		adImageView.setOnClickListener(new AdImageClickListener(this));
		ImageLoader.getInstance(context).display(adImageView,
				adData.getIconUrl(), new AdImageLoadCallback(this));
		closeButton.setOnClickListener(new CloseClickListener(this));
		layout.addView(adLayout);
		addView(layout);

		// The same listener is set on this view and each child, so the back key is caught
		// whichever of them holds focus.
		this.setOnKeyListener(this);
		adImageView.setOnKeyListener(this);
		closeButton.setOnKeyListener(this);
		adLayout.setOnKeyListener(this);
		requestFocus();
		setFocusableInTouchMode(true);
		setFocusable(true);
	}

	@Override
	protected void onConfigurationChanged(Configuration paramConfiguration) {

		super.onConfigurationChanged(paramConfiguration);

		// Start again from the ad's original size, because the fields hold the last scaled values
		// and scaling those again would compound.
		adWidth = adData.getWidth();
		adHeight = adData.getHeight();
		screenHeight = this.getResources().getDisplayMetrics().heightPixels;
		screenWidth = this.getResources().getDisplayMetrics().widthPixels;
		this.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth,
				screenHeight));

		if (screenWidth > screenHeight) {

			int newHeight = screenHeight * 4 / 5;
			float ratio = screenHeight * 4.0f / 5.0f / adHeight;
			adHeight = newHeight;
			adWidth = (int) (ratio * adWidth);

		} else {
			int newWidth = screenWidth * 4 / 5;
			float ratio = screenWidth * 4.0f / 5.0f / adWidth;
			adWidth = newWidth;
			adHeight = (int) (ratio * adHeight);
		}
		// The old views are discarded and rebuilt at the new size, which requests the image from
		// ImageLoader again.
		removeAllViews();
		adImageView = null;
		buildLayout();

	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Acts only on key release, then returns true to consume the event; other keys return
		// false and keep propagating.
		if (event.getAction() == KeyEvent.ACTION_UP
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			removeAllViews();
			setVisibility(View.GONE);
			closeListener.onClose();
			return true;
		}
		return false;
	}

}
