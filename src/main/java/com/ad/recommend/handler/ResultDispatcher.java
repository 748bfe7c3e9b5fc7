/*
 * Forwards the controller's ad list for a given id to an Android Handler and tells refresh replies
 * apart from load-more replies. requestAds creates a fresh listener per call that carries that
 * call's handler and mode. When ads arrive, onNodeChanged sends 4097 or 4099 with the list, and
 * the reported total in arg1. When the state is bad or the list is empty, it sends 4098 or 4100;
 * the second code of each pair is used for load-more.
 */
package com.ad.recommend.handler;

import android.os.Handler;
import android.os.Message;

import com.ad.recommend.manage.ReDictory;
import com.ad.recommend.util.AdListUtils;
import com.ad.view.builder.model.ad.bean.AppWallAdInfo;
import com.ad.view.builder.model.ad.node.RootNode;
import com.ad.view.builder.interceptor.NodeListener;
import com.ad.view.builder.interceptor.ResponseState;

import java.util.List;

public class ResultDispatcher implements NodeListener {
    // 是否是加载更多，默认为刷新
    private boolean loadMore;
    private Handler handler;

    private final static String TAG = ResultDispatcher.class.getName();
    private static ResultDispatcher instance;

    private ResultDispatcher() {
    }

    /**
     * The shared instance carries no handler; replies go to the per-request instances made in
     * requestAds.
     */
    public static ResultDispatcher getInstance() {
        if (instance == null) {
            synchronized (FilterResultHandler.class) {
                if (instance == null) {
                    instance = new ResultDispatcher();
                }
            }
        }
        return instance;
    }

    private void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * 是否为空
     */
    private boolean isEmpty(RootNode<?> rootNode) {
        return rootNode == null || rootNode.getAd() == null || rootNode.getAd().getAds() == null || rootNode.getAd()
                .getAds().size() == 0;
    }

    /**
     * Each request keeps its own handler and mode for its reply. The offset is always 0.
     */
    public synchronized void requestAds(int id, boolean loadMore, Handler handler) {
        ResultDispatcher request = new ResultDispatcher();
        request.setHandler(handler);
        request.loadMore = loadMore;
        ReDictory.getInstance().requestAds(id, 0, request);
    }

    @Override
    public void onNodeChanged(ResponseState responseState, RootNode<?> prevNode, RootNode<?> currentNode) {
        Message msg = handler.obtainMessage();
        // The failure code for a bad state and for an empty list is the same, chosen only by
        // loadMore.
        if ((responseState == null) || (responseState.retryCount != 200)) {
            if (loadMore) {
                msg.what = 4100;
            } else {
                msg.what = 4098;
            }
        } else if (isEmpty(currentNode)) {
            if (loadMore) {
                msg.what = 4100;
            } else {
                msg.what = 4098;
            }
        } else {
            List<?> ads = currentNode.getAd().getAds();
            List<AppWallAdInfo> resultsAfterCache = null;
            if (loadMore) {
                msg.what = 4099;
            } else {
                msg.what = 4097;
            }
            // selectAds calls selectTopAds with isRecommend false, so the list is passed on
            // without filtering or sorting.
            resultsAfterCache = AdListUtils.selectAds((List<AppWallAdInfo>) ads);
            // A missing total becomes 0 in arg1.
            msg.arg1 = (currentNode.getAd().getTotal() == null ? 0 : currentNode.getAd().getTotal().intValue());
            msg.obj = resultsAfterCache;
        }
        handler.sendMessage(msg);
    }
}
