package com.og.appmob;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {
  RefreshTimerTask(AdDialog paramAdDialog) {
    this.owner = paramAdDialog;
  }
  
  final AdDialog owner;
  
  public final void run() {
    this.owner.uiHandler.sendEmptyMessage(3);
  }
}
