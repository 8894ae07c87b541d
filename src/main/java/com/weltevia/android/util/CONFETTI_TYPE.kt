/*
 * Lists the confetti colour choices as enum constants.
 */
package com.weltevia.android.util

enum class CONFETTI_TYPE {
    MUTLICOLOR,
    GOLD,
    BLUE,
    RED
}
