/*
 * Lets the user enter an account or phone number; submit() posts it to the server behind a loading
 * dialog unless MyApp already records a successful request for that account. The callback, built
 * in onCreate, runs each result on the main thread through handler and dismisses the dialog. It
 * then finishes the activity on success or error, but stays open showing the server's message when
 * st is not 1.
 */
package com.draletia.wajin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.draletia.wajin.R;
import com.draletia.wajin.util.HttpUtil;
import com.draletia.wajin.util.LoadingDialog;
import com.draletia.wajin.util.MyApp;
import com.draletia.wajin.util.ResponseCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码页面
 */

public class ForgetPwActivity extends Activity implements View.OnClickListener{
	private Button submitButton;
	private ResponseCallback callback;
	Handler handler;
	private EditText accountInput;
	String account;
	
	public void submit() {
		// Blank or whitespace-only input only sets an error on the field; nothing is sent.
		account = accountInput.getText().toString();
		if(account == null || account.trim().equals("")){
			accountInput.setError("请输入挖金号或者手机号");
		} else if(!((MyApp)getApplication()).hasForgetPassword(account)){
			// Accounts stored earlier through appendForgetPassword are refused locally with a
			// toast, so a successful account cannot be submitted again while MyApp keeps it.
			Map<String, String> params = new HashMap<String, String>();
			params.put("luid", account);
			LoadingDialog.showDialog(this, "处理中");
			HttpUtil.postAsync("userm!findpwd.action", params, callback);
		}else{
			Toast.makeText(this, "超过找回次数，请不要再次找回!", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpw);

		handler = new Handler();
		accountInput = (EditText) findViewById(R.id.inputAccount);
		
		submitButton = (Button) findViewById(R.id.bt_confirm);
		submitButton.setOnClickListener(this);
		// Built here so it exists before the button can call submit(); handler, created on the
		// main thread above, runs every branch.
		callback = new ResponseCallback() {

			@Override
			public void onError(final String msg) {
				// An error finishes the screen, showing the error message joined to the
				// err_forget_pw string.
				handler.post(new Runnable(){

					@Override
					public void run() {
						LoadingDialog.dismissDialog();
						Toast.makeText(ForgetPwActivity.this, msg + "--" + getResources().getString(R.string.err_forget_pw), Toast.LENGTH_LONG).show();
						ForgetPwActivity.this.finish();
					}
				});
			}

			@Override
			public void onSuccess(final JSONObject json) {
				handler.post(new Runnable(){

					@Override
					public void run() {
						LoadingDialog.dismissDialog();
						final int st = json.optInt("st", 0);
						final String msg = json.optString("fmsg", "找回密码失败，请联系客服！");
						// Only st == 1 records the account in MyApp; a missing st counts as
						// failure, and a missing fmsg falls back to the default text.
						if(st == 1){
							((MyApp)getApplication()).appendForgetPassword(account);
							Toast.makeText(ForgetPwActivity.this, msg, Toast.LENGTH_LONG).show();
							ForgetPwActivity.this.finish();
						}else {
							handler.post(new Runnable(){

								@Override
								public void run() {
									Toast.makeText(ForgetPwActivity.this, msg, Toast.LENGTH_LONG).show();
								}});
						}
					}});
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_confirm:
			submit();
			break;
		}
	}

}
