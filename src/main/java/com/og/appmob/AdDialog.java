/*
 * Shows a full-screen dialog that the user cannot cancel. It pages through a list of ads in a
 * ViewFlipper, with a dot indicator, a close control and a control that opens an ad activity.
 * setHostActivity and setAds must come first, because showAds builds the pages from hostActivity
 * and ads, then shows the dialog and starts background work. Pages change by fling, and with more
 * than one ad a timer task is scheduled every 8 seconds; showNextAd advances one page. onItemClick
 * routes an ad to handleAdClick, which opens a web dialog, launches an installed app or starts a
 * download, while dismiss frees pages, GIF images and the timer.
 */
package com.og.appmob;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Serves as its own GestureDetector listener, where only onFling reacts. It is also the click
 * listener for the close and ad controls, and the list item listener.
 */
public final class AdDialog extends Dialog implements GestureDetector.OnGestureListener, View.OnClickListener, AdapterView.OnItemClickListener {
	DotIndicator dotIndicator;
	LinearLayout dotBar;
	ExitDialogView contentView;
	Activity hostActivity;
	ViewFlipper flipper;
	GifImageView firstAdImage;
	GestureDetector gestureDetector;
	HighlightImageView closeButton;
	HighlightImageView adButton;
	AsyncImageLoader imageLoader;

	private Drawable defaultBackground;

	private DownloadManager cacheStore;

	boolean initialized = false;

	/**
	 * Ads to show. setAds replaces this list and populateFlipper cuts it down; a page's index in
	 * the flipper equals the ad's index here.
	 */
	List ads = new ArrayList();
	
	/**
	 * Image view of each built page, kept so dismiss can release GIF resources.
	 */
	private List adImages = new ArrayList();
	
	/**
	 * Time in ms of the last accepted fling; flings within 600 ms of it are consumed without
	 * paging.
	 */
	private long lastFlingTime = 0;

	float downX = 0;
	float downY = 0; 

	/**
	 * Static, so it is shared by every instance; true from showAds until dismiss.
	 */
	public static boolean visible = false;

	public static List sharedList = new ArrayList();

	public Handler uiHandler = new RefreshHandler(this);
	
	/**
	 * Created only when more than one ad is paged; otherwise it stays null, which dismiss checks.
	 */
	private Timer autoScrollTimer;
	
