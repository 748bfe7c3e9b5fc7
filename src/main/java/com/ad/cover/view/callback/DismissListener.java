/*
 * Single-method callback that CoverAdView.notifyDismiss invokes when the cover should close.
 */
package com.ad.cover.view.callback;

public interface DismissListener {
	void onDismiss();
}
