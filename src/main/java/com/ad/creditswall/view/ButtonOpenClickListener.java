/*
 * Click handler for the confirm dialog's open button. It forwards to the owner's current listener
 * and does nothing while none is set.
 */
package com.ad.creditswall.view;

import android.view.View;

class ButtonOpenClickListener implements View.OnClickListener{
	final CreditsDialog owner;
	ButtonOpenClickListener(CreditsDialog owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		if(owner.listener!=null){
			owner.listener.onOpenWall();
		}
	}
}
