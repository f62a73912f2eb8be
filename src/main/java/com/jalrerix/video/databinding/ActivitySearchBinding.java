/*
 * Wraps the activity_search layout: a ConstraintLayout root holding a search box, a result list,
 * and an empty-state image and text. Both inflate methods route through bind, which casts the root
 * and then looks up the four required children in a fixed order. It throws a NullPointerException
 * with the resource name of the first id that is missing.
 */
package com.jalrerix.video.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalrerix.video.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  /**
   * Typed as ImageView here; the same id name in activity_video_type is bound as a TextView, so
   * each binding depends on the view type in its own layout.
   */
  @NonNull
  public final ImageView nodata;

  @NonNull
  public final TextView nodatatxt;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final RecyclerView viewVideostatus;

  private ActivitySearchBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout main,
      @NonNull ImageView nodata, @NonNull TextView nodatatxt, @NonNull SearchView searchView,
      @NonNull RecyclerView viewVideostatus) {
    this.rootView = rootView;
    this.main = main;
    this.nodata = nodata;
    this.nodatatxt = nodatatxt;
    this.searchView = searchView;
    this.viewVideostatus = viewVideostatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so bind always receives the layout's own root; it is
    // added to parent by hand when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      // main is the root itself, so main and getRoot return the same ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.nodata;
      ImageView nodata = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (nodata == null) {
        break missingId;
      }

      id = R.id.nodatatxt;
      TextView nodatatxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nodatatxt == null) {
        break missingId;
      }

      // Each id is stored before its lookup: if nodata and nodatatxt are found but searchView is
      // not, id ends as R.id.searchView and the message names that view.
      id = R.id.searchView;
      SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.view_videostatus;
      RecyclerView viewVideostatus = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (viewVideostatus == null) {
        break missingId;
      }

      return new ActivitySearchBinding((ConstraintLayout) rootView, main, nodata, nodatatxt,
          searchView, viewVideostatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
