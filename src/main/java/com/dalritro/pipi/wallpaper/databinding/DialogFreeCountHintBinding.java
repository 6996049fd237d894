/*
 * Binds a reward hint dialog layout: a confirm container, a close icon, a label container, and a
 * reward image with title and detail texts, under a ConstraintLayout root. inflate creates the
 * view tree and passes it to bind. bind resolves six children and throws on the first missing one,
 * otherwise returning the populated binding.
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

import com.norvetra.shoot.R;

import unnamed.StringDecoder;

public final class DialogFreeCountHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ConstraintLayout, so the view with this id must be one, or the lookup in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout confirmLayout;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ConstraintLayout labelLayout;

  @NonNull
  public final TextView rewardDetailText;

  @NonNull
  public final ImageView rewardImage;

  @NonNull
  public final TextView rewardTitleText;

  private DialogFreeCountHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout confirmLayout, @NonNull ImageView closeImage,
      @NonNull ConstraintLayout labelLayout, @NonNull TextView rewardDetailText,
      @NonNull ImageView rewardImage, @NonNull TextView rewardTitleText) {
    this.rootView = rootView;
    this.confirmLayout = confirmLayout;
    this.closeImage = closeImage;
    this.labelLayout = labelLayout;
    this.rewardDetailText = rewardDetailText;
    this.rewardImage = rewardImage;
    this.rewardTitleText = rewardTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFreeCountHintBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the view comes back detached, without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFreeCountHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation, so the parent only supplies layout params. The real add
    // happens below, and only when attachToParent is true; a null parent there throws a
    // NullPointerException.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.dialog_free_count_hint, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFreeCountHintBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so that a break leaves the missing view's id behind. For
    // example, with confirm and imgClose present but label absent, id is label's id and the three
    // reward lookups never run.
    missingId: {
      id = R.id.confirm;
      ConstraintLayout confirmLayout = rootView.findViewById(R.id.confirm);
      if (confirmLayout == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView closeImage = rootView.findViewById(R.id.imgClose);
      if (closeImage == null) {
        break missingId;
      }

      // From here the ids come from the fully qualified R class rather than the imported one.
      // getResourceName still resolves either through the root's resources.
      id = com.dalritro.pipi.wallpaper.R.id.label;
      ConstraintLayout labelLayout = rootView.findViewById(com.dalritro.pipi.wallpaper.R.id.label);
      if (labelLayout == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.rewardDetail;
      TextView rewardDetailText = rootView.findViewById(com.dalritro.pipi.wallpaper.R.id.rewardDetail);
      if (rewardDetailText == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.rewardImage;
      ImageView rewardImage = rootView.findViewById(com.dalritro.pipi.wallpaper.R.id.rewardImage);
      if (rewardImage == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.rewardTitle;
      TextView rewardTitleText = rootView.findViewById(com.dalritro.pipi.wallpaper.R.id.rewardTitle);
      if (rewardTitleText == null) {
        break missingId;
      }

      // Casting the root requires the layout's top view to be a ConstraintLayout; anything else
      // throws ClassCastException.
      return new DialogFreeCountHintBinding((ConstraintLayout) rootView, confirmLayout, closeImage,
          labelLayout, rewardDetailText, rewardImage, rewardTitleText);
    }
    // Only reached after a null lookup. The missing id's resource name follows the decoded prefix
    // in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
