package com.og.appmob;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
  RefreshHandler(AdDialog paramAdDialog) {
    this.owner = paramAdDialog;
  }
  
  final AdDialog owner;
  
  public final void handleMessage(Message paramMessage) {
    switch (paramMessage.what) {
      case 3:
        AdDialog.showNextAd(this.owner);
        break;
    } 
  }
}
