// Stand-in for PRDownloader's com.downloader.Error (PRDownloader is not served): why a download
// failed.
package com.downloader;

public class Error {

    private final Exception cause;

    Error(Exception cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "Download error: " + cause;
    }
}
