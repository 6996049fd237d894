/*
 * Binds the root of the dialog_guide_grant_vip layout and five children, cdShow, cl1, imgClose,
 * imgShow and tvGrant, into final fields that never change after construction. Both inflate
 * overloads build the tree and pass its root to bind. bind looks the children up in that order,
 * and only when all five exist does it return a binding. Otherwise it throws a
 * NullPointerException naming the first missing one.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class DialogGuideGrantVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cdShow;

  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgShow;

  @NonNull
  public final TextView tvGrant;

  /**
   * Private, so only bind creates instances, and only with views found under the same root.
   */
  private DialogGuideGrantVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cdShow, @NonNull ConstraintLayout cl1, @NonNull ImageView imgClose,
      @NonNull ImageView imgShow, @NonNull TextView tvGrant) {
    this.rootView = rootView;
    this.cdShow = cdShow;
    this.cl1 = cl1;
    this.imgClose = imgClose;
    this.imgShow = imgShow;
    this.tvGrant = tvGrant;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static DialogGuideGrantVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so nothing is attached and the root gets no parent-based
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideGrantVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the root view, not parent, is what reaches bind. When
    // attachToParent is true, parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_guide_grant_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuideGrantVipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Each break leaves id set to the view not found, so the error names that view.
    missingId: {
      id = R.id.cdShow;
      // The found view must be a CardView or a subclass of it, or findViewById's generic cast
      // throws ClassCastException.
      CardView cdShow = rootView.findViewById(id);
      if (cdShow == null) {
        break missingId;
      }

      id = R.id.cl1;
      ConstraintLayout cl1 = rootView.findViewById(id);
      if (cl1 == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.imgClose;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.imgShow;
      ImageView imgShow = rootView.findViewById(id);
      if (imgShow == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tvGrant;
      TextView tvGrant = rootView.findViewById(id);
      if (tvGrant == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogGuideGrantVipBinding((ConstraintLayout) rootView, cdShow, cl1, imgClose,
          imgShow, tvGrant);
    }
    // Reached only after a break. Any views after the missing one are never looked up, so the
    // message lists just one name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}
