/*
 * Gson type token that captures RootNode<TableplaqueAdInfo>, so the nested generic type survives
 * erasure.
 */
package com.ad.cover.view;

import com.ad.view.builder.model.ad.bean.TableplaqueAdInfo;
import com.ad.view.builder.model.ad.node.RootNode;

class RootNodeTypeToken extends com.google.gson.reflect.TypeToken<RootNode<TableplaqueAdInfo>> {

	final CoverBusinssDirector head;

	RootNodeTypeToken(final CoverBusinssDirector parent) {
		this.head = parent;
	}

}
