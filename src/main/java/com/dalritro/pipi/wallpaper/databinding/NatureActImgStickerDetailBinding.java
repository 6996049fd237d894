/*
 * Binds the nature_act_img_sticker_detail view tree, a ConstraintLayout root, to the eight views
 * of the sticker editing screen. These are an options panel, a background frame and a sticker
 * frame, back and background images, an ImageMattingView, a RecyclerView and a confirm label.
 * inflate creates the tree and passes the root to bind. bind searches for the views in field order
 * and builds the immutable holder only when all eight are found. Otherwise it throws a
 * NullPointerException naming the first id not found, so a broken layout fails at bind time
 * instead of at a later use of the field.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brimelor.base.view.stickerview.ImageMattingView;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class NatureActImgStickerDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout optionsLayout;

  @NonNull
  public final FrameLayout backgroundLayout;

  @NonNull
  public final FrameLayout stickerRootLayout;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageMattingView mattingView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView confirmText;

  private NatureActImgStickerDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout optionsLayout, @NonNull FrameLayout backgroundLayout,
      @NonNull FrameLayout stickerRootLayout, @NonNull ImageView backImage,
      @NonNull ImageView bgImage, @NonNull ImageMattingView mattingView,
      @NonNull RecyclerView listView, @NonNull TextView confirmText) {
    this.rootView = rootView;
    this.optionsLayout = optionsLayout;
    this.backgroundLayout = backgroundLayout;
    this.stickerRootLayout = stickerRootLayout;
    this.backImage = backImage;
    this.bgImage = bgImage;
    this.mattingView = mattingView;
    this.listView = listView;
    this.confirmText = confirmText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NatureActImgStickerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout params, so the caller attaches it, for
    // example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NatureActImgStickerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return the layout's root, not the parent.
    // That lets bind cast it, while the parent still supplies layout params; manual attaching
    // follows. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.nature_act_img_sticker_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NatureActImgStickerDetailBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id set.
    int id;
    missingId: {
      // clOptions is resolved through the app's R class, while the remaining seven ids use
      // com.norvetra.shoot.R. Each value must match an id inside the inflated tree.
      id = R.id.clOptions;
      ConstraintLayout optionsLayout = (ConstraintLayout) rootView.findViewById(id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.flBackground;
      FrameLayout backgroundLayout = (FrameLayout) rootView.findViewById(id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.flStickerRoot;
      FrameLayout stickerRootLayout = (FrameLayout) rootView.findViewById(id);
      if (stickerRootLayout == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.imgBack;
      ImageView backImage = (ImageView) rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.imgBgView;
      ImageView bgImage = (ImageView) rootView.findViewById(id);
      if (bgImage == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.imgMattingView;
      // A view found under imgMattingView that is not an ImageMattingView throws
      // ClassCastException here instead of the missing-view NullPointerException.
      ImageMattingView mattingView = (ImageMattingView) rootView.findViewById(id);
      if (mattingView == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.rcvList;
      RecyclerView listView = (RecyclerView) rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tvConfirm;
      TextView confirmText = (TextView) rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      // Only reached once all eight lookups are non-null. The root must be a ConstraintLayout for
      // this cast to succeed.
      return new NatureActImgStickerDetailBinding((ConstraintLayout) rootView, optionsLayout,
          backgroundLayout, stickerRootLayout, backImage, bgImage, mattingView, listView,
          confirmText);
    }
    // The id still holds the value of the lookup that failed. For example, if rcvList is absent,
    // the message ends with that list's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
