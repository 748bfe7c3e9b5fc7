/*
 * Dismiss listener for the full cover view that finishes the hosting CA activity; onDestroy then
 * runs release.
 */
package com.ad.cover.view;

import com.ad.cover.view.callback.DismissListener;

class FinishListener implements DismissListener{
	
	final CA activity;
	 FinishListener(CA activity){
		 this.activity=activity;
	}

	@Override
	public void onDismiss() {
		activity.finish();
	}

}
