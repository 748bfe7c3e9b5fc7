/*
 * Dialog click listener that just dismisses the dialog it was clicked in.
 */
package cn.dm.android.tools;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
