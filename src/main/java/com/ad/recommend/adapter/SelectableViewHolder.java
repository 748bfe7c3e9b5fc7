/*
 * Holds one SelectableAdapter row's views, stored in the row's tag for reuse.
 */
package com.ad.recommend.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SelectableViewHolder {
	public ImageView icon;
	public TextView title;
	public TextView subtitle;
	public TextView detailButton;
	public TextView selectButton;
	
}
