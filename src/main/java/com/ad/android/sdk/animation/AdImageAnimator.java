/*
 * Wraps an ad bitmap in a full-width LinearLayout whose image height follows the ad's aspect
 * ratio, then hands it to one randomly chosen AnimationStrategy that swaps it into the given
 * parent. Sizing reads the static screen size kept by AdManager and the ad size in AdConfig. Both
 * must be set before addAnimatedImage runs; before AdManager.init the screen size is 0, so the
 * image gets height 0.
 */
package com.ad.android.sdk.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ad.android.sdk.banner.AdConfig;
import com.ad.android.sdk.banner.DeviceInfo;
import com.ad.android.sdk.show.AdManager;

import java.util.Random;

public final class AdImageAnimator {
  private Context context;

  public AdImageAnimator(Context context) {
    this.context = context;
  }

  public void addAnimatedImage(ViewGroup viewGroup, Bitmap bitmap) {
    LinearLayout linearLayout = new LinearLayout(this.context);
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    linearLayout.setLayoutParams(layoutParams);

    // Scale factor from the configured ad width to the screen's shorter side. For example, a
    // 1080x1920 portrait screen with a 640x100 ad gives 1080/640 = 1.6875 and an image height of
    // (int)168.75 = 168 px; the same screen in landscape also divides 1080 by 640.
    float i = 1.0F * AdManager.getScreenWidth() / AdConfig.width;
    if (AdManager.getScreenWidth() > AdManager.getScreenHeight())
      i = 1.0F * AdManager.getScreenHeight() / AdConfig.width;
    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(i * AdConfig.height));
    imageParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

    ImageView imageView = new ImageView(this.context);
    imageView.setLayoutParams(imageParams);
    imageView.setImageBitmap(bitmap);
    imageView.setAdjustViewBounds(true);
    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    imageView.setLayoutParams(imageParams);
    linearLayout.addView(imageView);

    // whether the image starts in the upper half of the display
    boolean inUpperHalf = imageView.getTop() <= DeviceInfo.getDisplayHeight(this.context) / 2;
    AnimationStrategy animationStrategy = null;
    // nextInt(4) yields 0 to 3, choosing fade, rotate, vertical slide or left slide with equal
    // odds.
    int animationType = new Random().nextInt(4);
    switch (animationType) {
      default:
        animationStrategy = null;
        break;
      case 0:
        animationStrategy = new FadeAnimation();
        break;
      case 1:
        animationStrategy = new RotateAnimation2();
        break;
      case 2:
        // Flags (0,0) bring the new view in from above and send the old one up; (1,1) use the
        // lower edge instead.
        if (inUpperHalf) {
          animationStrategy = new SlideAnimation(0, 0);
        } else {
          animationStrategy = new SlideAnimation(1, 1);
        }
        break;
      case 3:
        animationStrategy = new SlideLeftAnimation();
    }
    // Without a chosen strategy the fade is used, so the layout is always passed to some
    // animation.
    if (animationStrategy != null)
      animationStrategy.animate(this.context, linearLayout, viewGroup);
    else
      new FadeAnimation().animate(this.context, linearLayout, viewGroup);
  }
}
