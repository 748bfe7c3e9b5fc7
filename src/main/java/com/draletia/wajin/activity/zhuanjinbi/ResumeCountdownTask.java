package com.draletia.wajin.activity.zhuanjinbi;

class ResumeCountdownTask implements Runnable {
	final ZhuanqianLiuLanContent outer;
	private final int seconds;

	ResumeCountdownTask(ZhuanqianLiuLanContent outer, int seconds) {
		super();
		this.outer = outer;
		this.seconds = seconds;
	}

	@Override
	public void run() {
		// Converts elapsed seconds to remaining seconds. For example, 300 elapsed gives 900 left.
		outer.startCountdown(outer.countdownSeconds - seconds);
	}
}
