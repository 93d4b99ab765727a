// Replacement for the FileDownloader library (org.wlf), which is not served: downloads files over HTTP into one folder and reports progress.
package org.wlf.filedownloader;

import android.os.Handler;
import android.os.Looper;

import static org.wlf.filedownloader.DownloadFileInfo.*;

import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener.FileDownloadStatusFailReason;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Call init(downloadDir) before start(url); use it on the main thread. Listeners are called later, on the main thread. */
public class FileDownloader {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<OnFileDownloadStatusListener, DownloadStatusConfiguration> LISTENERS = new LinkedHashMap<>();
    private static final Map<String, DownloadFileInfo> ACTIVE = new HashMap<>();
    // Completed downloads; the app adds and removes records too (adding one already there does nothing).
    private static final List<DownloadFileInfo> FILES = new ArrayList<DownloadFileInfo>() {
        @Override
        public boolean add(DownloadFileInfo info) {
            return !contains(info) && super.add(info);
        }
    };
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static String downloadDir;

    /** Sets the folder downloads go to. */
    public static void init(String dir) {
        downloadDir = dir;
        if (dir != null) {
            new File(dir).mkdirs();
        }
    }

    public static List<DownloadFileInfo> getDownloadFiles() {
        return FILES;
    }

    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        registerDownloadStatusListener(listener, null);
    }

    /** Only downloads of the URLs the configuration lists are reported (all of them when it lists none). */
    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener,
                                                      DownloadStatusConfiguration configuration) {
        if (listener != null) {
            LISTENERS.put(listener, configuration);
        }
    }

    public static void unregisterDownloadStatusListener(OnFileDownloadStatusListener listener) {
        LISTENERS.remove(listener);
    }

    /** Downloads url into the download folder, named after its last path segment; nothing happens while it runs already. */
    public static void start(String url) {
        if (url == null || ACTIVE.containsKey(url)) {
            return;
        }
        for (DownloadFileInfo old : new ArrayList<>(FILES)) {
            if (url.equals(old.getUrl())) {
                if (old.status == STATUS_COMPLETED && new File(old.getFilePath()).exists()) {
                    report(old, STATUS_COMPLETED, 0, 0, null);
                    return;
                }
                FILES.remove(old);
            }
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        String name = httpUrl == null ? "" : httpUrl.pathSegments().get(httpUrl.pathSegments().size() - 1);
        String dir = downloadDir;
        final DownloadFileInfo info = new DownloadFileInfo(url, new File(dir == null ? "" : dir,
                name.isEmpty() ? "download" : name).getPath());
        if (dir == null || httpUrl == null) {
            report(info, STATUS_ERROR, 0, 0, new FileDownloadStatusFailReason(
                    dir == null ? "FileDownloader.init was not called" : "bad url: " + url, null));
            return;
        }
        ACTIVE.put(url, info);
        report(info, STATUS_WAITING, 0, 0, null);
        EXECUTOR.execute(() -> download(info, httpUrl));
    }

    private static void download(DownloadFileInfo info, HttpUrl url) {
        report(info, STATUS_PREPARING, 0, 0, null);
        File target = new File(info.getFilePath());
        File temp = new File(info.getFilePath() + ".tmp");
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            ResponseBody body = response.body();
            info.fileSize = body.contentLength();
            report(info, STATUS_PREPARED, 0, 0, null);
            target.getParentFile().mkdirs();
            long startTime = System.nanoTime();
            long lastReport = 0;
            // Each run writes the temp file from zero and sends no Range header, unlike the
            // library, which resumes a broken or paused download from the bytes already saved.
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    info.downloadedSize += n;
                    long now = System.nanoTime() / 1000000;
                    if (now - lastReport >= 500) {
                        lastReport = now;
                        reportProgress(info, startTime);
                    }
                }
            }
            info.fileSize = info.downloadedSize;
            reportProgress(info, startTime);
            target.delete();
            if (!temp.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
            report(info, STATUS_COMPLETED, 0, 0, null);
        } catch (Exception e) {
            temp.delete();
            report(info, STATUS_ERROR, 0, 0, new FileDownloadStatusFailReason(
                    e.getMessage() == null ? e.toString() : e.getMessage(), e));
        }
    }

    private static void reportProgress(DownloadFileInfo info, long startTime) {
        float seconds = Math.max(0.001f, (System.nanoTime() - startTime) / 1e9f);
        float speed = info.downloadedSize / 1024f / seconds;
        long remaining = info.fileSize < 0 || speed <= 0 ? -1
                : (long) ((info.fileSize - info.downloadedSize) / 1024f / speed);
        report(info, STATUS_DOWNLOADING, speed, remaining, null);
    }

    private static void report(final DownloadFileInfo info, final int status, final float speed, final long remaining,
                               final FileDownloadStatusFailReason reason) {
        MAIN.post(() -> {
            info.status = status;
            if (status == STATUS_COMPLETED || status == STATUS_ERROR) {
                ACTIVE.remove(info.getUrl());
            }
            if (status == STATUS_COMPLETED) {
                FILES.add(info);
            }
            for (Map.Entry<OnFileDownloadStatusListener, DownloadStatusConfiguration> e
                    : new ArrayList<>(LISTENERS.entrySet())) {
                if (e.getValue() != null && !e.getValue().listensTo(info.getUrl())) {
                    continue;
                }
                OnFileDownloadStatusListener l = e.getKey();
                if (status == STATUS_WAITING) {
                    l.onFileDownloadStatusWaiting(info);
                } else if (status == STATUS_PREPARING) {
                    l.onFileDownloadStatusPreparing(info);
                } else if (status == STATUS_PREPARED) {
                    l.onFileDownloadStatusPrepared(info);
                } else if (status == STATUS_DOWNLOADING) {
                    l.onFileDownloadStatusDownloading(info, speed, remaining);
                } else if (status == STATUS_COMPLETED) {
                    l.onFileDownloadStatusCompleted(info);
                } else {
                    l.onFileDownloadStatusFailed(info.getUrl(), info, reason);
                }
            }
        });
    }
}
