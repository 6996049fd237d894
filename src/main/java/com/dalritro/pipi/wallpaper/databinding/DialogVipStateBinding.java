/*
 * Gives typed, final access to the six views of the dialog_vip_state layout: a constraint layout,
 * a cover frame, two images, a video player view and a date text view. inflate builds the layout
 * detached, attaches it by hand when asked and passes it to bind. bind finds each child in a fixed
 * order and throws, naming the first missing id. The root is cast to ConstraintLayout, so the
 * layout must have one as its top element.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class DialogVipStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout noVipLayout;

  @NonNull
  public final FrameLayout coverLayout;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView vipTextImage;

  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final TextView vipDateText;

  /**
   * Called only from bind, once all six views have been found.
   */
  private DialogVipStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout noVipLayout, @NonNull FrameLayout coverLayout,
      @NonNull ImageView backImage, @NonNull ImageView vipTextImage,
      @NonNull StyledPlayerView playerView, @NonNull TextView vipDateText) {
    this.rootView = rootView;
    this.noVipLayout = noVipLayout;
    this.coverLayout = coverLayout;
    this.backImage = backImage;
    this.vipTextImage = vipTextImage;
    this.playerView = playerView;
    this.vipDateText = vipDateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only provides layout params, and the result is the new root.
    View root = inflater.inflate(R.layout.dialog_vip_state, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipStateBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, naming its resource.
    int id;
    // id tracks the view currently being looked up. If playerView is missing, id is left at that
    // view's id and tvVipDate is never checked.
    missingId: {
      id = R.id.clNoVipStateRootView;
      ConstraintLayout noVipLayout = rootView.findViewById(id);
      if (noVipLayout == null) {
        break missingId;
      }

      // flCover, imgBack, playerView and tvVipDate are read from the fully qualified R class; the
      // imported R here is the wallpaper package's.
      id = com.norvetra.shoot.R.id.flCover;
      FrameLayout coverLayout = rootView.findViewById(id);
      if (coverLayout == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.imgBack;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.imgVipText1;
      ImageView vipTextImage = rootView.findViewById(id);
      if (vipTextImage == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.playerView;
      StyledPlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tvVipDate;
      TextView vipDateText = rootView.findViewById(id);
      if (vipDateText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogVipStateBinding((ConstraintLayout) rootView, noVipLayout, coverLayout,
          backImage, vipTextImage, playerView, vipDateText);
    }
    String missingId = StringDecoder.decode("");
    // Reached only after a break; the message appends the full resource name of the missing id.
    throw new NullPointerException(missingId.concat(rootView.getResources().getResourceName(id)));
  }
}
