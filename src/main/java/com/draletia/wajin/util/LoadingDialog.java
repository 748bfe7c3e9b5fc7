package com.draletia.wajin.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 全局加载对话框；showDialog、dismissDialog 可在任何线程调用，界面操作在主线程执行。
 */
public class LoadingDialog {
	private static ProgressDialog dialog;

	private static void onMainThread(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) r.run();
		else new Handler(Looper.getMainLooper()).post(r);
	}

	public static void showDialog(final Context context, final String message) {
		onMainThread(new Runnable() {
			@Override
			public void run() {
				if (dialog != null && dialog.isShowing()) dialog.dismiss();
				dialog = ProgressDialog.show(context, null, message);
			}
		});
	}

	public static void dismissDialog() {
		onMainThread(new Runnable() {
			@Override
			public void run() {
				if (dialog != null && dialog.isShowing()) dialog.dismiss();
				dialog = null;
			}
		});
	}
}
