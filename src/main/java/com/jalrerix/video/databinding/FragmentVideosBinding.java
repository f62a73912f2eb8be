/*
 * Holds ready references to the R.layout.fragment_videos layout, whose root is a
 * SwipeRefreshLayout holding a button, a progress bar, a RecyclerView and a RelativeLayout. bind
 * looks up those four children by ID and keeps the root under two names, rootView and
 * swipeRefreshLayout, which refer to one object. inflate builds the tree and hands it to bind.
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

public final class FragmentVideosBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Button messageTextVideo;

  @NonNull
  public final ProgressBar prgressBarVideo;

  @NonNull
  public final RecyclerView recyclerViewVideo;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RelativeLayout videosContainer;

  private FragmentVideosBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull Button messageTextVideo, @NonNull ProgressBar prgressBarVideo,
      @NonNull RecyclerView recyclerViewVideo, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull RelativeLayout videosContainer) {
    this.rootView = rootView;
    this.messageTextVideo = messageTextVideo;
    this.prgressBarVideo = prgressBarVideo;
    this.recyclerViewVideo = recyclerViewVideo;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.videosContainer = videosContainer;
  }

  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only addView below attaches; the inflater uses parent just for layout params. With
    // attachToParent true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideosBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.messageTextVideo;
      Button messageTextVideo = (Button) ViewBindings.findChildViewById(rootView, id);
      if (messageTextVideo == null) {
        break missingId;
      }

      id = R.id.prgressBarVideo;
      ProgressBar prgressBarVideo = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (prgressBarVideo == null) {
        break missingId;
      }

      id = R.id.recyclerViewVideo;
      RecyclerView recyclerViewVideo = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewVideo == null) {
        break missingId;
      }

      // This cast sits between lookups but does not change id. If videos_container is absent, the
      // message still names videos_container. A root of another type fails here with
      // ClassCastException before that lookup runs.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.videos_container;
      RelativeLayout videosContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (videosContainer == null) {
        break missingId;
      }

      return new FragmentVideosBinding((SwipeRefreshLayout) rootView, messageTextVideo,
          prgressBarVideo, recyclerViewVideo, swipeRefreshLayout, videosContainer);
    }
    // Only reached through a break; the message names the first child not found, in the order of
    // the lookups above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
