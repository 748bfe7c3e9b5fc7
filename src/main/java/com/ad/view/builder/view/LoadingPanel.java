/*
 * Builds a panel with a centred title, an action button and a spinning image, and switches between
 * showing the spinner and showing the title with the button. It is not a View itself: createView
 * returns the layout and stores the child views in fields. Every other method uses those fields,
 * so createView must run first. Clicks on the action view are forwarded through PanelClickListener
 * to the listener from ClickListenerHolder.setClickListener. Because the listener is read at click
 * time, it can be set before or after createView.
 */
package com.ad.view.builder.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ad.view.builder.text.StringConstants;
import com.ad.view.builder.drawable.DensityUtil;
import com.ad.view.builder.drawable.ResourceLoader;
import com.ad.view.builder.drawable.StateDrawables;

public class LoadingPanel extends ClickListenerHolder {
	
	private Context context;
	private TextView titleView;
	private TextView actionView;
	private Button spinner;
	private RotateAnimation spinAnimation;
	
	public LoadingPanel(Context context) {
		this.context = context;
	}
	
	public View createView() {
		RelativeLayout panel = new RelativeLayout(context);
		
		titleView = new TextView(context);
		titleView.setId(124);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The 60 dp top margin goes through toPx, unlike the spinner's raw 100 px below.
		titleParams.setMargins(0, DensityUtil.toPx(context, 60), 0, 0);
		titleView.setText(StringConstants.panelTitle + "\n" + StringConstants.panelSubtitle);
		titleView.setTextSize(24.0F);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.rgb(93, 79, 61));
		
		actionView = new TextView(context);
		actionView.setId(1234);
		// The action view takes a normal and a selected image from assets as a state drawable.
		actionView.setBackgroundDrawable(StateDrawables.buildStateDrawable(context, StringConstants.panelActionImage, StringConstants.panelActionImageSelected, null, null));
		RelativeLayout.LayoutParams actionLayoutParams = new RelativeLayout.LayoutParams(DensityUtil.toPx(context, 213), DensityUtil.toPx(context, 40));
		actionLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		actionLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		actionView.setText(StringConstants.panelActionText);
		actionView.setGravity(Gravity.CENTER);
		actionView.setTextSize(18.0F);
		actionView.setTextColor(Color.WHITE);
		actionView.setSingleLine();
		// The listener is passed the panel, not the current click listener, so later
		// setClickListener calls still take effect.
		actionView.setOnClickListener(new PanelClickListener(this)); 
		
		spinner = new Button(context);
		// The spinner uses raw pixels: 80 x 80 with a 100 px top margin.
		RelativeLayout.LayoutParams spinnerParams = new RelativeLayout.LayoutParams(80, 80);
		spinnerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		spinnerParams.setMargins(0, 100, 0, 0);
		spinner.setBackgroundDrawable(ResourceLoader.loadDrawableFromAssets(context, StringConstants.spinnerImage));
		// Turns 3600 degrees, ten full turns, around the view's centre (0.5, 0.5). Over 5000 ms
		// that is two turns per second, repeated without end.
		spinAnimation = new RotateAnimation(0, 3600, RotateAnimation.RELATIVE_TO_SELF,
				0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		spinAnimation.setDuration(5000);
		spinAnimation.setRepeatCount(Animation.INFINITE);
		
		panel.addView(titleView, titleParams);
		panel.addView(actionView, actionLayoutParams);
		// All three children start visible; the caller picks a mode with showLoading or
		// hideLoading.
		panel.addView(spinner, spinnerParams);
		
		return panel;
	}
	
	/**
	 * Sets the visibility of the action button under panel text
	 * @param visibility One of Button.VISIBLE, Button.INVISIBLE, or Button.GONE
	 */
	public void setActionVisibility(int visibility) {
		actionView.setVisibility(visibility);
	}
	
	public void setTitle(String text) {
		titleView.setText(text);
	}
	
	public void showLoading() {
		titleView.setVisibility(View.GONE);
		actionView.setVisibility(View.GONE);
		spinner.setVisibility(View.VISIBLE);
		// The rotation runs only after showLoading and stops in hideLoading.
		spinner.startAnimation(spinAnimation);
	}
	
	public void hideLoading() {
		// The animation is cleared before hiding so the spinner stops rotating while gone.
		spinner.clearAnimation();
		spinner.setVisibility(View.GONE);
		titleView.setVisibility(View.VISIBLE);
		actionView.setVisibility(View.VISIBLE);
	}
}
