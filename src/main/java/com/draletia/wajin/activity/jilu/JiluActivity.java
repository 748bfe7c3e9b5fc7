/*
 * Shows one paged record list, chosen by the table passed in the Intent, and fetches pages on
 * demand. onCreate installs the table's header as the container and requests page 0. The refresh
 * button then works as "load more": each reply's rows are appended below the earlier ones, and
 * nextPage carries the server's next index between requests. Response callbacks post every view
 * change through a Handler created in onCreate.
 */
package com.draletia.wajin.activity.jilu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.draletia.wajin.R;
import com.draletia.wajin.activity.AbstractBaseActivity;
import com.draletia.wajin.exception.LoadRetryException;
import com.draletia.wajin.util.HttpUtil;
import com.draletia.wajin.util.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JiluActivity extends AbstractBaseActivity implements  View.OnClickListener, ResponseCallback {

	// -1 once the server reports no further page
	int nextPage;
	IJiluTable table;
	View loadingView;
	View refreshButton;
	ViewGroup container;
	JSONArray rows;
	
	private Handler handler;
	
	/**
	 * The spinner stays visible and the button hidden until onSuccess or onError posts the
	 * reverse, so a second tap cannot start an overlapping request.
	 */
	private void loadPage() {
		loadingView.setVisibility(View.VISIBLE);
		refreshButton.setVisibility(View.INVISIBLE);

		Map<String, String> paramMap = new HashMap<String, String>();
		// The page index comes from the last reply's "next" value; page size is always 10.
		paramMap.put("pcount", nextPage+"");
		paramMap.put("pnum", "10");
		
		HttpUtil.postAsync(table.getApiAction(), paramMap, JiluActivity.this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.draletia_system_header_back_button:
			finish();
			break;
		case R.id.draletia_jilu_refresh:
			loadPage();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.draletia_jilu);
		
		findViewById(R.id.draletia_system_header_back_button).setOnClickListener(this);
		
		// Created here, so posted runnables run on the thread that ran onCreate, whatever thread
		// HttpUtil calls back on.
		handler = new Handler();
		loadingView = findViewById(R.id.draletia_jilu_loading);         
		refreshButton = findViewById(R.id.draletia_jilu_refresh);
		refreshButton.setOnClickListener(this);

		Intent intent = getIntent();
		table = (IJiluTable) intent.getSerializableExtra("jilutype");
		((TextView) findViewById(R.id.draletia_system_header_title)).setText(table.getTitle(this));
		// Rows are added into the header view itself, so the header stays as the first child above
		// every page.
		container = table.createHeaderView(this);
		((ViewGroup) findViewById(R.id.draletia_jilu_container)).addView(container);
		
		nextPage = 0; 
		loadPage();
	}

	/**
	 * Errors leave nextPage unchanged, so tapping refresh retries the same page.
	 */
	@Override
	public void onError(String errorDescription) {
		Log.d("JiluActivity", errorDescription + "");
		
		handler.post(new Runnable() {
			@Override
			public void run() {
				loadingView.setVisibility(View.INVISIBLE);
				refreshButton.setVisibility(View.VISIBLE);
				Toast.makeText(JiluActivity.this, R.string.loading_error, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onSuccess(JSONObject result) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				loadingView.setVisibility(View.INVISIBLE);
				refreshButton.setVisibility(View.VISIBLE);
			}
		});
		
		try {
			// Only 1 (rows) and 2 (empty) are handled; any other code throws and ends in the
			// verification-error toast below.
			int st = result.getInt("st");
			switch(st) {
			case 1:
				try {
					// A reply without "next" marks the last page.
					nextPage = result.getInt("next");
				} catch(JSONException e) {
					nextPage = -1;
				}
				
				// Stored in a field for the runnable posted next; it is read when that runnable
				// runs.
				rows = result.getJSONArray("list");
				handler.post(new Runnable() {
					@Override
					public void run() {
						// This runnable is posted after the one that shows the button, and the
						// Handler runs them in order, so hiding it on the last page wins.
						if(nextPage == -1) {
							refreshButton.setVisibility(View.INVISIBLE);
						}
						for(int i = 0; i < rows.length(); ++i) {
							try {
								View view = table.createItemView(JiluActivity.this, rows.getJSONObject(i));
								container.addView(view);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
				break;
			case 2:
				handler.post(new Runnable() {
					@Override
					public void run() {
						findViewById(R.id.draletia_jilu_empty).setVisibility(View.VISIBLE);
						refreshButton.setVisibility(View.INVISIBLE);
					}
				});
				break;
			default:
				throw new LoadRetryException("状态码:"+st);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(JiluActivity.this, R.string.verification_error, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
	
}
