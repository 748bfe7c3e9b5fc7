package com.og.appmob;

import android.view.MotionEvent;
import android.view.View;

final class SwipeTouchListener2 implements View.OnTouchListener {
  private AdInfo info;
  
  public SwipeTouchListener2(AdDialog paramAdDialog, AdInfo paramAdInfo) {
    this.owner = paramAdDialog;
    this.info = paramAdInfo;
  }
  
  final AdDialog owner;
  
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
    this.owner.gestureDetector.onTouchEvent(paramMotionEvent);
    float f = paramMotionEvent.getX();
    switch (paramMotionEvent.getAction()) {
      case MotionEvent.ACTION_DOWN:
        this.owner.downY = f;
        break;
      case MotionEvent.ACTION_UP:
        this.owner.downX = f;
        f = this.owner.downX - this.owner.downY;
        // a horizontal movement under 30px counts as a tap
        if ((f < 30.0F && f >= 0.0F) || (f <= 0.0F && f > -30.0F))
          if (AdDialog.canDownload(this.owner, this.info))
            this.owner.handleAdClick(this.info);  
        break;
      case MotionEvent.ACTION_MOVE:
        this.owner.downX = f;
        break;
    } 
    return true;
  }
}
