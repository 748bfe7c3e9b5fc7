/*
 * Builds the download-for-coins panel: a grid of buttons, one per ad platform listed in setting
 * 10, each opening that platform's activity, plus a coins label and a view that re-fetches the
 * balance. The constructor resolves the platform codes into the parallel arrays activityClasses
 * and activityNames before initView lays them out. The shared click listener maps a button id back
 * to its index in those arrays. The balance is refreshed behind a progress dialog when the view is
 * built and on each refresh click.
 */
package com.draletia.wajin.activity.zhuanjinbi;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.draletia.wajin.R;
import com.draletia.wajin.activity.common.BaseData;
import com.draletia.wajin.util.AdActivityRegistry;
import com.draletia.wajin.util.MyApp;

/**
 * 下载赚钱
 * 
 * 
 */
public class ZhuanqianXiaZaiContent implements View.OnClickListener,
		ZhuanqianContent {

	private View contentView;
	/** 连接的上下文 */
	Context context;
	/** 刷新金币的textView */
	private TextView coinsText;

	/** 对应广告平台的Activity类 */
	final Class[] activityClasses;
	/** 广告平台名字 */
	private String[] activityNames;
	Handler handler;

	public ZhuanqianXiaZaiContent(Context context) {
		this.context = context;
		handler = new Handler();
		String tmp0 = "";
		try {
			// If setting 10 is absent, the string stays empty, which splits into one blank entry,
			// so the arrays get one null slot and no buttons appear.
			tmp0 = BaseData.params.get("10").toString();
		} catch (Exception e) {
		}
		String[] tmp = tmp0.split(",");

		activityClasses = new Class[tmp.length];
		activityNames = new String[tmp.length];
		
		for (int i = 0; i < tmp.length; i++) {
			if(tmp[i]==null||tmp[i].trim().equals(",")||tmp[i].trim().equals("")){
				continue;
			}
			Class clzz = AdActivityRegistry.getAdActivityClass(Integer
					.valueOf(tmp[i]));
			// Codes the registry cannot map leave a null slot at their index, and initView skips
			// null slots.
			if(clzz!=null){
			activityClasses[i] = clzz;
			activityNames[i] = AdActivityRegistry.getAdPlatformName(Integer
					.valueOf(tmp[i]));
			}
		}
		initView();
	}

	/**
	 * 刷新用户信息(显示金币)
	 */
	private void showRefreshDialog() {

		final ProgressDialog dialog = ProgressDialog.show(context, null,
				"刷新咯...");
		new Thread(new RefreshBalanceTask(this, dialog)).start();

	}

	public void initView() {

		contentView = LayoutInflater.from(context).inflate(
				R.layout.zhuanqian_xiazai, null);
		contentView.findViewById(R.id.xiazai).setOnClickListener(this);
		coinsText = (TextView) contentView.findViewById(R.id.coins);
		// 默认点击事件
		View.OnClickListener defaultListener = new OpenAdActivityListener(this);
		// 放置按钮的表格
		TableLayout group = (TableLayout)contentView.findViewById(R.id.group);
		// 填充内容
		Log.i("ddd", activityClasses.length+"|"+activityClasses);
		// Fills rows of up to three buttons, advancing i inside the loop body; a null slot ends
		// the current row early. Example: with [A, B, null, D], A and B share one row, index 2
		// stops that row, and D starts a new row. A row whose first slot is null is never added.
		for (int i = 0; i < activityClasses.length; i++) {
			TableRow row = (TableRow)LayoutInflater.from(context).inflate(R.layout.item_zhuanqian_dowload_three, group,false);
			if(activityClasses[i]==null){
				continue;
			}
				
				Button button1 = (Button)row.getChildAt(0);
				button1.setId(i);
				button1.setText(activityNames[i]);
				button1.setOnClickListener(defaultListener);
				button1.setVisibility(View.VISIBLE);
				
				if(++i<activityClasses.length){
					if(activityClasses[i]==null){
						group.addView(row);
						continue;
					}
					Button button2 = (Button)row.getChildAt(1);
					button2.setId(i);
					button2.setText(activityNames[i]);
					button2.setOnClickListener(defaultListener);
					button2.setVisibility(View.VISIBLE);
				}
				
				if(++i<activityClasses.length){
					if(activityClasses[i]==null){
						group.addView(row);
						continue;
					}
					Button button3 = (Button)row.getChildAt(2);
					button3.setId(i);
					button3.setText(activityNames[i]);
					button3.setOnClickListener(defaultListener);
					button3.setVisibility(View.VISIBLE);
				}
			
				group.addView(row);
				
		}

		showRefreshDialog();
	}

	public View getView() {
		return contentView;
	}

	/**
	 * 刷新金币
	 */
	public void refreshCoins() {
		coinsText.setText(""
				+ MyApp.sharedUser.getBalance());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xiazai: {
			showRefreshDialog();
			break;
		}
		default:
			break;
		}

	}
}
