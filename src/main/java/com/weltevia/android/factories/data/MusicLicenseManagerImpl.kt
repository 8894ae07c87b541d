/*
 * Keeps the given metadata provider and adds no members.
 */
package com.weltevia.android.factories.data

class MusicLicenseManagerImpl(private val metadataProvider: MetadataProvider) : MusicLicenseManager
