/*
 * Sends the points request that DataManager.queryPoints held back until configuration loaded. The
 * caller's listener gets the raw reply, and load errors go to it directly.
 */
package cn.dm.android.data;

import cn.dm.android.data.listener.DataListener;
import cn.dm.android.model.AowModel;
import cn.dm.android.model.ErrorInfo;

final class QueryPointsRetryListener implements DataListener {
	private final DataListener listener;
	private DataManager dataManager;

	QueryPointsRetryListener(DataManager dataManager, DataListener listener) {
		this.dataManager = dataManager;
		this.listener = listener;
	}

	@Override
	public final void onResult(AowModel entity) {
		dataManager.controller.points(listener);
	}

	@Override
	public final void onError(ErrorInfo info) {
		if (listener != null) {
			listener.onError(info);
		}
	}
}
