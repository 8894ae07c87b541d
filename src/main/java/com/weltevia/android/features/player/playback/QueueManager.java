/*
 * Reads the track that the MusicProvider currently holds and hands it to a caller-supplied
 * MetadataUpdateListener. updateMetadata is the entry point: it gets the track through
 * getCurrentMusic, then either reports an error or sends the queue followed by the metadata.
 */
package com.weltevia.android.features.player.playback;

import android.content.res.Resources;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.weltevia.android.R;
import com.weltevia.android.features.player.model.MusicProvider;

import java.util.Collections;
import java.util.List;

/**
 * The play queue of the music service: the one class that {@link MusicProvider} holds.
 */
public class QueueManager {

    private final MusicProvider mMusicProvider;
    private final Resources mResources;
    private final MetadataUpdateListener mListener;

    public QueueManager(MusicProvider musicProvider, Resources resources,
                        MetadataUpdateListener listener) {
        this.mMusicProvider = musicProvider;
        this.mResources = resources;
        this.mListener = listener;
    }

    public MediaMetadataCompat getCurrentMusic() {
        return mMusicProvider.getMusic();
    }

    /**
     * Publishes the current track as a one-item queue and as the session metadata.
     */
    public void updateMetadata() {
        MediaMetadataCompat metadata = getCurrentMusic();
        // With no current track nothing is published and only the error callback runs.
        if (metadata == null) {
            mListener.onMetadataRetrieveError();
            return;
        }
        // The single item gets queue id 0.
        List<MediaSessionCompat.QueueItem> queue = Collections.singletonList(
            new MediaSessionCompat.QueueItem(metadata.getDescription(), 0));
        // The queue is titled with the app name and is sent before the metadata.
        mListener.onQueueUpdated(mResources.getString(R.string.app_name), queue);
        mListener.onMetadataChanged(metadata);
    }

    /**
     * Implemented by the caller; updateMetadata calls three of its four methods and never
     * onCurrentQueueIndexUpdated.
     */
    public interface MetadataUpdateListener {
        void onMetadataChanged(MediaMetadataCompat metadata);

        void onMetadataRetrieveError();

        void onCurrentQueueIndexUpdated(int queueIndex);

        void onQueueUpdated(String title, List<MediaSessionCompat.QueueItem> newQueue);
    }
}
