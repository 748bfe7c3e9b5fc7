/*
 * Starts a new AdActionThread for each non-null ad, which opens the click URL or reports
 * impressions depending on isClick.
 */
package com.ad.android.sdk.show;

import android.content.Context;

import com.ad.android.sdk.model.AdItem;

/**
 * Handles ad clicks and impression reporting.
 */
public class AdClickHandler {
  public void handleClick(AdItem adInfo, Context context, boolean isClick) {
    if (adInfo == null) {
      return;
    }
    AdActionThread adActionThread = new AdActionThread(this, isClick, adInfo, context);
    adActionThread.start();
  }
}
