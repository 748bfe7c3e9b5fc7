/*
 * Repeats a fetchByKey list request that had to wait until getUser loaded configuration. The
 * caller's listener then gets the raw list reply, and load errors go to it directly.
 */
package cn.dm.android.data;

import cn.dm.android.data.listener.DataListener;
import cn.dm.android.model.AowModel;
import cn.dm.android.model.ErrorInfo;

final class FetchByKeyListener implements DataListener {
	private final String key;
	private final DataListener listener;
	private DataManager dataManager;
	FetchByKeyListener(DataManager dataManager, String key, DataListener listener) {
		this.dataManager = dataManager;
		this.key = key;
		this.listener = listener;
	}

	@Override
	public final void onResult(AowModel entity) {
		dataManager.controller.list(key, listener);
	}

	@Override
	public final void onError(ErrorInfo info) {
		if (listener != null) {
			listener.onError(info);
		}
	}
}
