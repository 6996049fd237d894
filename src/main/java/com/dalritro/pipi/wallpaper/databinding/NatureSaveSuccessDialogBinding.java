/*
 * Binds the save-success dialog layout: a ConstraintLayout root with an ImageView field named
 * lottieView and a TextView for the information message. inflate builds the view tree and passes
 * it to bind. bind looks up both children and throws an exception naming the first one that is
 * absent.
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

public final class NatureSaveSuccessDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView lottieView;

  @NonNull
  public final TextView infoText;

  private NatureSaveSuccessDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView lottieView, @NonNull TextView infoText) {
    this.rootView = rootView;
    this.lottieView = lottieView;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NatureSaveSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is detached and
    // has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NatureSaveSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.nature_save_success_dialog,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NatureSaveSuccessDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lottieView;
      ImageView lottieView = rootView.findViewById(id);
      if (lottieView == null) {
        break missingId;
      }

      // The TextView's id differs from its field name infoText, so renaming the layout id means
      // changing this lookup, not the field.
      id = R.id.tvInfo;
      TextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      return new NatureSaveSuccessDialogBinding((ConstraintLayout) rootView, lottieView, infoText);
    }
    // id holds whichever lookup failed, because the break skips every later assignment. That
    // resource name is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
