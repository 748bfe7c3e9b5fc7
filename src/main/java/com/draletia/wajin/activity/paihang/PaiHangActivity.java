/*
 * Shows one ranking board whose layout, request URL and row filling come from the PaiHangTable
 * passed in the "paihangtype" extra; the week or total choice comes in the "paihangType" extra.
 * onCreate builds the table view, adds it to the container and calls loadRanking once, and the
 * activity itself is the HTTP callback. onSuccess hands the returned list to the table. Switching
 * between week and total starts a new instance with a fresh copy of the table and finishes this
 * one, so each instance loads and fills its table once.
 */
package com.draletia.wajin.activity.paihang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draletia.wajin.R;
import com.draletia.wajin.activity.AbstractBaseActivity;
import com.draletia.wajin.activity.news.ShowNewsActivity;
import com.draletia.wajin.exception.LoadRetryException;
import com.draletia.wajin.util.HttpUtil;
import com.draletia.wajin.util.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 产看收入排行榜主界面
 */
public class PaiHangActivity extends AbstractBaseActivity implements View.OnClickListener, ResponseCallback{
	/**
	 * Created in onCreate. onError and onSuccess post their UI work to it, and it is also passed
	 * into fillTable.
	 */
	Handler handler;
	
	PaiHangTable table;	
	String rankType = "0"; // "0":周排行，"1"：总排行
	View loadingView;
	
	FrameLayout container; // 排行榜的窗口容器
	private ViewGroup tableView; // 排行榜的窗口
	
	// 榜单内容
	TableLayout rankingLayout; // 显示改榜单用户的数据
    JSONArray rankingArray; // 暂存榜单原始用户数据
	
	// 加载排行榜
	private void loadRanking(){
		// Shown before the request. onError and onSuccess hide it again on every outcome.
		loadingView.setVisibility(View.VISIBLE);
		
		// HTTP 后台请求
		Map<String, String> paraMap = new HashMap<String, String>();
		// The server gets the rank type as "zhoutype": "0" for the week board, "1" for the total
		// board, or "" when no type was passed.
		paraMap.put("zhoutype", rankType);
		HttpUtil.postAsync(table.getUrl(), paraMap, this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_back_btn:
			finish();
			break;
		case R.id.paihang_rules_btn: // 查看排行榜规则
			Intent intent = new Intent(this, ShowNewsActivity.class);
			intent.putExtra("news_title", "“排行榜红包+双倍兑换”奖励活动");
			intent.putExtra("news_content", this.getResources().getString(R.string.rules_text));
			startActivity(intent);
			break;
		case R.id.paihangfragment_tabheader_day:
		case R.id.weekrank_btn: // 进入周排行榜
			// The two extra keys differ only in case: "paihangtype" carries the table and
			// "paihangType" the rank type. finish() follows, so the board being left does not stay
			// on the back stack.
			startActivity(new Intent(this, PaiHangActivity.class).putExtra("paihangtype", table.copy()).putExtra("paihangType", "0"));
			finish();
			break;
		case R.id.paihangfragment_tabheader_week:
		case R.id.totalrank_btn: // 进入总排行榜
			startActivity(new Intent(this, PaiHangActivity.class).putExtra("paihangtype", table.copy()).putExtra("paihangType", "1"));
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paihang);
		findViewById(R.id.main_back_btn).setOnClickListener(this);
		
		handler = new Handler();
		loadingView = findViewById(R.id.loading_pg);
		
		// 获取榜单类型
		table = (PaiHangTable)getIntent().getSerializableExtra("paihangtype");
		// 双排行榜：周排行和总排行
		rankType = (String)getIntent().getSerializableExtra("paihangType");
		// A missing extra becomes "", which ZhouRenWuPaiHang.createView treats like "1" because it
		// only checks for "0".
		rankType = rankType == null ? "" : rankType.trim();
		
		// 设置该 排行榜的名称
		((TextView)findViewById(R.id.main_title)).setText(table.getTitle(this));
		((TextView)findViewById(R.id.main_title)).setText(table.getTitle(this));
		((Button)findViewById(R.id.paihang_rules_btn)).setOnClickListener(this);
				
		// Passing this as the listener lets the table wire its week and total buttons to onClick.
		tableView = table.createView(this, rankType, this); // 绘制轮榜界面
		
		container = (FrameLayout)findViewById(R.id.paihang_bg);
		container.addView(tableView);	
		rankingLayout = (TableLayout)tableView.findViewById(R.id.paihang_table); // 榜单数据布局	
		
		loadRanking();
	}

	@Override
	public void onError(String description) {
		Log.d(PaiHangActivity.class.getName(), description+"");
		handler.post(new Runnable(){
			@Override
			public void run() {
				loadingView.setVisibility(View.INVISIBLE);
				Toast.makeText(PaiHangActivity.this, R.string.server_agree_failed, Toast.LENGTH_SHORT).show();
			}});
	}

	@Override
	public void onSuccess(final JSONObject obj) {
		handler.post( new Runnable() {
			@Override
			public void run() {
				try {
					// Runs inside the posted Runnable, so a missing "st" or "list" is caught below
					// and reported with the data-format Toast.
					int st = obj.getInt("st");
					switch(st){
					case 1: // 成功
						rankingArray = obj.getJSONArray("list");							
						TextView myRankTV = (TextView)findViewById(R.id.my_rank_text);	
						table.fillTable(PaiHangActivity.this, handler, rankingLayout, rankingArray, myRankTV); //根据不同类型榜单填充不同布局
						break;						
					case 2: // 无数据							
						// Status 2 only reveals the no-data text, and no rows are added.
						findViewById(R.id.no_data_text).setVisibility(View.VISIBLE);
						break;
					default: 
						throw new LoadRetryException("状态码:"+st);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(PaiHangActivity.this, R.string.server_data_format_illegal, Toast.LENGTH_SHORT).show();
				}
				// Reached after both success and a caught failure, so the loading view is hidden
				// either way.
				loadingView.setVisibility(View.INVISIBLE);
			}
		});
	}
}
