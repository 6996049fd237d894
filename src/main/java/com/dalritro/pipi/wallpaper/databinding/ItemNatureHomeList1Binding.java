/*
 * Binds the first home list item: a ConstraintLayout root with a cover card, a cover image and a
 * title text. inflate produces the view tree and passes its root to bind. bind finds the three
 * children by id and throws, naming the first missing one, if any lookup returns null.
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

public final class ItemNatureHomeList1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView coverCard;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView titleText;

  private ItemNatureHomeList1Binding(@NonNull ConstraintLayout rootView,
      @NonNull CardView coverCard, @NonNull ImageView coverImage, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.coverCard = coverCard;
    this.coverImage = coverImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNatureHomeList1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNatureHomeList1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is always inflated unattached so that bind works on the item root. Attaching to the
    // parent is done afterwards by addView.
    View root = inflater.inflate(R.layout.item_nature_home_list_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNatureHomeList1Binding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break exits with the id of the child that was not
    // found.
    missingId: {
      id = R.id.cdCover;
      CardView coverCard = rootView.findViewById(id);
      if (coverCard == null) {
        break missingId;
      }

      // cdCover comes from the imported app R, while ivCover and tvTitle are read from
      // com.norvetra.shoot.R. The views must carry whichever ids those fields hold.
      id = com.norvetra.shoot.R.id.ivCover;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tvTitle;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new ItemNatureHomeList1Binding((ConstraintLayout) rootView, coverCard, coverImage,
          titleText);
    }
    // This line runs only after a break, and it turns the failing id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("") .concat(missingId));
  }
}
