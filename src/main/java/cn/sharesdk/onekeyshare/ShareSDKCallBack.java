/*
 * Handles the result of a share action on a social platform, and treats cancel, success and error
 * the same way. Each callback raises the static UserState.shareCount. While UserState.shareState
 * is STATE_PENDING and the count has reached two, it posts an empty form to the share-info action.
 * The response callback, kept in the listener field, checks st and the yue balance. On success it
 * stores that balance on the current user, sets the state to STATE_DONE and posts a reward toast
 * through the Handler.
 */
package cn.sharesdk.onekeyshare;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.draletia.wajin.R;
import com.draletia.wajin.activity.common.UserState;
import com.draletia.wajin.util.HttpUtil;
import com.draletia.wajin.util.MyApp;
import com.draletia.wajin.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

//分享接口回调
public class ShareSDKCallBack implements PlatformActionListener {
	/**
	 * Reward toasts are posted through this Handler, so they run on the Handler's thread and not
	 * on the thread that delivers the HTTP response.
	 */
	Handler halder;//用于回到主线程弹出提示
	
	public ShareSDKCallBack(Handler halder) {
		this.halder=halder;
	}
	
	@Override
	public void onCancel(Platform platform, int arg1) {
		Log.i("分享取消", "分享取消");
		// A cancel counts as a share attempt just like a success or an error, so two cancels alone
		// reach the threshold below.
		UserState.shareCount++;
		
		if(UserState.shareState == UserState.STATE_PENDING){
			// Example: starting from 0, the first callback makes the count 1 and sends nothing;
			// the second makes it 2 and sends the update; every later callback sends again while
			// the state stays pending.
			if(UserState.shareCount>=2){
				// The request is sent with no form fields.
				HashMap<String, String> parames = new HashMap<String, String>();
				try {
					Log.i("wajin", "分享状态更新啦");
					listener = new ResponseCallback() {
						
						@Override
						public void onSuccess(JSONObject arg0) {
							
							try {
								// Only st equal to 1 counts as success; a missing st throws
								// JSONException, which is just printed.
								if (arg0.getInt("st") == 1) {
									// optLong gives 0 when yue is missing or not a number, so the
									// l > 0 check rejects that case and leaves the state pending,
									// and a later share callback retries.
									long l = arg0.optLong("yue");
									if(l>0){
										MyApp context = (MyApp) platform.getContext().getApplicationContext();
										context.getCurrentUser().setBalance(l);
										// STATE_DONE stops all three callbacks from sending the
										// request again.
										UserState.shareState = UserState.STATE_DONE;
										
										halder.post(new Runnable() {
											@Override
											public void run() {
												Toast.makeText(platform.getContext().getApplicationContext(), "获取2000金币奖励!",
														Toast.LENGTH_LONG).show();
											}
										});
										
										
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						}
						
						// Server or network errors are ignored, so the state stays pending and the
						// next share callback sends again.
						@Override
						public void onError(String arg0) {
						}
					};
					HttpUtil.postAsync("xinshou!shareinfo.action", parames, listener);
					Log.i("wajin", "分享状态更新过了");
				} catch (Exception e) {
					Log.i("wajin", "分享状态更新异常:"+e);
					e.printStackTrace();
					
					
					// This catch only sees exceptions thrown while building or starting the
					// request, and it shows the toast directly on the thread that called the
					// callback.
					Toast.makeText(platform.getContext().getApplicationContext(), platform.getContext().getResources().getString(R.string.login_fail), Toast.LENGTH_SHORT).show();
				}
			}
		}
		
	}

	@Override
	public void onComplete(Platform platform, int arg1, HashMap<String, Object> map) {
		// Same counting and update logic as onCancel; only the logging differs.
		UserState.shareCount++;
		Log.i("wajin", "分享成功:"+map+",分享状态:"+UserState.shareState+",已经分享次数:"+UserState.shareCount);
		if(UserState.shareState == UserState.STATE_PENDING){
			if(UserState.shareCount>=2){
				HashMap<String, String> parames = new HashMap<String, String>();
				try {
					Log.i("wajin", "分享状态更新啦");
					listener = new ResponseCallback() {
						
						@Override
						public void onSuccess(JSONObject arg0) {
							
							try {
								if (arg0.getInt("st") == 1) {
									long l = arg0.optLong("yue");
									if(l>0){
										MyApp context = (MyApp) platform.getContext().getApplicationContext();
										context.getCurrentUser().setBalance(l);
										UserState.shareState = UserState.STATE_DONE;
										
										halder.post(new Runnable() {
											@Override
											public void run() {
												Toast.makeText(platform.getContext().getApplicationContext(), "获取2000金币奖励!",
														Toast.LENGTH_LONG).show();
											}
										});
										
										
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						}
						
						@Override
						public void onError(String arg0) {
						}
					};
					HttpUtil.postAsync("xinshou!shareinfo.action", parames, listener);
					Log.i("wajin", "分享状态更新过了");
				} catch (Exception e) {
					Log.i("wajin", "分享状态更新异常:"+e);
					e.printStackTrace();
					
					Toast.makeText(platform.getContext().getApplicationContext(), platform.getContext().getResources().getString(R.string.login_fail), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onError(Platform platform, int arg1, Throwable arg2) {
		Log.i("wajin", "分享异常错误");
		// Errors also count toward the two-share threshold.
		UserState.shareCount++;
		if(UserState.shareState == UserState.STATE_PENDING){
			if(UserState.shareCount>=2){
				HashMap<String, String> parames = new HashMap<String, String>();
				try {
					Log.i("wajin", "分享状态更新啦");
					listener = new ResponseCallback() {
						
						@Override
						public void onSuccess(JSONObject arg0) {
							
							try {
								if (arg0.getInt("st") == 1) {
									long l = arg0.optLong("yue");
									if(l>0){
										MyApp context = (MyApp) platform.getContext().getApplicationContext();
										context.getCurrentUser().setBalance(l);
										UserState.shareState = UserState.STATE_DONE;
										
										halder.post(new Runnable() {
											@Override
											public void run() {
												Toast.makeText(platform.getContext().getApplicationContext(), "获取2000金币奖励!",
														Toast.LENGTH_LONG).show();
											}
										});
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						}
						
						@Override
						public void onError(String arg0) {
						}
					};
					HttpUtil.postAsync("xinshou!shareinfo.action", parames, listener);
					Log.i("wajin", "分享状态更新过了");
				} catch (Exception e) {
					Log.i("wajin", "分享状态更新异常:"+e);
					e.printStackTrace();
					
					Toast.makeText(platform.getContext().getApplicationContext(), platform.getContext().getResources().getString(R.string.login_fail), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Holds the most recently built response callback; each share callback overwrites it before
	 * calling postAsync.
	 */
	private ResponseCallback listener;
	
	public void init(){
	
	}
	
}
