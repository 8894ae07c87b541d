/*
 * Builds the one audio renderer for a streamed class from its playlist URL. An HlsSampleSource
 * reads through a DefaultUriDataSource with the given user agent and feeds a
 * MediaCodecAudioTrackRenderer. The array is handed back at once through onRenderers().
 */
package com.weltevia.android.features.player.playback;

import android.content.Context;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

/**
 * Renderers for a streamed class (an HTTP Live Streaming playlist).
 */
public class HlsRendererBuilder implements DemoPlayer.RendererBuilder {

    private final Context context;
    private final String userAgent;
    private final String url;

    public HlsRendererBuilder(Context context, String userAgent, String url) {
        this.context = context;
        this.userAgent = userAgent;
        this.url = url;
    }

    @Override
    public void buildRenderers(DemoPlayer player) {
        HlsSampleSource sampleSource =
            new HlsSampleSource(url, new DefaultUriDataSource(context, userAgent));
        TrackRenderer[] renderers = new TrackRenderer[DemoPlayer.RENDERER_COUNT];
        renderers[DemoPlayer.TYPE_AUDIO] = new MediaCodecAudioTrackRenderer(sampleSource);
        // Handed back synchronously, as in ExtractorRendererBuilder, so DemoPlayer is in the BUILT
        // state as soon as its prepare() returns.
        player.onRenderers(renderers);
    }

    @Override
    public void cancel() {
        // Nothing runs in the background.
    }
}
