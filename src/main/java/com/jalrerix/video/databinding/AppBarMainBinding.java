/*
 * Wraps the app_bar_main layout: a CoordinatorLayout root with a toolbar, a loading shimmer, a
 * swipe-to-refresh container, a horizontal panel of five section cards, a category title and list,
 * and a linear layout named adss. It is bound either on its own through inflate or nested, when
 * ActivityMainBinding.bind passes it the app_bar_main child of the drawer. bind checks fourteen
 * children in a fixed order and throws a NullPointerException naming the first absent one, so a
 * binding exists only when every field is non-null.
 */
package com.jalrerix.video.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.jalrerix.video.R;

public final class AppBarMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout adss;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final SwipeRefreshLayout container;

  /**
   * Typed as ShimmerFrameLayout, so callers reach its shimmer methods without a cast.
   */
  @NonNull
  public final ShimmerFrameLayout loadingView;

  @NonNull
  public final LinearLayout mainColSection;

  /**
   * The five section cards are separate fields and each is required; removing any one from the
   * layout makes bind throw with that card's name.
   */
  @NonNull
  public final CardView sectionAll;

  @NonNull
  public final CardView sectionFav;

  @NonNull
  public final CardView sectionNew;

  @NonNull
  public final CardView sectionWa;

  @NonNull
  public final CardView sectionWb;

  /**
   * sectionsPanel is the HorizontalScrollView; the cards are looked up by id under the whole root,
   * so this binding does not require them to sit inside it.
   */
  @NonNull
  public final HorizontalScrollView sectionsPanel;

  @NonNull
  public final TextView titlecate;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView viewCategory;

  private AppBarMainBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout adss,
      @NonNull AppBarLayout appBarLayout, @NonNull SwipeRefreshLayout container,
      @NonNull ShimmerFrameLayout loadingView, @NonNull LinearLayout mainColSection,
      @NonNull CardView sectionAll, @NonNull CardView sectionFav, @NonNull CardView sectionNew,
      @NonNull CardView sectionWa, @NonNull CardView sectionWb,
      @NonNull HorizontalScrollView sectionsPanel, @NonNull TextView titlecate,
      @NonNull Toolbar toolbar, @NonNull RecyclerView viewCategory) {
    this.rootView = rootView;
    this.adss = adss;
    this.appBarLayout = appBarLayout;
    this.container = container;
    this.loadingView = loadingView;
    this.mainColSection = mainColSection;
    this.sectionAll = sectionAll;
    this.sectionFav = sectionFav;
    this.sectionNew = sectionNew;
    this.sectionWa = sectionWa;
    this.sectionWb = sectionWb;
    this.sectionsPanel = sectionsPanel;
    this.titlecate = titlecate;
    this.toolbar = toolbar;
    this.viewCategory = viewCategory;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by the addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.app_bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When called from ActivityMainBinding.bind, rootView is the app_bar_main child, so that child
   * must be a CoordinatorLayout holding all fourteen ids, or the whole main binding fails.
   */
  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      // Checks follow the constructor's order, from adss first to view_category last, so a layout
      // missing both adss and toolbar reports adss.
      id = R.id.adss;
      LinearLayout adss = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (adss == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.container;
      SwipeRefreshLayout container = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ShimmerFrameLayout loadingView = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.main_col_section;
      LinearLayout mainColSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainColSection == null) {
        break missingId;
      }

      id = R.id.section_all;
      CardView sectionAll = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (sectionAll == null) {
        break missingId;
      }

      id = R.id.section_fav;
      CardView sectionFav = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (sectionFav == null) {
        break missingId;
      }

      id = R.id.section_new;
      CardView sectionNew = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (sectionNew == null) {
        break missingId;
      }

      id = R.id.section_wa;
      CardView sectionWa = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (sectionWa == null) {
        break missingId;
      }

      id = R.id.section_wb;
      CardView sectionWb = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (sectionWb == null) {
        break missingId;
      }

      id = R.id.sectionsPanel;
      HorizontalScrollView sectionsPanel = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (sectionsPanel == null) {
        break missingId;
      }

      id = R.id.titlecate;
      TextView titlecate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titlecate == null) {
        break missingId;
      }

      // toolbar and appBarLayout share id names with other layouts, but each lookup searches only
      // below this rootView.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_category;
      RecyclerView viewCategory = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (viewCategory == null) {
        break missingId;
      }

      // The root cast comes last, after all children were found; a root that is not a
      // CoordinatorLayout throws ClassCastException here rather than the missing-view error.
      return new AppBarMainBinding((CoordinatorLayout) rootView, adss, appBarLayout, container,
          loadingView, mainColSection, sectionAll, sectionFav, sectionNew, sectionWa, sectionWb,
          sectionsPanel, titlecate, toolbar, viewCategory);
    }
    // Reached only by a break, with id set to the first failed lookup; getResourceName turns it
    // into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
