/*
 * Builds the home tab of the gold-coin account: it inflates one layout, shows a greeting, and
 * sends its buttons to the profile, password, record and ranking screens. refresh() is the only
 * data path. It is throttled, posts to "home!init.action", and uses the handler to run the reply
 * on the thread that built this object. There it fills the shared current user on MyApp and the
 * reused stats object, and writes every TextView. If the reply is bad, it shows a dialog. When the
 * stored password is empty after a good load, it prompts for one.
 */
package com.draletia.wajin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draletia.wajin.R;
import com.draletia.wajin.activity.jilu.DuihuanJiluTable;
import com.draletia.wajin.activity.jilu.JiluActivity;
import com.draletia.wajin.activity.jilu.JobJiluTable;
import com.draletia.wajin.activity.jilu.YaoqingJiluTable;
import com.draletia.wajin.activity.paihang.PaiHangActivity;
import com.draletia.wajin.activity.paihang.YueZongShouRuPaiHang;
import com.draletia.wajin.activity.zhuye.EditPwdActivity;
import com.draletia.wajin.activity.zhuye.EditUserActivity;
import com.draletia.wajin.exception.LoadRetryException;
import com.draletia.wajin.model.BalanceAmounts;
import com.draletia.wajin.util.FormatUtil;
import com.draletia.wajin.util.HttpUtil;
import com.draletia.wajin.util.MyApp;
import com.draletia.wajin.util.ResponseCallback;

import org.json.JSONObject;

/**
 * 我的金币-首页主内容
 */
public class ZhuyeMainContent implements View.OnClickListener, IMainContent {

	/**
	 * Starts at 0, so the first refresh() always passes the 20-second check, because
	 * System.currentTimeMillis() is far larger than 20000.
	 */
	private long lastFlushTime = 0;
	Context context;
	View rootView;
	/**
	 * Created in the constructor, so it posts to that thread's Looper. The constructor must
	 * therefore run on a thread that has one, normally the UI thread.
	 */
	Handler handler;
	/**
	 * One instance is overwritten on each successful load. Its getTotal() also becomes the current
	 * user's balance.
	 */
	BalanceAmounts stats; // 账户金币统计
	
	/**
	 * During a load, contentView is hidden and loadingView is shown. contentView becomes visible
	 * again only after a fully parsed success.
	 */
	View contentView, loadingView;
	
	public ZhuyeMainContent(Context context) {
		this.context = context;
		this.handler = new Handler();
		this.rootView = LayoutInflater.from(context).inflate(R.layout.page_zhuyemain, null);
		this.stats = new BalanceAmounts();
		// 获取“主内容”和“正在加载提示”
		contentView = rootView.findViewById(R.id.zhuye_include_basestats);
		loadingView = rootView.findViewById(R.id.zhuye_include_loading);
		TextView helloInfo = (TextView) rootView.findViewById(R.id.zhuye_textview_info_title);
		helloInfo.setText( Html.fromHtml( context.getResources().getString(R.string.zhuye_hello_info)));
		// 设置监听器
		rootView.findViewById(R.id.zhuye_button_universal_info).setOnClickListener(this);
		rootView.findViewById(R.id.zhuye_button_security_info).setOnClickListener(this);
		rootView.findViewById(R.id.zhuye_button_gongzuojilu).setOnClickListener(this);
		rootView.findViewById(R.id.zhuye_button_yaoqingjilu).setOnClickListener(this);
		rootView.findViewById(R.id.zhuye_button_yaoqingjilu2).setOnClickListener(this);
		rootView.findViewById(R.id.zhuye_button_paihang).setOnClickListener(this);
		rootView.findViewById(R.id.zhuye_button_duihuanjilu).setOnClickListener(this);
		rootView.findViewById(R.id.zhuye_button_yaoqingjilu3).setOnClickListener(this);
	}
	
	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public String getTitle() {
		return context.getResources().getString(R.string.tab_zhuye_label);
	}

