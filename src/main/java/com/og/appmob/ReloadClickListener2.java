package com.og.appmob;

import android.view.View;

final class ReloadClickListener2 implements View.OnClickListener {
	final  AppDetailDialog2 owner;
	ReloadClickListener2(AppDetailDialog2 what) {
		owner = what;
	}
	@Override
	public final void onClick(View v) {
		owner.toggleDescription();
	}
}
