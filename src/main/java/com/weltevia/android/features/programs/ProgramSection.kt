/*
 * Marker type for program sections; implementers must be Parcelable.
 */
package com.weltevia.android.features.programs

import android.os.Parcelable

interface ProgramSection : Parcelable
