package com.weltevia.android.features.common.room.visitIds.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room entity implementation used to storing unique device visit unique ids
 */
@Entity(tableName = "visitIds")
data class VisitId(@PrimaryKey var id: String)
