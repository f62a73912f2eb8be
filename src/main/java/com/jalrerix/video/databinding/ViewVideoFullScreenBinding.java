/*
 * Holds ready references to the R.layout.view_video_full_screen layout: a LinearLayout root
 * containing an ImageView, a VideoView and a FrameLayout. inflate builds the tree and passes it to
 * bind. bind looks up the three children by ID in a fixed order and stops at the first absent one
 * with an exception naming it. Otherwise it builds the instance, whose final fields keep those
 * references.
 */
package com.jalrerix.video.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrerix.video.R;

public final class ViewVideoFullScreenBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final VideoView videoFull;

  @NonNull
  public final FrameLayout videoViewWrapper;

  private ViewVideoFullScreenBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull VideoView videoFull, @NonNull FrameLayout videoViewWrapper) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.videoFull = videoFull;
    this.videoViewWrapper = videoViewWrapper;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params and never attaches. The addView below does
    // the attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_video_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoFullScreenBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.video_full;
      // The view found under R.id.video_full must be a VideoView or subclass; another type fails
      // at this cast with ClassCastException, not with the missing-view message.
      VideoView videoFull = (VideoView) ViewBindings.findChildViewById(rootView, id);
      if (videoFull == null) {
        break missingId;
      }

      id = R.id.videoViewWrapper;
      FrameLayout videoViewWrapper = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (videoViewWrapper == null) {
        break missingId;
      }

      return new ViewVideoFullScreenBinding((LinearLayout) rootView, btnClose, videoFull,
          videoViewWrapper);
    }
    // Only reached through a break, so id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
