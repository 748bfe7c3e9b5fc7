/*
 * Replaces the first child of a parent with a new view, using one-second animations loaded by
 * resource id. animate stores context, parent and new view in fields. If the parent is empty, the
 * view is added at once; otherwise the child at index 0 is animated out with a FadeOutListener
 * attached. fadeIn adds newView and then animates it, but this class never calls it itself.
 */
package com.ad.android.sdk.animation;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

public class FadeAnimation
        implements AnimationStrategy {
    ViewGroup parent;
    View previousView = null;

    private Context context;
    private View newView = null;

    final void fadeIn() {
        Animation animation = AnimationUtils.loadAnimation(this.context, 17432576);
        animation.setAnimationListener(new FadeInListener(this));
        animation.setDuration(1000L);
        this.parent.addView(this.newView);
        this.newView.startAnimation(animation);
    }

    private void fadeOut() {
        Animation animation = AnimationUtils.loadAnimation(this.context, 17432577);
        animation.setDuration(1000L);
        animation.setAnimationListener(new FadeOutListener(this));
        this.previousView.startAnimation(animation);
    }

    @Override
    public void animate(Context context, View newView, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
        this.newView = newView;
        if (this.parent.getChildCount() > 0) {
            this.previousView = this.parent.getChildAt(0);
            fadeOut();
        } else {
            ((RelativeLayout) parent).setGravity(Gravity.CENTER_HORIZONTAL);
            parent.addView(newView);
        }
    }
}
