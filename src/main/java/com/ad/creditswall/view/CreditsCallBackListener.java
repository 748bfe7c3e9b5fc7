/*
 * Callback interface taking a CallBackModel. CreditsWall keeps one, shared statically, through
 * setListener.
 */
package com.ad.creditswall.view;

import com.ad.creditswall.model.CallBackModel;

public interface CreditsCallBackListener {
	public void callBack(CallBackModel model);
}
