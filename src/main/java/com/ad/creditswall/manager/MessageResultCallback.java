/*
 * Listener that fills a Message obtained by CreditsWallHelper.requestAd and sends it to that
 * request's Handler. It sets what 3037 with the ad detail as obj when the response has one, and
 * 3038 otherwise, including when the response is null.
 */
package com.ad.creditswall.manager;

import android.os.Handler;
import android.os.Message;

import com.ad.view.builder.interceptor.NodeListener;
import com.ad.view.builder.interceptor.ResponseState;
import com.ad.view.builder.model.ad.node.RootNode;

class MessageResultCallback implements NodeListener {

	final CreditsWallHelper manager;
	final Message message;
	final Handler handler;

	MessageResultCallback(CreditsWallHelper applicationManager, Message message,Handler handler) {
		this.manager = applicationManager;
		this.message = message;
		this.handler = handler;
	}

	@Override
	public void onNodeChanged(ResponseState state, RootNode<?> nodeInfo,
			RootNode<?> nodeInfo2) {
		if(nodeInfo2 != null){
			if(nodeInfo2.getAd() != null && nodeInfo2.getAd().getAdDetail() != null){
				message.what = 3037;
				message.obj = nodeInfo2.getAd().getAdDetail();
			} else {
				message.what = 3038;
			}
		} else {
			message.what = 3038;
		}
		handler.sendMessage(message);
	}

}
