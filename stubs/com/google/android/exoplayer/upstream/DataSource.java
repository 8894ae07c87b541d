// Stand-in for ExoPlayer v1's com.google.android.exoplayer.upstream.DataSource (v1 is not served);
// the app only holds it as a field type.
package com.google.android.exoplayer.upstream;

public interface DataSource {
}
