/*
 * Parses an offer detail reply with AOWObject.parser_detail and hands the result to an
 * OfferObjectListener. DataManager.fetchOfferDetail creates one of these per request.
 */
package cn.dm.android.data;

import cn.dm.android.data.listener.OfferObjectListener;
import cn.dm.android.data.listener.DataListener;
import cn.dm.android.model.AOWObject;
import cn.dm.android.model.AowModel;
import cn.dm.android.model.ErrorInfo;

final class OfferDetailListener implements DataListener {
	private final OfferObjectListener listener;
	private DataManager dataManager;
	OfferDetailListener(DataManager dataManager, OfferObjectListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onResult(AowModel entity) {
		AOWObject AOWObject = cn.dm.android.model.AOWObject.parser_detail(entity.body);
		// The listener is called here without a null check, so fetchOfferDetail needs a non-null
		// one.
		listener.onResponse(AOWObject);
	}

	@Override
	public final void onError(ErrorInfo info) {
		listener.onError(info);
	}
}
