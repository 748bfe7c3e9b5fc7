/*
 * Base activity that asks for a window without a title bar; subclasses must call super.onCreate
 * before setContentView.
 */
package com.ad.view.builder.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class BaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
