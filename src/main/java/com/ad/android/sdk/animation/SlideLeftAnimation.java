/*
 * Swaps the first child of a parent for a new view with the framework's slide_in_left and
 * slide_out_right animations, each set to one second by setDuration. animate saves its arguments
 * in fields for later use by slideInFromLeft. This class never calls slideInFromLeft itself; it
 * only attaches SlideLeftOutListener to the outgoing animation.
 */
package com.ad.android.sdk.animation;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

public class SlideLeftAnimation implements AnimationStrategy {

  ViewGroup parent;
  View previousView = null;

  private Context context;
  private View newView = null;

  public SlideLeftAnimation() {
    this.previousView = null;
  }

  final void slideInFromLeft() {
    Animation anim = AnimationUtils.loadAnimation(this.context, android.R.anim.slide_in_left);
    anim.setAnimationListener(new SlideLeftInListener(this));
    anim.setDuration(1000L);
    this.parent.addView(this.newView);
    this.newView.startAnimation(anim);
  }

  private void slideOutToRight() {
    Animation anim = AnimationUtils.loadAnimation(this.context, android.R.anim.slide_out_right);
    anim.setDuration(1000L);
    anim.setAnimationListener(new SlideLeftOutListener(this));
    this.previousView.startAnimation(anim);
  }

  @Override
  public void animate(Context context, View newView, ViewGroup parent) {
    this.context = context;
    this.parent = parent;
    this.newView = newView;
    if (this.parent.getChildCount() > 0) {
      this.previousView = this.parent.getChildAt(0);
      slideOutToRight();
    } else {
      ((RelativeLayout) parent).setGravity(Gravity.CENTER_HORIZONTAL);
      parent.addView(newView);
    }
  }
}
