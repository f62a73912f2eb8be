/*
 * Binds the viewholder_list_video layout to typed fields: seven ImageViews, a nested CardView, a
 * ProgressBar and the CardView root. inflate builds the tree and hands its root to bind. bind
 * resolves each child by id in order, leaves at the first missing one and reports it by resource
 * name in a NullPointerException. The root card appears twice, through getRoot and as the
 * container field.
 */
package com.jalrerix.video.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.jalrerix.video.R;

public final class ViewholderListVideoBinding {
  @NonNull
  private final CardView rootView;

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
  public final CardView actionsLayoutCard;

  /**
   * Not a child lookup: it is the root card itself, so it and getRoot return the same object.
   */
  @NonNull
  public final CardView container;

  @NonNull
  public final ImageView playIv;

  @NonNull
  public final ProgressBar progressBarLoading;

  @NonNull
  public final ImageView thumbnailIv;

  private ViewholderListVideoBinding(@NonNull CardView rootView, @NonNull ImageView BtnDownload,
      @NonNull ImageView BtnFace, @NonNull ImageView BtnLike, @NonNull ImageView BtnShare,
      @NonNull ImageView BtnWhats, @NonNull CardView actionsLayoutCard, @NonNull CardView container,
      @NonNull ImageView playIv, @NonNull ProgressBar progressBarLoading,
      @NonNull ImageView thumbnailIv) {
    this.rootView = rootView;
    this.BtnDownload = BtnDownload;
    this.BtnFace = BtnFace;
    this.BtnLike = BtnLike;
    this.BtnShare = BtnShare;
    this.BtnWhats = BtnWhats;
    this.actionsLayoutCard = actionsLayoutCard;
    this.container = container;
    this.playIv = playIv;
    this.progressBarLoading = progressBarLoading;
    this.thumbnailIv = thumbnailIv;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderListVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderListVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for that parent while
    // leaving attachment to the check below.
    View root = inflater.inflate(R.layout.viewholder_list_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderListVideoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // The code after this block is reached only through a break, since a full set of views returns
    // from inside it.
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

      id = R.id.actionsLayoutCard;
      CardView actionsLayoutCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (actionsLayoutCard == null) {
        break missingId;
      }

      // Taken from rootView by cast, so it needs no id and no null check; a root that is not a
      // CardView throws ClassCastException here.
      CardView container = (CardView) rootView;

      id = R.id.playIv;
      ImageView playIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playIv == null) {
        break missingId;
      }

      id = R.id.progress_bar_loading;
      ProgressBar progressBarLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoading == null) {
        break missingId;
      }

      id = R.id.thumbnailIv;
      ImageView thumbnailIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailIv == null) {
        break missingId;
      }

      return new ViewholderListVideoBinding((CardView) rootView, BtnDownload, BtnFace, BtnLike,
          BtnShare, BtnWhats, actionsLayoutCard, container, playIv, progressBarLoading,
          thumbnailIv);
    }
    // The name comes from the id set just before the failed lookup; if only progress_bar_loading
    // is missing, the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
