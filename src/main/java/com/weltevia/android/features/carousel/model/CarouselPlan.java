/*
 * Plain data holder for one carousel plan's display text, product id and nudge text.
 */
package com.weltevia.android.features.carousel.model;

public class CarouselPlan {
    public String name;
    public String title;
    public String subtitle;
    public String description;
    public String productId;
    public String nudge;

}
