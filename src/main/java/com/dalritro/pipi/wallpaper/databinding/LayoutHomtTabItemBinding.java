/*
 * Binds a tab item layout, exposing an inner RelativeLayout (rlTabItem) and its TextView
 * (tvTabItem) under a RelativeLayout root. inflate produces the tree and calls bind. bind requires
 * both children and throws a NullPointerException with the missing id's resource name if either is
 * absent.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class LayoutHomtTabItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout tabItemLayout;

  @NonNull
  public final TextView tabItemText;

  private LayoutHomtTabItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout tabItemLayout, @NonNull TextView tabItemText) {
    this.rootView = rootView;
    this.tabItemLayout = tabItemLayout;
    this.tabItemText = tabItemText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomtTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomtTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_homt_tab_item, parent, false);
    // With attachToParent true, parent cannot be null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomtTabItemBinding bind(@NonNull View rootView) {
    int id;
    // rlTabItem is checked before tvTabItem, so if both are missing the message names rlTabItem.
    missingId: {
      id = R.id.rlTabItem;
      // The view under rlTabItem is assigned to a RelativeLayout variable, so a different view
      // type there would fail with a ClassCastException rather than reach the null check.
      RelativeLayout tabItemLayout = rootView.findViewById(id);
      if (tabItemLayout == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tvTabItem;
      TextView tabItemText = rootView.findViewById(id);
      if (tabItemText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout.
      return new LayoutHomtTabItemBinding((RelativeLayout) rootView, tabItemLayout, tabItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
