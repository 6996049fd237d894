/*
 * Binds the act_mix_video_img_result_layout view tree, rooted in a ConstraintLayout, to typed
 * fields. inflate builds the tree and bind fills the fields: a player container, a back image, a
 * zoomable TouchImageView, a StyledPlayerView and a save label. Every lookup must succeed before
 * the immutable binding exists. The first id found missing stops the lookup and becomes a
 * NullPointerException carrying that id's resource name.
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
import com.dalritro.pipi.wallpaper.functions.mix_video_img.view.TouchImageView;

import unnamed.StringDecoder;

public final class ActMixVideoImgResultLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout playViewContainer;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TouchImageView photoImage;

  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final TextView saveText;

  private ActMixVideoImgResultLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout playViewContainer, @NonNull ImageView backImage,
      @NonNull TouchImageView photoImage, @NonNull StyledPlayerView playerView,
      @NonNull TextView saveText) {
    this.rootView = rootView;
    this.playViewContainer = playViewContainer;
    this.backImage = backImage;
    this.photoImage = photoImage;
    this.playerView = playerView;
    this.saveText = saveText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActMixVideoImgResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMixVideoImgResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here, so the inflater returns the layout root rather than the parent.
    // Attaching by hand afterwards keeps that root for bind; a true flag with a null parent cannot
    // be attached.
    View root = inflater.inflate(R.layout.act_mix_video_img_result_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActMixVideoImgResultLayoutBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id set.
    int id;
    missingId: {
      // The ids come from com.norvetra.shoot.R and are matched by value. Each one must equal the
      // id used in the inflated layout, or the lookup returns null.
      id = com.norvetra.shoot.R.id.clPlayView;
      ConstraintLayout playViewContainer = (ConstraintLayout) rootView.findViewById(id);
      if (playViewContainer == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.imgBack;
      ImageView backImage = (ImageView) rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.imgPhoto;
      // The view under imgPhoto must be a TouchImageView or a subclass of it; a plain ImageView
      // there throws ClassCastException rather than taking the missing-view path.
      TouchImageView photoImage = (TouchImageView) rootView.findViewById(id);
      if (photoImage == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.surfaceView;
      StyledPlayerView playerView = (StyledPlayerView) rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tvSave;
      TextView saveText = (TextView) rootView.findViewById(id);
      if (saveText == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views. The cast requires the root to
      // be a ConstraintLayout.
      return new ActMixVideoImgResultLayoutBinding((ConstraintLayout) rootView,
          playViewContainer, backImage, photoImage, playerView, saveText);
    }
    // Only a view that was not found reaches this point, and its resource name is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
