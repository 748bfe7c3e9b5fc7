/*
 * Groups download settings as static fields: state codes, the thread limit, an invalid-id marker,
 * the temporary file suffix and the download folder name. The state codes are private, so only
 * this class can read them.
 */
package cn.dm.download.util;

/**
 * 常量定义
 */
public final class DownloadConstants {

	/** 下载器状态定义开始 */
	private static int STATE_WAITING = 1;
	/**
	 * STATE_WAITING, STATE_READY and STATE_PREPARING all hold the value 1.
	 */
	private static int STATE_READY = 1;
	private static int STATE_NONE = 0;
	private static int STATE_PREPARING = 1;
	private static int STATE_DOWNLOADING = 2;
	private static int STATE_PAUSED = 3;
	private static int STATE_COMPLETED = 4;
	private static int STATE_FAILED = 5;
	private static int STATE_CANCELED = 6;
	// 校验中，校验已经下载到本地的文件
	private static int STATE_VERIFYING = 7; 
	// 已经被安装
	private static int STATE_INSTALLED = 8;
	private static int STATE_DELETED = 9;
	/** 下载器状态定义结束 */
	
	/** 最大下载线数目 */
	public static int MAX_THREADS = 2;
	
	/** 非法ID */
	public static int INVALID_ID = -1; 
	
	/**下载时创建的文件后缀名*/
	public static String TEMP_SUFFIX = ".temp";
	
	/**下载路径文件名*/
	public static String DIR_NAME = "DMDownload";

	

}
