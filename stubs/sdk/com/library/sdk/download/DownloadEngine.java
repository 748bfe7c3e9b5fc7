// Stand-in for the absent third-party download library com.library.sdk (called members only):
// downloads over HTTP on its own threads, at most maxTasks at once, and reports to its callbacks.
package com.library.sdk.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadEngine {
    private static DownloadEngine instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<DownloadCallback> callbacks = new CopyOnWriteArrayList<>();
    private final Map<String, Job> running = new HashMap<>();
    private final ArrayDeque<Job> waiting = new ArrayDeque<>();
    private int maxTasks = 1;
    private String directory;

    public static synchronized DownloadEngine getInstance() {
        if (instance == null) instance = new DownloadEngine();
        return instance;
    }

    public void setMaxTasks(int max) {
        maxTasks = Math.max(1, max);
    }

    public void setDownloadDirectory(String dir) {
        directory = dir;
    }

    public void addCallback(DownloadCallback cb) {
        if (!callbacks.contains(cb)) callbacks.add(cb);
    }

    public void removeCallback(DownloadCallback cb) {
        callbacks.remove(cb);
    }

    /** Starts (or queues) url into path; with no path, into the download directory under the url's file name. */
    public synchronized void download(Context context, String url, String path, boolean silent) {
        if (running.containsKey(url)) return;
        for (Job j : waiting) if (j.url.equals(url)) return;
        if (path == null) path = new File(directory, Uri.parse(url).getLastPathSegment()).getPath();
        Job job = new Job(context.getApplicationContext(), url, path);
        if (running.size() >= maxTasks) {
            waiting.add(job);
            post(cb -> cb.onDownloadWaiting(job.url, false));
        } else {
            startJob(job);
        }
    }

    private void startJob(Job job) {
        running.put(job.url, job);
        post(cb -> cb.onDownloadStarted(job.url));
        new Thread(job, "download-engine").start();
    }

    public synchronized void pauseDownloads(Context context, String[] urls) {
        for (String url : urls) {
            Job job = running.get(url);
            if (job != null) job.stop = 1;
        }
    }

    public synchronized void removeDownload(Context context, String url) {
        Job job = running.get(url);
        if (job != null) job.stop = 2;
        waiting.removeIf(j -> j.url.equals(url));
    }

    public void openFile(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void post(java.util.function.Consumer<DownloadCallback> event) {
        main.post(() -> {
            for (DownloadCallback cb : callbacks) event.accept(cb);
        });
    }

    private synchronized void finished(Job job) {
        running.remove(job.url);
        Job next = waiting.poll();
        if (next != null) startJob(next);
    }

    private final class Job implements Runnable {
        final Context context;
        final String url;
        final String path;
        volatile int stop;

        Job(Context context, String url, String path) {
            this.context = context;
            this.url = url;
            this.path = path;
        }

        @Override
        public void run() {
            File file = new File(path);
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                int code = conn.getResponseCode();
                post(cb -> cb.onHttpStatus(context, url, code));
                if (code != 200) throw new java.io.IOException("http " + code);
                long total = conn.getContentLengthLong();
                file.getParentFile().mkdirs();
                long done = 0;
                long start = System.currentTimeMillis();
                try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; stop == 0 && (n = in.read(buf)) != -1;) {
                        out.write(buf, 0, n);
                        done += n;
                        long d = done;
                        float speed = d * 1000f / Math.max(1, System.currentTimeMillis() - start);
                        post(cb -> cb.onProgress(context, url, "", total > 0 ? d * 100f / total : 0, d, total, speed,
                                total > 0 ? (long) ((total - d) / Math.max(1, speed)) : 0));
                    }
                }
                long size = done;
                if (stop == 1) post(cb -> cb.onDownloadPaused(context, url, size, path));
                else if (stop == 2) {
                    file.delete();
                    post(cb -> cb.onDownloadDeleted(context, url, path));
                } else post(cb -> cb.onDownloadFinished(context, url, file.getName(), path));
            } catch (Exception e) {
                int reason = file.getParentFile() != null && file.getParentFile().getUsableSpace() == 0 ? 4 : 6;
                post(cb -> cb.onDownloadFailed(context, url, reason, path));
            }
            finished(this);
        }
    }
}
