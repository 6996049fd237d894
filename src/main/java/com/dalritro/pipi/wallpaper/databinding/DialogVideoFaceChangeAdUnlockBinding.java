/*
 * Gives typed, final access to the views of the dialog_video_face_change_ad_unlock layout: two
 * constraint layouts, three images, an animation view and three text views. Callers either use
 * inflate, which attaches the root to a parent by hand when asked and then calls bind, or call
 * bind directly on a root built elsewhere. bind checks the nine children in a fixed order and
 * returns the binding only when all of them are present; otherwise it throws, naming the first id
 * it could not find. The ids come from two R classes, so each view must exist under the class it
 * is read from.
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

public final class DialogVideoFaceChangeAdUnlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout effectLayout;

  @NonNull
  public final ConstraintLayout playAdLayout;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final LottieAnimationView previewLottieView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView playAdText;

  @NonNull
  public final TextView timeInfoText;

  /**
   * Only bind calls this, after confirming that every view exists, so each field holds a real
   * view.
   */
  private DialogVideoFaceChangeAdUnlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout effectLayout, @NonNull ConstraintLayout playAdLayout,
      @NonNull ImageView firstImage, @NonNull ImageView previewImage, @NonNull ImageView closeImage,
      @NonNull LottieAnimationView previewLottieView, @NonNull TextView firstText,
      @NonNull TextView playAdText, @NonNull TextView timeInfoText) {
    this.rootView = rootView;
    this.effectLayout = effectLayout;
    this.playAdLayout = playAdLayout;
    this.firstImage = firstImage;
    this.previewImage = previewImage;
    this.closeImage = closeImage;
    this.previewLottieView = previewLottieView;
    this.firstText = firstText;
    this.playAdText = playAdText;
    this.timeInfoText = timeInfoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoFaceChangeAdUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoFaceChangeAdUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation, so inflate returns the new view and not the
    // parent.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.dialog_video_face_change_ad_unlock, parent, false);
    if (attachToParent) {
      // A true attachToParent combined with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoFaceChangeAdUnlockBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, naming its resource.
    int id;
    // Lookups stop at the first missing view. If clPlayAd is absent, id stays R.id.clPlayAd, and
    // img1 and every view after it are never searched.
    missingId: {
      id = R.id.clEffect;
      ConstraintLayout effectLayout = rootView.findViewById(id);
      if (effectLayout == null) {
        break missingId;
      }

      id = R.id.clPlayAd;
      ConstraintLayout playAdLayout = rootView.findViewById(id);
      if (playAdLayout == null) {
        break missingId;
      }

      // img1, ltViewPreView, tv1 and tvPlayAd are read from the wallpaper package's R class; the
      // other ids use the imported R.
      id = com.dalritro.pipi.wallpaper.R.id.img1;
      ImageView firstImage = rootView.findViewById(id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.imgPreView;
      ImageView previewImage = rootView.findViewById(id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.ltViewPreView;
      LottieAnimationView previewLottieView = rootView.findViewById(id);
      if (previewLottieView == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.tv1;
      TextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.tvPlayAd;
      TextView playAdText = rootView.findViewById(id);
      if (playAdText == null) {
        break missingId;
      }

      id = R.id.tvTimeInfo;
      TextView timeInfoText = rootView.findViewById(id);
      if (timeInfoText == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException unless the layout's top element is a
      // ConstraintLayout.
      return new DialogVideoFaceChangeAdUnlockBinding((ConstraintLayout) rootView, effectLayout,
          playAdLayout, firstImage, previewImage, closeImage, previewLottieView, firstText,
          playAdText, timeInfoText);
    }
    String missingId = StringDecoder.decode("");
    // The thrown message ends with the full resource name of the missing id, as returned by
    // getResourceName.
    throw new NullPointerException(missingId.concat(rootView.getResources().getResourceName(id)));
  }
}
