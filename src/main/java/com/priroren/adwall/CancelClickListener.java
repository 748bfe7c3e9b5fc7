/*
 * Click handler tied to one AppDetailDialog that dismisses that dialog on any click, whatever view
 * was clicked.
 */
package com.priroren.adwall;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final AppDetailDialog dialog;

    CancelClickListener( final AppDetailDialog dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void onClick( final View v ) {
        dialog.dismiss( );
    }
}
