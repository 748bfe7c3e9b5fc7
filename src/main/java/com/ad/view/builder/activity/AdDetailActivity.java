/*
 * Shows a detail page for one ad, builds its whole view tree in code, and drives a download,
 * install or open action from a single button. onCreate first gets the shared DownloadNotifier
 * with the handler made in the constructor. Then buildLayout creates every view field and loadAd
 * fills them, so buildLayout must run before any code that touches views. loadAd either asks the
 * notifier to fetch details and shows the loading panel when the intro is empty, or calls
 * bindData, which ends in refreshButtonState. refreshButtonState records isInstalled and
 * apkExists, and onClick later reads them to decide what the action button does.
 */
package com.ad.view.builder.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ad.view.builder.info.StorageKeys;
import com.ad.view.builder.model.ad.bean.AdInfo;
import com.ad.view.builder.util.AdBroadcaster;
import com.ad.view.builder.util.AppUtil;
import com.ad.view.builder.util.DrawableFactory;
import com.ad.view.builder.util.NotificationHelper;
import com.ad.view.builder.util.PathUtil;
import com.ad.view.builder.util.ReflectionUtils;
import com.ad.view.builder.drawable.DensityUtil;
import com.ad.view.builder.drawable.ImageCache;
import com.ad.view.builder.drawable.ResourceLoader;
import com.ad.view.builder.text.StringConstants;
import com.ad.view.builder.text.TextSpans;
import com.ad.view.builder.view.LoadingPanel;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * T is the ad type held in adInfo; createItemView, onPrepare and onAdShown are empty hooks here
 * that a subclass may override.
 */
public class AdDetailActivity<T extends AdInfo> extends BaseActivity implements OnClickListener{
	/**
	 * Passed unchanged to createItemView by addAdView.
	 */
	protected int viewType;
	
	/**
	 * Must be non-null once onPrepare returns, or loadAd throws; every later step reads it.
	 */
	protected T adInfo;
	    
	/**
	 * Used as a key part when loading the icon and, joined with the ad URL, for the cached APK
	 * path.
	 */
	protected String placementId; 
	
	/**
	 * Passed to the notifier, the ad task and the click intent; the value -1 skips computing
	 * apkPath in refreshButtonState.
	 */
	protected int pageIndex;
	   
	/**
	 * bindData loads the icon through it, so it must be assigned before bindData runs.
	 */
	protected ImageCache imageLoader;
	
	/**
	 * Set by refreshButtonState for kind 2 ads; onClick opens the installed app when it is true.
	 */
	private boolean isInstalled = false;
	
	/**
	 * Set true by refreshButtonState when the cached APK file exists; onClick checks it only after
	 * isInstalled.
	 */
	private boolean apkExists = false;
	
	/**
	 * Kept across calls, so when pageIndex is -1 the previous path, or null, is used again.
	 */
	private String apkPath;
	
	private final String tag = AdDetailActivity.class.getSimpleName();
	
    /**
     * One entry per comma-separated screenshot URL; its size sets the grid's column count and
     * total width.
     */
    List<String> imageUrls;
    
	/**
	 * Margin in dp used for the sides and tops of most content rows.
	 */
	private float marginDp = 13.3f;
	
	/**
	 * Extra view from createItemView; added by addAdView and removed again in onDestroy.
	 */
	private View adView;
	
	/**
	 * Receives the messages posted by sendUiMessage and bindData.
	 */
	Handler handler;
    
    /**
     * Shared notifier obtained in onCreate; loadAd and the retry click both call update on it.
     */
    private DownloadNotifier adHelper;
    
    int loadCount = 0 ;
	
	/**
	 * Holds the action button, progress bar and progress label; showState hides it while loading.
	 */
	public RelativeLayout bottomBar;
    
    public View dividerView;
    
	public View separatorView;
	
	/**
	 * Root view of loadingView; it starts GONE and showState makes it visible.
	 */
	public View loadingContainer;
      
    public Drawable backgroundDrawable = null;
	
	public LoadingPanel loadingView;
	
