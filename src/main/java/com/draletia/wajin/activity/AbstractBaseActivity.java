/*
 * Base activity that saves the current user through MyApp before state is saved, and reads it back
 * when the activity is recreated from saved state.
 */
package com.draletia.wajin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.draletia.wajin.util.MyApp;

public  abstract  class AbstractBaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// The cast requires the application class to be MyApp.
			MyApp myApp = (MyApp) getApplication();
			myApp.getCurrentUser();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.d(getClass().getSimpleName(), "onSaveInstanceState:");
		MyApp myApp = (MyApp) getApplication();
		myApp.saveUser();
		super.onSaveInstanceState(outState);
	}
}
