/*
 * Small stand-in for the PRDownloader library (com.downloader), written for this project because
 * no registry here serves it. It has only the members the app calls.
 */
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/** Fetches a URL into dirPath/fileName on a background thread. */
public final class PRDownloader {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private PRDownloader() {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static final class DownloadRequestBuilder {
        private final String url;
        private final String dirPath;
        private final String fileName;

        DownloadRequestBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadRequest build() {
            return new DownloadRequest(url, dirPath, fileName);
        }
    }

    public static final class DownloadRequest {
        private final String url;
        private final String dirPath;
        private final String fileName;

        DownloadRequest(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        /** Starts the download and returns its id; the listener is called on the main thread. */
        public int start(final OnDownloadListener listener) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Error error = null;
                    try {
                        fetch();
                    } catch (Exception e) {
                        error = new Error(e.toString());
                    }
                    final Error result = error;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result == null) {
                                listener.onDownloadComplete();
                            } else {
                                listener.onError(result);
                            }
                        }
                    });
                }
            }).start();
            // Ids here count up from 1 on each start, unlike PRDownloader, which derives the id
            // from the URL, folder and file name, so the same download started twice gets a new id
            // here.
            return NEXT_ID.getAndIncrement();
        }

        private void fetch() throws Exception {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                int code = connection.getResponseCode();
                if (code < 200 || code >= 300) {
                    throw new java.io.IOException("HTTP " + code);
                }
                File dir = new File(dirPath);
                dir.mkdirs();
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(new File(dir, fileName));
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
        }
    }
}
