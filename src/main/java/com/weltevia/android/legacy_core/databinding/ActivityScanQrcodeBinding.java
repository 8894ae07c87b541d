/*
 * Binds the four required child views of the activity_scan_qrcode layout, whose root is a
 * ConstraintLayout, to final fields. inflate builds the layout and passes its root to bind. bind
 * checks each id in turn and either returns a fully filled binding or throws, naming the first
 * missing id.
 */
package com.weltevia.android.legacy_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltevia.android.legacy_core.R;

public final class ActivityScanQrcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final PreviewView previewView;

  /**
   * Typed as plain View, so a view of any class with this id passes the lookup, and callers get no
   * class-specific methods on it.
   */
  @NonNull
  public final View scan;

  @NonNull
  public final AppCompatImageView scanWindow;

  private ActivityScanQrcodeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull PreviewView previewView, @NonNull View scan, @NonNull AppCompatImageView scanWindow) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.previewView = previewView;
    this.scan = scan;
    this.scanWindow = scanWindow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params derived from the
    // parent but returns the root itself, which bind needs. The later addView needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_scan_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanQrcodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    // The order is cancel, preview_view, scan, scan_window. If cancel exists but preview_view does
    // not, id holds R.id.preview_view at the break, and that name is reported.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.scan;
      View scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.scan_window;
      AppCompatImageView scanWindow = ViewBindings.findChildViewById(rootView, id);
      if (scanWindow == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new ActivityScanQrcodeBinding((ConstraintLayout) rootView, cancel, previewView, scan,
          scanWindow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
