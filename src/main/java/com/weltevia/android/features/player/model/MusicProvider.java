package com.weltevia.android.features.player.model;

import android.graphics.Bitmap;
import android.support.v4.media.MediaMetadataCompat;

/**
 * Holds the single track the music service plays: the metadata shown on the media session and
 * the source URLs the playbacks read under custom keys.
 */
public class MusicProvider {

    public static final String MEDIA_ID = "weltevia_class";
    /**
     * Custom metadata keys: the one stream of a single-track class, and the music and voice
     * streams of a dual-track class.
     */
    public static final String CUSTOM_METADATA_TRACK_SOURCE = "__SOURCE__";
    public static final String CUSTOM_METADATA_TRACK_MUSIC = "__MUSIC__";
    public static final String CUSTOM_METADATA_TRACK_VOICE = "__VOICE__";

    private MediaMetadataCompat music;
    private Bitmap img;

    public synchronized void setMetadata(String title, String album, String artist, long durationMs,
                                         Bitmap img, String sourceUrl, String musicUrl,
                                         String voiceUrl) {
        this.img = img;
        music = new MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, MEDIA_ID)
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title)
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, album)
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, artist)
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, durationMs)
            .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, img)
            .putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, img)
            .putString(CUSTOM_METADATA_TRACK_SOURCE, sourceUrl)
            .putString(CUSTOM_METADATA_TRACK_MUSIC, musicUrl)
            .putString(CUSTOM_METADATA_TRACK_VOICE, voiceUrl)
            .build();
    }

    /**
     * The current track, or null before the first {@link #setMetadata}.
     */
    public synchronized MediaMetadataCompat getMusic() {
        return music;
    }

    public synchronized Bitmap getImg() {
        return img;
    }

    /**
     * Replaces the art of the current track.
     */
    public synchronized void setImg(Bitmap img) {
        this.img = img;
        if (music != null) {
            music = new MediaMetadataCompat.Builder(music)
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, img)
                .putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, img)
                .build();
        }
    }
}
