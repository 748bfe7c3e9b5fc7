package com.og.appmob;

import android.view.View;

final class DetailClickListener implements View.OnClickListener {
  private AdInfo info;
  
  private int position;
  
  public DetailClickListener(AdDialog paramAdDialog, AdInfo paramAdInfo) {
    this.owner = paramAdDialog;
    this.info = paramAdInfo;
    this.position = 2;
  }
  
  final AdDialog owner;
  
  public final void onClick(View paramView) {
    this.owner.handleAdClick(this.info);
  }
}
