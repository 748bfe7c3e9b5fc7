/*
 * Lists ads with a select toggle per row and downloads the toggled ones. selectionMap holds one
 * Boolean per position. The constructor seeds it from the select mode, ToggleClickListener flips
 * entries, getView reads it to choose the selected or unselected drawable, and downloadSelected
 * reads it to start downloads. Rows are recycled through convertView with a SelectableViewHolder
 * in the tag, so each per-item value is set again on every bind.
 */
package com.ad.recommend.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ad.recommend.manage.ReDictory;
import com.ad.view.builder.model.ad.bean.AppWallAdInfo;
import com.ad.view.builder.util.AdDownloadManager;
import com.ad.view.builder.drawable.DensityUtil;
import com.ad.view.builder.drawable.ImageCache;
import com.ad.view.builder.drawable.ResourceLoader;
import com.ad.view.builder.text.StringConstants;

import java.util.HashMap;
import java.util.List;

public class SelectableAdapter extends BaseAdapter {

	private HashMap<Integer, View> viewCache = new HashMap<Integer, View>();
	/**
	 * Package-private so ToggleClickListener can read it. getView and the listener unbox its
	 * values, so every position shown needs an entry; the constructor seeds one per item.
	 */
	HashMap<Integer, Boolean> selectionMap = new HashMap<Integer, Boolean>();
	private Context context;
	private List<AppWallAdInfo> items;
	/**
	 * 1 preselects items that have a bound ad; any other value starts with nothing selected.
	 */
	private int selectMode;

	public SelectableAdapter(Context context, List<AppWallAdInfo> items, int selectMode) {
		this.context = context;
		this.items = items;
        this.selectMode = selectMode;
        if (this.selectMode == 1) {
        	// preselect items that have a bound ad
        	for (int i=0; i<items.size(); i++) {
        		// For example, bound flags [1, 0, 2] start as [true, false, false]; only a flag
        		// equal to 1 selects.
        		int target = items.get(i).getHasBoundAd() == 1 ? 1 : 0;
        		setSelected(i, target == 1);
        	}
        	
        } else {
        	for (int i=0; i<items.size(); i++) {
        		setSelected(i, false);
        	}
        }
	}

	/**
	 * Starts a download, with the constant 5 and the app key, for each selected item. Returns at
	 * once when items is null or empty or context is null.
	 */
	public void downloadSelected() {
		if (items == null || items.size() == 0 || context == null) {
			return;
		}

		// Walks keys 0 to selectionMap.size() - 1, so it relies on the keys running contiguously
		// from 0 as the constructor seeds them.
		for (int i=0; i<selectionMap.size(); i++) {
			if (selectionMap.get(i)) {
				AdDownloadManager.getInstance(context).startDownload(
						5,
						ReDictory.getInstance().getAppKeyOrDefault(),
						items.get(i), null);
			}
		}
	}

