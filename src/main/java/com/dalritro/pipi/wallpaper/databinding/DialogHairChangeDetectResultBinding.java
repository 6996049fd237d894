/*
 * Binds the root of the dialog_hair_change_detect_result layout and fourteen child views, seven
 * ImageViews, six TextViews and one inner ConstraintLayout, into final fields. inflate builds the
 * view tree and hands its root to bind, the single place that creates instances. bind looks up
 * each child id in a fixed order, and the first one with no view ends the search with a
 * NullPointerException naming that id. A returned binding therefore always holds fourteen non-null
 * children plus the root, and none of its references change afterwards.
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

public final class DialogHairChangeDetectResultBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, the method the ViewBinding contract uses to hand out the
   * top-level view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cslResult;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivBtnClose;

  @NonNull
  public final ImageView ivBtnUnlock;

  @NonNull
  public final ImageView ivChooseTxt;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivPhotoFrame;

  @NonNull
  public final TextView tvDetectFinish;

  @NonNull
  public final TextView tvFaceShapeHappinessValTitle;

  @NonNull
  public final TextView tvFaceShapeInfo;

  @NonNull
  public final TextView tvFaceShapeTitle;

  @NonNull
  public final TextView tvFitnessHaircutInfo;

  @NonNull
  public final TextView tvFitnessHaircutTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Each argument is stored once and never reassigned. Because the constructor is private, every
   * instance comes from bind with views found under one root.
   */
  private DialogHairChangeDetectResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cslResult, @NonNull ImageView ivBg, @NonNull ImageView ivBtnClose,
      @NonNull ImageView ivBtnUnlock, @NonNull ImageView ivChooseTxt, @NonNull ImageView ivPhoto,
      @NonNull ImageView ivPhotoFrame, @NonNull TextView tvDetectFinish,
      @NonNull TextView tvFaceShapeHappinessValTitle, @NonNull TextView tvFaceShapeInfo,
      @NonNull TextView tvFaceShapeTitle, @NonNull TextView tvFitnessHaircutInfo,
      @NonNull TextView tvFitnessHaircutTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cslResult = cslResult;
    this.ivBg = ivBg;
    this.ivBtnClose = ivBtnClose;
    this.ivBtnUnlock = ivBtnUnlock;
    this.ivChooseTxt = ivChooseTxt;
    this.ivPhoto = ivPhoto;
    this.ivPhotoFrame = ivPhotoFrame;
    this.tvDetectFinish = tvDetectFinish;
    this.tvFaceShapeHappinessValTitle = tvFaceShapeHappinessValTitle;
    this.tvFaceShapeInfo = tvFaceShapeInfo;
    this.tvFaceShapeTitle = tvFaceShapeTitle;
    this.tvFitnessHaircutInfo = tvFitnessHaircutInfo;
    this.tvFitnessHaircutTitle = tvFitnessHaircutTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static DialogHairChangeDetectResultBinding inflate(@NonNull LayoutInflater inflater) {
    // The same as inflate(inflater, null, false): nothing is attached, and the caller adds
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHairChangeDetectResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the root, not parent, as the view passed to bind, while a
    // non-null parent still supplies the root's layout params. When attachToParent is true, parent
    // must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_hair_change_detect_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHairChangeDetectResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // A break jumps past the return to the error code, with id holding the view just looked up.
    // For example, if the layout lacks iv_photo, the first five lookups succeed, the sixth returns
    // null, and the message ends with id/iv_photo.
    missingId: {
      id = R.id.csl_result;
      // findViewById searches all descendants of rootView. A view with the right id but the wrong
      // class throws ClassCastException from the generic cast instead of reaching the null check.
      ConstraintLayout cslResult = rootView.findViewById(id);
      if (cslResult == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_btn_close;
      ImageView ivBtnClose = rootView.findViewById(id);
      if (ivBtnClose == null) {
        break missingId;
      }

      id = R.id.iv_btn_unlock;
      ImageView ivBtnUnlock = rootView.findViewById(id);
      if (ivBtnUnlock == null) {
        break missingId;
      }

      id = R.id.iv_choose_txt;
      ImageView ivChooseTxt = rootView.findViewById(id);
      if (ivChooseTxt == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_photo_frame;
      ImageView ivPhotoFrame = rootView.findViewById(id);
      if (ivPhotoFrame == null) {
        break missingId;
      }

      id = R.id.tv_detect_finish;
      TextView tvDetectFinish = rootView.findViewById(id);
      if (tvDetectFinish == null) {
        break missingId;
      }

      id = R.id.tv_face_shape_happiness_val_title;
      TextView tvFaceShapeHappinessValTitle = rootView.findViewById(id);
      if (tvFaceShapeHappinessValTitle == null) {
        break missingId;
      }

      id = R.id.tv_face_shape_info;
      TextView tvFaceShapeInfo = rootView.findViewById(id);
      if (tvFaceShapeInfo == null) {
        break missingId;
      }

      id = R.id.tv_face_shape_title;
      TextView tvFaceShapeTitle = rootView.findViewById(id);
      if (tvFaceShapeTitle == null) {
        break missingId;
      }

      id = R.id.tv_fitness_haircut_info;
      TextView tvFitnessHaircutInfo = rootView.findViewById(id);
      if (tvFitnessHaircutInfo == null) {
        break missingId;
      }

      id = R.id.tv_fitness_haircut_title;
      TextView tvFitnessHaircutTitle = rootView.findViewById(id);
      if (tvFitnessHaircutTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout, and it runs only after all
      // fourteen children were found.
      return new DialogHairChangeDetectResultBinding((ConstraintLayout) rootView, cslResult, ivBg,
          ivBtnClose, ivBtnUnlock, ivChooseTxt, ivPhoto, ivPhotoFrame, tvDetectFinish,
          tvFaceShapeHappinessValTitle, tvFaceShapeInfo, tvFaceShapeTitle, tvFitnessHaircutInfo,
          tvFitnessHaircutTitle, tvTitle);
    }
    // Only the first missing id is reported. Later lookups never run, so other absent views show
    // up only once this one exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}
