/*
 * Holds the five views of the activity_hair_change_detail layout: four image views and one
 * LottieAnimationView. The layout is named through com.dalritro.pipi.wallpaper.R, while every view
 * id comes from the imported com.norvetra.shoot.R. inflate builds the layout and hands its root to
 * bind, which can also take a view already inflated from that layout. bind finds the views in
 * field order and throws a NullPointerException naming the first missing one, so a binding is only
 * built with all five views present.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.norvetra.shoot.R;

import unnamed.StringDecoder;

public final class ActivityHairChangeDetailBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the given view to ConstraintLayout, so a root of another type
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivChangeGender;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as LottieAnimationView, not ImageView, so callers drive it through the Lottie API.
   */
  @NonNull
  public final LottieAnimationView ivImage;

  @NonNull
  public final ImageView ivSet;

  private ActivityHairChangeDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBg, @NonNull ImageView ivChangeGender, @NonNull ImageView ivClose,
      @NonNull LottieAnimationView ivImage, @NonNull ImageView ivSet) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivChangeGender = ivChangeGender;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.ivSet = ivSet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHairChangeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHairChangeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below, so attachToParent true with
    // a null parent throws NullPointerException at addView.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.activity_hair_change_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHairChangeDetailBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivChangeGender;
      ImageView ivChangeGender = rootView.findViewById(id);
      if (ivChangeGender == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivImage;
      // The view behind ivImage must be a LottieAnimationView or a subclass, or this assignment
      // throws ClassCastException.
      LottieAnimationView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivSet;
      ImageView ivSet = rootView.findViewById(id);
      if (ivSet == null) {
        break missingId;
      }

      // Reached only after all five lookups returned views.
      return new ActivityHairChangeDetailBinding((ConstraintLayout) rootView, ivBg, ivChangeGender,
          ivClose, ivImage, ivSet);
    }
    // id is the id that failed; if only ivSet is missing, the four earlier lookups pass and the
    // message ends with the name of ivSet.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(""
        ).concat(missingId));
  }
}
