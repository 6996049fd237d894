/*
 * Turns the pay-success dialog layout into one object with typed fields for its five child views.
 * inflate builds the view tree from the layout resource and always passes it to bind. bind
 * searches the tree for each child by id and builds the binding only when all five are present.
 * The root is cast to ConstraintLayout, so a layout with a different root type fails with a
 * ClassCastException. getRoot returns that same root, ready to be shown as dialog content.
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

/**
 * <p>
 * 支付成功
 * </p>
 */
public final class DialogPaySuccessfulBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvFinish;

  private DialogPaySuccessfulBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView img1,
      @NonNull ImageView imgClose, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tvFinish) {
    this.rootView = rootView;
    this.img1 = img1;
    this.imgClose = imgClose;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvFinish = tvFinish;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaySuccessfulBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaySuccessfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the view is added only by the explicit addView below. The
    // parent still supplies layout parameters. If attachToParent is true while parent is null,
    // addView throws.
    android.view.View root = inflater.inflate(R.layout.dialog_pay_successful, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaySuccessfulBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id set to the first view not
    // found and skips the remaining lookups. For example, if img1 and imgClose are found but tv1
    // is not, id still holds R.id.tv1 when the block exits.
    missingId: {
      id = R.id.img1;
      ImageView img1 = (ImageView) rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.imgClose;
      // A view that is found but has a different class fails at this cast with a
      // ClassCastException rather than at the null check.
      ImageView imgClose = (ImageView) rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = (TextView) rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = (TextView) rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tvFinish;
      TextView tvFinish = (TextView) rootView.findViewById(id);
      if (tvFinish == null) {
        break missingId;
      }

      return new DialogPaySuccessfulBinding((ConstraintLayout) rootView, img1, imgClose, tv1, tv2,
          tvFinish);
    }
    // Reached only through a break. The resource name of the missing id is appended to the
    // exception message, so the error names the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
