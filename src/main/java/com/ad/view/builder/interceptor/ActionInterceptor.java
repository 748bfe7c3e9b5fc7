/*
 * Keeps a stored list of ActionExt records (ad id, action code, count and expiry in seconds) under
 * StorageKeys.actionListKey, and uses it with a cached ad list to shape requests. postProcess
 * looks at the outgoing request and sets cancelled. For the ad key it answers from the cached
 * list. For the node key it counts delayed actions and lets the request through only when some are
 * due. processRequest, reached through preProcess, returns at once for a cancelled request.
 * Otherwise it caches a returned ad list or subtracts reported counts from the stored records,
 * always through loadActions and saveActions.
 */
package com.ad.view.builder.interceptor;

import android.text.TextUtils;

import com.ad.view.builder.AdNodeFactory;
import com.ad.view.builder.controller.AdController;
import com.ad.view.builder.info.StorageKeys;
import com.ad.view.builder.model.GlobalInfo;
import com.ad.view.builder.model.RequestCache;
import com.ad.view.builder.model.UserInfo;
import com.ad.view.builder.model.ad.bean.Action;
import com.ad.view.builder.model.ad.bean.ActionExt;
import com.ad.view.builder.model.ad.bean.AdInfo;
import com.ad.view.builder.model.ad.node.AdNode;
import com.ad.view.builder.model.ad.node.RootNode;
import com.ad.view.builder.model.ad.node.SettingNode;
import com.ad.view.builder.cache.SettingCache;
import com.ad.view.builder.util.TimeUtils;
import com.ad.view.builder.text.StringConstants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ActionInterceptor implements PostProcessor<RequestParams>, Worker{

    private final String tag = StringConstants.actionTag;

    /**
     * Reloads the stored records and, for each one matching an entry of actions on both action
     * code and ad id, sets its expiry to the current second count plus serviceTime, then saves the
     * whole reloaded list; with now 5000 and serviceTime 300 a match expires at 5300.
     */
    private void addTimeOffset(SettingCache loader, List<ActionExt> actions, int serviceTime) {
        //add time offset to expire date
        List<ActionExt> list = loadActions(loader);
        for (int i = 0; i < list.size(); ++i) {
            for(int j = 0; j < actions.size(); ++j) {
                ActionExt item2 = list.get(i);
                ActionExt item = actions.get(j);
                // Compares through intValue because == between two boxed Integers tests identity,
                // not value.
                if (item2.getAction().intValue() == item.getAction().intValue() &&
                        item2.getAdId().intValue() == item.getAdId().intValue()) {
                    int now = (int)(TimeUtils.now() / 1000);
                    int offset = serviceTime;
                    list.get(i).setExpireDate(now + offset);
                }
            }
        }
        saveActions(loader, list);
    }

    /**
     * Returns the expiry of the first record with this action code, whatever its ad id, or 0 for a
     * null list or no match; postProcess reads 0 as no existing window and starts a new one.
     */
    protected int getTimeByType(List<ActionExt> list, int actionCode) {
        if (list != null) {
            for (ActionExt item : list) {
                if (item.getAction() == actionCode) {
                    return item.getExpireDate();
                }
            }
        }
        return 0;
    }

    protected UserInfo getUserInfo(RequestParams param) {
        return AdController.getUserInfo(param.getLoader());
    }

    /**
     * Returns the first record matching both ad id and action code, or null for a null or empty
     * list or no match, which makes postProcess create a new record.
     */
    protected ActionExt findAction(List<ActionExt> actions, int action, int adId) {
        if (actions == null || actions.size() == 0) {
            return null;
        }
        for (int j = 0; j < actions.size(); ++j) {
            ActionExt item = actions.get(j);
            if (item.getAdId() == adId && item.getAction() == action) {
                return item;
            }
        }
        return null;
    }

    /**
     * The last ad id comes from the data source when there is one, otherwise from the stored
     * UserInfo, and AdController.getNextAd picks from list relative to it; the returned node holds
     * exactly that one ad.
     */
    protected AdNode<?> buildNode(RequestParams param, RootNode<?> root, List<?> list) {
        int adId;
        if (param.getDataSource() == null) {
            adId = AdController.getUserInfo(param.getLoader()).lastAdId;
        } else {
            adId = param.getDataSource().getLastAdId();
        }
        AdNode node = root.createAd();
        AdInfo info = AdController.getNextAd(param.getLoader(), list, adId);
        List<AdInfo> adList = new ArrayList<AdInfo>();
        adList.add(info);
        node.setAdType(param.getSourceType());
        node.setAdList(adList);
        return node;
    }

    protected RootNode<?> loadRootNode(RequestParams param, String nodeKey) {
        List<AdInfo> list = param.getLoader().getValue(nodeKey,
                AdNodeFactory.getAdListType(param.getSourceType()));
        return buildRootNode(param, list);
    }

    /**
     * Never returns null: with nothing stored it returns a new empty list, so callers iterate and
     * append without checks.
     */
    protected synchronized List<ActionExt> loadActions(SettingCache loader) {
        List<ActionExt> ret = loader.getValue(StorageKeys.actionListKey,
                new ActionTypeToken(this).getType());
        if (ret == null) {
            ret = new ArrayList<ActionExt>();
        }
        return ret;
    }

    /**
     * Returns a new list of the records due at time, and a time of 0 returns them all. Otherwise a
     * record is due when its expiry is at or before time, or lies more than 86400 away in either
     * direction. With time 1000, expiry 900 is due, 1100 is not, and 90000 is due because it is
     * over a day ahead.
     */
    protected List<ActionExt> filterActions(SettingCache loader, int actionType, long time) {
        List<ActionExt> ret = null;
        List<ActionExt> list = loadActions(loader);
        if (list != null) {
            ret = new ArrayList<ActionExt>();
            if (list != null) {
                for (int i = 0; i < list.size(); ++i) {
                    ActionExt item = list.get(i);
                    int interval = (int)(time - list.get(i).getExpireDate());
                    int del = Math.abs((int)(time - list.get(i).getExpireDate()));
                    if (time == 0) {
                        ret.add(item);
                    } else if (time >= list.get(i).getExpireDate() || interval > 0 ||
                            del > 24 * 60 * 60) {
                        ret.add(item);
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Removes in place every ad whose non-empty package name equals the packageNameKey value of an
     * installApp entry, and returns that same list; ads without a package name always stay. Null
     * or empty input returns null. The list must support Iterator.remove.
     */
    protected List<AdInfo> filterInstalled(RequestParams param, List<AdInfo> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        GlobalInfo globalInfo = AdController.getGlobalInfo(AdController.getUserStorage(param.getContext()));
        if (globalInfo.installApp != null && !globalInfo.installApp.isEmpty()) {
            List<Map<String, String>> apps = globalInfo.installApp;
            Iterator<AdInfo> iterator = list.iterator();
            while (iterator.hasNext()) {
                AdInfo info = iterator.next();
                String appName = info.getPackageName();
                if ( !TextUtils.isEmpty(appName)) {
                    for (int i = 0; i < apps.size(); ++i) {
                        if (appName.equals(apps.get(i).get(StringConstants.packageNameKey))) {
                            iterator.remove();
                            break;
                        }
                    }
                }
            }
        }
        return list;
    }

    protected synchronized void saveActions(SettingCache loader, List<ActionExt> list) {
        loader.put(StorageKeys.actionListKey, list);
    }

    /**
     * Upserts by ad id and action code: an existing match takes item's count and keeps its other
     * fields, otherwise item is appended; the list is saved either way. When item is itself the
     * matched element, as for a record postProcess found, the save still persists its other edits.
     */
    protected void mergeAction(SettingCache loader, List<ActionExt> actions, ActionExt item) {
        boolean merge = true;
        for (int i = 0; i < actions.size(); ++i) {
            ActionExt src = actions.get(i);
            if (src.getAdId().intValue() == item.getAdId().intValue() &&
                    src.getAction().intValue() == item.getAction().intValue()) {
                actions.get(i).setCount(item.getCount());
                merge = false;
                break;
            }
        }
        if (merge) {
            actions.add(item);
        }
        saveActions(loader, actions);
    }

    /**
     * Adds a RequestCache of source type, cache key and request node to the stored GlobalInfo and
     * saves it back.
     */
    protected synchronized void saveRequestCache(RequestParams param, int action) {
        String key = param.getCacheKey();
        SettingCache loader = AdController.getUserStorage(param.getContext());
        GlobalInfo globalInfo = AdController.getGlobalInfo(loader);
        RequestCache cache = new RequestCache(param.getSourceType(), key, param.getRequestNode());
        globalInfo.addRequestCache(cache);
        AdController.saveGlobalInfo(loader, globalInfo);
    }

    /**
     * Stores under adListKey with the given expiry, the same key postProcess reads through
     * loadRootNode for an ad request.
     */
    protected void storeList(RequestParams param, RootNode<?> node, List<?> list, int time) {
        param.getLoader().putWithExpiry(StorageKeys.adListKey, list, time);
    }

    @Override
    public void preProcess(Object item) {
        processRequest((RequestParams)item);
    }

    protected boolean isCacheEnabled() {
        return true;
    }

    /**
     * Null when filterInstalled returns null, that is for a missing or empty cache. If every
     * cached ad was an installed app, the root still exists with an empty ad list, so postProcess
     * still cancels the request. Otherwise the ad node holds the single ad from buildNode.
     */
    protected RootNode<?> buildRootNode(RequestParams param, List<AdInfo> list) {
        list = filterInstalled(param, list);
        RootNode root = null;
        if (list != null) {
            root = AdNodeFactory.createRootNode(param.getSourceType());
            AdNode node = root.createAd();
            if (list.size() == 0) {
                node.setAdList(new ArrayList<AdInfo>());
            } else {
                node = buildNode(param, root, list);
            }
            root.setAd(node);
        }
        return root;
    }

    public void postProcess(RequestParams param) {
        String key = param.getCacheKey();
        RootNode<?> root = param.getRequestNode();
        SettingCache loader = param.getLoader();
        // A cached list, even one emptied by the installed-app filter, becomes the response and
        // cancels the request. Without one the request proceeds, and an outgoing last ad id is
        // replaced with UserInfo.nextRequestAdId.
        if (key.equals(StorageKeys.adKey)) {
            RootNode<?> ad = loadRootNode(param, StorageKeys.adListKey);
            if (ad != null) {
                param.setResponseNode(ad);
                param.setCancelled(true);
            } else {
                param.setCancelled(false);
                if (root.getAd() != null && root.getAd().getLastAdId() != null && isCacheEnabled()) {
                    UserInfo info = getUserInfo(param);
                    root.getAd().setLastAdId(info.nextRequestAdId);
                }
            }
        } else if (key.equals(StorageKeys.nodeKey)) {
            List<Action> items = root.getAction().getActions();
            if (items == null || items.size() == 0) {
                return;
            }
            // Copied because the loop below may clear and refill root's action list, which is this
            // same list, while it iterates.
            items = new ArrayList<Action>(items);
            Integer maxCount = 0;
            // Stays true, cancelling the request, only when every action has a positive delay and
            // nothing is due, or when no setting is found.
            boolean loadAd = true;
            SettingNode setting;
            if (param.getDataSource() == null) {
                setting = AdController.getSetting(loader);
            } else {
                setting = param.getDataSource().getSettingNode();
            }
            for (int i = 0; i < items.size(); ++i) {
                Action item = items.get(i);
                int actionType = item.getAction();
                maxCount = 0;
                if (setting == null) {
                    break;
                }
                // The delay map is keyed by action code. A positive value holds the action back
                // and is also the window length added to the current second count.
                if (setting.getDelayActions() != null &&
                        setting.getDelayActions().get(actionType) != null) {
                    maxCount = setting.getDelayActions().get(item.getAction());
                }
                if (maxCount != null && maxCount > 0) {
                    List<ActionExt> list = this.loadActions(loader);
                    if (root.getAction() == null || root.getAction().getActions() == null) {
                        root.setAction(AdNodeFactory.createEmptyActionNode());
                    }
                    // A new record starts at count 0 and shares the expiry of any stored record
                    // with the same action code; if there is none it gets now plus the delay, for
                    // example 5000 + 300 = 5300.
                    ActionExt temp = findAction(list, actionType, item.getAdId());
                    if (temp == null) {
                        temp = new ActionExt();
                        temp.setAdId(item.getAdId());
                        temp.setAction(item.getAction());
                        temp.setCount(0);
                        int expireDate = getTimeByType(list, actionType);
                        if (expireDate == 0) {
                            int now = (int)(TimeUtils.now() / 1000);
                            int offset = maxCount;
                            expireDate = now + offset;
                        }
                        temp.setExpireDate(expireDate);
                    }
                    temp.setPackageName(item.getPackageName());
                    temp.setDate(setting.getServiceDate());
                    temp.setCount(temp.getCount() + 1);
                    this.mergeAction(loader, list, temp);
                    // Collects every stored record due at the current second, across all ads and
                    // action codes.
                    list = filterActions(loader, actionType, TimeUtils.now() / 1000);
                    // When anything is due, those records replace the request's actions so their
                    // counts are sent. Their stored expiry moves to now plus the delay, and the
                    // request goes out.
                    if (list.size() != 0) {
                        loadAd = false;
                        root.getAction().getActions().clear();
                        root.getAction().getActions().addAll(list);
                        this.addTimeOffset(loader, list, maxCount);
                    }
                } else {
                    loadAd = false;
                }
            }
            param.setCancelled(loadAd);
        }
    }

    public void processRequest(RequestParams param) {
        if (param.getCancelled()) {
            return;
        }
        SettingCache loader = param.getLoader();
        String key = param.getCacheKey();
        if (param.getResponseNode() != null) {
            if (key.equals(StorageKeys.adKey)) {
                // A missing or non-numeric cacheExpires leaves 0, since Integer.parseInt throws
                // NumberFormatException for null as well.
                int expires = 0;
                if (param.getDataSource() != null) {
                    try {
                        expires = Integer.parseInt(
                                param.getDataSource().getSettingNode().getCacheExpires());
                    } catch (NumberFormatException e) {
                    }
                } else {
                    try {
                        expires = Integer.parseInt(loader.loadSettingNode().getCacheExpires());
                    } catch (NumberFormatException e) {
                    }
                }

                RootNode<?> node = param.getResponseNode();
                if (node.getAd() != null && node.getAd().getAdList() != null) {
                    List<?> list = node.getAd().getAdList();
                    // The list is stored before the installed-app filter runs on it, and
                    // buildRootNode filters again when reading the cache. An empty list comes back
                    // from filterInstalled as null and is set as null.
                    this.storeList(param, node, list, expires);
                    list = filterInstalled(param, (List<AdInfo>)list);
                    param.getResponseNode().getAd().setAdList((List<AdInfo>) list);
                }
            } else if (key.equals(StorageKeys.nodeKey)) {
                // Each stored record matching a reported action by code and ad id loses the
                // reported count and is removed at zero or below: stored 5 minus 3 leaves 2, minus
                // 5 removes it.
                List<Action> items = param.getRequestNode().getAction().getActions();
                List<ActionExt> actions = filterActions(loader, 0, 0);
                for (int i = 0; i < items.size(); ++i) {
                    Action item = items.get(i);
                    Iterator<ActionExt> it = actions.iterator();
                    while (it.hasNext()) {
                        ActionExt action = it.next();
                        if (action.getAction().intValue() == item.getAction().intValue() &&
                                action.getAdId().intValue() == item.getAdId().intValue()) {
                            int result = action.getCount() - item.getCount();
                            if (result > 0) {
                                action.setCount(result);
                            } else {
                                it.remove();
                            }
                        }
                    }
                    this.saveActions(loader, actions);
                }
            }
        } else if (key.equals(StorageKeys.nodeKey)) {
            List<Action> items = param.getRequestNode().getAction().getActions();
            for (int i = 0; i < items.size(); ++i) {
                Action item = items.get(i);
                int actionType = item.getAction();
                Integer maxCount = 0;
                SettingNode setting;
                if (param.getDataSource() == null) {
                    setting = AdController.getSetting(loader);
                } else {
                    setting = param.getDataSource().getSettingNode();
                }
                if (setting == null) {
                    return;
                }
                if (setting.getDelayActions() != null &&
                        setting.getDelayActions().get(actionType) != null) {
                    maxCount = setting.getDelayActions().get(item.getAction());
                }
                if (maxCount == null || maxCount <= 0) {
                    this.saveRequestCache(param, item.getAction());
                }
            }
        }
    }

}
