/*
 * Puts a loaded icon into the row that shows it. Because rows are recycled, the list is first
 * searched for a view tagged with the URL; if none is found, the holder's icon is used only if its
 * tag still equals that URL. A null bitmap is ignored.
 */
package com.og.appmob;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class IconLoadCallback implements ImageLoadListener {
	final AppListAdapter adapter;
	final ItemViewHolder holder;

	IconLoadCallback(AppListAdapter adapter, ItemViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onImageLoaded(final Bitmap bitmap, final String url) {
		if (bitmap != null) {
			ImageView imageView = (ImageView) this.adapter.listView.findViewWithTag(url);

			if (imageView != null) {
				imageView.setImageBitmap(bitmap);
			} else if (url != null && url.equals(holder.iconView.getTag())) {
				holder.iconView.setImageBitmap(bitmap);
			}
		}
	}
}
