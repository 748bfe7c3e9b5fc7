package com.ad.view.builder.controller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ad.view.builder.AdNodeFactory;
import com.ad.view.builder.cache.SettingCache;
import com.ad.view.builder.chain.AdInterceptor;
import com.ad.view.builder.chain.ExecutionHandler;
import com.ad.view.builder.chain.ExecutionInterceptor;
import com.ad.view.builder.chain.SettingsInterceptor;
import com.ad.view.builder.info.StorageKeys;
import com.ad.view.builder.interceptor.NodeListener;
import com.ad.view.builder.interceptor.RequestParams;
import com.ad.view.builder.listener.AdListener2;
import com.ad.view.builder.model.AppInfo;
import com.ad.view.builder.model.BusinssInfo;
import com.ad.view.builder.model.GlobalInfo;
import com.ad.view.builder.model.IntentData;
import com.ad.view.builder.model.RequestCache;
import com.ad.view.builder.model.UserInfo;
import com.ad.view.builder.model.ad.bean.Action;
import com.ad.view.builder.model.ad.bean.AdInfo;
import com.ad.view.builder.model.ad.node.ActionNode;
import com.ad.view.builder.model.ad.node.AdNode;
import com.ad.view.builder.model.ad.node.BodyNode;
import com.ad.view.builder.model.ad.node.DeviceNode;
import com.ad.view.builder.model.ad.node.RootNode;
import com.ad.view.builder.model.ad.node.SettingNode;
import com.ad.view.builder.request.RequestManager;
import com.ad.view.builder.util.AdNavigator;
import com.ad.view.builder.util.AppUtil;
import com.ad.view.builder.util.TimeUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Controller of one ad type, and the registry of controllers by type (1 push, 2 banner, 3 cover,
 * 4 credits wall, 5 app wall). Each type has its own store (user info, settings, ad lists) and
 * all share one global store (download records, unsent action reports). A director subclasses
 * this class for its type; a plain instance serves a type that has none (downloads of pushed
 * ads). It is also the type's AdListener2: action reports, clicks, finished downloads.
 *
 * Action codes reported to the server: 3 shown, 4 clicked, 5 download started, 6 downloaded,
 * 8 loaded.
 */
public class AdController<T extends AdInfo> implements AdListener2 {

	private static final Map<Integer, AdController<?>> controllers = new ConcurrentHashMap<Integer, AdController<?>>();
	/** Plain controllers of types whose director is not registered; kept apart so a director's cast never meets one. */
	private static final Map<Integer, AdController<?>> plainControllers = new ConcurrentHashMap<Integer, AdController<?>>();
	private static final String globalInfoKey = "globalInfo";

	private final int adType;
	private Context context;
	private boolean businessEnabled;
	private BusinssInfo businessInfo;
	private RequestManager requestManager;
	private Handler handler;
	/** The type's own store; set by init. */
	public SettingCache userStore;
	/** Receives the download and display events of this type's ads: the controller itself. */
	public AdListener2 listener = this;

	/** Directors: the type comes from getAdType. */
	protected AdController() {
		this(0);
	}

	/** A plain controller of the given type. */
	public AdController(int adType) {
		this.adType = adType;
	}

	// ---------------------------------------------------------------- registry and stores

	/** The registered director of the type. */
	public static AdController<?> getController(int adType) {
		return controllers.get(adType);
	}

	public static void registerController(int adType, AdController<?> controller) {
		if (controller != null) {
			controllers.put(adType, controller);
		}
	}

	/** Keeps a plain controller for the type. */
	public static void registerController(Context context, AdController<?> controller, int adType) {
		putCached(adType, controller);
	}

	/** The type's director, else its plain controller, else null. */
	public static AdController<?> getCached(Context context, int adType) {
		AdController<?> controller = getController(adType);
		return controller != null ? controller : plainControllers.get(adType);
	}

	public static void putCached(int adType, AdController<?> controller) {
		if (controller != null) {
			plainControllers.put(adType, controller);
		}
	}

	/** A new plain controller of the type, not yet initialised or registered. */
	public static AdController<?> create(Context context, int adType) {
		return new AdController<AdInfo>(adType);
	}

	public static AdController<?> createController(Context context, int adType) {
		return create(context, adType);
	}

