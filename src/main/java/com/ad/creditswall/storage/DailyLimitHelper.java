/*
 * Applies the daily cap on counted installs kept in CreditsPrefs. Each check first calls
 * resetDailyIfNeeded, which zeroes today's count when the saved day stamp differs, and then
 * compares the count with getMostDownload.
 */
package com.ad.creditswall.storage;

import android.content.Context;

import java.util.Calendar;

public class DailyLimitHelper {
    /**
     * At or over the cap, this also adds one to the count and returns true; below the cap, or with
     * a null context, it returns false and writes nothing. For example, a cap of 6 and a count of
     * 6 leave the count at 7 and return true.
     */
    public static boolean checkAndResetLimit(Context context) {
        if (context != null) {
            resetDailyIfNeeded(context);
            int rewardCredits = (com.ad.creditswall.storage.CreditsPrefs.getInstance(context)).getMostDownload();
            if ((com.ad.creditswall.storage.CreditsPrefs.getInstance(context)).getTodayInstall() >= rewardCredits) {
                (com.ad.creditswall.storage.CreditsPrefs.getInstance(context)).updateTodayInstall(false);
                return true;
            }
        }

        return false;
    }

    /**
     * Makes the same comparison as checkAndResetLimit but never changes the count.
     */
    public static boolean hasReachedLimit(Context context) {
        if (context != null) {
            resetDailyIfNeeded(context);
            int maxDownloadToday = (com.ad.creditswall.storage.CreditsPrefs.getInstance(context)).getMostDownload();
            if ((com.ad.creditswall.storage.CreditsPrefs.getInstance(context)).getTodayInstall() >= maxDownloadToday) {
                return true;
            }
        }

        return false;
    }

    public static void resetDailyIfNeeded(Context context) {
        Calendar calendar = Calendar.getInstance();
        // Fields 11, 12 and 13 are Calendar.HOUR_OF_DAY, MINUTE and SECOND, so resetTime is
        // today's local 7:00:00 in whole seconds. The value changes when the local date changes,
        // and the first call after that zeroes the count.
        calendar.set(11, 7);//每日7点重置当日安装量
        calendar.set(12, 0);
        calendar.set(13, 0);
        long resetTime = calendar.getTimeInMillis() / 1000L;
        if (resetTime != (com.ad.creditswall.storage.CreditsPrefs.getInstance(context)).getCurrentDate()) {
            (com.ad.creditswall.storage.CreditsPrefs.getInstance(context)).setCurrentDate(resetTime);
            (com.ad.creditswall.storage.CreditsPrefs.getInstance(context)).updateTodayInstall(true);
        }

        calendar.clear();
    }
}
