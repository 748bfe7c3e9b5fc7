/*
 * Builds the "more" page from an inflated layout and acts as the click listener for all of its
 * buttons, routing each click to a ranking screen, an info screen, sharing, copying the QQ group
 * number or APK cleanup. The constructor wires the listeners and fills the QQ group label from
 * BaseData.params key "5" when it is present. APK cleanup cycles through idle, cleaning and done
 * states, shared by the click handler, the confirm dialog and a completion callback posted from
 * the worker thread. refresh does nothing and isRefreshable returns true, so MainActivity keeps
 * its bottom layout visible for this page.
 */
package com.draletia.wajin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.draletia.wajin.R;
import com.draletia.wajin.activity.common.BaseData;
import com.draletia.wajin.activity.morefun.AboutActivity;
import com.draletia.wajin.activity.morefun.FankuiActivity;
import com.draletia.wajin.activity.morefun.HelpActivity;
import com.draletia.wajin.activity.morefun.TuiGuangActivity;
import com.draletia.wajin.activity.morefun.XinWenActivity;
import com.draletia.wajin.activity.paihang.PaiHangActivity;
import com.draletia.wajin.activity.paihang.YueZongShouRuPaiHang;
import com.draletia.wajin.activity.paihang.ZhouRenWuPaiHang;
import com.draletia.wajin.activity.paihang.ZhouTuiGuangPaiHang;
import com.draletia.wajin.activity.share.ShareActivity;
import com.draletia.wajin.util.ApkCleaner;
import com.draletia.wajin.util.MyApp;

/**
 * 主界面的“更多”内容。
 *
 */
public class MorefunMainContent implements View.OnClickListener, IMainContent{
	/**
	 * Values of cleanState; done is -1, distinct from the idle and cleaning values.
	 */
	private final int idleState = 0;
	private final int cleaningState = 1;
	private final int doneState = -1;

	View view;	
	private Context context;
	/**
	 * Only ever written on the UI thread, by the confirm-dialog callback and by the Runnable
	 * posted through the handler; the worker thread itself never touches it.
	 */
	int cleanState = idleState;
	private TextView qqGroupText;
	
