/*
 * Marks as earned every loaded item whose cms and activity ids match a JifenPackage in
 * WallManager, then posts code 4 so UiHandler refreshes the list and the points text.
 */
package com.priroren.adwall;

import android.os.Message;

import java.util.List;

class PointsRefreshTask implements Runnable {
	final JifenqiangActivity activity;

	PointsRefreshTask(JifenqiangActivity activity) {
		this.activity = activity;
	}

	@Override
    public void run() {
		// With no items loaded it returns without posting anything.
		if (activity.taskItems.isEmpty()) {
			return;
		}
		WallManager instance = WallManager.getInstance();
		List<JifenPackage> packages = instance.getJifenPackages();
		for (JifenPackage p : packages) {
			for (PackageItem item : activity.taskItems) {
				if (p.getCmsID().equals(item.getCmsId()) && p.getActivityID().equals(item.getActivityId())) {
					item.setStatus("1");
					item.setActionText("已获积分");
				}
			}
		}
		
		// Sent even when nothing matched, so the points text is refreshed on every run.
		Message msg = new Message();
		msg.what = 4;
		activity.handler.sendMessage(msg);
		
	}
}
