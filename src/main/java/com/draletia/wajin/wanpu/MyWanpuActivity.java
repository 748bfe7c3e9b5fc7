/*
 * Hosts the AppConnect offer wall and sets no layout of its own. The activity finishes when the
 * wall closes or fails to open.
 */
package com.draletia.wajin.wanpu;

import android.app.Activity;
import android.os.Bundle;

import com.zd.wp.AppConnect;

public class MyWanpuActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The close listener is registered before showOffers so that closing the wall finishes
		// this activity. If showOffers throws, the activity finishes at once instead.
		AppConnect.getInstance(this).setOffersCloseListener(new OffersCloseListener(this));
		try {
			AppConnect.getInstance(this).showOffers(this);
		} catch (Exception e) {
			finish();
		}
	}
}
