package com.draletia.wajin.activity.zhuanjinbi;

class EnableAdButtonTask implements Runnable {
	final SeeReportCallback outer;

	EnableAdButtonTask(SeeReportCallback outer) {
		super();
		this.outer = outer;
	}

	@Override
	public void run() {
		// Posted after the report fails or its reply fails to parse, so the button becomes usable again.
		outer.outer.adTextView.setText("展示广告");
		// 重启广告按钮
		outer.outer.container.setEnabled(true);
	}

}