	public MorefunMainContent(Context context) {
		this.context = context;
		
		// 更多选项界面
		view = LayoutInflater.from(context).inflate(R.layout.more_fun, null);
		
		// 更多：排行
		view.findViewById(R.id.paihangWeiJIn).setOnClickListener(this);
		view.findViewById(R.id.paihangTuiGuang).setOnClickListener(this);
		view.findViewById(R.id.paihangShouru).setOnClickListener(this);

		// 更多：关于我们
		view.findViewById(R.id.tuiGuang).setOnClickListener(this);
		view.findViewById(R.id.helpBtn).setOnClickListener(this);
		view.findViewById(R.id.shareBtn).setOnClickListener(this);
		view.findViewById(R.id.xinwenzhongxin).setOnClickListener(this);
		view.findViewById(R.id.fankui).setOnClickListener(this);
		view.findViewById(R.id.about).setOnClickListener(this);
		view.findViewById(R.id.clear).setOnClickListener(this);

		qqGroupText = ((TextView) view.findViewById(R.id.qqGroupText));
		view.findViewById(R.id.qqGroup).setOnClickListener(this);

		// 设置参数表值到更多界面
		try {
			// 如果有QQ群号码就设置
			Object qqGroupNumber = BaseData.params.get("5");
			// The value's toString is trimmed and prefixed; when the key is absent the label keeps
			// its layout text, and any exception is printed and ignored so construction still
			// completes.
			if (qqGroupNumber != null) {
				qqGroupText.setText("官方qq群:" + qqGroupNumber.toString().trim());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public String getTitle() {
		return context.getResources().getString(R.string.strGengDuo);
	}

	private void shareApp() {
		// The share link ends with the current user's id, so getCurrentUser must return a user
		// whenever the share button is tapped.
		String number = "" + ((MyApp) context.getApplicationContext())
				.getCurrentUser().getUserId();
		String weburl = "http://www.share-site.example/t/" + number;
		String msg ="动动小手，话费到手！手机赚钱工具《挖金》将成为2014最火热移动应用！让您在玩游戏、玩应用的同时还能赚到零花钱，小伙伴们还不赶快来试试！\n点击标题立即体验或者直接下载："+weburl;
		// ShareActivity receives the link, subject, body text and image link through these four
		// extras.
		Intent intent = new Intent(context, ShareActivity.class);
		intent.putExtra("shareTargetURL",weburl);
		intent.putExtra("shareSubject","动动小手，话费到手~大家一起来《挖金》");
		intent.putExtra("shareText",msg);
		intent.putExtra("shareImgURL","http://www.share-site.example/log.png");
		context.startActivity(intent);
	}
	
	private void copyQqGroupNumber() {
		// 从TextView中获取QQ群号码
		String text = qqGroupText.getText().toString();
		// 去掉所有非数字
		String qqGroupNumer = text.replaceAll("\\D", "");
		// Every non-digit is stripped from the label, so the text "官方qq群:123" yields "123"; if the
		// label was never set, the digits come from the layout text.
		Log.d("QQ群", qqGroupNumer);
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(qqGroupNumer);
		Toast.makeText(context, "QQ群号码已复制到剪贴板", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void refresh() {
	}

	@Override
	public boolean isRefreshable() {
		return true;
	}

	/**
	 * 清除SD卡中的Apk文件
	 */
	private void clearApkFiles() {
		
		
		// A tap while cleaning is ignored; the first tap after completion only resets the label
		// and returns to idle, so the tap after that opens the dialog again.
		if(cleanState == cleaningState){
			return;
		}else 
			if( cleanState == doneState){
				((TextView) view.findViewById(R.id.clearResult)).setText(R.string.strClean);
				cleanState = idleState;
				return;
			}
		new AlertDialog.Builder(context)
				.setTitle("警告")
				.setMessage("此功能将删除SD卡上所有apk安装包，请您谨慎操作，确定要进行清理吗？")
				.setPositiveButton(R.string.strQueDing, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Created inside the dialog callback on the UI thread, so the completion
						// Runnable posted below runs there too.
						final Handler handler = new Handler();
						// Set before the thread starts, so any tap during the cleanup returns
						// early; cancelling the dialog leaves the state at idle.
						cleanState = cleaningState;
						((TextView) view.findViewById(R.id.clearResult)).setText("清理中..请稍候....");
						new Thread(new Runnable() {
							@Override
							public void run() {
								ApkCleaner.clearExternalApks();
								handler.post(new Runnable() {
									public void run() {
										((TextView) view.findViewById(R.id.clearResult))
												.setText("清理完成");
										cleanState = doneState;
									}
								});
							}
						}).start();
					}
				}).setNegativeButton(R.string.strQuXiao,null).show();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.paihangWeiJIn:
			// Both weekly rankings also pass "paihangType" set to "0", while the income ranking
			// omits it; note that the two extra keys differ only in letter case.
			context.startActivity(new Intent(context, PaiHangActivity.class).putExtra("paihangtype",new ZhouRenWuPaiHang()).putExtra("paihangType", "0"));			
			break;
		case R.id.paihangTuiGuang:
			context.startActivity(new Intent(context, PaiHangActivity.class).putExtra("paihangtype",new ZhouTuiGuangPaiHang()).putExtra("paihangType", "0"));			
			break;
		case R.id.paihangShouru:
			context.startActivity(new Intent(context, PaiHangActivity.class).putExtra("paihangtype",new YueZongShouRuPaiHang()));			
			break;
		case R.id.tuiGuang:			
			context.startActivity(new Intent(context,
					TuiGuangActivity.class));
			break;			
		case R.id.helpBtn:
			context.startActivity(new Intent(context, HelpActivity.class));
			break;
		case R.id.xinwenzhongxin:
			context.startActivity(new Intent(context, XinWenActivity.class));
			break;
		case R.id.fankui:
			context.startActivity(new Intent(context, FankuiActivity.class));
			break;
		case R.id.about:
			context.startActivity(new Intent(context, AboutActivity.class));
			break;
		case R.id.shareBtn:
			shareApp();
			break;
		case R.id.qqGroup:
			copyQqGroupNumber();
			break;
		case R.id.clear:
			clearApkFiles();
			break;			
		default:
			break;
		}

	}

}
