/*
 * Runs one of three screens chosen from the launching intent: a single-ad detail page when
 * "spottype" is true, a full-screen WebView when the action is "ShowWebApp", and otherwise a
 * rotating ad carousel. onCreate can also work inside an activity that is already set in
 * hostActivity, in which case it skips super.onCreate and builds its views in that activity's
 * window. In the carousel, loadAds builds one ViewFlipper page per ad, and a Timer with
 * RefreshTask, flings through GestureDetector and onFling, and button taps through
 * ActionClickListener and openAd all work on the shared ads list. That list's indices must stay in
 * step with the flipper's children and the dot indicator. Package names added to the static
 * removedAdKeys are removed from the carousel the next time onRestart runs.
 */
package com.og.appmob;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

/**
 * 积分墙界面类 实现手势监听接口 左右滑动切换的处理方法是onFling
 */
public class Wdf extends Activity implements
		GestureDetector.OnGestureListener, View.OnClickListener, AdapterView.OnItemClickListener {
	/** 需要从广告列表中移除的包名，在onRestart时处理后清空 */
	public static List removedAdKeys = new ArrayList();
	/**
	 * Ads in display order, where index i is flipper child i; loadAds may cut it down to a
	 * subList, and the close button sets it to null.
	 */
	List ads = new ArrayList();
	/** 插屏广告的控件 **/
	ExitDialogView contentView;
	/**
	 * Built only on the "ShowWebApp" path; it holds the WebView with a centred progress bar on
	 * top.
	 */
	private RelativeLayout webContainer;
	/**
	 * Non-null only in web mode; onKeyDown uses this to decide whether back navigates the page or
	 * runs the normal back handling.
	 */
	private WebView webView;
	ProgressBar webProgress;
	private TextView titleView, summaryView, sourceView;
	ImageView iconView, expandArrow;
	TextView expandLabel;
	private TextView versionView;
	private TextView sizeView;
	private Button downloadButton;
	private TextView descriptionView;
	ImageView firstScreenshot, secondScreenshot;
	TextView contentTextView;
	private LinearLayout detailRow, infoRow, expandLayout;
	private Button installButton, detailCloseButton, detailActionButton;
	ScrollView contentScroll;
	/**
	 * Built once on the spot path, and it supplies every detail-page widget looked up by id in
	 * onCreate.
	 */
	private AppDetailView detailView;
	/**
	 * The ad on the detail page, taken from the intent on the spot path or from the displayed
	 * flipper child when the action button is tapped.
	 */
	AdInfo currentAd;
	private ImageView listCloseIcon;
	Button retryButton;
	LinearLayout listEmptyLayout;
	RelativeLayout listLoadingLayout;
	ProgressBar listLoadingBar;
	AppListAdapter listAdapter;
	PopupWindow listPopup;
	/**
	 * Runs ListLoader for the app-list popup, and it is interrupted whenever that popup is
	 * dismissed.
	 */
	Thread loadThread;
	ExitDialogView popupView;

	MoreAppsView listWindowView;
	ListView listView;

	/**
	 * Shared image loader for carousel pages, icons and screenshots; results that arrive late are
	 * delivered through the callback objects passed to it.
	 */
	AsyncImageLoader iconLoader;

	// 标示图片的加载来源
	int sourceType;

	/* 积分墙的变量 */
	int pendingSlot;
	/**
	 * Activity whose window, intent and finish() are used; it is this when ownsActivity is true.
	 */
	Activity hostActivity;
	GestureDetector gestureDetector;
	/**
	 * True when onCreate found no preset host, so closing calls this activity's finish() instead
	 * of hostActivity.finish().
	 */
	private boolean ownsActivity = false;
	/**
	 * Read from the "outspotflag" extra; when set, openAd forces source 4, the carousel background
	 * is transparent, and the entry animation and StartupTask are skipped.
	 */
	private boolean outSpotFlag = false;
	/**
	 * Set only on the carousel path; it enables auto-close in openAd and makes back on the
	 * carousel do nothing.
	 */
	private boolean fromAdList = false;
	// 保存ImageView，当退出当前界面的时候，要停止GIF动画
	private List imageViews = new ArrayList();

	// 异步加载的句柄
	Handler handler = new ResultHandler(this);

	// 上次处理滑动的时间
	private long lastFlingTime = 0;

	// 轮播定时器
	private Timer rotateTimer;
	float downX = 0, downY = 0;

	int currentPage = 1;

	/**
	 * Image shown while a picture is still loading or has no source; onCreate picks it per path.
	 */
	Drawable placeholderDrawable;
	LinearLayout pageLayout;
	ViewFlipper adFlipper;
	GifImageView firstAdImage;
	DotIndicator pageIndicator;
	HighlightImageView closeButton;
	HighlightImageView actionButton;

	List removedAds = new ArrayList();
	List pendingAds = new ArrayList();
	// 锁对象
	Object lock = new Object();

	/**
	 * Builds the carousel pages from ads. It needs adFlipper, pageIndicator, iconLoader and
	 * placeholderDrawable set first, and a null or empty list returns before any view or timer is
	 * touched.
	 */
	private void loadAds() {
		if (ads == null)
			return;
		if (ads.size() <= 0)
			return;

		// Configured page limit; for example, 7 ads with a limit of 5 keep only the first five,
		// and the rest of this method sees just those.
		int maxAdCount = AppConfig.getInstance().getRefreshMode(hostActivity);

		if (ads.size() > maxAdCount) {
			ads = ads.subList(0, maxAdCount);
		}
		for (int i = 0; i < ads.size(); i++) {
			ViewFlipper flipper = adFlipper;
			AdInfo info = (AdInfo) ads.get(i);

			ExperienceView view = new ExperienceView(hostActivity);
			GifImageView imageView = (GifImageView) view
					.findViewById(141972483);
			// Kept so finish() can stop and release any GIF that is still playing.
			imageViews.add(imageView);
			Button button = (Button) view
					.findViewById(141972485);

			// A usable bitmap that comes back at once is shown now; otherwise the placeholder
			// stays until GifLoadCallback fills the view.
			Bitmap currentImage = iconLoader.loadBitmapAsync(
					info.getImgUrl(), new GifLoadCallback(this, info, imageView));

			if (currentImage == null || currentImage.isRecycled()) {
				imageView.setImageDrawable(placeholderDrawable);
			} else {
				// GIF URLs are given a stream from the loader's cache instead of the bitmap, so
				// the view can play every frame.
				if (info.getImgUrl().endsWith(".gif")) {
					imageView.setInputStream(iconLoader.openCacheStream(
							hostActivity, info.getImgUrl()));
				} else {
					imageView.setImageBitmap(currentImage);
				}
			}
			imageView.setOnTouchListener(new SwipeTouchListener(this, info));
			// userFlag 1 to 4 picks blue, green, orange or yellow button art; any other value
			// keeps the blue default set just above.
			int actionFlag = info.getUserFlag();
			Drawable background = AdNotification
					.loadImageDrawable(hostActivity, "d_btnbg_blue.png");
			switch (actionFlag) {
			case 1:
				background = AdNotification.loadImageDrawable(hostActivity,
						"d_btnbg_blue.png");
				break;
			case 2:
				background = AdNotification.loadImageDrawable(hostActivity,
						"d_btnbg_green.png");
				break;
			case 3:
				background = AdNotification.loadImageDrawable(hostActivity,
						"d_btnbg_orange.png");
				break;
			case 4:
				background = AdNotification.loadImageDrawable(hostActivity,
						"d_btnbg_yellow.png");
				break;
			}
			button.setBackgroundDrawable(background);
			// Source 1 marks a click that came from the carousel button.
			button.setOnClickListener(new ActionClickListener(this, info, 1));
			RelativeLayout.LayoutParams buttonLayout = (RelativeLayout.LayoutParams) button
					.getLayoutParams();
			// positionFlag 1 aligns the button left with a 10 dp margin, 2 centres it, 3 aligns it
			// right with a 10 dp margin; other values leave the inflated layout as it is.
			switch (info.getPositionFlag()) {
			case 1:
				buttonLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				buttonLayout.leftMargin = AdNotification.dipToPx(hostActivity,
						10f);
				break;
			case 2:
				buttonLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
				break;
			case 3:
				buttonLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				buttonLayout.rightMargin = AdNotification.dipToPx(hostActivity,
						10f);
				break;
			}
			// Pages are added in list order, which is what lets getDisplayedChild() be used as an
			// index into ads.
			flipper.addView(view);
		}

		// 设定定时器，每隔8秒钟执行一次
		if (ads.size() > 1) {
			// Auto-rotation runs only with two or more pages: RefreshTask first fires after 8 s
			// and then every 8 s, and the dots are sized to the ad count and reset to the first
			// one.
			rotateTimer = new Timer();
			rotateTimer.schedule(new RefreshTask(this), 8000L, 8000L);
			pageIndicator.setCount(ads.size());
			pageIndicator.updateDots(0);
		} else {
			// A single ad has nothing to rotate, so no timer is made and the dots are hidden.
			pageIndicator.setVisibility(View.GONE);
		}
		// 刷新notification
		AdNotification.postStatistics(hostActivity, (AdInfo) ads.get(0), 1);
	}

	/**
	 * 打开广告
	 * 
	 * @param info
	 *            广告对象
	 * @param r
	 *            标志位
	 */
	void openAd(final AdInfo info, final int r) {
		// adType 1 is an app ad that is launched or downloaded; any other type opens its click URL
		// in a WebDialog.
		if (info.getAdType() == 1) {
			// A package already listed in AppConfig.apps is launched directly, with no click
			// report or download.
			if (AppConfig.apps.contains(info.getPkg())) {
				// 如果已经有了该程序，则直接运行
				AdNotification.launchApp(hostActivity, info.getPkg());
			} else {
				// The ad's raw JSON is stored under its package name before the download starts,
				// and the click is then reported.
				PreferenceStore.savePreference(hostActivity, info.getPkg(),
						info.getRawJson());
				reportClick(info);
				// Source 4 is passed whenever the caller asked for 4 or outSpotFlag is set;
				// otherwise the caller's r is passed on unchanged.
				if (r == 4 || outSpotFlag) {
					AdNotification.startDownloadWithSpaceCheck(info,
							hostActivity, 4);
				} else {
					AdNotification.startDownloadWithSpaceCheck(info,
							hostActivity, r);
				}
			}
		} else {
			// 网页广告点击广告
			WebDialog dialog = new WebDialog(hostActivity);
			dialog.attachActivity(hostActivity);
			dialog.showUrl(info.getClickUrl());
			reportClick(info);
		}

		// Auto-close applies only in carousel mode and only when configuration enables it; the
		// whole screen is finished through whichever activity owns the window.
		if (AppConfig.getInstance().isAutoInstall(hostActivity) && fromAdList) {
			// 自动收起
			if (ownsActivity) {
				finish();
			} else {
				hostActivity.finish();
			}
		}
	}

	// 关闭按钮与详情按钮的点击处理
	@Override
	public void onClick(View v) {
		// These ids are the ones looked up for closeButton and actionButton in onCreate; any other
		// view does nothing.
		switch (v.getId()) {
		case 141972481:
			if (ownsActivity) {
				finish();
			} else {
				// When running inside a host activity, its content is swapped for an empty View
				// and the references are dropped so the carousel views can be collected.
				hostActivity.finish();
				// 清空操作
				hostActivity.setContentView(new View(hostActivity));
				contentView = null;
				ads = null;
				System.gc();
			}
			// The rotation timer is cancelled on both close paths, so RefreshTask stops flipping
			// pages that are gone.
			if (rotateTimer != null) {
				rotateTimer.cancel();
			}
			break;
		case 141972497:
			// Depends on flipper child order matching ads; the displayed child gives the ad the
			// user is looking at.
			currentAd = (AdInfo) ads.get(adFlipper.getDisplayedChild());
			if (currentAd.getAdType() == 1) {
				// App ads open a detail dialog; web ads open their click URL and report the click
				// right away.
				AppDetailDialog2 detailDialog = new AppDetailDialog2(
						hostActivity);
				detailDialog.setActivity(hostActivity);
				detailDialog.setAppInfo(currentAd);
				detailDialog.showDetail(1);
				// 积分墙-弹出详细对话框
			} else {
				// 网页广告点击广告
				WebDialog dialog = new WebDialog(hostActivity);
				dialog.attachActivity(hostActivity);
				dialog.showUrl(currentAd.getClickUrl());
				reportClick(currentAd);
			}
			break;
		}
	}

	// 判断广告是否可以打开
	private boolean canOpenAd(AdInfo ad) {
		// 判断广告是否可以点击
		if (ad.getClickFlag() == 0) {
			// An ad with clickFlag 0 can never be opened, whatever the network state.
			return false;
		}

		// Mode 1 allows opening on Wi-Fi, 2 on a 3G connection, 3 on either, and 4 always;
		// downFlag 1 allows it in modes 1 to 3 on any network, and any other mode returns false.
		// For example, mode 1 with downFlag 0 on mobile data returns false.
		int openType = AppConfig.getInstance().getPageIndex(hostActivity);

		boolean allowDown = false;
		switch (openType) {
		case 1:
			if (ad.getDownFlag() == 1 || AdNotification.isWifiConnected(hostActivity)) {
				allowDown = true;
			}
			break;
		case 2:
			if (ad.getDownFlag() == 1 || AdNotification.isConnectedVia3g(hostActivity)) {
				allowDown = true;
			}
			break;
		case 3:
			if (ad.getDownFlag() == 1 || AdNotification.isWifiConnected(hostActivity) 
					|| AdNotification.isConnectedVia3g(hostActivity)) {
				allowDown = true;
			}
			break;
		case 4:
			allowDown = true;
			break;
		}

		return allowDown;
	}

	/** 切换到下一张广告 **/
	final void showNextAd() {
		// With no carousel built, such as on the spot or web path, this does nothing.
		if (adFlipper == null)
			return;
		// 设定滚动的动画效果
		AnimationSet animSetIn = new AnimationSet(true);
		animSetIn.addAnimation(AnimationFactory.slideInFromRight());
		animSetIn.addAnimation(AnimationFactory.fadeInSoft());
		AnimationSet animSetOut = new AnimationSet(true);
		animSetOut.addAnimation(AnimationFactory.slideOutToLeft());
		animSetOut.addAnimation(AnimationFactory.fadeOutSoft());
		adFlipper.setInAnimation(animSetIn);
		adFlipper.setOutAnimation(animSetOut);
		int index = adFlipper.getDisplayedChild();
		// From the last page the next page is 0; statistics use 1-based positions. For example,
		// with 3 ads and child 1 showing, dot 2 lights up and ad 2 is reported as position 3.
		if (index >= ads.size() - 1) {
			pageIndicator.updateDots(0);
			AdNotification.postStatistics(hostActivity, (AdInfo) ads.get(0),
					1);
		} else {
			pageIndicator.updateDots(index + 1);
			AdNotification.postStatistics(hostActivity,
					(AdInfo) ads.get(index + 1), index + 2);
		}
		// ViewFlipper.showNext wraps from the last child back to the first, which matches the dot
		// wrap above.
		adFlipper.showNext();
	}

	/** 切换到下一张广告，不刷新notification **/
	void flipToNextAd() {
		// Same animations and dot update as showNextAd, but nothing is reported through
		// postStatistics.
		if (adFlipper == null)
			return;
		// 设定滚动的动画效果
		AnimationSet animSetIn = new AnimationSet(true);
		animSetIn.addAnimation(AnimationFactory.slideInFromRight());
		animSetIn.addAnimation(AnimationFactory.fadeInSoft());
		AnimationSet animSetOut = new AnimationSet(true);
		animSetOut.addAnimation(AnimationFactory.slideOutToLeft());
		animSetOut.addAnimation(AnimationFactory.fadeOutSoft());
		adFlipper.setInAnimation(animSetIn);
		adFlipper.setOutAnimation(animSetOut);
		int index = adFlipper.getDisplayedChild();
		if (index >= ads.size() - 1) {
			pageIndicator.updateDots(0);
		} else {
			pageIndicator.updateDots(index + 1);
		}
		adFlipper.showNext();
	}

	/**
	 * Sends the query "ps=<token>&" to AppConfig.clickUrl through a ReportTask.
	 */
	private void reportClick(AdInfo info) {
		String urlPre = AppConfig.clickUrl;
		String sid = "ps=" + info.getToken() + "&";
		ReportTask task = new ReportTask(hostActivity, (byte) 0);
		task.execute(urlPre, sid + "");
	}

	/**
	 * Fills the detail page from currentAd and does nothing when it is null. Each image is tried
	 * in the disk cache first, then loaded asynchronously with a callback, and shows the
	 * placeholder until it arrives.
	 */
	public final void fillDetailView(Context activity) {
		if (currentAd == null)
			return;
		Bitmap imgBitmap = AsyncImageLoader.loadCachedBitmap(activity,
				currentAd.getIconUrl());
		if (imgBitmap == null) {
			imgBitmap = iconLoader.loadBitmapAsync(currentAd.getIconUrl(),
					new IconCallback(this));
			if (imgBitmap == null) {
				iconView.setImageDrawable(placeholderDrawable);
			} else {
				iconView.setImageBitmap(imgBitmap);
			}
		} else {
			iconView.setImageBitmap(imgBitmap);
		}
		titleView.setText(currentAd.getTitle());
		summaryView.setText(currentAd.getTitle2());
		versionView.setText("版本 " + currentAd.getVersionName());
		sourceView.setText(currentAd.getProduct() + "官方发行");
		sizeView.setText("大小 " + currentAd.getFileSize());
		// The download and install buttons share a listener that carries the current sourceType;
		// the other two detail buttons use the fixed sources 9 and 10.
		ActionClickListener actionClick = new ActionClickListener(this,
				currentAd, sourceType);
		downloadButton.setOnClickListener(actionClick);
		installButton.setOnClickListener(actionClick);

		detailCloseButton.setOnClickListener(new ActionClickListener(this,
				currentAd, 9));
		detailActionButton.setOnClickListener(new ActionClickListener(this,
				currentAd, 10));
		descriptionView.setText(currentAd.getBrief());
		// Screenshots are filled only when at least two are listed; with fewer, both slots show
		// the placeholder.
		if (currentAd.getShowImages().size() >= 2) {
			imgBitmap = AsyncImageLoader.loadCachedBitmap(activity,
					(String) currentAd.getShowImages().get(0));
			if (imgBitmap == null) {
				imgBitmap = iconLoader.loadBitmapAsync(
						(String) currentAd.getShowImages().get(0),
						new FirstShotCallback(this));
				if (imgBitmap == null) {
					firstScreenshot.setImageDrawable(placeholderDrawable);
				} else {
					firstScreenshot.setImageBitmap(imgBitmap);
				}
			} else {
				firstScreenshot.setImageBitmap(imgBitmap);
			}

			imgBitmap = AsyncImageLoader.loadCachedBitmap(activity,
					(String) currentAd.getShowImages().get(1));
			if (imgBitmap == null) {
				imgBitmap = iconLoader.loadBitmapAsync(
						(String) currentAd.getShowImages().get(1),
						new SecondShotCallback(this));
				if (imgBitmap == null) {
					secondScreenshot.setImageDrawable(placeholderDrawable);
				} else {
					secondScreenshot.setImageBitmap(imgBitmap);
				}
			} else {
				secondScreenshot.setImageBitmap(imgBitmap);
			}
		} else {
			firstScreenshot.setImageDrawable(placeholderDrawable);
			secondScreenshot.setImageDrawable(placeholderDrawable);
		}

		// A null or blank description leaves contentTextView as it was; otherwise the text is
		// rendered as HTML.
		if (currentAd.getDesc() != null
				&& !"".equals(currentAd.getDesc().trim())) {
			contentTextView.setText(Html.fromHtml(currentAd.getDesc()));
		}
		// Every fill starts collapsed at 4 lines with the down arrow, which is the state
		// toggleDescription expects when expanded is false.
		expanded = false;
		expandLabel.setText("更多");
		contentTextView.setMaxLines(4);
		Drawable arrowImage = AdNotification.loadImageDrawable(activity,
				"arrow_down.png");
		expandArrow.setImageDrawable(arrowImage);

		// Taps on the expand row go through FirstActionClick.
		expandLayout.setOnClickListener(new FirstActionClick(this));
	}

	@Override
	public void finish() {
		// Carousel pages are detached before the activity finishes; GIF views that are still
		// started then get an empty drawable and release their resources.
		if (adFlipper != null) {
			adFlipper.removeAllViews();
		}
		for (int i = 0; i < imageViews.size(); i++) {
			GifImageView iv = (GifImageView) imageViews.get(i);
			if (iv != null && iv.isStarted()) {
				iv.setImageDrawable(new ColorDrawable());
				iv.releaseResources();
			}
		}
		super.finish();
	}
	
	/**
	 * Whether the description is shown in full; it is reset to false by every fillDetailView call.
	 */
	boolean expanded = false;

	/** 展开或收起应用描述 **/
	void toggleDescription() {
		// Expanding removes the line limit and shows the up arrow; collapsing goes back to 4 lines
		// and the down arrow.
		if (!expanded) {
			contentTextView.setMaxLines(Integer.MAX_VALUE);
			expanded = !expanded;
			expandLabel.setText("收起");
			Drawable arrowImage = AdNotification.loadImageDrawable(
					hostActivity, "arrow_up.png");
			expandArrow.setImageDrawable(arrowImage);
		} else {
			expanded = !expanded;
			expandLabel.setText("更多");
			contentTextView.setMaxLines(4);
			Drawable arrowImage = AdNotification.loadImageDrawable(
					hostActivity, "arrow_down.png");
			expandArrow.setImageDrawable(arrowImage);
		}
	}

	/** 关闭应用列表窗口，并中断加载线程 **/
	void dismissListPopup() {
		// The loader thread is interrupted only when a showing popup is dismissed here.
		if (listPopup != null && listPopup.isShowing()) {
			listPopup.dismiss();
			if (loadThread != null) {
				loadThread.interrupt();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 调入内容界面view，并添加相应的点击事件监听
	 */
	@SuppressWarnings("rawtypes")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 第一步，判断当前是不是广告界面
		boolean isSpot = false;
		// A null host means a normal launch: super.onCreate and the no-title request run before
		// any setContentView, as the platform requires. With a preset host, its window and intent
		// are used instead.
		if (hostActivity == null) {
			ownsActivity = true;
			super.onCreate(savedInstanceState);
			requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
			hostActivity = this;
		}

		// 标识这个Activity是否是插屏对象
		isSpot = hostActivity.getIntent().getBooleanExtra("spottype", false);
		// Read before branching because openAd and the carousel setup both consult it.
		outSpotFlag = hostActivity.getIntent().getBooleanExtra("outspotflag", false);
		// The spot path shows one ad from the "adContent" extra; sourceType comes from
		// "sourcetype" and defaults to 1.
		if (isSpot) {
			// 标识是如何显示的
			sourceType = hostActivity.getIntent().getIntExtra("sourcetype", 1);
			AdInfo obj = (AdInfo) hostActivity.getIntent()
					.getSerializableExtra("adContent");
			if (obj != null) {
				// The ad from the intent is marked before it becomes currentAd. A missing ad
				// finishes the host, but the method still goes on to build the page.
				obj.markAdTypeDone();
				currentAd = obj;
			} else {
				// 如果为null，则退出
				hostActivity.finish();
			}
			// The detail page gets its own detector so onTouchEvent has one to feed.
			gestureDetector = new GestureDetector(this);
			placeholderDrawable = AdNotification.loadImageDrawable(
					hostActivity, "d_sc_circle.png");
			// 加载图片对象
			iconLoader = new AsyncImageLoader(hostActivity);
			// 加载当前详细界面
			if (detailView == null) {
				// The detail view is built and wired only once, and fillDetailView then fills
				// these fields.
				detailView = new AppDetailView(hostActivity);

				titleView = (TextView) detailView.findViewById(0x12345683);
				sourceView = (TextView) detailView.findViewById(0x12345686);
				iconView = (ImageView) detailView.findViewById(0x01234561);
				expandArrow = (ImageView) detailView.findViewById(0x12345684);
				summaryView = (TextView) detailView.findViewById(0x12345671);

				expandLabel = (TextView) detailView.findViewById(0x12345687);
				versionView = (TextView) detailView.findViewById(0x12345672);
				sizeView = (TextView) detailView.findViewById(0x12345673);
				downloadButton = (Button) detailView.findViewById(0x12345670);
				descriptionView = (TextView) detailView.findViewById(0x12345674);
				firstScreenshot = (ImageView) detailView
						.findViewById(0x12345676);
				secondScreenshot = (ImageView) detailView
						.findViewById(0x12345677);
				contentTextView = (TextView) detailView.findViewById(0x12345675);
				expandLayout = (LinearLayout) detailView.findViewById(0x12345685);
				detailRow = (LinearLayout) detailView.findViewById(0x12345678);
				infoRow = (LinearLayout) detailView.findViewById(0x12345679);
				installButton = (Button) detailView.findViewById(0x12345680);
				detailCloseButton = (Button) detailView
						.findViewById(0x12345681);
				detailActionButton = (Button) detailView
						.findViewById(0x12345688);

				contentScroll = (ScrollView) detailView.findViewById(0x12345682);
				hostActivity.setContentView(detailView);
			}
			// 填充数据到当前的界面
			fillDetailView(hostActivity);
		} else {
			// 如果不是插屏，则是网页或积分墙
			String action = hostActivity.getIntent().getAction();
			// The action must be non-empty and exactly "ShowWebApp"; any other action falls
			// through to the carousel.
			if(!(AdNotification.isEmptyValue(action)) 
					&& "ShowWebApp".equals(action)){
				String webUrl = hostActivity.getIntent().getStringExtra("adurl");
				RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				// The container fills the window, the WebView fills the container, and the
				// progress bar is added after it so it draws centred on top.
				webContainer = new RelativeLayout(hostActivity);
				webContainer.setBackgroundColor(Color.DKGRAY);
				webContainer.setLayoutParams(mParams);
				webView = new WebView(hostActivity);
				webView.setId(88);
				RelativeLayout.LayoutParams wParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				RelativeLayout.LayoutParams pParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				pParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				webView.setLayoutParams(wParams);

				
				webProgress = new ProgressBar(hostActivity);
				webProgress.setEnabled(true);
				webProgress.setVisibility(View.VISIBLE);
				webProgress.setLayoutParams(pParams);
				
				webContainer.addView(webView);
				webContainer.addView(webProgress);
				
				webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
				webView.setHorizontalScrollBarEnabled(false);
				webView.setVerticalScrollBarEnabled(false);
				
				// Cache, form data and history are cleared so every launch starts a fresh page.
				webView.clearCache(true);
		        webView.clearFormData();
		        webView.clearHistory();

				// JavaScript and script-opened windows are allowed, file access is off, and the
				// WebView database lives in the app's private "database" directory.
				android.webkit.WebSettings webSettings = webView.getSettings();
				webSettings.setUserAgentString(null);
				webSettings.setJavaScriptEnabled(true);
				webSettings.setAllowFileAccess(false);
				webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
				webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
				webSettings.setDatabaseEnabled(true);
				webSettings.setDatabasePath(hostActivity.getDir("database", Context.MODE_PRIVATE).getPath());

				webView.requestFocus(View.FOCUS_DOWN);
				// Page events go to WebPageClient, which is given this activity.
				webView.setWebViewClient(new WebPageClient(this));

				hostActivity.setContentView(webContainer);
				webView.loadUrl(webUrl);
				String[] urls = null;
				// The URL is split at every '?': part 0 is the report target and part 1 gets
				// "&t=1&" added. For example, "base?a=1" sends "a=1&t=1&" to "base". A URL with no
				// '?' sends no report, and any parts after a second '?' are dropped.
				if(webUrl.contains("?")){
					urls = webUrl.split("\\?");
				}
				if (urls != null && urls.length >= 2) {
					String sid = urls[1] + "&t=1&";
					ReportTask task = new ReportTask(hostActivity, (byte) 0);
					task.execute(urls[0], sid + "");
				}
			}else{
				// Carousel path; this flag changes how openAd and the back key behave.
				fromAdList = true;
				AppListHolder obj = (AppListHolder) hostActivity.getIntent()
						.getSerializableExtra("ads");
				// The ad list comes from the "ads" extra; if it is missing, the host is finished.
				if (obj != null) {
					ads = obj.getItems();
				} else {
					hostActivity.finish();
				}

				if (isSpot) {
					placeholderDrawable = AdNotification.loadImageDrawable(
							hostActivity, "d_sc_circle.png");
				} else {
					placeholderDrawable = AdNotification.loadImageDrawable(
							hostActivity, "d_default_bg.png");
				}
				iconLoader = new AsyncImageLoader(hostActivity);
				gestureDetector = new GestureDetector(this);
				// The popup view and its widgets are looked up once; the close and action buttons
				// both send clicks to onClick.
				if (popupView == null) {
					popupView = new ExitDialogView(hostActivity, (byte) 0);
					// A half-transparent black dims what lies behind the carousel unless
					// outSpotFlag asks for a transparent background.
					if(!outSpotFlag){
						popupView.setBackgroundColor(Color.argb(100, 0, 0, 0));
					}else{
						popupView.setBackgroundColor(Color.TRANSPARENT);
					}
					pageLayout = (LinearLayout) popupView
							.findViewById(141972486);

					adFlipper = (ViewFlipper) popupView.findViewById(141972480);
					firstAdImage = (GifImageView) popupView
							.findViewById(141972483);
					closeButton = (HighlightImageView) popupView
							.findViewById(141972481);
					closeButton.setOnClickListener(this);
					pageIndicator = (DotIndicator) popupView
							.findViewById(141972482);

					actionButton = (HighlightImageView) popupView
							.findViewById(141972497);
					actionButton.setOnClickListener(this);
				}
				// The content is set before loadAds, which needs adFlipper and pageIndicator from
				// this view.
				contentView = popupView;
				hostActivity.setContentView(contentView);
				// 加载积分墙

				loadAds();
				// Fade and scale entry animations play only when outSpotFlag is not set.
				if(!outSpotFlag){
					Animation animationIn = AnimationFactory.fadeIn();
					contentView.startAnimation(animationIn);
					Animation scaleIn = AnimationFactory.scaleIn();
					adFlipper.startAnimation(scaleIn);
				}
				// PrefetchThread is started on every carousel launch.
				PrefetchThread thread = new PrefetchThread(hostActivity);
				thread.start();
				// StartupTask runs only when configuration enables showing and outSpotFlag is not
				// set.
				boolean spotFlag = AppConfig.getInstance().isShowEnabled(hostActivity);
				if (spotFlag && !outSpotFlag) {
					StartupTask refreshTask = new StartupTask(hostActivity, (byte) 0);
					refreshTask.execute();
				}
			}

			

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops RefreshTask if the activity is destroyed without going through the close button.
		if (rotateTimer != null) {
			rotateTimer.cancel();
		}

	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/** 滑动处理，按照X方向的滑动距离判断方向 **/
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Flings act only when at least two pages exist, and at most once per 600 ms; flings
		// inside that window still return true so they are consumed.
		boolean handled = false;
		if (adFlipper != null && adFlipper.getChildCount() >= 2) {
			long currTime = System.currentTimeMillis();
			if (currTime - lastFlingTime > 600) {
				// 距离上次滑动超过600毫秒
				lastFlingTime = currTime;
				// Direction comes from horizontal distance alone: more than 20 px leftward goes
				// forward, more than 20 px rightward goes back, and anything in between returns
				// false.
				if (e1.getX() - e2.getX() > 20) {
					// 从右向左滑动
					showNextAd();
					handled = true;
				} else if (e1.getX() - e2.getX() < -20) {

					// From page 0 the previous page is the last one. Statistics use 1-based
					// positions, so with 4 ads and child 0 showing, dot 3 lights up and ad 3 is
					// reported as position 4.
					int index = adFlipper.getDisplayedChild();
					// 设定滚动的动画效果
					AnimationSet animSetIn = new AnimationSet(true);
					animSetIn.addAnimation(AnimationFactory.slideInFromLeft());
					animSetIn.addAnimation(AnimationFactory.fadeInSoft());
					AnimationSet animSetOut = new AnimationSet(true);
					animSetOut.addAnimation(AnimationFactory.slideOutToRight());
					animSetOut.addAnimation(AnimationFactory.fadeOutSoft());
					adFlipper.setInAnimation(animSetIn);
					adFlipper.setOutAnimation(animSetOut);
					// 向右滑动
					if (index <= 0) {
						// 跳转到末尾点
						pageIndicator.updateDots(ads.size() - 1);
						AdNotification.postStatistics(hostActivity,
								(AdInfo) ads.get(ads.size() - 1), ads.size());
					} else {
						pageIndicator.updateDots(index - 1);
						AdNotification.postStatistics(hostActivity,
								(AdInfo) ads.get(index - 1), index);
					}
					adFlipper.showPrevious();
					handled = true;
				}
			} else {
				handled = true;
			}
		}
		return handled;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long rowId) {
		// The position is used as an index into ads.
		AdInfo obj = (AdInfo) ads.get(position);
		// An ad that is not yet shown opens at once with source 4; a shown ad opens only when
		// canOpenAd allows it.
		if (!obj.isShown()) {
			openAd(obj, 4);
		} else if (canOpenAd(obj)) {
			openAd(obj, 4);
		}
	}

	// 后退按键事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by default, and every other key returns false without calling super.
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Outside web mode, back first closes the list popup and stops its loader. If no popup
			// is open, the spot page finishes, while the carousel takes back with no action.
			if (webView == null) {
				if (listPopup != null && listPopup.isShowing()) {
					listPopup.dismiss();
					if (loadThread != null) {
						loadThread.interrupt();
					}
				} else if (!fromAdList) {
					// 如果当前不是积分墙的请求，则需要正常的处理
					hostActivity.finish();
					detailView = null;
					currentAd = null;
					System.gc();
					handled = super.onKeyDown(keyCode, event);
				}
			} else {
				// 网页可以后退则后退，否则关闭界面
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					hostActivity.finish();
					handled = super.onKeyDown(keyCode, event);
				}
			}
		} else {
			handled = false;
		}
		return handled;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs only when the carousel list exists and removals are pending.
		if (ads == null || removedAdKeys.isEmpty()) {
			return;
		}
		for (int i = 0; i < removedAdKeys.size(); i++) {
			String key = (String) removedAdKeys.get(i);
			Iterator iterator = ads.iterator();
			int index = 0;
			// index counts only the ads that are kept, so it stays equal to the flipper position
			// of the current ad while both shrink. For example, with [A, B, C] and key B, B and
			// child 1 are removed and C becomes child 1.
			while (iterator.hasNext()) {
				AdInfo obj = (AdInfo) iterator.next();
				if (key.equals(obj.getPkg())) {
					iterator.remove();
					if (adFlipper != null && index < adFlipper.getChildCount()) {
						adFlipper.removeViewAt(index);
					}
				} else {
					index++;
				}
			}
		}
		// After removals, two or more ads resize the dots; otherwise rotation stops and the dots
		// are hidden.
		if (adFlipper != null && pageIndicator != null) {
			if (ads.size() > 1) {
				pageIndicator.setCount(ads.size());
				pageIndicator.updateDots(adFlipper.getDisplayedChild());
			} else {
				if (rotateTimer != null) {
					rotateTimer.cancel();
				}
				pageIndicator.setVisibility(View.GONE);
			}
		}
		// Cleared so each pending key is applied only once.
		removedAdKeys.clear();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	// 积分墙手势处理
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity go to the gesture detector, which calls onFling for
		// horizontal swipes.
		return gestureDetector.onTouchEvent(event);
	}

	public void showWindow(View parent) {
		// The popup and its widgets are built on the first call. On later calls, a list that
		// already has a footer gets its retry button shown and its loading spinner hidden.
		if (listWindowView == null) {
			listWindowView = new MoreAppsView(hostActivity);
			listCloseIcon = (ImageView) listWindowView
					.findViewById(573855360);
			listCloseIcon.setOnClickListener(new DismissClickListener(this));
			listView = (ListView) listWindowView
					.findViewById(573855362);
			TextView descris = (TextView) listWindowView
					.findViewById(573855366);
			// A null parent sets the popup title, and the popup is later anchored on
			// detailCloseButton.
			if (parent == null) {
				descris.setText("免费应用");
			}
			listEmptyLayout = (LinearLayout) listWindowView
					.findViewById(573855363);
			listLoadingLayout = (RelativeLayout) listWindowView
					.findViewById(573855364);
			listLoadingBar = (ProgressBar) listLoadingLayout
					.findViewById(573855365);

			listPopup = new PopupWindow(listWindowView,
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			// A background drawable is set so that PopupWindow handles outside touches and back
			// presses for dismissal.
			listPopup.setBackgroundDrawable(new BitmapDrawable());
			retryButton = (Button) listLoadingLayout
					.findViewById(573855361);
			retryButton
					.setOnClickListener(new ReloadClickListener(this));
		} else {
			if (listView.getFooterViewsCount() != 0) {
				// 如果当前有重试的按钮
				retryButton.setVisibility(View.VISIBLE);
				listLoadingBar.setVisibility(View.GONE);
			}
		}
		// Each call uses a fresh adapter and starts a new ListLoader thread on AppConfig.listUrl;
		// dismissing the popup interrupts that thread.
		listAdapter = new AppListAdapter(this, listView);
		listView.setAdapter(listAdapter);
		// 显示窗口
		if (parent == null) {
			listPopup.showAtLocation(detailCloseButton, Gravity.CENTER, 0, 0);
		} else {
			listPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
		}

		loadThread = new Thread(new ListLoader(this, AppConfig.listUrl));
		loadThread.start();
	}
}
