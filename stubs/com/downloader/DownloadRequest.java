// Stand-in for PRDownloader's download request (PRDownloader is not served; the app only chains on
// it and never names it). Downloads the URL to dirPath/fileName on a background thread; progress
// and the outcome are delivered on the main thread. A cancelled download stops, deletes its
// partial file and reports nothing.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final Map<Integer, DownloadRequest> RUNNING = new ConcurrentHashMap<>();
    private static final long PROGRESS_INTERVAL_MS = 100;
    private static final int TIMEOUT_MS = 20_000;

    private final String url;
    private final File file;
    private final Object tag;
    /**
     * Ids here count up from 1 per request, whereas PRDownloader derives a download's id from its
     * URL, directory and file name, so repeating a download gives it the same id there.
     */
    private final int id = NEXT_ID.getAndIncrement();
    private OnProgressListener onProgressListener;
    private volatile boolean cancelled;

    DownloadRequest(String url, String dirPath, String fileName, Object tag) {
        this.url = url;
        this.file = new File(dirPath, fileName);
        this.tag = tag;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Queues the download and returns its id. */
    public int start(OnDownloadListener listener) {
        RUNNING.put(id, this);
        EXECUTOR.execute(() -> {
            try {
                download();
                deliver(listener::onDownloadComplete);
            } catch (IOException | RuntimeException e) {
                file.delete();
                deliver(() -> listener.onError(new Error(e)));
            } finally {
                RUNNING.remove(id);
            }
        });
        return id;
    }

    static void cancel(Object tag) {
        for (DownloadRequest request : RUNNING.values()) {
            if (request.tag != null && request.tag.equals(tag)) {
                request.cancelled = true;
            }
        }
    }

    private void download() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            long total = connection.getContentLength();
            long current = 0;
            long lastReport = 0;
            byte[] buffer = new byte[64 * 1024];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (cancelled) {
                        throw new IOException("Cancelled");
                    }
                    out.write(buffer, 0, read);
                    current += read;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS || current == total) {
                        lastReport = now;
                        reportProgress(current, total);
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private void reportProgress(long current, long total) {
        OnProgressListener listener = onProgressListener;
        if (listener != null) {
            Progress progress = new Progress(current, total);
            deliver(() -> listener.onProgress(progress));
        }
    }

    /** Runs on the main thread unless the download was cancelled meanwhile. */
    private void deliver(Runnable callback) {
        MAIN.post(() -> {
            if (!cancelled) {
                callback.run();
            }
        });
    }
}
