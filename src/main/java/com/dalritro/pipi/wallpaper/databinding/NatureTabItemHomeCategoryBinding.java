/*
 * Holds the views of a home category tab item whose root is a RelativeLayout rather than a
 * ConstraintLayout, so getRoot returns RelativeLayout. It exposes a prefix ImageView, a TextView
 * for the tab text and a plain View named viewSel. inflate creates the view and delegates to bind.
 * bind resolves all three children or throws a NullPointerException naming the first missing id.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class NatureTabItemHomeCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView ivPrefix;

  @NonNull
  public final TextView tvTabItem;

  @NonNull
  public final View viewSel;

  private NatureTabItemHomeCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPrefix, @NonNull TextView tvTabItem, @NonNull View viewSel) {
    this.rootLayout = rootView;
    this.ivPrefix = ivPrefix;
    this.tvTabItem = tvTabItem;
    this.viewSel = viewSel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static NatureTabItemHomeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NatureTabItemHomeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; when attachToParent is true it must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.nature_tab_item_home_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NatureTabItemHomeCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is ivPrefix, tvTabItem, viewSel, and that order decides which id is reported
      // when more than one is absent.
      id = com.norvetra.shoot.R.id.ivPrefix;
      ImageView ivPrefix = (ImageView) rootView.findViewById(id);
      if (ivPrefix == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tvTabItem;
      TextView tvTabItem = (TextView) rootView.findViewById(id);
      if (tvTabItem == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.viewSel;
      // No cast is applied because the field is typed as a plain View, so a view of any class with
      // this id is accepted.
      View viewSel = rootView.findViewById(id);
      if (viewSel == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout means a root of another type throws ClassCastException
      // even when all three children are present.
      return new NatureTabItemHomeCategoryBinding((RelativeLayout) rootView, ivPrefix, tvTabItem,
          viewSel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
