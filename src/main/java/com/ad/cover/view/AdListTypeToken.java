/*
 * Gson type token that captures List<TableplaqueAdInfo> as a runtime type, which a subclass keeps
 * despite generic erasure.
 */
package com.ad.cover.view;

import com.ad.view.builder.model.ad.bean.TableplaqueAdInfo;

import java.util.List;

class AdListTypeToken extends com.google.gson.reflect.TypeToken<List<TableplaqueAdInfo>> {

	final CoverBusinssDirector head;

	AdListTypeToken(final CoverBusinssDirector parent)
	{
		this.head = parent;
	}
}
