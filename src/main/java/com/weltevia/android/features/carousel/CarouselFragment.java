/*
 * Renders one carousel slide, identified by the page index stored in its arguments, by reading the
 * carousel from app settings and showing the slide's body text and background image.
 */
package com.weltevia.android.features.carousel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltevia.android.R;
import com.weltevia.android.base.ParentFragment;
import com.weltevia.android.util.Strings;
import com.squareup.picasso.Picasso;

public class CarouselFragment extends ParentFragment {


    public static CarouselFragment newInstance(int page) {
        Bundle args = new Bundle();
        // Kept in the arguments so the index survives the fragment being recreated.
        args.putInt("page", page);
        CarouselFragment fragment = new CarouselFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View mainView = inflater.inflate(R.layout.fragment_carousel, container, false);

        // Fills the page only if the carousel, its slide list, an in-range slide and a non-empty
        // background image all exist. For example, with 3 slides, page 3 fails the size check and
        // the layout is returned unfilled, body text included.
        if (getAppSettings().getCarousel() != null && getAppSettings().getCarousel().slides != null && getAppSettings().getCarousel().slides.size() > getArguments().getInt("page") && getAppSettings().getCarousel().slides.get(getArguments().getInt("page")) != null && Strings.notEmpty(getAppSettings().getCarousel().slides.get(getArguments().getInt("page")).backgroundImage)) {
            ((TextView) mainView.findViewById(R.id.message)).setText(getAppSettings().getCarousel().slides.get(getArguments().getInt("page")).body);
            // Picasso shows the placeholder if loading fails and scales the image to fill the
            // view, cropping the overflow.
            Picasso.get().load(getAppSettings().getCarousel().slides.get(getArguments().getInt("page")).backgroundImage).error(R.drawable.expanded_placeholder).fit().centerCrop().into(((ImageView) mainView.findViewById(R.id.image)));
        }

        return mainView;
    }
}
