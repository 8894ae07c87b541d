/*
 * Member row model for the renderer adapter, in which blueTeam true marks a blue-team member.
 */
package com.weltevia.android.features.challenges.details

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class SimpleMember (
        val name: String,
        val avatar: String,
        val blueTeam: Boolean
): ViewModel
