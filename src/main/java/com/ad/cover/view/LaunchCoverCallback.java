/*
 * Style-1 listener that starts CA in mode 1 once an ad image has loaded; its other events do
 * nothing. It uses the director's shared launchIntent and context, so the director must have been
 * initialised.
 */
package com.ad.cover.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.ad.cover.view.callback.AdLoadListener;
import com.ad.view.builder.info.StorageKeys;
import com.ad.view.builder.interceptor.ResponseState;
import com.ad.view.builder.model.ad.bean.TableplaqueAdInfo;

class LaunchCoverCallback implements AdLoadListener{
	
	final CoverBusinssDirector director;
	LaunchCoverCallback(CoverBusinssDirector director){
		this.director=director;
	}

	@Override
	public void onPrepare(ResponseState state) {
		
	}

	@Override
	public void onAdReady(ResponseState state,TableplaqueAdInfo info,final Drawable drawable) {
		// Mode 1 makes CA build the filter cover; the new-task flag lets a non-activity context
		// start the activity. The drawable is not checked here.
		director.launchIntent.putExtra(StorageKeys.modeExtraKey, 1);
		director.launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		director.getContext().startActivity(director.launchIntent);
	}

	@Override
	public void onAdFailed(TableplaqueAdInfo info) {}

	@Override
	public void onAdEnd(ResponseState state) {}

}
