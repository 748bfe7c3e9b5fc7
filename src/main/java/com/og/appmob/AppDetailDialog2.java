package com.og.appmob;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class AppDetailDialog2 extends Dialog {
  public static List appList = new ArrayList();
  
  AdInfo appInfo;
  
  Button installButton;
  
  LinearLayout listLayout;
  
  RelativeLayout footerLayout;
  
  ProgressBar loadingBar;
  
  ItemAdapter adapter;
  
  PopupWindow popupWindow;
  
  Thread loadThread;
  
  int pageCount;
  
  MoreAppsView popupView;
  
  ListView listView;
  
  Activity activity;
  
  AsyncImageLoader imageLoader;
  
  Drawable defaultIcon;
  
  ImageView iconView;
  
  private AppDetailView contentView;
  
  private ImageView closeButton;
  
  private TextView titleView;
  
  private TextView summaryView;
  
  private TextView developerView;
  
  TextView moreLabel;
  
  private TextView versionView;
  
  private TextView sizeView;
  
  private Button openButton;
  
  private TextView descView;
  
  ImageView screenshotView1;
  
  ImageView arrowIcon;
  
  ImageView screenshotView2;
  
  TextView descriptionView;
  
  private LinearLayout descContainer;
  
  private Button actionButton1;
  
  private Button actionButton2;
  
  private Button actionButton3;
  
  ScrollView scrollView;
  
  private int style = 1;
  
  boolean expanded = false;
  
  int page = 1;
  
  List items = new ArrayList();
  
  List loadedItems = new ArrayList();
  
  Object lock = new Object();
  
  Handler uiHandler = new PageLoadHandler(this);
  
  public AppDetailDialog2(Context paramContext) {
    super(paramContext, android.R.style.Theme_Translucent_NoTitleBar);
  }
  
  // Opens the app if it is already installed, otherwise records, reports and starts the download
  final void handleAction(AdInfo info, int type) {
    if (AppConfig.apps.contains(info.getPkg())) {
      AdNotification.launchApp((Context)this.activity, info.getPkg());
    } else {
      PreferenceStore.savePreference(this.activity, info.getPkg(), info.getRawJson());
      String params = "ps=" + info.getToken() + "&";
      (new ReportTask((Context)this.activity, (byte)0)).execute(new String[] { AppConfig.clickUrl, "" + params });
      AdNotification.startDownload(info, (Context)this.activity, type);
    } 
  }
  
  final void toggleDescription() {
    if (!this.expanded) {
      this.descriptionView.setMaxLines(Integer.MAX_VALUE);
      this.expanded = !this.expanded;
      this.moreLabel.setText("收起");
      Drawable drawable = AdNotification.loadImageDrawable((Context)this.activity, "arrow_up.png");
      this.arrowIcon.setImageDrawable(drawable);
    } else {
      this.expanded = !this.expanded;
      this.moreLabel.setText("更多");
      this.descriptionView.setMaxLines(4);
      Drawable drawable = AdNotification.loadImageDrawable((Context)this.activity, "arrow_down.png");
      this.arrowIcon.setImageDrawable(drawable);
    } 
  }
  
  final void dismissPopup() {
    if (this.popupWindow != null && this.popupWindow.isShowing()) {
      this.popupWindow.dismiss();
      if (this.loadThread != null)
        this.loadThread.interrupt(); 
    } 
  }
  
  final int resetPage() {
    this.page = 1;
    return 1;
  }
  
  public final void showDetail(int paramInt) {
    this.style = paramInt;
    this.defaultIcon = AdNotification.loadImageDrawable((Context)this.activity, "d_sc_circle.png");
    this.imageLoader = new AsyncImageLoader(this.activity);
    if (this.contentView == null) {
      this.contentView = new AppDetailView(this.activity);
      this.titleView = (TextView)this.contentView.findViewById(305419907);
      this.developerView = (TextView)this.contentView.findViewById(305419910);
      this.iconView = (ImageView)this.contentView.findViewById(19088737);
      this.arrowIcon = (ImageView)this.contentView.findViewById(305419908);
      this.summaryView = (TextView)this.contentView.findViewById(305419889);
      this.moreLabel = (TextView)this.contentView.findViewById(305419911);
      this.versionView = (TextView)this.contentView.findViewById(305419890);
      this.sizeView = (TextView)this.contentView.findViewById(305419891);
      this.openButton = (Button)this.contentView.findViewById(305419888);
      this.descView = (TextView)this.contentView.findViewById(305419892);
      this.screenshotView1 = (ImageView)this.contentView.findViewById(305419894);
      this.screenshotView2 = (ImageView)this.contentView.findViewById(305419895);
      this.descriptionView = (TextView)this.contentView.findViewById(305419893);
      this.descContainer = (LinearLayout)this.contentView.findViewById(305419909);
      this.actionButton1 = (Button)this.contentView.findViewById(305419904);
      this.actionButton2 = (Button)this.contentView.findViewById(305419905);
      this.actionButton3 = (Button)this.contentView.findViewById(305419912);
      this.scrollView = (ScrollView)this.contentView.findViewById(305419906);
    } 
    setContentView((View)this.contentView);
    bindContent((Context)this.activity);
    super.show();
  }
  
  public final void setActivity(Activity paramActivity) {
    this.activity = paramActivity;
  }
  
  public final void bindContent(Context paramContext) {
    if (this.appInfo != null) {
      Bitmap bitmap1 = AsyncImageLoader.loadCachedBitmap(paramContext, this.appInfo.getIconUrl());
      if (bitmap1 == null) {
        Bitmap bitmap = this.imageLoader.loadBitmapAsync(this.appInfo.getIconUrl(), new ImageSetCallback(this));
        if (bitmap == null) {
          this.iconView.setImageDrawable(this.defaultIcon);
        } else {
          this.iconView.setImageBitmap(bitmap);
        } 
      } else {
        this.iconView.setImageBitmap(bitmap1);
      } 
      this.titleView.setText(this.appInfo.getTitle());
      this.summaryView.setText(this.appInfo.getTitle2());
      this.versionView.setText("版本 " + this.appInfo.getVersionName());
      this.developerView.setText(this.appInfo.getProduct() + "官方发行");
      this.sizeView.setText("大小 " + this.appInfo.getFileSize());
      ActionClickListener2 actionClickListener2 = new ActionClickListener2(this, this.appInfo, this.style);
      this.openButton.setOnClickListener((View.OnClickListener)actionClickListener2);
      this.actionButton1.setOnClickListener((View.OnClickListener)actionClickListener2);
      this.actionButton2.setOnClickListener(new ActionClickListener2(this, this.appInfo, 9));
      this.actionButton3.setOnClickListener(new ActionClickListener2(this, this.appInfo, 10));
      this.descView.setText(this.appInfo.getBrief());
      if (this.appInfo.getShowImages().size() >= 2) {
        bitmap1 = AsyncImageLoader.loadCachedBitmap(paramContext, (String)this.appInfo.getShowImages().get(0));
        if (bitmap1 == null) {
          bitmap1 = this.imageLoader.loadBitmapAsync((String)this.appInfo.getShowImages().get(0), new HeadImageCallback(this));
          if (bitmap1 == null) {
            this.screenshotView1.setImageDrawable(this.defaultIcon);
          } else {
            this.screenshotView1.setImageBitmap(bitmap1);
          } 
        } else {
          this.screenshotView1.setImageBitmap(bitmap1);
        } 
        bitmap1 = AsyncImageLoader.loadCachedBitmap(paramContext, (String)this.appInfo.getShowImages().get(1));
        if (bitmap1 == null) {
          bitmap1 = this.imageLoader.loadBitmapAsync((String)this.appInfo.getShowImages().get(1), new TailImageCallback(this));
          if (bitmap1 == null) {
            this.screenshotView2.setImageDrawable(this.defaultIcon);
          } else {
            this.screenshotView2.setImageBitmap(bitmap1);
          } 
        } else {
          this.screenshotView2.setImageBitmap(bitmap1);
        } 
      } else {
        this.screenshotView1.setImageDrawable(this.defaultIcon);
        this.screenshotView2.setImageDrawable(this.defaultIcon);
      } 
      if (this.appInfo.getDesc() != null && !"".equals(this.appInfo.getDesc().trim()))
        this.descriptionView.setText(Html.fromHtml(this.appInfo.getDesc())); 
      this.expanded = false;
      this.moreLabel.setText("更多");
      this.descriptionView.setMaxLines(4);
      Drawable drawable = AdNotification.loadImageDrawable(paramContext, "arrow_down.png");
      this.arrowIcon.setImageDrawable(drawable);
      this.descContainer.setOnClickListener(new DescriptionToggleListener(this));
    } 
  }
  
  public final void showPopup(View view) {
    if (this.popupView == null) {
      this.popupView = new MoreAppsView(this.activity);
      this.closeButton = (ImageView)this.popupView.findViewById(573855360);
      this.closeButton.setOnClickListener(new ClosePopupListener(this));
      this.listView = (ListView)this.popupView.findViewById(573855362);
      TextView textView = (TextView)this.popupView.findViewById(573855366);
      if (view == null)
        textView.setText("免费应用"); 
      this.listLayout = (LinearLayout)this.popupView.findViewById(573855363);
      this.footerLayout = (RelativeLayout)this.popupView.findViewById(573855364);
      this.loadingBar = (ProgressBar)this.footerLayout.findViewById(573855365);
      this.popupWindow = new PopupWindow((View)this.popupView, -1, -1);
      this.popupWindow.setBackgroundDrawable((Drawable)new BitmapDrawable());
      this.installButton = (Button)this.footerLayout.findViewById(573855361);
      this.installButton.setOnClickListener(new LoadMoreClickListener(this));
    } else {
      if (this.listView.getFooterViewsCount() == 0)
        this.listView.addFooterView(this.footerLayout);
      this.installButton.setVisibility(View.VISIBLE);
      this.loadingBar.setVisibility(View.GONE);
    } 
    this.adapter = new ItemAdapter(this, this.listView);
    this.listView.setAdapter(this.adapter);
    if (view == null) {
      this.popupWindow.showAtLocation((View)this.actionButton2, 17, 0, 0);
    } else {
      this.popupWindow.showAtLocation(view, 17, 0, 0);
    } 
    this.page = 1;
    this.items.clear();
    this.loadThread = new Thread(new ListLoadTask(this, AppConfig.listUrl));
    this.loadThread.start();
  }
  
  public final void setAppInfo(AdInfo paramAdInfo) {
    this.appInfo = paramAdInfo;
  }
  
  public final void dismiss() {
    super.dismiss();
  }
  
  public final boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
    boolean bool;
    if (this.popupWindow != null && this.popupWindow.isShowing()) {
      this.popupWindow.dismiss();
      if (this.loadThread != null)
        this.loadThread.interrupt(); 
      bool = true;
    } else {
      bool = super.onKeyDown(paramInt, paramKeyEvent);
    } 
    return bool;
  }
  
  public final void show() {
    super.show();
  }
}
