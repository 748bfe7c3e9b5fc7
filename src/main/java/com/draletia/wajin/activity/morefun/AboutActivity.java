/*
 * Shows the installed version name and lets the user check for an APK update. onCreate must create
 * the Handler before any click, because checkUpdate's worker thread posts its result back through
 * it. checkUpdate disables the button and runs ApkUpdater.checkVersion off the main thread. It
 * re-enables the button only when an update is found; otherwise the button stays disabled and a
 * "latest version" toast is shown.
 */
package com.draletia.wajin.activity.morefun;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.draletia.wajin.R;
import com.draletia.wajin.activity.AbstractBaseActivity;
import com.draletia.wajin.util.ApkUpdater;

/**
 * 关于界面
 *
 */
public class AboutActivity extends AbstractBaseActivity implements OnClickListener {

	Handler handler;
	View updateButton;

	/**
	 * 检查版本
	 */
	private void checkUpdate() {
		// Disabling the button keeps a second check from starting while this one runs.
		updateButton.setEnabled(false);

		Toast.makeText(this, "检查更新...",
				Toast.LENGTH_SHORT).show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				// This is a blocking call, so it runs on the new thread; the handler is also
				// passed on so the updater can reach the UI thread.
				final boolean hasUpdate = ApkUpdater.checkVersion(AboutActivity.this, handler);
				handler.post(new Runnable() {

					@Override
					public void run() {
						if (hasUpdate) {
							updateButton.setEnabled(true);
						} else {
							Toast.makeText(AboutActivity.this, "当前已是最新版本",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;
		case R.id.about_btn_check_update:
			checkUpdate();
			break;
		}
	}

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Handler is built on the main thread in onCreate, so everything posted to it runs on
		// the UI thread.
		handler = new Handler();

		setContentView(R.layout.activity_about);
		findViewById(R.id.header_back).setOnClickListener(this);
		((TextView) findViewById(R.id.header_title)).setText(this.getResources().getString(R.string.more_menu_about));

		try {
			// 设置当前版本号
			((TextView) findViewById(R.id.about_tv_version)).setText("关于挖金 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		updateButton=findViewById(R.id.about_btn_check_update);
		updateButton.setOnClickListener(this);
	}
}
