/*
 * Opening the wall and closing the dialog are handled identically. Each calls dismissLater(0) on
 * the dialog supplied at construction, with no other effect.
 */
package com.ad.creditswall;

import com.ad.creditswall.view.CreditsDialog;
import com.ad.creditswall.view.DialogActionListener;

class CreditsWallRetryListener implements DialogActionListener{

    final CDA owner;
    final CreditsDialog refresher;

    CreditsWallRetryListener(CDA cda, CreditsDialog g1){
        super();
        this.owner = cda;
        this.refresher = g1;
    }

    @Override
    public void onOpenWall() {
        refresher.dismissLater(0);
    }

    @Override
    public void onClose() {
        refresher.dismissLater(0);
    }

}
