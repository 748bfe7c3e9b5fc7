package com.og.appmob;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler2 extends Handler {
  RefreshHandler2(AdDialog paramAdDialog) {
    this.owner = paramAdDialog;
  }
  
  final AdDialog owner;
  
  public final void handleMessage(Message paramMessage) {
    switch (paramMessage.what) {
      case 3:
        this.owner.autoScroll();
        break;
    } 
  }
}
