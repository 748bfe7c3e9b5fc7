/*
 * Interstitial view that shows style-1 ads in a ViewFlipper inside a white framed box with a close
 * button, sized from a 420x300 dp base. refreshAds reads the cached style-1 list or asks the
 * director for a new load, whose callback adds ads through addAdView. addAdView adds each ad id
 * once, tags the child view with the ad and reports it through director.prepareAd. A Handler
 * reposts one shared auto-slide task after each ad's show time. A GestureDetector handles touch: a
 * right fling goes back, a left fling requests more ads, and a tap either calls onAdShown or shows
 * the action overlay, which pauses sliding.
 */
package com.ad.cover.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.ad.view.builder.AdNodeFactory;
import com.ad.view.builder.cache.SettingCache;
import com.ad.view.builder.drawable.DensityUtil;
import com.ad.view.builder.drawable.ResourceLoader;
import com.ad.view.builder.info.StorageKeys;
import com.ad.view.builder.model.ScreenSize;
import com.ad.view.builder.model.ad.bean.TableplaqueAdInfo;
import com.ad.view.builder.text.StringConstants;
import com.ad.view.builder.util.AdSwitchesBuilder;
import com.ad.view.builder.util.AnimationFactory;
import com.ad.view.builder.view.DMCustomView;

import java.util.List;

public class FilterView extends RelativeLayout  implements GestureDetector.OnGestureListener,View.OnTouchListener {

	/**
	 * Created lazily as a FilterLoadTask and then reused, so removeCallbacks matches the posted
	 * instance.
	 */
	private Runnable autoSlide;
	private View triggerView;
	private VisibilityListener listener;
	CoverBusinssDirector director;
	private final String tag = FilterView.class.getSimpleName();
	/**
	 * Half of the close button's scaled width, set in init. It pads the frame and offsets the
	 * button row and flipper container.
	 */
	private int margin;

	/**
	 * The director's userStore, from which the style-1 ad list is read.
	 */
	SettingCache adCache;
	ViewFlipper flipper;
	/**
	 * Replaced on each refreshAds read; stays null until a read finds a list.
	 */
	List<TableplaqueAdInfo>ads;
	private Handler handler;
	/**
	 * Base box size in dp, before DensityUtil.scaleSize fits it to the screen.
	 */
	private final int baseWidth = 420, baseHeight = 300;
	private RelativeLayout flipperContainer, frame, overlay;
	private LinearLayout centerLayout, buttonContainer;
	private DMCustomView actionButton;
	private final int frameId = 4324;
	private GestureDetector gestureDetector;


	/**
	 * Enlarges the margin: for a button 40 px wide, margin = (int)(40*1.4)/2 = 28.
	 */
	private float scaleFactor = 1.4f;
	
	
	public FilterView(Context context,View triggerView) {
		super(context);
		this.triggerView=triggerView;
		init();
	}

	private long getAutoSlideDelay(TableplaqueAdInfo ad) {
		// Show time is in seconds and falls back to 15 when null; for example, showTime 8 gives
		// 8000 ms.
		final int duration=ad.getShowTime()!=null?ad.getShowTime()*1000:15*1000;
		return duration;
	}

	/**
	 * Works only while CA is in the foreground, and restarts the slide timer before reading the
	 * list.
	 */
	synchronized void refreshAds(int lastAdId) {
		if (CA.running) {
			startAutoSlide();
			final String sign = StorageKeys.adListKey+"1";
			ads = (List) this.adCache.getValue(sign,AdNodeFactory.getAdListType(director.getAdType()));
			// Takes the first branch only when currentIndex exceeds the list size; the cover then
			// closes if the flipper holds no ad. In every other case, including a null list, a new
			// style-1 load is requested.
			if (ads != null &&  currentIndex > ads.size()) {
				if (getCurrentAd() == null) {
					CoverView.close();
				}
			} else {
				director.setControllerListener(1,new FilterAdLoadCallback(this));
			}
		}
	}

	int currentIndex=0;
	
