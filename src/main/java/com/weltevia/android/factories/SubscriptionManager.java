package com.weltevia.android.factories;

/**
 * Tells whether the signed-in user may play every class. The answer comes from the user the
 * backend returned; without one the user is not a subscriber.
 */
public interface SubscriptionManager {

  boolean isSubscriber();
}
