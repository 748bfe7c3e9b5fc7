/*
 * Describes one Android notification: texts, icon, intent, flag, id and time, plus the Context
 * used to build intents. An instance created with a Context acts as a factory: each build method
 * makes a fresh NotificationInfo for an AdInfo, taking texts from the app name, StringConstants or
 * the recommend text and deriving notiId from the ad id. Progress and install-link notifications
 * both use downloadIdPre plus the ad id, so for one ad they share an id, while intent
 * notifications add a different offset.
 */
package com.ad.view.builder.model;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.ad.view.builder.text.StringConstants;
import com.ad.view.builder.util.AppUtil;
import com.ad.view.builder.util.TimeUtils;
import com.ad.view.builder.model.ad.bean.AdInfo;
import com.google.gson.annotations.SerializedName;

public class NotificationInfo {

    /** 广告类型 */
    @SerializedName("adType")
    public int adType;
    /** 提示消息 */
    @SerializedName("pushContent")
    public String pushContent;
    /** 通知标题 */
    @SerializedName("notiTitle")
    public String notiTitle;
    /** 通知内容 */
    @SerializedName("notiContent")
    public String notiContent;
    /** 通知图标 */
    @SerializedName("notiIcon")
    public Drawable notiIcon;
    /** 通知ID */
    @SerializedName("notiId")
    public int notiId;
    /** 上下文 */
    @SerializedName("context")
    public Context context;
    /** 通知意图 */
    @SerializedName("notiIntent")
    public Intent notiIntent;
    /** 通知标志 */
    @SerializedName("notiFlag")
    public int notiFlag = Notification.FLAG_AUTO_CANCEL;
    /** 通知时间 */
    @SerializedName("notiTime")
    public long notiTime;
    @SerializedName("isDownloading")
    public boolean isDownloading = false;

    @SerializedName("key")
    public int key;

    /**
     * Starts at -1 rather than 0; nothing in this class changes it.
     */
    @SerializedName("pushIcon")
    public int pushIcon = -1;
    @SerializedName("adId")
    public int adId;
    /**
     * Added to an ad id to form progress and link notification ids, e.g. adId 12 gives 3038387.
     */
    public static final int downloadIdPre = 3038375;

    /**
     * Both key and notiId take the given key, notiTime is stamped with TimeUtils.now(), and the
     * intent starts empty.
     */
    public NotificationInfo(Context context, int key) {
        this.key = key;
        this.context = context;
        this.notiIntent = new Intent();
        this.notiId = key;
        this.notiTime = TimeUtils.now();
    }

    /**
     * Uses this instance's context; a null ad id throws NullPointerException when unboxed here and
     * in the other builders. Progress is shown after StringConstants.progressText as a percentage,
     * e.g. 45 gives that text then 45%, and notiTime is overwritten with the given showTime.
     */
    public NotificationInfo buildProgressNotification(AdInfo adInfo, int progress, long showTime) {
        NotificationInfo notificationInfo = new NotificationInfo(context, adInfo.getAdId());
        notificationInfo.pushContent = StringConstants.progressText + adInfo.getAppName();
        notificationInfo.notiTitle = adInfo.getAppName();
        notificationInfo.notiContent = StringConstants.progressText + progress + "%";
        notificationInfo.notiFlag = Notification.FLAG_AUTO_CANCEL;
        notificationInfo.notiId = downloadIdPre + adInfo.getAdId();
        notificationInfo.notiTime = showTime;
        return notificationInfo;
    }

    /**
     * The intent comes from AppUtil.createInstallIntent for filePath, the flag is the caller's,
     * and notiTime keeps the construction time; key is the plain ad id while notiId carries the
     * downloadIdPre offset.
     */
    public NotificationInfo buildLinkNotification(AdInfo adInfo, int notiFlag, String filePath) {
        NotificationInfo notificationInfo = new NotificationInfo(context, adInfo.getAdId());
        notificationInfo.pushContent = adInfo.getAppName() + StringConstants.installText;
        notificationInfo.notiTitle = adInfo.getAppName();
        notificationInfo.notiContent = StringConstants.installText;
        notificationInfo.notiFlag = notiFlag;
        notificationInfo.notiIntent = AppUtil.createInstallIntent(context, filePath);
        notificationInfo.notiId = downloadIdPre + adInfo.getAdId();
        return notificationInfo;
    }

    /**
     * Both key and notiId are the ad id plus 353453, e.g. adId 12 gives 353465; the content text
     * is the ad's recommend text.
     */
    public NotificationInfo buildIntentNotification(AdInfo adInfo, Intent launchIntent, int Flag) {
        NotificationInfo pushInfo = new NotificationInfo(context, (adInfo.getAdId() + 353453));
        pushInfo.pushContent = adInfo.getRecommend();
        pushInfo.notiContent = adInfo.getRecommend();
        pushInfo.notiTitle = adInfo.getAppName();
        pushInfo.notiFlag = Flag;
        pushInfo.notiIntent = launchIntent;
        pushInfo.notiId = adInfo.getAdId() + 353453;
        pushInfo.notiTime = TimeUtils.now();
        return pushInfo;
    }
}
