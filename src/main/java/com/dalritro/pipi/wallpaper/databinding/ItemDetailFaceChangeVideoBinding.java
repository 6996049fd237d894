/*
 * Binds the item_detail_face_change_video layout, which pairs an ExoPlayer StyledPlayerView with a
 * cover ImageView, a ConstraintLayout container and a TextView. Both inflate methods produce the
 * view tree and send it through bind. bind looks up the four children by id and returns a binding
 * only when every one is present; otherwise it throws with the missing id's resource name.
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

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ItemDetailFaceChangeVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFloat;

  @NonNull
  public final ImageView coverImage;

  /**
   * The binding only stores this player view; it does not attach or release a player itself.
   */
  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final TextView setText;

  private ItemDetailFaceChangeVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFloat, @NonNull ImageView coverImage,
      @NonNull StyledPlayerView playerView, @NonNull TextView setText) {
    this.rootView = rootView;
    this.clFloat = clFloat;
    this.coverImage = coverImage;
    this.playerView = playerView;
    this.setText = setText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailFaceChangeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailFaceChangeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the new root, not parent, which
    // is the view bind needs.
    View root = inflater.inflate(R.layout.item_detail_face_change_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailFaceChangeVideoBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its resource name.
    int id;
    missingId: {
      id = R.id.clFloat;
      ConstraintLayout clFloat = (ConstraintLayout) rootView.findViewById(id);
      if (clFloat == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.imgCover;
      ImageView coverImage = (ImageView) rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      // The id is surfaceView, but the view found is cast to StyledPlayerView, so the layout must
      // declare that class under this id.
      id = com.norvetra.shoot.R.id.surfaceView;
      StyledPlayerView playerView = (StyledPlayerView) rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tvSet;
      TextView setText = (TextView) rootView.findViewById(id);
      if (setText == null) {
        break missingId;
      }

      // The arguments follow the constructor's order: root, container, cover, player, text.
      return new ItemDetailFaceChangeVideoBinding((ConstraintLayout) rootView, clFloat, coverImage,
          playerView, setText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(unnamed.StringDecoder.decode(""
        ).concat(missingId));
  }
}
