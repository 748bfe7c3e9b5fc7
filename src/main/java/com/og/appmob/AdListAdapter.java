package com.og.appmob;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

/** Rows of AppDetailDialog's app list (its appItems); a row's tap goes to the dialog's onItemClick. */
final class AdListAdapter extends BaseAdapter {
	final AppDetailDialog dialog;
	final ListView listView;

	AdListAdapter(AppDetailDialog dialog, ListView listView) {
		this.dialog = dialog;
		this.listView = listView;
	}

	@Override
	public final int getCount() {
		return dialog.appItems.size();
	}

	@Override
	public final Object getItem(int pos) {
		return dialog.appItems.get(pos);
	}

	@Override
	public final long getItemId(int pos) {
		return pos;
	}

	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new AppItemView(dialog.activity);
		}
		AdInfo app = (AdInfo) dialog.appItems.get(pos);
		final ImageView icon = (ImageView) convertView.findViewById(842290804);
		icon.setTag(app.getIconUrl());
		Bitmap cached = dialog.imageLoader.loadBitmapAsync(app.getIconUrl(), new ImageLoadListener() {
			@Override
			public void onImageLoaded(Bitmap bitmap, String url) {
				if (bitmap != null && url.equals(icon.getTag())) {
					icon.setImageBitmap(bitmap);
				}
			}
		});
		if (cached == null) {
			icon.setImageDrawable(dialog.placeholderIcon);
		} else {
			icon.setImageBitmap(cached);
		}
		((TextView) convertView.findViewById(842290800)).setText(app.getTitle());
		((TextView) convertView.findViewById(842290801)).setText(app.getBrief());
		View button = convertView.findViewById(842290802);
		button.setFocusable(false);
		button.setOnClickListener(new AdActionClickListener(dialog, app, 1));
		return convertView;
	}
}
