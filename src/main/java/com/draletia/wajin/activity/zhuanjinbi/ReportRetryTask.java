/*
 * Posted when the report reply carries an unrecognised st code: it restores the ad button text,
 * re-enables the button and asks the user to tap again.
 */
package com.draletia.wajin.activity.zhuanjinbi;

import android.widget.Toast;

class ReportRetryTask implements Runnable {
	final SeeReportCallback outer;

	ReportRetryTask(SeeReportCallback outer) {
		super();
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.outer.adTextView.setText("展示广告");
		// 重启广告按钮
		outer.outer.container.setEnabled(true);
		
		Toast.makeText(outer.outer.context,"系统闪了一下腰，重新再次点击看广告吧!",
						Toast.LENGTH_LONG).show();
	}

}
