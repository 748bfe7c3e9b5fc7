/*
 * Builds a panel of five buttons, each opening another screen when tapped. The layout is inflated
 * lazily on the first getView. Each call to resume re-runs initView, which keeps the same view but
 * binds this object again as every button's listener. Three buttons open PaiHangActivity, each
 * with a different ranking object as an extra, and two open their own activities directly.
 */
package com.draletia.wajin.activity.job;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;

import com.draletia.wajin.R;
import com.draletia.wajin.activity.huodong.ShaiziActivity;
import com.draletia.wajin.activity.huodong.ZhuanPanActivity;
import com.draletia.wajin.activity.paihang.PaiHangActivity;
import com.draletia.wajin.activity.paihang.YueZongShouRuPaiHang;
import com.draletia.wajin.activity.paihang.ZhouRenWuPaiHang;
import com.draletia.wajin.activity.paihang.ZhouTuiGuangPaiHang;

public class HuoDongJob implements OnClickListener, IJobContent {

	private View contentView;
	private Context context;
	private Intent intent;
	private Handler handler;

	public HuoDongJob(Context context) {
		this.context = context;
		handler = new Handler();
	}

	private void initView() {
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(
					R.layout.huodong_layout, null);
		}
		contentView.findViewById(R.id.btn_zhouRenWu).setOnClickListener(this);
		contentView.findViewById(R.id.btn_zhoutuiguang)
				.setOnClickListener(this);
		contentView.findViewById(R.id.btn_yuezongshouru)
				.setOnClickListener(this);
		contentView.findViewById(R.id.btn_zhuanpan).setOnClickListener(this);
		contentView.findViewById(R.id.btn_shaizi).setOnClickListener(this);
	}

	@Override
	public Drawable getIcon() {
		return context.getResources().getDrawable(R.drawable.huodong_iocn);
	}

	@Override
	public String getTitle() {
		return context.getResources().getString(R.string.huodong_title);
	}

	@Override
	public String getSubtitle() {
		return context.getResources().getString(R.string.huodong_subtitle);
	}

	@Override
	public String getDescription() {
		return context.getResources().getString(R.string.huodong_description);
	}

	@Override
	public View getView() {
		// The null check makes repeated calls return the same inflated view, which JobActivity
		// attaches once in onCreate.
		if (contentView == null) {
			initView();
		}
		return contentView;
	}

	@Override
	public void resume() {
		initView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The two weekly rankings also send "paihangType" as "0". That key differs only in case
		// from "paihangtype", so the two are separate extras. The monthly ranking below omits the
		// second extra.
		case R.id.btn_zhouRenWu:
			context.startActivity(new Intent(context, PaiHangActivity.class)
					.putExtra("paihangtype", new ZhouRenWuPaiHang())
					.putExtra("paihangType", "0"));
			break;
		case R.id.btn_zhoutuiguang:
			context.startActivity(new Intent(context, PaiHangActivity.class)
					.putExtra("paihangtype", new ZhouTuiGuangPaiHang())
					.putExtra("paihangType", "0"));
			break;
		case R.id.btn_yuezongshouru:
			context.startActivity(new Intent(context, PaiHangActivity.class)
					.putExtra("paihangtype", new YueZongShouRuPaiHang()));
			break;
		case R.id.btn_zhuanpan:
			// Unlike the other cases, this intent is kept in the field, which holds only the most
			// recently built one.
			intent = new Intent(context, ZhuanPanActivity.class);
			context.startActivity(intent);
			break;
		case R.id.btn_shaizi:
			context.startActivity(new Intent(context, ShaiziActivity.class));
			break;
		default:
			break;
		}
	}

}
