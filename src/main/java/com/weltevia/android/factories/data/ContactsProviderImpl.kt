/*
 * Reads the device address book through the ContentResolver and turns it into a name-sorted list
 * of contacts that have an email address. getEmailContacts first walks the base contacts query to
 * collect each id, display name and thumbnail URI. It then runs one email query per collected id
 * and keeps the first email row found. All of this runs inside Single.fromCallable, so the queries
 * execute on the subscriber's scheduler, and any exception thrown while querying reaches the
 * subscriber as an error.
 */
package com.weltevia.android.factories.data

import android.content.ContentResolver
import android.provider.ContactsContract

import androidx.core.content.ContentResolverCompat

import com.weltevia.android.features.referral.mailclient.MailClientContact

import io.reactivex.Single

class ContactsProviderImpl(
    private val contentResolver: ContentResolver
) : ContactsProvider {

    override fun getEmailContacts(): Single<List<MailClientContact>> =
        Single.fromCallable {
            // Collecting into a list first lets the contacts cursor close before the per-contact
            // email queries open.
            val contactCursor = queryBaseContacts()
            val baseContacts = mutableListOf<Triple<Int, String?, String?>>()

            contactCursor.use {
                while (contactCursor.moveToNext()) {
                    val idIndex = contactCursor.getColumnIndex(ContactsContract.Contacts._ID)
                    // Rows with a null id are skipped, because the id is needed for the email
                    // lookup.
                    val id = if (contactCursor.isNull(idIndex)) null else contactCursor.getInt(idIndex)
                    if (id != null) {
                        val nameIndex = contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                        val displayName = if (contactCursor.isNull(nameIndex)) null else contactCursor.getString(nameIndex)
                        val imgIndex = contactCursor.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI)
                        val imgUri = if (contactCursor.isNull(imgIndex)) null else contactCursor.getString(imgIndex)
                        baseContacts.add(Triple(id, displayName, imgUri))
                    }
                }
            }

            baseContacts
                .mapNotNull { (id, displayName, imgUri) ->

                    // Takes only one email by contact
                    val emailCursor = queryEmail(id)
                    emailCursor.use {
                        // Only the first email row per contact is read; a contact with no row or a
                        // null email maps to null and is dropped by mapNotNull.
                        if (emailCursor.moveToFirst()) {
                            val emailIndex = emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA1)
                            val email = if (emailCursor.isNull(emailIndex)) null else emailCursor.getString(emailIndex)

                            if (email != null) {
                                return@mapNotNull MailClientContact(
                                    name = displayName,
                                    email = email,
                                    icon = imgUri
                                )
                            }
                        }
                    }

                    null
                }
                .sortedBy { it.name }
        }

    private fun queryBaseContacts() =
        ContentResolverCompat.query(
            contentResolver, ContactsContract.Contacts.CONTENT_URI, arrayOf(
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.PHOTO_THUMBNAIL_URI
            ), null, null, null, null
        )

    /**
     * The selection binds the contact id through a ? placeholder, so only that contact's email
     * rows come back.
     */
    private fun queryEmail(contactId: Int) =
        ContentResolverCompat.query(
            contentResolver,
            ContactsContract.CommonDataKinds.Email.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.Email.CONTACT_ID, ContactsContract.CommonDataKinds.Email.DATA1),
            "${ContactsContract.CommonDataKinds.Email.CONTACT_ID} = ?",
            arrayOf(contactId.toString()),
            null,
            null
        )

}
