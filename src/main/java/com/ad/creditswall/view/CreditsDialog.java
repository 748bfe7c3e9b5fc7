/*
 * Builds a small modal credits dialog entirely in code, in one of two layouts picked by a numeric
 * code, and dismisses it later on a timer. show stores the caller's DialogActionListener in a
 * package-visible field. The click handler objects hold this object and read that field when
 * clicked, so they follow whatever listener is current. DismissTask, scheduled by dismissLater,
 * cancels the dialog and clears the dialog and listener fields it shares with this class, so show
 * must run first for there to be anything to cancel.
 */
package com.ad.creditswall.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.ad.view.builder.util.LogUtil;
import com.ad.view.builder.drawable.DensityUtil;
import com.ad.view.builder.drawable.ResourceLoader;
import com.ad.view.builder.text.StringConstants;

import java.util.Timer;

public class CreditsDialog {
	static CreditsDialog instance = null;
	/**
	 * Set by show and cancelled, then set to null, by DismissTask.
	 */
	Dialog dialog = null;
	/**
	 * Replaced on every show call, even when the code matches no layout. Once DismissTask sets it
	 * to null, clicks on the old views do nothing.
	 */
	DialogActionListener listener = null;
	private Context context;
	public CreditsDialog(Context context) {
		this.context = context;
	}



