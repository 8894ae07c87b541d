/*
 * Binds the activity_subscribe_allplans layout, whose root is a LinearLayout, to eighteen typed
 * fields: two RelativeLayouts, five ImageViews and eleven TextViews. inflate creates the layout
 * and then calls bind. bind checks every id in a fixed order and builds the object only when all
 * of them are present. Otherwise it throws with the name of the first absent one.
 */
package com.weltevia.android.legacy_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltevia.android.legacy_core.R;

/**
 * Instances are immutable because every field is final and set once, so binding a new view tree
 * needs a new instance.
 */
public final class ActivitySubscribeAllplansBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; it is typed as LinearLayout because bind casts the root to
   * that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout annual;

  @NonNull
  public final TextView annualTitle;

  @NonNull
  public final ImageView back;

  /**
   * The numbered fields match numbered ids: bullet1 comes from R.id.bullet_1, bulletIcon1 from
   * R.id.bullet_icon_1, and so on, with the underscores dropped from the field names.
   */
  @NonNull
  public final TextView bullet1;

  @NonNull
  public final TextView bullet2;

  @NonNull
  public final TextView bullet3;

  @NonNull
  public final ImageView bulletIcon1;

  @NonNull
  public final ImageView bulletIcon2;

  @NonNull
  public final ImageView bulletIcon3;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView footerDot;

  @NonNull
  public final TextView footerRestorePurchase;

  @NonNull
  public final TextView footerTerms;

  @NonNull
  public final RelativeLayout monthly;

  @NonNull
  public final TextView monthlyPrice;

  @NonNull
  public final TextView monthlyTitle;

  @NonNull
  public final TextView titleAllplans;

  @NonNull
  public final TextView yearlyPrice;

  /**
   * Private, so bind is the only way in, and the non-null annotations hold for each argument it
   * passes.
   */
  private ActivitySubscribeAllplansBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout annual, @NonNull TextView annualTitle, @NonNull ImageView back,
      @NonNull TextView bullet1, @NonNull TextView bullet2, @NonNull TextView bullet3,
      @NonNull ImageView bulletIcon1, @NonNull ImageView bulletIcon2,
      @NonNull ImageView bulletIcon3, @NonNull ImageView close, @NonNull TextView footerDot,
      @NonNull TextView footerRestorePurchase, @NonNull TextView footerTerms,
      @NonNull RelativeLayout monthly, @NonNull TextView monthlyPrice,
      @NonNull TextView monthlyTitle, @NonNull TextView titleAllplans,
      @NonNull TextView yearlyPrice) {
    this.rootView = rootView;
    this.annual = annual;
    this.annualTitle = annualTitle;
    this.back = back;
    this.bullet1 = bullet1;
    this.bullet2 = bullet2;
    this.bullet3 = bullet3;
    this.bulletIcon1 = bulletIcon1;
    this.bulletIcon2 = bulletIcon2;
    this.bulletIcon3 = bulletIcon3;
    this.close = close;
    this.footerDot = footerDot;
    this.footerRestorePurchase = footerRestorePurchase;
    this.footerTerms = footerTerms;
    this.monthly = monthly;
    this.monthlyPrice = monthlyPrice;
    this.monthlyTitle = monthlyTitle;
    this.titleAllplans = titleAllplans;
    this.yearlyPrice = yearlyPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, no layout params are generated for the
   * root and nothing is attached.
   */
  @NonNull
  public static ActivitySubscribeAllplansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscribeAllplansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root instead of parent, so bind
    // receives the view whose children carry these ids.
    View root = inflater.inflate(R.layout.activity_subscribe_allplans, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that is already inflated, not only one from inflate, as long as the root is
   * a LinearLayout and all eighteen ids are present beneath it.
   */
  @NonNull
  public static ActivitySubscribeAllplansBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    // There are eighteen checks in order. A tree missing only yearly_price passes seventeen
    // lookups, sets id to R.id.yearly_price, breaks, and reports that name.
    missingId: {
      id = R.id.annual;
      // Each assignment casts the generic lookup result to the declared type, so a matching id on
      // a view of the wrong class throws ClassCastException rather than reaching the missing-id
      // report.
      RelativeLayout annual = ViewBindings.findChildViewById(rootView, id);
      if (annual == null) {
        break missingId;
      }

      id = R.id.annual_title;
      TextView annualTitle = ViewBindings.findChildViewById(rootView, id);
      if (annualTitle == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bullet_1;
      TextView bullet1 = ViewBindings.findChildViewById(rootView, id);
      if (bullet1 == null) {
        break missingId;
      }

      id = R.id.bullet_2;
      TextView bullet2 = ViewBindings.findChildViewById(rootView, id);
      if (bullet2 == null) {
        break missingId;
      }

      id = R.id.bullet_3;
      TextView bullet3 = ViewBindings.findChildViewById(rootView, id);
      if (bullet3 == null) {
        break missingId;
      }

      id = R.id.bullet_icon_1;
      ImageView bulletIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (bulletIcon1 == null) {
        break missingId;
      }

      id = R.id.bullet_icon_2;
      ImageView bulletIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (bulletIcon2 == null) {
        break missingId;
      }

      id = R.id.bullet_icon_3;
      ImageView bulletIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (bulletIcon3 == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.footer_dot;
      TextView footerDot = ViewBindings.findChildViewById(rootView, id);
      if (footerDot == null) {
        break missingId;
      }

      id = R.id.footer_restore_purchase;
      TextView footerRestorePurchase = ViewBindings.findChildViewById(rootView, id);
      if (footerRestorePurchase == null) {
        break missingId;
      }

      id = R.id.footer_terms;
      TextView footerTerms = ViewBindings.findChildViewById(rootView, id);
      if (footerTerms == null) {
        break missingId;
      }

      id = R.id.monthly;
      RelativeLayout monthly = ViewBindings.findChildViewById(rootView, id);
      if (monthly == null) {
        break missingId;
      }

      id = R.id.monthly_price;
      TextView monthlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPrice == null) {
        break missingId;
      }

      id = R.id.monthly_title;
      TextView monthlyTitle = ViewBindings.findChildViewById(rootView, id);
      if (monthlyTitle == null) {
        break missingId;
      }

      id = R.id.title_allplans;
      TextView titleAllplans = ViewBindings.findChildViewById(rootView, id);
      if (titleAllplans == null) {
        break missingId;
      }

      id = R.id.yearly_price;
      TextView yearlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPrice == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so the constructor gets eighteen non-null views
      // plus the cast root.
      return new ActivitySubscribeAllplansBinding((LinearLayout) rootView, annual, annualTitle,
          back, bullet1, bullet2, bullet3, bulletIcon1, bulletIcon2, bulletIcon3, close, footerDot,
          footerRestorePurchase, footerTerms, monthly, monthlyPrice, monthlyTitle, titleAllplans,
          yearlyPrice);
    }
    // id still holds the last value assigned before the break, which is the first id that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
