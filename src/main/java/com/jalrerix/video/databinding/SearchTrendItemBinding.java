/*
 * Holds a reference to the R.layout.search_trend_item layout, whose root is itself the only view,
 * a TextView. rootView and searchTrendText both hold that TextView, so bind needs no child
 * lookups.
 */
package com.jalrerix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrerix.video.R;

public final class SearchTrendItemBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView searchTrendText;

  private SearchTrendItemBinding(@NonNull TextView rootView, @NonNull TextView searchTrendText) {
    this.rootView = rootView;
    this.searchTrendText = searchTrendText;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTrendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchTrendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_trend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTrendItemBinding bind(@NonNull View rootView) {
    // With no ID lookups, null is the only check here. A root that is not a TextView fails at the
    // cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView searchTrendText = (TextView) rootView;

    return new SearchTrendItemBinding((TextView) rootView, searchTrendText);
  }
}
