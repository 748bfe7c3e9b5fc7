/*
 * Shows a loading view and asks FilterResultHandler for ads for the column and page. Once
 * RviewHandler delivers the list, the loading view is replaced by a ListView of those apps ending
 * in an RFloorView footer. Tapping an app row opens its detail screen and reports it to ReDictory,
 * and tapping the footer opens the app wall. refresh forwards to the adapter's downloadSelected.
 */
package com.ad.recommend.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ad.recommend.adapter.SelectableAdapter;
import com.ad.recommend.util.IntentFactory;
import com.ad.recommend.manage.ReDictory;
import com.ad.recommend.handler.FilterResultHandler;
import com.ad.view.builder.model.ad.bean.AppWallAdInfo;
import com.ad.view.builder.drawable.DensityUtil;
import com.ad.view.builder.drawable.ResourceLoader;
import com.ad.view.builder.text.StringConstants;

import java.util.List;

public class Rview extends RelativeLayout implements AdapterView.OnItemClickListener {
	private static final String className = Rview.class.getName();

	private ListView listView;
	private SelectableAdapter adapter;
	private ImageView footerImage;
	private RlodingView loadingView;

	private RLoadfailview loadFailView;

	private Handler handler = new RviewHandler(this);
	private Context context;

	private int columnId;
	private int pageNo;

	public Rview(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public Rview(Context context, int columnid, int pageNo) {
		super(context);
		this.context = context;
		// pageNo and columnId are set before initViews because it sends them with the ad request;
		// the other constructors leave both at 0.
		this.pageNo = pageNo;
		columnId = columnid;
		initViews();
	}

	public Rview(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public Rview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public void refresh() {
		if (adapter != null) {
			adapter.downloadSelected();
		}
	}

	private void initViews() {
		addView(getLoadingView(context));
		listView = new ListView(context);
		listView.setId(110);
		listView.setCacheColorHint(0);
		listView.setDivider(ResourceLoader.loadDrawableFromAssets(context,
				StringConstants.constant68));
		listView.setDividerHeight(DensityUtil.dip2px(context, 1));
		listView.setOnItemClickListener(this);
		loadFailView = new RLoadfailview(context);
		// handler is already set here because field initializers run before the constructor body;
		// the reply arrives later through RviewHandler.
		FilterResultHandler.getInstance(context).requestAds(columnId,
				pageNo, 1, handler);
		footerImage = new ImageView(context);
		AbsListView.LayoutParams new_params = new ListView.LayoutParams(-1, -2);
		footerImage.setLayoutParams(new_params);
		footerImage.setBackgroundDrawable(ResourceLoader.loadDrawableFromAssets(
				context, StringConstants.constant179));
	}

	private View getLoadingView(Context context) {
		if (loadingView == null) {
			loadingView = new RlodingView(context);
		}
		// Reuses the existing loading view; showAppList clears the field so a later call builds a
		// fresh one.
		return loadingView;
	}

	final void showAppList(List<AppWallAdInfo> infoList) {
		// Removing the loading view detaches it, which cancels its animation timer.
		removeAllViews();
		loadingView = null;
		RFloorView floorView = new RFloorView(context);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 72));
		floorView.setLayoutParams(params);
		listView.addFooterView(floorView);
		listView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, 66 * infoList.size() + 72)));
		adapter = new SelectableAdapter(context, infoList, columnId);
		listView.setAdapter(adapter);
		this.addView(listView);
	}

	final void clearViews() {
		this.removeAllViews();
	}

	final void onLoadFailed() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the last row is the footer view
		if (position + 1 < parent.getAdapter().getCount()) {
			AppWallAdInfo info = (AppWallAdInfo) parent.getAdapter().getItem(position);
			Intent intent = IntentFactory.createDetailIntent(context,
					info, ReDictory.getInstance().getAppKeyOrDefault(), 5);
			context.startActivity(intent);
			ReDictory.getInstance().onAdShown(info);
		} else {
			Intent intent = IntentFactory.createAppWallIntent(context);
			context.startActivity(intent);
		}
	}
}
