/*
 * Mirrors a Trainer as a holder with mutable fields, copying values in through the secondary
 * constructor and back out through toTrainer.
 */
package com.weltevia.android.features.common.room.offlineworkout.data

import com.weltevia.android.features.common.data.models.Trainer

data class TrainerEntity(
    var id: String,
    var name: String?,
    var headshot: String?,
    var bodyshot: String?,
    var bio: String?,
    var key: String?,
    var displayName: String?,
    var subtitle: String?
) {

    constructor(trainer: Trainer): this(
        id = trainer.id,
        name = trainer.displayName,
        headshot = trainer.headshot,
        bodyshot = trainer.bodyshot,
        bio = trainer.bio,
        key = trainer.key,
        displayName = trainer.displayName,
        subtitle = trainer.subtitle
    )

    /**
     * Every field, including id, is set to an empty string rather than null.
     */
    constructor() : this("", "", "", "", "", "", "", "")

    fun toTrainer(): Trainer =
        Trainer(id, displayName, headshot, bodyshot, bio, key, displayName = displayName, subtitle = subtitle)
}
