/*
 * Raw modal data whose sanitize passes its four nullable fields unchanged, in the same order, into
 * a HomeWallModal.
 */
package com.weltevia.android.features.discover

import com.weltevia.android.features.common.data.RawData

data class HomeWallModalRaw(var name: String? = null,
                            var title: String? = null,
                            var subtitle: String? = null,
                            var cta: String? = null): RawData<HomeWallModal>{

    override fun sanitize(): HomeWallModal {
        return HomeWallModal(name,title,subtitle,cta)
    }
}
