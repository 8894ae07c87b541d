// Stand-in for ExoPlayer v1's com.google.android.exoplayer.SampleSource (v1 is not served): where a
// renderer's media comes from. The plain player reads it once to learn the media's length.
package com.google.android.exoplayer;

import java.io.IOException;

public interface SampleSource {

    /** Reads the media and returns its length in milliseconds. */
    long readDurationMs() throws IOException;
}
