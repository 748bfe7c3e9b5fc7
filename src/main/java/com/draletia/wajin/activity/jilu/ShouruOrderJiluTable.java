/*
 * Builds a ranking list in which each row's position comes from the order rows are created, not
 * from the row data. createHeaderView keeps the header it inflates so that createItemView can
 * write the current user's position into it when that user's row appears.
 */
package com.draletia.wajin.activity.jilu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draletia.wajin.R;
import com.draletia.wajin.util.MyApp;

import org.json.JSONException;
import org.json.JSONObject;

public class ShouruOrderJiluTable implements IJiluTable {

	/**
	 * Set only by createHeaderView; createItemView dereferences it, so the header must be created
	 * first, as JiluActivity does in onCreate.
	 */
	private ViewGroup headerView;
	/**
	 * Counts rows since this object was made, so ranks keep running across appended pages: the
	 * first row of a second page of 10 is Top11.
	 */
	private int rank = 0;
	
	@Override
	public String getTitle(Context context) {
		return context.getResources().getString(R.string.shouru_paihang_jilu);
	}

	@Override
	public View createItemView(Context context, JSONObject row) {
		rank++;
		ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context)
				.inflate(R.layout.jilu_table_item, null);
		try {
			long userId = row.getLong("uid");
			// Matching the logged-in user's id writes this rank into the header's position text.
			if(userId == ((MyApp) context.getApplicationContext()).getCurrentUser().getUserId()) {
				((TextView) headerView.findViewById(R.id.draletia_job_jilu_pos)).setText("我的排名："+rank);
			}
			
			((TextView) viewGroup.getChildAt(0)).setText("Top"+rank);
			
			String nick = row.getString("nc");
			// An empty nickname shows the user id instead.
			if(nick == null || nick.equals("")) {
				((TextView) viewGroup.getChildAt(1)).setText(userId+"");
			} else {
				((TextView) viewGroup.getChildAt(1)).setText(nick);
			}
			((TextView) viewGroup.getChildAt(2)).setText(""+row.getLong("sr"));
			while(viewGroup.getChildCount() > 3) {
				viewGroup.removeViewAt(3);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return viewGroup;
	}

	@Override
	public ViewGroup createHeaderView(Context context) {
		headerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.shouru_paihang_jilu_table_header, null);
		return headerView;
	}

	@Override
	public String getApiAction() {
		return "linfo!intop.action";
	}

}