	final void addAdView(final TableplaqueAdInfo adInfo, Drawable drawable) {
		// Returns early for the ad already displayed; intValue compares ids by value, not by
		// Integer identity.
		if (getCurrentAd() != null
				&& getCurrentAd().getAdId().intValue() == adInfo.getAdId().intValue()) {
			return;
		}

		boolean exist=false;
		// Scans the children by their tags so that each ad id is added at most once; every child
		// must carry a TableplaqueAdInfo tag.
		for(int i=0;i<flipper.getChildCount();i++){
			View child=flipper.getChildAt(i);
			TableplaqueAdInfo childAd=(TableplaqueAdInfo) child.getTag();
			if(childAd.getAdId().intValue()==adInfo.getAdId().intValue()){
				exist=true;
				break;
			}
		}
		if(!exist){
			ImageView adView = new ImageView(getContext());
			adView.setImageDrawable(drawable);
			adView.setScaleType(ImageView.ScaleType.FIT_XY);

			int dwidth=DensityUtil.dpToPx(getContext(), baseWidth);
			int dheight=DensityUtil.dpToPx(getContext(), baseHeight);
			
			// scaleSize fits the box to the screen; the frame gets margin extra on each axis and
			// the inner layout gets the bare size.
			ScreenSize region=DensityUtil.scaleSize(getContext(),dwidth, dheight);
			int cropWidth=region.getScreenWidth(),cropHeight=region.getScreenHeight();
			
			// -1 is MATCH_PARENT, so the overlay and the image fill their parents.
			LayoutParams params=new LayoutParams(-1,-1);
			overlay.setLayoutParams(params);
			adView.setLayoutParams(params);

            params = new LayoutParams(margin+cropWidth, margin+cropHeight);
			params.addRule(CENTER_IN_PARENT);
			frame.setLayoutParams(params);
			
			flipper.addView(adView);
			adView.setTag(adInfo);
			
			params=new LayoutParams(cropWidth, cropHeight);
			int p = DensityUtil.dpToPx(getContext(), margin / 3);
			params.setMargins(p, p, p, p);
			centerLayout.setLayoutParams(params);
		}

		// The flipper advances and restarts the timer only when more than one ad is cached; a
		// single ad stays put.
		if (ads != null && ads.size() > 1) {
			flipper.setInAnimation(AnimationFactory.slideInFromRight());
			flipper.setOutAnimation(AnimationFactory.slideOutToLeft());
			flipper.showNext();
			startAutoSlide();
		}
		
		// Reported even when the ad was already a child of the flipper.
		director.prepareAd(adInfo, 1);
	}

	void setOverlayVisible(boolean show) {
		if (show) {
			cancelAutoSlide();
			if (getCurrentAd() != null) {
				// Kind 2 gets the action images; every other kind gets the alternate images.
				if (getCurrentAd().getKind() == 2) {
					actionButton.setImages(StringConstants.actionImageNormal, StringConstants.actionImagePressed);
				} else {
					actionButton.setImages(StringConstants.altActionImageNormal, StringConstants.altActionImagePressed);
				}
			}
			overlay.setVisibility(VISIBLE);
		} else {
			startAutoSlide();
			overlay.setVisibility(INVISIBLE);
		}
	}

	/**
	 * The Handler binds to the looper of the thread that first calls this.
	 */
	private synchronized Handler getSlideHandler() {
		if (handler == null) {
			handler = new Handler();
		}
		return handler;
	}
	
	private synchronized Runnable getAutoSlideTask() {
		if( autoSlide== null) {
			autoSlide=new FilterLoadTask(this);
		}
		return autoSlide;
	}

	/**  
	 *   填充页面视图
	 */
	private void init() {

		currentIndex=0;
		// The director's userStore must already be set, since refreshAds reads adCache.
		director=CoverBusinssDirector.getInstance();
		adCache = director.userStore;
		gestureDetector = new GestureDetector(getContext(), this);
		flipperContainer = new RelativeLayout(getContext());
		frame = new RelativeLayout(getContext());
		overlay = new RelativeLayout(getContext());
		frame.setId(frameId);
		centerLayout = new LinearLayout(getContext());
		centerLayout.setGravity(Gravity.CENTER);
		// Black at alpha 0x66 (about 40%) here and 0x99 (about 60%) for the overlay.
		centerLayout.setBackgroundColor(Color.parseColor("#66000000"));
		overlay.setBackgroundColor(Color.parseColor("#99000000"));
		
		flipper = new ViewFlipper(getContext());
		// The flipper's touches feed the gesture detector, which calls onFling and onSingleTapUp
		// on this view.
		flipper.setOnTouchListener(this);
		LayoutParams params = new LayoutParams(-1, -1);
		params.addRule(CENTER_IN_PARENT);
		flipper.setLayoutParams(params);
		flipperContainer.addView(flipper);
		flipperContainer.setBackgroundColor(Color.WHITE);
		
		if (triggerView != null) {
			triggerView.setOnClickListener(new FilterAdClickListener(this));
		}

		// The action button is 127x47 dp, centred horizontally 45 dp above the overlay's bottom.
		params = new LayoutParams(DensityUtil.dpToPx(getContext(), 127), DensityUtil.dpToPx(getContext(), 47));
		params.addRule(CENTER_HORIZONTAL);
		params.addRule(ALIGN_PARENT_BOTTOM);
		params.bottomMargin = DensityUtil.dpToPx(getContext(), 45);
		actionButton = new DMCustomView(getContext());
		actionButton.setLayoutParams(params);
		actionButton.setImages(StringConstants.actionImageNormal, StringConstants.actionImagePressed);
		actionButton.setOnClickListener(new FilterClickListener(this));
		overlay.addView(actionButton);

		buttonContainer = new LinearLayout(getContext());
		buttonContainer.setGravity(Gravity.RIGHT);
		Button fecher = new Button(getContext().getApplicationContext());
		
		Bitmap normal=ResourceLoader.loadBitmapFromAssets(getContext().getApplicationContext(), StringConstants.closeButtonImage);
		fecher.setBackgroundDrawable(new BitmapDrawable(normal));
	
		// The button's side is half the asset's pixel width, treated as dp; if the bitmap is null,
		// getWidth throws.
		int buttonWidth=DensityUtil.dpToPx(getContext(),normal.getWidth()/2);
		margin=(int) (buttonWidth*scaleFactor) / 2;

		params = new LayoutParams(-1, -2);
		params.setMargins(margin/2, margin/2, margin/2, margin/2);
		buttonContainer.setLayoutParams(params);
		
		params = new LayoutParams(buttonWidth, buttonWidth);
		fecher.setLayoutParams(params);
		fecher.setOnClickListener(new FilterCloseListener(this));

		buttonContainer.addView(fecher);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(margin, margin, margin, margin);

		flipperContainer.setLayoutParams(params);
		overlay.setOnClickListener(new FilterHideListener(this));
		
		frame.addView(flipperContainer);
		frame.addView(buttonContainer);

		// The overlay sits above the flipper inside the same container and starts hidden.
		flipperContainer.addView(overlay);
		overlay.setVisibility(INVISIBLE);
		addView(frame);
		
		// Sizes the frame before any ad arrives; addAdView sizes it again for each new ad.
		setRound();
		
		// 显示广告内容
		int lastAdId=director.getLastAdId(1);
		refreshAds(lastAdId);
	}
	
