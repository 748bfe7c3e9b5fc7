/*
 * Each timer tick only sends empty message 13 to the panel's handler, so the real work runs on
 * that handler's thread.
 */
package com.og.appmob;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {
	final Wdf panel;

	RefreshTask(Wdf panel) {
		super();
		this.panel = panel;
	}


	@Override
	public final void run() {
		this.panel.handler.sendEmptyMessage(13);
	}
}
