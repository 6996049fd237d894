/*
 * Binds the I2v work list item. The root is a BLConstraintLayout holding a delete button image, a
 * cover image, a status icon and a status text. inflate creates the layout and delegates to bind.
 * bind checks the four ids in that order and returns a binding only when all are present;
 * otherwise it throws a NullPointerException whose message ends with the missing id's resource
 * name. All ids and the layout come from the app's own R.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLConstraintLayout;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ItemMineWorkListI2vBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final TextView statusText;

  private ItemMineWorkListI2vBinding(@NonNull BLConstraintLayout rootView,
      @NonNull ImageView deleteImage, @NonNull ImageView coverImage, @NonNull ImageView statusImage,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.deleteImage = deleteImage;
    this.coverImage = coverImage;
    this.statusImage = statusImage;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineWorkListI2vBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineWorkListI2vBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.item_mine_work_list_i2v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineWorkListI2vBinding bind(@NonNull View rootView) {
    int id;
    // If, say, iv_cover is absent, the break leaves id equal to R.id.iv_cover, and the later
    // lookups are skipped.
    missingId: {
      id = R.id.iv_btn_delete;
      ImageView deleteImage = rootView.findViewById(id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView statusImage = rootView.findViewById(id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      // The root must be a BLConstraintLayout, or the cast throws ClassCastException.
      return new ItemMineWorkListI2vBinding((BLConstraintLayout) rootView, deleteImage, coverImage,
          statusImage, statusText);
    }
    // The resource name identifies the missing child in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("") .concat(missingId));
  }
}
