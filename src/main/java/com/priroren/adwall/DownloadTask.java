/*
 * Downloads one APK described by an ApkDownloader to item.filePath, retrying every three seconds
 * until downloadFile returns 1, then calls installApk. On a first run it also records a
 * DownloadInfo in WallManager's app vector. While copying, it keeps the byte offset in
 * item.progress and a percentage in item.notificationId, which NotificationUpdater and
 * WallListAdapter poll. A notificationId of 100 marks completion.
 */
package com.priroren.adwall;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Random;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;

class DownloadTask implements Runnable {

    final ApkDownloader item;

    DownloadTask( final ApkDownloader item ) {
        this.item = item;
    }

    /**
     * Returns 1 when the file is complete, either already or after this pass, and -1 on any
     * failure, so run keeps calling it until it succeeds.
     */
    public int downloadFile( ) {
        int fileSize;
        InputStream inputStream = null;
        RandomAccessFile rAccessFile = null;
        DefaultHttpClient httpClient2 = new DefaultHttpClient( );

        DefaultHttpClient httpClient = new DefaultHttpClient( );

        File tempFile;
        try {
            HttpGet httpGet = new HttpGet( item.version );
            HttpGet httpGet1 = new HttpGet( item.version );
            // This first request only learns the content length; its body is not read, and
            // httpClient2 later sends the request whose body is copied.
            HttpResponse httpResponse = httpClient.execute( httpGet1 );
            // getContentLength returns -1 when the server gives no length, which skips the
            // already-complete check below.
            item.totalSize = (int) httpResponse.getEntity( ).getContentLength( );

            if ( item.totalSize > 0 ) {
                // If an earlier pass already reached the full length, it reports 100% and returns
                // without downloading again.
                if ( item.totalSize == item.progress ) {
                    item.notificationId = 100;
                    return 1;
                }
            }
            // resume from the current offset unless the SDK version is the initial one
            if ( !Config.sdkVersion.equals( "1.0" ) && !Config.sdkVersion.equals( "" ) ) {
                // Asks for the bytes from the saved offset to totalSize: progress 4096 with total
                // 10000 gives "bytes=4096-10000".
                Header header = new BasicHeader( "Range", "bytes=" + item.progress + "-" + item.totalSize );
                httpGet.addHeader( header );
            }
            else {
                // Otherwise the download restarts from byte zero.
                item.progress = 0;
            }

            httpResponse = httpClient2.execute( httpGet );
            inputStream = httpResponse.getEntity( ).getContent( );
            if ( inputStream == null ) {
                return -1;
            }

            File file = new File( item.downloadDir );
            if ( !file.exists( ) ) {
                file.mkdir( );
            }
            tempFile = new File( item.filePath );
            // An existing file of exactly the expected size counts as finished, unless the item is
            // marked running; then it is deleted and fetched again.
            if ( tempFile.length( ) != 0 && tempFile.length( ) == item.totalSize ) {
                if ( item.running ) {
                    tempFile.delete( );
                    tempFile = new File( item.filePath );
                }
                else {
                    item.notificationId = 100;
                    return 1;
                }
            }
            else {
                // Any other existing file is deleted before writing starts.
                tempFile.delete( );
                tempFile = new File( item.filePath );
            }
            // "rwd" mode writes each change to the file's content through to storage at once.
            rAccessFile = new RandomAccessFile( tempFile, "rwd" );
            // Writing resumes at the current offset, which matches the start of the ranged
            // response.
            rAccessFile.seek( item.progress );
            fileSize = 0;
            byte[] buffer = new byte[ 1024 ];
            while ( true ) {
                int length = inputStream.read( buffer );

                // read returns -1 at the end of the stream; a 0 also ends the loop and marks the
                // item complete.
                if ( length <= 0 ) {
                    item.notificationId = 100;
                    break;
                }

                rAccessFile.write( buffer, 0, length );
                item.progress += length;
                // Counts 1 KB reads, not bytes, so the file is reopened at the current offset
                // after every 1024 reads (about 1 MB).
                fileSize++;

                // reopen the file every 1024 chunks
                if ( fileSize % 1024 == 0 ) {
                    rAccessFile.close( );
                    rAccessFile = new RandomAccessFile( tempFile, "rwd" );
                    rAccessFile.seek( item.progress );
                }

                // Percentage by float division: 5120 of 10240 bytes gives 50.
                item.notificationId = (int) ( ( (float) item.progress / item.totalSize ) * 100 );

                // Stops once more bytes arrive than the announced length.
                if ( item.notificationId > 100 ) {
                    item.notificationId = 100;
                    break;
                }
            }
        }
        catch ( Exception e ) {
            // If the stream or the file was never opened, the method returns -1 without closing
            // anything.
            if ( rAccessFile == null || inputStream == null ) {
                return -1;
            }
            try {
                rAccessFile.close( );
                inputStream.close( );
            }
            catch ( IOException ex ) {
                return -1;
            }
            return -1;
        }
        try {
            rAccessFile.close( );
            inputStream.close( );
        }
        catch ( Exception e ) {
            return -1;
        }
        return 1;
    }

    @Override
    public void run( ) {
        // Only a run for an item not marked running records a DownloadInfo. item.state gets a
        // random id in [0, 1000000), which NotificationUpdater also uses as the notification id.
        if ( !item.running ) {
            DownloadInfo item1 = new DownloadInfo( );
            item1.setVersionName( item.appName );
            item1.setPackageName( item.appId );
            item1.setTitle( item.notificationTitle );
            item1.setFilePath( item.filePath );
            item1.setDownloadUrl( item.signature );
            item1.setPackageId( item.extraInfo );

            Random r = new Random( new Date( ).getTime( ) );
            item.state = r.nextInt( 1000000 );
            item1.setNotificationId( item.state );
            WallManager.getInstance( ).getAppVector( ).add( item1 );
        }

        int downloadFlag = downloadFile( );
        // There is no retry limit: the loop ends only when downloadFile returns 1, so installApk
        // runs only after a complete download.
        while ( downloadFlag != 1 ) {
            try {
                Thread.sleep( 3000 );
            }
            catch ( InterruptedException e ) {

            }
            downloadFlag = downloadFile( );

        }

        item.installApk( );
    }
}
