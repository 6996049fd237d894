/*
 * Binds the tab_item_home_category layout's prefix image and tab text to typed fields. The inflate
 * overloads load the layout and pass its root to bind. bind finds ivPrefix and then tvTabItem by
 * id, and throws a NullPointerException naming the first view it could not find, so a returned
 * binding never holds nulls.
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

import com.norvetra.shoot.R;

import unnamed.StringDecoder;

public final class TabItemHomeCategoryBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot. It must be a RelativeLayout because bind casts to that
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPrefix;

  @NonNull
  public final TextView tvTabItem;

  private TabItemHomeCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPrefix, @NonNull TextView tvTabItem) {
    this.rootView = rootView;
    this.ivPrefix = ivPrefix;
    this.tvTabItem = tvTabItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemHomeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabItemHomeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params without the view being added to it. Attachment happens
    // only through the check below.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.tab_item_home_category, parent, false);
    // Needs a non-null parent when attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemHomeCategoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each lookup sets id first, so when ivPrefix is absent, id still holds R.id.ivPrefix and
    // tvTabItem is never searched.
    missingId: {
      id = R.id.ivPrefix;
      ImageView ivPrefix = rootView.findViewById(id);
      if (ivPrefix == null) {
        break missingId;
      }

      id = R.id.tvTabItem;
      TextView tvTabItem = rootView.findViewById(id);
      if (tvTabItem == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. The cast fails with ClassCastException for a root
      // that is not a RelativeLayout.
      return new TabItemHomeCategoryBinding((RelativeLayout) rootView, ivPrefix, tvTabItem);
    }
    // Maps the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
            .concat(missingId));
  }
}
