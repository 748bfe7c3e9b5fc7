/*
 * A Runnable whose run method does nothing.
 */
package com.draletia.wajin.activity.morefun;

class XinWenPlaceholderTask implements Runnable {
	@Override
	public void run() {
	}
}
