/*
 * Binds the dialog_ads_unlocked layout to a holder with four typed children under a
 * ConstraintLayout root. The inflate overloads produce a tree the inflater has not attached,
 * optionally add it to a parent, and hand it to bind. bind resolves the children one at a time and
 * throws a NullPointerException naming the first id that is absent.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class DialogAdsUnlockedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as LinearLayout; bind's cast fails with ClassCastException if the layout places another
   * view type under this id.
   */
  @NonNull
  public final LinearLayout llSet;

  @NonNull
  public final TextView tvTitle;

  private DialogAdsUnlockedBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv1,
      @NonNull ImageView ivClose, @NonNull LinearLayout llSet, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.ivClose = ivClose;
    this.llSet = llSet;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdsUnlockedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdsUnlockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because attachToRoot is false; attaching, when requested, happens on
    // the next line.
    View root = inflater.inflate(R.layout.dialog_ads_unlocked, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdsUnlockedBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv1;
      ImageView iv1 = (ImageView) rootView.findViewById(id);
      if (iv1 == null) {
        break missingId;
      }

      // ivClose, llSet and tvTitle use com.norvetra.shoot.R ids, while iv1 above and the layout
      // use the imported wallpaper R.
      id = com.norvetra.shoot.R.id.ivClose;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.llSet;
      LinearLayout llSet = (LinearLayout) rootView.findViewById(id);
      if (llSet == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout.
      return new DialogAdsUnlockedBinding((ConstraintLayout) rootView, iv1, ivClose, llSet,
          tvTitle);
    }
    // Only reached after a break, so id is the lookup that returned null, and its resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}
