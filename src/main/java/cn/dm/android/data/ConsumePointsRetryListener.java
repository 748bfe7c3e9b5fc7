/*
 * Waits for the configuration load that DataManager.consumePoints starts when no configuration
 * exists. Once it succeeds, it sends the consume request that had to wait, with the saved amount;
 * load errors go straight to the caller.
 */
package cn.dm.android.data;

import cn.dm.android.data.listener.CheckPointListener;
import cn.dm.android.data.listener.DataListener;
import cn.dm.android.model.AowModel;
import cn.dm.android.model.ErrorInfo;

final class ConsumePointsRetryListener implements DataListener {
	private final CheckPointListener listener;
	private final int amount;
	private DataManager dataManager;

	ConsumePointsRetryListener(DataManager dataManager, int amount, CheckPointListener listener) {
		this.dataManager = dataManager;
		this.amount = amount;
		this.listener = listener;
	}

	@Override
	public final void onResult(AowModel entity) {
		dataManager.requestConsumePoints(amount, listener);
	}

	@Override
	public final void onError(ErrorInfo info) {
		if (listener != null) {
			listener.onError(info);
		}
	}
}
