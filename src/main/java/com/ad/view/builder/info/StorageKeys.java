package com.ad.view.builder.info;

/**
 * Keys, file names, request paths and protocol constants of the ad SDK core. Names that the files
 * read under another name than they write (broadcast extras, request keys) share one value.
 */
public class StorageKeys {

	// ---- server ----
	/** Request hosts; the request URL is host + request key + ad type. */
	public static final String[] hosts = { "http://api.adbuilder.example/sdk/" };
	/** Index of the host in use; RetryInterceptor moves on after a failed request. */
	public static int hostIndex = 0;
	/** Default base address of images and APKs, used until the settings name another. */
	public static final String resourceHost = "http://res.adbuilder.example/";
	/** DES key of request and response bodies (8 bytes or more). */
	public static final String encryptKey = "adb-des-key-2013";
	public static final String REQUEST_HEADER_NAME = "X-Sdk-Request";
	public static final String REQUEST_HEADER_VALUE = "1";
	/** Sent as "1" with a gzip body; answered by the server when its body is gzip. */
	public static final String CHECK_HEADER_NAME = "X-Sdk-Gzip";
	public static final String CLIENT_HEADER_NAME = "X-Sdk-Client";
	public static final String CLIENT_HEADER_VALUE = "android";
	/** Carries the user id (the device's appKey). */
	public static final String PARAMS_HEADER_NAME = "X-Sdk-User";

	// ---- request keys (path part of the URL, followed by the ad type) ----
	public static final String adRequestKey = "ad?type=";
	public static final String adKey = adRequestKey;
	public static final String A = adRequestKey;
	public static final String deviceRequestKey = "device?type=";
	public static final String nodeKey = "action?type=";
	public static final String appWallKey = "list?type=";
	public static final String REQUEST_CATEGORY = "category?type=";
	public static final String REQUEST_BY_ID = "detail?type=";
	public static final String REQUEST_ACTION = nodeKey;

	// ---- per-type stores ----
	public static final String userInfoKey = "userInfo";
	public static final String adListKey = "adList";
	public static final String actionListKey = "actionList";
	public static final Integer defaultNextRequestAdId = 0;

	// ---- files and preferences ----
	public static final String prefix = "adbuilder";
	public static final String IMAGE_CACHE_DIR = "adbuilder_images";
	public static final String FILE_SUFFIX = "";
	public static final String URL_PREFIX = "http://";
	public static final String PREF_SCOPE = "adb-prefs";
	public static final String prefsMode = PREF_SCOPE;
	public static final String CREDITS_FILE = "adb_credits";
	public static final String DAILY_FILE = "adb_daily";
	public static final String CREDITS_KEY = "credits";
	public static final String EXCHANGE_RATE_KEY = "exchangeRate";
	public static final String POINTS_NAME_KEY = "pointsName";
	public static final String INSTALL_AD_LIST_KEY = "installAdList";
	public static final String EXPIRE_SUFFIX = "_expire";
	public static final String PATH_KEY_SUFFIX = "_path";
	public static final String TASK_COUNT_SUFFIX = "_taskCount";
	public static final String MANUAL_ADD_TAG = "manual";
	public static final String RECORD_SOURCE = "creditswall";
	public static final String reportReason = "click";
	public static final String BILLING_REWARD_SOURCE = "billing";
	public static final String BILLING_REWARD_DETAIL = "billing reward";
	public static final String JS_INTERFACE_NAME = "adbuilder";

	// ---- ad switches (key:value pairs of an ad's switch strings) ----
	public static final String clickDownKey = "clickDown";
	public static final String autoDownKey = "autoDown";
	public static final String showStallBarKey = "showStallBar";
	public static final String uninstallBarKey = "uninstallBar";
	public static final String autoOpenKey = "autoOpen";
	public static final String fullscreenDownKey = "fullscreenDown";

	// ---- intents and broadcasts ----
	public static final String modeExtraKey = "mode";
	public static final String closeAction = "com.ad.view.builder.CLOSE_COVER";
	public static final String downloadAction = "com.ad.view.builder.DOWNLOAD";
	public static final String ACTION_AD_PROGRESS = downloadAction;
	public static final String ACTION_CREDITS_CHANGED = "com.ad.view.builder.CREDITS_CHANGED";
	public static final String ACTION_CREDITS_REFRESH = "com.ad.view.builder.CREDITS_REFRESH";
	public static final String ACTION_TASK_UPDATE = "com.ad.view.builder.TASK_UPDATE";
	/** AdBroadcaster puts the ad id under the type name. */
	public static final String EXTRA_AD_ID = "adId";
	public static final String EXTRA_AD_TYPE = EXTRA_AD_ID;
	public static final String EXTRA_STARTED = "started";
	public static final String EXTRA_LOADED = EXTRA_STARTED;
	public static final String EXTRA_IN_PROGRESS = EXTRA_STARTED;
	public static final String EXTRA_DOWNLOADING = "downloading";
	public static final String EXTRA_PROGRESS_UPDATE = EXTRA_DOWNLOADING;
	/** The percentage (int). */
	public static final String EXTRA_PROGRESS = "percent";
	public static final String EXTRA_PERCENT = EXTRA_PROGRESS;
	public static final String EXTRA_FINISHED = "finished";
	public static final String EXTRA_COMPLETE = EXTRA_FINISHED;
	public static final String EXTRA_SUCCESS = "success";
	public static final String EXTRA_COMPLETE_INSTALL = EXTRA_SUCCESS;
	public static final String EXTRA_FILE_PATH = "filePath";
	public static final String EXTRA_SAVE_PATH = EXTRA_FILE_PATH;
	public static final String EXTRA_FILE_NAME = EXTRA_FILE_PATH;
	public static final String EXTRA_PACKAGE_NAME = "packageName";
	public static final String EXTRA_APP_KEY = EXTRA_PACKAGE_NAME;
	public static final String EXTRA_DOWNLOAD_INFO = EXTRA_PACKAGE_NAME;
	public static final String EXTRA_AD_INFO = "adInfo";
}
