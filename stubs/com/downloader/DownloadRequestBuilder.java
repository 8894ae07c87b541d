// Stand-in for the request builder PRDownloader.download returns (PRDownloader is not served); the
// app only chains on it and never names it.
package com.downloader;

public class DownloadRequestBuilder {

    private final String url;
    private final String dirPath;
    private final String fileName;
    private Object tag;

    DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequestBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public DownloadRequest build() {
        return new DownloadRequest(url, dirPath, fileName, tag);
    }
}
