/*
 * Retry handler: hides the retry button, shows the loading bar and starts a new ListLoader thread.
 */
package com.og.appmob;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {

    final Wdf owner;

    ReloadClickListener(Wdf owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        int removedCount = owner.removedAds.size();
        // The page resets to 1 only while nothing has been loaded yet.
        if (removedCount == 0) {
            owner.currentPage = 1;
        }
        owner.retryButton.setVisibility(View.GONE);
        owner.listLoadingBar.setVisibility(View.VISIBLE);
        // 开启获取app列表的线程
        owner.loadThread = new Thread(new ListLoader(owner, AppConfig.listUrl));
        owner.loadThread.start();
    }

}
