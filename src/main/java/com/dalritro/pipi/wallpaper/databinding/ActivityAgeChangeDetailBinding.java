/*
 * Binds the activity_age_change_detail layout, exposing a guideline and three image views as
 * fields after bind finds each one by id. inflate builds the tree, optionally attaches it, and
 * defers to bind; a missing child ends binding with an exception carrying that child's resource
 * name.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ActivityAgeChangeDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Bound from the id guideline1, so the field name does not match the layout id it comes from.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSet;

  private ActivityAgeChangeDetailBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull Guideline guideline, @NonNull ImageView ivBg, @NonNull ImageView ivClose,
      @NonNull ImageView ivSet) {
    this.rootLayout = rootLayout;
    this.guideline = guideline;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.ivSet = ivSet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityAgeChangeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgeChangeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching; the parent, if any, only supplies layout
    // params, and the addView below requires it when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_age_change_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgeChangeDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step sets id before its lookup, so a break leaves id pointing at the missing view for
      // the message below.
      id = R.id.guideline1;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.ivBg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.ivSet;
      ImageView ivSet = rootView.findViewById(id);
      if (ivSet == null) {
        break missingId;
      }

      return new ActivityAgeChangeDetailBinding((ConstraintLayout) rootView, guideline, ivBg,
          ivClose, ivSet);
    }
    // Only the first missing id in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}
