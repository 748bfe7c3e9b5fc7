/*
 * Shares text supplied through the launching Intent's extras to WeChat Moments, QQ, or the system
 * share chooser. onCreate wires the back and three share buttons and reads the subject, text,
 * target URL and image URL extras. The WeChat and QQ paths show a progress dialog while the
 * external app handles the request. That dialog is dismissed either by pressing back in onKey,
 * which also finishes the activity, or in onRestart when the user returns from the other app.
 */
package com.draletia.wajin.activity.share;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.draletia.wajin.R;
import com.draletia.wajin.activity.AbstractBaseActivity;

import org.json.JSONObject;

public class ShareActivity extends AbstractBaseActivity implements DialogInterface.OnKeyListener, View.OnClickListener {
	/**
	 * Created in onCreate but not read by any method here.
	 */
	private Handler handler;
	private ProgressDialog progressDialog;
	private String shareAppName;
	private String shareSubject;
	private String shareText;
	private String shareTargetUrl;
	private String shareImgUrl;

	/**
	 * 构建文本消息，并发送到微信朋友圈
	 */
	private void shareToWeChat() {
		progressDialog = ProgressDialog.show(this, "分享到微信朋友圈", "请求发送中...");
		progressDialog.setOnKeyListener(this);
		IWXAPI wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		// 构建文本
		WXTextObject wxTextObject = new WXTextObject();
		wxTextObject.text = shareText;
		WXMediaMessage wxMediaMessage = new WXMediaMessage();
		wxMediaMessage.mediaObject = wxTextObject;
		wxMediaMessage.description = shareText;
		wxMediaMessage.title = shareSubject;
		// 构建消息体
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as a per-request transaction id for WeChat to
		// echo back.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = wxMediaMessage;
		// WXSceneTimeline targets Moments; the session scene would send to a chat instead.
		req.scene = SendMessageToWX.Req.WXSceneTimeline;// 指定是朋友圈,还是微信好友
		// 发送请求
		boolean resultcode = wxAPI.sendReq(req);
		Log.d("ShareActivity", "sendReq:" + resultcode);
	}

	private void shareToQQ() {
		progressDialog = ProgressDialog.show(this, "分享到QQ空间", "请求发送中...");
		progressDialog.setOnKeyListener(this);
		Tencent mTencent=Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
		Bundle params = new Bundle();
	    params.putString("targetUrl", shareTargetUrl);
	    params.putString("title", shareSubject);
	    params.putString("imageUrl", shareImgUrl);
	    params.putString("summary", shareText);
	    params.putString("appName", shareAppName);
	    // The site value is the app name with the QQ app id appended.
	    params.putString("site", shareAppName+"YOUR_QQ_APP_ID");
		params.putInt("cflag", 1);
		// The listener only logs the outcome, so cancel, completion and error all leave the
		// progress dialog for onRestart or back to dismiss.
		mTencent.shareToQQ(this, params, new IUiListener() {
			@Override
			public void onCancel() {
				Log.d("ShareActivity", "onCancel():");
			}
			@Override
			public void onComplete(JSONObject json) {
				Log.d("ShareActivity", "onComplete():" + json);
			}
			@Override
			public void onError(UiError err) {
				Log.d("ShareActivity", "onError():" + err.errorMessage);
			}
		});
	}

	/**
	 * 调用手机已有的分享接口，需要选择
	 */
	private void shareByIntent() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");

		intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
		intent.putExtra(Intent.EXTRA_TEXT, shareText);

		// Uses the activity's own title as the chooser heading.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent, getTitle()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back:
			finish();
			break;
		case R.id.share_btn_wechat:// 分享到微信朋友圈
			shareToWeChat();
			break;
		case R.id.share_btn_qqzone:// 分享到QQ空间
			shareToQQ();
			break;
		case R.id.share_btn_intent:
			shareByIntent();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		setContentView(R.layout.share_custom);

		// 关闭
		findViewById(R.id.head_back).setOnClickListener(this);
		// 头标题
		TextView headTitle = (TextView) findViewById(R.id.head_title);
		headTitle.setText("分享挖金");
		// 分享
		findViewById(R.id.share_btn_intent).setOnClickListener(this);
		findViewById(R.id.share_btn_qqzone).setOnClickListener(this);
		findViewById(R.id.share_btn_wechat).setOnClickListener(this);

		// shareAppname
		shareAppName = getResources().getString(R.string.app_name3);
		// 分享内容，需要得到
		Intent intent = getIntent();
		shareSubject = intent.getStringExtra("shareSubject");
		shareText = intent.getStringExtra("shareText");
		shareTargetUrl=intent.getStringExtra("shareTargetURL");
		shareImgUrl=intent.getStringExtra("shareImgURL");
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Acting only on ACTION_DOWN avoids handling the same back press twice, and returning
		// false leaves the event unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			dialog.dismiss();
			finish();
		}
		return false;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning here after switching to WeChat or QQ closes the still-visible sending dialog.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
