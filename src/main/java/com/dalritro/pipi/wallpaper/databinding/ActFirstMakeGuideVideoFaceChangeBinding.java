/*
 * Binds the first-run face-change guide layout, giving typed access to two images, a
 * RelativeLayout, an ExoPlayer StyledPlayerView and a TextView under a ConstraintLayout root. The
 * layout and img1's id come from the wallpaper package's R class, and the other four ids come from
 * com.norvetra.shoot.R. bind checks each view in turn before the private constructor stores them.
 * A missing view produces an exception naming it instead of a partly filled binding.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ActFirstMakeGuideVideoFaceChangeBinding implements ViewBinding {
  /**
   * Root of the inflated guide screen, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView imgFinger;

  @NonNull
  public final RelativeLayout rlBack;

  /**
   * A StyledPlayerView, the ExoPlayer UI widget. Binding only locates it, and attaching a player
   * is left to the caller.
   */
  @NonNull
  public final StyledPlayerView surfaceView;

  @NonNull
  public final TextView tvMake;

  private ActFirstMakeGuideVideoFaceChangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView img1, @NonNull ImageView imgFinger, @NonNull RelativeLayout rlBack,
      @NonNull StyledPlayerView surfaceView, @NonNull TextView tvMake) {
    this.rootView = rootView;
    this.img1 = img1;
    this.imgFinger = imgFinger;
    this.rlBack = rlBack;
    this.surfaceView = surfaceView;
    this.tvMake = tvMake;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActFirstMakeGuideVideoFaceChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActFirstMakeGuideVideoFaceChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing. When attachToParent is true, the addView call that follows
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.act_first_make_guide_video_face_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActFirstMakeGuideVideoFaceChangeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // id is set before every lookup, so whichever lookup fails leaves its id in place for the
      // error message after the block.
      id = R.id.img1;
      ImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      // From this lookup on, ids come from com.norvetra.shoot.R rather than the imported wallpaper
      // R used for img1.
      id = com.norvetra.shoot.R.id.imgFinger;
      ImageView imgFinger = rootView.findViewById(id);
      if (imgFinger == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.rlBack;
      RelativeLayout rlBack = rootView.findViewById(id);
      if (rlBack == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.surfaceView;
      StyledPlayerView surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tvMake;
      TextView tvMake = rootView.findViewById(id);
      if (tvMake == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout. Another root type throws
      // ClassCastException even though every child was found.
      return new ActFirstMakeGuideVideoFaceChangeBinding((ConstraintLayout) rootView, img1,
          imgFinger, rlBack, surfaceView, tvMake);
    }
    // Reached only when a lookup returned null. For example, with surfaceView absent, the fourth
    // step breaks and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
