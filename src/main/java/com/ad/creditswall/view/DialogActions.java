/*
 * The listener CreditsWall hands to the confirm dialog. Opening starts CLA with the stored context
 * and leaves the dialog up, while closing schedules DismissTask with no delay.
 */
package com.ad.creditswall.view;

import android.content.Context;
import android.content.Intent;

import com.ad.creditswall.CLA;

class DialogActions implements DialogActionListener {
	final CreditsDialog dialog;
	final Context context;
	final CreditsWall wall;

	DialogActions(CreditsWall wall, Context context, CreditsDialog dialog) {
		this.wall = wall;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onOpenWall() {
		context.startActivity(new Intent(context,
				CLA.class));
	}

	@Override
	public void onClose() {
		dialog.dismissLater(0);
	}
}
