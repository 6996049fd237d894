/*
 * Binds the save-success feedback dialog layout to ten typed children: three ConstraintLayout
 * containers, six ImageViews and one TextView. inflate inflates the layout resource unattached,
 * optionally adds it to a parent, then calls bind. bind resolves each child by id in declaration
 * order and stops at the first lookup that returns null. It throws with that id's resource name,
 * so a binding is only created when the whole set is present. The root is cast to
 * ConstraintLayout, and getRoot returns it for display.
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
 * 保存成功收集用户满意度情况
 * </p>
 */
public final class DialogSaveSuccessCustomerFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout clDispleasure;

  @NonNull
  public final ConstraintLayout clSatisfy;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDispleasure;

  @NonNull
  public final ImageView ivSatisfy;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final TextView tv1;

  private DialogSaveSuccessCustomerFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cl1, @NonNull ConstraintLayout clDispleasure,
      @NonNull ConstraintLayout clSatisfy, @NonNull ImageView iv1, @NonNull ImageView iv2,
      @NonNull ImageView ivClose, @NonNull ImageView ivDispleasure, @NonNull ImageView ivSatisfy,
      @NonNull ImageView ivSuccess, @NonNull TextView tv1) {
    this.rootView = rootView;
    this.cl1 = cl1;
    this.clDispleasure = clDispleasure;
    this.clSatisfy = clSatisfy;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.ivClose = ivClose;
    this.ivDispleasure = ivDispleasure;
    this.ivSatisfy = ivSatisfy;
    this.ivSuccess = ivSuccess;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaveSuccessCustomerFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that passes no parent. The root keeps only the layout parameters it
    // declares itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaveSuccessCustomerFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false so that attaching is controlled only by attachToParent
    // through addView. A true flag with a null parent throws.
    android.view.View root = inflater.inflate(R.layout.dialog_save_success_customer_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaveSuccessCustomerFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // The shared id variable records which lookup is running. A break at any step carries that id
    // to the error path below. For example, if cl1, clDispleasure and clSatisfy are found but iv1
    // is missing, id stays at iv1's id and the other six views are not searched.
    missingId: {
      id = R.id.cl1;
      // The cast runs before the null check. A view found under this id that is not a
      // ConstraintLayout throws ClassCastException instead of reaching the missing-view error.
      ConstraintLayout cl1 = (ConstraintLayout) rootView.findViewById(id);
      if (cl1 == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.clDispleasure;
      ConstraintLayout clDispleasure = (ConstraintLayout) rootView.findViewById(id);
      if (clDispleasure == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.clSatisfy;
      ConstraintLayout clSatisfy = (ConstraintLayout) rootView.findViewById(id);
      if (clSatisfy == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iv1 = (ImageView) rootView.findViewById(id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView iv2 = (ImageView) rootView.findViewById(id);
      if (iv2 == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.ivClose;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.ivDispleasure;
      ImageView ivDispleasure = (ImageView) rootView.findViewById(id);
      if (ivDispleasure == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.ivSatisfy;
      ImageView ivSatisfy = (ImageView) rootView.findViewById(id);
      if (ivSatisfy == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.ivSuccess;
      ImageView ivSuccess = (ImageView) rootView.findViewById(id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = (TextView) rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      // All ten children were found. Casting the root last means a wrong root type is reported
      // only after every child lookup passes.
      return new DialogSaveSuccessCustomerFeedbackBinding((ConstraintLayout) rootView, cl1, clDispleasure,
          clSatisfy, iv1, iv2, ivClose, ivDispleasure, ivSatisfy, ivSuccess, tv1);
    }
    // Runs only after a break. The exception message ends with the resource name of the id that
    // failed, for example the name of ivSuccess if that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
