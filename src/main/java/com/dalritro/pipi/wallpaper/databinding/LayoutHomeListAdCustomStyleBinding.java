/*
 * Gives typed access to the seven parts of a custom list ad item (close icon, container,
 * description, tag image, title, tag container and banner image) under a RelativeLayout root.
 * inflate builds the tree and passes it to bind. bind checks each child in turn and builds the
 * binding only when all seven are present; otherwise it throws, naming the first missing one.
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
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class LayoutHomeListAdCustomStyleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView adBannerImage;

  @NonNull
  public final ImageView adCloseImage;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final TextView adDescriptionText;

  @NonNull
  public final ImageView adTagImage;

  @NonNull
  public final TextView adTitleText;

  @NonNull
  public final FrameLayout tagContainer;

  /**
   * The parameter order differs from the field order, with adBannerImage last. bind passes its
   * arguments in this same order, so reordering one requires matching the other.
   */
  private LayoutHomeListAdCustomStyleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView adCloseImage, @NonNull FrameLayout adContainer,
      @NonNull TextView adDescriptionText, @NonNull ImageView adTagImage,
      @NonNull TextView adTitleText, @NonNull FrameLayout tagContainer,
      @NonNull ImageView adBannerImage) {
    this.rootView = rootView;
    this.adCloseImage = adCloseImage;
    this.adContainer = adContainer;
    this.adDescriptionText = adDescriptionText;
    this.adTagImage = adTagImage;
    this.adTitleText = adTitleText;
    this.tagContainer = tagContainer;
    this.adBannerImage = adBannerImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeListAdCustomStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeListAdCustomStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_home_list_ad_custom_style, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeListAdCustomStyleBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in a fixed sequence: adClose, adContainer, adDes, adTag, adTitle, flTag,
    // imgAdBanner. For example, if both adTag and imgAdBanner are missing, id still holds adTag
    // when the break happens, so only adTag is named.
    missingId: {
      id = R.id.adClose;
      ImageView adCloseImage = rootView.findViewById(id);
      if (adCloseImage == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.adContainer;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.adDes;
      TextView adDescriptionText = rootView.findViewById(id);
      if (adDescriptionText == null) {
        break missingId;
      }

      id = R.id.adTag;
      ImageView adTagImage = rootView.findViewById(id);
      if (adTagImage == null) {
        break missingId;
      }

      id = R.id.adTitle;
      TextView adTitleText = rootView.findViewById(id);
      if (adTitleText == null) {
        break missingId;
      }

      id = R.id.flTag;
      FrameLayout tagContainer = rootView.findViewById(id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.imgAdBanner;
      ImageView adBannerImage = rootView.findViewById(id);
      if (adBannerImage == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new LayoutHomeListAdCustomStyleBinding((RelativeLayout) rootView, adCloseImage,
          adContainer, adDescriptionText, adTagImage, adTitleText, tagContainer, adBannerImage);
    }
    // The resource name of the first missing id is appended to the decoded prefix to form the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
