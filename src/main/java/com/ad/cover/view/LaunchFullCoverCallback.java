/*
 * Style-2 listener that starts CA in mode 2, the full-screen cover, once an ad image has loaded.
 * It starts nothing when the drawable is null; prepare, failure and end events are ignored.
 */
package com.ad.cover.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.ad.cover.view.callback.AdLoadListener;
import com.ad.view.builder.info.StorageKeys;
import com.ad.view.builder.interceptor.ResponseState;
import com.ad.view.builder.model.ad.bean.TableplaqueAdInfo;

class LaunchFullCoverCallback implements AdLoadListener{

	final CoverBusinssDirector director;

	LaunchFullCoverCallback(CoverBusinssDirector director){
		this.director=director;
	}

	@Override
	public void onPrepare(ResponseState state) {}

	@Override
	public void onAdReady(ResponseState state, TableplaqueAdInfo info, Drawable drawable) {
		if(drawable!=null){
			// putExtra overwrites the mode on the shared launchIntent, so the last launcher to run
			// sets the mode that CA reads.
			director.launchIntent.putExtra(StorageKeys.modeExtraKey, 2);
			director.launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			director.getContext().startActivity(director.launchIntent);
		}
	}

	@Override
	public void onAdFailed(TableplaqueAdInfo info) {}

	@Override
	public void onAdEnd(ResponseState state) {}
		
	}
