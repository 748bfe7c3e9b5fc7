/*
 * Hosts the main screen, swapping one of five lazily created IMainContent pages into a shared
 * container as the bottom tabs are tapped. onCreate shows a login toast chosen by the launch
 * extras and copies the current user's contact fields into SessionHolder. It then runs the update
 * check on a worker thread behind a loading dialog, initialises the score and ad helpers, and
 * shows the dating page. Each show method creates its page once, passes it to showContent and
 * marks its tab through BottomBar. onRestart refreshes the page on display, onStart rewrites the
 * coin balance, and onDestroy stops timers and SDK services.
 */
package com.draletia.wajin.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.draletia.DraletiaSdk;
import com.draletia.wajin.R;
import com.draletia.wajin.activity.ad.chaping.AiMengAdFu;
import com.draletia.wajin.activity.ad.chaping.BayilaoyeAdFu;
import com.draletia.wajin.activity.ad.chaping.YoumiAdFu;
import com.draletia.wajin.model.SessionHolder;
import com.draletia.wajin.util.ApkUpdater;
import com.draletia.wajin.util.AppExitHelper;
import com.draletia.wajin.util.HttpUtil;
import com.draletia.wajin.util.LoadingDialog;
import com.draletia.wajin.util.MyApp;

import net.youmi.android.spot.SpotManager;

import org.adver.score.sdk.a_2;

/**
 * 应用程序主界面。使用IMainContent类构造
 *
 */
public class MainActivity extends AbstractBaseActivity {

	private RelativeLayout bottomLayout;
	
	/**
	 * Page last passed to showContent; null until onCreate reaches showDatingContent, which is why
	 * onRestart checks it.
	 */
	private IMainContent currentContent;

	private TextView titleText;
	private TextView coinText;
	private BottomBar bottomBar;
	/**
	 * Each page field stays null until its first show call; after that the same object and its
	 * view are reused, so a page keeps its state across tab switches.
	 */
	private IMainContent datingContent;//约会主界面
	private IMainContent zhuanqianContent;//赚钱主界面
	private IMainContent duihuanContent;//兑换 主界面
	private IMainContent zhuyeContent;//主页界面
	private IMainContent morefunContent;//更多界面 
	private ViewGroup contentContainer;

	Handler handler;
	/**
	 * Time in ms of the last back press that only showed the toast; starting at 0 means the first
	 * press can never exit, because now minus 0 is far above 2000.
	 */
	private long lastBackPressTime = 0l;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created on the UI thread and handed to the update check, so work posted from the worker
		// thread runs back on this thread.
		handler = new Handler();

		setContentView(R.layout.activity_main);			
		// 根据启动参数给出登录提示
		boolean isNew = getIntent().getBooleanExtra("isNew", false);
		// st defaults to 1, so isNew without an "st" extra gives the new-user balance toast; st 3
		// gives the already-registered notice; any other value shows nothing.
		int st = getIntent().getIntExtra("st",1);
		if (isNew&&st==1) {
			Toast.makeText(
					this,
					"新用户登陆奖励金币："
							+ ((MyApp) getApplication()).getCurrentUser().getBalance(),
					Toast.LENGTH_LONG).show();
		}else if(isNew&&st==3){
			Toast.makeText(this, "该设备已注册过挖金号，现已自动登录原挖金号，请及时设置您的密码。", Toast.LENGTH_LONG).show();
		} 
		
		// getCurrentUser() must return a user here, since every line below dereferences it.
		SessionHolder.setAlipay(((MyApp) getApplication()).getCurrentUser().getAlipay());
		SessionHolder.setQq(((MyApp) getApplication()).getCurrentUser().getQq());
		SessionHolder.setPhone(((MyApp) getApplication()).getCurrentUser().getPhone());
		
		coinText = (TextView) findViewById(R.id.main_coin);
		// Must come after setContentView, because the BottomBar constructor looks up the tab
		// views, and before showDatingContent, which calls select on it.
		bottomBar = new BottomBar(this);		
		
		// 检查更新
		LoadingDialog.showDialog(MainActivity.this, "初始化...");
		// The loading dialog is dismissed on the worker thread as soon as checkVersion returns,
		// whatever the check found.
		new Thread(new Runnable() {
			public void run() {
			      ApkUpdater.checkVersion(MainActivity.this, handler);
			  	  LoadingDialog.dismissDialog();
			}
		}).start();
		
		a_2.a(this, null).a("<APP_ID>",
				"<APP_KEY>", "<DEVELOPER_ID>", "sdk 4.0.0");
		// The user id is turned into a string by concatenating it with an empty string; it is read
		// from MyApp.sharedUser, not from getCurrentUser.
		a_2.a(this, null).a(
				"" + MyApp.sharedUser.getUserId());

		// 初始化有米广告服务
		YoumiAdFu.getInstance().init(this);
		// 初始化百亿老爷广告
		BayilaoyeAdFu.getInstance().init(this);
		// 初始化艾盟广告
		AiMengAdFu.getInstance().init(this);
	
