/*
 * Binds the art-filter screen's layout and gives typed access to the save TextView, the bottom
 * container, the preview and close images, the filter RecyclerView and the category TabLayout. The
 * layout is inflated through the wallpaper package's R class, and bind resolves the six children
 * in a fixed order. It then builds the immutable binding from the ConstraintLayout root. Any
 * lookup that returns null ends binding with an exception that carries the missing view's resource
 * name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norvetra.shoot.R;
import com.google.android.material.tabs.TabLayout;

import unnamed.StringDecoder;

public final class ActArtFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btSave;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ImageView imgPreView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvFilter;

  /**
   * A Material TabLayout. Its tabs are whatever the caller adds later, since binding only locates
   * the widget.
   */
  @NonNull
  public final TabLayout tlCategory;

  private ActArtFilterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btSave,
      @NonNull ConstraintLayout clBottom, @NonNull ImageView imgPreView, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvFilter, @NonNull TabLayout tlCategory) {
    this.rootView = rootView;
    this.btSave = btSave;
    this.clBottom = clBottom;
    this.imgPreView = imgPreView;
    this.ivClose = ivClose;
    this.rvFilter = rvFilter;
    this.tlCategory = tlCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActArtFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, no attachment, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActArtFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attachment happens below through addView, so a null parent
    // with attachToParent true throws.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.act_art_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActArtFilterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared. The first null found decides which name
      // the exception reports, even when several views are absent.
      id = R.id.btSave;
      TextView btSave = rootView.findViewById(id);
      if (btSave == null) {
        break missingId;
      }

      // clBottom's id is taken from com.dalritro.pipi.wallpaper.R, unlike its siblings, which use
      // com.norvetra.shoot.R.
      id = com.dalritro.pipi.wallpaper.R.id.clBottom;
      ConstraintLayout clBottom = rootView.findViewById(id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.imgPreView;
      ImageView imgPreView = rootView.findViewById(id);
      if (imgPreView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvFilter;
      RecyclerView rvFilter = rootView.findViewById(id);
      if (rvFilter == null) {
        break missingId;
      }

      id = R.id.tlCategory;
      TabLayout tlCategory = rootView.findViewById(id);
      if (tlCategory == null) {
        break missingId;
      }

      // Only reached when all six lookups succeeded. The root is cast here, and a root of another
      // type raises ClassCastException instead of the missing-view error.
      return new ActArtFilterBinding((ConstraintLayout) rootView, btSave, clBottom, imgPreView,
          ivClose, rvFilter, tlCategory);
    }
    // id still holds the last assigned value, which is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
