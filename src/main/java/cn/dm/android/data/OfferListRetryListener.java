/*
 * Holds back an offer list request made before configuration existed. Once getUser succeeds, it
 * calls requestOfferList with the same index; load errors go straight to the caller.
 */
package cn.dm.android.data;

import cn.dm.android.data.listener.DataListener;
import cn.dm.android.data.listener.OfferListListener;
import cn.dm.android.model.AowModel;
import cn.dm.android.model.ErrorInfo;

final class OfferListRetryListener implements DataListener {
	private final OfferListListener listener;
	private final int index;
	private DataManager dataManager;

	OfferListRetryListener(DataManager dataManager,OfferListListener listener, int index) {
		this.dataManager = dataManager;
		this.listener = listener;
		this.index = index;
	}

	@Override
	public final void onResult(AowModel entity) {
		dataManager.requestOfferList(listener, index);
	}

	@Override
	public final void onError(ErrorInfo info) {
		if (listener != null) {
			listener.onError(info);
		}
	}
}
