/*
 * Captures the generic type RootNode<BannerAdInfo> for Gson; BannerBusinssDirector.createRequest
 * returns a new instance of it.
 */
package com.ad.banner.view;

import com.ad.view.builder.model.ad.bean.BannerAdInfo;
import com.ad.view.builder.model.ad.node.RootNode;
import com.google.gson.reflect.TypeToken;

class BannerAdResponseTypeToken extends TypeToken<RootNode<BannerAdInfo>>
{
	final BannerBusinssDirector director;

	BannerAdResponseTypeToken(BannerBusinssDirector director)
	{
		this.director = director;
	}
}
