/*
 * Shows the sales carousel, fading in its pages and call-to-action once carousel data is
 * available. That data is either cached in app settings or fetched with this activity as the
 * listener whose onComplete builds the pager. The call-to-action goes to a web market on Samsung
 * devices, otherwise to SubscribeActivity or SalesTagActivity depending on the monthly experiment,
 * and then finishes. The close flag links the two exits: finish() counts a close, and may offer
 * the lower-price dialog, only when the call-to-action was not used.
 */
package com.weltevia.android.features.carousel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltevia.android.R;
import com.weltevia.android.base.ParentActivity;
import com.weltevia.android.features.carousel.model.Carousel;
import com.weltevia.android.features.subscribe.BillingActivity;
import com.weltevia.android.features.subscribe.SubscribeActivity;
import com.weltevia.android.listener.CarouselListener;
import com.weltevia.android.listener.ViewSalesPricesClickListener;
import com.weltevia.android.util.KotlinUtilsKt;
import com.weltevia.android.util.Strings;
import com.weltevia.android.web.samsung.SamsungWebMarketActivity;
import com.airbnb.lottie.LottieAnimationView;

import me.relex.circleindicator.CircleIndicator;

public class CarouselActivity extends BillingActivity implements CarouselListener, ViewSalesPricesClickListener {

    @BindView(R.id.carousel_pager)
    ViewPager viewPager;
    @BindView(R.id.carousel_indicator)
    CircleIndicator circlePageIndicator;
    @BindView(R.id.carousel_go)
    TextView carouselGo;
    @BindView(R.id.progress_bar)
    LottieAnimationView progressBar;
    Carousel carousel;
    /**
     * Cleared only by the call-to-action, before it calls finish(), so finish() can tell a
     * conversion from a dismissal.
     */
    boolean close = true;

    private int previous = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carousel);
        ButterKnife.bind(this);

        // Both stay hidden until initCarousel fades them to full opacity over 500 ms.
        carouselGo.setAlpha(0);
        viewPager.setAlpha(0);

        getAppSettings().setSaleTagShown();
        if (getAppSettings().getCarousel() != null) {
            initCarousel();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            getCarousel(this);
        }
    }

    void initCarousel() {

        getAnalyticsProvider().screen("salesCarousel");
        // Read again from settings rather than passed in, so the same method serves both the
        // cached path and the fetched path.
        carousel = getAppSettings().getCarousel();

        carouselGo.setText(carousel.ctaTitle);

        CarouselAdapter adapter = new CarouselAdapter(getSupportFragmentManager(), carousel);
        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.carousel_space));
        // Keeps every slide's fragment alive, so swiping never recreates pages. Skipped when
        // there is no slide list.
        if (carousel.slides != null) {
            viewPager.setOffscreenPageLimit(carousel.slides.size());
        }

        viewPager.setAdapter(adapter);
        // The indicator is attached after the adapter so it can read the page count.
        circlePageIndicator.setViewPager(viewPager);

        progressBar.setVisibility(View.GONE);
        carouselGo.animate().alpha(1).setDuration(500).start();
        viewPager.animate().alpha(1).setDuration(500).start();
    }

    @OnClick(R.id.carousel_go)
    public void onRegisterClick() {
        close = false;
        getAnalyticsProvider().track("salesCarouselConvert");

        if (KotlinUtilsKt.isSamsung()) {
            startActivity(new Intent(this, SamsungWebMarketActivity.class));
        } else {
            // Exposure is logged only when the experiment, its style and its view type are all
            // present.
            if (ParentActivity.Companion.getMonthlyExperiment() != null && ParentActivity.Companion.getMonthlyExperiment().getStyle() != null && ParentActivity.Companion.getMonthlyExperiment().getStyle().getViewType() != null) {
                experimentService.logExposedExperiment(ParentActivity.Companion.getMonthlyExperiment(), ParentActivity.Companion.getMonthlyExperiment().getStyle().getViewType());
            }
            // Any variation other than Control or ControlPrime opens SubscribeActivity; those two,
            // or no experiment at all, open SalesTagActivity.
            if (ParentActivity.Companion.getMonthlyExperiment() != null && !ParentActivity.Companion.getMonthlyExperiment().getVariationName().equals("Control") && !ParentActivity.Companion.getMonthlyExperiment().getVariationName().equals("ControlPrime")) {
                startActivity(new Intent(this, SubscribeActivity.class));
            } else {
                startActivity(new Intent(this, SalesTagActivity.class));
            }
        }
        finish();
    }

    @Override
    public void finish() {
        if (close) {
            getAnalyticsProvider().track("salesCarouselClose");
            // The lower-price dialog is offered only on a dismissal, only on non-Samsung devices,
            // and only when canShowTimerScreen allows it.
            if (!KotlinUtilsKt.isSamsung() && canShowTimerScreen()) {
                startActivity(intentFactory.newLowerPriceDialogIntent());
                overridePendingTransition(R.anim.slide_in, R.anim.stay);
            }
        }
        super.finish();
    }

    @Override
    public void onComplete() {
        initCarousel();
    }

    @Override
    public void onViewSalesPricesClick() {
        // Subscribes with the carousel's single product id; it does nothing before the carousel is
        // loaded or when the id is empty.
        if (carousel != null && Strings.notEmpty(carousel.product_id)) {
            subscribeClickListener.onSubscribeClick(carousel.product_id);
        }

    }
}
