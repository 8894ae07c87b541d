// Stand-in for ExoPlayer v1's com.google.android.exoplayer.extractor.ExtractorSampleSource (v1 is
// not served): a plain media file (container read by extractors) at a URI.
package com.google.android.exoplayer.extractor;

import android.net.Uri;

import com.google.android.exoplayer.MediaLength;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.upstream.DataSource;

import java.io.IOException;
import java.io.InputStream;

public final class ExtractorSampleSource implements SampleSource {

    private final Uri uri;
    private final DataSource dataSource;
    private final int requestedBufferSize;

    public ExtractorSampleSource(Uri uri, DataSource dataSource, int requestedBufferSize) {
        this.uri = uri;
        this.dataSource = dataSource;
        this.requestedBufferSize = requestedBufferSize;
    }

    @Override
    public long readDurationMs() throws IOException {
        try (InputStream in = dataSource.open(uri)) {
            return MediaLength.readMs(in);
        }
    }
}
