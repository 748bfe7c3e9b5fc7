/*
 * Image-load callback that passes a loaded ad drawable to the owning AdLoadCallback's listener,
 * along with the response state and ad captured at construction.
 */
package com.ad.cover.view;

import android.graphics.drawable.Drawable;

import com.ad.view.builder.drawable.DrawableCallback;
import com.ad.view.builder.interceptor.ResponseState;
import com.ad.view.builder.model.ad.bean.TableplaqueAdInfo;

class AdImageCallback implements DrawableCallback{
	
	final AdLoadCallback adLoadCallback;
	final ResponseState adHolder;
	final TableplaqueAdInfo ad;
	
	AdImageCallback(AdLoadCallback adLoadCallback,ResponseState adHolder,TableplaqueAdInfo ad){
		this.adLoadCallback=adLoadCallback;
		this.adHolder=adHolder;
		this.ad=ad;
	}

	@Override
	public void onDrawableLoaded(Drawable drawable, String imgurl) {
		// With a null context nothing is delivered, so onAdReady is not called for this image.
		if(adLoadCallback.director.getContext()!=null){
			adLoadCallback.callback.onAdReady(adHolder, ad, drawable);
		}
	}
	
}
