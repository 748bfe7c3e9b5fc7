/*
 * Singleton helper that groups credits-wall side tasks around CreditsWallBusinssDirector. It
 * formats countdown text, records ad events through CreditRecords, requests a single ad or ad
 * details with callbacks that report back, checks a package's expire time, and opens an installed
 * app. It takes its context from the director once, on creation; reset drops the instance so the
 * next getInstance reads the context again.
 */
package com.ad.creditswall.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ad.creditswall.storage.CreditRecords;
import com.ad.creditswall.storage.CreditsPrefs;
import com.ad.creditswall.view.CreditsWall;
import com.ad.creditswall.view.CreditsWallBusinssDirector;
import com.ad.view.builder.util.AppUtil;
import com.ad.view.builder.text.StringConstants;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 积分墙横向延展助手类，如果需要为积分墙追加功能，请在此添加
 * 
 * 
 */
public class CreditsWallHelper {
	
	private static CreditsWallHelper instance;
	/**
	 * Package-visible so that the callbacks in this package can pass it to reportAdEvent.
	 */
	Context context;
	
	private CreditsWallHelper(){
		context = CreditsWallBusinssDirector.getInstance().getContext();
	}
	
	public static synchronized CreditsWallHelper getInstance(){
		if(instance == null){
			instance = new CreditsWallHelper();
		}
		return instance;
	}
	 
	/**
	 * 格式化时间
	 */
	public String formatTime(long time,int credits){
		// Uses the same unit choice as a countdown (largest unit below 60, truncated), followed by
		// the reward text, the credits value (left out when it is 0) and the wall unit. For 45,000
		// ms and 10 credits the text starts with 45 and secondsText. Less than one second, or 60
		// hours or more, gives an empty string.
		String string = "";
		long second = time/1000;
		long minute = second/60;
		long hour = minute/60;
		
		if(0 < second && second <60){
			string = second + 
					StringConstants.secondsText+
					StringConstants.rewardText+
					(credits == 0 ? "":credits)+
					CreditsWall.getInstance().getWallUnit(context);
		} else if(0 < minute && minute <60){
			string = minute + 
					StringConstants.minutesText+
					StringConstants.rewardText+
					(credits == 0 ? "":credits)+
					CreditsWall.getInstance().getWallUnit(context);
		} else if(0 < hour &&hour < 60){
			string = hour + 
					StringConstants.hoursText+
					StringConstants.rewardText+
					(credits == 0 ? "":credits)+
					CreditsWall.getInstance().getWallUnit(context);
		}
		return  string;
	}


	/**
	 * 记录积分过程<br>
	 * 
	 * @param adType
	 *            广告类型
	 * @param pointsReward
	 *            广告奖励的积分
	 * @param appName
	 *            广告名称
	 * @param packageName
	 *            包名
	 */
	public void reportAdEvent(Context context, boolean isSignApp, int adId,
			int adType, Integer pointsReward, String appName,
			String packageName, String reason) {
		// Only forwards to CreditRecords.scheduleRecord, using the context argument rather than
		// the stored one.
		CreditRecords.scheduleRecord(context, isSignApp, adId, adType,
				pointsReward, appName, packageName, reason);
	}

	/**
	 * 获取单个广告<br>
	 * 
	 * @param adType
	 *            广告的种类
	 */
	public void requestAd(Handler handler, int adType) {
		// With no handler nothing is requested. The message is obtained now, and
		// MessageResultCallback fills it and sends it when the response arrives.
		if (handler != null) {
			Message message = handler.obtainMessage();
			CreditsWallBusinssDirector.getInstance()
					.loadAdByType(adType,
							new MessageResultCallback(this, message, handler));
		}
	}

	/**
	 * 获取安装广告的详情
	 */
	public void requestAdData(String packageName, String campaignId, Integer id) {
		// The response triggers an event report through ClickReportCallback, which receives id.
		CreditsWallBusinssDirector.getInstance().loadAdWithParams(
				packageName, campaignId, id, 41, new ClickReportCallback(this,
						id));
	}

	/**
	 * 判断时间是否过期
	 */
	public boolean isExpiredAndReset(String packageName) {
		// Returns true only when a stored expire time has passed, and refreshes it with
		// setExpireTime(packageName, 24). A missing time (0) is initialized the same way but
		// returns false.
		long currentTime = System.currentTimeMillis();
		long expireTimeNum = CreditsPrefs.getInstance(context)
				.getExpireTime(packageName);
		if (expireTimeNum == 0) {
			CreditsPrefs.getInstance(context).setExpireTime(packageName, 24);
		} else if (expireTimeNum <= currentTime && expireTimeNum < currentTime) {
			// 刷新当前包名的过期时间
			CreditsPrefs.getInstance(context).setExpireTime(packageName, 24);
			return true;
		}
		return false;
	}
	
	
	public void reset(){
		instance = null;
	}
	
	/**
	 * Removes nothing. If the package appears as a value in the installed non-system package maps,
	 * it tries to open the app, and returns true only when openApp throws no exception.
	 */
	public boolean removeCachedApp(String packageName) {
		boolean isOpened = false;
		List<Map<String, String>> packages = AppUtil.getInstalledNonSystemPackages(context);
		boolean isInstalled = false;
		for (int i = 0; i < packages.size(); i++) {
			Map<String, String> map = packages.get(i);
			for (Iterator<String> it = map.keySet().iterator(); it.hasNext();) {
				String key = it.next();
				String value = map.get(key);
				if (TextUtils.equals(packageName, value)) {
					isInstalled = true;
					break;
				}
			}
		}
		if (isInstalled) {
			try {
				AppUtil.openApp(context, packageName);
				isOpened = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isOpened;
	}
	
}
