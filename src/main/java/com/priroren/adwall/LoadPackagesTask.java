/*
 * Fetches the package list on a worker thread and copies it into the activity's taskItems. It
 * fills appList with placeholder icons so rows can be drawn at once, then replaces each icon as it
 * loads and asks the handler to refresh after each one.
 */
package com.priroren.adwall;

import android.graphics.drawable.Drawable;
import android.os.Message;

import java.util.List;

class LoadPackagesTask implements Runnable {
	final JifenqiangActivity activity;

	LoadPackagesTask(JifenqiangActivity activity) {
		this.activity = activity;
	}

	public void run() {
		List<PackageItem> packages;
		packages = PointsApi.getInstance().fetchPackages(activity);
		// A failed or empty fetch returns here and leaves the previous items and icons untouched.
		if (packages == null || packages.isEmpty()) {
			return;
		}

		activity.taskItems.clear();
		activity.taskItems.addAll(packages);
		activity.appList.clear();
		// One defaultIcon per item keeps appList index-aligned with taskItems before any real icon
		// is loaded.
		for (@SuppressWarnings("unused")
		PackageItem item : activity.taskItems) {
			activity.appList.add(activity.defaultIcon);
		}

		Message msg = new Message();
		// Code 1 makes UiHandler call initViews, so the list is built with placeholders before the
		// slow icon loads start.
		msg.what = 1;
		activity.handler.sendMessage(msg);

		for (int i = 0; i < packages.size(); i++) {
			Drawable d = activity.loadDrawable(packages.get(i).getImageUrl());
			activity.appList.set(i, d);

			msg = new Message();
			// Code 4 makes UiHandler notify the adapter, so each icon shows as soon as its slot is
			// set.
			msg.what = 4;
			activity.handler.sendMessage(msg);
		}
	}
}
