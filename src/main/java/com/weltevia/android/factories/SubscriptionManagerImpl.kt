package com.weltevia.android.factories

import com.weltevia.android.factories.data.UserRepository

class SubscriptionManagerImpl(private val userRepository: UserRepository) : SubscriptionManager {

    /** Read on every call, so a user saved after a purchase or refresh counts at once. */
    override fun isSubscriber(): Boolean {
        val user = userRepository.getUser() ?: return false
        return user.isActiveMember || user.hasLegacyAccess
    }
}
