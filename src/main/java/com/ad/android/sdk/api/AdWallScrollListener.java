/*
 * Pages the ad wall as the user scrolls. onScroll records the visible window in activity fields.
 * When the scroll state changes, the next page is requested if the last row is visible, more pages
 * exist, and over a second has passed since the last request.
 */
package com.ad.android.sdk.api;

import android.widget.AbsListView;

import com.ad.android.sdk.image.Logger;

class AdWallScrollListener implements AbsListView.OnScrollListener {

    final AdWallActivity activity;

    AdWallScrollListener(AdWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView arg0, int firstVisiableItem,
            int visibleItemCount, int totalItemCount) {
        Logger.info("onScroll");
        activity.mFirstVisibleItem = firstVisiableItem;
        activity.mVisibleItemCount = visibleItemCount;
        activity.mTotalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView paramAbsListView, int state) {
        Logger.info("onScrollStateChanged" + state);
        // Example: first visible 15, visible count 5, total 20 gives 15 + 5 >= 20, so the next
        // page loads. The one-second gap keeps repeated state changes from requesting several
        // pages at once.
        if ((System.currentTimeMillis() - activity.lastTime > 1000
                && activity.hasNext
                && activity.mFirstVisibleItem + activity.mVisibleItemCount >= activity.mTotalItemCount)) {
            activity.nextPage = activity.nextPage + 1;
            activity.getAd();
            activity.lastTime = System.currentTimeMillis();
        }
    }
}
