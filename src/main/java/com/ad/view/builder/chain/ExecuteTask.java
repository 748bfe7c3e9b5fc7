/*
 * Runnable that ExecutionHandler posts through runOnUi. When run, it asks the controller to
 * request with the stored mode and node, and passes a fresh ExecuteCallback to receive the result.
 */
package com.ad.view.builder.chain;

import com.ad.view.builder.controller.AdController;
import com.ad.view.builder.model.ad.node.RootNode;

class ExecuteTask implements Runnable
{
	final AdController<?> dataSource;
	final ExecutionHandler outer;
	final String mode;
	final RootNode node;

	ExecuteTask(ExecutionHandler that, AdController<?> dataSource, String mode, RootNode node)
	{
		this.outer = that;
		this.dataSource = dataSource;
		this.mode = mode;
		this.node = node;
	}

	@Override
	public void run()
	{
		dataSource.requestAd(mode, node, new ExecuteCallback(this));
	}
}
