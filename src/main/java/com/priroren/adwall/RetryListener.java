/*
 * Handles the re-download button of an item prompt by closing the prompt and restarting the
 * download of the item at the stored position.
 */
package com.priroren.adwall;

import android.content.DialogInterface;

class RetryListener implements DialogInterface.OnClickListener {
	final ItemClickListener itemListener;
	private final int position;
    
	RetryListener(ItemClickListener itemListener, int position) {
		this.itemListener = itemListener;
		this.position = position;
	}
		
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		// The item is fetched by index when clicked, so this acts on the current list entry at
		// that position.
		WallManager.getInstance().getAppItems().get(position).startDownload();
		
	}
}
