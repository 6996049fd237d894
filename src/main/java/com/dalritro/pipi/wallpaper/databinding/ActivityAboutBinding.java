/*
 * Binds the activity_about layout: inflate builds and optionally attaches the view tree, then bind
 * resolves eleven children by id into public final fields. One child, includeTitle, is an included
 * layout, so its view is passed to ViewCommentTitleBinding.bind and the field holds that nested
 * binding rather than a raw view. Lookups stop at the first missing id, whose resource name goes
 * into the thrown exception; otherwise the root is cast to ConstraintLayout and returned through
 * getRoot.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView imgAboutLogo;

  /**
   * Nested binding for the included title layout, built from the view found under the includeTitle
   * id.
   */
  @NonNull
  public final ViewCommentTitleBinding includeTitle;

  @NonNull
  public final RelativeLayout rlAboutDisclaimer;

  @NonNull
  public final RelativeLayout rlAboutPolicy;

  @NonNull
  public final RelativeLayout rlAboutUserAgreement;

  @NonNull
  public final TextView tvAboutName;

  @NonNull
  public final TextView tvAboutVersion;

  @NonNull
  public final TextView tvDevicesId;

  private ActivityAboutBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView img1,
      @NonNull ImageView img2, @NonNull ImageView img3, @NonNull ImageView imgAboutLogo,
      @NonNull ViewCommentTitleBinding includeTitle, @NonNull RelativeLayout rlAboutDisclaimer,
      @NonNull RelativeLayout rlAboutPolicy, @NonNull RelativeLayout rlAboutUserAgreement,
      @NonNull TextView tvAboutName, @NonNull TextView tvAboutVersion,
      @NonNull TextView tvDevicesId) {
    this.rootLayout = rootLayout;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.imgAboutLogo = imgAboutLogo;
    this.includeTitle = includeTitle;
    this.rlAboutDisclaimer = rlAboutDisclaimer;
    this.rlAboutPolicy = rlAboutPolicy;
    this.rlAboutUserAgreement = rlAboutUserAgreement;
    this.tvAboutName = tvAboutName;
    this.tvAboutVersion = tvAboutVersion;
    this.tvDevicesId = tvDevicesId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only shapes layout params; addView does the attaching
    // and dereferences parent, so a parent is needed whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.img1;
      ImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = rootView.findViewById(id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img3;
      ImageView img3 = rootView.findViewById(id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.imgAboutLogo;
      ImageView imgAboutLogo = rootView.findViewById(id);
      if (imgAboutLogo == null) {
        break missingId;
      }

      id = R.id.includeTitle;
      // Looked up as a plain View because only the nested binding's bind needs its concrete type;
      // a null here still breaks out before that bind is called.
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so the checks go in this order: the
      // four images, the title, then the three rows and the three texts.
      ViewCommentTitleBinding binding_includeTitle = ViewCommentTitleBinding.bind(includeTitle);

      id = com.norvetra.shoot.R.id.rlAboutDisclaimer;
      RelativeLayout rlAboutDisclaimer = rootView.findViewById(id);
      if (rlAboutDisclaimer == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.rlAboutPolicy;
      RelativeLayout rlAboutPolicy = rootView.findViewById(id);
      if (rlAboutPolicy == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.rlAboutUserAgreement;
      RelativeLayout rlAboutUserAgreement = rootView.findViewById(id);
      if (rlAboutUserAgreement == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tvAboutName;
      TextView tvAboutName = rootView.findViewById(id);
      if (tvAboutName == null) {
        break missingId;
      }

      id = com.norvetra.shoot.R.id.tvAboutVersion;
      TextView tvAboutVersion = rootView.findViewById(id);
      if (tvAboutVersion == null) {
        break missingId;
      }

      id = R.id.tvDevicesId;
      TextView tvDevicesId = rootView.findViewById(id);
      if (tvDevicesId == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the cast assumes the layout root is a
      // ConstraintLayout.
      return new ActivityAboutBinding((ConstraintLayout) rootView, img1, img2, img3, imgAboutLogo,
          binding_includeTitle, rlAboutDisclaimer, rlAboutPolicy, rlAboutUserAgreement, tvAboutName,
          tvAboutVersion, tvDevicesId);
    }
    // Converts the failing numeric id into its full resource name so the exception message
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}
