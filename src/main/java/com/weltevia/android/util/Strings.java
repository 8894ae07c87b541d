package com.weltevia.android.util;

import androidx.annotation.Nullable;

/**
 * Null-safe string checks. A value that is not a CharSequence counts as present when it is not null.
 */
public final class Strings {

    private Strings() {
    }

    public static boolean isEmpty(@Nullable Object value) {
        return value == null || (value instanceof CharSequence && ((CharSequence) value).length() == 0);
    }

    public static boolean notEmpty(@Nullable Object value) {
        return !isEmpty(value);
    }

    /**
     * null gives "".
     */
    public static String toString(@Nullable Object value) {
        return value == null ? "" : value.toString();
    }
}
