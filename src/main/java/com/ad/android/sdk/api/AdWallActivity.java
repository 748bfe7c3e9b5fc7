/*
 * Full-screen list of ad wall items. onCreate inflates a layout looked up by name, styles the
 * widgets with images from assets, registers a receiver for three download and install broadcast
 * actions, and starts AdDownloadService. onResume loads data on an AdWallLoadThread behind a
 * progress dialog when the list is empty. The adapter, handler, receiver, scroll listener and
 * click listeners are separate classes that are given this activity, so they share its
 * package-private fields: the item list, paging state, scroll positions and the downloading list.
 * onDestroy unregisters the receiver and drops the list.
 */
package com.ad.android.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ad.android.sdk.image.DisplayUtils;
import com.ad.android.sdk.image.Logger;
import com.ad.android.sdk.banner.image.ResourceUtils;
import com.ad.android.sdk.model.AdItem;
import com.ad.android.sdk.model.AdWallData;
import com.ad.android.sdk.model.DownloadTask;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdWallActivity extends Activity {

	LayoutInflater mInflater;
	/**
	 * Paging state is package-private so that the helper classes holding this activity can read
	 * and advance it; paging starts at page 1.
	 */
	boolean hasNext;
	Context context;
	ListView listView;
	AdWallData adWall;
	int nextPage = 1;
	private static final int DISMISS_DIALOG = 1;
	private static final int GETAD_OVER = 2;
	private static final int REFRESH_LIST = 3;

	/**
	 * Created during field initialization, before onCreate, so these helpers must not use views
	 * until initDatas has run.
	 */
	AdWallAdapter adapter = new AdWallAdapter(this);
	Handler handler = new AdWallHandler(this);
	private BroadcastReceiver mReceiver = new AdWallDownloadReceiver(this);
	List<AdItem> list = new ArrayList<AdItem>();

	int mFirstVisibleItem;
	int mVisibleItemCount;
	int mTotalItemCount;

	/**
	 * Safe to call before any dialog exists, and it only dismisses a dialog that is currently
	 * showing.
	 */
	final void dismissProgressDialog() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	/*
	 * Downloads initiated from the ad wall.
	 */
	List mDownloadingList = new ArrayList();

	private AbsListView.OnScrollListener onScrollListener = new AdWallScrollListener(this);
	long updateTime;
	long lastTime;
	int lastSize;

	/**
	 * Every call starts a new thread, and nothing here blocks a second load while one is still
	 * running.
	 */
	final void getAd() {
		new AdWallLoadThread(this).start();
	}

	/**
	 * Decodes an asset by file name. On IOException it logs and returns null, so the caller's
	 * setBackgroundDrawable clears that background instead of failing.
	 */
	private Drawable getDrawable(String fileName) {
		Drawable drawable = null;
		try {
			AssetManager assetManager = getAssets();
			InputStream is = assetManager.open(fileName);
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			drawable = new BitmapDrawable(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return drawable;
	}

	/**
	 * Must run after setContentView, because every view is found by an id that ResourceUtils
	 * resolves from a name.
	 */
	private void initDatas() {
		Button btnBack = (Button) findViewById(ResourceUtils.getId(this, "back"));
		btnBack.setBackgroundDrawable(DisplayUtils.createStateDrawable(
				getApplicationContext(), "ad_back_normal.png",
				"ad_back_click.png"));
		btnBack.setOnClickListener(new BackClickListener(this));

		Button btnRefresh = (Button) findViewById(ResourceUtils.getId(this,
				"refresh"));
		btnRefresh.setBackgroundDrawable(DisplayUtils.createStateDrawable(
				getApplicationContext(), "ad_refresh_normal.png",
				"ad_refresh_click.png"));
		btnRefresh.setOnClickListener(new RefreshClickListener(this));

		View topBar = findViewById(ResourceUtils.getId(this, "topbar"));
		topBar.setBackgroundDrawable(getDrawable("ad_title_bar_bg.png"));

		View bottomBar = findViewById(ResourceUtils.getId(this, "bottom"));
		bottomBar.setBackgroundDrawable(getDrawable("ad_bottom_gray.jpg"));

		TextView txtReward = (TextView) findViewById(ResourceUtils.getId(this,
				"rewardinstruction"));
		txtReward.setOnClickListener(new RewardClickListener(this));
		txtReward.setText("\u5956\u52b1\u8bf4\u660e");
		txtReward.setTextColor(0xFFFFFFFF);
		txtReward.setBackgroundDrawable(getDrawable("ad_bottom_blue.jpg"));

		ImageView logo = (ImageView) findViewById(ResourceUtils.getId(this,
				"logo"));
		logo.setAdjustViewBounds(true);
		logo.setScaleType(ImageView.ScaleType.FIT_XY);
		logo.setImageDrawable(getDrawable("ad_yingyan_logo.png"));

		// The list gets both the adapter and the scroll listener here; both were built at
		// field-initialization time with this activity.
		listView = (ListView) findViewById(ResourceUtils.getId(this, "listview"));
		listView.setAdapter(adapter);
		listView.setDivider(DisplayUtils.createDrawable(getApplicationContext(),
				"ad_list_divider.png"));
		listView.setOnScrollListener(onScrollListener);
	}

	/**
	 * Matches by package name only, and an item with a null package name never matches. When the
	 * same package is already downloading under a different URL, an AdWallSaveThread is started
	 * with both objects, and the method still returns true.
	 */
	final boolean isDownloading(AdItem adItem) {
		if (mDownloadingList != null) {
			Iterator iterator = mDownloadingList.iterator();
			while (iterator.hasNext()) {
				DownloadTask item = (DownloadTask) iterator.next();
				if (adItem.getPackageName() != null && adItem.getPackageName().equals(item.getPackageName())) {
					if (!item.getUrl().equals(adItem.getClickUrl())) {
						new AdWallSaveThread(this, item, adItem).start();
					}
					return true;
				}
			}
		}
		return false;
	}

	private ProgressDialog progressDialog;

	/**
	 * One dialog is reused across calls, and its message and cancelability are reset on each show.
	 */
	final void showProgressDialog(String message, boolean cancelable) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setMessage(message);
		progressDialog.setCancelable(cancelable);
		progressDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call stays ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = AdWallActivity.this;
		Logger.info(""
				+ ResourceUtils.getLayout(context, "ad_wall_layout"));
		setContentView(ResourceUtils.getLayout(context, "ad_wall_layout"));

		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initDatas();

		// The receiver is registered here and unregistered in onDestroy, and that pairing must be
		// kept.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.android.ad.appdownload");
		filter.addAction("com.android.ad.appdownloaded");
		filter.addAction("com.android.ad.appinstalled");
		registerReceiver(mReceiver, filter);
		// Called on every create; if the service is already running, Android only delivers another
		// start command to it.
		startService(new Intent().setClass(getApplicationContext(),
				AdDownloadService.class));
	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws if the receiver is not registered, so the failure is caught to
		// let destruction continue.
		try {
			unregisterReceiver(mReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		list.clear();
		list = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Data is fetched only when there are no items; when returning with items already loaded,
		// only the adapter is refreshed so download states can be redrawn.
		if (list == null || list.size() == 0) {
			showProgressDialog("\u6b63\u5728\u83b7\u53d6\u6570\u636e...", true);
			getAd();
		}
		adapter.notifyDataSetChanged();
		super.onResume();
	}

	/**
	 * Builds a cancelable dialog without a title bar. Its window background is transparent so that
	 * the inflated layout's own asset backgrounds define its look. requestFeature must come before
	 * setContentView.
	 */
	protected void showTextDialog() {
		Dialog dialog = new Dialog(this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.setCancelable(true);
		View view = mInflater.inflate(ResourceUtils.getLayout(
				getApplicationContext(), "rewardintro"), null);

		Button btnClose = (Button) view.findViewById(ResourceUtils.getId(
				getApplicationContext(), "close"));
		btnClose.setBackgroundDrawable(DisplayUtils.createStateDrawable(
				getApplicationContext(), "ad_dialog_close.png",
				"ad_dialog_close_click.png"));
		btnClose.setOnClickListener(new DialogCloseListener(this, dialog));

		View topBar = view.findViewById(ResourceUtils.getId(
				getApplicationContext(), "title"));
		topBar.setBackgroundDrawable(getDrawable("dialog_title_bg.png"));
		View content = view.findViewById(ResourceUtils.getId(
				getApplicationContext(), "content"));
		content.setBackgroundDrawable(getDrawable("dialog_bg.png"));

		ImageView point1 = (ImageView) view.findViewById(ResourceUtils.getId(
				getApplicationContext(), "point1"));
		ImageView point2 = (ImageView) view.findViewById(ResourceUtils.getId(
				getApplicationContext(), "point2"));
		ImageView point3 = (ImageView) view.findViewById(ResourceUtils.getId(
				getApplicationContext(), "point3"));
		point1.setImageDrawable(DisplayUtils.createDrawable(getApplicationContext(),
				"ad_smallpoint.png"));
		point2.setImageDrawable(DisplayUtils.createDrawable(getApplicationContext(),
				"ad_smallpoint.png"));
		point3.setImageDrawable(DisplayUtils.createDrawable(getApplicationContext(),
				"ad_smallpoint.png"));
		ImageView line = (ImageView) view.findViewById(ResourceUtils.getId(
				getApplicationContext(), "title_line"));
		line.setImageDrawable(DisplayUtils.createDrawable(getApplicationContext(),
				"ad_dialog_title_line.png"));
		dialog.setContentView(view);
		dialog.show();
	}

}
