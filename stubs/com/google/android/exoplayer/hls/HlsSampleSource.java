// Stand-in for ExoPlayer v1's com.google.android.exoplayer.hls.HlsSampleSource (v1 is not served):
// an HTTP Live Streaming playlist at a URL.
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.upstream.DataSource;

public final class HlsSampleSource implements SampleSource {

    private final String playlistUrl;
    private final DataSource dataSource;

    public HlsSampleSource(String playlistUrl, DataSource dataSource) {
        this.playlistUrl = playlistUrl;
        this.dataSource = dataSource;
    }
}
