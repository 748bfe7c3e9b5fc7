/*
 * Listener that ExecuteTask hands to AdController.requestAd; it keeps a reference to the
 * ExecuteTask that created it.
 */
package com.ad.view.builder.chain;

import com.ad.view.builder.interceptor.NodeListener;
import com.ad.view.builder.interceptor.ResponseState;
import com.ad.view.builder.model.ad.node.RootNode;

class ExecuteCallback implements NodeListener
{
	final ExecuteTask task;

	ExecuteCallback(ExecuteTask task)
	{
		this.task = task;
	}

	@Override
	public void onNodeChanged(ResponseState result, RootNode<?> request, RootNode<?> response)
	{
	}
}
