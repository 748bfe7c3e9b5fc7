package com.og.appmob;

import android.view.MotionEvent;
import android.view.View;

/** Slide touches on Wdf: the gesture detector sees every move, and a tap (under 30 px across) opens the ad. */
final class SwipeTouchListener implements View.OnTouchListener {
	final Wdf owner;
	private final AdInfo info;

	SwipeTouchListener(Wdf owner, AdInfo info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		owner.gestureDetector.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			owner.downX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			if (Math.abs(event.getX() - owner.downX) < 30) {
				owner.onItemClick(null, view, owner.ads.indexOf(info), 0);
			}
			break;
		}
		return true;
	}
}
