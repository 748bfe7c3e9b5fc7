/*
 * Adapter for the panel's removedAds list: the count, the items and the rows are all read from
 * that list. getView builds an AppItemView only when no recycled view is given, and keeps its
 * child views in an ItemViewHolder stored as the tag. Icons load through the panel's iconLoader
 * with an IconLoadCallback. Each bind attaches an ActionClickListener with code 3 to the button
 * and an ItemClickListener with the row index to the row.
 */
package com.og.appmob;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class AppListAdapter extends BaseAdapter {
	final Wdf panel;
	ListView listView;

	public AppListAdapter(Wdf panel, ListView listView) {
		super();
		this.panel = panel;
		this.listView = listView;
	}

	@Override
	public final int getCount() {
		return this.panel.removedAds.size();
	}

	@Override
	public final Object getItem(final int position) {
		return this.panel.removedAds.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		// The id is simply the position, so ids change whenever removedAds is reordered.
		return position;
	}

	@Override
	public final View getView(final int index, View view, final ViewGroup group) {
		AppItemView appItemView;
		ItemViewHolder itemViewHolder;

		if (view == null) {
			itemViewHolder = new ItemViewHolder(this);
			appItemView = new AppItemView(this.panel.hostActivity);
			view = appItemView;
			itemViewHolder.itemLayout = (RelativeLayout) appItemView.findViewById(842290805);
			itemViewHolder.iconView = (ImageView) appItemView.findViewById(842290804);
			itemViewHolder.actionButton = (Button) appItemView.findViewById(842290802);
			itemViewHolder.titleText = (TextView) appItemView.findViewById(842290800);
			itemViewHolder.descText = (TextView) appItemView.findViewById(842290801);
			view.setTag(itemViewHolder);
		} else {
			itemViewHolder = (ItemViewHolder) view.getTag();
		}

		AdInfo app = (AdInfo) this.panel.removedAds.get(index);
		// The icon view is tagged with its URL so IconLoadCallback can find the right view after
		// the row has been recycled.
		itemViewHolder.iconView.setTag(app.getIconUrl());
		Bitmap bitmap = this.panel.iconLoader.loadBitmapAsync(app.getIconUrl(), new IconLoadCallback(this, itemViewHolder));

		// A null from loadBitmapAsync means the image is not ready yet, so the placeholder is
		// shown until the callback fires.
		if (bitmap == null) {
			itemViewHolder.iconView.setImageDrawable(this.panel.placeholderDrawable);
		} else {
			itemViewHolder.iconView.setImageBitmap(bitmap);
		}
		itemViewHolder.titleText.setText(app.getTitle());
		itemViewHolder.descText.setText(app.getBrief());
		itemViewHolder.actionButton.setFocusable(false);
		// The listeners are created again on every bind, so a recycled row always points to its
		// current app and index.
		itemViewHolder.actionButton.setOnClickListener(new ActionClickListener(this.panel, app, 3));
		itemViewHolder.itemLayout.setOnClickListener(new ItemClickListener(this, index));
		return view;
	}
}