	/** Initialises a controller with the app key stored for its type. */
	public static void init(Context context, AdController<?> controller, int adType) {
		controller.init(context, loadUserInfo(getAdStorage(context, adType)).appKey);
	}

	/** The type's director or plain controller; a plain one is made, initialised and kept if there is neither. */
	public static synchronized AdController<?> getOrCreateController(Context context, int adType) {
		AdController<?> controller = getCached(context, adType);
		if (controller == null) {
			controller = create(context, adType);
			init(context, controller, adType);
			putCached(adType, controller);
		}
		return controller;
	}

	public static AdController<?> obtain(Context context, int adType) {
		return getOrCreateController(context, adType);
	}

	/** The store of one ad type. */
	public static SettingCache getAdStorage(Context context, int adType) {
		return SettingCache.getInstance(context, StorageKeys.prefix + "_type" + adType, false);
	}

	/** The store shared by all types. */
	public static SettingCache getUserStorage(Context context) {
		return SettingCache.getInstance(context, StorageKeys.prefix + "_global", false);
	}

	public static SettingCache getSettings(Context context) {
		return getUserStorage(context);
	}

	public static SettingCache getInstance(Context context) {
		return getUserStorage(context);
	}

	public static SettingCache loadCache(Context context) {
		return getUserStorage(context);
	}

	/** The stored user info, or a new one when none is stored. */
	public static UserInfo loadUserInfo(SettingCache store) {
		UserInfo info = store == null ? null : (UserInfo) store.getValue(StorageKeys.userInfoKey, UserInfo.class);
		return info == null ? new UserInfo() : info;
	}

	public static UserInfo getUserInfo(SettingCache store) {
		return loadUserInfo(store);
	}

	public static void saveUserInfo(SettingCache store, UserInfo info) {
		store.put(StorageKeys.userInfoKey, info);
	}

	/** The shared records, never null, with the download map made. */
	public static GlobalInfo getGlobalInfo(SettingCache store) {
		GlobalInfo info = store.getValue(globalInfoKey, GlobalInfo.class);
		if (info == null) {
			info = new GlobalInfo();
		}
		if (info.downloadAppInfo == null) {
			info.downloadAppInfo = new HashMap<String, AppInfo>();
		}
		return info;
	}

	public static GlobalInfo loadGlobalInfo(SettingCache store) {
		return getGlobalInfo(store);
	}

	public static GlobalInfo getStorage(SettingCache store) {
		return getGlobalInfo(store);
	}

	public static GlobalInfo parseCache(SettingCache store) {
		return getGlobalInfo(store);
	}

	public static void saveGlobalInfo(SettingCache store, GlobalInfo info) {
		store.put(globalInfoKey, info);
	}

	public static SettingNode getSetting(SettingCache store) {
		return store.loadSettingNode();
	}

	/** The ad after the one with adId in the list (wrapping round); the first when adId is not there. */
	public static AdInfo getNextAd(SettingCache store, List<?> list, int adId) {
		if (list == null || list.isEmpty()) {
			return null;
		}
		for (int i = 0; i < list.size(); i++) {
			AdInfo ad = (AdInfo) list.get(i);
			if (ad.getAdId() != null && ad.getAdId() == adId) {
				return (AdInfo) list.get((i + 1) % list.size());
			}
		}
		return (AdInfo) list.get(0);
	}

	/** Reports an action on an ad of the type through its controller. */
	public static void reportEvent(Context context, int adType, AdInfo adInfo, int adId, int action, String path) {
		getOrCreateController(context, adType).performAdAction(context, adInfo, action, path);
	}

	// ---------------------------------------------------------------- the type

	public int getAdType() {
		return adType;
	}

	/** gson type of this type's responses. */
	@SuppressWarnings("unchecked")
	public TypeToken<RootNode<T>> createRequest() {
		return (TypeToken<RootNode<T>>) TypeToken.getParameterized(RootNode.class, AdNodeFactory.getAdClass(getAdType()));
	}

	/** gson type of this type's stored ad lists. */
	public Type getResponseType() {
		return AdNodeFactory.getAdListType(getAdType());
	}

