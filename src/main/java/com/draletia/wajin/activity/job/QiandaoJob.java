/*
 * Offers a single sign-in button. A tap posts an asynchronous request and then, without waiting
 * for the reply, shows one ad chosen at random from a comma list in BaseData.params. On success
 * the reply callback updates the shared sign-in state and the user's balance, and every outcome
 * ends in a toast. Toasts go through a Handler made in the constructor, so callbacks from other
 * threads still show them on that thread's looper.
 */
package com.draletia.wajin.activity.job;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.draletia.wajin.R;
import com.draletia.wajin.activity.ad.chaping.AiMengAdFu;
import com.draletia.wajin.activity.ad.chaping.BayilaoyeAdFu;
import com.draletia.wajin.activity.ad.chaping.YiChuAdFu;
import com.draletia.wajin.activity.ad.chaping.YoumiAdFu;
import com.draletia.wajin.activity.common.BaseData;
import com.draletia.wajin.activity.common.UserState;
import com.draletia.wajin.util.HttpUtil;
import com.draletia.wajin.util.MyApp;
import com.draletia.wajin.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Random;

public class QiandaoJob implements OnClickListener, IJobContent {

	private View contentView;
	Context context;
	private Handler handler;

	public QiandaoJob(Context context) {
		this.context = context;
		handler = new Handler();
		// The YiChu and AiMeng ads are set up here with this screen, before showRandomAd can pick them.
		YiChuAdFu.getInstance().init(this.context);
		AiMengAdFu.getInstance().init(this.context);
	}

	/**
	 * Posting to the handler lets the HTTP callback call this. The Handler is bound to the looper
	 * of the thread that built this job.
	 */
	final void showToast(final String message, final int length) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(context, message, length).show();
			}

		});
	}

	private void initView() {
		contentView = LayoutInflater.from(context).inflate(
				R.layout.qiandao_layout, null);
		contentView.findViewById(R.id.btn_qiandao).setOnClickListener(this);
	}

	private void showRandomAd() {
		// Picks a random entry of the list. For "1,3" and nextInt giving 7, 7 % 2 is 1, so "3" is
		// parsed and case 3 runs. Values outside 1 to 6 show nothing, and an entry that is not an
		// integer makes parseInt throw.
		String tmp = BaseData.params.get("11").toString();
		String[] arr = tmp.split(",");

		switch (Integer.parseInt(arr[Math.abs(new Random().nextInt()) % arr.length])) {
		// Cases 2 and 6 call the same helper, as do cases 4 and 5, so listing those numbers raises
		// that helper's share of the draw.
		case 1:
			YiChuAdFu.getInstance().show();
			break;
		case 2:
			AiMengAdFu.getInstance().show();
			break;
		case 3:
			YoumiAdFu.getInstance().show();
			break;
		case 4:
			BayilaoyeAdFu.getInstance().show();
			break;
		case 5:
			BayilaoyeAdFu.getInstance().show();
			break;
		case 6:
			AiMengAdFu.getInstance().show();
			break;
		default:
			break;
		}
	}

	@Override
	public Drawable getIcon() {
		return context.getResources().getDrawable(R.drawable.qiandao_icon);
	}

	@Override
	public String getTitle() {
		return context.getResources().getString(R.string.qiandao_title);
	}

	@Override
	public String getSubtitle() {
		return context.getResources().getString(R.string.qiandao_subtitle);
	}

	@Override
	public String getDescription() {
		return context.getResources().getString(R.string.qiandao_description);
	}

	@Override
	public View getView() {
		if (contentView == null) {
			initView();
		}
		return contentView;
	}

	@Override
	public void resume() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_qiandao:
			// 签到请求
			HttpUtil.postAsync("sign!init.action", null,
					new ResponseCallback() {

						@Override
						public void onError(String msg) {
							showToast(msg
									+ "--"
									+ context
											.getResources()
											.getString(
													R.string.common_exception_msg),
									Toast.LENGTH_LONG);
						}

						@Override
						public void onSuccess(JSONObject obj) {
							try {
								// Status 1 marks sign-in as done and stores the balance from
								// "yue". Status 3 shows its own message. Any other status, and a
								// JSONException, give the failure toast.
								switch (obj.getInt("st")) {
								case 1:
									UserState.signInState = UserState.STATE_DONE;
									((MyApp) context.getApplicationContext())
											.getCurrentUser().setBalance(obj.getLong("yue"));
									showToast(
											context.getResources().getString(
													R.string.qiandao_success),
											Toast.LENGTH_LONG);
									break;
								case 3:
									showToast(
											context.getResources().getString(
													R.string.qiandao_yiqiandao),
											Toast.LENGTH_LONG);
									break;
								default:
									showToast(
											context.getResources().getString(
													R.string.qiandao_failed),
											Toast.LENGTH_LONG);
									break;
								}
							} catch (JSONException e) {
								e.printStackTrace();
								showToast(
										context.getResources().getString(
												R.string.qiandao_failed),
										Toast.LENGTH_LONG);
							}
						}

					});
			// Runs as soon as postAsync returns, so the ad shows whether or not the sign-in
			// succeeds.
			showRandomAd();
			break;
		default:
			break;
		}

	}

}
