/*
 * Binds CarouselActivity's views by id from the window's decor view and routes debounced clicks on
 * the call-to-action to onRegisterClick. unbind nulls every bound field and detaches the listener;
 * it may run once, and a second call throws IllegalStateException.
 */
package com.weltevia.android.features.carousel;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltevia.android.R;
import com.airbnb.lottie.LottieAnimationView;

import me.relex.circleindicator.CircleIndicator;

public class CarouselActivity_ViewBinding implements Unbinder {
  private CarouselActivity target;

  /**
   * Kept only so unbind can remove the click listener it attached.
   */
  private View view7f0a00da;

  @UiThread
  public CarouselActivity_ViewBinding(CarouselActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarouselActivity_ViewBinding(final CarouselActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.carousel_pager, "field 'viewPager'", ViewPager.class);
    target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.carousel_indicator, "field 'circlePageIndicator'", CircleIndicator.class);
    // Found as a plain view first because it both fills carouselGo and receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.carousel_go, "field 'carouselGo' and method 'onRegisterClick'");
    target.carouselGo = Utils.castView(view, R.id.carousel_go, "field 'carouselGo'", TextView.class);
    view7f0a00da = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one rapid double
    // tap starts one navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarouselActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind fails at the check above.
    this.target = null;

    target.viewPager = null;
    target.circlePageIndicator = null;
    target.carouselGo = null;
    target.progressBar = null;

    view7f0a00da.setOnClickListener(null);
    view7f0a00da = null;
  }
}
