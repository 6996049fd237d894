/*
 * Binds the layout of a face-selection dialog: a manage icon, a target bundle view, a user image
 * library view, cancel and make buttons, and a title, all beneath a BLConstraintLayout root.
 * inflate creates the tree and hands it to bind. bind first takes the root as the content layout,
 * then resolves the six children in order. Any missing child raises a NullPointerException naming
 * its id; otherwise a binding holding all of them is returned.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view.DualFaceTargetBundleView;
import com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view.DualFaceUserImgLibView;

import unnamed.StringDecoder;

public final class DialogDualFaceSelectingBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout rootView;

  /**
   * Refers to the same object that getRoot returns, so layout or background changes made through
   * either name affect one view.
   */
  @NonNull
  public final BLConstraintLayout contentLayout;

  @NonNull
  public final ImageView manageButton;

  @NonNull
  public final DualFaceTargetBundleView sampleBundleView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final BLTextView makeButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final DualFaceUserImgLibView userImgLibView;

  private DialogDualFaceSelectingBinding(@NonNull BLConstraintLayout rootView,
      @NonNull BLConstraintLayout contentLayout, @NonNull ImageView manageButton,
      @NonNull DualFaceTargetBundleView sampleBundleView, @NonNull TextView cancelButton,
      @NonNull BLTextView makeButton, @NonNull TextView titleText,
      @NonNull DualFaceUserImgLibView userImgLibView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.manageButton = manageButton;
    this.sampleBundleView = sampleBundleView;
    this.cancelButton = cancelButton;
    this.makeButton = makeButton;
    this.titleText = titleText;
    this.userImgLibView = userImgLibView;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDualFaceSelectingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is detached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDualFaceSelectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching is done separately below. Passing true
    // with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_dual_face_selecting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDualFaceSelectingBinding bind(@NonNull View rootView) {
    // The root itself is also exposed as the content layout.
    BLConstraintLayout contentLayout = (BLConstraintLayout) rootView;
    // The root cast above runs before any lookup, so a root that is not a BLConstraintLayout fails
    // with ClassCastException before a missing child could be reported.
    int id;
    // id tracks the lookup in progress, and each null result breaks here. For example, if
    // tv_btn_cancel is absent, id equals that id when control leaves the block, and the later
    // three lookups are skipped.
    missingId: {
      id = R.id.iv_btn_manage;
      ImageView manageButton = rootView.findViewById(R.id.iv_btn_manage);
      if (manageButton == null) {
        break missingId;
      }

      id = R.id.sample_bundle_view;
      DualFaceTargetBundleView sampleBundleView = rootView.findViewById(R.id.sample_bundle_view);
      if (sampleBundleView == null) {
        break missingId;
      }

      id = R.id.tv_btn_cancel;
      TextView cancelButton = rootView.findViewById(R.id.tv_btn_cancel);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tv_btn_make;
      // The variable type makes this lookup cast to BLTextView, so a plain TextView with this id
      // throws ClassCastException rather than yielding null.
      BLTextView makeButton = rootView.findViewById(R.id.tv_btn_make);
      if (makeButton == null) {
        break missingId;
      }

      id = R.id.tv_title_select;
      TextView titleText = rootView.findViewById(R.id.tv_title_select);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.user_img_lib_view;
      DualFaceUserImgLibView userImgLibView = rootView.findViewById(R.id.user_img_lib_view);
      if (userImgLibView == null) {
        break missingId;
      }

      // rootView is cast again and passed twice, once as the root and once as contentLayout.
      return new DialogDualFaceSelectingBinding((BLConstraintLayout) rootView, contentLayout,
          manageButton, sampleBundleView, cancelButton, makeButton, titleText, userImgLibView);
    }
    // Runs only after a break. It converts the recorded id to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
