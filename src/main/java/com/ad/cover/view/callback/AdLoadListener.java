/*
 * Event contract for ad loading, with a state at prepare, ready and end, and the ad itself on
 * failure. Implementations here treat a null drawable in onAdReady as a failed image.
 */
package com.ad.cover.view.callback;

import android.graphics.drawable.Drawable;

import com.ad.view.builder.interceptor.ResponseState;
import com.ad.view.builder.model.ad.bean.TableplaqueAdInfo;

public interface AdLoadListener {
	void onPrepare(ResponseState state);

	void onAdReady(final ResponseState state,
			final TableplaqueAdInfo resource, final Drawable drawable);

	void onAdFailed(final TableplaqueAdInfo resource);

	void onAdEnd(final ResponseState resource);
}
