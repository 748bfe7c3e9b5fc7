/*
 * Keeps one PackageEventReceiver registered on the application context while the service lives,
 * for package install, removal and replacement broadcasts plus the custom download-completed
 * action. onStartCommand can run many times, so the registered flag limits registration to the
 * first call, and onDestroy unregisters once, which drops both filters of that receiver.
 */
package com.draletia.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.draletia.receiver.PackageEventReceiver;

/**
 * 开启广播接收服务
 *
 */
public class draletiaService extends Service {
	private PackageEventReceiver receiver; //接收下载完成及应用包变化的广播
	/**
	 * Stops repeated start commands from registering twice and stops onDestroy from unregistering
	 * a receiver that was never registered.
	 */
	private boolean registered = false;
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}
	@Override
	public void onDestroy()
	{
		if ( registered)
		{
			getApplicationContext().unregisterReceiver(receiver);
			registered = false;
		}
		super.onDestroy();
	}
	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
		IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");  
        filter.addAction("android.intent.action.PACKAGE_REMOVED");  
        filter.addAction("android.intent.action.PACKAGE_REPLACED");  
        // Package broadcasts carry a package: URI, so the filter needs this scheme to match them;
        // the download action gets a filter of its own because a filter with a data scheme would
        // not match an intent without data.
        filter.addDataScheme("package");
        if ( receiver == null)
        {
        	receiver = new PackageEventReceiver();
        }
        if ( !registered)
        {
        	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        	{
        		getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        		getApplicationContext().registerReceiver(receiver, new IntentFilter("com.draletia.DOWNLOAD_COMPLETED"), Context.RECEIVER_NOT_EXPORTED);
        	}
        	else
        	{
        		getApplicationContext().registerReceiver(receiver, filter);
        		getApplicationContext().registerReceiver(receiver, new IntentFilter("com.draletia.DOWNLOAD_COMPLETED"));
        	}
        	registered = true;
        }
		
		// START_STICKY asks the system to recreate the service after it is killed, and the new
		// instance registers the receiver again.
		return START_STICKY;
	}
}
