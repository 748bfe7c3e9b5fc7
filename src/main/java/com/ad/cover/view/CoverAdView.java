/*
 * Builds and runs a full-screen cover ad. init creates a RelativeLayout holding an ImageView and
 * registers CoverAdLoadCallback with the director under key 2. When an ad arrives, the callback
 * stores adInfo, may add a custom button, shows the drawable with a fade-in and posts
 * AdFadeOutTask on the handler. The end of that fade-out calls notifyDismiss. Image taps go to the
 * director only when isAdReady holds, and cancelDismiss removes a pending fade-out.
 */
package com.ad.cover.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ad.cover.view.callback.DismissListener;
import com.ad.view.builder.drawable.DensityUtil;
import com.ad.view.builder.model.ad.bean.TableplaqueAdInfo;
import com.ad.view.builder.text.StringConstants;
import com.ad.view.builder.util.AdSwitchesBuilder;
import com.ad.view.builder.util.AnimationFactory;
import com.ad.view.builder.view.DMCustomView;

public class CoverAdView implements View.OnClickListener {
	private Context context;

	/**
	 * Shared with CoverAdLoadCallback and AdFadeOutTask, which show and fade out the image through
	 * this field.
	 */
	ImageView imageView;

	private RelativeLayout rootLayout;
	private final String TAG = CoverAdView.class.getSimpleName();

	/**
	 * Created with the no-argument constructor, so it binds to the Looper of the thread that
	 * constructs this object, and that thread must have one; the fade-out task runs on it.
	 */
	Handler handler = new Handler();
	/**
	 * The same instance is posted by the load callback and removed by cancelDismiss, so removal
	 * matches what was posted.
	 */
	Runnable dismissTask = new AdFadeOutTask(this);

	/**
	 * Stays null unless showCustomView added the button; AdFadeOutTask checks for null before
	 * animating it.
	 */
	DMCustomView customView;
	/**
	 * Set by the load callback before anything is shown; both click paths read it.
	 */
	TableplaqueAdInfo adInfo;

	/**
	 * Makes the image and the root fill their parents and stretches the image with FIT_XY. In
	 * landscape the drawable is shown rotated by 90 degrees, otherwise as given; either way the
	 * image then fades in.
	 */
	void showDrawable(Drawable drawable) {
		RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		this.imageView.setLayoutParams(para);

		// The width and height passed to init are replaced here by fill-parent FrameLayout params
		// once an ad is shown.
		rootLayout.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));

		imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		Resources resources = context.getResources();
		if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

			Drawable rotated = DensityUtil
					.rotate(drawable, 90.0f);

			imageView.setImageDrawable(rotated);
		} else {
			imageView.setImageDrawable(drawable);
		}

		Animation an = AnimationFactory.fadeIn();
		this.imageView.startAnimation(an);
	}

	private DismissListener listener;

	final void showCustomView()
	{
		// The button is added only when isAdReady is false, which is exactly when onClick ignores
		// taps on the image, so the button then carries the ad click.
		if(!isAdReady())
		{
			
		customView = new DMCustomView(context);

		customView.setImages(StringConstants.customViewImageNormal,
				StringConstants.customViewImagePressed);

		RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// The button sits centered at the bottom, lifted 30 dp from the edge.
		bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bannerParams.bottomMargin = DensityUtil.dip2px(context,30);

		customView.setLayoutParams(bannerParams);

		customView.setOnClickListener(new CustomViewClickListener(this));

		rootLayout.addView(customView);
		}
	}

	/**
	 * True only when adInfo exists, has wifi switches, and the switch set built from it has
	 * fullscreenDown on; it reads director, so init must have run.
	 */
	private boolean isAdReady() {
		if(adInfo != null && adInfo.getWifiSwitches() != null && AdSwitchesBuilder.buildSwitches(director.getContext(), adInfo).getFullscreenDown().isOn() == true )
			return true;
		return false;
	}
	
	/**
	 * Only registers the load callback with the director under key 2; ad events then arrive
	 * through CoverAdLoadCallback.
	 */
	private void requestAd() {
		director.setControllerListener(2, new CoverAdLoadCallback(this));
	}

	CoverBusinssDirector director;
	/**
	 * With no listener set, the dismissal is dropped without effect.
	 */
	final void notifyDismiss() {
		if (getListener() != null)
			getListener().onDismiss();
	}

	public View getView() {
		return this.rootLayout;
	}

	/**
	 * Builds the cover layout and requests an ad.
	 * 
	 * @param context
	 *            context
	 * @param width
	 *            width of the layout
	 * @param height
	 *            height of the layout
	 */
	public void init(Context context, int width, int height) {
		// director and context are set before requestAd, because the callback and isAdReady use
		// them.
		director = CoverBusinssDirector.getInstance();
		this.context = context;
		rootLayout = new RelativeLayout(context);
		// The layout starts at the given width and height; showDrawable later switches it to fill
		// its parent.
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(width, height));

		imageView = new ImageView(context);
		imageView.setOnClickListener(this);
		rootLayout.addView(imageView);
		requestAd();
	}

	public void setListener(DismissListener listener) {
		this.listener = listener;
	}

	/**
	 * Removes a pending fade-out so the timer does not dismiss the cover; once the task has
	 * already run this has no effect.
	 */
	public void cancelDismiss() {
		if (this.handler != null)
			this.handler.removeCallbacks(this.dismissTask);
	}

	public DismissListener getListener() {
		return listener;
	}

	@Override
	public void onClick(View v) {
		// Image taps reach the director only when an ad is stored and isAdReady holds; otherwise
		// the custom button, if shown, takes the click.
		if(this.adInfo != null && isAdReady())
		{
			CoverBusinssDirector agent = CoverBusinssDirector.getInstance();
			agent.handleAdClick(this.adInfo);
		}
	}

}
