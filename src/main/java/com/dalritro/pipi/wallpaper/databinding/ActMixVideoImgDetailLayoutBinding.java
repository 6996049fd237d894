/*
 * Binds the act_mix_video_img_detail_layout view tree to typed fields: inflate builds the tree and
 * passes its root to bind, which finds a close image, a Lottie animation, the RelativeLayout
 * around it and a RecyclerView. bind can also wrap a tree inflated elsewhere. If any of the four
 * views is absent, no binding is built and a NullPointerException naming the missing id is thrown.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ActMixVideoImgDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final RelativeLayout lottieAnimContainer;

  @NonNull
  public final RecyclerView detailList;

  private ActMixVideoImgDetailLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeImage, @NonNull LottieAnimationView lottieAnimation,
      @NonNull RelativeLayout lottieAnimContainer, @NonNull RecyclerView detailList) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.lottieAnimation = lottieAnimation;
    this.lottieAnimContainer = lottieAnimContainer;
    this.detailList = detailList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActMixVideoImgDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMixVideoImgDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root instead of the parent, so bind
    // receives the right view; the parent only supplies layout params. A true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.act_mix_video_img_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActMixVideoImgDetailLayoutBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id set.
    int id;
    // Lookups run in field order, so if both ivClose and lav are missing, the error names ivClose.
    missingId: {
      id = com.norvetra.shoot.R.id.ivClose;
      ImageView closeImage = (ImageView) rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.lav;
      LottieAnimationView lottieAnimation = (LottieAnimationView) rootView.findViewById(id);
      if (lottieAnimation == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.lottieAnim;
      RelativeLayout lottieAnimContainer = (RelativeLayout) rootView.findViewById(id);
      if (lottieAnimContainer == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.rvDetail;
      RecyclerView detailList = (RecyclerView) rootView.findViewById(id);
      if (detailList == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActMixVideoImgDetailLayoutBinding((ConstraintLayout) rootView, closeImage,
          lottieAnimation, lottieAnimContainer, detailList);
    }
    // Converts the numeric id into its package:type/name form, so the exception message shows
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
