/*
 * Gives typed access to a custom-styled ad item in a theme list. The item has a RelativeLayout
 * root with a close icon, a container frame, title and description texts, a tag image, a tag
 * frame, a card container and a banner image. Both inflate overloads end in bind, which resolves
 * the eight children one after another and builds the binding only when all are present, so every
 * public field is non-null once construction succeeds. The fields are final and set once in the
 * private constructor, which only bind calls.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class LayoutThemeListAdCustomStyleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView adClose;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final TextView adDes;

  @NonNull
  public final ImageView adTag;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final CardView cdAdContainer;

  @NonNull
  public final FrameLayout flTag;

  @NonNull
  public final ImageView imgAdBanner;

  private LayoutThemeListAdCustomStyleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView adClose, @NonNull FrameLayout adContainer, @NonNull TextView adDes,
      @NonNull ImageView adTag, @NonNull TextView adTitle, @NonNull CardView cdAdContainer,
      @NonNull FrameLayout flTag, @NonNull ImageView imgAdBanner) {
    this.rootView = rootView;
    this.adClose = adClose;
    this.adContainer = adContainer;
    this.adDes = adDes;
    this.adTag = adTag;
    this.adTitle = adTitle;
    this.cdAdContainer = cdAdContainer;
    this.flTag = flTag;
    this.imgAdBanner = imgAdBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutThemeListAdCustomStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build parent-specific layout params for the root, and
    // nothing is attached; the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutThemeListAdCustomStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater size the root for that
    // parent. Attaching happens separately, so it only occurs when attachToParent is true, and
    // that case needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_theme_list_ad_custom_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutThemeListAdCustomStyleBinding bind(@NonNull View rootView) {
    int id;
    // Each of the eight lookups overwrites id before searching, and a null result jumps past the
    // return with id still naming that view. For example, a layout that has the first six views
    // but lacks flTag reports flTag's resource name.
    missingId: {
      id = R.id.adClose;
      ImageView adClose = rootView.findViewById(id);
      if (adClose == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.adContainer;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.adDes;
      TextView adDes = rootView.findViewById(id);
      if (adDes == null) {
        break missingId;
      }

      id = R.id.adTag;
      ImageView adTag = rootView.findViewById(id);
      if (adTag == null) {
        break missingId;
      }

      id = R.id.adTitle;
      TextView adTitle = rootView.findViewById(id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.cdAdContainer;
      CardView cdAdContainer = rootView.findViewById(id);
      if (cdAdContainer == null) {
        break missingId;
      }

      id = R.id.flTag;
      FrameLayout flTag = rootView.findViewById(id);
      if (flTag == null) {
        break missingId;
      }

      id = R.id.imgAdBanner;
      ImageView imgAdBanner = rootView.findViewById(id);
      if (imgAdBanner == null) {
        break missingId;
      }

      return new LayoutThemeListAdCustomStyleBinding((RelativeLayout) rootView, adClose, adContainer,
          adDes, adTag, adTitle, cdAdContainer, flTag, imgAdBanner);
    }
    // Reached only through a break above. The resource name of the missing id is appended to the
    // message of the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
