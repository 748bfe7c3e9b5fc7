/*
 * Receives the refresh thread's messages on the handler's looper thread. For message 1 it tells
 * the list adapter that its data changed.
 */
package com.priroren.adwall;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	final WallDialog dialog;

    UpdateHandler(WallDialog dialog) {
		this.dialog = dialog;
	}
	public void handleMessage(Message msg ) {
		switch(msg.what) {
		case 1:
			dialog.adapter.notifyDataSetChanged();
			break;
		}
		super.handleMessage(msg);
		
	}
}
