/*
 * Binds the category pop-up layout: a close image, a FlowLayout that holds the category list and a
 * text view, all under a ConstraintLayout root. inflate builds the tree and delegates to bind, or
 * bind can be called on an existing tree. Each child is required, and the first one that is not
 * found ends binding with an exception naming its resource.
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
import androidx.viewbinding.ViewBinding;

import com.norvetra.shoot.R;
import com.nex3z.flowlayout.FlowLayout;

import unnamed.StringDecoder;

public final class LayoutHomeCategoryPopListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgHomeCategoryClose;

  @NonNull
  public final FlowLayout listHomeCategoryPop;

  @NonNull
  public final TextView tv1;

  private LayoutHomeCategoryPopListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgHomeCategoryClose, @NonNull FlowLayout listHomeCategoryPop,
      @NonNull TextView tv1) {
    this.rootView = rootView;
    this.imgHomeCategoryClose = imgHomeCategoryClose;
    this.listHomeCategoryPop = listHomeCategoryPop;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeCategoryPopListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeCategoryPopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.layout_home_category_pop_list,
        parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeCategoryPopListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: close image, flow list, then tv1. Only the first missing view
    // is reported, even if several are absent.
    missingId: {
      id = R.id.imgHomeCategoryClose;
      ImageView imgHomeCategoryClose = rootView.findViewById(id);
      if (imgHomeCategoryClose == null) {
        break missingId;
      }

      id = R.id.listHomeCategoryPop;
      FlowLayout listHomeCategoryPop = rootView.findViewById(id);
      if (listHomeCategoryPop == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      // The root view is cast to ConstraintLayout, so the layout's top element must be that type.
      return new LayoutHomeCategoryPopListBinding((ConstraintLayout) rootView,
          imgHomeCategoryClose, listHomeCategoryPop, tv1);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id is not known.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
