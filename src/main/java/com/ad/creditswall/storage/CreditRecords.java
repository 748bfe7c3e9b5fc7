/*
 * Keeps pending credit rewards in one persisted map and grants each once its delay has passed.
 * scheduleRecord first saves a record, then posts a DelayedRecordTask that calls grantReward after
 * the same delay. processPendingRecords rescans the stored map and grants every record that is
 * already due. grantReward credits through CreditsPrefs, checks the daily install count for
 * download rewards, removes the record and broadcasts a change.
 */
package com.ad.creditswall.storage;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.ad.view.builder.cache.SettingCache;
import com.ad.view.builder.info.StorageKeys;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 积分系统 积分记录
 */
public class CreditRecords {
    private static String SAVE_DIR_NAME = "credits/";
    private static String CREDITS_KEY = "credits_data";

    public static Map loadRecords(Context context) {
        return (Map) SettingCache.getInstance(context, SAVE_DIR_NAME, false).getValue(CREDITS_KEY, new DataMapType().getType());
    }

    /**
     * The key is campaignId followed by ",1" for a download or ",0" otherwise, and the value is
     * endTime,score,adToken,adName,adUrl. For example, campaign 42 as a download with a 30000 ms
     * timeout gets key "42,1" and an end time 30000 ms from now. Saving again under the same key
     * overwrites the entry, and the three strings must contain no comma because
     * processPendingRecords splits on commas.
     */
    public static void saveRecord(Context context, Integer campaignId, long timeout, int score, boolean isDown, String adToken, String adName, String adUrl) {
        SettingCache cache = SettingCache.getInstance(context, SAVE_DIR_NAME, false);
        Map map = (Map) cache.getValue(CREDITS_KEY, new SaveMapType().getType());
        if (map == null) {
            map = new HashMap();
        }
        long endTime = System.currentTimeMillis() + timeout;
        map.put(campaignId + "," + (isDown ? 1 : 0), endTime + "," + score + "," + adToken+","+adName+","+adUrl);
        cache.put(CREDITS_KEY, map);
    }

    public static void removeRecord(Context context, Integer campaignId, boolean isDown) {
        SettingCache cache = SettingCache.getInstance(context, SAVE_DIR_NAME, false);
        Map map = (Map) cache.getValue(CREDITS_KEY, new RemoveMapType().getType());
        if (map != null) {
            String key = campaignId + "," + (isDown ? 1 : 0);
            String removed = (String) map.remove(key);
            cache.put(CREDITS_KEY, map);
        }
    }

    /**
     * A null timeoutSeconds becomes a 0 ms delay, which makes the record due at once. The record
     * is saved before the post, so processPendingRecords can still grant it if the delayed task
     * never runs.
     */
    public static void scheduleRecord(Context context, boolean isDown, Integer score, Integer timeoutSeconds, Integer campaignId, String adToken, String adName, String adUrl) {
        Long delayMillis = 0L;
        if (timeoutSeconds != null) {
            delayMillis = timeoutSeconds * 1000L;
        }
//不管是否达到上限 都存入本地
        saveRecord(context, campaignId, delayMillis, score, isDown, adToken, adName, adUrl);
        new Handler().postDelayed(new DelayedRecordTask(timeoutSeconds,score,context,isDown,campaignId,adToken, adName, adUrl), delayMillis);
    }

    /**
     * Download rewards are credited only while today's install count is below getMostDownload, and
     * each one adds one to that count; at or over the cap, the record is dropped with no credit.
     * Other rewards are always credited and leave the count alone. The amount is the exchange rate
     * times the score, rounded: a rate of 1.5 and a score of 3 give 4.5, which becomes 5.
     */
    public static void grantReward(Context context, boolean isDown, Integer score, Integer campaignId, String adToken, String adName, String adUrl) {
        // This runs first so that on a new day the count is back at zero before the cap check.
        DailyLimitHelper.resetDailyIfNeeded(context);
        int maxDownloadToday = (com.ad.creditswall.storage.CreditsPrefs.getInstance(context)).getMostDownload();
        int todayInstallCount = (com.ad.creditswall.storage.CreditsPrefs.getInstance(context)).getTodayInstall();
        if (isDown && todayInstallCount < maxDownloadToday) {
            double totalScore = (com.ad.creditswall.storage.CreditsPrefs.getInstance(context)).getExchangeRate() * score;
            (com.ad.creditswall.storage.CreditsPrefs.getInstance(context)).addCreditsAndNotify(adToken, adName, adUrl, (int)Math.round(totalScore));
            removeRecord(context, campaignId, isDown);
            (com.ad.creditswall.storage.CreditsPrefs.getInstance(context)).updateTodayInstall(false);
        }  else if (!isDown){
            double totalScore = (com.ad.creditswall.storage.CreditsPrefs.getInstance(context)).getExchangeRate() * score;
            (com.ad.creditswall.storage.CreditsPrefs.getInstance(context)).addCreditsAndNotify(adToken, adName, adUrl, (int)Math.round(totalScore));
            removeRecord(context, campaignId, isDown);
        }else {
            removeRecord(context, campaignId, isDown);
        }
        // The broadcast is sent on every path, including the one that credits nothing.
        Intent intent = new Intent(StorageKeys.ACTION_CREDITS_CHANGED);
        context.sendBroadcast(intent);
    }

    public static void processPendingRecords(Context context) {
        Map records = loadRecords(context);
        if (records != null) {
            long currentTime = System.currentTimeMillis();
            Iterator iterator = records.keySet().iterator();

            while(iterator.hasNext()) {
                String key = (String)iterator.next();
                // The limit -1 keeps empty trailing fields, so an empty adUrl still yields five
                // parts.
                String[] parts = ((String)records.get(key)).split(",", -1);
                Long timeout = Long.valueOf(parts[0]);
                Integer score = Integer.valueOf(parts[1]);
                String adToken = parts[2];
                String adName = parts[3];
                String adUrl = parts[4];

                // Records whose end time is at or before now are granted. The key is split back
                // into the campaign id and the download flag, where 1 means download. Later
                // records stay stored for a future call.
                if (timeout <= currentTime) {
                    String[] keyParts = key.split(",");
                    grantReward(context, Integer.valueOf(keyParts[1]) == 1, score, Integer.valueOf(keyParts[0]), adToken, adName, adUrl);
                    removeRecord(context, Integer.valueOf(keyParts[0]), Integer.valueOf(keyParts[1]) == 1);
                }
            }

        }
    }
}
