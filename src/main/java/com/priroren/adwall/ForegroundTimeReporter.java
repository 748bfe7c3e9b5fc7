/*
 * Checks once a second, on its own thread, whether the given package owns the top task. It then
 * reports the summed foreground time in milliseconds through PointsApi, using the ids and report
 * URL it was built with.
 */
package com.priroren.adwall;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;

import java.util.List;

class ForegroundTimeReporter extends Thread {

    final WallDialog container;
    String cmsId = "";
    String activityId = "";
    String reportUrl = "";
    String packageName = "";

    public ForegroundTimeReporter( final WallDialog container, String packageName, String cmsId, String activityId, String reportUrl ) {
        this.container = container;
        this.packageName = packageName;
        this.cmsId = cmsId;
        this.activityId = activityId;
        this.reportUrl = reportUrl;
    }

    @Override
    public void run( ) {
        ActivityManager am = (ActivityManager) container.context.getSystemService( Context.ACTIVITY_SERVICE );
        int foreground_seconds = 0;
        // The inclusive bound adds one sample, so an interval of 30000 ms runs 31 checks over
        // about 31 seconds.
        for ( int i = 0; i <= Config.reportInterval / 1000; i++ ) {
            //每秒检测一次是否前台
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks( 1 );
            // Only the top task is compared; an empty list counts as not in the foreground.
            if ( !list.isEmpty( ) && list.get( 0 ).topActivity.getPackageName( ).equals( packageName ) ) {
                foreground_seconds += 1;
            }
            SystemClock.sleep( 1000 );
        }
        // Turns counted seconds into milliseconds, so 12 hits report "12000".
        int millis = foreground_seconds * 1000;
        //汇报前台时长
        PointsApi.getInstance( ).reportActivityWithData( container.context, cmsId, activityId, reportUrl, "" + millis );
    }
}
