package com.weltevia.android.factories.data

import com.weltevia.android.features.common.data.models.Experiment

/**
 * A manager that logs experiment exposures.
 */
interface ExposureManager {

  /**
   * Log an exposure of [experiment].
   * Associate experiment data with a particular View using [viewType].
   */
  fun logExperimentExposure(experiment: Experiment, viewType: String?)
}
