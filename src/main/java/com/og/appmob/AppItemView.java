/*
 * Builds one list row in code: an icon on the left, a title with a one-line brief stacked beside
 * it, and an install button on the right, over a background made of two color drawables. The ids
 * given to the row, icon, texts and button are the ones AppListAdapter.getView looks up, so they
 * must stay the same in both places.
 */
package com.og.appmob;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

 public final class AppItemView extends RelativeLayout {

 	public AppItemView(Context context)   {
 		super(context);
 		// AppListAdapter finds the row by this id and attaches the item click listener to it.
 		setId(842290805);

 		// The padding is 5dp on every side, turned into pixels by dipToPx so it scales with screen
 		// density.
 		int i = AdNotification.dipToPx(context,5);
 		setPadding(i, i, i, i);
 		setDescendantFocusability(393216);

 		ColorDrawable colordrawable = new ColorDrawable(-1);
 		ColorDrawable colordrawable1 = new ColorDrawable(Color.parseColor("#eaeaea"));
 		android.graphics.drawable.Drawable adrawable[] = new android.graphics.drawable.Drawable[2];
 		adrawable[0] = colordrawable;
 		adrawable[1] = colordrawable1;
 		android.graphics.drawable.Drawable adrawable1[] = adrawable;
 		// The white and the #eaeaea drawables are passed in this order; createStateDrawable
 		// decides which state each one is used for.
 		StateListDrawable statelistdrawable = AdNotification.createStateDrawable(adrawable1);
 		setBackgroundDrawable(statelistdrawable);

 		RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(AdNotification.dipToPx(context,48),AdNotification.dipToPx(context,48));
 		layoutparams.leftMargin = AdNotification.dipToPx(context,5);
 		layoutparams.addRule(9);
 		layoutparams.addRule(15);
 		ImageView adimageview = new ImageView(context);
 		adimageview.setId(842290804);
 		// The icon shows a placeholder image until the adapter sets the real one; FIT_XY stretches
 		// whatever it gets to the 48dp square.
 		Drawable drawable = AdNotification.loadImageDrawable(context, "d_sc_circle.png");
 		adimageview.setImageDrawable(drawable);
 		adimageview.setScaleType(ImageView.ScaleType.FIT_XY);
 		adimageview.setFocusable(false);
 		addView(adimageview, layoutparams);

 		LinearLayout linearlayout = new LinearLayout(context);
 		linearlayout.setOrientation(1);
 		TextView textview = new TextView(context);
 		textview.setId(842290800);
 		textview.setPadding(0, 0, 0, 3);
 		// Both text lines are single-line with an end ellipsis; the title is capped at 146dp and
 		// the brief at 160dp, so long text cannot run into the button.
 		textview.setMaxWidth(AdNotification.dipToPx(context,146));
 		textview.setTextSize(17);
 		textview.setSingleLine(true);
 		textview.setTextColor(-16777216);
 		textview.setEllipsize(TextUtils.TruncateAt.END);

 		TextView textview1 = new TextView(context);
 		textview1.setId(842290801);
 		textview1.setSingleLine(true);
 		textview1.setMaxWidth(AdNotification.dipToPx(context,160));
 		textview1.setTextSize(13);
 		textview1.setTextColor(Color.parseColor("#888E9B"));
 		textview1.setEllipsize(TextUtils.TruncateAt.END);
 		textview1.setPadding(0, 0, 0, 3);
 		linearlayout.addView(textview);
 		linearlayout.addView(textview1);
 		// The children are made non-focusable so that taps reach the listeners the adapter sets on
 		// the row and on the button.
 		linearlayout.setFocusable(false);

 		RelativeLayout.LayoutParams layoutparams1 = new RelativeLayout.LayoutParams(-2,-2);
 		layoutparams1.leftMargin = AdNotification.dipToPx(context,5);
 		// The text column is placed by the icon's id, so the icon must keep id 842290804 for the
 		// layout to hold.
 		layoutparams1.addRule(1, 842290804);
 		layoutparams1.addRule(15);
 		addView(linearlayout, layoutparams1);

 		Button button = new Button(context);
 		button.setFocusable(false);
 		button.setTextSize(12);
 		button.setPadding(1, 0, 1, 1);
 		button.setText("免费安装");
 		button.setTextColor(Color.parseColor("#017bff"));

 		Drawable drawable3 =  AdNotification.loadImageDrawable(context, "d_cp_more_btn.png");
 		button.setBackgroundDrawable(drawable3);
 		button.setId(842290802);
 		// The button is a fixed 73 by 23 dp, with the text "免费安装" in 12sp.
 		RelativeLayout.LayoutParams layoutparams2 = new RelativeLayout.LayoutParams(AdNotification.dipToPx(context,73),AdNotification.dipToPx(context,23));
 		layoutparams2.rightMargin = AdNotification.dipToPx(context,5);
 		layoutparams2.addRule(11);
 		layoutparams2.addRule(15);
 		addView(button, layoutparams2);
 	}
 }
