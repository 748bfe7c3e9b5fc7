package com.og.appmob;

import java.util.TimerTask;

final class RefreshTimerTask2 extends TimerTask {
  RefreshTimerTask2(AdDialog paramAdDialog) {
    this.owner = paramAdDialog;
  }
  
  final AdDialog owner;
  
  public final void run() {
    this.owner.handler.sendEmptyMessage(3);
  }
}
