/*
 * Handles the server's reply to the ad-view report sent by reportSeeAction. An error or an
 * unparsable reply posts EnableAdButtonTask. When st is 1, a full 1200-second cooldown starts and
 * the coins earned are shown. When st is 2, the saved view time is rebuilt from the server's
 * remaining seconds, and any other st posts ReportRetryTask. UI work goes through the content's
 * handler, so these callbacks do not depend on which thread calls them.
 */
package com.draletia.wajin.activity.zhuanjinbi;

import android.widget.Toast;

import com.draletia.wajin.R;
import com.draletia.wajin.util.ResponseCallback;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/** 浏览赚钱上报结果的回调 */
class SeeReportCallback implements ResponseCallback {

	final ZhuanqianLiuLanContent outer;

	SeeReportCallback(ZhuanqianLiuLanContent outer) {
		super();
		this.outer = outer;
	}

	@Override
	public void onError(String errorMsg) {
		outer.handler.post(new EnableAdButtonTask(this));
		outer.showToast(errorMsg+"--"+outer.context.getResources().getString(R.string.toast_error_server), Toast.LENGTH_LONG);
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		// st 成功为1，时间未达到为2，其它为错误
		try {
			int st = jsonObject.getInt("st");
			switch (st) {
			case 1: {
				// Success starts a full cooldown from now.
				outer.saveViewTimeAndCountdown(outer.countdownSeconds, new Date());
				// A missing seedjb field shows 0 coins instead of failing.
				int jinbi = jsonObject.optInt("seedjb", 0);
				outer.showToast("恭喜你，获得"+jinbi+"金币!", Toast.LENGTH_LONG);
				break;
			}
			case 2: {
				// Example: a seedjs of 300 saves a view time 900 seconds ago, so a later
				// getElapsedSeconds returns 900 and a resumed countdown also starts at 300.
				int remaining = jsonObject.getInt("seedjs");
				// 记录上次查看广告的时间，用当前时间-(20分钟-剩余秒)
				outer.saveViewTimeAndCountdown(
						remaining,
						outer.addSeconds(new Date(), 0 - (outer.countdownSeconds - remaining)));
				outer.showToast("骚年，倒计时还未结束!",Toast.LENGTH_LONG);
				break;
			}
			default: {
				outer.handler.post(new ReportRetryTask(this));
				break;
			}
			}
		} catch (JSONException e) {
			// Reached when st is missing, or when st is 2 but seedjs is missing.
			e.printStackTrace();
			outer.handler.post(new EnableAdButtonTask(this));

			outer.showToast(outer.context.getResources().getString(R.string.toast_dataerror), Toast.LENGTH_LONG);
		}

	}

}
