/*
 * Binds a sticker category tab made of a text view and an indicator view inside a RelativeLayout
 * root. inflate builds the tree from the layout resource and forwards it to bind, which requires
 * both children and reports the first one it cannot find through a NullPointerException carrying
 * that resource's name.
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

public final class LayoutImgStickerCategoryTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tabItemText;

  @NonNull
  public final View tabItemIndicator;

  private LayoutImgStickerCategoryTabBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tabItemText, @NonNull View tabItemIndicator) {
    this.rootView = rootView;
    this.tabItemText = tabItemText;
    this.tabItemIndicator = tabItemIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImgStickerCategoryTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImgStickerCategoryTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the parent's layout parameters without attaching;
    // the attach step that follows is explicit.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.layout_img_sticker_category_tab,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImgStickerCategoryTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is tvTabItem and then vTabItem, and the first missing one ends the
      // search.
      id = R.id.tvTabItem;
      TextView tabItemText = rootView.findViewById(id);
      if (tabItemText == null) {
        break missingId;
      }

      id = R.id.vTabItem;
      // The indicator is typed as a plain View, so any view type declared under vTabItem satisfies
      // the lookup.
      View tabItemIndicator = rootView.findViewById(id);
      if (tabItemIndicator == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout.
      return new LayoutImgStickerCategoryTabBinding((RelativeLayout) rootView, tabItemText,
          tabItemIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
