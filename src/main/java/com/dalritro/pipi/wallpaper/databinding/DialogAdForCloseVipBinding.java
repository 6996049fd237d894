/*
 * Binds the dialog_ad_for_close_vip layout to a holder that exposes six typed children under a
 * ConstraintLayout root. inflate builds the tree without letting the inflater attach it,
 * optionally adds it to the parent, and passes the root to bind. bind resolves the child ids one
 * by one in a fixed order. It either returns a complete binding or throws a NullPointerException
 * naming the first id not found.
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

import unnamed.StringDecoder;

public final class DialogAdForCloseVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout. bind casts the found view, so its lookup throws ClassCastException
   * if the layout puts another view type under this id.
   */
  @NonNull
  public final ConstraintLayout clPlayAd;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvPlayAd;

  @NonNull
  public final TextView tvTimeInfo;

  private DialogAdForCloseVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPlayAd, @NonNull ImageView img1, @NonNull ImageView ivClose,
      @NonNull TextView tv1, @NonNull TextView tvPlayAd, @NonNull TextView tvTimeInfo) {
    this.rootView = rootView;
    this.clPlayAd = clPlayAd;
    this.img1 = img1;
    this.ivClose = ivClose;
    this.tv1 = tv1;
    this.tvPlayAd = tvPlayAd;
    this.tvTimeInfo = tvTimeInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdForCloseVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdForCloseVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root instead of the parent, and that root is what bind
    // needs as its argument.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.dialog_ad_for_close_vip, parent, false);
    if (attachToParent) {
      // parent must not be null on this path, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdForCloseVipBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.clPlayAd;
      ConstraintLayout clPlayAd = (ConstraintLayout) rootView.findViewById(id);
      if (clPlayAd == null) {
        break missingId;
      }

      // img1, tv1 and tvPlayAd are resolved through the wallpaper package's R; clPlayAd, ivClose
      // and tvTimeInfo go through the imported R.
      id = com.dalritro.pipi.wallpaper.R.id.img1;
      ImageView img1 = (ImageView) rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.tv1;
      TextView tv1 = (TextView) rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.tvPlayAd;
      TextView tvPlayAd = (TextView) rootView.findViewById(id);
      if (tvPlayAd == null) {
        break missingId;
      }

      id = R.id.tvTimeInfo;
      TextView tvTimeInfo = (TextView) rootView.findViewById(id);
      if (tvTimeInfo == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout at the top of the layout.
      return new DialogAdForCloseVipBinding((ConstraintLayout) rootView, clPlayAd, img1, ivClose,
          tv1, tvPlayAd, tvTimeInfo);
    }
    // getResourceName turns the numeric id into its resource name for the message, and the decoded
    // prefix is joined in front of it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}
