/*
 * Turns one server JSON row into a three-cell line: a channel label looked up from a code, a short
 * date and a raw count. It supplies its own header layout and request action for JiluActivity.
 */
package com.draletia.wajin.activity.jilu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draletia.wajin.R;
import com.draletia.wajin.util.ChannelCodeTable;
import com.draletia.wajin.util.FormatUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JobJiluTable implements IJiluTable {
	
	@Override
	public String getTitle(Context context) {
		return context.getResources().getString(R.string.job_jilu);
	}

	@Override
	public View createItemView(Context context, JSONObject row) {
		ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.jilu_table_item, null);
		try {
			((TextView) viewGroup.getChildAt(0)).setText(ChannelCodeTable.lookup(row.getString("rwlx")));
			((TextView) viewGroup.getChildAt(1)).setText(FormatUtil.formatDate(row.getLong("rwtime"), "yy/MM/dd"));
			((TextView) viewGroup.getChildAt(2)).setText(row.getLong("rwsr")+"");
			// Cells past index 2 of the shared item layout are removed so only the three filled
			// cells show.
			while(viewGroup.getChildCount() > 3) {
				viewGroup.removeViewAt(3);
			}
		} catch (JSONException e) {
			// On a bad field the remaining cells keep their layout defaults and the trim loop is
			// skipped.
			e.printStackTrace();
		}
		return viewGroup;
	}

	@Override
	public ViewGroup createHeaderView(Context context) {
		return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.job_jilu_table_header, null);
	}

	@Override
	public String getApiAction() {
		return "linfo!task.action";
	}

}
