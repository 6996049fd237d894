/*
 * Binds a picture-item layout under a FrameLayout root: a circular picture, a delete icon, a
 * selected icon and a selection overlay view. inflate creates the item and passes it to bind. bind
 * finds the four children by id in a fixed order and throws at the first one it cannot find, so
 * every field of a returned binding is set.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLView;
import com.dalritro.pipi.wallpaper.R;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.StringDecoder;

public final class ItemHairChangePictureNormalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final CircleImageView pictureImage;

  @NonNull
  public final ImageView selectedIcon;

  @NonNull
  public final BLView selectedOverlay;

  private ItemHairChangePictureNormalBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView deleteIcon, @NonNull CircleImageView pictureImage,
      @NonNull ImageView selectedIcon, @NonNull BLView selectedOverlay) {
    this.rootView = rootView;
    this.deleteIcon = deleteIcon;
    this.pictureImage = pictureImage;
    this.selectedIcon = selectedIcon;
    this.selectedOverlay = selectedOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHairChangePictureNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the item detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHairChangePictureNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the item root rather than parent; parent, if given, only supplies
    // layout params until the optional addView below, which needs parent non-null.
    View root = inflater.inflate(R.layout.item_hair_change_picture_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHairChangePictureNormalBinding bind(@NonNull View rootView) {
    // Leaves the block at the first view that is missing.
    int id;
    // id tracks the view currently being looked up, so a break reports exactly that one.
    missingId: {
      id = R.id.ivDelete;
      ImageView deleteIcon = rootView.findViewById(id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      CircleImageView pictureImage = rootView.findViewById(id);
      if (pictureImage == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      ImageView selectedIcon = rootView.findViewById(id);
      if (selectedIcon == null) {
        break missingId;
      }

      // The overlay is the last lookup; if an earlier view was also missing, that earlier id is
      // the one reported.
      id = R.id.vSelected;
      BLView selectedOverlay = rootView.findViewById(id);
      if (selectedOverlay == null) {
        break missingId;
      }

      // All four children were found; the root is cast to FrameLayout and any other type throws
      // ClassCastException.
      return new ItemHairChangePictureNormalBinding((FrameLayout) rootView, deleteIcon,
          pictureImage, selectedIcon, selectedOverlay);
    }
    // The missing id is turned into its package:type/entry resource name and appended to the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
