/*
 * Toggles the activity's body text between a five-line ellipsized preview and up to 50 lines, and
 * swaps the more-text label between expand and collapse.
 */
package com.ad.view.builder.activity;

import android.text.TextUtils;
import android.view.View;

import com.ad.view.builder.text.StringConstants;

class ExpandClickListener implements View.OnClickListener {
  final AdDetailActivity activity;
  boolean expanded;

  ExpandClickListener(AdDetailActivity activity) {
    this.activity = activity;
    // True marks the five-line state, so the first click moves the text to 50 lines.
    this.expanded = true;
  }

  public void onClick(View paramView) {
    if (this.expanded) {
      this.expanded = false;
      this.activity.bodyText.setEllipsize(null);
      this.activity.bodyText.setMaxLines(50);
      this.activity.moreText
          .setText(StringConstants.COLLAPSE_LABEL);
    } else {
      this.expanded = true;
      this.activity.bodyText.setEllipsize(TextUtils.TruncateAt.END);
      this.activity.bodyText.setMaxLines(5);
      this.activity.moreText
          .setText(StringConstants.EXPAND_LABEL);
    }
  }

}
