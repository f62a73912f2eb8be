/*
 * Holds ready references to the R.layout.view_image_full_screen layout: a ConstraintLayout root
 * holding two ImageViews, btnClose and img. Both inflate overloads build the tree and end in bind.
 * bind finds the two children by ID, or throws naming the first one absent, before it creates the
 * instance.
 */
package com.jalrerix.video.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalrerix.video.R;

public final class ViewImageFullScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView img;

  private ViewImageFullScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull ImageView img) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.img = img;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImageFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below; the inflater gets parent only for layout params. A true
    // attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.view_image_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImageFullScreenBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. btn_close is checked first, so when both views are
      // absent the exception names btn_close. A root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new ViewImageFullScreenBinding((ConstraintLayout) rootView, btnClose, img);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
