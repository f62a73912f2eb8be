/*
 * Binds the viewholder_shimmer layout, whose only bound view is its CardView root. inflate builds
 * the layout, and bind wraps the root without any child lookups, so it cannot fail on a missing
 * id.
 */
package com.jalrerix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.jalrerix.video.R;

public final class ViewholderShimmerBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView llcategory;

  private ViewholderShimmerBinding(@NonNull CardView rootView, @NonNull CardView llcategory) {
    this.rootView = rootView;
    this.llcategory = llcategory;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderShimmerBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation; the message is just the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // llcategory and the root are the same card.
    CardView llcategory = (CardView) rootView;

    return new ViewholderShimmerBinding((CardView) rootView, llcategory);
  }
}
