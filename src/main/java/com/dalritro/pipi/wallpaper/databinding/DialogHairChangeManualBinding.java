/*
 * Wraps the views of a dialog layout: a background image, four image buttons and a RecyclerView,
 * each exposed as a final field. The one-argument inflate forwards to the three-argument one,
 * which inflates the layout, optionally attaches it and passes the root to bind. bind resolves the
 * six children by id one after another. It either builds the binding from all of them or throws,
 * naming the first id it could not find.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class DialogHairChangeManualBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView makeSameButton;

  @NonNull
  public final ImageView nextPageButton;

  @NonNull
  public final ImageView prePageButton;

  @NonNull
  public final RecyclerView haircutList;

  private DialogHairChangeManualBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull ImageView closeButton,
      @NonNull ImageView makeSameButton, @NonNull ImageView nextPageButton,
      @NonNull ImageView prePageButton, @NonNull RecyclerView haircutList) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.closeButton = closeButton;
    this.makeSameButton = makeSameButton;
    this.nextPageButton = nextPageButton;
    this.prePageButton = prePageButton;
    this.haircutList = haircutList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHairChangeManualBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attach, so the caller
    // decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHairChangeManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent build the root's layout params without adding the
    // view yet; the addView below does the adding, and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_hair_change_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHairChangeManualBinding bind(@NonNull View rootView) {
    // Leaves the block at the first view that is missing.
    int id;
    // Each lookup overwrites id before searching, so the break leaves id at the missing view.
    missingId: {
      id = R.id.iv_bg_manual;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.iv_btn_close;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_btn_make_same;
      ImageView makeSameButton = rootView.findViewById(id);
      if (makeSameButton == null) {
        break missingId;
      }

      id = R.id.iv_btn_next_page;
      ImageView nextPageButton = rootView.findViewById(id);
      if (nextPageButton == null) {
        break missingId;
      }

      id = R.id.iv_btn_pre_page;
      ImageView prePageButton = rootView.findViewById(id);
      if (prePageButton == null) {
        break missingId;
      }

      // The checks run in order, so if several views are absent only the first missing one in this
      // sequence is reported.
      id = R.id.rv_list_haircut;
      RecyclerView haircutList = rootView.findViewById(id);
      if (haircutList == null) {
        break missingId;
      }

      // Reached only after all six lookups found a view; the root is cast to ConstraintLayout and
      // throws ClassCastException if it is another type.
      return new DialogHairChangeManualBinding((ConstraintLayout) rootView, backgroundImage,
          closeButton, makeSameButton, nextPageButton, prePageButton, haircutList);
    }
    // The resource name, such as package:id/entry, is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
