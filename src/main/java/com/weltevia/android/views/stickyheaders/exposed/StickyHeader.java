package com.weltevia.android.views.stickyheaders.exposed;

/**
 * This interface declares the classes that might require some header specific
 * offsets or sizes calculations.
 */

public interface StickyHeader {}
