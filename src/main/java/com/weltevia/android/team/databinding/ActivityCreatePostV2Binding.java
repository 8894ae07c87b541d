/*
 * Holds typed references to the ConstraintLayout root of activity_create_post_v2 and twenty views
 * inside it. These include platform, AppCompat, Material, RecyclerView, Lottie and Konfetti
 * widgets and a SquareRelativeLayout. Both inflate overloads create the tree and pass it to bind.
 * bind finds nineteen children by id, reuses the top view itself for the root field, and only then
 * builds the instance. A child absent from the tree stops construction with a NullPointerException
 * that names its id.
 */
package com.weltevia.android.team.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltevia.android.core_ui.views.SquareRelativeLayout;
import com.weltevia.android.team.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;

import nl.dionsegijn.konfetti.KonfettiView;

public final class ActivityCreatePostV2Binding implements ViewBinding {
  /**
   * Same object as the public root field below; both point at the layout's top ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionContainer;

  @NonNull
  public final MaterialTextView back;

  @NonNull
  public final AppCompatImageButton butAt;

  @NonNull
  public final AppCompatImageButton butCamera;

  @NonNull
  public final AppCompatImageButton butPhotoAlbum;

  @NonNull
  public final ConstraintLayout currentFeed;

  @NonNull
  public final ImageView feedIcon;

  @NonNull
  public final TextView feedTitle;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final KonfettiView konfettiView;

  @NonNull
  public final AppCompatEditText postBody;

  @NonNull
  public final AppCompatTextView postDone;

  @NonNull
  public final ImageView postPictureEdit;

  @NonNull
  public final ImageView postPictureImg;

  @NonNull
  public final SquareRelativeLayout postPictureLayout;

  @NonNull
  public final ImageView postPictureRemove;

  @NonNull
  public final LottieAnimationView progress;

  /**
   * Not looked up by id: bind casts rootView itself into this field, so root and getRoot() return
   * the same view.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView taggableList;

  @NonNull
  public final AppCompatTextView titlePost;

  /**
   * Arguments arrive in the order bind resolves them. The constructor only stores them and checks
   * nothing, so bind, its only caller, is where non-null views are enforced.
   */
  private ActivityCreatePostV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionContainer, @NonNull MaterialTextView back,
      @NonNull AppCompatImageButton butAt, @NonNull AppCompatImageButton butCamera,
      @NonNull AppCompatImageButton butPhotoAlbum, @NonNull ConstraintLayout currentFeed,
      @NonNull ImageView feedIcon, @NonNull TextView feedTitle, @NonNull ConstraintLayout header,
      @NonNull KonfettiView konfettiView, @NonNull AppCompatEditText postBody,
      @NonNull AppCompatTextView postDone, @NonNull ImageView postPictureEdit,
      @NonNull ImageView postPictureImg, @NonNull SquareRelativeLayout postPictureLayout,
      @NonNull ImageView postPictureRemove, @NonNull LottieAnimationView progress,
      @NonNull ConstraintLayout root, @NonNull RecyclerView taggableList,
      @NonNull AppCompatTextView titlePost) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.back = back;
    this.butAt = butAt;
    this.butCamera = butCamera;
    this.butPhotoAlbum = butPhotoAlbum;
    this.currentFeed = currentFeed;
    this.feedIcon = feedIcon;
    this.feedTitle = feedTitle;
    this.header = header;
    this.konfettiView = konfettiView;
    this.postBody = postBody;
    this.postDone = postDone;
    this.postPictureEdit = postPictureEdit;
    this.postPictureImg = postPictureImg;
    this.postPictureLayout = postPictureLayout;
    this.postPictureRemove = postPictureRemove;
    this.progress = progress;
    this.root = root;
    this.taggableList = taggableList;
    this.titlePost = titlePost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreatePostV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and stays detached
    // until the caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatePostV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout params while the
    // call still returns the inflated top view. With true it would return the parent, and bind
    // would search and cast the wrong view. A true attachToParent therefore needs a non-null
    // parent, which addView uses below.
    View root = inflater.inflate(R.layout.activity_create_post_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreatePostV2Binding bind(@NonNull View rootView) {
    // Each lookup leaves the block with its id set when the view is missing.
    int id;
    // Each failed lookup breaks out of this block with id left on the missing view, so the throw
    // below reports the first absent child in lookup order. For example, if both header and
    // post_body were missing, the message would name header, because header is checked first.
    missingId: {
      id = R.id.action_container;
      ConstraintLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.back;
      MaterialTextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.but_at;
      AppCompatImageButton butAt = ViewBindings.findChildViewById(rootView, id);
      if (butAt == null) {
        break missingId;
      }

      id = R.id.but_camera;
      AppCompatImageButton butCamera = ViewBindings.findChildViewById(rootView, id);
      if (butCamera == null) {
        break missingId;
      }

      id = R.id.but_photo_album;
      AppCompatImageButton butPhotoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (butPhotoAlbum == null) {
        break missingId;
      }

      id = R.id.current_feed;
      ConstraintLayout currentFeed = ViewBindings.findChildViewById(rootView, id);
      if (currentFeed == null) {
        break missingId;
      }

      id = R.id.feed_icon;
      ImageView feedIcon = ViewBindings.findChildViewById(rootView, id);
      if (feedIcon == null) {
        break missingId;
      }

      id = R.id.feed_title;
      TextView feedTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedTitle == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.konfetti_view;
      KonfettiView konfettiView = ViewBindings.findChildViewById(rootView, id);
      if (konfettiView == null) {
        break missingId;
      }

      id = R.id.post_body;
      AppCompatEditText postBody = ViewBindings.findChildViewById(rootView, id);
      if (postBody == null) {
        break missingId;
      }

      id = R.id.post_done;
      AppCompatTextView postDone = ViewBindings.findChildViewById(rootView, id);
      if (postDone == null) {
        break missingId;
      }

      id = R.id.post_picture_edit;
      ImageView postPictureEdit = ViewBindings.findChildViewById(rootView, id);
      if (postPictureEdit == null) {
        break missingId;
      }

      id = R.id.post_picture_img;
      ImageView postPictureImg = ViewBindings.findChildViewById(rootView, id);
      if (postPictureImg == null) {
        break missingId;
      }

      id = R.id.post_picture_layout;
      SquareRelativeLayout postPictureLayout = ViewBindings.findChildViewById(rootView, id);
      if (postPictureLayout == null) {
        break missingId;
      }

      id = R.id.post_picture_remove;
      ImageView postPictureRemove = ViewBindings.findChildViewById(rootView, id);
      if (postPictureRemove == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The top view fills the root role directly, so there is no id lookup or null check. A root
      // that is not a ConstraintLayout throws ClassCastException at this cast, before the
      // remaining lookups run.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.taggable_list;
      RecyclerView taggableList = ViewBindings.findChildViewById(rootView, id);
      if (taggableList == null) {
        break missingId;
      }

      id = R.id.title_post;
      AppCompatTextView titlePost = ViewBindings.findChildViewById(rootView, id);
      if (titlePost == null) {
        break missingId;
      }

      // rootView is cast again for the private rootView field, giving the same object already held
      // in root.
      return new ActivityCreatePostV2Binding((ConstraintLayout) rootView, actionContainer, back,
          butAt, butCamera, butPhotoAlbum, currentFeed, feedIcon, feedTitle, header, konfettiView,
          postBody, postDone, postPictureEdit, postPictureImg, postPictureLayout, postPictureRemove,
          progress, root, taggableList, titlePost);
    }
    // Reached only through a break; getResourceName turns the integer id into its full resource
    // name, so the error names the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
