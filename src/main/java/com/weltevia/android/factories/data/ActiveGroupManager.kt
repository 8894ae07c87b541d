/*
 * Contract for syncing the user's active group challenge and answering per-workout questions about
 * it.
 */
package com.weltevia.android.factories.data

interface ActiveGroupManager {

    fun sync()

    val groupChallengeData: GroupChallengeData?

    fun getWorkoutChallengePoints(workoutId: String) : Int

    fun isWorkoutInChallenge(workoutId: String) : Boolean


}
