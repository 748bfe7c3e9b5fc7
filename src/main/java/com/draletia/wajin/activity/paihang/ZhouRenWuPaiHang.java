/*
 * Builds the weekly task ranking board for PaiHangActivity: createView inflates the table and
 * highlights the week or total tab by rankType, getUrl names the request, and fillTable turns the
 * returned array into rows. Unlike YueZongShouRuPaiHang, fillTable works on the calling thread
 * without posting. It also keeps the tab bar and wires only the tab that is not selected to the
 * listener.
 */
package com.draletia.wajin.activity.paihang;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.draletia.wajin.R;
import com.draletia.wajin.util.MyApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhouRenWuPaiHang implements PaiHangTable {

	// 创建排行榜表头
	public View createTitleRow(Context con, String title) {
		// 加载子布局
		TableRow view = (TableRow) LayoutInflater.from(con).inflate(
				R.layout.table_two_column_title_row, null);
		try {
			((TextView) view.findViewById(R.id.rank_title)).setText(title);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	// 创建数据行
	public View createDataRow(Context con, JSONObject jObj, String rankStr) {
		// uid，nc和shouru
		TableRow view = (TableRow) LayoutInflater.from(con).inflate(
				R.layout.table_paihang_income_row, null);
		try {
			// 从JSON数据中读取uid，nc和shouru
			int uid = jObj.optInt("uid", 0);
			String nc = jObj.optString("nc", "");
			// Income is read from "weekshouru", not "sr" as in YueZongShouRuPaiHang, and falls
			// back to "" when missing.
			String shouru = jObj.optString("weekshouru", "");

			// 如果昵称为空,用uid补上
			nc = nc == null || "".equals(nc) || "null".equals(nc) ? "" + uid
					: nc;
			// 如果收入不存在,给默认值空串
			shouru = shouru == null || "".equals(shouru) || "null".equals(shouru) ? ""
					: shouru;

			// 以下准备填充排行榜数据，包括排行，昵称和收入
			// 获取id
			TextView rankTV = (TextView) view.findViewById(R.id.rank);
			TextView ncTV = (TextView) view.findViewById(R.id.nc);
			TextView srTV = (TextView) view.findViewById(R.id.sr);

			// 设置值
			rankTV.setText(rankStr);
			ncTV.setText(nc);
			srTV.setText(shouru);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	// 排行榜的整体布局
	@Override
	public ViewGroup createView(Context con, String rankType, View.OnClickListener listener) {
		// 加载布局
		ViewGroup tableView = (ViewGroup) LayoutInflater.from(con).inflate(
				R.layout.table_paihang_income, null);

		// 获取布局中的元素
		TextView rankTV = (TextView) tableView.findViewById(R.id.rank_header);
		TextView ncTV = (TextView) tableView.findViewById(R.id.nc_header);

		// 设置标头值
		((TextView) tableView.findViewById(R.id.sr_header)).setText("总收入");
		TextView weekRankBtn = ((TextView) tableView.findViewById(R.id.weekrank_btn));
		TextView totalRankBtn = ((TextView) tableView.findViewById(R.id.totalrank_btn));
		// 跟进rankType设置按钮风格
		if(rankType.trim().equals("0")){ // 0:周排行榜
			weekRankBtn.setTextColor(con.getResources().getColor(R.drawable.text_color_red));
			totalRankBtn.setTextColor(con.getResources().getColor(R.drawable.text_color_white));
			totalRankBtn.setOnClickListener(listener);
		}else{ // 1：总排行榜
			weekRankBtn.setTextColor(con.getResources().getColor(R.drawable.text_color_white));
			totalRankBtn.setTextColor(con.getResources().getColor(R.drawable.text_color_red));
			weekRankBtn.setOnClickListener(listener);
		}
		return tableView;
	}

	// 获取填充排行榜信息的URL地址
	@Override
	public String getUrl() {
		return "linfo!taskweektop.action";
	}

	// 获取表头标题
	@Override
	public String getTitle(Context con) {
		return con.getResources().getString(R.string.week_task_ranking);
	}

	@Override
	public void fillTable(final Context con, final Handler handler,
			final TableLayout layout, final JSONArray rankingArray,
			final TextView titleV) {

		try {
			// Runs directly on the caller's thread. PaiHangActivity calls it from inside a
			// Runnable posted to its Handler, so the rows are added on that thread.
			for (int i = 0; i < rankingArray.length(); i++) {
				// Headers go before indexes 0, 1, 2, 3, 10 and 20. Top.4 to Top.10 and Top.11 to
				// Top.20 each share one header, and every rank from Top.21 on falls under the last
				// one.
				if (i == 0) {
					View headV = createTitleRow(con, "特等奖150元红包");
					layout.addView(headV);
				} else if (i == 1) {
					View headV = createTitleRow(con, "一等奖100元红包");
					layout.addView(headV);
				} else if (i == 2) {
					View headV = createTitleRow(con, "二等奖50元红包");
					layout.addView(headV);
				} else if (i == 3) {
					View headV = createTitleRow(con, "三等奖每人15元红包");
					layout.addView(headV);
				} else if (i == 10) {
					View headV = createTitleRow(con, "优秀奖每人10元红包");
					layout.addView(headV);
				} else if (i == 20) {
					View headV = createTitleRow(con, "鼓励奖每人5元红包");
					layout.addView(headV);
				} 

				JSONObject rankItem = hasItemAt(rankingArray, i) ? rankingArray.getJSONObject(i) : null;
				// 判断是否能找到自己的排名
				if (rankItem != null) {
					Long userID = ((MyApp) con.getApplicationContext()).getCurrentUser().getUserId();
					// The uid read defaults to 0 when absent. A match rewrites the caller's label
					// to the 1-based rank: index 4 shows "Top.5".
					if (rankItem.optLong("uid", 0) == userID) {
						titleV.setText("我的排名:Top." + (i + 1));
					}
				}

				// 创建一行表格
				View rankView = createDataRow(con,hasItemAt(rankingArray, i) ? rankingArray.getJSONObject(i): null, "Top." + (i + 1));
				layout.addView(rankView);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A JSONException is rethrown unchecked. In PaiHangActivity.onSuccess it lands in the
			// catch for Exception, which shows the data-format Toast.
			throw new RuntimeException();
		}
	}

	public boolean hasItemAt(JSONArray rankingArray, int idx) {
		return idx < rankingArray.length();
	}

	@Override
	public PaiHangTable copy() {
		// The class has no fields, so a new instance is a full copy.
		return new ZhouRenWuPaiHang();
	}

}
