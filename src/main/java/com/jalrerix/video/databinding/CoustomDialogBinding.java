/*
 * Holds ready references to the views of the R.layout.coustom_dialog layout: a CardView root with
 * two buttons, an image and two text views. Both inflate overloads build the view tree and pass it
 * to bind. bind can also take a tree built elsewhere. bind finds every child once and builds the
 * instance, so later code reads fields instead of searching the tree.
 */
package com.jalrerix.video.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.jalrerix.video.R;

public final class CoustomDialogBinding {
  /**
   * The view bind received, cast to CardView, so a root of any other type fails in bind with
   * ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button BtnCancelDialog;

  @NonNull
  public final Button BtnOkDialog;

  @NonNull
  public final ImageView imagedialog;

  @NonNull
  public final TextView textdialog;

  @NonNull
  public final TextView titledialog;

  private CoustomDialogBinding(@NonNull CardView rootView, @NonNull Button BtnCancelDialog,
      @NonNull Button BtnOkDialog, @NonNull ImageView imagedialog, @NonNull TextView textdialog,
      @NonNull TextView titledialog) {
    this.rootView = rootView;
    this.BtnCancelDialog = BtnCancelDialog;
    this.BtnOkDialog = BtnOkDialog;
    this.imagedialog = imagedialog;
    this.textdialog = textdialog;
    this.titledialog = titledialog;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CoustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root is inflated detached and has no parent to
    // create its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but a non-null parent still shapes the layout
    // params; attaching is left to addView below. If attachToParent is true, parent must not be
    // null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.coustom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoustomDialogBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first one missing is reported by its resource name.
    int id;
    // A break leaves this block, skips the constructor and falls to the exception with id still
    // holding the failed ID. If BtnOkDialog and titledialog were both absent, the message would
    // name BtnOkDialog, because it is checked first.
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

      id = R.id.imagedialog;
      ImageView imagedialog = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imagedialog == null) {
        break missingId;
      }

      id = R.id.textdialog;
      TextView textdialog = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textdialog == null) {
        break missingId;
      }

      id = R.id.titledialog;
      TextView titledialog = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titledialog == null) {
        break missingId;
      }

      return new CoustomDialogBinding((CardView) rootView, BtnCancelDialog, BtnOkDialog,
          imagedialog, textdialog, titledialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
