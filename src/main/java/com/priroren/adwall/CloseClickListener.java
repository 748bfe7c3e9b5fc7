/*
 * Click handler bound to one AppDetailDialog that closes that dialog by calling dismiss on any
 * click.
 */
package com.priroren.adwall;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final AppDetailDialog dialog;

    CloseClickListener( final AppDetailDialog dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void onClick( final View v ) {

        dialog.dismiss( );
    }
}
