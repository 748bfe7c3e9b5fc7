package com.zd.ys.report;

import android.util.Log;

import com.zd.ys.AdServerSettings;
import com.zd.ys.OfferWalls;
import com.zd.ys.util.AppUtils;
import com.zd.ys.util.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;

/**
 * Sends the SDK's errors to the wall server's bug report address.
 */
public class LogListener implements Logger.LoggerListener {

	public void onLog(int level, final String tag, final String msg, final Throwable t) {
		if (level < Log.ERROR) {
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				send(tag, msg, t);
			}
		}).start();
	}

	/** Posts one report and waits for the answer; true when the server took it. */
	static boolean send(String tag, String msg, Throwable t) {
		String trace = "";
		if (t != null) {
			StringWriter w = new StringWriter();
			t.printStackTrace(new PrintWriter(w));
			trace = w.toString();
		}
		try {
			return AppUtils.post(AdServerSettings.getReportUrl(), "type=error&ver=2.1.0&pid="
					+ URLEncoder.encode(String.valueOf(OfferWalls.getPublisherId()), "UTF-8")
					+ "&tag=" + URLEncoder.encode(tag, "UTF-8") + "&msg=" + URLEncoder.encode(String.valueOf(msg), "UTF-8")
					+ "&trace=" + URLEncoder.encode(trace, "UTF-8")) != null;
		} catch (Exception e) {
			return false;
		}
	}
}
