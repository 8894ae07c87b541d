/*
 * Trims a nullable color string and prefixes '#' when missing; " ff0000" gives "#ff0000".
 */
@file:JvmName("CommonDataModels")

package com.weltevia.android.features.common.data.models

fun String?.appendColorPoundSign(): String? {
    return this?.trim()?.let {
        if (!it.startsWith('#'))
            "#$it"
        else
            it
    }
}
