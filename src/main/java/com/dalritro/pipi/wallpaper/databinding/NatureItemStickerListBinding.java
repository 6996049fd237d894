/*
 * Maps a sticker list item onto typed fields: the root ConstraintLayout, an ImageView for the
 * sticker and a RelativeLayout. Construction always goes from inflate to bind to the private
 * constructor. bind is the only place that checks the children exist, and the first missing one
 * ends the lookup with a NullPointerException naming its id.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class NatureItemStickerListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView imgSticker;

  @NonNull
  public final RelativeLayout stickerRoot;

  private NatureItemStickerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgSticker, @NonNull RelativeLayout stickerRoot) {
    this.rootLayout = rootView;
    this.imgSticker = imgSticker;
    this.stickerRoot = stickerRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static NatureItemStickerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NatureItemStickerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nature_item_sticker_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NatureItemStickerListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.norvetra.shoot.R.id.imgSticker;
      ImageView imgSticker = (ImageView) rootView.findViewById(id);
      if (imgSticker == null) {
        break missingId;
      }

      // The RelativeLayout is looked up by the id named root but is exposed as the field
      // stickerRoot, so the field name and the layout id differ.
      id = com.kwad.sdk.R.id.root;
      RelativeLayout stickerRoot = (RelativeLayout) rootView.findViewById(id);
      if (stickerRoot == null) {
        break missingId;
      }

      return new NatureItemStickerListBinding((ConstraintLayout) rootView, imgSticker, stickerRoot);
    }
    // Reached only through a break. getResourceName turns the numeric id left in id into its
    // package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
