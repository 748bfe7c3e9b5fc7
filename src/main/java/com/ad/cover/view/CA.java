/*
 * Activity that hosts the cover ad. The mode extra in its launch intent selects the filter
 * container (mode 1) or the full-screen cover view (mode 2). onCreate registers a CloseReceiver
 * for the close broadcast, and release unregisters it and pauses or cancels whichever page is
 * hosted. The static running flag records whether the activity is in the foreground; FilterView
 * checks it before refreshing ads.
 */
package com.ad.cover.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.ad.view.builder.info.StorageKeys;

public class CA extends Activity {

	/**
	 * Set in onCreate, onResume and onNewIntent, and cleared in onPause and onDestroy;
	 * FilterView.refreshAds does nothing while it is false.
	 */
	public static boolean running = false;
	@SuppressWarnings("unused")
	private final String tag = CA.class.getSimpleName();
	FilterContainer filterPage;
	private int mode, screenWidth, screenHeight;
	private final int animationDuration = 500;
	private CoverAdView fullCoverPage;

	BroadcastReceiver receiver = new CloseReceiver(this);

	public CA() {
		super();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		running = false;
		release();
	};

	/**
	 * Can run twice, from the close path and then onDestroy. Nulling the receiver prevents a
	 * second unregisterReceiver call, which would throw IllegalArgumentException.
	 */
	final void release() {
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}

		if (filterPage != null) {
			filterPage.pause();
		}

		if (fullCoverPage != null) {
			fullCoverPage.cancelDismiss();
		}
	}

	private void showFilterCover(int wWidth, int wHeight) {
		filterPage = new FilterContainer();
		filterPage.show(this, wWidth, wHeight);
		setContentView(filterPage.getView());
	}

	private void handleIntent(Intent intent) {
		// A missing extra defaults to mode 1; any mode other than 1 or 2 leaves the activity with
		// no content view.
		mode = intent.getIntExtra(StorageKeys.modeExtraKey, 1);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		switch (mode) {
		case 1:
			showFilterCover(screenWidth, screenHeight);
			break;

		case 2:
			// requestWindowFeature must come before setContentView, which showFullCover calls
			// next.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			showFullCover();
			break;

		default:
			break;
		}
	}

	private void showFullCover() {
		fullCoverPage = new CoverAdView();
		fullCoverPage.init(this, screenWidth, screenHeight);
		fullCoverPage.setListener(new FinishListener(this));
		setContentView(fullCoverPage.getView());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerReceiver(receiver, new IntentFilter(StorageKeys.closeAction));
		running = true;
		handleIntent(getIntent());
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		// The back key is consumed, so it does not close the cover; other keys get default
		// handling.
		case KeyEvent.KEYCODE_BACK:
			ret = true;
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	};

	@Override
	protected void onNewIntent(Intent intent) {
		// Only the flag is set; the new intent is not passed to handleIntent, so an already open
		// activity keeps its mode.
		running = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		running = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		running = true;
		if(filterPage!=null){
			filterPage.resume();
		}
	}
}
