/*
 * Swaps the first child of a parent for a new view by rotation, each half lasting one second.
 * animate keeps its arguments in fields. An empty parent gets the view added directly; otherwise
 * only rotateOut starts, with a RotateOutListener attached, and rotateIn is never called from
 * inside this class.
 */
package com.ad.android.sdk.animation;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

public class RotateAnimation2 implements AnimationStrategy {

  ViewGroup parent;
  View previousView = null;

  private Context context;
  private View newView = null;

  public RotateAnimation2() {
    this.previousView = null;
  }

  final void rotateIn() {
    // The pivot is the parent's centre in absolute pixels, read when the animation is built.
    // Rotating in covers 180 to 360 degrees, continuing from where rotateOut's 0 to 180 ended.
    Animation animation = new RotateAnimation(180.0F, 360.0F, this.parent.getWidth() / 2, this.parent.getHeight() / 2);
    animation.setAnimationListener(new RotateInListener(this));
    animation.setDuration(1000L);
    this.parent.addView(this.newView);
    this.newView.startAnimation(animation);
  }

  private void rotateOut() {
    Animation animation = new RotateAnimation(0.0F, 180.0F, this.parent.getWidth() / 2, this.parent.getHeight() / 2);
    animation.setDuration(1000L);
    animation.setAnimationListener(new RotateOutListener(this));
    this.previousView.startAnimation(animation);
  }

  @Override
  public void animate(Context context, View newView, ViewGroup parent) {
    this.context = context;
    this.parent = parent;
    this.newView = newView;
    if (this.parent.getChildCount() > 0) {
      this.previousView = this.parent.getChildAt(0);
      rotateOut();
    } else {
      ((RelativeLayout)parent).setGravity(Gravity.CENTER_HORIZONTAL);
      parent.addView(newView);
    }
  }
}
