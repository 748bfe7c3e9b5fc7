/*
 * Scrolls the owner's detail scroll view back to its top after a row click has rebound the
 * content.
 */
package com.og.appmob;

import android.widget.ScrollView;

final class ScrollToTopTask2 implements Runnable {
	final   ItemSelectListener parent;
	
	ScrollToTopTask2(ItemSelectListener parent){
		this.parent=parent;
	}
	@Override
	public final void run() {
		parent.adapter.owner.scrollView.fullScroll(ScrollView.FOCUS_UP);
	}
	
}
