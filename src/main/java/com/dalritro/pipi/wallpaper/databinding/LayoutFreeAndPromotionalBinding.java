/*
 * Holds direct references to the close icon, the text and the video image in one inflated layout,
 * so callers reach them without repeated lookups. The constructor is private, so instances come
 * only from inflate, which builds the view tree from the layout resource and passes it to bind, or
 * from bind on a tree that already exists. bind stops with a NullPointerException that names the
 * first required child it cannot find.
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

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class LayoutFreeAndPromotionalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView freeRewardsClose;

  @NonNull
  public final TextView freeRewardsText;

  @NonNull
  public final ImageView videoImageView;

  private LayoutFreeAndPromotionalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView freeRewardsClose, @NonNull TextView freeRewardsText,
      @NonNull ImageView videoImageView) {
    this.rootView = rootView;
    this.freeRewardsClose = freeRewardsClose;
    this.freeRewardsText = freeRewardsText;
    this.videoImageView = videoImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFreeAndPromotionalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFreeAndPromotionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout parameters, and the
    // inflated view itself is returned. Attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_free_and_promotional, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFreeAndPromotionalBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the identifier that was not
    // found. For example, if freeRewardsText is absent, the message below ends with that
    // resource's name.
    missingId: {
      id = R.id.freeRewardsClose;
      ImageView freeRewardsClose = rootView.findViewById(id);
      if (freeRewardsClose == null) {
        break missingId;
      }

      id = R.id.freeRewardsText;
      TextView freeRewardsText = rootView.findViewById(id);
      if (freeRewardsText == null) {
        break missingId;
      }

      id = R.id.videoImageView;
      ImageView videoImageView = rootView.findViewById(id);
      if (videoImageView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails this cast with a
      // ClassCastException.
      return new LayoutFreeAndPromotionalBinding((ConstraintLayout) rootView, freeRewardsClose,
          freeRewardsText, videoImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
