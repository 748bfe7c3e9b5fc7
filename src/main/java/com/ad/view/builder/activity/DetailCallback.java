package com.ad.view.builder.activity;

import android.os.Handler;

import com.ad.view.builder.interceptor.NodeListener;
import com.ad.view.builder.interceptor.ResponseState;
import com.ad.view.builder.model.ad.node.RootNode;

/**
 * Result of a detail request: the ad (the response's ad detail, else its first ad) goes to the
 * detail screen's handler, or a failure message when there is none.
 */
class DetailCallback implements NodeListener {
  final Handler handler;
  final int loaded;
  final int failed;

  DetailCallback(Handler handler, int loaded, int failed) {
    this.handler = handler;
    this.loaded = loaded;
    this.failed = failed;
  }

  @Override
  public void onNodeChanged(ResponseState state, RootNode<?> request, RootNode<?> response) {
    Object ad = null;
    if (response != null && response.getAd() != null) {
      ad = response.getAd().getAdDetail();
      if (ad == null && response.getAd().getAdList() != null && !response.getAd().getAdList().isEmpty()) {
        ad = response.getAd().getAdList().get(0);
      }
    }
    if (ad == null) {
      handler.sendEmptyMessage(failed);
    } else {
      handler.sendMessage(handler.obtainMessage(loaded, ad));
    }
  }
}
