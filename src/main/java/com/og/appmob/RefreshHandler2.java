package com.og.appmob;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler2 extends Handler {
  RefreshHandler2(AdDialog2 paramAdDialog) {
    this.owner = paramAdDialog;
  }
  
  final AdDialog2 owner;
  
  public final void handleMessage(Message paramMessage) {
    switch (paramMessage.what) {
      case 3:
        AdDialog2.showNextAd(this.owner);
        break;
    } 
  }
}
