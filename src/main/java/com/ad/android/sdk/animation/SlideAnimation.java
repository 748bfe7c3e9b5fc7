/*
 * Vertically slides the first child of a parent out and a new view in, each over one second, with
 * offsets measured in parent heights. The constructor flags fix the direction for both halves. No
 * context is kept, since the translations are built directly rather than loaded. On an empty
 * parent the view is added without animation.
 */
package com.ad.android.sdk.animation;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

public class SlideAnimation implements AnimationStrategy {

  ViewGroup parent;
  View previousView = null;
  private View newView = null;
  private int flagX;
  private int flagY;

  public SlideAnimation(int flagX, int flagY) {
    this.previousView = null;
    this.flagX = flagX;
    this.flagY = flagY;
  }

  final void slideIn() {
    Animation anim = null;
    // Either flag equal to 1 selects the lower edge: the new view starts one parent height below
    // (Y 1.0) and moves to 0. Otherwise it starts one height above (Y -1.0).
    if (flagX == 1 || flagY == 1) {
      anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 1.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
    } else {
      anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, -1.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
    }
    anim.setAnimationListener(new SlideInListener(this));
    anim.setDuration(1000L);
    this.parent.addView(this.newView);
    this.newView.startAnimation(anim);
  }

  private void slideOut() {
    Animation anim = null;
    if (flagX == 1 || flagY == 1) {
      // Mirrors slideIn: the old view moves from 0 down to 1.0 when a flag is 1, or up to -1.0
      // otherwise, so it leaves by the side the new view enters from.
      anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 1.0F);
    } else {
      anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, -1.0F);
    }
    anim.setDuration(1000L);
    anim.setAnimationListener(new SlideOutListener(this));
    this.previousView.startAnimation(anim);
  }

  @Override
  public void animate(Context context, View newView, ViewGroup parent) {
    this.parent = parent;
    this.newView = newView;
    if (this.parent.getChildCount() > 0) {
      this.previousView = this.parent.getChildAt(0);
      slideOut();
    } else {
      ((RelativeLayout) parent).setGravity(Gravity.CENTER_HORIZONTAL);
      parent.addView(newView);
    }
  }
}
