/*
 * Feedback screen that pages through the user's earlier messages, five at a time, and submits new
 * feedback of up to 200 characters. loadMessages requests the page held in page, appends the rows
 * and stores the server's next cursor. reload clears the list and starts again from page 0, both
 * on open and after a successful submit. Each HTTP callback hops onto the main thread through
 * handler before touching any view. moreButton is hidden while a load is running and shown again
 * when more pages remain or a load fails.
 */
package com.draletia.wajin.activity.morefun;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.util.Log;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.draletia.wajin.R;
import com.draletia.wajin.util.FormatUtil;
import com.draletia.wajin.util.HttpUtil;
import com.draletia.wajin.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 *
 */
public class FankuiActivity extends Activity implements OnClickListener {

	/**
	 * Created on the main thread in onCreate; every HttpUtil callback posts through it before
	 * changing views or dialogs.
	 */
	Handler handler;

	ViewGroup listContainer;
	View moreButton, loadingView;
	EditText input;
	Dialog progressDialog;

	/**
	 * Server page cursor: it starts at 0, is replaced by the response's next value, and -1 means
	 * no further page, so moreButton stays hidden.
	 */
	int page;

	/**
	 * Clearing the rows and resetting page to 0 must both happen first, otherwise old rows would
	 * remain or loading would resume mid-list.
	 */
	final void reload() {
		listContainer.removeAllViews();
		page = 0;

		loadMessages();
	}

	private void loadMessages() {
		loadingView.setVisibility(View.VISIBLE);
		// The More button is gone while a request is in flight, so the same page cannot be
		// requested twice.
		moreButton.setVisibility(View.GONE);

		Map<String, String> params = new HashMap<String, String>();
		// The first load sends pcount=0 and pnum=5; if the reply has next=1, the next More tap
		// sends pcount=1.
		params.put("pcount", "" + page);
		params.put("pnum", "" + 5);

		HttpUtil.postAsync("linfo!listmsg.action", params, new ResponseCallback() {

			@Override
			public void onSuccess(final JSONObject result) {
				handler.post(new Runnable() {

					@Override
					public void run() {
						loadingView.setVisibility(View.GONE);
						try {
							switch (result.getInt("st")) {
							case 1: {
								page = result.getInt("next");
								// When next is -1 the button stays hidden, because it was hidden
								// at the start of the load.
								if (page != -1) {
									moreButton.setVisibility(View.VISIBLE);
								}
								JSONArray messages = result.getJSONArray("list");
								for (int i = 0; i < messages.length(); i++) {
									JSONObject message = messages.getJSONObject(i);
									// The row is inflated against listContainer for layout params
									// but not attached, so the explicit addView below is its only
									// insertion.
									View messageView = LayoutInflater.from(FankuiActivity.this).inflate(R.layout.message, listContainer, false);
									((TextView) messageView.findViewById(R.id.tv_time))
											.setText(FormatUtil.formatDate(message.getLong("msgtime"), "yyyy-MM-dd"));
									((TextView) messageView.findViewById(R.id.tv_content))
											.setText(Html.fromHtml(message.getString("msginfo")));
									listContainer.addView(messageView);
								}
								// Returning here skips the failure toast at the end of the
								// runnable.
								return;
							}
							// A st of 2 ends quietly, with no toast and with the More button still
							// hidden.
							case 2:
								return;
								
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Reached for any st other than 1 or 2, or on a JSON error; page keeps
						// whatever value it held at that point, so More retries from there.
						Toast.makeText(FankuiActivity.this, "反馈意见记录加载失败，请重试。", Toast.LENGTH_SHORT).show();
						moreButton.setVisibility(View.VISIBLE);
					}
				});
			}

			@Override
			public void onError(final String content) {
				Log.d("FankuiActivity", "onError:" + content);
				handler.post(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(FankuiActivity.this, "网络故障，意见加载失败。", Toast.LENGTH_SHORT).show();
						loadingView.setVisibility(View.GONE);
						moreButton.setVisibility(View.VISIBLE);
					}
				});
			}
		});
	}

	private void submit() {
		// This local shadows the field, which is why the EditText is reached through this.input.
		InputMethodManager input = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		input.hideSoftInputFromWindow(this.input.getWindowToken(), 0);

		String text = this.input.getText().toString().trim();
		// Input that is blank after trimming is ignored, with no request and no message.
		if (text.equals("")) {
			return;
		}
		// The limit applies to the trimmed text: 201 characters puts an error on the field and
		// nothing is sent.
		if (text.length() > 200) {
			this.input.setError("字数过多，最多200个字，当前字数：" + text.length());
		} else {

			// The dialog is kept in a field so both callbacks can dismiss it.
			progressDialog = ProgressDialog.show(this, null, "正在提交...");

			Map<String, String> params = new HashMap<String, String>();
			params.put("msg", text);

			HttpUtil.postAsync("home!fankui.action", params, new ResponseCallback() {

				@Override
				public void onSuccess(final JSONObject result) {
					handler.post(new Runnable() {

						@Override
						public void run() {
							// Dismissing before parsing closes the dialog on every outcome of a
							// received response.
							progressDialog.dismiss();

							try {
								int state = result.getInt("st");
								if (state == 1) {
									Toast.makeText(FankuiActivity.this, "您的意见提交成功，请等待客服回复，挖金感谢您的支持。",
											Toast.LENGTH_LONG).show();
									// On success the input is cleared and the list is refetched
									// from the first page.
									FankuiActivity.this.input.setText("");
									reload();
									return;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Reached when st is not 1 or the response cannot be parsed.
							Toast.makeText(FankuiActivity.this, "您的意见提交失败了，请稍候重试。",
									Toast.LENGTH_SHORT).show();
						}
					});
				}

				@Override
				public void onError(final String content) {
					Log.d("FankuiActivity", "onError:" + content);
					handler.post(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(FankuiActivity.this, "网络故障，您的意见提交失败。", Toast.LENGTH_SHORT).show();
							progressDialog.dismiss();
						}
					});
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;
		case R.id.feedback_btn_more:
			loadMessages();
			break;
		case R.id.feedback_btn_send:
			submit();
			break;
		}
	}

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();

		setContentView(R.layout.activity_feedback);

		// Keeps the soft keyboard closed when the screen opens, even though an EditText is
		// present.
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		findViewById(R.id.header_back).setOnClickListener(this);
		((TextView) findViewById(R.id.header_title)).setText(R.string.feedback_title);

		listContainer = (ViewGroup) findViewById(R.id.feedback_list_container);

		moreButton = findViewById(R.id.feedback_btn_more);
		moreButton.setOnClickListener(this);
		loadingView = findViewById(R.id.feedback_list_loading);

		input = (EditText) findViewById(R.id.feedback_input);
		findViewById(R.id.feedback_btn_send).setOnClickListener(this);

		// This must come last, since loadMessages uses loadingView, moreButton and listContainer,
		// which are assigned above.
		reload();
	};
}
