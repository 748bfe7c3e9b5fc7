/*
 * Shows a rotating banner ad inside a parent container. Each cycle runs refreshAd, which requests
 * an ad through the director. BannerAdRequestCallback loads the ad's image and
 * BannerDrawableCallback passes it to showAd, which displays it and calls scheduleRefresh to post
 * BannerRefreshTask after the display duration. The running flag and the single cached Handler and
 * task decide whether the loop continues; clicks, visibility changes and destroy stop or restart
 * it.
 */
package com.ad.banner.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ad.view.builder.controller.AdStorage;
import com.ad.view.builder.info.StorageKeys;
import com.ad.view.builder.model.ScreenSize;
import com.ad.view.builder.model.ad.bean.AdInfo;
import com.ad.view.builder.model.ad.bean.BannerAdInfo;
import com.ad.view.builder.model.ad.node.RootNode;
import com.ad.view.builder.util.AdSwitchesBuilder;
import com.ad.view.builder.util.AnimationFactory;
import com.ad.view.builder.util.DeviceInfo;
import com.ad.view.builder.drawable.DensityUtil;
import com.ad.view.builder.text.StringConstants;
import com.ad.view.builder.view.DMCustomView;

import java.util.List;
import java.util.Random;

public class BaseBannerView extends LinearLayout implements View.OnClickListener 
{
	private final String tag = BaseBannerView.class.getSimpleName();
	BannerBusinssDirector director;
	RelativeLayout container;
	/**
	 * These ids are constant variables, so they can serve as case labels in onClick.
	 */
	private final int imageId = 32124;
	private final int detailId = 32125;
	private final int closeId = 32126;
	private LinearLayout detailLayout;
	private BannerAdInfo adInfo;
	private Handler handler;
	private Runnable refreshTask;
	/**
	 * Cleared when the banner is hidden, clicked or destroyed; refreshAd requests a new ad only
	 * while this flag is true.
	 */
	private boolean running = true;
	/**
	 * Raised by showAd when an image fails to load and reset by the request callback; refreshAd
	 * stops requesting once it exceeds the stored ad count.
	 */
	int failCount;
	/**
	 * 父容器
	 */
	private ViewGroup parentView;
	/**
	 * Stored ads for this ad type, reread on each refresh and on each response.
	 */
	List<AdInfo> adList;

	public BaseBannerView(Context context, ViewGroup view) 
	{
		super(context);
		parentView = view;
		initViews();
	}

	/**
	 * Returns the ad's show time in seconds converted to milliseconds, e.g. 8 gives 8000, or 5000
	 * when there is no ad or no show time.
	 */
	private long getDisplayDuration(BannerAdInfo info)
	{
		return info == null || info.getShowTime() == null? 5000
				: (info.getShowTime() * 1000);
	}

