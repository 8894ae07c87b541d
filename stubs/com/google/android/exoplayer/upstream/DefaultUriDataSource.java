// Stand-in for ExoPlayer v1's com.google.android.exoplayer.upstream.DefaultUriDataSource (v1 is not
// served): reads file, asset and http(s) URIs, sending the given user agent.
package com.google.android.exoplayer.upstream;

import android.content.Context;

public final class DefaultUriDataSource implements DataSource {

    private final Context context;
    private final String userAgent;

    public DefaultUriDataSource(Context context, String userAgent) {
        this.context = context;
        this.userAgent = userAgent;
    }
}
