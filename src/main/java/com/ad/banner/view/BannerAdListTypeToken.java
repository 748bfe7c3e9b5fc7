/*
 * Captures the generic type List<BannerAdInfo> for Gson; the director's getResponseType returns it
 * through getType.
 */
package com.ad.banner.view;

import com.ad.view.builder.model.ad.bean.BannerAdInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BannerAdListTypeToken extends TypeToken<List<BannerAdInfo>>
{
	final BannerBusinssDirector director;

	BannerAdListTypeToken(BannerBusinssDirector director)
	{
		this.director = director;
	}
}
