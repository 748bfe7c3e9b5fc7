/*
 * Runnable posted on the activity's handler; it shows a long toast and then closes the given
 * activity.
 */
package com.draletia.wajin.chukong;

import android.widget.Toast;

class ToastFinishTask implements Runnable
{
	final MyChukongActivity activity;

	ToastFinishTask(MyChukongActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		Toast.makeText(activity, "", Toast.LENGTH_LONG)
				.show();
		activity.finish();
	}
}
