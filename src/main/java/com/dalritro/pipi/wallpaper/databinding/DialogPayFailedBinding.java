/*
 * Gives typed access to the dialog_pay_failed layout: a ConstraintLayout root with two ImageViews
 * and three TextViews. The inflate overloads produce the tree and pass it to bind, which resolves
 * img1, imgClose, tv1, tv2 and tvRetain in that order. The first missing view ends the lookups and
 * is named in the exception. A finished binding holds only final, non-null references.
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

public final class DialogPayFailedBinding implements ViewBinding {
  /**
   * Kept exactly as passed to bind; getRoot returns it.
   */
  private final @NonNull ConstraintLayout rootView;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvRetain;

  private DialogPayFailedBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView img1,
      @NonNull ImageView imgClose, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tvRetain) {
    this.rootView = rootView;
    this.img1 = img1;
    this.imgClose = imgClose;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvRetain = tvRetain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attaching is left to the addView below,
    // which fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_pay_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayFailedBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Each id is recorded before its lookup, so the failing id survives the break.
    missingId: {
      id = R.id.img1;
      ImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      // imgClose and tvRetain are looked up through com.norvetra.shoot.R, and the rest through the
      // app's R; only the integer values reach findViewById.
      id = com.norvetra.shoot.R.id.imgClose;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tvRetain;
      TextView tvRetain = rootView.findViewById(id);
      if (tvRetain == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root and throws ClassCastException otherwise.
      return new DialogPayFailedBinding((ConstraintLayout) rootView, img1, imgClose, tv1, tv2,
          tvRetain);
    }
    // After a break, the full resource name of the missing id, such as one ending in id/tv2,
    // follows the decoded prefix in the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
