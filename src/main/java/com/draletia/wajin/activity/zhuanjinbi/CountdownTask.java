/*
 * Worker-thread Runnable that runs ZhuanqianLiuLanContent.startCountdown, a blocking one-second
 * loop, from the given number of seconds.
 */
package com.draletia.wajin.activity.zhuanjinbi;

/** 浏览赚钱倒计时任务*/
class CountdownTask implements Runnable {
	final ZhuanqianLiuLanContent outer;
	private final int seconds;

	CountdownTask(ZhuanqianLiuLanContent outer, int seconds) {
		super();
		this.outer = outer;
		this.seconds = seconds;
	}

	@Override
	public void run() {
		outer.startCountdown(seconds);
	}
}
