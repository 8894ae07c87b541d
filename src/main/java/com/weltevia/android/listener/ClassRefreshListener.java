/*
 * Single no-argument callback for code that must react after classes are refreshed.
 */
package com.weltevia.android.listener;

public interface ClassRefreshListener {
    void onClassesRefreshed();
}
