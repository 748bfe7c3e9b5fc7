/*
 * Shows and edits the current user's profile. onCreate fills the nickname, QQ, phone, Alipay and
 * email fields and the balance title from the MyApp current user, logs each value, and renders the
 * phone and email hints as HTML. Tapping save runs submitUser, which trims each field and
 * validates them in order, stopping at the first failure and putting an error on that field. It
 * then posts the values under the keys nicheng, shouji, qq, alipay and email to home!sinfo.action
 * with an EditUserCallback that carries the same values and this activity.
 */
package com.draletia.wajin.activity.zhuye;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.draletia.wajin.R;
import com.draletia.wajin.activity.AbstractBaseActivity;
import com.draletia.wajin.util.HttpUtil;
import com.draletia.wajin.util.MyApp;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditUserActivity extends AbstractBaseActivity implements View.OnClickListener{

	private EditText nicknameEdit;
	private TextView phoneHint;
	EditText phoneEdit;
	private EditText qqEdit;
	private EditText alipayEdit;
	private EditText emailEdit;
	private TextView emailHint;
	
	Handler handler;
	
  	Dialog loadingDialog;
	
	@Override
 	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_user_activity);
		// Keeps the soft keyboard closed when the screen opens, even though the fields arrive
		// pre-filled.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);  
		
		handler = new Handler();
		
		findViewById(R.id.back).setOnClickListener(this);
		((TextView)findViewById(R.id.text_title)).setText(R.string.edit_profile);
		((TextView)findViewById(R.id.balance_title)).setText(""+((MyApp)getApplication()).getCurrentUser().getBalance());
		nicknameEdit = (EditText)findViewById(R.id.nickname);
		nicknameEdit.setText(((MyApp)getApplication()).getCurrentUser().getNickname());
		Log.i(EditUserActivity.class.getName(), "昵称:"+((MyApp)getApplication()).getCurrentUser().getNickname());

		((TextView)findViewById(R.id.phone_hint)).setText(Html.fromHtml(getResources().getString(R.string.phone_hint)));
		Log.i(EditUserActivity.class.getName(), "手机描述:"+getResources().getString(R.string.phone_hint));
		
		qqEdit = (EditText)findViewById(R.id.qq);
		qqEdit.setText(((MyApp)getApplication()).getCurrentUser().getQq());
		Log.i(EditUserActivity.class.getName(), "qq:"+((MyApp)getApplication()).getCurrentUser().getQq());

		phoneEdit = (EditText)findViewById(R.id.phone);
		phoneEdit.setText(((MyApp)getApplication()).getCurrentUser().getPhone());
		Log.i(EditUserActivity.class.getName(), "手机:"+((MyApp)getApplication()).getCurrentUser().getPhone());

		alipayEdit = (EditText)findViewById(R.id.alipay);
		alipayEdit.setText(((MyApp)getApplication()).getCurrentUser().getAlipay());
		Log.i(EditUserActivity.class.getName(), "支付宝:"+((MyApp)getApplication()).getCurrentUser().getAlipay());

		emailEdit = (EditText)findViewById(R.id.email);
		emailEdit.setText(((MyApp)getApplication()).getCurrentUser().getEmail());
		Log.i(EditUserActivity.class.getName(), "邮箱:"+((MyApp)getApplication()).getCurrentUser().getEmail());

		phoneHint = (TextView)findViewById(R.id.phone_hint);
		phoneHint.setText(Html.fromHtml(getResources().getString(R.string.phone_hint)));
		Log.i(EditUserActivity.class.getName(), "手机提示:"+getResources().getString(R.string.phone_hint));
		
		emailHint = (TextView)findViewById(R.id.email_hint);
		emailHint.setText(Html.fromHtml(getResources().getString(R.string.email_hint)));
		Log.i(EditUserActivity.class.getName(), "邮箱提示:"+getResources().getString(R.string.email_hint));
		
		findViewById(R.id.button_save).setOnClickListener(this);
	}

	private void submitUser() {
		String nickname = nicknameEdit.getText().toString().trim();
		// After trimming, the nickname must have 1 to 10 characters, so input of only spaces
		// becomes empty and is rejected.
		if (nickname == null || nickname.equals("") || nickname.length() > 10) {
			nicknameEdit.setError("请填写有效的昵称");
			return;
		}
		
		String phone = phoneEdit.getText().toString().trim();
		// Only the length is checked: exactly 11 characters after trimming, with no check on which
		// characters they are.
		if (phone == null || phone.equals("") || phone.length() != 11) {
			phoneEdit.setError("请填写正确的手机号");
			return;
		}
		// QQ has no rule and may be sent empty.
		String qq = qqEdit.getText().toString().trim();
		
		String alipay = alipayEdit.getText().toString().trim();
		// Alipay may be empty; 80 or more characters is rejected, so the limit is 79, while email
		// below allows up to 80.
		if (alipay.length() >= 80) {
			alipayEdit.setError("请填写正确的支付宝号");
			return;
		}
		
		String email = emailEdit.getText().toString().trim();
		// Email is required, at most 80 characters, and must pass isEmail.
		if (email == null || email.equals("") || email.length() > 80 || !isEmail(email)) {
			emailEdit.setError("请填写正确的邮箱");
			return;
		}
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("nicheng", nickname);
		map.put("shouji", phone);
		map.put("qq", qq);
		map.put("alipay", alipay);
		map.put("email", email);

		// The dialog is stored in loadingDialog, and this class never closes it.
		loadingDialog = ProgressDialog.show(this, null, "保存中...");
		HttpUtil.postAsync("home!sinfo.action", map, new EditUserCallback(this, nickname, qq, phone, alipay, email));
	}

	public boolean isEmail(String strEmail) {
		String strPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strEmail);
		return m.matches();
	}

	@Override
	public void onClick(View view) {
		// Any view other than back or save is ignored.
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.button_save:
			submitUser();
			break;
		}

	}
	
}
