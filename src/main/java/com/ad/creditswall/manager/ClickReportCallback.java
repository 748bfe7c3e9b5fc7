/*
 * Listener that, when an ad-data response arrives, reports an event for that ad through
 * CreditsWallHelper.reportAdEvent, taking the app and package names from the request's first
 * action.
 */
package com.ad.creditswall.manager;

import com.ad.view.builder.info.StorageKeys;
import com.ad.view.builder.interceptor.NodeListener;
import com.ad.view.builder.interceptor.ResponseState;
import com.ad.view.builder.model.ad.bean.Action;
import com.ad.view.builder.model.ad.node.RootNode;

class ClickReportCallback implements NodeListener {

	final CreditsWallHelper manager;
	final Integer adType;

	ClickReportCallback(CreditsWallHelper applicationManager, Integer adType) {
		this.manager = applicationManager;
		this.adType = adType;
	}

	@Override
	public void onNodeChanged(ResponseState state, RootNode<?> requestNode,
			RootNode<?> responseNode) {
		// Only a response that carries an ad is reported. The ad id and ad type come from the
		// response, isSignApp is false, and the adType given at construction goes into the
		// pointsReward position. A missing action or missing name becomes an empty string.
		if(responseNode != null && responseNode.getAd() != null){
			Action action = null;
			
			if(requestNode.getAction() != null && requestNode.getAction().getActionList() != null && requestNode.getAction().getActionList().size() != 0){
				action = requestNode.getAction().getActionList().get(0);
			}
			manager.reportAdEvent(
					manager.context, 
					false, 
					responseNode.getAd().getAdId(), 
					responseNode.getAd().getAdType(), 
					adType, 
					action == null || action.getAppName() == null ? "" : action.getAppName(),
					action == null || action.getPackageName() == null ? "" : action.getPackageName(),
					StorageKeys.reportReason);
		}
	}

}
