/*
 * Timer task that posts the owner's next frame number, 0 to 3, to the owner's handler rather than
 * touching views from the timer thread.
 */
package com.ad.recommend.view;

import android.os.Message;

import java.util.TimerTask;

class LoadingAnimTask extends TimerTask {
	final RlodingView owner;

	LoadingAnimTask(RlodingView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Message msg = owner.handler.obtainMessage(0x111010,
				Integer.valueOf(owner.frameIndex++ % 4));
		owner.handler.sendMessage(msg);
	}
}
