/*
 * Gives typed access to the views of the dialog_make_sure_agree_for_pay_dialog layout: a
 * ConstraintLayout root, one RelativeLayout and five TextViews. Either inflate overload builds the
 * view tree and passes it to bind. bind looks up each child by id and stops at the first one it
 * cannot find. bind can also be called on a tree inflated elsewhere. All references are final and
 * set once in the private constructor, so a returned binding never holds a null view.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class DialogMakeSureAgreeForPayDialogBinding implements ViewBinding {
  /**
   * Holds the view bind received, cast to ConstraintLayout; getRoot returns this same object.
   */
  private final @NonNull ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout rlInfo;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvAgreeAuto;

  @NonNull
  public final TextView tvAgreeVip;

  @NonNull
  public final TextView tvCancel;

  private DialogMakeSureAgreeForPayDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout rlInfo, @NonNull TextView tv1, @NonNull TextView tvAgree,
      @NonNull TextView tvAgreeAuto, @NonNull TextView tvAgreeVip, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.rlInfo = rlInfo;
    this.tv1 = tv1;
    this.tvAgree = tvAgree;
    this.tvAgreeAuto = tvAgreeAuto;
    this.tvAgreeVip = tvAgreeVip;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMakeSureAgreeForPayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMakeSureAgreeForPayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching happens separately below; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_make_sure_agree_for_pay_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMakeSureAgreeForPayDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Each step sets id before its lookup, so after a break id still names the view that was not
    // found. Lookups run in field order and stop at the first miss.
    missingId: {
      id = R.id.rlInfo;
      RelativeLayout rlInfo = rootView.findViewById(id);
      if (rlInfo == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      // From here on, ids come from com.norvetra.shoot.R instead of the app's R; findViewById
      // matches only on the integer value.
      id = com.norvetra.shoot.R.id.tvAgree;
      TextView tvAgree = rootView.findViewById(id);
      if (tvAgree == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tvAgreeAuto;
      TextView tvAgreeAuto = rootView.findViewById(id);
      if (tvAgreeAuto == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tvAgreeVip;
      TextView tvAgreeVip = rootView.findViewById(id);
      if (tvAgreeVip == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogMakeSureAgreeForPayDialogBinding((ConstraintLayout) rootView, rlInfo, tv1,
          tvAgree, tvAgreeAuto, tvAgreeVip, tvCancel);
    }
    // Reached only through a break. The resource name of the missing id (for a missing tvCancel, a
    // name ending in id/tvCancel) is appended to the decoded prefix and thrown as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
