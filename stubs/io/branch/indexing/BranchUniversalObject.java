// Stand-in for io.branch.indexing.BranchUniversalObject (Branch.io SDK): the content a link points
// to. The served SDK makes short links on Branch's servers; this stand-in builds the link itself on
// the host of a setting: the system property "branch.link.base", else the app's API base URL
// ("weltevia.api.url", the backend stand-in in tests), else http://127.0.0.1/. The link is
// <base>link/<canonical id>?<content metadata>&feature=<feature>&<control parameters>, and it is
// handed to the listener on the main thread, as the SDK does. A base that is not an http(s) URL, or
// content without a canonical identifier, gives a BranchError instead.
package io.branch.indexing;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.util.LinkedHashMap;
import java.util.Map;

public class BranchUniversalObject {

    public enum CONTENT_INDEX_MODE { PUBLIC, PRIVATE }

    /** The error code of a link that could not be built. */
    public static final int ERR_LINK_NOT_BUILT = -1;

    private String canonicalIdentifier;
    private String title;
    private String description;
    private String imageUrl;
    private CONTENT_INDEX_MODE indexMode = CONTENT_INDEX_MODE.PUBLIC;
    private final Map<String, String> metadata = new LinkedHashMap<>();

    public BranchUniversalObject setCanonicalIdentifier(String canonicalIdentifier) {
        this.canonicalIdentifier = canonicalIdentifier;
        return this;
    }

    public BranchUniversalObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public BranchUniversalObject setContentDescription(String description) {
        this.description = description;
        return this;
    }

    public BranchUniversalObject setContentImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public BranchUniversalObject setContentIndexingMode(CONTENT_INDEX_MODE indexMode) {
        this.indexMode = indexMode;
        return this;
    }

    public BranchUniversalObject addContentMetadata(String key, String value) {
        metadata.put(key, value);
        return this;
    }

    public void generateShortUrl(Context context, LinkProperties linkProperties,
                                 final Branch.BranchLinkCreateListener callback) {
        String url = null;
        BranchError error = null;
        String base = setting("branch.link.base");
        if (base == null) base = setting("weltevia.api.url");
        if (base == null) base = "http://127.0.0.1/";
        Uri baseUri = Uri.parse(base);
        if (!"http".equals(baseUri.getScheme()) && !"https".equals(baseUri.getScheme())
                || baseUri.getHost() == null || baseUri.getHost().isEmpty()) {
            error = new BranchError("Trouble creating a URL: the link base " + base + " is not an http(s) URL", ERR_LINK_NOT_BUILT);
        } else if (canonicalIdentifier == null || canonicalIdentifier.isEmpty()) {
            error = new BranchError("Trouble creating a URL: the content has no canonical identifier", ERR_LINK_NOT_BUILT);
        } else {
            Uri.Builder b = baseUri.buildUpon().appendPath("link").appendPath(canonicalIdentifier);
            for (Map.Entry<String, String> e : metadata.entrySet()) b.appendQueryParameter(e.getKey(), e.getValue());
            if (linkProperties != null) {
                if (linkProperties.getFeature() != null) b.appendQueryParameter("feature", linkProperties.getFeature());
                for (Map.Entry<String, String> e : linkProperties.getControlParams().entrySet()) {
                    b.appendQueryParameter(e.getKey(), e.getValue());
                }
            }
            url = b.build().toString();
        }
        final String link = url;
        final BranchError failure = error;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onLinkCreate(link, failure));
        }
    }

    private static String setting(String name) {
        String v = System.getProperty(name);
        return v == null || v.trim().isEmpty() ? null : v.trim();
    }
}
