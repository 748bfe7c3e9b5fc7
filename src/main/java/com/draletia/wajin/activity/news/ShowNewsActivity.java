/*
 * Shows one news item full screen, taking the title and body from the "news_title" and
 * "news_content" intent extras; the back button finishes the activity.
 */
package com.draletia.wajin.activity.news;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.draletia.wajin.R;
import com.draletia.wajin.activity.AbstractBaseActivity;

// 显示新闻公告
public class ShowNewsActivity extends AbstractBaseActivity implements View.OnClickListener {

	// 返回主界面点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_back_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both window changes come before setContentView, which requestWindowFeature requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.zxgg_show);

		findViewById(R.id.main_back_btn).setOnClickListener(this);

		String title = getIntent().getStringExtra("news_title");
		((TextView) findViewById(R.id.news_title)).setText(title);

		// The body is parsed as HTML, so markup in the extra is rendered rather than shown as
		// text.
		String text = getIntent().getStringExtra("news_content");
		((TextView) findViewById(R.id.news_text)).setText(Html
				.fromHtml(text));
	}

}
