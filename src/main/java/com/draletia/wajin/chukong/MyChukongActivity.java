/*
 * Hosts a third-party SDK view. onCreate builds the view, gives it the user id, this activity as
 * listener and a fresh AdRequest, then calls loadAdWithRetry, which starts ChukongRetryTask
 * threads. Failures come back by two routes: ChukongShowAdTask re-enters loadAdWithRetry, and
 * onFailedToReceiveAd posts a ToastFinishTask to the main thread. A dismissal from the SDK also
 * finishes the activity.
 */
package com.draletia.wajin.chukong;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.punchbox.ads.AdRequest;
import com.punchbox.exception.PBException;
import com.punchbox.listener.AdListener;
import com.draletia.wajin.activity.AbstractBaseActivity;
import com.draletia.wajin.util.MyApp;

public class MyChukongActivity extends AbstractBaseActivity implements
		AdListener
{

	String adSlotId = "";
	com.punchbox.ads.b adView;
	Handler handler;
	private int retryCount;

	final void loadAdWithRetry()
	{
		// Post-increment compares the old value, and onCreate resets the count to 0. Calls that
		// see old values 0 through 5 start a thread, so six attempts run; the seventh call shows a
		// toast and finishes the activity.
		if (retryCount++ > 5)
		{
			Toast.makeText(this,
					"", Toast.LENGTH_LONG)
					.show();
			finish();
		} else
			new Thread(new ChukongRetryTask(this)).start();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		handler = new Handler();
		adView = new com.punchbox.ads.b(this);
		adView.a(MyApp.sharedUser.getUserId() + "");
		adView.a(this);
		adView.a(new AdRequest());
		// Reset before the first load so the retry cap counts from zero for this instance.
		retryCount = 0;
		loadAdWithRetry();
	}

	@Override
	protected void onDestroy()
	{
		adView.b();
		super.onDestroy();
	}

	@Override
	public void onDismissScreen()
	{
		Log.d(this.getClass().getSimpleName(), "onDismissScreen");
		finish();
	}

	@Override
	public void onFailedToReceiveAd(PBException arg0)
	{
		// 广告获取失败。
		Log.d(this.getClass().getSimpleName(), "onFailedToReceiveAd: msg:"
				+ arg0.getErrorMsg() + "  code:" + arg0.getErrorCode());
		// The handler was created in onCreate, so the toast and finish run on that thread rather
		// than on whichever thread delivered this callback.
		handler.post(new ToastFinishTask(this));
	}

	@Override
	public void onPresentScreen()
	{
		Log.d(this.getClass().getSimpleName(), "onPresentScreen");

	}

	@Override
	public void onReceiveAd()
	{
		// 接收到广告。
		Log.d(this.getClass().getSimpleName(), "onReceiveAd:");
	}

}
