/*
 * Base screen for one ad task, with subclasses supplying the ad itself. onCreate reads the version
 * code and IMEI, shows a progress dialog, and restores jobType and opened. onStart either reports
 * a return from the ad or asks the server whether the task is allowed. Subclasses call
 * handleAdOpened, which marks the ad open and starts a 6-second check on the stopped flag.
 * awardCoins then reports the coins and finishes. A failed award sets a "bufa" preference, and
 * grantReward later checks that flag to resend coins before reporting onAdResult.
 */
package com.draletia.wajin.activity.ad;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.draletia.wajin.activity.AbstractBaseActivity;
import com.draletia.wajin.exception.LoadRetryException;
import com.draletia.wajin.util.DeviceInfoUtil;
import com.draletia.wajin.util.HttpUtil;
import com.draletia.wajin.util.MyApp;
import com.draletia.wajin.util.ResponseCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public abstract class AbstractAdActivity extends AbstractBaseActivity {

	protected Handler handler = new Handler();

	/**
	 * Cleared in onStart when the ad has not opened yet and set in onStop. The Timer thread
	 * started by handleAdOpened reads it.
	 */
	boolean stopped;
	/**
	 * Remains 0 if the package lookup fails, and is then sent as 0 in the reward info.
	 */
	private int versionCode;
	private String imei;
	protected String jobType;
	/**
	 * Saved across recreation so a returning Activity calls onAdReopened instead of re-checking
	 * the task.
	 */
	private boolean opened;
	private Timer timer;
	private ProgressDialog progressDialog;

	/**
	 * 返回任务检测时上报的广告信息。
	 * 
	 */
	protected abstract String getAdInfo();

	/**
	 * 返回广告名称，用于上报的任务信息。
	 * 
	 */
	protected abstract String getAdName();

	/**
	 * 
	 * @param result
	 *            true表示成功，false表示失败。
	 * @param count
	 *            金币奖励数量。
	 */
	protected abstract void onAdResult(boolean result, int count);
	protected abstract void onAdFailed(int count);

	/**
	 * 广告页面已打开过，重新回到本Activity时调用
	 */
	protected abstract void onAdReopened();

	/**
	 * 任务检测通过后调用
	 * 
	 */
	protected abstract void onTaskAvailable();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.d("AbstractAdActivity","onCreate():savedInstanceState==null--"+(savedInstanceState==null));

		// 初始化基本参数
		try {
			this.versionCode = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		this.imei = DeviceInfoUtil.getImei(this);

		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		// Shown for the whole life of the Activity and dismissed only in onDestroy.
		progressDialog = ProgressDialog.show(
				this, null, "服务器处理中...");

		// 初始化和上次关闭相关参数
		if (savedInstanceState == null) {
			jobType = this.getIntent().getStringExtra("jobtype");
			if (jobType == null) {
				// Used as the reward type when the launching Intent carries no "jobtype" extra.
				jobType = "03";
			}
			opened = false;
		} else {
			jobType = savedInstanceState.getString("jobType");
			opened = savedInstanceState.getBoolean("isOpened");
		}

	}

	@Override
	protected void onDestroy() {
		progressDialog.dismiss();
		if(timer!=null){
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.d("AbstractAdActivity","onSaveInstanceState():");
		outState.putCharSequence("jobType", jobType);
		outState.putBoolean("isOpened", opened);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (opened) {
			onAdReopened();
		} else {
			stopped = false;
			//查询任务信息并进行任务
			new Thread(new Runnable() {
				@Override
				public void run() {
					handler.post( new Runnable() {
						@Override
						public void run() {
							requestTaskInfo();
						}
					});
				}
			}).start();
		}
	}


	@Override
	protected void onStop() {
		// 标记为已停止，供打开超时检测使用
		stopped = true;
		super.onStop();
	}

	/**
	 * 发起任务检测
	 */
	public void requestTaskInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("ainfo", getAdInfo());
		HttpUtil.postAsync("task!tkinfo.action", params, new ResponseCallback() {
			@Override
			public void onError(String error) {
				Log.d("AbstractAdActivity",
						"onError:" + error);
				finish();
			}

			@Override
			public void onSuccess(JSONObject result) {
				try {
					int status = result.getInt("st");
					// Status 2 means the daily limit for this IP, which ends the Activity. Every
					// other status counts as available. A parse error is only printed, leaving the
					// Activity open with its progress dialog.
					if (status == 2) {
						showToast( "您所在的IP此金矿任务已达今日上限,换个金矿试试吧");
						finish();
						return;
					} else {
						onTaskAvailable();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	protected void awardCoins(final int count) {
		// A count of 0 or less sends nothing and just finishes.
		if (count > 0) {
			final Map<String, String> params = new HashMap<String, String>();
			params.put("jinbi", count + "");
			params.put("rtype", jobType);
			// Example: ad name "A", version 12 and IMEI "I" give "A-12-imei:I".
			params.put("info", getAdName() + "-" + versionCode + "-imei:"
					+ imei);
			HttpUtil.postAsyncEncrypted("task!xtkinfo.action", params,
					new ResponseCallback() {
						@Override
						public void onError(String error) {
							Log.d("AbstractAdActivity",
									"onError:" + error);
							onAdFailed(count);
							handleNetworkError();
						}

						@Override
						public void onSuccess(JSONObject result) {
							try {
								int status = result.getInt("st");
								// Status 0 is turned into an exception so it shares the catch
								// path: onAdFailed plus the "bufa" flag. Statuses other than 0, 1
								// and 2 fall through and leave the Activity open.
								if (status == 0) {
									throw new LoadRetryException("服务器拒绝金币奖励");
								} else if (status == 2) {
									showToast("您所在的IP此金矿任务已达今日上限,换个金矿试试吧");
									finish();
									return;
								} else if (status == 1) {
									long amounts = result.getLong("yue"); // 获得账户余额
									Log.d("AbstractAdActivity",
											  "奖励成功：余额"
													+ amounts);
									((MyApp)getApplication()).getCurrentUser().setBalance(amounts);
									showToast(
													"此次任务您供获得"
															+ count
															+ "金币奖励，现已成功到帐，您当前金币余额为：" + amounts);
									finish();
								}
							} catch (Exception e) {
								e.printStackTrace();
								onAdFailed(count);
								handleNetworkError();
							}
						}
					}, "jinbi");
		} else {
			finish();
			Log.d("AbstractAdActivity",
					"金币未增加");
		}
	}

	/**
	 * 在后台线程中更新共享用户数据后关闭本Activity
	 */
	protected void startCloseTimer() {
		// Despite its name, this runs no timer. refreshBalance runs immediately on a new thread,
		// and finish() follows it there.
		new Thread(new Runnable() {
			@Override
			public void run() {
				MyApp.sharedUser.refreshBalance();
				finish();
			}
		}).start();
	}

	/**
	 * 存在待补发标记且count大于0时向服务器补发金币，否则直接回调成功
	 */
	public void grantReward(final int count) {
		// Activity.getPreferences uses a file named after the concrete Activity class. The "bufa"
		// flag is therefore kept separately for each subclass.
		final SharedPreferences settings = this.getPreferences(MODE_PRIVATE);
		if (!settings.getBoolean("bufa", false)) {
			// With no pending flag, or a count of 0 or less, success is reported without any
			// request.
			onAdResult(true, count);
		} else if (count <= 0) {
			onAdResult(true, count);
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("jinbi", count + "");
			params.put("rtype", jobType);
			// "-补发" in the info marks this as a reissue, which distinguishes it from a normal
			// award.
			params.put("info", getAdName() + "-补发" + "-" + versionCode
					+ "-imei:" + imei);
			HttpUtil.postAsyncEncrypted("task!xtkinfo.action", params,
					new ResponseCallback() {
						@Override
						public void onError(String error) {
							Log.d("AbstractAdActivity",
									"onError:" + error);
							onAdResult(false, count);
						}

						@Override
						public void onSuccess(JSONObject result) {
							try {
								int status = result.getInt("st");
								if (status == 1) {
									long amounts = result.getLong("yue"); // 获得账户余额
									Log.d("AbstractAdActivity",
											 "补发奖励"+count+"成功：余额"
													+ amounts);
									((MyApp)getApplication()).getCurrentUser().setBalance(amounts); // 设置账户余额
									showToast(
													"补发"
															+ count
															+ "金币奖励，现已成功到帐，您当前金币余额为：" + amounts);
									onAdResult(true, count);
								} else {
									throw new LoadRetryException("服务器拒绝金币奖励");
								}
							} catch (Exception e) {
								e.printStackTrace();
								onAdResult(false, count);
							}
						}
					}, "jinbi");
		}
	}

	protected void showToast(String message) {
		// Appending "" turns a null message into the text "null". Posting lets callers on any
		// thread show the toast.
		final String text = message + "";
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(AbstractAdActivity.this, text,
						Toast.LENGTH_LONG).show();
			}
		});
	}

	protected void handleNetworkError() {
		// 网络错误或解析错误，发放失败，标记为待补发
		this.getPreferences(MODE_PRIVATE).edit().putBoolean("bufa", true)
				.commit();
		showToast("发生网络故障，请检查您的网络连接！如有金币丢失，系统将在下次进入应用列表时补发。");
		finish();
	}

	protected void handleOpenError(String s) {
		Log.d(getClass().getSimpleName(), "onOpenError:"+s);
		// A jobType of "05" selects the group-buy wording, and any other value selects the
		// app-list wording.
		showToast((jobType.equals("05")?"团购":"应用") + "列表打开失败，请尝试打开其他列表。");
		finish();
	}

	protected void handleAdOpened() {
		Log.d(getClass().getSimpleName(), "onAdOpened:" );
		// Set first so that, if the ad screen covers this Activity, the next onStart calls
		// onAdReopened.
		opened = true;
		// 6秒后本Activity仍未停止，则视为打开失败
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Log.d("AbstractAdActivity",
						"onAdOpened():isStoped-"
								+ stopped);
				// If onStop has not run within 6000 ms, the ad screen never covered this Activity,
				// so it is treated as an open failure. onDestroy cancels the timer.
				if (!stopped) {
					handleOpenError("未知错误，导致积分墙无法打开");
				}
			}
		}, 6000);
	}
}
