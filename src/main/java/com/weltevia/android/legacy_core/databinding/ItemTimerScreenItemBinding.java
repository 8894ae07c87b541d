/*
 * Binds the item_timer_screen_item layout: a FrameLayout root, also exposed as priceContainer, and
 * seven children found by id. Those children are two plain background views, a Material Components
 * card, and four text views. inflate creates the tree and calls bind, which checks each lookup in
 * order and throws at the first gap with the view's resource name. Only a full set reaches the
 * private constructor, which stores the views in final fields.
 */
package com.weltevia.android.legacy_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltevia.android.legacy_core.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemTimerScreenItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View cardBg;

  @NonNull
  public final View cardBgDark;

  @NonNull
  public final AppCompatTextView dealPercent;

  @NonNull
  public final MaterialCardView optionRow;

  @NonNull
  public final AppCompatTextView periodText;

  /**
   * Same object as rootView, taken by casting the root rather than by id lookup.
   */
  @NonNull
  public final FrameLayout priceContainer;

  @NonNull
  public final AppCompatTextView priceLabel;

  @NonNull
  public final AppCompatTextView priceWas;

  private ItemTimerScreenItemBinding(@NonNull FrameLayout rootView, @NonNull View cardBg,
      @NonNull View cardBgDark, @NonNull AppCompatTextView dealPercent,
      @NonNull MaterialCardView optionRow, @NonNull AppCompatTextView periodText,
      @NonNull FrameLayout priceContainer, @NonNull AppCompatTextView priceLabel,
      @NonNull AppCompatTextView priceWas) {
    this.rootView = rootView;
    this.cardBg = cardBg;
    this.cardBgDark = cardBgDark;
    this.dealPercent = dealPercent;
    this.optionRow = optionRow;
    this.periodText = periodText;
    this.priceContainer = priceContainer;
    this.priceLabel = priceLabel;
    this.priceWas = priceWas;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimerScreenItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimerScreenItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the FrameLayout root, so bind can cast it. Attaching, when asked for, is done
    // by addView.
    View root = inflater.inflate(R.layout.item_timer_screen_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimerScreenItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id still held in id.
    int id;
    missingId: {
      id = R.id.card_bg;
      View cardBg = ViewBindings.findChildViewById(rootView, id);
      if (cardBg == null) {
        break missingId;
      }

      id = R.id.card_bg_dark;
      View cardBgDark = ViewBindings.findChildViewById(rootView, id);
      if (cardBgDark == null) {
        break missingId;
      }

      id = R.id.deal_percent;
      AppCompatTextView dealPercent = ViewBindings.findChildViewById(rootView, id);
      if (dealPercent == null) {
        break missingId;
      }

      // A MaterialCardView. If the view under this id has another class, the implicit cast throws
      // ClassCastException rather than taking the missing-view path.
      id = R.id.option_row;
      MaterialCardView optionRow = ViewBindings.findChildViewById(rootView, id);
      if (optionRow == null) {
        break missingId;
      }

      id = R.id.period_text;
      AppCompatTextView periodText = ViewBindings.findChildViewById(rootView, id);
      if (periodText == null) {
        break missingId;
      }

      // This cast sits between lookups but never breaks out. id still holds R.id.period_text here
      // and is overwritten before the next check.
      FrameLayout priceContainer = (FrameLayout) rootView;

      id = R.id.price_label;
      AppCompatTextView priceLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.price_was;
      AppCompatTextView priceWas = ViewBindings.findChildViewById(rootView, id);
      if (priceWas == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new ItemTimerScreenItemBinding((FrameLayout) rootView, cardBg, cardBgDark, dealPercent,
          optionRow, periodText, priceContainer, priceLabel, priceWas);
    }
    // For example, a missing old-price view leaves id at R.id.price_was, and the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