	private LinearLayout rootLayout;
	
	private LinearLayout titleBar;
	
	private ScrollView scrollView;
	
	private LinearLayout contentLayout;
	
	protected ImageView iconView;
	
	protected ImageView bannerView;
			
	protected ProgressBar progressBar;
	
	protected TextView progressText;

	protected TextView nameText;
	
	protected TextView descText;
	
	protected TextView detailTitle;
	
	protected TextView sectionTitle;
	
	protected TextView bodyText;
	
	protected TextView moreText;	
	
	protected Button actionButton;
	
	protected TextView titleText;
	
	protected Button backButton;

	protected GridView gridView;
	
	protected LinearLayout footerLayout;
	
	private HorizontalScrollView horizontalScroll;

	/**
	 * Ids for the icon and banner so the RelativeLayout rules in buildLayout can anchor to them.
	 */
	private final int iconId = 256;
	
	private final int bannerId = 257;
	
	private final int textId = 258;
	
	private final int requestInstall = 1031;
	private final int requestOpen = 1032;
	private final int requestDownload = 1033;
	private final int requestPause = 1030;
	/**
	 * States passed to updateButtonText to choose the action button text.
	 */
	private final int stateOpen = 1065;
	private final int stateInstalled = 1066;
	private final int stateDownload = 1067;
	private final int stateFree = 1068;
	
	/**
	 * Message id sent to handler at the start of bindData.
	 */
	private final int msgShowLoading = 3111;
	
	/**
	 * Registered in onCreate for StorageKeys.downloadAction and unregistered in onDestroy.
	 */
	private DownloadReceiver installReceiver;
	  
	/**
	 * Creating the handler here, not in onCreate, makes it ready before
	 * DownloadNotifier.getInstance receives it.
	 */
	public AdDetailActivity(){
		handler = new DownloadHandler(this);
	}
	
	/**
	 * Nothing is added when createItemView returns null, which the version in this class always
	 * does.
	 */
	void addAdView(AdInfo adInfo){
		adView = createItemView(viewType, adInfo.getAdId());
		if(adView != null){
			LayoutParams adViewparams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			contentLayout.addView(adView, adViewparams);
		}
	}
	
	private void removeAdView(){
		if(contentLayout != null && adView != null){
			contentLayout.removeView(adView);
		}
	}
	
	/**
	 * Hook that returns null here; addAdView adds only a non-null result.
	 */
	public View createItemView(int viewType, int adId){
		return null;
	}
		
	/**
	 * Called first by loadAd, before the adInfo null check, so an override can still assign
	 * adInfo.
	 */
	public void onPrepare(){}
			
	/**
	 * Any value other than the four state constants leaves the current button text unchanged.
	 */
	public void updateButtonText(int state) {
		switch (state) {
		case stateInstalled:
			actionButton.setText(StringConstants.installedButtonText);
			break;
		case stateDownload:
			actionButton.setText(StringConstants.downloadButtonText);
			break;
		case stateOpen:
			actionButton.setText(StringConstants.apkReadyButtonText);
			break;
		case stateFree:	
			actionButton.setText(StringConstants.freeButtonText);
			break;
		default:
			break;
		} 
	}
	
	/**
	 * action is a View visibility constant applied to the loading container. When loading, the
	 * spinner shows and the bottom bar is hidden. Otherwise the panel shows the error title and
	 * hint, action also sets the panel's action visibility, and the bottom bar returns.
	 */
	public void showState(boolean isLoading, final int action) {
		if (isLoading) {
			// 显示 progress
			loadingContainer.setVisibility(action);
			loadingView.showLoading();
			bottomBar.setVisibility(View.GONE);
		} else {
			loadingView.hideLoading();
			loadingContainer.setVisibility(action);
			loadingView.setTitle(StringConstants.errorTitle + '\n' + StringConstants.errorHint);
			loadingView.setActionVisibility(action);
			bottomBar.setVisibility(View.VISIBLE);
		}
	}
		
	public void onAdShown() {
	}
			
