/*
 * Binds the views of the viewholder_category layout to typed fields, so callers reach them without
 * their own lookups. Either inflate variant builds the layout and passes its root to bind. bind
 * looks up each required child by resource id, checks it for null and hands them all to the
 * private constructor. A missing child ends in a NullPointerException naming that id, and the
 * CardView root is exposed both through getRoot and through llcategory.
 */
package com.jalrerix.video.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalrerix.video.R;

public final class ViewholderCategoryBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView NewMark;

  @NonNull
  public final ConstraintLayout clnew;

  @NonNull
  public final ConstraintLayout constraintLayoutRowService;

  @NonNull
  public final ImageView imageCategory;

  /**
   * Same object as the root card; bind takes it from rootView instead of looking up a child.
   */
  @NonNull
  public final CardView llcategory;

  @NonNull
  public final TextView textnew;

  @NonNull
  public final TextView txtname;

  private ViewholderCategoryBinding(@NonNull CardView rootView, @NonNull TextView NewMark,
      @NonNull ConstraintLayout clnew, @NonNull ConstraintLayout constraintLayoutRowService,
      @NonNull ImageView imageCategory, @NonNull CardView llcategory, @NonNull TextView textnew,
      @NonNull TextView txtname) {
    this.rootView = rootView;
    this.NewMark = NewMark;
    this.clnew = clnew;
    this.constraintLayoutRowService = constraintLayoutRowService;
    this.imageCategory = imageCategory;
    this.llcategory = llcategory;
    this.textnew = textnew;
    this.txtname = txtname;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, which bind
    // then casts to CardView; attaching is done by hand below.
    View root = inflater.inflate(R.layout.viewholder_category, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderCategoryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.NewMark;
      TextView NewMark = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (NewMark == null) {
        break missingId;
      }

      id = R.id.clnew;
      ConstraintLayout clnew = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clnew == null) {
        break missingId;
      }

      id = R.id.constraintLayout_row_service;
      ConstraintLayout constraintLayoutRowService = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutRowService == null) {
        break missingId;
      }

      id = R.id.image_category;
      ImageView imageCategory = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageCategory == null) {
        break missingId;
      }

      // Cast rather than looked up, so a root that is not a CardView throws ClassCastException
      // here instead of the missing-view exception.
      CardView llcategory = (CardView) rootView;

      id = R.id.textnew;
      TextView textnew = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textnew == null) {
        break missingId;
      }

      id = R.id.txtname;
      TextView txtname = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtname == null) {
        break missingId;
      }

      return new ViewholderCategoryBinding((CardView) rootView, NewMark, clnew,
          constraintLayoutRowService, imageCategory, llcategory, textnew, txtname);
    }
    // id still holds the id whose lookup failed; for example, if clnew is found and
    // constraintLayout_row_service is not, the message names constraintLayout_row_service.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