	/**
	 * Opens the type's store with the given key, keeps the key in the user info and sends the
	 * device to the server. Returns 0, or -1 without a context.
	 */
	public int init(Context context, String key) {
		if (context == null) {
			return -1;
		}
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
		handler = new Handler(Looper.getMainLooper());
		userStore = getAdStorage(this.context, getAdType());
		UserInfo info = loadUserInfo(userStore);
		if (!TextUtils.isEmpty(key)) {
			info.appKey = key;
		}
		saveUserInfo(userStore, info);
		businessInfo = new BusinssInfo();
		businessInfo.setAdType(getAdType());
		businessInfo.setUserInfo(info);
		RootNode<T> root = createRootNode();
		root.setSetting(userStore.loadSettingNode());
		root.setDevice(buildFullDeviceNode(true));
		businessInfo.mergeRootNode(root);
		businessInfo.setReady(true);
		requestManager = new RequestManager();
		initAdCache(requestManager);
		RootNode<T> deviceRequest = createRootNode();
		deviceRequest.setDevice(buildFullDeviceNode(true));
		runOnUi(new RequestRunner(this, StorageKeys.deviceRequestKey, deviceRequest, new NodeChangeCallback(this), false));
		return 0;
	}

	/** Initialises with the app key stored for the type. */
	public int loadUserAndInit(Context context) {
		return init(context, loadUserInfo(getAdStorage(context, getAdType())).appKey);
	}

	/** A director adds its own interceptors to the request chain here. */
	protected void initAdCache(RequestManager requestManager) {
	}

	/** Stops the type's business; returns 0. */
	public int refreshStores() {
		setBusinessEnabled(false);
		return 0;
	}

	public Context getContext() {
		return context;
	}

	public boolean isBusinessEnabled() {
		return businessEnabled;
	}

	public void setBusinessEnabled(boolean enabled) {
		this.businessEnabled = enabled;
	}

	public BusinssInfo getBusinessInfo() {
		return businessInfo;
	}

	public UserInfo getUserInfo() {
		return businessInfo == null ? loadUserInfo(userStore) : businessInfo.getUserInfo();
	}

	@SuppressWarnings("unchecked")
	public RootNode<T> getCurrentRootNode() {
		return businessInfo == null ? null : (RootNode<T>) businessInfo.getRootNode();
	}

	/** The settings of the last response, else the stored ones. */
	public SettingNode getSettingNode() {
		RootNode<T> root = getCurrentRootNode();
		if (root != null && root.getSetting() != null) {
			return root.getSetting();
		}
		return userStore == null ? null : userStore.loadSettingNode();
	}

	/** Base address of the type's images and APKs: the one in the settings, else the default. */
	public String getAppKeyOrDefault() {
		SettingNode setting = getSettingNode();
		if (setting != null && !TextUtils.isEmpty(setting.getResourcesAddr())) {
			return setting.getResourcesAddr();
		}
		return StorageKeys.resourceHost;
	}

	public int getLastAdId() {
		return getUserInfo().lastAdId;
	}

	public void runOnUi(Runnable task) {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		handler.post(task);
	}

	// ---------------------------------------------------------------- request nodes

	public RootNode<T> createRootNode() {
		return new RootNode<T>();
	}

	/** An ad request: the ads after lastAdId. */
	public RootNode<T> buildCategoryNode(int lastAdId) {
		RootNode<T> root = createRootNode();
		AdNode<T> ad = root.createAd();
		ad.setAdType(getAdType());
		ad.setLastAdId(lastAdId);
		root.setAd(ad);
		root.setBody(new BodyNode());
		return root;
	}

	/** A request for one ad. */
	public RootNode<T> buildRequestNodeById(int adId) {
		RootNode<T> root = buildCategoryNode(getLastAdId());
		root.getAd().setAdId(adId);
		return root;
	}

	/** A report of one action on one ad. */
	public RootNode<T> buildRequestNode(int adId, int action, String packageName) {
		Action item = new Action();
		item.setAdId(adId);
		item.setAction(action);
		item.setPackageName(packageName);
		item.setCount(1);
		item.setDate(TimeUtils.formatTime("yyyy-MM-dd HH:mm:ss", TimeUtils.now()));
		List<Action> actions = new ArrayList<Action>();
		actions.add(item);
		ActionNode node = new ActionNode();
		node.setActions(actions);
		return buildActionRequest(node);
	}

	public RootNode<T> buildActionRequest(ActionNode node) {
		RootNode<T> root = createRootNode();
		root.setAction(node);
		return root;
	}

