// Stand-in for ExoPlayer v1's com.google.android.exoplayer.upstream.DataSource (v1 is not served):
// opens the bytes at a URI.
package com.google.android.exoplayer.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface DataSource {

    InputStream open(Uri uri) throws IOException;
}
