/*
 * Help screen listing ten title/content pairs from string resources as rows whose body is toggled
 * by tapping. loadItems posts the adapter setup to handler, so the list is filled on the main
 * thread after onCreate returns. Rows are recycled through convertView, and each bind rewrites the
 * texts, the expand tag and the click listener.
 */
package com.draletia.wajin.activity.morefun;

import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draletia.wajin.R;
import com.draletia.wajin.activity.AbstractBaseActivity;

/**
 * 帮助界面
 *
 */
public class HelpActivity extends AbstractBaseActivity implements OnClickListener {

	private Handler handler;
	ListView listView;
	/**
	 * These two arrays are parallel: index i of each forms one help item, and getCount uses
	 * titleIds.length, so contentIds needs at least that many entries.
	 */
	static final int[] titleIds = { R.string.help_title_1, R.string.help_title_2,
			R.string.help_title_3, R.string.help_title_4, R.string.help_title_5,
			R.string.help_title_6, R.string.help_title_7, R.string.help_title_8,
			R.string.help_title_9, R.string.help_title_10 };
	static final int[] contentIds = { R.string.help_content_1,
			R.string.help_content_2, R.string.help_content_3,
			R.string.help_content_4, R.string.help_content_5,
			R.string.help_content_6, R.string.help_content_7,
			R.string.help_content_8, R.string.help_content_9,
			R.string.help_content_10 };

	private void loadItems() {
		// Posting delays the adapter setup until the main thread's current work, including
		// onCreate, has finished.
		handler.post(new Runnable() {

			@Override
			public void run() {
				BaseAdapter adapter = new BaseAdapter() {

					@Override
					public int getCount() {
						return titleIds.length;
					}

					@Override
					public Object getItem(int position) {
						// The item is the title's string resource id, not its text.
						return titleIds[position];
					}

					@Override
					public long getItemId(int position) {
						return position;
					}

					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						// A row is inflated only when the list has none to reuse; a recycled row
						// is rebound below.
						if (convertView == null) {
							convertView = LayoutInflater.from(HelpActivity.this).inflate(R.layout.help, parent, false);
						}
						final String title = HelpActivity.this.getResources().getString(titleIds[position]);
						final String content = HelpActivity.this.getResources().getString(contentIds[position]);

						((TextView) convertView.findViewById(R.id.tv_title)).setText(title);

						final TextView tvContent = (TextView) convertView.findViewById(R.id.tv_content);
						tvContent.setText(Html.fromHtml(content));
						// The tag records the toggle state: "0" means the next tap shows the
						// content, "1" means it hides it, and every bind resets it to "0".
						tvContent.setTag("0");
						// The listener is replaced on every bind, so the captured tvContent is
						// always this row's content view.
						convertView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if (tvContent.getTag().toString().trim().equals("0")) {
									tvContent.setTag("1");
									tvContent.setVisibility(View.VISIBLE);
								} else {
									tvContent.setTag("0");
									tvContent.setVisibility(View.GONE);
								}
							}
						});
						return convertView;
					}

				};
				listView.setAdapter(adapter);
			}
		});
	}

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
		handler = new Handler();

		setContentView(R.layout.activity_help);
		findViewById(R.id.header_back).setOnClickListener(this);
		((TextView) findViewById(R.id.header_title)).setText(this.getResources().getString(R.string.more_menu_help));

		listView = (ListView) findViewById(R.id.help_list);

		// Called after listView is assigned, since the posted runnable sets its adapter.
		loadItems();

	};
}
