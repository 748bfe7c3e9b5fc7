/*
 * Runnable that, when run, asks its AdController to show the given ad through showAd with type 8
 * and no path.
 */
package com.ad.view.builder.controller;

import com.ad.view.builder.model.ad.bean.AdInfo;

class AdShowTask implements Runnable {

    final AdController host;
    final AdInfo info;

    AdShowTask(AdController host, AdInfo info) {
        this.host = host;
        this.info = info;
    }

    @Override
    public void run() {
        host.showAd(host.getContext(), info, 8, null);
    }

}
