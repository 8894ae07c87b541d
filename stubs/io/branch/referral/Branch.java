// Stand-in for io.branch.referral.Branch (Branch.io SDK): only the link-created callback the app uses.
// The served SDK needs Branch's own servers and two unserved libraries to make a link; see
// io.branch.indexing.BranchUniversalObject for how this stand-in builds one.
package io.branch.referral;

public final class Branch {

    private Branch() {
    }

    public interface BranchLinkCreateListener {
        /** Called on the main thread with the link, or with a null link and the error. */
        void onLinkCreate(String url, BranchError error);
    }
}
