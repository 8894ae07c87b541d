/*
 * Carries one row's title, subtitle and integer icon as a renderer adapter item.
 */
package com.weltevia.android.features.challenges.join

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class ChallengeDetailRow(val title: String, val subtitle: String,
                              val icon: Int):ViewModel