	/**
	 * An ad with the same id as the current one only reschedules and leaves the shown view
	 * untouched. A new ad rebuilds the image view and detail layer and records the display.
	 */
	@SuppressWarnings("deprecation")
	final void showAd(BannerAdInfo ad, Drawable drawable)
	{
		// A failed load counts as a failure; the next request waits for the refresh interval.
		if (drawable == null) 
		{
			// 加载失败
			this.failCount += 1;
			this.scheduleRefresh();
		}
		else if (adInfo == null || adInfo.getAdId() != ad.getAdId()) 
		{
			// 更新广告信息
			adInfo = ad;
			container.removeAllViews();
			ImageView view = new ImageView(getContext());
			view.setId(imageId);
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);
			view.setOnClickListener(this);
			container.addView(view);
			view.setImageDrawable(drawable);
			
			// 由图片宽高计算得广告位宽高
			float adScale = (float) DensityUtil.dip2px(getContext(), drawable
					.getIntrinsicWidth())
					/ (float) DensityUtil.dip2px(getContext(), drawable.getIntrinsicHeight());
			ScreenSize screenSize = DeviceInfo.getScreenSize(getContext());
			int adWidth = screenSize.getScreenWidth() < screenSize.getScreenHeight()? screenSize.getScreenWidth()
					: screenSize.getScreenHeight();
			// The banner width is the shorter screen side and the height keeps the image's aspect
			// ratio, e.g. a 640x100 image on a 1080x1920 screen gives 1080 by about 168.
			int adHeight = (int) (adWidth / adScale);
			view.setLayoutParams(new RelativeLayout.LayoutParams(adWidth, adHeight));
			// 更新广告详情栏
			detailLayout.setLayoutParams(new RelativeLayout.LayoutParams(adWidth, adHeight));
			// 播放动画
			playEntryAnimation(adInfo, view, adWidth, adHeight);
			// 添加至父容器
			container.addView(detailLayout);
			director.recordAdDisplay(adInfo);
			// 跟新下次轮播
			this.scheduleRefresh();
		}
		else
		{
			this.scheduleRefresh();
		}
	}

	/**
	 * 出场动画
	 */
	@SuppressWarnings("deprecation")
	private void playEntryAnimation(BannerAdInfo info, View adView, int adWidht, int adHeight)
	{
		// A missing style, one below 1 or one above 3 means 3. The random index then picks from
		// the first N entries: left slide, right slide, scale.
		int showStyle = 3;
		if (info.getShowStyle() != null && info.getShowStyle() > 0 && info.getShowStyle() <= 3)
		{
			showStyle = info.getShowStyle();
		}
		Random rand = new Random();
		// Example: style 2 yields index 0 or 1, so only the two slides occur.
		int index = rand.nextInt(showStyle);

		AnimationSet animationSet = new AnimationSet(true);
		switch (index)
		{
		case 0:
			animationSet.addAnimation(AnimationFactory.slideInFromLeft());
			break;
		case 1:
			animationSet.addAnimation(AnimationFactory.slideInFromRight());
			break;
		case 2:
			animationSet.addAnimation(new ScaleAnimation(0f, 1f, 0f, 1f));
			break;
		}
		animationSet.setFillAfter(true);
		animationSet.setDuration(1000);
		adView.startAnimation(animationSet);
	}

	private void initViews() 
	{
		// container holds the ad image and the detail layer.
		if (getContext() != null) 
		{
			director = BannerBusinssDirector.getInstance();
			setOrientation(VERTICAL);
			setGravity(Gravity.RIGHT);
			setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

			container = new RelativeLayout(getContext());
			container.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			container.setGravity(Gravity.CENTER);
			addView(container);
			// detail layer, hidden until the ad image is clicked
			detailLayout = new LinearLayout(getContext());
			detailLayout.setGravity(Gravity.CENTER);

			detailLayout.setId(detailId);
			detailLayout.setOnClickListener(this);
			detailLayout.setVisibility(INVISIBLE);
			DMCustomView closeImage = new DMCustomView(getContext());
			
			closeImage.setImages(StringConstants.closeImageNormal, StringConstants.closeImagePressed);

			Context applicationContext = getContext().getApplicationContext();
			int width = DensityUtil.dip2px(applicationContext, 80f);
			int height = DensityUtil.dip2px(applicationContext, 30f);
			closeImage.setLayoutParams(new LinearLayout.LayoutParams(width, height));
			closeImage.setId(closeId);
			closeImage.setOnClickListener(this);
			detailLayout.addView(closeImage);

			// Starts the first cycle at once, so constructing the view issues a request when its
			// parent is showing.
			this.refreshAd();
		}
	}

	final synchronized void refreshAd()
	{
		if (parentView != null) 
		{
			// A hidden or unfocused parent does not stop the loop; the check is repeated after the
			// display duration.
			int visibility = parentView.getVisibility();
			//当前不可见
			if (visibility == GONE || visibility == INVISIBLE || (!parentView.hasWindowFocus()) || (!parentView.isShown()))
			{
				scheduleRefresh();
				return;
			}
		}
		else
		{
			//没有父亲节点
			running = false;
			cancelRefresh();
		}
		
		//条件满足，开始刷新
		if (running) 
		{
			adList = AdStorage.getAdList(director.userStore, director.getAdType());
			// Requests continue while failures do not exceed the stored ads. With 3 stored ads a
			// fourth failure stops requests, and this path schedules nothing further.
			if (adList == null || failCount <= adList.size()) 
			{
				RootNode<BannerAdInfo> settings = director.buildCategoryNode(director.getLastAdId());
				director.requestAd(StorageKeys.A, settings, new BannerAdRequestCallback(this));
			}
		}
	}
	
	/**
	 * One task instance is reused so that removeCallbacks in cancelRefresh finds the pending post.
	 */
	private synchronized Runnable getRefreshTask()
	{
		if (refreshTask == null) 
		{
			refreshTask = new BannerRefreshTask(this);
		}
		return refreshTask;
	}
	
	/**
	 * The handler is created lazily and binds to the Looper of the thread that first calls this,
	 * so that thread must have a Looper, as the UI thread does.
	 */
	private synchronized Handler getRefreshHandler()
	{
		if (handler == null) 
		{
			handler = new Handler();
		}
		return handler;
	}
	
	/**
	 * 开启下次轮播
	 */
	void scheduleRefresh()
	{
		// Locks on the class, so scheduling is serialized across all banner views. Cancelling
		// first leaves at most one pending refresh per view.
		synchronized (BaseBannerView.class) 
		{
			cancelRefresh();
			if (getRefreshHandler() != null)
			{
				// The delay follows the current ad's show time, or 5000 ms before any ad is shown.
				getRefreshHandler().postDelayed(getRefreshTask(), getDisplayDuration(adInfo));
			}
		}
	}

	/**
	 * 取消自动刷新
	 */
	private void cancelRefresh()
	{
		synchronized (BaseBannerView.class) 
		{
			if (getRefreshHandler() != null) 
			{
				getRefreshHandler().removeCallbacks(getRefreshTask());
			}
		}
	}

	/**
	 * 清除轮播
	 */
	public void destroy()
	{
		running = false;
		cancelRefresh();
		
		if (handler != null) 
		{
			handler.removeCallbacks(refreshTask);
		}
		handler = null;
		refreshTask = null;
		
		if (container != null)
		{
			container.removeAllViews();
			// A null container makes BannerDrawableCallback skip showAd for responses still in
			// flight.
			container = null;
		}
	}
	
	@Override
	public void onClick(View view) 
	{
		switch (view.getId()) 
		{
		case imageId:
		{
			// 停止计时器
			running = false;
			cancelRefresh();

			/*满足条件：（有开关广告，开关判断为不显示）|| 广告类型为 1 */
			if ((adInfo.getWifiSwitches() != null
					&& AdSwitchesBuilder.buildSwitches(director.getContext(), adInfo).getClickDown().isOn())
					|| adInfo.getKind() == 1)
			{
				// The close path resumes rotation, hides the detail layer and reports the ad
				// through onAdShown, so these ads skip the detail layer.
				findViewById(closeId).performClick();
			}
			else
			{
				detailLayout.setVisibility(VISIBLE);
			}
			break;
		}
		case detailId:
		{
			// 启动计时器
			running = true;
			scheduleRefresh();
			detailLayout.setVisibility(INVISIBLE);
			break;
		}
		case closeId: 
		{
			// 相当于点击了detailLayout
			findViewById(detailId).performClick();
			// Runs after the detail click, so rotation is already rescheduled when the director is
			// told.
			director.onAdShown(adInfo);
			break;
		}
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		
		//当前不可见
		if (visibility == View.GONE) 
		{
			// Only GONE stops the loop here; INVISIBLE changes nothing. VISIBLE restarts the loop
			// only once an ad has been shown.
			running = false;
			cancelRefresh();
		}
		else if (visibility == View.VISIBLE && adInfo != null) 
		{
			//可见
			running = true;
			scheduleRefresh();
		}
	}
	
	@Override
	public void setVisibility(int visibility) 
	{
		super.setVisibility(visibility);
		if (visibility == View.GONE || visibility == View.INVISIBLE) 
		{
			running = false;
			cancelRefresh();
		}
		else if (visibility == View.VISIBLE && adInfo != null) 
		{
			running = true;
			scheduleRefresh();
		}
	}
}
