/*
 * Hosts one job screen chosen by the caller. onCreate reads a Class from the "jobType" extra and
 * builds it reflectively through its public constructor taking a Context. It then fills the title
 * bar, icon, subtitle, description and content area from that job. onResume forwards to the job's
 * resume, so a job can act each time the screen returns to the foreground.
 */
package com.draletia.wajin.activity.job;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draletia.wajin.R;
import com.draletia.wajin.activity.AbstractBaseActivity;

import java.lang.reflect.Constructor;

public class JobActivity extends AbstractBaseActivity implements
		OnClickListener {

	private IJobContent jobContent;

	int initialMode = 0;

	int resultCode = 1;
	int enabledFlag = 1;
	int pendingFlag = 0;
	int visibleFlag = 1;
	int loadingFlag = 1;
	int readyFlag = 1;

	/** 主体内容部分 */
	private ViewGroup contentContainer;
	/** 工作标题 */
	private TextView titleView, titleLabel;
	/** 工作描述 */
	private TextView descriptionView;
	/** 工作副标题 */
	private TextView subtitleView;
	/** 工作图标 */
	private View iconView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_layout);

		findViewById(R.id.btn_title_back).setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.tv_title);
		iconView = findViewById(R.id.v_icon);
		titleLabel = (TextView) findViewById(R.id.tv_title_label);
		descriptionView = (TextView) findViewById(R.id.tv_description);
		subtitleView = (TextView) findViewById(R.id.tv_subtitle);
		contentContainer = (ViewGroup) findViewById(R.id.vg_content);
		
		// The extra must be a class implementing IJobContent with a public constructor taking one
		// Context. The activity itself is passed, so jobs may cast it to Activity.
		Class<? extends IJobContent> clazz = (Class<? extends IJobContent>) getIntent()
				.getSerializableExtra("jobType");
		if (clazz != null) {
			try {
				Constructor<? extends IJobContent> constr = clazz
						.getConstructor(new Class<?>[] { Context.class });
				jobContent = constr.newInstance(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (jobContent != null) {
			titleView.setText(jobContent.getTitle());
			iconView.setBackgroundDrawable(jobContent.getIcon());
			titleLabel.setText(jobContent.getTitle());
			descriptionView.setText(jobContent.getDescription());
			subtitleView.setText(jobContent.getSubtitle());

			// Clears the container first so that only the job's view remains in it.
			contentContainer.removeAllViews();
			contentContainer.addView(jobContent.getView());
		} else {
			Log.e(getClass().getSimpleName(), "job无法创建");
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (jobContent != null) {
			jobContent.resume();
		}
	}
}
