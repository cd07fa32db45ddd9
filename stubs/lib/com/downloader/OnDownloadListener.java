/*
 * Small stand-in for the PRDownloader library (com.downloader), written for this project because
 * no registry here serves it. It has only the members the app calls.
 */
package com.downloader;

/** Told on the main thread how a download ended. */
public interface OnDownloadListener {

    void onDownloadComplete();

    void onError(Error error);
}
