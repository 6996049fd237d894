/*
 * Holds the views of the activity_first_make layout, which are a StyledPlayerView and two text
 * views. The imported R is com.norvetra.shoot.R, so every view id comes from it, while the layout
 * itself is named through the fully qualified com.dalritro.pipi.wallpaper.R. inflate builds the
 * layout and passes its root to bind, and bind throws a NullPointerException naming the first view
 * it cannot find.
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

import com.norvetra.shoot.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import unnamed.StringDecoder;

public final class ActivityFirstMakeBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the given view to ConstraintLayout, so a root of another type
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final TextView tvMake;

  @NonNull
  public final TextView tvPass;

  private ActivityFirstMakeBinding(@NonNull ConstraintLayout rootView,
      @NonNull StyledPlayerView playerView, @NonNull TextView tvMake, @NonNull TextView tvPass) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.tvMake = tvMake;
    this.tvPass = tvPass;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirstMakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirstMakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below, so attachToParent true with
    // a null parent throws NullPointerException at addView.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.activity_first_make, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirstMakeBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // Views are checked in order: player, then tvMake, then tvPass.
      id = R.id.playerView;
      StyledPlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.tvMake;
      TextView tvMake = rootView.findViewById(id);
      if (tvMake == null) {
        break missingId;
      }

      id = R.id.tvPass;
      TextView tvPass = rootView.findViewById(id);
      if (tvPass == null) {
        break missingId;
      }

      // Reached only when all three views were found, so no field of the binding is null.
      return new ActivityFirstMakeBinding((ConstraintLayout) rootView, playerView, tvMake, tvPass);
    }
    // id is the last id tried, which is the one that failed; with only tvPass missing, the message
    // ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(""
        ).concat(missingId));
  }
}
