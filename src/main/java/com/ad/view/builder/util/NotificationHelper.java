package com.ad.view.builder.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.ad.view.builder.model.NotificationInfo;
import com.ad.view.builder.drawable.DensityUtil;

public class NotificationHelper {

    private static final String TAG = NotificationHelper.class.getSimpleName();

    private static ImageView findNotificationIcon(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount(); i > 0; i--) {
                ImageView result = findNotificationIcon(group.getChildAt(i - 1));
                if (result != null && result.getId() == android.R.id.icon) {
                    return result;
                }
            }
        } else if (view instanceof ImageView) {
            return (ImageView) view;
        }
        return null;
    }

    public static void cancelNotification(Context mContext, int notiId) {
        NotificationManager notiManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notiManager.cancel(notiId);
    }

    public static void showNotification(Context mContext,
                                        NotificationInfo info) {
        NotificationManager notiManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        int icon = info.pushIcon;
        if (icon == -1) {
            icon = info.isDownloading ? android.R.drawable.stat_sys_download
                    : android.R.drawable.stat_sys_download_done;
        }
        Notification noti = new Notification(icon, info.pushContent,
                info.notiTime);
        noti.flags = info.notiFlag;
        if (noti.flags == Notification.FLAG_NO_CLEAR) {
            noti.flags = info.notiFlag | Notification.FLAG_ONGOING_EVENT;
        }

        PendingIntent contentIntent = PendingIntent.getActivity(mContext,
                info.notiId, info.notiIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        noti.setLatestEventInfo(mContext, info.notiTitle, info.notiContent,
                contentIntent);

        if (info.notiIcon != null) {
            RemoteViews cv = noti.contentView;
            View view = View.inflate(mContext, noti.contentView.getLayoutId(),
                    null);
            ImageView imageView = findNotificationIcon(view);
            Bitmap src = DensityUtil.decodeIcon(info.notiIcon);
            // 根据屏幕dip调整icon大小
            int targetX = DensityUtil.dpToPx(mContext, 45.0F);
            int targetY = targetX;
            Bitmap scale = DensityUtil.scaleBitmap(src, targetX, targetY);
            cv.setImageViewBitmap(imageView.getId(), scale);
        }
        notiManager.notify(info.notiId, noti);
    }

}