	@Override
	public void refresh() {
		Log.d(getClass().getSimpleName(), "flush()");
		long currentTime = System.currentTimeMillis();
		// 只有间隔20秒才能获取数据刷新界面
		if (currentTime-lastFlushTime >= 20*1000) {
			lastFlushTime = currentTime;
			contentView.setVisibility(View.INVISIBLE);
			loadingView.setVisibility(View.VISIBLE);
			// 调用接口，加载数据
			HttpUtil.postAsync("home!init.action", null, new ResponseCallback() {
				// Holds the reply so the posted Runnable, which runs later on the handler's
				// thread, can read it.
				JSONObject response;
				@Override
				public void onSuccess(JSONObject result) {
					response = result;
					handler.post(new Runnable(){
						@Override
						public void run() {
							loadingView.setVisibility(View.INVISIBLE);
							// Any missing key or a status other than 1 jumps to the catch below.
							// Fields written before that point, such as the user's nickname or
							// balance, stay updated even though the dialog reports failure and the
							// content stays hidden.
							try {
								int status = response.getInt("st");
								if (status != 1)
									throw new LoadRetryException("失败的状态码");
								// 解析返回值
								JSONObject user = response.getJSONObject("user");
								JSONObject account = response.getJSONObject("account");
								// 设置昵称和手机
								String nickname = user.optString("nc", "");
								if(nickname==null || nickname.equals(""))
									nickname = "";
								((MyApp)context.getApplicationContext()).getCurrentUser().setNickname(nickname);
								// optString falls back to "" when the key is absent, so the user
								// always gets a non-null phone.
								String phone = user.optString("sj", "");
								if(phone==null || phone.equals(""))
									phone = "";
								((MyApp)context.getApplicationContext()).getCurrentUser().setPhone(phone);
								// 设置账户基本情况
								stats.setBase(account.getLong("zc"));
								stats.setBonus(account.getLong("tj"));
								stats.setExtra(account.getLong("fc"));
								stats.setDeduction(account.getLong("dh"));
								stats.setAdjustment(account.getLong("game"));
								((MyApp)context.getApplicationContext()).getCurrentUser().setBalance(stats.getTotal());
								((TextView)rootView.findViewById(R.id.zhuye_textbox_nickname)).setText(((MyApp)context.getApplicationContext()).getCurrentUser().getNickname()+"");
								String alipayNC = ((MyApp)context.getApplicationContext()).getCurrentUser().getAlipay();
								// The literal string "null" is treated like an empty value, so the
								// placeholder shows instead of the word.
								if (alipayNC == null || alipayNC.equals("") || alipayNC.equals("null"))
									alipayNC = "(未设置)";
								((TextView)rootView.findViewById(R.id.zhuye_textbox_alipayNC)).setText(alipayNC);
								String qq = ((MyApp)context.getApplicationContext()).getCurrentUser().getQq();
								if (qq == null || qq.equals("") || qq.equals("null"))
									qq = "(未填写)";
								((TextView)rootView.findViewById(R.id.zhuye_textbox_qq)).setText(qq);
								((TextView)rootView.findViewById(R.id.zhuye_textview_balance)).setText(FormatUtil.formatCount(stats.getTotal()));
								// 设置邀请和各级统计
								((TextView)rootView.findViewById(R.id.zhuye_textbox_yaoqing_today)).setText(user.getInt("yqjl")+"\n^"+user.getInt("yqjh"));
								((TextView)rootView.findViewById(R.id.zhuye_textbox_two_today)).setText(user.getInt("twotj")+"\n^"+user.getInt("twojh"));
								((TextView)rootView.findViewById(R.id.zhuye_textbox_three_today)).setText(user.getInt("threetj")+"\n^"+user.getInt("threejh"));
								((TextView)rootView.findViewById(R.id.zhuye_textbox_four_today)).setText(user.getInt("fourtj")+"\n^"+user.getInt("fourjh"));
								((TextView)rootView.findViewById(R.id.zhuye_textbox_five_today)).setText(user.getInt("fivetj")+"\n^"+user.getInt("fivejh"));
								((TextView)rootView.findViewById(R.id.zhuye_textbox_six_today)).setText(user.getInt("sixtj")+"\n^"+user.getInt("sixjh"));
								((TextView)rootView.findViewById(R.id.zhuye_textbox_zhicai)).setText(stats.getBase()+"");
								((TextView)rootView.findViewById(R.id.zhuye_textbox_tuijian)).setText(stats.getBonus()+"");
								((TextView)rootView.findViewById(R.id.zhuye_textbox_fuchu)).setText(stats.getExtra()+"");
								((TextView)rootView.findViewById(R.id.zhuye_textbox_huojian)).setText(stats.getSubtotal()+"");
								((TextView)rootView.findViewById(R.id.zhuye_textbox_duihuan)).setText("-"+stats.getDeduction());
								((TextView)rootView.findViewById(R.id.zhuye_textbox_huodong)).setText(stats.getAdjustment()+"");
								// 重新显示
								contentView.setVisibility(View.VISIBLE);
								// 检测用户是否已设置密码
								if(((MyApp)context.getApplicationContext()).getCurrentUser().getPassword()==null || ((MyApp)context.getApplicationContext()).getCurrentUser().getPassword().equals("")) {
									AlertDialog.Builder builder = new AlertDialog.Builder(context);
					    			builder.setMessage("您还未设置密码，为了您的账户安全强烈建议您立即设置密码！");
					    			builder.setPositiveButton("设置密码", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											context.startActivity(new Intent(context, EditPwdActivity.class));
										}
					    			});
					    			builder.setNegativeButton("暂不设置", null);
					    			builder.show();
								}								
							} catch (Exception e) {
								e.printStackTrace();
								AlertDialog.Builder builder = new AlertDialog.Builder(context);
								builder.setMessage(R.string.dialog_msg_init_failure);
								builder.setNegativeButton(R.string.dialog_cancel, null);
								builder.show();
							}
						}
					});
				}
	
				@Override
				public void onError(String msg) {
					// Network failure uses a different message from parse or status failure. As in
					// the catch above, contentView remains hidden.
					handler.post(new Runnable(){
						@Override
						public void run() {
							loadingView.setVisibility(View.INVISIBLE);
							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder.setMessage(R.string.dialog_msg_init_error);
							builder.setNegativeButton(R.string.dialog_cancel, null);
							builder.show();
						}
					});
				}
			});
		}
	}

	@Override
	public boolean isRefreshable() {
		// Always true, so callers may call refresh() freely. The 20-second guard inside refresh()
		// limits actual requests.
		return true;
	} 
	
	// 全局监听
	@Override 
	public void onClick(View view) {
		// JiluActivity is told which record list to show through the "jilutype" extra, and
		// PaiHangActivity through "paihangtype".
		switch(view.getId()) {
		case R.id.zhuye_button_universal_info: // 个人信息
			Intent intent1 = new Intent(context, EditUserActivity.class);
			context.startActivity(intent1);
			break;
		case R.id.zhuye_button_security_info: // 安全设置
			Intent intent2 = new Intent(context, EditPwdActivity.class);
			context.startActivity(intent2);
			break;
		case R.id.zhuye_button_duihuanjilu: // 兑换记录
			Intent intent3 = new Intent(context, JiluActivity.class);
            intent3.putExtra("jilutype", new DuihuanJiluTable());
			context.startActivity(intent3);
			break;
		case R.id.zhuye_button_gongzuojilu: // 工作记录
			Intent intent5 = new Intent(context, JiluActivity.class);
            intent5.putExtra("jilutype", new JobJiluTable());
			context.startActivity(intent5);
			break;
		case R.id.zhuye_button_yaoqingjilu: // 邀请记录
		case R.id.zhuye_button_yaoqingjilu2:
		// Three separate buttons open the same invite record list.
		case R.id.zhuye_button_yaoqingjilu3:
			Intent intent6 = new Intent(context, JiluActivity.class);
            intent6.putExtra("jilutype", new YaoqingJiluTable());
			context.startActivity(intent6);
			break;
		case R.id.zhuye_button_paihang: // 排行
			Intent intent7 = new Intent(context, PaiHangActivity.class);
			intent7.putExtra("paihangtype", new YueZongShouRuPaiHang());
			context.startActivity(intent7);
			break;
		}
	}	
}
