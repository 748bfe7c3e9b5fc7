/*
 * Turns one server JSON row into a four-cell line of a paged record list: the first cell joins a
 * looked-up code with an account, then a short date, a formatted amount and a looked-up status. It
 * also supplies the header layout and the request action, so JiluActivity can fetch, head and fill
 * this list.
 */
package com.draletia.wajin.activity.jilu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draletia.wajin.R;
import com.draletia.wajin.util.CodeRewardTable;
import com.draletia.wajin.util.FormatUtil;
import com.draletia.wajin.util.SmallCodeTable;

import org.json.JSONException;
import org.json.JSONObject;

public class DuihuanJiluTable implements IJiluTable {
	
	@Override
	public String getTitle(Context context) {
		return context.getResources().getString(R.string.duihuan_jilu);
	}

	@Override
	public View createItemView(Context context, JSONObject row) {
		ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context)
				.inflate(R.layout.jilu_table_item, null);
		try {
			((TextView) viewGroup.getChildAt(0)).setText(CodeRewardTable.lookup(row.getString("dhlx")) +"-"+ row.getString("dhacc"));
			((TextView) viewGroup.getChildAt(1)).setText(FormatUtil.formatDate(row.getLong("dhtime"), "yy/MM/dd"));
			((TextView) viewGroup.getChildAt(2)).setText(FormatUtil.formatCount(row.getLong("dhje")));
			((TextView) viewGroup.getChildAt(3)).setText(SmallCodeTable.lookup(row.getString("dhzt")));
			// The shared item layout is trimmed to the four cells filled above, so extra cells
			// beyond index 3 never show.
			while(viewGroup.getChildCount() > 4) {
				viewGroup.removeViewAt(4);
			}
		} catch (JSONException e) {
			// A missing or mistyped field stops filling at that cell, and the trim loop is
			// skipped, so the returned row keeps its untouched and extra cells.
			e.printStackTrace();
		}
		return viewGroup;
	}

	@Override
	public ViewGroup createHeaderView(Context context) {
		return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.duihuan_jilu_table_header, null);
	}

	@Override
	public String getApiAction() {
		return "linfo!convert.action";
	}

}
