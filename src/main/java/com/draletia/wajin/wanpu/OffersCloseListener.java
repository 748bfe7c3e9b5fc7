/*
 * Finishes the MyWanpuActivity it was built with as soon as the offer wall reports that it has
 * closed, so no blank activity is left behind.
 */
package com.draletia.wajin.wanpu;

import com.zd.wp.AppListener;

class OffersCloseListener extends AppListener{
	final MyWanpuActivity activity;

	OffersCloseListener(MyWanpuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOffersClose() {
		activity.finish();
	}
}
