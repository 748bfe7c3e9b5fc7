/*
 * Full-screen translucent dialog that lists promoted apps and shows one app's details. init builds
 * the list screen, wires the back and retry buttons and starts a thread that runs AdListLoader
 * with the list URL. A ListMessageHandler is bound to this dialog. Tapping a row does one of three
 * things: it launches an app whose package is in AppConfig.apps; on Wi-Fi it downloads the app or
 * opens AppDetailDialog2; otherwise it fills a details popup that is created once and reused.
 * setActivity must be called before init, because every helper and view is built from activity.
 */
package com.og.appmob;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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

import java.util.ArrayList;
import java.util.List;

 public final class AppDetailDialog extends Dialog implements AdapterView.OnItemClickListener {
	 /**
	  * Static, so the same list is shared by every instance of this dialog.
	  */
	 public static List allApps = new ArrayList();
	 Activity activity;
	 RelativeLayout loadingLayout;
	 Button retryButton;
	 ProgressBar loadingBar;
	 ListView listView;
	 LinearLayout contentLayout;
	 AdListAdapter adapter;
	 /**
	  * List rows index into this list: onItemClick reads the tapped position from it.
	  */
	 List appItems = new ArrayList();
	 List filteredItems = new ArrayList();
	 int mode;
	 AsyncImageLoader imageLoader;
	 Thread loadThread;
	 /**
	  * Starts at 1, and resetPage puts it back to 1.
	  */
	 int page = 1;
	 Object lock = new Object();
	 Handler handler = new ListMessageHandler(this);
	 private ImageView backView;
	 Drawable placeholderIcon;
	 private DownloadManager downloader;
	 private AppDetailView detailView;
	 PopupWindow popupWindow;
	 AdInfo selectedApp;
	 /**
	  * Holds whether the description is shown at full length; toggleDescription flips it and
	  * onItemClick sets it back to false for each newly shown app.
	  */
	 boolean expanded = false;
	 ImageView iconView;
	 TextView nameText;
	 LinearLayout expandRow;
	 TextView expandText;
	 ImageView expandIcon;
	 TextView publisherText;
	 TextView summaryText;
	 TextView versionText;
	 TextView sizeText;
	 Button installButton;
	 TextView introText;
	 ImageView shot1View;
	 ImageView shot2View;
	 Button openButton;
	 TextView descriptionText;
	 Button shareButton;
	 ScrollView scrollView;

	 public AppDetailDialog(Context context) {
		 super(context, android.R.style.Theme_Translucent_NoTitleBar);
	 }

	 /**
	  * Static access for other classes: it sets the page to 1 and returns that value so a caller
	  * can use it in the same expression.
	  */
	 static int resetPage(AppDetailDialog dialog) {
		 dialog.page = 1;
		 return 1;
	 }

	 // Switches the description between four lines and its full length
	 static void toggleDescription(AppDetailDialog dialog) {
		 // The flag, the label text and the arrow icon always change together, so the row's label
		 // matches the current line limit.
		 if (!dialog.expanded) {
			 dialog.descriptionText.setMaxLines(Integer.MAX_VALUE);
			 dialog.expanded = !dialog.expanded;
			 dialog.expandText.setText("收起");
			 Drawable drawable = AdNotification.loadImageDrawable(dialog.activity, "d_arrow_up.png");
			 dialog.expandIcon.setImageDrawable(drawable);
		 } else {
			 dialog.expanded = !dialog.expanded;
			 dialog.expandText.setText("更多");
			 dialog.descriptionText.setMaxLines(4);
			 Drawable drawable = AdNotification.loadImageDrawable(dialog.activity, "d_arrow_down.png");
			 dialog.expandIcon.setImageDrawable(drawable);
		 }
	 }

	/**
	 * The views are looked up in MoreAppsView by the fixed ids it assigns, so those ids must match
	 * the ones used there.
	 */
	public final void init() {
		 String s = AppConfig.listUrl;

			 placeholderIcon = AdNotification.loadImageDrawable(activity, "d_sc_circle.png");
			 downloader = new DownloadManager(activity);
			 imageLoader = new AsyncImageLoader(activity);
			 MoreAppsView moreappsview = new MoreAppsView(activity);
			 backView = (ImageView) moreappsview.findViewById(573855360);

			 backView.setOnClickListener(new DismissClickListener(this));
			 listView = (ListView) moreappsview.findViewById(573855362);
			 listView.setOnItemClickListener(this);
			 contentLayout = (LinearLayout) moreappsview.findViewById(573855363);
			 loadingLayout = (RelativeLayout) moreappsview.findViewById(573855364);

			 loadingBar = (ProgressBar) loadingLayout.findViewById(573855365);
			 retryButton = (Button) loadingLayout.findViewById(573855361);
			 // The retry button gets the same list URL as the loader thread, so a retry asks for
			 // the same list.
			 retryButton.setOnClickListener(new LoadClickListener(this, s));
			 adapter = new AdListAdapter(this, listView);
			 listView.setAdapter(adapter);
			 // The adapter is attached before the thread starts, and the dialog is shown right
			 // away without waiting for the thread to finish.
			 loadThread = new Thread(new AdListLoader(this, s));
			 loadThread.start();
			 setContentView(moreappsview);
			 show();
	 }

	 public final void setActivity(Activity param) {
		 activity = param;
	 }


	 /**
	  * Checks free space on the SD card before downloading. If there is room, it records the app
	  * and then either downloads it by package or opens its URL in the browser; if not, it shows a
	  * toast.
	  */
	 public final void download(AdInfo app) {
		 boolean flag1;
		 String downUrl;

		 double filesize=0;
		 try{
			 // For example, "12.5MB" becomes 12.5. If the text does not parse, filesize stays 0,
			 // and then only a card reporting 0 MB or less free blocks the download.
			 String filesize2 = app.getFileSize().replaceAll("MB", "");
			 filesize = Double.valueOf(filesize2);

		 }catch(Exception ex){
			 ex.printStackTrace();
		 }
			 boolean enableSdcard = true;
			// 判断是否有sd？
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				// 判断空间是否够？
				long leave = AdNotification.getAvailableSdcardSpaceMb();
				// With "12.5MB" and 12 MB free, 12 > 12.5 is false, so the toast is shown instead
				// of starting the download.
				if(leave > filesize){
					enableSdcard =  true;
				}else{
					enableSdcard = false;
					Log.i("dk","filesize = "+filesize+" sdcard size = "+leave);
				}
			}else{
				// When no card is mounted, the space check is skipped and the download is allowed.
				enableSdcard = true;
			}

		 if (enableSdcard) {
			 flag1 = true;
		 } else {
			 flag1 = false;
		 }
		 if (flag1) {
			 // The app is recorded with code 3 before either path below starts.
			 AdNotification.recordSource(app, activity, 3);

			 downUrl = app.getFileUrl();
			 // DownloadManager.startDownload is keyed by package name, so an app with no package
			 // falls back to opening its file URL in the browser.
			 if (AdNotification.isEmptyValue(app.getPkg())) {
				 AdNotification.openUrlInBrowser(activity, downUrl);
			 } else {
				 downloader.startDownload(app.getPkg(), app.getTitle(), downUrl);
			 }
		 } else {
			 AdNotification.showToast(activity, "sd卡存储空间不够,无法下载...");
		 }
	 }

	 @Override
	 public final void dismiss() {
		 super.dismiss();
	 }

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
		 try {
			 selectedApp = (AdInfo) appItems.get(i);
			 if (selectedApp != null) {
				 // The package is looked up in AppConfig.apps, and for a listed app no details or
				 // download are offered.
				 if (AppConfig.apps.contains(selectedApp.getPkg())) {
					 AdNotification.launchApp(activity, selectedApp.getPkg());
				 } else {
					 String s = "ps=" + selectedApp.getToken() + "&";
					 s = s + "flag=1";
					 if (AdNotification.isWifiConnected(activity)) {
						 // On Wi-Fi, apps whose download flag is 1 start downloading at once; any
						 // other flag shows AppDetailDialog2 in mode 3.
						 if (selectedApp.getDownFlag() == 1) {
							 download(selectedApp);
						 } else {
							 AppDetailDialog2 dialog2 = new AppDetailDialog2(activity);
							 dialog2.setActivity(activity);
							 dialog2.setAppInfo(selectedApp);
							 dialog2.showDetail(3);
						 }
					 } else {
						 // The details view, its child references and the popup are created on the
						 // first non-Wi-Fi tap and reused for every later one.
						 if (detailView == null) {
							 if (detailView == null) {
								 detailView = new AppDetailView(activity);
								 nameText = (TextView) detailView.findViewById(0x12345683);
								 publisherText = (TextView) detailView.findViewById(0x12345686);
								 iconView = (ImageView) detailView.findViewById(0x01234561);

								 expandIcon = (ImageView) detailView.findViewById(0x12345684);
								 summaryText = (TextView) detailView.findViewById(0x12345671);
								 expandText = (TextView) detailView.findViewById(0x12345687);
								 versionText = (TextView) detailView.findViewById(0x12345672);
								 sizeText = (TextView) detailView.findViewById(0x12345673);
								 installButton = (Button) detailView.findViewById(0x12345670);
								 introText = (TextView) detailView.findViewById(0x12345674);
								 shot1View = (ImageView) detailView.findViewById(0x12345676);
								 shot2View = (ImageView) detailView.findViewById(0x12345677);
								 descriptionText = (TextView) detailView.findViewById(0x12345675);
							 	expandRow = (LinearLayout) detailView.findViewById(0x12345685);
								 openButton = (Button) detailView.findViewById(0x12345680);
								 shareButton = (Button) detailView.findViewById(0x12345681);
								 scrollView = (ScrollView) detailView.findViewById(0x12345682);
							 }
							 // The popup is focusable and gets a background drawable, which
							 // PopupWindow needs before it reacts to the back key and to touches
							 // outside it.
							 popupWindow = new PopupWindow(detailView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
							 popupWindow.setFocusable(true);
							 detailView.setFocusableInTouchMode(true);
							 popupWindow.setBackgroundDrawable(new BitmapDrawable());
						 }
						 // The scroll to the top is posted so it runs after the new content is
						 // laid out, and each app opens scrolled to the top.
						 scrollView.post(new ScrollTopRunnable(this));
						 if (selectedApp != null) {
							 String s1 = selectedApp.getIconUrl();
							 // The icon comes from the cache first. If it is not cached,
							 // loadBitmapAsync is asked for it; a null result leaves the
							 // placeholder until SingleImageCallback sets the bitmap.
							 Bitmap bitmap = AsyncImageLoader.loadCachedBitmap(activity, s1);
							 if (bitmap == null) {
								 Bitmap bitmap2 = imageLoader.loadBitmapAsync(s1, new SingleImageCallback(this));
								 if (bitmap2 == null) {
									 iconView.setImageDrawable(placeholderIcon);
								 } else {
									 iconView.setImageBitmap(bitmap2);
								 }
							 } else {
								 iconView.setImageBitmap(bitmap);
							 }
							 nameText.setText(selectedApp.getTitle());
							 summaryText.setText(selectedApp.getTitle2());
							 publisherText.setText(selectedApp.getProduct() + "官方发行");
							 versionText.setText("版本 " + selectedApp.getVersionName());
							 sizeText.setText("大小 " + selectedApp.getFileSize());
							 // Install and open share one listener with code 1, while share gets
							 // its own listener with code 3.
							 AdActionClickListener adactionclicklistener = new AdActionClickListener(this, selectedApp, 1);
							 installButton.setOnClickListener(adactionclicklistener);
							 openButton.setOnClickListener(adactionclicklistener);
							 shareButton.setOnClickListener(new AdActionClickListener(this, selectedApp, 3));
							 introText.setText(selectedApp.getBrief());
							 // Screenshots are shown only when the app has at least two; each is
							 // loaded the same way as the icon, and any beyond the second are
							 // ignored.
							 if (selectedApp.getShowImages().size() >= 2) {
								 Bitmap bitmap1 = AsyncImageLoader.loadCachedBitmap(activity, (String) selectedApp.getShowImages().get(0));
								 if (bitmap1 == null) {
									 Bitmap bitmap3 = imageLoader.loadBitmapAsync((String) selectedApp.getShowImages().get(0), new FirstImageCallback(this));
									 if (bitmap3 == null) {
										 shot1View.setImageDrawable(placeholderIcon);
									 } else {
										 shot1View.setImageBitmap(bitmap3);
									 }
								 } else {
									 shot1View.setImageBitmap(bitmap1);
								 }
								 Bitmap bitmap4 = AsyncImageLoader.loadCachedBitmap(activity, (String) selectedApp.getShowImages().get(1));
								 if (bitmap4 == null) {
									 Bitmap bitmap5 = imageLoader.loadBitmapAsync((String) selectedApp.getShowImages().get(1), new SecondImageCallback(this));
									 if (bitmap5 == null) {
										 shot2View.setImageDrawable(placeholderIcon);
									 } else {
										 shot2View.setImageBitmap(bitmap5);
									 }
								 } else {
									 shot2View.setImageBitmap(bitmap4);
								 }
							 } else {
								 shot1View.setImageDrawable(placeholderIcon);
								 shot2View.setImageDrawable(placeholderIcon);
							 }
							 // A blank or missing description leaves the text view unchanged.
							 if (selectedApp.getDesc() != null && !"".equals(selectedApp.getDesc().trim())) {
								 descriptionText.setText(Html.fromHtml(selectedApp.getDesc()));
							 }
							 // The collapsed state is restored for every app shown: four lines,
							 // the "更多" label and the down arrow.
							 expanded = false;
							 expandText.setText("更多");
							 descriptionText.setMaxLines(4);
							 Drawable drawable = AdNotification.loadImageDrawable(activity, "d_arrow_down.png");
							 expandIcon.setImageDrawable(drawable);
							 expandRow.setOnClickListener(new ShowMoreClickListener(this));
						 }
						 // Centered in the window of the tapped row.
						 popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
					 }
				 }
			 }
		 } catch(Exception ex) {
			 ex.printStackTrace();
		 }
	 }

	 @Override
	 public final void show() {
		 super.show();
	 }

 }
