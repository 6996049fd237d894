/*
 * Binds the fragment_img_sticker_image layout, whose ConstraintLayout root must hold a
 * RecyclerView with id rvImage. Each inflate overload builds the views and hands the root to bind,
 * and bind stores both views in final fields or throws if the list view is absent.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norvetra.shoot.R;

import unnamed.StringDecoder;

public final class FragmentImgStickerImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvImage;

  private FragmentImgStickerImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvImage) {
    this.rootView = rootView;
    this.rvImage = rvImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImgStickerImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImgStickerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout root rather than the parent. The parent
    // still supplies layout params, and the root is added to it by hand when attachToParent is
    // true.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.fragment_img_sticker_image,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImgStickerImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If rvImage is not found, the break keeps id set to it, and the code below throws
      // NullPointerException with that resource's name.
      id = R.id.rvImage;
      RecyclerView rvImage = (RecyclerView) rootView.findViewById(id);
      if (rvImage == null) {
        break missingId;
      }

      return new FragmentImgStickerImageBinding((ConstraintLayout) rootView, rvImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
