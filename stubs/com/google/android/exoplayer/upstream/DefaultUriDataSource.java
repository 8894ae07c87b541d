// Stand-in for ExoPlayer v1's com.google.android.exoplayer.upstream.DefaultUriDataSource (v1 is not
// served): reads file, asset and http(s) URIs, sending the given user agent.
package com.google.android.exoplayer.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DefaultUriDataSource implements DataSource {

    private static final int TIMEOUT_MS = 20_000;

    private final Context context;
    private final String userAgent;

    public DefaultUriDataSource(Context context, String userAgent) {
        this.context = context;
        this.userAgent = userAgent;
    }

    @Override
    public InputStream open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            String path = uri.getPath();
            if (path != null && path.startsWith("/android_asset/")) {
                return context.getAssets().open(path.substring("/android_asset/".length()));
            }
            return new FileInputStream(path);
        }
        if ("asset".equals(scheme)) {
            return context.getAssets().open(uri.getPath().substring(1));
        }
        if ("http".equals(scheme) || "https".equals(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestProperty("User-Agent", userAgent);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                connection.disconnect();
                throw new IOException("HTTP " + code + " for " + uri);
            }
            return connection.getInputStream();
        }
        // A content: URI ends up here and fails with an IOException, unlike ExoPlayer v1's
        // DefaultUriDataSource, which reads it through a ContentResolver.
        throw new IOException("Unsupported URI: " + uri);
    }
}
