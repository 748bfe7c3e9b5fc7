/*
 * Shows a static promotion explanation screen: the header title and an HTML string resource
 * rendered into a TextView. Only the back button is wired, and it finishes the activity.
 */
package com.draletia.wajin.activity.morefun;

import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.draletia.wajin.R;
import com.draletia.wajin.activity.AbstractBaseActivity;

/**
 * 推广说明界面
 *
 */
public class TuiGuangActivity extends AbstractBaseActivity implements OnClickListener {

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_generalize);
		findViewById(R.id.header_back).setOnClickListener(this);
		((TextView) findViewById(R.id.header_title)).setText(this.getResources().getString(R.string.tv_gene));
		TextView tvjtxt = (TextView) findViewById(R.id.tv_jtxts);
		// Html.fromHtml turns the markup in the string resource into styled text rather than
		// showing raw tags.
		tvjtxt.setText(Html.fromHtml(this.getResources().getString(R.string.tuiguangshuoming)));
	};

}
