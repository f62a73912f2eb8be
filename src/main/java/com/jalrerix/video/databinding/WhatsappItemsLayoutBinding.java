/*
 * Binds the whatsapp_items_layout layout to typed fields: six ImageViews, a nested CardView and
 * the CardView root, which is exposed both through getRoot and as wordsFavSection. inflate builds
 * the tree and passes its root to bind. bind resolves each child by resource id in a fixed order,
 * and the first one not found ends the lookup with a NullPointerException naming its id. The
 * private constructor runs only when all seven children are found, so no field is null.
 */
package com.jalrerix.video.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.jalrerix.video.R;

public final class WhatsappItemsLayoutBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView BtnDownload;

  @NonNull
  public final ImageView BtnFace;

  @NonNull
  public final ImageView BtnShare;

  @NonNull
  public final ImageView BtnWhats;

  @NonNull
  public final CardView actionsLayoutCard;

  @NonNull
  public final ImageView imagePlayButton;

  @NonNull
  public final ImageView thumbnailIv;

  /**
   * Same object as the root card, set in bind by a cast rather than by an id lookup.
   */
  @NonNull
  public final CardView wordsFavSection;

  private WhatsappItemsLayoutBinding(@NonNull CardView rootView, @NonNull ImageView BtnDownload,
      @NonNull ImageView BtnFace, @NonNull ImageView BtnShare, @NonNull ImageView BtnWhats,
      @NonNull CardView actionsLayoutCard, @NonNull ImageView imagePlayButton,
      @NonNull ImageView thumbnailIv, @NonNull CardView wordsFavSection) {
    this.rootView = rootView;
    this.BtnDownload = BtnDownload;
    this.BtnFace = BtnFace;
    this.BtnShare = BtnShare;
    this.BtnWhats = BtnWhats;
    this.actionsLayoutCard = actionsLayoutCard;
    this.imagePlayButton = imagePlayButton;
    this.thumbnailIv = thumbnailIv;
    this.wordsFavSection = wordsFavSection;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatsappItemsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhatsappItemsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root comes back; with attachToParent true the parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.whatsapp_items_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhatsappItemsLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block to the error code below; a complete lookup
    // returns from inside it, so that code runs only when a view is missing.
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

      id = R.id.imagePlayButton;
      ImageView imagePlayButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imagePlayButton == null) {
        break missingId;
      }

      id = R.id.thumbnailIv;
      ImageView thumbnailIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailIv == null) {
        break missingId;
      }

      // Taken from rootView by cast, so it needs no id; a root that is not a CardView throws
      // ClassCastException here, after all seven child lookups have succeeded.
      CardView wordsFavSection = (CardView) rootView;

      return new WhatsappItemsLayoutBinding((CardView) rootView, BtnDownload, BtnFace, BtnShare,
          BtnWhats, actionsLayoutCard, imagePlayButton, thumbnailIv, wordsFavSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
