/*
 * Applies list-loading results and ad display requests to the owner on the handler's thread,
 * chosen by msg.what.
 */
package com.og.appmob;

import android.os.Handler;
import android.os.Message;
import android.view.View;

// 处理消息
final class ResultHandler extends Handler {

    final Wdf owner;

    ResultHandler(Wdf owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        int state = msg.what;
        switch (state) {
            // A loaded page: advance the page, append pendingAds and refresh; the loading footer
            // goes once removedAds reaches pendingSlot, otherwise a retry button is offered.
            case 3:
                owner.currentPage++;
                owner.removedAds.addAll(owner.pendingAds);
                owner.listEmptyLayout.setVisibility(View.GONE);
                owner.listAdapter.notifyDataSetChanged();
                if (owner.removedAds.size() >= owner.pendingSlot) {
                    owner.listView.removeFooterView(owner.listLoadingLayout);
                } else {
                    owner.retryButton.setVisibility(View.VISIBLE);
                    owner.listLoadingBar.setVisibility(View.GONE);
                }
                break;
            // Load failure: the retry button replaces the progress bar.
            case 4:
                owner.retryButton.setVisibility(View.VISIBLE);
                owner.listLoadingBar.setVisibility(View.GONE);
                if (owner.removedAds.isEmpty()) {
                    owner.listEmptyLayout.setVisibility(View.GONE);
                }
                break;
            // The remaining codes only forward to the owner's ad display methods; unknown codes
            // are ignored.
            case 13:
                owner.flipToNextAd();
                break;
            case 19071267:
                owner.showNextAd();
                break;
            default:
                break;
        }
    }

}
