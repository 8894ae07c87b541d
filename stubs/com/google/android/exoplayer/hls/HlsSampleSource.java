// Stand-in for ExoPlayer v1's com.google.android.exoplayer.hls.HlsSampleSource (v1 is not served):
// an HTTP Live Streaming playlist at a URL (a plain WAVE file at the URL is read as well).
package com.google.android.exoplayer.hls;

import android.net.Uri;

import com.google.android.exoplayer.MediaLength;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.upstream.DataSource;

import java.io.IOException;
import java.io.InputStream;

public final class HlsSampleSource implements SampleSource {

    private final String playlistUrl;
    private final DataSource dataSource;

    public HlsSampleSource(String playlistUrl, DataSource dataSource) {
        this.playlistUrl = playlistUrl;
        this.dataSource = dataSource;
    }

    @Override
    public long readDurationMs() throws IOException {
        try (InputStream in = dataSource.open(Uri.parse(playlistUrl))) {
            return MediaLength.readMs(in);
        }
    }
}
