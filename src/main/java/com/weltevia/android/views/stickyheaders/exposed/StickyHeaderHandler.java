package com.weltevia.android.views.stickyheaders.exposed;

import java.util.List;

/**
 * This interface allows to provide custom adapter data
 * to the underlying mechanisms which render the sticky header.
 */
public interface StickyHeaderHandler {

    /**
     * Entries are expected in adapter order, one per adapter position.
     */
    List<?> getAdapterData();

}
