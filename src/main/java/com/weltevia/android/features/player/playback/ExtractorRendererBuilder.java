/*
 * Builds the one audio renderer for a media file. A DefaultUriDataSource reads the URI, an
 * ExtractorSampleSource parses it into samples, and a MediaCodecAudioTrackRenderer decodes them.
 * The array goes back to the player through onRenderers().
 */
package com.weltevia.android.features.player.playback;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

/**
 * Renderers for a plain media file, such as the local copy of a downloaded class.
 */
public class ExtractorRendererBuilder implements DemoPlayer.RendererBuilder {

    /**
     * The extractor's buffer is 64 KiB times 256 segments, which is 16 MiB (16,777,216 bytes).
     */
    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    private static final int BUFFER_SEGMENT_COUNT = 256;

    private final Context context;
    private final String userAgent;
    private final Uri uri;

    public ExtractorRendererBuilder(Context context, String userAgent, Uri uri) {
        this.context = context;
        this.userAgent = userAgent;
        this.uri = uri;
    }

    @Override
    public void buildRenderers(DemoPlayer player) {
        // DefaultUriDataSource chooses how to read from the URI's scheme, such as a local file, or
        // HTTP with the given user agent.
        DataSource dataSource = new DefaultUriDataSource(context, userAgent);
        ExtractorSampleSource sampleSource = new ExtractorSampleSource(uri, dataSource,
            BUFFER_SEGMENT_SIZE * BUFFER_SEGMENT_COUNT);
        TrackRenderer[] renderers = new TrackRenderer[DemoPlayer.RENDERER_COUNT];
        renderers[DemoPlayer.TYPE_AUDIO] = new MediaCodecAudioTrackRenderer(sampleSource);
        // Called before buildRenderers returns, so the player is prepared by the time prepare()
        // ends.
        player.onRenderers(renderers);
    }

    @Override
    public void cancel() {
        // Nothing runs in the background.
    }
}
