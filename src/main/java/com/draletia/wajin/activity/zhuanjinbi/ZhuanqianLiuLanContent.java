/*
 * Builds the browse-for-coins panel: one ad button that shows an ad from a randomly chosen
 * platform, reports the view to the server, then locks itself for a 20-minute cooldown. The last
 * view time is kept in shared preferences as a text timestamp, so a rebuilt panel can resume a
 * running cooldown. Countdowns run as a one-second sleep loop on a worker thread that posts each
 * tick to a Handler created on the constructing thread, which therefore needs a Looper.
 * getElapsedSeconds, called from initView, loads the preferences that saveViewTimeAndCountdown
 * later writes to.
 */
package com.draletia.wajin.activity.zhuanjinbi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draletia.wajin.R;
import com.draletia.wajin.activity.ad.chaping.AiMengAdFu;
import com.draletia.wajin.activity.ad.chaping.BayilaoyeAdFu;
import com.draletia.wajin.activity.ad.chaping.YiChuAdFu;
import com.draletia.wajin.activity.ad.chaping.YoumiAdFu;
import com.draletia.wajin.activity.common.BaseData;
import com.draletia.wajin.util.HttpUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * 浏览赚钱
 * 
 * 
 */
public class ZhuanqianLiuLanContent implements View.OnClickListener,
		ZhuanqianContent {

	/**
	 * Cooldown between ad views, 20 minutes = 1200 seconds.
	 */
	final int countdownSeconds = 20 * 60;
	private View contentView;
	LinearLayout container;
	TextView adTextView;
	/** 连接的上下文 */
	Context context;
	/** 保存上次浏览赚钱时间的配置 */
	private SharedPreferences preferences;
	Handler handler;

	public ZhuanqianLiuLanContent(Context context) {
		this.context = context;
		// Bound to the constructing thread's Looper; UI updates from worker threads and report
		// callbacks are posted here.
		handler = new Handler();
		initView();
	}

	void showToast(String toast, int length) {
		handler.post(new ToastTask(this, toast, length));
	}

	/**
	 * 随机选择一个平台展示广告
	 */
	private void showRandomAd() {

		// Setting 11 is a comma-separated list of platform codes, and one entry is picked at
		// random, so repeating a code makes it more likely. Code 0 shows no ad and sends no
		// report. Any other code reports the view before the ad is shown, including codes with no
		// matching case below.
		String[] tmp = BaseData.params.get("11").toString().split(",");
		int currPlatform = Integer.parseInt(tmp[Math.abs(new Random().nextInt())
				% tmp.length]);
		if (currPlatform != 0) {
			reportSeeAction();
		}
		switch (currPlatform) {
		case 0: {
			// 不展示广告时恢复广告按钮
			adTextView.setText("展示广告");
			container.setEnabled(true);
			break;
		}
		case 1: {
			// 亿触
			YiChuAdFu adFu = YiChuAdFu.getInstance();
			adFu.init(context);
			adFu.show();
			break;
		}
		case 2: {
			// 艾盟
			AiMengAdFu adFu = AiMengAdFu.getInstance();
			adFu.show();
			break;
		}
		case 3: {
			// 有米
			YoumiAdFu adFu = YoumiAdFu.getInstance();
			adFu.show();
			break;
		}
		case 4: {
			// 百易老爷
			BayilaoyeAdFu adFu = BayilaoyeAdFu.getInstance();
			adFu.show();
			break;
		}
		case 5: {
			// 使用百易老爷的广告
			BayilaoyeAdFu adFu = BayilaoyeAdFu.getInstance();
			adFu.show();
			break;
		}
		case 6: {
			// 使用艾盟广告
			AiMengAdFu adFu = AiMengAdFu.getInstance();
			adFu.show();
			break;

		}
		default:
			break;
		}
	}

	/**
	 * 返回date增加seconds(秒，可为负数)后的时间
	 */
	public Date addSeconds(Date date, int seconds) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(java.util.Calendar.SECOND, seconds);
		return calendar.getTime();
	}

	/**
	 * 初始化界面
	 */
	public void initView() {

		contentView = LayoutInflater.from(context).inflate(
				R.layout.zhuanqian_lanliu, null);
		container = (LinearLayout) contentView.findViewById(R.id.container);
		adTextView = (TextView) contentView.findViewById(R.id.ad_text);
		container.setOnClickListener(this);
		// 初始化广告的剩余时间文字
		try {

			// 先倒计时
			final int elapsedSeconds = getElapsedSeconds();
			// Resumes only when a view happened within the last 1200 seconds. A value of 0 covers
			// no saved time, a saved time in the future, or less than one second, and older views
			// leave the button enabled.
			if (elapsedSeconds > 0 && elapsedSeconds <= countdownSeconds) {
				new Thread(new ResumeCountdownTask(this, elapsedSeconds)).start();
			}

		} catch (ParseException e) {
			e.printStackTrace();

		}

	}

	/**
	 * 从remainingSeconds秒开始倒计时
	 * 
	 * @param remainingSeconds 倒计时的起始秒数
	 */
	public void startCountdown(int remainingSeconds) {
		// Posts remainingSeconds+1 ticks, one per second, ending with 0, which re-enables the
		// button; for example, 3 posts 3, 2, 1, 0. It blocks its thread for that whole time, so it
		// is only started on new threads.
		while (remainingSeconds >= 0) {
			handler.post(new CountdownTickTask(this, remainingSeconds));
			remainingSeconds--;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 将浏览赚钱的时间保存，并开始倒计时
	 * 
	 * @param remainingSeconds 倒计时的秒数
	 * @param viewTime
	 *            如20:59:00
	 */
	public void saveViewTimeAndCountdown(final int remainingSeconds,
			Date viewTime) {
		// Stored at second precision in the same pattern that getElapsedSeconds parses; commit
		// writes synchronously before the countdown thread starts.
		String savedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(viewTime);
		preferences.edit().putString("liulan_time", "" + savedDate).commit();
		// 倒计时
		new Thread(new CountdownTask(this, remainingSeconds)).start();
	}

	/**
	 * 获取上次查看广告时间，与当前时间相差了多少"秒"
	 */
	public int getElapsedSeconds() throws ParseException {
		int elapsedSecond = 0;
		if (preferences == null) {
			preferences = context.getSharedPreferences("wajin_u", 0);
		}

		String lastTime = preferences.getString("liulan_time", null);
		if (lastTime != null && !lastTime.trim().equals("")) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			// The current time is formatted and parsed again so both ends are cut to whole
			// seconds; a saved time later than now gives 0.
			String currTime = simpleDateFormat.format(new Date());
			Date st = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.parse(lastTime);
			Date et = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.parse(currTime);
			long elapsedMs = et.getTime() - st.getTime() > 0 ? et.getTime() - st.getTime() : 0;
			elapsedSecond = (int) (elapsedMs / 1000);
		}

		return elapsedSecond;
	}

	public View getView() {
		return contentView;
	}

	/**
	 * 浏览赚钱,告诉服务器拿金币
	 */
	public void reportSeeAction() {
		String url = "see!sd.action";
		HttpUtil.postAsync(url, null, new SeeReportCallback(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.container: {
			// 展示广告期间广告按钮不可用
			adTextView.setText("展示广告(倒计时准备中...)");
			// 停用广告按钮
			container.setEnabled(false);
			// 展示广告
			showRandomAd();

			break;
		}
		default:
			break;
		}

	}
}
