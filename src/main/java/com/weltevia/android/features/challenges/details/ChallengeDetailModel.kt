/*
 * Action-type strings for the challenge screen: join, quit, show information and view members.
 */
package com.weltevia.android.features.challenges.details

const val ACTION_TYPE_JOIN = "joinChallenge"
const val ACTION_TYPE_QUIT = "quitChallenge"
const val ACTION_TYPE_VIEW_DETAILS = "showChallengeInformation"
const val ACTION_TYPE_VIEW_MEMBERS = "viewMembers"
