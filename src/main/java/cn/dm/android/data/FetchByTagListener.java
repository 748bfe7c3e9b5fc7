/*
 * Repeats a fetchByTag request through controller.reopen once getUser has loaded configuration.
 * The caller's listener gets the raw reply, and load errors go to it directly.
 */
package cn.dm.android.data;

import cn.dm.android.data.listener.DataListener;
import cn.dm.android.model.AowModel;
import cn.dm.android.model.ErrorInfo;

final class FetchByTagListener implements DataListener {
	private final String tag;
	private final DataListener listener;
	private DataManager dataManager;
	FetchByTagListener(DataManager dataManager, String tag, DataListener listener) {
		this.dataManager = dataManager;
		this.tag = tag;
		this.listener = listener;
	}

	@Override
	public final void onResult(AowModel entity) {
		dataManager.controller.reopen(tag, listener);
	}

	@Override
	public final void onError(ErrorInfo info) {
		if (listener != null) {
			listener.onError(info);
		}
	}
}
