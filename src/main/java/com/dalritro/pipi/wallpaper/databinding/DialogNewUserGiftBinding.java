/*
 * Gives typed access to the dialog_new_user_gift layout: a ConstraintLayout root with a close
 * ImageView, two layout groups, a TextView and a Lottie animation view. The inflate overloads
 * create the tree and delegate to bind. bind resolves the five children in a fixed order, mixing
 * ids from two R classes, and throws at the first missing one. After that, every field is final
 * and non-null.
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

import com.airbnb.lottie.LottieAnimationView;
import com.norvetra.shoot.R;

import unnamed.StringDecoder;

public final class DialogNewUserGiftBinding implements ViewBinding {
  /**
   * The root given to bind, returned unchanged by getRoot.
   */
  private final @NonNull ConstraintLayout rootView;

  @NonNull
  public final ImageView imgClose;

  /**
   * Both nested containers are exposed as fields, so callers can act on a whole group of views at
   * once.
   */
  @NonNull
  public final ConstraintLayout label1;

  @NonNull
  public final LinearLayout label2;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final LottieAnimationView vPlayAd;

  private DialogNewUserGiftBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgClose,
      @NonNull ConstraintLayout label1, @NonNull LinearLayout label2, @NonNull TextView tvInfo,
      @NonNull LottieAnimationView vPlayAd) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.label1 = label1;
    this.label2 = label2;
    this.tvInfo = tvInfo;
    this.vPlayAd = vPlayAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewUserGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewUserGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is named through the app's R in full, because the imported R is
    // com.norvetra.shoot.R.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.dialog_new_user_gift, parent, false);
    // When attachToParent is true, parent must be non-null; the inflater itself never attaches,
    // because it receives false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewUserGiftBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Because id is set before each lookup, the id reported after a break is the one for the view
    // that was not found.
    missingId: {
      id = R.id.imgClose;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      // The layout ids label_1 and label_2 come from the app's R and are exposed as label1 and
      // label2; the other ids here use the imported R.
      id = com.dalritro.pipi.wallpaper.R.id.label_1;
      ConstraintLayout label1 = rootView.findViewById(id);
      if (label1 == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.label_2;
      LinearLayout label2 = rootView.findViewById(id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.vPlayAd;
      // The LottieAnimationView type is inferred from this assignment, so a view of another class
      // under vPlayAd throws ClassCastException.
      LottieAnimationView vPlayAd = rootView.findViewById(id);
      if (vPlayAd == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new DialogNewUserGiftBinding((ConstraintLayout) rootView, imgClose, label1, label2,
          tvInfo, vPlayAd);
    }
    // Only a break reaches this point. The missing id's resource name follows the decoded prefix
    // in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
