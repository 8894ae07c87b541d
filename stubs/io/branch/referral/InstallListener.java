// Stand-in for io.branch.referral.InstallListener (Branch.io SDK): receives the store's install
// broadcast and keeps the Branch link click id its referrer carries ("link_click_id=..."), the
// installation id. There is no Branch server here to attribute the install to.
package io.branch.referral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class InstallListener extends BroadcastReceiver {

    private static volatile String installationId;

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent == null ? null : intent.getStringExtra("referrer");
        if (referrer == null) return;
        try {
            referrer = URLDecoder.decode(referrer, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // kept as received
        }
        String id = Uri.parse("?" + referrer).getQueryParameter("link_click_id");
        if (id != null && !id.isEmpty()) installationId = id;
    }

    /** The link click id of the last install referrer that carried one, or null. */
    public static String getInstallationID() {
        return installationId;
    }
}
