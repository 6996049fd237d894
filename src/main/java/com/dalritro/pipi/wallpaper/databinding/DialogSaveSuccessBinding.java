/*
 * Binds the save-success dialog layout to ten child views: containers, three image views, text
 * views and a plain divider view. inflate builds the tree and passes it to bind. bind finds each
 * child by id in declaration order and aborts at the first one missing, throwing with that view's
 * resource name. Every lookup must succeed and the root must be a ConstraintLayout before a
 * binding is returned. Callers either inflate a new tree or bind one they already hold, then read
 * children through the public fields and show the tree through getRoot.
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

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

/**
 * <p>
 * 保存壁纸成功
 * </p>
 */
public final class DialogSaveSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout clShare;

  /**
   * Declared as FrameLayout, so the view with this id in the layout must be a FrameLayout or a
   * subclass, or bind fails at the cast.
   */
  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final ImageView ivDyShared;

  @NonNull
  public final ImageView ivKsShared;

  @NonNull
  public final ImageView ivWxShared;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvKnow;

  @NonNull
  public final TextView tvShare;

  /**
   * Kept as a plain View, so the layout may use any view class for this id.
   */
  @NonNull
  public final View vLine;

  private DialogSaveSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cl1,
      @NonNull ConstraintLayout clShare, @NonNull FrameLayout flAd,
      @NonNull ImageView ivDyShared, @NonNull ImageView ivKsShared,
      @NonNull ImageView ivWxShared, @NonNull TextView tv1, @NonNull TextView tvKnow,
      @NonNull TextView tvShare, @NonNull View vLine) {
    this.rootView = rootView;
    this.cl1 = cl1;
    this.clShare = clShare;
    this.flAd = flAd;
    this.ivDyShared = ivDyShared;
    this.ivKsShared = ivKsShared;
    this.ivWxShared = ivWxShared;
    this.tv1 = tv1;
    this.tvKnow = tvKnow;
    this.tvShare = tvShare;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaveSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout parameters apply to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaveSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false during inflation, so the conditional addView is the only place the
    // root joins a parent. That parent must be non-null when attachToParent is true.
    android.view.View root = inflater.inflate(R.layout.dialog_save_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaveSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups run in sequence, and each one writes id first. A break therefore leaves id on
    // the failing view. For example, if cl1 through ivKsShared are found but ivWxShared is not, id
    // holds that image view's id and tv1 onward are never searched.
    missingId: {
      id = R.id.cl1;
      ConstraintLayout cl1 = (ConstraintLayout) rootView.findViewById(id);
      if (cl1 == null) {
        break missingId;
      }

      id = R.id.clShare;
      ConstraintLayout clShare = (ConstraintLayout) rootView.findViewById(id);
      if (clShare == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.flAd;
      FrameLayout flAd = (FrameLayout) rootView.findViewById(id);
      if (flAd == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.ivDyShared;
      ImageView ivDyShared = (ImageView) rootView.findViewById(id);
      if (ivDyShared == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.ivKsShared;
      ImageView ivKsShared = (ImageView) rootView.findViewById(id);
      if (ivKsShared == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.ivWxShared;
      ImageView ivWxShared = (ImageView) rootView.findViewById(id);
      if (ivWxShared == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = (TextView) rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tvKnow;
      TextView tvKnow = (TextView) rootView.findViewById(id);
      if (tvKnow == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = (TextView) rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.vLine;
      // No cast here, so this lookup can fail only when the id is absent, never because of the
      // view's type.
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only after all ten children are found. The root cast is the last check.
      return new DialogSaveSuccessBinding((ConstraintLayout) rootView, cl1, clShare, flAd,
          ivDyShared, ivKsShared, ivWxShared, tv1, tvKnow, tvShare, vLine);
    }
    // Error path for a missing child. The resource name of the last id tried is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
