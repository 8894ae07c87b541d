/*
 * Gives the carousel pager one CarouselFragment per slide. Fragments receive only their position
 * and look up the slide themselves, while the count comes from the carousel passed here.
 */
package com.weltevia.android.features.carousel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.weltevia.android.features.carousel.model.Carousel;

public class CarouselAdapter extends FragmentPagerAdapter {

    private final Carousel carousel;

    public CarouselAdapter(FragmentManager fragmentManager, Carousel carousel) {
        super(fragmentManager);
        this.carousel = carousel;
    }

    @Override
    public Fragment getItem(int position) {
        return CarouselFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // A missing carousel or slide list yields an empty pager.
        if (carousel != null && carousel.slides != null) {
            return carousel.slides.size();
        }
        return 0;
    }
}
