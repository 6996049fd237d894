/*
 * Binds a list-item layout whose only looked-up child is a cover image under a ConstraintLayout
 * root. inflate creates the item and delegates to bind, which finds the image by id and throws if
 * it is absent.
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

public final class ItemDialogHairChangeManualListHaircutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coverImage;

  private ItemDialogHairChangeManualListHaircutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView coverImage) {
    this.rootView = rootView;
    this.coverImage = coverImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogHairChangeManualListHaircutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the item stays detached and its root's layout attributes are not
    // applied from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogHairChangeManualListHaircutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the item root because attachToRoot is false; a non-null parent is needed
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_dialog_hair_change_manual_list_haircut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogHairChangeManualListHaircutBinding bind(@NonNull View rootView) {
    int id;
    // Even with a single lookup the labeled block keeps the same shape as the other bindings: a
    // break sends control to the code that names the missing id.
    missingId: {
      id = R.id.iv_cover;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      // Only reached when the cover image was found; the root must be a ConstraintLayout or the
      // cast throws.
      return new ItemDialogHairChangeManualListHaircutBinding((ConstraintLayout) rootView,
          coverImage);
    }
    // The resource name of the id that was not found is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
