/*
 * Closes the JifenqiangActivity passed to the constructor by calling finish on it whenever the
 * view it is attached to is clicked.
 */
package com.priroren.adwall;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
	final JifenqiangActivity activity;

	CloseClickListener2(JifenqiangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
