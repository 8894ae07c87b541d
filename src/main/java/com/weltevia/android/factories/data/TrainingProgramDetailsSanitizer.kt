/*
 * Writes back-references into a program's workouts so that each workout carries its program id,
 * title, stage title and stage position. It mutates the given ProgramDetails in place and returns
 * the same instance; when sections is null, nothing changes.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.programs.ProgramDetails
import com.weltevia.android.features.programs.Workouts

import io.reactivex.functions.Function

class TrainingProgramDetailsSanitizer(private val programId: String) : Function<ProgramDetails, ProgramDetails> {
    override fun apply(item: ProgramDetails): ProgramDetails {
        val sections = item.sections
        if (sections != null) {
            // Only Workouts sections are touched; all other section kinds pass through unchanged.
            sections.filterIsInstance<Workouts>().forEach { workouts ->
                workouts.stages?.forEachIndexed { index, stage ->
                    stage.index = index
                    // stage.index was set just above, so stageIndex gets the zero-based stage
                    // position, for example 1 for the second stage.
                    stage.workouts?.forEach { workoutClass ->
                        workoutClass.programId = programId
                        workoutClass.parentId = programId
                        workoutClass.parentName = item.viewControllerTitle
                        workoutClass.stageTitle = stage.title
                        workoutClass.stageIndex = stage.index
                    }
                }
            }
        }

        return item
    }
}
