/*
 * Feeds the owner dialog's items list into a ListView, building each row as an AppItemView and
 * keeping its child views in an ItemViewHolder2 stored in the row's tag. Each bind starts an async
 * icon load and tags the thumbnail with the icon URL so ItemImageCallback can find the right view
 * later. It also attaches an action-3 listener to the button and a select listener to the whole
 * row.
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

final class ItemAdapter extends BaseAdapter {

	final  AppDetailDialog2 owner;
	public ItemAdapter(AppDetailDialog2 owner, ListView personAddListView) {
		this.owner = owner;
		listView = personAddListView;
	}

	/**
	 * Searched by ItemImageCallback for the thumbnail tagged with a finished icon URL.
	 */
	ListView listView;


	@Override
	public final int getCount() {
		return owner.items.size();
	}

	@Override
	public final Object getItem(int pos) {
		return owner.items.get(pos);
	}

	@Override
	public final long getItemId(int pos) {
		// Row ids are plain positions, so they are not stable when items changes.
		return pos;
	}

	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {
		
		ItemViewHolder2 holder;
		// Only a fresh row looks up its children; a recycled row reuses the holder from its tag.
		if (convertView == null) {

			holder = new ItemViewHolder2(this);
			convertView = new AppItemView(owner.activity);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(842290805);
			holder.thumbnail = (ImageView) convertView.findViewById(842290804);
			holder.actionButton = (Button) convertView.findViewById(842290802);
			holder.titleView = (TextView) convertView.findViewById(842290800);
			holder.subtitleView = (TextView) convertView.findViewById(842290801);

			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder2) convertView.getTag();
		}

		AdInfo appInfo = (AdInfo) owner.items.get(pos);
		// Tagging before the load lets a late callback check whether this recycled thumbnail still
		// wants that icon.
		holder.thumbnail.setTag(appInfo.getIconUrl());

		Bitmap cachedImage = owner.imageLoader.loadBitmapAsync(appInfo.getIconUrl(),
		new ItemImageCallback(this, holder));
		// Null means no cached bitmap yet, so the default icon shows until the callback replaces
		// it.
		if (cachedImage == null) {
			holder.thumbnail.setImageDrawable(owner.defaultIcon);
		} else {
			holder.thumbnail.setImageBitmap(cachedImage);
		}

		holder.titleView.setText(appInfo.getTitle());
		holder.subtitleView.setText(appInfo.getBrief());
	
		// An unfocusable button keeps the row itself clickable inside the ListView.
		holder.actionButton.setFocusable(false);
		holder.actionButton.setOnClickListener(new ActionClickListener2(owner, appInfo, 3));
		
		holder.itemLayout.setOnClickListener(new ItemSelectListener(this, pos));
	
		return convertView;
	}
}
