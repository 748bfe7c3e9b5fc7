/*
 * Receives the configuration reply requested by DataManager.getUser and parses it into a
 * ResourceModel. It stores that in ApiConfig and then calls the wrapped listener, such as a retry
 * listener that repeats a request that had to wait.
 */
package cn.dm.android.data;

import android.text.TextUtils;

import cn.dm.android.data.listener.DataListener;
import cn.dm.android.data.net.ApiConfig;
import cn.dm.android.model.AowModel;
import cn.dm.android.model.ErrorInfo;
import cn.dm.android.model.ResourceModel;

final class UserLoadListener implements DataListener {
	private final DataListener listener;
	private DataManager dataManager;
	UserLoadListener(DataManager dataManager,DataListener listener) {
		this.dataManager = dataManager;
		this.listener = listener;
	}

	@Override
	public final void onResult(AowModel entity) {
		// An empty body or a failed parse is reported to the listener as an error.
		if (entity != null && !TextUtils.isEmpty(entity.body)) {
			ResourceModel res = ResourceModel.parse(entity.body);
			if (res != null) {
				// Stored before the wrapped listener runs, so a retry listener that then reads
				// configuration, for example for the page size, finds it set.
				ApiConfig.setResource(res);
				if (listener != null) {
					listener.onResult(new AowModel(entity.body));
				}
				return;
			}

		}
		if (listener != null) {
			listener.onError(new ErrorInfo("", "load config error"));
		}
	}

	@Override
	public final void onError(ErrorInfo info) {
		if (listener != null) {
			listener.onError(info);
		}
	}
}