	 /**
	  * The message goes through handler, so it is handled on the handler's thread rather than the
	  * caller's; the state travels in arg1.
	  */
	 public void sendUiMessage(int messageId, int state) {
			Message msg = handler.obtainMessage();
			msg.what = messageId;
			msg.arg1 = state;
			handler.sendMessage(msg);
		}
	 
	 /**
	  * Builds rootLayout from top to bottom: a 48dp title bar, a 2px divider, a scroll view that
	  * takes the remaining height through weight 1, and a 45dp bottom bar. It then sets rootLayout
	  * as the content view. Every view field is replaced, and this runs again on each onNewIntent.
	  */
	 public void buildLayout(){
		int color;
 
       // （第一层）根布局，用于设置背景颜色
	   rootLayout = new LinearLayout(this);
	   rootLayout.setOrientation(LinearLayout.VERTICAL);
	   color = Color.rgb(242, 242, 242);
	   rootLayout.setBackgroundColor(color);
	   
	   // （第二层）用于显示顶部工具栏
	   titleBar = new LinearLayout(this);
	   LayoutParams titlebarParams = new LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dpToPx(this, 48f));
	   titleBar.setOrientation(LinearLayout.HORIZONTAL);
	   color = Color.rgb(84, 188, 77);
	   titleBar.setBackgroundColor(color);
	   titleBar.setGravity(Gravity.CENTER);
	   
	   backButton = new Button(this);
	   LayoutParams buttonParams = new LayoutParams(DensityUtil.dpToPx(this, 48f), DensityUtil.dpToPx(this, 48f));
	   backButton.setLayoutParams(buttonParams);
	   Drawable backDrawable = ResourceLoader.loadDrawableFromAssets(this, StringConstants.backButtonAsset);
	   backButton.setBackgroundDrawable(backDrawable);
	   backButton.setOnClickListener(this);
	   
