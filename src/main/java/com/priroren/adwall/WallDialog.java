/*
 * Builds a full-screen dialog listing the WallManager items with a blue title bar. RefreshThread
 * posts to UpdateHandler every four seconds so the rows redraw. A tapped row goes to
 * ItemClickListener, which can call launchApp. The helper methods read an icon or label straight
 * from an APK file on disk.
 */
package com.priroren.adwall;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

/**
 * Fields without a private modifier are shared with the listener, handler and thread classes in
 * this package, which read context, adapter, handler and running.
 */
class WallDialog extends Dialog {
	Context context;
	
	ImageView backBtn = null;
	TextView titleView = null;
	ImageView logoView = null;
	Drawable downIcon = new BitmapDrawable(this.getClass().getResourceAsStream("/com/priroren/adwall/down.png"));
	int itemCount = 0;
	/**
	 * RefreshThread polls this flag, and onStop clears it to end the thread's loop.
	 */
	boolean running = true;
	
	private LinearLayout container;
	private LinearLayout title;
	LinearLayout layout = null;
	ListView listView = null;
	WallListAdapter adapter = null;
	/**
	 * These defaults are placeholders until initViews overwrites them with the real display
	 * metrics.
	 */
	int screenWidth = 480;
	int screenHeight = 800;
	double density = 1.0f;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the dialog, so adapter
	 * updates run there rather than on RefreshThread.
	 */
	Handler handler = new UpdateHandler(this);

	public WallDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.context = context;
		// Android requires window features to be requested before content is set, so this call
		// precedes setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		RelativeLayout rl = new RelativeLayout(context);
		rl.setBackgroundColor(0xdddddd);
		setContentView(rl);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1);
		container.setLayoutParams(vParams);
		container.setGravity(Gravity.CENTER);
		container.setBackgroundColor(0xffdddddd);
		initViews();
		rl.addView(container, vParams);
		// The thread starts only after initViews has created the adapter, so the first refresh
		// message finds a non-null adapter.
		new RefreshThread(this).start();

	}
		
	/**
	 * Parses the APK archive at pathStr and returns its icon, or null when the file cannot be
	 * parsed or has no application info.
	 */
	public Drawable loadApkIcon(Context context, String pathStr) {
		Drawable appIcon = null;
		
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(pathStr, PackageManager.GET_ACTIVITIES);
		
		if (info != null) {
			ApplicationInfo appInfo = info.applicationInfo;
			if (appInfo != null) {
				// Pointing both source paths at the archive makes loadIcon read resources from
				// that file instead of an installed location.
				appInfo.sourceDir = pathStr;
				appInfo.publicSourceDir = pathStr;
				appIcon = appInfo.loadIcon(pm);
				appInfo.loadLabel(pm);
			}
			
		}
		
		return appIcon;
	}
	
	/**
	 * Rebuilds the whole content area. Calling removeAllViews first means a repeated call replaces
	 * the old title and list instead of stacking them.
	 */
	public void initViews() {
		itemCount = WallManager.getInstance().getAppItems().size();
		LinearLayout v = new LinearLayout(context);
		container.removeAllViews();
			
		LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
		
		v.setLayoutParams(vParams);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;
		
		backBtn = new ImageView(context);
		titleView = new TextView(context);

		backBtn.setImageDrawable(new BitmapDrawable(this.getClass().getResourceAsStream("/com/priroren/adwall/arrow.png")));
		backBtn.setBackgroundColor(0xff02aeff);
		backBtn.setOnClickListener(new DismissListener(this));
		
		titleView.setText("下载列表");
		titleView.setTextColor(Color.WHITE);
		// Unit 0 means raw pixels, so the size scales with width. For example, 480 px wide gives
		// 480 / 17 = 28 px text.
		titleView.setTextSize(0, screenWidth / 17);
		
		logoView = new ImageView(context);
		Drawable logoDrawable = new BitmapDrawable(this.getClass().getResourceAsStream("/com/priroren/adwall/logo.png"));
		logoView.setImageDrawable(logoDrawable);
		logoView.setBackgroundColor(0xffffff);
		
		title = new LinearLayout(context);
		
		title.setMinimumHeight(25);
		title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		title.setOrientation(LinearLayout.HORIZONTAL);
		title.setPadding((int)(10 * density), (int)(10 * density), (int)(10 * density), (int)(10 * density));
		title.setBackgroundColor(0xff02aeff);
		// The back button is a square of screenWidth / 13 pixels, for example 36 px on a 480 px
		// screen.
		title.addView(backBtn, new LinearLayout.LayoutParams(screenWidth / 13, screenWidth / 13));
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT , 1);
		titleView.setPadding((int)(15 * density), 0, 0, 0);
		title.addView(titleView, titleParams);
		// The integer division happens before the multiply. For 480 px, 480 / 12 = 40, so the logo
		// is (int)(40 * 1.2) = 48 px wide and 40 px high.
		title.addView(logoView, new LinearLayout.LayoutParams((int)(screenWidth / 12 * 1.2) , screenWidth / 12));
		
		
		listView = new ListView(context);

		adapter = new WallListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this));
		
		v.addView(listView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		container.addView(title);
		container.addView(v, vParams);

	
	}
	
	/**
	 * Finds launcher activities in packageName and starts the first one found. When none is found,
	 * it does nothing and no reporter is started.
	 */
	public void launchApp(String packageName, String appId, String appName, String adId, Context context) {
	    Intent intent = null;
	    PackageManager pm = context.getPackageManager();
	    
	    Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageName);
        
        ResolveInfo ri;
        List<ResolveInfo> resolveinfoList = pm.queryIntentActivities(resolveIntent, 0);
        Iterator<ResolveInfo> iter = resolveinfoList.iterator();
		ri = iter.hasNext() ? iter.next() : null;
        
        if (ri != null) {
            String activityName = ri.activityInfo.name;
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK is needed because the supplied context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName cn = new ComponentName(packageName, activityName);
            intent.setComponent(cn);
            context.startActivity(intent);
            // The reporter is started only after the activity launch has been requested.
            new ForegroundTimeReporter(this, packageName, appId, appName, adId).start();
        }
  
    }

	/**
	 * Works like loadApkIcon but returns the archive's label as a string, or null when the archive
	 * cannot be parsed.
	 */
	public String loadApkLabel(Context context, String pathStr) {
		String appLabel = null;
		
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(pathStr, PackageManager.GET_ACTIVITIES);
		
		if (info != null) {
			ApplicationInfo appInfo = info.applicationInfo;
			if (appInfo != null) {
				appInfo.sourceDir = pathStr;
				appInfo.publicSourceDir = pathStr;
				appLabel = appInfo.loadLabel(pm).toString();			
			}
			
		}
		
		return appLabel;
	}
	
	/**
	 * Clearing running lets RefreshThread leave its loop after its current sleep.
	 */
	protected void onStop () {
		running = false;
	}

}
