/*
 * Renders the weekly referral-earnings ranking as table rows for the ranking screen, as one
 * implementation of PaiHangTable. createView inflates the header with the day and week tabs, and
 * getUrl and getTitle supply the request path and the screen title. fillTable then runs on the
 * given Handler and appends one row per ranking entry, inserting prize-tier title rows at fixed
 * positions. It also updates the caller's "my rank" text when the current user's uid appears in
 * the list. The class keeps no state, so copy simply returns a fresh instance.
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
import android.widget.Toast;

import com.draletia.wajin.R;
import com.draletia.wajin.util.MyApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhouTuiGuangPaiHang implements PaiHangTable {
	/**
	 * Inflates a standalone title row showing the prize label; if the label view lookup fails, the
	 * exception is printed and the row is still returned.
	 */
	public View buildTitleRow(Context context, String award) {
		LayoutInflater inflater = LayoutInflater.from(context);
		TableRow row = (TableRow) inflater.inflate(R.layout.rankfragment_item_title, null);
		try {
			// 奖品
			TextView textViewAward = (TextView) row.findViewById(R.id.paihangfragment_item_title_award);
			textViewAward.setText(award);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return row;
	}
	/**
	 * Builds one ranking row from a JSON entry; rank is the preformatted label such as "Top.1",
	 * and any exception leaves a partly filled row that is still returned.
	 */
	public View buildRankRow(Context context, JSONObject rowData, String rank) {
		LayoutInflater inflater = LayoutInflater.from(context);
		TableRow row = (TableRow) inflater.inflate(R.layout.rankfragment_item, null);
		try {
			// Json解析
			int uid = rowData.optInt("uid", 0);
			String uidName = rowData.optString("nc", "");
			String weektgsr = rowData.optString("weektgsr", "");
			// 判断是否为""，其中"null"为string类型转化时的值
			String _uidName = (uidName == null || uidName.equals("") || uidName.equals("null")) ? ("" + uid) : uidName;
			String _weektgsr = (weektgsr == null || weektgsr.equals("") || weektgsr.equals("null")) ? ("" + "") : weektgsr;
			// 获得控件
			TextView textViewRank = (TextView) row.findViewById(R.id.paihangfragment_item_rank);
			TextView textViewName = (TextView) row.findViewById(R.id.paihangfragment_item_name);
			TextView textView = (TextView) row.findViewById(R.id.paihangfragment_item_yuangbaojiangli);
			// 设置
			textViewRank.setText(rank);
			textViewName.setText(_uidName);
			textView.setText(_weektgsr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return row;
	}
	/**
	 * The active interval's tab is coloured green, and only the other tab gets the listener, so
	 * clicking switches interval: "0" highlights day and makes week clickable, and anything else
	 * does the reverse.
	 */
	@Override
	public ViewGroup createView(Context context, String interval, View.OnClickListener listener) {
		LayoutInflater inflater = LayoutInflater.from(context);
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.paihangfragment, null);
		TextView textViewDay = (TextView) root.findViewById(R.id.paihangfragment_tabheader_day);
		TextView textViewWeek = (TextView) root.findViewById(R.id.paihangfragment_tabheader_week);
		TextView textViewInvite = (TextView) root.findViewById(R.id.paihangfragment_tabheader_invite);
		textViewInvite.setText("周分成");
		if (interval.trim().equals("0")) {// 日排行，周排行
			textViewDay.setTextColor(context.getResources().getColor(R.color.text_green_color));
			textViewWeek.setTextColor(context.getResources().getColor(R.color.PaiHangTab_textColor));
			textViewWeek.setOnClickListener(listener);
		} else { // 周排行，日排行
			textViewDay.setTextColor(context.getResources().getColor(R.color.PaiHangTab_textColor));
			textViewWeek.setTextColor(context.getResources().getColor(R.color.text_green_color));
			textViewDay.setOnClickListener(listener);
		}
		return root;
	}
	@Override
	public String getUrl() {
		return "linfo!inviteweektop.action";
	}
	@Override
	public String getTitle(Context context) {
		return context.getResources().getString(R.string.tuiguangfragment_weitufenchengphb);
	}
	@Override
	public void fillTable(final Context context, Handler handler, final TableLayout table, final JSONArray rankings,
			final TextView myRankText) {
		// Posting to the handler makes all table mutations happen on that handler's thread,
		// normally the UI thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					// Tier headers precede indices 0, 1, 2, 3, 10 and 20, so entry 0 is the
					// special prize, 3–9 third prize, 10–19 excellence, and 20 onward
					// encouragement; with fewer entries, later headers never appear.
					for (int i = 0; i < rankings.length(); i++) {
						// 添加奖励的标题分隔栏行
						if (i == 0) {
							View titleRow = buildTitleRow(context, "特等奖150元红包");
							table.addView(titleRow);
						}
						if (i == 1) {
							View titleRow = buildTitleRow(context, "一等奖100元红包");
							table.addView(titleRow);
						}
						if (i == 2) {
							View titleRow = buildTitleRow(context, "二等奖50元红包");
							table.addView(titleRow);
						}
						if (i == 3) {
							View titleRow = buildTitleRow(context, "三等奖每人15元红包");
							table.addView(titleRow);
						}
						if (i == 10) {
							View titleRow = buildTitleRow(context, "优秀奖每人10元红包");
							table.addView(titleRow);
						}
						if (i == 20) {
							View titleRow = buildTitleRow(context, "鼓励奖每人5元红包");
							table.addView(titleRow);
						}
						// 添加排名数据行
						JSONObject rowData = null;
						if (isValidIndex(rankings, i)) {
							rowData = rankings.getJSONObject(i);
						}
						if (rowData != null) {
							// myRankText是我的排名, 根据我的用户id -》 rankings中查找是否有我 -》设置到我的排名后面
							Long me = ((MyApp) context.getApplicationContext()).getCurrentUser().getUserId();
							// uid
							long uid = rowData.optLong("uid", 0L);
							if (uid == me.longValue()) {
								myRankText.setText("我的排名:Top." + (i + 1));
							}
						}
						View row = buildRankRow(context, isValidIndex(rankings, i) ? rankings.getJSONObject(i) : null, "Top." + (i + 1));
						table.addView(row);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A non-object entry stops the loop with the data-format Toast; rows already added
					// stay.
					Toast.makeText(context, R.string.server_data_format_illegal, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	/**
	 * Inside fillTable's loop this always holds, because the loop already bounds i by the array
	 * length.
	 */
	public boolean isValidIndex(JSONArray rankings, int index) {
		return index < rankings.length();
	}
	@Override
	public PaiHangTable copy() {
		return new ZhouTuiGuangPaiHang();
	}
}
