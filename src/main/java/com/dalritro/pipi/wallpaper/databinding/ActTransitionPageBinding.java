/*
 * Binds the act_transition_page layout to typed fields. inflate builds the view tree, optionally
 * adds it to a parent, and hands the root to bind, which looks up nine child views by id. Every
 * lookup must succeed or no binding is made: the first missing id ends the bind with an exception
 * naming that resource. The root itself is exposed as a ConstraintLayout through getRoot.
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
import com.norvetra.shoot.R;

import unnamed.StringDecoder;

public final class ActTransitionPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout clContinue;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final LottieAnimationView lottieTransitionBg;

  @NonNull
  public final TextView tvCountTime;

  @NonNull
  public final TextView tvPlayAd;

  @NonNull
  public final View v1;

  @NonNull
  public final View v3;

  @NonNull
  public final View v4;

  private ActTransitionPageBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout clContinue, @NonNull ImageView img1, @NonNull ImageView img2,
      @NonNull LottieAnimationView lottieTransitionBg, @NonNull TextView tvCountTime,
      @NonNull TextView tvPlayAd, @NonNull View v1, @NonNull View v3, @NonNull View v4) {
    this.rootLayout = rootLayout;
    this.clContinue = clContinue;
    this.img1 = img1;
    this.img2 = img2;
    this.lottieTransitionBg = lottieTransitionBg;
    this.tvCountTime = tvCountTime;
    this.tvPlayAd = tvPlayAd;
    this.v1 = v1;
    this.v3 = v3;
    this.v4 = v4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActTransitionPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActTransitionPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params without adding the
    // view; the explicit addView below does the attaching, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.act_transition_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActTransitionPageBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the resource
    // id of the lookup that failed.
    int id;
    // Lookups run in a fixed order and each one breaks out on null, so the constructor is reached
    // only when all nine views were found.
    missingId: {
      id = R.id.clContinue;
      ConstraintLayout clContinue = rootView.findViewById(id);
      if (clContinue == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.img1;
      ImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.img2;
      ImageView img2 = rootView.findViewById(id);
      if (img2 == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.lottieTransitionBg;
      LottieAnimationView lottieTransitionBg = rootView.findViewById(id);
      if (lottieTransitionBg == null) {
        break missingId;
      }

      id = R.id.tvCountTime;
      TextView tvCountTime = rootView.findViewById(id);
      if (tvCountTime == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.tvPlayAd;
      TextView tvPlayAd = rootView.findViewById(id);
      if (tvPlayAd == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.v1;
      View v1 = rootView.findViewById(id);
      if (v1 == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.v3;
      View v3 = rootView.findViewById(id);
      if (v3 == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.v4;
      View v4 = rootView.findViewById(id);
      if (v4 == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type ends
      // in a ClassCastException here rather than in the missing-view exception below.
      return new ActTransitionPageBinding((ConstraintLayout) rootView, clContinue, img1, img2,
          lottieTransitionBg, tvCountTime, tvPlayAd, v1, v3, v4);
    }
    // Only the first missing view is reported: getResourceName turns the numeric id into its
    // package:type/name string, which is appended to the prefix from StringDecoder.decode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}
