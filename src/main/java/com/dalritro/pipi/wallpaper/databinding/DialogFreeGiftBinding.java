/*
 * Binds a gift dialog layout: an image, a close icon and a LinearLayout container, under a
 * ConstraintLayout root. Either inflate overload builds the tree and delegates to bind. bind
 * resolves the three children in order and throws a NullPointerException naming the first one that
 * is absent.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class DialogFreeGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final LinearLayout settingsLayout;

  private DialogFreeGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView firstImage, @NonNull ImageView closeImage,
      @NonNull LinearLayout settingsLayout) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.closeImage = closeImage;
    this.settingsLayout = settingsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFreeGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated view gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFreeGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent supply layout params while attachment waits for
    // the check below. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_free_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFreeGiftBinding bind(@NonNull View rootView) {
    int id;
    // id is recorded before each lookup so a break reports the right view. Order is iv1, ivClose,
    // llSet; if ivClose is missing, llSet is not searched.
    missingId: {
      id = R.id.iv1;
      ImageView firstImage = rootView.findViewById(R.id.iv1);
      if (firstImage == null) {
        break missingId;
      }

      // Unlike iv1, the close and settings ids come from the other, fully qualified R class.
      id = com.norvetra.shoot.R.id.ivClose;
      ImageView closeImage = rootView.findViewById(com.norvetra.shoot.R.id.ivClose);
      if (closeImage == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.llSet;
      LinearLayout settingsLayout = rootView.findViewById(com.norvetra.shoot.R.id.llSet);
      if (settingsLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogFreeGiftBinding((ConstraintLayout) rootView, firstImage, closeImage,
          settingsLayout);
    }
    // Runs only after a break. It turns the failed id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
