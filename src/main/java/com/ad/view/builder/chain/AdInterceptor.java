/*
 * Forwards the controller and root node unchanged to the next handler in the chain; the chain ends
 * here when no next handler is set.
 */
package com.ad.view.builder.chain;

import com.ad.view.builder.controller.AdController;
import com.ad.view.builder.model.ad.node.RootNode;

public class AdInterceptor implements NodeHandler
{
	NodeHandler next;
	
	public AdInterceptor(NodeHandler next)
	{
		this.next = next;
	}

	@Override
	public void handleNode(AdController controller, RootNode root)
	{
		if(root.getSetting() != null)
		{
		}
		
		if(next != null)
		{
			next.handleNode(controller, root);
		}
	}

}
