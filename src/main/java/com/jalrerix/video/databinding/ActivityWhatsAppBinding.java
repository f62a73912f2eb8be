/*
 * Wraps the activity_whats_app layout: a CoordinatorLayout root with an app bar, a toolbar, a tab
 * strip, a ViewPager, a text and a card holding a button. Both inflate methods reach bind, which
 * looks up seven children in a fixed order and throws a NullPointerException naming the first
 * absent id. The constructor runs only once every lookup has succeeded, so all public fields are
 * non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jalrerix.video.R;

public final class ActivityWhatsAppBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button BtnRemoveAds;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CardView cardremoveads;

  /**
   * The TabLayout and the ViewPager are separate fields; this binding holds no link between them.
   */
  @NonNull
  public final TabLayout tab;

  @NonNull
  public final TextView textdialog;

  @NonNull
  public final Toolbar toolbar;

  /**
   * This is the androidx.viewpager ViewPager, whereas ActivityVideoPlayerBinding binds an id of
   * the same name as a ViewPager2.
   */
  @NonNull
  public final ViewPager viewPager;

  private ActivityWhatsAppBinding(@NonNull CoordinatorLayout rootView, @NonNull Button BtnRemoveAds,
      @NonNull AppBarLayout appBarLayout, @NonNull CardView cardremoveads, @NonNull TabLayout tab,
      @NonNull TextView textdialog, @NonNull Toolbar toolbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.BtnRemoveAds = BtnRemoveAds;
    this.appBarLayout = appBarLayout;
    this.cardremoveads = cardremoveads;
    this.tab = tab;
    this.textdialog = textdialog;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWhatsAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWhatsAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below by addView rather than by the inflater, so bind always
    // receives the inflated root; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_whats_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWhatsAppBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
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

      // Checked after cardremoveads and before textdialog, so when several views are missing only
      // the earliest in this order is named.
      id = R.id.tab;
      TabLayout tab = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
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

      id = R.id.viewPager;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout throws ClassCastException here instead of the
      // missing-view error.
      return new ActivityWhatsAppBinding((CoordinatorLayout) rootView, BtnRemoveAds, appBarLayout,
          cardremoveads, tab, textdialog, toolbar, viewPager);
    }
    // Reached only by a break; id holds the failed lookup, and getResourceName renders it as
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
