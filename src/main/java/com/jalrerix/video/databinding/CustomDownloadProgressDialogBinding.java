/*
 * Holds ready references to the views of the R.layout.custom_download_progress_dialog layout: a
 * CardView root with two buttons, an image, a progress bar and three text views. inflate builds
 * the view tree and always ends in bind, which can also be given a tree built elsewhere. bind
 * finds every child once. Since all fields are final, the references never change after
 * construction.
 */
package com.jalrerix.video.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.jalrerix.video.R;

public final class CustomDownloadProgressDialogBinding {
  /**
   * Returned by getRoot; the other fields all hold descendants of this view, so this is the view
   * to place in a window or parent.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button BtnCancelDialog;

  @NonNull
  public final Button BtnOkDialog;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final ImageView imagedialog;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView titledialog;

  private CustomDownloadProgressDialogBinding(@NonNull CardView rootView,
      @NonNull Button BtnCancelDialog, @NonNull Button BtnOkDialog, @NonNull TextView downloadText,
      @NonNull ImageView imagedialog, @NonNull ProgressBar progressBar,
      @NonNull TextView progressText, @NonNull TextView titledialog) {
    this.rootView = rootView;
    this.BtnCancelDialog = BtnCancelDialog;
    this.BtnOkDialog = BtnOkDialog;
    this.downloadText = downloadText;
    this.imagedialog = imagedialog;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.titledialog = titledialog;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDownloadProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDownloadProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, whose parent argument only shapes the layout
    // params. The explicit addView below does the attaching, and it needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.custom_download_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDownloadProgressDialogBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first one missing is reported by its resource name.
    int id;
    // Any break exits this labeled block before the constructor runs. id still holds the last ID
    // tried, so the exception names exactly the first absent child, in the order the lookups
    // appear below.
    missingId: {
      id = R.id.BtnCancelDialog;
      Button BtnCancelDialog = (Button) ViewBindings.findChildViewById(rootView, id);
      if (BtnCancelDialog == null) {
        break missingId;
      }

      id = R.id.BtnOkDialog;
      Button BtnOkDialog = (Button) ViewBindings.findChildViewById(rootView, id);
      if (BtnOkDialog == null) {
        break missingId;
      }

      id = R.id.download_text;
      TextView downloadText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

      id = R.id.imagedialog;
      ImageView imagedialog = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imagedialog == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // The cast assumes the view with R.id.progress_bar is a ProgressBar or subclass. Another
      // widget type carrying that ID fails here with ClassCastException instead of the
      // missing-view message.
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.titledialog;
      TextView titledialog = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titledialog == null) {
        break missingId;
      }

      return new CustomDownloadProgressDialogBinding((CardView) rootView, BtnCancelDialog,
          BtnOkDialog, downloadText, imagedialog, progressBar, progressText, titledialog);
    }
    // Only reached through a break. getResourceName turns the integer ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
