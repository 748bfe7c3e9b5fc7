/*
 * Credits the amount from each successful reward response to the stored balance, using the context
 * of the SyncTask that made the request; errors are ignored.
 */
package com.draletia.sync;

import com.draletia.sdk.callback.RequestError;
import com.draletia.sdk.callback.ResponseCallback;
import com.draletia.sdk.model.RewardResult;
import com.draletia.storage.BalanceStore;

class SyncCallback implements ResponseCallback<RewardResult> {
	final SyncTask task;
	
	SyncCallback( SyncTask task)
	{
		this.task = task;
	}
	@Override
	public void onSuccess(RewardResult result) {
		// addBalance throws IllegalArgumentException if the amount is negative.
		BalanceStore.getInstance().addBalance(task.context,result.amount);
	}

	@Override
	public void onError(RequestError error) {
		
	}

}
