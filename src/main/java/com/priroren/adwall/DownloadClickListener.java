/*
 * Download button handler for AppDetailDialog. It first disables the button, so one tap starts at
 * most one download. It then shows a toast if external storage is not mounted, or else starts a
 * DownloadStarter thread.
 */
package com.priroren.adwall;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

class DownloadClickListener implements View.OnClickListener {

    final AppDetailDialog dialog;

    DownloadClickListener( final AppDetailDialog dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void onClick( final View v ) {
        dialog.downloadButton.setEnabled( false );
        dialog.downloadButton.setClickable( false );
        String sdStatus = Environment.getExternalStorageState( );
        if ( !sdStatus.equals( Environment.MEDIA_MOUNTED ) ) {
            // The button stays disabled on this path as well, and 1000 is passed where a toast
            // length constant is expected.
            Toast.makeText( dialog.context, "未检测到sd卡，无法存储", 1000 ).show( );
        }
        else {
            new DownloadStarter( this ).start( );
        }
    }
}
