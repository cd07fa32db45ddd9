/*
 * Small stand-in for the PRDownloader library (com.downloader), written for this project because
 * no registry here serves it. It has only the members the app calls.
 */
package com.downloader;

/** Why a download failed. */
public class Error {

    private final String message;

    public Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
