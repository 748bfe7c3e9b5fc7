/*
 * Controller for app wall ads, registered under type 5 so that getInstance hands back one shared
 * object. It builds views, sends ad requests tagged with a last id and offset, reports shown ads
 * and opens the app wall screen. Its cache layer is an AdNodeLoader handed to the request manager.
 * Its Gson types come from the token classes: a list of ads for responses and a root node for
 * requests.
 */
package com.ad.recommend.manage;

import android.content.Context;
import android.content.Intent;

import com.ad.recommend.cache.AdNodeLoader;
import com.ad.recommend.util.IntentFactory;
import com.ad.recommend.view.Rview;
import com.ad.view.builder.controller.AdController;
import com.ad.view.builder.info.StorageKeys;
import com.ad.view.builder.model.ad.bean.AdInfo;
import com.ad.view.builder.model.ad.bean.AppWallAdInfo;
import com.ad.view.builder.model.ad.node.RootNode;
import com.ad.view.builder.model.ad.node.SettingNode;
import com.ad.view.builder.request.RequestManager;
import com.ad.view.builder.interceptor.NodeListener;

import java.lang.reflect.Type;

public class ReDictory extends AdController<AppWallAdInfo> {
    private static String TAG =ReDictory.class.getName();

    /**
     * Synchronized so that two first calls cannot both create and register a controller.
     */
    public static synchronized ReDictory getInstance() {
        ReDictory manager = (ReDictory) getController(5);
        if (manager == null) {
            manager = new ReDictory();
            registerController(5, manager);
        }
        return manager;
    }

    /**
     * 广告视图
     */
    public Rview createView(int id, int offset) {
        // Throws when no context is set yet; createViewWithContext initializes with a given
        // context instead.
        if (getContext() == null) {
            throw new NullPointerException("Before using this API calls ReManage.init(context,appKey)");
        } else {
            return new Rview(getContext(), id, offset);
        }
    }

    /**
     * 创建广告视图，未初始化时先初始化
     */
    public Rview createViewWithContext(Context context, int id, int offset) {
        if (getContext() == null) {
            // Initializes through loadUserAndInit with the caller's context, then builds the view
            // with the controller's own context.
            getInstance().loadUserAndInit(context);
        }
        return new Rview(getContext(), id, offset);
    }

    public void requestAds(int id, int offset, NodeListener listener) {
        // The same id picks the category and is set as the last id, which AdNodeLoader reads from
        // a request node to trim the cached list.
        RootNode<AppWallAdInfo> node = buildCategoryNode(id);
        node.getAd().setLastId(Integer.valueOf(id));
        node.getAd().setOffset(Integer.valueOf(offset));
        requestAdWithFlag(StorageKeys.appWallKey, node, listener, false);
    }


    @Override
    protected void initAdCache(RequestManager requestManager) {
        // Installs the interceptor that serves ad lists from the user store and saves new ones.
        requestManager.dispatch(new AdNodeLoader());
    }

    @Override
    public void applySettings(SettingNode setting) {
        super.applySettings(setting);
    }

    @Override
    public int getAdType() {
        return 5;
    }

    @Override
    public void onAdShown(AdInfo recommendApp) {
        // Builds a node with the ad's id, a fixed 4 and its package name and sends it under the
        // node key; NoOpCallback discards the reply.
        RootNode<AppWallAdInfo> node = buildRequestNode(recommendApp.getAdId(), 4, recommendApp.getPackageName());
        requestAdWithFlag(StorageKeys.nodeKey, node, new NoOpCallback(ReDictory.this), false);
    }

    @Override
    public Type getResponseType() {
        return new AdListTypeToken(ReDictory.this).getType();
    }

    @Override
    public com.google.gson.reflect.TypeToken<RootNode<AppWallAdInfo>> createRequest() {
        return new NodeTypeToken(ReDictory.this);
    }


    public void openAppWall() {
        // Does nothing when the business flag is off or no context is set.
        if (isBusinessEnabled()) {
            if (getContext() == null) {
                return;
            }
            Intent intent = IntentFactory.createAppWallIntent(getContext());
            getContext().startActivity(intent);
        }
    }

    @Override
    public int init(Context context, String adUid) {
        // The business flag is switched on only for a non-null context; the base result is
        // returned either way.
        int result = super.init(context, adUid);
        if (context != null) {
            setBusinessEnabled(true);
        }
        return result;
    }
}
