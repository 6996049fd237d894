/*
 * Gives typed access to the dialog_my_face_list layout: a ConstraintLayout root holding a
 * MinePictureListView and four TextViews. The layout id comes from the app's R, written out in
 * full. Every child id comes from the imported com.norvetra.shoot.R. The inflate overloads build
 * the tree and pass it to bind, which resolves the children in order and throws at the first one
 * missing.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norvetra.shoot.R;
import com.dalritro.pipi.wallpaper.mine.MinePictureListView;

import unnamed.StringDecoder;

public final class DialogMyFaceListBinding implements ViewBinding {
  /**
   * The view passed to bind, kept as the binding's root and returned by getRoot.
   */
  private final @NonNull ConstraintLayout rootView;

  @NonNull
  public final MinePictureListView minePicList;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvSet;

  @NonNull
  public final TextView tvTitle;

  private DialogMyFaceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull MinePictureListView minePicList, @NonNull TextView tvCancel,
      @NonNull TextView tvEdit, @NonNull TextView tvSet, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.minePicList = minePicList;
    this.tvCancel = tvCancel;
    this.tvEdit = tvEdit;
    this.tvSet = tvSet;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMyFaceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMyFaceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named through the app's R in full, because the imported R here is
    // com.norvetra.shoot.R.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.dialog_my_face_list, parent, false);
    if (attachToParent) {
      // addView runs only when requested, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMyFaceListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Each id is stored before its lookup, so leaving the block by break keeps the id of the
    // missing view.
    missingId: {
      id = R.id.minePicList;
      // The generic findViewById infers MinePictureListView from the assignment; a view of another
      // type under this id fails with ClassCastException rather than a null.
      MinePictureListView minePicList = rootView.findViewById(id);
      if (minePicList == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = rootView.findViewById(id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvSet;
      TextView tvSet = rootView.findViewById(id);
      if (tvSet == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new DialogMyFaceListBinding((ConstraintLayout) rootView, minePicList, tvCancel, tvEdit,
          tvSet, tvTitle);
    }
    // Only a break reaches here. The name of the id that failed (for example one ending in
    // id/tvSet) is added to the decoded prefix and thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
