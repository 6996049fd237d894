/*
 * Binds the views of a dialog layout that holds a picture list view and four text views, so
 * callers reach them through final fields instead of repeated lookups. Both inflate overloads end
 * in bind, which looks up each child by id in a fixed order and throws at the first one it cannot
 * find. A binding that is returned therefore has every field non-null.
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
import com.noober.background.view.BLTextView;
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangePictureListView;

import unnamed.StringDecoder;

public final class DialogHairChangeFaceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HairChangePictureListView minePicList;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView editText;

  @NonNull
  public final BLTextView setText;

  @NonNull
  public final TextView titleText;

  private DialogHairChangeFaceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull HairChangePictureListView minePicList, @NonNull TextView cancelText,
      @NonNull TextView editText, @NonNull BLTextView setText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.minePicList = minePicList;
    this.cancelText = cancelText;
    this.editText = editText;
    this.setText = setText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHairChangeFaceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout attributes get no
    // container to turn them into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHairChangeFaceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the call returns the inflated root, not the parent; a given
    // parent still supplies the root's layout params. Attaching happens separately below, and
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.dialog_hair_change_face_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHairChangeFaceListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first view that is missing.
    int id;
    // id is set before every lookup, so after a break it still holds the id that was not found and
    // the code after the block can name it.
    missingId: {
      id = R.id.minePicList;
      HairChangePictureListView minePicList = rootView.findViewById(id);
      if (minePicList == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.tvSet;
      BLTextView setText = rootView.findViewById(id);
      if (setText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new DialogHairChangeFaceListBinding((ConstraintLayout) rootView, minePicList,
          cancelText, editText, setText, titleText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
