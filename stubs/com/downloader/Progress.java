// Stand-in for PRDownloader's com.downloader.Progress (PRDownloader is not served): bytes so far
// and in all, totalBytes being -1 while the length is unknown.
package com.downloader;

public class Progress {

    public final long currentBytes;
    public final long totalBytes;

    Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