	/**
	 * Uses the platform's translucent no-title theme, so the host activity shows around the
	 * content.
	 */
	public AdDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);

	}

	/**
	 * Builds one page per ad and does nothing on a null or empty list. For example, 5 ads with a
	 * refresh count of 3 keep only ads 0 to 2.
	 */
	private void populateFlipper() {
		if (this.ads == null || this.ads.size() <= 0) {
			return;
		}
		int refreshCount = AppConfig.getInstance().getRefreshMode(hostActivity);
		if (this.ads.size() > refreshCount) {
			this.ads=this.ads.subList(0, refreshCount);
		}
		for (int i = 0; i < this.ads.size(); i ++) {
			ViewFlipper viewFlipper = flipper;

			AdInfo adInfo = (AdInfo) this.ads.get(i);
			View view = new ExperienceView(hostActivity);
			GifImageView image = (GifImageView) view.findViewById(141972483);
			this.adImages.add(image);
			Button button = (Button) view.findViewById(141972485);
			// A non-null, unrecycled result is used at once; otherwise the default background is
			// shown and the ViewImageCallback receives the asynchronous load.
			Bitmap cachedImage = imageLoader.loadBitmapAsync(adInfo.getImgUrl(),
					new ViewImageCallback(this, adInfo, image));

			if (cachedImage != null && !cachedImage.isRecycled()) {
				// GIF urls are read from the loader's cache as a stream instead of being set as
				// the static bitmap.
				if (adInfo.getImgUrl().endsWith(".gif")) {
					image.setInputStream(imageLoader.openCacheStream(this.hostActivity,adInfo.getImgUrl()));
				} else {
					image.setImageBitmap(cachedImage);
				}
			} else {
				image.setImageDrawable(defaultBackground);
			}
			
			image.setOnTouchListener(new SwipeTouchListener2(this, adInfo));

			// Flags 1 to 4 pick the button background; any other value keeps the blue one loaded
			// just below.
			int colorFlag = adInfo.getUserFlag();
			Drawable bgDrawable = AdNotification.loadImageDrawable(hostActivity,"d_btnbg_blue.png");

			switch (colorFlag) {
			case 1:
				bgDrawable = AdNotification.loadImageDrawable(hostActivity,"d_btnbg_blue.png");
				break;
			case 2:
				bgDrawable = AdNotification.loadImageDrawable(hostActivity,"d_btnbg_green.png");
				break;
			case 3:
				bgDrawable = AdNotification.loadImageDrawable(hostActivity,"d_btnbg_orange.png");
				break;
			case 4:
				bgDrawable =AdNotification.loadImageDrawable(hostActivity,"d_btnbg_yellow.png");
				break;
			}
			button.setBackgroundDrawable(bgDrawable);
			button.setOnClickListener(new DetailClickListener(this, adInfo));

			// Position flag 1 aligns the button left with a dipToPx(10) margin, 2 centers it, and
			// 3 aligns it right with the same margin; other values add no rule.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
			switch (adInfo.getPositionFlag()) {
			case 1:
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				params.leftMargin =AdNotification.dipToPx(hostActivity, 10);
				break;
			case 2:
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				break;
			case 3:
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.rightMargin =AdNotification.dipToPx(hostActivity, 10);
				break;
			}

			viewFlipper.addView(view);
		}

		// The timer first fires after 8000 ms and then repeats every 8000 ms. A single ad hides
		// the indicator instead.
		if (this.ads.size() > 1) {
			autoScrollTimer = new Timer();
			autoScrollTimer.schedule(new RefreshTimerTask(this), 8000, 8000);
			dotIndicator.setCount(this.ads.size());
			dotIndicator.updateDots(0);
		} else {
			dotIndicator.setVisibility(View.GONE);
		}
		// Records the first page as viewed at position 1; the fling paths also use 1-based
		// positions.
		AdNotification.postStatistics(hostActivity, (AdInfo) this.ads.get(0),1);
	}

	// Advances the flipper to the next ad and updates the dot indicator
	static void showNextAd(AdDialog dialog) {
		if (dialog.flipper != null) {
			AnimationSet setRight = new AnimationSet(true);
			setRight.addAnimation(AnimationFactory.slideInFromRight());
			setRight.addAnimation(AnimationFactory.fadeInSoft());

			AnimationSet setLeft = new AnimationSet(true);
			setLeft.addAnimation(AnimationFactory.slideOutToLeft());
			setLeft.addAnimation(AnimationFactory.fadeOutSoft());

			dialog.flipper.setInAnimation(setRight);
			dialog.flipper.setOutAnimation(setLeft);

			// Dots wrap to 0 from the last page, matching ViewFlipper's own wrap-around in
			// showNext. Unlike onFling, no statistic is posted here.
			int currentPage = dialog.flipper.getDisplayedChild();
			if (currentPage >= dialog.ads.size() - 1) {
				dialog.dotIndicator.updateDots(0);
			} else {
				dialog.dotIndicator.updateDots(currentPage + 1);
			}

			dialog.flipper.showNext();
		}
	}

	/**
	 * Needs hostActivity to be set. The ads must be set before this call, since the pages are
	 * built here.
	 */
	public final void showAds() {
		visible = true;
		
		cacheStore = new DownloadManager(hostActivity);
		defaultBackground =  AdNotification.loadImageDrawable(hostActivity,"d_default_bg.png");
		imageLoader = new AsyncImageLoader(hostActivity);
		gestureDetector = new GestureDetector(this);


		// The content view and its controls are looked up only on the first call. Later calls
		// reuse them, while the loaders and the gesture detector are recreated each time.
		if (this.contentView == null) {
			this.contentView = new ExitDialogView(hostActivity, (byte) 0);
		    this.contentView.setBackgroundColor(Color.argb(60, 0, 0, 0));

			dotBar = (LinearLayout) this.contentView.findViewById(141972486);
			flipper = (ViewFlipper) this.contentView.findViewById(141972480);
			firstAdImage = (GifImageView) this.contentView.findViewById(141972483);

			closeButton = (HighlightImageView) this.contentView.findViewById(141972481);
			closeButton.setOnClickListener(this);

			dotIndicator = (DotIndicator) contentView.findViewById(141972482);
			
			adButton = (HighlightImageView) this.contentView.findViewById(141972497);
			adButton.setOnClickListener(this);
		}

		// Pages are built before setContentView and show, so the animations in show run on a
		// filled flipper.
		populateFlipper();

		setContentView(this.contentView);

		// The back key cannot cancel; only a call to dismiss closes the dialog.
		setCancelable(false);
		show();

		// Starts once the dialog is showing; the StartupTask runs only when the config enables it.
		new PrefetchThread(hostActivity).start();
		if (AppConfig.getInstance().isShowEnabled(hostActivity)) {
			new StartupTask(hostActivity).execute(new Void[0]);
		}
	}

	public final void setHostActivity(Activity activity) {
		this.hostActivity = activity;
	}

	/**
	 * A null holder keeps the current list.
	 */
	public final void setAds(AppListHolder appListHolder) {
		if (appListHolder != null) {
			this.ads = appListHolder.getItems();
		}
	}

	/**
	 * Calls super.dismiss first and then empties the flipper. Only images whose isStarted is true
	 * get a blank drawable and releaseResources.
	 */
	@Override
	public final void dismiss() {
		super.dismiss();
		
		if(flipper!=null){
			flipper.removeAllViews();
		}
		
		for(int i=0;i<this.adImages.size();i++){
			GifImageView image = (GifImageView) this.adImages.get(i);
			if(image !=null && image.isStarted()){
				image.setImageDrawable(new ColorDrawable());
				image.releaseResources();
			}
			
		}
		visible = false;
		if(autoScrollTimer!=null){
			autoScrollTimer.cancel();
		}
	}

	@Override
	public final void onClick(View view) {
		// Handles the ids bound to the close and ad controls in showAds; other ids are ignored.
		switch (view.getId()) {
		case 141972481:
			dismiss();
			break;
		case 141972497:
			// Opens the configured ad activity with the ad on the current page, using the page
			// index as the list index. Without a configured class it only logs.
			Class activityClass = ActivityConfig.getAdActivityClass(hostActivity);
			if (activityClass != null) {
				Intent listIntent = new Intent(hostActivity,activityClass);
				listIntent.putExtra("spottype", true);
				listIntent.putExtra("outspotflag", false);
				listIntent.putExtra("adContent",(AdInfo) this.ads.get(flipper.getDisplayedChild()));
				hostActivity.startActivity(listIntent);
			} else {
				Log.i("log","manifest no activity");
			}
			break;
		}
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * Needs at least two pages. A fling less than 600 ms after the last accepted one returns true
	 * without paging. A left swipe of more than 20 px moves forward, a right swipe of more than 20
	 * px moves back, and smaller moves return false.
	 */
	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2,float velocityX, float velocityY) {
		boolean result = false;
		if (flipper == null || flipper.getChildCount() < 2) {
			return result;
		}

		long currentTime = System.currentTimeMillis();
		long elapsedTime = currentTime - lastFlingTime;
		if (elapsedTime > 600) {
			lastFlingTime = currentTime;
			if (e1.getX() - e2.getX() > 20) {
				if (flipper != null) {
					AnimationSet setRight = new AnimationSet(true);
					setRight.addAnimation(AnimationFactory.slideInFromRight());
					setRight.addAnimation(AnimationFactory.fadeInSoft());

					AnimationSet setLeft = new AnimationSet(true);
					setLeft.addAnimation(AnimationFactory.slideOutToLeft());
					setLeft.addAnimation(AnimationFactory.fadeOutSoft());

					flipper.setInAnimation(setRight);
					flipper.setOutAnimation(setLeft);

					// Statistic positions are 1-based. From page 1 of 3, ads[2] is posted with
					// position 3; from the last page it wraps to ads[0] with position 1.
					int currentPage = flipper.getDisplayedChild();
					if (currentPage >= this.ads.size() - 1) {
						this.dotIndicator.updateDots(0);
						AdNotification.postStatistics(hostActivity, (AdInfo) this.ads.get(0), 1);
					} else {
						this.dotIndicator.updateDots(currentPage + 1);
						AdNotification.postStatistics(hostActivity, (AdInfo) this.ads.get(currentPage + 1),currentPage + 2);
					}

					flipper.showNext();
				}

				result = true;
			} else if (e1.getX() - e2.getX() < -20) {
				int currentPage = flipper.getDisplayedChild();
				AnimationSet setLeft = new AnimationSet(true);
				setLeft.addAnimation(AnimationFactory.slideInFromLeft());
				setLeft.addAnimation(AnimationFactory.fadeInSoft());

				AnimationSet setRight = new AnimationSet(true);
				setRight.addAnimation(AnimationFactory.slideOutToRight());
				setRight.addAnimation(AnimationFactory.fadeOutSoft());

				flipper.setInAnimation(setLeft);
				flipper.setOutAnimation(setRight);
				// Going back from page 0 of 3 wraps to ads[2] with position 3; from page 2 it
				// posts ads[1] with position 2.
				if (currentPage <= 0) {
					this.dotIndicator.updateDots(this.ads.size() - 1);
					AdNotification.postStatistics(hostActivity, (AdInfo) this.ads.get(this.ads.size() - 1),this.ads.size());
				} else {
					this.dotIndicator.updateDots(currentPage - 1);
					AdNotification.postStatistics(hostActivity, (AdInfo) this.ads.get(currentPage - 1),currentPage);
				}

				flipper.showPrevious();
				result = true;
			}
		} else {
			result = true;
		}

		return result;
	}
	
	/**
	 * Any type other than 1 opens the click url in a WebDialog and reports the click. Type 1
	 * launches the package if AppConfig.apps holds it; otherwise it saves the raw JSON under the
	 * package name, reports the click and tries a download.
	 */
	final void handleAdClick(AdInfo adInfo) {
		if (adInfo.getAdType() != 1) {
			WebDialog webDialog = new WebDialog(hostActivity);
			webDialog.attachActivity(hostActivity);
			webDialog.showUrl(adInfo.getClickUrl());
			submitClickStat(adInfo);
		}else{
			if (AppConfig.apps.contains(adInfo.getPkg())) {
				AdNotification.launchApp(hostActivity, adInfo.getPkg());
			}else{
				PreferenceStore.savePreference(hostActivity, adInfo.getPkg(), adInfo.getRawJson());
				
				submitClickStat(adInfo);
				
				// Size text such as "12.5MB" becomes 12.5; text that cannot be parsed is logged
				// and leaves 0.
				double filesize = 0;
				try {
					filesize = Double.valueOf(adInfo.getFileSize().replaceAll("MB", ""));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				boolean downFlag = true;							
				// Free space is checked only when external storage is mounted. With 12.5 needed
				// and 12 free, 12 <= 12.5 blocks the download; unmounted storage lets it proceed.
				if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {										
					long sdcardsize = AdNotification.getAvailableSdcardSpaceMb();				
					if (sdcardsize <= filesize) {						
						Log.i("log", "filesize = " + filesize + " sdcard size = "+ sdcardsize);				
						downFlag = false;
					}									
				}
				
				if(downFlag){
					AdNotification.recordSource(adInfo,hostActivity, 1);
					
					String url = adInfo.getFileUrl();
					// With no package name, the file url opens in the browser; otherwise the
					// download store fetches it.
					if (AdNotification.isEmptyValue(adInfo.getPkg())) {
						AdNotification.openUrlInBrowser(hostActivity, url);
					} else {
						cacheStore.startDownload(adInfo.getPkg(),adInfo.getTitle(), url);
					}	
				}else{
					AdNotification.showToast(hostActivity, "sd卡存储空间不够,无法下载...");
				}						
			}
		}
		
		// When auto install is on, the dialog closes after any of the paths above.
		if (AppConfig.getInstance().isAutoInstall(hostActivity)) {
			dismiss();
		}
	}
	
	
	/**
	 * Hands the click url and the string "ps=" plus token plus "&" to a ReportTask.
	 */
	private void submitClickStat(AdInfo adInfo) {
		StringBuilder sb = new StringBuilder();
		sb.append("ps=").append(adInfo.getToken()).append("&");
		new ReportTask(hostActivity).execute(AppConfig.clickUrl,sb.toString());
	}

	/**
	 * An ad not yet shown is handled at once; an ad already shown goes through only if canDownload
	 * allows it.
	 */
	@Override
	public final void onItemClick(AdapterView parent, View view, int pos, long id) {
		AdInfo adInfo = (AdInfo) this.ads.get(pos);
		if(!adInfo.isShown()){
			handleAdClick(adInfo);			
		}else{
			if (canDownload(adInfo)) {
				handleAdClick(adInfo);
			}
		}
	}

	@Override
	public final void onLongPress(MotionEvent e) {

	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,	float distanceX, float distanceY) {
		return false;
	}

	/**
	 * A click flag of 0 always refuses. Otherwise the configured page index picks the rule: 1
	 * needs down flag 1 or Wi-Fi, 2 needs down flag 1 or 3G, 3 needs down flag 1 or either
	 * network, 4 always allows, and any other index refuses.
	 */
	private boolean canDownload(AdInfo adInfo) {
		boolean downFlag = false;
		if (adInfo.getClickFlag() != 0) {
			int downloadPage = AppConfig.getInstance().getPageIndex(hostActivity);
			if (downloadPage == 1) {
				if (adInfo.getDownFlag() == 1 || AdNotification.isWifiConnected(hostActivity)) {
					downFlag = true;
				}
			} else if (downloadPage == 2) {
				if (adInfo.getDownFlag() == 1 || AdNotification.isConnectedVia3g(hostActivity)) {
					downFlag = true;
				}
			} else if (downloadPage == 3) {
				if (adInfo.getDownFlag() == 1 || AdNotification.isWifiConnected(hostActivity) || AdNotification.isConnectedVia3g(hostActivity)) {
					downFlag = true;
				}
			} else if (downloadPage == 4) {
				downFlag = true;
			}
		}

		return downFlag;
	}

	/**
	 * Static bridge that lets other classes run the private check for a given dialog.
	 */
	static boolean canDownload(AdDialog dialog, AdInfo adInfo) {
		return dialog.canDownload(adInfo);
	}

	@Override
	public final void onShowPress(MotionEvent e) {
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Relies on the detector that showAds creates.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * Each show fades the whole content in and scales the flipper in; both views are set up in
	 * showAds.
	 */
	@Override
	public final void show() {
		super.show();
		Animation animation = AnimationFactory.fadeIn();
		contentView.startAnimation(animation);

		animation = AnimationFactory.scaleIn();
		flipper.startAnimation(animation);
	}
}
