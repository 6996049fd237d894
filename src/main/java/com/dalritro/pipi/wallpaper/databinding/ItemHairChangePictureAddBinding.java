/*
 * Binds a layout made of a single ImageView, so the root and pictureView fields refer to the same
 * object and no id lookup is needed.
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

public final class ItemHairChangePictureAddBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView pictureView;

  private ItemHairChangePictureAddBinding(@NonNull ImageView rootView,
      @NonNull ImageView pictureView) {
    this.rootView = rootView;
    this.pictureView = pictureView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHairChangePictureAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the item without a parent; the returned root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHairChangePictureAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the ImageView itself; attaching is done below and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_hair_change_picture_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHairChangePictureAddBinding bind(@NonNull View rootView) {
    // With no findViewById call, a null root is caught here instead, and the message has no id to
    // name.
    if (rootView == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    // The root is the picture view; a root that is not an ImageView throws ClassCastException
    // here.
    ImageView pictureView = (ImageView) rootView;

    return new ItemHairChangePictureAddBinding((ImageView) rootView, pictureView);
  }
}
