/*
 * Server form of one stat card side. sanitize copies title, value and icon as they are, nulls
 * included, so it never drops one.
 */
package com.weltevia.android.features.profile.activity

import com.weltevia.android.features.common.data.RawData

class ContainerRaw(private val title: String?,
                   private val value: Double?,
                   private val icon: String?) : RawData<Container> {
    override fun sanitize(): Container = Container(title, value, icon)
}
