/*
 * Holds a ready reference to the R.layout.switch_item layout: a ConstraintLayout root holding one
 * SwitchMaterial. inflate builds the tree and passes it to bind. bind finds the switch by ID,
 * throwing with its resource name if it is absent, then builds the instance.
 */
package com.jalrerix.video.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.jalrerix.video.R;

public final class SwitchItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchMaterial switch1;

  private SwitchItemBinding(@NonNull ConstraintLayout rootView, @NonNull SwitchMaterial switch1) {
    this.rootView = rootView;
    this.switch1 = switch1;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent only supplies layout params. Attaching
    // happens through addView, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.switch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchItemBinding bind(@NonNull View rootView) {
    // Looks up the child view; if it is missing it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.switch1;
      SwitchMaterial switch1 = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switch1 == null) {
        break missingId;
      }

      // The switch is found before the root is cast. An absent switch is therefore reported by
      // name even when the root is also of the wrong type, which would otherwise throw
      // ClassCastException here.
      return new SwitchItemBinding((ConstraintLayout) rootView, switch1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
