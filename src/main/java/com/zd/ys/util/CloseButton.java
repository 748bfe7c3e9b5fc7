package com.zd.ys.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;

/**
 * The round close button at the dialog wall's corner.
 */
public class CloseButton extends Button {

	public CloseButton(Context context) {
		super(context);
		GradientDrawable bg = new GradientDrawable();
		bg.setShape(GradientDrawable.OVAL);
		bg.setColor(0xff444444);
		bg.setStroke(Math.round(2 * DeviceInfo.getDensity(context)), Color.WHITE);
		setBackgroundDrawable(bg);
		setTextColor(Color.WHITE);
		setText("关闭");
		setTextSize(12);
	}
}
