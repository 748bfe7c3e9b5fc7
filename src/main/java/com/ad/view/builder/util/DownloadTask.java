package com.ad.view.builder.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.ad.view.builder.controller.AdController;
import com.ad.view.builder.info.StorageKeys;
import com.ad.view.builder.model.AppInfo;
import com.ad.view.builder.model.DownInfo;
import com.ad.view.builder.model.ad.bean.AdInfo;
import com.ad.view.builder.net.NetworkHelper;
import com.ad.view.builder.text.StringConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DownloadTask extends Thread {
    Queue<AdDownloadListener> listeners;
    private Handler handler;
    AdInfo adInfo;
    String filePath;
    Drawable icon;
    private long totalSize = 0; // 文件总大小
    private long downloadedSize = 0; // 已经下载的大小
    private int lastPercent = 0;
    final AdDownloadManager host;
    int position;
    String pkgName;// url
    AppInfo appInfo;

    private long startTime;
    /**
     * 下载位置
     */
    DownInfo downInfo;

    DownloadTask(AdDownloadManager host, int position, String pkgName,
                 AdInfo adInfo, DownInfo downInfo, AdDownloadListener listener) {
        this.host = host;
        this.position = position;
        handler = new Handler();
        appInfo = new AppInfo(position);
        this.downInfo = downInfo;
        this.pkgName = pkgName;
        this.adInfo = adInfo;
        filePath = PathUtil.getInstance().getCachePath(host.context,
                StorageKeys.prefix, pkgName + adInfo.getUrl());
        listeners = new ConcurrentLinkedQueue<AdDownloadListener>();
        addListener(listener);
        if (icon == null && handler != null) {
            handler.post(new IconLoadTask(this, host, downInfo, position, adInfo, pkgName));// 加载图标
        }
    }

    /**
     * 下載文件的地方，，
     */
    void download() {
        startTime = TimeUtils.now();
        File tmpFile = new File(filePath + host.context.getPackageName()
                + ".tmp");// 缓存文件
        final File file = new File(filePath);// 下载文件
        if (file.exists()) {
            if (file.length() > 0) {
                boolean dataTimeOut = false;
                final String pkName = adInfo.getPackageName();
                AppInfo appInfo = AdController.getStorage(AdController.getInstance(host.context))
                        .downloadAppInfo.get(pkName);
                if (appInfo != null) {
                    long loadTime = 0;
                    if (appInfo != null) {
                        loadTime = appInfo.getDownloadTime();
                        loadTime = TimeUtils.elapsedSince(loadTime);
                    }
                    dataTimeOut = appInfo.getAdType() == position && loadTime <= 1000 * 60 * 30;
                }
                notifyFinish(true, dataTimeOut, null);
                return;
            } else {
                // 如果文件存在但是大小为0 ，，删除文件
                file.deleteOnExit();
            }
        }

        notifyStart(file.exists());

        FileOutputStream fos = null;
        HttpURLConnection con = null;
        InputStream in = null;
        byte[] data = new byte[8192];// 8*1024
        boolean resumed = false;
        boolean success = false;
        String error = "";
        try {
            con = NetworkHelper.openConnection(host.context, pkgName + adInfo.getUrl());
            int timeout = 10000; // 10 * 1000;
            con.setConnectTimeout(timeout);
            con.setReadTimeout(timeout);

            if (tmpFile.exists()) {
                downloadedSize = tmpFile.length();
                con.setRequestProperty("Range", "bytes=" + downloadedSize + "-");
                resumed = true;
            }
            con.connect();
            int statusCode = con.getResponseCode();
            totalSize = con.getContentLength();
            con.getContentType();

            if (statusCode == HttpURLConnection.HTTP_OK) { // 响应码是200，则从头下载
                if (tmpFile.exists()) {
                    tmpFile.delete();
                    downloadedSize = 0;
                }
            }

            if (statusCode == HttpURLConnection.HTTP_PARTIAL && totalSize >= 0) { // 如果是206，说明是接着下载
                totalSize += downloadedSize; // 更新总大小
            }

            in = con.getInputStream();
            fos = new FileOutputStream(tmpFile, resumed);
            int len = 0;

            while ((len = in.read(data)) != -1) {
                fos.write(data, 0, len);
                downloadedSize += len;
                int percent = totalSize > 0 ? (int) (downloadedSize * 100 / totalSize) : lastPercent;
                if (percent > lastPercent) { // 避免相同进度多次被上报
                    lastPercent = percent;
                    onProgress(lastPercent);
                    Thread.sleep(100);
                }
            }
            // 如果下载完了就重命名文件
            if (totalSize < 0 || tmpFile.length() == totalSize) {
                tmpFile.renameTo(file);
                Runtime.getRuntime().exec("chmod 644 " + file);
                success = true;
                error = null;
            } else {
                // 否则下载失败
                error = StringConstants.incompleteDownloadMessage;
            }
        } catch (Exception e) {
            e.printStackTrace();
            host.removeTask(pkgName, adInfo);
            host.enqueuePendingTask(this);
            error = StringConstants.downloadFailedMessage;
        } finally {
            notifyFinish(success, false, error);
            try {
                if (fos != null) {
                    fos.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (con != null) {
                con.disconnect();
            }
        }
    }

    void onProgress(int progress) {
        dispatchProgress(progress);
    }

    void addListener(AdDownloadListener listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }
    }

    void notifyStart(boolean skipEvents) {
        handler.post(new NotifyStartTask(this));
    }

    /**
     * @param success      成功
     * @param dataTimeOUt  数据超时
     * @param errorMessage 错误信息
     */
    void notifyFinish(boolean success, boolean dataTimeOUt, String errorMessage) {
        if (handler != null) {
            handler.post(new NotifyFinishTask(this, success, errorMessage, dataTimeOUt));
        }
    }

    void dispatchProgress(int progress) {
        appInfo.setAdInfo(adInfo);
        appInfo.setProgress(progress);
        appInfo.setBeiginTime(startTime);// 开始下载的时间
        if (handler == null) {
            List<AdDownloadListener> listenerCopy = new ArrayList<AdDownloadListener>(listeners);
            for (AdDownloadListener listener : listenerCopy) {
                listener.onProgress(adInfo, filePath, progress);
            }
            if (!downInfo.isSilent) {
                if (AdController.getOrCreateController(host.context, position) == null) {
                    AdController controller = (AdController) AdController.createController(host.context, position);
                    AdController.registerController(host.context, controller, position);
                }
                AdController.getOrCreateController(host.context, position).listener
                        .showAppDialog(host.context, appInfo, icon);
            }
        } else {
            handler.post(new NotifyProgressTask(this, progress));
        }
    }

    @Override
    public void run() {
        try {
            this.download();
        } catch (Exception e) {
            e.printStackTrace();
        }
        host.removeTask(this.pkgName, this.adInfo);
    }
}
