/*
 * Supplies one fixed-size image view per URL in the activity's imageUrls list. Each position's
 * view is built once, starts an asynchronous image load through the activity's imageLoader, and is
 * kept in a map keyed by position. Later calls return the cached view and ignore the recycled view
 * the list offers. The count and items read the list live.
 */
package com.ad.view.builder.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ad.view.builder.drawable.DensityUtil;

import java.util.HashMap;

class ImageAdapter extends BaseAdapter {
  final AdDetailActivity<?> activity;
  private HashMap<Integer, View> viewCache = new HashMap();
  private RelativeLayout.LayoutParams itemParams;
  private RelativeLayout.LayoutParams placeholderParams;

  ImageAdapter(AdDetailActivity<?> activity) {
    this.activity = activity;
    // The size is 147 by 244 dp, converted to pixels for the current screen density.
    this.itemParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(
        this.activity, 147.0F), DensityUtil.dip2px(this.activity, 244.0F));
    this.placeholderParams = new RelativeLayout.LayoutParams(
        DensityUtil.dip2px(this.activity, 147.0F), DensityUtil.dip2px(
        this.activity, 244.0F));
  }

  public int getCount() {
    return this.activity.imageUrls.size();
  }

  public Object getItem(int paramInt) {
    return this.activity.imageUrls.get(paramInt);
  }

  public long getItemId(int paramInt) {
    return paramInt;
  }

  public View getView(int paramInt, View paramView,
                      ViewGroup paramViewGroup) {
    // Entries are never removed, so a position keeps its first view even if imageUrls changes
    // later.
    View view = this.viewCache.get(Integer.valueOf(paramInt));
    if (view == null) {
      ImageHolder holder = new ImageHolder();
      RelativeLayout layout = new RelativeLayout(this.activity);
      holder.image = new ImageView(this.activity);
      holder.image.setLayoutParams(this.itemParams);
      this.activity.imageLoader.loadDrawable(this.activity, this.activity.placementId,
          this.activity.imageUrls.get(paramInt),
          new ImageLoadCallback(this, holder));
      layout.addView(holder.image);
      this.viewCache.put(Integer.valueOf(paramInt), layout);
      view = layout;
    }
    return view;
  }

}
