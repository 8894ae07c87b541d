/*
 * Turns a parsed trainer payload into a Trainer and drops any record that lacks an id or display
 * name.
 */
package com.weltevia.android.features.common.data.models

import com.weltevia.android.features.common.data.RawData
import com.google.gson.annotations.SerializedName

class TrainerRaw(
        @SerializedName(value = "id", alternate = ["_id"])
        val id: String?,
        var name: String?,
        val headshot: String?,
        val bodyshot: String?,
        @SerializedName(value = "bioText", alternate = ["bio"])
        val bio: String?,
        val key: String?,
        @SerializedName(value = "bioBackground")
        var bioBackground: String? = null,
        val displayName: String?,
        val subtitle: String?,
        val videoUrl: String?
) : RawData<Trainer> {

    override fun sanitize() =
        try {
            // The !! on id and displayName throws when either is null, and the catch turns that
            // into null, so a payload with displayName null yields no Trainer.
            Trainer(
                id!!, name, headshot, bodyshot,
                bio, key, bioBackground, displayName!!, subtitle, videoUrl
            )
        } catch (e: Exception) {
            null
        }
}
