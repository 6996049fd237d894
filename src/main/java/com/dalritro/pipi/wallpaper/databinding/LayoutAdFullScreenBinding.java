/*
 * Binds the full-screen ad layout: a FrameLayout root with an inner FrameLayout for ad content and
 * a LinearLayout. inflate builds the tree and delegates to bind. bind finds flAdRoot through the
 * app's R and llLaunchAd through com.norvetra.shoot.R, and throws a NullPointerException carrying
 * the first missing id's resource name.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class LayoutAdFullScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adRoot;

  @NonNull
  public final LinearLayout launchAdLayout;

  private LayoutAdFullScreenBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adRoot,
      @NonNull LinearLayout launchAdLayout) {
    this.rootView = rootView;
    this.adRoot = adRoot;
    this.launchAdLayout = launchAdLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is this layout's root. Attaching happens
    // afterwards only through addView.
    View root = inflater.inflate(R.layout.layout_ad_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdFullScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a null result breaks out with the failing id still
    // set.
    missingId: {
      id = R.id.flAdRoot;
      FrameLayout adRoot = rootView.findViewById(id);
      if (adRoot == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.llLaunchAd;
      LinearLayout launchAdLayout = rootView.findViewById(id);
      if (launchAdLayout == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a FrameLayout, or it throws
      // ClassCastException.
      return new LayoutAdFullScreenBinding((FrameLayout) rootView, adRoot, launchAdLayout);
    }
    // This line is reached only through a break, and it reports the missing child by resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("") .concat(missingId));
  }
}
