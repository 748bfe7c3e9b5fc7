package com.draletia.wajin.activity.zhuanjinbi;

class ZhuanqianLiuLanContent$2$2 implements Runnable {
	final ZhuanqianLiuLanContent$2 outer;

	ZhuanqianLiuLanContent$2$2(ZhuanqianLiuLanContent$2 outer) {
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
