/*
 * Runs a prize-wheel screen: onCreate fetches the recent winners into a text view, and the start
 * button puts a fresh ZhuanPanView in the container, spins it and asks the server for the result.
 * The reply's status decides which sector the wheel stops on and what message it shows. A win adds
 * the amount from getSpinDuration to the locally held user balance. Callbacks pass UI work to a
 * Handler made in onCreate, so views are changed on the thread that created it.
 */
package com.draletia.wajin.activity.huodong;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draletia.wajin.R;
import com.draletia.wajin.activity.AbstractBaseActivity;
import com.draletia.wajin.exception.LoadRetryException;
import com.draletia.wajin.util.HttpUtil;
import com.draletia.wajin.util.MyApp;
import com.draletia.wajin.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhuanPanActivity extends AbstractBaseActivity implements
		View.OnClickListener {
	private LinearLayout wheelContainer;
	private Button spinButton;
	TextView winnerList;
	ZhuanPanView wheelView;
	Handler handler;
	/**
	 * Set before the request goes out, so further taps only show a toast; it lasts as long as this
	 * activity instance and is cleared when the request fails.
	 */
	private boolean hasSpunToday = false;
	private long spinStartTime = 0;

	/**
	 * Maps the server's sector index to the amount added to the balance in loadGame, e.g. 3 gives
	 * 300; any index outside 0 to 6 gives 0.
	 */
	public static long getSpinDuration(int level) {
		long val = 0l;
		switch (level) {
		case 0:
			val = 50l;
			break;
		case 1:
			val = 100l;
			break;
		case 2:
			val = 100000l;
			break;
		case 3:
			val = 300l;
			break;
		case 4:
			val = 500l;
			break;
		case 5:
			val = 700l;
			break;
		case 6:
			val = 10000l;
			break;
		}
		return val;
	}

	private void loadGame() {
		HttpUtil.postAsync("zhuanpan!zpgame.action", null,
				new ResponseCallback() {
					@Override
					public void onSuccess(JSONObject data) {
						try {
							int st = data.getInt("st");
							if (st == 1) {
								// zplocal is the sector index passed to stopAtPrize and to
								// getSpinDuration; zpjp is the prize text appended to the win
								// message.
								final int zplocal = data.getInt("zplocal");
								final String zpjp = data.getString("zpjp");

								handler.post(new Runnable() {
									@Override
									public void run() {
										// Example: zplocal 4 adds 500 to the current balance, then
										// stops the wheel on the 金币500 sector.
										long coinCount = 0l;
										coinCount += getSpinDuration(zplocal);
										long money = ((MyApp) getApplication())
												.getCurrentUser().getBalance();
										((MyApp) getApplication())
												.getCurrentUser().setBalance(
														money + coinCount);
										wheelView.stopAtPrize(zplocal, "恭喜你，赢得"
												+ zpjp);
									}
								});
							} else if (st == 2) {
								handler.post(new Runnable() {
									@Override
									public void run() {
										// Status 2 stops the wheel on sector 0 with a message
										// saying to spin again tomorrow.
										wheelView.stopAtPrize(0, "今天已经转过了，明天再转吧！");
									}
								});
							} else {
								wheelView.stopAtPrize(0, "网络异常,请检查网络！");
							}
							throw new LoadRetryException("网络异常,请检查网络！");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(String message) {
						Log.d("DatingMainContent", "onError:" + message);
						handler.post(new Runnable() {
							@Override
							public void run() {
								wheelView.stopAtPrize(0, "网络异常,请检查网络！");
								// Clearing the flag lets another tap build a new wheel and send
								// the request again.
								hasSpunToday = false;
							}
						});
					}
				});
	}

	private void loadActivityInfo() {
		HttpUtil.postAsync("zhuanpan!cactivi.action", null,
				new ResponseCallback() {
					@Override
					public void onSuccess(JSONObject data) {
						try {
							int st = data.getInt("st");
							if (st == 1) {
								JSONArray list = data.getJSONArray("list");
								final StringBuilder builder = new StringBuilder();
								for (int i = 0; i < list.length(); i++) {
									JSONObject conDat = list.getJSONObject(i);
									// Every entry starts with a full-width comma, so two entries
									// give "，恭喜12获得了A，恭喜34获得了B" and an empty list gives empty
									// text.
									builder.append('，');
									long uid = conDat.getLong("uid");
									builder.append("恭喜");
									builder.append(uid);
									String gametype = conDat
											.getString("gametype");
									builder.append("获得了");
									builder.append(gametype);
								}

								handler.post(new Runnable() {
									@Override
									public void run() {
										winnerList.setText(builder);
										builder.delete(0, builder.length());
									}
								});
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(String message) {
						Log.d("DuihuanMainContent", "onError:" + message);
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		setContentView(R.layout.zhuanpan);
		findViewById(R.id.common_back).setOnClickListener(this);
		((TextView) findViewById(R.id.common_title)).setText(getResources()
				.getString(R.string.huodong_zhuanpan));
		TextView textView = (TextView) findViewById(R.id.zhuanpan_akn);
		textView.setText(Html.fromHtml(getResources().getString(
				R.string.huodong_zhuanpan_akn)));
		spinButton = (Button) findViewById(R.id.zhuanpan_start);
		spinButton.setOnClickListener(this);
		winnerList = (TextView) findViewById(R.id.zhuanpan_winner);
		wheelContainer = (LinearLayout) findViewById(R.id.zhuanpan_container);
		wheelView = new ZhuanPanView(this);
		wheelContainer.addView(wheelView);
		loadActivityInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_back:
			finish();
			break;
		case R.id.zhuanpan_start:
			if (!hasSpunToday) {
				hasSpunToday = true;
				startGame();
			} else {
				Toast.makeText(this, "今天已经转过了，明天再转吧！", 1000).show();
			}
			break;
		}
	}

	public void startGame() {
		// A new view is used for each spin since ZhuanPanView keeps its angle and stop target
		// after stopping; the fresh one spins until loadGame's reply calls stopAtPrize.
		wheelContainer.removeAllViews();
		wheelView = new ZhuanPanView(this);
		wheelContainer.addView(wheelView);
		wheelView.startSpinning();
		loadGame();
	}
}
