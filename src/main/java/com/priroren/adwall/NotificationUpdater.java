/*
 * Thread that refreshes the download notification every three seconds, showing item.notificationId
 * as a downloaded percentage, until that value reaches 100. It then shows a download-complete
 * message, and item.state serves as the notification id throughout.
 */
package com.priroren.adwall;

class NotificationUpdater extends Thread {

    final ApkDownloader item;

    NotificationUpdater(final ApkDownloader item) {
        this.item = item;
    }

    @Override
    public void run() {

        while (item.notificationId != 100) {
            try {
                sleep(3000);
            } catch (InterruptedException e) {

            }
            item.notification.setLatestEventInfo(item.context, item.notificationTitle, "已下载" + item.notificationId + "%", item.pdi);
            item.notificationManager.notify(item.state, item.notification);
        }
        // The loop exits only when the value is 100, so this is always true here.
        if (item.notificationId == 100) {
            item.notification.setLatestEventInfo(item.context, item.notificationTitle, "完成下载", item.pdi);
            item.notificationManager.notify(item.state, item.notification);
        }
    }
}
