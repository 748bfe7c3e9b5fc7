/*
 * Handles download messages on the looper of the thread that creates it, with the no-argument
 * Handler constructor. Messages carry package, title and file name in their Bundle. Progress
 * messages update the manager's notification. A finished download is handled once per package: the
 * entry is removed from the shared task map, recorded, reported and shown as completed.
 */
package com.og.appmob;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class DownloadHandler extends Handler {
	final DownloadManager manager;
	
    DownloadHandler(DownloadManager manager) {
    	super();
    	this.manager = manager;
    }

	@Override
	public final void handleMessage(Message message) {
		try {
			Bundle data = message.getData();

			String packageName = data.getString("package_name");
			String title = data.getString("title");
			String fileName = data.getString("file_name");

			// A null package name makes hashCode throw; the catch below prints the stack trace and
			// skips super.handleMessage.
			manager.notificationId = packageName.hashCode();
			switch (message.what) {
			default:
				break;
			case 10002:
				int completed = data.getInt("completed");
				int total = data.getInt("total");
				String val;

				int percent = DownloadManager.computePercent(completed, total);	

				// When computePercent reaches 100, the progress message finishes the download
				// instead of updating the text.
				if (percent >= 100) {

					// The entry is removed before reporting, so a later 100% or finish message for
					// the same package finds no key and does nothing.
					if (DownloadManager.downloadTasks.containsKey(packageName)) {

						DownloadManager.downloadTasks.remove(packageName);

						AdNotification.recordDownloadOk(packageName, manager.context);

						val = AdNotification.readStoredValueByKey(packageName, manager.context);

						new ReportTask(manager.context, (byte) 0).execute(AppConfig.downUrl, val);

						// The path is plain concatenation, so it names a file inside saveDir only
						// if saveDir ends with a separator.
						val = manager.saveDir + fileName;

						manager.showCompleted(val, title, packageName);
					}

				} else {

					manager.notification.setLatestEventInfo(manager.appContext, title, "下载中" + percent
							+ "%", manager.notification.contentIntent);
					manager.notificationManager.notify(manager.notificationId,
							manager.notification);
				}
				break;
			case 10001:
			// Codes 10001 and 10006 take the same completion path, guarded by the same map check.
			case 10006: {
				
				if(DownloadManager.downloadTasks.containsKey(packageName)) {
					
					DownloadManager.downloadTasks.remove(packageName);
					
					val = AdNotification.readStoredValueByKey(packageName, manager.context);

					AdNotification.recordDownloadOk(packageName, manager.context);

					new ReportTask(manager.context, (byte) 0).execute(AppConfig.downUrl, val);

					val = manager.saveDir + fileName;
					manager.showCompleted(val, title, packageName);
				}
			}
				break;
			}
			super.handleMessage(message);
			return;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}
}
