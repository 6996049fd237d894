/*
 * Binds a quick-entry widget layout that has thirteen required children (images, nested
 * RelativeLayouts and texts) under a RelativeLayout root. inflate creates the tree and passes it
 * to bind. bind looks up each child in a fixed order and builds the binding only if all are found.
 * At the first absent id it stops and throws a NullPointerException naming that resource. The
 * constructor's parameter order is the order bind supplies its arguments, which differs from the
 * field order.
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

public final class LayoutRvQuickEntryWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView descImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RelativeLayout changeLayout;

  @NonNull
  public final ImageView previewImage1;

  @NonNull
  public final ImageView previewImage2;

  @NonNull
  public final RelativeLayout makeLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView myProductText;

  /**
   * Parameters follow the lookup order in bind, not the field declaration order. For example,
   * contentLayout comes sixth here but second among the fields. Any reordering has to be mirrored
   * in the call at the end of bind.
   */
  private LayoutRvQuickEntryWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView firstImage, @NonNull ImageView descImage, @NonNull ImageView iconImage,
      @NonNull ImageView previewImage1, @NonNull ImageView previewImage2,
      @NonNull RelativeLayout contentLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView categoryText,
      @NonNull RelativeLayout changeLayout, @NonNull TextView infoText,
      @NonNull RelativeLayout makeLayout, @NonNull TextView myProductText) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.descImage = descImage;
    this.iconImage = iconImage;
    this.previewImage1 = previewImage1;
    this.previewImage2 = previewImage2;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.categoryText = categoryText;
    this.changeLayout = changeLayout;
    this.infoText = infoText;
    this.makeLayout = makeLayout;
    this.myProductText = myProductText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRvQuickEntryWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRvQuickEntryWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_rv_quick_entry_widget, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRvQuickEntryWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so after a break the id names the view that was missing. If
    // both imgDes and tvInfo are missing, imgDes is checked second and tvInfo eleventh, so the
    // message names imgDes.
    missingId: {
      id = R.id.img1;
      ImageView firstImage = rootView.findViewById(id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.imgDes;
      ImageView descImage = rootView.findViewById(id);
      if (descImage == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.imgPreView1;
      ImageView previewImage1 = rootView.findViewById(id);
      if (previewImage1 == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.imgPreView2;
      ImageView previewImage2 = rootView.findViewById(id);
      if (previewImage2 == null) {
        break missingId;
      }

      id = R.id.llRoot;
      RelativeLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView categoryText = rootView.findViewById(id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.tvChange;
      // The view under tvChange is assigned to a RelativeLayout variable, so the layout must
      // declare a RelativeLayout there; another view type would throw ClassCastException before
      // the null check.
      RelativeLayout changeLayout = rootView.findViewById(id);
      if (changeLayout == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tvInfo;
      TextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tvMake;
      // As with tvChange, tvMake must resolve to a RelativeLayout for this assignment to succeed.
      RelativeLayout makeLayout = rootView.findViewById(id);
      if (makeLayout == null) {
        break missingId;
      }

      id = R.id.tvMyProduct;
      TextView myProductText = rootView.findViewById(id);
      if (myProductText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout. The arguments are passed in the constructor's
      // parameter order.
      return new LayoutRvQuickEntryWidgetBinding((RelativeLayout) rootView, firstImage, descImage,
          iconImage, previewImage1, previewImage2, contentLayout, titleText, subtitleText,
          categoryText, changeLayout, infoText, makeLayout, myProductText);
    }
    // getResourceName converts the missing numeric id into its full resource name for the
    // exception message. It throws Resources.NotFoundException if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
