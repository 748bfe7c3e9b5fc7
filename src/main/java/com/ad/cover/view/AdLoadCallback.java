/*
 * Node listener that turns a changed ad list into listener events. It signals onPrepare, then
 * reports onAdEnd for an empty node. Otherwise it takes the first ad, picks one image from its
 * image string and loads it, and AdImageCallback delivers onAdReady. An ad with no images is
 * reported as failed and removed from the cached lists.
 */
package com.ad.cover.view;

import android.text.TextUtils;

import com.ad.cover.view.callback.AdLoadListener;
import com.ad.view.builder.drawable.ImageCache;
import com.ad.view.builder.interceptor.NodeListener;
import com.ad.view.builder.interceptor.ResponseState;
import com.ad.view.builder.model.ad.bean.TableplaqueAdInfo;
import com.ad.view.builder.model.ad.node.RootNode;
import com.ad.view.builder.text.ChoiceUtil;

class AdLoadCallback implements NodeListener{
	
	final CoverBusinssDirector director;
	final AdLoadListener callback;
	
	AdLoadCallback(CoverBusinssDirector director,AdLoadListener callback){
		this.director=director;
		this.callback=callback;
	}

	@Override
	public void onNodeChanged(ResponseState adHolder,RootNode<?> oldRoot,RootNode<?> newRoot) {
		if(director.getContext()!=null){
			callback.onPrepare(adHolder);
			if (director.isNodeEmpty(newRoot)) {
				callback.onAdEnd(adHolder);
			} else {
				// Only the first entry of the new list is used for each change.
				final TableplaqueAdInfo ad= (TableplaqueAdInfo) newRoot.getAd().getAdList().get(0);
				final String imgs=ad.getTablePlaqueImg();
				
				if(TextUtils.isEmpty(imgs)){
					callback.onAdFailed(ad);
					// removeLoadedAd drops this id from the cached lists of both show styles.
					director.removeLoadedAd(ad.getAdId());
				}else{
					final String singleImage=ChoiceUtil.pickRandom(imgs);
					ImageCache.getInstance().loadDrawable(director.getContext(), director.getAppKeyOrDefault(), singleImage, new AdImageCallback(this,adHolder,ad));
				}
			}
		}
	}
}
