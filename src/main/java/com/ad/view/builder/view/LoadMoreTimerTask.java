/*
 * Runs on the Timer thread every 400 ms and posts message 123 to LV's handler. The dots therefore
 * change on the handler's thread instead of being touched here.
 */
package com.ad.view.builder.view;

import android.os.Message;

import java.util.TimerTask;

class LoadMoreTimerTask extends TimerTask {
	
	final LV loadMoreView;
	
	LoadMoreTimerTask(LV loadMoreView) {
		this.loadMoreView = loadMoreView;
	}
	
	@Override
	public void run() {
		Message message = loadMoreView.handler.obtainMessage();
		message.what = 123;
		loadMoreView.handler.sendMessage(message);
	}
}
