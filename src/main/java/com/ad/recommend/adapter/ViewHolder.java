/*
 * Holds the views of one RecommendAdapter row for icon callbacks.
 */
package com.ad.recommend.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	public ImageView icon;
	public TextView title;
	public TextView subtitle;
	public ImageView arrow;
	public ImageView colorBar;
	
}
