/*
 * Declares a one-shot RxJava source that yields the device's email contacts as one list.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.referral.mailclient.MailClientContact

import io.reactivex.Single

interface ContactsProvider {

    fun getEmailContacts(): Single<List<MailClientContact>>
}
