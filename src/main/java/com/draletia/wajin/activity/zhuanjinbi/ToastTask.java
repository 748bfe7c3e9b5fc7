/*
 * Shows a toast with the given text and duration on the handler's thread; showToast wraps each
 * message in one, so callers on any thread can use it.
 */
package com.draletia.wajin.activity.zhuanjinbi;

import android.widget.Toast;

/**
 * 显示吐司的任务
 * 
 * 
 */
class ToastTask implements Runnable {
	private final String message;
	private final int duration;
	final ZhuanqianLiuLanContent outer;

	ToastTask(ZhuanqianLiuLanContent outer, String message, int duration) {
		super();
		this.outer = outer;
		this.message = message;
		this.duration = duration;
	}

	@Override
	public void run() {
		Toast.makeText(outer.context, message, duration).show();
	}

}
