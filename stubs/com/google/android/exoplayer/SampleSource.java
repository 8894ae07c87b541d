// Stand-in for ExoPlayer v1's com.google.android.exoplayer.SampleSource (v1 is not served): where a
// renderer's media comes from.
package com.google.android.exoplayer;

public interface SampleSource {
}
