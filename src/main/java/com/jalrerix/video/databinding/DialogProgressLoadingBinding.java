/*
 * Holds ready references to the R.layout.dialog_progress_loading layout: a CardView root holding a
 * progress bar and one text view. inflate creates the tree and passes it to bind. bind finds both
 * children, or throws naming the first one absent, before any instance exists.
 */
package com.jalrerix.video.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.jalrerix.video.R;

public final class DialogProgressLoadingBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progresstxt;

  private DialogProgressLoadingBinding(@NonNull CardView rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView progresstxt) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progresstxt = progresstxt;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent only supplies layout params. With
    // attachToParent true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_progress_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressLoadingBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first one missing is reported by its resource name.
    int id;
    // Lookups run in field order. If progressBar is absent, the method stops there and never
    // searches for progresstxt, so the message names progressBar even when both are gone.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progresstxt;
      TextView progresstxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (progresstxt == null) {
        break missingId;
      }

      return new DialogProgressLoadingBinding((CardView) rootView, progressBar, progresstxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
