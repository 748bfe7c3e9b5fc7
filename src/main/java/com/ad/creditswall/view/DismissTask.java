package com.ad.creditswall.view;

import java.util.TimerTask;

/**
 * Timer task that cancels the dialog if it is showing and clears the owner's dialog, listener and
 * shared instance references. A dialog that exists but is not showing is kept, together with the
 * field pointing to it.
 */
class DismissTask extends TimerTask {
	final CreditsDialog owner;
	DismissTask(CreditsDialog owner){
		this.owner = owner;
	}
	@Override
	public void run() {
        if(owner.dialog!= null ){
        	if(owner.dialog.isShowing()){
				owner.dialog.cancel();
				owner.dialog = null;
        	}
        }
        // After this, clicks on any views still on screen reach no listener.
        if(owner.listener!=null){
        	owner.listener = null;
        }
        if(CreditsDialog.instance!=null){
        	CreditsDialog.instance = null;
        }
	}
}
