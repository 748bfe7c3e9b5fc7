/*
 * Both dialog actions, opening the wall and closing, do the same thing. Each asks the dialog it
 * was built with to dismiss itself through dismissLater(0).
 */
package com.ad.creditswall;

import com.ad.creditswall.view.CreditsDialog;
import com.ad.creditswall.view.DialogActionListener;

class CreditsWallReloadListener implements DialogActionListener{

    final CDA owner;
    final CreditsDialog refresher;

    CreditsWallReloadListener(CDA cda, CreditsDialog g1){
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
