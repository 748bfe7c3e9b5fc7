/*
 * Contract for placing a new view into a parent while animating out whatever it already shows.
 */
package com.ad.android.sdk.animation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract interface AnimationStrategy {
  public abstract void animate(Context context, View view, ViewGroup parent);
}
