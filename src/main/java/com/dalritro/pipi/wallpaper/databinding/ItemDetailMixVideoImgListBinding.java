/*
 * Binds the item_detail_mix_video_img_list layout, a list row rooted in a ConstraintLayout, to a
 * floating layout, a cover image, a StyledPlayerView and a set label. inflate creates the row and
 * hands the root to bind, which checks all four views before building the immutable holder. If a
 * view is missing, bind throws a NullPointerException that names it.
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

public final class ItemDetailMixVideoImgListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout floatLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final TextView setText;

  private ItemDetailMixVideoImgListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout floatLayout, @NonNull ImageView coverImage,
      @NonNull StyledPlayerView playerView, @NonNull TextView setText) {
    this.rootView = rootView;
    this.floatLayout = floatLayout;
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
  public static ItemDetailMixVideoImgListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row gets no layout params from a container, which a list row normally
    // needs before it is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailMixVideoImgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false while passing the parent gives the row the parent's layout
    // params but leaves it detached. A row adapter can rely on this by calling inflate with its
    // container and false.
    View root = inflater.inflate(R.layout.item_detail_mix_video_img_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailMixVideoImgListBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id set.
    int id;
    missingId: {
      // clFloat comes from the app's own R class, while the other ids come from
      // com.norvetra.shoot.R. Either way, the value must match the id in the inflated layout.
      id = R.id.clFloat;
      ConstraintLayout floatLayout = (ConstraintLayout) rootView.findViewById(id);
      if (floatLayout == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.imgCover;
      ImageView coverImage = (ImageView) rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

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

      // Built only after every lookup succeeds; a root other than a ConstraintLayout fails this
      // cast.
      return new ItemDetailMixVideoImgListBinding((ConstraintLayout) rootView, floatLayout,
          coverImage, playerView, setText);
    }
    // getResourceName turns the failed id into its package:type/name text for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
