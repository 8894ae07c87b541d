/*
 * Plain pair of an experiment name and the variant assigned to it.
 */
package com.weltevia.android.features.onboarding.model;

public class Experiment {
    public String name;
    public String variant;
}
