/*
 * Gives typed, final access to the views of the dialog_single_grant_vip_full layout: a cover
 * frame, a back image, an animation view, a video player view, a relative layout and four text
 * views. inflate always inflates the layout detached, adds the root to the parent by hand when
 * asked, and then passes it to bind. bind can also wrap a root that was inflated elsewhere. It
 * looks up the nine children in a fixed order and builds the binding only if every one is found;
 * otherwise it throws a NullPointerException that names the first missing id.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.norvetra.shoot.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import unnamed.StringDecoder;

public final class DialogSingleGrantVipFullBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout coverLayout;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final RelativeLayout grantVipLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView autoRenewAgreementText;

  @NonNull
  public final TextView productDesText;

  /**
   * Private and called only from bind, which passes each view after checking that it is non-null,
   * so no field here is ever null.
   */
  private DialogSingleGrantVipFullBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout coverLayout, @NonNull ImageView backImage,
      @NonNull LottieAnimationView lottieView, @NonNull StyledPlayerView playerView,
      @NonNull RelativeLayout grantVipLayout, @NonNull TextView firstText,
      @NonNull TextView agreementText, @NonNull TextView autoRenewAgreementText,
      @NonNull TextView productDesText) {
    this.rootView = rootView;
    this.coverLayout = coverLayout;
    this.backImage = backImage;
    this.lottieView = lottieView;
    this.playerView = playerView;
    this.grantVipLayout = grantVipLayout;
    this.firstText = firstText;
    this.agreementText = agreementText;
    this.autoRenewAgreementText = autoRenewAgreementText;
    this.productDesText = productDesText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSingleGrantVipFullBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no container to resolve against, and
    // the caller must add the view wherever it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingleGrantVipFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the parent only supplies layout params and inflate
    // returns the new root rather than the parent.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.dialog_single_grant_vip_full, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; the single-argument inflate never
      // reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingleGrantVipFullBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, naming its resource.
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed. For
    // example, a layout lacking imgBack leaves id at R.id.imgBack, and none of the later lookups
    // run.
    missingId: {
      id = R.id.flCover;
      FrameLayout coverLayout = rootView.findViewById(id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = rootView.findViewById(id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.playerView;
      StyledPlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.rlGrantVip;
      RelativeLayout grantVipLayout = rootView.findViewById(id);
      if (grantVipLayout == null) {
        break missingId;
      }

      // tv1 is read from the wallpaper package's R class, while the other ids in this method come
      // from the imported R.
      id = com.dalritro.pipi.wallpaper.R.id.tv1;
      TextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView agreementText = rootView.findViewById(id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.tvAutoRenewAgreement;
      TextView autoRenewAgreementText = rootView.findViewById(id);
      if (autoRenewAgreementText == null) {
        break missingId;
      }

      id = R.id.tvProductDes;
      TextView productDesText = rootView.findViewById(id);
      if (productDesText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a ConstraintLayout.
      return new DialogSingleGrantVipFullBinding((ConstraintLayout) rootView, coverLayout, backImage,
          lottieView, playerView, grantVipLayout, firstText, agreementText, autoRenewAgreementText,
          productDesText);
    }
    String missingId = StringDecoder.decode("");
    // getResourceName gives the id in package:type/entry form, and that form is appended to the
    // decoded text to build the message.
    throw new NullPointerException(missingId.concat(rootView.getResources().getResourceName(id)));
  }
}
