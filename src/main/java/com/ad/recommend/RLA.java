/*
 * Runs the recommended-apps list screen, built entirely in code. onCreate builds a title bar, then
 * loadData adds a loading view and requests page 0 from ResultDispatcher, passing ListHandler. The
 * replies come back through ListHandler as showItems, showLoadFailed, appendItems, finishLoadMore
 * or onNoData. onLoadMore, the LoadMoreListener callback, requests the page stored under
 * KEY_LAST_AD_ID. Tapping a row opens that ad's detail screen. The first successful load creates
 * items, adapter and listView, which the later append and load-more paths use.
 */
package com.ad.recommend;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ad.recommend.adapter.RecommendAdapter;
import com.ad.recommend.handler.ResultDispatcher;
import com.ad.recommend.util.IntentFactory;
import com.ad.recommend.manage.ReDictory;
import com.ad.recommend.view.RLoadfailview;
import com.ad.recommend.view.RlodingView;
import com.ad.view.builder.activity.BaseActivity;
import com.ad.view.builder.model.ad.bean.AppWallAdInfo;
import com.ad.view.builder.drawable.DensityUtil;
import com.ad.view.builder.drawable.ResourceLoader;
import com.ad.view.builder.text.StringConstants;
import com.ad.view.builder.view.LV;
import com.ad.view.builder.view.LoadMoreListener;

import java.util.List;

public class RLA extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, LoadMoreListener {

	private LV listView;
	private RecommendAdapter adapter;
	private LinearLayout container;
	private Button backButton; // 后退按钮
	private TextView titleView; // 标题
	private List<AppWallAdInfo> items;
	private RlodingView loadingView;
	private RLoadfailview failView;
	private static final int LOAD_FAILED_VIEW_ID = 222;
	
	/**
	 * Built with this activity so ListHandler can call the methods below. Every requestAds call is
	 * given this same handler.
	 */
	private Handler handler = new ListHandler(this);

	/**
	 * initial the view
	 */
	private void initView() {
		// The vertical root holds the title bar first. loadData then adds the loading view below
		// it, and the list or the failure view later takes its place.
		container = new LinearLayout(this);
		LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		container.setLayoutParams(lparam);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setBackgroundColor(Color.rgb(242, 242, 242));

		RelativeLayout title = new RelativeLayout(this);
		title.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(this, 48.0F)));
		title.setBackgroundColor(Color.rgb(84, 188, 77));

		backButton = new Button(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(this, 48.0F), DensityUtil.dip2px(this, 48.0F));
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton.setLayoutParams(params);
		backButton.setBackgroundDrawable(ResourceLoader
				.loadDrawableFromAssets(this, StringConstants.BACK_BUTTON_DRAWABLE));
		// Clicks go to onClick, which tells the back button apart from the failure view by
		// identity.
		backButton.setOnClickListener(this);

		titleView = new TextView(this);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		titleView.setLayoutParams(params2);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(18.6f);
		titleView.setSingleLine();
		titleView.setGravity(Gravity.CENTER);
		// valueOf("END") resolves to TruncateAt.END, so a long title ends in an ellipsis.
		titleView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		titleView.setText(StringConstants.RECOMMEND_TITLE);

		title.addView(backButton);
		title.addView(titleView);

		container.addView(title);

		// The container is made the content view before loadData adds the loading view to it.
		setContentView(container);

		loadData();
	}

	/**
	 * Replaces the loading view with a failure view carrying LOAD_FAILED_VIEW_ID. Tapping it
	 * removes the view and runs loadData again.
	 */
	final void showLoadFailed(List<AppWallAdInfo> items) {
		container.removeView(loadingView);
		failView = new RLoadfailview(this);
		failView.setId(LOAD_FAILED_VIEW_ID);
		failView.setOnClickListener(this);
		container.addView(failView);
	}

	/**
	 * Builds the list after the first successful load. this.items and the adapter share the same
	 * list object, so appendItems can grow it in place. An arg1 of 1 switches load-more off, for
	 * example when the first page is also the last; any other value leaves it on.
	 */
	final void showItems(List<AppWallAdInfo> items, int hasMore) {
		this.items = items;
		listView = new LV(this);
		listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		listView.setCacheColorHint(0);
		listView.setDivider(ResourceLoader.loadDrawableFromAssets(this,
				StringConstants.LIST_DIVIDER_DRAWABLE));
		listView.setDividerHeight(DensityUtil.dip2px(this, 2.0F));

		listView.setOnItemClickListener(this);
		listView.setCanLoadMore(true);
		listView.setLoadMoreListener(this);
		
		adapter = new RecommendAdapter(this, this.items);
		listView.setAdapter(adapter);

		container.addView(listView);
		container.removeView(loadingView);
		if (hasMore == 1) {
			listView.setCanLoadMore(false);
		}
	}

	final void finishLoadMore(List<AppWallAdInfo> items) {
		listView.onLoadComplete();
	}

	/**
	 * Adds the new items to the list the adapter already holds, then notifies the adapter so the
	 * rows update. An arg1 of 1 switches load-more off; otherwise the load-more round is
	 * completed. This needs showItems to have run first, because showItems creates items, adapter
	 * and listView.
	 */
	final void appendItems(List<AppWallAdInfo> items, int hasMore) {
		this.items.addAll(items);
		adapter.notifyDataSetChanged();
		if (hasMore == 1) {
			listView.setCanLoadMore(false);
		} else {
			listView.onLoadComplete();
		}
	}

	private void loadData() {
		// A new loading view is added on each call, including retries from the failure view.
		loadingView = new RlodingView(this);
		container.addView(loadingView);
		// Always page 0 with false here; onLoadMore passes the stored page with true.
		ResultDispatcher.getInstance().requestAds(0, false, handler);
	}

	final void onNoData(List<AppWallAdInfo> con) {
	}

	@Override
	public void onLoadMore() {
		// Reads the last page from userStore using Gson's Integer type. With nothing stored, page
		// stays null and becomes 0, giving requestAds(0, true, handler).
		Integer page = (Integer) ReDictory.getInstance().userStore.getValue(
				StringConstants.KEY_LAST_AD_ID,
				new IntegerTypeToken(this).getType());
		if (page == null) {
			page = 0;
		}
		ResultDispatcher.getInstance().requestAds(page, true, handler);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v.getId() == LOAD_FAILED_VIEW_ID) {
			container.removeView(failView);
			loadData();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView builds the screen and starts the first load.
		initView();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position,
			long id) {
		// The item is read from the adapter, which holds this.items. When the item is non-null,
		// the detail screen opens with the app key and the constant 5, and the ad is then reported
		// as shown.
		AppWallAdInfo info = (AppWallAdInfo) adapterView.getAdapter().getItem(
				position);
		if (info != null) {
			startActivity(IntentFactory.createDetailIntent(this, info, ReDictory.getInstance()
					.getAppKeyOrDefault(), 5));
			ReDictory.getInstance().onAdShown(info);
		}
	}
}
