/*
 * Holds the two child views of the item_dual_face_detail layout, an ImageView and a TextView, next
 * to its ConstraintLayout root. inflate creates the tree and calls bind, which looks up iv_img and
 * then tv_btn_set and throws if either is absent.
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

public final class ItemDualFaceDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView setButtonText;

  /**
   * Private, so instances come only from bind, after both views were found.
   */
  private ItemDualFaceDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView setButtonText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.setButtonText = setButtonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDualFaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDualFaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dual_face_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when the flag is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDualFaceDetailBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its resource name.
    int id;
    missingId: {
      // If iv_img is missing, tv_btn_set is never looked up and the message names iv_img.
      id = R.id.iv_img;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tv_btn_set;
      TextView setButtonText = (TextView) rootView.findViewById(id);
      if (setButtonText == null) {
        break missingId;
      }

      return new ItemDualFaceDetailBinding((ConstraintLayout) rootView, imageView, setButtonText);
    }
    // id is either iv_img or tv_btn_set here, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(unnamed.StringDecoder.decode(""
        ).concat(missingId));
  }
}
