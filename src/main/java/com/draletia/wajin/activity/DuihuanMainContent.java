/*
 * Builds a page with a balance label, a detail button, a scrolling line of recent records fetched
 * from the server, and a list of four entries taken from the static dataItems array. Tapping a
 * list row starts DuihuanActivity with that row's IData, and the detail button opens JiluActivity.
 * refresh() updates the balance and requests the record feed again at most once every 20 seconds;
 * the feed's text reaches recordView through the shared handler.
 */
package com.draletia.wajin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draletia.wajin.R;
import com.draletia.wajin.activity.duihuan.DuihuanActivity;
import com.draletia.wajin.activity.duihuan.DuihuanActivity.IData;
import com.draletia.wajin.activity.jilu.DuihuanJiluTable;
import com.draletia.wajin.activity.jilu.JiluActivity;
import com.draletia.wajin.model.SessionHolder;
import com.draletia.wajin.util.CodeRewardTable;
import com.draletia.wajin.util.FormatUtil;
import com.draletia.wajin.util.HttpUtil;
import com.draletia.wajin.util.MyApp;
import com.draletia.wajin.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DuihuanMainContent implements View.OnClickListener,
		AdapterView.OnItemClickListener, IMainContent {

	Context context;
	private View rootView;
	private TextView balanceView;
	private ListView listView;
	TextView recordView;
	/**
	 * Created on the thread that builds this object, so posted runnables run on that thread's
	 * looper; requestRecords relies on this to update recordView.
	 */
	Handler handler = new Handler();

	public DuihuanMainContent(Context context) {
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.main_duihuan,
				null);
		balanceView = (TextView) rootView
				.findViewById(R.id.tv_account_money_count);
		// Shows the balance unformatted at first; refresh() later overwrites it with the
		// FormatUtil.formatCount form.
		balanceView
				.setText(((MyApp) this.context.getApplicationContext())
						.getCurrentUser().getBalance()
						+ "");
		rootView.findViewById(R.id.bt_account_detail).setOnClickListener(this);
		listView = (ListView) rootView.findViewById(R.id.lv_duihuan);
		recordView = (TextView) rootView.findViewById(R.id.duihuan_record);
		// A scrolling movement method lets the record line, which grows with every feed entry,
		// scroll inside its TextView.
		recordView.setMovementMethod(ScrollingMovementMethod.getInstance());
		recordView.requestFocus();

		// The adapter maps dataItems one to one, so a row position is also the index onItemClick
		// uses.
		listView.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return dataItems.length;
			}

			@Override
			public Object getItem(int position) {
				return dataItems[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row is reused as is; only a fresh row is inflated, using parent's
				// layout params without attaching it (false).
				if (convertView == null) {
					convertView = LayoutInflater
							.from(context)
							.inflate(R.layout.duihuan_list_item, parent, false);
				}
				// Each row shows an icon, a title and a price hint. The hint is the amount
				// CodeRewardTable gives for the first option code, followed by '起', so reordering
				// getOptions changes what the row shows.
				convertView.findViewById(R.id.img).setBackgroundResource(
						dataItems[position].getIconRes());
				((TextView) convertView.findViewById(R.id.tv_label))
						.setText(dataItems[position].getTitleRes());
				((TextView) convertView.findViewById(R.id.tv_minimum_price))
						.setText(FormatUtil.formatCount(CodeRewardTable
								.amountOf(dataItems[position].getOptions()[0]))
								+ "起");
				return convertView;
			}
		});
		listView.setOnItemClickListener(this);

	}

	/**
	 * Posts with no parameters. On st == 1 every entry is joined into one string of the form
	 * time-ago，‘uid’兑换了 followed by the name CodeRewardTable.lookup returns and then 。. Any other
	 * st, a JSON error or onError leaves the previous text in place.
	 */
	private void requestRecords() {
		HttpUtil.postAsync("linfo!cactivi.action", null, new ResponseCallback() {

			@Override
			public void onError(String msg) {
				Log.d("DuihuanMainContent", "onError:" + msg);
			}

			@Override
			public void onSuccess(JSONObject json) {
				try {
					if (json.getInt("st") == 1) {
						final JSONArray array = json.getJSONArray("list");
						final StringBuilder builder = new StringBuilder();
						// The whole string is built before posting, so a JSONException on any
						// entry discards the batch, not just that entry.
						for (int i = 0; i < array.length(); i++) {
							final JSONObject obj = array.getJSONObject(i);
							builder.append(FormatUtil.formatTimeAgo(obj
									.getLong("dhtime")));
							builder.append('，');
							final long uid = obj.getLong("uid");
							builder.append('‘');
							builder.append(uid);
							builder.append('’');
							final String lx = obj.getString("dhlx");
							builder.append("兑换了");
							builder.append(CodeRewardTable.lookup(lx));
							builder.append("。 ");
						}
						handler.post(new Runnable() {

							@Override
							public void run() {
								recordView.setText(builder);
								builder.delete(0, builder.length());
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public String getTitle() {
		return context.getResources().getString(R.string.tab_duihuan);
	}

	@Override
	public void refresh() {
		balanceView.setText(FormatUtil.formatCount(((MyApp) context.getApplicationContext())
				.getCurrentUser().getBalance()));
		long currentTime = System.currentTimeMillis();
		// Example: lastRefreshTime starts at 0, so the first call always requests. A call 15 s
		// later is skipped, and one 25 s later requests again. The stamp is set when the request
		// is sent, so a failed request still waits out the 20 s.
		if (currentTime - this.lastRefreshTime > 20 * 1000) {
			requestRecords();
			lastRefreshTime = currentTime;
		}
		
	}
	private long lastRefreshTime = 0;

	@Override
	public boolean isRefreshable() {
		return true;
	}

	@Override
	public void onClick(View v) {
		// Only the detail button is handled; any other id does nothing.
		switch (v.getId()) {
		case R.id.bt_account_detail:
			// Passes a new DuihuanJiluTable as the 'jilutype' extra of the history screen.
			context.startActivity(new Intent(context, JiluActivity.class)
					.putExtra("jilutype", new DuihuanJiluTable()));
			break;
		}

	}

	/**
	 * Four fixed entries shared by every instance, in list order. Each gives title and icon
	 * resources, an input label, option codes resolved through CodeRewardTable, and a prefill
	 * value from SessionHolder. The first two entries both prefill from SessionHolder.getQq().
	 */
	static final IData[] dataItems = { new IData() {

		@Override
		public int getTitleRes() {
			return R.string.tab_duihuan_zhina;
		}

		@Override
		public int getIconRes() {
			return R.drawable.duihuan_qq_icon;
		}

		@Override
		public String getLabel() {
			return "QQ号";
		}

		@Override
		public String[] getOptions() {
			// A new array is built on each call, so a caller changing it cannot alter the shared
			// entry.
			return new String[] { "01", "12", "13", "02" };
		}

		@Override
		public String getInitialValue() {
			return SessionHolder.getQq();
		}
	}, new IData() {

		@Override
		public int getTitleRes() {
			return R.string.tab_duihuan_caifutong;
		}

		@Override
		public int getIconRes() {
			return R.drawable.duihuan_caifutong_icon;
		}

		@Override
		public String getLabel() {
			return "财付通账号";
		}

		@Override
		public String[] getOptions() {
			return new String[] { "19", "15", "16", "17", "18" };
		}

		@Override
		public String getInitialValue() {
			return SessionHolder.getQq();
		}
	}, new IData() {

		@Override
		public int getTitleRes() {
			return R.string.tab_duihuan_phone;
		}

		@Override
		public int getIconRes() {
			return R.drawable.duihuan_phone_icon;
		}

		@Override
		public String getLabel() {
			return "手机号";
		}

		@Override
		public String[] getOptions() {
			return new String[] { "04", "11", "05", "06" };
		}

		@Override
		public String getInitialValue() {
			return SessionHolder.getPhone();
		}
	}, new IData() {

		@Override
		public int getTitleRes() {
			return R.string.tab_duihuan_alipay;
		}

		@Override
		public int getIconRes() {
			return R.drawable.duihuan_alipay_icon;
		}

		@Override
		public String getLabel() {
			return "支付宝账号";
		}

		@Override
		public String[] getOptions() {
			return new String[] { "07", "08", "09", "10" };
		}

		@Override
		public String getInitialValue() {
			return SessionHolder.getAlipay();
		}
	} };

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final Intent intent = new Intent(context, DuihuanActivity.class);
		// Passes the row's IData object itself as the 'data' extra; position stays within
		// dataItems because the adapter's count is its length.
		intent.putExtra("data", dataItems[position]);
		context.startActivity(intent);
	}
}
