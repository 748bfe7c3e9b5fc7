/*
 * Handles the click on the newcomer sign-in button by posting a sign request, reporting the
 * outcome in a toast and showing a YcCpManager popup. The server's st field picks the message, and
 * on st 1 the current user's balance is replaced with the returned yue value. Every message goes
 * through showToast, which posts to the main looper, so the response callback may run on any
 * thread.
 */
package com.draletia.wajin.activity.job.xinshou;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.belrorex.cping.YcCpManager;
import com.draletia.wajin.R;
import com.draletia.wajin.util.HttpUtil;
import com.draletia.wajin.util.MyApp;
import com.draletia.wajin.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

//新手任务内容
public class XinshouQianDao implements OnClickListener,XinShouContent{
	Context context;
	
	public XinshouQianDao(Context context){
		this.context = context;
	}
	private void showCp(){
		YcCpManager.getInstance().showCp(context);
	} 
	//消息弹窗任务，投递到主线程执行
	final void showToast(final String message,final int duration){
		Runnable runnable = new Runnable() {
			public void run() {
				Toast.makeText(context, message, duration).show();
			}
		};
		// A Toast needs a thread with a Looper, so posting to the main looper lets showToast be
		// called from the network callback's thread.
		new Handler(Looper.getMainLooper()).post(runnable);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.linshou_btn_send1:
			// The request carries no parameters; the callback below fires later, after showCp has
			// already run.
			HttpUtil.postAsync("sign!init.action",null,
			new ResponseCallback() {
			@Override
			public void onError(String msg) {
				showToast(msg + "--" + context.getResources().getString(R.string.internet_error), Toast.LENGTH_LONG);
			}
			@Override
			public void onSuccess(JSONObject result) {
				try {
					// A st of 1 means signed in, 3 means already signed today, and any other value
					// is a generic sign error.
					int status = result.getInt("st");
					switch (status){
					case 1:
						((MyApp)context.getApplicationContext()).getCurrentUser().setBalance(result.getLong("yue"));
						showToast(context.getResources().getString(R.string.sign_success), Toast.LENGTH_LONG);
						break;
					case 3:
						showToast(context.getResources().getString(R.string.sign_duplicated), Toast.LENGTH_LONG);
						break;
					default: {
						showToast(context.getResources().getString(R.string.sign_error), Toast.LENGTH_LONG);
						}
					}
				} catch (JSONException e) {
					// A response missing st or yue is reported the same way as an unknown status.
					e.printStackTrace();
					String msg = context.getResources().getString(R.string.sign_error); 
					showToast(msg, Toast.LENGTH_LONG);
				}
			}});
			// This runs right after the request is dispatched and does not wait for the server's
			// answer.
			showCp();
			break;
		
		}
		
	}
}
