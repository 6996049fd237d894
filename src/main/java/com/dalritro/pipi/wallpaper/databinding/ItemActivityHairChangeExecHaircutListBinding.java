/*
 * Binds a list-item layout holding a haircut image and a selection icon, both found by id under a
 * ConstraintLayout root. inflate creates the view and hands it to bind. bind throws a
 * NullPointerException naming the first id that is absent, so a returned binding always holds both
 * views.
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

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ItemActivityHairChangeExecHaircutListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView haircutImage;

  @NonNull
  public final ImageView selectedIcon;

  private ItemActivityHairChangeExecHaircutListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView haircutImage, @NonNull ImageView selectedIcon) {
    this.rootView = rootView;
    this.haircutImage = haircutImage;
    this.selectedIcon = selectedIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityHairChangeExecHaircutListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the item is not attached anywhere and the caller must add it
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityHairChangeExecHaircutListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the item root itself; attaching, when asked, is done by
    // hand and then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_activity_hair_change_exec_haircut_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityHairChangeExecHaircutListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first view that is missing.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // naming the view that was not found.
    missingId: {
      id = R.id.iv_haircut;
      ImageView haircutImage = rootView.findViewById(id);
      if (haircutImage == null) {
        break missingId;
      }

      id = R.id.iv_ic_selected;
      ImageView selectedIcon = rootView.findViewById(id);
      if (selectedIcon == null) {
        break missingId;
      }

      // Both views were found; the cast requires the layout's top view to be a ConstraintLayout.
      return new ItemActivityHairChangeExecHaircutListBinding((ConstraintLayout) rootView,
          haircutImage, selectedIcon);
    }
    // Looks up the readable name of the missing id so the thrown message identifies it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
