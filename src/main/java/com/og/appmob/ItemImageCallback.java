/*
 * Applies a finished icon load to a list row. It first looks in the list for the view tagged with
 * that URL, and otherwise uses the holder's thumbnail only while its tag still equals the URL, so
 * a recycled row showing another app keeps its image.
 */
package com.og.appmob;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ItemImageCallback implements ImageLoadListener {

	final ItemAdapter adapter;
	final ItemViewHolder2 holder;
	ItemImageCallback(ItemAdapter adapter,ItemViewHolder2 holder){
		this.adapter=adapter;
		this.holder=holder;
	}
	@Override
	public final void onImageLoaded(Bitmap image, String imageUrl) {
		if (image != null) {
			ImageView imageView = (ImageView) adapter.listView.findViewWithTag(imageUrl);
			if (imageView != null) {
				imageView.setImageBitmap(image);
			} else if (imageUrl != null && imageUrl.equals(holder.thumbnail.getTag())) {
				holder.thumbnail.setImageBitmap(image);
			}
		}
	}
}
