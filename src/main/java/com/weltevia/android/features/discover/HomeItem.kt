/*
 * Marker type shared by home feed sections and notification bars.
 */
package com.weltevia.android.features.discover

import android.os.Parcelable

interface HomeItem : Parcelable
