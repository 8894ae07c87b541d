/*
 * Lets Room store a CtaAction in one text column: toString writes it as Gson JSON and toObject
 * parses that JSON back.
 */
package com.weltevia.android.features.community.repository

import androidx.room.TypeConverter
import com.weltevia.android.features.common.data.models.CtaAction
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class CtaActionConverter {
    @TypeConverter
    fun toObject(data: String?): CtaAction {
        val type = object : TypeToken<CtaAction>() {}.type
        return Gson().fromJson(data, type)
    }

    /**
     * Must stay the inverse of toObject so stored rows read back unchanged.
     */
    @TypeConverter
    fun toString(ctaAction: CtaAction): String {
        return Gson().toJson(ctaAction)
    }
}
