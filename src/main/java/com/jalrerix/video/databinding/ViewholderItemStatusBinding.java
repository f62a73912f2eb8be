/*
 * Binds the viewholder_item_status layout, whose root is a ConstraintLayout, to typed fields: six
 * ImageViews and a media3 PlayerView. inflate builds the view tree and forwards its root to bind.
 * bind resolves the children one by one in a fixed order and stops at the first absent one,
 * throwing a NullPointerException with that id's resource name. Only a fully resolved set of views
 * reaches the private constructor, so every public field is non-null.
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
import androidx.media3.ui.PlayerView;

import com.jalrerix.video.R;

public final class ViewholderItemStatusBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView BtnDownload;

  @NonNull
  public final ImageView BtnFace;

  @NonNull
  public final ImageView BtnLike;

  @NonNull
  public final ImageView BtnShare;

  @NonNull
  public final ImageView BtnWhats;

  @NonNull
  public final ImageView imgnoInternet;

  /**
   * Looked up under the id player_view, so the layout must use that id and not playerView.
   */
  @NonNull
  public final PlayerView playerView;

  private ViewholderItemStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView BtnDownload, @NonNull ImageView BtnFace, @NonNull ImageView BtnLike,
      @NonNull ImageView BtnShare, @NonNull ImageView BtnWhats, @NonNull ImageView imgnoInternet,
      @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.BtnDownload = BtnDownload;
    this.BtnFace = BtnFace;
    this.BtnLike = BtnLike;
    this.BtnShare = BtnShare;
    this.BtnWhats = BtnWhats;
    this.imgnoInternet = imgnoInternet;
    this.playerView = playerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderItemStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderItemStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the result is the layout root; when attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.viewholder_item_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderItemStatusBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Lookup order decides which id is reported when several are missing: with both BtnLike and
    // player_view absent, the message names BtnLike, because the block is left at the first null.
    missingId: {
      id = R.id.BtnDownload;
      ImageView BtnDownload = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (BtnDownload == null) {
        break missingId;
      }

      id = R.id.BtnFace;
      ImageView BtnFace = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (BtnFace == null) {
        break missingId;
      }

      id = R.id.BtnLike;
      ImageView BtnLike = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (BtnLike == null) {
        break missingId;
      }

      id = R.id.BtnShare;
      ImageView BtnShare = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (BtnShare == null) {
        break missingId;
      }

      id = R.id.BtnWhats;
      ImageView BtnWhats = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (BtnWhats == null) {
        break missingId;
      }

      id = R.id.imgnoInternet;
      ImageView imgnoInternet = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgnoInternet == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The root is cast here, so a layout with another root type throws ClassCastException only
      // after all seven children were found.
      return new ViewholderItemStatusBinding((ConstraintLayout) rootView, BtnDownload, BtnFace,
          BtnLike, BtnShare, BtnWhats, imgnoInternet, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
