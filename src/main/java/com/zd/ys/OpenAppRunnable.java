package com.zd.ys;

import com.zd.ys.activation.ActivationChecker;
import com.zd.ys.model.ReportConfig;
import com.zd.ys.util.AppUtils;

/** An offer's app installed but not activated: opening it activates it, and that is reported. */
class OpenAppRunnable implements Runnable {
	final JavaScriptInterface jsi;
	final ReportConfig config;

	OpenAppRunnable(JavaScriptInterface jsi, ReportConfig config) {
		this.jsi = jsi;
		this.config = config;
	}

	@Override
	public void run() {
		if (AppUtils.launchApp(jsi.context, config.getPackageName())) {
			ActivationChecker.setActivated(jsi.context, config.getPackageName());
			jsi.sendLog(config.getAlog());
		}
	}
}