	public DeviceNode buildDeviceNode(boolean full) {
		return AdNodeFactory.createDeviceNode(context, getUserInfo().appKey, full);
	}

	public DeviceNode buildFullDeviceNode(boolean full) {
		return buildDeviceNode(full);
	}

	// ---------------------------------------------------------------- requests

	/** Sends a request; the listener is called on the main thread. */
	public void requestAd(String key, RootNode<?> node, NodeListener listener) {
		requestAdWithFlag(key, node, listener, true);
	}

	/**
	 * Sends a request under the key (the request path). The listener is called on the thread that
	 * sent the request (call from a thread with a Looper), whatever the flag: the credits wall and
	 * the recommend list pass false, and their listeners show results and send further requests,
	 * which need that thread.
	 */
	public void requestAdWithFlag(String key, RootNode<?> node, NodeListener listener, boolean onMainThread) {
		if (requestManager == null) {
			return;
		}
		RequestParams params = new RequestParams(this, key, node);
		params.setForceRefresh(true);
		requestManager.startRequest(params, new ResultForwarder(this, requestCode(key), listener));
	}

	/** Number of a request key, as onNodeResult gets it: 1 ad (lists too), 2 device, 7 action, 8 detail. */
	static int requestCode(String key) {
		if (StorageKeys.adRequestKey.equals(key)) return 1;
		if (StorageKeys.deviceRequestKey.equals(key)) return 2;
		if (StorageKeys.nodeKey.equals(key)) return 7;
		if (StorageKeys.REQUEST_BY_ID.equals(key)) return 8;
		return 0;
	}

	/** Called with every result of this controller's requests, before the request's own listener. */
	public void onNodeResult(com.ad.view.builder.interceptor.ResponseState state, int request, RootNode<?> oldNode, RootNode<?> newNode) {
	}

	/** Sends the action reports that could not be sent before (kept in the global store). */
	public void flushRequestCache() {
		if (context == null) {
			return;
		}
		SettingCache store = getUserStorage(context);
		GlobalInfo info = getGlobalInfo(store);
		Iterator<RequestCache> it = info.getActionMap().iterator();
		while (it.hasNext()) {
			RequestCache cache = it.next();
			if (cache.adType == getAdType()) {
				requestAdWithFlag(cache.url, cache.data, new NodeChangeCallback(this), false);
				it.remove();
			}
		}
		saveGlobalInfo(store, info);
	}

	/** Applies a response: its settings and execution orders (run by RequestProcessor). */
	public void startLoadingAds() {
		RootNode<T> root = getCurrentRootNode();
		if (root == null) {
			return;
		}
		new SettingsInterceptor(new ExecutionInterceptor(new ExecutionHandler(new AdInterceptor(null)))).handleNode(this, root);
		listener.applySettings(root.getSetting());
	}

	// ---------------------------------------------------------------- ads

	public boolean isNodeEmpty(RootNode<?> node) {
		return node == null || node.getAd() == null || node.getAd().getAdList() == null || node.getAd().getAdList().isEmpty();
	}

	/** The list without the ad of that id (null stays null). */
	public List<?> removeAdById(List<?> list, int adId) {
		if (list == null) {
			return null;
		}
		List<Object> out = new ArrayList<Object>();
		for (Object o : list) {
			AdInfo ad = (AdInfo) o;
			if (ad.getAdId() == null || ad.getAdId() != adId) {
				out.add(ad);
			}
		}
		return out;
	}

	/** Drops an ad from the type's stored list. */
	public void removeLoadedAd(int adId) {
		List<?> list = (List<?>) userStore.getValue(StorageKeys.adListKey, getResponseType());
		if (list != null) {
			userStore.persistValue(StorageKeys.adListKey, removeAdById(list, adId), cacheSeconds());
		}
	}

