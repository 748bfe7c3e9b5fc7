/*
 * Click handler for the confirm dialog's close button. It calls onClose on the owner's current
 * listener and is ignored when no listener is set.
 */
package com.ad.creditswall.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener{
	final CreditsDialog owner;
	CloseClickListener(CreditsDialog owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		if(owner.listener!=null){
			owner.listener.onClose();
		}
	}
}
