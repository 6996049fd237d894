/*
 * Holds the views of the activity_effects_subject_list layout: an app bar, a frame container, a
 * back image and a banner image. inflate builds the layout and hands its root to bind, which can
 * also be called on a view already inflated from that layout. The layout and the first two ids
 * come from com.dalritro.pipi.wallpaper.R, while the last two ids are read from
 * com.norvetra.shoot.R. bind throws a NullPointerException naming the first view it cannot find,
 * so a returned binding always has all four fields set.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ActivityEffectsSubjectListBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the given view to ConstraintLayout, so a root of another type
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView ivBanner;

  private ActivityEffectsSubjectListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout flContainer,
      @NonNull ImageView imgBack, @NonNull ImageView ivBanner) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.flContainer = flContainer;
    this.imgBack = imgBack;
    this.ivBanner = ivBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEffectsSubjectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEffectsSubjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives the inflater layout params; attaching is done by hand below, so
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_effects_subject_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEffectsSubjectListBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      // This id and the next are taken from com.norvetra.shoot.R, not the R imported at the top,
      // so findViewById only finds these views if that class holds the ids used in this layout.
      id = com.norvetra.shoot.R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.ivBanner;
      ImageView ivBanner = rootView.findViewById(id);
      if (ivBanner == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views.
      return new ActivityEffectsSubjectListBinding((ConstraintLayout) rootView, appBarLayout,
          flContainer, imgBack, ivBanner);
    }
    // id still holds the id that failed, so if imgBack is the first one missing, the message ends
    // with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(""
        ).concat(missingId));
  }
}
