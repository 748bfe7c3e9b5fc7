/*
 * Column name strings for stored app records, named after AppInfo fields and each prefixed with
 * _app_.
 */
package cn.dm.download.db;

import android.provider.BaseColumns;

/**
 * Implementing BaseColumns adds the standard _ID ("_id") and _COUNT ("_count") column names to
 * these.
 */
public final class AppColumns implements BaseColumns {

	private static String APP_ID = "_app_id";
	private static String APP_NAME = "_app_name";
	private static String APP_LAUNCH_PORT = "_app_launch_port";
	private static String APP_AUTO_RUN = "_app_autoRun";
	private static String APP_PACKAGENAME = "_app_packagename";
	private static String APP_DOWNLOAD_STATUS = "_app_download_status";
	private static String APP_SIZE = "_app_size";
	private static String APP_DOWNLOAD_URL = "_app_download_url";
	private static String APP_LOGO_URL = "_app_logo_url";
	private static String APP_VERSIONCODE = "_app_versioncode";
	private static String APP_IS_UPDATE = "_app_isupdate";
	private static String APP_TR = "_app_tr";
	private static String APP_DOWNLOAD_TIME = "_app_download_time";

}
