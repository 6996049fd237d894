/*
 * Binds the item_art_filter_0 layout to a CardView, an inner ConstraintLayout, a generic View, an
 * ImageView and a TextView, all reached through public final fields, while getRoot returns the
 * root. Both inflate overloads inflate the layout and hand the result to bind. bind resolves the
 * children by id one after another and returns only once all five are present.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ItemArtFilter0Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout clRootView;

  /**
   * Typed only as View: bind stores what findViewById returns for this id without a cast, so any
   * view class in the layout is accepted.
   */
  @NonNull
  public final View selectView;

  @NonNull
  public final ImageView selectImage2;

  @NonNull
  public final TextView infoText;

  private ItemArtFilter0Binding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout clRootView, @NonNull View selectView,
      @NonNull ImageView selectImage2, @NonNull TextView infoText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.clRootView = clRootView;
    this.selectView = selectView;
    this.selectImage2 = selectImage2;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArtFilter0Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArtFilter0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, even though the view is attached
    // separately below.
    View root = inflater.inflate(R.layout.item_art_filter_0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArtFilter0Binding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its resource name.
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = (CardView) rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.clRootView;
      ConstraintLayout clRootView = (ConstraintLayout) rootView.findViewById(id);
      if (clRootView == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.imgSelect;
      // Unlike the other lookups, this one has no cast, so changing this view's type in the layout
      // cannot raise a ClassCastException here.
      View selectView = rootView.findViewById(id);
      if (selectView == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.imgSelect2;
      ImageView selectImage2 = (ImageView) rootView.findViewById(id);
      if (selectImage2 == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tvInfo;
      TextView infoText = (TextView) rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      // The incoming view is cast to ConstraintLayout, so binding a view of another class fails
      // here rather than through the missing-view path.
      return new ItemArtFilter0Binding((ConstraintLayout) rootView, cardView, clRootView,
          selectView, selectImage2, infoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(unnamed.StringDecoder.decode(""
        ).concat(missingId));
  }
}
