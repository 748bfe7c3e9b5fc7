/*
 * Turns the raw reply of a consume request into a Point for a CheckPointListener. A body that
 * cannot be parsed is reported as an error. DataManager.requestConsumePoints creates one of these
 * per request.
 */
package cn.dm.android.data;

import cn.dm.android.data.listener.CheckPointListener;
import cn.dm.android.data.listener.DataListener;
import cn.dm.android.model.AowModel;
import cn.dm.android.model.ErrorInfo;
import cn.dm.android.model.Point;

final class ConsumePointsListener implements DataListener {
	private final CheckPointListener listener;
	private DataManager dataManager;
	ConsumePointsListener(DataManager dataManager, CheckPointListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onResult(AowModel entity) {
		Point point = Point.parser(entity.body);
		if (listener != null) {
			// When Point.parser returns null, the caller gets a "consume points error" instead of
			// a null Point.
			if (point != null) {
				listener.onResponse(point);
			} else {
				listener.onError(new ErrorInfo("", "consume points error"));
			}
		}
	}

	@Override
	public final void onError(ErrorInfo info) {
		if (listener != null) {
			listener.onError(info);
		}
	}
}
