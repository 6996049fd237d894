/*
 * Binds the activity_cartoon_change_detail layout to two image views and two text views, which
 * bind looks up by id after inflate builds and optionally attaches the tree. Any child not found
 * stops binding and throws with that child's resource name; otherwise the root is exposed as a
 * ConstraintLayout.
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

public final class ActivityCartoonChangeDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as TextView, unlike ivBg and ivClose, so the view under this id must be a TextView or
   * the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final TextView ivSet;

  @NonNull
  public final TextView title;

  private ActivityCartoonChangeDetailBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView ivBg, @NonNull ImageView ivClose, @NonNull TextView ivSet,
      @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.ivSet = ivSet;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityCartoonChangeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCartoonChangeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.activity_cartoon_change_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCartoonChangeDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivSet;
      TextView ivSet = rootView.findViewById(id);
      if (ivSet == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout.
      return new ActivityCartoonChangeDetailBinding((ConstraintLayout) rootView, ivBg, ivClose,
          ivSet, title);
    }
    // getResourceName maps the id left by the failing step to its full name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}
