/*
 * Shows a full-screen ImmobView wall built from the static wallId. onCreate reads wallId once, so
 * it must be set before the activity starts. The activity listens to its own view: onAdReceived
 * calls display(), and the other callbacks do nothing. The lifecycle methods log and forward
 * pause, resume and destroy to the view.
 */
package com.draletia.wajin.limei;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import cn.immob.sdk.AdType;
import cn.immob.sdk.ImmobView;
import cn.immob.sdk.LMAdListener;

public class MyLimeiActivity extends Activity implements LMAdListener
{

	/**
	 * Shared by every instance and read only in onCreate, so changing it later has no effect on a
	 * wall that is already open.
	 */
	public static String wallId = "";
	private ImmobView adView = null;
	private String logTag = "AdwallActivity";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.i(logTag, "onCreate");
		adView = new ImmobView(this, wallId, AdType.WALL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		adView.setLayoutParams(params);
		adView.setAdListener(this);
		this.setContentView(adView);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Log.i(logTag, "onDestroy");
		// Only destroy has a null guard; onResume and onPause call the view directly, relying on
		// onCreate having assigned it.
		if (adView != null)
			adView.destroy();
	}

	@Override
	public void onDismissScreen(ImmobView immobView)
	{
	}

	@Override
	public void onFailedToReceiveAd(ImmobView immobView, int status)
	{
	}

	/*** Implement ImmobView AdListeners ***/
	@Override
	public void onAdReceived(ImmobView immobView)
	{
		// Display waits until the view reports that an ad has arrived.
		if (adView != null)
		{
			adView.display();
		}
	}

	@Override
	public void onLeaveApplication(ImmobView immobView)
	{
	}

	@Override
	public void onPresentScreen(ImmobView immobView)
	{
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		Log.i(logTag, "onRestart");
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		Log.i(logTag, "onResume");
		adView.onResume();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		Log.i(logTag, "onStart");
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		Log.i(logTag, "onStop");
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		Log.i(logTag, "onPause");
		adView.onPause();
	}

}
