/*
 * Binds the normal picture item. inflate builds the layout and hands its root to bind, which
 * finds, in order, the delete icon, the circular picture, the selection icon and the selection
 * overlay view, then keeps them in public final fields. The root must be a FrameLayout. The first
 * lookup that fails ends the search, and that id's resource name goes into a NullPointerException.
 * For example, a layout missing both ivPicture and vSelected reports only ivPicture, because
 * ivPicture is checked first.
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

import com.dalritro.pipi.wallpaper.R;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.StringDecoder;

public final class ItemMinePictureNormalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final CircleImageView pictureImage;

  @NonNull
  public final ImageView selectedImage;

  @NonNull
  public final View selectedView;

  private ItemMinePictureNormalBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView deleteImage, @NonNull CircleImageView pictureImage,
      @NonNull ImageView selectedImage, @NonNull View selectedView) {
    this.rootView = rootView;
    this.deleteImage = deleteImage;
    this.pictureImage = pictureImage;
    this.selectedImage = selectedImage;
    this.selectedView = selectedView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMinePictureNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMinePictureNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned view is the item root. Attaching,
    // when requested, happens only through addView.
    View root = inflater.inflate(R.layout.item_mine_picture_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMinePictureNormalBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a break carries the failing id out of the labeled
    // block.
    missingId: {
      id = R.id.ivDelete;
      ImageView deleteImage = rootView.findViewById(id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      CircleImageView pictureImage = rootView.findViewById(id);
      if (pictureImage == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      ImageView selectedImage = rootView.findViewById(id);
      if (selectedImage == null) {
        break missingId;
      }

      id = R.id.vSelected;
      // selectedView is typed as plain View, so a view of any class with this id satisfies the
      // lookup.
      View selectedView = rootView.findViewById(id);
      if (selectedView == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless the layout's top view is a FrameLayout.
      return new ItemMinePictureNormalBinding((FrameLayout) rootView, deleteImage, pictureImage,
          selectedImage, selectedView);
    }
    // getResourceName converts the failing int id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("") .concat(missingId));
  }
}
