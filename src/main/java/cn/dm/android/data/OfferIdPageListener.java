/*
 * Handles one page of the offer list. It parses the offers, records the ids from the reply in
 * DataManager.offerIds for later paging, and tells the OfferListListener whether the end has been
 * reached, along with the reply's "tr" field.
 */
package cn.dm.android.data;

import cn.dm.android.data.controller.ControllerHelper;
import cn.dm.android.data.listener.DataListener;
import cn.dm.android.data.listener.OfferListListener;
import cn.dm.android.model.AOWObject;
import cn.dm.android.model.AowModel;
import cn.dm.android.model.ErrorInfo;

import java.util.List;

final class OfferIdPageListener implements DataListener {
	private final OfferListListener listener;
	private final int index;
	private DataManager dataManager;
	OfferIdPageListener(DataManager dataManager,OfferListListener listener, int index) {
		this.dataManager = dataManager;
		this.listener = listener;
		this.index = index;
	}

	@Override
	public final void onResult(AowModel entity) {
		List<AOWObject> AOWObjects = AOWObject.parser_list(entity.body);
		{
			// Ids are stored before the end check, so that check sees the list as updated by this
			// reply.
			ControllerHelper.storeIds(entity.body, dataManager.offerIds);
			// The end is reached when index plus the offers just parsed covers every stored id.
			// For example, index 10 with 10 offers and 20 stored ids ends the list.
			listener.onResponse(AOWObjects, DataManager.isEndOfList(index + AOWObjects.size(), dataManager.offerIds),
					ControllerHelper.getField(entity.body, "tr"));
		}
	}

	@Override
	public final void onError(ErrorInfo info) {
		if (listener != null) {
			listener.onError(info);
		}
	}
}
