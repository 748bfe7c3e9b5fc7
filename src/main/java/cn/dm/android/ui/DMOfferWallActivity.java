package cn.dm.android.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dm.android.data.DataManager;
import cn.dm.android.data.listener.CheckPointListener;
import cn.dm.android.data.listener.OfferListListener;
import cn.dm.android.data.listener.OfferObjectListener;
import cn.dm.android.data.db.PreferenceHelper;
import cn.dm.android.model.AOWObject;
import cn.dm.android.model.ErrorInfo;
import cn.dm.android.model.Point;
import cn.dm.android.tools.NetworkUtil;
import cn.dm.download.DownloadManager;
import cn.dm.download.bean.AppInfo;

import java.util.List;

/**
 * The offer wall screen that DMOfferWall.showOfferWall opens: the user's points above a pager of the
 * offer list and the task list; a tapped offer is reported and its app downloaded.
 */
public class DMOfferWallActivity extends Activity {
	TextView pointsView;
	PageViewHolder holder;
	private final boolean[] ended = new boolean[2];
	private final boolean[] loading = new boolean[2];
	private final String[] tr = {"", ""};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		pointsView = new TextView(this);
		root.addView(pointsView);
		holder = new PageViewHolder(this);
		root.addView(holder.pager, new LinearLayout.LayoutParams(-1, -1));
		setContentView(root);
		for (int i = 0; i < 2; i++) {
			final int page = i;
			holder.lists[i].setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int state) {
				}

				@Override
				public void onScroll(AbsListView view, int first, int visible, int total) {
					if (total > 0 && first + visible >= total) {
						load(page);
					}
				}
			});
			holder.lists[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					open(holder.items.get(page).get(position), tr[page]);
				}
			});
			load(i);
		}
		DataManager.getInstance(this).checkPoints(new CheckPointListener() {
			@Override
			public void onResponse(Point point) {
				pointsView.setText("积分: " + point.point);
			}

			@Override
			public void onError(ErrorInfo info) {
				pointsView.setText(info.message);
			}
		});
	}

	void load(final int page) {
		if (ended[page] || loading[page]) {
			return;
		}
		loading[page] = true;
		OfferListListener listener = new OfferListListener() {
			@Override
			public void onResponse(List<AOWObject> list, boolean isEnd, String t) {
				loading[page] = false;
				ended[page] = isEnd || list == null || list.isEmpty();
				tr[page] = t;
				if (list != null) {
					holder.add(page, list);
				}
			}

			@Override
			public void onError(ErrorInfo info) {
				loading[page] = false;
				ended[page] = true;
				PreferenceHelper.showToast(DMOfferWallActivity.this, info.message);
			}
		};
		int index = holder.items.get(page).size();
		if (page == 0) {
			DataManager.getInstance(this).getOfferList(listener, index);
		} else {
			DataManager.getInstance(this).getTaskList(listener, index);
		}
	}

	void open(AOWObject offer, String t) {
		DataManager.getInstance(this).report("click", t);
		DataManager.getInstance(this).fetchOfferDetail(offer.id, new OfferObjectListener() {
			@Override
			public void onResponse(AOWObject detail) {
				if (detail == null) {
					return;
				}
				final AppInfo app = new AppInfo();
				app.setAppId(detail.id);
				app.setAppName(detail.name);
				app.setAppDescription(detail.description);
				app.setPackageName(detail.packageName);
				app.setDownloadUrl(detail.downloadUrl);
				app.setLogoUrl(detail.logoUrl);
				app.setSize(detail.size);
				if (NetworkUtil.isMobileNetwork(DMOfferWallActivity.this)) {
					NetworkUtil.showMobileDataDialog(DMOfferWallActivity.this, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							DownloadManager.getInstance(DMOfferWallActivity.this).startTask(DMOfferWallActivity.this, app);
						}
					});
				} else {
					DownloadManager.getInstance(DMOfferWallActivity.this).startTask(DMOfferWallActivity.this, app);
				}
			}

			@Override
			public void onError(ErrorInfo info) {
				PreferenceHelper.showToast(DMOfferWallActivity.this, info.message);
			}
		});
	}
}
