/*
 * Content of one carousel slide: a background image reference and body text.
 */
package com.weltevia.android.features.onboarding.model;

public class SlideCarousel {
    public String backgroundImage;
    public String body;
}
