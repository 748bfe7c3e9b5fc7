/*
 * Turns the execution node of a root node into a follow-up request. An updateAd flag of 1 adds an
 * ad node carrying the controller's ad type and last ad id. An updateDevice flag of 1 adds a full
 * device node. A delete id makes the controller drop that loaded ad. Both flags fill one lazily
 * created request node, which runs as an ExecuteTask through runOnUi before the chain continues.
 */
package com.ad.view.builder.chain;

import com.ad.view.builder.controller.AdController;
import com.ad.view.builder.info.StorageKeys;
import com.ad.view.builder.model.ad.node.AdNode;
import com.ad.view.builder.model.ad.node.ExecutionNode;
import com.ad.view.builder.model.ad.node.RootNode;

public class ExecutionHandler implements NodeHandler
{
	@SuppressWarnings("unused")
	private final String tag = ExecutionHandler.class.getSimpleName();
	NodeHandler next;

	public ExecutionHandler(NodeHandler next)
	{
		this.next = next;
	}

	@Override
	public void handleNode(AdController<?> dataSource, RootNode<?> root)
	{
		ExecutionNode exNode = root.getExecution();
		RootNode<?> requestNode = null;

		if(exNode != null)
		{
			// The null check comes first because the Integer is unboxed when it is compared with
			// the int literal 1.
			if(exNode.getUpdateAd() != null && exNode.getUpdateAd() == 1)
			{
				// The ternary lets both updates share one request node, so setting both flags
				// yields a single request rather than two.
				requestNode = requestNode == null ? dataSource.createRootNode() : requestNode;
				AdNode adNode = requestNode.createAd(); 
				adNode.setAdType(dataSource.getAdType());
				adNode.setLastAdId(dataSource.getLastAdId());
				requestNode.setAd(adNode);
			}

			if(exNode.getUpdateDevice() != null && exNode.getUpdateDevice() == 1)
			{
				requestNode = requestNode == null ? dataSource.createRootNode() : requestNode;
				requestNode.setDevice(dataSource.buildFullDeviceNode(true));
			}

			if(exNode.getDeleteAdId() != null)
			{
				// 有要删除的广告id，通知数据源删除这个广告
				dataSource.removeLoadedAd(exNode.getDeleteAdId());
			}
		}
		
		if(requestNode == null)
		{
			// 没有更新ad和更新device，无需发起请求
		}
		else
		{
			// Only updateDevice set means getAd() is null, so the device key is used. If updateAd
			// is set, the ad key is used even when a device node was also added.
			final String requestType = requestNode.getAd() == null ? StorageKeys.deviceRequestKey : StorageKeys.adRequestKey;
			dataSource.runOnUi(new ExecuteTask(this, dataSource, requestType, requestNode));
		}

		// The next handler runs whether or not a request was scheduled.
		if(next != null)
		{
			next.handleNode(dataSource, root);
		}
	}
}
