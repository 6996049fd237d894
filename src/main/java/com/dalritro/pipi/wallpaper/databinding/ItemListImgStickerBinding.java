/*
 * Wraps the sticker list item layout. inflate builds the view tree and passes its root to bind,
 * which finds the cover card, cover image and text child by id and stores them in public final
 * fields. The root must be a ConstraintLayout. bind throws an exception naming the first child id
 * it cannot find.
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

public final class ItemListImgStickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView coverCard;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView makeText;

  private ItemListImgStickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView coverCard, @NonNull ImageView coverImage, @NonNull TextView makeText) {
    this.rootView = rootView;
    this.coverCard = coverCard;
    this.coverImage = coverImage;
    this.makeText = makeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListImgStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListImgStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attachToRoot false, so it returns the item's own root
    // rather than the parent. bind then always sees the item view, and any attaching is done by
    // the explicit addView below.
    View root = inflater.inflate(R.layout.item_list_img_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListImgStickerBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. When a lookup returns null, the break leaves id holding
    // the missing child's id for the error message after the block.
    missingId: {
      id = R.id.cdCover;
      CardView coverCard = rootView.findViewById(id);
      if (coverCard == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.ivCover;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tvMake;
      TextView makeText = rootView.findViewById(id);
      if (makeText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new ItemListImgStickerBinding((ConstraintLayout) rootView, coverCard, coverImage,
          makeText);
    }
    // This is reached only through a break. getResourceName turns the int id into its resource
    // name, so the exception text identifies which child was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("") .concat(missingId));
  }
}
