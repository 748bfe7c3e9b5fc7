/*
 * On a row click, marks the chosen item's ad type done and makes it the owner's current app. If
 * the popup is showing, it closes the popup, rebinds the detail content and scrolls back to the
 * top.
 */
package com.og.appmob;

import android.view.View;

final class ItemSelectListener implements View.OnClickListener {

	final  ItemAdapter adapter;
	final int position;
	ItemSelectListener(ItemAdapter adapter,int position) {
		this.adapter = adapter;
		this.position=position;
	}
	@Override
	public final void onClick(View view) {
		AdInfo appInfo = (AdInfo) adapter.owner.items.get(position);	
		appInfo.markAdTypeDone();	
		adapter.owner.appInfo=appInfo;
		if (adapter.owner.popupWindow != null && adapter.owner.popupWindow.isShowing()) {
			adapter.owner.popupWindow.dismiss();
			adapter.owner.bindContent(adapter.owner.activity);
			// Posted so the scroll runs after the rebound content has been queued.
			adapter.owner.scrollView.post(new ScrollToTopTask2(this));
		}
	}
}
