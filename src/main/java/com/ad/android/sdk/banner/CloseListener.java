/*
 * Callback that AdDialogView invokes when its dialog is closed or has no ad to show.
 */
package com.ad.android.sdk.banner;

public interface CloseListener{
	void onClose();
}
