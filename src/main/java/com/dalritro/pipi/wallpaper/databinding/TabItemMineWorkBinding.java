/*
 * Binds the tab_item_mine_work layout's tab label and selection view to typed fields. The inflate
 * overloads load the layout and pass its root to bind. bind finds tvTabItem and then viewSel, and
 * builds the binding only when both are present. Otherwise it throws a NullPointerException naming
 * the first view it could not find.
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

import com.norvetra.shoot.R;

import unnamed.StringDecoder;

public final class TabItemMineWorkBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot. bind casts the given view to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvTabItem;

  @NonNull
  public final View viewSel;

  private TabItemMineWorkBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvTabItem,
      @NonNull View viewSel) {
    this.rootView = rootView;
    this.tvTabItem = tvTabItem;
    this.viewSel = viewSel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemMineWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabItemMineWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params but without adding the view. The flag below
    // decides attachment.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.tab_item_mine_work, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemMineWorkBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id tracks the current lookup, so when tvTabItem is absent, id is R.id.tvTabItem and viewSel
    // is never searched.
    missingId: {
      id = R.id.tvTabItem;
      TextView tvTabItem = rootView.findViewById(id);
      if (tvTabItem == null) {
        break missingId;
      }

      id = R.id.viewSel;
      View viewSel = rootView.findViewById(id);
      if (viewSel == null) {
        break missingId;
      }

      // Reached only when both views were found. A root that is not a RelativeLayout causes a
      // ClassCastException here.
      return new TabItemMineWorkBinding((RelativeLayout) rootView, tvTabItem, viewSel);
    }
    // Uses the failing id's resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
            .concat(missingId));
  }
}
