/*
 * Binds the launcher screen's layout to typed view references. inflate builds the view tree and
 * hands its root to bind, which looks up each of five child views by id and only then builds the
 * holder. The public final fields are set once in the private constructor and never change, so
 * callers read them directly afterwards. A missing view stops binding with a NullPointerException
 * that names the id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norvetra.shoot.R;
import com.dalritro.pipi.wallpaper.launcher.elment.LaunchProgressBar;

import unnamed.StringDecoder;

public final class ActivityLauncherBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ConstraintLayout launchAdLayout;

  @NonNull
  public final LaunchProgressBar progressBar;

  @NonNull
  public final TextView openVipText;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view, so none of the
   * fields is ever null.
   */
  private ActivityLauncherBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adFrame,
      @NonNull ImageView logoImage, @NonNull ConstraintLayout launchAdLayout,
      @NonNull LaunchProgressBar progressBar, @NonNull TextView openVipText) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.logoImage = logoImage;
    this.launchAdLayout = launchAdLayout;
    this.progressBar = progressBar;
    this.openVipText = openVipText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is inflated without parent layout parameters and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand below keeps the parent's layout parameters on
    // the root while letting attachToParent decide attachment; if attachToParent is true, parent
    // must not be null or addView throws.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.activity_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so when one returns null the break leaves
    // id holding exactly that id; lookups after the first failure never run.
    missingId: {
      id = R.id.flLaunch4Ad;
      FrameLayout adFrame = rootView.findViewById(id);
      if (adFrame == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.imgLogo4Ad;
      ImageView logoImage = rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.llLaunchAd;
      ConstraintLayout launchAdLayout = rootView.findViewById(id);
      if (launchAdLayout == null) {
        break missingId;
      }

      id = R.id.progressLaunch;
      LaunchProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.tvOpenVip4Ad;
      TextView openVipText = rootView.findViewById(id);
      if (openVipText == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, and throws ClassCastException if the root is
      // not a FrameLayout.
      return new ActivityLauncherBinding((FrameLayout) rootView, adFrame, logoImage, launchAdLayout,
          progressBar, openVipText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and
    // throws Resources.NotFoundException if the id has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
