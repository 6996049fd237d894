/*
 * Binds the work list item: a CardView root holding a cover image and a delete icon. The imported
 * R here is com.norvetra.shoot.R, so ivCover resolves there. The layout and ivDelete are named
 * through com.dalritro.pipi.wallpaper.R in full. bind looks up the cover, then the delete icon,
 * and throws with the resource name of the first one missing.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.norvetra.shoot.R;

import unnamed.StringDecoder;

public final class ItemMineWorkListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView deleteImage;

  private ItemMineWorkListBinding(@NonNull CardView rootView, @NonNull ImageView coverImage,
      @NonNull ImageView deleteImage) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.deleteImage = deleteImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineWorkListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineWorkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is written with its full class name because the short name R refers to the
    // other imported class in this file.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.item_mine_work_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineWorkListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ivCover is read from the imported R, so the cover view in the layout must carry the id
      // that field holds.
      id = R.id.ivCover;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.ivDelete;
      ImageView deleteImage = rootView.findViewById(id);
      if (deleteImage == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a CardView; any other root throws
      // ClassCastException.
      return new ItemMineWorkListBinding((CardView) rootView, coverImage, deleteImage);
    }
    // Only a failed lookup reaches this line, with id still holding that lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("") .concat(missingId));
  }
}
