/*
 * Runs on its own thread only to post message code 2 with a row index to the activity's handler,
 * which UiHandler turns into a downloadApp call.
 */
package com.priroren.adwall;

import android.os.Message;

class IndexSenderThread extends Thread {
	private final int index;
	final JifenqiangActivity activity;

	IndexSenderThread(JifenqiangActivity activity, int index) {
		super();
		this.activity = activity;
		this.index = index;
	}

	@Override
    public void run() {
		Message msg = new Message();
		// UiHandler reads the index back with Integer.parseInt(obj.toString()), so obj must stay a
		// value whose text is the index.
		msg.what = 2;
		msg.obj = index;
		activity.handler.sendMessage(msg);
	}
}
