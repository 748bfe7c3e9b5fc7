package com.ad.view.builder.activity;

import android.content.Context;
import android.os.Handler;

public class DownloadNotifier {

  private static DownloadNotifier instance;
  private final int STATE_PROGRESS = 1031;
  private final int STATE_PROGRESS_UPDATE = 1032;
  private final int STATE_FAILED = 1033;
  private final int STATE_IDLE = 1030;

  private Context context;
  private boolean started = false;
  private Handler handler;

  private DownloadNotifier(Context c, Handler h) {
    this.context = c;
    this.handler = h;
  }

  public synchronized static DownloadNotifier getInstance(Context c, Handler h) {
    if (instance == null) {
      instance = new DownloadNotifier(c, h);
    }
    return instance;
  }

  public void update(int state, int progress) {

  }

}
