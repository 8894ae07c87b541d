/*
 * Holds one contact as a Parcelable data class; every constructor parameter has a default, and
 * selected and type can change after creation.
 */
package com.weltevia.android.features.referral.mailclient

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class MailClientContact(
    val name: String? = null,
    val email: String? = null,
    val icon: String? = null,
    var selected: Boolean = false,
    var type: TypeRecipient = TypeRecipient.STANDARD
) : Parcelable {

    companion object {
        /**
         * Nested inside the companion object, so outside code reaches it through
         * MailClientContact.Companion.TypeRecipient.
         */
        enum class TypeRecipient {
            TO,
            STANDARD,
            ADD
        }
    }
}
