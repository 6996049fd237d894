/*
 * Binds a guide overlay layout: a finger image, a text view and a separate view found by id, all
 * under a ConstraintLayout root. inflate builds the tree and calls bind. bind looks up the three
 * children in order and throws a NullPointerException naming the first one that is missing.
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

public final class DialogEffectsGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fingerImage;

  @NonNull
  public final TextView setText;

  /**
   * Found by id like the other children. Because findViewById also checks the view it is called
   * on, this is the root itself if the root carries that id.
   */
  @NonNull
  public final View rootOverlay;

  private DialogEffectsGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fingerImage, @NonNull TextView setText, @NonNull View rootOverlay) {
    this.rootView = rootView;
    this.fingerImage = fingerImage;
    this.setText = setText;
    this.rootOverlay = rootOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEffectsGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEffectsGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachment happens below when requested, and
    // needs a non-null parent.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.dialog_effects_guide, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEffectsGuideBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is imgFinger, tvSet, vRoot. id holds whichever one failed, so if tvSet is
    // missing, vRoot is never searched and the message names tvSet.
    missingId: {
      id = R.id.imgFinger;
      ImageView fingerImage = rootView.findViewById(R.id.imgFinger);
      if (fingerImage == null) {
        break missingId;
      }

      id = R.id.tvSet;
      TextView setText = rootView.findViewById(R.id.tvSet);
      if (setText == null) {
        break missingId;
      }

      id = R.id.vRoot;
      View rootOverlay = rootView.findViewById(R.id.vRoot);
      if (rootOverlay == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new DialogEffectsGuideBinding((ConstraintLayout) rootView, fingerImage, setText,
          rootOverlay);
    }
    // Only reached through a break. The resource name of the failed id is appended to the decoded
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
