package com.zd.ys;

import com.zd.ys.model.ReportConfig;
import com.zd.ys.util.AppUtils;

class TaskRunnable implements Runnable {

	final JavaScriptInterface jsi;
	final ReportConfig config;

	TaskRunnable(JavaScriptInterface jsi, ReportConfig config) {
		this.jsi = jsi;
		this.config = config;
	}

	@Override
	public void run() {
		AppUtils.startTask(jsi.context, config);
	}
}
