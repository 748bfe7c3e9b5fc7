/*
 * Applies the activity's UI updates on the thread that created this handler, chosen by message
 * code: 1 builds the views, 2 starts a download for the index in obj, and 4 refreshes the adapter
 * and the remaining-points label.
 */
package com.priroren.adwall;

import android.os.Handler;
import android.os.Message;

class UiHandler extends Handler {
	final JifenqiangActivity activity;

	/**
	 * The no-argument Handler constructor binds to the current thread's Looper, so this must be
	 * created on the main thread for the view calls below.
	 */
	UiHandler(JifenqiangActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
    public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			this.activity.initViews();
			break;
		case 2:
			this.activity.downloadApp(Integer.parseInt(msg.obj.toString()));
			break;
		case 4:
			// The null check covers code 4 arriving while taskAdapter is still null.
			if (this.activity.taskAdapter != null) {
				this.activity.taskAdapter.notifyDataSetChanged();
			}
			// Shows Config.points as read at this moment, after the fixed label.
			this.activity.pointsText.setText("剩余积分：" + Config.points);
			break;
		}
		super.handleMessage(msg);
	}
}
