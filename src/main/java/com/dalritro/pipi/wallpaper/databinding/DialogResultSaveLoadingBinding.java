/*
 * Binds the save-progress dialog layout to two typed fields: an animation view and a progress
 * text. inflate creates the view tree and hands it to bind, which finds both children by id. bind
 * returns a binding only when both are found, and it casts the root to ConstraintLayout.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class DialogResultSaveLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView pb;

  @NonNull
  public final TextView tvProgress;

  private DialogResultSaveLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView pb, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.pb = pb;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogResultSaveLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is neither attached nor given layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogResultSaveLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation. The parent is only added to when
    // attachToParent is true, and in that case it must not be null.
    android.view.View root = inflater.inflate(R.layout.dialog_result_save_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogResultSaveLoadingBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so after a break it identifies the first child that could
    // not be found. If pb is missing, tvProgress is never searched.
    missingId: {
      id = R.id.pb;
      LottieAnimationView pb = (LottieAnimationView) rootView.findViewById(id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = (TextView) rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      return new DialogResultSaveLoadingBinding((ConstraintLayout) rootView, pb, tvProgress);
    }
    // Only a failed lookup reaches here. The exception message ends with that id's resource name,
    // so a missing pb is reported by its own name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
