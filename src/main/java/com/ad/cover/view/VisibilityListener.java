/*
 * Callback for visibility changes; the filter's load callback passes false when an ad is ready and
 * true at the end.
 */
package com.ad.cover.view;

public interface VisibilityListener {
	void onVisibilityChanged(boolean visible);
}