	/**
	 * Only updates the map. The caller must notify the adapter to repaint, as ToggleClickListener
	 * does.
	 */
	public void setSelected(Integer id, Boolean isSelected) {
		selectionMap.put(id, isSelected);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int i) {
		return items.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(final int position, View convertView,
			ViewGroup viewgroup) {
		final AppWallAdInfo info = items.get(position);
		final SelectableViewHolder holder;
		// A new row is built only when Android has none to reuse. A reused row brings its holder
		// back from its tag.
		if (convertView == null) {
			holder = new SelectableViewHolder();
			final RelativeLayout layout = new RelativeLayout(context);
			layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 66.0F)));
			layout.setBackgroundColor(0);
			holder.icon = new ImageView(context);
			holder.icon.setId(39312);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					DensityUtil.dip2px(context, 40.0F), DensityUtil.dip2px(context, 40.0F));
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.setMargins(DensityUtil.dip2px(context, 13.3F), 0, 0, 0);
			holder.icon.setLayoutParams(params);

			holder.detailButton = new TextView(context);
			holder.detailButton.setId(39313);
			// The detail button, id 39313, is pinned to the right edge with a 13.3dp margin.
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 44.0F), DensityUtil.dip2px(context, 21.3f));
			params2.addRule(RelativeLayout.CENTER_VERTICAL);
			params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params2.setMargins(0, 0, DensityUtil.dip2px(context, 13.3F), 0);
			holder.detailButton.setLayoutParams(params2);
			holder.detailButton.setText("\u8be6\u60c5");
			holder.detailButton.setTextSize(10.6f);
			holder.detailButton.setTextColor(Color.rgb(0xff, 0xff, 0xff));
			holder.detailButton.setBackgroundColor(Color.rgb(83, 189, 76));
			holder.detailButton.setGravity(Gravity.CENTER);
			
			holder.selectButton = new TextView(context);
			// The toggle, id 39316, sits left of the detail button. Title and subtitle end at the
			// toggle's left edge.
			holder.selectButton.setId(39316);
			RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 42.6f), DensityUtil.dip2px(context, 42.6f));
			params5.addRule(RelativeLayout.CENTER_VERTICAL);
			params5.addRule(RelativeLayout.LEFT_OF, 39313);
			holder.selectButton.setLayoutParams(params5);

			holder.title = new TextView(context);
			holder.title.setId(39314);
			RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params3.addRule(RelativeLayout.LEFT_OF, 39316);
			params3.addRule(RelativeLayout.RIGHT_OF, 39312);
			params3.addRule(RelativeLayout.ALIGN_TOP, 39312);
			params3.setMargins(DensityUtil.dip2px(context, 13.3F), DensityUtil.dip2px(context, 2.0F), 0, 0);

			holder.title.setLayoutParams(params3);
			holder.title.setSingleLine(true);
			holder.title.setTextColor(Color.rgb(76, 76, 76));
			holder.title.setTextSize(18.6f);

			holder.subtitle = new TextView(context);
			holder.subtitle.setId(39315);
			RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params4.addRule(RelativeLayout.LEFT_OF, 39316);
			params4.addRule(RelativeLayout.RIGHT_OF, 39312);
			params4.addRule(RelativeLayout.BELOW, 39314);
			params4.setMargins(DensityUtil.dip2px(context, 13.3F), 0, 0, 0);

			holder.subtitle.setLayoutParams(params4);
			holder.subtitle.setSingleLine(true);
			holder.subtitle.setTextSize(12f);
			holder.subtitle.setTextColor(Color.rgb(102, 102, 102)); // 666666

			layout.addView(holder.icon);
			layout.addView(holder.detailButton);
			layout.addView(holder.selectButton);
			layout.addView(holder.title);
			layout.addView(holder.subtitle);

			convertView = layout;
			convertView.setTag(holder);
		} else {
			holder = (SelectableViewHolder) convertView.getTag();
		}
		// The position is stored in the tag, so the listener toggles whichever item this row shows
		// now, even after reuse.
		holder.selectButton.setTag(position);
		holder.selectButton.setOnClickListener(new ToggleClickListener(this));
		// 显示，取消按钮
		if (selectionMap.get(position)) {
			holder.selectButton
					.setBackgroundDrawable(ResourceLoader
							.loadDrawableFromAssets(context, StringConstants.SELECTED_DRAWABLE));
		} else {
			holder.selectButton
					.setBackgroundDrawable(ResourceLoader
							.loadDrawableFromAssets(context, StringConstants.UNSELECTED_DRAWABLE));
		}
		
		// A reused row drops the icon of the item it showed before.
		holder.icon.setBackgroundDrawable(null);
		// Clearing the tag detaches any pending ImageViewCallback from the previous item. The new
		// callback sets itself as the tag, and only the callback matching the tag may paint.
		holder.icon.setTag(null);
		if (info.getIcon() != null) {
			ImageView icon = holder.icon;
			ImageCache
					.getInstance()
					.loadDrawable(
							context,
							ReDictory.getInstance().getAppKeyOrDefault(),
							info.getIcon(),
							new ImageViewCallback(this, icon));
		}
		// Text is set on every bind for the same reuse reason.
		holder.title.setText(info.getAppName());
		holder.subtitle.setText(info.getRecommend());
		return convertView;
	}
}