	/**
	 * Centers a green 290x75 dp box in a full-screen layout. A white panel inset 10 px inside it
	 * leaves a green border. The panel holds a text line and a clickable text button. With credits
	 * 5 the line reads CREDITS_TEXT_PREFIX, then 5, then CREDITS_TEXT_SUFFIX.
	 */
	private View buildCreditsLayout(int credits){
		
    	RelativeLayout layout = new RelativeLayout(context);
    	LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
    	layout.setLayoutParams(lp);
    	
    	RelativeLayout creditsLayout = new RelativeLayout(context);
    	creditsLayout.setBackgroundColor(Color.rgb(179, 201, 103));
    	LayoutParams creditsParams = new LayoutParams(DensityUtil.dip2px(context, 290),DensityUtil.dip2px(context, 75));
    	creditsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	creditsParams.addRule(RelativeLayout.CENTER_VERTICAL);
    	
    	RelativeLayout textLayout = new RelativeLayout(context);
    	LayoutParams textParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
    	// These margins are raw pixels, unlike the dp sizes, so the green border is thinner on
    	// denser screens.
    	textParams.setMargins(10, 10, 10, 10);
    	textLayout.setLayoutParams(textParams);
    	textLayout.setBackgroundColor(Color.WHITE);
    	
    	TextView tv1 = new TextView(context);
    	tv1.setId(124);
    	
    	LayoutParams tv1Params = new LayoutParams(
    			LayoutParams.WRAP_CONTENT,
    			LayoutParams.WRAP_CONTENT);
    	tv1Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	tv1Params.setMargins(0, 10, 0, 0);
		String strCredits= StringConstants.CREDITS_TEXT_PREFIX+credits+StringConstants.CREDITS_TEXT_SUFFIX;
		tv1.setTextSize(15f);
		tv1.setTextColor(Color.rgb(128, 115, 103));
		tv1.setText(strCredits);
    	
    	TextView tv2 = new TextView(context);
    	tv2.setText(StringConstants.CREDITS_DIALOG_BUTTON_TEXT);
    	tv2.setTextSize(13f);
    	tv2.setTextColor(Color.WHITE);
    	tv2.setGravity(Gravity.CENTER);
    	tv2.setBackgroundDrawable(ResourceLoader.loadDrawableFromAssets(context, StringConstants.BUTTON_BACKGROUND_ASSET));
    	// The 160x25 dp button sits at the bottom of the white panel, 3 px above its edge, while
    	// the text line sits 10 px below its top.
    	LayoutParams tv2Params = new LayoutParams(DensityUtil.dip2px(context, 160),DensityUtil.dip2px(context, 25));
    	tv2Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	tv2Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	tv2Params.setMargins(0, 0, 0, 3);
    	// Clicking the button text calls onOpenWall on whichever listener is current at click
    	// time.
    	tv2.setOnClickListener(new TextOpenClickListener(this));
    	tv1.setGravity(Gravity.CENTER);
    	
    	
    	textLayout.addView(tv1,tv1Params);
    	textLayout.addView(tv2,tv2Params);
    	creditsLayout.addView(textLayout);
    	layout.addView(creditsLayout,creditsParams);
		return layout;
	}
	/**
	 * Uses the same green frame and white panel as buildCreditsLayout, with fixed confirm text. It
	 * adds a 20x20 dp close button, and the open text goes through ButtonOpenClickListener
	 * instead.
	 */
	private View buildConfirmLayout(){
    	RelativeLayout layout = new RelativeLayout(context);
    	LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
    	layout.setLayoutParams(lp);
    	
    	RelativeLayout creditsLayout = new RelativeLayout(context);
    	creditsLayout.setBackgroundColor(Color.rgb(179, 201, 103));
    	LayoutParams creditsParams = new LayoutParams(DensityUtil.dip2px(context, 290),DensityUtil.dip2px(context, 75));
    	creditsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	creditsParams.addRule(RelativeLayout.CENTER_VERTICAL);
    	
    	RelativeLayout textLayout = new RelativeLayout(context);
    	LayoutParams textParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
    	textParams.setMargins(10, 10, 10, 10);
    	textLayout.setLayoutParams(textParams);
    	textLayout.setBackgroundColor(Color.WHITE);
    	
    	TextView tv1 = new TextView(context);
    	tv1.setTextColor(Color.rgb(128, 115, 103));
    	tv1.setTextSize(15f);
    	tv1.setId(124);
    	
    	LayoutParams tv1Params = new LayoutParams(
    			LayoutParams.WRAP_CONTENT,
    			LayoutParams.WRAP_CONTENT);
    	tv1Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	tv1Params.setMargins(0, 10, 0, 0);
    	tv1.setText(StringConstants.CONFIRM_DIALOG_TEXT);
    	tv1.setGravity(Gravity.CENTER);
    	
    	TextView tv2 = new TextView(context);
    	tv2.setText(StringConstants.CONFIRM_DIALOG_BUTTON_TEXT);
    	tv2.setTextSize(13f);
    	tv2.setTextColor(Color.WHITE);
    	tv2.setGravity(Gravity.CENTER);
    	tv2.setBackgroundDrawable(ResourceLoader.loadDrawableFromAssets(context, StringConstants.BUTTON_BACKGROUND_ASSET));
    	LayoutParams tv2Params = new LayoutParams(DensityUtil.dip2px(context, 160),DensityUtil.dip2px(context, 25));
    	tv2Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	tv2Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	tv2Params.setMargins(0, 0, 0, 3);
    	tv2.setOnClickListener(new ButtonOpenClickListener(this));
    	
    	tv1.setGravity(Gravity.CENTER);
    	
    	// The button is added to creditsLayout after textLayout, so it is drawn above the white
    	// panel. With only ALIGN_PARENT_RIGHT it sits in the top-right corner.
    	Button btn = new Button(context);
    	LayoutParams tv3Params = new LayoutParams(DensityUtil.dip2px(context, 20),DensityUtil.dip2px(context, 20));
    	tv3Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	btn.setBackgroundDrawable(ResourceLoader.loadDrawableFromAssets(context, StringConstants.CLOSE_BUTTON_ASSET));
    	btn.setOnClickListener(new CloseClickListener(this));
    	
    	textLayout.addView(tv1,tv1Params);
    	textLayout.addView(tv2,tv2Params);
    	creditsLayout.addView(textLayout);
    	creditsLayout.addView(btn,tv3Params);
    	layout.addView(creditsLayout,creditsParams);
		return layout;
	}
	
    /**
     * Code 10010 shows the credits layout with the given count. Code 10011 shows the confirm
     * layout and ignores credits. Any other code shows nothing.
     */
    public void show(int code, int credits, DialogActionListener l){
    	this.listener = l;
    	LogUtil.log("dialog", "showDialog");
    	View layout = null;
    	if(code== 10010){
    		layout = buildCreditsLayout(credits);
    	}else if(code== 10011){
    		layout = buildConfirmLayout();
    	}
    	if(layout!=null){
    		dialog = new AlertDialog.Builder(context).create();
    		// Touches outside the dialog do not close it, so the close button or a listener action
    		// is the intended way out.
    		dialog.setCanceledOnTouchOutside(false);
    		Window window = dialog.getWindow();
    		// The content view is set only after show(). AlertDialog installs its own layout when
    		// first shown and would replace a view set before that.
    		dialog.show();
    		window.setContentView(layout);
    	}
    }
    /**
     * updateTime is a delay in milliseconds, and 0 runs as soon as possible. DismissTask runs on
     * the new Timer's own thread, not the UI thread.
     */
    public void dismissLater(long updateTime){
    	new Timer().schedule(new DismissTask(this), updateTime);
    }
}
