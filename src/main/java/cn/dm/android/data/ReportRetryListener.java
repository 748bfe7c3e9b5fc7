/*
 * Sends a report held back by DataManager.report, with the same rp and rt values, once
 * configuration has loaded.
 */
package cn.dm.android.data;

import cn.dm.android.data.listener.DataListener;
import cn.dm.android.model.AowModel;
import cn.dm.android.model.ErrorInfo;

final class ReportRetryListener implements DataListener {
	private final String rp;
	private final String rt;
	private DataManager dataManager;

	ReportRetryListener(DataManager dataManager, String rp, String rt) {
		this.dataManager = dataManager;
		this.rp = rp;
		this.rt = rt;
	}

	@Override
	public final void onResult(AowModel entity) {
		dataManager.sendReport(rp, rt);
	}

	@Override
	public final void onError(ErrorInfo error) {
	}
}
