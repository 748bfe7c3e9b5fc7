/*
 * Fetches one ad's details by id and reports the outcome to a Handler as a message. getInstance
 * keeps a single shared instance and replaces it whenever a different Handler is passed, so
 * results reach the most recent caller's handler. The context kept is the one given at that
 * replacement.
 */
package com.ad.view.builder.activity;

import android.content.Context;
import android.os.Handler;

import com.ad.view.builder.controller.AdController;
import com.ad.view.builder.info.StorageKeys;

public class DownloadNotifier {

  private static DownloadNotifier instance;
  private final int STATE_PROGRESS = 1031;
  private final int STATE_PROGRESS_UPDATE = 1032;
  private final int STATE_FAILED = 1033;
  private final int STATE_IDLE = 1030;
  private final int STATE_LOADED = 1050;
  private final int STATE_LOAD_FAILED = 1051;

  private Context context;
  private boolean started = false;
  private Handler handler;

  private DownloadNotifier(Context c, Handler h) {
    this.context = c;
    this.handler = h;
  }

  public synchronized static DownloadNotifier getInstance(Context c, Handler h) {
    if (instance == null || instance.handler != h) {
      instance = new DownloadNotifier(c, h);
    }
    return instance;
  }

  /**
   * Asks the server for the details of ad state (an ad id) of ad type progress; the handler gets
   * STATE_LOADED with the ad, or STATE_LOAD_FAILED.
   */
  public void update(int state, int progress) {
    // A negative second argument fails at once and sends no request. Otherwise the second argument
    // selects the controller through AdController.obtain, and the first becomes the id in the
    // request node.
    if (progress < 0) {
      handler.sendEmptyMessage(STATE_LOAD_FAILED);
      return;
    }
    AdController<?> controller = AdController.obtain(context, progress);
    controller.requestAd(StorageKeys.REQUEST_BY_ID, controller.buildRequestNodeById(state), new DetailCallback(handler, STATE_LOADED, STATE_LOAD_FAILED));
  }

}
