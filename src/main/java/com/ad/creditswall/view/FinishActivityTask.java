/*
 * Runnable that finishes the given PTA. PTA posts it five seconds after each resume.
 */
package com.ad.creditswall.view;

class FinishActivityTask implements Runnable{
	final PTA activity;
	FinishActivityTask(PTA activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.finish();
	}
}
