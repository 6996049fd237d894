/*
 * Binds dialog_course_video, a close ImageView and a StyledPlayerView from ExoPlayer's UI library
 * inside a ConstraintLayout, to typed fields. inflate creates the tree without the inflater
 * attaching it, optionally adds it to a parent, then calls bind. bind checks imgClose before
 * playerView and throws a NullPointerException naming whichever is missing first.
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

import com.norvetra.shoot.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import unnamed.StringDecoder;

public final class DialogCourseVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgClose;

  /**
   * Only the view is held here; no player is created or assigned in this binding.
   */
  @NonNull
  public final StyledPlayerView playerView;

  private DialogCourseVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgClose,
      @NonNull StyledPlayerView playerView) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCourseVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCourseVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root for bind; the parent only supplies layout params.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.dialog_course_video, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCourseVideoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.imgClose;
      ImageView imgClose = (ImageView) rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.playerView;
      // The cast throws ClassCastException if the layout puts another view type under this id.
      StyledPlayerView playerView = (StyledPlayerView) rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      return new DialogCourseVideoBinding((ConstraintLayout) rootView, imgClose, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id is imgClose or playerView, whichever lookup returned null first.
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}
