/*
 * Shows one start button in a lazily inflated layout. Tapping it opens WanpuAdActivity with the
 * "jobtype" extra set to "05". Header text and icon come from resources, and resume does nothing.
 */
package com.draletia.wajin.activity.job;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;

import com.draletia.wajin.R;
import com.draletia.wajin.activity.ad.WanpuAdActivity;

public class TuangouJob implements OnClickListener, IJobContent {

	private View contentView;
	private Context context;

	public TuangouJob(Context context) {
		this.context = context;
	}

	/**
	 * Called only from getView when no view exists, so the layout is inflated and its listener
	 * bound once per instance.
	 */
	private void initView() {
		contentView = LayoutInflater.from(context).inflate(
				R.layout.tuangou_layout, null);
		contentView.findViewById(R.id.btn_begin).setOnClickListener(this);
	}

	@Override
	public Drawable getIcon() {
		return context.getResources().getDrawable(R.drawable.tuangou_icon);
	}

	@Override
	public String getTitle() {
		return context.getResources().getString(R.string.tuangou_title);
	}

	@Override
	public String getSubtitle() {
		return context.getResources().getString(R.string.tuangou_subtitle);
	}

	@Override
	public String getDescription() {
		return context.getResources().getString(R.string.tuangou_description);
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
		case R.id.btn_begin: {
			Intent intent = new Intent(context, WanpuAdActivity.class);
		    // The value is passed as the string "05", leading zero included, not as a number.
		    intent.putExtra("jobtype", "05");
			context.startActivity(intent);
			break;
		}
		default:
			break;
		}
	}
}
