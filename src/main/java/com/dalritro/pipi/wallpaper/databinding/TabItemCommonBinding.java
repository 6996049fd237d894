/*
 * Binds the two views of the tab_item_common layout, a RelativeLayout and a TextView, to typed
 * fields. inflate loads the layout and passes its root to bind. bind finds both views by id in
 * order and either builds the binding or throws a NullPointerException naming the first view it
 * could not find.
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

public final class TabItemCommonBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot. bind casts the given view to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlTabItem;

  @NonNull
  public final TextView tvTabItem;

  private TabItemCommonBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlTabItem,
      @NonNull TextView tvTabItem) {
    this.rootView = rootView;
    this.rlTabItem = rlTabItem;
    this.tvTabItem = tvTabItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabItemCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Adding the view to it is handled below.
    View root = inflater.inflate(R.layout.tab_item_common, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemCommonBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id always holds the id of the current lookup, so a break reports the view that failed.
    missingId: {
      id = R.id.rlTabItem;
      RelativeLayout rlTabItem = rootView.findViewById(id);
      if (rlTabItem == null) {
        break missingId;
      }

      // This id is read from the com.norvetra.shoot R class, while the layout and rlTabItem use
      // this package's R class.
      id = com.norvetra.shoot.R.id.tvTabItem;
      TextView tvTabItem = rootView.findViewById(id);
      if (tvTabItem == null) {
        break missingId;
      }

      return new TabItemCommonBinding((RelativeLayout) rootView, rlTabItem, tvTabItem);
    }
    // Builds the exception message from the resource name of the id that failed, for example
    // tvTabItem's name when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
            .concat(missingId));
  }
}
