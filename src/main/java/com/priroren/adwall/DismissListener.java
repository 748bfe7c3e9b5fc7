/*
 * Dismisses the wall dialog when the view it is attached to is clicked.
 */
package com.priroren.adwall;

import android.view.View;

class DismissListener implements View.OnClickListener {
	final WallDialog dialog;

    DismissListener(WallDialog dialog) {
		this.dialog = dialog;
	}
    
	public void onClick(View v) {
		dialog.dismiss();
	}
}
