/*
 * Describes a modular screen's background, close button colour, cell layout and interaction,
 * plans, selected-cell styling, header and optional footer as a Parcel-ready value.
 */
package com.weltevia.android.features.subscribe.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Modular(
    var backgroundImage: String? = null,
    var backgroundGradientImage: String? = null,
    var closeButtonColor: String? = null,
    var cellLayoutType: String? = null,
    var cellInteractionType: String? = null,
    var plans: List<Plan>,
    var cellSelectedState: CellSelectedState,
    var header: Header,
    var footerText: TextWithColor? = null
) : Parcelable
