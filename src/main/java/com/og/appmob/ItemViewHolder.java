/*
 * Holds the child views of one AppItemView and is stored as the row's tag, so
 * AppListAdapter.getView can rebind a recycled row without looking the views up again.
 */
package com.og.appmob;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ItemViewHolder {
	final AppListAdapter adapter;
	RelativeLayout itemLayout;
	ImageView iconView;
	Button actionButton;
	TextView titleText;
	TextView descText;

	ItemViewHolder(AppListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
