/*
 * Binds a list item whose root is a ConstraintLayout containing a CardView, an ImageView and a
 * TextView, giving callers typed fields instead of repeated findViewById calls. Both inflate
 * overloads lead into bind, which looks up the three children in a fixed order and stops at the
 * first one missing. The binding object only keeps the references it resolved once, so a different
 * root view needs a new bind call.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class NatureItemListImgStickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final CardView cdCover;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvMake;

  private NatureItemListImgStickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cdCover, @NonNull ImageView ivCover, @NonNull TextView tvMake) {
    this.rootLayout = rootView;
    this.cdCover = cdCover;
    this.ivCover = ivCover;
    this.tvMake = tvMake;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static NatureItemListImgStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NatureItemListImgStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to derive layout params; attaching happens through addView, so the
    // returned binding is the same whether or not the view is attached.
    View root = inflater.inflate(R.layout.nature_item_list_img_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NatureItemListImgStickerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cdCover, ivCover, tvMake. If cdCover is missing, the later two are
    // never searched and the error names cdCover. If only tvMake is missing, the error names
    // tvMake, because id was overwritten just before that lookup.
    missingId: {
      id = R.id.cdCover;
      CardView cdCover = (CardView) rootView.findViewById(id);
      if (cdCover == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.ivCover;
      ImageView ivCover = (ImageView) rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tvMake;
      TextView tvMake = (TextView) rootView.findViewById(id);
      if (tvMake == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type
      // raises ClassCastException here rather than the missing-view exception.
      return new NatureItemListImgStickerBinding((ConstraintLayout) rootView, cdCover, ivCover,
          tvMake);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
