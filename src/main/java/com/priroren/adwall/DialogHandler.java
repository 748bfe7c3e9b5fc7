/*
 * When it gets message 1, which DownloadStarter posts after queuing a download, it closes the
 * detail dialog. It then opens a new WallDialog on the same context, so the list showing the
 * download replaces the detail view.
 */
package com.priroren.adwall;

import android.os.Handler;
import android.os.Message;

class DialogHandler extends Handler {

    final AppDetailDialog dialog;

    DialogHandler( final AppDetailDialog dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage( final Message msg ) {

        switch ( msg.what ) {
            case 1:
                dialog.dismiss( );

                WallDialog dialog = new WallDialog( this.dialog.context );
                dialog.setCanceledOnTouchOutside( true );
                dialog.show( );

                break;
        }
        super.handleMessage( msg );
    }
}
