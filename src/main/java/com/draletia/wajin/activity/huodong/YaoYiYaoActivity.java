/*
 * Splits a two-half image apart when the device is shaken. An accelerometer listener, registered
 * in onResume and removed in onPause, watches for a strong reading and then slides the top half up
 * and the bottom half down. When the downward slide ends, both halves slide back. When the bottom
 * half's return ends, the listener is registered again, so shakes are ignored for the whole
 * split-and-return sequence. The back button closes the screen.
 */
package com.draletia.wajin.activity.huodong;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draletia.wajin.R;
import com.draletia.wajin.activity.AbstractBaseActivity;

public class YaoYiYaoActivity extends AbstractBaseActivity implements
		SensorEventListener, View.OnClickListener, Animation.AnimationListener {
	private SensorManager sensorManager;
	private Sensor sensor;
	private Animation upAnimation = null;
	private Animation downAnimation = null;
	private Animation topReturnAnimation = null;
	private Animation bottomReturnAnimation = null;
	/**
	 * Shared by all four animations, in milliseconds. Only the bottom half's animations report
	 * their end, so each pair must keep the same duration.
	 */
	private int animDuration = 450;
	private ImageView topImage = null;
	private ImageView bottomImage = null;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yaoyiyao);

		findViewById(R.id.common_back).setOnClickListener(this);
		((TextView) findViewById(R.id.common_title)).setText(getResources()
				.getString(R.string.huodong_yaoyiyao));
		TextView textView = (TextView) findViewById(R.id.yaoyiyao_akn);
		textView.setText(Html.fromHtml(getResources().getString(
				R.string.huodong_yaoyiyao_akn)));

		LinearLayout container = (LinearLayout) findViewById(R.id.yaoyiyao_container);

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Each half travels a third of the display height, e.g. 640 pixels on a 1920-pixel-high
		// display: the top half upward, the bottom half downward.
		upAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f,
				-(float) getWindowManager().getDefaultDisplay().getHeight() / 3);
		upAnimation.setDuration(animDuration);
		downAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f,
				(float) getWindowManager().getDefaultDisplay().getHeight() / 3);
		downAnimation.setDuration(animDuration);
		// Return animations start at the offsets where the split ends and finish at 0, so the
		// halves move back without a jump.
		topReturnAnimation = new TranslateAnimation(
				0.0f,
				0.0f,
				-(float) getWindowManager().getDefaultDisplay().getHeight() / 3,
				0.0f);
		topReturnAnimation.setDuration(animDuration);
		bottomReturnAnimation = new TranslateAnimation(0.0f, 0.0f,
				(float) getWindowManager().getDefaultDisplay().getHeight() / 3,
				0.0f);
		bottomReturnAnimation.setDuration(animDuration);
		downAnimation.setAnimationListener(this);
		bottomReturnAnimation.setAnimationListener(this);

		topImage = new ImageView(this);
		topImage.setLayoutParams(new ActionBar.LayoutParams(getWindowManager()
				.getDefaultDisplay().getWidth(), getWindowManager()
				.getDefaultDisplay().getHeight() / 2));
		bottomImage = new ImageView(this);
		bottomImage.setLayoutParams(new ActionBar.LayoutParams(getWindowManager()
				.getDefaultDisplay().getWidth(), getWindowManager()
				.getDefaultDisplay().getHeight() / 2));
		topImage.setBackground(getResources().getDrawable(
				R.drawable.top_secrecy));
		bottomImage.setBackground(getResources().getDrawable(
				R.drawable.bottom_secrecy));

		container.addView(topImage);
		container.addView(bottomImage);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_back:
			finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		sensorManager.registerListener(this, sensor,
				SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];

		// Any axis reaching 14 m/s² in magnitude counts as a shake; gravity alone, about 9.8,
		// leaves a resting device below it.
		if ((Math.abs(x) >= 14 || Math.abs(y) >= 14 || Math.abs(z) >= 14)) {
			bottomImage.startAnimation(downAnimation);
			topImage.startAnimation(upAnimation);
			// Stops further readings from restarting the split while it plays; onAnimationEnd
			// registers the listener again once the halves are back.
			sensorManager.unregisterListener(this);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// This also marks the end of the upward slide, which started together with it and has the
		// same duration.
		if (animation == downAnimation) {
			bottomImage.startAnimation(bottomReturnAnimation);
			topImage.startAnimation(topReturnAnimation);
		} else if (animation.equals(bottomReturnAnimation)) {
			sensorManager.registerListener(YaoYiYaoActivity.this, sensor,
					SensorManager.SENSOR_DELAY_GAME);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
