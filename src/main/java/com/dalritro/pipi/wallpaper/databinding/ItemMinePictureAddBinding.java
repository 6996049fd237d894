/*
 * Binds the add-picture item, whose layout root is also the only bound view. bind does no
 * findViewById lookup: it casts the root to ImageView and exposes that one object both as the root
 * and as addImage.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ItemMinePictureAddBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView addImage;

  private ItemMinePictureAddBinding(@NonNull ImageView rootView, @NonNull ImageView addImage) {
    this.rootView = rootView;
    this.addImage = addImage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMinePictureAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMinePictureAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mine_picture_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMinePictureAddBinding bind(@NonNull View rootView) {
    // This check runs even though the parameter is annotated @NonNull. Without it, a null root
    // would pass both casts unchanged and be stored in the binding.
    if (rootView == null) {
      throw new NullPointerException(StringDecoder.decode("RF1YRGVRU0I="));
    }

    // addImage and rootView refer to the same object. A root that is not an ImageView throws
    // ClassCastException here.
    ImageView addImage = (ImageView) rootView;

    return new ItemMinePictureAddBinding((ImageView) rootView, addImage);
  }
}
