/*
 * Activity that shows the reward task wall: a blue title bar, a scrolling list of tasks with a
 * footer for the empty state, and an optional line with the points balance. onCreate measures the
 * screen, creates the lists, builds the views through initViews, then posts a LoadPackagesTask to
 * WallManager's executor and schedules a PointsRefreshTask every 10 seconds, which onDestroy
 * cancels. A tapped row is checked for mounted storage and its status before an IndexSenderThread
 * is started for it. downloadApp either reports an entry already in WallManager's download list or
 * opens an AppDetailDialog for the chosen task.
 */
package com.priroren.adwall;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class JifenqiangActivity extends Activity implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {

	private int scrollState;

	private int firstVisibleItem;

	/**
	 * Task rows indexed by list position; onItemClick and downloadApp read entries by the position
	 * they receive.
	 */
	List<PackageItem> taskItems = null;

	List appList = null;

	// 左箭头
	private ImageView arrowIcon = null;

	private TextView titleText = null;

	private ImageView logoView = null;

	PackageListAdapter taskAdapter = null;

	TextView pointsText = null;

	private int lastCount = 0;

	/**
	 * Handle to the periodic points refresh, kept so onDestroy can cancel it.
	 */
	private ScheduledFuture refreshFuture = null;

	private LinearLayout bottomLayout;

	private LinearLayout emptyLayout;

	/**
	 * Loaded from classpath resources when the activity instance is created, before onCreate runs.
	 */
	final BitmapDrawable bannerOne = DrawableLoader
			.loadDrawable("/com/priroren/adwall/bb1.png");

	final BitmapDrawable bannerTwo = DrawableLoader
			.loadDrawable("/com/priroren/adwall/bb2.png");

	/**
	 * 100x100 bitmap with corner radius 9, returned by loadDrawable when an image URL is empty or
	 * cannot be read.
	 */
	final BitmapDrawable defaultIcon = new BitmapDrawable(
			createRoundBitmap(100, 100, 9));

	private final ViewGroup.LayoutParams wrapLayoutParams = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);

	private final ViewGroup.LayoutParams emptyLayoutParams = null;

	/**
	 * Fills a transparent ARGB_8888 bitmap with an anti-aliased rounded rectangle in 0xff02aeff,
	 * then draws the bitmap onto itself with SRC_IN, so only the rounded shape stays opaque.
	 */
	static Bitmap createRoundBitmap(int width, int height, int round) {
		Bitmap output = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		int color1 = 0xfe5f03;
		int color2 = 0xfcdf77;
		final RectF rectF = new RectF(0, 0, width, height);
		LinearGradient gradient = new LinearGradient(0, 0, width, height,
				color1, color2, Shader.TileMode.MIRROR);

		final Rect rect = new Rect(0, 0, width, height);

		final Paint paint = new Paint();
		paint.setAntiAlias(true);

		// Clears every pixel to transparent so the corners outside the rounded rectangle stay
		// see-through.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff02aeff);
		canvas.drawRoundRect(rectF, round, round, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(output, rect, rect, paint);
		return output;
	}

	/**
	 * Shorter display side in pixels, set in onCreate; screenHeight holds the longer side.
	 */
	int screenWidth = 0;

	private int screenHeight = 0;

	double density = 0.0;

	final Handler handler = new UiHandler(this);

	private LinearLayout titleLayout, mainLayout;

	/**
	 * Must run after onCreate has set screenWidth and density, because every size here is derived
	 * from them; it ends by installing mainLayout as the content view.
	 */
	final void initViews() {

		taskAdapter = new PackageListAdapter(this);

		// Footer container of the list; it holds emptyLayout and is removed from the list by
		// onScroll once tasks arrive.
		bottomLayout = new LinearLayout(this);
		bottomLayout.setMinimumHeight(30);
		bottomLayout.setGravity(Gravity.CENTER);
		bottomLayout.setOrientation(LinearLayout.VERTICAL);
		bottomLayout.setBackgroundColor(0xff606366);

		mainLayout = new LinearLayout(this);
		mainLayout.setMinimumHeight(30);
		mainLayout.setGravity(Gravity.TOP);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setBackgroundColor(0xff606366);

		arrowIcon = new ImageView(this);
		titleText = new TextView(this);
		arrowIcon.setImageDrawable(DrawableLoader
				.loadDrawable("/com/priroren/adwall/arrow.png"));
		arrowIcon.setBackgroundColor(0xff02aeff);
		arrowIcon.setOnClickListener(new CloseClickListener2(this));
		titleText.setText("免费获取奖励");
		titleText.setTextColor(Color.WHITE);
		// Title size as an integer fraction of the short side, e.g. 1080 / 17 = 63 px.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth / 17);
		logoView = new ImageView(this);
		logoView.setImageDrawable(DrawableLoader
				.loadDrawable("/com/priroren/adwall/logo.png"));
		logoView.setBackgroundColor(0x00ffffff);
		titleLayout = new LinearLayout(this);
		titleLayout.setMinimumHeight(25);
		titleLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLayout.setPadding((int) (10 * density), (int) (10 * density),
				(int) (10 * density), (int) (10 * density));
		titleLayout.setBackgroundColor(0xff02aeff);
		titleLayout.addView(arrowIcon, new LinearLayout.LayoutParams(
				screenWidth / 13, screenWidth / 13));
		LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		titleText.setPadding((int) (15 * density), 0, 0, 0);
		titleLayout.addView(titleText, wrapParams);
		// screenWidth / 12 is divided before the 1.2 factor, e.g. 1080 gives a 108x90 logo.
		titleLayout.addView(logoView, new LinearLayout.LayoutParams(
				(int) (screenWidth / 12 * 1.2), screenWidth / 12));

		final LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, screenWidth / 8);

		mainLayout.addView(titleLayout);

		// Spinner plus "no tasks" label, hidden at first; onScroll shows it when there are no
		// tasks or getNetworkType returns -1.
		emptyLayout = new LinearLayout(this);
		emptyLayout.setMinimumHeight(30);
		emptyLayout.setGravity(Gravity.CENTER);
		emptyLayout.setOrientation(LinearLayout.HORIZONTAL);
		emptyLayout.setBackgroundColor(0xff606366);

		ProgressBar progress = new ProgressBar(this);
		// Adding 0.5 before the int cast rounds to nearest, e.g. 10 * 2.25 + 0.5 = 23 rather than
		// 22.
		progress.setPadding(0, 0, (int) (10 * density + 0.5), 0);
		emptyLayout.addView(progress, wrapLayoutParams);
		TextView label = new TextView(this);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (15 * density + 0.5));
		label.setText("暂时没有可领取任务");

		emptyLayout.addView(label, wrapLayoutParams);
		emptyLayout.setVisibility(View.GONE);
		bottomLayout.addView(emptyLayout);

		taskListView = new ListView(this);
		// Added before setAdapter, which ListView required for footers on older Android versions;
		// isSelectable false keeps the footer from reaching onItemClick.
		taskListView.addFooterView(bottomLayout, null, false);
		taskListView.setAdapter(taskAdapter);
		taskListView.setOnScrollListener(this);
		taskListView.setOnItemClickListener(this);
		taskListView.setBackgroundColor(0xffdddddd);
		taskListView.setDivider(new BlueButtonBackground(0));
		taskListView.setDividerHeight(1);
		final LinearLayout.LayoutParams taskParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		mainLayout.addView(taskListView, taskParams);
		pointsText = new TextView(this);
		// Shows Config.points as read at build time; the line is hidden when Config.showEnabled is
		// false.
		pointsText.setText("剩余积分：" + Config.points);
		mainLayout.addView(pointsText, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		if (!Config.showEnabled) {
			pointsText.setVisibility(View.GONE);
		}
		setContentView(mainLayout);

	}

	/**
	 * Opens the URL stream on the calling thread, so this must not run on the main thread on
	 * Android versions that block network access there. A null or empty URL returns defaultIcon,
	 * and any IOException, including a malformed URL, falls back to it as well.
	 */
	public Drawable loadDrawable(String imageUrl) {

		if (imageUrl == null || imageUrl.equals("")) {
			return defaultIcon;
		}
		Drawable drawable = null;
		try {
			URL imgUrl = new URL(imageUrl);
			InputStream is = imgUrl.openStream();
			drawable = Drawable.createFromStream(is, "image.png");
		} catch (IOException e) {
			drawable = defaultIcon;
		}
		return drawable;
	}

	private ListView taskListView;

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Position indexes taskItems; without mounted external storage the tap only shows a toast
		// and nothing else happens.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "未检测到sd卡，无法存储", 1000).show();
			return;
		}

		// 赚取积分了的
		if (taskItems.get(position).getStatus().equals("1")) {
			Toast.makeText(this, "已获取积分", 1000).show();
		} else {
			new IndexSenderThread(this, position).start();
		}
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
		// Runs on every scroll callback and toggles the empty-state view from the current network
		// type and task list.
		if (DeviceParams.getNetworkType(this) == -1 || taskItems.isEmpty()) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
		}
		this.firstVisibleItem = arg2;
		// lastCount stays 0 here, so the footer, and the empty view inside it, is removed as soon
		// as the adapter reports any rows.
		if (taskAdapter.count > lastCount) {
			taskListView.removeFooterView(bottomLayout);

		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		density = dm.density;
		if (dm.widthPixels < dm.heightPixels) {
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
		} else {
			screenWidth = dm.heightPixels;
			screenHeight = dm.widthPixels;
		}
		Config.userKey = "5";
		// Lists are created before initViews so the adapter and scroll callbacks never see null
		// lists.
		appList = new ArrayList();
		taskItems = new ArrayList();
		this.initViews();
		WallManager.getInstance().postTask(new LoadPackagesTask(this));
		// First run after 10 seconds, then every 10 seconds until onDestroy cancels it.
		refreshFuture = WallManager.getInstance().scheduleTask(
				new PointsRefreshTask(this), 10, 10, TimeUnit.SECONDS);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (refreshFuture != null) {
			// cancel(false) lets a refresh that is already running finish but stops further runs.
			refreshFuture.cancel(false);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Does nothing when taskItems is empty; otherwise position must be a valid index. With storage
	 * mounted, a download entry whose appId equals the task's cms id produces a status toast and a
	 * WallDialog instead of a new detail page.
	 */
	void downloadApp(int position) {
		if (!taskItems.isEmpty()) {
			String cmsId = taskItems.get(position).getCmsId();
			String activityId = taskItems.get(position)
					.getActivityId();
			String packageId = taskItems.get(position)
					.getPackageId();
			taskItems.get(position).getTitle();
			taskItems.get(position).getDescription();
			taskItems.get(position).getImageUrl();
			taskItems.get(position).getSizeMb();
			taskItems.get(position).getActionText();
			float points = taskItems.get(position).getPoints();
			taskItems.get(position).getTrailingText();
			String appUrl = taskItems.get(position).getNote();
			String downloadUrl = taskItems.get(position)
					.getDetail();
			String tag = taskItems.get(position).getTag();
			String status = taskItems.get(position).getExtra();

			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				ApkDownloader adwp = null;
				Iterator iterator = WallManager.getInstance()
						.getAppItems().iterator();
				while (iterator.hasNext()) {
					adwp = (ApkDownloader) iterator.next();
					if (adwp.appId.equals(cmsId)) {
						// A notificationId below 99 gets the still-downloading message; otherwise
						// completed picks between the installed and the finished-download
						// messages.
						if (adwp.notificationId < 99) {
							Toast.makeText(this, "正在下载，请稍等", 1000).show();
						} else {
							if (adwp.completed) {
								Toast.makeText(this, "已安装", 1000).show();
							} else {
								Toast.makeText(this, "已完成下载", 1000).show();
							}
						}
						WallDialog wallDialog = new WallDialog(this);
						wallDialog.setCanceledOnTouchOutside(true);
						wallDialog.show();
						return;
					}
				}
				// Arguments fill the constructor slots by position, not by name: the item's detail
				// becomes the page URL the WebView loads, packageId the dialog's appUrl, the note
				// its appIcon, cmsId its appPackage and activityId its appName.
				AppDetailDialog appDetail = new AppDetailDialog(this,
						"web", packageId, downloadUrl, appUrl, tag,
						cmsId, activityId, status);
				appDetail.setCanceledOnTouchOutside(false);
				appDetail.show();
			} else {
				Toast.makeText(this, "SD卡未找到，无法下载", 1000).show();
			}
		}
	}
}
