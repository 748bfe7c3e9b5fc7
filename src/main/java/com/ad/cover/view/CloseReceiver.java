/*
 * Receiver for the close broadcast sent by CoverBusinssDirector.closeCover. When a filter page is
 * shown, it shrinks the filter view over 500 ms and AnimationEndListener finishes the activity;
 * otherwise it releases and finishes at once.
 */
package com.ad.cover.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.animation.ScaleAnimation;

import com.ad.view.builder.info.StorageKeys;

class CloseReceiver extends BroadcastReceiver{
	
	final CA activity;
	
	CloseReceiver(CA activity){
		super();
		this.activity=activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals(StorageKeys.closeAction)){
			if (activity.filterPage != null) {
				// Scales from 1 to 0 on both axes around the default top-left pivot; setFillAfter
				// keeps the shrunk state until the finish.
				ScaleAnimation anim=new ScaleAnimation(1, 0, 1, 0);
				anim.setFillAfter(true);
				anim.setDuration(500L);
				anim.setAnimationListener(new AnimationEndListener(this));
				activity.filterPage.getFilterView().startAnimation(anim);
			} else {
				activity.release();
				activity.finish();
			}
		}
	}

}
