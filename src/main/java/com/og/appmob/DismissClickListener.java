package com.og.appmob;

import android.app.Dialog;
import android.view.View;

/** The back icon of an app list: closes Wdf's list window, or the AppDetailDialog. */
final class DismissClickListener implements View.OnClickListener {
	private final Wdf panel;
	private final Dialog dialog;

	DismissClickListener(Wdf panel) {
		this.panel = panel;
		this.dialog = null;
	}

	DismissClickListener(AppDetailDialog dialog) {
		this.panel = null;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		if (panel != null) {
			panel.dismissListPopup();
		} else {
			dialog.dismiss();
		}
	}
}
