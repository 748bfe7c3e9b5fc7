/*
 * Fetches the cached ad list and turns it into a short recommendation list sent to an Android
 * Handler. The shared instance from getInstance creates a fresh listener for each requestAds call.
 * Each listener holds that call's limit, excluded id and handler, so requests do not overwrite
 * each other's settings. On reply, onNodeChanged keeps up to four ads other than the excluded one,
 * sorted by recommend value, and drops any whose package is installed. It sends code 401 with the
 * list, or 402 when the reply is bad or nothing is left.
 */
package com.ad.recommend.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ad.recommend.manage.ReDictory;
import com.ad.recommend.util.AdListUtils;
import com.ad.view.builder.model.ad.bean.AppWallAdInfo;
import com.ad.view.builder.model.ad.node.RootNode;
import com.ad.view.builder.interceptor.NodeListener;
import com.ad.view.builder.interceptor.ResponseState;
import com.ad.view.builder.util.AppUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 加载结果分发器
 */
public class FilterResultHandler implements NodeListener {
    // 获取推荐的个数
    private int limit;
    // 排除的广告id
    private int excludeId;
    private Context context;
    private Handler handler;
    private final static String TAG = FilterResultHandler.class.getName();
    private static FilterResultHandler instance;

    private FilterResultHandler(Context context) {
        this.context = context;
    }

    /**
     * Double-checked lazy singleton; the context from the first call is the one kept, and contexts
     * passed later are not stored.
     */
    public static FilterResultHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (FilterResultHandler.class) {
                if (instance == null) {
                    instance = new FilterResultHandler(context);
                }
            }
        }
        return instance;
    }

    private void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * 剔除本地已安装
     */
    private void removeSeen(List<AppWallAdInfo> recommendAds) {
        // Each ad is compared with every value in every map returned for installed non-system
        // packages; a match removes it through the iterator so the list can shrink during the
        // loop.
        List<Map<String, String>> locations = AppUtil.getInstalledNonSystemPackages(context);
        Iterator<AppWallAdInfo> it = recommendAds.iterator();
        while (it.hasNext()) {
            AppWallAdInfo ad = it.next();
            String pkg = ad.getPackageName();
            for (int i = 0; i < locations.size(); i++) {
                Map<String, String> item = locations.get(i);
                Iterator<String> itInfo = item.keySet().iterator();
                boolean isInstalled = false;
                while (itInfo.hasNext()) {
                    String key = itInfo.next();
                    // TextUtils.equals also counts two nulls as equal.
                    if (TextUtils.equals(pkg, item.get(key))) {
                        isInstalled = true;
                        break;
                    }
                }
                if (isInstalled) {
                    it.remove();
                    break;
                }
            }
        }
    }

    /**
     * Each request keeps its own limit, excluded id and handler for its reply. Passing id 0 makes
     * the cache return its whole list.
     */
    public synchronized void requestAds(int limit, int excludeAd, int offset, Handler handler) {
        // The new instance shares this one's context, and it, not the singleton, receives the
        // callback.
        FilterResultHandler request = new FilterResultHandler(context);
        request.setHandler(handler);
        request.excludeId = excludeAd;
        request.limit = limit;
        ReDictory.getInstance().requestAds(0, offset, request);
    }


    @Override
    public void onNodeChanged(ResponseState responseState, RootNode<?> prevNode, RootNode<?> currentNode) {
        Message msg = handler.obtainMessage();
        // A null state or a retry count other than 200 sends 402, as does a node with no ads.
        if ((responseState == null) || (responseState.retryCount != 200)) {
            msg.what = 402;
        } else if ((currentNode == null) || (currentNode.getAd() == null) || (currentNode.getAd().getAds() == null) || (currentNode.getAd().getAds().size() == 0)) {
            msg.what = 402;
        } else {
            List<AppWallAdInfo> resultsAfterCache = null;
            List<AppWallAdInfo> ads = (List<AppWallAdInfo>) currentNode.getAd().getAds();
            // Selection runs before the installed check, so fewer than four ads can remain.
            // Example: ids 3,5,6,9,11 with 5 excluded keep 3,6,9,11; if 6 is installed, three are
            // sent, and if all are installed, 402 is sent.
            resultsAfterCache = AdListUtils.selectTopAds(ads, limit, excludeId, true);
            removeSeen(resultsAfterCache);
            if (resultsAfterCache.size() == 0) {
                msg.what = 402;
            } else {
                msg.what = 401;
                msg.obj = resultsAfterCache;
            }
        }
        handler.sendMessage(msg);
    }

}
