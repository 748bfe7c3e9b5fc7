/*
 * One link in a handler chain; implementations receive the controller and root node.
 */
package com.ad.view.builder.chain;

import com.ad.view.builder.controller.AdController;
import com.ad.view.builder.model.ad.node.RootNode;

public interface NodeHandler
{
	public void handleNode(AdController<?> dataSource, RootNode<?> root);
}
