/*
 * Binds the featured nutrition item layout, whose root is a CardView. It inflates the layout or
 * accepts an existing root, then looks up six required children by ID in a fixed order and stores
 * them in final public fields. Both inflate overloads hand their result to bind, so the fields are
 * never left partly filled. A layout missing any of the six IDs raises a NullPointerException
 * naming the first one absent. A root of another type fails the cast to CardView.
 */
package com.weltevia.android.core_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltevia.android.core_ui.R;

public final class ItemNutritionFeaturedBinding implements ViewBinding {
  /**
   * The card at the top of the layout, returned by getRoot. After bind succeeds, the six child
   * fields are all views found under it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView nutritionImg;

  @NonNull
  public final TextView nutritionShare;

  /**
   * This field is typed as plain View, so callers get only View methods on it, such as click
   * listeners, unless they cast it.
   */
  @NonNull
  public final View nutritionShareClick;

  @NonNull
  public final AppCompatTextView nutritionSubtitle;

  @NonNull
  public final AppCompatTextView nutritionTitle;

  @NonNull
  public final ConstraintLayout relativeLayout;

  private ItemNutritionFeaturedBinding(@NonNull CardView rootView, @NonNull ImageView nutritionImg,
      @NonNull TextView nutritionShare, @NonNull View nutritionShareClick,
      @NonNull AppCompatTextView nutritionSubtitle, @NonNull AppCompatTextView nutritionTitle,
      @NonNull ConstraintLayout relativeLayout) {
    this.rootView = rootView;
    this.nutritionImg = nutritionImg;
    this.nutritionShare = nutritionShare;
    this.nutritionShareClick = nutritionShareClick;
    this.nutritionSubtitle = nutritionSubtitle;
    this.nutritionTitle = nutritionTitle;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNutritionFeaturedBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a parent and never attaches the view, leaving the caller to
    // add the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNutritionFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, even when attaching, and the view is
    // then added to parent by hand. That way the root given to bind is always the card, not the
    // parent. If attachToParent is true with a null parent, addView throws.
    View root = inflater.inflate(R.layout.item_nutrition_featured, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNutritionFeaturedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the order the fields are declared and stop at the first null. Because id
    // is reassigned before each lookup, after a break it names exactly the missing view. Views
    // later in the order are not checked.
    missingId: {
      id = R.id.nutrition_img;
      ImageView nutritionImg = ViewBindings.findChildViewById(rootView, id);
      if (nutritionImg == null) {
        break missingId;
      }

      id = R.id.nutrition_share;
      TextView nutritionShare = ViewBindings.findChildViewById(rootView, id);
      if (nutritionShare == null) {
        break missingId;
      }

      id = R.id.nutrition_share_click;
      View nutritionShareClick = ViewBindings.findChildViewById(rootView, id);
      if (nutritionShareClick == null) {
        break missingId;
      }

      id = R.id.nutrition_subtitle;
      AppCompatTextView nutritionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (nutritionSubtitle == null) {
        break missingId;
      }

      id = R.id.nutrition_title;
      AppCompatTextView nutritionTitle = ViewBindings.findChildViewById(rootView, id);
      if (nutritionTitle == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      ConstraintLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // The cast to CardView happens only after all six lookups succeed. A root of another type
      // therefore throws ClassCastException rather than the missing-ID error.
      return new ItemNutritionFeaturedBinding((CardView) rootView, nutritionImg, nutritionShare,
          nutritionShareClick, nutritionSubtitle, nutritionTitle, relativeLayout);
    }
    // getResourceName turns the int ID into a readable name of the form package:id/entry. For
    // example, a missing nutrition_share_click yields a message ending in
    // id/nutrition_share_click.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
