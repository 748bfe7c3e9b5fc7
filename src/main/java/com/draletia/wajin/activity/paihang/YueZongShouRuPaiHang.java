/*
 * Builds the total-income ranking board for PaiHangActivity: createView inflates the table with
 * its tab bar hidden, getUrl names the request, and fillTable turns the returned array into rows.
 * fillTable posts its work to the given Handler. It adds a prize header row before certain ranks
 * and one data row per entry, and it sets the caller's text view when an entry's uid matches the
 * current user.
 */
package com.draletia.wajin.activity.paihang;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.draletia.wajin.R;
import com.draletia.wajin.util.MyApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YueZongShouRuPaiHang implements PaiHangTable {

	// 创建排行榜标头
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
	public View createDataRow(Context con, JSONObject jObj,String rankStr) {
		// uid，nc和shouru
		TableRow view = (TableRow) LayoutInflater.from(con).inflate(
				R.layout.table_paihang_income_row, null);
		try {
			// 从JSON数据中读取uid，nc和shouru
			int uid = jObj.optInt("uid", 0);
			String nc = jObj.optString("nc", "");
			String shouru = jObj.optString("sr", "");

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

		//获取布局中的元素
		TextView rankTV = (TextView)tableView.findViewById(R.id.rank_header);
		TextView ncTV = (TextView)tableView.findViewById(R.id.nc_header);
		
		// 设置标头值  
		((TextView)tableView.findViewById(R.id.sr_header)).setText("总收入");
		((LinearLayout)tableView.findViewById(R.id.tab_bg)).setVisibility(View.GONE); // 去掉本周和总榜的切换按钮
				
		return tableView;
	}

	// 获取填充排行榜信息的URL地址
	@Override
	public String getUrl() {
		return "linfo!intop.action";
	}

	// 获取表头标题
	@Override
	public String getTitle(Context con) {
		return con.getResources().getString(R.string.month_income_ranking);
	}

	@Override
	public void fillTable(final Context con, final Handler handler,final TableLayout layout,final JSONArray rankingArray, final TextView titleV ) {		
		// Posted again even though PaiHangActivity already calls fillTable from a Runnable on this
		// same Handler, so the rows are added in a later message on that thread.
		handler.post(new Runnable(){
			@Override
			public void run() {
				try {							
					for(int i = 0; i < rankingArray.length(); i++){						
						// Headers go before indexes 0, 1, 2, 3, 10, 20, 30 and 40, grouping Top.1,
						// Top.2, Top.3, Top.4 to Top.10, Top.11 to Top.20 and so on. A 15-entry
						// list gets five headers.
						if(i == 0 ){
							View headV= createTitleRow(con, "特等奖200元红包");
							layout.addView(headV);
						}else if(i == 1){
							View headV= createTitleRow(con, "一等奖150元红包");
							layout.addView(headV);
						}else if(i == 2){
							View headV= createTitleRow(con, "二等奖100元红包");
							layout.addView(headV);
						}else if(i == 3){
							View headV= createTitleRow(con, "三等奖每人50元红包");
							layout.addView(headV);
						}else if(i == 10){
							View headV= createTitleRow(con, "四等奖每人30元红包");
							layout.addView(headV);
						}else if(i == 20){
							View headV= createTitleRow(con, "五等奖每人20元红包");
							layout.addView(headV);
						}else if(i == 30){
							View headV= createTitleRow(con, "优秀奖每人10元红包");
							layout.addView(headV);
						}else if(i == 40){
							View headV= createTitleRow(con, "鼓励奖每人5元红包");
							layout.addView(headV);
						}
							
						JSONObject rankItem = hasItemAt(rankingArray,i) ?  rankingArray.getJSONObject(i) : null;
						//判断是否能找到自己的排名
						if(rankItem != null){
							Long userID =  ((MyApp)con.getApplicationContext()).getCurrentUser().getUserId();
							// A match only changes the label's text. If no entry matches, the
							// label keeps whatever it showed before.
							if(rankItem.optLong("uid",0)==userID){
								titleV.setText("我的排名:Top."+(i+1));
							}
						}
						
						// 创建一行表格
						View rankView = createDataRow(con, hasItemAt(rankingArray,i)?rankingArray.getJSONObject(i):null, "Top."+(i+1));
						layout.addView(rankView);	
					}					
				} catch (JSONException e) {
					e.printStackTrace();
					// A bad entry stops the loop with the data-format Toast. Rows already added
					// stay in place.
					Toast.makeText(con, R.string.server_data_format_illegal, Toast.LENGTH_SHORT).show();
				}
			}});
	}

	public boolean hasItemAt(JSONArray rankingArray, int idx) {
		// Only compares against the length: idx 5 on a 5-entry array gives false.
		return idx < rankingArray.length();
	}

	@Override
	public PaiHangTable copy() {
		// The class has no fields, so a new instance is a full copy.
		return new YueZongShouRuPaiHang();
	}

}
