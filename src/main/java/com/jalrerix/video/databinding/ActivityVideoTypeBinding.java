/*
 * Wraps the activity_video_type layout: a CoordinatorLayout root holding an app bar with a
 * toolbar, a swipe-to-refresh container with a RecyclerView, an empty-state text, and a card with
 * a button. Both inflate methods defer to bind, which looks up all eight children in declaration
 * order and stops at the first missing one, throwing a NullPointerException with that view's
 * resource name. No field is null after construction, because the constructor is reached only when
 * every lookup succeeded.
 */
package com.jalrerix.video.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.jalrerix.video.R;

public final class ActivityVideoTypeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button BtnRemoveAds;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CardView cardremoveads;

  @NonNull
  public final SwipeRefreshLayout container;

  /**
   * nodata is a TextView in this layout, though activity_search binds the same id name as an
   * ImageView.
   */
  @NonNull
  public final TextView nodata;

  @NonNull
  public final TextView textdialog;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView viewVideostatus;

  private ActivityVideoTypeBinding(@NonNull CoordinatorLayout rootView, @NonNull Button BtnRemoveAds,
      @NonNull AppBarLayout appBarLayout, @NonNull CardView cardremoveads,
      @NonNull SwipeRefreshLayout container, @NonNull TextView nodata, @NonNull TextView textdialog,
      @NonNull Toolbar toolbar, @NonNull RecyclerView viewVideostatus) {
    this.rootView = rootView;
    this.BtnRemoveAds = BtnRemoveAds;
    this.appBarLayout = appBarLayout;
    this.cardremoveads = cardremoveads;
    this.container = container;
    this.nodata = nodata;
    this.textdialog = textdialog;
    this.toolbar = toolbar;
    this.viewVideostatus = viewVideostatus;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root passed to bind; when
    // attachToParent is true it is added to parent afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_video_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoTypeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      // Lookups run in the order of the constructor's parameters; if both textdialog and toolbar
      // were missing, textdialog would be reported because it is checked first.
      id = R.id.BtnRemoveAds;
      Button BtnRemoveAds = (Button) ViewBindings.findChildViewById(rootView, id);
      if (BtnRemoveAds == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cardremoveads;
      CardView cardremoveads = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardremoveads == null) {
        break missingId;
      }

      id = R.id.container;
      SwipeRefreshLayout container = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.nodata;
      TextView nodata = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nodata == null) {
        break missingId;
      }

      id = R.id.textdialog;
      TextView textdialog = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textdialog == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_videostatus;
      // view_videostatus is also the id of the list in activity_search; findChildViewById searches
      // only below this rootView, so the two never clash.
      RecyclerView viewVideostatus = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (viewVideostatus == null) {
        break missingId;
      }

      // The root is cast only here, after all eight children were found, so a wrong root type
      // shows up as ClassCastException rather than as the missing-view error.
      return new ActivityVideoTypeBinding((CoordinatorLayout) rootView, BtnRemoveAds, appBarLayout,
          cardremoveads, container, nodata, textdialog, toolbar, viewVideostatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
