/*
 * Click handler for the credits dialog's text button. It calls onOpenWall on the owner's listener
 * current at click time, if there is one.
 */
package com.ad.creditswall.view;

import android.view.View;

class TextOpenClickListener implements View.OnClickListener{
	final CreditsDialog owner;
	TextOpenClickListener(CreditsDialog owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		if(owner.listener!=null){
			owner.listener.onOpenWall();
		}
	}

}
