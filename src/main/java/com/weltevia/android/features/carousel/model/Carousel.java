/*
 * Plain data holder for a carousel: modal and call-to-action text, a product id, its slides and a
 * list of plans.
 */
package com.weltevia.android.features.carousel.model;

import com.weltevia.android.features.onboarding.model.SlideCarousel;

import java.util.List;

public class Carousel {
    public String product_id;
    public String modalTitle;
    public String modalCta;
    public String modalText;
    public String ctaTitle;
    public List<SlideCarousel> slides;
    public List<CarouselPlan> plans;

}
