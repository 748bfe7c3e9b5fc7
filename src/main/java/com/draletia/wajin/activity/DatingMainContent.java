/*
 * Builds the home tab's view. The constructor inflates a layout and creates one job object per
 * class in jobClasses by reflection, then starts three independent loads: the banner images on a
 * background thread, the job cells, and a server notice list that shows each unseen notice as a
 * dialog. The banner thread fills pageBitmaps and then posts initViewPager to uiHandler, which
 * wires the ViewPager, its indicator dots and a 15-second auto-scroll. currentPage is shared by
 * ScrollTask on the scheduler thread, scrollHandler and PageChangeListener, so swipes and
 * automatic scrolling continue from the same page.
 */
package com.draletia.wajin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draletia.wajin.R;
import com.draletia.wajin.activity.common.BaseData;
import com.draletia.wajin.activity.common.NoticeDialog;
import com.draletia.wajin.activity.common.UserState;
import com.draletia.wajin.activity.huodong.HuodongWebViewActivity;
import com.draletia.wajin.activity.job.BestJob;
import com.draletia.wajin.activity.job.HuoDongJob;
import com.draletia.wajin.activity.job.IJobContent;
import com.draletia.wajin.activity.job.JobActivity;
import com.draletia.wajin.activity.job.QiandaoJob;
import com.draletia.wajin.activity.job.ShareJob;
import com.draletia.wajin.activity.job.XinShouJob;
import com.draletia.wajin.util.HttpUtil;
import com.draletia.wajin.util.MyApp;
import com.draletia.wajin.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DatingMainContent implements IMainContent {
	// default job types
	public static final Class<IJobContent>[] jobClasses = new Class[] {
			XinShouJob.class, QiandaoJob.class, BestJob.class, ShareJob.class,
			HuoDongJob.class };

	/**
	 * Filled index by index to match jobClasses, so jobs[i] is an instance of jobClasses[i].
	 */
	private IJobContent[] jobs;

	private LinearLayout jobContainer;
	private View rootView;

	Context context;
	ViewPager viewPager; // 页卡内容
	/**
	 * Only its length is read, as the page count for the adapter and the modulus for auto-scroll.
	 */
	int[] pageSlots; // page数量计算
	List<ImageView> indicators; // 指示器列表

	/**
	 * Written by ScrollTask on the scheduler thread and by PageChangeListener on the UI thread;
	 * scrollHandler only applies whatever value it holds when the message arrives.
	 */
	int currentPage = 0; // 当前page
	ScheduledExecutorService scheduler;

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object, so
	 * the empty messages from ScrollTask are handled on that thread.
	 */
	Handler scrollHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(currentPage); // 切换当前显示的图片
		};
	};

	public DatingMainContent(Context ctx) {
		context = ctx;
		LayoutInflater inflater = LayoutInflater.from(ctx);
		rootView = inflater.inflate(R.layout.activity_mian_dating, null);

		jobContainer = (LinearLayout) rootView.findViewById(R.id.pc_jobs);
		// If any job fails to construct, the early return also skips the banners, the job cells,
		// the notices and the new-user check.
		jobs = new IJobContent[jobClasses.length];
		for (int i = 0; i < jobs.length; i++) {
			try {
				Constructor<IJobContent> constructor = jobClasses[i]
						.getConstructor(new Class[] { Context.class });
				jobs[i] = constructor.newInstance(ctx);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
		loadBannerNames();
		initJobViews();
		loadNotices();

		
		Log.i("新手任务", ((MyApp)this.context.getApplicationContext()).getNewUserFlag()+","+UserState.STATE_PENDING);
		if (((MyApp)this.context.getApplicationContext()).getNewUserFlag() == UserState.STATE_PENDING) {
			// 是新手，检测是否弹出了赠送Q币的公告
			String noticeIds =((MyApp)this.context.getApplicationContext()).getNoticeIds();
			// Seen notices are stored as one comma-separated string whose entries are the user id
			// joined with a notice id; the welcome notice uses id "0", so user "123" matches the
			// entry "1230".
			String[] arr = noticeIds.split(",");
			boolean isPopup = false;
			for(String id : arr){
				if (id != null && !id.trim().equals("") && id.trim().equals(((MyApp)this.context.getApplicationContext()).getCurrentUser().getUserId() + "0")) {
					isPopup = true;
				}
			} 
			 
			// Both the app-level flag and the static UserState.newUserState must be pending before
			// the welcome notice is built.
			if (UserState.newUserState == UserState.STATE_PENDING &&  !isPopup) {
				Map<String, String> noticeMap = new HashMap<String, String>();
				noticeMap.put("notice_type", "1");
				noticeMap.put("notice_id", "0");
				noticeMap.put("notice_title", "欢迎加入挖金,免费赠送您一个Q币");
				noticeMap.put("notice_content", "挖金免费赠送您一个Q币，花费五分钟完成新手任务即可兑换！兑换后一秒钟立即到账哦！");
				// The dialog object is not kept; only its construction happens here.
				NoticeDialog noticeDialog = new NoticeDialog(context,noticeMap);
			} 
		}
	}

	/**
	 * Static scratch slot that the download thread reuses for each banner before storing it in
	 * pageBitmaps.
	 */
	static Bitmap currentBitmap;

	/**
	 * 从网络资源中下载图片
	 */
	final Bitmap downloadBitmap(String urlString) {
		// Returns null on a malformed URL, an I/O failure or data BitmapFactory cannot decode; it
		// blocks, so it is called only from the banner thread.
		Bitmap bitmap = null;
		try {
			URL url = new URL(urlString);
			InputStream is = url.openConnection().getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			bitmap = BitmapFactory.decodeStream(bis);
			bis.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Static, so if the params lack the channel key a later instance reuses names left by an
	 * earlier one.
	 */
	static String[] bannerNames;

	private void loadBannerNames() {
		Object nameValue = BaseData.params.get(BaseData.channelB);
		if (nameValue != null) {
			bannerNames = nameValue.toString().split(",");
		}
		final String[] names = bannerNames;
		// With fewer than three names nothing is downloaded and initViewPager never runs, so
		// viewPager, indicators and the scroll timer stay unset.
		if (names == null || names.length < 3) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				currentBitmap = downloadBitmap("http://www.app-server.example/androidindex/"
						+ names[0]);
				// Keys 1 to 3 correspond to pager positions 0 to 2; a failed download stores null
				// and the page shows no image.
				pageBitmaps.put(1, currentBitmap);
				currentBitmap = downloadBitmap("http://www.app-server.example/androidindex/"
						+ names[1]);
				pageBitmaps.put(2, currentBitmap);
				currentBitmap = downloadBitmap("http://www.app-server.example/androidindex/"
						+ names[2]);
				pageBitmaps.put(3, currentBitmap);
				// Posting to uiHandler puts view setup back on the constructing thread and runs it
				// only after all three downloads have finished.
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						// 图片切换
						initViewPager();
					}
				});
			}
		}).start();

	}

	public void loadNotices() {
		// 载入公告
		HttpUtil.postAsync("linfo!tznews.action?newtype=5", null,
				new ResponseCallback() {
					@Override
					public void onError(String error) {
						uiHandler.post(new Runnable() {
							@Override
							public void run() {
								new AlertDialog.Builder(context)
										.setMessage(R.string.message_connect_error)
										.setNegativeButton(
												R.string.generic_confirm, null)
										.show();
							}
						});
					}

					// Kept on the callback object, so it holds the latest successful result
					// between calls.
					private JSONObject response;

					@Override
					public void onSuccess(JSONObject result) {
						response = result;
						// 加载公告
						try {
							// Any "st" other than 1, or a missing "st", skips the list without an
							// error.
							if (response.optInt("st", 0) == 1) {
								// 加载
								JSONArray jsonArray = response
										.getJSONArray("list");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject obj = jsonArray
											.getJSONObject(i);

									String noticeId = obj
											.optString("newsid", null);
									// A missing, empty or literal "null" newsid becomes "", so the
									// seen-check key is then just the user id.
									if (noticeId == null
											|| noticeId.equals("")
											|| noticeId.equals("null")) {
										noticeId = "";
									}
									String noticeTitle = obj.optString(
											"ntitle", null);
									if (noticeTitle == null
											|| noticeTitle.equals("")) {
										noticeTitle = "";
									}
									String noticeContent = obj.optString(
											"ncontent", null);
									if (noticeContent == null
											|| noticeContent.equals("")) {
										noticeContent = "";
									}

									// Same seen-check as the welcome notice, with the server id:
									// user "42" and newsid "7" match the entry "427".
									String noticeIds =((MyApp)context.getApplicationContext()).getNoticeIds();
									String[] arr = noticeIds.split(",");
									boolean isPopup = false;
									for(String id : arr){
										if (id != null && !id.trim().equals("") && id.trim().equals(((MyApp)context.getApplicationContext()).getCurrentUser().getUserId()
												+ noticeId.trim())) {
											isPopup = true;
										}
									} 
									// One dialog is posted per unseen notice, so several can open
									// in turn; unlike the welcome notice, no notice_type is set.
									if (!isPopup) {
										final Map<String, String> noticeMap = new HashMap<String, String>();
										noticeMap.put("notice_id", noticeId);
										noticeMap.put("notice_title",
												noticeTitle);
										noticeMap.put("notice_content",
												noticeContent);
										// 弹出窗口
										uiHandler.post(new Runnable() {
											@Override
											public void run() {
												NoticeDialog noticeDialog = new NoticeDialog(
														context, noticeMap);
											}
										});
									} 
								}
							}
						} catch (Exception e) {
							e.printStackTrace();

							uiHandler.post(new Runnable() {
								@Override
								public void run() {
									new AlertDialog.Builder(context)
											.setMessage(
													R.string.message_popup_error_JSON)
											.setNegativeButton(
													R.string.generic_confirm,
													null).show();
								}
							});
						}
					}
				});
	}

	/**
	 * 初始化Viewpager页
	 */
	public void initViewPager() {
		// Called before viewPager is assigned; the first tick comes 15 seconds later, by which
		// time the fields below are set.
		startScrollTimer();
		// Three slots match the three indicator views and the three bitmap keys.
		pageSlots = new int[3];
		indicators = new ArrayList<ImageView>();
		ImageView page1 = (ImageView) rootView
				.findViewById(R.id.iv_page_indicator1);
		ImageView page2 = (ImageView) rootView
				.findViewById(R.id.iv_page_indicator2);
		ImageView page3 = (ImageView) rootView
				.findViewById(R.id.iv_page_indicator3);
		indicators.add(page1);
		indicators.add(page2);
		indicators.add(page3);

		viewPager = (ViewPager) rootView.findViewById(R.id.pager);
		// 设置Adapter
		viewPager.setAdapter(new PageAdapter(this));
		// 设置监听，主要是设置点点的背景
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	public void initJobViews() {
		if (jobs == null || jobs.length <= 0)
			return;

		for (int i = 0; i < jobs.length; i++) {
			// Copied into a final local so each click listener opens the class at its own index.
			final int position = i;
			View jobView = LayoutInflater.from(context).inflate(
					R.layout.cell_main_job, null, false);
			View iconView = jobView.findViewById(R.id.iv_job_icon);
			iconView.setBackgroundDrawable(jobs[i].getIcon());
			TextView titleText = (TextView) jobView.findViewById(R.id.tv_title);
			titleText.setText(jobs[i].getTitle());
			TextView subtitleText = (TextView) jobView
					.findViewById(R.id.tv_subtitle);
			subtitleText.setText(jobs[i].getSubtitle());
			TextView contentText = (TextView) jobView
					.findViewById(R.id.tv_content);
			contentText.setText(jobs[i].getDescription());
			jobView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent jobIntent = new Intent(context, JobActivity.class);
					// The Class object travels as a Serializable extra, and JobActivity receives
					// the same type that built this cell.
					jobIntent.putExtra("jobType", jobClasses[position]);
					context.startActivity(jobIntent);
				}
			});

			jobContainer.addView(jobView);
		}
	}

	static class PageAdapter extends PagerAdapter {
		final DatingMainContent outer;

		PageAdapter(DatingMainContent out) {
			outer = out;
		}

		@Override
		public int getCount() {
			// Three pages, from the pageSlots array sized in initViewPager.
			return outer.pageSlots.length;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the ImageView itself as the key, so identity comparison is
			// enough.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		/**
		 * 载入当前position对应的图片
		 */
		@Override
		public Object instantiateItem(View container, final int position) {
			ImageView page = new ImageView(outer.context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			page.setLayoutParams(params);
			Bitmap loadedBitmap = null;
			// Maps positions 0 to 2 onto the bitmap keys 1 to 3; any other position gets a null
			// bitmap.
			if (position == 0)
				loadedBitmap = outer.pageBitmaps.get(1);
			else if (position == 1)
				loadedBitmap = outer.pageBitmaps.get(2);
			else if (position == 2)
				loadedBitmap = outer.pageBitmaps.get(3);
			page.setImageBitmap(loadedBitmap);
			page.setScaleType(ImageView.ScaleType.CENTER_CROP);
			((ViewPager) container).addView(page);
			page.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Banner 0 opens the web activity, banner 1 the HuoDongJob screen and banner 2
					// the ShareJob screen.
					if (position == 0) {
						outer.openHuodongWeb();
					} else if (position == 1) {
						outer.openHuodongJob();
					} else if (position == 2) {
						outer.openShareJob();
					}
				}
			});
			return page;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			// No adapter state is saved, so nothing is restored after recreation.
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public void finishUpdate(View container) {

		}
	}

	/**
	 * 活动
	 */
	public void openHuodongWeb() {
		Intent webIntent = new Intent(context, HuodongWebViewActivity.class);
		// The current user's id is appended as the "luid" query value of the page address.
		webIntent.putExtra("url",
				"http://www.app-server.example/hd!sqhd.action?luid="
						+ ((MyApp)context.getApplicationContext()).getCurrentUser().getUserId());
		context.startActivity(webIntent);
	}

	public void openShareJob() {
		Intent jobIntent = new Intent(context, JobActivity.class);
		jobIntent.putExtra("jobType", ShareJob.class);
		context.startActivity(jobIntent);
	}

	public void openHuodongJob() {
		Intent jobIntent = new Intent(context, JobActivity.class);
		jobIntent.putExtra("jobType", HuoDongJob.class);
		context.startActivity(jobIntent);
	}

	/**
	 * Written on the banner thread and read by PageAdapter only after initViewPager is posted.
	 */
	Map<Integer, Bitmap> pageBitmaps = new HashMap<Integer, Bitmap>();
	/**
	 * Bound to the constructing thread's Looper, like scrollHandler.
	 */
	Handler uiHandler = new Handler();

	/**
	 * ViewPager的监听器 当ViewPager中页面的状态发生改变时调用
	 * 
	 */
	static class PageChangeListener implements ViewPager.OnPageChangeListener {
		final DatingMainContent outer;
		/**
		 * Remembers the last highlighted dot so only that one is reset; it starts at 0 to match
		 * the first page.
		 */
		private int currentPosition;

		PageChangeListener(DatingMainContent out) {
			outer = out;
			currentPosition = 0;
		}

		/**
		 * This method will be invoked when a new page becomes selected.
		 * position: Position index of the new selected page.
		 */
		@Override
		public void onPageSelected(int i) {
			// Keeps auto-scroll in step with swipes: after a swipe to page 2, the next tick sets
			// (2+1)%3 = 0.
			outer.currentPage = i;
			outer.indicators.get(currentPosition)
					.setImageDrawable(
							outer.context.getResources().getDrawable(
									R.drawable.banner_white));
			outer.indicators.get(i).setImageDrawable(
					outer.context.getResources().getDrawable(
							R.drawable.banner_light));
			currentPosition = i;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}
	}

	@Override
	public boolean isRefreshable() {
		// Reported as refreshable, but refresh below only writes a log line.
		return true;
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public String getTitle() {
		return context.getResources().getString(R.string.main_home);
	}

	@Override
	public void refresh() {
		Log.d(getClass().getSimpleName(), "flush()");
	}

	/**
	 * 定义timer, 定时滑动viewPager
	 */

	protected void startScrollTimer() {
		// A new executor is made on each call.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		// First run 15 seconds after start, then every 15 seconds at a fixed rate.
		scheduler.scheduleAtFixedRate(new ScrollTask(this), 15, 15,
				TimeUnit.SECONDS);
	}

	static class ScrollTask implements Runnable {
		final DatingMainContent outer;

		ScrollTask(DatingMainContent out) {
			outer = out;
		}

		public void run() {

			// Locks on the pager object; scrollHandler and PageChangeListener read and write
			// currentPage without this lock.
			synchronized (outer.viewPager) {
				// Cycles 0, 1, 2, 0 with three slots; the message carries no data, so the handler
				// shows whatever currentPage holds when it runs.
				outer.currentPage = ((outer.currentPage + 1) % outer.pageSlots.length);
				Message msg = outer.scrollHandler.obtainMessage();
				msg.sendToTarget(); // 通过Handler更新UI组件
			}
		}

	}

}
