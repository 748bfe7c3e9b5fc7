/*
 * Forwards every click to AppDetailDialog.toggleDescription for the dialog passed to the
 * constructor.
 */
package com.og.appmob;

import android.view.View;

final class ShowMoreClickListener implements View.OnClickListener {

	final AppDetailDialog holder;

	ShowMoreClickListener(AppDetailDialog appdetaildialog) {
		super();
		holder = appdetaildialog;
	}

	@Override
	public final void onClick(View view) {
		AppDetailDialog.toggleDescription(holder);
	}

}
