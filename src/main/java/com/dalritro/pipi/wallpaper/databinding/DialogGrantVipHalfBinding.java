/*
 * Binds the views of the dialog_grant_vip_half layout into one object of typed, final fields, so
 * callers reach each child without calling findViewById themselves. Either inflate overload builds
 * the view tree and hands its root to bind. bind looks up eighteen child ids in a fixed order
 * under that root and builds the binding only when every one is found. The first id with no view
 * stops the lookups, and its resource name is thrown inside a NullPointerException. Nothing in an
 * instance changes after construction, and getRoot returns the ConstraintLayout that was bound.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norvetra.shoot.R;
import com.noober.background.view.BLConstraintLayout;

import unnamed.StringDecoder;

public final class DialogGrantVipHalfBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which is how the ViewBinding contract hands out
   * the top-level view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final ConstraintLayout clProtocol;

  @NonNull
  public final BLConstraintLayout clVipStateRootView;

  @NonNull
  public final ImageView imgPayAli;

  @NonNull
  public final ImageView imgPayWx;

  @NonNull
  public final ImageView ivSaveGuide;

  @NonNull
  public final LinearLayout llAliPay;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llWxPay;

  @NonNull
  public final RelativeLayout rlGrantVip;

  @NonNull
  public final RelativeLayout rlPayMode;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvAutoRenewAgreement;

  @NonNull
  public final TextView tvDotSave;

  @NonNull
  public final TextView tvProductDes;

  @NonNull
  public final TextView tvVipAgreementPre;

  @NonNull
  public final View viewMainTopGuideline;

  @NonNull
  public final RecyclerView vipList;

  /**
   * Private, so bind is the only way to build an instance, and it passes only non-null views found
   * under the same root. Each field is assigned once here and never reassigned.
   */
  private DialogGrantVipHalfBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbAgree, @NonNull ConstraintLayout clProtocol,
      @NonNull BLConstraintLayout clVipStateRootView, @NonNull ImageView imgPayAli,
      @NonNull ImageView imgPayWx, @NonNull ImageView ivSaveGuide, @NonNull LinearLayout llAliPay,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llWxPay, @NonNull RelativeLayout rlGrantVip,
      @NonNull RelativeLayout rlPayMode, @NonNull TextView tvAgreement,
      @NonNull TextView tvAutoRenewAgreement, @NonNull TextView tvDotSave,
      @NonNull TextView tvProductDes, @NonNull TextView tvVipAgreementPre,
      @NonNull View viewMainTopGuideline, @NonNull RecyclerView vipList) {
    this.rootView = rootView;
    this.cbAgree = cbAgree;
    this.clProtocol = clProtocol;
    this.clVipStateRootView = clVipStateRootView;
    this.imgPayAli = imgPayAli;
    this.imgPayWx = imgPayWx;
    this.ivSaveGuide = ivSaveGuide;
    this.llAliPay = llAliPay;
    this.llBottom = llBottom;
    this.llWxPay = llWxPay;
    this.rlGrantVip = rlGrantVip;
    this.rlPayMode = rlPayMode;
    this.tvAgreement = tvAgreement;
    this.tvAutoRenewAgreement = tvAutoRenewAgreement;
    this.tvDotSave = tvDotSave;
    this.tvProductDes = tvProductDes;
    this.tvVipAgreementPre = tvVipAgreementPre;
    this.viewMainTopGuideline = viewMainTopGuideline;
    this.vipList = vipList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root's layout_ attributes have no
   * container to build params from, so the caller must add getRoot() to a window or view itself.
   */
  @NonNull
  public static DialogGrantVipHalfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGrantVipHalfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching afterwards lets the inflater still use parent to build the
    // root's layout params. The binding is always made from the inflated root itself, never from
    // the parent.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.dialog_grant_vip_half, parent, false);
    // parent is marked @Nullable but addView is called on it here, so a caller passing
    // attachToParent as true must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGrantVipHalfBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // The labeled block is a shared exit. Any failed lookup breaks out past the return, leaving id
    // set to the view that was not found.
    missingId: {
      id = R.id.cbAgree;
      // findViewById searches rootView and all its descendants, so these views may sit at any
      // depth. If an id occurs twice, the first match in traversal order is used.
      CheckBox cbAgree = rootView.findViewById(id);
      if (cbAgree == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.clProtocol;
      ConstraintLayout clProtocol = rootView.findViewById(id);
      if (clProtocol == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.clVipStateRootView;
      BLConstraintLayout clVipStateRootView = rootView.findViewById(id);
      if (clVipStateRootView == null) {
        break missingId;
      }

      id = R.id.imgPayAli;
      ImageView imgPayAli = rootView.findViewById(id);
      if (imgPayAli == null) {
        break missingId;
      }

      id = R.id.imgPayWx;
      ImageView imgPayWx = rootView.findViewById(id);
      if (imgPayWx == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.iv_save_guide;
      ImageView ivSaveGuide = rootView.findViewById(id);
      if (ivSaveGuide == null) {
        break missingId;
      }

      id = R.id.llAliPay;
      LinearLayout llAliPay = rootView.findViewById(id);
      if (llAliPay == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.llBottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llWxPay;
      LinearLayout llWxPay = rootView.findViewById(id);
      if (llWxPay == null) {
        break missingId;
      }

      id = R.id.rlGrantVip;
      RelativeLayout rlGrantVip = rootView.findViewById(id);
      if (rlGrantVip == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.rlPayMode;
      RelativeLayout rlPayMode = rootView.findViewById(id);
      if (rlPayMode == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvAutoRenewAgreement;
      TextView tvAutoRenewAgreement = rootView.findViewById(id);
      if (tvAutoRenewAgreement == null) {
        break missingId;
      }

      id = R.id.tvDotSave;
      TextView tvDotSave = rootView.findViewById(id);
      if (tvDotSave == null) {
        break missingId;
      }

      id = R.id.tvProductDes;
      TextView tvProductDes = rootView.findViewById(id);
      if (tvProductDes == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.tvVipAgreementPre;
      TextView tvVipAgreementPre = rootView.findViewById(id);
      if (tvVipAgreementPre == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.view_main_top_guideline;
      // Declared as a plain View, so a view of any class with this id passes. The other lookups
      // also need the found view to be of the declared type or a subclass; otherwise
      // findViewById's generic cast throws ClassCastException.
      View viewMainTopGuideline = rootView.findViewById(id);
      if (viewMainTopGuideline == null) {
        break missingId;
      }

      id = R.id.vipList;
      RecyclerView vipList = rootView.findViewById(id);
      if (vipList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout or a subclass of it. A root
      // of any other type throws ClassCastException here, even after every child was found.
      return new DialogGrantVipHalfBinding((ConstraintLayout) rootView, cbAgree, clProtocol,
          clVipStateRootView, imgPayAli, imgPayWx, ivSaveGuide, llAliPay, llBottom, llWxPay,
          rlGrantVip, rlPayMode, tvAgreement, tvAutoRenewAgreement, tvDotSave, tvProductDes,
          tvVipAgreementPre, viewMainTopGuideline, vipList);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:type/name
    // string, and concat puts it at the end of the message. Only the first missing view is
    // reported, even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}
