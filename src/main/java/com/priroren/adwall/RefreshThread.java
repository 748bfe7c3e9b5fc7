/*
 * Refreshes the list on a timer. Every four seconds, while the dialog's running flag stays true,
 * it posts message 1 to the dialog's handler.
 */
package com.priroren.adwall;

import android.os.Message;

class RefreshThread extends Thread {
	final WallDialog dialog;
	RefreshThread(WallDialog dialog) {
		this.dialog = dialog;
	}
	public void run() {
		while(dialog.running) {
			Message msg = new Message();
			msg.what = 1;
			dialog.handler.sendMessage(msg);
			// An interrupt only cuts the sleep short. The loop still exits only when running
			// becomes false.
			try {
				sleep(4000);
			} catch (InterruptedException e) {
				
			}
		}
	}

}
