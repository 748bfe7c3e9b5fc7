/*
 * Lets the signed-in user spend coin balance on one reward option. onCreate fills the screen from
 * an IData passed as the "data" intent extra and builds one radio button per option code. submit
 * checks the choice, the balance and the twice-entered value, then posts them to the server. The
 * asynchronous reply is passed to the UI thread through the handler created in onCreate, which
 * updates the cached balance and shows a result dialog. The option array types links the two
 * methods, because a checked button's id is its index into that array.
 */
package com.draletia.wajin.activity.duihuan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.draletia.wajin.R;
import com.draletia.wajin.activity.AbstractBaseActivity;
import com.draletia.wajin.activity.common.UserState;
import com.draletia.wajin.util.CodeRewardTable;
import com.draletia.wajin.util.FormatUtil;
import com.draletia.wajin.util.HttpUtil;
import com.draletia.wajin.util.MyApp;
import com.draletia.wajin.util.ResponseCallback;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 兑换界面。
 */
public class DuihuanActivity extends AbstractBaseActivity implements View.OnClickListener {
	
	private RadioGroup radioGroup;
	
	/**
	 * Option codes from IData.getOptions(); index i matches the id given to the i-th radio button.
	 */
	private String[] types;
	/**
	 * Progress dialog shown while the request is pending; both the success and error callbacks
	 * cancel it.
	 */
	Dialog loadingDialog;
	/**
	 * Created in onCreate, so runnables posted from the network callbacks run on the thread that
	 * built the activity.
	 */
	Handler handler; 

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id._return:
			finish();
			break;

