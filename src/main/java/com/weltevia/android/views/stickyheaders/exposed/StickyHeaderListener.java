/*
 * Callbacks reporting a header view's attachment to and detachment from an adapter position.
 */
package com.weltevia.android.views.stickyheaders.exposed;

import android.view.View;

public interface StickyHeaderListener {

    void headerAttached(View headerView, int adapterPosition);

    void headerDetached(View headerView, int adapterPosition);
}
