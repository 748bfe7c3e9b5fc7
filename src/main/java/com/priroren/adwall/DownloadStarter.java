/*
 * Background thread started by DownloadClickListener. It reports the click, registers a new
 * ApkDownloader in WallManager's list and starts the download. After a one-second pause it posts
 * message 1 to the dialog's handler, so DialogHandler swaps in the wall list on the UI thread.
 */
package com.priroren.adwall;

class DownloadStarter extends Thread {

    final DownloadClickListener clickListener;

    DownloadStarter( final DownloadClickListener clickListener ) {
        this.clickListener = clickListener;
    }

    @Override
    public void run( ) {
        PointsApi.getInstance( ).reportActivity( clickListener.dialog.context, clickListener.dialog.appPackage, clickListener.dialog.appName, clickListener.dialog.appTag );
        String[] desc = clickListener.dialog.appDesc.split( "/" );
        // Takes the last path segment of appDesc: "a/b/c.apk" gives "c.apk", and text with no
        // slash is used whole.
        String appDescriptDir = desc[desc.length - 1];
        ApkDownloader apkai = new ApkDownloader( clickListener.dialog.context, clickListener.dialog.appPackage, clickListener.dialog.appName );
        // The item is added before its download starts, so WallListAdapter can already show it at
        // its index.
        WallManager.getInstance( ).getAppItems( ).add( apkai );
        apkai.startDownloadFor( clickListener.dialog.appPackage, clickListener.dialog.appName, clickListener.dialog.appDesc, clickListener.dialog.appUrl,
                                appDescriptDir, clickListener.dialog.appIcon, clickListener.dialog.appTag );
        try {
            sleep( 1000 );
        }
        catch ( InterruptedException ex ) {

        }
        clickListener.dialog.handler.sendEmptyMessage( 1 );
    }
}