		// Opens on the dating page and selects its tab; from here on currentContent is non-null.
		showDatingContent();
	}

	public void showDatingContent(){
		if (datingContent == null) {
			datingContent = new DatingMainContent(this);
		}
		showContent(datingContent);
		bottomBar.select(R.id.bottomTabMatch);
	}
	
	public void showZhuanqianContent(){
		if (zhuanqianContent == null) {
			zhuanqianContent = new ZhuanqianMainContent(this);
		}
		showContent(zhuanqianContent);
		bottomBar.select(R.id.bottomTabFindFriend);
	}
	
	public void showDuihuanContent(){
		if (duihuanContent == null) {
			duihuanContent = new DuihuanMainContent(this);
		}
		showContent(duihuanContent);
		bottomBar.select(R.id.bottomTabMsgCenter);
	}

	public void showZhuyeContent(){
		if (zhuyeContent == null) {
			zhuyeContent = new ZhuyeMainContent(this);
		}
		showContent(zhuyeContent);
		bottomBar.select(R.id.bottomTabMore);
	}
	
	public void showMorefunContent(){
		if (morefunContent == null) {
			morefunContent = new MorefunMainContent(this);
		}
		showContent(morefunContent);
		bottomBar.select(R.id.bottomTabPersonCenter);
	}

	
	/**
	 * Refreshes the page before attaching its view, then shows its title. The container and title
	 * views are looked up once and cached, while the bottom layout is looked up again on every
	 * call.
	 */
	private void showContent(IMainContent c) {
		currentContent = c;
		currentContent.refresh();
		if (contentContainer == null) {
			contentContainer = (ViewGroup) findViewById(R.id.mainContentContainer);
		}
		// Clearing first keeps exactly one page in the container; page views are reused, and
		// re-adding one that is still attached would throw IllegalStateException.
		contentContainer.removeAllViews();
		contentContainer.addView(c.getView());
		if (titleText == null) {
			titleText = (TextView) findViewById(R.id.mainTitleText);
		}
		titleText.setText(c.getTitle());
		bottomLayout = (RelativeLayout)findViewById(R.id.main_layout_bottom);
		// The bottom layout is hidden only for pages whose isRefreshable returns false; the two
		// page types shown here both return true, so it stays visible for them.
		if (!c.isRefreshable()) {
			bottomLayout.setVisibility(View.GONE);
		} else {
			bottomLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 主界面下方的选项卡。
	 *
	 */
	class BottomBar {
		final MainActivity activity;
		private View datingTab;//约会Tab
		private View zhuanqianTab;//赚钱Tab
		private View duihuanTab;//兑换Tab
		private View zhuyeTab;//主页Tab
		private View morefunTab;//更多Tab

		/**
		 * -1 until select matches a tab id, then 0 to 4 in the order of the tabs array; a call
		 * with an unknown id leaves it unchanged.
		 */
		private int selectedIndex;

		public BottomBar(MainActivity activity) {
			this.activity = activity;
			selectedIndex = -1;
			
			datingTab = activity.findViewById(R.id.bottomTabMatch);
			zhuanqianTab = activity.findViewById(R.id.bottomTabFindFriend);
			duihuanTab = activity.findViewById(R.id.bottomTabMsgCenter);
			zhuyeTab = activity.findViewById(R.id.bottomTabMore);
			morefunTab = activity.findViewById(R.id.bottomTabPersonCenter);

			// One listener serves all five tabs and dispatches on the view id; each show method it
			// calls comes back into select, which updates the highlight.
			View.OnClickListener listener = new View.OnClickListener() {
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.bottomTabMatch:
						showDatingContent();
						break;
					case R.id.bottomTabFindFriend:
						showZhuanqianContent();
						break;
					case R.id.bottomTabMsgCenter:
						showDuihuanContent();
						break;
					case R.id.bottomTabMore:
						showZhuyeContent();
						break;
					case R.id.bottomTabPersonCenter:
						showMorefunContent();
						break;
					default:
						break;
					}

				}
			};
			datingTab.setOnClickListener(listener);
			zhuanqianTab.setOnClickListener(listener);
			duihuanTab.setOnClickListener(listener);
			zhuyeTab.setOnClickListener(listener);
			morefunTab.setOnClickListener(listener);
		}

		public void select(int id) {
			View[] tabs = { datingTab, zhuanqianTab, duihuanTab, zhuyeTab, morefunTab };
			for (int i = 0; i < tabs.length; i++) {
				// Marks only the tab whose id matches; for example select(R.id.bottomTabMsgCenter)
				// selects duihuanTab, sets selectedIndex to 2 and clears the other four.
				tabs[i].setSelected(tabs[i].getId() == id);
				if (tabs[i].getId() == id) {
					selectedIndex = i;
				}
			}
		}
	}
	

	@Override
	public void onBackPressed() {

		long now = System.currentTimeMillis();
		// Example: a press at 10000 ms shows the toast; a press at 11500 ms gives 1500 < 2000 and
		// exits; a press at 12500 ms would instead restart the window.
		if (now - lastBackPressTime < 2 * 1000) {
			
			AppExitHelper.exit(this);
			 super.onBackPressed();
		} else {
			lastBackPressTime = now;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		
		HttpUtil.resetClient();
		// 停止首页图片轮播的定时器
		DatingMainContent home = (DatingMainContent) datingContent;
		if (home != null && home.scheduler != null) {
			home.scheduler.shutdown();
		}
		// 释放ShareSDK的资源
		ShareSDK.stopSDK(this);
		// 注销有米插屏广告的屏幕广播接收器
		SpotManager.getInstance(this).unregisterSceenReceiver();
		// 关闭智动SDK
		DraletiaSdk.stop(this);
		this.finish();
		super.onDestroy();
		
		
	}

	/**
	 * 回到本界面时刷新当前显示的内容。
	 */
	@Override
	protected void onRestart() {		
		super.onRestart();
		if (currentContent != null) {
			currentContent.refresh();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The balance is read from the current user each time the activity becomes visible, so
		// coins earned on other screens appear on return.
		coinText.setText(((MyApp) getApplication()).getCurrentUser().getBalance()
				+ "");
	}
	
	
}
