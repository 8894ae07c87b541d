// Stand-in for PRDownloader's com.downloader.PRDownloader (PRDownloader is not served): starts
// downloads and cancels them by tag.
package com.downloader;

public final class PRDownloader {

    private PRDownloader() {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static void cancel(Object tag) {
        DownloadRequest.cancel(tag);
    }
}
