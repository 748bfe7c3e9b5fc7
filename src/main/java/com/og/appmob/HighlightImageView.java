package com.og.appmob;

import android.content.Context;
import android.widget.ImageView;

/** An image button that dims while it is pressed. */
public final class HighlightImageView extends ImageView {
	public HighlightImageView(Context context) {
		super(context);
		setClickable(true);
	}

	@Override
	protected final void drawableStateChanged() {
		super.drawableStateChanged();
		setAlpha(isPressed() ? 0.6f : 1f);
	}
}
