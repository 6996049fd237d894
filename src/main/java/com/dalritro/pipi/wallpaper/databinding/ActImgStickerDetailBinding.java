/*
 * Binds the image-sticker detail screen and exposes nine typed children: an options container, two
 * FrameLayouts, a back image, an ImageMattingView, a MinAbleTabLayout, two TextViews and a
 * ViewPager2. Layout inflation uses the wallpaper package's R class. clOptions is looked up
 * through that class, and the remaining eight ids come from com.norvetra.shoot.R. bind finds every
 * child before calling the private constructor, so a returned binding never has a null field. The
 * first absent child aborts binding with an exception carrying its resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.brimelor.base.view.stickerview.ImageMattingView;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout;

import unnamed.StringDecoder;

public final class ActImgStickerDetailBinding implements ViewBinding {
  /**
   * Private root, reachable only through getRoot. It is the same view that bind was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clOptions;

  @NonNull
  public final FrameLayout flBackground;

  /**
   * A FrameLayout found by id. Its children are left to the caller, since binding only locates it.
   */
  @NonNull
  public final FrameLayout flStickerRoot;

  @NonNull
  public final ImageView imgBack;

  /**
   * Custom view from the brimelor base library, typed here so callers can use its own methods
   * without a cast.
   */
  @NonNull
  public final ImageMattingView imgMattingView;

  /**
   * A MinAbleTabLayout from the app's home package, held with its exact type.
   */
  @NonNull
  public final MinAbleTabLayout tbCategory;

  @NonNull
  public final TextView tvAddImage;

  @NonNull
  public final TextView tvConfirm;

  /**
   * A ViewPager2. Its adapter and pages are set up outside this class.
   */
  @NonNull
  public final ViewPager2 vpImage;

  private ActImgStickerDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOptions, @NonNull FrameLayout flBackground,
      @NonNull FrameLayout flStickerRoot, @NonNull ImageView imgBack,
      @NonNull ImageMattingView imgMattingView, @NonNull MinAbleTabLayout tbCategory,
      @NonNull TextView tvAddImage, @NonNull TextView tvConfirm, @NonNull ViewPager2 vpImage) {
    this.rootView = rootView;
    this.clOptions = clOptions;
    this.flBackground = flBackground;
    this.flStickerRoot = flStickerRoot;
    this.imgBack = imgBack;
    this.imgMattingView = imgMattingView;
    this.tbCategory = tbCategory;
    this.tvAddImage = tvAddImage;
    this.tvConfirm = tvConfirm;
    this.vpImage = vpImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActImgStickerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the tree detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActImgStickerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false. Attachment, if requested, happens through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.act_img_sticker_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActImgStickerDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // id is overwritten before each of the nine lookups. After a break it names the lookup that
      // returned null, and later ids are never checked.
      id = R.id.clOptions;
      ConstraintLayout clOptions = rootView.findViewById(id);
      if (clOptions == null) {
        break missingId;
      }

      // This and the following ids are read from com.norvetra.shoot.R, while clOptions used the
      // imported wallpaper R.
      id = com.norvetra.shoot.R.id.flBackground;
      FrameLayout flBackground = rootView.findViewById(id);
      if (flBackground == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.flStickerRoot;
      FrameLayout flStickerRoot = rootView.findViewById(id);
      if (flStickerRoot == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.imgMattingView;
      ImageMattingView imgMattingView = rootView.findViewById(id);
      if (imgMattingView == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tbCategory;
      MinAbleTabLayout tbCategory = rootView.findViewById(id);
      if (tbCategory == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tvAddImage;
      TextView tvAddImage = rootView.findViewById(id);
      if (tvAddImage == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tvConfirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.vpImage;
      ViewPager2 vpImage = rootView.findViewById(id);
      if (vpImage == null) {
        break missingId;
      }

      // All nine lookups succeeded. The root cast still throws ClassCastException if the view
      // passed to bind is not a ConstraintLayout.
      return new ActImgStickerDetailBinding((ConstraintLayout) rootView, clOptions, flBackground,
          flStickerRoot, imgBack, imgMattingView, tbCategory, tvAddImage, tvConfirm, vpImage);
    }
    // Only reached after a break. For example, if tbCategory is missing, the first five lookups
    // pass, the sixth breaks, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
