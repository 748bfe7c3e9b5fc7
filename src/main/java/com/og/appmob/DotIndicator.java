package com.og.appmob;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** A row of dots, one per slide; the current slide's dot uses the selected image. */
public final class DotIndicator extends LinearLayout {
	private Drawable normalDot;
	private Drawable selectedDot;

	public DotIndicator(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
	}

	public final void setDrawables(Drawable normal, Drawable selected) {
		normalDot = normal;
		selectedDot = selected;
	}

	public final void setCount(int count) {
		removeAllViews();
		int size = AdNotification.dipToPx(getContext(), 5);
		for (int i = 0; i < count; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.leftMargin = params.rightMargin = size / 2;
			addView(new ImageView(getContext()), params);
		}
	}

	public final void updateDots(int selected) {
		for (int i = 0; i < getChildCount(); i++) {
			((ImageView) getChildAt(i)).setImageDrawable(i == selected ? selectedDot : normalDot);
		}
	}
}
