/*
 * Supplies the rows of RLA's list. Each row is a RelativeLayout built in code, holding an icon,
 * title, subtitle, arrow and a coloured bar, and filled from the AppWallAdInfo at its position.
 * Built rows are stored in viewCache by position and returned as they are on later calls. Icons
 * load through ImageCache and reach the row through HolderIconCallback.
 */
package com.ad.recommend.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ad.recommend.manage.ReDictory;
import com.ad.view.builder.model.ad.bean.AppWallAdInfo;
import com.ad.view.builder.drawable.DensityUtil;
import com.ad.view.builder.drawable.ImageCache;
import com.ad.view.builder.drawable.ResourceLoader;
import com.ad.view.builder.text.StringConstants;

import java.util.HashMap;
import java.util.List;

public class RecommendAdapter extends BaseAdapter {

	/**
	 * Maps each position to its built row. A row is built once per position and never rebuilt, so
	 * getView ignores the recycled view passed in. Text, icon and bar colour reflect the item as
	 * it was at first build.
	 */
	private HashMap<Integer, View> viewCache = new HashMap<Integer, View>();
	private Context context;
	/**
	 * The same list RLA appends to, so getCount follows appended items once RLA calls
	 * notifyDataSetChanged.
	 */
	private List<AppWallAdInfo> items;
	
	public RecommendAdapter(Context context, List<AppWallAdInfo> items) {
		this.context = context;
		this.items = items;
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

	public View getView(final int position, View view, ViewGroup viewgroup) {
		// Only the cache decides whether a row is built or returned.
		View convertView = viewCache.get(position);
		AppWallAdInfo info = items.get(position);
		if (convertView == null) {
			final ViewHolder holder = new ViewHolder();
			RelativeLayout layout = new RelativeLayout(context);
			layout.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,
							66.0F)));
			layout.setBackgroundColor(0);
			holder.icon = new ImageView(context);
			// Ids 39312 to 39315 serve as anchors for the RelativeLayout rules below. The title
			// and subtitle are placed relative to the icon and the arrow.
			holder.icon.setId(39312);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					DensityUtil.dip2px(context, 40.0F),
					DensityUtil.dip2px(context, 40.0F));
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.setMargins(DensityUtil.dip2px(context,
					13.3F), 0, 0, 0);
			holder.icon.setLayoutParams(params);

			holder.arrow = new ImageView(context);
			holder.arrow.setId(39313);
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
					DensityUtil.dip2px(context, 10.6f), DensityUtil.dip2px(context,
							18.6f));
			params2.addRule(RelativeLayout.CENTER_VERTICAL);
			params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params2.setMargins(0, 0,
					DensityUtil.dip2px(context, 13.3F),
					0);
			holder.arrow.setLayoutParams(params2);

			holder.title = new TextView(context);
			holder.title.setId(39314);
			RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The title sits between the icon and the arrow, top-aligned with the icon.
			params3.addRule(RelativeLayout.LEFT_OF, 39313);
			params3.addRule(RelativeLayout.RIGHT_OF, 39312);
			params3.addRule(RelativeLayout.ALIGN_TOP, 39312);
			params3.setMargins(DensityUtil.dip2px(context,
					13.3F), DensityUtil.dip2px(
					context, 2.0F), DensityUtil.dip2px(context,
					13.3F), 0);

			holder.title.setLayoutParams(params3);
			holder.title.setSingleLine(true);
			holder.title.setTextColor(Color.rgb(76, 76, 76));
			holder.title.setTextSize(18.6f);

			holder.subtitle = new TextView(context);
			holder.subtitle.setId(39315);
			RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params4.addRule(RelativeLayout.LEFT_OF, 39313);
			params4.addRule(RelativeLayout.RIGHT_OF, 39312);
			// The subtitle sits below the title and keeps the same horizontal span.
			params4.addRule(RelativeLayout.BELOW, 39314);
			params4.setMargins(DensityUtil.dip2px(context,
					13.3F), 0,
					DensityUtil.dip2px(context,
							13.3F), 0);

			holder.subtitle.setLayoutParams(params4);
			holder.subtitle.setSingleLine(true);
			holder.subtitle.setTextSize(12f);
			holder.subtitle.setTextColor(Color.rgb(102, 102, 102)); // 666666

			holder.colorBar = new ImageView(context);
			RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
					DensityUtil.dip2px(context, 4.0F), RelativeLayout.LayoutParams.MATCH_PARENT);
			params5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			holder.colorBar.setLayoutParams(params5);

			layout.addView(holder.icon);
			layout.addView(holder.arrow);
			layout.addView(holder.title);
			layout.addView(holder.subtitle);
			layout.addView(holder.colorBar);
			
			// Without an icon URL no load starts and the icon stays blank.
			if (info.getIcon() != null) {
				ImageCache
						.getInstance()
						.loadDrawable(
								context,
								ReDictory.getInstance().getAppKeyOrDefault(),
								info.getIcon(),
								new HolderIconCallback(this, holder));
			}

			holder.arrow.setBackgroundDrawable(ResourceLoader
					.loadDrawableFromAssets(context, StringConstants.ARROW_DRAWABLE));
			holder.title.setText(info.getAppName());
			holder.subtitle.setText(info.getRecommend());
			// The bar colour repeats every 7 rows. Position 9 gives 9 % 7 = 2, which is the third
			// colour.
			switch (position % 7) {
			case 0:
				holder.colorBar.setBackgroundColor(Color.rgb(230, 69, 74));
				break;
			case 1:
				holder.colorBar.setBackgroundColor(Color.rgb(230, 163, 69));
				break;
			case 2:
				holder.colorBar.setBackgroundColor(Color.rgb(229, 230, 69));
				break;
			case 3:
				holder.colorBar.setBackgroundColor(Color.rgb(69, 230, 69));
				break;
			case 4:
				holder.colorBar.setBackgroundColor(Color.rgb(69, 230, 176));
				break;
			case 5:
				holder.colorBar.setBackgroundColor(Color.rgb(69, 122, 230));
				break;
			case 6:
				holder.colorBar.setBackgroundColor(Color.rgb(176, 69, 230));
				break;
			default:
				break;
			}
			// Cached before returning, so later calls for this position skip the build.
			viewCache.put(position, layout);
			return layout;
		} else {
			return convertView;
		}
	}

}
