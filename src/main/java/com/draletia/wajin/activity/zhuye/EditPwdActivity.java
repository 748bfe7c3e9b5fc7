/*
 * Lets the signed-in user change their password. The back button closes the screen, and the submit
 * button runs submitPassword. That method checks the new password and its confirmation, and checks
 * the old password against the one held by the MyApp current user when that user has a stored
 * password. It then posts the new password through HttpUtil.postAsync with an EditPwdCallback
 * built from this activity and the new password. The old-password rule matches onCreate, which
 * hides that field when no password is stored.
 */
package com.draletia.wajin.activity.zhuye;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draletia.wajin.R;
import com.draletia.wajin.activity.AbstractBaseActivity;
import com.draletia.wajin.util.HttpUtil;
import com.draletia.wajin.util.MyApp;

import java.util.HashMap;
import java.util.Map;

public class EditPwdActivity extends AbstractBaseActivity implements View.OnClickListener {

	private EditText oldPwdEdit;

	private EditText newPwdEdit;

	private EditText confirmPwdEdit;

	Handler handler;

	Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(
				R.layout.edit_pwd_activity);
		handler = new Handler();

		findViewById(R.id.back).setOnClickListener(this);
		((TextView)findViewById(R.id.text_title)).setText(R.string.edit_pwd_title);
		oldPwdEdit = (EditText)findViewById(R.id.old_pwd);

		newPwdEdit = (EditText)findViewById(R.id.new_pwd);

		confirmPwdEdit = (EditText)findViewById(R.id.confirm_pwd);

		findViewById(R.id.button_submit).setOnClickListener(this);
		// Without a stored password there is nothing to verify, so the old password field is hidden
		if(((MyApp)getApplication()).getCurrentUser().getPassword() == null ||
				((MyApp)getApplication()).getCurrentUser().getPassword().equals("")){
			findViewById(R.id.old_pwd_layout).setVisibility(View.INVISIBLE);
		}
	}

	private void submitPassword() {
		// Reads all three fields on every submit, so edits made after an earlier failed attempt
		// are always picked up.
		final String oldPassword = oldPwdEdit.getText().toString();
		final String newPassword = newPwdEdit.getText().toString();
		String confirmPassword = confirmPwdEdit.getText().toString();

		if (newPassword == null || newPassword.equals("")) {
			newPwdEdit.setError("请输入新密码");
			return;
		}
		// Both bounds are inclusive: 5 characters is rejected, 6 through 18 pass, and 19 is
		// rejected.
		if(newPassword.length()>=6 && newPassword.length()<=18){

		} else {
			newPwdEdit.setError("密码位数不正确(6-18位)");
			return;
		}
		// The rules run in a fixed order and stop at the first failure, so only one field shows an
		// error per tap. A mismatched confirmation is reported before a wrong old password.
		if (!newPassword.equals(confirmPassword)) {
			confirmPwdEdit.setError("两次输入密码不一致");
		} else if (((MyApp) getApplication()).getCurrentUser()
				.getPassword() != null
				&& !((MyApp) getApplication()).getCurrentUser()
						.getPassword().equals("")
				&& !oldPassword.equals(((MyApp) getApplication())
						.getCurrentUser().getPassword())) {
			oldPwdEdit.setError("原密码不正确");
		} else {
			// Only the new password goes into the request; the old password is checked on the
			// device and never sent.
			Map<String, String> map = new HashMap<String, String>();
			map.put("pwd", newPassword);
			// The dialog is kept in loadingDialog rather than a local, and nothing in this class
			// dismisses it.
			loadingDialog = ProgressDialog.show(this, null, "修改密码...");
			HttpUtil.postAsync("home!resetpwd.action", map, new EditPwdCallback(this, newPassword));
		}
	}

	@Override
	public void onClick(View view) {
		// Any other clicked view falls through the switch and is ignored.
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.button_submit:
			submitPassword();
			break;
		}
	}
}
