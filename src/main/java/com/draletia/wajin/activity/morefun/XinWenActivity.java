/*
 * Fetches a news list from the server and shows it as a tappable list, where tapping a row opens
 * ShowNewsActivity with that row's title and content. onCreate binds the views and creates the
 * Handler before calling loadNews, because every callback path posts its UI work through that
 * Handler. A status-1 reply installs a new adapter over the returned array and reveals the list.
 * Any other status, a malformed reply or a transport error hides the progress bar and shows a
 * Toast.
 */
package com.draletia.wajin.activity.morefun;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draletia.wajin.R;
import com.draletia.wajin.activity.AbstractBaseActivity;
import com.draletia.wajin.activity.news.ShowNewsActivity;
import com.draletia.wajin.exception.LoadRetryException;
import com.draletia.wajin.util.HttpUtil;
import com.draletia.wajin.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class XinWenActivity extends AbstractBaseActivity implements View.OnClickListener {
    private TextView titleView;// 标题
    RelativeLayout contentLayout;
	Handler handler;
	ListView newsList;
	ProgressBar progressBar;
	
	/**
	 * Posted through handler so the progress bar and Toast are changed on the thread that ran
	 * onCreate, not inside the HTTP callback itself.
	 */
	private void showLoadError(final String msg){
		handler.post(new Runnable() {
			@Override
			public void run() {
				progressBar.setVisibility(View.GONE);
				Toast.makeText(XinWenActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void loadNews(){
		Log.d(this.getClass().getSimpleName(),"getNews()");
	
		// No parameters are sent. The reply is expected to carry an int "st" and, on success, a
		// "list" array of objects with "ntitle" and "ncontent".
		HttpUtil.postAsync("linfo!news.action", null, new ResponseCallback(){
			@Override
			public void onError(String msg) {
				Log.d("DatingMainContent",  "onError:"+msg);
				showLoadError(msg);
			}
			@Override
			public void onSuccess(JSONObject obj) {
				try{
					// getInt throws when "st" is missing, which lands in the catch below, so a
					// malformed reply prints a stack trace and shows an error.
					int st = obj.getInt("st");
					switch(st){
					case 1: // 成功
						// Read before posting, so a missing "list" throws here and reaches the
						// catch below instead of failing inside the posted Runnable.
						final JSONArray newsArray = obj.getJSONArray("list");
						handler.post(new Runnable() {
							@Override
							public void run() {
								BaseAdapter newsAdapter = new BaseAdapter(){
									// Returns the entry at position, or null after printing the
									// stack trace if getJSONObject throws.
									public JSONObject getNewsAt(int position){
										JSONObject news = null;
										try{
											news = newsArray.getJSONObject(position);
										}catch(Exception e){
											e.printStackTrace();
										}
										return news;
									}
									@Override
									public int getCount() {
										return newsArray.length();
									}
									@Override
									public Object getItem(int position) {
										return getNewsAt(position);
									}
									@Override
									public long getItemId(int position) {
										// Ids are the positions themselves, so row 0 has id 0.
										return position;
									}
									@Override
									public View getView(int position, View convertView, ViewGroup parent) {
										// Recycled rows are reused as they are, and the text, tag
										// and click listener below are set again on each bind, so
										// a reused row never keeps another item's title or target.
										if(convertView == null)
											convertView = LayoutInflater.from(XinWenActivity.this).inflate(R.layout.liebiao, parent, false);
										final String title = getNewsAt(position).optString("ntitle", "");
										final String content = getNewsAt(position).optString("ncontent", "");
										((TextView)convertView.findViewById(R.id.nr)).setText(title);
										((TextView)convertView.findViewById(R.id.nr)).setTag(content);
										// The listener captures this position's title and content,
										// so a tap opens ShowNewsActivity with the same strings
										// under the extra keys that activity reads.
										convertView.setOnClickListener( new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												Intent intent = new Intent( XinWenActivity.this, ShowNewsActivity.class);
												intent.putExtra("news_title", title);
												intent.putExtra("news_content", content);
												startActivity(intent);
											}
										});
										return convertView;
									}
								}; // End of adapter
								
								// A fresh adapter is built on each successful load and reads
								// newsArray directly, so getCount is the array length: 12 entries
								// give 12 rows.
								newsList.setAdapter(newsAdapter);
								// The progress bar is hidden once a list has arrived.
								progressBar.setVisibility(View.GONE);
								contentLayout.setVisibility(View.VISIBLE); 
								newsList.setVisibility(View.VISIBLE); 
							}
						});
						break;
					// Status 2 means no data. Both non-success codes are thrown and caught just
					// below, so they end in a printed stack trace and a shown error.
					case 2: // 无数据
						throw new LoadRetryException("无数据");
					default:
						throw new LoadRetryException("请求失败");
					}
				}catch(Exception e){
					e.printStackTrace();
					// Uses the exception's message when there is one, such as "无数据" for status 2,
					// and otherwise the generic failure text.
					showLoadError(e.getMessage() != null ? e.getMessage() : "请求失败");
				}
			}
		});	
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_back_btn:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here, on the thread running onCreate and before loadNews, so the callbacks have
		// a Handler to post to.
		handler = new Handler();
		
		setContentView(R.layout.xinwen);
		findViewById(R.id.main_back_btn).setOnClickListener(this); 
		// 查询相关控件
		progressBar = (ProgressBar)findViewById(R.id.progress_bar); 
		contentLayout = (RelativeLayout)findViewById(R.id.main_content_container); 
		titleView = (TextView) findViewById(R.id.main_title); // 标题
		newsList = (ListView)findViewById(R.id.news_list);
		// 初始化标题
		titleView.setText(getResources().getString(R.string.xinwen_str));

		
		// 加载新闻公告
		loadNews();
	}

}
