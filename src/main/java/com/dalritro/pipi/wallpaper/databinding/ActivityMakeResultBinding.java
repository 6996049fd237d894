/*
 * Holds typed references to the ten child views of the make-result screen, all found under the
 * root ConstraintLayout. inflate builds the layout tree and passes its root to bind. bind searches
 * for each child by id in field order and builds the holder only when all ten are present. The
 * fields are public and final, assigned once, so callers read views directly for the binding's
 * lifetime. A missing child stops the search at that id and raises a NullPointerException whose
 * message ends with the resource name.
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

import com.norvetra.shoot.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import unnamed.StringDecoder;

public final class ActivityMakeResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView douyinShareImage;

  @NonNull
  public final ImageView kuaishouShareImage;

  @NonNull
  public final ImageView wechatShareImage;

  @NonNull
  public final LinearLayout changeLayout;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final LinearLayout saveLayout;

  /**
   * Declared as a StyledPlayerView from the ExoPlayer UI library although its id is surfaceView,
   * so the lookup below must find a view of that class.
   */
  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final TextView shareText;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has found
   * and checked for null.
   */
  private ActivityMakeResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView previewImage, @NonNull ImageView closeImage,
      @NonNull ImageView douyinShareImage, @NonNull ImageView kuaishouShareImage,
      @NonNull ImageView wechatShareImage, @NonNull LinearLayout changeLayout,
      @NonNull LinearLayout mainLayout, @NonNull LinearLayout saveLayout,
      @NonNull StyledPlayerView playerView, @NonNull TextView shareText) {
    this.rootView = rootView;
    this.previewImage = previewImage;
    this.closeImage = closeImage;
    this.douyinShareImage = douyinShareImage;
    this.kuaishouShareImage = kuaishouShareImage;
    this.wechatShareImage = wechatShareImage;
    this.changeLayout = changeLayout;
    this.mainLayout = mainLayout;
    this.saveLayout = saveLayout;
    this.playerView = playerView;
    this.shareText = shareText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMakeResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no parent layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMakeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag means the inflater only uses the parent for layout parameters; the optional
    // addView that follows does the attaching, and it throws if attachToParent is true while
    // parent is null.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.activity_make_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMakeResultBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and the block exits at the first null, so when two views are
    // missing, for example ivClose and ivDyShared, only the earlier one, ivClose, is reported.
    missingId: {
      id = R.id.imgPreView;
      ImageView previewImage = rootView.findViewById(id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.ivDyShared;
      ImageView douyinShareImage = rootView.findViewById(id);
      if (douyinShareImage == null) {
        break missingId;
      }

      id = R.id.ivKsShared;
      ImageView kuaishouShareImage = rootView.findViewById(id);
      if (kuaishouShareImage == null) {
        break missingId;
      }

      id = R.id.ivWxShared;
      ImageView wechatShareImage = rootView.findViewById(id);
      if (wechatShareImage == null) {
        break missingId;
      }

      id = R.id.llChange;
      LinearLayout changeLayout = rootView.findViewById(id);
      if (changeLayout == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.llSave;
      LinearLayout saveLayout = rootView.findViewById(id);
      if (saveLayout == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      StyledPlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.tvShare;
      TextView shareText = rootView.findViewById(id);
      if (shareText == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a ConstraintLayout fails here with
      // ClassCastException even though every child was found.
      return new ActivityMakeResultBinding((ConstraintLayout) rootView, previewImage, closeImage,
          douyinShareImage, kuaishouShareImage, wechatShareImage, changeLayout, mainLayout,
          saveLayout, playerView, shareText);
    }
    // Here id still names the lookup that failed; getResourceName expands it to package:type/name,
    // and throws Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
