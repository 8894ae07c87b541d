/*
 * Shows the payment dialog that follows the sales carousel, filling its texts from the carousel in
 * app settings. When the carousel lists plans, one tappable row per plan replaces the single
 * button and the cancel button, and the text goes into a view with clickable policy links.
 * Otherwise a single button subscribes to the carousel's product. The success flag, set by a
 * subscribe tap, decides in onDestroy whether a close is tracked.
 */
package com.weltevia.android.features.carousel;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltevia.android.R;
import com.weltevia.android.features.carousel.model.Carousel;
import com.weltevia.android.features.carousel.model.CarouselPlan;
import com.weltevia.android.features.subscribe.BillingActivity;
import com.weltevia.android.listener.TextLinkClickListener;
import com.weltevia.android.util.KotlinUtilsKt;
import com.weltevia.android.util.Strings;
import com.weltevia.android.util.Utils;
import com.weltevia.android.views.LinkEnabledTextView;
import com.segment.analytics.Properties;

public class SalesTagActivity extends BillingActivity implements TextLinkClickListener {

    @BindView(R.id.sale_tag_title)
    TextView title;
    @BindView(R.id.sale_tag_text)
    TextView text;
    @BindView(R.id.sale_tag_text_multi)
    LinkEnabledTextView text_multi;
    @BindView(R.id.sale_tag_button)
    TextView cta;
    @BindView(R.id.carousel_plans)
    LinearLayout plans;
    @BindView(R.id.sale_tag_button_cancel)
    TextView cancel;
    Carousel carousel;
    /**
     * Stays false unless a plan row or the main button was tapped.
     */
    boolean success = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        carousel = getAppSettings().getCarousel();

        setContentView(R.layout.fragment_sale_tag);

        ButterKnife.bind(this);

        getAnalyticsProvider().screen("salesCarouselPaymentDialogue");


        if (carousel != null && Strings.notEmpty(carousel.modalTitle)) {
            title.setText(carousel.modalTitle);
        }

        // Multi-plan mode is selected whenever the plan list is non-empty, regardless of the
        // single-product fields.
        if (carousel != null && carousel.plans != null && !carousel.plans.isEmpty()) {
            cancel.setVisibility(View.GONE);

            text.setVisibility(View.GONE);
            // This activity is registered as the link listener, so taps on links in the text
            // arrive in onTextLinkClick.
            Utils.addLinks(text_multi, this, Utils.dynamicPricing(carousel.modalText, carousel.product_id), 0);
            plans.setVisibility(View.VISIBLE);
            cta.setVisibility(View.GONE);

            fillPlans();
        } else if (carousel != null && Strings.notEmpty(carousel.ctaTitle)) {
            cta.setText(carousel.modalCta);

            text_multi.setVisibility(View.GONE);
            text.setText(Utils.dynamicPricing(carousel.modalText, carousel.product_id));
        }
    }

    private void fillPlans() {
        for (CarouselPlan plan : carousel.plans) {
            RelativeLayout planView = (RelativeLayout) getLayoutInflater().inflate(R.layout.carousel_plan_item, null);
            ((TextView) planView.findViewById(R.id.title)).setText(plan.title);
            if (Strings.notEmpty(plan.subtitle)) {
                ((TextView) planView.findViewById(R.id.sub_title)).setText(plan.subtitle);
                planView.findViewById(R.id.sub_title).setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the subtitle's space reserved in the row.
                planView.findViewById(R.id.sub_title).setVisibility(View.INVISIBLE);
            }
            // The nudge is only ever made visible here; rows without one keep the layout's default
            // visibility.
            if (Strings.notEmpty(plan.nudge)) {
                ((TextView) planView.findViewById(R.id.nudge)).setText(plan.nudge);
                planView.findViewById(R.id.nudge).setVisibility(View.VISIBLE);
            }
            ((TextView) planView.findViewById(R.id.caption)).setText(Utils.dynamicPricing(plan.description, plan.productId));
            ((TextView) planView.findViewById(R.id.subscribe_button)).setText(plan.name);

            planView.setOnClickListener(view -> {
                // The tap counts as success and is tracked even when the plan has no product id,
                // in which case no purchase starts.
                success = true;
                getAnalyticsProvider().track("salesCarouselPaymentDialogueConvert", new Properties().putValue("ctaType", "multi").putValue("selectedOption", plan.productId));
                getAnalyticsProvider().setSubType("postCarouselModal");
                if (Strings.notEmpty(plan.productId)) {
                    subscribeClickListener.onSubscribeClick(plan.productId);
                }
            });

            plans.addView(planView);
        }
    }

    @OnClick(R.id.sale_tag_button)
    @Override
    public void onViewSalesPricesClick() {
        success = true;
        getAnalyticsProvider().setSubType("postCarouselModal");
        // Unlike a plan row, the single button tracks the conversion only when a product id
        // exists, though success is set either way.
        if (carousel != null && Strings.notEmpty(carousel.product_id)) {
            subscribeClickListener.onSubscribeClick(carousel.product_id);
            getAnalyticsProvider().track("salesCarouselPaymentDialogueConvert", new Properties().putValue("ctaType", "single").putValue("selectedOption", carousel.product_id));
        }
    }

    @OnClick(R.id.sale_tag_button_cancel)
    public void cancel() {
        finish();
    }

    @Override
    public void onDestroy() {
        // A close is tracked only when no subscribe tap happened; the lower-price dialog below
        // depends only on platform and canShowTimerScreen, not on success.
        if (!this.success) {
            getAnalyticsProvider().track("salesCarouselPaymentDialogueClose");
        }
        if (!KotlinUtilsKt.isSamsung() && canShowTimerScreen()) {
            startActivity(intentFactory.newLowerPriceDialogIntent());
            overridePendingTransition(R.anim.slide_in, R.anim.stay);
        }
        super.onDestroy();
    }

    @Override
    public void onTextLinkClick(View textView, String clickedString) {
        getAnalyticsProvider().track("signupTos");
        // Matches the clicked text against the localized link labels; signupTos is tracked for any
        // link, including ones that match neither label.
        if (clickedString.equals(getString(R.string.privacy_policy))) {
            openUrl(getString(R.string.weltevia_privacy));
        } else if (clickedString.equals(getString(R.string.terms_of_service))) {
            openUrl(getString(R.string.weltevia_tos));
        }
    }
}
