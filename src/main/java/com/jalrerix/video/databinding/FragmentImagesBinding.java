/*
 * Holds ready references to the R.layout.fragment_images layout, whose root is a
 * SwipeRefreshLayout containing a RelativeLayout, a button, a progress bar and a RecyclerView.
 * bind finds the four children under the root and stores the root twice, as rootView and as
 * swipeRefreshLayout, so both names point to one object. inflate creates the tree and always ends
 * in bind.
 */
package com.jalrerix.video.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrerix.video.R;

public final class FragmentImagesBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RelativeLayout imageContainer;

  @NonNull
  public final Button messageTextImage;

  @NonNull
  public final ProgressBar prgressBarImage;

  @NonNull
  public final RecyclerView recyclerViewImage;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentImagesBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RelativeLayout imageContainer, @NonNull Button messageTextImage,
      @NonNull ProgressBar prgressBarImage, @NonNull RecyclerView recyclerViewImage,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.messageTextImage = messageTextImage;
    this.prgressBarImage = prgressBarImage;
    this.recyclerViewImage = recyclerViewImage;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, never by the inflater, whose parent argument only shapes
    // the layout params. A true attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImagesBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.image_container;
      RelativeLayout imageContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.messageTextImage;
      Button messageTextImage = (Button) ViewBindings.findChildViewById(rootView, id);
      if (messageTextImage == null) {
        break missingId;
      }

      id = R.id.prgressBarImage;
      ProgressBar prgressBarImage = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (prgressBarImage == null) {
        break missingId;
      }

      id = R.id.recyclerViewImage;
      RecyclerView recyclerViewImage = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewImage == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since findChildViewById only looks among the
      // root's descendants and would not return the root. A root of another type fails here with
      // ClassCastException.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentImagesBinding((SwipeRefreshLayout) rootView, imageContainer,
          messageTextImage, prgressBarImage, recyclerViewImage, swipeRefreshLayout);
    }
    // Only reached through a break, with id holding the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
