/*
 * Chain link that reads the root node's device node and then forwards the controller and root
 * unchanged to the next handler, ending the chain when next is null.
 */
package com.ad.view.builder.chain;

import com.ad.view.builder.controller.AdController;
import com.ad.view.builder.model.ad.node.DeviceNode;
import com.ad.view.builder.model.ad.node.RootNode;

public class ExecutionInterceptor implements NodeHandler
{
	NodeHandler next;
	
	public ExecutionInterceptor(NodeHandler next)
	{
		this.next = next;
	}
	
	@Override
	public void handleNode(AdController controller, RootNode root)
	{
		DeviceNode device = root.getDevice();

		if(device != null)
		{
		}
		
		if(next != null)
		{
			next.handleNode(controller, root);
		}
	}

}
