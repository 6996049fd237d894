/*
 * Binds the VIP list item. The root is a ConstraintLayout containing an inner ConstraintLayout and
 * five text views for the original price, pre text, price, tag and time. The inner layout's id is
 * read from com.kwad.sdk.R, imported here as R, and the five text ids from com.norvetra.shoot.R.
 * bind looks them up in that order and throws with the resource name of the first id it cannot
 * find, so nothing after the failing lookup is checked.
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

import com.kwad.sdk.R;

import unnamed.StringDecoder;

public final class ItemVipListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final TextView originPriceText;

  @NonNull
  public final TextView preText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView timeText;

  private ItemVipListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout innerLayout, @NonNull TextView originPriceText,
      @NonNull TextView preText, @NonNull TextView priceText, @NonNull TextView tagText,
      @NonNull TextView timeText) {
    this.rootView = rootView;
    this.innerLayout = innerLayout;
    this.originPriceText = originPriceText;
    this.preText = preText;
    this.priceText = priceText;
    this.tagText = tagText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named through the app's R in full, because the short name R in this file
    // refers to com.kwad.sdk.R.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.item_vip_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById also tests the view it is called on. If the outer root carried this id, it
      // would itself be returned as innerLayout.
      id = R.id.root;
      ConstraintLayout innerLayout = rootView.findViewById(id);
      if (innerLayout == null) {
        break missingId;
      }

      // tvOriginPrice and the other four text ids come from com.norvetra.shoot.R.
      id = com.norvetra.shoot.R.id.tvOriginPrice;
      TextView originPriceText = rootView.findViewById(id);
      if (originPriceText == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tvPre;
      TextView preText = rootView.findViewById(id);
      if (preText == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tvPrice;
      TextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tvTag;
      TextView tagText = rootView.findViewById(id);
      if (tagText == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tvTime;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      // The outer root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ItemVipListBinding((ConstraintLayout) rootView, innerLayout, originPriceText,
          preText, priceText, tagText, timeText);
    }
    // id still holds the failing lookup's id, and getResourceName gives its name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("") .concat(missingId));
  }
}
