/*
 * Callback LV invokes when the next page of rows should be loaded.
 */
package com.ad.view.builder.view;

public interface LoadMoreListener {
	public void onLoadMore();
}