	private int cacheSeconds() {
		SettingNode setting = getSettingNode();
		try {
			return Integer.parseInt(setting.getCacheTime());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** The next ad request starts after the ad that follows this one in the list. */
	public void updateNextRequestAd(AdInfo adInfo, List<?> adList) {
		UserInfo info = getUserInfo();
		AdInfo next = getNextAd(userStore, adList, adInfo.getAdId());
		info.nextRequestAdId = next == null ? adInfo.getAdId() : next.getAdId();
		saveUserInfo(userStore, info);
	}

	/** An ad was displayed: it becomes the last ad, and the display is reported. */
	public void recordAdDisplay(AdInfo adInfo) {
		List<?> list = (List<?>) userStore.getValue(StorageKeys.adListKey, getResponseType());
		updateNextRequestAd(adInfo, list);
		UserInfo info = getUserInfo();
		info.lastAdId = adInfo.getAdId();
		saveUserInfo(userStore, info);
		performAdAction(context, adInfo, 3, null);
	}

	/** Reports an action on an ad to the server (sent from the main thread). */
	public void performAdAction(Context context, AdInfo adInfo, int action, String path) {
		if (adInfo == null || adInfo.getAdId() == null) {
			return;
		}
		RootNode<T> node = buildRequestNode(adInfo.getAdId(), action, adInfo.getPackageName());
		runOnUi(new RequestRunner(this, StorageKeys.nodeKey, node, new NodeChangeCallback(this), true));
	}

	/**
	 * A click: an app ad (kind 2) is downloaded from the resource address through PA, any other
	 * ad opens its page in PA. The click is reported.
	 */
	public void handleAdClick(AdInfo adInfo) {
		if (adInfo == null || context == null) {
			return;
		}
		IntentData data;
		if (adInfo.getKind() != null && adInfo.getKind() == 2) {
			data = new IntentData(getAdType(), AdNavigator.ACTION_START_DOWNLOAD);
			data.setBaseUrl(getAppKeyOrDefault());
			data.setAdInfo(adInfo);
			data.setSendClick(true);
		} else {
			data = AppUtil.buildIntentData(getAdType(), adInfo);
			performAdAction(context, adInfo, 4, null);
		}
		context.startActivity(AppUtil.createIntent(context, data));
	}

	/** The user acted on a shown ad. */
	public void onAdShown(AdInfo adInfo) {
		handleAdClick(adInfo);
	}

	/** An ad finished loading: reported as loaded. */
	public void onAdLoaded(AdInfo adInfo) {
		runOnUi(new AdShowTask(this, adInfo));
	}

	/** Hook before an ad's APK is installed. */
	public void onInstallRequested(AdInfo adInfo) {
	}

	/** A download of the detail screen finished: its APK is offered for install. */
	public void onDownloadFinished(String path, String packageName) {
		if (context != null && path != null) {
			context.startActivity(AppUtil.createInstallIntent(context, path));
		}
	}

	/** Hook for a director's own settings. */
	public void applySetting(SettingNode setting) {
	}

	// ---------------------------------------------------------------- AdListener2

	@Override
	public void onAdClosed(Context context, int code) {
	}

	/** Download progress: shown through the broadcasts of AdBroadcaster, nothing more here. */
	@Override
	public void showAppDialog(Context context, AppInfo appInfo, Drawable bitmap) {
	}

	@Override
	public void showAd(Context context, AdInfo adInfo, int type, String path) {
		performAdAction(context, adInfo, type, path);
	}

	/**
	 * A download ended. On success (a path) it is recorded in the global store, reported as
	 * downloaded, and the APK is offered for install.
	 */
	@Override
	public void showImageAd(Context context, boolean isBtn, AdInfo info, String des, Drawable imgData, String imagePath, boolean showLoading) {
		if (TextUtils.isEmpty(des) || info == null) {
			return;
		}
		SettingCache store = getUserStorage(context);
		GlobalInfo global = getGlobalInfo(store);
		AppInfo app = new AppInfo(getAdType());
		app.setAdInfo(info);
		app.setDownloadTime(TimeUtils.now());
		global.downloadAppInfo.put(info.getPackageName(), app);
		saveGlobalInfo(store, global);
		performAdAction(context, info, 6, des);
		onInstallRequested(info);
		context.startActivity(AppUtil.createInstallIntent(context, des));
	}

	/** New settings: stored for the type, then the director's hook runs. */
	@Override
	public void applySettings(SettingNode node) {
		if (node != null && userStore != null) {
			userStore.saveSettingNode(node);
		}
		applySetting(node);
	}

	@Override
	public void onUrlLoaded(String url) {
	}

	@Override
	public void onDestroy(Context context) {
	}
}
