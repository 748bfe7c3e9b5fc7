package com.og.appmob;

import java.util.TimerTask;

final class RefreshTimerTask2 extends TimerTask {
  RefreshTimerTask2(AdDialog2 paramAdDialog) {
    this.owner = paramAdDialog;
  }
  
  final AdDialog2 owner;
  
  public final void run() {
    this.owner.uiHandler.sendEmptyMessage(3);
  }
}
