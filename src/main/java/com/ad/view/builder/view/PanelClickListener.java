/*
 * Forwards clicks on LoadingPanel's action view to the panel's current clickListener, and does
 * nothing while none is set.
 */
package com.ad.view.builder.view;

import android.view.View;

class PanelClickListener implements View.OnClickListener {
	
	final LoadingPanel panel;
	
	PanelClickListener(LoadingPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void onClick(View view) {
		if (panel.clickListener != null)
			panel.clickListener.onClick(view);
	}
}
