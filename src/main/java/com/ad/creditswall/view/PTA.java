/*
 * Activity opened by the director after an install request. It builds its layout in code from the
 * launch Intent's extras. It shows either a credit-limit message with a count or a two-line
 * install tip. The back key is consumed while it is open, and it closes itself five seconds after
 * each resume.
 */
package com.ad.creditswall.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.ad.view.builder.drawable.DensityUtil;
import com.ad.view.builder.text.StringConstants;

public class PTA extends Activity {
	/**
	 * Set only when the limit flag is present, so in the tip case it stays 0 and is not shown.
	 */
	private int credits;
	long  lastTime =0;
	/**
	 * When the limit flag is true, the count comes from EXTRA_MOST_DOWNLOAD, defaulting to 6 when
	 * missing. That yields CREDITS_TEXT_PREFIX, 6, CREDITS_TEXT_SUFFIX, a newline and
	 * LIMIT_TIP_TEXT.
	 */
	public void buildLayout(){
    	Intent intent = getIntent();
    	boolean meetLimit = intent.getBooleanExtra(StringConstants.EXTRA_LIMIT_REACHED, false);
    	if(meetLimit){
    		credits =  intent.getIntExtra(StringConstants.EXTRA_MOST_DOWNLOAD, 6);
    	}
    	
    	RelativeLayout layout = new RelativeLayout(this);
    	LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
    	layout.setLayoutParams(lp);
    	
    	RelativeLayout creditsLayout = new RelativeLayout(this);
    	creditsLayout.setBackgroundColor(Color.rgb(179, 201, 103));
    	// The same green 290x75 dp box with a white panel inset 10 px that CreditsDialog uses.
    	LayoutParams creditsParams = new LayoutParams(DensityUtil.dip2px(this, 290),DensityUtil.dip2px(this, 75));
    	creditsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	creditsParams.addRule(RelativeLayout.CENTER_VERTICAL);
    	
    	RelativeLayout textLayout = new RelativeLayout(this);
    	LayoutParams textParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
    	textParams.setMargins(10, 10, 10, 10);
    	textLayout.setLayoutParams(textParams);
    	textLayout.setBackgroundColor(Color.WHITE);
    	
    	TextView tv1 = new TextView(this);
    	tv1.setTextSize(15f);
    	tv1.setTextColor(Color.rgb(128, 115, 103));
    	
    	LayoutParams tv1Params = new LayoutParams(
    			LayoutParams.WRAP_CONTENT,
    			LayoutParams.WRAP_CONTENT);
    	tv1Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	// Unlike the dialog's text, this line is centered vertically as well, since the panel has
    	// no button.
    	tv1Params.addRule(RelativeLayout.CENTER_VERTICAL);
    	if(meetLimit){
        	tv1.setText(StringConstants.CREDITS_TEXT_PREFIX+credits+StringConstants.CREDITS_TEXT_SUFFIX+"\n"+StringConstants.LIMIT_TIP_TEXT);
    	}else{
        	tv1.setText(StringConstants.INSTALL_TIP_LINE1+"\n"+StringConstants.INSTALL_TIP_LINE2);
    	}
    	tv1.setGravity(Gravity.CENTER);
    	
    	
    	textLayout.addView(tv1,tv1Params);
    	creditsLayout.addView(textLayout);
    	layout.addView(creditsLayout,creditsParams);
    	setContentView(layout);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		buildLayout();
	}

	/**
	 * Returning true consumes the back key, so the user cannot leave early with it. Other keys go
	 * to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK ||keyCode == KeyEvent.KEYCODE_HOME){
		   return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A new Handler on the main thread posts a fresh 5000 ms finish on every resume. A task
		// posted on an earlier resume still fires on its own schedule.
		new Handler().postDelayed(new FinishActivityTask(this), 5000);
	}
}
