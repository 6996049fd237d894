/*
 * Ties the making screen's layout to eight typed view fields. inflate loads activity_making and
 * passes the root to bind, which resolves each child by id, stops at the first one it cannot find
 * and reports that id in a NullPointerException. The ids come from two generated resource classes,
 * one imported and one written out in full, and each lookup searches the whole inflated tree. Only
 * a complete set of views produces an instance, and its fields never change afterwards.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.detail.elment.MakingProgressBar;

import unnamed.StringDecoder;

public final class ActivityMakingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final MakingProgressBar progressBar;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView passText;

  /**
   * Reached only from bind after all eight lookups succeed, so every field is non-null.
   */
  private ActivityMakingBinding(@NonNull ConstraintLayout rootView, @NonNull CardView imageCard,
      @NonNull FrameLayout adFrame, @NonNull ImageView closeImage, @NonNull ImageView image,
      @NonNull LottieAnimationView loadingAnimation, @NonNull MakingProgressBar progressBar,
      @NonNull TextView primaryText, @NonNull TextView passText) {
    this.rootView = rootView;
    this.imageCard = imageCard;
    this.adFrame = adFrame;
    this.closeImage = closeImage;
    this.image = image;
    this.loadingAnimation = loadingAnimation;
    this.progressBar = progressBar;
    this.primaryText = primaryText;
    this.passText = passText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMakingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from the imported resource class. Inflating with false and attaching by
    // hand lets attachToParent control attachment; a null parent with attachToParent true fails in
    // addView.
    View root = inflater.inflate(R.layout.activity_making, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMakingBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each search is what lets the code after the labeled block name the exact
    // view that was absent.
    missingId: {
      id = R.id.cdImage;
      CardView imageCard = rootView.findViewById(id);
      if (imageCard == null) {
        break missingId;
      }

      // This id and several later ones come from the fully qualified resource class rather than
      // the imported one, so both classes must define the ids they supply for this file to
      // compile.
      id = com.norvetra.shoot.R.id.flAd;
      FrameLayout adFrame = rootView.findViewById(id);
      if (adFrame == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.ivClose;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.ivImage;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.laLoading;
      LottieAnimationView loadingAnimation = rootView.findViewById(id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.makingProgressBar;
      // The variable's type drives the generic cast in findViewById, so a different view class
      // under this id throws ClassCastException instead of taking the null branch.
      MakingProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView primaryText = rootView.findViewById(id);
      if (primaryText == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tvPass;
      TextView passText = rootView.findViewById(id);
      if (passText == null) {
        break missingId;
      }

      // The root is cast only now, and a root of another class throws ClassCastException here.
      return new ActivityMakingBinding((ConstraintLayout) rootView, imageCard, adFrame, closeImage,
          image, loadingAnimation, progressBar, primaryText, passText);
    }
    // Only breaks reach this point; getResourceName renders id as package:type/name, or throws
    // Resources.NotFoundException if no such resource exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
