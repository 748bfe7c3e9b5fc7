/*
 * Resumes a cooldown when the panel is rebuilt: with 200 seconds elapsed since the saved view
 * time, counting continues from 1000.
 */
package com.draletia.wajin.activity.zhuanjinbi;

class ResumeCountdownTask implements Runnable {
	final ZhuanqianLiuLanContent outer;
	private final int elapsedSeconds;

	ResumeCountdownTask(ZhuanqianLiuLanContent outer, int elapsedSeconds) {
		super();
		this.outer = outer;
		this.elapsedSeconds = elapsedSeconds;
	}

	@Override
	public void run() {
		outer.startCountdown(outer.countdownSeconds - elapsedSeconds);
	}
}
