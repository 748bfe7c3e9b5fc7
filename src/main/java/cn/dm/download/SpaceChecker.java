/*
 * Checks a download's known length against free external storage before starting it, and reports
 * problems to the callback through the task.
 */
package cn.dm.download;

import android.os.Environment;
import android.os.StatFs;

import cn.dm.android.tools.NetworkUtil;
import cn.dm.download.bean.AppInfo;
import cn.dm.download.listener.DownloadListener2;
import cn.dm.download.util.DownloadConstants;
import cn.dm.download.util.DownloadUtils;

public class SpaceChecker {
	private static NetworkUtil logger = new NetworkUtil(SpaceChecker.class.getSimpleName());
	private static final int MIN_STORAGE_SPACE = 1024*1024*2;
	private int minFreeSpace = MIN_STORAGE_SPACE;
	private AppInfo task;
	private DownloadListener2 callback;
	
	public SpaceChecker(AppInfo task,DownloadListener2 callback) {
		this.task = task;
		this.callback = callback;
	}
	
	public final boolean checkSpaceAndStart(long length, String filePath) {
		boolean pass = false;
		// A length equal to INVALID_ID skips the space check, so the task is only reported as
		// added and false is returned.
		if (length == DownloadConstants.INVALID_ID) {
			callback.onDownloadAdded(task);
		} else {
			if(!DownloadUtils.isSdCardAvailable()){
				task.setInstallFlag(1);
				task.setLogoUrl("没有sd卡，不能下载!");
				callback.onDownloadAdded(task);
				return pass;
			}
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
			// Both factors are cast to long so that a product such as 4096 * 1,000,000 does not
			// overflow int.
			long sdCardAvailable = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
			// Needs strictly more than the length plus 2 MiB (2,097,152 bytes), so a 10 MiB file
			// starts only with over 12 MiB free.
			if (sdCardAvailable > length + minFreeSpace) {
				DownloadUtils.startDownload(filePath);
			} else {
				task.setLogoUrl("您的手机存储空间不足,建议清理");
				callback.onDownloadAdded(task);
			}
			// set whenever an SD card is present, even if space was insufficient
			pass = true;
		}
		return pass;
	}
}