	   titleText = new TextView(this);
	   LayoutParams titleTextParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f);
	   titleText.setLayoutParams(titleTextParams);
	   titleText.setGravity(Gravity.CENTER);
	   titleText.setTextSize(18.6f);
	   titleText.setSingleLine(true);
	   titleText.setEllipsize(TruncateAt.valueOf("END"));
	   titleText.setTextColor(Color.WHITE);
	   titleText.getPaint().setFakeBoldText(true);
	   
	   
	   // Invisible 48dp spacer as wide as the back button, so the weighted title stays centred in
	   // the bar.
	   TextView dummyTextView = new TextView(this);
	   LayoutParams dummyButtonParams = new LayoutParams(DensityUtil.dpToPx(this, 48f), DensityUtil.dpToPx(this, 48f));
	   dummyTextView.setVisibility(View.INVISIBLE);
	   
	   titleBar.addView(backButton);
	   titleBar.addView(titleText);
	   titleBar.addView(dummyTextView, dummyButtonParams);
	   
	   // （第二层）标题栏分割线
	   View divider1 = new View(this);
	   // Height 2 is in raw pixels, not dp.
	   LayoutParams divider1Params = new LayoutParams(LayoutParams.FILL_PARENT, 2);
	   Drawable divider1Drawable = ResourceLoader.loadDrawableFromAssets(this, StringConstants.dividerAsset);
	   divider1.setBackgroundDrawable(divider1Drawable);
	   
	   scrollView = new ScrollView(this);
	   LayoutParams contentLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f);

	   contentLayout = new LinearLayout(this);
	   LayoutParams paddingHolderParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	   contentLayout.setLayoutParams(paddingHolderParams);
	   contentLayout.setOrientation(LinearLayout.VERTICAL);
       
        // 程序主信息层
        
	   RelativeLayout baseInfoContainer = new RelativeLayout(this);
		
	   // 66dp row for the icon, the name and version text, and the banner, inset by marginDp on
	   // both sides.
	   LayoutParams containerLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dpToPx(this, 66f));
	   containerLayoutParams.setMargins(DensityUtil.dpToPx(this, marginDp), 0, DensityUtil.dpToPx(this, marginDp), 0);
	   baseInfoContainer.setLayoutParams(containerLayoutParams);

       iconView = new ImageView(this);
       RelativeLayout.LayoutParams iconViewParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(this, 40f), DensityUtil.dpToPx(this, 40f));
       iconViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
       // The icon gets iconId and the banner gets bannerId so that infoSubContainer's RIGHT_OF,
       // ALIGN_TOP and LEFT_OF rules have anchors.
       iconView.setId(iconId);
       
       bannerView = new ImageView(this);
       bannerView.setId(bannerId);
       RelativeLayout.LayoutParams bannerViewParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(this, 53.3f), DensityUtil.dpToPx(this, 53.3f));
       bannerViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
       bannerViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
       bannerViewParams.setMargins(0, 0, 0, 0);
        
       LinearLayout infoSubContainer = new LinearLayout(this);
       // Column between icon and banner; its 46.6dp height equals the 26.6dp name row plus the
       // 20dp description row.
       RelativeLayout.LayoutParams infoSubContainerParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dpToPx(this, 46.6f));
       infoSubContainerParams.addRule(RelativeLayout.RIGHT_OF, iconId);
       infoSubContainerParams.addRule(RelativeLayout.ALIGN_TOP,iconId);
       infoSubContainerParams.addRule(RelativeLayout.LEFT_OF,bannerId);

       infoSubContainer.setOrientation( LinearLayout.VERTICAL);

       nameText = new TextView(this);
       nameText.setPadding(DensityUtil.dpToPx(this, 13.3f), DensityUtil.dpToPx(this, 2f), DensityUtil.dpToPx(this, 13.3f), 0);
       nameText.setSingleLine(true);
       nameText.setEllipsize(TruncateAt.valueOf("END"));
       nameText.setTextSize(18.6f);
       color = Color.rgb(0, 0, 30); 
       nameText.setTextColor(color);
       nameText.setGravity(Gravity.BOTTOM);
       LayoutParams nameTextParams = new LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dpToPx(this, 26.6f));
       nameText.setLayoutParams(nameTextParams);
       
       descText = new TextView(this);
       descText.setPadding(DensityUtil.dpToPx(this, 13.3f), 0, 0, 0);
       descText.setSingleLine(true);
       descText.setEllipsize(TruncateAt.valueOf("END"));
       descText.setTextSize(12f);
       color = Color.rgb(128, 115, 103); 
       descText.setTextColor(color);
       descText.setGravity(Gravity.TOP);
       LayoutParams descTextParams = new LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dpToPx(this, 20f));
       descText.setLayoutParams(descTextParams);
       
       infoSubContainer.addView(nameText);
       infoSubContainer.addView(descText);
       
       baseInfoContainer.addView(iconView, iconViewParams);
       baseInfoContainer.addView(bannerView, bannerViewParams);
       baseInfoContainer.addView(infoSubContainer, infoSubContainerParams);

       dividerView = new View(this);
       LayoutParams dummyt2Params = new LayoutParams(LayoutParams.FILL_PARENT, 2);
       dummyt2Params.setMargins(0,2,0,0);
       // （第四层）大图展示段位置
       horizontalScroll = new HorizontalScrollView(this);
       LayoutParams horizontalScrollParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
       horizontalScrollParams.setMargins(0, DensityUtil.dpToPx(this, marginDp), 0, 0);
       horizontalScroll.setVerticalScrollBarEnabled(false);
       horizontalScroll.setHorizontalScrollBarEnabled(false);

       // The grid sits in a horizontal LinearLayout inside the HorizontalScrollView, so the width
       // bindData gives it can exceed the screen and scroll sideways.
       LinearLayout tempLayout = new LinearLayout(this);
       tempLayout.setOrientation(LinearLayout.HORIZONTAL);

       gridView = new GridView(this);
       tempLayout.addView(gridView);

       horizontalScroll.addView(tempLayout);
	   // （第四层）大图展示后面分割线
       separatorView= new View(this);
       // Zero height, so this view adds only its top margin of marginDp as spacing.
       LayoutParams separatorParams = new LayoutParams(LayoutParams.FILL_PARENT, 0);
       separatorParams.setMargins(0, DensityUtil.dpToPx(this, marginDp), 0, 0);
	   // （第四层）软件简介头
       sectionTitle = new TextView(this);
       LayoutParams sectionTitleParams = new LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dpToPx(this, 26.6f));
       sectionTitle.setLayoutParams(sectionTitleParams);
       sectionTitle.setPadding(DensityUtil.dpToPx(this, marginDp), 0, 0, 0);
       sectionTitle.setGravity(Gravity.CENTER_VERTICAL);
       sectionTitle.setTextSize(16f);
       color = Color.rgb(0, 0, 30); 
       sectionTitle.setTextColor(color);
       
       bodyText = new TextView(this);
       LayoutParams textViewParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
       textViewParams.setMargins(DensityUtil.dpToPx(this, marginDp), DensityUtil.dpToPx(this, marginDp), DensityUtil.dpToPx(this, marginDp), 0);
       bodyText.setLayoutParams(textViewParams);
       bodyText.setTextSize(16);
       color = Color.rgb(0, 0, 30); 
       bodyText.setTextColor(color);
       bodyText.setLineSpacing(2.0f ,1.2f);

       // Green right-aligned label below the intro; bindData sets its text and click listener.
       moreText = new TextView(this);
       moreText.setGravity(Gravity.RIGHT);
       moreText.setTextSize(16);
       color = Color.rgb(84, 188, 77); 
       moreText.setTextColor(color);
       LayoutParams moreTextParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
       moreTextParams.setMargins(DensityUtil.dpToPx(this, marginDp), 0, DensityUtil.dpToPx(this, marginDp), DensityUtil.dpToPx(this, marginDp));
       moreText.setLayoutParams(moreTextParams);
	   
    	// 软件信息
       detailTitle = new TextView(this);
       LayoutParams detailSectionParams = new LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dpToPx(this, 26.6f));
       detailTitle.setLayoutParams(detailSectionParams);
       detailTitle.setPadding(DensityUtil.dpToPx(this, marginDp), 0, 0, 0);
       detailTitle.setGravity(Gravity.CENTER_VERTICAL);
       detailTitle.setTextSize(16);
       color = Color.rgb(0, 0, 30); 
       detailTitle.setTextColor(color);
       
       footerLayout = new LinearLayout(this);
       LayoutParams footerParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
 	   
	   bottomBar = new RelativeLayout(this);
	   RelativeLayout.LayoutParams bottomBarParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dpToPx(this, 45f));
	   color = Color.rgb(102, 102, 102);
	   bottomBar.setBackgroundColor(color);
	   
	   actionButton = new Button(this);
	   actionButton.setOnClickListener(this);
	   actionButton.setTextSize(18);
	   RelativeLayout.LayoutParams actionButtonParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dpToPx(this, 35f));
	   actionButtonParams.setMargins(DensityUtil.dpToPx(this, 20f), 10, DensityUtil.dpToPx(this, 20f), 10);
	   actionButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	   actionButton.setTextColor(Color.WHITE);
	   actionButton.setText(StringConstants.defaultButtonText);
	   actionButton.setPadding(0, 0, 0, DensityUtil.dpToPx(this, 2f));
	   // Dark and light green rounded shapes are combined into one state drawable for the button
	   // background.
	   Drawable focusedButtonDrawable = DrawableFactory.createRoundedDrawable(Color.parseColor("#224d1f"), 8, false);
	   Drawable unfocusedButtonDrawable = DrawableFactory.createRoundedDrawable(Color.parseColor("#53bd4c"), 8, false);
	   Drawable buttonDrawable = DrawableFactory.createStateDrawable(focusedButtonDrawable, unfocusedButtonDrawable);
	   actionButton.setBackgroundDrawable(buttonDrawable);
	   
	   progressBar = new ProgressBar(this); 
	   // Id 224 lets progressText align to the left edge of the bar and sit above it through its
	   // rules below.
	   progressBar.setId(224);
       RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dpToPx(this, 8f));
       progressBarParams.setMargins(DensityUtil.dpToPx(this, 20f), 0, DensityUtil.dpToPx(this, 20f), 10);
       progressBarParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
       progressBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	   
	   // A ProgressBar made in code gets an indeterminate-only style. Clearing the private
	   // mOnlyIndeterminate flag by reflection lets setIndeterminate(false) take effect, so the
	   // bar can show a determinate value.
	   ReflectionUtils.setFieldValue(progressBar, "mOnlyIndeterminate", new Boolean(false));
	   progressBar.setIndeterminate(false);
	   progressBar.setProgressDrawable(DrawableFactory.createProgressDrawable());
	   progressBar.setIndeterminateDrawable(getResources().getDrawable(android.R.drawable.progress_indeterminate_horizontal));
	   // Max 100, so progress values are on a 0 to 100 scale.
	   progressBar.setMax(100);
	   progressBar.setBackgroundColor(Color.WHITE);
	   // The bar and its label start INVISIBLE, which keeps their space in the bottom bar.
	   progressBar.setVisibility(View.INVISIBLE);

       progressText = new TextView(this);
       progressText.setVisibility(View.INVISIBLE);
       progressText.setTextColor(Color.rgb(83, 189, 76));
       progressText.setText(StringConstants.progressLabel);
       progressText.setGravity(Gravity.LEFT);
       progressText.setTextSize(16);
       
       RelativeLayout.LayoutParams progressTextViewParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
       progressTextViewParams.setMargins(0, 0, 0, 0);
       progressTextViewParams.addRule(RelativeLayout.ALIGN_LEFT, 224);
       progressTextViewParams.addRule(RelativeLayout.ABOVE, 224);
       
       bottomBar.addView(actionButton, actionButtonParams);
       bottomBar.addView(progressBar, progressBarParams);
       bottomBar.addView(progressText, progressTextViewParams);
       
       loadingView = new LoadingPanel(this);
       loadingContainer = loadingView.createView();
       LayoutParams loadingFrameParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f);
       loadingFrameParams.setMargins(20,20,20,20);
       // Clicks from the loading panel come to onClick.
       loadingView.setClickListener(this);
       loadingContainer.setVisibility(View.GONE);
       
       // 下面开始添加
       contentLayout.addView(loadingContainer, loadingFrameParams);
       // 添加信息层
       contentLayout.addView(baseInfoContainer);
       contentLayout.addView(dividerView,dummyt2Params);
       contentLayout.addView(horizontalScroll, horizontalScrollParams);
    // （第四层）大图展示后面分割线
       contentLayout.addView(separatorView,separatorParams);
       contentLayout.addView(sectionTitle);
       contentLayout.addView(bodyText);
       contentLayout.addView(moreText);
       contentLayout.addView(detailTitle);
       contentLayout.addView(footerLayout);

	   scrollView.addView(contentLayout);
	   rootLayout.addView(titleBar, titlebarParams);
	   rootLayout.addView(divider1, divider1Params);
	   rootLayout.addView(scrollView, contentLayoutParams);
	   rootLayout.addView(bottomBar, bottomBarParams);
       setContentView(rootLayout);
   }
	 
	
	/**
	 * An empty intro means the details have not been fetched, so the notifier is asked to update
	 * and the loading panel is shown. Any exception, including one from bindData, also ends in the
	 * loading state. The null check is outside the try, so its exception reaches the caller.
	 */
	public void loadAd(){
		onPrepare();
		if(adInfo == null){
			throw new NullPointerException(" DA adInfo is null");
		}
		try {
			if(TextUtils.isEmpty(adInfo.getIntro())){
				adHelper.update(adInfo.getAdId(), pageIndex);
				showState(true, View.VISIBLE);
			}else{
				bindData();
			}
		} catch (Exception e) {
			showState(true, View.VISIBLE);
		}
	}
	

	/**
	 * Fills the views from adInfo in this order: title, icon (loaded asynchronously through
	 * imageLoader with a callback), recommend text, version and size, banner and divider,
	 * screenshot grid, intro and info headers, then the button state.
	 */
	public void bindData(){
		if(TextUtils.isEmpty(placementId)){
		}
		handler.sendMessage(handler.obtainMessage(msgShowLoading));
		titleText.setText(adInfo.getAppName());
		// 加载程序icon图片
		imageLoader.loadDrawable(this, placementId, adInfo.getIcon(), new BackgroundDrawableCallback(this));
		// 程序推荐理由
		nameText.setText(adInfo.getRecommend());
		// The version and size line is set only when both values are present.
		if(adInfo.getAppVersion()!=null && adInfo.getAppSize()!=null){
			String descString = StringConstants.versionLabel + adInfo.getAppVersion() + "\t\t" + StringConstants.sizeLabel + adInfo.getAppSize();
			descText.setText(TextSpans.plainSpannable(descString, 0));
		}	
		Drawable bannerDrawable = ResourceLoader.loadDrawableFromAssets(this, StringConstants.bannerAsset);	
		bannerView.setBackgroundDrawable(bannerDrawable);
		Drawable devideDrawable = ResourceLoader.loadDrawableFromAssets(this, StringConstants.dividerAsset);
		dividerView.setBackgroundDrawable(devideDrawable);
		// 大图
		String[] printscreens = adInfo.getPrintscreen().split(",");
		if(printscreens!=null && printscreens.length!=0){
			imageUrls = new ArrayList<String>();
			for(int i=0; i < printscreens.length; i++){
				imageUrls.add(printscreens[i]);
			}
	        // The grid is as wide as all its columns plus spacing. If dpToPx gives 294 for 147 and
	        // 20 for 10, three URLs make it (294 + 20) * 3 = 942px wide and 244dp tall, with one
	        // column per URL and no stretching.
	        LayoutParams gridParams = new LayoutParams((DensityUtil.dpToPx(this, 147f) + DensityUtil.dpToPx(this, 10f)) * imageUrls.size(), DensityUtil.dpToPx(this, 244f));
	        gridView.setLayoutParams(gridParams);
	        gridView.setColumnWidth(DensityUtil.dpToPx(this, 147f));
	        gridView.setHorizontalSpacing(DensityUtil.dpToPx(this, 10f));
	        gridView.setStretchMode(GridView.NO_STRETCH);
	        gridView.setNumColumns(imageUrls.size());
	  
	        ImageAdapter imageAdapter = new ImageAdapter(this);
	        gridView.setAdapter(imageAdapter);
		}
        Drawable drawable4 = ResourceLoader.loadDrawableFromAssets(this, StringConstants.sectionBackgroundAsset);
        sectionTitle.setBackgroundDrawable(drawable4);
        sectionTitle.setText(StringConstants.introTitle);
        bodyText.setText(adInfo.getIntro());
		
		Drawable jianjieDrawable = ResourceLoader.loadDrawableFromAssets(this, StringConstants.sectionBackgroundAsset);
		detailTitle.setBackgroundDrawable(jianjieDrawable);
		detailTitle.setText(StringConstants.infoTitle);
		
		bodyText.setEllipsize(TruncateAt.valueOf("END"));
	    int bodyTextColor= Color.rgb(93, 79, 61); 
	    bodyText.setTextColor(bodyTextColor);
	    // Replaces the plain intro set above with the intro title and the intro on two lines;
	    // colorSuffix receives the whole text, a lighter colour and the intro.
	    bodyText.setText(TextSpans.colorSuffix(StringConstants.introTitle + '\n' + adInfo.getIntro(), Color.rgb(128, 115, 103), adInfo.getIntro()));
        // Capped at five lines with an end ellipsis; the same ExpandClickListener is attached to
        // the body and to the more label.
        bodyText.setMaxLines(5);
        
        ExpandClickListener listener = new ExpandClickListener(this);
        bodyText.setOnClickListener(listener);
        moreText.setText(StringConstants.moreLabel);
        moreText.setOnClickListener(listener);
        
        refreshButtonState();
    }	
	
	/**
	 * Kind 1 shows the free text. Kind 2 checks the installed packages, then the cached APK, to
	 * choose the installed, ready or download text. Any other kind leaves the text unchanged. Runs
	 * from bindData and again on every onResume.
	 */
	public void refreshButtonState(){
		if(adInfo.getKind() == 1){
			updateButtonText(stateFree);
		}else if(adInfo.getKind() == 2){
			isInstalled = false;
			// Each map value of each entry is compared with the ad's package name, so a match on
			// any value counts as installed.
			List<Map<String, String>> list = AppUtil.getInstalledNonSystemPackages(this);
			if(list!=null){
				for(int i=0;i<list.size();i++){
					Iterator<String> iterator = list.get(i).keySet().iterator();
					while (iterator.hasNext()) {
						String value = (list.get(i)).get(iterator.next());
						if (TextUtils.equals(adInfo.getPackageName(), value)){
							// isInstalled is set to true here when a package matches.
							isInstalled = true;
						}
					}
				}
			}
			if(isInstalled){
				updateButtonText(stateInstalled);
			}else {
				if(pageIndex != -1){
					// The cache path key is placementId followed by the ad URL.
					apkPath = PathUtil.getInstance().getCachePath(this, StorageKeys.prefix, placementId + adInfo.getUrl());
				}
				// An empty path and a missing file both fall back to the download text.
				if(!TextUtils.isEmpty(apkPath)){
					File apkFile = new File(apkPath);
					if(apkFile!=null && apkFile.exists()){
						apkExists = true;
						updateButtonText(stateOpen);
					}else{
						updateButtonText(stateDownload);
					}
				}else{
					updateButtonText(stateDownload);
				}
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		// Back closes the activity.
		if(view == backButton){
			AdDetailActivity.this.finish();
		}else if(view == actionButton){
			// Kind 1 starts an activity with an intent built from pageIndex and adInfo.
			if(adInfo.getKind() == 1){
        		startActivity(AppUtil.createIntent(this, AppUtil.buildIntentData(pageIndex, adInfo)));
			}else if(adInfo.getKind() == 2){
				// When the app is installed, the notification tied to this ad id is cancelled and
				// the app is opened.
				if (isInstalled){
					// remove installation trigger
					NotificationHelper.cancelNotification(this, 353453 + adInfo.getAdId());
					AppUtil.openApp(this, adInfo.getPackageName());
				}else if (apkExists){
					AdBroadcaster.startAdTask(this, pageIndex, adInfo, placementId);
				}else{
					AdBroadcaster.startAdTask(this, pageIndex, adInfo, placementId);
				}
				// Called after every kind 2 action.
				onAdShown();
			}
		}else if (view.getId()==1234){
			adHelper.update(adInfo.getAdId(), pageIndex);
			showState(true , View.VISIBLE);
		}
	}
	
	/**
	 * super.onCreate must run first, because BaseActivity requests the no-title feature there and
	 * that must happen before buildLayout calls setContentView. adHelper is set before loadAd
	 * because loadAd may call update on it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adHelper = DownloadNotifier.getInstance(this, handler);
		buildLayout();
		loadAd();
		// 注册广播
		installReceiver = new DownloadReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(StorageKeys.downloadAction);
		registerReceiver(installReceiver, intentFilter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The check skips unregistering when onCreate threw before the receiver was created.
		if(installReceiver != null){
			unregisterReceiver(installReceiver);
		}
		removeAdView();
	}
	
	/**
	 * setIntent makes later getIntent calls return the new intent. The layout is rebuilt and
	 * reloaded, while the handler, notifier and receiver from onCreate stay in place.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		buildLayout();
		loadAd();
	}
	
	/**
	 * Refreshes the button so an app installed or an APK downloaded while the page was hidden
	 * shows its new state.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		refreshButtonState();
	}

}
