package com.weltevia.android.factories;

/**
 * Interface used for interaction with Android features.
 */

public interface AndroidFacade {
    /**
     * Returns true when a running service's class name matches the given class's name.
     */
    boolean isServiceRunning(Class<?> serviceClass);
}
