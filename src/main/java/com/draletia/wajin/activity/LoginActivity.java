/*
 * Shows a login screen that first asks the server which account belongs to this device and
 * pre-fills it, then validates the entered account and password, posts them with device and Wi-Fi
 * details, and on success fills the application's current user, caches server parameters and opens
 * MainActivity. Server replies arrive in ResponseCallback instances, and anything touching views
 * is posted through handler. initViews must run before checkOldAccount because the latter writes
 * into accountInput. The shared callback field handles every login reply, branching on the numeric
 * st status.
 */
package com.draletia.wajin.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.draletia.wajin.R;
import com.draletia.wajin.activity.common.BaseData;
import com.draletia.wajin.activity.common.UserState;
import com.draletia.wajin.model.UserProfile;
import com.draletia.wajin.util.AppExitHelper;
import com.draletia.wajin.util.DeviceInfoUtil;
import com.draletia.wajin.util.HttpUtil;
import com.draletia.wajin.util.LoadingDialog;
import com.draletia.wajin.util.MyApp;
import com.draletia.wajin.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends Activity implements View.OnClickListener {
	EditText						accountInput;
	private EditText						passwordInput;
	/**
	 * Built once in initViews and reused for every login request, so it reads the password and
	 * isRegister fields as they stand when the reply arrives.
	 */
	private ResponseCallback	callback;
	private String						account;
	String										password;
	/**
	 * Within this class it is only ever set to false; when true, a successful reply stores a null
	 * password and an st of 2 shows the already-registered message.
	 */
	boolean										isRegister	= false;
	SharedPreferences					prefs;
	/**
	 * Created in onCreate, so its Runnables run on the main thread; callbacks post through it
	 * before touching views or showing dialogs.
	 */
	Handler						handler;
	
	
	@Override
	public void onClick(View vv) {
		switch (vv.getId()) {
			case R.id.submit_button:
				submitLogin();
				break;
			case R.id.forget_button:
				openForgetPassword();
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		handler = new Handler();
		// Adds this activity to the shared AppExitHelper.activities list; nothing in this class
		// removes it.
		AppExitHelper.activities.add(this);
		initViews();
		checkOldAccount();
	}
	
	public void checkOldAccount() {
		// A non-blank BaseData.title is taken as the account already known for this device and
		// skips the network check; null, empty or whitespace-only text triggers the query.
		if (BaseData.title == null || BaseData.title.trim().equals("")) {
			Map< String, String> sendData = new HashMap< String, String>();
			addDeviceInfo(sendData);
			HttpUtil.postAsync("userm!checkoldnum.action", sendData, new ResponseCallback() {
				private JSONObject	response;
				
				@Override
				public void onSuccess(JSONObject data) {
					this.response = data;
					try {
						// Only st==1 leads to the account field being filled; any other status is
						// ignored without a message.
						if (response.getInt("st") == 1) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									try {
										// Caching the uid in BaseData.title makes a later
										// checkOldAccount in the same process take the else branch
										// without a request.
										BaseData.title = "" + response.getLong("uid");
										accountInput.setText("" + response.getLong("uid"));
										Toast.makeText(LoginActivity.this, "该设备注册的挖金号：" + response.getLong("uid"), Toast.LENGTH_LONG).show();
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});
						}
					} catch (Exception e) {
						// Reached when the reply has no integer st, so an error dialog is posted
						// instead of filling the account.
						e.printStackTrace();
						handler.post(new Runnable() {
							public void run() {
								new AlertDialog.Builder(LoginActivity.this).setMessage(R.string.st_error).setNegativeButton(R.string.close, null)
										.show();
							}
						});
					}
				}
				
				@Override
				public void onError(String error) {
					handler.post(new Runnable() {
						
						public void run() {
							new AlertDialog.Builder(LoginActivity.this).setMessage(R.string.network_error).setNegativeButton(R.string.close, null).show();
						}
					});
				}
			});
		} else {
			accountInput.setText(""+BaseData.title);
			Toast.makeText(LoginActivity.this, "该设备注册的挖金号：" + BaseData.title, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 初始化视图
	 */
	private void initViews() {
		// This preferences file receives userNum and userPwd after a successful login.
		prefs = getSharedPreferences("wajin_u", Context.MODE_PRIVATE);
		accountInput = (EditText) findViewById(R.id.account_input);
		passwordInput = (EditText) findViewById(R.id.password_input);
		findViewById(R.id.submit_button).setOnClickListener(this);
		findViewById(R.id.forget_button).setOnClickListener(this);
		callback = new ResponseCallback() {
			@Override
			public void onSuccess(final JSONObject response) {
				try {
					final int st = response.getInt("st");
					// The loading dialog from login is dismissed as soon as st parses, whatever
					// its value; if st is missing, the catch below dismisses it instead.
					LoadingDialog.dismissDialog();
					// Status 1 and 3 both count as success and are passed on to MainActivity as
					// the st extra; a failing getLong or getJSONArray here jumps to the
					// JSONException handler with the user only partly filled.
					if(st==1 || st==3){
						((MyApp) getApplication()).setCurrentUser(new UserProfile());
						((MyApp) getApplication()).getCurrentUser().setUserId(Long.valueOf(response.getLong("uid")));
						((MyApp) getApplication()).getCurrentUser().setBalance(response.getLong("yue"));
						// Falls back to the uid as text when nc is absent, e.g. uid 10025 gives
						// the nickname 10025; a value that comes back as the text null is turned
						// into an empty string on the next line, as with the other optional
						// fields.
						String nick = response.optString("nc","" + response.getLong("uid"));
						nick = nick.trim().equals("null") ? "" : nick;
						((MyApp) getApplication()).getCurrentUser().setNickname(nick);
						String qq = response.optString("qq", "");
						qq = qq.trim().equals("null") ? "" : qq;
						((MyApp) getApplication()).getCurrentUser().setQq(qq );
						String sj = response.optString("sj", "");
						sj = sj.trim().equals("null") ? "" : sj;
						((MyApp) getApplication()).getCurrentUser().setPhone(sj );
						String alipay = response.optString("alipay", "");
						alipay = alipay.trim().equals("null") ? "" : alipay;
						((MyApp) getApplication()).getCurrentUser().setAlipay(alipay);
						String email = response.optString("email", "");
						email = email.trim().equals("null") ? "" : email;
						((MyApp) getApplication()).getCurrentUser().setEmail(email );
						// userNum always holds the uid returned by the server, not what was typed,
						// so logging in with a phone number stores the numeric id.
						prefs.edit().putString("userNum", "" + ((MyApp) getApplication()).getCurrentUser().getUserId()).commit();
						// When isRegister is set, null is written for userPwd and set on the
						// current user.
						if (isRegister) {
							password = null;
						}
						prefs.edit().putString("userPwd", password).commit();
						((MyApp) getApplication()).getCurrentUser().setPassword(password);
						((MyApp) getApplication()).saveUser();
						((MyApp) getApplication()).exportUserToStorage();
						//缓存参数设置
						JSONArray jsa =  response.getJSONArray("baseilist");
						// Each baseilist entry is stored in BaseData under bskey; a missing
						// bsvalue throws and aborts the rest of this branch, while a missing bskey
						// becomes an empty key.
						for(int i=0;i<jsa.length();i++)
						{
							JSONObject jso = jsa.getJSONObject(i);
							String bskey = jso.optString("bskey");
							String bsvalue = jso.getString("bsvalue");
							BaseData.putParam(bskey, bsvalue);
							Log.i(bskey+"信息",bsvalue);
						}
						Log.i("新手任务",((MyApp)getApplicationContext()).getNewUserFlag()+","+UserState.STATE_PENDING);
						// Only users whose new-user flag is STATE_PENDING request their task
						// states; the reply is not awaited, as MainActivity is started right after
						// this call returns.
						if(((MyApp)getApplicationContext()).getNewUserFlag()==UserState.STATE_PENDING){//新用户状态查询   
							HttpUtil.postAsync("xinshou!init.action", null, new ResponseCallback() {
								private JSONObject	response;
								
								@Override
								public void onSuccess(JSONObject data) {
									this.response = data;
									try {
										if (response.getInt("st") == 1) {
											UserState.newUserState = response.optInt("xsstate", 0);//新手状态
											// Each task state defaults to STATE_PENDING when its
											// key is absent, whereas xsstate defaults to 0 and
											// then becomes the application's new-user flag.
											UserState.editUserState = data.optInt("uinfo", UserState.STATE_PENDING);
											UserState.editPwdState = data.optInt("upwd", UserState.STATE_PENDING);
											UserState.signInState = data.optInt("uqd", UserState.STATE_PENDING);
											UserState.shareState = data.optInt("ufx", UserState.STATE_PENDING);
											UserState.offerState = data.optInt("utst", UserState.STATE_PENDING);
											UserState.exchangeState = data.optInt("ucst", UserState.STATE_PENDING);
											
											((MyApp)getApplicationContext()).setNewUserFlag(UserState.newUserState);
										}
									} catch (Exception e) {
										e.printStackTrace();
										new AlertDialog.Builder(LoginActivity.this).setMessage(R.string.st_error).setNegativeButton(R.string.close, null)
										.show();
									}
								}
								
								@Override
								public void onError(String error) {
									handler.post(new Runnable() {
										
										public void run() {
											new AlertDialog.Builder(LoginActivity.this).setMessage(R.string.network_error).setNegativeButton(R.string.close, null).show();
										}
									});
								}
							});
						}else{
							// Users who are not pending are treated as having finished every task,
							// so every state is set to STATE_DONE.
							UserState.newUserState = UserState.STATE_DONE;//新手状态
							UserState.editUserState = UserState.STATE_DONE;//老用户
							UserState.editPwdState = UserState.STATE_DONE;
							UserState.signInState = UserState.STATE_DONE;
							UserState.shareState = UserState.STATE_DONE;
							UserState.offerState = UserState.STATE_DONE;
							UserState.exchangeState = UserState.STATE_DONE;
						}
						//开启新的activity
						Intent intent = new Intent(LoginActivity.this, MainActivity.class);
						// isNew and st let MainActivity tell registration and the success status
						// apart; finish removes the login screen so back does not return to it.
						intent.putExtra("isNew", isRegister);
						intent.putExtra("st", st);
						startActivity(intent);
						finish();
					}else if(st==4){
						// Status 4 means the account does not exist or is frozen, as the message
						// says.
						handler.post(new Runnable() {
							public void run() {
								Toast.makeText(LoginActivity.this, "此账号不存在或已被冻结，如有问题请联系客服。", Toast.LENGTH_LONG).show();
							}
						});
					}else{
						handler.post(new Runnable() {
							public void run() {
								if (isRegister) {
									// With isRegister set, st 2 means this device already owns an
									// account, whose uid is written into the account field;
									// without isRegister every other status shows parameter_error.
									if(st==2){
										Toast.makeText(LoginActivity.this, "该设备已注册过挖金账号，请登录原挖金号；如忘记密码请联系客服。", Toast.LENGTH_LONG).show();
										try {
											((EditText) findViewById(R.id.account_input)).setText(response.getLong("uid")+"");
										} catch (JSONException e) {
											e.printStackTrace();
										}
										return ;
									}else{
										Toast.makeText(LoginActivity.this, R.string.login_failed, Toast.LENGTH_LONG).show();
									}
								} else {
									Toast.makeText(LoginActivity.this, R.string.parameter_error, Toast.LENGTH_LONG).show();
								}
							}
						});
					}
				}catch (JSONException e) {
					e.printStackTrace();
					LoadingDialog.dismissDialog();
					handler.post(new Runnable() {
						public void run() {
							Toast.makeText(LoginActivity.this, R.string.st_error, Toast.LENGTH_LONG).show();
						}
					});
				}
			}
			
			@Override
			public void onError(final String error) {
				
				handler.post(new Runnable() {
					
					public void run() {
						Toast.makeText(LoginActivity.this, error + "--" + getResources().getString(R.string.network_error), Toast.LENGTH_LONG)
								.show();
						// A network failure on login closes the activity entirely, unlike the
						// checkOldAccount error, which only shows a dialog.
						finish();
					}
				});
			}
		};
	}
	
	private void openForgetPassword() {
		Intent intent = new Intent(this, ForgetPwActivity.class);
		startActivity(intent);
	}
	
	private void submitLogin() {
		account = accountInput.getText().toString();
		password = passwordInput.getText().toString();
		// Checks stop at the first error, which is set on the offending field: the account must be
		// non-empty and at most 11 characters, and the password 6 to 18 characters, so a
		// 5-character password gets an error and nothing is sent.
		if ((account == null) || (account.equals(""))) {
			accountInput.setError("请输入您的挖金号/或者手机号");
			return;
		}
		if (account.length() > 11) {
			accountInput.setError("无效号码");
			return;
		}
		if ((password == null) || (password.equals(""))) {
			passwordInput.setError("密码不能为空");
			return;
		}
		if ((password.length() > 18) || (password.length() < 6)) {
			passwordInput.setError("无效密码");
			return;
		}
		login(account, password);
	}
	
	private void login(String account, String password) {
		// Only the shared callback's onSuccess dismisses this dialog; its onError leaves it and
		// finishes the activity.
		LoadingDialog.showDialog(this, "处理中");
		Map< String, String> sendData = new HashMap< String, String>();
		addDeviceInfo(sendData);
		if (account != null) sendData.put("luid", account);
		if (password != null) sendData.put("pwd", password);
		// SSID and BSSID are joined with four dashes; getWifiInfo queries WifiManager on each of
		// its up to three calls, and ssid is left out when it returns null.
		if (getWifiInfo() != null) sendData.put("ssid", getWifiInfo().getSSID() + "----" + getWifiInfo().getBSSID());
		// Cleared before sending so the callback treats the reply as a plain login.
		isRegister = false;
		HttpUtil.postAsync("userm!cuser.action", sendData, callback);
	}
	
	private void addDeviceInfo(Map< String, String> sendData) {
		// Fills the device fields sent by both the account check and login; TelephonyManager
		// getters may return null, which the HashMap stores as is.
		sendData.put("android_id", DeviceInfoUtil.getAndroidId(this));
		sendData.put("mac", DeviceInfoUtil.getMacAddress(this));
		sendData.put("devnum", DeviceInfoUtil.getImei(this));
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		sendData.put("shouji", telephonyManager.getLine1Number());
		sendData.put("iccid", telephonyManager.getSimSerialNumber());
		sendData.put("imsi", telephonyManager.getSubscriberId());
		// If the package lookup fails, version is simply left out of the map.
		try {
			sendData.put("version", "" + this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		sendData.put("android_v", Build.VERSION.SDK_INT + "");
		sendData.put("devtype", Build.MODEL);
	}
	
	public WifiInfo getWifiInfo() {
		WifiManager wifi = (WifiManager) this.getSystemService(WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info;
	}
	
}
