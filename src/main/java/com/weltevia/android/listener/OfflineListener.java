package com.weltevia.android.listener;

/**
 * Listener for the progress of a class download for offline use.
 */
public interface OfflineListener {
    /**
     * Called when the download starts.
     *
     * @param transferId The id of the download.
     */
    void onStart(int transferId);

    /**
     * Called when every file is downloaded and stored.
     *
     * @param size The size in bytes of what was stored.
     */
    void onComplete(long size);

    /**
     * Called when the download fails.
     */
    void onError();
}