		case R.id.button:
			submit();
			break;
		}
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		handler = new Handler();
		
		setContentView(R.layout.duihuanactivity);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		findViewById(R.id._return).setOnClickListener(this);
		
		// The caller must put an IData under "data"; the title, icon, label, initial values and
		// options all come from it.
		final IData data = (IData) getIntent().getSerializableExtra("data");
		
		((TextView)findViewById(R.id.title)).setText(data.getTitleRes());
		((TextView)findViewById(R.id.count)).setText(((MyApp)getApplication()).getCurrentUser().getBalance() + "");
		
		findViewById(R.id.icon).setBackgroundResource(data.getIconRes());
		
		((TextView)findViewById(R.id.label)).setText("请输入您的" + data.getLabel() + ":");
		((TextView)findViewById(R.id.message)).setText(data.getInitialValue());
		((TextView)findViewById(R.id.message2)).setText(data.getInitialValue());
		radioGroup = (RadioGroup) findViewById(R.id.typegroup);
		
		findViewById(R.id.button).setOnClickListener(this);
		
		types = data.getOptions();
		
		for(int i=0;i<types.length;i++) {
			RadioButton radioButton = new RadioButton(this);
			// Using the loop index as the view id lets submit turn getCheckedRadioButtonId
			// straight back into types[i].
			radioButton.setId(i);
			// The label is the reward name followed by its coin price, both looked up by the
			// option code.
			String label = CodeRewardTable.lookup(types[i]) + "(花费" + FormatUtil.formatCount(CodeRewardTable.amountOf(types[i])) + "金币)";
			// Option code "04" gets an extra note line under its label.
			if(types[i].equals("04")) {
				label += "\n(广东用户暂不支持10元话费)";
			}
			radioButton.setText(label);
			radioButton.setTextColor(Color.BLACK);
			radioGroup.addView(radioButton);
		}
	}
	
	private void submit() {
		int selected = radioGroup.getCheckedRadioButtonId();
		// With no selection the id is -1, which fails the lower bound; with three options the
		// valid ids are 0 to 2.
		if(selected < 0 || selected >= types.length) {
			Toast.makeText(this, R.string.please_select_item, Toast.LENGTH_LONG).show();
			return;
		}
		
		final String type = types[selected];
		
		// 检查余额
		int price = CodeRewardTable.amountOf(type);
		long balance = ((MyApp)getApplication()).getCurrentUser().getBalance();
		// Checked locally before any request: with a price of 1000 and a balance of 800, a dialog
		// is shown and nothing is sent.
		if(balance < price) {
			new AlertDialog.Builder(DuihuanActivity.this)
				.setIcon(R.drawable.alert_dialog_icon)
				.setMessage(R.string.head_not_enough)
				.setNegativeButton(R.string.alert_dialog_cancel, null)
				.show();
			return;
		}

		EditText editText = (EditText) findViewById(R.id.message);
		
		String str = editText.getEditableText().toString().trim();
		
		if(str == null || str.equals("")) {
			editText.setError("请输入内容");
			return;
		}
		
		// The confirmation field must equal the first one after trimming, or the request is not
		// sent.
		if(!str.equals(((EditText) findViewById(R.id.message2)).getEditableText().toString().trim())) {
			((EditText) findViewById(R.id.message2)).setError("两次输入不一致");
			return;
		}
		
		Map<String, String> params = new HashMap<String, String>();

		// The request carries the option code as dhtype and the entered value as dhstr.
		params.put("dhtype", type);
		params.put("dhstr", str);
		
		HttpUtil.postAsync("conv!init.action", params, new ResponseCallback() {
			
			@Override
			public void onSuccess(final JSONObject responseJO) {

				handler.post(new Runnable() {

					@Override
					public void run() {
						try {
							loadingDialog.cancel();
							
							// Status 1 is success, 2 shows the not-enough-balance message, and any
							// other value shows the failure message.
							switch (responseJO.getInt("st")) {
							case 1:
								MyApp app = (MyApp) getApplication();
								// The balance reported by the server replaces the cached one, so
								// later screens read the new amount.
								app.getCurrentUser().setBalance(responseJO.getLong("yue"));
								
								new AlertDialog.Builder(DuihuanActivity.this)
									.setIcon(R.drawable.alert_dialog_icon)
									.setMessage(R.string.trade_success)
									.setCancelable(false)
									.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener(){
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// The flags are set only when the user dismisses the
											// success dialog, just before the activity closes.
											UserState.balanceState = UserState.STATE_DONE;
											UserState.exchangeState = UserState.STATE_DONE;
											finish();
										}
									})
									.show();
								
								break;
								
							case 2:
								new AlertDialog.Builder(DuihuanActivity.this)
									.setIcon(R.drawable.alert_dialog_icon)
									.setMessage(R.string.head_not_enough)
									.setNegativeButton(R.string.alert_dialog_cancel, null)
									.show();
								break;
								
							default:
								new AlertDialog.Builder(DuihuanActivity.this)
									.setIcon(R.drawable.alert_dialog_icon)
									.setMessage(R.string.trade_failed)
									.setNegativeButton(R.string.alert_dialog_cancel, null)
									.show();
								break;
							}
							
						} catch (Exception e) {
							// A missing or non-integer field such as st lands here and is shown as
							// a failed trade.
							e.printStackTrace();
							new AlertDialog.Builder(DuihuanActivity.this)
							.setIcon(R.drawable.alert_dialog_icon)
							.setMessage(R.string.trade_failed)
							.setNegativeButton(R.string.alert_dialog_cancel, null)
							.show();
						}
					}
				});
			}
			
			@Override
			public void onError(String options) {
				// Network failures are logged and reported with the network error message instead
				// of a trade result.
				Log.e(DuihuanActivity.class.getSimpleName(), options);
				
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						loadingDialog.cancel();
						new AlertDialog.Builder(DuihuanActivity.this)
							.setIcon(R.drawable.alert_dialog_icon)
							.setMessage(R.string.network_error)
							.setNegativeButton(R.string.alert_dialog_cancel, null)
							.show();
					}
				});
			}
		});
		
		// Shown right after the request is started; whichever callback runs closes it.
		loadingDialog = ProgressDialog.show(this, "提交申请", "提交申请中...");
	}
	
	public static interface IData extends Serializable {
		
		public int getTitleRes();
		
		public String getLabel();
		
		public int getIconRes();
		
		public String getInitialValue();
		
		public String[] getOptions();
	}

}
