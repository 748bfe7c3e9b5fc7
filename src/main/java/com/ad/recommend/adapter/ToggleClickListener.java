/*
 * Flips the selection of the position stored in the clicked view's tag, then notifies the adapter
 * so getView redraws the toggle drawable.
 */
package com.ad.recommend.adapter;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

	final SelectableAdapter adapter;

	ToggleClickListener(SelectableAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		int position = (Integer) view.getTag();
		if (adapter.selectionMap.get(position)) {
			adapter.setSelected(position, false);
		} else {
			adapter.setSelected(position, true);
		}

		adapter.notifyDataSetChanged();
	}

}
