/*
 * One countdown tick posted to the UI handler each second: it shows the remaining seconds on the
 * ad text and keeps the ad button disabled until the count reaches zero, when it re-enables it.
 */
package com.draletia.wajin.activity.zhuanjinbi;

/** 浏览赚钱倒计时-Runnable */
class CountdownTickTask implements Runnable {
	private final int remainingSeconds; // 剩余几秒
	final ZhuanqianLiuLanContent outer;

	CountdownTickTask(final ZhuanqianLiuLanContent outer, int remainingSeconds) {
		super();
		this.outer = outer;
		this.remainingSeconds = remainingSeconds;
	}

	@Override
	public void run() {
		if (remainingSeconds == 0) {
			outer.adTextView.setText("展示广告");
			// 重启广告按钮
			outer.container.setEnabled(true);
		} else {
			outer.adTextView.setText("展示广告(" + remainingSeconds + ")");
			// 暂时关闭广告按钮
			outer.container.setEnabled(false);
		}
	}
}