	private boolean isActionable() {
		TableplaqueAdInfo adInfo=getCurrentAd();
		// && binds tighter than ||, so an ad is actionable when its Wi-Fi switches exist and
		// click-down is on, or when its kind is 1 on its own.
		boolean ret= adInfo!=null  &&  (adInfo.getWifiSwitches()!=null && AdSwitchesBuilder.buildSwitches(director.getContext(), adInfo).getClickDown().isOn()
				|| adInfo.getKind()==1);
		return ret;
	}

	final void cancelAutoSlide() {
		if (getSlideHandler() != null) {
			getSlideHandler().removeCallbacks(getAutoSlideTask());
		}
	}
	
	final TableplaqueAdInfo getCurrentAd() {
		TableplaqueAdInfo ret = null;
		if (flipper != null && flipper.getChildCount() != 0) {
			// The displayed child's tag is the ad that addAdView stored.
			View child = flipper.getChildAt(flipper.getDisplayedChild());
			ret = (TableplaqueAdInfo) child.getTag();
		}
		return ret;
	}

	public VisibilityListener getListener() {
		return listener;
	}
	
	public void startAutoSlide() {
		// Cancelling first keeps only one slide task pending; nothing is posted without a current
		// ad.
		cancelAutoSlide();
		if (getSlideHandler() != null && getCurrentAd() != null) {
			getSlideHandler().postDelayed(getAutoSlideTask(), getAutoSlideDelay(getCurrentAd()));
		}
	}

	public void stopAutoSlide() {
		cancelAutoSlide();
	}
	
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Horizontal travel in px; more than 120 is a rightward fling, less than -120 a leftward
		// one.
		float x = e2.getX() - e1.getX();
		if (x > 120) {
			if (flipper.getChildCount() > 1) {
				flipper.setInAnimation(AnimationFactory.slideInFromLeft());
				flipper.setOutAnimation(AnimationFactory.slideOutToRight());
				flipper.showPrevious();
				// Going back re-reports the ad now shown and restarts its timer.
				director.prepareAd(getCurrentAd(),1);
				startAutoSlide();
			}
		} else if (x < -120) {
		
			// A left fling requests more ads rather than stepping forward within the flipper.
			final int lastAdId=director.getLastAdId(1);
			refreshAds(lastAdId);
		}

		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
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
		final TableplaqueAdInfo adInfo = this.getCurrentAd();
		// A non-actionable ad opens the overlay, which also stops auto-sliding.
		if(!this.isActionable()){
			this.setOverlayVisible(true);
		}else{
			director.onAdShown(adInfo);
		}
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true claims every touch on the flipper.
		gestureDetector.onTouchEvent(event);
		return true;
	}

	public void setFilterViewListener(VisibilityListener listener) {
		this.listener = listener;
	}
	
	public void setRound(){
		
		int dwidth=DensityUtil.dpToPx(getContext(), baseWidth);
		int dheight=DensityUtil.dpToPx(getContext(), baseHeight);
		ScreenSize region=DensityUtil.scaleSize(getContext(),dwidth, dheight);
		int cropWidth=region.getScreenWidth(),cropHeight=region.getScreenHeight();
		// Same sizing as addAdView, except that here centerLayout gets the frame size including
		// the margin.
		final LayoutParams params = new LayoutParams(cropWidth+margin, cropHeight+margin);
		params.addRule(CENTER_IN_PARENT);
		frame.setLayoutParams(params);
		frame.setLayoutParams(params);
		centerLayout.setLayoutParams(params);
	}
}
