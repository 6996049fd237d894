/*
 * Binds the dialog_change_hair_gender_select layout, three ImageViews under a ConstraintLayout
 * root, to typed fields. inflate creates the layout without the inflater attaching it, optionally
 * adds it to a parent, and calls bind. bind checks each id in turn and either builds the binding
 * or throws a NullPointerException naming the first missing id.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norvetra.shoot.R;

import unnamed.StringDecoder;

public final class DialogChangeHairGenderSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMan;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final ImageView ivWoman;

  private DialogChangeHairGenderSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMan, @NonNull ImageView ivTitle, @NonNull ImageView ivWoman) {
    this.rootView = rootView;
    this.ivMan = ivMan;
    this.ivTitle = ivTitle;
    this.ivWoman = ivWoman;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeHairGenderSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeHairGenderSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes root the layout's own top view, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.dialog_change_hair_gender_select, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeHairGenderSelectBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ivMan;
      ImageView ivMan = (ImageView) rootView.findViewById(id);
      if (ivMan == null) {
        break missingId;
      }

      // ivTitle uses the wallpaper package's R, while ivMan and ivWoman use the imported R.
      id = com.dalritro.pipi.wallpaper.R.id.ivTitle;
      ImageView ivTitle = (ImageView) rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.ivWoman;
      ImageView ivWoman = (ImageView) rootView.findViewById(id);
      if (ivWoman == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast after all three lookups succeed.
      return new DialogChangeHairGenderSelectBinding((ConstraintLayout) rootView, ivMan, ivTitle,
          ivWoman);
    }
    // For example, if ivWoman is missing, ivMan and ivTitle were already found, and the message
    // names R.id.ivWoman's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}
