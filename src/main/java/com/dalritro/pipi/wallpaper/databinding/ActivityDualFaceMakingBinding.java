/*
 * Holds the five views of the activity_dual_face_making layout: a close button, an image, a Lottie
 * loading animation, a MakingProgressBar and a text view. inflate builds the layout and passes its
 * root to bind, and bind can also take a view already inflated from it. bind finds the views in
 * the order their fields are declared and throws a NullPointerException naming the first one it
 * cannot find. An instance is therefore only ever built with all five views present, and callers
 * can use the fields without null checks.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.detail.elment.MakingProgressBar;

import unnamed.StringDecoder;

public final class ActivityDualFaceMakingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBtnClose;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final LottieAnimationView laLoading;

  @NonNull
  public final MakingProgressBar pbMaking;

  @NonNull
  public final TextView tvMaking;

  private ActivityDualFaceMakingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBtnClose, @NonNull ImageView ivImg,
      @NonNull LottieAnimationView laLoading, @NonNull MakingProgressBar pbMaking,
      @NonNull TextView tvMaking) {
    this.rootView = rootView;
    this.ivBtnClose = ivBtnClose;
    this.ivImg = ivImg;
    this.laLoading = laLoading;
    this.pbMaking = pbMaking;
    this.tvMaking = tvMaking;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDualFaceMakingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and has no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDualFaceMakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand below, so
    // attachToParent true needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_dual_face_making, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDualFaceMakingBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.iv_btn_close;
      ImageView ivBtnClose = rootView.findViewById(id);
      if (ivBtnClose == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      // This id is camel case, unlike the snake case ids around it, so it must match the layout
      // exactly as written.
      id = R.id.laLoading;
      LottieAnimationView laLoading = rootView.findViewById(id);
      if (laLoading == null) {
        break missingId;
      }

      id = R.id.pb_making;
      MakingProgressBar pbMaking = rootView.findViewById(id);
      if (pbMaking == null) {
        break missingId;
      }

      id = R.id.tv_making;
      TextView tvMaking = rootView.findViewById(id);
      if (tvMaking == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null views.
      return new ActivityDualFaceMakingBinding((ConstraintLayout) rootView, ivBtnClose, ivImg,
          laLoading, pbMaking, tvMaking);
    }
    // id holds the last id tried, which is the missing one; for example, if only tv_making is
    // absent, the first four lookups pass and the message ends with the name of tv_making.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(""
        ).concat(missingId));
  }
}
