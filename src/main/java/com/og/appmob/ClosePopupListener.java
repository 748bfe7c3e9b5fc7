/*
 * Click listener that closes the popup of the owning detail dialog.
 */
package com.og.appmob;

import android.view.View;

final class ClosePopupListener implements View.OnClickListener {
	final  AppDetailDialog2 owner;
	ClosePopupListener(AppDetailDialog2 what) {
		owner = what;
	}
	@Override
	public final void onClick(View v) {
		owner.dismissPopup();
	}
}
