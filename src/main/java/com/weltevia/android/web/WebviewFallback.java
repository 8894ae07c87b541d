package com.weltevia.android.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import timber.log.Timber;

/**
 * Opens a page in whatever app views web pages, when no browser offers Custom Tabs.
 */
public class WebviewFallback implements CustomTabActivityHelper.CustomTabFallback {

    @Override
    public void openUri(Activity activity, Uri uri) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Timber.e(e, "No app opens %s", uri);
        }
    }
}
