/*
 * Click listener shared by the download-page buttons; initView set each button's id to its index
 * in activityClasses, so the id picks which activity to start.
 */
package com.draletia.wajin.activity.zhuanjinbi;

import android.content.Intent;
import android.view.View;

/** 默认点击事件(打开对应的act)*/
class OpenAdActivityListener implements View.OnClickListener {
	final ZhuanqianXiaZaiContent outer;

	OpenAdActivityListener(ZhuanqianXiaZaiContent outer) {
		super();
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		outer.context.startActivity(new Intent(outer.context,outer.activityClasses[v.getId()]));
	}
}
