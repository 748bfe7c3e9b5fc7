/*
 * Builds an invitation record list for one level out of six, given at construction. The level is
 * shown in the title and sent in the request action. The header marks the current level as plain
 * text and makes every other level a link that opens a fresh JiluActivity for that level and
 * closes the current one.
 */
package com.draletia.wajin.activity.jilu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draletia.wajin.R;
import com.draletia.wajin.util.FormatUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class YaoqingJiluTable implements IJiluTable {

	/**
	 * Defaults to 1 for the no-argument constructor.
	 */
	private int level = 1;
	
	public YaoqingJiluTable() {
		
	}
	
	public YaoqingJiluTable(int level) {
		this.level = level;
	}
	
	@Override
	public String getTitle(Context context) {
		// For level 3 the title reads the resource string followed by "-3级".
		return context.getResources().getString(R.string.yaoqing_jilu)+"-"+level+"级";
	}

	@Override
	public View createItemView(Context context, JSONObject row) {
		ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context)
				.inflate(R.layout.jilu_table_item, null);
		try {
			((TextView) viewGroup.getChildAt(0)).setText(row.getString("byquid"));
			((TextView) viewGroup.getChildAt(1)).setText(FormatUtil.formatDate(row.getLong("yqtime"), "yy/MM/dd"));
			
			// The shown value is the sum of two row fields, e.g. 5 and 2 give 7.
			long yqtj = row.getLong("yqtj") + row.getLong("yqtc");
			((TextView) viewGroup.getChildAt(2)).setText(yqtj+"");
			while(viewGroup.getChildCount() > 3) {
				viewGroup.removeViewAt(3);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return viewGroup;
	}

	@Override
	public ViewGroup createHeaderView(final Context context) {
		// Index i holds the header cell for level i+1, so levelNum below maps array position to
		// level.
		int[] ids = {R.id.draletia_yaoqing_jilu_table_header_level1,
				R.id.draletia_yaoqing_jilu_table_header_level2,
				R.id.draletia_yaoqing_jilu_table_header_level3,
				R.id.draletia_yaoqing_jilu_table_header_level4,
				R.id.draletia_yaoqing_jilu_table_header_level5,
				R.id.draletia_yaoqing_jilu_table_header_level6};
		ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context)
				.inflate(R.layout.yaoqing_jilu_table_header, null);
		for(int i = 0; i < ids.length; ++i) {
			final int levelNum = i+1;
			TextView tx = (TextView) viewGroup.findViewById(ids[i]);
			// The current level gets no listener, so tapping it does nothing.
			if(levelNum == level) {
				tx.setText((levelNum)+"  级");
			} else {
				// other levels are links that reopen the list for that level
				tx.setText(Html.fromHtml("<font color='blue'><u>" + (levelNum) + "&nbsp;&nbsp;级</u></font>"));
				// Finishing the current activity after starting the new one means back does not
				// return to the previous level's list; the cast assumes the context is an
				// Activity.
				tx.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						context.startActivity(new Intent(context, JiluActivity.class)
						.putExtra("jilutype", new YaoqingJiluTable(levelNum)));
						((Activity) context).finish();
					}
				});
			}
		}
		return viewGroup;
	}

	@Override
	public String getApiAction() {
		// The level travels as a query parameter, e.g. level 2 gives
		// "linfo!invite.action?level=2".
		return "linfo!invite.action?level="+level;
	}

}
